/*
 * Swing wizard page where the user picks how tape caching is triggered: a time-based schedule
 * shown by a SchedulePanel, or a policy built from age, disk-capacity and end-of-backup triggers
 * joined by AND or OR, with an optional delay and a tape-full condition. Both forms sit as cards
 * in one CardLayout, and the Time/Policy radio buttons pick the card and record the choice in
 * triggerType. updateData writes the chosen form into the shared TapeCachingData tcd, and
 * setTapeCachingFromDataSource reads it back into the widgets. setComponentsEnabled re-applies the
 * enablement rules after every load and every click. goNext only moves on when canContinue accepts
 * the selection.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Listens to its own radio buttons and trigger checkboxes, so every click goes through
 * actionPerformed.
 */
public class TriggerPanel extends TapeCachingPanel implements ActionListener {

	/**
	 * Each of these two strings serves as a CardLayout card name, a radio button action command
	 * and a triggerType value.
	 */
	public static final String TIME_BASED_PANEL = CreateLibraryWizardStr.Time_Based;
	public static final String POLICY_BASED_PANEL = CreateLibraryWizardStr.Policy_Based;
	/**
	 * Only ever holds one of the two constants above, which is why updateData and the card switch
	 * can compare it by reference.
	 */
	private String triggerType = TIME_BASED_PANEL; // initialize to time based

	GuiSANBridge m_guisanbr = null;

	/**
	 * Picks which SchedulePanel constructor buildPanelTrigger uses.
	 */
	boolean newResourceWizard = false;
	/**
	 * Set only when loading from tcd.
	 */
	boolean isPolicyBased = false;

	SchedulePanel timeSchedulePanel;
	JPanel panelCombinations;

	JPanel daysOldPanel = new JPanel(new GridBagLayout());
	JPanel delayPanel = new JPanel(new GridBagLayout());
	JPanel panelTriggerCombo = new JPanel(new CardLayout());
	JPanel panelTriggerType = new JPanel(new GridBagLayout());
	JPanel mainTriggerPanel = new JPanel(new GridBagLayout());

	JCheckBox chkDaysOld = new JCheckBox(
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxAgeBased);
	JCheckBox chkEndOfBackup = new JCheckBox(
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxEndOfBackup);
	JCheckBox chkDiskPercent = new JCheckBox(
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent);
	JCheckBox chkDelay = new JCheckBox(
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDelay);
	JCheckBox chkTapeFull = new JCheckBox(
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull);

	JTextField txtFldDaysOld = new JTextField(
			CreateLibraryWizardStr.TapeCachingPolicyDefTxtDaysOld, 5);

	TimeTextField txtDelay = new TimeTextField(
			"HH:mm",
			CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDelay);

	JLabel labelTriggerType = new JLabel(
			CreateLibraryWizardStr.TapeCachingPolicyLabelTriggerType);
	JLabel labelRelationship = new JLabel(
			CreateLibraryWizardStr.TapeCachingPolicyLabelRelationship);
	JLabel labelTriggers = new JLabel(
			CreateLibraryWizardStr.TapeCachingPolicyLabelTriggers);
	JLabel labelDays = new JLabel(
			CreateLibraryWizardStr.TapeCachingPolicyLabelDays);

	/**
	 * Days-old limits passed to the spinner factory.
	 */
	final int DEF_DAYS_OLD = 1;
	final int MAX_DAYS_OLD = 3650;

	FSJSpinner spinDaysOld = FSJSpinner.createFSJSpinner(DEF_DAYS_OLD,
			DEF_DAYS_OLD, MAX_DAYS_OLD);

	private JPanel andOrPanel = new JPanel(new GridBagLayout());
	private JPanel timePolicyBasedPanel = new JPanel(new GridBagLayout());
	private JRadioButton rbtnTime = new JRadioButton(
			CreateLibraryWizardStr.TapeCachingPolicyRbtnTimeBased);
	private JRadioButton rbtnPolicy = new JRadioButton(
			CreateLibraryWizardStr.TapeCachingPolicyRbtnPolicyBased);
	private JRadioButton rbtnAnd = new JRadioButton(
			CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd);
	private JRadioButton rbtnOr = new JRadioButton(
			CreateLibraryWizardStr.TapeCachingPolicyRbtnOr);

