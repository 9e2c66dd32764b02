/*
 * Holds the state of the resource-policy wizard: a policy being created or edited, and answers for
 * the panels that configure it. Enabled features are kept as bits in m_optionMask, and their
 * settings as allocation policies in m_allocateList (indexed by allocation type 0–11), plus
 * snapshot, cache, hot-zone, TimeMark, backup and file-system objects. Panels fill these through
 * the setters while getNextPanel and getPrevPanel choose the route and keep a back-history.
 * saveResourcePolicy then copies everything into the XResourcePolicy. createResourcePolicy or
 * updateResourcePolicy then write the server configuration. Allocation-type codes 8 and 9 point
 * into the QFS meta-drive list, chosen by m_metaDriveIndex.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.INASFileSystemDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.xmlnode.GuiResourcePolicies;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XAllocationPolicy;
import com.rennonix.ipsan.xmlconfig.XAllocationPool;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XCacheAllocation;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XHotZoneAllocation;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XQFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy;
import com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotAllocation;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XSourceAllocation;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;

/** CreateResourcePolicyDataSource is a data source class for the resource policy wizard UIs.
 * Also, this class is strongly dependent with xml configuration data models.
 */
public class CreateResourcePolicyDataSource extends ConfigDataSource
                implements ITimeMarkPolicyDataSource, IBackupPolicyDataSource,	
                           IHotZonePolicyDataSource, ISnapshotResourcePolicyDataSource, IPanelDispatcher, INASFileSystemDataSource,
		ISnapshotOptionDataSource, ICachePropertiesDataSource
{
	static final int DEBUG_LEVEL=10;


    /**
     * Equals the number of option bits defined below, bits 0 through 13.
     */
    public static final int OPTIONS_NUM = 14;

    public static final int CREATE_RESOURCE_POLICY_FAILED = 9001;

    /**
     * Sizes m_allocateList so that every allocation-type index from 0 to 11 fits.
     */
    public static final int MAX_ALLOCATE_NUM = 12;


    /**
     * These equal the type values setAllocationPolicy stores with setType and loadAllocatePolicy
     * looks up with getAllocationPolicyByType: 1 for primary-side pools, 2 for mirror-side pools,
     * and 10 and 11 for the header disks.
     */
    public static final int PRIMARY_DISK = 1;
    public static final int MIRROR_DISK = PRIMARY_DISK+1;
    public static final int PRIMARY_HEADER_DISK = 10;
    public static final int MIRROR_HEADER_DISK = 11;

	//_________________mask
    public static final int PRIMARY_OPTION			= 1;
    /**
     * Each option is one bit of m_optionMask, so options combine with |. For example, primary,
     * primary mirror and snapshot give 1|2|4 = 7.
     */
    public static final int PRIMARY_MIRROR_OPTION		= (1 << 1);
	
    public static final int SNAPSHOT_OPTION			= (1 << 2);
    public static final int SNAPSHOT_MIRROR_OPTION	= (1 << 3);
    /**
     * The *_POLICY_OPTION bits mark express mode. In that mode setPolicyInfo pushes no detailed
     * policy panels for the feature. getOptionMask(XResourcePolicy) never sets these bits.
     */
    public static final int SNAPSHOT_POLICY_OPTION	= (1 << 4);

    public static final int CACHE_OPTION			= (1 << 5);
    public static final int CACHE_MIRROR_OPTION		= (1 << 6);

    public static final int HOTZONE_OPTION			= (1 << 7);
    public static final int HOTZONE_MIRROR_OPTION	= (1 << 8);
    public static final int HOTZONE_POLICY_OPTION	= (1 << 9);

    public static final int TIMEMARK_OPTION			= (1 << 10);
    public static final int TIMEMARK_POLICY_OPTION	= (1 << 11);

    public static final int BACKUP_OPTION			= (1 << 12);
    public static final int BACKUP_POLICY_OPTION	= (1 << 13);

	/**
	 * Each of the four policy types starts with only the primary bit set.
	 */
	public static final int SAN_POLICY_DEFAULT_OPTION = PRIMARY_OPTION;
	public static final int NAS_POLICY_DEFAULT_OPTION = PRIMARY_OPTION;
	public static final int REPLICA_POLICY_DEFAULT_OPTION = PRIMARY_OPTION;
	public static final int TAPE_POLICY_DEFAULT_OPTION = PRIMARY_OPTION;

    /**
     * The 4L makes the product a long. In int arithmetic 4*1024*1024*1024 is 2^32 = 4294967296,
     * which overflows; as a long it stays exact. getDiskSize returns this value.
     */
    public static final long MAX_ZONE_SIZE = 4L*1024L*1024L*1024L;

	static final String DEFAULT_ZONE_SIZE_UNIT = XmlConfigStr.MB_text;
	static final String DEFAULT_MONITOR_INTERVAL_UNIT = HotZoneStr.lblMinutes_text;	
	
	XSANBridge 		m_SANBridge = null;
	XResourcePolicies m_xrpl = null;
	GuiResourcePolicies m_guirpl = null;
	String m_strPolicyName = "";
	String m_strDevicePrefixName = "";
	/**
	 * Category codes are turned into display text by XmlUtil.getCategoryDisplayStr. Both start at
	 * 1, the same value loadAllocatePolicy gives the mirror when no SED mirror is stored.
	 */
	int m_deviceCategory = 1;
	int m_mirrorDeviceCategory = 1;
	boolean m_reservedInquiry = false;
	boolean m_writeCache = false;



	/**
	 * Every is*Enabled predicate reads this mask, and both saveResourcePolicy and getConfigInfo
	 * branch on it.
	 */
	int m_optionMask = PRIMARY_OPTION;
	/**
	 * Set only by the edit constructor, where it records the mask the stored policy was loaded
	 * with.
	 */
	int m_prevOptionMask = 0;
	/**
	 * The allocation slot the SetAllocationPanel is currently editing. getNextPanel switches on it
	 * to pick the following panel.
	 */
	int m_allocateType ;
	
	XSEDMirrorPolicy m_sedMirrorPolicy = null;
	XSEDReplicaPolicy m_sedReplicaPolicy = null;
	
	String m_strErrorMessage = "";
	
	boolean m_isPolicyCreated = false;
	
	XFileSystem m_xfs = null;
	/**
	 * m_numOfMetaDrive counts the entries of m_metaAllocList that are in use. m_metaDriveIndex is
	 * 1-based, so slot m_metaDriveIndex-1 is the one types 8 and 9 read.
	 */
	int m_numOfMetaDrive = 1;
	int m_metaDriveIndex = 1;
	boolean m_ioSynchronize;
	String m_mountOptions;
	
	/**
	 * One entry per QFS meta drive, at index drive number minus one. setNumberOfMetaDrives builds
	 * it, and loadOptionPolicy builds it for an edited QFS policy.
	 */
	XQFSMetaDriveAllocation[] m_metaAllocList = null;
	
	XTimeMarkPolicy m_xtmp = null;
	XBackupPolicy	m_xbkp = null;
	XCacheProperty m_xchp = null;
	XHotZonePolicy	m_xhzp = null;
	XSnapshotPolicy m_xssp = null;
	XResourcePolicy m_xrp = null;

	/**
	 * Size percentages for the snapshot, cache and hot-zone allocations. setAllocationPolicy
	 * writes them for types 2, 4 and 6. saveResourcePolicy stores them, and loadAllocatePolicy
	 * reads them back.
	 */
	int m_ssap = 20;
	int m_chap = 20;
	int m_hzap = 20;
	/**
	 * Indexed by allocation type, whose meanings follow getAllocateTypeStr. Slots 8 and 9 stay
	 * unused because meta-drive policies live in m_metaAllocList.
	 */
	XAllocationPolicy[] m_allocateList = new XAllocationPolicy[MAX_ALLOCATE_NUM];

	String m_unitStr = CommonStr.Percentage_text;
    boolean m_autoExpand = false;

	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;
	boolean m_newTMSchedulePolicy = true;
	
	/**
	 * The policy type codes tested in this class are 1 for SAN, 2 for NAS, 21 for replica and 24
	 * for tape, as isSANPolicy, isNASPolicy, isReplicaPolicy and isTapePolicy show.
	 */
	int     m_policyType;
	boolean m_hasNewAtomicMergePolicy = true;
	boolean m_windowEnable;
    boolean m_updatePolicy = false;
    
    GuiSANBridge m_guisb = null;
    
    private int m_allowMaxTimemark;
	boolean m_isAsynMirror = false;
    
	/**
	 * optionPanelStack is the list of option panels that setPolicyInfo plans, walked with a
	 * cursor. m_panelStack is the back-history that getNextPanel pushes and getPrevPanel pops.
	 */
	private  MyStack optionPanelStack  = null; 
    private Stack m_panelStack = new Stack();    
    static final int MENU_VISIBLE = 0;
    static final int MENU_ENABLED = 1;
    /**
     * Starts a new policy of the given type. The GUI list is the one the XResourcePolicies keeps
     * for that type, and the TimeMark limit comes from the SAN bridge.
     */
    public CreateResourcePolicyDataSource(XResourcePolicies xrpl, int policyType)
	{
		m_xrpl = xrpl;
		m_policyType=policyType;
       	m_guirpl = (GuiResourcePolicies)m_xrpl.getUserObject(policyType);
		// Each branch assigns the same default, PRIMARY_OPTION, so any type, listed or not, starts
		// with mask 1.
		if( m_policyType == 1)
		{
			m_optionMask = SAN_POLICY_DEFAULT_OPTION;
		}
		else if( m_policyType == 2)
		{
			m_optionMask = NAS_POLICY_DEFAULT_OPTION;		
		}
		else if( m_policyType == 21)
		{
			m_optionMask = REPLICA_POLICY_DEFAULT_OPTION;		
		}
		else if( m_policyType == 24)
		{
			m_optionMask = TAPE_POLICY_DEFAULT_OPTION;				
		}
        if (m_xrpl != null)
        {
            m_SANBridge = m_xrpl.getSANBridge();
            m_allowMaxTimemark = m_SANBridge.getMaxTimeMark();
        }

        GuiSANBridge  guisb = (GuiSANBridge)m_SANBridge.getUserObject();

		// createNewResourcePolicy reads m_xrpl for the next policy ID and also overwrites
		// m_strPolicyName with the default name.
		m_xrp = createNewResourcePolicy(m_policyType);
	}

	/**
	 * Opens an existing policy for editing and copies its stored state into the fields the panels
	 * read.
	 */
	public CreateResourcePolicyDataSource(XResourcePolicy xrp)
    {
		m_xrp = xrp;

		// The mask is derived first because loadAllocatePolicy decides which slots to fill through
		// the is*Enabled predicates.
		m_prevOptionMask = m_optionMask = getOptionMask(xrp);
		m_xrpl = (XResourcePolicies)m_xrp.getParent();
		m_policyType = m_xrp.getType();
       	m_guirpl = (GuiResourcePolicies)m_xrpl.getUserObject(m_policyType);
		m_strPolicyName = m_xrp.getName();
		m_strDevicePrefixName = m_xrp.getResourceNamePrefix();
	    
		m_SANBridge = m_xrp.getSANBridge();
        m_allowMaxTimemark = m_SANBridge.getMaxTimeMark();

		// Load exist resource policy and dispatch options

		loadAllocatePolicy();
		loadOptionPolicy();
    }

    /**
     * Only interface ID 1 is answered, with the SAN bridge's user object. Any other ID, or a
     * missing bridge, gives null.
     */
    public Object getInterface(int nInterfaceID)
    {
        Object intf=null;

        if( nInterfaceID == 1 && m_SANBridge != null )
        {
            intf = m_SANBridge.getUserObject();
        }

        return intf;
    }

    public int saveDataSource()
    {
        int ret = 0;

        return ret;
    }

    public int loadDataSource()
    {
        int ret = 0;

        return ret;
    }

	//-----------------------------------------------------------------------------
	public String getLastErrorMessage()
	{
		return m_strErrorMessage;
    }
	
	private int setErrorMessage(int err)
	 {
	 	return setErrorMessageEx(err, "", "");
	 }

	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	 {
	 	return err;
	 }
	
    protected XSANBridge getSANBridge()
    {
        return m_SANBridge;
    }

    /**
     * An SED mirror policy applies only when both the primary and the mirror categories are
     * service-enabled.
     */
    protected boolean needSEDMirrorPolicy()
    {
    	if( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && XmlUtil.isServiceEnabledDevice(getMirrorDeviceCategory()))
    		return true;
    	
    	return false;
    }
	
	/**
	 * Needs m_sedMirrorPolicy to exist already. setMirrorDeviceCategory creates it the first time
	 * a service-enabled category is chosen.
	 */
	protected void setSEDMirrorPolicy(boolean useSameModel, boolean useSameSize, boolean useSameScsi, boolean useSameLun, boolean matchRules)
	 {
	 	m_sedMirrorPolicy.setUseSameModel(useSameModel);
	 	m_sedMirrorPolicy.setUseSameSize(useSameSize);
	 	m_sedMirrorPolicy.setUseSameSCSI(useSameScsi);
	 	m_sedMirrorPolicy.setUseSameLUN(useSameLun);
		m_sedMirrorPolicy.setMatchRules(matchRules);
	 }

	protected void setSEDMirrorPolicy(XSEDMirrorPolicy sedMirrorPolicy)
	 {
	 	m_sedMirrorPolicy = sedMirrorPolicy;
	 }

	protected XSEDMirrorPolicy getSEDMirrorPolicy()
	 {
	 	return m_sedMirrorPolicy;
	 }
	 
	/**
	 * Needs m_sedReplicaPolicy to exist already. setDeviceCategory creates it for replica
	 * policies.
	 */
	protected void setSEDReplicaPolicy(boolean useSameModel, boolean useSameSize, boolean useSameScsi, boolean useSameLun, boolean matchRules)
	 {
	 	m_sedReplicaPolicy.setUseSameModel(useSameModel);
	 	m_sedReplicaPolicy.setUseSameSize(useSameSize);
	 	m_sedReplicaPolicy.setUseSameSCSI(useSameScsi);
	 	m_sedReplicaPolicy.setUseSameLUN(useSameLun);
		m_sedReplicaPolicy.setMatchRules(matchRules);
	 }

	protected void setSEDReplicaPolicy(XSEDReplicaPolicy sedReplicaPolicy)
	 {
	 	m_sedReplicaPolicy = sedReplicaPolicy;
	 }
	 
	protected XSEDReplicaPolicy getSEDReplicaPolicy()
	 {
	 	return m_sedReplicaPolicy;
	 }
	 
	//-----------------------------------------------------------------------------


    protected void setDefaultNames( String strPolicyName, String strDevicePrefixName )
    {
	    // The policy name is always replaced. A null prefix keeps the current prefix.
	    m_strPolicyName = strPolicyName;

	    if( strDevicePrefixName != null )
		{
			m_strDevicePrefixName = strDevicePrefixName;
	    }
    }


	/**
	 * The first time a service-enabled category is set on a replica policy, this creates an SED
	 * replica policy with only "same size" on. Later calls keep that object, even if the category
	 * changes back.
	 */
	protected void setDeviceCategory(int category)
	{
		m_deviceCategory = category;

		if( XmlUtil.isServiceEnabledDevice(category) && isReplicaPolicy() && m_sedReplicaPolicy == null)
		 {
		 	m_sedReplicaPolicy = new XSEDReplicaPolicy();
			setSEDReplicaPolicy(false, true, false, false, false);
		 }
	}

	/**
	 * Converts the category text with XmlUtil.getCategory and then applies the integer rules
	 * above.
	 */
	protected void setDeviceCategory(String categoryStr)
	{
		setDeviceCategory(XmlUtil.getCategory(categoryStr));
	}

	public final int getDeviceCategory()
	{
		return m_deviceCategory;
	}

	/**
	 * Behaves like setDeviceCategory, but for the mirror side. It creates a default SED mirror
	 * policy once, with only "same size" on, for any policy type.
	 */
	protected void setMirrorDeviceCategory(int category)
	{
		m_mirrorDeviceCategory = category;
		
		if( XmlUtil.isServiceEnabledDevice(category) && m_sedMirrorPolicy == null)
		 {
		 	m_sedMirrorPolicy = new XSEDMirrorPolicy();
		 	setSEDMirrorPolicy(false, true, false, false, false);
		 }

	}

	public final int getMirrorDeviceCategory()
	{
		return m_mirrorDeviceCategory;
	}

	protected String getDeviceCategoryStr()
	{
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
	}

	protected String getMirrorDeviceCategoryStr()
	{
		return XmlUtil.getCategoryDisplayStr(m_mirrorDeviceCategory);
	}

	protected void setReserveInquiry(boolean reserved)
	{
		m_reservedInquiry = reserved;
	}
	
	public boolean isReserveInquiry()
	{
		return m_reservedInquiry;
	}
	
	//-----------------------------------------------------------------------------
	
	protected void setPrimaryMirror(boolean enablePrimaryMirror)
	{
		// Setting uses |= and clearing uses &= ~bit, so no other option bit changes. For example,
		// mask 7 with the mirror cleared becomes 7 & ~2 = 5.
		if(enablePrimaryMirror)
			m_optionMask |= PRIMARY_MIRROR_OPTION;
		else
			m_optionMask &= ~PRIMARY_MIRROR_OPTION ;
	
	}
	protected void setSnapshotMirror(boolean enableSnapshotMirror)
	{
		if(enableSnapshotMirror)
			m_optionMask |= SNAPSHOT_MIRROR_OPTION;
		else
			m_optionMask &= ~SNAPSHOT_MIRROR_OPTION ;
	
	}
	protected void setCacheMirror(boolean enableCacheMirror)
	{
		if(enableCacheMirror)
			m_optionMask |= CACHE_MIRROR_OPTION;
		else
			m_optionMask &= ~CACHE_MIRROR_OPTION ;
	
	}
	protected void setHotZoneMirror(boolean enableHotZoneMirror)
	{
		if(enableHotZoneMirror)
			m_optionMask |= HOTZONE_MIRROR_OPTION;
		else
			m_optionMask &= ~HOTZONE_MIRROR_OPTION ;
	
	}
	/**
	 * Enabling replaces m_xssp with a fresh default, so earlier snapshot settings are lost.
	 * Disabling keeps the object, but saveResourcePolicy then stores no snapshot allocation. The
	 * cache, hot-zone, TimeMark and backup setters below follow the same pattern.
	 */
	protected void setSnapshot(boolean enableSnapshot)
	{
		if(enableSnapshot)
		{
			m_optionMask |= SNAPSHOT_OPTION;
			m_xssp = createNewSnapshotPolicy();
		}
		else
		{
			m_optionMask &= ~SNAPSHOT_OPTION ;
		}
	}
	
	protected void setCache(boolean enableCache)
	{
		if(enableCache)
		{
			m_optionMask |= CACHE_OPTION;
			m_xchp = createNewCacheProperty();
		}
		else
			m_optionMask &= ~CACHE_OPTION ;
	}
	
	protected void setHotZone(boolean enableHotZone)
	{
		if(enableHotZone)
		{
			m_optionMask |= HOTZONE_OPTION;
			m_xhzp = createNewHotZonePolicy();
		}
		else
			m_optionMask &= ~HOTZONE_OPTION ;
	}
	
	protected void setTimemark(boolean enableTimemark)
	{
		if(enableTimemark)
		{
			m_optionMask |= TIMEMARK_OPTION;
			m_xtmp = createNewTimeMarkPolicy();
		}
		else
			m_optionMask &= ~TIMEMARK_OPTION ;
	}
	
	protected void setBackup(boolean enableBackup)
	{
		if(enableBackup)
		{
			m_optionMask |= BACKUP_OPTION;
			m_xbkp = createNewBackupPolicy();
		}
		else
			m_optionMask &= ~BACKUP_OPTION ;
	}
	

	//-----------------------------------------------------------------------------
	protected int setPolicyInfo( String strPolicyName,
								 boolean enablePrimary,
								 boolean enablePrimaryMirror,
								 boolean enableSnapshot,
								 boolean enableSnapshotMirror,
								 boolean expressSnapshotPolicy,
								 boolean enableCache,
								 boolean enableCacheMirror,
								 boolean enableHotZone,
								 boolean enableHotZoneMirror,
								 boolean expressHotZonePolicy,
								 boolean enableTimeMark,
								 boolean expressTimeMarkPolicy,
								 boolean enableBackup,
								 boolean expressBackupPolicy
								 )
    {
        // The mask is rebuilt from zero, so no bit from an earlier call survives, express bits
        // included. The planned panel list is also replaced with a new one.
        m_optionMask = 0x00;

		optionPanelStack = new MyStack();
        
    	m_strPolicyName = strPolicyName;

    	if( enablePrimary )
    	{
    		m_optionMask |= PRIMARY_OPTION;
        	// The second argument is the allocation type the panel will edit: 0 primary, 1 primary
        	// mirror, and so on, with -1 for non-allocation panels.
        	optionPanelStack.push(new PanelInfo("SetAllocationPanel", 0));
   		
		   	if(enablePrimaryMirror)
			{
				m_optionMask |= PRIMARY_MIRROR_OPTION;
	        	optionPanelStack.push(new PanelInfo("SetAllocationPanel", 1));

			}
		}
		
    	if( enableSnapshot )
    	{
    		m_optionMask |= SNAPSHOT_OPTION;
	       	optionPanelStack.push(new PanelInfo("SetAllocationPanel", 2));
			// As in setSnapshot, each call replaces the snapshot, cache, hot-zone, TimeMark and
			// backup objects with fresh defaults, unlike updatePolicyInfo, which keeps existing
			// ones.
			m_xssp = createNewSnapshotPolicy();
			if(enableSnapshotMirror)
			{
	    		m_optionMask |= SNAPSHOT_MIRROR_OPTION;
		        optionPanelStack.push(new PanelInfo("SetAllocationPanel", 3));
			}

            if( expressSnapshotPolicy )
            {
                m_optionMask |= SNAPSHOT_POLICY_OPTION;
            }
			else
            {
				// The storage-policy panel is pushed before the policy panel. Entries are appended
				// in push order, and next() walks them in that order.
				optionPanelStack.push(new PanelInfo("SetTimemarkStoragePolicyPanel", -1));
				optionPanelStack.push(new PanelInfo("SetTimemarkPolicyPanel", -1));
	        }

			
		}
		
    	if( enableCache )
    	{
    		m_optionMask |= CACHE_OPTION;
        	optionPanelStack.push(new PanelInfo("SetAllocationPanel", 4));
			m_xchp = createNewCacheProperty();
			if(enableCacheMirror) 		
    		{
    			m_optionMask |= CACHE_MIRROR_OPTION;
		        optionPanelStack.push(new PanelInfo("SetAllocationPanel", 5));
			}

			
		}
		
    	if( enableHotZone )
    	{
    		m_optionMask |= HOTZONE_OPTION;
        	optionPanelStack.push(new PanelInfo("SetAllocationPanel", 6));
			m_xhzp = createNewHotZonePolicy();
			if(enableHotZoneMirror) 		
    		{
    			m_optionMask |= HOTZONE_MIRROR_OPTION;
		        optionPanelStack.push(new PanelInfo("SetAllocationPanel", 7));

			}

            if( expressHotZonePolicy )
            {
                m_optionMask |= HOTZONE_POLICY_OPTION;
            }
            else
            {
                optionPanelStack.push(new PanelInfo("SetHotZonePolicyPanel", -1));
                optionPanelStack.push(new PanelInfo("SetHotZoneAccessPolicyPanel", -1));
            }
		}
		
    	if( enableTimeMark )
    	{
    		m_optionMask |= TIMEMARK_OPTION;
			m_xtmp = createNewTimeMarkPolicy();
            if( expressTimeMarkPolicy )
            {
                m_optionMask |= TIMEMARK_POLICY_OPTION;
            }
            else
            {
				optionPanelStack.push(new PanelInfo("SetTimemarkSchedulePolicyPanel", -1));
            }

		}
		
    	if( enableBackup )
    	{
    		m_optionMask |= BACKUP_OPTION;
			m_xbkp = createNewBackupPolicy();
            if( expressBackupPolicy )
            {
                m_optionMask |= BACKUP_POLICY_OPTION;
            }
            else
    		{
				optionPanelStack.push(new PanelInfo("SetBackupPolicyPanel", -1));
				optionPanelStack.push(new PanelInfo("SetPolicyContPanel", -1));
            }

		}

  	  	// Logs the final mask in hex. Primary plus snapshot plus non-express TimeMark gives
  	  	// 0x1|0x4|0x400 = 405.
  	  	Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource",Integer.toHexString(m_optionMask));
		
        return 0;
    }
	
	public String getPolicyName()
	{
		return m_strPolicyName;
	}

	public String getDevicePrefixName()
	{
		return m_strDevicePrefixName;
	}

	/**
	 * True whenever m_xrp is set, which both constructors do, even before anything is saved to the
	 * server.
	 */
	public boolean isResourcePolicyCreated()
	{
		return m_xrp != null;
	}

	public XResourcePolicy getCreatedResourcePolicy()
	{
		return m_xrp;
	}

	/**
	 * getResourceTypeStr and getResourceType read m_xrp, so they need a policy object. Both
	 * constructors provide one.
	 */
	public String getResourceTypeStr()
	{
		return XmlUtil.resourceTypeToString(m_xrp.getType());
	}


	public String getPrimaryResourceTypeStr()
	{
		return "";
	}

	public String getResourceInfo()
	{
		return "";
	}


	public int getResourceType()
	{
		return m_xrp.getType();
	}


	public boolean isMultipleJoin()
	{
		return true;
	}

	public boolean isSelectingPolicy()
	{
		return true;
	}


	public boolean anyPolicyAvailable()
	{
		return true;
	}

    public String getSelectedGroupName()
    {
        return "";
    }


//------------------------------------------------------------------------------------

	XTimeMarkPolicy createNewTimeMarkPolicy()
	{
		// New TimeMark policies are manual, with an empty time of day and a count capped at 65.
		XTimeMarkPolicy xtmp = new XTimeMarkPolicy();		

		xtmp.setAutomatic(false);
		xtmp.setTimeOfDay("");
		// This takes the smaller of 65 and the bridge's maximum. A bridge maximum of 32 gives 32,
		// and 255 gives 65.
		xtmp.setMaxTimeMarkCount((65<=m_SANBridge.getMaxTimeMark()? 65 : m_SANBridge.getMaxTimeMark()));

		return xtmp;
	}

	XBackupPolicy createNewBackupPolicy()
	{
		XBackupPolicy xbp = new XBackupPolicy();

		return xbp;
	}

	XCacheProperty createNewCacheProperty()
	{
		XCacheProperty xcrp = new XCacheProperty();

		xcrp.setVid(-1);
		xcrp.setSuspended(false);

		return xcrp;
	}

	XSnapshotPolicy createNewSnapshotPolicy()
	{
		XSnapshotPolicy xssp = new XSnapshotPolicy();

		// The defaults are auto-delete, an 80 threshold and a 20 percent increment. As a side
		// effect the unit text returns to percentage and m_autoExpand becomes true.
		xssp.setAutoDelete(true);
		xssp.setThreshold(80);
		xssp.setIncrementPercentage(20);

		m_unitStr = CommonStr.Percentage_text;
		m_autoExpand = true;

		return xssp;
	}

	XHotZonePolicy createNewHotZonePolicy()
	{
		XHotZonePolicy xhzp = new XHotZonePolicy();

		xhzp.setZoneSize(1);
		xhzp.setZoneSizeUnit(DEFAULT_ZONE_SIZE_UNIT);
		xhzp.setIntervalUnit(DEFAULT_MONITOR_INTERVAL_UNIT);

		xhzp.setVid(-1);

		return xhzp;
	}


	/**
	 * Only types 1, 2, 21 and 24 get a name prefix. Any other type gets none.
	 */
	XResourcePolicy createNewResourcePolicy(int type)
    {
        XResourcePolicy xrp=new XResourcePolicy();

        xrp.setType(type);
		if( type == 1 )
			xrp.setResourceNamePrefix(ResourcePolicyStr.SAN_Name_Prefix);
		else if( type == 2 )
			xrp.setResourceNamePrefix(ResourcePolicyStr.NAS_Name_Prefix);
		else if( type == 21 )
			xrp.setResourceNamePrefix(ResourcePolicyStr.Replica_Name_Prefix);
		else if( type == 24 )
			xrp.setResourceNamePrefix(ResourcePolicyStr.Tape_Name_Prefix);

		// The default name ends with the next policy ID at the time of creation.
		// createResourcePolicy reads getNextPolicyID again when it assigns the ID.
		m_strPolicyName = ResourcePolicyStr.Defalut_Policy_Name + m_xrpl.getNextPolicyID();

        return xrp;
    }

    XAllocationPolicy createNewAllocationPolicy(int type)
    {
	 	XAllocationPolicy allocate = new XAllocationPolicy();
	 	// A fresh allocation policy accepts any device and lists no pools until
	 	// setAllocationPolicy fills it.
	 	allocate.setUseAnyDevice(true);
	 	allocate.setType(type);
        
        return allocate;
    }

    /**
     * Builds one meta drive with a type-1 source policy that accepts any device and has no mirror.
     * A matching snapshot allocation is added only when snapshot is enabled, which
     * getAllocationPolicy and getSizePercent depend on for type 9.
     */
    XQFSMetaDriveAllocation createNewXQFSMetaDriveAllocation(int number, boolean enableSnapshot)
    {
    	XQFSMetaDriveAllocation metaDrive = new XQFSMetaDriveAllocation();
    	metaDrive.setNumber(number);
    	
    	XSourceAllocation xsa = new XSourceAllocation();
    	XAllocationPolicy xap = new XAllocationPolicy();
    	xap.setType(1);
    	xap.setUseAnyDevice(true);
    	
    	xsa.addAllocationPolicy(xap);
    	xsa.setHasMirror(false);
    	
    	metaDrive.setSourceAllocation(xsa);

		if( enableSnapshot )
		{
	    	XSnapshotAllocation xssa = new XSnapshotAllocation();
	    	XAllocationPolicy xap2 = new XAllocationPolicy();
	    	xap2.setType(1);
	    	xap2.setUseAnyDevice(true);
    	
	    	xssa.addAllocationPolicy(xap2);
	    	xssa.setHasMirror(false);

			metaDrive.setSnapshotAllocation(xssa);
		}
    	
    	return metaDrive;
    }

	String toSnapshotActionString(int action)
	{
		// Action 0 maps to the "use existing" text and 1 to the "create" text. Any other value
		// gives an empty string.
		if( action == 0 )
			return BackupStr.UseExisted_text;
		else if( action == 1 )
			return BackupStr.Create_text;
		
		return "";
	}


	/**
	 * Builds the summary text, one section per enabled feature. The order is primary, SED header
	 * and replica rules, primary mirror, snapshot, cache, hot zone, TimeMark, backup and NAS file
	 * system. Each line ends with a newline, and values are tab-joined through Util.formatMessage.
	 */
	public String getConfigInfo()
	{
		String strInf = "";


		strInf += Util.formatMessage(ResourcePolicyStr.PRIMARY_DISK_TEXT, getPolicyTypeStr(), "\t") + "\n";
		strInf += ResourcePolicyStr.ResourceCategory_text + getDeviceCategoryStr() + "\n";
		if( getDevicePrefixName() != null && getDevicePrefixName().length() > 0 )
		{
			strInf += ResourcePolicyStr.ResourcePrefixname_text + " " + getDevicePrefixName() + "\n";
		}
		strInf += ResourcePolicyStr.AllocationInfo_text + "\n";
		strInf += getAllocationInfo(0) + "\n";
		strInf += ResourcePolicyStr.WriteCacheEnabled_text + " " + (isWriteCacheEnabled()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NO_text) + "\n";
		
		if( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			strInf += ResourcePolicyStr.Primary_Header_AllocInfo_text + "\n";
			// Type 10 is the SED header allocation, listed only for service-enabled primary
			// categories.
			strInf += getAllocationInfo(10) + "\n";
			strInf += ResourcePolicyStr.ReserveInquiry_text + " " + (isReserveInquiry()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NO_text) + "\n";
		
			if( isReplicaPolicy() && m_sedReplicaPolicy != null ) 
			{
				strInf += getSEDReplicaPolicyInfo(m_sedReplicaPolicy);
			}
		}

		if (isPrimaryMirrorEnabled())
		{
			strInf += "\n" + ResourcePolicyStr.Mirror_AllocationInfo_text+ "\n";
			strInf += getAllocationInfo(1)+ "\n";
			
			// Header mirror and SED mirror rules appear only when both categories are
			// service-enabled and an SED mirror policy exists.
			if( needSEDMirrorPolicy() && m_sedMirrorPolicy != null) 
			{
				strInf += ResourcePolicyStr.Mirror_Header_AllocInfo_text + "\n";
				strInf += getAllocationInfo(11) + "\n";
				
				strInf += getSEDMirrorPolicyInfo(m_sedMirrorPolicy);
			}
		}
		
		if( isSnapshotEnabled() )
		{
			strInf += "\n" + ResourcePolicyStr.SNAPSHOT_DISK_TEXT + "\n";
			strInf += Util.formatMessage(ResourcePolicyStr.sizePercentage_text, ResourcePolicyStr.SNAPSHOT_DISK_TEXT + "\t" + m_ssap, "\t") + "\n";
			strInf += ResourcePolicyStr.AllocationInfo_text + "\n";
			strInf += getAllocationInfo(2)+ "\n";

			if( isSnapshotMirrorEnabled() )
			{
				strInf += ResourcePolicyStr.Mirror_AllocationInfo_text+ "\n";
				strInf += getAllocationInfo(3)+ "\n";
			}

			strInf += TimemarkStr.TimemarkPolicy_text + "\n";
			strInf += Util.formatMessage(TimemarkStr.Threshold_text, String.valueOf(m_xssp.getThreshold()), "\t") + "\n";
			strInf += Util.formatMessage(TimemarkStr.autoExpand_text, "" + (m_autoExpand ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";

			if( m_autoExpand )
			{
				// A size increment in MB is preferred. The percentage is shown only when the MB
				// increment is 0. setTimemarkStoragePolicy keeps at most one of them nonzero.
				if( m_xssp.getIncrementSizeMB() > 0 )
				{
					strInf += Util.formatMessage(TimemarkStr.IncrementBySize_text, m_xssp.getIncrementSizeMB() + "", "\t") + "\n";
				}
				else if( m_xssp.getIncrementPercentage() > 0)
				{
					strInf += Util.formatMessage(TimemarkStr.IncrementByPercentage_text, m_xssp.getIncrementPercentage() + "", "\t") + "\n";
				}

				// A max size of 0 or less prints the no-limit text instead of a number of MB.
				strInf += Util.formatMessage(TimemarkStr.MaxSize_text, (m_xssp.getMaxSize() > 0 ? m_xssp.getMaxSize() + " " + CommonStr.MB_text : TimemarkStr.NoLimit_text) , "\t") + "\n";
			}

			strInf += (m_xssp.getAutoDelete() ? TimemarkStr.AutoDelete_text : TimemarkStr.StopWrite_text) + "\n";
			strInf += Util.formatMessage(TimemarkStr.SnapshotNotificationEnabled_text, (m_xssp.isSnapshotNotificationEnabled() ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
		}
		
		if( isCacheEnabled() )
		 {
			strInf += "\n" + ResourcePolicyStr.CACHE_DISK_TEXT + "\n";
			strInf += Util.formatMessage(ResourcePolicyStr.sizePercentage_text, ResourcePolicyStr.CACHE_DISK_TEXT + "\t" + m_chap, "\t") + "\n";
			strInf += ResourcePolicyStr.AllocationInfo_text + "\n";
			strInf += getAllocationInfo(4)+ "\n";

			strInf += CacheResourceStr.CacheProperties_tab_text + "\n";
			strInf += "- " + CacheResourceStr.CacheProperty_lblThresholdPerc + " " + m_xchp.getAggressivePercent() + " " + CacheResourceStr.CacheProperty_lblPerc + "\n";
			strInf += "- " + CacheResourceStr.CacheProperty_lblInactivity + " " + m_xchp.getInactiveTimeBeforeFlush() + " " + CacheResourceStr.CacheProperty_lblms + "\n";
			strInf += "- " + CacheResourceStr.CacheProperty_lblcmdCount + " " + m_xchp.getMaxFlushCmdsout() + " " + CacheResourceStr.CacheProperty_lblcmdCount2 + "\n";
			strInf += "- " + CacheResourceStr.CacheProperty_chkboxSkipDup + (m_xchp.getSkipDupsEnabled()?CommonStr.yes_text:CommonStr.no_text) + "\n";

			if( isCacheMirrorEnabled() )
				 {
			    	strInf += ResourcePolicyStr.Mirror_AllocationInfo_text+ "\n";
			    	strInf += getAllocationInfo(5)+ "\n";
				 }
		}

		if( isHotZoneEnabled() )
		{
			strInf += "\n" + ResourcePolicyStr.HOTZONE_DISK_TEXT + "\n";
			strInf += Util.formatMessage(ResourcePolicyStr.sizePercentage_text, ResourcePolicyStr.HOTZONE_DISK_TEXT + "\t" + m_hzap, "\t") + "\n";
			strInf += ResourcePolicyStr.AllocationInfo_text + "\n";
			strInf += getAllocationInfo(6)+ "\n";

			if( isHotZoneMirrorEnabled() )
				{
				strInf += ResourcePolicyStr.Mirror_AllocationInfo_text + "\n";
				strInf += getAllocationInfo(7) + "\n";
			}

			strInf += HotZoneStr.HotZonePolicy_text + "\n";
			strInf += Util.formatMessage(HotZoneStr.ZoneSize_text, String.valueOf(m_xhzp.getZoneSize()) + "\t" + m_xhzp.getZoneSizeUnit(), "\t") + "\n";
			strInf += Util.formatMessage(HotZoneStr.ReadWeight_text, XmlUtil.getReadWeightStr(m_xhzp.getReadWeight()), "\t") + "\n";
			strInf += Util.formatMessage(HotZoneStr.IOWeight_text, XmlUtil.getIOWeightStr(m_xhzp.getIOWeight()), "\t") + "\n";
			strInf += Util.formatMessage(HotZoneStr.MonitorInterval_text, String.valueOf(m_xhzp.getMonitorInterval()) + "\t" + m_xhzp.getIntervalUnit(), "\t") + "\n";
		}

		if (isTimeMarkEnabled())
		{
			strInf += "\n" + TimemarkStr.TimemarkSchedule_text+ "\n";
			strInf += Util.formatMessage(TimemarkStr.AutoSchedule_text, "" + (m_xtmp.getAutomatic() ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
			// The watermark and interval lines appear only for positive values, and the time of
			// day only when it is non-null and non-empty.
			if( m_xtmp.getWatermark() > 0 )
				strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, "" + m_xtmp.getWatermark(), "\t") + "\n";
			if( m_xtmp.getTimeOfDay() != null && m_xtmp.getTimeOfDay().length() > 0 )
				strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text, "" + m_xtmp.getTimeOfDay(), "\t") + "\n";
			if( m_xtmp.getInterval() > 0 )
			{
				strInf += Util.formatMessage(TimemarkStr.Interval_text, "" + m_xtmp.getInterval() + "\t" + m_xtmp.getUnitStr(), "\t") + "\n";
				strInf += Util.formatMessage(TimemarkStr.StartingTime_text, "" + m_xtmp.getStartingTime(), "\t") + "\n";
			}

			strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text, "" + m_xtmp.getMaxTimeMarkCount(), "\t") + "\n";
		}

		if( isBackupEnabled() )
		{
			strInf += "\n" + BackupStr.BackupPolicy_text + "\n";
			strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, "" + m_xbkp.getInactivityTimeout(), "\t") + "\n";
			strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text, "" + m_xbkp.getCloseSnapshotAfter(), "\t") + "\n";
			strInf += Util.formatMessage(BackupStr.SnapshotAction_text, "" + toSnapshotActionString(m_xbkp.getSnapshotAction()), "\t") + "\n";
			// Backup window times are printed only when m_windowEnable is on. That flag lives in
			// this class, not in the backup policy.
			if( m_windowEnable )
				strInf += Util.formatMessage(BackupStr.WindowEnable_text, m_xbkp.getWindowStart()+"\t"+ m_xbkp.getWindowEnd(), "\t") + "\n";
		}
		
		if( isNASPolicy() )
		{
			strInf += "\n" + ResourcePolicyStr.FileSystemInfo_text + "\n";
			// Needs m_xfs to be set for NAS policies. The block size, kept in bytes, is formatted
			// by Util.calculateKB.
			strInf += Util.formatMessage(ResourcePolicyStr.FileSystemType_text, getFileSystemTypeStr() + "\t" + Util.calculateKB(m_xfs.getBlockSize()), "\t") + "\n";
			strInf += Util.formatMessage(ResourcePolicyStr.FileSystemMountOption_text, m_xfs.getMountOptions(), "\t") + "\n";
			
			if( isQFS() )
			{
				strInf += ResourcePolicyStr.QFSFileSystemMetaDrives_text + "\n";
				// i is the 0-based index into m_metaAllocList, while the label shows the 1-based
				// drive number.
				for( int i=0; i<m_numOfMetaDrive; i++ )
				{
					strInf += Util.formatMessage(ResourcePolicyStr.MetaDriveAllocInfo_text, i+1+"", "\t") + "\n";
					strInf += getMetaDriveAllocInfo(i) + "\n";
				}
			}
		}

		
		return strInf;
	}
	
	/**
	 * Each flag shows YES_text when true. When false, the size flag shows NO_text and the others
	 * show NoLimit_text. getSEDReplicaPolicyInfo below formats the same way.
	 */
	protected String getSEDMirrorPolicyInfo(XSEDMirrorPolicy sedMirrorPolicy)
	 {
		String info = "";
		info += "\n" + ResourcePolicyStr.SEDMirrorPolicyInfo_text+ "\n";
		info += ResourcePolicyStr.useSameModel_text + (sedMirrorPolicy.isUseSameModel()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.useSameSize_text + (sedMirrorPolicy.isUseSameSize()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NO_text) + "\n";
		info += ResourcePolicyStr.useSameSCSI_text + (sedMirrorPolicy.isUseSameSCSI()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.useSameLUN_text + (sedMirrorPolicy.isUseSameLUN()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.matchRules_text + (sedMirrorPolicy.isMatchRules()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		
		return info;
	 }

	protected String getSEDReplicaPolicyInfo(XSEDReplicaPolicy sedReplicaPolicy)
	 {
		String info = "";
		info += "\n" + ResourcePolicyStr.SEDReplicaPolicyInfo_text+ "\n";
		info += ResourcePolicyStr.useSameModel_text + (sedReplicaPolicy.isUseSameModel()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.useSameSize_text + (sedReplicaPolicy.isUseSameSize()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NO_text) + "\n";
		info += ResourcePolicyStr.useSameSCSI_text + (sedReplicaPolicy.isUseSameSCSI()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.useSameLUN_text + (sedReplicaPolicy.isUseSameLUN()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		info += ResourcePolicyStr.matchRules_text + (sedReplicaPolicy.isMatchRules()?ResourcePolicyStr.YES_text:ResourcePolicyStr.NoLimit_text) + "\n";
		
		return info;
	 }
	 
	
	
	// _______________create resource policy__________________
	protected void saveResourcePolicy()
	{
		// Copies the wizard state into m_xrp. It always builds new allocation containers, so an
		// edited policy's containers are replaced rather than patched.
		m_xrp.setName(m_strPolicyName);
		m_xrp.setResourceNamePrefix(m_strDevicePrefixName);
		XSourceAllocation xsa = new XSourceAllocation();
		// Slot 0 is the primary allocation. The slots added below are 10 for the SED header, 1 for
		// the mirror and 11 for the mirror header.
		xsa.addAllocationPolicy(m_allocateList[0]); // source
		xsa.setWriteCache(isWriteCacheEnabled()); // source

		if( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			xsa.setReserveInquiry(isReserveInquiry());		// source
			// The header allocation and the reserve-inquiry flag apply only to service-enabled
			// primary categories. Other categories always store reserve-inquiry as false.
			xsa.addAllocationPolicy(m_allocateList[10]); // source

			if( isReplicaPolicy() )
			 {
			 	xsa.setSEDReplicaPolicy(m_sedReplicaPolicy);
			 }

		}
		else
		{
			xsa.setReserveInquiry(false);
		}

		xsa.setPrimaryDeviceCategory(getDeviceCategory());		// source
		// The SED-mirror flag is stored from the two categories even without a primary mirror.
		// loadAllocatePolicy reads it back to pick the mirror category.
		xsa.setUseSEDMirror(needSEDMirrorPolicy());

		if( isPrimaryMirrorEnabled() )
		{
			xsa.setHasMirror(true); // source
			xsa.addAllocationPolicy(m_allocateList[1]); // source

			if( needSEDMirrorPolicy() )
			 {
				xsa.addAllocationPolicy(m_allocateList[11]); // source
			 	xsa.setSEDMirrorPolicy(m_sedMirrorPolicy);
			 }
		}
		
		m_xrp.setSourceAllocation(xsa);

		if(isSnapshotEnabled())
		{
			m_xrp.setAllocateSnapshot(true);	// snapshot
			XSnapshotAllocation xssa = new XSnapshotAllocation();
			xssa.setAllocPercentage(m_ssap);
			xssa.addAllocationPolicy(m_allocateList[2]);		// snapshot
			if(isSnapshotMirrorEnabled())
			{
				xssa.setHasMirror(true);	// snapshot
				xssa.addAllocationPolicy(m_allocateList[3]);		// snapshot
			}
		    // m_xssp must exist here. setSnapshot, setPolicyInfo and updatePolicyInfo create it
		    // whenever the snapshot bit is set through them.
		    xssa.setSnapshotPolicy(m_xssp);	// snapshot
			m_xrp.setSnapshotAllocation(xssa);
		}
		else
		{
			m_xrp.setAllocateSnapshot(false);	// snapshot
		 	// A disabled feature is written back as null, so editing a policy with the feature
		 	// turned off drops its stored allocation.
		 	m_xrp.setSnapshotAllocation(null);
		}

		
		if(isCacheEnabled())
		{
			m_xrp.setAllocateCache(true);	// cache
			XCacheAllocation xcha = new XCacheAllocation();
			xcha.setAllocPercentage(m_chap);
			xcha.addAllocationPolicy(m_allocateList[4]);
			
			if( isCacheMirrorEnabled() )
			{
				xcha.setHasMirror(true);
				xcha.addAllocationPolicy(m_allocateList[5]);		// cache
			}
			xcha.setCacheProperty(m_xchp);	// cache
			m_xrp.setCacheAllocation(xcha);
		}
		else
		{
			m_xrp.setAllocateCache(false);	// cache
		 	m_xrp.setCacheAllocation(null);
		}

		if( isHotZoneEnabled() )
		{
			m_xrp.setAllocateHotZone(true);
			XHotZoneAllocation xhza = new XHotZoneAllocation();
			xhza.setAllocPercentage(m_hzap);
			xhza.addAllocationPolicy(m_allocateList[6]);

			if(isHotZoneMirrorEnabled())
			{
				xhza.setHasMirror(true);
				xhza.addAllocationPolicy(m_allocateList[7]);
			}
			xhza.setHotZonePolicy(m_xhzp);
			m_xrp.setHotZoneAllocation(xhza);
		}
		else
		{
			m_xrp.setAllocateHotZone(false);
		 	m_xrp.setHotZoneAllocation(null);
		}

		if( isTimeMarkEnabled() )
		{
			m_xrp.setEnableTimeMark(true);	// timemark
			m_xrp.setTimeMarkPolicy(m_xtmp);
		}
		else
		{
			m_xrp.setEnableTimeMark(false);	// timemark
			m_xrp.setTimeMarkPolicy(null);
		}

		if( isBackupEnabled() )
		{
			m_xrp.setEnableBackup(true);	// backup
			m_xrp.setBackupPolicy(m_xbkp);
		}
		else
		{
			m_xrp.setEnableBackup(false);	// backup
			m_xrp.setBackupPolicy(null);
		}
		
		if( isNASPolicy() )
		{
			m_xrp.setFileSystem(m_xfs);
			// The list replaces the policy's meta drives, which an edited policy still holds.
			m_xrp.getMetaDriveAllocationList().removeAllElements();
			if( isQFS() )
			{
				for( int i=0; i<m_numOfMetaDrive; i++ )
				{
					m_xrp.addMetaDriveAllocation(m_metaAllocList[i]);
				}
			}
			
		}

	}

	/**
	 * The order is: build m_xrp, give it the next policy ID, add it to the XML list, advance the
	 * ID counter, then write the server configuration.
	 */
	protected int createResourcePolicy(Dialog wizardDialog)
	{
		int ret = -1;
		
		saveResourcePolicy();

		m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();

		m_xrp.setID(m_xrpl.getNextPolicyID());
		m_xrpl.addResourcePolicy(m_xrp);
		m_xrpl.increasePolicyID();

		// Only a 0 return from the save adds the policy to the GUI list. The XML list and the ID
		// counter are changed before the save in either case. The dialog title is passed along
		// with the dialog.
		ret = GuiUtil.saveServerConfiguration(m_guisb, true, true, wizardDialog, wizardDialog.getTitle());	
		if(ret == 0)
		{
			m_guirpl.addResourcePolicy(m_xrp);
		}

		return ret;
	}


	//-----------------------------------------------------------------------------
	public String getMetaDriveAllocInfo(int index)
	{
		String strInf = "";
		// index is 0-based here, unlike m_metaDriveIndex. A missing drive or source allocation
		// returns the text built so far, and a missing snapshot allocation leaves only the source
		// part.
		XQFSMetaDriveAllocation xmda = m_metaAllocList[index];
		if( xmda == null )
			return strInf;
		
		XSourceAllocation xsa = xmda.getSourceAllocation();
		if( xsa == null )
			return strInf;
		
		XAllocationPolicy allocate = xsa.getPrimaryAllocationPolicy();
		
		strInf += ResourcePolicyStr.MetaSourceAllocate_text + "\n";
		strInf += Util.formatMessage(ResourcePolicyStr.MetaSourceAllocSizePerc_text, xmda.getPercentage() + "", "\t") + "\n";
		strInf += getAllocationInfo(allocate) + "\n";

		XSnapshotAllocation xssa =  xmda.getSnapshotAllocation(); 
		if( xssa == null )
			return strInf;
		
		strInf += Util.formatMessage(ResourcePolicyStr.MetaSnapshotAllocSizePerc_text, xssa.getAllocPercentage() + "", "\t") + "\n";
		allocate = xssa.getPrimaryAllocationPolicy();
		strInf += ResourcePolicyStr.MetaSnapshotAllocate_text + "\n" ;
		strInf += getAllocationInfo(allocate) + "\n";
		
		return strInf;
	}
	
	public String getAllocationInfo(int type)
	{
		// Resolves the type through getAllocationPolicy, so types 8 and 9 read the current meta
		// drive. An empty slot is logged and gives an empty string.
		XAllocationPolicy allocate = getAllocationPolicy(type);
		
		if( allocate == null )
		{
	  	  	Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource","cannot get allocate info ---"+type);
			return "";
		}

		return getAllocationInfo(allocate);
	}


	public String getAllocationInfo(XAllocationPolicy allocate)
	{
		String strInf = "";
		
		if( allocate == null )
			return strInf;
		Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource","get allocate info ---"+ allocate);
			
			// The text is a pools line, with each pool name followed by three spaces and the whole
			// line ending in a newline, then a separate "use any device" line when that flag is
			// set. A policy with no pools and any-device off gives an empty string.
			Enumeration enumPool = allocate.enumAllocationPool();
			
			if(enumPool.hasMoreElements())
				strInf += "  " + ResourcePolicyStr.Allocate_StoragePools_text;
				
			while(enumPool.hasMoreElements())
			{
				XAllocationPool xap = (XAllocationPool)enumPool.nextElement();

				// Each pool ID must still exist on the SAN bridge, because the name is looked up
				// there.
				strInf += m_SANBridge.getStoragePool(xap.getID()).getName() + "   ";
			}
			
			if( strInf.length() > 0 )
				strInf += "\n";
			if(allocate.isUseAnyDevice())
			strInf += "  " + ResourcePolicyStr.Allocate_UseAnyDevice_text;
		
		return strInf;
		
	}


    protected boolean updatePolicy()
    {
        return m_updatePolicy;
    }

	public String getPrevPanel(String currentPanel, String defaultPanel)
	{
		String retPanel = defaultPanel;
		
        // java.util.Stack.pop throws EmptyStackException when empty, so going back needs a
        // matching earlier getNextPanel push.
        PanelInfo panel = (PanelInfo)m_panelStack.pop();
        if( panel != null )
        {
            // Non-allocation entries carry type -1 and leave m_allocateType alone. Allocation
            // entries restore the slot that panel was editing.
            if( panel.getType() != -1 )
            {
                setAllocateType(panel.getType());
            }
            
            if( panel.getType() == 8 || panel.getType() == 9)
            {
                setMetaDriveIndex(panel.getMetaDriveIndex());
            }
            
            retPanel = panel.getPanelName();
        }
        
		return retPanel;
	}	
	
	public String getNextPanel(String currentPanel, String defaultPanel)
	{
		String retPanel = defaultPanel;
        if( currentPanel.equals("SetAllocationPanel") )
        {
            // The current panel is recorded before routing, with the allocation type it was
            // editing, so that getPrevPanel can return to the same slot.
            m_panelStack.push(new PanelInfo(currentPanel, m_allocateType));
        }
        else
        {
            m_panelStack.push(new PanelInfo(currentPanel, -1));
		}
        
		if( currentPanel.equals("SetDefaultNamesPanel") && isNASPolicy() )
		{
			retPanel = "SelNASFileSystemPanel";
		}
		else if( currentPanel.equals("SelNASFileSystemPanel") )
		{
			setAllocateType(0);
			retPanel = "SetAllocationPanel";
		}
		else if( currentPanel.equals("SetTimemarkPolicyPanel") )
		{
			retPanel = "SnapshotNotificationOptionPanel";
		}
		else if( currentPanel.equals("SnapshotNotificationOptionPanel") )
		{
			retPanel = "SelSnapshotMirrorPanel";
		}
		else if( currentPanel.equals("SetPolicyContPanel") )
		{
			retPanel = "CreateResourcePolicyPanel";
		}
		else if( currentPanel.equals("SetTimemarkSchedulePolicyPanel") )
		{
			retPanel = "SelBackupPanel";
		}
		else if( currentPanel.equals("SetHotZoneAccessPolicyPanel") )
		{
			retPanel = "SelHotZoneMirrorPanel";
		}
		else if( currentPanel.equals("SetCachePropertiesPanel") )
		{
			retPanel = "SelCacheMirrorPanel";
		}
		else if( currentPanel.equals("SetAllocationPanel") )
		{
		  // Allocation panels chain through the slots. For example, with a non-SED, non-direct
		  // primary category, slot 0 goes to SelPrimaryMirrorPanel. A service-enabled category
		  // first detours to slot 10, and a direct category goes straight to
		  // CreateResourcePolicyPanel.
		  switch(m_allocateType)
		  {
			case 0:
				if(XmlUtil.isServiceEnabledDevice(m_deviceCategory))
				{
					setAllocateType(10);
					retPanel = "SetAllocationPanel";
				}
				else if( XmlUtil.isDirectDevice(m_deviceCategory) )
				{
					retPanel = "CreateResourcePolicyPanel";
				}
				else
				{
					retPanel = "SelPrimaryMirrorPanel";				
				}
				break;

			case 10:
				retPanel = "SelPrimaryMirrorPanel";				
				break;
				
			case 1:
				if(XmlUtil.isServiceEnabledDevice(m_mirrorDeviceCategory))
				{
					setAllocateType(11);
					retPanel = "SetAllocationPanel";
				}
				else if( isAsynMirror() )
				{       		
					// For an asynchronous mirror, cache is switched on here, which also replaces
					// m_xchp with defaults, and the wizard goes directly to the cache allocation,
					// slot 4.
					setCache(true);
        			setAllocateType(4);
					retPanel = "SetAllocationPanel";
				}
				else
				{
					retPanel = "SelSnapshotPanel";
				}
				break;

			case 11:
				if( isAsynMirror() )
				{       		
					setCache(true);
        			setAllocateType(4);
					retPanel = "SetAllocationPanel";
				}
				else
				{
					retPanel = "SelSnapshotPanel";
				}
				break;
				
			case 2:

				retPanel = "SetTimemarkStoragePolicyPanel";					
				break;
				
			case 3:
			
				if( isAsynMirror() )
				{
	       			retPanel = "SelHotZonePanel";
				}
				else
				{
					retPanel = "SelCachePanel";
				}
				break;

			case 4:
				retPanel = "SetCachePropertiesPanel";
				break;
			case 5:
				// With an asynchronous mirror, cache was entered from the mirror step, so snapshot
				// follows. Otherwise cache comes after snapshot and hot zone follows.
				if( isAsynMirror() )
				{
					retPanel = "SelSnapshotPanel";
				}				  	
				else
				{
	 				retPanel = "SelHotZonePanel";
				}
				break;

			case 6:
				retPanel = "SetHotZonePolicyPanel";
				break;

			case 7:
				retPanel = "SelTimemarkPanel";
				break;


			// Types 8, 9 and any unlisted slot fall back to the caller's default panel.
			default:
				retPanel = defaultPanel ;
			}
		}
		else
		{
			retPanel = defaultPanel;
		}

		// Tape policies skip hot zone and everything after it by going straight to the create
		// panel.
		if( retPanel.equalsIgnoreCase("SelHotZonePanel") && isTapePolicy() )
		{
			retPanel = "CreateResourcePolicyPanel";
		}

		
		return retPanel;
	}



    protected boolean isAsynMirror()
    {
        return m_isAsynMirror;
    }

    protected void setAsynMirror(boolean isAsync)
    {
        m_isAsynMirror = isAsync;
    }

	/**
	 * The TimeMark getters here fall back to fixed defaults when no TimeMark policy exists: false,
	 * null, an empty string, 0, unit 1 and 65.
	 */
	public boolean getAutomatic()
	{
		if( m_xtmp == null )
		{
			return false;
		}

		return m_xtmp.getAutomatic();
	}

	public boolean getAutoMount()
	{
		// Auto-mount counts as on exactly when the TimeMark policy holds a time view.
		return m_xtmp != null && m_xtmp.getAutoMountTimeView() != null;
	}

	public XAutoMountTimeView getAutoMountTimeView()
	{
		if( m_xtmp == null )
		{
			return null;
		}

		return m_xtmp.getAutoMountTimeView();
	}

	public void setAutoMountTimeView( boolean bAutoMount, XAutoMountTimeView xamtv )
	{
		if( m_xtmp != null )
		{
			// Turning auto-mount off stores null, the state getAutoMount reads as off. Without a
			// TimeMark policy nothing is stored.
			m_xtmp.setAutoMountTimeView( bAutoMount ? xamtv : null );
		}
	}

	/**
	 * Unlike the neighbouring getters, this one needs m_xtmp to be non-null.
	 */
	public int getTMWatermark()
	{
		return m_xtmp.getWatermark();
	}

    public int getMaxTMWatermark()
    {
        // The bridge's long value is cast to int, so values beyond the int range would wrap.
        return (int)m_SANBridge.getMAXMB_VDEV();
    }

	public String getTimeOfDay()
	{
		if( m_xtmp == null )
		{
			return "";
		}
		return ( m_xtmp.getTimeOfDay() == null ? "" : m_xtmp.getTimeOfDay() );
	}

	public int getStartingTime()
	{
		if( m_xtmp == null )
		{
			return 0;
		}
    	return m_xtmp.getStartingTime();
	}

	public int getTimeUnit()
	{
		if( m_xtmp == null )
		{
			return 1;
		}
		return m_xtmp.getUnit();
	}

	public int getInterval()
	{
		if( m_xtmp == null )
		{
			return 0;
		}
		return m_xtmp.getInterval();
	}

	public int getMaxTimeMarkCount()
	{
		if( m_xtmp == null )
		{
			return 65;
		}
		return m_xtmp.getMaxTimeMarkCount();
	}

	public boolean hasNewPolicy()
	{
		return m_newTMPolicy;
	}

	public void setHasNewPolicy(boolean isNew)
	{
		m_newTMPolicy = isNew;
	}

    public boolean hasNewSchedulePolicy()
    {
        return m_newTMSchedulePolicy;
    }

	public void setHasNewSchedulePolicy(boolean isNew)
	{
		m_newTMSchedulePolicy = isNew;
	}
	public void setTimemarkSchedulePolicy(
			boolean automatic,
			int watermark,
			int startingTime,
			String strTimeOfDay,
			int timeUnit,
			int interval,
			int maxTimemarkCount)
	{
		// Creates a default TimeMark policy if none exists, then overwrites every schedule field.
		if( m_xtmp == null )
		{
			m_xtmp = createNewTimeMarkPolicy();
		}
		m_xtmp.setAutomatic(automatic);
		m_xtmp.setWatermark(watermark);
		m_xtmp.setTimeOfDay(strTimeOfDay);
		m_xtmp.setStartingTime(startingTime);
		m_xtmp.setUnit(timeUnit);
		m_xtmp.setInterval(interval);
		m_xtmp.setMaxTimeMarkCount(maxTimemarkCount);
	}

	public void setBackupPolicy(int inactivityTimeout,
								int closeSnapshotAfter,
								int duration,
								int snapshotAction,
								boolean windowEnable,
								String windowStart,
								String windowEnd)
	{

		// The duration is always stored. The window start and end are stored only when the window
		// is enabled, otherwise the previous values stay.
		if( m_xbkp == null )
		{
			m_xbkp = createNewBackupPolicy();
		}
		m_xbkp.setInactivityTimeout(inactivityTimeout);
		m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbkp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnable;
		if(m_windowEnable)
		{
			m_xbkp.setWindowStart(windowStart);
			m_xbkp.setWindowEnd(windowEnd);
		}
		m_xbkp.setDuration(duration);
	}
	public void setWindowAction(int snapshotAction, boolean windowEnabled, String windowStart, String windowEnd)
	{
		if( m_xbkp == null )
		{
			m_xbkp = createNewBackupPolicy();
		}
		m_xbkp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnabled;
		if(m_windowEnable)
		{
			m_xbkp.setWindowStart(windowStart);
			m_xbkp.setWindowEnd(windowEnd);
		}

	}
	/**
	 * Unlike setBackupPolicy, this also stores the duration unit and leaves the snapshot action
	 * and window untouched.
	 */
	public void setTimeoutParas(int inactivityTimeout,
								int closeSnapshotAfter,
								int duration,
								int unit)
	{
		if( m_xbkp == null )
		{
			m_xbkp = createNewBackupPolicy();
		}
		m_xbkp.setInactivityTimeout(inactivityTimeout);
		m_xbkp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbkp.setDuration(duration);
		m_xbkp.setDurationUnit(unit);
	}

	/**
	 * This and the other backup getters below, except getSnapshotAction and getWindowEnable, need
	 * m_xbkp to be non-null.
	 */
	public int getDuration()
	{
		return m_xbkp.getDuration();
	}

	public int getDurationUnit()
	{
		return m_xbkp.getDurationUnit();
	}

	public int getInactivityTimeout()
	{
		return m_xbkp.getInactivityTimeout();
	}

	public int getCloseSnapshotAfter()
	{
		return m_xbkp.getCloseSnapshotAfter();
	}

	public int getSnapshotAction()
	{
		if( m_xbkp == null )
		{
			// Without a backup policy, the action reported is 1, which toSnapshotActionString
			// shows as the create text.
			return 1;
		}

		return m_xbkp.getSnapshotAction();
	}

	public boolean getWindowEnable()
	{
		return m_windowEnable;
	}

	public String getWindowStart()
	{
		return m_xbkp.getWindowStart();
	}

	public String getWindowEnd()
	{
		return m_xbkp.getWindowEnd();
	}

	public boolean anyGroupAvailable()
	{
		return false;
	}

	public boolean canModifyPolicy()
	{
		return true;
	}

	/**
	 * The hot-zone getters need m_xhzp to be non-null. Enabling hot zone or calling either
	 * hot-zone setter creates it.
	 */
	public int getZoneSize()
	{
		return m_xhzp.getZoneSize();
	}

	public String getZoneSizeUnit()
	{
		return m_xhzp.getZoneSizeUnit();
	}

	public int getReadWeight()
	{
		return m_xhzp.getReadWeight();
	}

	public int getIOWeight()
	{
		return m_xhzp.getIOWeight();
	}

	public int getMonitorInterval()
	{
		return m_xhzp.getMonitorInterval();
	}

	public String getIntervalUnit()
	{
		return m_xhzp.getIntervalUnit();
	}


	public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit, int monitorInterval, String intervalUnit)
	{
		if( m_xhzp == null )
		{
			m_xhzp = createNewHotZonePolicy();
		}

		m_xhzp.setZoneSize(zoneSize);
		m_xhzp.setZoneSizeUnit(zoneSizeUnit);
		m_xhzp.setMonitorInterval(monitorInterval);
		m_xhzp.setIntervalUnit(intervalUnit);
	}

	public void setHotZoneAccessPolicy(int readWeight, int ioWeight)
	{
		if( m_xhzp == null )
		{
			m_xhzp = createNewHotZonePolicy();
		}
		
		m_xhzp.setReadWeight(readWeight);
		m_xhzp.setIOWeight(ioWeight);
	}

	/**
	 * Always the fixed 4 GiB ceiling, whatever the actual disk.
	 */
	public long getDiskSize()
	{
		return MAX_ZONE_SIZE;
	}

	/**
	 * The snapshot getters below need m_xssp to be non-null.
	 */
	public int getThreshold()
	{
		return m_xssp.getThreshold();
	}

    public boolean getAutoExpand()
	{
		// The flag is recomputed from the stored increments, replacing whatever was set before. An
		// MB increment of 0 with a percentage of 20 gives true, and both at 0 give false.
		m_autoExpand = m_xssp.getIncrementSizeMB() > 0 || m_xssp.getIncrementPercentage() > 0;
		
		return m_autoExpand;
	}

	public int getIncrement()
	{
		// The MB increment wins when positive, otherwise the percentage is returned. getUnitStr
		// uses the same test, so the two always agree.
		if( m_xssp.getIncrementSizeMB() > 0 )
			return m_xssp.getIncrementSizeMB();
		else
			return m_xssp.getIncrementPercentage();
	}

	public String getUnitStr()
	{
		if( m_xssp.getIncrementSizeMB() > 0 )
			return CommonStr.MB_text; 
		else
			return CommonStr.Percentage_text;
	}

	public int getMaxSize()
	{
		return m_xssp.getMaxSize();
	}

	public boolean getAutoDelete()
	{
		return m_xssp.getAutoDelete();
	}

	public boolean getStopWrite()
	{
		return m_xssp.getStopWrite();
	}



	public boolean isBatchMode()
	{
		return false;
    }


    public boolean isForReplica()
    {
        return false;
    }

	public boolean hasNewStoragePolicy()
	{
		return m_newTMStoragePolicy;
	}

	public void setHasNewStoragePolicy(boolean isNew)
	{
		m_newTMStoragePolicy = isNew;
	}

	public boolean getWriteCacheEnabled()
	{
		return m_xssp.getWriteCacheEnabled();
	}



	public void setTimemarkPolicy(boolean autoDelete,
							  	boolean stopWrite, boolean writeCacheEnabled)
	{
		// Creates a default snapshot policy if none exists, then sets the write-cache, auto-delete
		// and stop-write flags.
		if( m_xssp == null )
		{
			m_xssp = createNewSnapshotPolicy();
		}
		m_xssp.setWriteCacheEnabled(writeCacheEnabled);
		m_xssp.setAutoDelete(autoDelete);
		m_xssp.setStopWrite(stopWrite);
	}

	public void setTimemarkStoragePolicy( int threshold, 
									   		boolean autoExpand, 
									   		int increment,
									   		String unitStr,
									   		int maxSize )
	{
		if( m_xssp == null )
		{
			m_xssp = createNewSnapshotPolicy();
		}
		m_xssp.setThreshold(threshold);
		m_autoExpand = autoExpand;
		// Only one increment field stays nonzero. For example, 500 with the MB unit stores 500 MB
		// and a percentage of 0. When auto-expand is off, the increments and the max size are left
		// unchanged.
		if( m_autoExpand )
		{
			if( unitStr.equals(CommonStr.MB_text) )
			{
				m_xssp.setIncrementSizeMB(increment);
				m_xssp.setIncrementPercentage(0);
			}
			else
			{
				m_xssp.setIncrementPercentage(increment);
				m_xssp.setIncrementSizeMB(0);
			}
			m_xssp.setMaxSize(maxSize); 
		}
	}

    public long getMAXMB_VDEV()
    {
        return m_SANBridge.getMAXMB_VDEV();
    }


	public long getConfiguredSize()
	{
		return 0;
	}


	public boolean isSelectingGroup()
	{
		return false;
	}

	/**
	 * Returns one row per pool the given allocation type may use, marking pools already in that
	 * type's policy as selected.
	 */
	public Vector getAvailSPools(int type)
	{
		int count = m_SANBridge.getStoragePoolCount();
		Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource","pool num = "+count);
		// No pools on the bridge at all gives null. If pools exist but none matches, an empty
		// Vector is returned.
		if( count == 0)
		{
			return null;
		}

		XAllocationPolicy allocate = getAllocationPolicy(type); 

		Enumeration enumPool = m_SANBridge.enumStoragePools();
		
		Vector poolList = new Vector();
		while( enumPool.hasMoreElements())
		{
			XStoragePool sp = (XStoragePool)enumPool.nextElement();
			
			// primary and mirror take pools of their own category, every other type takes virtual device pools
			if( type==0 && sp.getCategory() != m_deviceCategory )
				continue;
			else if( type==1 && sp.getCategory() != m_mirrorDeviceCategory )
				continue;
			else if( type!=0 && type!=1 && !XmlUtil.isVirtualDevice(sp.getCategory()) )
				continue;

			
			Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource",sp.getName()+", freeSize = "+sp.getTotalFreeSpace());
			
			Vector row = new Vector();
			int poolID = sp.getID();
			boolean selected = false;

			if( allocate != null )
			{
				if( allocate.getAllocationPoolByID(poolID) != null )
				{
					selected = true;
				}
			}
			// Row layout: selected Boolean, pool name, total MB, free MB, and pool ID. Panels that
			// read the rows rely on this column order.
			row.add(new Boolean(selected));
			row.add(sp.getName());
			row.add(new Long(Util.toMB(sp.getTotalSize())));
			row.add(new Long(Util.toMB(sp.getTotalFreeSpace())));
			row.add(new Integer(sp.getID()));
			poolList.add(row);
	
		}
		
		return poolList;
	}

	/**
	 * Types 8 and 9 read the meta drive chosen by m_metaDriveIndex. Every other type indexes
	 * m_allocateList directly, which can give null for a slot never filled.
	 */
	public XAllocationPolicy getAllocationPolicy(int type)
	{
		XAllocationPolicy allocate = null;
		if( type == 8 || type == 9 )
		{
			// m_metaAllocList must already hold at least m_metaDriveIndex entries. For type 9 the
			// drive must also have a snapshot allocation.
			int index = getMetaDriveIndex()-1;
			XQFSMetaDriveAllocation xmda = m_metaAllocList[index];
			if( type == 8 )
			{
				allocate = xmda.getSourceAllocation().getPrimaryAllocationPolicy();
			}
			else
			{
				XSnapshotAllocation xssa = xmda.getSnapshotAllocation();
				allocate = xssa.getPrimaryAllocationPolicy();
			}
		}
		else
		{
			allocate = m_allocateList[type];
		}
		
		return allocate;
	}
	
	public boolean isUseAnyDevices(int type)
	{
		// With no policy in the slot, "use any device" is reported as true, matching the default
		// of createNewAllocationPolicy.
		boolean anyDisk = true;
		
		XAllocationPolicy allocate = getAllocationPolicy(type);
		
		if( allocate != null )
		{
		  	anyDisk = allocate.isUseAnyDevice( );
		}
		
		return anyDisk;
	}

	/**
	 * selectedPools holds Integer pool IDs. The slot's pool list is replaced by exactly these IDs,
	 * and sizePercent is stored only for types 2, 4, 6, 8 and 9.
	 */
	public void setAllocationPolicy(Vector selectedPools, boolean useAnyDevices, int allocateType, int sizePercent)
	{
		XAllocationPolicy allocate = null;
		XQFSMetaDriveAllocation xmda = null;
		XSnapshotAllocation xssa = null;

		if( allocateType == 8 || allocateType == 9 )
		{
			int index = getMetaDriveIndex()-1;
			xmda = m_metaAllocList[index];

			if( allocateType == 8 )
			{
				allocate = xmda.getSourceAllocation().getPrimaryAllocationPolicy();
			}
			else
			{
				xssa = xmda.getSnapshotAllocation();
				allocate = xssa.getPrimaryAllocationPolicy();
			}
		}
		else
		{
			allocate = m_allocateList[allocateType];
		 	if( allocate == null )
		 	{
			  	Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource","create new allocation policy---  "+ allocateType);
		 		// Ordinary slots are created on first use. Meta-drive slots 8 and 9 are never
		 		// created here and must come from setNumberOfMetaDrives or the loaded policy.
		 		allocate = m_allocateList[allocateType] = new XAllocationPolicy();
		 	}
	
		 	// Primary-side slots get type 1. Mirror slots 1, 3, 5 and 7 get type 2. The header
		 	// slots keep 10 and 11. These are the types loadAllocatePolicy later searches for.
		 	if( allocateType == 0 ||  allocateType == 2 || allocateType == 4 || allocateType == 6 )
		 		allocate.setType(1);
		 	else if( allocateType == 10 )
				allocate.setType(10);
			else if( allocateType == 11 )
				allocate.setType(11);
		 	else
		 		allocate.setType(2);
		}

	 	allocate.setUseAnyDevice(useAnyDevices); 
	 	// Clearing first means a pool the user deselected does not linger, and re-selecting a pool
	 	// does not add it twice.
	 	allocate.removeAllPools();
		 	
	 	for( int i=0; i<selectedPools.size(); i++ )
	 	{
	 		int poolID = ((Integer)selectedPools.elementAt(i)).intValue();
	 		XAllocationPool pool = new XAllocationPool();
	 		pool.setID(poolID);
	 		
	 		allocate.addAllocationPool(pool); 
	 	}


		if( allocateType == 2 )
		{
			m_ssap = sizePercent;
		}
		else if( allocateType == 4 )
		{
			m_chap = sizePercent;
		}
		else if( allocateType == 6 )
		{
			m_hzap = sizePercent;
		}
		else if( allocateType == 8 )
		{
			xmda.setPercentage(sizePercent);
		}
		else if( allocateType == 9 )
		{
			xssa.setAllocPercentage(sizePercent);
		}

	  	Debug.out(DEBUG_LEVEL,"CreateResourcePolicyDataSource","allocat policy = "+allocate);
	}

	public void setAllocateType(int optionType)
	{
		m_allocateType = optionType;
	}

	public int getAllocateType()
	{
		return m_allocateType;
	}

	public String getAllocateTypeStr()
	{
		return getAllocateTypeStr(m_allocateType);
	}

	/**
	 * Types 0 and 1 embed the policy type name, and types 8 and 9 embed the current 1-based
	 * meta-drive number. Any other type gives an empty string.
	 */
	public String getAllocateTypeStr(int type)
	{
		String typeStr = "";
		if( type == 0 )
		{
			typeStr = Util.formatMessage(ResourcePolicyStr.PRIMARY_DISK_TEXT, XmlUtil.resourceTypeToString(m_policyType), "\t");
		}
		else if( type == 1 )
		{
			typeStr = Util.formatMessage(ResourcePolicyStr.PRIMARY_MIRROR_DISK_TEXT, getPolicyTypeStr(), "\t") ;
		}
		else if( type == 2 )
		{
			typeStr = ResourcePolicyStr.SNAPSHOT_DISK_TEXT;
		}
		else if( type == 3 )
		{
			typeStr = ResourcePolicyStr.SNAPSHOT_MIRROR_DISK_TEXT;
		}
		else if( type == 4 )
		{
			typeStr = ResourcePolicyStr.CACHE_DISK_TEXT;
		}
		else if( type == 5 )
		{
			typeStr = ResourcePolicyStr.CACHE_MIRROR_DISK_TEXT;
		}
		else if( type == 6 )
		{
			typeStr = ResourcePolicyStr.HOTZONE_DISK_TEXT;
		}
		else if( type == 7 )
		{
			typeStr = ResourcePolicyStr.HOTZONE_MIRROR_DISK_TEXT;
		}
		else if( type == 10 )
		{
			typeStr = ResourcePolicyStr.SED_HEADER_DISK_TEXT;
		}
		else if( type == 11 )
		{
			typeStr = ResourcePolicyStr.SED_HEADER_MIRROR_TEXT;
		}
		else if( type == 8 )
		{
			typeStr = Util.formatMessage(ResourcePolicyStr.QFS_METADRIVE_TEXT, getMetaDriveIndex()+"", "\t");
		}
		else if( type == 9 )
		{
			typeStr = Util.formatMessage(ResourcePolicyStr.QFS_METADRIVE_SNAPSHOT_TEXT, getMetaDriveIndex()+"", "\t");
		}
		
		return typeStr;
	}
	
	

    /**
     * checkOption returns a boolean array indexed by MENU_VISIBLE (0) and MENU_ENABLED (1). Each
     * show/enable pair below passes the same code with the two indexes.
     */
    boolean getOption(int isOption, int menuOption)
    {
        GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();

        boolean[] option = guisb.checkOption(isOption);
        return option[menuOption];
    }

    protected boolean enableTimeMarkOption()
    {
        return getOption(15, MENU_ENABLED);
    }

    protected boolean showTimeMarkOption()
    {
        // On tape policies the TimeMark, backup and hot-zone options stay hidden, whatever the
        // bridge reports.
        return getOption(15, MENU_VISIBLE) && !isTapePolicy();
    }

    protected boolean enableBackupOption()
    {
        return getOption(16, MENU_ENABLED);
    }

    protected boolean showBackupOption()
    {
        return getOption(16, MENU_VISIBLE) &&!isTapePolicy() ;
    }

    protected boolean enableHotZoneOption()
    {
        return getOption(52, MENU_ENABLED);
    }

    protected boolean showHotZoneOption()
    {
        return getOption(52, MENU_VISIBLE) && !isTapePolicy();
    }



	public String getErrorMessage(int err)
	{
		return "";
	}

    public void setAllowMaxTimeMark(int maxValue)
    {
        m_allowMaxTimemark = maxValue;
    }

    public int getAllowMaxTimeMark()
    {
        return m_allowMaxTimemark;
    }

	/**
	 * Each predicate tests one bit of m_optionMask, so toggling a setter affects only its own
	 * feature.
	 */
	protected boolean isPrimaryEnabled()
	{
		return ( (m_optionMask & PRIMARY_OPTION) != 0 );
	}
	
	protected boolean isPrimaryMirrorEnabled()
	{
		return ( (m_optionMask & PRIMARY_MIRROR_OPTION) != 0 );
	}
	
	protected boolean isSnapshotEnabled()
	{
		return ( (m_optionMask & SNAPSHOT_OPTION) != 0 );
	}
	
	protected boolean isSnapshotMirrorEnabled()
	{
		return ( (m_optionMask & SNAPSHOT_MIRROR_OPTION) != 0 );
	}

	protected boolean isSnapshotPolicyExpress()
	{
		return ( (m_optionMask & SNAPSHOT_POLICY_OPTION) != 0 );
	}

	protected boolean isCacheEnabled()
	{
		return ( (m_optionMask & CACHE_OPTION) != 0 );
	}
	
	protected boolean isCacheMirrorEnabled()
	{
		return ( (m_optionMask & CACHE_MIRROR_OPTION) != 0 );
	}
	
	protected boolean isHotZoneEnabled()
	{
		return ( (m_optionMask & HOTZONE_OPTION) != 0 );
	}

	protected boolean isHotZoneMirrorEnabled()
	{
		return ( (m_optionMask & HOTZONE_MIRROR_OPTION) != 0 );
	}

	protected boolean isHotZonePolicyExpress()
	{
		return ( (m_optionMask & HOTZONE_POLICY_OPTION) != 0 );
	}

	protected boolean isTimeMarkEnabled()
	{
		return ( (m_optionMask & TIMEMARK_OPTION) != 0 );
	}

	protected boolean isTimeMarkPolicyExpress()
	{
		return ( (m_optionMask & TIMEMARK_POLICY_OPTION) != 0 );
	}

	protected boolean isBackupEnabled()
	{
		return ( (m_optionMask & BACKUP_OPTION) != 0 );
	}

	protected boolean isBackupPolicyExpress()
	{
		return ( (m_optionMask & BACKUP_POLICY_OPTION) != 0 );
	}

	public int getPolicyType()
	{
		return m_policyType;
	}
	
	public String getPolicyTypeStr()
	{
		return XmlUtil.resourceTypeToString(m_policyType);
	}

	public int getOptionMask()
	{
		return m_optionMask;
	}
	
    //-----------------------------------------------------------------------------
	class MyStack
    {
		/**
		 * -1 means "before the first entry". pop() returns null there and whenever the cursor is
		 * past the end.
		 */
		private int currPos = -1;
	    Vector panelList = new Vector();

	    public MyStack()
        {
        }
       

        /**
         * push appends at the end. The two-argument form inserts at an index and shifts later
         * entries right.
         */
        public void push(PanelInfo o)
        {
            panelList.add(o);
        }

        public void push(PanelInfo o, int index)
        {
            panelList.insertElementAt(o, index);
        }
		
        /**
         * Returns the entry under the cursor without removing it. The cursor moves only through
         * next, prev or setCurrPosition.
         */
        public Object pop()
        {
            if( currPos >=0 && currPos < panelList.size())
            {
            	return panelList.elementAt(currPos);
            }

            return null;
        }


		public boolean next()
		{
			// For example, with three entries and the cursor at -1, successive calls move to 0, 1
			// and 2, then return false with the cursor staying at 2.
			if( currPos < panelList.size() -1 )
			{
				currPos++;
				return true;
			}
			else
				return false;
		}

		public boolean prev()
		{
			// Stepping back from entry 0, or from -1, resets the cursor to -1 and returns false.
			if( currPos > 0 )
			{
				currPos--;
				return true;
			}
			else
				currPos = -1;

			return false;
		}

		public void setCurrPosition(int i)
		{
			currPos = i;
		}
		
		/*
		 * Removes all QFS meta drive allocation panels from the panel list.
		 */
		public void removeQFSPanels()
		{
			// Matches are collected first and removed in a second pass, so removing entries does
			// not shift the indexes of the scan. Vector.remove(Object) uses equals, which
			// PanelInfo inherits from Object, so each exact entry is removed.
			Vector removeList = new Vector();
			for( int i=0; i<panelList.size(); i++ )
			{
				PanelInfo panel = (PanelInfo)panelList.elementAt(i);
				if( panel.getType() == 8 || 
					panel.getType() == 9 )
				{
					removeList.add(panel);
				}
			}
			
			for( int i=0; i<removeList.size(); i++ )
			{
				panelList.remove(removeList.elementAt(i));
			}
		}
    }   

	/**
	 * Describes one wizard panel: its name, the allocation type it edits (-1 for non-allocation
	 * panels), and for types 8 and 9 the 1-based meta-drive number (-1 otherwise).
	 */
	class PanelInfo
	{
		protected String panelName;
		protected int type;
		protected int driverIndex;
		
		public PanelInfo(String panelName, int type)
		{
			this(panelName, type, -1);
		}

		public PanelInfo(String panelName, int type, int driverIndex)
		{
			this.panelName = panelName;
			this.type = type;
			this.driverIndex = driverIndex;
		}
		
		public String getPanelName()
		{
			return panelName;
		}
		
		public int getType()
		{
			return type;
		}
		
		public int getMetaDriveIndex()
		{
			return driverIndex;
		}
	}


	//-----------------------------------------------------------------------------
	public boolean isSANPolicy()
	{
		return m_policyType == 1;
	}

	public boolean isReplicaPolicy()
	{
	 	return m_policyType == 21;
	}

	public boolean isNASPolicy()
	{
		return m_policyType == 2;
	}

	/**
	 * Picks the file-system object by case-insensitive name and builds its mount options as
	 * "default,sync-option[,extra]". For example, XFS with sync and no extras gives XFS's default
	 * options plus ",sync".
	 */
	public int setNASFileSystemType( String fsName, int blockSize )
	{

		StringBuffer strbfr = new StringBuffer();
		
		if( fsName.equalsIgnoreCase("EXT2") )
		{
			m_xfs = new XEXT2FileSystem();
	 		strbfr.append(NFileSystemList.getDefaultMountOption(100));		
		}
		else if( fsName.equalsIgnoreCase("ReiserFS"))
		{
			m_xfs = new XReiserFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(101));
		}
		else if( fsName.equalsIgnoreCase("JFS") )
		{
			m_xfs = new XJFSFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(102));
		}
		else if( fsName.equalsIgnoreCase("XFS") )
		{
			m_xfs = new XXFSFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(103));
		}
		else if( fsName.equalsIgnoreCase("EXT3") )
		{
			m_xfs = new XEXT3FileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(104));
		}
		else if( fsName.equalsIgnoreCase("UFS") )
		{
			m_xfs = new XUFSSUNFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(105));
		}
		else if( fsName.equalsIgnoreCase("VXFS") )
		{
			m_xfs = new XVXFSFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(106));
		}
		else if( fsName.equalsIgnoreCase("QFS") )
		{
			m_xfs = new XQFSFileSystem();
			strbfr.append(NFileSystemList.getDefaultMountOption(107));
		}
		
		// -1 is returned only when no branch matched and no earlier call had set m_xfs.
		if( m_xfs == null )
		{
			return -1;
		}
			
		strbfr.append("," + getMountSyncOptions());
			
       	// m_mountOptions starts null, so setMountOptionsForDiffFSs must be called before this. An
       	// empty string adds nothing.
       	if ( m_mountOptions.length() != 0 )
           	{
           		strbfr.append(',');
           		strbfr.append(m_mountOptions);
           	}
			
     	m_xfs.setMountOptions(strbfr.toString());
      	// blockSize is given in KB and stored in bytes. 4 becomes 4096, and
      	// getSupportedFSBlockSize divides it back.
      	m_xfs.setBlockSize(blockSize*1024);
      	
      	if( optionPanelStack != null )
      	{
      		// Meta-drive panels planned for an earlier file-system choice are dropped.
      		// setNumberOfMetaDrives adds them again for QFS.
      		optionPanelStack.removeQFSPanels();
      	}
      	
      	return 0;
	}
	
	public void setIOSync(boolean sync)
	{
		m_ioSynchronize = sync;
	}
	
	public void setMountOptionsForDiffFSs(String options)
	{
		m_mountOptions = options;
	}
	private String getMountSyncOptions()
	{
		StringBuffer strBfr = new StringBuffer();
		// UFS gets forcedirectio or noforcedirectio. Every other file system gets sync or async.
		if( m_xfs instanceof	XUFSSUNFileSystem )
		{
			if ( m_ioSynchronize )
		 	{ 
		 		strBfr.append("forcedirectio");	
	  		}
	  		else
	 		{
		 		strBfr.append("noforcedirectio");
	 		}
	 		return strBfr.toString();
		}

		if ( m_ioSynchronize )
		 	{ 
		 		strBfr.append("sync");	
	  		}
	  		else
	 		{
		 		strBfr.append("async");
	 		}

		return strBfr.toString();
	}
	
	public boolean isQFS()
	{
		return m_xfs instanceof	XQFSFileSystem;
	}

	public void setMetaDriveIndex(int index)
	{
		m_metaDriveIndex = index;
	}
	
	public int getMetaDriveIndex()
	{
		return m_metaDriveIndex;
	}
	
	private void cloneStoragePools( XAllocationPolicy newOne, XAllocationPolicy oldOne )
	{
		// The same pool objects are added to the new policy rather than copies, so both policies
		// then refer to them.
		for(Enumeration enumIS = oldOne.enumAllocationPool();enumIS.hasMoreElements();)
		{
			XAllocationPool xap = (XAllocationPool)enumIS.nextElement();
			newOne.addAllocationPool(xap);
		}
	}
	
	/**
	 * Carries the user's settings from an old meta drive to a freshly built one: the any-device
	 * flag, the percentage and the pools. The snapshot side is copied only when both drives have a
	 * snapshot allocation.
	 */
	private void mergedMetaInfo(XQFSMetaDriveAllocation newOne, XQFSMetaDriveAllocation oldOne)
	{
		XAllocationPolicy newxap = newOne.getSourceAllocation().getPrimaryAllocationPolicy();
		XAllocationPolicy oldxap = oldOne.getSourceAllocation().getPrimaryAllocationPolicy();
		
		newxap.setUseAnyDevice(oldxap.isUseAnyDevice());
		newOne.setPercentage(oldOne.getPercentage());
		
		cloneStoragePools( newxap, oldxap);
		
		if( newOne.getSnapshotAllocation() != null && oldOne.getSnapshotAllocation() != null )
		{
			newxap = newOne.getSnapshotAllocation().getPrimaryAllocationPolicy();
			oldxap = oldOne.getSnapshotAllocation().getPrimaryAllocationPolicy();
			
			newxap.setUseAnyDevice(oldxap.isUseAnyDevice());
			newOne.getSnapshotAllocation().setAllocPercentage(oldOne.getSnapshotAllocation().getAllocPercentage());
			
			cloneStoragePools( newxap, oldxap);
		}
	}

	public void setNumberOfMetaDrives( int numOfMetaDrives )
	{
		// New drives are built with snapshot allocations only if snapshot is enabled now, and they
		// are numbered from 1.
		XQFSMetaDriveAllocation[] newList = new XQFSMetaDriveAllocation[numOfMetaDrives];
		
		for( int i=0; i<numOfMetaDrives; i++)
		{
			newList[i] = createNewXQFSMetaDriveAllocation(i+1, isSnapshotEnabled());
		}
		
		// merge data
		if( m_metaAllocList != null )
		{
			// Settings are kept for the overlapping drives. Going from 3 drives to 2 merges drives
			// 1 and 2 and drops the third, while going from 2 to 3 leaves the third at defaults.
			int len = ((m_metaAllocList.length >= numOfMetaDrives) ? numOfMetaDrives : m_metaAllocList.length);
			for( int i=0; i<len; i++ )
			{
				mergedMetaInfo(newList[i], m_metaAllocList[i]);
			}
		}
		
		m_metaAllocList = newList;
		m_numOfMetaDrive = numOfMetaDrives;
		
		int counter = 0;
      		
		// Needs optionPanelStack, which setPolicyInfo creates. This does not clear earlier
		// meta-drive entries; setNASFileSystemType does that through removeQFSPanels.
		for( int i=0; i<m_numOfMetaDrive; i++ )
		{
      			// Inserting at a running index puts these panels at the front in drive order. Two
      			// drives with snapshot give (8,1), (9,1), (8,2) and (9,2) at positions 0 to 3.
      			optionPanelStack.push(new PanelInfo("SetAllocationPanel", 8, i+1), counter++);
			if( isSnapshotEnabled() )
			{
        				optionPanelStack.push(new PanelInfo("SetAllocationPanel", 9, i+1),counter++);
			}
		}
	}
	
	public NNASConfig getNASConfig()
	{
		GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		return nnc;
	}
	
	public boolean isAnyResourcePolicyAvailable()
	{
		return false;
	}

	/**
	 * Maps the file-system class back to the name setNASFileSystemType accepts. With no file
	 * system set, it returns an empty string.
	 */
	public String getFileSystemTypeStr()
	{
		if( m_xfs != null )
		{
			if( m_xfs instanceof XEXT2FileSystem )
			{
				return "EXT2";
			}
			else if( m_xfs instanceof XReiserFileSystem )
			{
				return "ReiserFS";
			}
			else if( m_xfs instanceof XJFSFileSystem )
			{
				return "JFS";
			}
			else if( m_xfs instanceof XXFSFileSystem )
			{
				return "XFS";
			}
			else if( m_xfs instanceof XEXT3FileSystem )
			{
				return "EXT3";
			}
			else if( m_xfs instanceof XUFSSUNFileSystem )
			{
				return "UFS";
			}
			else if( m_xfs instanceof XVXFSFileSystem )
			{
				return "VXFS";
			}
			else if( m_xfs instanceof XQFSFileSystem )
			{
				return "QFS";
			}
		}
		
		return "";
	}

	public int getSupportedFSBlockSize()
	{
		if( m_xfs != null )
		{
			return m_xfs.getBlockSize()/1024;
		}
		// Without a file system, the block size reported is 4 KB.
		return 4;
	}

	public String getMountOptions()
	{
		if( m_xfs != null )
		{
			return m_xfs.getMountOptions();
		}
		
		return "";
	}
	
	//-----------------------------------------------------------------------------
	public int getOptionMask(XResourcePolicy xrp)
	{
		// Derives the mask from a stored policy. Only ten bits are checked, so express bits are
		// never set and an edited policy shows its detailed settings.
		int optionMask = 0;
		if( xrp.getSourceAllocation() != null )
		{
	        optionMask |= PRIMARY_OPTION;
		}
		
		if( xrp.hasPrimaryMirror() )
		{
	        optionMask |= PRIMARY_MIRROR_OPTION;
		}

		if( xrp.isAllocateSnapshot() )
		{
	        optionMask |= SNAPSHOT_OPTION;
		}
		
		if( xrp.hasSnapshotMirror() )
		{
	        optionMask |= SNAPSHOT_MIRROR_OPTION;
		}
		
		if( xrp.isAllocateCache() )
		{
	        optionMask |= CACHE_OPTION;
		}

		if( xrp.hasCacheMirror() )
		{
	        optionMask |= CACHE_MIRROR_OPTION;
		}

		if( xrp.isAllocateHotZone() )
		{
	        optionMask |= HOTZONE_OPTION;
		}

		if( xrp.hasHotZoneMirror() )
		{
	        optionMask |= HOTZONE_MIRROR_OPTION;
		}

		if( xrp.isEnableTimeMark() )
		{
	        optionMask |= TIMEMARK_OPTION;
		}
		
		if( xrp.isEnableBackup() )
		{
	        optionMask |= BACKUP_OPTION;
		}

		return optionMask;
	}

	public void loadAllocatePolicy()
	{
		// Slots are filled only for options the mask marks as enabled, so loading depends on
		// m_optionMask being set first.
		if( isPrimaryEnabled() )
		{
			XSourceAllocation xsa = m_xrp.getSourceAllocation();
			m_allocateList[0] = xsa.getAllocationPolicyByType(1);
			setDeviceCategory(xsa.getPrimaryDeviceCategory());
			if( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
			{
				m_allocateList[10] = xsa.getAllocationPolicyByType(10);
			}
			if( xsa.getUseSEDMirror() )
			{
				// The stored SED-mirror flag selects mirror category 5, otherwise 1.
				// setMirrorDeviceCategory may create a default SED mirror policy, which the next
				// line replaces with the stored one.
				setMirrorDeviceCategory(5);
				setSEDMirrorPolicy(m_xrp.getSourceAllocation().getSEDMirrorPolicy());	
			}
			else
			{
				setMirrorDeviceCategory( 1 );	
			}
			setReserveInquiry(xsa.getReserveInquiry());
			// The write-cache flag is read from the source allocation here, and saveResourcePolicy
			// writes it back there.
			setWriteCacheEnabled(xsa.getWriteCache());
		}
		
		if( isPrimaryMirrorEnabled() )
		{
			m_allocateList[1] = m_xrp.getSourceAllocation().getAllocationPolicyByType(2);

			if( XmlUtil.isServiceEnabledDevice(getMirrorDeviceCategory()) )
			{
				m_allocateList[11] = m_xrp.getSourceAllocation().getAllocationPolicyByType(11);
			}
		}

		if( isSnapshotEnabled() )
		{
			m_allocateList[2] = m_xrp.getSnapshotAllocation().getAllocationPolicyByType(1);
			m_ssap = m_xrp.getSnapshotAllocation().getAllocPercentage();
		}

		if( isSnapshotMirrorEnabled() )
		{
			m_allocateList[3] = m_xrp.getSnapshotAllocation().getAllocationPolicyByType(2);
		}
		
		if( isCacheEnabled() )
		{
			m_allocateList[4] = m_xrp.getCacheAllocation().getAllocationPolicyByType(1);
			m_chap = m_xrp.getCacheAllocation().getAllocPercentage();
		}

		if( isCacheMirrorEnabled() )
		{
			m_allocateList[5] = m_xrp.getCacheAllocation().getAllocationPolicyByType(2);
		}

		if( isHotZoneEnabled() )
		{
			m_allocateList[6] = m_xrp.getHotZoneAllocation().getAllocationPolicyByType(1);
			m_hzap = m_xrp.getHotZoneAllocation().getAllocPercentage();
		}

		if( isHotZoneMirrorEnabled() )
		{
			m_allocateList[7] = m_xrp.getHotZoneAllocation().getAllocationPolicyByType(2);
		}
		
	}
	
	public void loadOptionPolicy()
	{
		// Policy objects are taken from the stored policy itself, so the setters change the edited
		// policy's objects directly even before saving.
		m_xssp = m_xrp.getSnapshotPolicy();
		m_xhzp = m_xrp.getHotZonePolicy();
		m_xchp = m_xrp.getCacheProperty();
		m_xtmp = m_xrp.getTimeMarkPolicy();
		m_xbkp = m_xrp.getBackupPolicy();
		if( isNASPolicy() )
		{
			m_xfs = m_xrp.getFileSystem();
			if( isQFS() )
			{
				// The meta-drive list is copied into an array whose length sets m_numOfMetaDrive.
				m_metaAllocList = (XQFSMetaDriveAllocation[])m_xrp.getMetaDriveAllocationList().toArray(new XQFSMetaDriveAllocation[0]);
				m_numOfMetaDrive = m_metaAllocList.length;
			}
		}
	}

	public XSnapshotPolicy getSnapshotPolicy()
	{
		return m_xssp;
	}

	public XHotZonePolicy getHotZonePolicy()
	{
		return m_xhzp;
	}

	public XTimeMarkPolicy getTimeMarkPolicy()
	{
		return m_xtmp;
	}

	public XBackupPolicy getBackupPolicy()
	{
		return m_xbkp;
	}

	public XCacheProperty getCacheProperty()
	{
		return m_xchp;
	}
	public void setCacheProperty()
	{
		// Creates a default cache property only when none exists. An existing one is kept.
		if( m_xchp == null )
		{
			m_xchp = createNewCacheProperty();
		}
	}

  /**
   * Rebuilds the mask for an edited policy. Unlike setPolicyInfo, it keeps existing policy objects
   * and allocation slots and creates defaults only for slots still empty. It never sets express
   * bits or plans panels.
   */
  protected int updatePolicyInfo
  (
    String strPolicyName,
    String prefixName,
    boolean enablePrimary,
    boolean enablePrimaryMirror,
    boolean enableSnapshot,
    boolean enableSnapshotMirror,
    boolean enableCache,
    boolean enableCacheMirror,
    boolean enableHotZone,
    boolean enableHotZoneMirror,
    boolean enableTimeMark,
    boolean enableBackup
  )
  {
    m_strPolicyName = strPolicyName;
    m_strDevicePrefixName = prefixName;
    m_optionMask = 0;

    if( enablePrimary )
    {
      m_optionMask |= PRIMARY_OPTION;
      if( enablePrimaryMirror )
      {
        m_optionMask |= PRIMARY_MIRROR_OPTION;
        // The mirror slot is created with type 2 and primary-side slots with type 1, the types
        // loadAllocatePolicy searches for.
        if( m_allocateList[1] == null )
        {
          m_allocateList[1] = createNewAllocationPolicy(2);
        }
      }
    }

    if( enableSnapshot )
    {
      m_optionMask |= SNAPSHOT_OPTION;
      if( m_allocateList[2] == null )
      {
        m_allocateList[2] = createNewAllocationPolicy(1);
      }

      if( m_xssp == null )
      {
        m_xssp = createNewSnapshotPolicy();
      }

      if( enableSnapshotMirror )
      {
        m_optionMask |= SNAPSHOT_MIRROR_OPTION;
        if( m_allocateList[3] == null )
        {
          m_allocateList[3] = createNewAllocationPolicy(2);
        }
      }
    }

    if( enableCache )
    {
      m_optionMask |= CACHE_OPTION;
      if( m_allocateList[4] == null )
      {
        m_allocateList[4] = createNewAllocationPolicy(1);
      }

      if( m_xchp == null )
      {
        m_xchp = createNewCacheProperty();
      }

      if( enableCacheMirror )
      {
        m_optionMask |= CACHE_MIRROR_OPTION;
        if( m_allocateList[5] == null )
        {
          m_allocateList[5] = createNewAllocationPolicy(2);
        }
      }
    }

    if( enableHotZone )
    {
      m_optionMask |= HOTZONE_OPTION;
      if( m_allocateList[6] == null )
      {
        m_allocateList[6] = createNewAllocationPolicy(1);
      }

      if( m_xhzp == null )
      {
        m_xhzp = createNewHotZonePolicy();
      }

      if( enableHotZoneMirror )
      {
        m_optionMask |= HOTZONE_MIRROR_OPTION;
        if( m_allocateList[7] == null )
        {
          m_allocateList[7] = createNewAllocationPolicy(2);
        }
      }
    }

    if( enableTimeMark )
    {
      m_optionMask |= TIMEMARK_OPTION;
      if( m_xtmp == null )
      {
        m_xtmp = createNewTimeMarkPolicy();
      }
    }

    if( enableBackup )
    {
      m_optionMask |= BACKUP_OPTION;
      if( m_xbkp == null )
      {
        m_xbkp = createNewBackupPolicy();
      }
    }

    return 0;
  }

  /**
   * Unlike createResourcePolicy, this assigns no new ID and adds nothing to any list, because the
   * edited policy is already in m_xrpl. It passes the properties dialog title to the save.
   */
  public int updateResourcePolicy(Dialog dialog)
  {
    int ret = -1;
    m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();

    saveResourcePolicy();
    ret = GuiUtil.saveServerConfiguration(m_guisb, true, true, dialog,
        ResourcePolicyStr.PolicyPropertiesDialog_title);

    return ret;
  }

	public int getSizePercent(int type)
	{
		// Only types 2, 4, 6, 8 and 9 carry a size percentage. Every other type gives -1. Types 8
		// and 9 read the current meta drive.
		if( type == 2 )
		{
			return m_ssap;
		}
		else if( type == 4 )
		{
			return m_chap;
		}
		else if( type == 6 )
		{
			return m_hzap;
		}
		else if( type == 8 )
		{
			return m_metaAllocList[getMetaDriveIndex()-1].getPercentage();
		}
		else if( type == 9 )
		{
			XQFSMetaDriveAllocation xmda = m_metaAllocList[getMetaDriveIndex()-1];
			return xmda.getSnapshotAllocation().getAllocPercentage();
		}
		return -1;
	}
	
	public XFileSystem getFileSystem()
	{
		return m_xfs;
	}
	
	public boolean isTapePolicy()
	{
		return m_policyType == 24;
	}
	
	public void setSnapshotNotificationEnabled(boolean enabled)
	{
		// Needs m_xssp to be non-null, as does the getter below.
		m_xssp.setSnapshotNotificationEnabled(enabled);
	}


	
	public boolean getSnapshotNotificationEnabled()
	{
		return m_xssp.getSnapshotNotificationEnabled();
	}
	
	public void setCacheProperties(int threshold, int inactivity, int cmdCount, boolean skipdup)
	{
		// Creates the cache property if needed, so this setter works before cache has been
		// enabled.
		setCacheProperty();
		m_xchp.setAggressivePercent(threshold);
		m_xchp.setInactiveTimeBeforeFlush(inactivity);
		m_xchp.setMaxFlushCmdsout(cmdCount);
		m_xchp.setSkipDupsEnabled(skipdup);
	}

	public int getCacheThreshold()
	{
		return m_xchp.getAggressivePercent();
	}
	
	public int getInactivity()
	{
		return m_xchp.getInactiveTimeBeforeFlush();
	}

	public int getCmdCount()
	{
		return m_xchp.getMaxFlushCmdsout();
	}

	public boolean getSkipDup()
	{
		return m_xchp.getSkipDupsEnabled();
	}

        public ImageIcon getResourceIcon()
        {
            return null;
        }

        public String getResourceDesc()
        {
            return null;
        }
        
        public void setWriteCacheEnabled(boolean enabled)
        {
            m_writeCache = enabled;
        }
        
        public boolean isWriteCacheEnabled()
        {
            return m_writeCache;
        }
        
		public int getCachePropertiesGeneration() {

			// Gives 0 when no SAN bridge is set, otherwise the bridge's value.
			return ( (getSANBridge() == null) ? 0 : getSANBridge().getCachePropertiesGeneration() );
		}    
		
		public boolean supportTimeMarkWatermark()
		{
		    // Reports no watermark support when no SAN bridge is set.
		    return ((getSANBridge() != null) && getSANBridge().supportTimeMarkWatermark());
		}
}
