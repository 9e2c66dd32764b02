/*
 * A wizard step that sets when data migration starts: daily at a given time, or weekly on a chosen
 * day and time. The start time is kept in the inherited tcd object as seconds after midnight, and
 * the day as a weekday string in which "none" marks the daily schedule. updateData writes the form
 * into tcd and runs before either navigation result is returned. setTapeCachingFromDataSource
 * fills the form from tcd and is not run by the constructors. setComponentsEnabled greys out the
 * fields of whichever schedule is not chosen.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SchedulePanel extends TapeCachingPanel{
	JPanel weeklyPanel = new JPanel(new GridBagLayout());

	JRadioButton rbtnDaily = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyChkScheduleTime);
	/**
	 * Time label for the daily row; labelTime below is the one for the weekly row.
	 */
	JLabel labelStartTime = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
	TimeTextField txtStartTime = new TimeTextField("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyRbtnWeeklyCheck);
	JLabel labelTime = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);

	private JPanel schedulePanel = new JPanel(new GridBagLayout());
	private ButtonGroup scheduleByGrp = new ButtonGroup();
	JPanel dailyPanel = new JPanel(new GridBagLayout());
	JRadioButton rbtnWeekly = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnWeeklyCheck);
	TimeTextField txtTimeWeekly = new TimeTextField("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyRbtnWeeklyCheck);
	JComboBox comboDay = new JComboBox();
	/**
	 * Combo index 0 is Sunday through 6 for Saturday. The index goes to getWeekDayStr and comes
	 * back from getWeekDayInt, so this order must match those mappings.
	 */
	String[] days = { CommonStr.sunday_text, CommonStr.monday_text,
					  CommonStr.tuesday_text, CommonStr.wednesday_text,
					  CommonStr.thursday_text, CommonStr.friday_text,
					  CommonStr.saturday_text };
	
	private JTextArea txtDataMigration = new JTextArea();
	private JTextArea txtDataMigrationImmediate = new JTextArea();
	private JTextArea txtDataMigrationDaily = new JTextArea();
	private JTextArea txtDataMigrationWeekly = new JTextArea();

	public SchedulePanel(GuiSANBridge guisb) {
		super(guisb);
		initPanel();
	}
	public SchedulePanel(XVirtualDev xvtl, JDialog parengDlg, TapeCachingData data)
	{
		super(xvtl, parengDlg, data);
		initPanel();
	}
	public SchedulePanel()
	{
		initPanel();
	}

	public void initPanel() {
		int row=0;
		buildSchedulePanel();
		add(schedulePanel, new GridBagConstraints(0, 0, 1,1,0.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(4,4,4,4), 0,0));
		
		Util.addSpaces(this, 2,0,1);

		revalidate();
		setVisible(true);
		initAction();
	}
	public void initAction() {
		rbtnDaily.addActionListener(this);
		rbtnWeekly.addActionListener(this);
	}
	/**
	 * The two buttons share a group, but both may be unselected, and the weekly test also excludes
	 * daily. Example: choosing Weekly enables the day combo, its label and its time field, and
	 * disables the daily start time.
	 */
	@Override
	public void setComponentsEnabled()
	{
		labelStartTime.setEnabled(rbtnDaily.isSelected());
		txtStartTime.setEnabled(rbtnDaily.isSelected());
		comboDay.setEnabled(rbtnWeekly.isSelected() && !rbtnDaily.isSelected());
		labelTime.setEnabled(rbtnWeekly.isSelected() && !rbtnDaily.isSelected());
		txtTimeWeekly.setEnabled(rbtnWeekly.isSelected() && !rbtnDaily.isSelected());
	}
	/**
	 * One row holding the radio button, the label and the time field, with the explanation text
	 * below spanning all three columns and indented 20 pixels.
	 */
	private void buildDailyPanel()
	{
		int col=0;
		int row=0;
		rbtnDaily.setForeground(getInfoColor());
		rbtnDaily.setFont(getInfoFont());
		rbtnDaily.setBorder(etchedBorderLowered);
		// Daily is the default selection when the panel is built.
		rbtnDaily.setSelected(true);
		dailyPanel.add(rbtnDaily, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,2,4,4), 0,0));
		labelStartTime.setFont(getInfoFont());
		labelStartTime.setForeground(getInfoColor());
		dailyPanel.add(labelStartTime, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,4,4,4), 0,0));
		txtStartTime.setBorder(bevelBorderLowered);
		txtStartTime.setFont(getDataEntryFont());
		txtStartTime.setForeground(getDataEntryColor());
		dailyPanel.add(txtStartTime, new GridBagConstraints(col++, row++, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,4,0,4), 0,0));
		// data start migration
		col=0;
		setTextAreaProperties(txtDataMigrationDaily, CreateLibraryWizardStr.txtDataMigrationDaily);
		dailyPanel.add(txtDataMigrationDaily, new GridBagConstraints(col, row++, 3,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,20,8,0), 0,0));
	}

	void buildWeeklyPanel(){
		int row=0;
		int col=0;
		rbtnWeekly.setFont(getInfoFont());
		rbtnWeekly.setForeground(getInfoColor());
		weeklyPanel.add(rbtnWeekly, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,0,4,4), 0,0));
		
		// Items are appended, so this method must run only once per panel or the days would
		// repeat.
		for (int i = 0; i < days.length; ++i)
			comboDay.addItem(days[i]);
		comboDay.setSelectedIndex(0);
		comboDay.setFont(getDataEntryFont());
		comboDay.setForeground(getDataEntryColor());
		comboDay.setOpaque(false);
		
		comboDay.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (comboDay.getSelectedIndex() == 0)
					return;
			}
		});
		
		weeklyPanel.add(comboDay, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,4,4,4), 0,0));
		labelTime.setFont(getInfoFont());
		labelTime.setForeground(getInfoColor());
		weeklyPanel.add(labelTime, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,4,4,4), 0,0));
		txtTimeWeekly.setFont(getDataEntryFont());
		txtTimeWeekly.setForeground(getDataEntryColor());
		weeklyPanel.add(txtTimeWeekly, new GridBagConstraints(col++, row++, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,4,4,4), 0,0));
		col=0;
		setTextAreaProperties(txtDataMigrationWeekly, CreateLibraryWizardStr.txtDataMigrationWeekly);
		// The explanation spans the four columns of the row above.
		weeklyPanel.add(txtDataMigrationWeekly, new GridBagConstraints(col++, row++, 4,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,20,8,0), 0,0));
	}
	/**
	 * Stacks the intro text, the daily row panel and the weekly row panel, then groups the two
	 * buttons so only one can be on.
	 */
	void buildSchedulePanel(){
		int row = 0;
		//data start migration
		setTextAreaProperties(txtDataMigration, CreateLibraryWizardStr.txtDataMigration);
		schedulePanel.add(txtDataMigration, new GridBagConstraints(0, row++, 2,1,0.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(8,4,8,30), 0,0));
		
		buildDailyPanel();
		schedulePanel.add(dailyPanel, new GridBagConstraints(0, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4,4,0,34), 0,0));

		buildWeeklyPanel();
		schedulePanel.add(weeklyPanel, new GridBagConstraints(0, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(4,4,0,34), 0,0));

		scheduleByGrp.add(rbtnDaily);
		scheduleByGrp.add(rbtnWeekly);

		Util.addSpaces(schedulePanel, row,0,1);
	}
	public void updateData()
	{
		// Resetting first means that with no button selected the day is "none" and the start time
		// is left as it was.
		tcd.setDayOfTheWeek("none");
		if(rbtnDaily.isSelected()){
			// Seconds after midnight: 14:30 gives 14*3600 + 30*60 = 52200.
			tcd.setStartTime(txtStartTime.getHH() * 60 * 60 + txtStartTime.getMM() * 60);
			tcd.setDayOfTheWeek("none");
		}
		else if(rbtnWeekly.isSelected())
		{
			tcd.setStartTime(txtTimeWeekly.getHH() * 60 * 60 + txtTimeWeekly.getMM() * 60);
			// The combo index becomes the weekday string stored in tcd.
			tcd.setDayOfTheWeek(TapeCachingData.getWeekDayStr(comboDay.getSelectedIndex()));
		}
	}
	void setTapeCachingFromDataSource(){
		System.out.println("SchedulePanel::setTapeCachingFromDataSource starttime "+tcd.getStartTime());
		// A non-negative start time with a real day means weekly. Example: 52200 with a weekday
		// sets hour 52200/3600 = 14 and minute (52200/60)%60 = 870%60 = 30.
		if(tcd.getStartTime()>=0 && !tcd.getDayOfTheWeek().equalsIgnoreCase("none"))
		{
			rbtnWeekly.setSelected(true);
			comboDay.setSelectedIndex(TapeCachingData.getWeekDayInt(tcd.getDayOfTheWeek()));
			txtTimeWeekly.setHH(tcd.getStartTime()/(60*60));
			txtTimeWeekly.setMM((tcd.getStartTime()/(60))%(60));
		}
		else
		{
			// The weekly fields reset to Sunday 00:00 when the stored schedule is not weekly.
			rbtnWeekly.setSelected(false);
			comboDay.setSelectedIndex(0);
			txtTimeWeekly.setHH(0);
			txtTimeWeekly.setMM(0);
		}

		// Daily is the case of a non-negative start time with day "none". A negative start time
		// selects neither button and zeroes both time fields.
		if(tcd.getStartTime()>=0 && tcd.getDayOfTheWeek().equalsIgnoreCase("none"))
		{
			rbtnDaily.setSelected(true);
			txtStartTime.setHH(tcd.getStartTime()/(60*60));
			txtStartTime.setMM((tcd.getStartTime()/(60))%(60));
		}
		else
		{
			rbtnDaily.setSelected(false);
			txtStartTime.setHH(0);
			txtStartTime.setMM(0);
		}
	}
	public String getHeading() 
	{
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectSchedule;
	}
	
	public String getName() 
	{
		return ("SchedulePanel");
	}
	
	/**
	 * Saving first keeps edits in tcd when stepping back to the trigger step.
	 */
	public String goBack() 
	{
		updateData();
		return ("TriggerPanel");
	}
	
	public String goNext() 
	{
		updateData();
		return("ReclamationPanel");
	}
	
	/**
	 * Only the two radio buttons change here; the time fields and the day combo keep the state
	 * that setComponentsEnabled gave them.
	 */
	public void enableAllButtons()
	{
		rbtnDaily.setEnabled(true);
		rbtnWeekly.setEnabled(true);
	}
	
	public void disableAllButtons()
	{
		rbtnDaily.setEnabled(false);
		rbtnWeekly.setEnabled(false);
	}
}
