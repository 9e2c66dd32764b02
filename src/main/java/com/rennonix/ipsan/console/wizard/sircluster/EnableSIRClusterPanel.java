/*
 * Confirmation panel that shows the entered cluster name and members and, on Finish, runs the data
 * source's task list. refreshData rebuilds the summary each time the panel is shown, so changes
 * made after going Back appear. goNext may first ask the user to accept differing physical
 * devices. It then calls processSteps synchronously and returns "" whatever the status.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableSIRClusterPanel extends ActionPanel {

	EnableSIRClusterDataSource m_DataSource = null;

	/**
	 * A single scrollable text area holds the whole summary and is rewritten by getContent.
	 */
	JTextArea txtTitle = null;

	public EnableSIRClusterPanel() {
		super();
		this.setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "", new Font("Dialog",
				Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);

		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0, 0, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10));
	}

	/**
	 * The text is a name line, a blank line, the member heading, then the data source's member
	 * info; its layout therefore depends on which data source subclass is in use.
	 */
	private void getContent(JTextArea txtArea) {
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_ClusterName
				+ " " + m_DataSource.getClusterName() + "\n");
		sb.append("\n");
		sb
				.append(EnableSIRClusterWizardStr.EnableSIRClusterPanel_ClusterMember);
		sb.append(m_DataSource.getMemberInfo());

		txtArea.setText(sb.toString());
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return EnableSIRClusterWizardStr.EnableSIRClusterPanel_ConfirmInput;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRClusterDataSource) m_controller
				.getDataSource();
	}

	@Override
	public void refreshData(boolean bBackward) {
		getContent(txtTitle);
	}

	@Override
	public String getName() {
		return "EnableSIRClusterPanel";
	}

	@Override
	public String goBack() {
		return "EnableSIRClusterInfoPanel";
	}

	@Override
	public String goNext() {
		// The warning appears only when the run is not share-secret-only, at least one of the
		// three device checks fails, and the bridge is not COPAN.
		if (!m_DataSource.isSetShareSecretOnly())
			if ((m_DataSource.isDataPhysicalDevDifferent()
					|| m_DataSource.isTotalSpaceDifferentAcrossNodes() || !m_DataSource
					.isDataPhysicalDevEqualPowerOf2Count())
					&& !GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) {
				int reply = JOptionPane
						.showConfirmDialog(
								Global.findTopMostActiveWindow(),
								EnableSIRClusterWizardStr.PhysicalDevBigDifference,
								m_controller.getWizardDialog().getTitle(),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);

				// Any reply other than Yes, including closing the dialog, returns null and keeps
				// the wizard on this panel without running any task.
				if (reply != JOptionPane.YES_OPTION)
					return null;
			}

		// The status from processSteps is ignored here; failures have already been shown by
		// processSteps' own error dialog.
		m_DataSource.processSteps();
		return "";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}
