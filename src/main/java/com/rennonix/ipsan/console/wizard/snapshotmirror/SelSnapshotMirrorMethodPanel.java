/*
 * Wizard step where the user picks Express or Custom snapshot mirroring and, for Express, a disk
 * selection criterion. The constructor only builds the layout. init must run before any heading or
 * rule call, because it fetches the SnapshotMirrorDataSource that every later method reads.
 * setSelectionRule turns each criterion into a DiskSelectionRules set and stores it on that data
 * source, built from the primary virtual device or, when expanding, from the expanded physical
 * devices. On the first refresh the panel probes which criterion applies to pick a default, and
 * goNext either configures the mirror disk from the stored rules or moves on to manual disk
 * selection.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelSnapshotMirrorMethodPanel extends ActionPanel {
	final static String SnapshotMirror_Express = "Express";

	final static String SnapshotMirror_Custom = "Custom";

	static final int DEFAULT_ALLOC_SIZE = 100;

	/**
	 * Each rule id DIFF_DRIVE, DIFF_CHANNEL and ANY_DRIVE is one more than the combo index of its
	 * criterion text in m_selectionCriteriaList. refreshData also reuses these constants as plain
	 * combo indices.
	 */
	static final int DIFF_DRIVE = 1;

	static final int DIFF_CHANNEL = 2;

	static final int ANY_DRIVE = 3;

	JLabel lblSubTitle = new JLabel();

	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnExpress = new JRadioButton();

	JTextArea txtAreaExpress = new JTextArea();

	JLabel lblSelectionCriteria = new JLabel();

	JComboBox comboSelectionCriteria = new JComboBox();

	JLabel lblSourceDiskInfo = new JLabel();

	JRadioButton rbtnCustom = new JRadioButton();

	JTextArea txtAreaCustom = new JTextArea();

	ButtonGroup grpSnapshotMirrorMethods = new ButtonGroup();

	ImageIcon iconW = null;

	SnapshotMirrorDataSource m_SANDataSource = null;

	String[] m_selectionCriteriaList = {
			MirrorWizardStr.SelectDifferentDrive_text,
			MirrorWizardStr.SelectDifferentChannel_text,
			MirrorWizardStr.SelectAnyAvailableDrive_text };

	/**
	 * Both rule objects are reused: every setSelectionRule call rebinds their parameter to the
	 * current device and adds the same instance to a freshly built rule set.
	 */
	DiskSelectionRule m_DiffChannel = new DiskSelectionRule(
			4114, null, true);

	DiskSelectionRule m_DiffDrive = new DiskSelectionRule(
			4116, null, true);

	/**
	 * Combo index of the default criterion. -1 means refreshData has not probed yet, so the probe
	 * runs only once for this panel instance.
	 */
	int m_defaultRule = -1;

	public SelSnapshotMirrorMethodPanel() {
		super();
		iconW = WizardUtil.getWizardIcon("SelSANMirrorMethod.gif");
		setPanelDefault();
		// set Layout
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelSnapshotMirrorMethod_text);
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 7, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 40, 0, 0), 0, 0));
		rbtnCustom.setText(MirrorWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(SnapshotMirror_Custom);
		this.add(rbtnCustom, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());
		setTextAreaProperties(txtAreaCustom, MirrorWizardStr.txtAreaCustom_Text);
		this.add(txtAreaCustom, new GridBagConstraints(0, 3, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));
		rbtnExpress.setText(MirrorWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(SnapshotMirror_Express);
		this.add(rbtnExpress, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());
		setTextAreaProperties(txtAreaExpress,
				MirrorWizardStr.txtAreaExpress_Text);
		this.add(txtAreaExpress, new GridBagConstraints(0, 5, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));
		lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
		this.add(lblSelectionCriteria, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 55, 0, 0), 0, 8));
		lblSelectionCriteria.setForeground(getInstructionColor());
		lblSelectionCriteria.setFont(getInstructionFont());
		for (int i = 0; i < m_selectionCriteriaList.length; i++) {
			comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
		}
		this.add(comboSelectionCriteria, new GridBagConstraints(1, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0));
		// This initial selection happens before the listeners are attached below, so it does not
		// reach setSelectionRule while m_SANDataSource is still null.
		comboSelectionCriteria.setSelectedIndex(0);
		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 7, 8, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		// The group makes the two radio buttons exclusive, and goNext reads the chosen one through
		// its action command.
		grpSnapshotMirrorMethods.add(rbtnExpress);
		grpSnapshotMirrorMethods.add(rbtnCustom);

		// set action listeners
		panelAction action = new panelAction();
		rbtnExpress.addActionListener(action);
		rbtnCustom.addActionListener(action);
		comboSelectionCriteria.addActionListener(action);

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// Reads the data source, so this is only valid after init has run.
		if (m_SANDataSource.isExpanding())
			return MirrorWizardStr.lblHeadingSelSnapshotMirrorMethod4Exp_text;
		else
			return MirrorWizardStr.lblHeadingSelSnapshotMirrorMethod_text;
	}

	public String getSubHeading() {
		if (m_SANDataSource.isExpanding())
			return MirrorWizardStr.lblSubHeadingSelSnapshotMirrorMethod4Exp_text;
		else
			return MirrorWizardStr.lblSubHeadingSelSnapshotMirrorMethod_text;
	}

	public String getIconName() {
		return "SelSANMirrorMethod.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
		// The cast assumes the controller holds a SnapshotMirrorDataSource; any other type throws
		// ClassCastException here.
		m_SANDataSource = (SnapshotMirrorDataSource) m_controller
				.getDataSource();
		if (m_SANDataSource.isExpanding()) {
			lblSubTitle
					.setText(MirrorWizardStr.lblSubTitleSelSnapshotMirrorMethod4Exp_text);
		}
		// The primary resource type is filled into the message template, and the source disk
		// details are appended after it.
		String s = Util
				.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
						m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(s
				+ m_SANDataSource.getSourceDiskInfo());
		if (!m_SANDataSource.isExpanding()) {
			txtAreaExpress.setText(Util.formatMessage(
					MirrorWizardStr.txtAreaExpress_Text,
					m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		} else {
			txtAreaExpress.setText(Util
					.formatMessage(
							MirrorWizardStr.txtAreaExpress4Exp_Text,
							m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		}
		// selection criteria set to different drive as default
		setSelectionRule(DIFF_DRIVE);
	}

	public void refreshData(boolean reload) {
		super.refreshData(reload);

		// The first call probes in order: different channel, then different drive, then any drive.
		// It stores combo indices, not rule ids: channel applies gives 1 (DIFF_DRIVE's value),
		// drive applies gives 0, and otherwise 2 (DIFF_CHANNEL's value).
		if (m_defaultRule == -1) {

			setSelectionRule(DIFF_CHANNEL);
			// doesThisRuleApply is asked about the rules that setSelectionRule just stored, so
			// each criterion is tested by installing it first.
			if (m_SANDataSource.doesThisRuleApply(m_SANDataSource
					.getDiskSelectionRules())) {
				m_defaultRule = DIFF_DRIVE;

			} else {
				setSelectionRule(DIFF_DRIVE);
				if (m_SANDataSource.doesThisRuleApply(m_SANDataSource
						.getDiskSelectionRules()))
					m_defaultRule = 0;
				else {
					setSelectionRule(ANY_DRIVE);
					m_defaultRule = DIFF_CHANNEL;
				}

			}
			// Setting the index fires the combo's action listener, which calls
			// setSelectionRule(index + 1). In each branch that is the rule already stored; for
			// example, index 2 reinstalls ANY_DRIVE.
			comboSelectionCriteria.setSelectedIndex(m_defaultRule);
		}

		// A normal refresh resets the method to Express with the criteria combo enabled. A reload
		// keeps the user's choices and reloads the available physical devices for the current
		// device category.
		if (!reload) {
			rbtnExpress.setSelected(true);
			comboSelectionCriteria.setEnabled(true);
		} else
			m_SANDataSource.loadAvailPDs(m_SANDataSource.getDeviceCategory());

		// While expanding, Back is disabled, which matches goBack returning null.
		if (m_SANDataSource.isExpanding())
			m_controller.getWizardDialog().enableBack(false);

	}

	public String getName() {
		return "SelSnapshotMirrorMethodPanel";
	}

	public String goBack() {
		if (m_SANDataSource.isExpanding())
			return null;
		else
			return "SnapshotMirrorWelcomePanel";
	}

	public String goNext() {
		// go on according to the selected mirror method
		ButtonModel bm = grpSnapshotMirrorMethods.getSelection();
		if (bm != null) {
			String cmd = bm.getActionCommand();
			// configureMirrorDisk uses the rules last stored by setSelectionRule. A nonzero result
			// shows the data source's last error and returns null, so the wizard stays on this
			// page.
			if (cmd.equals(SnapshotMirror_Express)) {
				if (m_SANDataSource.configureMirrorDisk(m_SANDataSource
						.getDiskSelectionRules()) != 0) {
					JOptionPane.showMessageDialog(this, m_SANDataSource
							.getLastErrorMessage(), m_controller
							.getWizardDialog().getTitle(),
							JOptionPane.ERROR_MESSAGE);
					return null;
				} else
					return "CreateSnapshotMirrorPanel";
			} else if (cmd.equals(SnapshotMirror_Custom)) {
				// Custom switches express configuration off on the data source and moves to manual
				// disk selection; the stored rules are not applied here.
				m_SANDataSource.setExpressConfigOff();
				return "SelMirrorDisksPanel";
			}
		}
		// With no selected button or an unrecognised command, the wizard stays on this page.
		return null;
	} /* goNext */

	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next() {
		return MirrorWizardStr.btnNext_text;
	}

	public String getText4Final() {
		return MirrorWizardStr.btnCancel_text;
	}

	// ====== INNER CLASS =============/
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object src = evt.getSource();

			// The criteria combo is enabled only while Express, the path that uses the rules, is
			// chosen.
			if (src == rbtnCustom) {
				comboSelectionCriteria.setEnabled(false);
			} else if (src == rbtnExpress) {
				comboSelectionCriteria.setEnabled(true);
			} else if (src == comboSelectionCriteria) {
				// The combo index is converted to a rule id by adding one: 0 gives DIFF_DRIVE, 1
				// gives DIFF_CHANNEL and 2 gives ANY_DRIVE. A negative index means nothing is
				// selected and is ignored.
				int selectedRule = comboSelectionCriteria.getSelectedIndex();
				if (selectedRule < 0)
					return;
				selectedRule++;
				setSelectionRule(selectedRule);
			}
		}
	}

	/**
	 * Makes the text area act as a wrapped read-only label. It is disabled and non-editable, with
	 * its disabled and selected text colours set to the instruction colour so it is not greyed
	 * out. Its selection colour is set to the panel background so highlights do not show.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String instr) {
		// Instructions properties set.
		txtArea.setFont(getInstructionFont());
		txtArea.setText(instr);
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
	 * Builds a new rule set for the id and stores it on the data source, replacing the previous
	 * set. While expanding, the work is delegated to setSelectionRuleForExpansion. DIFF_DRIVE and
	 * DIFF_CHANNEL start from defaultVirtualDeviceRules(0L) and add the matching rule bound to the
	 * primary device. Any other id, such as ANY_DRIVE, uses the secondary defaults built from that
	 * device and adds nothing.
	 */
	private void setSelectionRule(int id) {
		if (m_SANDataSource.isExpanding()) {
			setSelectionRuleForExpansion(id);
			return;
		}
		XVirtualDev vdev = m_SANDataSource.getPrimarySANDevice();
		DiskSelectionRules rules = null;
		// create as default if id is DIFF_DRIVE or DIFF_CHANNEL rule
		if ((id == DIFF_DRIVE || id == DIFF_CHANNEL))
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		else
			rules = DiskSelectionRules.defaultRulesForSecondary(vdev);

		switch (id) {
		case DIFF_DRIVE:
			m_DiffDrive.setParam(vdev);
			rules.add(m_DiffDrive);
			break;
		case DIFF_CHANNEL:
			m_DiffChannel.setParam(vdev);
			rules.add(m_DiffChannel);
			break;
		}
		m_SANDataSource.setDiskSelectionRules(rules);
	}

	/**
	 * Same id mapping as setSelectionRule, but the rules are bound to the expanded primary's
	 * physical devices instead of the virtual device.
	 */
	private void setSelectionRuleForExpansion(int id) {
		PhysicalDevices pds = m_SANDataSource
				.getExpandedPrimaryPhysicalDevices();
		DiskSelectionRules rules = null;
		// create as default if id is DIFF_DRIVE or DIFF_CHANNEL rule
		if ((id == DIFF_DRIVE || id == DIFF_CHANNEL))
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		else
			rules = DiskSelectionRules.defaultRulesForSecondary(pds);
		switch (id) {
		case DIFF_DRIVE:
			m_DiffDrive.setParam(pds);
			rules.add(m_DiffDrive);
			break;
		case DIFF_CHANNEL:
			m_DiffChannel.setParam(pds);
			rules.add(m_DiffChannel);
			break;
		}
		m_SANDataSource.setDiskSelectionRules(rules);
	}
}/* SelSnapshotMirrorMethodPanel */
