/*
 * Runs the wizard that creates a mirror for a virtual device, or expands a mirror when reserved
 * physical devices are passed in. The constructor checks the source device, its bridge and
 * category support, and returns after an error dialog on any failure. It then builds one
 * SANMirrorDataSource that every panel shares through setDataSource, adds the panels in page order
 * and shows the wizard. After showWizard returns, a configured mirror sets the completion flag,
 * and a new async mirror without cache starts the CacheResourceWizard and reports which mode
 * results. The public methods read that same data source afterwards.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.mirror.ConfigureMirrorDiskPanel;
import com.rennonix.ipsan.console.wizard.mirror.CreateSANMirrorPanel;
import com.rennonix.ipsan.console.wizard.mirror.GetMirrorDiskSizePanel;
import com.rennonix.ipsan.console.wizard.mirror.MirrorUtil;
import com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStr;
import com.rennonix.ipsan.console.wizard.mirror.SANMirrorDataSource;
import com.rennonix.ipsan.console.wizard.mirror.SANMirrorWelcomePanel;
import com.rennonix.ipsan.console.wizard.mirror.SelMirrorDisksPanel;
import com.rennonix.ipsan.console.wizard.mirror.SelSANMirrorMethodPanel;
import com.rennonix.ipsan.console.wizard.mirror.SelSANResTypePanel;
import com.rennonix.ipsan.console.wizard.mirror.SelSyncModePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SANMirrorWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardMirrorIcon.gif";
	/**
	 * Stays null when the constructor returns early, which is why getUpdatedData, commitExpansion
	 * and actionAllowed test it before use.
	 */
	SANMirrorDataSource m_SANMirrorDataSource = null;

	/**
	 * Passes null reserved and used devices, so the create-mirror title is chosen, and
	 * bIntelligentMirror is true.
	 */
	public SANMirrorWizard(Frame f, XVirtualDev sourceDev, int startUpMode) {
		this(f, sourceDev, startUpMode, null, null, true);
	}

	public SANMirrorWizard(Frame f, XVirtualDev sourceDev, int startUpMode,
			PhysicalDevices reservedPDs, PhysicalDevices usedPDs,
			boolean bIntelligentMirror) {
		// The title depends only on whether reservedPDs is null: null gives the create title and
		// anything else gives the expand title.
		String strTitle = reservedPDs == null ? MirrorWizardStr.SANMirrorWizard_title
				: MirrorWizardStr.ExpandMirrorWizard_title;
		Point ptStartPos = new Point(DEFAULT_X, DEFAULT_Y);

		if (sourceDev == null) {
			// No source type is known yet, so the create title is formatted with an empty string
			// instead of a type name.
			JOptionPane
					.showMessageDialog(f, MirrorWizardStr.NoSourceDevice_text,
							Util.formatMessage(MirrorWizardStr.SANMirrorWizard_title, "", "\t"),
							JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Fills the title template with the display string for the source device's type, using
		// "\t" as the third argument.
		strTitle = Util.formatMessage(strTitle, SANMirrorDataSource
				.getResourceTypeDisplayStr(sourceDev.getType()), "\t");

		// getSANBridge() is used without a check, but its user object may be null; that case is
		// tested only after the device-type check.
		GuiSANBridge SANBridgeNode = (GuiSANBridge) sourceDev
				.getSANBridge().getUserObject();
		// only device type 0 can be mirrored
		if (sourceDev.getDeviceType() != 0) {
			JOptionPane.showMessageDialog(f,
					MirrorWizardStr.InvalidDeviceType_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (SANBridgeNode == null) {
			JOptionPane.showMessageDialog(f, CommonWizardStr.NoBridge_text,
					strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (!SANResourceUtil.validateDeviceCategorySupport(f, strTitle,
				SANBridgeNode, sourceDev.getType(), false, true))
			return;

		// The caller's mode is used only if isValidStartUpMode accepts it; any other value falls
		// back to the default mode.
		int startupMode = MirrorUtil.getDefaultStartUpMode();
		if (MirrorUtil.isValidStartUpMode(startUpMode)) {
			startupMode = startUpMode;
		}

		m_SANMirrorDataSource = new SANMirrorDataSource(sourceDev, startupMode,
				reservedPDs, usedPDs, bIntelligentMirror);
		if (m_SANMirrorDataSource.supportSED()
				|| m_SANMirrorDataSource.isSpaceAvailable()) {
			setDataSource(m_SANMirrorDataSource);

			if (!m_SANMirrorDataSource.isExpanding()) {
				addActionPanel(new SANMirrorWelcomePanel());
				addActionPanel(new SelSANResTypePanel());
			}

			addActionPanel(new SelSANMirrorMethodPanel());
			addActionPanel(new SelMirrorDisksPanel());
			// A second instance of the same panel class is registered under its own name string,
			// so the sequence holds two distinct disk-selection pages.
			addActionPanel(new SelMirrorDisksPanel("SelMirrorDisksPanelSED"));
			addActionPanel(new GetMirrorDiskSizePanel());
			addActionPanel(new ConfigureMirrorDiskPanel());

			if (!m_SANMirrorDataSource.isExpanding())
				addActionPanel(new SelSyncModePanel());

			addActionPanel(new CreateSANMirrorPanel());
			showWizard(f, strTitle, true, ptStartPos, DEFAULT_ICONNAME);

			// The data source must report a configured mirror disk; if it does not, the completion
			// flag is never set here.
			if (m_SANMirrorDataSource.isMirrorDiskConfigured()) {
				setCompletionFlag(true);

				if (!m_SANMirrorDataSource.isExpanding()) {
					// Applies only to new mirrors: async mode with cache disabled leads to the
					// cache wizard on the same source device.
					if (m_SANMirrorDataSource.isAsyncMode()
							&& !m_SANMirrorDataSource.isCacheEnabled()) {
						JOptionPane
								.showMessageDialog(
										f,
										Util
												.formatMessage(
														MirrorWizardStr.EnableCacheResourcForAsyncMode_text,
														m_SANMirrorDataSource
																.getResourceTypeStr(),
														"\t"), strTitle,
										JOptionPane.INFORMATION_MESSAGE);

						new CacheResourceWizard(f, sourceDev);

						// CacheResourceWizard does not return anything.
						// We have to check if the cache is enable by ourselves.
						// Display a different message depending on whether
						// the cache was enabled.
						if (!sourceDev.isCacheEnabled())
							JOptionPane
									.showMessageDialog(
											f,
											Util
													.formatMessage(
															MirrorWizardStr.MirrorWillBeInSyncMode_text,
															m_SANMirrorDataSource
																	.getResourceTypeStr(),
															"\t"),
											strTitle,
											JOptionPane.WARNING_MESSAGE);
						else
							JOptionPane
									.showMessageDialog(
											f,
											Util
													.formatMessage(
															MirrorWizardStr.MirrorWillBeInAsyncMode_text,
															m_SANMirrorDataSource
																	.getResourceTypeStr(),
															"\t"),
											strTitle,
											JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		} else {
			JOptionPane.showMessageDialog(f,
					MirrorWizardStr.NoAvailSpace_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	//
	// ------------------------------------------------------------------------------------------------------
	// Implementation methods.
	//
	public Object getUpdatedData() {
		// Copies the created mirror disk into the inherited m_updatedData; with no data source,
		// the field is returned unchanged.
		if (m_SANMirrorDataSource != null)
			m_updatedData = m_SANMirrorDataSource
					.getCreatedMirrorDisk();

		return m_updatedData;
	}

	/**
	 * Returns 0 when the constructor returned before creating a data source.
	 */
	public int commitExpansion() {
		return m_SANMirrorDataSource != null ? m_SANMirrorDataSource
				.commitExpansion() : 0;
	}

	/**
	 * Checks the server configuration through IPStorServerList, using the wizard dialog and its
	 * title for any message. If the data source, bridge or user object is missing, the action is
	 * allowed.
	 */
	public boolean actionAllowed(int type) {
		if (m_SANMirrorDataSource != null) {
			XSANBridge sanBridge = m_SANMirrorDataSource.getSANBridge();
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

	public PhysicalDevices getAvailPDsForExpansion() {
		// There is no null check here, only the isCompleted test, so the data source is read only
		// once the wizard reports completion.
		return isCompleted() ? m_SANMirrorDataSource
				.getAvailPDsForExpansion() : null;
	}
}
