/*
 * Creates a virtual tape library through a wizard launched from the constructor. startController
 * resolves the SAN bridge from the libraries node, runs count checks and loads supported library
 * and drive information on VirtualLibraryDataSource. It returns on any failure before the wizard
 * is shown. Otherwise it registers the panels and decides whether the physical-library equivalent
 * option is offered. It then shows the wizard, sized explicitly when the server supports tape
 * encryption. Finally checkResults reads the created library and offers a follow-up: tape
 * synchronization for tape-caching libraries, or CreateTapeWizard otherwise.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.AddLibraryWelcomePanel;
import com.rennonix.ipsan.console.wizard.createlibrary.AutoArchiveInfoPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.EquivalentLibOptionPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.InputDriveInfoPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.InputLibInfoPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.InputLibNameAndTypePanel;
import com.rennonix.ipsan.console.wizard.createlibrary.InputTapePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.VerifyLibInfoPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.VirtualLibraryDataSource;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.EnableTapeCachingPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.ReclamationPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.SchedulePanel;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TriggerPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This wizard create a virtual library
 *
 */
public class CreateLibraryResourceWizard extends WizardController {

	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; //$NON-NLS-1$

	VirtualLibraryDataSource m_virtualLibraryDataSource = null;

	/**
	 * Opens at the default offset of 40,40; the other constructors take the location from the
	 * caller.
	 */
	public CreateLibraryResourceWizard(Frame parentFrame,
			GuiVirtualTapeLibraries guivtls) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, guivtls, ptLocation);
	}

	public CreateLibraryResourceWizard(Frame parentFrame,
			GuiVirtualTapeLibraries guivtls, Point ptLocation) {
		startController(parentFrame, guivtls, ptLocation);
	}

	public CreateLibraryResourceWizard(Window parentFrame,
			GuiVirtualTapeLibraries guivtls, Point ptLocation) {
		startController(parentFrame, guivtls, ptLocation);
	}

	private void startController(Window parentFrame,
			GuiVirtualTapeLibraries guivtls, Point ptLocation) {

		Vector filteredBridgeList = null;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivtls);
		// The bridge name is appended to this title below, so a bridge named srv1 yields the base
		// text followed by " - [ srv1 ]". The title is then reused for the error dialogs and the
		// wizard.
		String sTitle = CommonWizardStr.createVirtualLibrary_text;

		if (guisb == null) {
			JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.NoBridge_text,
					sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		XSANBridge bridge = guisb.xsb;
		if (bridge == null) {
			JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.NoBridge_text,
					sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (bridge != null) {
			sTitle += " - [ " + bridge.getName() + " ]"; //$NON-NLS-1$//$NON-NLS-2$
		}

		m_virtualLibraryDataSource = new VirtualLibraryDataSource(guivtls);

		// The library, drive and slot checks each receive the parent window, and a false result
		// from any of them ends startController before any panel is registered.
		if (!m_virtualLibraryDataSource.validateLibNum(0, parentFrame)) {
			return;
		}

		if (!m_virtualLibraryDataSource.validateDriveNum(1, parentFrame, true)) {
			return;
		}

		// we test the slot min num only. if user does not select virtual library
		// we need to do this test, so user can choose Virtual Vault in next
		// step
		if (!m_virtualLibraryDataSource.validateSlotNum(1, parentFrame)) {
			return;
		}

		int nErr = 0;
		// A result of 0 means success. -1 and -2 get dedicated messages for no supported library
		// and no supported drive. Any other nonzero value is shown with its code inserted into the
		// generic server error text.
		nErr = m_virtualLibraryDataSource.loadSupportedInfo();
		if (nErr == -1) {
			JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.warningNoSupportedLib, sTitle,
					JOptionPane.ERROR_MESSAGE);
			return;

		} else if (nErr == -2) {
			JOptionPane.showMessageDialog(parentFrame,
					CommonWizardStr.warningNoSupportedDrive, sTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		else if ((nErr != 0)) {
			JOptionPane
					.showMessageDialog(parentFrame, Util.formatMessage(
							CommonWizardStr.warningServerUnexpectedError,
							Integer.toString(nErr), "\t"), sTitle, //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);

			// we test the slot min num only. if user does not select virtual
			// library we need to do this test, so user can choose Virtual Vault
			// in next step
			if (!m_virtualLibraryDataSource.validateSlotNum(1, parentFrame)) {
				return;
			}
			return;
		}

		// The data source is installed before the panels are created, and it is marked stand-alone
		// for this launch path.
		setDataSource(m_virtualLibraryDataSource);
		m_virtualLibraryDataSource.setStandAlone(true);

		// Panel order is page order: welcome, equivalent-library option, name and type, drive
		// type, auto-archive, the four tape-caching pages, library details, tape properties and a
		// final verification.
		addActionPanel(new AddLibraryWelcomePanel());
		addActionPanel(new EquivalentLibOptionPanel());
		addActionPanel(new InputLibNameAndTypePanel());
		addActionPanel(new InputDriveInfoPanel()); // allows the use to choose the type of drive
		addActionPanel(new AutoArchiveInfoPanel(guisb));
		// Tape Caching options Panels - vault
		addActionPanel(new EnableTapeCachingPanel(guisb));
		addActionPanel(new TriggerPanel(guisb));
		addActionPanel(new SchedulePanel(guisb));
		addActionPanel(new ReclamationPanel(guisb));

		addActionPanel(new InputLibInfoPanel());
//		 Tape encryption settings
		addActionPanel(new InputTapePropertiesPanel());
		addActionPanel(new VerifyLibInfoPanel());
		
//		 check license for (PTL equivalent)
		boolean hasEquivLicence=guisb.checkLicense(
		         25165824,
		        false,
		        Global.frame,
		        XmlNodeStr.GuiVirtualDev_title);
		
		// The equivalent option is enabled only when the data source supports it, the license
		// check passed and at least one matching physical library exists; otherwise
		// setNeedShowPTLEquivalent is not called here.
		if (m_virtualLibraryDataSource.supportEquivalentVLibCreation() && hasEquivLicence) {
			Vector vec = m_virtualLibraryDataSource.getMatchedPhysicalLibraries();
			m_virtualLibraryDataSource.setNeedShowPTLEquivalent(vec.size() > 0);
		} 
		// Servers with tape encryption get the wizard at an explicit 600 by 430 size through the
		// extended showWizard overload; others use the default form.
		if(guisb.xsb.supportTapeEncryption()){
			showWizard(parentFrame, sTitle, true, ptLocation,
					DEFAULT_ICONNAME, false, 600, 430);
		}else{
			showWizard(parentFrame, sTitle, true, ptLocation,
				DEFAULT_ICONNAME);
		}
		
		checkResults(parentFrame);
	}

	/**
	 * Holds the created library for getCreatedTapeLibrary; it stays null until checkResults finds
	 * one, including when startController exited early.
	 */
	XVirtualDev xvtl = null;

	public XVirtualDev getCreatedTapeLibrary() {
		return xvtl;
	}

	private void checkResults(Window parentWindow) {
		VirtualLibraryDataSource dataSource = (VirtualLibraryDataSource) getDataSource();
		if (dataSource == null)
			return;

		xvtl = dataSource.getCreatedTapeLibrary();
		if (xvtl == null)
			return;

		int reply = JOptionPane.NO_OPTION;
		// A tape-caching library on a server that supports tape caching gets the offer to
		// synchronize tapes; every other library gets the offer to start CreateTapeWizard on it.
		if (xvtl.getSANBridge().supportTapeCaching()
				&& xvtl.isTapeCachingLibrary()) {
			reply = JOptionPane.showConfirmDialog(parentWindow,
					CommonWizardStr.AskUserForSyncTapeCreation_text,
					CommonWizardStr.createVirtualLibrary_text,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION) {
				GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) xvtl
						.getUserObject();
				guivtl.syncTapes();
			}

		} else {
			reply = JOptionPane.showConfirmDialog(parentWindow,
					CommonWizardStr.AskUserForTapeCreation_text,
					CommonWizardStr.createVirtualLibrary_text, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION) {
				GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) xvtl
						.getUserObject();
				new CreateTapeWizard(parentWindow, guivtl);
			}
		}
	}
}
