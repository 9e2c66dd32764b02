/*
 * Wizard that creates a snapshot group by plugging group-specific panels, options and a data
 * source into the CreateResourceWizard flow. The constructor first checks that the SAN bridge has
 * room for another group. It then runs the controller and offers to start JoinSnapshotGroupWizard
 * for the group just created. createActionPanels adds the superclass panels followed by name,
 * notification, replication, backup, policy, TimeMark schedule and cache property panels. Many of
 * these are linked by panel name so the sequence can skip the replication script and timeout pages
 * when Global flags turn them off. getCreatedSnapshotGroup and askUserToJoinNewGroup both read
 * back the data source built by createResourceDataSource.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;
import com.rennonix.ipsan.console.wizard.createcache.SetCachePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.GetServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicationServerPanel;
import com.rennonix.ipsan.console.wizard.replication.SelTargetServerTypePanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.CreateSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.snapshotgroup.CreateSnapshotGroupPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.CreateSnapshotGroupWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.InputReplicaGroupNamePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.InputSnapshotGroupNamePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelCacheResourceCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.VerifySelectedCacheDevicesPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

// Main component.
public class CreateSnapshotGroupWizard extends CreateResourceWizard {
    final int DEFAULT_X = 40, DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif";
    static final boolean DEFAULT_JOIN_SUPPORT = true;

    /**
     * askUserToJoinNewGroup replaces this from a console property before reading it, so the
     * initial value only matters until then.
     */
    boolean supportJoin = DEFAULT_JOIN_SUPPORT;

    public CreateSnapshotGroupWizard ( Window parentWindow, GuiNode guiParent )
    {
        // check that another group is allowed, then start resource creation wizard
        if ( validateGroupCreation ( parentWindow, guiParent ) )
        {
       	 	
            // This block is reached only when validateGroupCreation returns true; otherwise the
            // constructor does nothing further.
            Point ptLocation = new Point(0,0);
            startController(parentWindow, null, guiParent, ptLocation, true, null, null);
            // Runs once startController returns, and prompts only if the data source reports that
            // a group was created by then.
            askUserToJoinNewGroup();
        }
    }

  public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
  {
  	ResourceCreationOptions resourceCreationOptions =  new ResourceCreationOptions();
	    resourceCreationOptions.setResourceType(19);
	    resourceCreationOptions.setBatchModeSupported(false);
	    resourceCreationOptions.setSelectionCriteriaSupported(true);
	    // Name input is off here because InputSnapshotGroupNamePanel collects the group name; the
	    // panel added by addInputResourceNamePanel verifies the selected devices.
	    resourceCreationOptions.setResourceNameSupported(false);
	    resourceCreationOptions.setVerifySelectedDevices(true);
	    resourceCreationOptions.setHasProperties(true);
	    return resourceCreationOptions;
  }
  
    public CreateResourceDataSource createResourceDataSource(
            GuiNode guisb,
            GuiNode guiParent, ResourceCreationOptions creationOptions,
            boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
    {
        // Only guiParent and the options are passed on; the casts of getDataSource to
        // CreateSnapshotGroupDataSource elsewhere in this class depend on this returned type.
        return new CreateSnapshotGroupDataSource ( guiParent, creationOptions );
    }

    boolean validateGroupCreation (Window parentWindow, GuiNode guiParent ) {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiParent);
    	// If no bridge is found, returns false without showing any message.
    	if ( guisb == null )
    		return false;
	    
	    // check if we have reached the max allowed groups in the system.
	    if ( guisb.xsb.getSnapshotGroupList().getSnapshotGroupCount()
	            >= guisb.xsb.getMaxGroup()) {
	        // we fail now.
		     JOptionPane.showMessageDialog(parentWindow, SnapshotGroupStr.MaxGroupReached_text, 
		                                     SnapshotGroupStr.CreateSnapshotGroupWizard_title, 
		                                     JOptionPane.ERROR_MESSAGE);
	        // A count at or above the limit fails: with a maximum of 8 and 8 groups present, 8 >=
	        // 8 shows the error and blocks the wizard.
	        return false;
	    }
	    return true;
}

    public void addCreateResourceWelcomePanel() {
        addActionPanel ( new CreateSnapshotGroupWelcomePanel() );
    }

    public void addSelCreateMethodPanel() {
        addActionPanel ( new SelCacheResourceCreateMethodPanel ());
    }

    /**
     * Despite the hook's name, this fills that step with the device verification panel rather than
     * a name panel.
     */
    public void addInputResourceNamePanel() {
    	addActionPanel ( new VerifySelectedCacheDevicesPanel());
    }
	
    public void addCreateResourcePanel() {
    	addActionPanel (new CreateSnapshotGroupPanel());
    }

    public void createActionPanels() {
        // Superclass panels are added first, so they come before the group-specific ones added
        // below.
        super.createActionPanels();

        addActionPanel ( new InputSnapshotGroupNamePanel() );

        addActionPanel ( new SnapshotNotificationOptionPanel() );

        // replication related options
        SelTargetServerTypePanel selTargetServerTypePanel = new SelTargetServerTypePanel();
        addActionPanel(selTargetServerTypePanel);
        
        SelReplicationServerPanel selReplicationServerPanel = new SelReplicationServerPanel();
        // Panel links use name strings, so each must match the name of the panel it points to;
        // renaming a panel means updating every string that refers to it.
        selReplicationServerPanel.setPrevPanel("InputSnapshotGroupNamePanel");
        addActionPanel( selReplicationServerPanel);
        
        GetReplicationServerIPPanel getReplicationServerIPPanel = new GetReplicationServerIPPanel();
        addActionPanel(getReplicationServerIPPanel);
        
        // With replication scripts on, the order is IP panel, then scripts panel, then replica
        // group name; otherwise the IP panel goes straight to the replica group name. The back
        // link set below tests the same flag, so both directions agree.
        if ( Global.supportReplScripts )
        {
            GetServerScriptsPanel getServerScriptsPanel = new GetServerScriptsPanel(); 
            addActionPanel(getServerScriptsPanel);
            getReplicationServerIPPanel.setNextPanel("GetServerScriptsPanel");
            getServerScriptsPanel.setNextPanel("InputReplicaGroupNamePanel");
        }
        else
            getReplicationServerIPPanel.setNextPanel("InputReplicaGroupNamePanel");
        
        InputReplicaGroupNamePanel inputReplicaGroupNamePanel = new InputReplicaGroupNamePanel();
        addActionPanel(inputReplicaGroupNamePanel);
        if ( Global.supportReplScripts )
            inputReplicaGroupNamePanel.setPrevPanel("GetServerScriptsPanel");
        else
            inputReplicaGroupNamePanel.setPrevPanel("GetReplicationServerIPPanel");
        
        SetReplicationPolicyPanel setReplicationPolicyPanel = new SetReplicationPolicyPanel();
        addActionPanel(setReplicationPolicyPanel);
        
        // Same pattern for the timeout page: the forward link here and the
        // DataTransmissionOptionPanel back link below both follow Global.supportReplTimeout.
        if (Global.supportReplTimeout) {
            SetReplicationTimeoutPolicyPanel setReplicationTimeoutPolicyPanel = new SetReplicationTimeoutPolicyPanel();
            addActionPanel(setReplicationTimeoutPolicyPanel);
            setReplicationPolicyPanel.setNextPanel("SetReplicationTimeoutPolicyPanel");
        } else {
            setReplicationPolicyPanel.setNextPanel("DataTransmissionOptionPanel");
        }
        setReplicationPolicyPanel.setPrevPanel("InputReplicaGroupNamePanel");
        
        DataTransmissionOptionPanel dataTransmissionOptionPanel = new DataTransmissionOptionPanel();
        addActionPanel(dataTransmissionOptionPanel);
        
        if (Global.supportReplTimeout)
        	dataTransmissionOptionPanel.setPrevPanel("SetReplicationTimeoutPolicyPanel");
        else
        	dataTransmissionOptionPanel.setPrevPanel("SetReplicationPolicyPanel");
        dataTransmissionOptionPanel.setNextPanel("SetBackupPolicyPanel");
        
        SetBackupPolicyPanel setBackupPolicyPanel = new SetBackupPolicyPanel();
        // Backup policy is entered from data transmission and continues to SetPolicyContPanel.
        setBackupPolicyPanel.setPrevPanel("DataTransmissionOptionPanel");
        
        setBackupPolicyPanel.setNextPanel("SetPolicyContPanel");
        addActionPanel(setBackupPolicyPanel);
        
        SetPolicyContPanel setPolicyContPanel = new SetPolicyContPanel();
        addActionPanel(setPolicyContPanel);
        
        SetTimemarkSchedulePolicyPanel setTimemarkSchedulePolicyPanel = new SetTimemarkSchedulePolicyPanel();
        setTimemarkSchedulePolicyPanel.setPrevPanel("SetBackupPolicyPanel");
        // The TimeMark schedule goes back to the backup policy panel and forward to
        // CreateSnapshotGroupPanel, which addCreateResourcePanel adds.
        setTimemarkSchedulePolicyPanel.setNextPanel("CreateSnapshotGroupPanel");
        addActionPanel(setTimemarkSchedulePolicyPanel);

        // This method sets no previous or next names for the cache properties panel.
        addActionPanel(new SetCachePropertiesPanel());
    }

    public XSnapshotGroup getCreatedSnapshotGroup() {
    	CreateSnapshotGroupDataSource dataSource = (CreateSnapshotGroupDataSource) getDataSource();
    	// Returns null when getDataSource has no data source.
    	if ( dataSource != null ) {
        	return dataSource.getCreatedSnapshotGroup();
    	} else {
    		return null;
    	}
    }
    
    void askUserToJoinNewGroup() {
    	// The property defaults to true; setting it to false turns off the join prompt.
    	this.supportJoin = ConsoleProperty.getParameterBoolean("Wizard.SnapshotGroup.JoinAfterCreate", true );
    	CreateSnapshotGroupDataSource dataSource = (CreateSnapshotGroupDataSource)getDataSource();
    	// getDataSource must return a data source here because it is not null-checked; the
    	// constructor calls this only after startController.
    	if ( !this.supportJoin || !dataSource.isSnapshotGroupCreated() )
    		return;
  
    	// The completion flag is set before the prompt, so it stays set whatever the user answers.
    	setCompletionFlag(true);
        XSnapshotGroup xsg = dataSource.getCreatedSnapshotGroup();
        int choice = JOptionPane.showConfirmDialog(
        				Global.findTopMostActiveWindow(), 
        				Util.formatMessage( SnapshotGroupStr.JoinResourcesToGroup_Confirmation_text, 
        						   			xsg.getName(), "\t"),
        				SnapshotGroupStr.CreateSnapshotGroupWizard_title, 
        				JOptionPane.YES_NO_OPTION);
        // Only Yes starts JoinSnapshotGroupWizard for the new group; No or closing the prompt just
        // returns.
        if ( choice == JOptionPane.YES_OPTION )
        {
        	new JoinSnapshotGroupWizard((Frame)Global.findTopMostActiveWindow(), xsg);
        }
    }
    
}
