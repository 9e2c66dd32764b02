/*
 * Presents a wizard step that chooses between Express mirroring, where a mirror disk is picked
 * automatically under a selection criterion, and Custom mirroring, where disks are chosen on the
 * next panel. The constructor only builds the layout; init must run first, since it fetches the
 * HotZoneMirrorDataSource that every other method reads. The criterion combo feeds
 * setSelectionRule, which builds a fresh DiskSelectionRules set and stores it on the data source.
 * goNext then either runs configureMirrorDisk with those rules or switches express configuration
 * off. In expansion mode, texts change, Back is disabled and rules are built from the expanded
 * primary physical devices.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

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

public class SelHotZoneMirrorMethodPanel extends ActionPanel
{
	/**
	 * goNext compares the selected button model's action command with these two values, so each
	 * radio button's command must stay equal to one of them and the two must stay distinct.
	 */
	static final String HotZoneMirror_Express = "Express";
	static final String HotZoneMirror_Custom = "Custom";

	// default disk size for allocation
	static final int DEFAULT_ALLOC_SIZE = 100;

	// selection Criteria
	static final int DIFF_DRIVE = 1;
	/**
	 * Rule codes are one more than combo indexes: index 0 maps to DIFF_DRIVE (1), 1 to
	 * DIFF_CHANNEL (2), and 2 to ANY_DRIVE (3).
	 */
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

	ButtonGroup grpHotZoneMirrorMethods = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANMirrorMethod.gif");
	HotZoneMirrorDataSource m_SANDataSource = null;

	/**
	 * The entries must stay in rule-code order, because panelAction turns the selected index i
	 * into rule code i + 1.
	 */
	String m_selectionCriteriaList[] = {
			MirrorWizardStr.SelectDifferentDrive_text,
			MirrorWizardStr.SelectDifferentChannel_text,
			MirrorWizardStr.SelectAnyAvailableDrive_text, };

	/**
	 * The same two rule instances are reused on every call: setSelectionRule resets their
	 * parameter, then adds them to a newly built rule set.
	 */
	DiskSelectionRule m_DiffChannel = new DiskSelectionRule(
			4114, null, true);
	DiskSelectionRule m_DiffDrive = new DiskSelectionRule(
			4116, null, true);

	/**
	 * -1 means no default criterion has been chosen yet. refreshData sets it once to a combo index
	 * from 0 to 2 and never resets it, so later visits keep whatever the combo then shows.
	 */
	int m_defaultRule = -1;

	public SelHotZoneMirrorMethodPanel()
	{
		super();
		setPanelDefault();

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelHotZoneMirrorMethod_text);

		this.add(lblSubTitle, new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 8));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));

		rbtnCustom.setText(MirrorWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(HotZoneMirror_Custom);
		this.add(rbtnCustom, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());

		// The text areas are disabled and non-editable, so they act as wrapped labels; the
		// disabled text color keeps them in the instruction color.
		setTextAreaProperties(txtAreaCustom, MirrorWizardStr.txtAreaCustom_Text);
		this.add(txtAreaCustom, new GridBagConstraints(0, 3, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));

		rbtnExpress.setText(MirrorWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(HotZoneMirror_Express);
		this.add(rbtnExpress, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());

		setTextAreaProperties(txtAreaExpress, MirrorWizardStr.txtAreaExpress_Text);
		this.add(txtAreaExpress, new GridBagConstraints(0, 5, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));

		lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
		this.add(lblSelectionCriteria, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
		lblSelectionCriteria.setForeground(getInstructionColor());
		lblSelectionCriteria.setFont(getInstructionFont());

		for (int i = 0; i < m_selectionCriteriaList.length; i++)
			comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);

		this.add(comboSelectionCriteria, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

		// This runs before the listeners are attached below, so it cannot reach setSelectionRule
		// while m_SANDataSource is still null.
		comboSelectionCriteria.setSelectedIndex(0);

		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 7, 8, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		grpHotZoneMirrorMethods.add(rbtnExpress);
		grpHotZoneMirrorMethods.add(rbtnCustom);

		panelAction action = new panelAction();
		rbtnExpress.addActionListener(action);
		rbtnCustom.addActionListener(action);
		comboSelectionCriteria.addActionListener(action);
	}

	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * Reads m_SANDataSource, so it needs init to have run first.
	 */
	public String getHeading()
	{
		return m_SANDataSource.isExpanding()
				? MirrorWizardStr.lblHeadingSelHotZoneMirrorMethod4Exp_text
				: MirrorWizardStr.lblHeadingSelHotZoneMirrorMethod_text;
	}

	public String getSubHeading()
	{
		return m_SANDataSource.isExpanding()
				? MirrorWizardStr.lblSubHeadingSelHotZoneMirrorMethod4Exp_text
				: MirrorWizardStr.lblSubHeadingSelHotZoneMirrorMethod_text;
	}

	public String getIconName()
	{
		return "SelSANMirrorMethod.gif";
	}

	public void init(WizardController controller)
	{
		super.init(controller);

		// The controller's data source must be a HotZoneMirrorDataSource; any other type fails
		// here with a ClassCastException.
		m_SANDataSource = (HotZoneMirrorDataSource) m_controller.getDataSource();

		if (m_SANDataSource.isExpanding())
			lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelHotZoneMirrorMethod4Exp_text);

		// The bundle text serves as a pattern filled with the primary resource type string and a
		// tab; the source disk info is then appended after it.
		String sourceInfo = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
				m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(sourceInfo + m_SANDataSource.getSourceDiskInfo());

		if (!m_SANDataSource.isExpanding())
		{
			txtAreaExpress.setText(Util.formatMessage(MirrorWizardStr.txtAreaExpress_Text,
					m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		}
		else
		{
			txtAreaExpress.setText(Util.formatMessage(MirrorWizardStr.txtAreaExpress4Exp_Text,
					m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
		}

		// Stores a different-drive rule set so the data source has rules at once; refreshData
		// later picks the actual default.
		setSelectionRule(DIFF_DRIVE);
	}

	public void refreshData(boolean goBack)
	{
		// base class call
		super.refreshData(goBack);

		// Tries criteria in order, different channel, then different drive, then any drive, and
		// stops at the first that doesThisRuleApply accepts. Each attempt stores its rules on the
		// data source, so the chosen set stays stored. If channel fails but drive applies,
		// m_defaultRule becomes 0.
		if (m_defaultRule == -1)
		{
			// initialize the combo box
			setSelectionRule(DIFF_CHANNEL);

			// check if selection criteria: different channel is valid
			if (m_SANDataSource.doesThisRuleApply(m_SANDataSource.getDiskSelectionRules()))
				m_defaultRule = 1;
			else
			// default rule: different drive is valid or not
			{
				setSelectionRule(DIFF_DRIVE);
				if (m_SANDataSource.doesThisRuleApply(m_SANDataSource.getDiskSelectionRules()))
					m_defaultRule = 0;
				else
				// then set to any
				{
					setSelectionRule(ANY_DRIVE);
					m_defaultRule = 2;
				}
			}

			// initialize the selection of the combo box
			comboSelectionCriteria.setSelectedIndex(m_defaultRule);
		}

		// Entering forward resets the choice to Express with the combo enabled. Coming back keeps
		// the radio choice and only reloads the available physical devices for the current
		// category.
		if (!goBack)
		{
			rbtnExpress.setSelected(true);
			comboSelectionCriteria.setEnabled(true);
		}
		else
		{
			m_SANDataSource.loadAvailPDs(m_SANDataSource.getDeviceCategory());
		}

		// Matches goBack returning null while expanding, so there is no earlier step to return to.
		if (m_SANDataSource.isExpanding())
			m_controller.getWizardDialog().enableBack(false);
	}

	public String getName()
	{
		return "SelHotZoneMirrorMethodPanel";
	}

	public String goBack()
	{
		return m_SANDataSource.isExpanding() ? null : "HotZoneMirrorWelcomePanel";
	}

	public String goNext()
	{
		String nextPanel = null;

		// getSelection is null if no radio button is selected, and goNext then returns null.
		// Forward entry through refreshData always selects Express first.
		ButtonModel model = grpHotZoneMirrorMethods.getSelection();
		if (model != null)
		{
			String selBtn = model.getActionCommand();
			if (selBtn.equals(HotZoneMirror_Express))
			{
				// A non-zero result counts as failure: the data source's last error is shown and
				// null is returned instead of a panel name.
				if (m_SANDataSource.configureMirrorDisk(m_SANDataSource.getDiskSelectionRules()) != 0)
				{
					JOptionPane.showMessageDialog(this, m_SANDataSource.getLastErrorMessage(),
							m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
				}
				else
					nextPanel = "CreateHotZoneMirrorPanel";
			}
			else if (selBtn.equals(HotZoneMirror_Custom))
			{
				// Express configuration is switched off before handing over to the manual disk
				// selection panel.
				m_SANDataSource.setExpressConfigOff();
				nextPanel = "SelMirrorDisksPanel";
			}
		}

		return nextPanel;
	}

	public String getText4Back()
	{
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next()
	{
		return MirrorWizardStr.btnNext_text;
	}

	/**
	 * The final button of this step is captioned Cancel.
	 */
	public String getText4Final()
	{
		return MirrorWizardStr.btnCancel_text;
	}

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			// The criterion only applies to Express, so choosing Custom disables the combo and
			// choosing Express enables it again.
			if (source == rbtnCustom)
				comboSelectionCriteria.setEnabled(false);
			else if (source == rbtnExpress)
				comboSelectionCriteria.setEnabled(true);
			else if (source == comboSelectionCriteria)
			{
				int ruleIdx = comboSelectionCriteria.getSelectedIndex();
				// getSelectedIndex returns -1 when nothing is selected; no rule code exists for
				// that, so the event is ignored.
				if (ruleIdx < 0)
				{
					return;
				}

				setSelectionRule(ruleIdx + 1);
			}
		}
	}

	private void setTextAreaProperties(JTextArea textarea, String text)
	{
		textarea.setFont(getInstructionFont());
		textarea.setText(text);
		textarea.setForeground(getInstructionColor());
		textarea.setEditable(false);
		textarea.setOpaque(false);
		textarea.setDisabledTextColor(getInstructionColor());
		textarea.setEnabled(false);
		textarea.setSelectionColor(getBackground());
		textarea.setSelectedTextColor(getInstructionColor());
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);
	}

	/**
	 * Builds a new rule set on every call. DIFF_DRIVE and DIFF_CHANNEL start from
	 * defaultVirtualDeviceRules(0L) and add the matching shared rule, parameterized with the
	 * primary SAN device. ANY_DRIVE, and any unknown code, use defaultRulesForSecondary(primary)
	 * with nothing added.
	 */
	private void setSelectionRule(int ruleIdx)
	{
		DiskSelectionRules rules = null;

		// Expansion mode uses the expanded primary physical devices instead of the primary SAN
		// device, so it takes the separate path.
		if (m_SANDataSource.isExpanding())
		{
			setSelectionRuleForExpansion(ruleIdx);
			return;
		}

		// get the primary SAN device from the data source
		XVirtualDev primarySANDevice = m_SANDataSource.getPrimarySANDevice();

		if (ruleIdx == DIFF_DRIVE || ruleIdx == DIFF_CHANNEL)
		{
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		}
		else
		{
			rules = DiskSelectionRules.defaultRulesForSecondary(primarySANDevice);
		}

		switch (ruleIdx)
		{
			case ANY_DRIVE:
				// nothing to do, we've got the default criteria
				break;

			case DIFF_CHANNEL:
				m_DiffChannel.setParam(primarySANDevice);
				rules.add(m_DiffChannel);
				break;

			case DIFF_DRIVE:
				m_DiffDrive.setParam(primarySANDevice);
				rules.add(m_DiffDrive);
				break;

			default:
				break;
		}

		m_SANDataSource.setDiskSelectionRules(rules);
	}

	/**
	 * Mirrors setSelectionRule but parameterizes both the default rules and the shared rules with
	 * the expanded primary physical devices; the result likewise replaces the data source's stored
	 * rules.
	 */
	private void setSelectionRuleForExpansion(int ruleIdx)
	{
		DiskSelectionRules rules = null;
		PhysicalDevices expandedPrimaryPhysicalDevices = m_SANDataSource.getExpandedPrimaryPhysicalDevices();

		if (ruleIdx == DIFF_DRIVE || ruleIdx == DIFF_CHANNEL)
		{
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		}
		else
		{
			rules = DiskSelectionRules.defaultRulesForSecondary(expandedPrimaryPhysicalDevices);
		}

		switch (ruleIdx)
		{
			case ANY_DRIVE:
				// nothing to do, we've got the default criteria
				break;

			case DIFF_CHANNEL:
				m_DiffChannel.setParam(expandedPrimaryPhysicalDevices);
				rules.add(m_DiffChannel);
				break;

			case DIFF_DRIVE:
				m_DiffDrive.setParam(expandedPrimaryPhysicalDevices);
				rules.add(m_DiffDrive);
				break;

			default:
				break;
		}

		m_SANDataSource.setDiskSelectionRules(rules);
	}
}
