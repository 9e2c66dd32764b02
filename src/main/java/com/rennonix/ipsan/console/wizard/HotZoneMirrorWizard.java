package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.hotzonemirror.ConfigureMirrorDiskPanel;
import com.rennonix.ipsan.console.wizard.hotzonemirror.CreateHotZoneMirrorPanel;
import com.rennonix.ipsan.console.wizard.hotzonemirror.GetMirrorDiskSizePanel;
import com.rennonix.ipsan.console.wizard.hotzonemirror.HotZoneMirrorDataSource;
import com.rennonix.ipsan.console.wizard.hotzonemirror.HotZoneMirrorWelcomePanel;
import com.rennonix.ipsan.console.wizard.hotzonemirror.MirrorUtil;
import com.rennonix.ipsan.console.wizard.hotzonemirror.MirrorWizardStr;
import com.rennonix.ipsan.console.wizard.hotzonemirror.SelHotZoneMirrorMethodPanel;
import com.rennonix.ipsan.console.wizard.hotzonemirror.SelMirrorDisksPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * <p>Title: Mirror Wizard</p>
 * <p>Description: Flow control of HotZoneMirror Wizard and ExpandHotZoneMirror Wizard</p>
 */
public class HotZoneMirrorWizard extends WizardController {

  final int DEFAULT_X = 40;		// default x,y location in screen when first time open
  final int DEFAULT_Y = 40;

	static final String DEFAULT_ICONNAME = "WizardMirrorIcon.gif";

	HotZoneMirrorDataSource m_HotZoneMirrorDataSource = null;

  /**
   * Invoke the HotZoneMirrorWizard with given startup mode and no preselected physical devices.
   */
  public HotZoneMirrorWizard(Frame parent, XVirtualDev xvd, int startUpMode) {
  	this(parent, xvd, startUpMode, null, null, true);
  }

  /**
   * Invoke the HotZoneMirrorWizard with given startup mode.
   */
  public HotZoneMirrorWizard(Frame parent, XVirtualDev xvd, int startUpMode,
  											PhysicalDevices availPDs, PhysicalDevices availPDsForExpansion, boolean enableLinkExpand) {

		// A non-null availPDs picks the expand-mirror title. The title is filled in with the
		// resource type once xvd is known to be present.
		String title = (availPDs == null) ? MirrorWizardStr.HotZoneMirrorWizard_title
																			: MirrorWizardStr.ExpandMirrorWizard_title;

  	Point loc = new Point(DEFAULT_X, DEFAULT_Y);

		if (xvd == null || xvd.getHotZoneResource() == null) {
			// The base title is filled with no type here because xvd may be null, so there is no
			// resource type to put into the title.
			JOptionPane.showMessageDialog(parent, MirrorWizardStr.NoSourceDevice_text,
				Util.formatMessage(MirrorWizardStr.HotZoneMirrorWizard_title, "", "\t"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		title = Util.formatMessage(title, HotZoneMirrorDataSource.getResourceTypeDisplayStr(xvd.getType()), "\t");
		// Only a hot zone resource of device type 0 is accepted. Any other type ends the wizard
		// with an error.
		if (xvd.getHotZoneResource().getDeviceType() != 0) {
			JOptionPane.showMessageDialog(parent, MirrorWizardStr.InvalidDeviceType_text, title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// If startUpMode is not valid, the mode falls back to MirrorUtil's default instead of
		// failing.
		int defStartUpMode = MirrorUtil.getDefaultStartUpMode();
		if (MirrorUtil.isValidStartUpMode(startUpMode))
			defStartUpMode = startUpMode;

		m_HotZoneMirrorDataSource = new HotZoneMirrorDataSource(xvd, defStartUpMode, availPDs, availPDsForExpansion, enableLinkExpand);

		// This is checked before any panel is added, so without available space the wizard never
		// opens.
		if (!m_HotZoneMirrorDataSource.isSpaceAvailable()) {
			JOptionPane.showMessageDialog(parent, MirrorWizardStr.NoAvailSpace_text, title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		setDataSource(m_HotZoneMirrorDataSource);

		addActionPanel(new HotZoneMirrorWelcomePanel());
		addActionPanel(new SelHotZoneMirrorMethodPanel());
		addActionPanel(new SelMirrorDisksPanel());
		addActionPanel(new GetMirrorDiskSizePanel());
		addActionPanel(new ConfigureMirrorDiskPanel());
		addActionPanel(new CreateHotZoneMirrorPanel());

		showWizard(parent, title, true, loc, DEFAULT_ICONNAME);

		// The flag is set only when a mirror disk was configured, and getAvailPDsForExpansion
		// reads isCompleted.
		if (m_HotZoneMirrorDataSource.isMirrorDiskConfigured())
			setCompletionFlag(true);
  }

	/**
	 * Get the updated object - the created mirror disk
	 */
	public Object getUpdatedData() {
		// If construction returned early the data source is null, and m_updatedData is returned as
		// it already was.
		if (m_HotZoneMirrorDataSource != null)
			m_updatedData = m_HotZoneMirrorDataSource.getCreatedMirrorDisk();
		return m_updatedData;
	}
	
	/**
	 * Perform precondition check for panel action by validating the server configuration.
	 * @param index index of action panel
	 */
	public boolean actionAllowed(int index) {
		// Every action is allowed when there is no data source, no bridge, or no GUI user object
		// on the bridge.
		if (m_HotZoneMirrorDataSource != null) {
	  	XSANBridge xsb = m_HotZoneMirrorDataSource.getSANBridge();
	  	if (xsb != null) {
	  		GuiSANBridge gsb = (GuiSANBridge)xsb.getUserObject();
	  		if (gsb != null)
	  			return IPStorServerList.validateServerConfig(gsb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
	  	}
		}
		
		return true;
	}
	
	/**
	 * Get available physical devices for expanding mirror disk
	 */
	public PhysicalDevices getAvailPDsForExpansion() {
		// Returns null unless isCompleted() is true. The data source is read only in that case.
		return (isCompleted()) ? m_HotZoneMirrorDataSource.getAvailPDsForExpansion() : null;
	}
}
