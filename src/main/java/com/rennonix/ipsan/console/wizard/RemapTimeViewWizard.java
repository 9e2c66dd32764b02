/*
 * Builds and shows a two-step wizard for remapping a time view, starting from either a single
 * virtual device or a snapshot group. Each constructor passes a fixed screen offset of 40,40 to
 * its start method. That method resolves the console-side bridge, builds a data source and asks it
 * whether remapping is possible before it adds the time-mark selection panel and the remap panel.
 * If the check fails, an error dialog is shown and no wizard appears.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.remaptimeview.RemapTimeViewDataSource;
import com.rennonix.ipsan.console.wizard.remaptimeview.RemapTimeViewPanel;
import com.rennonix.ipsan.console.wizard.remaptimeview.RemapTimeViewStr;
import com.rennonix.ipsan.console.wizard.remaptimeview.SelTimeMarkPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class RemapTimeViewWizard extends WizardController {

	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	static final String DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif";

	RemapTimeViewDataSource m_DataSource = null;
	/**
	 * Set by either start method before the remapping check. It stays null when the given node is
	 * null, which makes actionAllowed permit every action.
	 */
	GuiSANBridge m_guisb = null;

	public RemapTimeViewWizard(Frame parentFrame, XVirtualDev xvd) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startController(parentFrame, xvd, ptLocation);
	}

	public RemapTimeViewWizard(Frame parentFrame, XSnapshotGroup xsg) {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		startGroupController(parentFrame, xsg, ptLocation);
	}

	private void startController(
		Frame parentFrame,
		XVirtualDev xvd,
		Point ptLocation) {
		// A null device leaves the wizard unbuilt and both fields null.
		if (xvd == null)
			return;
		XSANBridge xsb = xvd.getSANBridge();
		// The bridge's user object is cast to its console-side form; any other object type fails
		// here with ClassCastException.
		m_guisb = (GuiSANBridge) xsb.getUserObject();
		m_DataSource = new RemapTimeViewDataSource(xvd);
		if (!m_DataSource.canDoRemapping()) {
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				RemapTimeViewStr.Err_DoRemapping_txt,
				RemapTimeViewStr.RemapTimeViewWizard_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		setDataSource(m_DataSource);
		// Panels are added in this order: time-mark selection first, then the remap panel.
		addActionPanel(new SelTimeMarkPanel());
		addActionPanel(new RemapTimeViewPanel());
		showWizard(
			parentFrame,
			RemapTimeViewStr.RemapTimeViewWizard_title,
			true,
			ptLocation,
			DEFAULT_ICONNAME);
		setCompletionFlag(true);
	}

	/**
	 * Does the same as startController, but builds the data source from a snapshot group instead
	 * of a single device.
	 */
	private void startGroupController(
		Frame parentFrame,
		XSnapshotGroup xsg,
		Point ptLocation) {
		if (xsg == null)
			return;
		XSANBridge xsb = xsg.getSANBridge();
		m_guisb = (GuiSANBridge) xsb.getUserObject();
		m_DataSource = new RemapTimeViewDataSource(xsg);
		if (!m_DataSource.canDoRemapping()) {
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				RemapTimeViewStr.Err_DoRemapping_txt,
				RemapTimeViewStr.RemapTimeViewWizard_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		setDataSource(m_DataSource);
		addActionPanel(new SelTimeMarkPanel());
		addActionPanel(new RemapTimeViewPanel());
		showWizard(
			parentFrame,
			RemapTimeViewStr.RemapTimeViewWizard_title,
			true,
			ptLocation,
			DEFAULT_ICONNAME);
		setCompletionFlag(true);
	}

	/* 
	 * validate target server
	 */
	public boolean actionAllowed(int nActionType) {
		// When a bridge is known, the action is allowed only if its server configuration
		// validates, with the wizard dialog and its title passed along; without a bridge every
		// action is allowed.
		if (m_guisb != null)
			return (IPStorServerList.validateServerConfig(m_guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle()));

		return true;
	}

}
