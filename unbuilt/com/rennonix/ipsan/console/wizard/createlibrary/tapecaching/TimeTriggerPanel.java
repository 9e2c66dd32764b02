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

/**
 * This panel is used to choose the time based trigger:
 * Daily at a given time / Weekly on a given day and time
 * 
 */
public class TimeTriggerPanel extends JPanel {

	/**
	 * Base spacing unit; insets below are built from multiples of it.
	 */
	public static final int MARGIN = 5;

	private JRadioButton rbDaily;
	private JRadioButton rbWeekly;
	private JComboBox cboWeekly;
	private TimeTextField ttfDaily, ttfWeekly;

	private TapeCachingData tcd;

	/**
	 * Index 0 is Sunday. This order must match the indexes used by TapeCachingData.getWeekDayStr
	 * and getWeekDayInt.
	 */
	private String[] days = { CommonStr.sunday_text, CommonStr.monday_text, CommonStr.tuesday_text, CommonStr.wednesday_text, CommonStr.thursday_text, CommonStr.friday_text, CommonStr.saturday_text };

	/**
	 * Constructor, we will use a TapeCachingData.
	 * 
	 */
	public TimeTriggerPanel(TapeCachingData tcd) {
		// tcd must be non-null before enableComps, updateData or setTapeCachingFromDataSource is
		// called, because all three read it.
		this.tcd = tcd;
		initPanel();
		initAction();
	}

	/**
	 * Initiate the UI of this panel.
	 * 
	 */
	private void initPanel() {
		// The layout is GridBaglayout.
		this.setLayout(new GridBagLayout());
		int row = 0;

		JTextArea taDesc = new JTextArea();
		WizardUtil.setTextAreaProperties(taDesc, CreateLibraryWizardStr.txtDataMigration, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
		add(taDesc, new GridBagConstraints(0, row++, // x, y
				4, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, // anchor, fill
				new Insets(MARGIN, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		rbDaily = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyChkScheduleTime);
		rbDaily.setSelected(true);
		JLabel lblDaily = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		ttfDaily = new TimeTextField("HH:mm", lblDaily.getText());

		add(rbDaily, new GridBagConstraints(0, row, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);
		add(lblDaily, new GridBagConstraints(2, row, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN, 0, 0), // insets
				0, 0) // ipadX, ipadY
				);
		// MARGIN * 3 / 5 uses integer division: 5 * 3 / 5 = 3 pixels.
		add(ttfDaily, new GridBagConstraints(3, row++, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN * 3 / 5, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		rbWeekly = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnWeeklyCheck);
		cboWeekly = new JComboBox(days);
		cboWeekly.setSelectedIndex(0);
		JLabel lblWeekly = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		ttfWeekly = new TimeTextField("HH:mm", lblWeekly.getText());

		// weightY 1.0 on the last row takes up extra height, and the NORTHWEST anchor keeps both
		// rows at the top.
		add(rbWeekly, new GridBagConstraints(0, row, // x, y
				1, 1, // width, height
				0.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN, MARGIN, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);
		add(cboWeekly, new GridBagConstraints(1, row, // x, y
				1, 1, // width, height
				0.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN, MARGIN, 0), // insets
				0, 0) // ipadX, ipadY
				);
		add(lblWeekly, new GridBagConstraints(2, row, // x, y
				1, 1, // width, height
				0.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN, MARGIN, 0), // insets
				0, 0) // ipadX, ipadY
				);
		add(ttfWeekly, new GridBagConstraints(3, row++, // x, y
				1, 1, // width, height
				1.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN * 2, MARGIN * 3 / 5, MARGIN, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		ButtonGroup grp = new ButtonGroup();
		grp.add(rbDaily);
		grp.add(rbWeekly);
	}

	/**
	 * Init the actions of this panel.
	 */
	private void initAction() {

		this.rbDaily.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});

		this.rbWeekly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});
	}

	/**
	 * Replaces the data reference that later reads and writes go to; TriggerPanel calls this from
	 * init.
	 */
	public void setTapeCachingData(TapeCachingData tcd) {
		this.tcd = tcd;
	}

	public void enableComps() {
		boolean tcEnable = tcd.isTapeCachingEnable();

		rbDaily.setEnabled(tcEnable);
		// Each time field is editable only while its own radio button is selected and tape caching
		// is on.
		ttfDaily.setEnabled(tcEnable && rbDaily.isSelected());

		rbWeekly.setEnabled(tcEnable);
		cboWeekly.setEnabled(tcEnable && rbWeekly.isSelected());
		ttfWeekly.setEnabled(tcEnable && rbWeekly.isSelected());
	}

	public void updateData() {
		if (rbDaily.isSelected()) {
			// The start time is stored as seconds since midnight, for example 14:30 gives 14*3600
			// + 30*60 = 52200. A daily schedule stores "none" as its day.
			tcd.setStartTime(ttfDaily.getHH() * 60 * 60 + ttfDaily.getMM() * 60);
			tcd.setDayOfTheWeek("none");
		} else {
			tcd.setStartTime(ttfWeekly.getHH() * 60 * 60 + ttfWeekly.getMM() * 60);
			tcd.setDayOfTheWeek(TapeCachingData.getWeekDayStr(cboWeekly.getSelectedIndex()));
		}
	}

	public void setTapeCachingFromDataSource() {

		String dayofweek = tcd.getDayOfTheWeek();
		// Only the seven three-letter day codes select weekly. Any other value, including "none",
		// selects daily.
		if ((dayofweek.equals("sun")) || (dayofweek.equals("mon")) || (dayofweek.equals("tue")) || (dayofweek.equals("wed")) || (dayofweek.equals("thu")) || (dayofweek.equals("fri")) || (dayofweek.equals("sat"))) {
			rbWeekly.setSelected(true);
			rbDaily.setSelected(false);
			cboWeekly.setSelectedIndex(TapeCachingData.getWeekDayInt(tcd.getDayOfTheWeek()));
			// Converts seconds back to a time: 52200 / 3600 = 14 hours, and (52200 / 60) % 60 =
			// 870 % 60 = 30 minutes.
			ttfWeekly.setHH(tcd.getStartTime() / 3600);
			ttfWeekly.setMM((tcd.getStartTime() / 60) % 60);
		} else {
			rbDaily.setSelected(true);
			rbWeekly.setSelected(false);
			ttfDaily.setHH(tcd.getStartTime() / 3600);
			ttfDaily.setMM((tcd.getStartTime() / 60) % 60);
		}
	}

	public boolean canContinue() {
		// True whenever either button is selected; daily starts out selected.
		if (rbDaily.isSelected() || rbWeekly.isSelected())
			return true;
		else
			return false;
	}
}
