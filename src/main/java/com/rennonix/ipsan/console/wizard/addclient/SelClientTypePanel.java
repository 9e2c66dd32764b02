/*
 * A wizard page where the user picks a client type from four radio options. A checkbox sits under
 * one option and another checkbox under a second; both stay outside the button group, so each can
 * be combined with its option. actionPerformed enables each checkbox only while its own option is
 * selected. init reads the data source to decide visibility and enabled state and selects the
 * first enabled option. goNext passes the selected command to setClientType and, on success,
 * records the checkbox choices in the data source and returns the next panel name.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelClientTypePanel extends ActionPanel implements
		ActionListener, SupportContextHelp {
	static final int DEFAULT_MARGIN_ = 25; // Default margin for option text
											// controls
	// Instructions
	JLabel lblSubTitle = new JLabel();

	// Option Radio Buttons
	JRadioButton rbtnSANIP = new JRadioButton();

	JTextArea txtAreaSANIP = new JTextArea();
	
	/**
	 * Shown under the SANIP option; goNext reads it only when SANIP is selected and the checkbox
	 * is visible.
	 */
	JCheckBox m_chkboxBMRXBoot = new JCheckBox();

	JRadioButton rbtnFC = new JRadioButton();

	JTextArea txtAreaFC = new JTextArea();

	JRadioButton rbtnSCSI = new JRadioButton();

	JTextArea txtAreaSCSI = new JTextArea();

	JRadioButton rbtnISCSI = new JRadioButton();

	JTextArea txtAreaISCSI = new JTextArea();
	
	JRadioButton rbtnXBoot = new JRadioButton();
	
	JTextArea txtAreaXBoot = new JTextArea();

	ButtonGroup grpSANResTypes = new ButtonGroup();

	// Bottom Instructions
	JLabel lblClickNext = new JLabel();

	AddClientDataSource m_dataSource = null;
	
	/**
	 * Enabled only while the ISCSI option is selected; its state decides which of two panels
	 * goNext returns for ISCSI.
	 */
	JCheckBox m_chkboxMobileISCSI = new JCheckBox();

	/**
	 * Added as the final row of the options panel with weights 1.0, so it can take up spare space
	 * in the layout.
	 */
	JPanel m_paddingPanel = new JPanel();

	/**
	 * Constructor
	 */
	public SelClientTypePanel() {
		// General panel completed setting
		setPanelDefault();
	
		int row = 0;
	
		lblSubTitle.setText(AddClientStr.lblSubTitleSelClientType_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
	
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
	
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
						30, 0, 30), 0, 0));
	
		// Reinitialize row for next options panel
		int row2 = 0;
	
		rbtnSANIP.setText(AddClientStr.rbtnSANIP_text);
		rbtnSANIP.setActionCommand(AddClientDataSource.CLIENT_TYPE_SANIP);
		panelOptions.add(rbtnSANIP, new GridBagConstraints(0, row2++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnSANIP.setOpaque(false);
	
		rbtnSANIP.setForeground(getInfoColor());
		rbtnSANIP.setFont(getInfoFont());

		m_chkboxBMRXBoot.setText(AddClientStr.chkboxBMRXBoot_text);
		// Indented by DEFAULT_MARGIN_ + 15 (40 pixels) so the checkbox lines up with the
		// description text rather than with the radio buttons.
		panelOptions.add(m_chkboxBMRXBoot,
				new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, DEFAULT_MARGIN_ + 15, 0, 0), 0, 0));

		setTextAreaProperties(txtAreaSANIP, AddClientStr.txtAreaSANIP_Text);
		panelOptions.add(txtAreaSANIP, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));
	
		rbtnFC.setText(AddClientStr.rbtnFC_text);
		rbtnFC.setActionCommand(AddClientDataSource.CLIENT_TYPE_FC);
		panelOptions.add(rbtnFC, new GridBagConstraints(0, row2++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnFC.setOpaque(false);
	
		rbtnFC.setForeground(getInfoColor());
		rbtnFC.setFont(getInfoFont());
		setTextAreaProperties(txtAreaFC, AddClientStr.txtAreaFC_Text);
		panelOptions.add(txtAreaFC, new GridBagConstraints(0, row2++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));
	
		rbtnISCSI.setText(AddClientStr.rbtnISCSI_text);
		rbtnISCSI.setActionCommand(AddClientDataSource.CLIENT_TYPE_ISCSI);
		panelOptions.add(rbtnISCSI, new GridBagConstraints(0, row2++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnISCSI.setOpaque(false);
	
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());

		setTextAreaProperties(txtAreaISCSI, AddClientStr.txtAreaISCSI_Text);
		panelOptions.add(txtAreaISCSI, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

		// Placed directly after the ISCSI description so it reads as a sub-option of ISCSI.
		m_chkboxMobileISCSI.setText(AddClientStr.chkboxMobileISCSI_text);
		panelOptions.add(m_chkboxMobileISCSI,
				new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, DEFAULT_MARGIN_ + 15, 0, 0), 0, 0));

		rbtnISCSI.setOpaque(false);
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());

		rbtnSCSI.setText(AddClientStr.rbtnSCSI_text);
		rbtnSCSI.setActionCommand(AddClientDataSource.CLIENT_TYPE_SCSI);
		panelOptions.add(rbtnSCSI, new GridBagConstraints(0, row2++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnSCSI.setOpaque(false);
	
		rbtnSCSI.setForeground(getInfoColor());
		rbtnSCSI.setFont(getInfoFont());
		setTextAreaProperties(txtAreaSCSI, AddClientStr.txtAreaSCSI_Text);
		// This text area has weighty 1.0 and BOTH fill, so the last description can grow
		// vertically.
		panelOptions.add(txtAreaSCSI, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

		// gridheight 0 is GridBagConstraints.REMAINDER, making this panel the last row of the
		// options panel.
		panelOptions.add(m_paddingPanel, new GridBagConstraints(1, row2++, 0, 0, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN_ , 0, 0), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	
		// Register radio buttons
		grpSANResTypes.add(rbtnFC);
		grpSANResTypes.add(rbtnSANIP);
		grpSANResTypes.add(rbtnSCSI);
		grpSANResTypes.add(rbtnISCSI);
		// Each radio click reaches actionPerformed, which keeps the two checkboxes' enabled state
		// in step with the chosen option.
		rbtnFC.addActionListener(this);
		rbtnSANIP.addActionListener(this);
		rbtnSCSI.addActionListener(this);
		rbtnISCSI.addActionListener(this);
		
		// Default selection
		rbtnSANIP.setSelected(true);
		// The mobile checkbox starts disabled because SANIP, not ISCSI, is the default selection.
		m_chkboxMobileISCSI.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		// Both checkboxes are recomputed on every radio click. For example, clicking ISCSI enables
		// the mobile box and disables the other one. The isVisible test keeps a hidden checkbox
		// disabled even when SANIP is chosen. Disabling a checkbox does not clear its check mark;
		// goNext reads each box only for its own option.
		m_chkboxMobileISCSI.setEnabled(e.getActionCommand().equals(AddClientDataSource.CLIENT_TYPE_ISCSI));
		m_chkboxBMRXBoot.setEnabled(e.getActionCommand().equals(AddClientDataSource.CLIENT_TYPE_SANIP)&&m_chkboxBMRXBoot.isVisible());
	}
	
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return AddClientStr.lblHeadingSelClientType_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);
	
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
		rbtnSANIP.setVisible(m_dataSource.canSANIPBeVisible());
		txtAreaSANIP.setVisible(m_dataSource.canSANIPBeVisible());

		// The checkbox appears only when the SANIP option itself is shown and the data source also
		// allows BMR or XBoot.
		m_chkboxBMRXBoot.setVisible(m_dataSource.canSANIPBeVisible() && m_dataSource.canBMRorXBootBeEnabled());

		rbtnFC.setVisible(m_dataSource.canFCBeVisible());
		txtAreaFC.setVisible(m_dataSource.canFCBeVisible());
		rbtnSCSI.setVisible(m_dataSource.canSCSIBeVisible());
		txtAreaSCSI.setVisible(m_dataSource.canSCSIBeVisible());
		rbtnISCSI.setVisible(m_dataSource.canISCSIBeVisible());
		txtAreaISCSI.setVisible(m_dataSource.canISCSIBeVisible());
		m_chkboxMobileISCSI.setVisible(m_dataSource.canISCSIBeVisible());

		rbtnSANIP.setEnabled(m_dataSource.canSANIPBeEnabled());
		// Both checkboxes are disabled here and re-enabled at the end of init, once the selected
		// option is known.
		m_chkboxBMRXBoot.setEnabled(false);
		rbtnFC.setEnabled(m_dataSource.canFCBeEnabled());
		rbtnSCSI.setEnabled(m_dataSource.canSCSIBeEnabled());
		rbtnISCSI.setEnabled(m_dataSource.canISCSIBeEnabled());
		m_chkboxMobileISCSI.setEnabled(false);
		
		// Takes the first enabled option in the order SANIP, FC, SCSI, ISCSI; for example, with
		// SANIP and FC disabled and SCSI enabled, SCSI is chosen. If none is enabled, SANIP is
		// selected anyway.
		JRadioButton rbtn = rbtnSANIP.isEnabled()?rbtnSANIP:
							rbtnFC.isEnabled()?rbtnFC:
							rbtnSCSI.isEnabled()?rbtnSCSI:
							rbtnISCSI.isEnabled()?rbtnISCSI:rbtnSANIP;
	
		rbtn.setSelected(true);

		// setSelected does not fire an ActionEvent, so init repeats the checkbox logic of
		// actionPerformed itself.
		m_chkboxMobileISCSI.setEnabled(rbtn==rbtnISCSI);
		m_chkboxBMRXBoot.setEnabled(rbtn==rbtnSANIP&&m_chkboxBMRXBoot.isVisible());
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}
	
	/**
	 * Return this panel's name.
	 * 
	 * @return the panel name
	 */
	public String getName() {
		return "SelClientTypePanel";
	}

	public String goBack() {
		return "AddClientWelcomePanel";
	}
	
	public String goNext() {
		ButtonModel bm = grpSANResTypes.getSelection();
		if (bm != null) {
			String strCommand = bm.getActionCommand();

			// setClientType must accept the command before any data-source changes below are made;
			// a false result leads to return null.
			if (m_dataSource
					.setClientType(m_controller.getWizardDialog(), strCommand)) {
				if (strCommand.equals(AddClientDataSource.CLIENT_TYPE_ISCSI)) {
					if (m_chkboxMobileISCSI.isSelected()){
						// The access type is stored before routing, so the ISCSI follow-up panels
						// can read whether the client is mobile or stationary.
						m_dataSource.setISCSIAccessType("mobile");
						return "AddMobileISCSIPanel";
					}
					m_dataSource.setISCSIAccessType("stationary");
					return "InputISCSIClientNamePanel";
				} else if(strCommand.equals(AddClientDataSource.CLIENT_TYPE_SANIP) && m_chkboxBMRXBoot.isVisible()){
					m_dataSource.enableBMRorXBoot(m_chkboxBMRXBoot.isSelected());
				}
				// SANIP, FC and SCSI all continue to "InputClientNamePanel", whose name
				// SelBMRXBootPanel.goBack also returns.
				return "InputClientNamePanel";
			}
		}
		return null;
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

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(),
				getInstructionColor());
	}

	public String contextHelpURL() {
		// Builds the help location from the global help directory and help file name, followed by
		// a fixed anchor within that file.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1081055";
	}
}
