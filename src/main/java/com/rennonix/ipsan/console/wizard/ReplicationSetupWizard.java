/*
 * Runs replication setup by reusing the resource-creation wizard, with replication-specific panels
 * and a replication data source plugged in. Static runners build the wizard from a virtual device,
 * optionally preset with a fixed target server, IP address, scripts and policy, and return its
 * action status. createResourceDataSource picks a resource type code from the source node,
 * validates virtual devices through validateVD and adjusts the creation options before it builds
 * the data source. createActionPanels links the extra panels by name, and the links depend on
 * whether replication scripts and timeouts are supported.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.replication.CreateReplicationSetupPanel;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.GetServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.replication.InputReplicaDiskNamePanel;
import com.rennonix.ipsan.console.wizard.replication.JoinReplicationGroupPanel;
import com.rennonix.ipsan.console.wizard.replication.ReplicaResourcePolicyOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWelcomePanel;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.replication.ScanDiskOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicaCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicaResourcePanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicaResourcePolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicationServerPanel;
import com.rennonix.ipsan.console.wizard.replication.SelSANResTypePanel;
import com.rennonix.ipsan.console.wizard.replication.SelTargetServerTypePanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.StopGroupActivityToJoinPanel;
import com.rennonix.ipsan.console.wizard.replication.VerifySelectedMultiDrivesPanel;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelSnapshotGroupPanel;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

public class ReplicationSetupWizard extends CreateResourceWizard {

	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	static final String DEFAULT_ICONNAME = "WizardReplicationIcon.gif";
	/**
	 * Used as the title of each dialog this class shows, and passed to the data source's action
	 * check.
	 */
	String m_strTitle = ReplicationWizardStr.ReplicationWizard_title;
	
	protected ResourceCreationOptions m_resourceCreationOptions = null;
	protected ReplicationDataSource m_dataSource = null;
	/**
	 * Resource type code set in createResourceDataSource and read by getResourceCreationOptions;
	 * it is 0 until set.
	 */
	protected int m_resourceType = 0;

	public ReplicationSetupWizard(Window parentWindow, GuiNode guiParent) {
		super(parentWindow, guiParent);
	}

	public ReplicationSetupWizard(Window parentWindow, GuiNode guiParent, Object userObject) {
		// The extra argument is cast to ReplicationOptions, so a non-null object of any other type
		// fails here.
		super(parentWindow, guiParent, (ReplicationOptions) userObject);
	}

	public static int runReplicationSetupWizard(
		Frame parentFrame,
		XVirtualDev xvdev) {
		// The status is read as soon as the constructor returns, with no other call on the wizard
		// in between.
		ReplicationSetupWizard wzd = new ReplicationSetupWizard(parentFrame, (GuiNode) xvdev.getUserObject(), null);

		return wzd.getActionStatus();
	}

	public static int runReplicationSetupWizard(
		Component parentFrame,
		XVirtualDev xvdev) {
		// The Component is cast to Window, so a component that is not a window fails with
		// ClassCastException.
		ReplicationSetupWizard wzd =
			new ReplicationSetupWizard((Window) parentFrame, (GuiNode) xvdev.getUserObject(), null);

		return wzd.getActionStatus();
	}

	public static int runReplicationSetupWizard(
		Frame parentFrame,
		XVirtualDev xvdev,
		XSANBridge bridgeTarget,
		String targetServerIP,
		XReplicationPolicy xrepl) {
		// Presets a fixed target: the user cannot pick another server, and the policy is not in
		// modify mode.
		ReplicationOptions replOptions = new ReplicationOptions();
		replOptions.m_guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
		replOptions.m_targetServerIP = targetServerIP;
		replOptions.m_xrepl = xrepl;
		replOptions.m_canSelectTargetServer = false;
		replOptions.m_modifyPolicy = false;
		ReplicationSetupWizard wzd = new ReplicationSetupWizard(parentFrame, (GuiNode) xvdev.getUserObject(), replOptions);

		return wzd.getActionStatus();
	}

	public static int runReplicationSetupWizard(
		Component parentFrame,
		XVirtualDev xvdev,
		XSANBridge bridgeTarget,
		String targetServerIP,
		String primaryPreScript, 
		String primaryPostScript, 
		String targetPreScript, 
		String targetPostScript, 
		XReplicationPolicy xrepl) {
		
		// Same preset as the variant above, plus pre- and post-scripts for both the primary and
		// the target server.
		ReplicationOptions replOptions = new ReplicationOptions();
		replOptions.m_guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
		replOptions.m_targetServerIP = targetServerIP;
		replOptions.m_primaryPreScript = primaryPreScript;
		replOptions.m_primaryPostScript = primaryPostScript;
		replOptions.m_targetPreScript = targetPreScript;
		replOptions.m_targetPostScript = targetPostScript;		
		replOptions.m_xrepl = xrepl;
		replOptions.m_canSelectTargetServer = false;
		replOptions.m_modifyPolicy = false;
		ReplicationSetupWizard wzd = new ReplicationSetupWizard((Window) parentFrame, (GuiNode) xvdev.getUserObject(), replOptions);

		return wzd.getActionStatus();
	}
	
	/**
	 * Defaults depend on m_resourceType, so results differ before and after
	 * createResourceDataSource sets it.
	 */
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {

		ResourceCreationOptions resourceCreationOptions = ReplicationDataSource.getDefaultResourceCreationOptions(xsb,m_resourceType);
		return resourceCreationOptions;
	}

	public CreateResourceDataSource createResourceDataSource(GuiNode guisb,
			GuiNode guiParent, ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs,
			Object userObject) {

		// A tape node gets code 31 directly, without going through validateVD.
		if (guiParent instanceof GuiBVTape) {
			m_resourceType = 31;
		} else if (guiParent.getXNode() instanceof XVirtualDev) {
			XVirtualDev xvdev = (XVirtualDev) guiParent.getXNode();
			if (!validateVD(Global.findTopMostActiveWindow(),
					(XVirtualDev) guiParent.getXNode()))
				return null;

			// Checks run in the order NAS, BMR, tape, so a device that matches more than one gets
			// the first match; for example, a NAS device that is also tape gets 4.
			m_resourceType = xvdev.isNAS() ? 4
					: xvdev.isBMR() ? 30
							: xvdev.isTape() ? 31
									: 3;
			// Only code 3 narrows the device categories, to 1 and 5.
			if (m_resourceType == 3) {
				int[] categories = { 1, 5 };
				creationOptions.setDeviceCategories(categories);
			}
		}

		// Code 31 turns off both select mode and resource policy; every other code, including 0,
		// keeps them on.
		creationOptions.setSelectModeSupported(m_resourceType != 31);
		creationOptions.setResourcePolicySupported(m_resourceType != 31);
		creationOptions.setResourceType(m_resourceType);

		// Stored so that actionAllowed can delegate to it; until then actionAllowed allows
		// everything.
		m_dataSource = new ReplicationDataSource(guiParent, creationOptions, userObject);
		return m_dataSource;
	}

	/**
	 * These hooks replace the superclass's generic panels with replication panels; the superclass
	 * decides when each one is called.
	 */
	public void addCreateResourceWelcomePanel() {
		addActionPanel(new ReplicationWelcomePanel());
	}

	public void addResourcePolicyOptionPanel() {
		addActionPanel(new ReplicaResourcePolicyOptionPanel());
	}

	public void addSelResourcePolicyPanel() {
		addActionPanel(new SelReplicaResourcePolicyPanel());
	}

	public void addSelDeviceCategoryPanel() {
		addActionPanel(new SelSANResTypePanel());
	}

	public void addSelCreateMethodPanel() {
		addActionPanel(new SelReplicaCreateMethodPanel());
	}

	public void addInputResourceNamePanel() {
		addActionPanel(new InputReplicaDiskNamePanel());
	}

	public void addSelVirtualResourcePanel() {
		addActionPanel(new SelReplicaResourcePanel());
	}

	public void addConfigureMultiDrivesPanel() {
		addActionPanel(new VerifySelectedMultiDrivesPanel());
	}

	public void addCreateResourcePanel() {
		addActionPanel(new CreateReplicationSetupPanel());
	}

	/**
	 * Panels are appended after the superclass's set, and the prev/next links below are given as
	 * panel-name strings.
	 */
	public void createActionPanels() {
		super.createActionPanels();
		addActionPanel(new JoinReplicationGroupPanel());

		// add snapshot group before select target server
		SelSnapshotGroupPanel selSnapshotGroupPanel = new SelSnapshotGroupPanel();
		addActionPanel(selSnapshotGroupPanel);
		// This panel and the server selection panel both go back to JoinReplicationGroupPanel and
		// forward to GetReplicationServerIPPanel, so either one can sit between those two.
		selSnapshotGroupPanel.setPrevPanel("JoinReplicationGroupPanel");
		selSnapshotGroupPanel.setNextPanel("GetReplicationServerIPPanel");

		// Select Target Server Type, replication only
		SelTargetServerTypePanel selTargetServerTypePanel = new SelTargetServerTypePanel();
		addActionPanel(selTargetServerTypePanel);

		SelReplicationServerPanel selReplicationServerPanel = new SelReplicationServerPanel();
		addActionPanel(selReplicationServerPanel);
		selReplicationServerPanel.setPrevPanel("JoinReplicationGroupPanel");
		selReplicationServerPanel.setNextPanel("GetReplicationServerIPPanel");

		GetReplicationServerIPPanel getReplicationServerIPPanel = new GetReplicationServerIPPanel();
		addActionPanel(getReplicationServerIPPanel);
		// When scripts are supported the path runs IP panel, scripts panel, policy panel;
		// otherwise the IP panel goes straight to the policy panel. The policy panel's back link
		// below follows the same flag.
		if (Global.supportReplScripts) {
			addActionPanel(new GetServerScriptsPanel());
			getReplicationServerIPPanel.setNextPanel("GetServerScriptsPanel");
		}
		else
			getReplicationServerIPPanel.setNextPanel("SetReplicationPolicyPanel");
			
		SetReplicationPolicyPanel setReplicationPolicyPanel = new SetReplicationPolicyPanel();
		addActionPanel(setReplicationPolicyPanel);
		// Likewise, the timeout panel sits between the policy and data transmission panels only
		// when timeouts are supported, and the data transmission panel's back link follows the
		// same flag.
		if (Global.supportReplTimeout) {
			addActionPanel(new SetReplicationTimeoutPolicyPanel());
			setReplicationPolicyPanel.setNextPanel("SetReplicationTimeoutPolicyPanel");
		}
		else
			setReplicationPolicyPanel.setNextPanel("DataTransmissionOptionPanel");
		
		if (Global.supportReplScripts) 
			setReplicationPolicyPanel.setPrevPanel("GetServerScriptsPanel");
		else
			setReplicationPolicyPanel.setPrevPanel("GetReplicationServerIPPanel");
		
		DataTransmissionOptionPanel dataTransmissionOptionPanel = new DataTransmissionOptionPanel();
		addActionPanel(dataTransmissionOptionPanel);
		if (Global.supportReplTimeout) 
			dataTransmissionOptionPanel.setPrevPanel("SetReplicationTimeoutPolicyPanel");
		else
			dataTransmissionOptionPanel.setPrevPanel("SetReplicationPolicyPanel");
		
		// These last two panels get no explicit links here.
		addActionPanel(new ScanDiskOptionPanel());

		addActionPanel(new StopGroupActivityToJoinPanel());
	}

	/**
	 * Returns false with no dialog from this method when replication is already on or a tape
	 * helper check fails; the other failures show an error or info dialog first.
	 */
	boolean validateVD(Window parentFrame, XVirtualDev xvdev) {
		if (xvdev == null) {
			JOptionPane.showMessageDialog(parentFrame, ReplicationWizardStr.NoPrimaryVirtualDev_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (xvdev.isReplicationEnabled())
			return false;

		XSANBridge xsb = xvdev.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();

		// A tape device needs tape replication support on its server and must then pass the
		// export-job and deletion-schedule checks.
		if (xvdev.isTape()) {
			if (!xsb.supportTapeReplication()) {
				JOptionPane.showMessageDialog( 
					parentFrame,
					ReplicationWizardStr.TapeReplicationNotSupported_text,
					m_strTitle,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (!GuiUtil.checkExportJob(parentFrame, m_strTitle, xvdev,
					XmlNodeStr.ReplicationSetup_text))
				return false;

			if (!GuiUtil.checkTapeDeletionSchedule(guisb, xvdev,
					XmlNodeStr.ReplicationSetup_text))
				return false;
		}

		// if snapshot resource does not exist, prompt and give user a chance
		// to create it
		if (!xvdev.isTape() && xvdev.getSnapshotResource() == null) {
			// The snapshot wizard is run, and the device is fetched again by this ID from the
			// bridge's current XML node so that the next check reads the state that wizard left.
			int vid = xvdev.getID();
			JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.CreateSnapshotResource_text, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
			new CreateSnapshotWizard(parentFrame, (GuiNode) xvdev.getUserObject());

			xsb = (XSANBridge) guisb.getXNode();
			xvdev = xsb.getVirtualDev(vid);
			// If the snapshot resource is still missing, setup stops.
			if (xvdev.getSnapshotResource() == null)
				return false;
		}

		if (guisb != null) {
			Window w = Global.frame;
			// parentFrame is already a Window, so the test is false only for null; the main
			// console frame is used only when no parent is given.
			if (parentFrame instanceof Window)
				w = parentFrame;
			// The check passes if either the type-2 or the type-50 licence check succeeds; the
			// error appears only when both fail.
			if (!guisb.checkLicense(2, false, w, m_strTitle)
					&& !guisb.checkLicense3(50, false, w, m_strTitle, false)) {
				JOptionPane.showMessageDialog(w, XmlNodeStr.STR_ERR_MC_NO_LICENSE, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/* 
	 * let the data source decide whether the action is allowed
	 */
	public boolean actionAllowed(int nActionType) {
		// Once the data source exists, it alone decides, using the wizard dialog and the title.
		if (m_dataSource != null) {
			return m_dataSource.actionAllowed(nActionType, getWizardDialog(), m_strTitle);
		}

		return true;
	}
}
