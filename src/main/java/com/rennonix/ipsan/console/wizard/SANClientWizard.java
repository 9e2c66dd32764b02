/*
 * Runs the SAN client assignment wizard for one virtual device, or for a snapshot group through
 * its first member. Each constructor checks its input first and shows an error dialog instead of a
 * wizard when a check fails. startController then builds the SANClientDataSource and checks the
 * client protocols. It then registers the panels in a fixed order, shows the wizard and marks
 * completion if a client ended up assigned. While the wizard runs, actionAllowed checks the server
 * configuration of the bridge held by that data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.client.AssignFCClientPanel;
import com.rennonix.ipsan.console.wizard.client.AssignISCSIClientPanel;
import com.rennonix.ipsan.console.wizard.client.AssignSANClientPanel;
import com.rennonix.ipsan.console.wizard.client.AssignSCSIClientPanel;
import com.rennonix.ipsan.console.wizard.client.SANClientDataSource;
import com.rennonix.ipsan.console.wizard.client.SANClientWelcomePanel;
import com.rennonix.ipsan.console.wizard.client.SelFCAssignTypePanel;
import com.rennonix.ipsan.console.wizard.client.SelFCClientPanel;
import com.rennonix.ipsan.console.wizard.client.SelFCInitiatorPanel;
import com.rennonix.ipsan.console.wizard.client.SelFCTargetPanel;
import com.rennonix.ipsan.console.wizard.client.SelISCSITargetPanel;
import com.rennonix.ipsan.console.wizard.client.SelProtocolPanel;
import com.rennonix.ipsan.console.wizard.client.SelSANClientPanel;
import com.rennonix.ipsan.console.wizard.client.SelSCSIClientPanel;
import com.rennonix.ipsan.console.wizard.client.SelSCSIMapPanel;
import com.rennonix.ipsan.console.wizard.client.ShowGroupResourcesPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * SANClientWizard: Wizard Class for SAN Client Setup
 */
public class SANClientWizard extends WizardController
{
	/**
	 * Default screen offset of the wizard window, used when the caller passes no location to
	 * startController.
	 */
	final int DEFAULT_X=40;
	final int DEFAULT_Y=40;
	static final String DEFAULT_ICONNAME = "WizardClientIcon.gif";

	/**
	 * Shared by startController and actionAllowed; it stays null when a check returns before the
	 * wizard is built, and actionAllowed then returns true.
	 */
	SANClientDataSource m_SANClientDataSource=null;

	public SANClientWizard( Frame parentFrame, XVirtualDev xVDev, XSANBridge bridge )
	{
		// The cast makes this call resolve to the Window constructor; with a Frame argument it
		// would resolve to this same constructor again.
		this((Window)parentFrame, xVDev, bridge);
	}

	public SANClientWizard( Window parentFrame, XVirtualDev xVDev, XSANBridge bridge )
	{
		//a member of a snapshot group must be assigned through its group
		if(xVDev.getSnapshotGroupID() > 0) {
			// A positive group ID blocks the wizard only when the group exists and lists this
			// device as a member; in every other case control falls through to startController.
			XSnapshotGroup xsg = bridge.getSnapshotGroupList().getGroup(xVDev.getSnapshotGroupID());
			if(xsg != null) {
				XSnapshotGroupMember xsgm = xsg.getSnapshotMemberByID(xVDev.getID());
				if(xsgm != null) {
					// The device type string, device name and group name are joined with tabs and
					// passed to formatMessage along with the tab separator.
					JOptionPane.showMessageDialog(parentFrame,
						Util.formatMessage(CommonWizardStr.GroupAssignmentRequired_text,
					    	SANResourceUtil.getResourceTypeString(xVDev.getType())+"\t"+xVDev.getName()+"\t"+xsg.getName(), "\t"),
						CommonWizardStr.SANClientWizard_title,
						JOptionPane.ERROR_MESSAGE);
					// Returning here leaves no data source and no panels, so the wizard is never
					// shown.
					return;
				}
			}
		}
		startController(parentFrame, xVDev, bridge, null, null);
	}

