/*
 * Wizard data source for enabling a cache on a storage resource: it holds the cache tuning values
 * the wizard collects and creates the cache on the server when asked. The constructor seeds those
 * values from the server's current cache parameters, and later pages may overwrite them through
 * setCacheProperties. createResource first creates the cache resource and only then pushes the
 * tuning values with a separate RPC. getPropertyInfo renders the same values as summary text, and
 * getCachePropertiesGeneration reports the bridge's value, or 0 without a bridge, which the panels
 * use to choose page order.
 */
package com.rennonix.ipsan.console.wizard.createcache;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.GetCacheParametersRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import javax.swing.JOptionPane;

/**
 * Data source class that captures the required parameter for creating cache
 */
public class CreateCacheDataSource extends CreateResourceDataSource implements ICachePropertiesDataSource {
	/**
	 * Range and default for the flush percentage (0..100), the inactivity time before flushing,
	 * and the maximum flush command count (1..64).
	 */
	public static final int MIN_THRESHOLD = 0;
    public static final int MAX_THRESHOLD = 100;
    public static final int DEFAULT_THRESHOLD = 0;	
    
    public static final int MIN_INACTIVITY = 0;
    public static final int MAX_INACTIVITY = 9999999;
    public static final int DEFAULT_INACTIVITY = 0;
    
    public static final int MIN_CMDCOUNT = 1;
    public static final int MAX_CMDCOUNT = 64;
    public static final int DEFAULT_CMDCOUNT = 1;
    
        
    // Temporary data used for cache resource creation
	XCacheProperty m_xcpSrc = new XCacheProperty();
	