	private ButtonGroup combinationsByGrp = new ButtonGroup();
	private ButtonGroup timePolicyBtnGrp = new ButtonGroup();

	private JTextArea txtRelation = new JTextArea();
	private JTextArea txtTrigger = new JTextArea();
	private JTextArea txtTriggerAgeBased = new JTextArea();
	private JTextArea txtTriggerDiskCapBased = new JTextArea();
	private JTextArea txtTriggerEndOfBackup = new JTextArea();
	private JTextArea txtDelayInfo = new JTextArea();
	private JTextArea txtTapeFullInfo = new JTextArea();

	JDialog parentDlg = null;

	/**
	 * New-resource path: builds the widgets only and loads nothing from tcd, so the defaults set
	 * while building stay in place.
	 */
	public TriggerPanel(GuiSANBridge guisb) {
		super(guisb);
		newResourceWizard = true;
		m_guisanbr = guisb;
		initPanel();
	}

	/**
	 * Edit path: the widgets must exist, including timeSchedulePanel, before setComponentsEnabled
	 * and the load from tcd can touch them, so initPanel runs first.
	 */
	public TriggerPanel(XVirtualDev xvtl, JDialog parengDlg,
			TapeCachingData data, GuiSANBridge a_guisb) {
		super(xvtl, parengDlg, data);
		newResourceWizard = false;
		m_guisanbr = a_guisb;
		initPanel();
		setComponentsEnabled();
		setTapeCachingFromDataSource();
	}

