/*
 * Shows a wizard that enables TimeMark, backup or replication on a snapshot group, picked by an
 * integer option code. Each branch first checks the group's state. If the option is already on, or
 * the group cannot take it, the branch shows an error dialog and returns before any data source or
 * panel exists. Otherwise it creates a data source tagged with the same code, registers it, adds
 * the branch's panels and shows the wizard at a fixed location. The replication branch also
 * cross-checks members that are already replicating against a logged-in target server, and it
 * links its pages by name according to two global feature flags. Before each action, actionAllowed
 * checks the server configuration through the data source's bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.GetServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicationServerPanel;
import com.rennonix.ipsan.console.wizard.replication.SelTargetServerTypePanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.EnableGroupBackupWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.EnableGroupOptionDataSource;
import com.rennonix.ipsan.console.wizard.snapshotgroup.EnableGroupOptionPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.EnableGroupReplWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.EnableGroupTimeMarkWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.InputReplicaGroupNamePanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.StopGroupActivityOptionPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SyncGroupResOptionPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.ViewGroupStatusPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EnableGroupOptionWizard extends WizardController 
{
	/**
	 * Coordinates for the Point handed to showWizard by every branch.
	 */
	final int DEFAULT_X = 40; 
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 

	/**
	 * Stays null when the constructor returns early or the code is not 1 to 3; actionAllowed then
	 * returns true.
	 */
	EnableGroupOptionDataSource m_dataSource = null;
	String m_strTitle = "";
	/**
	 * The constructor does all the work: a null group, or a code outside 1 to 3, leaves the wizard
	 * with no data source, no panels and no showWizard call.
	 */
	public EnableGroupOptionWizard( Frame parentFrame, XSnapshotGroup xsg, int groupOption )
	{
		if ( xsg == null ) return;
		
		// 1 = TimeMark, 2 = Backup, 3 = Replication
		switch (groupOption)
		{
		// The switch has no default, so any other code silently does nothing.
		case 1:
			enableGroupTimeMark( parentFrame, xsg );
			break;
		case 2:
			enableGroupBackup( parentFrame, xsg );
			break;
		case 3:
			enableGroupReplication( parentFrame, xsg );
			break;
		}
	}
	
	void enableGroupTimeMark( Frame parentFrame, XSnapshotGroup xsg )
	{
		// The option label is substituted into the title template; the third argument is the
		// separator for several substitutions, as in validateReplicationTargetServer where the
		// group name and server are joined with a tab.
		m_strTitle = Util.formatMessage( SnapshotGroupStr.EnableGroupOptionWizard_title, 
				SnapshotGroupUtil.getGroupOptionStr( 1 ), "\t" ); 

		// Returning here happens before setDataSource, so no wizard is built for a group that
		// already has TimeMark.
		if ( xsg.isTimemarkEnabled() )
		{
			JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( SnapshotGroupStr.GroupOptionEnabled_text,
					SnapshotGroupUtil.getGroupOptionStr( 1 ), "\t" ), 
					m_strTitle, JOptionPane.ERROR_MESSAGE );
			return;
		}
		// The code 1 given to the data source is also passed to ViewGroupStatusPanel and
		// SyncGroupResOptionPanel so that all three work on the same option.
		m_dataSource = new EnableGroupOptionDataSource( xsg, 1 );
		setDataSource( m_dataSource );
		addActionPanel( new EnableGroupTimeMarkWelcomePanel() );		
		addActionPanel( new ViewGroupStatusPanel( 1 ) );

		// The schedule panel gets true unless the group is a replica group.
		SetTimemarkSchedulePolicyPanel setTimemarkSchedulePolicyPanel = 
				new SetTimemarkSchedulePolicyPanel( !xsg.isReplicaGroup() );
		addActionPanel( setTimemarkSchedulePolicyPanel );

		addActionPanel( new SyncGroupResOptionPanel( 1 ) );
		addActionPanel( new EnableGroupOptionPanel() );
		
		Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y);
		showWizard( parentFrame, m_strTitle, true, ptLocation, DEFAULT_ICONNAME );		
	}

	void enableGroupBackup( Frame parentFrame, XSnapshotGroup xsg )
	{
		m_strTitle = Util.formatMessage( SnapshotGroupStr.EnableGroupOptionWizard_title, 
				SnapshotGroupUtil.getGroupOptionStr( 2 ), "\t" ); 

		// Same early exit as the TimeMark branch, tested against the backup flag.
		if ( xsg.isBackupEnabled() )
		{
			JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( SnapshotGroupStr.GroupOptionEnabled_text,
					SnapshotGroupUtil.getGroupOptionStr( 2 ), "\t" ), 
					m_strTitle, JOptionPane.ERROR_MESSAGE );			
			return;
		}
		m_dataSource = new EnableGroupOptionDataSource( xsg, 2 );
		setDataSource( m_dataSource );
		addActionPanel( new EnableGroupBackupWelcomePanel() );		
		addActionPanel( new ViewGroupStatusPanel( 2 ) );

		// Unlike the TimeMark branch, backup adds two policy pages and a
		// StopGroupActivityOptionPanel before the final enable panel.
		SetBackupPolicyPanel setBackupPolicyPanel = new SetBackupPolicyPanel();
		addActionPanel( setBackupPolicyPanel );

		SetPolicyContPanel setPolicyContPanel = new SetPolicyContPanel();
		addActionPanel( setPolicyContPanel );
		
		addActionPanel( new SyncGroupResOptionPanel( 2 ) );
		addActionPanel( new StopGroupActivityOptionPanel() );
		addActionPanel( new EnableGroupOptionPanel() );
		
		Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y);
		showWizard( parentFrame, m_strTitle, true, ptLocation, DEFAULT_ICONNAME );		
	}
	
	void enableGroupReplication( Frame parentFrame, XSnapshotGroup xsg )
	{
		m_strTitle = Util.formatMessage( SnapshotGroupStr.EnableGroupOptionWizard_title, 
				SnapshotGroupUtil.getGroupOptionStr( 3 ), "\t" ); 

		// A replica group is refused with the generic snapshot-group title rather than m_strTitle.
		if ( xsg.isReplicaGroup() )
		{
			JOptionPane.showMessageDialog( parentFrame, SnapshotGroupStr.ReplicaGroupError_text,
					SnapshotGroupStr.SnapshotGroupWizard_title, JOptionPane.ERROR_MESSAGE );
			return;
		}
		
		if ( xsg.isReplicationGroup() )
		{
			JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( SnapshotGroupStr.GroupOptionEnabled_text,
					SnapshotGroupUtil.getGroupOptionStr( 3 ), "\t" ), 
					m_strTitle, JOptionPane.ERROR_MESSAGE );
			return;
		}

		// False here is reported as the group's resources having different target servers.
		if ( !xsg.canBeEnabledForReplication() )
		{
			JOptionPane.showMessageDialog( parentFrame, SnapshotGroupStr.ResourceWithDiffTargetServer_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE );
			return;
		}
		
		// validateReplicationTargetServer shows its own error dialog, so this branch only needs to
		// return.
		if ( !validateReplicationTargetServer( parentFrame, xsg ) )
			return;
		
		m_dataSource = new EnableGroupOptionDataSource( xsg, 3 );
		setDataSource( m_dataSource );
		addActionPanel( new EnableGroupReplWelcomePanel( ) );		
		addActionPanel( new ViewGroupStatusPanel( 3 ) );

		SelTargetServerTypePanel selTargetServerTypePanel = new SelTargetServerTypePanel();
		// Back from the target-type page goes to the page with this name, which is the status page
		// added just above.
		selTargetServerTypePanel.setPrevPanel( "ViewGroupStatusPanel" );
		addActionPanel( selTargetServerTypePanel );

		SelReplicationServerPanel selReplicationServerPanel = new SelReplicationServerPanel();
		addActionPanel( selReplicationServerPanel );

		GetReplicationServerIPPanel getReplicationServerIPPanel = new GetReplicationServerIPPanel();
		addActionPanel( getReplicationServerIPPanel );
		// With script support, the scripts page sits between the IP page and the group-name page.
		// The next links here and the back link set at 184 must test the same flag, or navigation
		// will point at a page that was never added.
		if ( Global.supportReplScripts )
		{
			GetServerScriptsPanel getServerScriptsPanel = new GetServerScriptsPanel();
			addActionPanel( getServerScriptsPanel );
			
			getReplicationServerIPPanel.setNextPanel( "GetServerScriptsPanel" );
			getServerScriptsPanel.setNextPanel( "InputReplicaGroupNamePanel" );
		}
		else
			getReplicationServerIPPanel.setNextPanel( "InputReplicaGroupNamePanel" );

		InputReplicaGroupNamePanel inputReplicaGroupNamePanel = new InputReplicaGroupNamePanel();
		addActionPanel( inputReplicaGroupNamePanel );
		if ( Global.supportReplScripts )
			inputReplicaGroupNamePanel.setPrevPanel( "GetServerScriptsPanel" );
		else
			inputReplicaGroupNamePanel.setPrevPanel( "GetReplicationServerIPPanel" );

		// Links are set both ways by name; when the timeout flag is on, the timeout page sits
		// between this page and DataTransmissionOptionPanel, and 202 mirrors that choice for the
		// back link.
		SetReplicationPolicyPanel setReplicationPolicyPanel = new SetReplicationPolicyPanel();
		addActionPanel( setReplicationPolicyPanel );
		if ( Global.supportReplTimeout )
		{
			addActionPanel( new SetReplicationTimeoutPolicyPanel() );
			setReplicationPolicyPanel.setNextPanel( "SetReplicationTimeoutPolicyPanel" );
		}
		else
			setReplicationPolicyPanel.setNextPanel( "DataTransmissionOptionPanel" );
		setReplicationPolicyPanel.setPrevPanel( "InputReplicaGroupNamePanel" );

		DataTransmissionOptionPanel dataTransmissionOptionPanel = new DataTransmissionOptionPanel();
		addActionPanel( dataTransmissionOptionPanel );
		if ( Global.supportReplTimeout )
			dataTransmissionOptionPanel.setPrevPanel( "SetReplicationTimeoutPolicyPanel" );
		else
			dataTransmissionOptionPanel.setPrevPanel( "SetReplicationPolicyPanel" );
		// Forward from data transmission goes by name to the sync page added next.
		dataTransmissionOptionPanel.setNextPanel( "SyncGroupResOptionPanel" );

		addActionPanel( new SyncGroupResOptionPanel( 3 ) );
		addActionPanel( new StopGroupActivityOptionPanel() );
		addActionPanel( new EnableGroupOptionPanel() );
		
		Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y);
		showWizard( parentFrame, m_strTitle, true, ptLocation, DEFAULT_ICONNAME );		
	}
	
	/**
	 * Returns true when there is nothing to cross-check: no members configured for replication, or
	 * no target server name or alias. Otherwise it needs a logged-in connection to the target and
	 * checks each member, showing a message and returning false on the first failure.
	 */
	boolean validateReplicationTargetServer( Frame parentFrame, XSnapshotGroup xsg )
	{
		Vector rmList = xsg.getGroupMembersConfiguredForReplication();
		if ( rmList == null || rmList.size() == 0 ) return true;
		
		String targetServer = xsg.getGroupReplicationTargetServer();
		if ( targetServer == null || targetServer.length() == 0 ) return true;
		
		String targetServerIP = xsg.getGroupReplicationTargetServerAlias();
		if ( targetServerIP == null || targetServerIP.length() == 0 ) return true;
		
		XSANBridge bridgePrimary = xsg.getSANBridge();
		// The target is looked up by name and alias through the primary bridge; null means no
		// logged-in session to it, and the message gets the group name and server name joined with
		// a tab.
		XSANBridge bridgeTarget = IPStorServerList.getLoggedInServer( bridgePrimary, targetServer, targetServerIP ); 
		if ( bridgeTarget == null )
		{
			JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( 
					SnapshotGroupStr.LoginToTargetServerToEnableReplication_text, xsg.getName() + "\t" + targetServer, "\t" ), 
					m_strTitle, JOptionPane.ERROR_MESSAGE );
			return false;
		}

		// Each member needs a remote data set, a replica disk on the target with that set's device
		// ID, and that disk's remote accessed disk pointing back to the member. For example,
		// member 12 whose set names device 40 passes only if the target has replica disk 40 whose
		// remote accessed disk has ID 12.
		for ( int i=0; i<rmList.size(); i++ )
		{
			// The cast requires every list element to be an XVirtualDev; any other type throws
			// ClassCastException.
			XVirtualDev xvd = (XVirtualDev)rmList.elementAt( i );
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			if ( xrds == null )
			{
				JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( SnapshotGroupStr.InvalidReplicationInfo_text, 
						xvd.getName(), "\t" ), m_strTitle, JOptionPane.ERROR_MESSAGE );
				return false;
			}
			
			XVirtualDev replicaDisk = bridgeTarget.getReplicaDisk( xrds.getVirtualDeviceID() );
			if ( replicaDisk == null )
			{
				JOptionPane.showMessageDialog( parentFrame,  Util.formatMessage( SnapshotGroupStr.ReplicaDiskDoesNotExist_text, 
						xrds.getVirtualDeviceID() + "", "\t" ), m_strTitle, JOptionPane.ERROR_MESSAGE );
				return false;
			}
			
			if ( replicaDisk.getRemoteAccessedDisk() == null || replicaDisk.getRemoteAccessedDisk().getVirtualDeviceID() != xvd.getID() )
			{
				JOptionPane.showMessageDialog( parentFrame, Util.formatMessage( SnapshotGroupStr.InvalidReplicaDisk_text, 
						replicaDisk.getName(), "\t" ), m_strTitle, JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Allows the action unless server-config validation fails. Validation runs only when the data
	 * source, its bridge and the bridge's GUI object are all non-null, and the wizard dialog
	 * serves as parent and title for any message.
	 */
	public boolean actionAllowed( int nActionType ) 
	{ 
		if ( m_dataSource != null )
		{
			XSANBridge bridge = m_dataSource.getXSANBridge();

			if ( bridge != null )
			{
				GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
				if ( guisb != null )
				{
					return IPStorServerList.validateServerConfig( guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle() ); 
				}
			}
		}
		return true; 
	}
	
}
