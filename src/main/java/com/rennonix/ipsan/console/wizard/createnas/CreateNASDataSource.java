/*
 * Holds the choices made in the NAS resource creation wizard: the file system type, the mount
 * options and the block size. It also picks the next wizard panel and creates the resource. For an
 * ordinary file system, one createVirtualResource call creates the resource with a cloned file
 * system. QFS is multi-drive: the wizard records meta drives, then data drives, in the parent's
 * drive list, checks their total size, and shows them as tree nodes. On save it creates each drive
 * linked by the first meta drive's GUID and puts all the drives in a private snapshot group.
 * m_driveType holds the kind of drive being configured next.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.INASFileSystemDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupParent;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XQFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CreateNASDataSource extends CreateResourceDataSource
    implements IPanelDispatcher, INASFileSystemDataSource
{
    /**
     * The file system template that setNASFileSystemType builds. It is null until a recognized
     * type name is set. isQFS, getMountOptions and createResource branch on its class, and every
     * create call here passes a clone of it rather than the template itself.
     */
    XFileSystem     m_xfs=null;
    /**
     * Defaults to false, which gives "async" (or "noforcedirectio" for UFS) unless setIOSync(true)
     * is called before setNASFileSystemType.
     */
    boolean         m_ioSynchronize;
    /**
     * Extra options appended after the defaults. setNASFileSystemType reads its length, so it must
     * be set, to an empty string if need be, before that call.
     */
    String          m_mountOptions;
    /**
     * Shared formatter for the MB figures shown in tree nodes and error messages.
     */
    DecimalFormat   df = (DecimalFormat)DecimalFormat.getInstance();
    ImageIcon       pdIcon18 = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
    
    public CreateNASDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions)
    {
    	super(guiParent, creationOptions);
    }
    
    /**
     * Returns 0 on success, otherwise the nonzero code from the create call. QFS takes its own
     * path, which uses only resourceName and the drives already recorded; all other file systems
     * are created in a single call here.
     */
    @Override
    public int createResource(GuiSANBridge guisb, GuiNode guiParent,
    		ResourceCreationOptions creationOptions,
    		XVirtualDev xvdSource,
    		PhysicalDevices availPDs,
    		DiskSelectionRules rules,
    		XResourcePolicy xrp,
    		String resourceName,
    		long requestedSizeMB,
    		PhysicalDevices configPDs, 
    		XVirtualDev xvdRes)
    {
    	int ret=0;
    	
    	if (isQFS())
    	{
    		ret =  _saveQFSResource(guisb, guiParent, resourceName);
    		if (ret != 0)   	
    			Debug.out(0L,"save Multi-Drive Resource", "ret=" + ret);
    		return ret;
    	}
    	
    	// A resource policy's file system overrides the type chosen in the wizard when a policy is
    	// supplied.
    	XFileSystem xfs = (xrp == null) ?
    					XmlUtil.cloneFileSystem(m_xfs):
    					XmlUtil.cloneFileSystem(xrp.getFileSystem());
    	
    	// With no explicit device list, allocation picks space from availPDs using the rules and
    	// the requested size, plus the policy's primary allocation when a policy exists; otherwise
    	// the configured devices are used as given.
    	if (configPDs == null)
	    	ret = Resources.createVirtualResource(guisb.xsb,
							    	2,
							    	availPDs,
							    	requestedSizeMB,
							    	rules,
							    	(xrp ==null ? null : xrp.getSourceAllocation().getPrimaryAllocationPolicy()),
							    	resourceName,
                            	    xvdRes,
                            	    xfs,
                            	    null);
    	else
    		ret = Resources.createVirtualResource(guisb.xsb,
								    	2,
								    	resourceName,
	                        	    	xvdRes,
	                        	    	xfs,
	                        	    	configPDs,
	                        	    	null);
    	
    	return ret;
    }
    
    public NNASConfig getNASConfig()
    {
    	 // Yields null when no SAN bridge is available, so callers must handle a missing NAS
    	 // config.
    	 GuiSANBridge guisb=getGuiSANBridge();
    	 if (guisb != null)
         {
         	NNASConfig nnc = guisb.getNNASConfig();
         	return nnc;
         }
    	 return null;
    }
    
    public void setMountOptionsForDiffFSs(String options)
    {
    	m_mountOptions = options;
    }
   
    public String getMountOptionsForDiffFSs()
    {
    	return m_mountOptions;
    }
    
    public void setIOSync(boolean sync)
    {
    	m_ioSynchronize = sync;
    }
    
    /**
     * UFS expresses the I/O mode as direct I/O ("forcedirectio" or "noforcedirectio"); every other
     * type uses "sync" or "async". Exactly one token is returned, without a leading comma.
     */
    private String getMountOptions()
    {
    	StringBuffer strBfr = new StringBuffer();
    	if (m_xfs instanceof XUFSSUNFileSystem)
    	{
    		if (m_ioSynchronize)
    			strBfr.append("forcedirectio");
    		else
    			strBfr.append("noforcedirectio");
    		
    		return strBfr.toString();
    	}
    	
    	if (m_ioSynchronize)
    		strBfr.append("sync");
    	else
    		strBfr.append("async");
        
    	return strBfr.toString();
    }
    
    public int setNASFileSystemType(String fsName, int blockSize)
    {
    	StringBuffer strbfr = new StringBuffer();
    	// Names match case-insensitively. Each recognized type gets its own template class and its
    	// own code for the default mount option lookup.
    	if (fsName.equalsIgnoreCase("EXT2"))
    	{
    		m_xfs = new XEXT2FileSystem(); 
    		strbfr.append(NFileSystemList.getDefaultMountOption(100));
        }
    	else if (fsName.equalsIgnoreCase("ReiserFS"))
    	{
    		m_xfs = new XReiserFileSystem();
    		strbfr.append(NFileSystemList.getDefaultMountOption(101));
        }
    	else if (fsName.equalsIgnoreCase("JFS"))
    	{
    		m_xfs = new XJFSFileSystem();
    		strbfr.append(NFileSystemList.getDefaultMountOption(102));
        }
    	else if (fsName.equalsIgnoreCase("XFS"))
    	{
    		m_xfs = new XXFSFileSystem();
    		strbfr.append(NFileSystemList.getDefaultMountOption(103));
        }
    	else if (fsName.equalsIgnoreCase("EXT3"))
    	{
    		m_xfs = new XEXT3FileSystem();
    		strbfr.append(NFileSystemList.
    					getDefaultMountOption(104));
    	}
    	else if (fsName.equalsIgnoreCase("UFS"))
    	{
    		m_xfs = new XUFSSUNFileSystem();
    		strbfr.append(NFileSystemList.
    					getDefaultMountOption(105));
    	}
    	else if (fsName.equalsIgnoreCase("VXFS"))
    	{
    		m_xfs = new XVXFSFileSystem();
    		strbfr.append(NFileSystemList.
					getDefaultMountOption(106));
    	}
    	else if (fsName.equalsIgnoreCase("QFS"))
    	{
    		m_xfs = new XQFSFileSystem();
    		strbfr.append(NFileSystemList.
					getDefaultMountOption(107));
    	}

    	// Returns -1 only when no type has ever been chosen. An unrecognized name after an earlier
    	// successful call leaves that earlier template in place and continues.
    	if (m_xfs == null)
    		return -1;
    	
    	// The final string is defaults, I/O mode, then user options. For example, defaults "D",
    	// sync on and user options "noatime" give "D,sync,noatime"; with empty user options it is
    	// just "D,sync".
    	strbfr.append("," + getMountOptions());
    	if (m_mountOptions.length() != 0)
    	{
    		strbfr.append(',');
    		strbfr.append(m_mountOptions);
    	}
    	m_xfs.setMountOptions(strbfr.toString());
    	// blockSize arrives in KB and is stored in bytes, so 4 becomes 4096.
    	m_xfs.setBlockSize(blockSize*1024);
    	
    	return 0;
    }
    
    protected boolean checkNASResourceSize(Dialog wizardDialog)
    {
    	// Only EXT3 is checked. The configured size minus the device header must be at least 8 MB;
    	// below that the user is warned and the wizard stays on the panel.
    	if (m_xfs instanceof XEXT3FileSystem 
    			&& (WizardUtil.toMB(getConfiguredSize() 
    					- SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())) < 8))
    	{	
    		JOptionPane.showMessageDialog(wizardDialog,
        		CommonWizardStr.Ext3Restriction, 
        		wizardDialog.getTitle(), 
        		JOptionPane.WARNING_MESSAGE);
    		return false;
    	}
    	
    	return true;
    }
    
	public String getPrevPanel(String currentPanel, String defaultPanel)
	{
		return defaultPanel;
	}
	
	public String getNextPanel(String currentPanel, String defaultPanel)
	{
	    // Only the file-system selection panel branches. QFS is checked first, so it goes to its
	    // own creation-method panel even in express or custom mode; every other panel takes the
	    // default.
	    if (currentPanel.equals("SelNASFileSystemPanel"))
	    {
	        if (isQFS())
	            return "SelQFSCreateMethodPanel";
	        
		    if (isExpressConfig())
		        return "SelPhysicalResourcesPanel";
		    if (isCustomMode())
		        return "SelPhysicalSegmentPanel";
	    }

	    return defaultPanel;
	}
	
	public void setNumberOfMetaDrives(int numOfMetaDrives) {}
	
	/**
	 * Drive-type tags stored both in m_driveType and in each recorded driveInfo entry.
	 */
	protected final int QFS_META_DRIVE = 1;
	protected final int QFS_DATA_DRIVE = 2;

	protected int m_driveType = QFS_META_DRIVE;
	/**
	 * Return codes of validateQFSDriveInfo; 0 means the input is valid.
	 */
	static protected final int INVALID_QFS_DATA_DRIVES = 1;
	static protected final int INVALID_QFS_META_DRIVES = 2;
	static protected final int INVALID_QFS_SIZE = 3;
	
	public boolean isQFS()
	{
	    return ((m_xfs!=null) && (m_xfs instanceof XQFSFileSystem));
	}
	
	@Override
	public void resetMultiDriveInfo()
	{
	    super.resetMultiDriveInfo();
	    m_driveType = QFS_META_DRIVE;
	}
	
	protected int saveQFSDrive()
	{
	    // Records the currently configured drive under the current m_driveType.
	    addResourceDriveInfo(m_driveType);
	    return 0;
	}

	protected int rewindQFSDrive(boolean restoreInfo)
	{
	    // Going back restores the type of the most recently recorded drive so the panel shows that
	    // drive again; when no drive is recorded the type is 0 and falls back to meta.
	    m_driveType = getLastDriveType();
        if (m_driveType==0)
            m_driveType = QFS_META_DRIVE;

	    removeResourceDriveInfo(restoreInfo);
        return 0;
	}
	
	protected int getQFSDataDrives()
	{
	    return getDriveCount(QFS_DATA_DRIVE);
	}

	protected int getQFSMetaDrives()
	{
	    return getDriveCount(QFS_META_DRIVE);
	}
	protected boolean isQFSDataDrive()
	{
	    return m_driveType==QFS_DATA_DRIVE;
	}
	
	protected boolean isQFSMetaDrive()
	{
	    return m_driveType==QFS_META_DRIVE;
	}
	
	protected boolean canAddMoreDataDrive()
	{
	    // A data drive needs at least one meta drive first. Together with canAddMoreMetaDrive this
	    // keeps the recorded list ordered meta-first, which _saveQFSResource depends on.
	    return (getQFSMetaDrives() > 0);
	}

	protected boolean canAddMoreMetaDrive()
	{
		// Meta drives can only be added before the first data drive.
		return (getQFSDataDrives() == 0);
	}

	protected String getQFSDriveDesc()
	{
	    String driveStr = "";
	    // Describes the drive about to be configured, so its number is the current count of that
	    // type plus one; with two data drives recorded the next is "... 3".
	    if (isQFSDataDrive())
	        driveStr = CreateResourceStr.QFSDataDrive_text + " " + (getQFSDataDrives() + 1);
	    else
	        driveStr = CreateResourceStr.QFSMetaDrive_text + " " + (getQFSMetaDrives() + 1);
	    
	    return driveStr;
	}

	protected String getLastQFSDriveDesc()
	{
	    String driveStr = "";
	    Vector resInfo = getMultiDriveResourceInfo();
	    // Describes the drive already recorded last, so its number equals the current count of its
	    // type. An empty list gives an empty string.
	    if (resInfo.size()>0)
	    {
	        driveInfo drInf = (driveInfo)resInfo.elementAt(resInfo.size()-1);
	        if (drInf.type==QFS_META_DRIVE)
	            driveStr = CreateResourceStr.QFSMetaDrive_text + " " + getQFSMetaDrives();
	        else
	            driveStr = CreateResourceStr.QFSDataDrive_text + " " + getQFSDataDrives();
	    }
	    
	    return driveStr;
	}
	
	protected Color getDriveColor()
	{
	    // Meta drives are drawn in navy and data drives in black, matching the segment colours in
	    // the tree.
	    if (isQFSMetaDrive())
	        return ColorTable.getColor("navy");
	    return Color.black;
	}
	
	protected int addMoreQFSDataDrive(Dialog wizardDialog)
	{
	    // Switching type clears the configured drive so the next layout starts empty rather than
	    // reusing the previous drive's devices.
	    m_driveType = QFS_DATA_DRIVE;
	    clearConfiguredDrive();
	    return 0;
	}
	
	protected int addMoreQFSMetaDrive(Dialog wizardDialog)
	{
	    m_driveType = QFS_META_DRIVE;
	    clearConfiguredDrive();
	    return 0;
	}

	protected boolean validateConfiguredQFSResource(Dialog wizardDialog)
	{
	    // A QFS resource needs at least one drive of each kind; otherwise the user is warned and
	    // false is returned.
	    if ((getDriveCount(QFS_DATA_DRIVE) > 0) &&
	            (getDriveCount(QFS_META_DRIVE) > 0))
	        return true;
	    
	    JOptionPane.showMessageDialog(wizardDialog,
                CreateResourceStr.QFSDriveRequirement_Error_text, 
                wizardDialog.getTitle(), 
                JOptionPane.WARNING_MESSAGE);
	    
	    return false;
	}

	/**
	 * Builds one drive node whose children are its segments, taken in device order. The first
	 * device holds the device header, shown as its own plain node, and only the space after it is
	 * listed as numbered bold segments.
	 */
	@Override
	protected TreeNodeInfo getConfiguredDriveInfo(PhysicalDevices configPDs, int type, int driveNo)
	{
	    XSANBridge xsb = getSANBridge();
	    int seqNo = 1;
	
	    TreeNodeInfoList pdevList = new TreeNodeInfoList();
	    TreeNodeInfo drNode = new TreeNodeInfo(Util.formatMessage(CreateResourceStr.QFSDriveLayout_text, 
	            (type==QFS_DATA_DRIVE ? CreateResourceStr.QFSDataDrive_text: CreateResourceStr.QFSMetaDrive_text) +
	            		String.valueOf(driveNo)+"\t"+
	            		df.format(WizardUtil.toMB(getConfiguredDriveSize(configPDs))),"\t"), 
	            ConsoleFontTable.Dialog_Bold_12, Color.black, 
	            	getSmallResourceIcon(), 
	            	pdevList);

	    for (int i=0; i<configPDs.size(); i++)
	    {
	    	PhysicalDevice pd = (PhysicalDevice)configPDs.elementAt(i);
	    	XPhysicalDev xpd = xsb.getPhysicalDev(
                    (pd.getSCSIAdapter()).intValue(), 
                    (pd.getSCSIChannel()).intValue(), 
                    (pd.getSCSIID()).intValue(), 
                    (pd.getSCSILUN()).intValue());

    		long pdSize = pd.getSize();
    		long firstSector = pd.getFirstSector();
    		// Example: a header of 1048576 bytes on 512-byte sectors spans 2048 sectors. Starting
    		// at sector 0, the header node covers 0 to 2047 and the first data segment starts at
    		// 2048 with the header size removed.
    		if (i==0)
	    	{
            	String desc = Util.formatMessage(CreateResourceStr.UmapSegmentInfo_text,
            			xpd.getName()+"\t"+
            			getACSLStr(xpd) +"\t"+
            			pd.getFirstSector().longValue()+"\t"+
            			(pd.getFirstSector().longValue() + SANResourceUtil.getDeviceHeaderSizeEx(xsb)/xpd.getSectorSize()-1)+"\t"+
            			df.format(WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(xsb))), "\t");
            	TreeNodeInfo pdNode = new TreeNodeInfo(desc,
            			ConsoleFontTable.Dialog_Plain_11, Color.black, 
            			pdIcon18,
            			null);
            	pdevList.addTreeNodeInfo(pdNode);
            	firstSector +=  SANResourceUtil.getDeviceHeaderSizeEx(xsb)/xpd.getSectorSize();
            	pdSize -= SANResourceUtil.getDeviceHeaderSizeEx(xsb);
	    	}
    		
    		// A first device no bigger than the header yields only the header node, and seqNo
    		// numbers only data segments.
    		if (pdSize>0)
            {
    			long lastSector = pd.getLastSector();
	    		String desc = Util.formatMessage(CreateResourceStr.PhysicalSegmentInfo_text,
	            			String.valueOf(seqNo)+"\t"+
	                		xpd.getName()+"\t"+
	                		getACSLStr(xpd) +"\t"+
	                		firstSector+"\t"+
	                		lastSector+"\t"+
	                		df.format(WizardUtil.toMB(pdSize)), "\t");
            	TreeNodeInfo pdNode = new TreeNodeInfo(desc,
            			ConsoleFontTable.Dialog_Bold_11, ColorTable.getColor("navy"), 
            			pdIcon18,
            			null);
            	pdevList.addTreeNodeInfo(pdNode);
            	seqNo++;
            }
	    }
	    
	    return drNode;
	}

	/**
	 * Get an TreeNodeInfoList representing the configured QFS resource information for the wizard:
	 * meta and data drive counts and sizes, and the physical segment details of each drive.
	 *  
	 * @return TreeNodeInfoList.
	 */
	protected TreeNodeInfoList getConfiguredQFSResourceInfo()
	{
	    // The parent has only one node.
	    TreeNodeInfoList cfgResList = new TreeNodeInfoList(); 
	    
	    // Get resource level resource info.
	    TreeNodeInfoList driveList = new TreeNodeInfoList();
	    // The root node summarizes meta and data drive counts and their total sizes in MB; each
	    // drive's node becomes its child.
	    TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(CreateResourceStr.QFSResourceInfo_text, 
	            ""+getDriveCount(QFS_META_DRIVE)+"\t"+
            		df.format(WizardUtil.toMB(getTotalDriveSize(QFS_META_DRIVE)))+"\t"+
            		getDriveCount(QFS_DATA_DRIVE)+"\t"+
            		df.format(WizardUtil.toMB(getTotalDriveSize(QFS_DATA_DRIVE)))+"\t","\t"), 
	            ConsoleFontTable.Dialog_Bold_12, Color.black, 
	            	getSmallResourceIcon(), 
	            	driveList);
	    cfgResList.addTreeNodeInfo(resNode);
	    
	    // Get drive level resource info.
        Vector resInfo = getMultiDriveResourceInfo();
        int seqNo = 0;
        int type = QFS_META_DRIVE;
	    // Numbering restarts whenever the type changes, so recorded types M, M, D, D, D become
	    // meta 1, meta 2, data 1, data 2, data 3.
	    for (int i=0; i<resInfo.size(); i++)
	    {
	        driveInfo drInf = (driveInfo)resInfo.elementAt(i);
	        if (drInf.type!=type)
	            seqNo = 0;
	        
	        // Get node for the details of a drive.
	        TreeNodeInfo drLayout = getConfiguredDriveInfo(drInf.configPDs, drInf.type, seqNo+1);
	        type = drInf.type;
	        seqNo++;
	
            driveList.addTreeNodeInfo(drLayout);
	    }
	    
		return cfgResList;
	}
	
	/**
	 * Get an TreeNodeInfoList representing the configured resource information for the wizard.
	 * QFS resources are described by getConfiguredQFSResourceInfo().
	 *  
	 * @return TreeNodeInfoList
	 */
	@Override
	public TreeNodeInfoList getConfiguredResourceInfo()
	{
	    if (isQFS())
	        return getConfiguredQFSResourceInfo();

	    return super.getConfiguredResourceInfo();

    }	

	/**
	 * Configures all meta drives first and then all data drives, recording and clearing after each
	 * one. It stops at the first nonzero code and returns it; drives recorded before that stay in
	 * the list.
	 */
	int _configureQFSDrive(int dataDrives, long dataDriveSizeMB, int metaDrives, long metaDriveSizeMB)
	{
		int ret = 0;
		
        for (int i=0; i<metaDrives; i++)
        {
        	ret = configureVirtualDevice(metaDriveSizeMB, null);
        	if (ret !=0)
    			return ret;

        	addResourceDriveInfo(QFS_META_DRIVE);
        	clearConfiguredDrive();
        }
        for (int i=0; i<dataDrives; i++)
        {
        	ret = configureVirtualDevice(dataDriveSizeMB, null);
        	if (ret != 0)
    			return ret;
        	
        	addResourceDriveInfo(QFS_DATA_DRIVE);
        	clearConfiguredDrive();
        }
		return ret;
	}
	
	/**
	 * Validate QFS drive parameters.
	 * 
	 * @return 0 if valid, otherwise one of the INVALID_QFS_* codes
	 */
	protected int validateQFSDriveInfo(Dialog wizardDialog, 
	        int dataDrives, 
	        long dataDriveSize,
            int metaDrives,
            long metaDriveSize)
	{
	    // Checks run in order (data count, meta count, space), so only the first failure is
	    // reported and its code returned.
	    if (dataDrives < 1)
	    {
        	JOptionPane.showMessageDialog(wizardDialog,
            		CreateResourceStr.InvalidQFSDataDrives_text, 
            		wizardDialog.getTitle(), 
            		JOptionPane.ERROR_MESSAGE);
        	return INVALID_QFS_DATA_DRIVES;
	    }
	    
	    if (metaDrives < 1)
	    {
        	JOptionPane.showMessageDialog(wizardDialog,
            		CreateResourceStr.InvalidQFSMetaDrives_text, 
            		wizardDialog.getTitle(), 
            		JOptionPane.ERROR_MESSAGE);
        	return INVALID_QFS_META_DRIVES;
	    }
	    
	    // Each drive is charged its size plus one device header. For example, 2 data drives of 100
	    // and 1 meta drive of 10 with a header of 1 need 2*101 + 1*11 = 213, compared against the
	    // total available device size.
	    long totalRequestedSize = dataDrives*(dataDriveSize+SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()));
	    totalRequestedSize += metaDrives*(metaDriveSize+SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()));
    	long totalSize = getTotalAvailPDevSize();
    	if (totalRequestedSize > totalSize)
    	{
        	JOptionPane.showMessageDialog(wizardDialog,
	                Util.formatMessage(CreateResourceStr.NotEnoughSpaceForQFS_text,
	                		""+df.format(WizardUtil.toMB(totalRequestedSize))+"\t"+
	                		df.format(WizardUtil.toMB(totalSize)),"\t"), 
                    wizardDialog.getTitle(), 
                    JOptionPane.ERROR_MESSAGE);
        	return INVALID_QFS_SIZE;
    	}
        return 0;
	}
	
	protected boolean configureQFSDrive(Dialog wizardDialog, 
	        int dataDrives, 
	        long dataDriveSize,
            int metaDrives,
            long metaDriveSize)
	{
        // On failure, the partly configured drive list is discarded so the user can retry from an
        // empty state.
        int ret = _configureQFSDrive(dataDrives, dataDriveSize, metaDrives, metaDriveSize);

        if (ret !=0)
        {
	        String errMsg = Util.formatMessage(CreateResourceStr.NoVirtualDeviceFitError_text, 
	                getResourceTypeStr(), "\t");
        	JOptionPane.showMessageDialog(wizardDialog,
            		errMsg, 
            		wizardDialog.getTitle(), 
            		JOptionPane.ERROR_MESSAGE);
        	resetMultiDriveInfo();
        }
        
        return (ret==0);
	}

	/**
	 * Creates each recorded drive in order. Every drive carries the QFS anchor's GUID and a
	 * 1-based sequence number, and the last one is flagged. It returns the first nonzero code
	 * immediately, leaving drives created so far in place; otherwise it returns the result of
	 * grouping the drives.
	 */
	int _saveQFSResource(GuiSANBridge guisb, GuiNode guiParent, String resourceName)
	{   	
		int ret=0;
	    XVirtualDev xvdQFS=null;
	    Vector resInfo = getMultiDriveResourceInfo();
	    int dataDriveNo=0;
	    int metaDriveNo=0;
	    Vector drives = new Vector();
	    for (int i=0; i<resInfo.size(); i++)
	    {
	        XVirtualDev xvdDrive = new XVirtualDev();

	        String driveName = "";
	        driveInfo drInf = (CreateResourceDataSource.driveInfo)resInfo.elementAt(i);
	        if (drInf.type==QFS_META_DRIVE)
	        {
	            xvdDrive.setQFSType("meta");
	            // The first meta drive takes the resource name itself; later meta drives and all
	            // data drives use default names derived from that first drive.
	            driveName = (xvdQFS!=null ? xvdQFS.getDefaultMetaDriveName(metaDriveNo+1) : resourceName);

	            metaDriveNo ++;
	            setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateQFSResource_text,
	                    CreateResourceStr.QFSMetaDrive_text+" "+metaDriveNo+"\t"+resourceName,"\t"));

	            // The first meta drive becomes the anchor whose GUID ties all drives together; it
	            // records that GUID as its own QFS GUID.
	            if (xvdQFS == null)
	            {
		            xvdQFS = xvdDrive; 
		            xvdQFS.setQFSGuid(xvdQFS.getGuid());
	            }
	        }
	        else
	        {
	            xvdDrive.setQFSType("data"); 
	            // Relies on the meta-first ordering: a data drive with no meta drive before it
	            // would find no anchor.
	            driveName = xvdQFS.getDefaultDataDriveName(dataDriveNo+1);

	            dataDriveNo++;
	            setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateQFSResource_text,
	                    CreateResourceStr.QFSDataDrive_text+" "+dataDriveNo+"\t"+resourceName,"\t"));
	        }
	        	
	        xvdDrive.setVDSeqNo(i+1);
	        xvdDrive.setIsLastVD(i>=resInfo.size()-1); // 0 indexed based.
	        
	        ret = Resources.createVirtualResource(guisb.xsb,
				    	2,
				    	driveName,
			    	    xvdDrive,
			    	    XmlUtil.cloneFileSystem(m_xfs),
				    	drInf.configPDs,
				    	xvdQFS.getGuid(),
				    	i==resInfo.size()-1);
	        if (ret != 0)
	        {
			    Debug.out(3L,
			            "Create Multi-Drive Resource failed.", 
			            "index="+i+" ret="+ret);
			    return ret;
			}
	        drives.add(xvdDrive);
	    }
 
	    return joinPrivateGroup(guisb.xsb, guiParent, xvdQFS.getGuid(), drives);
	}
    private boolean isMultiDriveResource()
    {
        return isQFS();
    }
    /**
     * Does nothing and returns 0 unless the resource is multi-drive. For QFS it creates a private
     * snapshot group named from the anchor GUID and adds every created drive by ID. It returns the
     * group creation code or the member-add code.
     */
    private int joinPrivateGroup(XSANBridge xsb, 
            GuiNode guiParent,
            String multiDriveResGuid,
            Vector drives)
    {
        int ret = 0;
        if (isMultiDriveResource())
        {
            XSnapshotGroup xsg = new XSnapshotGroup();
            String groupTypeStr = XSnapshotGroup.resourceTypeToGroupTypeStr(getResourceType());
            String groupName = XSnapshotGroup.makePrivateGroupName(multiDriveResGuid);

            ret = Resources.createSnapshotGroup(xsb,
                    (ISnapshotGroupParent)guiParent, 
                    xsg,
                    groupTypeStr, 
                    groupName,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null);

            // Members are added only after the group exists. The group's GUI object comes from the
            // user object that group creation attached to xsg.
            if (ret == 0)
            {
                int driveIDs[] = new int[drives.size()];
                for (int i=0; i<drives.size(); i++)
                    driveIDs[i]= ((XVirtualDev)drives.elementAt(i)).getID();
                
                ret = ((GuiSnapshotGroup)xsg.getUserObject()).addSnapshotGroupMembers(driveIDs, false);
            }
        }
        return ret;
    }

	@Override
	public String getNASFileSystemTypeStr()
	{
		// Derived from the current template, so it reflects the last successful
		// setNASFileSystemType call.
		return XmlUtil.getNASFileSystemTypeStr(m_xfs);
	}
}
