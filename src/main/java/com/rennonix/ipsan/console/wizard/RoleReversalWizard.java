/*
 * Opens the replication role-reversal wizard for a node picked in the console tree. The
 * constructor turns the node into an XVirtualDev. For a snapshot group that is the first member's
 * device, looked up on the node's server; for the other accepted node types it is the node's own
 * XNode. Resource types that are not SAN, NAS or a replica of either get an error dialog.
 * RoleReversalDataSource must then accept the reversal before the five panels are added and the
 * wizard is shown. After that, actionAllowed passes its checks on to that data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.reversal.GetNewServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.reversal.GetNewTargetServerIPPanel;
import com.rennonix.ipsan.console.wizard.reversal.RoleReversalDataSource;
import com.rennonix.ipsan.console.wizard.reversal.RoleReversalSetupPanel;
import com.rennonix.ipsan.console.wizard.reversal.RoleReversalWelcomePanel;
import com.rennonix.ipsan.console.wizard.reversal.ViewReplicationSetupInfoPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;
import java.util.Enumeration;

import javax.swing.JOptionPane;

public class RoleReversalWizard extends WizardController {
	final int 			 DEFAULT_X 			= 40; 
	final int 			 DEFAULT_Y 			= 40;	

    static final String DEFAULT_ICONNAME	= "WizardFailOverIcon.gif";
    
    /**
     * Stays null if the constructor leaves before the type check passes, and then actionAllowed
     * allows every action.
     */
    RoleReversalDataSource m_dataSource 	= null;
    
	public RoleReversalWizard(Frame parentFrame,GuiNode guiNode) {
		// The wizard opens at (40,40).
		Point pt 			= new Point(DEFAULT_X,DEFAULT_Y);

		// A null node, or a node that is not a virtual device, snapshot group, NAS device or
		// replica disk, makes the constructor return silently with no dialog.
		if(guiNode==null || !(guiNode instanceof GuiVirtualDev || 
				guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiNASDevice ||
				guiNode instanceof GuiReplicaDisk)) return;
		XVirtualDev xvd = null;
		// Only the group's first member is used, and an empty group leaves xvd null so the check
		// below ends the constructor.
		if(guiNode instanceof GuiSnapshotGroup){
			GuiSnapshotGroup guisg = (GuiSnapshotGroup)guiNode;
	  		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		    Enumeration enumIS = guisg.xsg.enumSnapshotGroupMembers();
		    if(enumIS.hasMoreElements()) {
		    	  XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumIS.nextElement();
		    	  // The member's ID is resolved on the node's own server, and a lookup that finds
		    	  // nothing also ends at the null check.
		    	  xvd = guisb.xsb.getVirtualDev(xsgm.getID());
		    }
		}else xvd = (XVirtualDev)guiNode.getXNode();
		if(xvd==null) return;
		if(!isValidResourceTypeForReversal(xvd)){
			// The error text is filled in with the device's resource type string.
			JOptionPane.showMessageDialog(parentFrame,Util.formatMessage( ReplicationWizardStr.InvalideResourceType_text,SANResourceUtil.getResourceTypeString(xvd.getType()),"\t" ), ReplicationWizardStr.RoleReversalWizard_title,JOptionPane.ERROR_MESSAGE);
			return;
		}
		m_dataSource 	= new RoleReversalDataSource(xvd);
		// If the data source rejects the reversal, it stays assigned, so actionAllowed still
		// delegates to it even though no wizard was shown.
		if(!m_dataSource.isValidRoleReversal(parentFrame, ReplicationWizardStr.RoleReversalWizard_title)) return;
		setDataSource(m_dataSource);
		addActionPanel(new RoleReversalWelcomePanel());
		addActionPanel(new ViewReplicationSetupInfoPanel());
		addActionPanel(new GetNewTargetServerIPPanel());
		addActionPanel(new GetNewServerScriptsPanel());
		addActionPanel(new RoleReversalSetupPanel());
		showWizard(parentFrame,ReplicationWizardStr.RoleReversalWizard_title,
				true, pt,DEFAULT_ICONNAME);
	}

	/**
	 * Accepts exactly four kinds: SAN or NAS resources and their replicas.
	 */
	private boolean isValidResourceTypeForReversal(XVirtualDev xvd){
		return xvd.isSANReplica()||xvd.isNASReplica()||xvd.isSAN()||xvd.isNAS();
	}
	/**
	 * Returns true until a data source exists, and after that the data source decides, given the
	 * wizard dialog and title.
	 */
	public boolean actionAllowed(int nActionType){
		if(m_dataSource!=null)
			return m_dataSource.actionAllowed(nActionType,getWizardDialog(),ReplicationWizardStr.RoleReversalWizard_title);
		else
			return true;
	}
}
