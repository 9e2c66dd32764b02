/*
 * Shows the final wizard page: a read-only summary of the settings collected in the shared
 * NASInitialDataSource, followed by the save on Finish. refreshData rebuilds the summary text
 * whenever the page is entered going forward. On a reconfiguration, goNext first asks for
 * confirmation if the auth mode or auth server changed. It then disables the wizard buttons and
 * saves, either directly for a first-time setup or through a TaskProcessDialog whose
 * NASOptionProcessor runs the save and writes its status into m_nasTaskInfoList. A non-zero status
 * is turned into an error message, and the buttons are re-enabled.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRange;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NASInitialFinalPanel extends ActionPanel {

	/**
	 * Shared wizard data, bound in init; refreshData, goBack, goNext and the task processor all
	 * dereference it.
	 */
	NASInitialDataSource m_nasInitDataSource = null;

	JTextArea m_infoTA;

	JScrollPane infoSP;

	public NASInitialFinalPanel() {

		setPanelDefault();
		int row = 0;
		JLabel labTitle = new JLabel(NasInitialStr.FP_titleText);
		add(labTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 30, 0, 5), 0, 0));

		m_infoTA = new JTextArea();
		setTextAreaProperties(m_infoTA);

		// The summary can outgrow the page, so the text area sits in a scroll pane that takes all
		// spare space (weights 1,1, fill BOTH).
		infoSP = new JScrollPane(m_infoTA);
		infoSP.setBorder(BorderFactory.createEtchedBorder());
		add(infoSP, new GridBagConstraints(0, row++, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(10, 35, 0, 35), 0, 0));

		JLabel lblClickNext = new JLabel(NasInitialStr.FP_clickFinish);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 1.0, 0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(
						5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return NasInitialStr.FP_heading;
	}

	public String getSubHeading() {
		return NasInitialStr.FP_subHeading;
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_nasInitDataSource = (NASInitialDataSource) m_controller
				.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// When the page is entered backward, the existing text is kept and not rebuilt.
		if (bBackward)
			return;

		StringBuffer inforStrBfr = new StringBuffer();
		// Labels and values are separated by one or two tabs so the values line up in a column;
		// the tab count differs per label to make up for its length.
		inforStrBfr.append(NasInitialStr.CM_ServerName + "\t\t");
		inforStrBfr.append(m_nasInitDataSource.getServerName());
		inforStrBfr.append("\n");

		inforStrBfr.append(NasInitialStr.CM_serverComment + "\t\t");
		inforStrBfr.append(m_nasInitDataSource.getServerComment());
		inforStrBfr.append("\n\n");

		inforStrBfr.append(NasInitialStr.CM_AuthMode + "\t");
		String mode = m_nasInitDataSource.getSecurityMode();
		inforStrBfr.append(mode);
		inforStrBfr.append("\n");

		// With AD enabled the summary lists the site (taken from the auth server field), the AD
		// user and the selected OUs, instead of the auth servers and the workgroup.
		if (m_nasInitDataSource.getADEnabled()) {
			inforStrBfr.append(NasInitialStr.CS_Site + "\t\t");
			inforStrBfr.append(m_nasInitDataSource.getAuthServer() + "\n");

			inforStrBfr.append(NasInitialStr.ADU_User + "\t\t");
			inforStrBfr.append(m_nasInitDataSource.getADUser() + "\n");

			inforStrBfr.append(NasInitialStr.FP_OrganizationUnit + "\t");
			Vector ous = m_nasInitDataSource.getSelectedOU();
			// The first OU follows the label directly; later ones are indented with two tabs to
			// line up under it. An empty vector prints only the label.
			for (int i = 0; i < ous.size(); i++) {
				if (i != 0) {
					inforStrBfr.append("\t\t");
				}
				inforStrBfr.append(((String) ous.elementAt(i)) + "\n");
			}
		} else {
			// Auth servers appear only in DOMAIN and SERVER modes; the last field is labelled as a
			// domain for DOMAIN and as a workgroup for every other mode, SHARE and SERVER
			// included.
			if ("DOMAIN".equals(mode) || "SERVER".equals(mode)) {

				inforStrBfr.append(NasInitialStr.CM_AuthServer + "\t");
				inforStrBfr.append(m_nasInitDataSource.getAuthServer());
				inforStrBfr.append("\n");

				inforStrBfr.append(NasInitialStr.CM_AuthBackServer + "\t");
				inforStrBfr.append(m_nasInitDataSource.getBackupAuthServer());
				inforStrBfr.append("\n");
			}
			if ("DOMAIN".equals(mode)) {
				inforStrBfr.append(NasInitialStr.CM_domainModeDomain + "\t\t");
			} else {
				inforStrBfr.append(NasInitialStr.CM_shareModeWorkgrop + "\t\t");
			}
			inforStrBfr.append(m_nasInitDataSource.getWorkgroup());
		}
		inforStrBfr.append("\n\n");

		inforStrBfr.append(NasInitialStr.CM_clientCodePage + "\t");
		String code = m_nasInitDataSource.getCodePage();
		// The data source holds the code; the name is looked up so the line reads name(code).
		String name = m_nasInitDataSource.getCodePageName(code);

		inforStrBfr.append(name);

		inforStrBfr.append('(');
		inforStrBfr.append(code);
		inforStrBfr.append(')');
		// Only code "932" adds a coding-system line; both branches end with a blank line.
		if (code.compareToIgnoreCase("932") == 0) {
			inforStrBfr.append("\n");
			inforStrBfr.append(NasInitialStr.CM_codingSystem + "\t\t");
			inforStrBfr.append(m_nasInitDataSource.getCodingSystem());
			inforStrBfr.append("\n\n");
		} else {
			inforStrBfr.append("\n\n");
		}

		inforStrBfr.append(NasInitialStr.FP_UIDRange);
		NUIDRange nUIDRange = null;
		inforStrBfr.append("\t\t");
		// Original ranges are printed before new ones, one "first - last" per line; each line ends
		// with a newline plus two tabs so the next range starts under the previous one.
		LinkedList oldUIDRangeList = m_nasInitDataSource
				.getOriginalUIDRangeList();
		for (int i = 0; i < oldUIDRangeList.size(); i++) {
			nUIDRange = (NUIDRange) oldUIDRangeList.get(i);
			inforStrBfr.append(nUIDRange.getFirstID());
			inforStrBfr.append(" - ");
			inforStrBfr.append(nUIDRange.getLastID());
			inforStrBfr.append("\n\t\t");
		}
		LinkedList newUIDRangeList = m_nasInitDataSource.getNewUIRanges();
		for (int i = 0; i < newUIDRangeList.size(); i++) {
			nUIDRange = (NUIDRange) newUIDRangeList.get(i);
			inforStrBfr.append(nUIDRange.getFirstID());
			inforStrBfr.append(" - ");
			inforStrBfr.append(nUIDRange.getLastID());
			inforStrBfr.append("\n\t\t");
		}
		inforStrBfr.append("\n");

		// GID ranges are left out in SHARE mode, matching goBack, which returns to the UID pages
		// in share mode.
		if (!"SHARE".equals(mode)) {
			inforStrBfr.append(NasInitialStr.FP_GIDRange);
			NGIDRange nGIDRange = null;
			inforStrBfr.append("\t\t");
			LinkedList oldGIDRangeList = m_nasInitDataSource
					.getOriginalGIDRangeList();
			for (int i = 0; i < oldGIDRangeList.size(); i++) {
				nGIDRange = (NGIDRange) oldGIDRangeList.get(i);
				inforStrBfr.append(nGIDRange.getFirstID());
				inforStrBfr.append(" - ");
				inforStrBfr.append(nGIDRange.getLastID());
				inforStrBfr.append("\n\t\t");
			}
			LinkedList newGIDRangeList = m_nasInitDataSource.getNewGIRanges();
			for (int i = 0; i < newGIDRangeList.size(); i++) {
				nGIDRange = (NGIDRange) newGIDRangeList.get(i);
				inforStrBfr.append(nGIDRange.getFirstID());
				inforStrBfr.append(" - ");
				inforStrBfr.append(nGIDRange.getLastID());
				inforStrBfr.append("\n\t\t");
			}
		}
		m_infoTA.setText(inforStrBfr.toString());
		// Moving the caret near the start keeps the view at the top of the summary; the selection
		// stays invisible because its colors match the background and text.
		m_infoTA.select(0, 10);
	}

	public String getName() {
		return "NASInitialFinalPanel";
	}

	public String goBack() {
		// Returns to the range page shown last: the GID pages unless in share mode, otherwise the
		// UID pages, each time choosing the advanced or simple page by the flag set earlier.
		if (!m_nasInitDataSource.isShareMode()) {
			if (m_nasInitDataSource.isAdvancedGIDSetting())
				return "AdvancedGIDSetPanel";
			else
				return "SetGIDRangePanel";
		} else {
			if (m_nasInitDataSource.isAdvancedUIDSetting())
				return "AdvancedUIDSetPanel";
			else
				return "SetUIDRangePanel";
		}

	}

	public String goNext() {
		// Confirmation is asked only on reconfiguration, and an auth-mode change takes precedence,
		// so at most one dialog appears. Declining returns null before anything is saved or
		// disabled.
		if (!m_nasInitDataSource.isInitialConfig()
				&& m_nasInitDataSource.isAuthModeChanged()) {
			ConfirmDialog confirmDialog = new ConfirmDialog(m_controller
					.getWizardDialog(), NasInitialStr.FP_warnChangeModetxt);
			confirmDialog.show();
			if (!confirmDialog.isOKClicked()) {
				return null;
			}
		} else if (!m_nasInitDataSource.isInitialConfig()
				&& !m_nasInitDataSource.isShareMode()
				&& m_nasInitDataSource.isAuthServerChanged()) {
			ConfirmDialog confirmDialog = new ConfirmDialog(m_controller
					.getWizardDialog(), NasInitialStr.FP_warnChangeServertxt);
			confirmDialog.show();
			if (!confirmDialog.isOKClicked()) {
				return null;
			}
		}

		// Buttons are disabled and the wait cursor is set before saving, so the user cannot
		// navigate or cancel during the save.
		enableWizardDialog(false);

		int saveRtn = 0;
		// A first-time setup saves on the current thread; otherwise one task (ID 0) runs under a
		// progress dialog, and its status is read back from the task info after show returns.
		if (m_nasInitDataSource.isInitialConfig())
			saveRtn = m_nasInitDataSource.saveDataSource();
		else {
			// The list must be assigned before the dialog runs, because NASOptionProcessor writes
			// the status into element 0 of this field.
			m_nasTaskInfoList = new TaskInfo[1];
			m_nasTaskInfoList[0] = new TaskInfo(0, null,
					NasInitialStr.FP_ChangeNASMode);
			nasTaskProcessDlg = new TaskProcessDialog(m_controller
					.getWizardDialog(), XmlNodeStr.GuiSANBridge_title,
					new NASOptionProcessor(), m_nasTaskInfoList);

			nasTaskProcessDlg.show();
			saveRtn = m_nasTaskInfoList[0].m_nStatus;
		}
		// Each known negative status maps to its own message; anything else, including 0, falls to
		// the generic text with the code in upper-case hex, e.g. -5 gives "(FFFFFFFB)". The
		// message is shown only when the status is non-zero.
		String errorMessage = "";
		if (saveRtn == -1001)
			errorMessage = NasInitialStr.FP_failedToSetModePrimary;
		else if (saveRtn == -1002)
			errorMessage = NasInitialStr.FP_failedToSaveConfigPrimary;
		else if (saveRtn == -1003)
			errorMessage = NasInitialStr.NS_warnFailedJoinDomain;
		else if (saveRtn == -1004)
			errorMessage = NasInitialStr.FP_failedToChangeAuthServer;
		else if (saveRtn == -1011)
			errorMessage = NasInitialStr.FP_failedToSetModeSecondary;
		else if (saveRtn == -1012)
			errorMessage = NasInitialStr.FP_failedToSaveConfigSecondary;
		else if (saveRtn == -1013)
			errorMessage = NasInitialStr.NS_warnFailedJoinDomainSecondary;
		else if (saveRtn == -1014)
			errorMessage = NasInitialStr.FP_failedToChangeAuthServerSecondary;
		else if (saveRtn == -1100)
			errorMessage = CommonStr.BeginTransactionFailed_text;
		else if (saveRtn == -2000)
			errorMessage = NasInitialStr.FP_warnNotLoginSecondaryServer;
		else
			errorMessage = NasInitialStr.FP_failedToSaveConfigPrimary + "("
					+ Integer.toHexString(saveRtn).toUpperCase() + ")";

		// Only the failure path re-enables the buttons and restores the cursor, returning null;
		// success returns an empty string.
		if (saveRtn != 0) {// fail
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					errorMessage, NasInitialStr.DialogTitle,
					JOptionPane.ERROR_MESSAGE);
			enableWizardDialog(true);
			return null;
		} else
			return "";
	}

	/**
	 * Created for each save in goNext and shared with NASOptionProcessor, which writes the save
	 * status into element 0.
	 */
	TaskInfo[] m_nasTaskInfoList = null;

	TaskProcessDialog nasTaskProcessDlg = null;

	/**
	 * Inner (non-static) class, so it can reach the enclosing panel's data source and task list.
	 * Task 0 runs the save and both stores and returns its status; any other ID does nothing and
	 * returns 0. getErrorMessage returns an empty string, and goNext builds the error text from
	 * the status instead.
	 */
	public class NASOptionProcessor implements ITaskProcessor {
		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
			case 0:
				m_nasTaskInfoList[0].m_nStatus = m_nasInitDataSource
						.saveDataSource();
				return m_nasTaskInfoList[0].m_nStatus;

			default:
				return 0;
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Uses a fixed 12-point plain Dialog font in black; the area is disabled so it takes no input,
	 * and its disabled and selected text colors are black so it stays readable.
	 */
	private void setTextAreaProperties(JTextArea txtArea) {
		txtArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		txtArea.setForeground(Color.black);
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(Color.black);
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(Color.black);
	}

	/**
	 * Toggles Next, Back and Cancel together and switches between the wait cursor and the default
	 * cursor, so both the buttons and the cursor show whether a save is running.
	 */
	private void enableWizardDialog(boolean enabled) {
		m_controller.getWizardDialog().enableNext(enabled);
		m_controller.getWizardDialog().enableBack(enabled);
		m_controller.getWizardDialog().enableCancel(enabled);
		m_controller.getWizardDialog().repaint();
		// set the cursor to display progress status:default,wait.
		if (!enabled) {
			m_controller.getWizardDialog().setCursor(
					new Cursor(Cursor.WAIT_CURSOR));
		} else {
			m_controller.getWizardDialog().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
