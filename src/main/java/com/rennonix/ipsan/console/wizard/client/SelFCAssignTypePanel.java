/*
 * Wizard step where the user picks one of four Fibre Channel assignment types from grouped radio
 * buttons, each followed by its description. The constructor stacks everything in one column and
 * selects all-to-all by default. refreshData asks the data source whether all types are supported;
 * if not, it disables three of them and forces one-to-one. goNext stores the choice as a code from
 * 1 to 4 on the data source. It then chooses the next panel from that code and from whether more
 * initiators or targets remain to pick.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * FC client SelFCAssignTypePanel - selection assignment panel
 */
public class SelFCAssignTypePanel extends ActionPanel
{
	// Constants
	static final String Client_OneToOne = "OneToOne";
	/**
	 * These strings and Client_OneToOne are the radio buttons' action commands, and goNext
	 * compares the group selection against them, so each button's command and its goNext branch
	 * must use the same constant.
	 */
	static final String Client_AllToOne = "AllToOne";
	static final String Client_OneToAll = "OneToAll";
	static final String Client_AllToAll = "AllToAll";

	// Fields
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnOneToOne = new JRadioButton();
	JTextArea txtAreaOneToOne = new JTextArea();

	JRadioButton rbtnOneToAll = new JRadioButton();
	JTextArea txtAreaOneToAll = new JTextArea();

	JRadioButton rbtnAllToOne = new JRadioButton();
	JTextArea txtAreaAllToOne = new JTextArea();

	JRadioButton rbtnAllToAll = new JRadioButton();
	JTextArea txtAreaAllToAll = new JTextArea();

	ButtonGroup grpAssignTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelFCAssignType.gif");

	SANClientDataSource m_SANDataSource = null;

	/**
	 * Constructor for SelFCAssignTypePanel
	 */
	public SelFCAssignTypePanel()
	{
		// Each add takes row and then increments it, so the ten components land on grid rows 0 to
		// 9 in a single column.
		int row = 0;
		setPanelDefault();

		// L1 - sub title
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFCAssignType_text);
		add(lblSubTitle,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// L2
		rbtnOneToOne.setText(CommonWizardStr.rbtnOneToOne_text);
		rbtnOneToOne.setActionCommand(Client_OneToOne);
		add(rbtnOneToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(8, 40, 0, 0), 0, 0));
		rbtnOneToOne.setOpaque(false);
		rbtnOneToOne.setForeground(getInfoColor());
		rbtnOneToOne.setFont(getInfoFont());

