/*
 * Shows a wizard page with one check box for the stop-group-activity option, plus a description.
 * The constructor lays the widgets out with empty texts. init fills in the check box label and
 * description and loads the box state from the EnableBackupDataSource, and goNext stores the state
 * back there. Navigation is fixed: back goes to SetPolicyContPanel and next goes to
 * EnableBackupPanel.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class StopGroupActivityPanel extends ActionPanel {

	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	
	static final int DEFAULT_SERVER_PORT = 11577;

	//Text labels
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxStopGroupActivity = new JCheckBox();
	JTextArea txtAreaStopGroupActivityDesc = new JTextArea();

	// Data source of this panel
	EnableBackupDataSource m_dataSource = null;

	/**
	 * The check box and description texts stay empty here and are set in init. The box starts
	 * unchecked until init loads the stored option.
	 */
	public StopGroupActivityPanel() {
		setPanelDefault();
		
		int row = 0;
		
		lblSubTitle
				.setText(BackupStr.lblSubTitleStopGroupActivityOption_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		chkboxStopGroupActivity.setText("");
		add(chkboxStopGroupActivity, new GridBagConstraints(0, row++, 2, 1,
						0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(2, 40, 0, 30), 0, 0));
		chkboxStopGroupActivity.setForeground(getInfoColor());
		chkboxStopGroupActivity.setFont(getInfoFont());
		chkboxStopGroupActivity.setSelected(false);

		WizardUtil.setTextAreaProperties(txtAreaStopGroupActivityDesc, "",
				getInstructionFont(), getInstructionColor());
		// The description takes weighty 1.0, so extra height goes to it and the click-next prompt
		// sits at the bottom.
		add(txtAreaStopGroupActivityDesc, new GridBagConstraints(0, row++, 2,
				1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 2, 10), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return BackupStr.lblHeadingStopGroupActivityOption_text;
	}

	@Override
	public String getSubHeading() {
		return BackupStr.lblSubHeadingStopGroupActivityOption_text;
	}

	@Override
	public String getIconName() {
		return "GetServerIP.gif";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source must be an EnableBackupDataSource, or this cast throws
		// ClassCastException.
		m_dataSource = (EnableBackupDataSource)m_controller
				.getDataSource();
		
		chkboxStopGroupActivity.setSelected(m_dataSource.getStopGroupActivityOption());
		chkboxStopGroupActivity.setText(BackupStr.StopGroupActivityBackup_text);
		txtAreaStopGroupActivityDesc.setText(BackupStr.txtAreaStopGroupBackupDesc_text);
	}

	/**
	 * Nothing is reloaded on navigation. The check box keeps the user's choice whether the wizard
	 * moves forward or back.
	 */
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	@Override
	public String getName() {
		return "StopGroupActivityPanel";
	}

	@Override
	public String goBack() {
		return "SetPolicyContPanel";
	}

	/**
	 * goNext Stores the check box state in the data source and returns the next panel name.
	 */
	@Override
	public String goNext() {
		
			// m_dataSource is set only by init, so goNext must not run before init.
			m_dataSource.setStopGroupActivityOption(chkboxStopGroupActivity.isSelected());
			return "EnableBackupPanel";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}
