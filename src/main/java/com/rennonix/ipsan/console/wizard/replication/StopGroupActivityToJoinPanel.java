/*
 * Asks whether group activity should be stopped before joining, storing the answer in the
 * ReplicationDataSource. The constructor lays out the widgets with empty texts. Each refreshData
 * asks the data source whether the option applies and, if so, fills the checkbox, description and
 * warning from it. goNext copies the checkbox state back, and navigation uses fixed page names
 * that setPrevPanel/setNextPanel can override.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class StopGroupActivityToJoinPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JCheckBox chkboxStopGroupActivity = new JCheckBox();
	JTextArea txtAreaStopGroupActivityDesc = new JTextArea();

	JLabel lblWarning = new JLabel();
	JTextArea txtAreaWarning = new JTextArea();
	/**
	 * Assigned in init; refreshData and goNext dereference it, so init must run before the page is
	 * shown.
	 */
	ReplicationDataSource m_dataSource = null;

	String m_strPrevPanel = "ScanDiskOptionPanel";
	String m_strNextPanel = "CreateReplicationSetupPanel";

	/**
	 * Texts start empty and are filled in refreshData; the subtitle stays empty, and the warning
	 * area's weighty 1.0 gives it the page's spare height.
	 */
	public StopGroupActivityToJoinPanel() {

		setPanelDefault();
		int row = 0;

		lblSubTitle.setText("");
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		chkboxStopGroupActivity.setText("");
		add(chkboxStopGroupActivity, new GridBagConstraints(0, row++, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 40, 0, 30), 0, 0));
		chkboxStopGroupActivity.setForeground(getInfoColor());
		chkboxStopGroupActivity.setFont(getInfoFont());
		chkboxStopGroupActivity.setSelected(false);

		WizardUtil.setTextAreaProperties(txtAreaStopGroupActivityDesc, "",
				getInstructionFont(), getInstructionColor());
		add(txtAreaStopGroupActivityDesc, new GridBagConstraints(0, row++, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));

		lblWarning.setText(CommonStr.Warning_text);
		add(lblWarning, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 55, 0, 0), 0, 0));
		// The red warning label is never hidden, unlike the checkbox and its description.
		lblWarning.setForeground(Color.red);
		lblWarning.setFont(getInfoFont());
		lblWarning.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaWarning, "", getInfoFont(),
				getInfoColor());
		add(txtAreaWarning, new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 55, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 2, 10), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingStopGroupActivityForJoin_text;
	}

	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingStopGroupActivityOption_text;
	}

	public String getIconName() {
		return "GetServerIP.gif";
	}

	public void init(WizardController theController) {

		super.init(theController);
		m_dataSource = (ReplicationDataSource) m_controller.getDataSource();
	}

	/**
	 * Visibility is recomputed on every entry; when the option is hidden, the texts and checkbox
	 * keep whatever they held before.
	 */
	public void refreshData(boolean bBackward) {

		super.refreshData(bBackward);
		chkboxStopGroupActivity.setVisible(m_dataSource
				.showStopGroupActivityOption());
		txtAreaStopGroupActivityDesc.setVisible(m_dataSource
				.showStopGroupActivityOption());

		if (m_dataSource.showStopGroupActivityOption()) {
			// The checkbox is restored from the data source, so a choice stored by goNext survives
			// moving back and forth.
			chkboxStopGroupActivity.setSelected(m_dataSource
					.getStopGroupActivityOption());
			chkboxStopGroupActivity
					.setText(SnapshotGroupStr.StopGroupActivityForJoin_text);
			txtAreaStopGroupActivityDesc.setText(m_dataSource
					.getStopGroupActivityDesc());
			txtAreaWarning.setText(m_dataSource.getStopGroupActivityWarning());
		}
	}

	public String getName() {
		return "StopGroupActivityToJoinPanel";
	}

	public String goBack() {
		return m_strPrevPanel;
	}

	/**
	 * The selection is stored even when the checkbox is hidden; then it is false unless an earlier
	 * visit showed the option and it was checked.
	 */
	public String goNext() {
		
		m_dataSource.setStopGroupActivityOption(chkboxStopGroupActivity
				.isSelected());
		return m_strNextPanel;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {

		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}

}
