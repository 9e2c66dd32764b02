/*
 * Lets the user of the tape import wizard pick one of three import modes with radio buttons and,
 * where tape encryption applies, choose to decrypt the imported data with a named key. refreshData
 * sets up the decrypt controls once, from the data source's support, visibility, key list and
 * default option. The inner listener reverts the decrypt checkbox when no tape encryption license
 * is reported and keeps the key combo's enabled state in step with it. goNext writes the mode and
 * key choice through updateDataSource, stays put on failure, and otherwise branches on
 * getImportPDrive to pick the next panel.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelImportTapeModePanel extends ActionPanel implements
		SupportContextHelp {

	/**
	 * Outer inset in pixels; the description areas sit 15 px further in (40), and the key label
	 * uses twice this value (50).
	 */
	static final int DEFAULT_MARGIN = 25;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnCopy = new JRadioButton();
	JTextArea txtAreaCopy = new JTextArea();

	JRadioButton rbtnDirAccess = new JRadioButton();
	JTextArea txtAreaDirAccess = new JTextArea();

	JRadioButton rbtnRecycle = new JRadioButton();
	JTextArea txtAreaRecycle = new JTextArea();

	ButtonGroup grpMethod = new ButtonGroup();
	
	JCheckBox chkboxDecryptData = new JCheckBox(
			CommonWizardStr.DecryptImportData_text);
	JLabel lblImportKey = new JLabel(CommonWizardStr.SelectKey_text);
	JComboBox comboKeyNames = new JComboBox();
	
	/**
	 * Set at the end of the first refreshData so later calls, such as returning with Back, skip
	 * the key setup; addItem appends, so running it again would duplicate every key in the combo.
	 */
	boolean bInitKeys = false;

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	ImportTapeDataSource m_dataSource = null;

	public SelImportTapeModePanel() {
		setPanelDefault();
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblHeadingImportTapeSelMode_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));

		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		int row2 = 0;
		rbtnCopy.setText(CommonWizardStr.lblCopyMode_text);
		rbtnCopy.setActionCommand(CommonWizardStr.comandCopyMode_text);
		rbtnCopy.setForeground(getInfoColor());
		rbtnCopy.setFont(getInfoFont());
		// Preselecting one button means the group has a selection from the start.
		rbtnCopy.setSelected(true);
		panelOptions.add(rbtnCopy, new GridBagConstraints(0, row2++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, DEFAULT_MARGIN, 0, 10), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaCopy, CommonWizardStr.txtImportTapeCopy_text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaCopy,
				new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, DEFAULT_MARGIN + 15, 0, 10), 0, 0));

		rbtnDirAccess.setText(CommonWizardStr.lblImportTapeDirAcc_text);
		// These action commands are the strings getSelectedMethod compares against to turn the
		// selection into a numeric mode.
		rbtnDirAccess.setActionCommand(CommonWizardStr.ImportTapeDirAcc_text);
		rbtnDirAccess.setForeground(getInfoColor());
		rbtnDirAccess.setFont(getInfoFont());
		panelOptions.add(rbtnDirAccess, new GridBagConstraints(0, row2++, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, DEFAULT_MARGIN, 0, 10), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaDirAccess, CommonWizardStr.txtImportTapeDirAcc_text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaDirAccess, new GridBagConstraints(0, row2++, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, DEFAULT_MARGIN + 15, 0, 10), 0, 0));
		
		rbtnRecycle.setText(CommonWizardStr.lblImportTapeRecycle_text);
		rbtnRecycle.setActionCommand(CommonWizardStr.ImportTapeRecycle_text);
		rbtnRecycle.setForeground(getInfoColor());
		rbtnRecycle.setFont(getInfoFont());
		panelOptions.add(rbtnRecycle, new GridBagConstraints(0, row2++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, DEFAULT_MARGIN, 0, 10), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaRecycle, CommonWizardStr.txtImportTapeRecycle_text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaRecycle,
				new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(2, DEFAULT_MARGIN + 15, 0, 10), 0, 0));
		
		// Grouping makes the three buttons mutually exclusive.
		grpMethod.add(rbtnCopy);
		grpMethod.add(rbtnDirAccess);
		grpMethod.add(rbtnRecycle);
		
		
		chkboxDecryptData.setForeground(getInfoColor());
		chkboxDecryptData.setFont(getInfoFont());
		panelOptions.add(chkboxDecryptData, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		lblImportKey.setForeground(getInstructionColor());
		lblImportKey.setFont(getInstructionFont());
		// The key label takes column 0 and the combo column 1 of the same row; row2 is only
		// incremented after the combo is added.
		panelOptions.add(lblImportKey, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2,
						DEFAULT_MARGIN * 2, 6, 0), 0, 0));
		comboKeyNames.setForeground(getTagColor());
		comboKeyNames.setFont(getTagFont());
		// The checkbox starts unchecked here, so the combo starts disabled until refreshData or
		// the listener change it.
		comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
		panelOptions.add(comboKeyNames, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 6,
						DEFAULT_MARGIN), 0, 0));
		
		// One listener is shared by all four controls, but it only acts on events from the decrypt
		// checkbox; radio button events pass through it unchanged.
		panelAction lpanelAction = new panelAction();
		rbtnCopy.addActionListener(lpanelAction);
		rbtnDirAccess.addActionListener(lpanelAction);
		rbtnRecycle.addActionListener(lpanelAction);
		chkboxDecryptData.addActionListener(lpanelAction);
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, DEFAULT_MARGIN, 3, 0), 0, 8));
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingImportTapeSelMode_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (ImportTapeDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));
		
		if (bInitKeys)
			return;
		
		// Three outcomes: without encryption support or visibility the decrypt controls are
		// hidden; with no keys they stay visible but unchecked and disabled; otherwise the combo
		// is filled and preset. Hiding matters because updateDataSource only sends key information
		// while the checkbox is visible.
		if (m_dataSource.supportTapeEncryption() && m_dataSource.isTapeEncryptionVisible()) {
			Vector keyNames = m_dataSource.getKeyNames(m_controller.getWizardDialog());
			if (keyNames != null && keyNames.size() > 0) {
				// The checkbox starts from the data source's default decrypt choice. The combo's
				// enabled state follows the checkbox.
				chkboxDecryptData.setSelected(m_dataSource.getDefaultDecryptDataOption(m_controller.getWizardDialog()));
				comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
				for (int i=0; i<keyNames.size(); i++) {
					String keyName = (String) keyNames.elementAt(i);
					comboKeyNames.addItem(keyName);
				}
				// Index 0 is valid because the list has at least one key, and it keeps
				// getSelectedItem non-null when the user enables decryption.
				comboKeyNames.setSelectedIndex(0);
			} else {
				chkboxDecryptData.setSelected(false);
				chkboxDecryptData.setEnabled(false);
				comboKeyNames.setEnabled(false);
			}
		} else {
			chkboxDecryptData.setVisible(false);
			lblImportKey.setVisible(false);
			comboKeyNames.setVisible(false);
		}
		bInitKeys= true;
	}

	/**
	 * get the panel name
	 * 
	 * @return string name of panel
	 */
	public String getName() {
		return "SelImportTapeModePanel";
	}

	/**
	 * method to display when "Back" button is hit
	 * 
	 * @return name of previous screen.
	 */
	public String goBack() {
		return "SelVirtualTapeLibPanel";
	}

	/**
	 * Reads the selected button's action command and maps it to a mode code; with no selection the
	 * command stays empty, and any unmatched command, empty included, falls back to 3.
	 */
	protected int getSelectedMethod() {
		String strCommand = "";
		ButtonModel bm = grpMethod.getSelection();
		if (bm != null) {
			strCommand = bm.getActionCommand();
		}

		// import mode codes: 3 = move, 4 = direct access, 5 = recycle
		if (strCommand.equalsIgnoreCase(CommonWizardStr.lblMoveMode_text)) {
			return 3;
		} else if (strCommand
				.equalsIgnoreCase(CommonWizardStr.ImportTapeDirAcc_text)) {
			return 4;
		} else if (strCommand
				.equalsIgnoreCase(CommonWizardStr.ImportTapeRecycle_text)) {
			return 5;
		} else
			return 3;
	}

	public String goNext() {
		// Returns null instead of a panel name when the data source rejects the key settings, so
		// no next panel is chosen.
		if (!updateDataSource())
			return null;
		if (m_dataSource.getImportPDrive())
			return "SelPhysicalTapeInDrivePanel";
		else
			return "SelPhysicalTapesPanel";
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

	/**
	 * The mode is always stored. Key information is sent only when the checkbox is visible, and
	 * its boolean result becomes this method's result. When no keys were found, the checkbox is
	 * visible but unchecked, so the call gets false and a null key from the empty combo.
	 */
	public boolean updateDataSource() {
		m_dataSource.setImportMode(getSelectedMethod());
		if (chkboxDecryptData.isVisible())
			return m_dataSource.setImportKeyInfo(m_controller.getWizardDialog(), chkboxDecryptData.isSelected(),
					(String) comboKeyNames.getSelectedItem());
		else
			return true;
	}

	/**
	 * Handles the decrypt checkbox only: checking it triggers a license check, and the combo's
	 * enabled state follows the box's final state.
	 */
	class panelAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == chkboxDecryptData) {
				if (chkboxDecryptData.isSelected()) {
					// Without a license the tick is undone right away, so the line below disables
					// the combo again.
					if (!m_dataSource.hasTapeEncryptionLicense(m_controller.getWizardDialog())) {
						chkboxDecryptData.setSelected(false);
					}
				}
				comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
			}
		}
	}
	
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}

	/**
	 * Built from the global help directory and vtlHelpFile, plus a fixed anchor inside that file.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile
				+ "#1476904";
	}
}
