/*
 * Repairs a half-finished failover pairing recorded on a primary server's bridge. The constructor
 * reads the primary's failover record and the secondary server's name, and, if that server is
 * already logged on, its secondary record. Repair then marks the primary record complete when the
 * secondary record exists, or deletes the primary record when the secondary bridge is found but
 * holds no record. If the secondary bridge is not found, the user is asked to log in and the check
 * repeats. The primary configuration is then saved and the outcome is shown in a dialog.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class RepairFailOverSetup {

	private Frame m_parentFrame = null;

	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;

	XFailoverPrimary m_fop = null;
	XFailoverSecondary m_fos = null;
	/**
	 * Reverse-direction records: the primary bridge's own secondary record and the secondary
	 * bridge's primary record, filled only in the mutual case.
	 */
	XFailoverPrimary m_fop2 = null;
	XFailoverSecondary m_fos2 = null;
	/**
	 * True when the primary bridge also carries a secondary failover record.
	 */
	boolean m_isMutual = false;

	String m_primaryServerName = "";
	String m_secondaryServerName = "";

	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientSecondary = null;

	public RepairFailOverSetup(Frame parentFrame, XSANBridge primarySANBridge) {
		m_parentFrame = parentFrame;
		m_SANBridgePrimary = primarySANBridge;
		loadFailOverInfo();
	}

	private void loadFailOverInfo() {
		if (m_SANBridgePrimary == null)
			return;

		m_fop = m_SANBridgePrimary.getFailoverPrimary();
		// Without a primary record there is nothing to repair, and Repair returns true at once.
		if (m_fop == null)
			return;

		m_fos2 = m_SANBridgePrimary.getFailoverSecondary();
		if (m_fos2 != null)
			m_isMutual = true;

		m_primaryServerName = m_SANBridgePrimary.getName();
		m_secondaryServerName = m_fop.getSecondaryServer();

		// A null or empty secondary name leaves m_SANBridgeSecondary null, so Repair will ask the
		// user to log in.
		if (m_secondaryServerName != null && m_secondaryServerName.length() > 0) {
			m_SANBridgeSecondary = ((GuiSANBridge) m_SANBridgePrimary.getUserObject()).findLoggedOnBridge(m_secondaryServerName);

			if (m_SANBridgeSecondary != null) {
				m_fos = m_SANBridgeSecondary.getFailoverSecondary();
				if (m_isMutual)
					m_fop2 = m_SANBridgeSecondary.getFailoverPrimary();
			}
		}
	}

	public boolean Repair() {
		int reply;
		boolean goon = true;
		boolean ret = false;
		if (m_fop == null)
			return true;

		// Loops until the secondary bridge is resolved or the user declines to log in. Declining
		// breaks out with ret still false, and each accepted prompt retries the lookup through
		// LoginToSecondaryServer.
		while (goon) {
			if (m_SANBridgeSecondary != null) {
				// The secondary already holds its record, so only the primary's record needs to be
				// marked complete.
				if (m_fos != null) {  // need to complete setup 
					ret = CompleteFailOverSetup();
					break;
				}

				// fos is null, remove fop only
				ret = RemoveFailOverSetup();
				break;
			}

			reply = JOptionPane.showConfirmDialog(
				m_parentFrame,
				FailOverWizardStr.LoginToSecondaryForRepair_text,
				FailOverWizardStr.RepairFailOverSetup_title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION) {
				break;
			}

			LoginToSecondaryServer();
		}

		return ret;
	}

	/**
	 * Logs in through the main console frame, then repeats the lookup so that the next loop pass
	 * sees the new bridge and its secondary record.
	 */
	void LoginToSecondaryServer() {
		((IConsoleFrame) Global.frame).loginToBridge(m_secondaryServerName);
		m_SANBridgeSecondary = ((GuiSANBridge) m_SANBridgePrimary.getUserObject()).findLoggedOnBridge(m_secondaryServerName);

		if (m_SANBridgeSecondary != null)
			m_fos = m_SANBridgeSecondary.getFailoverSecondary();
	}

	boolean CompleteFailOverSetup() {
		return fixFailOverSetup(false);
	}

	boolean RemoveFailOverSetup() {
		return fixFailOverSetup(true);
	}

	/**
	 * Only the primary's configuration is changed and saved; the secondary's is never touched. A
	 * null console bridge stops the repair before any change is made.
	 */
	private boolean fixFailOverSetup(boolean bRemove) {
		GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		if (guisbPrimary == null) {
			JOptionPane.showMessageDialog(
				m_parentFrame,
				FailOverWizardStr.MissingPrimary_text,
				FailOverWizardStr.RepairFailOverSetup_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// update the primary's failover configuration
		if (bRemove)
			m_SANBridgePrimary.setFailoverPrimary(null);
		else
			m_fop.setIsComplete(true);

		// Any nonzero return from saveConfiguration counts as failure and is reported as a primary
		// update error.
		if (guisbPrimary.saveConfiguration(0) != 0) {
			JOptionPane.showMessageDialog(
				m_parentFrame,
				FailOverWizardStr.updatePrimaryError_text,
				FailOverWizardStr.RepairFailOverSetup_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// success
		String msg = bRemove ? FailOverWizardStr.PartialFailOverSetupRemoved_text : FailOverWizardStr.CompleteFailOverSetup_text;
		JOptionPane.showMessageDialog(
			m_parentFrame,
			msg,
			FailOverWizardStr.RepairFailOverSetup_title,
			JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
}