	/**
	 * Builds the whole widget tree and only then registers the checkbox listeners, so setup calls
	 * such as setSelected(true) on chkDaysOld fire no events into this panel.
	 */
	@Override
	public void initPanel() {
		int row = 0;

		buildPanelTrigger();
		add(mainTriggerPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(4, 4, 4, 4), 0, 0));
		Util.addSpaces(this, 2, 0, 1);
		revalidate();
		setVisible(true);
		initAction();
	}

	/**
	 * The radio buttons get their listeners in buildTimePolicyBasedPanel; the And/Or buttons get
	 * none and are only read in updateData.
	 */
	@Override
	public void initAction() {
		chkDaysOld.addActionListener(this);
		chkDiskPercent.addActionListener(this);
		chkEndOfBackup.addActionListener(this);
		chkDelay.addActionListener(this);
		chkTapeFull.addActionListener(this);
	}

	/**
	 * Tape-full only makes sense with end-of-backup, and a delay needs at least one of the three
	 * main triggers; both also need tape caching turned on in tcd.
	 */
	@Override
	public void setComponentsEnabled() {
		chkTapeFull.setEnabled(chkEndOfBackup.isSelected()
				&& tcd.isTapeCachingEnable());
		chkDelay.setEnabled(tcd.isTapeCachingEnable()
				&& (chkDiskPercent.isSelected() || chkDaysOld.isSelected() || chkEndOfBackup
						.isSelected()));
		txtDelay.setEnabled(chkDelay.isEnabled());
		// A disabled delay field is reset to 00:00:00, but chkDelay's selection is left as it is.
		if (!chkDelay.isEnabled()) {
			txtDelay.setTime(0, 0, 0);
		}
	}

	/**
	 * Age trigger row: checkbox, day spinner and "days" label; the checkbox starts out selected.
	 */
	void buildDaysOldPanel() {
		chkDaysOld.setForeground(getInfoColor());
		chkDaysOld.setFont(getInfoFont());
		chkDaysOld.setSelected(true);
		daysOldPanel.add(chkDaysOld, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 4), 0, 0));

		spinDaysOld.setForeground(getDataEntryColor());
		spinDaysOld.setFont(getDataEntryFont());
		// The spinner shows 5 rather than DEF_DAYS_OLD; setTapeCachingFromDataSource falls back to
		// the same 5 when no age is stored.
		spinDaysOld.setText(String.valueOf(5));
		daysOldPanel.add(spinDaysOld, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 4), 0, 0));
		labelDays.setForeground(getInfoColor());
		labelDays.setFont(getInfoFont());
		daysOldPanel.add(labelDays, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 4), 0, 0));
	}

	/**
	 * Time starts selected, which matches the time card CardLayout shows first because it is added
	 * first.
	 */
	private void buildTimePolicyBasedPanel() {
		int row = 0, col = 0;
		// place time based radio button
		rbtnTime.setForeground(getInfoColor());
		rbtnTime.setFont(getInfoFont());
		rbtnTime.setSelected(true);
		// This action command is what actionPerformed matches to switch cards.
		rbtnTime.setActionCommand(TIME_BASED_PANEL);
		rbtnTime.addActionListener(this);
		timePolicyBasedPanel.add(rbtnTime, new GridBagConstraints(col++, row,
				1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// place policy based radio button
		rbtnPolicy.setForeground(getInfoColor());
		rbtnPolicy.setFont(getInfoFont());
		rbtnPolicy.setSelected(false);
		rbtnPolicy.setActionCommand(POLICY_BASED_PANEL);
		rbtnPolicy.addActionListener(this);
		timePolicyBasedPanel.add(rbtnPolicy, new GridBagConstraints(col++, row,
				1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// add two buttons to JButtonGroup
		timePolicyBtnGrp.add(rbtnTime);
		timePolicyBtnGrp.add(rbtnPolicy);

		Util.addSpaces(timePolicyBasedPanel, row, col, 0);
	}

	/**
	 * AND starts selected; the ButtonGroup below makes the two choices mutually exclusive.
	 */
	private void buildAndOrPanel() {
		int row = 0, col = 0;

		// place option for And
		rbtnAnd.setForeground(getInfoColor());
		rbtnAnd.setFont(getInfoFont());
		rbtnAnd.setSelected(true);
		andOrPanel.add(rbtnAnd, new GridBagConstraints(col++, row, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// place option for Or
		rbtnOr.setForeground(getInfoColor());
		rbtnOr.setFont(getInfoFont());
		rbtnOr.setSelected(false);
		andOrPanel.add(rbtnOr, new GridBagConstraints(col++, row, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// group buttons by And & Or
		combinationsByGrp.add(rbtnOr);
		// Group membership alone keeps one of the two selected.
		combinationsByGrp.add(rbtnAnd);

		Util.addSpaces(andOrPanel, row, col, 0);
	}

	/**
	 * Delay row: checkbox followed by an HH:mm time field; both sit in one grid row because col is
	 * incremented only after the checkbox.
	 */
	void buildDelayPanel() {
		int row = 0;
		int col = 0;
		chkDelay.setForeground(getInfoColor());
		chkDelay.setFont(getInfoFont());
		delayPanel.add(chkDelay, new GridBagConstraints(col++, row, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		txtDelay.setBorder(bevelBorderLowered);
		txtDelay.setFont(getDataEntryFont());
		txtDelay.setForeground(getDataEntryColor());
		delayPanel.add(txtDelay, new GridBagConstraints(col, row, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * panelTriggerType holds the description and the Time/Policy choice above the cards.
	 * panelCombinations is the policy card: row 0 holds the relationship label and And/Or, the
	 * triggers label sits in column 0, and every trigger row and its help text sits in column 1
	 * spanning two columns.
	 */
	void buildPanelTrigger() {
		int row = 0;
		int col = 0;
		panelCombinations = new JPanel(new GridBagLayout());

		setTextAreaProperties(txtTrigger,
				CreateLibraryWizardStr.txtTrigger);
		panelTriggerType.add(txtTrigger, new GridBagConstraints(col, row++, 2,
				1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30), 0, 0));

		labelTriggerType.setForeground(getInfoColor());
		labelTriggerType.setFont(getInfoFont());
		panelTriggerType.add(labelTriggerType, new GridBagConstraints(col++,
				row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 12, 0, 48), 0, 0));

		buildTimePolicyBasedPanel();
		panelTriggerType.add(timePolicyBasedPanel, new GridBagConstraints(col++,
				row++, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

		col = 0;
		row = 0;
		labelRelationship.setForeground(getInfoColor());
		labelRelationship.setFont(getInfoFont());
		panelCombinations.add(labelRelationship, new GridBagConstraints(col++,
				row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		buildAndOrPanel();
		panelCombinations.add(andOrPanel, new GridBagConstraints(col++, row++,
				1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 10), 0, 0));

		col = 0;
		labelTriggers.setForeground(getInfoColor());
		labelTriggers.setFont(getInfoFont());
		panelCombinations.add(labelTriggers, new GridBagConstraints(col++, row,
				1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 30), 0, 0));

		// col is 1 here after the triggers label, and all later policy rows reuse it.
		buildDaysOldPanel();
		panelCombinations.add(daysOldPanel, new GridBagConstraints(col, row++,
				2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		setTextAreaProperties(txtTriggerAgeBased,
				CreateLibraryWizardStr.txtTriggerAgeBased);
		panelCombinations.add(txtTriggerAgeBased, new GridBagConstraints(col,
				row++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 30), 0, 0));

		// The label embeds the reclamation disk percentage looked up through the bridge;
		// setTapeCachingFromDataSource rebuilds it from tcd when editing.
		chkDiskPercent
				.setText(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent
						+ " "
						+ TapeCachingData
								.getReclamationDiskPercentage(m_guisb)
						+ CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2);
		chkDiskPercent.setForeground(getInfoColor());
		chkDiskPercent.setFont(getInfoFont());
		panelCombinations.add(chkDiskPercent, new GridBagConstraints(col, row++,
				2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));

		setTextAreaProperties(txtTriggerDiskCapBased,
				CreateLibraryWizardStr.txtTriggerDiskCapBased);
		panelCombinations.add(txtTriggerDiskCapBased,
				new GridBagConstraints(col, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(0, 25, 0, 30), 0, 0));

		chkEndOfBackup.setForeground(getInfoColor());
		chkEndOfBackup.setFont(getInfoFont());
		panelCombinations.add(chkEndOfBackup, new GridBagConstraints(col, row++,
				2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));

		setTextAreaProperties(txtTriggerEndOfBackup,
				CreateLibraryWizardStr.txtTriggerEndOfBackup);
		panelCombinations.add(txtTriggerEndOfBackup,
				new GridBagConstraints(col, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(0, 25, 0, 30), 0, 0));

		// The larger left insets on tape-full and its help text (23 and 45 against 4 and 25)
		// indent it under end-of-backup, the trigger it depends on.
		chkTapeFull.setForeground(getInfoColor());
		chkTapeFull.setFont(getInfoFont());
		panelCombinations.add(chkTapeFull, new GridBagConstraints(col, row++, 2,
				1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 23, 0, 4), 0, 0));

		setTextAreaProperties(txtTapeFullInfo,
				CreateLibraryWizardStr.txtTapeFull);
		panelCombinations.add(txtTapeFullInfo,
				new GridBagConstraints(col, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(0, 45, 0, 30), 0, 0));

		buildDelayPanel();
		panelCombinations.add(delayPanel, new GridBagConstraints(col, row++, 1,
				1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 4), 0, 0));

		setTextAreaProperties(txtDelayInfo,
				CreateLibraryWizardStr.txtDelay);
		panelCombinations.add(txtDelayInfo, new GridBagConstraints(col, row++,
				2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 25, 2, 30), 0, 0));

		Util.addSpacesHorizontal(panelCombinations, col, row, 1);

		// An existing device gives the schedule panel its own data to load; a new resource only
		// gets the bridge.
		if (!newResourceWizard)
			timeSchedulePanel = new SchedulePanel(m_xvd, parentDlg, tcd);
		else
			timeSchedulePanel = new SchedulePanel(m_guisanbr);

		panelCombinations.setBorder(etchedBorderLowered);
		// Card names must match the strings later passed to CardLayout.show.
		panelTriggerCombo.add(TIME_BASED_PANEL, timeSchedulePanel);
		panelTriggerCombo.add(POLICY_BASED_PANEL, panelCombinations);

		mainTriggerPanel.add(panelTriggerType, new GridBagConstraints(0, 0, 2,
				1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));

		mainTriggerPanel.add(panelTriggerCombo, new GridBagConstraints(0, 1, 2,
				1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 5), 0, 0));
	}

	/**
	 * Saves the form into tcd; times are stored as seconds after midnight, for example 02:30 gives
	 * 2*3600 + 30*60 = 9000. Any triggerType other than the two constants writes nothing.
	 */
	public void updateData() {
		// Time-based clears the age, end-of-backup and disk-capacity fields, so a reload sees none
		// of them set and picks the time form again.
		if (triggerType == TIME_BASED_PANEL) {
			tcd.setCombination("or");
			tcd.setDaysOld(0);
			tcd.setEndOfBackup(false);
			tcd.setDiskCapacity(false);
			// Daily stores the day as "none"; weekly stores the string TapeCachingData gives for
			// the combo index.
			if (timeSchedulePanel.rbtnDaily.isSelected()) {
				tcd.setStartTime(timeSchedulePanel.txtStartTime.getHH() * 60
						* 60 + timeSchedulePanel.txtStartTime.getMM() * 60);
				tcd.setDayOfTheWeek("none");
			} else {
				tcd.setStartTime(timeSchedulePanel.txtTimeWeekly.getHH() * 60
						* 60 + timeSchedulePanel.txtTimeWeekly.getMM() * 60);
				tcd.setDayOfTheWeek(TapeCachingData
						.getWeekDayStr(timeSchedulePanel.comboDay
								.getSelectedIndex()));
			}
		} else if (triggerType == POLICY_BASED_PANEL) {
			// Anything but AND is saved as "or".
			tcd.setCombination(rbtnAnd.isSelected() ? "and" : "or");
			if (chkDaysOld.isSelected()) {
				// An unchecked age trigger is stored as 0 days, the value the loader reads as "age
				// trigger off".
				tcd.setDaysOld(((Integer) spinDaysOld.getValue()).intValue());
			} else {
				tcd.setDaysOld(0);
			}
			tcd.setEndOfBackup(chkEndOfBackup.isSelected());
			tcd.setWithTapeFull(chkTapeFull.isSelected());
			tcd.setDiskCapacity(chkDiskPercent.isSelected());
			tcd.setDayOfTheWeek("none");
			// No delay is stored as -1, and the loader checks for a start time of 0 or more to
			// tick chkDelay again.
			if (chkDelay.isSelected()) {
				tcd.setStartTime(txtDelay.getHH() * 60 * 60
						+ txtDelay.getMM() * 60);
			} else {
				tcd.setStartTime(-1);
			}
		}
	}

	/**
	 * Fills the widgets from tcd, works out which form the stored values describe, shows that card
	 * and re-applies the enablement rules.
	 */
	@Override
	void setTapeCachingFromDataSource() {
		chkDiskPercent.setText(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent
				+ " "
				+ tcd.getReclamationDiskPercentage()
				+ " "
				+ CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2);
		// A combination other than "and" or "or", compared ignoring case, selects neither button
		// here.
		rbtnAnd.setSelected(tcd.getCombination().equalsIgnoreCase("and"));
		rbtnOr.setSelected(tcd.getCombination().equalsIgnoreCase("or"));
		// An age of 0 or less counts as "age trigger off"; the spinner then shows 5.
		chkDaysOld.setSelected(tcd.getDaysOld() > 0);
		if (chkDaysOld.isSelected()) {
			spinDaysOld.setText(String.valueOf(tcd.getDaysOld()));
		} else {
			spinDaysOld.setText(String.valueOf(5));
		}
		chkDiskPercent.setSelected(tcd.getDiskCapacity());
		chkEndOfBackup.setSelected(tcd.getEndOfBackup());

		// Any one of the three main triggers makes the stored policy policy-based; with none, the
		// start time and day are read as a schedule.
		isPolicyBased = (tcd.getDaysOld() >= 1 || tcd.getDiskCapacity() || tcd
				.getEndOfBackup());

		if (isPolicyBased) {
			triggerType = POLICY_BASED_PANEL;
			rbtnPolicy.setSelected(true);
			// Inverse of the save: 9000 seconds gives 9000/3600 = 2 hours and (9000/60)%60 =
			// 150%60 = 30 minutes.
			chkDelay.setSelected(tcd.getStartTime() >= 0);
			chkTapeFull.setSelected(tcd.getWithTapeFull());
			if (tcd.getStartTime() >= 0) {
				txtDelay.setHH(tcd.getStartTime() / (60 * 60));
				txtDelay.setMM((tcd.getStartTime() / 60) % 60);
			}
		} else {
			triggerType = TIME_BASED_PANEL;
			rbtnTime.setSelected(true);
			tcd.getDayOfTheWeek();
			// Only these seven day strings select the weekly schedule; anything else, such as
			// "none", falls back to daily with the first day in the combo.
			if (tcd.getDayOfTheWeek().equals("sun")
					|| tcd.getDayOfTheWeek().equals("mon")
					|| tcd.getDayOfTheWeek().equals("tue")
					|| tcd.getDayOfTheWeek().equals("wed")
					|| tcd.getDayOfTheWeek().equals("thu")
					|| tcd.getDayOfTheWeek().equals("fri")
					|| tcd.getDayOfTheWeek().equals("sat")) {
				timeSchedulePanel.rbtnWeekly.setSelected(true);
				timeSchedulePanel.comboDay.setSelectedIndex(TapeCachingData
						.getWeekDayInt(tcd.getDayOfTheWeek()));
				timeSchedulePanel.txtTimeWeekly.setHH(tcd
						.getStartTime() / (60 * 60));
				timeSchedulePanel.txtTimeWeekly.setMM((tcd
						.getStartTime() / 60) % 60);
			} else {
				timeSchedulePanel.rbtnWeekly.setSelected(false);
				timeSchedulePanel.comboDay.setSelectedIndex(0);
				timeSchedulePanel.txtStartTime.setHH(tcd
						.getStartTime() / (60 * 60));
				timeSchedulePanel.txtStartTime.setMM((tcd
						.getStartTime() / 60) % 60);
			}
		}
		((CardLayout) panelTriggerCombo.getLayout()).show(panelTriggerCombo,
				triggerType);
		// Runs after the checkboxes are set, since the rules depend on their selection.
		setComponentsEnabled();
	}

	@Override
	public String getHeading() {
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectTriggers;
	}

	@Override
	public String getName() {
		return "TriggerPanel";
	}

	/**
	 * Saves the form without validating, then goes back to a page that depends on whether the
	 * equivalent option is enabled in the data source.
	 */
	@Override
	public String goBack() {
		updateData();
		if (m_dataSource.isEquivalentOptionEnabled()) {
			return "InputDriveInfoPanel";
		} else {
			return "EnableTapeCachingPanel";
		}
	}

	/**
	 * updateData runs only when the selection is valid, so a rejected form is never written to
	 * tcd.
	 */
	@Override
	public String goNext() {
		if (canContinue()) {
			updateData();
			return "ReclamationPanel";
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							CreateLibraryWizardStr.TapeCachingPolicySelectTriggerErrorMsg,
							CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectTriggers,
							JOptionPane.ERROR_MESSAGE);
			// On failure, after the error dialog, returns this string and not a next-page name.
			return "Trigger Panel";
		}
	}

	/**
	 * The radio buttons carry the two panel names as action commands; every event, checkbox clicks
	 * included, ends by re-running the enablement rules.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Switching to time-based turns the schedule panel's buttons on, and switching to
		// policy-based turns them off, before the matching card is shown.
		if (e.getActionCommand() == TIME_BASED_PANEL) {
			triggerType = TIME_BASED_PANEL;
			timeSchedulePanel.enableAllButtons();
			((CardLayout) panelTriggerCombo.getLayout()).show(panelTriggerCombo,
					TIME_BASED_PANEL);
		}
		if (e.getActionCommand() == POLICY_BASED_PANEL) {
			triggerType = POLICY_BASED_PANEL;
			timeSchedulePanel.disableAllButtons();
			((CardLayout) panelTriggerCombo.getLayout()).show(panelTriggerCombo,
					POLICY_BASED_PANEL);
		}
		setComponentsEnabled();
	}

	/**
	 * Clears all five policy checkboxes but leaves the spinner and delay time values untouched.
	 */
	public void deSelectPolicyBasedItems() {
		chkDaysOld.setSelected(false);
		chkEndOfBackup.setSelected(false);
		chkDiskPercent.setSelected(false);
		chkDelay.setSelected(false);
		chkTapeFull.setSelected(false);
	}

	/**
	 * Time-based always passes; policy-based needs age, disk capacity or end-of-backup, so a delay
	 * or tape-full tick alone is rejected.
	 */
	public boolean canContinue() {
		return (rbtnTime.isSelected() || (rbtnPolicy.isSelected() && (chkDaysOld
				.isSelected()
				|| chkDiskPercent.isSelected() || chkEndOfBackup.isSelected())));
	}

}
