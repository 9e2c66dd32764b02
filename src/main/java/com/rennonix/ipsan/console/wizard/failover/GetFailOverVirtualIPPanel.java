/*
 * A failover wizard page that collects the virtual IP for one network adapter per visit, plus a
 * second virtual IP for the secondary server when the setup is mutual. init caches the shared
 * SANFailOverDataSource, so it must run before refreshData, goNext or goBack. refreshData reads
 * that source to set headings, visibility, prefilled addresses and which octets can be edited.
 * goNext validates and stores the addresses, asks for confirmation when an original address was
 * modified, then advances the data source's NIC counter and names the next panel, which can be
 * this same panel for the next adapter. goBack rewinds the counter or names an earlier panel, and
 * both return null to stay put.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSConfirmDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GetFailOverVirtualIPPanel extends ActionPanel implements
		SupportContextHelp {
	final static int MAX_LOG_LEVEL = 10;

	final static int MAX_INTERVAL = 100000;

	/**
	 * Pixel size of each IP field, placed with setBounds inside a null-layout holder panel whose
	 * GridBag padding is this width plus 10.
	 */
	final static int TEXTFIELD_WIDTH = 120;

	final static int TEXTFIELD_HEIGHT = 20;

	/**
	 * Pixel size of the warning icon that refreshData builds on the first duplicate-subnet visit.
	 */
	final static int ICON_WIDTH = 8;

	final static int ICON_HEIGHT = 8;

	JLabel lblSubTitle = new JLabel();

	JLabel lblSubnetInfo = new JLabel();

	JLabel lblClickNext = new JLabel();

	JLabel lblPrimaryVirtualIP = new JLabel();

	/**
	 * Holder with a null layout, so the IP field keeps its fixed bounds; the GridBag internal
	 * padding gives the holder its size.
	 */
	JPanel panelPrimaryVirtualIP = new JPanel();

	IPTextField txtFldPrimaryVirtualIP = new IPTextField(16,
			FailOverWizardStr.lblPrimaryVirtualIP_text);

	JLabel lblSecondaryVirtualIP = new JLabel();

	JPanel panelSecondaryVirtualIP = new JPanel();

	IPTextField txtFldSecondaryVirtualIP = new IPTextField(16,
			FailOverWizardStr.lblSecondaryVirtualIP_text);

	JTextArea txtAreaDescForVirtualIP = new JTextArea();

	JCheckBox chkboxIncluded = new JCheckBox();

	JLabel lblSubnetWarning = new JLabel();

	/**
	 * Created lazily once and then reused on later refreshes.
	 */
	ImageIcon m_warningIcon = null;

	/**
	 * Shared wizard state, set in init; almost every method and the checkbox listener dereference
	 * it.
	 */
	SANFailOverDataSource m_SANDataSource = null;

	/**
	 * Returned by getHeading; init and refreshData switch it to the mutual wording when isMutual
	 * is true.
	 */
	String m_strHeading = FailOverWizardStr.lblHeadingGetVirtualIP_text;

	String m_strSubTitle = FailOverWizardStr.lblSubTitleGetVirtualIP_text;

	/**
	 * Builds the grid top to bottom: row is incremented after each full-width row, but a label and
	 * its IP holder share one row, so the label uses row without incrementing it.
	 */
	public GetFailOverVirtualIPPanel() {
		int row = 0;
		setPanelDefault();

		lblSubTitle.setText(m_strSubTitle);
		add(lblSubTitle, new GridBagConstraints(0, row++, 6, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSubnetInfo.setText("");
		add(lblSubnetInfo, new GridBagConstraints(0, row++, 6, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));
		lblSubnetInfo.setForeground(getNoteColor());
		lblSubnetInfo.setFont(getNoteFont());
		lblSubnetInfo.setOpaque(false);

		lblPrimaryVirtualIP.setText(FailOverWizardStr.lblPrimaryVirtualIP_text);
		add(lblPrimaryVirtualIP, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						40, 0, 0), 0, 2));
		lblPrimaryVirtualIP.setForeground(getInfoColor());
		lblPrimaryVirtualIP.setFont(getInfoFont());

		panelPrimaryVirtualIP.setBorder(null);
		panelPrimaryVirtualIP.setLayout(null);
		add(panelPrimaryVirtualIP, new GridBagConstraints(3, row++, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 0, 0, 0), TEXTFIELD_WIDTH + 10, TEXTFIELD_HEIGHT));
		txtFldPrimaryVirtualIP.setBorder(bevelBorderLowered);
		txtFldPrimaryVirtualIP.setText("");
		txtFldPrimaryVirtualIP.setBounds(2, 1, TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
		panelPrimaryVirtualIP.add(txtFldPrimaryVirtualIP);

		lblSecondaryVirtualIP.setText(FailOverWizardStr.lblSecondaryVirtualIP_text);
		add(lblSecondaryVirtualIP, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						40, 0, 0), 0, 2));
		lblSecondaryVirtualIP.setForeground(getInfoColor());
		lblSecondaryVirtualIP.setFont(getInfoFont());

		panelSecondaryVirtualIP.setBorder(null);
		panelSecondaryVirtualIP.setLayout(null);
		add(panelSecondaryVirtualIP, new GridBagConstraints(3, row++, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 0, 0, 0), TEXTFIELD_WIDTH + 10, TEXTFIELD_HEIGHT));
		txtFldSecondaryVirtualIP.setBorder(bevelBorderLowered);
		txtFldSecondaryVirtualIP.setText("");
		txtFldSecondaryVirtualIP.setBounds(2, 1, TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
		panelSecondaryVirtualIP.add(txtFldSecondaryVirtualIP);

		setTextAreaProperties(txtAreaDescForVirtualIP,
				FailOverWizardStr.txtAreaDescForVirtualIP_text);
		// The only row with weighty 1.0, so it takes the spare vertical space and keeps the rows
		// below it at the bottom.
		add(txtAreaDescForVirtualIP, new GridBagConstraints(0, row++, 6, 1, 0.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 40, 0, 30), 0, 0));

		chkboxIncluded
				.setText(FailOverWizardStr.chkboxIncludeThisAdapterForFailover_text);
		add(chkboxIncluded, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 30, 3, 10), 0, 2));

		lblSubnetWarning.setText("");
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the warning spans the rest of
		// its row.
		add(lblSubnetWarning, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 30, 3, 10), 0, 2));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 30, 3, 10), 0, 2));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Clicking the checkbox turns the IP fields on or off without a full refresh.
		CheckBoxAction lAction = new CheckBoxAction();
		chkboxIncluded.addActionListener(lAction);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return m_strHeading;
	}

	public String getSubHeading() {
		return FailOverWizardStr.lblSubHeadingGetVirtualIP_text;
	}

	public String getIconName() {
		return "GetVirtualIP.gif";
	}

	/**
	 * Sets the heading before the first refresh, so getHeading already shows the mutual wording if
	 * the wizard asks for it early.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source must be a SANFailOverDataSource, otherwise this cast throws
		// ClassCastException.
		m_SANDataSource = (SANFailOverDataSource) m_controller.getDataSource();
		m_strHeading = m_SANDataSource.isMutual() ? FailOverWizardStr.lblHeadingGetVirtualIPForMutual_text
				: FailOverWizardStr.lblHeadingGetVirtualIP_text;
	}

	public void refreshData(boolean bBackward) {
		chkboxIncluded.setVisible(!m_SANDataSource.isIBM());
		lblSubnetWarning.setVisible(false);
		// On the first adapter with a preconfigured secondary, Back is disabled, matching goBack
		// returning null in that case.
		if (m_SANDataSource.isSecondaryPreConfigured())
			m_controller.getWizardDialog().enableBack(
					!m_SANDataSource.isFirstNICNumber());
		// Mutual-only setup always needs the IPs, so the checkbox is hidden; Back stays available
		// when quorum disk is supported or this is not the first adapter, the same cases in which
		// goBack names a panel.
		if (m_SANDataSource.isForMutualFailoverSetupOnly()) {
			m_controller.getWizardDialog().enableBack(
					m_SANDataSource.supportQuorumDisk()
							|| !m_SANDataSource.isFirstNICNumber());
			chkboxIncluded.setEnabled(false);
			chkboxIncluded.setVisible(false);
		} else if (m_SANDataSource.isDuplicateSubnet()) {
			chkboxIncluded.setSelected(false);
			chkboxIncluded.setEnabled(false);
			if (m_warningIcon == null)
				m_warningIcon = Util.createIcon(m_controller.getWizardDialog(),
						ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(),
						getBackground());
			lblSubnetWarning.setText(m_SANDataSource.getSubnetWarningMessage());
			// The warning row and its icon appear only when the message has non-blank text.
			if (lblSubnetWarning.getText().trim().length() > 0) {
				lblSubnetWarning.setVisible(true);
				lblSubnetWarning.setIcon(m_warningIcon);
			}
		} else {
			chkboxIncluded.setEnabled(true);
			chkboxIncluded.setSelected(m_SANDataSource.isAdapterIncluded());
		}

		lblSubnetInfo.setText(m_SANDataSource.getSubnetInfo());
		m_strHeading = m_SANDataSource.isMutual() ? FailOverWizardStr.lblHeadingGetVirtualIPForMutual_text
				: FailOverWizardStr.lblHeadingGetVirtualIP_text;
		m_strSubTitle = m_SANDataSource.isMutual() ? FailOverWizardStr.lblSubTitleGetVirtualIPForMutual_text
				: FailOverWizardStr.lblSubTitleGetVirtualIP_text;
		lblSubTitle.setText(m_strSubTitle);
		lblPrimaryVirtualIP.setText(FailOverWizardStr.lblPrimaryVirtualIP_text
				+ m_SANDataSource.getPrimaryServer());
		lblSecondaryVirtualIP
				.setText(FailOverWizardStr.lblSecondaryVirtualIP_text
						+ m_SANDataSource.getSecondaryServer());
		String strDesc = m_SANDataSource.isMutual() ? FailOverWizardStr.txtAreaDescForMutualVirtualIP_text
				: FailOverWizardStr.txtAreaDescForVirtualIP_text;
		setTextAreaProperties(txtAreaDescForVirtualIP, strDesc);
		lblSecondaryVirtualIP.setVisible(m_SANDataSource.isMutual());
		txtFldSecondaryVirtualIP.setVisible(m_SANDataSource.isMutual());
		txtFldSecondaryVirtualIP.setEnabled(m_SANDataSource.isMutual());
		// A null from the data source leaves the field holding whatever text it already had.
		String strPrimaryIP = getPrimaryServerIP();
		if (strPrimaryIP != null)
			txtFldPrimaryVirtualIP.setText(strPrimaryIP);
		if (m_SANDataSource.isMutual()) {
			String strSecondaryIP = getSecondaryServerIP();
			if (strSecondaryIP != null)
				txtFldSecondaryVirtualIP.setText(strSecondaryIP);
		}
		// Runs last because enableIPFields may re-select and lock the checkbox when a type-2
		// virtual IP is present.
		enableIPFields(chkboxIncluded.isSelected()
				|| m_SANDataSource.isForMutualFailoverSetupOnly());
	}

	public String getName() {
		return "GetFailOverVirtualIPPanel";
	}

	public String goBack() {
		// On the first adapter the previous panel depends on setup mode: no Back when the
		// secondary was preconfigured, otherwise server, quorum-disk or device-sync selection.
		if (m_SANDataSource.isFirstNICNumber()) {
			if (m_SANDataSource.isSecondaryPreConfigured())
				return null;
			if (m_SANDataSource.supportQuorumDisk()) {
				if (m_SANDataSource.isForMutualFailoverSetupOnly())
					return "SelFailOverServerPanel";
				else
					return m_SANDataSource.isMutual() ? "SelFailOverServerPanel"
							: "SelQuorumDiskPanel";
			} else {
				if (m_SANDataSource.isForMutualFailoverSetupOnly())
					return null;
				else {
					if (m_SANDataSource.hasDirectDevice())
						return "SynchronizeDevicesPanel";
					else
						return "SelFailOverServerPanel";
				}
			}
		} else {
			// back to previous NIC number
			if (m_SANDataSource.isPreviousAdapterIncluded()) {
				// If the previous adapter was the base NIC, its next step after this page was the
				// monitor IP panel, so Back returns there without rewinding here; any other
				// previous adapter is rewound and shown again on this panel.
				if (m_SANDataSource.isPreviousAdapterBaseNIC()) {
					return "GetFailOverMonitorIPPanel";
				} else {
					m_SANDataSource.rewindNICNumber();
					return "GetFailOverVirtualIPPanel";
				}
			}
			m_SANDataSource.rewindNICNumber();
			return "GetFailOverVirtualIPPanel";
		}
	}

	public String goNext() {
		if (m_SANDataSource.isForMutualFailoverSetupOnly()
				|| chkboxIncluded.isSelected()) {
			// Both fields are read even when not mutual; the secondary value is only validated or
			// checked when isMutual is true.
			String strPrimaryVirtualIP = txtFldPrimaryVirtualIP.getText()
					.trim();
			String strSecondaryVirtualIP = txtFldSecondaryVirtualIP.getText()
					.trim();
			if (!IPTextField.isValidIP(strPrimaryVirtualIP)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						FailOverWizardStr.Invalid_IP_text, m_controller
								.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				txtFldPrimaryVirtualIP.requestFocus();
				return null;
			}
			if (m_SANDataSource.isMutual()
					&& !IPTextField.isValidIP(strSecondaryVirtualIP)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						FailOverWizardStr.Invalid_IP_text, m_controller
								.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				txtFldSecondaryVirtualIP.requestFocus();
				return null;
			}

			// A non-zero result means the data source rejected the pair, and it supplies the error
			// text. The values are stored before the login-IP checks below, so they stay stored if
			// one of those checks fails.
			if (m_SANDataSource.setVirtualIPs(strPrimaryVirtualIP,
					strSecondaryVirtualIP) != 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						m_SANDataSource.getValidationErrorMessage(),
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return null;
			}

			if (!m_SANDataSource.isPrimaryLoginIPSafe(strPrimaryVirtualIP)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						m_SANDataSource.getValidationErrorMessage(),
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return null;
			}

			if (m_SANDataSource.isMutual()
					&& !m_SANDataSource.isSecondaryLoginIPSafe(strSecondaryVirtualIP)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						m_SANDataSource.getValidationErrorMessage(),
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// A flag is set only when the entered address differs from the original one the data
			// source holds; the secondary is compared only in mutual mode.
			boolean primaryChanged = false;
			boolean secondaryChanged = false;
			if (m_SANDataSource
					.isOriginalPrimaryVirtualIPModified(strPrimaryVirtualIP)) {
				primaryChanged = true;
			}
			if (m_SANDataSource.isMutual()
					&& m_SANDataSource
							.isOriginalSecondaryVirtualIPModified(strSecondaryVirtualIP)) {
				secondaryChanged = true;
			}
			if (primaryChanged || secondaryChanged) {
				//pop up a warning dialog if any of the nic IP changed.
				String strConfirm = "";
				// Picks the warning text: both changed, only primary, or only secondary.
				if (primaryChanged && secondaryChanged) {
					strConfirm = FailOverWizardStr.FCServersNICIPChangedWarning_text;
				} else if (primaryChanged) {
					strConfirm = FailOverWizardStr.PrimaryNICIPChangedWarning_text;
				} else if (secondaryChanged) {
					strConfirm = FailOverWizardStr.SecondaryNICIPChangedWarning_text;
				}
				// The bridge's user object must be a GuiSANBridge. The confirm dialog's
				// isOKClicked is read after show returns; anything but OK keeps the user on this
				// page.
				FSConfirmDialog confirmDialog = new FSConfirmDialog(
						m_controller.getWizardDialog(),
						(GuiSANBridge) m_SANDataSource.getPrimarySANBridge()
								.getUserObject(), strConfirm);
				confirmDialog.show();
				if (!confirmDialog.isOKClicked()) {
					return null;
				}
			}

			// The base NIC goes to the monitor IP panel without advancing the NIC counter here.
			if (m_SANDataSource.isBaseNIC())
				return "GetFailOverMonitorIPPanel";
			else {
				// Advances first, then tests for the end: for example, on the final adapter the
				// forward step reaches the last number, so postIPSettings runs and the wizard
				// moves to server creation; otherwise this panel is shown again for the next
				// adapter.
				m_SANDataSource.forwardNICNumber();
				if (m_SANDataSource.isLastNICNumber()) {
					// done with adding Virtual IPs for included adapters
					m_SANDataSource.postIPSettings(); 
					return "CreateFailOverServerPanel";
				}
				// go to next NIC number for virtual IP setting
				return "GetFailOverVirtualIPPanel";
			}
		} else {
			// this adapter is not in failover
			m_SANDataSource.skipAdapter();
			// The skipped adapter still advances the counter, so the next visit to this panel
			// handles the next adapter.
			m_SANDataSource.forwardNICNumber();
			if (m_SANDataSource.isLastNICNumber()) {
				// it's already the last adapter, check that at least one adapter is selected
				if (m_SANDataSource.getTotalSelectedAdapters() == 0) {
					JOptionPane.showMessageDialog(m_controller
							.getWizardDialog(),
							FailOverWizardStr.AtLeastOneNICToFailover_text,
							m_controller.getWizardDialog().getTitle(),
							JOptionPane.INFORMATION_MESSAGE);
					m_SANDataSource.rewindNICNumber();
					return null;
				}
				// When FC failover is being set, the WWPN panel comes before server creation.
				if (m_SANDataSource.settingFCFailover())
					return "SetFCWWPNPanel";
				return "CreateFailOverServerPanel";
			}
			return "GetFailOverVirtualIPPanel";
		}
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button of this page is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Styles a text area to read like a label: not editable, disabled, and transparent. The
	 * disabled and selected text colors match the instruction color and the selection color
	 * matches the background, so the text never greys out or shows a highlight.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}

	/**
	 * Returns the primary virtual IP stored in the data source, or null when none is stored.
	 */
	private String getPrimaryServerIP() {
		return m_SANDataSource.getPrimaryVirtualIP();
	}

	private String getSecondaryServerIP() {
		return m_SANDataSource.getSecondaryVirtualIP();
	}

	class CheckBoxAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Only the include checkbox is handled; the mutual-only case need not be covered
			// because the checkbox is hidden then.
			if (object == chkboxIncluded) {
				enableIPFields(chkboxIncluded.isSelected());
			}
		}
	}

	/**
	 * Always disables the fields first, so a false argument leaves them disabled. With true, the
	 * octets before getHostIdPosition are locked and the rest are editable. For example, position
	 * 3 locks octets 0 to 2 and leaves only octet 3 editable.
	 */
	private void enableIPFields(boolean bEnable) {
		txtFldPrimaryVirtualIP.setEnabled(false);
		if (m_SANDataSource.isMutual())
			txtFldSecondaryVirtualIP.setEnabled(false);
		if (!bEnable)
			return;
		txtFldPrimaryVirtualIP.setEnabled(true);
		if (m_SANDataSource.isMutual())
			txtFldSecondaryVirtualIP.setEnabled(true);
		int i = 0;

		// A type-2 address leaves octet editability unchanged and instead forces the adapter in by
		// selecting and locking the checkbox.
		if (!m_SANDataSource.isType2PrimaryVirtualIP()) {
			for (i = 0; i < m_SANDataSource.getHostIdPosition(); i++) {
				txtFldPrimaryVirtualIP.setEditable(i, false);
			}
			for (i = m_SANDataSource.getHostIdPosition(); i < 4; i++) {
				txtFldPrimaryVirtualIP.setEditable(i, true);
			}
		} else {
			chkboxIncluded.setSelected(true);
			chkboxIncluded.setEnabled(false);
		}

		if (m_SANDataSource.isMutual()) {
			if (!m_SANDataSource.isType2SecondaryVirtualIP()) {
				for (i = 0; i < m_SANDataSource.getHostIdPosition(); i++) {
					txtFldSecondaryVirtualIP.setEditable(i, false);
				}
				for (i = m_SANDataSource.getHostIdPosition(); i < 4; i++) {
					txtFldSecondaryVirtualIP.setEditable(i, true);
				}
			} else {
				chkboxIncluded.setSelected(true);
				chkboxIncluded.setEnabled(false);
			}
		}

		// In mutual-only setup the primary address is read-only and focus goes to the secondary
		// field; otherwise focus goes to the primary field if it is enabled.
		if (m_SANDataSource.isForMutualFailoverSetupOnly()) {
			txtFldPrimaryVirtualIP.setEnabled(false);
			if (txtFldSecondaryVirtualIP.isEnabled())
				txtFldSecondaryVirtualIP.requestFocus();
		} else {
			if (txtFldPrimaryVirtualIP.isEnabled())
				txtFldPrimaryVirtualIP.requestFocus();
		}
	}

	public String contextHelpURL() {
		// Joins the help directory, the help file and a fixed anchor for this page.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile
				+ "#" + "8111115";
	}
}
