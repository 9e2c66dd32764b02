/*
 * Drives a wizard that expands an existing virtual device. The constructor checks the device and
 * the supply of physical devices, then builds a shared SANConfigDataSource. It registers six
 * panels in a fixed order and shows the wizard. Afterwards it marks completion when the data
 * source reports a configured device. The public getters delegate to that data source: two of them
 * return null unless the wizard completed, and the others return defaults when no data source
 * exists.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.create.ConfigureVirtualDiskPanel;
import com.rennonix.ipsan.console.wizard.create.CreateSANDevicePanel;
import com.rennonix.ipsan.console.wizard.create.GetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.create.SANConfigDataSource;
import com.rennonix.ipsan.console.wizard.create.SANExpandResWelcomePanel;
import com.rennonix.ipsan.console.wizard.create.SelPhysicalDevicePanel;
import com.rennonix.ipsan.console.wizard.create.SelSANResMethodPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SANExpandResWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	static final String DEFAULT_ICONNAME = "WizardExpandResIcon.gif";

	SANConfigDataSource m_SANConfigDataSource = null;

	public SANExpandResWizard(Frame parent, XVirtualDev device) {
		// Defaults availSize to -1 and expandSize to 0, and the next constructor adds an
		// instantSize of 0.
		this(parent, device, -1, 0);
	}

	public SANExpandResWizard(Frame parent, XVirtualDev device, long availSize, long expandSize) {
		this(parent, device, availSize, expandSize, 0);
	}

	public SANExpandResWizard(Frame parent, XVirtualDev device, long availSize,
			long expandSize, long instantSize) {
		// Returns before any data source is built, so the delegating methods later fall back to
		// false, 0 or true.
		if (device == null) {
			JOptionPane.showMessageDialog(null, CommonWizardStr.NoVDevice_text,
					CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		String title = CommonWizardStr.SANExpandResWizard_title;
		if (device.getType() == 2) {
			title = CommonWizardStr.SANExpandNASResWizard_title;
		}
		if (device.hasMirror()) {}

		m_SANConfigDataSource = new SANConfigDataSource(device, true, availSize, expandSize,
				instantSize);
		// Here the data source already exists, so it stays set even though no wizard is shown.
		if (m_SANConfigDataSource.getAvailPDsCount() <= 0) {
			XSANBridge bridge = device.getSANBridge();
			// With no bridge, the constructor returns without showing any message.
			if(bridge != null){
				// The message differs only by whether the bridge still has unassigned devices.
				if(bridge.hasUnassignedDevices()){
					JOptionPane.showMessageDialog(null, CommonWizardStr.NoDeviceHasUnassigned_text, title, JOptionPane.ERROR_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(null, CommonWizardStr.NoDevice_text, title, JOptionPane.ERROR_MESSAGE);
				}
			}

			return;
		}

		// The data source must be set before the panels are added, because the panels share its
		// state.
		setDataSource(m_SANConfigDataSource);

		// The panels are shown in the order they are added, from the welcome panel through to the
		// panel that creates the SAN device.
		addActionPanel(new SANExpandResWelcomePanel());
		addActionPanel(new SelSANResMethodPanel());
		addActionPanel(new SelPhysicalDevicePanel());
		addActionPanel(new GetDiskSizePanel());
		addActionPanel(new ConfigureVirtualDiskPanel());
		addActionPanel(new CreateSANDevicePanel());

		showWizard(parent, title, true, new Point(0, 0), DEFAULT_ICONNAME);

		// Completion depends on what the panels recorded in the data source, not on how the dialog
		// was closed.
		if (m_SANConfigDataSource.isSANDeviceConfigured()) setCompletionFlag(true);
	}

	/**
	 * This returns null until setCompletionFlag(true) has run in the constructor.
	 */
	public PhysicalDevices getConfiguredExpandedPrimary() {
		if (isCompleted()) return m_SANConfigDataSource.getConfiguredExpandedPrimary();
		return null;
	}

	public PhysicalDevices getAvailPDsForMirror() {
		if (isCompleted()) return m_SANConfigDataSource.getAvailPDsForMirror();
		return null;
	}
	
	public boolean hasMirror() {
		if (m_SANConfigDataSource == null) return false;
		return m_SANConfigDataSource.hasMirror();
	}

	public int commitExpansion() {
		if (m_SANConfigDataSource != null) {
			return m_SANConfigDataSource.commitExpansion();
		}
		return 0;
	}

	public long getExpandedSize() {
		if (m_SANConfigDataSource != null) {
			return m_SANConfigDataSource.getExpandedSize();
		}
		return 0;
	}
	
	/**
	 * The state argument is not used. The check runs only when both the bridge and its user object
	 * exist, and the user object is cast to GuiSANBridge for validation. The wizard dialog serves
	 * as the parent and supplies the title for any messages.
	 */
	public boolean actionAllowed(int state) {
		if (m_SANConfigDataSource != null) {
			XSANBridge sanBridge = m_SANConfigDataSource.getXSANBridge();
			if (sanBridge != null) {
				ISANBridge ipstorServer = (ISANBridge) sanBridge.getUserObject();
				if (ipstorServer != null) {
					return IPStorServerList.validateServerConfig((GuiSANBridge) ipstorServer, null, 0,
							getWizardDialog(), getWizardDialog().getTitle());
				}
			}
		}
		return true; // if failed to get IPStorServer, continue.
	}
}