	/**
	 * Does nothing at all, not even a dialog, when the group or the bridge is null.
	 */
	public SANClientWizard( Frame parentFrame, XSnapshotGroup xsg, XSANBridge bridge )
	{
		if(xsg != null && bridge != null) {
			//the group is assigned through its first member

			Point ptLocation=new Point(DEFAULT_X, DEFAULT_Y);

			// Only the first member is read, and its device decides whether the whole group may be
			// assigned.
			Enumeration enumgm = xsg.enumSnapshotGroupMembers();
			if(enumgm != null && enumgm.hasMoreElements()) {
				XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumgm.nextElement();
				XVirtualDev xvd=bridge.getVirtualDev(xsgm.getID());
				// Only the three type codes listed go on to the wizard, with the group passed
				// along and the default location; any other type gets the invalid-type dialog.
				if(xvd.getType() == 1 ||
					xvd.getType() == 10 ||
					xvd.getType() == 3)
						startController(parentFrame, xvd, bridge, xsg, ptLocation);
				else	{
					JOptionPane.showMessageDialog(parentFrame,
						Util.formatMessage(
							CommonWizardStr.InvalidResourceTypeForAssignement_text,
							SANResourceUtil.getResourceTypeString(xvd.getType()),
							"\t"),
							CommonWizardStr.SANClientWizard_title,
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// Shown with a null parent, unlike the other dialogs in this class.
				JOptionPane.showMessageDialog(null,
					CommonWizardStr.NoGroupMembers_text,
					CommonWizardStr.SANClientWizard_title,
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void startController( Window parentFrame, XVirtualDev XVDev, XSANBridge bridge, XSnapshotGroup xsg, Point ptLocation ) {

		// Order matters: input checks, data source, protocol checks, client loading, panel
		// registration, title, display, then the completion flag.
		if(XVDev == null)
			return;

		if(bridge == null)
			bridge=XVDev.getSANBridge();

    	String strTitle = CommonWizardStr.SANClientWizard_title;
    	// A tape drive is tested before a tape library, so a device reporting both gets the drive
    	// title.
    	if(XVDev.isVirtualTapeDrive())
    		strTitle = CommonWizardStr.SANClientWizard_VDrive_title;
    	else if(XVDev.isVirtualTapeLibrary())
    		strTitle = CommonWizardStr.SANClientWizard_VLib_title;

		m_SANClientDataSource = new SANClientDataSource(XVDev, bridge, xsg);

		int protocolNum = m_SANClientDataSource.getSupportedProtocols();
		// getSupportedProtocols is used as a count; zero supported protocols ends the wizard
		// before any clients are loaded.
		if(protocolNum == 0) { //no protocol supported
			JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.NoSupportedClientProtocol_Error_text,
					strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		} else {
			// With exactly one protocol, Fibre Channel enabled on the server and no free FC
			// target, the wizard cannot proceed; for example a count of 1 and 0 targets shows the
			// no-target-ports error.
			if(protocolNum == 1 && m_SANClientDataSource.isServerFibreChannelEnabled() &&
				m_SANClientDataSource.getTotalAvailFCTargetCount() <= 0) {
				JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.NoFCTargetPorts_Error_text,
					strTitle,
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Clients are loaded only after both protocol checks have passed.
		m_SANClientDataSource.loadSANClients(XVDev.getID());

		setDataSource(m_SANClientDataSource);

		// The panels follow in groups: common steps, then Fibre Channel, SCSI and iSCSI steps, in
		// the order given to the controller.
		addActionPanel(new SANClientWelcomePanel());
		addActionPanel(new ShowGroupResourcesPanel());
		addActionPanel(new SelSANClientPanel());
		addActionPanel(new AssignSANClientPanel());

		addActionPanel(new SelProtocolPanel());
		addActionPanel(new SelFCAssignTypePanel());
		addActionPanel(new SelFCTargetPanel());
		addActionPanel(new SelFCInitiatorPanel());
		addActionPanel(new SelFCClientPanel());
		addActionPanel(new AssignFCClientPanel());

		addActionPanel(new SelSCSIClientPanel());
		addActionPanel(new SelSCSIMapPanel());
		addActionPanel(new AssignSCSIClientPanel());

		addActionPanel(new SelISCSITargetPanel());
		addActionPanel(new AssignISCSIClientPanel());

		// The bridge name suffix is left off when neither the caller nor the device supplied a
		// bridge.
		if(bridge != null)
			strTitle += " - [ "+bridge.getName()+" ]";

		// The Window constructor passes no location, so this default applies there.
		if(ptLocation == null)
			ptLocation=new Point(DEFAULT_X, DEFAULT_Y);

		showWizard(parentFrame, strTitle, true, ptLocation, DEFAULT_ICONNAME);

		// Runs after showWizard returns; the flag is set only if the data source reports an
		// assignment.
		if(m_SANClientDataSource.isSANClientAssigned())
			setCompletionFlag(true);
	}

	/**
	 * Returns true when there is no data source, bridge or GUI object; otherwise the result of
	 * validateServerConfig decides.
	 */
	public boolean actionAllowed(int nActionType) {
		if( m_SANClientDataSource != null )
		{
			XSANBridge bridge = m_SANClientDataSource.getXSANBridge();
			if(bridge != null) {
				GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
				if(guisb != null )
					return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
			}
		}
		return true;
	}
}
