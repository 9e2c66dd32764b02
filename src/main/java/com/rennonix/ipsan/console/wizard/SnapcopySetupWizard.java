/*
 * Checks that a virtual device can take a snapcopy and then runs the snapcopy setup wizard for it.
 * The constructor stops with a message if the device, its bridge or the bridge's GUI object is
 * missing, or if the device category is unsupported. If the device has no snapshot resource, it
 * first runs SnapshotResourceWizard and then looks the device up again. It then loads a
 * SnapcopyDataSource, registers eight panels against it and shows the wizard. When the data source
 * reports a configured snapcopy, the completion flag is set and getTargetDisk returns the target
 * disk.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.snapcopy.ConfigureTargetDiskPanel;
import com.rennonix.ipsan.console.wizard.snapcopy.CreateSnapcopySetupPanel;
import com.rennonix.ipsan.console.wizard.snapcopy.GetTargetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.snapcopy.InputTargetDiskNamePanel;
import com.rennonix.ipsan.console.wizard.snapcopy.SelCreateTargetMethodPanel;
import com.rennonix.ipsan.console.wizard.snapcopy.SelPhysicalDiskPanel;
import com.rennonix.ipsan.console.wizard.snapcopy.SelTargetDiskPanel;
import com.rennonix.ipsan.console.wizard.snapcopy.SnapcopyDataSource;
import com.rennonix.ipsan.console.wizard.snapcopy.SnapcopyWelcomePanel;
import com.rennonix.ipsan.console.wizard.snapcopy.SnapcopyWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SnapcopySetupWizard extends WizardController 
{
	/**
	 * Screen offset for the wizard dialog; both values go into the Point passed to showWizard.
	 */
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardSnapcopyIcon.gif"; 
	/**
	 * Taken from the bridge's user object; it stays null if the constructor returns before that
	 * point, and then actionAllowed skips server validation.
	 */
	GuiSANBridge m_guisb = null;
	SnapcopyDataSource m_dataSource = null;
	
	public SnapcopySetupWizard(Frame parentFrame, XVirtualDev xvdev)
	{
		int err;
		String strTitle = SnapcopyWizardStr.SnapcopyWizard_title;				
		Point pt = new Point(DEFAULT_X, DEFAULT_Y);
		
		if (xvdev == null) {
			JOptionPane.showMessageDialog(parentFrame, SnapcopyWizardStr.NoPrimaryVirtualDev_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		XSANBridge xsb = xvdev.getSANBridge();
		if (xsb == null) {
			JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoBridge_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ( xsb != null ) {
			m_guisb = (GuiSANBridge)xsb.getUserObject();
			if (m_guisb == null) {
				JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoBridge_text, strTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Returns without opening the wizard when this device type's category is not supported
			// on this bridge.
			if (!SANResourceUtil.validateDeviceCategorySupport(parentFrame, strTitle, 
					m_guisb, xvdev.getType(), true, false)) {
				return;
			}
			XVirtualDev tmark = xvdev.getSnapshotResource();
			if( tmark ==  null){
				// a snapshot resource must exist first; reload the device after the wizard has run
				int primaryID = xvdev.getID();
				JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.CreateSnapshotResource_text, strTitle, JOptionPane.INFORMATION_MESSAGE);
				new SnapshotResourceWizard(parentFrame, xvdev);
				xsb = (XSANBridge)m_guisb.getXNode();
				xvdev = xsb.getVirtualDev(primaryID);
				// If there is still no snapshot resource after the resource wizard, snapcopy setup
				// stops here.
				if(xvdev.getSnapshotResource() == null)
					return;					
			}		
			m_dataSource = new SnapcopyDataSource(xvdev);
			err = m_dataSource.loadDataSource();
			int availVirtualDev = m_dataSource.getAvailVirtualDeviceCount();
			// A load error blocks only when no virtual device is available: err 1 with 3 available
			// devices continues, while err 1 with 0 available stops. Err 1 on a bridge with
			// unassigned devices gets the more specific message.
			if ((err != 0) && (availVirtualDev <= 0)) {
				if (err == 1 && xsb.hasUnassignedDevices()){
					JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDeviceHasUnassigned_text, strTitle, JOptionPane.ERROR_MESSAGE);
				}
				else{
					JOptionPane.showMessageDialog(parentFrame, SnapcopyWizardStr.NoDevice_Resource_text, strTitle, JOptionPane.ERROR_MESSAGE);		
				}
				return;
			}
		}
		// The data source is set before any panel is added.
		setDataSource(m_dataSource);
		addActionPanel(new SnapcopyWelcomePanel());
		addActionPanel(new SelTargetDiskPanel());
		addActionPanel(new SelCreateTargetMethodPanel());
		addActionPanel(new SelPhysicalDiskPanel());
		addActionPanel(new GetTargetDiskSizePanel());
		addActionPanel(new ConfigureTargetDiskPanel());
		addActionPanel(new InputTargetDiskNamePanel());
		addActionPanel(new CreateSnapcopySetupPanel());
		showWizard(parentFrame, strTitle, true, pt, DEFAULT_ICONNAME);
		// Completion is judged from the data source's state after showWizard returns, not from how
		// the dialog was closed.
		if (m_dataSource.isSnapcopyConfigured()) {
			this.setCompletionFlag(true);
		}
	}
	/**
	 * Returns null when the constructor stopped before creating the data source.
	 */
	public XVirtualDev getTargetDisk() {
		if (m_dataSource != null)
			return m_dataSource.getTargetDisk();
		else 
			return null;
	}
	
	/**
	 * The option argument is ignored; with a GUI bridge the server config is validated using the
	 * wizard dialog and its title, and otherwise the action is allowed.
	 */
	public boolean actionAllowed(int option)
	{
		if (m_guisb != null) {
			return  IPStorServerList.validateServerConfig(m_guisb, 
				null, 0,  getWizardDialog() , getWizardDialog().getTitle());
		}
		return true;
	}
}
