/*
 * Runs the wizard that creates a disk or NAS resource on a given SAN bridge. All three
 * constructors funnel into startController, which checks the bridge and its user object and
 * validates category support. It then loads a SANConfigDataSource and, when no physical devices
 * are available, picks the most specific error to show. Only after those checks does it register
 * the panels in page order and show the wizard. The data source is shared with every panel through
 * setDataSource, and the completion flag is set only if it reports a configured device.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.create.ConfigureVirtualDiskPanel;
import com.rennonix.ipsan.console.wizard.create.CreateResourcesPanel;
import com.rennonix.ipsan.console.wizard.create.CreateSANDevicePanel;
import com.rennonix.ipsan.console.wizard.create.GetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.create.InputBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.create.InputSANDeviceNamePanel;
import com.rennonix.ipsan.console.wizard.create.SANConfigDataSource;
import com.rennonix.ipsan.console.wizard.create.SANResWelcomePanel;
import com.rennonix.ipsan.console.wizard.create.SelDiskTypePanel;
import com.rennonix.ipsan.console.wizard.create.SelNASFileSystemPanel;
import com.rennonix.ipsan.console.wizard.create.SelPhysicalDevicePanel;
import com.rennonix.ipsan.console.wizard.create.SelPhysicalDevicesPanel;
import com.rennonix.ipsan.console.wizard.create.SelPhysicalResourcesPanel;
import com.rennonix.ipsan.console.wizard.create.SelSANResMethodPanel;
import com.rennonix.ipsan.console.wizard.create.SelSANResTypePanel;
import com.rennonix.ipsan.console.wizard.create.SelUmapDeviceSegmentPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class SANResourceWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	/**
	 * Null until startController gets past the bridge and category checks, so any early return
	 * leaves it unset.
	 */
	SANConfigDataSource m_SANConfigDataSource = null;

	/**
	 * The Frame constructor without a Point starts the wizard at (40, 40); the Window overload
	 * allows an owner that is not a Frame.
	 */
	public SANResourceWizard(Frame f, XSANBridge xSANBridge, int type) {
		startController(f, xSANBridge, new Point(DEFAULT_X, DEFAULT_Y), type);
	}

	public SANResourceWizard(Frame f, XSANBridge xSANBridge, Point ptStartPos,
			int type) {
		startController(f, xSANBridge, ptStartPos, type);
	}

	public SANResourceWizard(Window w, XSANBridge xSANBridge,
			Point ptStartPos, int type) {
		startController(w, xSANBridge, ptStartPos, type);
	}

	/**
	 * Copies the created device into the inherited m_updatedData; with no data source, the field
	 * is returned unchanged.
	 */
	public Object getUpdatedData() {
		if (m_SANConfigDataSource != null)
			m_updatedData = m_SANConfigDataSource.getCreatedSANDevice();

		return m_updatedData;
	}

	// ---------------------------------------------------------------------
	// Returns the xSANBridge node that was configured by this wizard.
	// ---------------------------------------------------------------------
	public XSANBridge getXSANBridge() {
		return m_SANConfigDataSource.getXSANBridge();
	}

	// ---------------------------------------------------------------------
	// Returns the type of the device that was configured.
	// ---------------------------------------------------------------------
	public int getConfiguredType() {
		// Has the same precondition as getXSANBridge: the data source must have been created.
		return m_SANConfigDataSource.getConfiguredType();
	}

	//
	// ------------------------------------------------------------------------------------------------------
	// Implementation methods.
	//
	private void startController(Window wndOwner, XSANBridge xSANBridge,
			Point ptStartPos, int type) {
		// type 1 is a disk resource, type 2 a NAS resource
		String strTitle = (type == 1 ? CommonWizardStr.SANResWizard_title
				: CommonWizardStr.SANNASResWizard_title);
		// A null bridge and a bridge with no user object produce the same NoBridge message.
		if (xSANBridge == null) {
			JOptionPane.showMessageDialog(wndOwner,
					CommonWizardStr.NoBridge_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		GuiSANBridge SANBridgeNode = (GuiSANBridge) xSANBridge
				.getUserObject();
		if (SANBridgeNode == null) {
			JOptionPane.showMessageDialog(wndOwner,
					CommonWizardStr.NoBridge_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Category support is checked before the data source is loaded, so an unsupported category
		// never triggers loading.
		if (!SANResourceUtil.validateDeviceCategorySupport(wndOwner, strTitle,
				SANBridgeNode, type, false, false))
			return;

		m_SANConfigDataSource = new SANConfigDataSource(xSANBridge, type);
		// Only result code 1 stops the wizard here; every other code continues to the panels.
		int nRet = m_SANConfigDataSource.loadDataSource();
		// 1 means no physical devices are available
		if (nRet == 1) {
			// Messages are checked in priority order. A secondary server in a failover that is not
			// active-active comes first, then unassigned devices on the bridge, and otherwise the
			// generic no-device text.
			if (xSANBridge.hasFailoverSetup()
					&& !xSANBridge.isActiveActiveFailoverSetup()
					&& xSANBridge.getFailoverSecondary() != null)
				JOptionPane.showMessageDialog(wndOwner,
						CommonWizardStr.NoDevice_SecondaryServer, strTitle,
						JOptionPane.ERROR_MESSAGE);
			else if (xSANBridge.hasUnassignedDevices())
				JOptionPane.showMessageDialog(wndOwner,
						CommonWizardStr.NoDeviceHasUnassigned_text, strTitle,
						JOptionPane.ERROR_MESSAGE);
			else
				JOptionPane.showMessageDialog(wndOwner,
						CommonWizardStr.NoDevice_text, strTitle,
						JOptionPane.ERROR_MESSAGE);
			return;
		}

		// For NAS (type 2), or for a bridge without a copy manager, the category is fixed to the
		// display string of category 1. At least one available physical device is then required.
		// Otherwise neither step happens here.
		if (type == 2 || !xSANBridge.hasCopyManager()) {
			m_SANConfigDataSource
					.setDeviceCategory(XmlUtil
							.getCategoryDisplayStr(1));

			if (m_SANConfigDataSource.getAvailPDsCount() <= 0) {
				JOptionPane.showMessageDialog(wndOwner,
						CommonWizardStr.NoPhysicalDevicesForVirtual_text,
						strTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		setDataSource(m_SANConfigDataSource);

		addActionPanel(new SANResWelcomePanel());
		addActionPanel(new SelSANResTypePanel());
		addActionPanel(new SelDiskTypePanel());
		addActionPanel(new SelSANResMethodPanel());
		addActionPanel(new SelPhysicalDevicePanel());
		// The same panel class is registered twice, the second under its own name string, giving
		// two distinct pages.
		addActionPanel(new SelPhysicalDevicePanel("SelPhysicalDevicePanelSED"));
		addActionPanel(new SelPhysicalDevicesPanel());
		addActionPanel(new SelUmapDeviceSegmentPanel());
		addActionPanel(new GetDiskSizePanel());
		addActionPanel(new ConfigureVirtualDiskPanel());
		addActionPanel(new InputSANDeviceNamePanel());

		// The file-system page is added only for type 2, and it comes before the device is
		// created.
		if (type == 2)
			addActionPanel(new SelNASFileSystemPanel());

		addActionPanel(new CreateSANDevicePanel());
		addActionPanel(new SelPhysicalResourcesPanel());
		addActionPanel(new InputBatchModeInfoPanel());
		addActionPanel(new CreateResourcesPanel());
		// The bridge name is appended only at this point, so earlier error dialogs show the bare
		// title; for example the title becomes "<title> - [ <bridge name> ]".
		if (xSANBridge != null)
			strTitle += " - [ " + xSANBridge.getName() + " ]";
		showWizard(wndOwner, strTitle, true, ptStartPos, DEFAULT_ICONNAME);

		// The flag stays unset when the user leaves the wizard without a configured device.
		if (m_SANConfigDataSource.isSANDeviceConfigured())
			setCompletionFlag(true);
	}

	/**
	 * Checks the server configuration through IPStorServerList, using the wizard dialog and its
	 * title for any message. If the data source, bridge or user object is missing, the action is
	 * allowed.
	 */
	public boolean actionAllowed(int type) {
		if (m_SANConfigDataSource != null) {
			XSANBridge sanBridge = m_SANConfigDataSource.getXSANBridge();
			if (sanBridge != null) {
				ISANBridge bridge = (ISANBridge) sanBridge
						.getUserObject();
				if (bridge != null)
					return IPStorServerList.validateServerConfig((GuiSANBridge) bridge, null,
							0, getWizardDialog(),
							getWizardDialog().getTitle());
			}
		}

		return true;
	}
}