	int m_threshold = DEFAULT_THRESHOLD; 
	int m_inactivity = DEFAULT_INACTIVITY; 
	int m_cmdCount = DEFAULT_CMDCOUNT;
	boolean m_skipDup = false;			
		
	
	/**
	 * Server defaults are fetched only when isValidCreation(null) holds; otherwise the fields keep
	 * the DEFAULT_ constants.
	 */
	public CreateCacheDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions) {
		super(guiParent, creationOptions);	
		if ( isValidCreation(null) ) {
			setDefaultCacheProperties();
		}
	}
	
	public int createResource(
			GuiSANBridge guisb,
			GuiNode guiParent, 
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
		int ret = 0;
		// When the source resource has a private snapshot group, the cache is created on that
		// group, even if the parent node is a different GuiSnapshotGroup.
		XSnapshotGroup xsgPrivate = (xvdSource != null) ? xvdSource.getPrivateGroup() : null;
		
		// With no configPDs, the cache is allocated from availPDs using requestedSizeMB and the
		// selection rules. Otherwise the caller's explicit physical device layout is used, and
		// size and rules are not passed.
		if ( configPDs == null ) {			
			// The group overloads are used when the parent node is a GuiSnapshotGroup or the
			// source has a private group; otherwise xvdSource is passed instead.
			if ((guiParent instanceof GuiSnapshotGroup) || (xsgPrivate != null) )
				ret = Resources.createCache(
						guisb.xsb, availPDs, 
						(xsgPrivate != null) ? xsgPrivate : ((GuiSnapshotGroup)guiParent).xsg, 						
						m_xcpSrc, requestedSizeMB, rules, null, xvdRes);						
			else  				
				ret = Resources.createCache(guisb.xsb, availPDs, xvdSource, m_xcpSrc, requestedSizeMB, rules, null, xvdRes);			
		} else { // when configure
			if ((guiParent instanceof GuiSnapshotGroup) || (xsgPrivate != null) )
				ret = Resources.createCache(
						guisb.xsb, 
						(xsgPrivate != null) ? xsgPrivate : ((GuiSnapshotGroup)guiParent).xsg,
						m_xcpSrc, xvdRes, configPDs);						
			else  				
				ret = Resources.createCache(guisb.xsb, xvdSource, m_xcpSrc, xvdRes, configPDs);			
		}
		
		// ret == 0 means resource create is successful. 
		// So now do enhanced Cache properties.
		if ( ret == 0 ) {
			// skipDup is sent as 1 or 0. A failure here only shows an error dialog: the cache
			// already exists and ret stays 0, so the caller still sees success.
			int setPropErr = GuiUtil.SetCompatibleCacheParametersRPC(
					getGuiSANBridge(), 
					xvdRes.getID(),
					m_threshold,
					m_inactivity,
					m_cmdCount,
					m_skipDup ? 1 : 0);
			if ( setPropErr != 0 ) {
				JOptionPane.showMessageDialog( 
					Global.findTopMostActiveWindow(),
					CacheResourceStr.SetCachePropertiesError_text + IPStorError.getRPCError(setPropErr),
					getWizardTitle(), 
					JOptionPane.ERROR_MESSAGE );
			}
		}
		return ret;	
	}
	
    public String getWizardTitle() {		
    	return Util.formatMessage(CreateResourceStr.EnableCacheWizard_title, SANResourceUtil.getResourceTypeDisplayString(getSourceResourceType()), "\t");
    }
	
    public void setDefaultCacheProperties() {
		// If the RPC returns null, the fields keep whatever values they already had.
		GetCacheParametersRes cacheParams = GuiUtil.GetCacheParametersRPC(getGuiSANBridge(), 0);
		if ( cacheParams != null ) {
			Debug.out(
					0L, "GetCacheParametersRPC",
					"aggressivePercent=" + cacheParams.aggressivePercent +
					", inactivityBeforeFlush="+cacheParams.inactivityBeforeFlush +
					", maxFlushCommands="+cacheParams.maxFlushCommands);											
			m_threshold = cacheParams.aggressivePercent;
			m_inactivity = cacheParams.inactivityBeforeFlush; 
			m_cmdCount = cacheParams.maxFlushCommands; 
			// Skip Duplicates is on by default only for source resource type 2
			m_skipDup = (getSourceResourceType() == 2);  			
		}
    }
    
    /**
     * Stores the values exactly as given; nothing here checks them against the MIN_ and MAX_
     * constants.
     */
    public void setCacheProperties( 
			int threshold, int inactivity, int cmdCount, boolean skipDup ) {
    	
    	m_threshold = threshold;
		m_inactivity = inactivity; 
		m_cmdCount = cmdCount; 
		m_skipDup = skipDup;
    }
    
	public int getCacheThreshold() {
		return m_threshold;
	}
	
	public int getInactivity() {
		return m_inactivity;
	}
	
	public int getCmdCount() {
		return m_cmdCount;
	}
	
	public boolean getSkipDup() {
		return m_skipDup;
	}

	/**
	 * Each property becomes a line starting with "\n- " followed by label, value and unit label;
	 * for example, threshold 50 gives "- <threshold label> 50 <percent label>". Skip duplicates
	 * shows the yes or no text instead of a number.
	 */
	public String getPropertyInfo() {	
		String strInf = "";		
		strInf = "\n" + CacheResourceStr.CacheProperties_tab_text;		
		
		strInf += "\n- "+ CacheResourceStr.CacheProperty_lblThresholdPerc +" " + m_threshold +" "+ CacheResourceStr.CacheProperty_lblPerc;
		strInf += "\n- "+ CacheResourceStr.CacheProperty_lblInactivity +" " + m_inactivity +" "+ CacheResourceStr.CacheProperty_lblms;
		strInf += "\n- "+ CacheResourceStr.CacheProperty_lblcmdCount +" " + m_cmdCount +" "+ CacheResourceStr.CacheProperty_lblcmdCount2;
		strInf += "\n- "+ CacheResourceStr.CacheProperty_chkboxSkipDup + (m_skipDup?CommonStr.yes_text:CommonStr.no_text);		
	
		return strInf;
	}

	/**
	 * A result of 0 makes CreateCachePanel.goBack return to the name page instead of the
	 * properties page.
	 */
	public int getCachePropertiesGeneration() {		
		return (getSANBridge() == null) ? 0 : getSANBridge().getCachePropertiesGeneration();
	}	
}
