/*
 * Builds and runs a wizard that defines a new resource policy in the given XResourcePolicies
 * collection. The constructor places the dialog at a fixed offset and calls startController.
 * startController refuses to start when the collection is null or already holds the maximum number
 * of policies the SAN bridge allows. Otherwise it creates the data source, appends the panels in a
 * fixed order (with one extra file-system panel for policy type 2) and shows the wizard.
 * actionAllowed then gates wizard actions on a server-config check, and getCreatedResourcePolicy
 * reads the result back from the data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;
import com.rennonix.ipsan.console.wizard.createcache.SetCachePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZonePolicyPanel;
import com.rennonix.ipsan.console.wizard.createnas.SelNASFileSystemPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkStoragePolicyPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.ChooseDeviceCategoryPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyWelcomePanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.ResourcePolicyStr;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelBackupPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelCacheMirrorPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelCachePanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelHotZoneMirrorPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelHotZonePanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelPrimaryMirrorPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelSnapshotMirrorPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelSnapshotPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SelTimemarkPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SetAllocationPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.SetDefaultNamesPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class CreateResourcePolicyWizard extends WizardController
{
	/**
	 * Fixed location (40, 40) passed to showWizard as the wizard's position.
	 */
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	
	static final String DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif";

	/**
	 * This field and m_guisb stay null when startController returns early, which actionAllowed and
	 * getCreatedResourcePolicy check for.
	 */
	CreateResourcePolicyDataSource m_DataSource = null;
	
	GuiSANBridge m_guisb = null;
		
	public CreateResourcePolicyWizard(Frame parentFrame, XResourcePolicies xrps, final int policyType)
	{
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, xrps, policyType, ptLocation);
	}
	
	private void startController(Frame parentFrame, XResourcePolicies xrps, final int policyType, Point ptLocation)
	{
		// A null collection ends the call silently: no message is shown, no data source is built
		// and no wizard opens.
		if (xrps == null)
			return;
		
		XSANBridge xsb = xrps.getSANBridge();
		// The limit check uses >=, so with a maximum of 8 and 8 existing policies the user gets
		// the error dialog and the wizard is never shown; with 7 existing policies it starts.
		if (xrps.getResourcePolicyCount() >= xsb.getMaxGroup())
			JOptionPane.showMessageDialog(parentFrame, ResourcePolicyStr.MaxPolicyReached_text, ResourcePolicyStr.CreateResourcePolicyWizard_title, JOptionPane.ERROR_MESSAGE);
		else
		{
			// Kept so that actionAllowed can validate the server configuration.
			m_guisb = (GuiSANBridge)xsb.getUserObject();
					
			m_DataSource = new CreateResourcePolicyDataSource(xrps, policyType);
			// The data source is built with the same policy type that the type-taking panels below
			// receive, so all of them work from one value.
			setDataSource(m_DataSource);

			// welcome panel
			CreateResourcePolicyWelcomePanel cdswp = new CreateResourcePolicyWelcomePanel();
			addActionPanel(cdswp);
		
			// default names
			SetDefaultNamesPanel sdnp = new SetDefaultNamesPanel(policyType);
			addActionPanel(sdnp);
			
			// pick the device category
			ChooseDeviceCategoryPanel cdcp = new ChooseDeviceCategoryPanel(policyType);
			addActionPanel(cdcp);
			
			//Prompt for a file system type if primary NAS disk
			if(policyType == 2)
			{
				// pick the file system type
				SelNASFileSystemPanel fsPanel = new SelNASFileSystemPanel();
				// This panel is added only for policy type 2. Other types get a panel list one
				// entry shorter, and for them the allocation panel follows the category panel
				// directly.
				addActionPanel(fsPanel);
			}
			
			// allocate a primary disk
			SetAllocationPanel primaryDiskAllocatePanel = new SetAllocationPanel();
	  		addActionPanel(primaryDiskAllocatePanel);
			
			// select the primary mirror
	    	SelPrimaryMirrorPanel selPrimaryMirrorPanel = new SelPrimaryMirrorPanel(policyType);
	  		addActionPanel(selPrimaryMirrorPanel);
	  		
			// take snapshot
			SelSnapshotPanel selSnapshotPanel = new SelSnapshotPanel(policyType);
	  		// From here each selection panel is followed directly by the panels that configure
	  		// that feature: snapshot, cache, backup, timemark and hot zone, in turn.
	  		addActionPanel(selSnapshotPanel); 
	  		
			// allocate the snapshot storage
			SetTimemarkStoragePolicyPanel sspp = new SetTimemarkStoragePolicyPanel();
	  		addActionPanel(sspp);
			
	  		
	  		// timemark policy
	  		SetTimemarkPolicyPanel stp = new SetTimemarkPolicyPanel();
	  		addActionPanel(stp);
	  		
	  		// setup email notification for all snapshot events
	  		SnapshotNotificationOptionPanel snop = new SnapshotNotificationOptionPanel();
	  		addActionPanel(snop);
	  		
			// select the snapshot mirror
	    	SelSnapshotMirrorPanel selSnapshotMirrorPanel = new SelSnapshotMirrorPanel(policyType);
	  		addActionPanel(selSnapshotMirrorPanel);
	  		
	  		// select cache
	  		SelCachePanel selCachePanel = new SelCachePanel(policyType);
	  		addActionPanel(selCachePanel); 
	  		
			// allocate the cache disk
			SetCachePropertiesPanel scpp = new SetCachePropertiesPanel();
			addActionPanel(scpp); 
	  		
			// select the cache mirror
	    	SelCacheMirrorPanel selCacheMirrorPanel = new SelCacheMirrorPanel(policyType);
	  		addActionPanel(selCacheMirrorPanel);
	  		
	  		// select backup
	  		SelBackupPanel selBackupPanel = new SelBackupPanel(policyType);
	  		addActionPanel(selBackupPanel); 
	  		
	  		// set backup policy
	  		SetBackupPolicyPanel backupPolicyPanel = new SetBackupPolicyPanel();
	  		addActionPanel(backupPolicyPanel);
	  		
	  		// set policy continuous option
	  		SetPolicyContPanel spp = new SetPolicyContPanel();
	  		addActionPanel(spp);  
	  		
	  		// select timemark
	  		SelTimemarkPanel selTimemarkPanel = new SelTimemarkPanel(policyType);
	  		addActionPanel(selTimemarkPanel); 
	  		
			// set timemark scheduling policy
			SetTimemarkSchedulePolicyPanel stsp = new SetTimemarkSchedulePolicyPanel();
	  		addActionPanel(stsp);
	  		
	  		// select hotzone
	  		SelHotZonePanel selHotZonePanel = new SelHotZonePanel(policyType);
	  		addActionPanel(selHotZonePanel); 
	  		
			// set hot zone policy
			SetHotZonePolicyPanel shzpp = new SetHotZonePolicyPanel();
	  		addActionPanel(shzpp);
	  		
			// set hotzone properties panel
			SetHotZoneAccessPolicyPanel sham = new SetHotZoneAccessPolicyPanel();
	  		addActionPanel(sham);
			
			// select the hotzone mirror
	    	SelHotZoneMirrorPanel selHotZoneMirrorPanel = new SelHotZoneMirrorPanel(policyType);
	  		addActionPanel(selHotZoneMirrorPanel);

	  		CreateResourcePolicyPanel srsgp = new CreateResourcePolicyPanel();
	  		addActionPanel(srsgp);
	    
			// Turn the thing on
			showWizard(parentFrame, ResourcePolicyStr.CreateResourcePolicyWizard_title, true, ptLocation, DEFAULT_ICONNAME);
			// The completion flag is set only on this path, after showWizard; the early returns
			// above never set it.
			setCompletionFlag(true);
		}
	}
	
	@Override
	public boolean actionAllowed(int nActionType)
	{
		// m_guisb is null only when the wizard never started, and then every action is allowed.
		// Otherwise the same server-config check decides, whatever nActionType is.
		if (m_guisb != null)
			return IPStorServerList.validateServerConfig(m_guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
		else
			return true;
	}
	
	public XResourcePolicy getCreatedResourcePolicy()
	{
		// Returns null when startController stopped early; otherwise returns what the data source
		// holds as the created policy.
		if (m_DataSource != null)
			return m_DataSource.getCreatedResourcePolicy();
		else
			return null;
	}
}
