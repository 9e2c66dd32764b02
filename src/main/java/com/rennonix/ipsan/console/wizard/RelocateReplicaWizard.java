/*
 * Checks that a virtual device's replica can be relocated and, if it can, runs a six-step
 * relocation wizard on it. validateVD works through a fixed chain: the device exists, replication
 * is enabled, the device is not in a snapshot group, it is SAN or NAS, a license check passes, the
 * old replica disk no longer points back at it, and a BMR resource has an assigned client. The
 * first failure shows an error and returns, which leaves m_dataSource null. The completion flag is
 * set after the wizard only when the data source reports replication as configured. actionAllowed
 * delegates to the data source when there is one.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.relocate.GetTargetServerIPPanel;
import com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource;
import com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaSetupPanel;
import com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaWelcomePanel;
import com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaWizardStr;
import com.rennonix.ipsan.console.wizard.relocate.SelReplicaDiskPanel;
import com.rennonix.ipsan.console.wizard.relocate.SelTargetServerPanel;
import com.rennonix.ipsan.console.wizard.relocate.SelTargetServerTypePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class RelocateReplicaWizard extends WizardController
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardReplicationIcon.gif";
	
	RelocateReplicaDataSource m_dataSource = null;
	/**
	 * The title is shown in every validation error and in the wizard's title bar.
	 */
	String m_strTitle = RelocateReplicaWizardStr.RelocateReplicaWizard_title;

	public RelocateReplicaWizard(Component parentFrame, XVirtualDev xvdev)
 	{		
		m_strTitle = RelocateReplicaWizardStr.RelocateReplicaWizard_title;
		// With a null device the plain title is kept, and validateVD then reports the missing
		// device under it.
		if (xvdev != null)
			m_strTitle += " - [ " + xvdev.getName() + " ]";		
		
		// Validation runs before the data source exists, so a failure leaves m_dataSource null.
		if (!validateVD(parentFrame, xvdev))
			return;
		
		m_dataSource = new RelocateReplicaDataSource(xvdev);
		setDataSource(m_dataSource);
		addActionPanel(new RelocateReplicaWelcomePanel());
		addActionPanel(new SelTargetServerTypePanel());
		addActionPanel(new SelTargetServerPanel());
		addActionPanel(new GetTargetServerIPPanel());
		addActionPanel(new SelReplicaDiskPanel());
		addActionPanel(new RelocateReplicaSetupPanel());
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		showWizard(parentFrame, m_strTitle, true, ptLocation, DEFAULT_ICONNAME);	
		// Checked after showWizard returns, so the flag reflects the data source's state at that
		// point.
		if (m_dataSource.isReplicationConfigured()) 
			setCompletionFlag(true);
	}

	boolean validateVD(Component parentFrame, XVirtualDev xvdev)
	{
		// check parameter
		if (xvdev == null)
		{
			JOptionPane.showMessageDialog(parentFrame, RelocateReplicaWizardStr.NoPrimaryVirtualDev_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!xvdev.isReplicationEnabled())
		{
			JOptionPane.showMessageDialog(parentFrame, RelocateReplicaWizardStr.ReplicationNotEnabled_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// A positive group snapshot ID blocks relocation. The message names the group, or the bare
		// ID when no group object is found; for example, ID 7 with no group shows "7".
		if (xvdev.getGroupSnapshotID() > 0)
		{
			XSnapshotGroup xsg = xvdev.getSnapshotGroup();
			JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(RelocateReplicaWizardStr.RelocateGroupNotSupported_text, (xsg!=null) ? xsg.getName(): ""+xvdev.getGroupSnapshotID(), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only SAN and NAS resources pass; any other type is reported by its type name.
		if (!xvdev.isSAN() && !xvdev.isNAS())
		{
			JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(RelocateReplicaWizardStr.ResourceTypeNotSupported_text, XmlUtil.getResourceTypeStr(xvdev.getType()), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Assumes the device's bridge is not null; only its user object is null-checked.
		GuiSANBridge guisb = (GuiSANBridge)xvdev.getSANBridge().getUserObject();
		// null check to avoid NPE
		if (guisb != null) {
		
		// Error dialogs for the license check are owned by the caller when it is a Window, and by
		// the global frame otherwise.
		Window w = Global.frame;
		if (parentFrame instanceof Window)
			w = (Window)parentFrame;
		// Fails only when both license checks fail; either one passing is enough.
		if (!guisb.checkLicense(2, false, w, m_strTitle) &&
		    !guisb.checkLicense3(50, false, w, m_strTitle, false))
		{
    	    JOptionPane.showMessageDialog( w,
    	    		XmlNodeStr.STR_ERR_MC_NO_LICENSE,
    	    		XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE );
			return false;
		}
		}
		
		// Runs even when the GUI bridge is null; in that case the primary bridge is taken from the
		// device itself.
		if (!validateOriginalReplicaDisk(parentFrame, guisb, xvdev))
			return false;
		
		// A BMR resource with no assigned BMR client cannot be relocated.
		if (xvdev.isBMRResource()) {
			XSANClient bmrClient = xvdev.findAssignedBMRClient();
			if (bmrClient == null) {
				JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(
						RelocateReplicaWizardStr.BMRResourceWithoutClient_text, xvdev.getName(), "\t"),
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	// Relocation is not allowed while the original Replica Disk is still valid.
	boolean validateOriginalReplicaDisk(Component parentFrame, GuiSANBridge guisbPrimary, XVirtualDev primaryVdev) {
		
		XRemoteAccessedDisk remoteAccessedDisk = null;

		XSANBridge xsbPrimary = (guisbPrimary != null) ? guisbPrimary.xsb : primaryVdev.getSANBridge();
		// Finds the replica's server among the logged-in servers by the remote data set's server
		// name and alias. When it is not logged in, the result is null and the check passes.
		XSANBridge xsbTarget = IPStorServerList.getLoggedInServer(xsbPrimary, primaryVdev.getRemoteDataSet().getServerName(), primaryVdev.getRemoteDataSet().getServerAlias());

		if (xsbTarget != null) {
			XVirtualDev replicaVdev = xsbTarget.getReplicaDisk(
					primaryVdev.getRemoteDataSet().getVirtualDeviceID());
			if (replicaVdev != null)
				remoteAccessedDisk = replicaVdev.getRemoteAccessedDisk();
			
			// Blocks relocation only when the replica's accessed-disk record is not imported and
			// holds a positive ID that matches the primary's ID on the primary's server. For
			// example, primary ID 12 on server A and a record of ID 12 on A is blocked.
			if (remoteAccessedDisk != null && !remoteAccessedDisk.isImported() && 
					remoteAccessedDisk.getVirtualDeviceID() > 0 && 
					remoteAccessedDisk.getVirtualDeviceID() == primaryVdev.getID() && 
					remoteAccessedDisk.getServerName().equals(xsbPrimary.getName()) )
			{
				JOptionPane.showMessageDialog(parentFrame, 
						Util.formatMessage(RelocateReplicaWizardStr.OriginalReplicaDiskStillValid_text,
								replicaVdev.getName()+"\t"+xsbTarget.getName(), "\t"), 
						m_strTitle, 
						JOptionPane.ERROR_MESSAGE);     
				return false;		
			}
		}
		return true;
	}
	
	public boolean actionAllowed(int nActionType)
	{
		if ( null != m_dataSource) {
			// The data source checks the action against the wizard dialog and can use the title.
			return m_dataSource.actionAllowed(nActionType, getWizardDialog(), m_strTitle);
		} else {
			// Without a data source, because validation failed, every action is allowed.
			return true;
    	}
	}
}
