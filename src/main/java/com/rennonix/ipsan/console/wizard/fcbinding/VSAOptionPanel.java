/*
 * Shows one step of the Fibre Channel target port binding wizard, repeated once per initiator,
 * with a single checkbox for the VSA option. The constructor lays out the labels, the checkbox and
 * its description. init caches the wizard's FCTargetPortBindingDataSource. refreshData fills the
 * labels from that data source's current adapter, module and initiator WWPN. goNext stores the
 * checkbox state, then either advances to the next initiator and loops back to
 * SetFCTargetPortBindingPanel, or moves on to CreateFCTargetPortBindingPanel after the last one.
 * init must run before refreshData or goNext, because both use m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VSAOptionPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblInitiatorInfo = new JLabel();
	JLabel lblModuleInfoTag = new JLabel();
	JLabel lblModuleInfo = new JLabel();
	
	JLabel lblInitiatorTag = new JLabel();
	JLabel lblInitiator = new JLabel();
	
	/**
	 * Checked by default in the constructor, and refreshData never resets it, so on later
	 * initiators the box keeps whatever the user chose for the previous one.
	 */
	JCheckBox chkboxVSAOption = new JCheckBox(
			FCTargetPortBindingStr.chkboxVSA);
	FSCheckBoxPanel pnlVSAOption = new FSCheckBoxPanel(chkboxVSAOption);
	
	JTextArea txtAreaDescription = new JTextArea();

	FCTargetPortBindingDataSource m_dataSource = null;
	
	boolean m_enableNotification = true;

	public VSAOptionPanel() {
		int row = 0;
		int iconWidth = 0;
		setPanelDefault();

		lblInitiatorInfo
				.setText(FCTargetPortBindingStr.lblInitiatorInfo_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this info line spans the whole row;
		// the same value is used for the value labels and the option panel below.
		add(lblInitiatorInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
						30, 0, 0), 0, 0));
		lblInitiatorInfo.setForeground(getInfoColor());
		lblInitiatorInfo.setFont(getInfoFont());
		ImageIcon adapterIcon = Gallery
				.getImageIcon("tree_physical_adapter.gif");
		lblInitiatorInfo.setIcon(adapterIcon);
		// The tag labels are indented by the icon width plus the label's icon-text gap so their
		// text lines up under the info text rather than under the icon; for example a 16 px icon
		// with a 4 px gap gives a left inset of 30 + 20 = 50. With no icon found the extra indent
		// stays 0.
		if (adapterIcon != null) {
			iconWidth = adapterIcon.getIconWidth()
					+ lblInitiatorInfo.getIconTextGap();
		}

		lblInitiatorTag
				.setText(FCTargetPortBindingStr.lblInitiatorTag_text);
		add(lblInitiatorTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						30 + iconWidth, 0, 0), 0, 0));
		lblInitiatorTag.setForeground(getInstructionColor());
		lblInitiatorTag.setFont(getInstructionFont());

		lblInitiator.setForeground(getInstructionColor());
		lblInitiator.setFont(getInstructionFont());
		add(lblInitiator, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		lblModuleInfoTag
				.setText(FCTargetPortBindingStr.lblModuleInfoTag_text);
		add(lblModuleInfoTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						30 + iconWidth, 0, 0), 0, 0));
		lblModuleInfoTag.setForeground(getInstructionColor());
		lblModuleInfoTag.setFont(getInstructionFont());

		lblModuleInfo.setForeground(getInstructionColor());
		lblModuleInfo.setFont(getInstructionFont());
		add(lblModuleInfo, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		pnlVSAOption.getContentPane().setLayout(new GridBagLayout());
		chkboxVSAOption.setFont(getInfoFont());
		add(pnlVSAOption, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
						30, 8, 30), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaDescription, FCTargetPortBindingStr.VSAOptionDesc_text, getInstructionFont(), getInstructionColor());
		pnlVSAOption.getContentPane().add(txtAreaDescription, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 30, 10, 10), 0 , 0));		
		
		// Preselecting the box makes VSA enabled the default for the first initiator.
		chkboxVSAOption.setSelected(true);
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return FCTargetPortBindingStr.lblHeadingVSAOption_text;
	}

	public String getSubHeading() {
		return FCTargetPortBindingStr.lblSubHeadingVSAOption_text;
	}

	public String getIconName() {
		return "";
	}


	public void init(WizardController theController) {
		super.init(theController);
		// The cast requires this panel to be used only by a controller whose data source is an
		// FCTargetPortBindingDataSource.
		m_dataSource = (FCTargetPortBindingDataSource) m_controller
				.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// The adapter number and info are joined by a tab, and the same tab string is also passed
		// to Util.formatMessage; the module name and ID below are combined the same way.
		lblInitiatorInfo.setText(Util.formatMessage(
				FCTargetPortBindingStr.lblInitiatorInfo_text, ""
						+ m_dataSource.getCurrentAdapterNo() + "\t"
						+ m_dataSource.getCurrentAdapterInfo(), "\t"));

		lblModuleInfo.setText(Util.formatMessage(
				FCTargetPortBindingStr.lblModuleInfo_text, m_dataSource
						.getCurrentModuleName()
						+ "\t"
						+ m_dataSource.getCurrentModuleID(), "\t"));
		
		// Shows the WWPN of the initiator currently selected in the data source, which changes
		// each time goNext calls forwardInitiator.
		lblInitiator.setText(m_dataSource.getCurrentInitiatorWWPN());
	}

	/**
	 * get the panel name
	 * 
	 * @return string name of panel
	 */
	public String getName() {
		return "VSAOptionPanel";
	}

	/**
	 * method to display when "Back" button is hit
	 * 
	 * @return name of previous screen.
	 */
	public String goBack() {
		return "SetFCTargetPortBindingPanel";
	}

	public String goNext() {
		// The choice is stored before forwardInitiator runs, so it is recorded for the initiator
		// this panel displayed, not for the next one.
		m_dataSource.setVSAEnabled(chkboxVSAOption.isSelected());
		// While initiators remain, the wizard cycles between the binding panel and this one; only
		// after the last initiator does it go to the creation panel.
		if (!m_dataSource.isLastInitiator()) {
			m_dataSource.forwardInitiator();
			return "SetFCTargetPortBindingPanel";
		} else
			return "CreateFCTargetPortBindingPanel";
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
