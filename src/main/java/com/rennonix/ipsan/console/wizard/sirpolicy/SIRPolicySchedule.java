/*
 * Builds the policy wizard page that sets when a policy runs: no schedule, hourly, daily, weekly
 * on a chosen day, or at the end of a backup with a minimum data amount. init() builds the
 * radio-button rows, then loads stored values in edit mode. goNext() writes the selection back to
 * the shared SIRPolicyDataSource as a trigger string, a start time in seconds and a minimum data
 * number. The static converters turn HH:MM fields into seconds and trigger strings into int codes
 * and back; weekday codes are the combo index 0 to 6.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class SIRPolicySchedule extends ActionPanel	{
	/**
	 * Set in init() from the controller's data source; it is null until then, so setEditValues()
	 * and goNext() depend on init() having run.
	 */
	SIRPolicyDataSource m_DataSource = null;
	
	private JPanel schedulePanel = new JPanel(new GridBagLayout());
	private JTextArea txtDataMigration = new JTextArea();
	
	private JRadioButton rbtnNone = new JRadioButton(SIRPolicyWizardStr.SIRPolicySchedule_None);
	private JRadioButton rbtnHourly = new JRadioButton(SIRPolicyWizardStr.SIRPolicySchedule_Hourly);
	private JLabel labelHourlyStartTime = new JLabel(SIRPolicyWizardStr.SIRPolicySchedule_LabelTime);
	private TimeTextField txtHourlyStartTime = new TimeTextField("HH:MM", "HH:MM");
	private JRadioButton rbtnDaily = new JRadioButton(SIRPolicyWizardStr.SIRPolicySchedule_Daily);
	private JLabel labelDailyStartTime = new JLabel(SIRPolicyWizardStr.SIRPolicySchedule_LabelTime);
	private TimeTextField txtDailyStartTime = new TimeTextField("HH:MM", "HH:MM");

	private JLabel labelWeeklyStartTime = new JLabel(SIRPolicyWizardStr.SIRPolicySchedule_LabelTime);

	private JPanel noSchedulePanel = new JPanel(new GridBagLayout());

	private JPanel hourlyPanel = new JPanel(new GridBagLayout());
	private JPanel dailyPanel = new JPanel(new GridBagLayout());

	private JRadioButton rbtnWeekly = new JRadioButton(SIRPolicyWizardStr.SIRPolicySchedule_Weekly);

	private TimeTextField txtTimeWeekly = new TimeTextField("HH:MM", "HH:MM");
	private JComboBox comboDay = new JComboBox();
	private JRadioButton rbtnEndOfBackup = new JRadioButton(SIRPolicyWizardStr.SIRPolicySchedule_EndOfBackup);
	private JLabel labelMinimumData = new JLabel("      " + SIRPolicyWizardStr.SIRPolicySchedule_MinimumData);

	private NumericTextField txtMinimumData = new NumericTextField();
	private JLabel labelMB = new JLabel(SIRPolicyWizardStr.SIRPolicySchedule_LabelMB);

	/**
	 * Combo labels, kept in the same Sunday-to-Saturday order as weekdayArr so a combo index maps
	 * straight to a weekday code.
	 */
	public static String days[] = {CommonStr.sunday_text,
		CommonStr.monday_text,
		CommonStr.tuesday_text,
		CommonStr.wednesday_text,
		CommonStr.thursday_text,
		CommonStr.friday_text,
		CommonStr.saturday_text};
	/**
	 * Weekday trigger strings; the array index is the int trigger code, for example "wed" is 3.
	 */
	static final String weekdayArr[] = {"sun",
										"mon",
										"tue",
										"wed",
										"thu",
										"fri",
										"sat"	};
	
	public static final String END_OF_BACKUP = "end_of_backup";
	public static final String NO_SCHEDULE   = "no_schedule";
	public static final String HOURLY   	 = "hourly";
	public static final String DAILY   		 = "daily";
	
	/**
	 * The special codes are negative so they never collide with the weekday indices 0 to 6 used by
	 * the weekly trigger.
	 */
	public static final int    I_END_OF_BACKUP = -4;
	public static final int    I_NO_SCHEDULE   = -3;
	public static final int    I_HOURLY   	   = -2;
	public static final int    I_DAILY   	   = -1;

	private JTextArea txtDataMigrationHourly = new JTextArea();
	private JTextArea txtDataMigrationDaily = new JTextArea();
	private JTextArea txtDataMigrationWeekly = new JTextArea();
	
	private ButtonGroup scheduleByGrp = new ButtonGroup();
	
	private JPanel weeklyPanel = new JPanel(new GridBagLayout());
	
	private JPanel	endOfBackupPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

	
	private void setupSchedulePanel()
	{
		buildSchedulePanel();
	}

	/**
	 * Constructor
	 */
	public SIRPolicySchedule()
	{
		setPanelDefault();

		// setup the panel
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);		
		// The schedule content sits in row 1 with no weight; the empty label in row 5 takes all
		// extra space (weights 1.0, fill BOTH), keeping the content pinned to the top-left.
		GBUtil.addControl(this, gbl, schedulePanel,
				0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(20, 20, 0, 0));
		GBUtil.addControl(this, gbl, new JLabel(),
				0, 5, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(5, 20, 0, 15));
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SIRPolicyWizardStr.SIRPolicySchedule_title;
	}

	public String getIconName() {
		return null;
	}
	
	public void setEditValues()
	{
		// The trigger string picks the radio button; startTime is used only by the hourly, daily
		// and weekly cases, and minimumData only by end-of-backup.
		String triggerType = m_DataSource.getTriggerType();
		int startTime = m_DataSource.getStartTime();
		int minimumData = m_DataSource.getMinimumData();
		
		TimeTextField ttf = getHHMMFromTimeInt(startTime);

		// This check stands apart from the chain below: for "no_schedule" the chain reaches the
		// else branch, where getTriggerInt returns -3, which fails the 0..6 test, so no other
		// button is touched.
		if (triggerType.equals(NO_SCHEDULE))
		{
			rbtnNone.setSelected(true);
		}
		
		if (triggerType.equals(END_OF_BACKUP))
		{
			rbtnEndOfBackup.setSelected(true);
			txtMinimumData.setText(String.valueOf(minimumData));
		}
		else if (triggerType.equals(HOURLY))
		{
			rbtnHourly.setSelected(true);
			txtHourlyStartTime.setHH(ttf.getHH());
			txtHourlyStartTime.setMM(ttf.getMM());
		}
		else if (triggerType.equals(DAILY))
		{
			rbtnDaily.setSelected(true);
			txtDailyStartTime.setHH(ttf.getHH());
			txtDailyStartTime.setMM(ttf.getMM());
		}
		else 
		{
			int triggerInt = getTriggerInt(triggerType);
			// Only a weekday code selects the weekly row; an unknown string maps to I_DAILY (-1)
			// and leaves the current default selection in place.
			if ((triggerInt >= 0)&&(triggerInt <= 6))
			{
				rbtnWeekly.setSelected(true);
				comboDay.setSelectedIndex(getTriggerInt(triggerType));
				txtTimeWeekly.setHH(ttf.getHH());
				txtTimeWeekly.setMM(ttf.getMM());
			}
		}
		// Enables the input fields that belong to the restored selection and disables the rest.
		setComponentsEnabled();

	}

	/**
	 *  initialize the panel
	 */
	public void init(WizardController theController) {
		super.init(theController);		
		m_DataSource = (SIRPolicyDataSource) m_controller.getDataSource();
		// The panel must be built before edit values are applied, because building selects default
		// buttons that would otherwise overwrite the restored selection.
		setupSchedulePanel();

		if (m_DataSource.isEditMode()){
			setEditValues();
		}
		return;
	}

	public String getName() {return "SIRPolicySchedule";}	
	public String goBack() {
		// In edit mode Back returns to the welcome panel instead of the cluster-selection step.
		if (m_DataSource.isEditMode())
			return "SIRPolicyWelcomePanel";
		else
			return "SIRPolicySelectCluster";
	}

	static public int getTimeIntFromHHMM(TimeTextField ttf)
	{
		int result = 0;
		// Seconds since midnight, with seconds fixed at zero; for example 14:30 gives 14*3600 +
		// 30*60 = 52200.
		result = ttf.getHH() * 60 * 60 + ttf.getMM() * 60;
		return result;
	}

	static public TimeTextField getHHMMFromTimeInt(int timeInt)
	{
		// A field is used only as a holder for the hour and minute values. For 52200, the hour is
		// 52200/3600 = 14 and the minute is (52200/60)%60 = 870%60 = 30; leftover seconds are
		// dropped.
		TimeTextField result = new TimeTextField("");
		result.setHH(timeInt / 3600);
		result.setMM((timeInt / 60) % 60);
		return result;
	}

	/**
	 * Inverse of getTriggerInt: the negative codes map to their constant strings, and 0 to 6 map
	 * through weekdayArr, so code 2 gives "tue".
	 */
	static public final String getTriggerStr(int triggerType)
	{
		if (triggerType == I_NO_SCHEDULE)
			return NO_SCHEDULE;
		if (triggerType == I_END_OF_BACKUP)
			return END_OF_BACKUP;
		else if (triggerType == I_HOURLY)
			return HOURLY;
		else if (triggerType == I_DAILY)
			return DAILY;
		else  if (triggerType > weekdayArr.length)
			return DAILY; 
		else 
			return weekdayArr[triggerType];
	}

	static public final int getTriggerInt(String triggerType)
	{
		// The fixed strings are matched exactly, with the constant as receiver so a null argument
		// falls through. Weekday codes match case-insensitively, so "TUE" gives 2. Anything else,
		// including null, ends as I_DAILY.
		if (NO_SCHEDULE.equals(triggerType))
			return I_NO_SCHEDULE;
		else if (END_OF_BACKUP.equals(triggerType))
			return I_END_OF_BACKUP;
		else if (HOURLY.equals(triggerType))
			return I_HOURLY;
		else if (DAILY.equals(triggerType))
			return I_DAILY;
		else
		{
			for (int i = 0 ; i < weekdayArr.length; i++)
			{
				if (weekdayArr[i].equalsIgnoreCase(triggerType))
					return i;	
			}
		}	
		return I_DAILY;
	}	
	
	public String goNext() {

		// Fields are reset first so values left from an earlier visit don't survive. If no button
		// matches, the result is a daily trigger at time 0 with minimum data 0.
		m_DataSource.setMinimumData(0);
		m_DataSource.setStartTime(0);
		m_DataSource.setTriggerType(DAILY);

		
		// None only sets the trigger type; start time and minimum data stay at the zero values
		// reset above.
		if (rbtnNone.isSelected())
			m_DataSource.setTriggerType(NO_SCHEDULE);
		
		if (rbtnEndOfBackup.isSelected())
		{
			m_DataSource.setTriggerType(END_OF_BACKUP);
			m_DataSource.setMinimumData(txtMinimumData.getNumber());		
		}
		else if (rbtnHourly.isSelected())
		{
			m_DataSource.setStartTime(getTimeIntFromHHMM(txtHourlyStartTime));
			m_DataSource.setTriggerType(HOURLY);
		}
		else if (rbtnDaily.isSelected())
		{
			m_DataSource.setStartTime(getTimeIntFromHHMM(txtDailyStartTime));
			m_DataSource.setTriggerType(DAILY);
		}
		else if (rbtnWeekly.isSelected())
		{
			m_DataSource.setStartTime(getTimeIntFromHHMM(txtTimeWeekly));
			// The combo index 0 to 6 becomes the weekday string, for example index 5 becomes
			// "fri".
			m_DataSource.setTriggerType(getTriggerStr(comboDay.getSelectedIndex()));
		}
		
		// Name of the next wizard panel, whatever schedule was chosen.
		return "SIRPolicyTapeList";		
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final() {
		// The third button of this page is labeled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	
	//
	// Build panels
	//
	void buildSchedulePanel() {
		int row=0;
		// Each row below takes the next grid row in order: description, none, hourly, daily,
		// weekly, end-of-backup. The spacer added after them uses the row count that follows.
		setTextAreaProperties(txtDataMigration, SIRPolicyWizardStr.SIRPolicySchedule_txtDataDeduplication);

		schedulePanel.add(txtDataMigration,		new GridBagConstraints( 0,row++, 2, 1,0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(     6,     4, 8, 30 ), 0, 0));
		buildNoSchedulePanel();
		schedulePanel.add(noSchedulePanel,		new GridBagConstraints( 0, row++, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4, 4,  0, 34 ), 0, 0));

		buildHourlyPanel();		
		schedulePanel.add(hourlyPanel,		new GridBagConstraints( 0, row++, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4, 4,  0, 34 ), 0, 0));

		buildDailyPanel();		
		schedulePanel.add(dailyPanel,		new GridBagConstraints( 0, row++, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4, 4,  0, 34 ), 0, 0));

		buildWeeklyPanel();		
		schedulePanel.add(weeklyPanel,		new GridBagConstraints( 0, row++, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4, 4,  0, 34 ), 0, 0));
		
		buildEndOfBackupPanel();
		schedulePanel.add(endOfBackupPanel,		new GridBagConstraints( 0, row++, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4, 4,  0, 34 ), 0, 0));



		// The grouping is done after the build methods have selected None, Hourly and Daily. When
		// a selected button is added to a ButtonGroup that already has a selection, Swing
		// deselects it, so None, added first, stays the default.
		scheduleByGrp.add(rbtnNone);
		scheduleByGrp.add(rbtnHourly);		
		scheduleByGrp.add(rbtnDaily);
		scheduleByGrp.add(rbtnWeekly);
		scheduleByGrp.add(rbtnEndOfBackup);

		Util.addSpaces(schedulePanel, row, 0, 1);	
		// Sets the initial enabled state to match the default None selection, so all time and data
		// fields start disabled.
		setComponentsEnabled();
	}

	/**
	 * Shared by every schedule radio button, so changing the selection re-runs the enable rules
	 * for all rows.
	 */
	private class RadioListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			setComponentsEnabled();
		}
	}

	private void buildNoSchedulePanel() {
		int col=0;
		int row=0;

		rbtnNone.addActionListener(new RadioListener());
		rbtnNone.setForeground(getInfoColor());
		rbtnNone.setFont(getInfoFont());
		rbtnNone.setBorder(etchedBorderLowered);
		// This makes None the starting choice; the later selections on Hourly and Daily are undone
		// when the group is formed.
		rbtnNone.setSelected(true);		
		noSchedulePanel.add(rbtnNone,		new GridBagConstraints( col++, row, 1, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 2, 4, 4), 0, 0));		
	}
	
	private void buildHourlyPanel() {
		int col=0;
		int row=0;

		rbtnHourly.addActionListener(new RadioListener());
		rbtnHourly.setForeground(getInfoColor());
		rbtnHourly.setFont(getInfoFont());
		rbtnHourly.setBorder(etchedBorderLowered);
		// This selection is later cleared by the ButtonGroup, because None joins the group first.
		rbtnHourly.setSelected(true);
		hourlyPanel.add(rbtnHourly,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 2, 4, 4), 0, 0));

		labelHourlyStartTime.setFont(getInfoFont());
		labelHourlyStartTime.setForeground(getInfoColor());
		hourlyPanel.add(labelHourlyStartTime,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		
		txtHourlyStartTime.setBorder(bevelBorderLowered);
		txtHourlyStartTime.setFont(getDataEntryFont());
		txtHourlyStartTime.setForeground(getDataEntryColor());
		hourlyPanel.add(txtHourlyStartTime,		new GridBagConstraints( col++, row++, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));


		// The description starts on a new row, at column 0, and spans the three controls above,
		// indented 20 pixels under the radio button.
		col=0;
		setTextAreaProperties(txtDataMigrationHourly, SIRPolicyWizardStr.SIRPolicySchedule_txtDataDeduplicationHourly);
		hourlyPanel.add(txtDataMigrationHourly,		new GridBagConstraints( col, row++, 3, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 8, 0), 0, 0));
	}
	
	private void buildEndOfBackupPanel() {
		// A flow layout is used here instead of a grid, so the radio button, label, field and "MB"
		// label sit side by side in reading order.
		endOfBackupPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		rbtnEndOfBackup.addActionListener(new RadioListener());
		rbtnEndOfBackup.setForeground(getInfoColor());
		rbtnEndOfBackup.setFont(getInfoFont());
		rbtnEndOfBackup.setBorder(etchedBorderLowered);
		endOfBackupPanel.add(rbtnEndOfBackup);

		labelMinimumData.setFont(getInfoFont());
		labelMinimumData.setForeground(getInfoColor());
		endOfBackupPanel.add(labelMinimumData);

		txtMinimumData.setBorder(bevelBorderLowered);
		txtMinimumData.setFont(getDataEntryFont());
		txtMinimumData.setForeground(getDataEntryColor());
		// The field accepts only non-negative numbers of up to 10 characters; goNext reads it with
		// getNumber().
		txtMinimumData.setMinValue(0);
		txtMinimumData.setMaxLen(10);
		txtMinimumData.setHorizontalAlignment(SwingConstants.RIGHT);
		txtMinimumData.setPreferredSize(new Dimension(80,20));
		endOfBackupPanel.add(txtMinimumData);

		labelMB.setFont(getInfoFont());
		labelMB.setForeground(getInfoColor());
		endOfBackupPanel.add(labelMB);
	}

	private void buildDailyPanel() {
		int col=0;
		int row=0;

		rbtnDaily.addActionListener(new RadioListener());
		rbtnDaily.setForeground(getInfoColor());
		rbtnDaily.setFont(getInfoFont());
		rbtnDaily.setBorder(etchedBorderLowered);
		// As with Hourly, this selection is dropped when the button group is formed.
		rbtnDaily.setSelected(true);
		dailyPanel.add(rbtnDaily,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 2, 4, 4), 0, 0));		

		labelDailyStartTime.setFont(getInfoFont());
		labelDailyStartTime.setForeground(getInfoColor());
		dailyPanel.add(labelDailyStartTime,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));		

		

		txtDailyStartTime.setBorder(bevelBorderLowered);
		txtDailyStartTime.setFont(getDataEntryFont());
		txtDailyStartTime.setForeground(getDataEntryColor());
		dailyPanel.add(txtDailyStartTime,		new GridBagConstraints( col++, row++, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));


		// Like the hourly row, the description spans the button, label and time field and is
		// indented under the radio button.
		col=0;
		setTextAreaProperties(txtDataMigrationDaily, SIRPolicyWizardStr.SIRPolicySchedule_txtDataDeduplicationDaily);
		dailyPanel.add(txtDataMigrationDaily,		new GridBagConstraints( col, row++, 3, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 8, 0), 0, 0));
	}

	private void buildWeeklyPanel() {
		int row=0;
		int col=0;
		
		rbtnWeekly.addActionListener(new RadioListener());
		rbtnWeekly.setFont(this.getInfoFont());
		rbtnWeekly.setForeground(this.getInfoColor());
		weeklyPanel.add(rbtnWeekly,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));	

		// The items are added in days[] order, so the selected index equals the weekday code used
		// by getTriggerStr and getTriggerInt.
		for (int i = 0; i < days.length; i++)
			comboDay.addItem(days[i]);
		comboDay.setSelectedIndex(0);
		comboDay.setFont(this.getDataEntryFont());
		comboDay.setForeground(this.getDataEntryColor());
		comboDay.setOpaque(false);
				
		comboDay.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(comboDay.getSelectedIndex() == 0)
				{
				}
			}
		});
		weeklyPanel.add(comboDay,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));		

		labelWeeklyStartTime.setFont(getInfoFont());
		labelWeeklyStartTime.setForeground(getInfoColor());
		weeklyPanel.add(labelWeeklyStartTime,		new GridBagConstraints( col++, row, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));		

		txtTimeWeekly.setFont(getDataEntryFont());
		txtTimeWeekly.setForeground(getDataEntryColor());
		weeklyPanel.add(txtTimeWeekly,			new GridBagConstraints( col++, row++, 1, 1, 0, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));				
		
		col=0;
		setTextAreaProperties(txtDataMigrationWeekly, SIRPolicyWizardStr.SIRPolicySchedule_txtDataDeduplicationWeekly);
		// The span is 4 here because the weekly row has four controls: radio button, day combo,
		// label and time field.
		weeklyPanel.add(txtDataMigrationWeekly,		new GridBagConstraints( col++, row++, 4, 1, 1, 0, 
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 8, 0), 0, 0));
		
	}
	/**
	 * Each input follows its own radio button, so only the fields of the selected schedule can be
	 * edited. None has no fields, so selecting it disables every input.
	 */
	public void setComponentsEnabled()
	{
		labelHourlyStartTime.setEnabled(rbtnHourly.isSelected());
		txtHourlyStartTime.setEnabled(rbtnHourly.isSelected());

		labelDailyStartTime.setEnabled(rbtnDaily.isSelected());
		txtDailyStartTime.setEnabled(rbtnDaily.isSelected());
		
		comboDay.setEnabled(rbtnWeekly.isSelected());
		labelWeeklyStartTime.setEnabled(rbtnWeekly.isSelected());
		txtTimeWeekly.setEnabled(rbtnWeekly.isSelected());
		
		labelMinimumData.setEnabled(rbtnEndOfBackup.isSelected());
		txtMinimumData.setEnabled(rbtnEndOfBackup.isSelected());
		labelMB.setEnabled(rbtnEndOfBackup.isSelected());

	}
	
	protected void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		// All description areas on this page share the instruction font and color.
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}

	
}
