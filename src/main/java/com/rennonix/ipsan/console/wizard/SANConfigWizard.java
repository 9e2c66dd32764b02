/*
 * Runs a resource-creation wizard against a selected bridge and, if that wizard produces a device,
 * offers to chain a client wizard for it. Every constructor delegates to startWizard, which fills
 * the fields that needToRefreshView and getConfiguredType read afterwards.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class SANConfigWizard {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	SANResourceWizard m_SANResourceWizard = null;
	SANClientWizard m_SANClientWizard = null;

	XVirtualDev m_XSANDevice = null;
	XSANBridge m_XSANBridge = null;
	int m_configuredType = 0;

	public SANConfigWizard(Frame parent, XSANBridge selectedBridge) {
		Point location = new Point(DEFAULT_X, DEFAULT_Y);
		// Constructors without a createType argument use 1, which selects the SANResWizard title.
		startWizard(parent, selectedBridge, location, 1);
	}

	public SANConfigWizard(Frame parent, XSANBridge selectedBridge, Point location) {
		startWizard(parent, selectedBridge, location, 1);
	}

	public SANConfigWizard(Frame parent, XSANBridge selectedBridge, int createType) {
		this((Window) parent, selectedBridge, createType);
	}

	public SANConfigWizard(Window parent, XSANBridge selectedBridge, int createType) {
		Point location = new Point(DEFAULT_X, DEFAULT_Y);
		startWizard(parent, selectedBridge, location, createType);
	}

	private void startWizard(Window parent, XSANBridge selectedBridge, Point location, int createType) {
		// Any createType other than 1 gets the NAS title, while only createType 2 turns on the
		// flag passed to the resource-limit check below.
		String title = (createType == 1) ? CommonWizardStr.SANResWizard_title
				: CommonWizardStr.SANNASResWizard_title;
		if (selectedBridge == null) {
			JOptionPane.showMessageDialog(parent, CommonWizardStr.NoBridge_text, title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// If the check fails, no wizard is shown and the device stays null.
		if (!SANResourceUtil.checkMaxResourceAllowed(parent, title, selectedBridge,
				(createType == 2))) return;

		m_SANResourceWizard = new SANResourceWizard(parent, selectedBridge, location, createType);
		if (m_SANResourceWizard.needToRefreshView()) {
			m_configuredType = m_SANResourceWizard.getConfiguredType();
			// For configured type 2 the device is never captured, so needToRefreshView returns
			// false even though the resource wizard reported a change.
			if (m_configuredType != 2) {
				m_XSANDevice = (XVirtualDev) m_SANResourceWizard.getUpdatedData();
				m_XSANBridge = m_SANResourceWizard.getXSANBridge();
				int opt = JOptionPane.showConfirmDialog(parent, CommonWizardStr.AskUser_text, title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// The client wizard is created only on an explicit Yes; No or closing the dialog
				// skips it.
				if (opt == JOptionPane.YES_OPTION) {
					m_SANClientWizard = new SANClientWizard(parent, m_XSANDevice, m_XSANBridge);
				}
			}
		}
	}

	/**
	 * This is false after any early exit in startWizard, because the device is set only on the
	 * path that offers the client wizard.
	 */
	public boolean needToRefreshView() {
		return (m_XSANDevice != null);
	}

	public int getConfiguredType() {
		return m_configuredType;
	}
}
