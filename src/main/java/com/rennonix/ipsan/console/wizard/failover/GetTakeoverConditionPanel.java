/*
 * A failover wizard page with one checkbox for the any-IP-failed takeover condition, which starts
 * unchecked. init caches the shared SANFailOverDataSource that goBack and goNext use. refreshData
 * does not reload the checkbox, so it keeps the user's last choice while this panel instance
 * exists. goNext stores the choice and always proceeds to server creation.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class GetTakeoverConditionPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();

	JLabel lblClickNext = new JLabel();

	JCheckBox chkboxAnyIPFailed = new JCheckBox();

	JTextArea txtAreaDescription = new JTextArea();

	SANFailOverDataSource m_SANDataSource = null;

	public GetTakeoverConditionPanel() {
		int row = 0;
		setPanelDefault();

		lblSubTitle.setText(FailOverWizardStr.lblSubTitleAnyIPFailedOption_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 2));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		chkboxAnyIPFailed.setText(FailOverWizardStr.chkboxAnyIPFailed_text);
		chkboxAnyIPFailed.setSelected(false);
		chkboxAnyIPFailed.setFont(getInfoFont());
		add(chkboxAnyIPFailed, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						30, 0, 0), 0, 2));

		// The shared helper applies the read-only description styling with this panel's
		// instruction font and color.
		WizardUtil.setTextAreaProperties(txtAreaDescription,
				FailOverWizardStr.txtAreaAnyIPFailedOption_text,
				getInstructionFont(), getInstructionColor());
		// Fills both directions with weighty 1.0, so the description absorbs spare space and keeps
		// the Next hint at the bottom.
		add(txtAreaDescription, new GridBagConstraints(0, row++, 1, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 45, 0, 10), 0, 2));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return FailOverWizardStr.lblHeadingAnyIPFailedOption_text;
	}

	public String getSubHeading() {
		return FailOverWizardStr.lblSubHeadingAnyIPFailedOption_text;
	}

	public String getIconName() {
		return "ZerOutDiskOption.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_SANDataSource = (SANFailOverDataSource) m_controller
				.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	public String getName() {
		return "GetTakeoverConditionPanel";
	}

	/**
	 * When isLasAdapterIncluded is true, Back goes to the monitor IP panel. Otherwise the NIC
	 * counter is rewound and the virtual IP panel is shown again for the previous adapter.
	 */
	public String goBack() {
		if (m_SANDataSource.isLasAdapterIncluded())
			return "GetFailOverMonitorIPPanel";
		else {
			m_SANDataSource.rewindNICNumber();
			return "GetFailOverVirtualIPPanel";
		}
	}

	public String goNext() {
		// The checkbox state is taken only when Next is pressed; Back does not store it.
		m_SANDataSource.setTakeoverCondition(chkboxAnyIPFailed.isSelected());
		return "CreateFailOverServerPanel";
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
}