		// L3
		WizardUtil.setTextAreaProperties(txtAreaOneToOne,
			CommonWizardStr.txtAreaOneToOne_Text, getInstructionFont(),
			getInstructionColor());
		add(txtAreaOneToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 55, 0, 10), 0, 0));

		// L4
		rbtnOneToAll.setText(CommonWizardStr.rbtnOneToAll_text);
		rbtnOneToAll.setActionCommand(Client_OneToAll);
		add(rbtnOneToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 40, 0, 0), 0, 0));
		rbtnOneToAll.setOpaque(false);
		rbtnOneToAll.setForeground(getInfoColor());
		rbtnOneToAll.setFont(getInfoFont());

		// L5
		WizardUtil.setTextAreaProperties(txtAreaOneToAll,
			CommonWizardStr.txtAreaOneToAll_Text, getInstructionFont(),
			getInstructionColor());
		add(txtAreaOneToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 55, 0, 10), 0, 0));

		// L6
		rbtnAllToOne.setText(CommonWizardStr.rbtnAllToOne_text);
		rbtnAllToOne.setActionCommand(Client_AllToOne);
		add(rbtnAllToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 40, 0, 0), 0, 0));
		rbtnAllToOne.setOpaque(false);
		rbtnAllToOne.setForeground(getInfoColor());
		rbtnAllToOne.setFont(getInfoFont());

		// L7
		WizardUtil.setTextAreaProperties(txtAreaAllToOne,
			CommonWizardStr.txtAreaAllToOne_Text, getInstructionFont(),
			getInstructionColor());
		add(txtAreaAllToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 55, 0, 10), 0, 0));

		// L8
		rbtnAllToAll.setText(CommonWizardStr.rbtnAllToAll_text);
		rbtnAllToAll.setActionCommand(Client_AllToAll);
		add(rbtnAllToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 40, 0, 0), 0, 0));
		rbtnAllToAll.setOpaque(false);
		rbtnAllToAll.setForeground(getInfoColor());
		rbtnAllToAll.setFont(getInfoFont());

		// L9
		WizardUtil.setTextAreaProperties(txtAreaAllToAll,
			CommonWizardStr.txtAreaAllToAll_Text, getInstructionFont(),
			getInstructionColor());
		// Only this description has vertical weight and BOTH fill, so extra height goes here; the
		// options stay together and Click Next sits at the bottom.
		add(txtAreaAllToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
					55, 0, 10), 0, 0));

		// L10
		lblClickNext.setText(CommonWizardStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The group allows only one selected button, so goNext reads exactly one action command.
		grpAssignTypes.add(rbtnOneToOne);
		grpAssignTypes.add(rbtnOneToAll);
		grpAssignTypes.add(rbtnAllToOne);
		grpAssignTypes.add(rbtnAllToAll);
		rbtnAllToAll.setSelected(true);
	}// SelFCAssignTypePanel()

	public boolean hasHeader()
	{
		return true;
	}// hasHeader()

	// FC assignment heading
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelFCAssignType_text;
	}// getHeading()

	// FC assignment subheading
	public String getSubHeading()
	{
		return CommonWizardStr.lblSubHeadingSelFCAssignType_text;
	}// getSubHeading()

	public String getIconName()
	{
		return "SelFCAssignType.gif";
	}// getIconName()

	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();
	}// init()

	public void refreshData(boolean bBackward)
	{
		// Support is checked again on every refresh, so the enabled state follows the data source
		// each time the panel is shown.
		super.refreshData(bBackward);

		// Update availability of all options
		enableAllOptions(m_SANDataSource.areAllFCTypesSupported());
	}// refreshData()

	public String getName()
	{
		return "SelFCAssignTypePanel";
	}// getName()

	public String goBack()
	{
		return "SelFCClientPanel";
	}// goBack()

	public String goNext()
	{
		// FC assign types: 1 one-to-one, 2 one-to-all, 3 all-to-one, 4 all-to-all
		ButtonModel bm = grpAssignTypes.getSelection();
		// The constructor selects all-to-all, so a selection is normally present; a null model or
		// an unmatched command falls through to return null.
		if (bm != null)
		{
			String strCommand = bm.getActionCommand();
			if (strCommand.equals(Client_OneToOne))
			{
				// For one-to-one, initiators are checked before targets, so when more of both
				// remain the route is SelFCInitiatorPanel first.
				m_SANDataSource.setFCAssignType(1);
				if (m_SANDataSource.hasMoreInitiators())
					return "SelFCInitiatorPanel";
				if (m_SANDataSource.hasMoreTargets())
					return "SelFCTargetPanel";
				return "AssignFCClientPanel";
			}
			else if (strCommand.equals(Client_OneToAll))
			{
				// One-to-all checks only for more initiators, and all-to-one below checks only for
				// more targets.
				m_SANDataSource.setFCAssignType(2);
				if (m_SANDataSource.hasMoreInitiators())
					return "SelFCInitiatorPanel";
				return "AssignFCClientPanel";
			}
			else if (strCommand.equals(Client_AllToOne))
			{
				m_SANDataSource.setFCAssignType(3);
				if (m_SANDataSource.hasMoreTargets())
					return "SelFCTargetPanel";
				return "AssignFCClientPanel";
			}

			else if (strCommand.equals(Client_AllToAll))
			{
				// All-to-all skips both selection panels.
				m_SANDataSource.setFCAssignType(4);
				return "AssignFCClientPanel";
			}
		}
		return null;
	}// goNext()

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}// getText4Back()

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}// getText4Next()

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}// getText4Final()

	/**
	 * One-to-one is never disabled. When the others are disabled, the selection moves to
	 * one-to-one so a disabled button never stays selected. Re-enabling does not restore the
	 * earlier choice: after false then true, one-to-one remains selected.
	 */
	void enableAllOptions(boolean enable)
	{
		rbtnOneToAll.setEnabled(enable);
		rbtnAllToOne.setEnabled(enable);
		rbtnAllToAll.setEnabled(enable);
		if (!enable)
			rbtnOneToOne.setSelected(true);
	}// enableAllOptions()
}// class SelFCAssignTypePanel
