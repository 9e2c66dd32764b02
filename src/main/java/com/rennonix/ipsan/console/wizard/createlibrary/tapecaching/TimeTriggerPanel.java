/*
 * Lets the user choose when tape caching runs: every day at a set time, or on one chosen weekday
 * at a set time. The constructor builds the grid and wires both radio buttons to enableComps,
 * which enables the controls based on the shared TapeCachingData and the chosen option.
 * setTapeCachingFromDataSource copies the stored schedule into the controls. updateData writes the
 * controls back as seconds after midnight plus a weekday code or "none". Both directions use
 * whatever TapeCachingData instance was last given by the constructor or setTapeCachingData.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class TimeTriggerPanel extends JPanel
{
	public static final int MARGIN = 5;
	
	private JRadioButton rbDaily, rbWeekly;
	private JComboBox cboWeekly;
	private TimeTextField ttfDaily, ttfWeekly;
	private TapeCachingData tcd;
	
	/**
	 * The combo box index is passed to and taken from TapeCachingData's weekday conversions, so
	 * this Sunday-first order is what those indexes refer to.
	 */
	private String[] days = {CommonStr.sunday_text, CommonStr.monday_text, CommonStr.tuesday_text, CommonStr.wednesday_text,
							 CommonStr.thursday_text, CommonStr.friday_text, CommonStr.saturday_text};
	
	public TimeTriggerPanel(TapeCachingData tcd)
	{
		this.tcd = tcd;
		initPanel();
		initAction();
	}	

	private void initPanel()
	{
		int row = 0;
		this.setLayout(new GridBagLayout());
		
		// Title 
		JTextArea taDesc = new JTextArea();
		WizardUtil.setTextAreaProperties(taDesc, CreateLibraryWizardStr.txtDataMigration, 
				                         ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
		this.add(taDesc, new GridBagConstraints(0, row++, 4, 1, 1, 0, GridBagConstraints.WEST, 
				                                GridBagConstraints.HORIZONTAL, new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));		
		
		// daily option
		rbDaily = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyChkScheduleTime);
		rbDaily.setFont(ConsoleFontTable.Dialog_Bold_12);
		// Daily starts selected, so updateData takes the daily branch until the user or stored
		// data picks weekly.
		rbDaily.setSelected(true);
		JLabel lblDaily = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		ttfDaily = new TimeTextField ("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		
		this.add(rbDaily, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, 
				                                 GridBagConstraints.NONE, new Insets(10, MARGIN, 0, MARGIN), 0, 0));
		this.add(lblDaily, new GridBagConstraints(2, row, 1, 1, 0, 0, GridBagConstraints.WEST, 
				                                  GridBagConstraints.NONE, new Insets(10, MARGIN, 0, 0), 0, 0));
		this.add(ttfDaily, new GridBagConstraints(3, row++, 1, 1, 1, 0, GridBagConstraints.WEST, 
				                                  GridBagConstraints.NONE, new Insets(10, MARGIN-2, 0, MARGIN), 0, 0));
		
		// weekly option
		rbWeekly = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnWeeklyCheck);
		rbWeekly.setFont(ConsoleFontTable.Dialog_Bold_12);
		cboWeekly = new JComboBox(days);
		cboWeekly.setSelectedIndex(0);
		JLabel lblWeekly = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		ttfWeekly = new TimeTextField ("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		
		// A weighty of 1 on this last row with NORTHWEST anchors gives spare height to the bottom
		// row, keeping both rows at the top.
		this.add(rbWeekly, new GridBagConstraints(0, row, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, 
				                                 GridBagConstraints.NONE, new Insets(10, MARGIN, 5, MARGIN), 0, 0));
		this.add(cboWeekly, new GridBagConstraints(1, row, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, 
				                                  GridBagConstraints.NONE, new Insets(10, MARGIN, 5, 0), 0, 0));
		this.add(lblWeekly, new GridBagConstraints(2, row, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, 
				                                  GridBagConstraints.NONE, new Insets(10, MARGIN, 5, 0), 0, 0));
		this.add(ttfWeekly, new GridBagConstraints(3, row++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 
				                                  GridBagConstraints.NONE, new Insets(10, MARGIN-2, 5, MARGIN), 0, 0));
		
		// add the radio buttons to the button group
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbDaily);
		grp.add(rbWeekly);
	}
	
	private void initAction()
	{
		rbDaily.addActionListener (new ActionListener()
				{
					public void actionPerformed (ActionEvent e) 
					{
						enableComps();
					}});
		rbWeekly.addActionListener (new ActionListener()
				{
					public void actionPerformed (ActionEvent e) 
					{
						enableComps();
					}});
	}
	
	public void setTapeCachingData(TapeCachingData tcd)
	{
		this.tcd = tcd;
	}
	
	public void enableComps()
	{
		// tcd must be non-null here; controls are enabled only when caching is on, and each time
		// field only for its selected option.
		boolean tcEnable = tcd.isTapeCachingEnable();
		rbDaily.setEnabled(tcEnable);
		ttfDaily.setEnabled(tcEnable && rbDaily.isSelected());
		rbWeekly.setEnabled(tcEnable);
		cboWeekly.setEnabled(tcEnable && rbWeekly.isSelected());
		ttfWeekly.setEnabled(tcEnable && rbWeekly.isSelected());
	}
	
	public void updateData()
	{
		if(rbDaily.isSelected())
		{
			// A time of 14:30 gives 14 * 3600 + 30 * 60 = 52200 seconds after midnight.
			tcd.setStartTime(ttfDaily.getHH() * 3600 + ttfDaily.getMM() * 60);
			// "none" marks a daily schedule; setTapeCachingFromDataSource treats any value other
			// than the seven day codes as daily.
			tcd.setDayOfTheWeek("none");
		}
		else
		{
			tcd.setStartTime(ttfWeekly.getHH() * 3600 + ttfWeekly.getMM() * 60);
			tcd.setDayOfTheWeek(TapeCachingData.getWeekDayStr(cboWeekly.getSelectedIndex()));
		}
	}
	
	public void setTapeCachingFromDataSource()
	{
		String dayofweek = tcd.getDayOfTheWeek();
		// Only these seven codes select weekly; "none" or any other string falls through to the
		// daily branch, and a null value would throw here.
		if(dayofweek.equals("sun") || dayofweek.equals("mon") || dayofweek.equals("tue") || dayofweek.equals("wed")
				|| dayofweek.equals("thu") || dayofweek.equals("fri") || dayofweek.equals("sat"))
		{
			rbWeekly.setSelected(true);
			rbDaily.setSelected(false);
			cboWeekly.setSelectedIndex(TapeCachingData.getWeekDayInt(tcd.getDayOfTheWeek()));
			// Splits seconds back into hours and minutes: 52200 / 3600 = 14, and 52200 / 60 = 870,
			// 870 % 60 = 30.
			ttfWeekly.setHH(tcd.getStartTime() /3600);
			ttfWeekly.setMM(tcd.getStartTime()/60 % 60);
		}
		else
		{
			rbDaily.setSelected(true);
			rbWeekly.setSelected(false);
			ttfDaily.setHH(tcd.getStartTime() /3600);
			ttfDaily.setMM(tcd.getStartTime()/60 % 60);
		}
	}
	
	public boolean canContinue()
	{
		// True as long as one option is chosen, which the button group and the initial daily
		// selection provide.
		return rbDaily.isSelected() || rbWeekly.isSelected();
	}
}
