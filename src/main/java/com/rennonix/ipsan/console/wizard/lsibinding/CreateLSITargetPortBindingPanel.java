/*
 * Builds the last page of the LSI target port binding wizard. The page shows a read-only summary
 * of the planned binding and applies that binding when Finish is pressed. The constructor lays out
 * three rows: the subtitle, a scrolling text area and a prompt label. init must run before
 * refreshData or goNext, because it fetches the data source from the controller, and both of those
 * methods read that data source. The summary text comes from
 * LSITargetPortBindingDataSource.getLSITargetPortBindingInfo. The binding itself is sent by
 * createLSITargetPortBinding.
 */
package com.rennonix.ipsan.console.wizard.lsibinding;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>
 * Title:
 * CreateLSITargetPortBindingPanel
 * </p>
 * <p>
 * Description:
 * Custom panel
 * </p>
 */
public class CreateLSITargetPortBindingPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaConfigInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();
	JScrollPane m_spaneConfigInfo = null;

	/**
	 * Stays null until init casts the controller's data source. Calling refreshData or goNext
	 * before init would dereference null.
	 */
	LSITargetPortBindingDataSource m_dataSource = null;

	public CreateLSITargetPortBindingPanel() {
		int i=0;

		setPanelDefault();
		
		lblSubTitle.setText(LSITargetPortBindingStr.lblSubTitleCreateConfig_text);
		// Each add uses i++ so the components stack in rows 0, 1 and 2. Here gridwidth 0 is
		// GridBagConstraints.REMAINDER, so the subtitle fills the rest of its row.
		this.add(lblSubTitle, new GridBagConstraints(0, i++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// txtAreaConfigInfo
		WizardUtil.setTextAreaProperties(txtAreaConfigInfo,"", getInstructionFont(), getInstructionColor());
		txtAreaConfigInfo.setTabSize(2);
		txtAreaConfigInfo.setBackground(Color.white);		
		m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
		// Only this component has weighty 1.0 and fill BOTH, so the summary area takes all spare
		// height.
		this.add(m_spaneConfigInfo, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 30, 4, 30), 0, 0));

		// lblClickNext
		lblClickNext.setText(LSITargetPortBindingStr.lblClickNextCreateConfig_text);
		this.add(lblClickNext, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return LSITargetPortBindingStr.lblHeadingCreateConfig_text;
	}

	public String getSubHeading() {
		return LSITargetPortBindingStr.lblSubHeadingCreateConfig_text;
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController controller) {
		super.init(controller);
		m_dataSource = (LSITargetPortBindingDataSource) m_controller.getDataSource();	}

	public void refreshData(boolean showDefaultMessage) {
		super.refreshData(showDefaultMessage);
		// The text is rebuilt on every refresh, so edits made on earlier pages show up when the
		// user returns here.
		txtAreaConfigInfo.setText(m_dataSource.getLSITargetPortBindingInfo());
		// Highlights the start of the text, up to ten characters.
		txtAreaConfigInfo.select(0, 10);
	}

	public String getName() {
		return "CreateLSITargetPortBindingPanel";
	}

	public String goBack() {
		return "SetLSITargetPortBindingPanel";
	}

	public String goNext() {
		// The binding is applied when Next, labelled Finish, is pressed. If it fails, this panel
		// stays open; on success the empty return names no following panel.
		if (m_dataSource.createLSITargetPortBinding(m_controller.getWizardDialog()) != 0)
			return getName();
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	/**
	 * The third button reads Cancel rather than a final action.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
