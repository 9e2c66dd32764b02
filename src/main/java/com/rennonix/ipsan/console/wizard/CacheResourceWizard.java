/*
 * Runs a wizard that creates a cache resource for a virtual device or snapshot group, or enlarges
 * an existing one. Every constructor funnels into createCacheResource, which checks the source's
 * current cache state, shows an error or confirmation dialog, and returns early whenever the
 * operation is not allowed. Otherwise it builds and loads a CacheResourceDataSource, registers the
 * action panels and shows the wizard. After showWizard returns, it sets the completion flag from
 * the data source. actionAllowed validates the server configuration behind the data source's SAN
 * bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.cache.CacheResourceDataSource;
import com.rennonix.ipsan.console.wizard.cache.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.cache.CacheResourceWelcomePanel;
import com.rennonix.ipsan.console.wizard.cache.ConfigureCacheResourcePanel;
import com.rennonix.ipsan.console.wizard.cache.CreateCacheResourcePanel;
import com.rennonix.ipsan.console.wizard.cache.GetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.cache.SelCacheResourceCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.cache.SelPhysicalDevicePanel;
import com.rennonix.ipsan.console.wizard.cache.SetCachePropertiesPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CacheResourceWizard  extends WizardController
{		
	/**
	 * Screen offset for the wizard window, combined into the Point passed to showWizard.
	 */
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	/**
	 * Assigned only after createCacheResource passes its checks, so it stays null when the wizard
	 * never opens; actionAllowed relies on that.
	 */
	CacheResourceDataSource m_dataSource = null;

	/**
	 * Delegates through the Component overload to the three-argument constructor with ebEnlarge
	 * false, which means create mode.
	 */
	public CacheResourceWizard(Frame owner, XVirtualDev xVirtualDev )
	{
	   this((Component)owner, xVirtualDev );	   
	}
	public CacheResourceWizard(Component owner, XVirtualDev xVirtualDev )
	{
	   this(owner, xVirtualDev, false);	   
	}
	//extend cache resource if ebEnlarge is true
	public CacheResourceWizard(Frame owner, ICacheSource xSource, boolean ebEnlarge )
	{	   
	   this((Component)owner, xSource, ebEnlarge);	   
	}
	//extend cache resource if ebEnlarge is true
	public CacheResourceWizard(Component owner, ICacheSource xSource, boolean ebEnlarge )
	{
		createCacheResource(owner, xSource, ebEnlarge);
	}
	public CacheResourceWizard(Frame owner, XSnapshotGroup xGroup )
	{
	   this((Component)owner, xGroup );	   
	}
	public CacheResourceWizard(Component owner, XSnapshotGroup xGroup )
	{
	   this(owner, xGroup, false);	   
	} 		       		
	public CacheResourceWizard(Frame owner, ICacheSource xSource )
	{
	   this((Component)owner, xSource, false );	   
	}
	
	void createCacheResource(Component owner, ICacheSource xvdSrc, boolean ebEnlarge)
	{
	    Point position = new Point(DEFAULT_X, DEFAULT_Y);
	    String strTitle = ebEnlarge ? CacheResourceStr.ExpandCacheResourceWizard_title : CacheResourceStr.CacheResourceWizard_title;		
		// A null source shows an error and opens no wizard; m_dataSource stays null.
		if(xvdSrc == null){
			JOptionPane.showMessageDialog(owner, CacheResourceStr.NoSourceDevice_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return ;
		}
		if(!ebEnlarge){
			String msgArgs = "";
			// Create mode refuses a source that already has a cache resource. A virtual device's
			// message names its resource type, while a group gets a fixed message.
			if(xvdSrc.getCacheResource() != null) {
				String strInfo = null;
				if(xvdSrc instanceof XVirtualDev) {
					msgArgs = XmlUtil.getResourceTypeStr(((XVirtualDev )xvdSrc).getType());
					strInfo = Util.formatMessage(CacheResourceStr.CacheResourceAlreadyExist_text, msgArgs, "\t");
				}else{
					strInfo = CacheResourceStr.GroupCacheResourceAlreadyExist_text;
				}				
				JOptionPane.showMessageDialog(owner, strInfo, strTitle,  JOptionPane.ERROR_MESSAGE);				
				return ;
			}
			
			if(xvdSrc instanceof XVirtualDev){
				// For a device inside a snapshot group, creation is blocked if the group's cache
				// is already enabled. Otherwise the user is asked to confirm, and any answer but
				// Yes, including closing the dialog, aborts.
				XSnapshotGroup xsg = ((XVirtualDev )xvdSrc ).getSnapshotGroup();
				if(xsg != null) {
					if(xsg.isCacheEnabled()){
						msgArgs =  xsg.getName();
						String strInfo = Util.formatMessage(CacheResourceStr.GroupCacheAlreadyEnabledForVD_text, msgArgs, "\t");
						JOptionPane.showMessageDialog(owner, strInfo, strTitle, JOptionPane.ERROR_MESSAGE);				
						return ;
					}			
					msgArgs =  xsg.getName();
					String strInfo = Util.formatMessage(CacheResourceStr.GroupCacheRecommended_text, msgArgs, "\t");
					int rc = JOptionPane.showConfirmDialog(owner, strInfo, strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(rc != JOptionPane.YES_OPTION){						
						return ;
					}
				}
			}else if(xvdSrc instanceof XSnapshotGroup){
				XSnapshotGroup xsg = (XSnapshotGroup )xvdSrc;
				// Replica groups cannot get a group cache at all.
				if(xsg.isReplicaGroup()){
					String strInfo = null;
					msgArgs = xsg.getName();
					strInfo = Util.formatMessage(CacheResourceStr.NoCacheForReplicaGroup_text, msgArgs, "\t");
					JOptionPane.showMessageDialog(owner, strInfo, strTitle, JOptionPane.ERROR_MESSAGE);		
					return ;
				}
				String strResources = "";
				Vector reps = xsg.getGroupMemberDevices();
				// Collects the names of member devices that already have cache enabled, one per
				// line. For example, members A (cached) and B (not cached) give "A\n", which is
				// non-empty and so blocks the group cache.
				for(int i=0; i < reps.size(); i++){
					XVirtualDev xvd = (XVirtualDev )reps.elementAt(i);
				 	if(xvd.isCacheEnabled()){
						strResources += xvd.getName() + "\n" ;									
					}
				}	
				
				if(strResources.length() > 0){
					showResourcesWithCache(owner, strTitle, CacheResourceStr.GroupCacheCannotBeEnabled_text, 
						CacheResourceStr.NoGroupCacheWhenVDInGroupHasCache_text, strResources);
					return ;
				}					
			}
		}else{
			// Enlarge mode is the reverse case: it requires an existing cache resource and reports
			// its absence with the same device-versus-group message split.
			if(xvdSrc.getCacheResource() == null) {
				String msgArgs = "";
				String strInfo = null;
				if(xvdSrc instanceof XVirtualDev) {					
					msgArgs = XmlUtil.getResourceTypeStr(((XVirtualDev )xvdSrc).getType());
					strInfo = Util.formatMessage(CacheResourceStr.CacheResourceDoesNotExist_text, msgArgs, "\t");
				}else{
					strInfo = CacheResourceStr.GroupCacheResourceDoesNotExist_text;
				}				
				JOptionPane.showMessageDialog(owner, strInfo, strTitle,  JOptionPane.ERROR_MESSAGE);				
				return ;
			}	
		}		
		m_dataSource = new CacheResourceDataSource(xvdSrc, ebEnlarge);					    			    
	    // 1: no data available
	    if(m_dataSource.loadDataSource() == 1){
	    	// The cast assumes the source is an XNode. Whether its SAN bridge still has unassigned
	    	// devices selects which of the two "no device" messages is shown.
	    	if( ((XNode)xvdSrc).getSANBridge().hasUnassignedDevices())
	    	{
	    		JOptionPane.showMessageDialog(owner, CommonWizardStr.NoDeviceHasUnassigned_text, strTitle,  JOptionPane.ERROR_MESSAGE );
	    	}
	    	else
	    	{
	    		JOptionPane.showMessageDialog(owner, CommonWizardStr.NoDevice_text, strTitle,  JOptionPane.ERROR_MESSAGE );
	    	}
	    	return;
	    }
	    
	    setDataSource( m_dataSource );	    
	    // The panels are registered in this order, which becomes the sequence the wizard steps
	    // through.
	    addActionPanel(new CacheResourceWelcomePanel( ));
	    addActionPanel(new SelCacheResourceCreateMethodPanel() );
	    addActionPanel(new SelPhysicalDevicePanel());
		addActionPanel(new GetDiskSizePanel());
		addActionPanel(new ConfigureCacheResourcePanel());
	    addActionPanel(new SetCachePropertiesPanel());
	    addActionPanel(new CreateCacheResourcePanel());
        showWizard(owner, strTitle, true, position, DEFAULT_ICONNAME, false, 600, 440);
        // Read after showWizard returns; the completion flag is set only when the data source
        // reports the cache resource as configured.
        if(m_dataSource.isCacheResourceConfigured()){
            setCompletionFlag(true);
        }
        return ;
	}
		
	public boolean actionAllowed(int iAction)
	{
		// Allows the action when there is no data source, bridge or bridge user object. Otherwise
		// the result comes from validateServerConfig for that bridge, using the wizard dialog and
		// its title for any message.
		if(m_dataSource != null)
		{
			XSANBridge xsb = m_dataSource.getXSANBridge();
			if(xsb != null)
			{
				ISANBridge isb = (ISANBridge )xsb.getUserObject();
				if(isb != null)
				{
					return IPStorServerList.validateServerConfig((GuiSANBridge) isb, null, 0, getWizardDialog(), getWizardDialog().getTitle());					
				}
			}
		}
		return true;
    }
	
	public boolean isCancelled()
	{
		// 1: wizard was cancelled
		return getActionStatus() == ACTION_STATUS_USER_ABORT;
	}

	/**
	 * Shows three entries: the bold error with an icon, the plain description, and the
	 * newline-separated resource list. Only Frame and Dialog parents are supported; any other
	 * parent returns without showing anything.
	 */
	void showResourcesWithCache( Component parent, String strTitle, String strError, String strDesc, String strResources){
		
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();					
		infoList.addInfo(strError, InfoDialog.getImageIcon(3), new Font("Dialog", Font.BOLD, 12 ), Color.black, 2);
		infoList.addInfo(strDesc, null, new Font("Dialog", Font.PLAIN, 12 ), Color.black, 0);
		infoList.addInfo(strResources, null, new Font("Dialog", Font.PLAIN, 12 ), Color.black, 1);
		
		InfoDialog infoDiaglog = null;
		if(parent instanceof Frame)
			infoDiaglog = new InfoDialog( (Frame )parent, strTitle, infoList, InfoDialog.OK_OPTION, 3 );
		else if(parent instanceof Dialog )
			infoDiaglog = new InfoDialog( (Dialog )parent, strTitle, infoList, InfoDialog.OK_OPTION, 3 );
		else
			return;

		// Caps the dialog height at 400 pixels and keeps its width, so a long resource list does
		// not grow the window further.
		if(infoDiaglog.getHeight() > 400 )
			infoDiaglog.setSize(infoDiaglog.getWidth(), 400);
		
		infoDiaglog.show();
	}
}
