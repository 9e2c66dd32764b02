/*
 * A wizard page where the user picks what triggers automatic timemarks: a watermark size in MB, a
 * repeating interval with a starting minute, or a daily time of day, plus a maximum timemark
 * count. The constructor stores the initial values, builds the grid layout and calls
 * setDefaultPolicy, which copies the m_ fields into the widgets. The controller then calls init,
 * which binds m_dataSource; getHeading, refreshData and goNext read m_dataSource without a null
 * check, so they need init first. goNext reads the widgets back into the fields and, in wizard
 * mode, passes them to the data source. panelAction keeps each trigger's inputs enabled only while
 * its checkbox is ticked.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * DV Timemark Schedule Policy Page
 */
public class SetTimemarkSchedulePolicyPanel extends ActionPanel {

	final static int DATAENTRY_WIDTH = 30;
	final static int DATAENTRY_HEIGHT = 20;
	/**
	 * Shown in the time field when no time of day is stored; setDefaultPolicy also writes it back
	 * into m_strTimeOfDay.
	 */
	final static String DEFAULT_TIMEOFDAY = "12:00";
	/**
	 * Base left indent: checkbox rows use 3 * 15 - 5 = 40 px and description rows use 4 * 15 - 5 =
	 * 55 px, so descriptions sit under their option.
	 */
	final static int DEFAULT_MARGIN_ = 15;

	/**
	 * Labels for comboTimeUnit in index order, so index 0 is hours; goNext and setDefaultInterval
	 * pick the unit by comparing the selected text with CommonStr.Hour_text.
	 */
	String[] TimeUnits = { CommonStr.Hour_text, CommonStr.Minute_text };

	// components
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();

	// Automatic
	JCheckBox chkboxAutomatic = new JCheckBox();
	JTextArea txtAreaAutomatic = new JTextArea();

	// Watermark
	JCheckBox chkboxWatermark = new JCheckBox();
	FSJSpinner numFldWatermark = new FSJSpinner();
	JLabel lblMB = new JLabel();
	JTextArea txtAreaDescWatermark = new JTextArea();

	// TimeOfDay
	JCheckBox chkboxTimeOfDay = new JCheckBox();
	TimeTextField timeFldTimeOfDay = new TimeTextField("HH:MM");
	JTextArea txtAreaDescTimeOfDay = new JTextArea();

	// Interval
	JCheckBox chkboxInterval = new JCheckBox();
	JLabel lblStartingTime = new JLabel();
	FSJSpinner numFldStartingTime = new FSJSpinner();
	JLabel lblMinutes = new JLabel();
	FSJSpinner numFldInterval = new FSJSpinner();
	JComboBox comboTimeUnit = new JComboBox();
	JTextArea txtAreaDescInterval = new JTextArea();

	// Max TimeMark Count
	JLabel lblMaxTimemarkCount = new JLabel();
	FSJSpinner numFldMaxTimemarkCount = new FSJSpinner();

	/**
	 * Null until init; setDefaultPolicy and getResourceIcon check for null, the other methods that
	 * use it do not.
	 */
	ITimeMarkPolicyDataSource m_dataSource = null;

	/**
	 * When false, goNext does not push values to the data source, so the caller reads them through
	 * the getters; the constructor also hides the resource info.
	 */
	boolean m_bWizardMode = true;

	// field values
	boolean m_bAutomatic = false;
	/**
	 * Zero means the watermark trigger is off; setDefaultPolicy ticks its checkbox only when this
	 * is above zero.
	 */
	int m_watermark = 0;
	int m_maxWatermark = 0;
	int m_startingTime = 0;
	/**
	 * Empty means the time-of-day trigger is off; the constructor turns null into empty.
	 */
	String m_strTimeOfDay = "";
	// 1 = hours, 0 = minutes
	int m_timeUnit = 1;
	/**
	 * Zero means the interval trigger is off; setDefaultPolicy replaces 0 with 2 after deciding
	 * the checkbox state, so the spinner shows a usable value.
	 */
	int m_interval = 2;
	int m_maxTimemarkCount = 65;

	Dialog m_parentDlg = null;
	/**
	 * Fallback page names for goNext and goBack; if the data source is an IPanelDispatcher they
	 * are passed to it as defaults instead.
	 */
	String m_strNextPanel = "EnableTimemarkPanel";
	String m_strPrevPanel = "EnableTimemarkWelcomePanel";

	/**
	 * When false, setDefaultPolicy disables every trigger control but leaves the maximum count
	 * editable.
	 */
	boolean m_allowSchedule = true;

	/**
	 * Wizard-mode page with no parent dialog and every trigger off (watermark 0, interval 0, empty
	 * time), hour unit, a maximum count of 65 and a spinner cap of 256.
	 */
	public SetTimemarkSchedulePolicyPanel(boolean allowSchedule) {
		this(false, 0, 0, 0, "", 1,
				0, 65, true, null, allowSchedule, 256);
	}

	/**
	 * Same as the one-argument constructor with scheduling allowed.
	 */
	public SetTimemarkSchedulePolicyPanel() {
		this(false, 0, 0, 0, "", 1,
				0, 65, true, null, true, 256);
	}

	public SetTimemarkSchedulePolicyPanel(boolean automatic, int watermark,
			int maxWatermark, int startingTime, String strTimeOfDay,
			int timeUnit, int interval, int maxTimemarkCount,
			boolean bWizardMode, Dialog parentDlg, boolean allowSchedule,
			int allowMaxTimemark) {

		m_bWizardMode = bWizardMode;

		m_bAutomatic = automatic;
		m_watermark = watermark;
		m_maxWatermark = maxWatermark;
		m_startingTime = startingTime;
		// Normalised to empty because setDefaultPolicy calls length() on it.
		m_strTimeOfDay = strTimeOfDay == null ? "" : strTimeOfDay;
		m_timeUnit = timeUnit;
		m_interval = interval;
		m_maxTimemarkCount = maxTimemarkCount;

		m_parentDlg = parentDlg;
		m_allowSchedule = allowSchedule;

		// set default
		setPanelDefault();
		// Layout Panel

		int row = 0;

		// subTitle
		lblSubTitle.setText(TimemarkStr.lblSubTitleSchedulePolicy_text);
		// row is advanced only on the last cell of each line; a gridwidth of 0 is
		// GridBagConstraints.REMAINDER, so that cell spans the rest of the row.
		this.add(lblSubTitle, new GridBagConstraints(

		0, row++, 0, 1, 1.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(8, DEFAULT_MARGIN_, 0, 0), 0, 0));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Resource Info
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
				new Font("Dialog", Font.BOLD, 11), getInfoColor());

		this.add(txtAreaResourceInfo,

		new GridBagConstraints(

		0, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(0, DEFAULT_MARGIN_ * 3 - 5, 0, 10), 0, 0));

		// Watermark
		chkboxWatermark.setText(TimemarkStr.chkboxWatermark_text);
		chkboxWatermark.setFont(getInfoFont());

		this.add(chkboxWatermark,

		new GridBagConstraints(

		0, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, DEFAULT_MARGIN_ * 3 - 5, 0, 0), 0, 0));

		// Placeholder range; init and setDefaultPolicy replace the upper bound with
		// m_maxWatermark.
		numFldWatermark.setMinValue(new Integer(0));
		numFldWatermark.setMaxValue(new Integer(1));

		this.add(numFldWatermark,

		new GridBagConstraints(

		1, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 30, 0));

		// MB
		lblMB.setText(CommonStr.MB_text);
		// The trailing cell takes weightx 1.0, so extra width goes there and the checkbox and
		// spinner stay packed on the left.
		this.add(lblMB,

		new GridBagConstraints(

		2, row++, 0, 1, 1.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 0, 0));

		// Description
		WizardUtil.setTextAreaProperties(txtAreaDescWatermark,
				TimemarkStr.txtAreaDescWatermark_text, getInstructionFont(),
				getInstructionColor());

		this.add(txtAreaDescWatermark,

		new GridBagConstraints(

		0, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(0, DEFAULT_MARGIN_ * 4 - 5, 0, 10), 0, 0));

		// Interval
		chkboxInterval.setText(TimemarkStr.chkboxInterval_text);
		chkboxInterval.setFont(getInfoFont());

		numFldInterval.setMinimumSize(new Dimension(DATAENTRY_WIDTH,
				DATAENTRY_HEIGHT));

		this.add(chkboxInterval,

		new GridBagConstraints(

		0, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, DEFAULT_MARGIN_ * 3 - 5, 0, 0), 0, 0));

		this.add(numFldInterval,

		new GridBagConstraints(

		1, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 30, 0));

		// Filled in TimeUnits order, so selecting index 0 starts the combo on hours.
		for (int i = 0; i < TimeUnits.length; i++) {
			comboTimeUnit.addItem(TimeUnits[i]);
		}
		comboTimeUnit.setSelectedIndex(0);
		this.add(comboTimeUnit,

		new GridBagConstraints(

		2, row++, 0, 1, 1.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 0, 0));

		// Description
		WizardUtil.setTextAreaProperties(txtAreaDescInterval,
				TimemarkStr.txtAreaDescInterval_text, getInstructionFont(),
				getInstructionColor());

		this.add(txtAreaDescInterval,

		new GridBagConstraints(

		0, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.BOTH,

		new Insets(0, DEFAULT_MARGIN_ * 4 - 5, 0, 10), 0, 0));

		// starting Time
		lblStartingTime.setText(TimemarkStr.lblStartingTime_text);
		// Placed after the interval description and indented to description depth, so it reads as
		// a sub-option of the interval trigger.
		this.add(lblStartingTime,

		new GridBagConstraints(

		0, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, DEFAULT_MARGIN_ * 4 - 5, 0, 0), 0, 0));

		lblStartingTime.setForeground(getInfoColor());
		lblStartingTime.setFont(getInfoFont());
		lblStartingTime.setOpaque(false);

		numFldStartingTime.setMinimumSize(new Dimension(DATAENTRY_WIDTH,
				DATAENTRY_HEIGHT));
		numFldStartingTime.setMinValue(new Integer(0));
		// 0 to 1440 is the number of minutes in a day, which four digits can hold.
		numFldStartingTime.setMaxValue(new Integer(1440));
		numFldStartingTime.setMaxLen(4);

		this.add(numFldStartingTime,

		new GridBagConstraints(

		1, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 30, 0));

		// Minutes
		lblMinutes.setText(CommonStr.Minute_text);
		this.add(lblMinutes,

		new GridBagConstraints(

		2, row++, 0, 1, 1.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(0, 2, 0, 0), 0, 0));

		lblMinutes.setForeground(getInstructionColor());
		lblMinutes.setFont(getInstructionFont());
		lblMinutes.setOpaque(false);

		// TimeOfDay
		chkboxTimeOfDay.setText(TimemarkStr.chkboxTimeOfDay_text);
		chkboxTimeOfDay.setFont(getInfoFont());

		this.add(chkboxTimeOfDay,

		new GridBagConstraints(

		0, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, DEFAULT_MARGIN_ * 3 - 5, 0, 0), 0, 0));

		this.add(timeFldTimeOfDay,

		new GridBagConstraints(

		1, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 30, 0));

		// Description
		WizardUtil.setTextAreaProperties(txtAreaDescTimeOfDay,
				TimemarkStr.txtAreaDescTimeOfDay_text, getInstructionFont(),
				getInstructionColor());

		this.add(txtAreaDescTimeOfDay,

		new GridBagConstraints(

		0, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(0, DEFAULT_MARGIN_ * 4 - 5, 0, 10), 0, 0));

		// MaxTimemarkCount
		lblMaxTimemarkCount
				.setText(TimemarkStr.lblMaxTimemarkCountPolicy_text);

		this.add(lblMaxTimemarkCount,

		new GridBagConstraints(

		0, row, 1, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.HORIZONTAL,

		new Insets(0, DEFAULT_MARGIN_ * 3 - 5, 0, 0), 0, 0));

		lblMaxTimemarkCount.setForeground(getInfoColor());
		lblMaxTimemarkCount.setFont(getInfoFont());
		lblMaxTimemarkCount.setOpaque(false);

		numFldMaxTimemarkCount.setMinimumSize(new Dimension(DATAENTRY_WIDTH,
				DATAENTRY_HEIGHT));
		this.add(numFldMaxTimemarkCount,

		new GridBagConstraints(

		1, row++, 0, 1, 0.0, 0.0,

		GridBagConstraints.WEST,

		GridBagConstraints.NONE,

		new Insets(0, 0, 0, 0), 30, 0));

		// The upper bound comes from the constructor here; init replaces it with the data source's
		// getAllowMaxTimeMark.
		numFldMaxTimemarkCount.setMinValue(new Integer(1));
		numFldMaxTimemarkCount.setMaxValue(new Integer(allowMaxTimemark));
		numFldMaxTimemarkCount.setMaxLen(3);

		// description
		JTextArea txtAreaDescMaxCount = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaDescMaxCount,
				TimemarkStr.txtAreaDescMaxCount, getInstructionFont(),
				getInstructionColor());

		// The last row takes weighty 1.0, so extra height goes below it and the rows above stay at
		// the top.
		this.add(txtAreaDescMaxCount,

		new GridBagConstraints(

		0, row++, 0, 1, 1.0, 1.0,

		GridBagConstraints.WEST,

		GridBagConstraints.BOTH,

		new Insets(0, DEFAULT_MARGIN_ * 4 - 5, 0, DEFAULT_MARGIN_ * 2), 0, 0));

		/*
		 * add listener
		 */
		panelAction actionListener = new panelAction();

		// One listener serves all four controls and tells them apart by event source.
		chkboxWatermark.addActionListener(actionListener);
		chkboxTimeOfDay.addActionListener(actionListener);
		chkboxInterval.addActionListener(actionListener);
		comboTimeUnit.addActionListener(actionListener);

		// m_dataSource is still null here, so only the value-loading part of setDefaultPolicy
		// runs.
		setDefaultPolicy();

		if (!m_bWizardMode) {
			txtAreaResourceInfo.setVisible(false);
		}

	}

	public boolean hasHeader() {
		return true;
	}

	/**
	 * A selected snapshot group gets a heading with the group name; otherwise the heading names
	 * the resource type.
	 */
	public String getHeading() {
		if (m_dataSource.isSelectingGroup()) {
			return Util.formatMessage(
					TimemarkStr.lblHeadingSchedulePolicyForSnapshotGroup_text,
					m_dataSource.getSelectedGroupName(), "\t");
		} else {
			return Util.formatMessage(
					TimemarkStr.lblHeadingSchedulePolicy_text, SANResourceUtil
							.getResourceTypeDisplayString(m_dataSource.getResourceType()), "\t");
		}
	}

	public String getSubHeading() {
		return TimemarkStr.lblSubHeadingSchedulePolicy_text;
	}

	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	/**
	 * Hides or shows the watermark checkbox, spinner, MB label and description together so no
	 * orphaned part remains.
	 */
	public void setWatermarkOptionVisible(boolean isVisible) {
		chkboxWatermark.setVisible(isVisible);
		numFldWatermark.setVisible(isVisible);
		lblMB.setVisible(isVisible);
		txtAreaDescWatermark.setVisible(isVisible);
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source must implement ITimeMarkPolicyDataSource, or this cast
		// throws ClassCastException.
		m_dataSource = (ITimeMarkPolicyDataSource) m_controller
				.getDataSource();

		setResourceIcon(getResourceIcon());

		// resource Info
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		// Visibility depends only on whether the text is blank.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim()
				.length() > 0);

		int maxValue = m_dataSource.getAllowMaxTimeMark();
		numFldMaxTimemarkCount.setMaxValue(new Integer(maxValue));

		maxValue = m_dataSource.getMaxTMWatermark();
		// Stored before setDefaultPolicy because that method resets the spinner's maximum from
		// this field.
		m_maxWatermark = maxValue;
		numFldWatermark.setMaxValue(new Integer(maxValue));

		// With the data source now bound, canModifyPolicy decides the enabled state; if it returns
		// false, setDefaultPolicy returns before loading values into the widgets.
		setDefaultPolicy();

		if (!m_dataSource.supportTimeMarkWatermark()) {
			this.setWatermarkOptionVisible(false);
		}
	}

	/**
	 * Runs only on forward navigation. Values are reloaded when the data source flags a new
	 * policy, and the flag is cleared either way, so later forward visits keep the user's edits.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		if (!bBackward) {
			if (m_dataSource.hasNewSchedulePolicy()) {
				m_bAutomatic = m_dataSource.getAutomatic();
				m_watermark = m_dataSource.getTMWatermark();
				m_maxWatermark = m_dataSource.getMaxTMWatermark();
				m_startingTime = m_dataSource.getStartingTime();
				m_strTimeOfDay = m_dataSource.getTimeOfDay();
				m_timeUnit = m_dataSource.getTimeUnit();
				m_interval = m_dataSource.getInterval();
				m_maxTimemarkCount = m_dataSource.getMaxTimeMarkCount();

				setDefaultPolicy();
			}
			// reset
			m_dataSource.setHasNewSchedulePolicy(false);
		}
	}

	public String getName() {
		return "SetTimemarkSchedulePolicyPanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
					m_strPrevPanel);
		}
		return m_strPrevPanel;
	}

	/**
	 * For example, with watermark off, interval on with Minutes, interval 30, start 5 and time of
	 * day off, the result is automatic true, watermark 0, time "", unit 0, interval 30, start 5.
	 * Non-numeric spinner text makes Integer.parseInt throw NumberFormatException out of this
	 * method.
	 */
	public String goNext() {
		// store data
		m_bAutomatic = chkboxWatermark.isSelected()
				|| chkboxInterval.isSelected() || chkboxTimeOfDay.isSelected();

		m_watermark = 0;
		if (chkboxWatermark.isSelected()) {
			m_watermark = Integer.parseInt(numFldWatermark.getText().trim());
		}

		m_strTimeOfDay = "";
		if (chkboxTimeOfDay.isSelected()) {
			m_strTimeOfDay = timeFldTimeOfDay.getTimeString();
		}

		m_timeUnit = 0;
		m_interval = 0;

		if (chkboxInterval.isSelected()) {
			m_interval = Integer.parseInt(numFldInterval.getText());

			String strUnit = (String) comboTimeUnit.getSelectedItem();
			// The unit is chosen by label text, so the combo must hold exactly the CommonStr
			// strings.
			if (strUnit.equals(CommonStr.Hour_text))
				m_timeUnit = 1;
			else
				m_timeUnit = 0;

			// Read only when the interval is on; otherwise m_startingTime keeps its earlier value.
			m_startingTime = Integer.parseInt(numFldStartingTime.getText());
		} else
			m_timeUnit = 1;

		// Read whatever triggers are ticked.
		m_maxTimemarkCount = Integer.parseInt(numFldMaxTimemarkCount.getText());

		if (m_bWizardMode) {
			// set to data source
			m_dataSource.setTimemarkSchedulePolicy(m_bAutomatic, m_watermark,
					m_startingTime, m_strTimeOfDay, m_timeUnit, m_interval,
					m_maxTimemarkCount);
		}

		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher) m_dataSource).getNextPanel(getName(),
					m_strNextPanel);
		} else {
			return m_strNextPanel;
		}
	}

	/**
	 * The getters return the values from the constructor, the last refreshData reload or the last
	 * goNext.
	 */
	public boolean getAutomatic() {
		return m_bAutomatic;
	}

	public int getWatermark() {
		return m_watermark;
	}

	public int getStartingTime() {
		return m_startingTime;
	}

	public int getInterval() {
		return m_interval;
	}

	public int getTimeUnit() {
		return m_timeUnit;
	}

	public String getTimeOfDay() {
		return m_strTimeOfDay;
	}

	public int getMaxTimemarkCount() {
		return m_maxTimemarkCount;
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
	 * Keeps each trigger's inputs enabled only while its checkbox is ticked, and keeps the
	 * interval spinner within the selected unit's bounds.
	 */
	class panelAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {

			Object object = event.getSource();
			if (object == chkboxWatermark) {
				numFldWatermark.setEnabled(chkboxWatermark.isSelected());

				// A ticked watermark is raised to at least 1, because setDefaultPolicy treats 0 as
				// off and would reload the option unticked.
				if (chkboxWatermark.isSelected()
						&& Integer.parseInt(numFldWatermark.getText().trim()) <= 0) {
					numFldWatermark.setText("1");
				}

				// The minimum of 1 applies only while the box is ticked, so the unticked field can
				// still show 0.
				numFldWatermark.setMinValue(chkboxWatermark.isSelected() ? new Integer(
						1)
						: new Integer(0));
			} else if (object == chkboxTimeOfDay) {
				timeFldTimeOfDay.setEnabled(chkboxTimeOfDay.isSelected());
			} else if (object == chkboxInterval) {
				numFldInterval.setEnabled(chkboxInterval.isSelected());
				comboTimeUnit.setEnabled(chkboxInterval.isSelected());
				numFldStartingTime.setEnabled(chkboxInterval.isSelected());
				// Unit bounds are applied again on ticking, since the spinner may hold a value
				// from the other unit.
				if (chkboxInterval.isSelected()) {
					// set default value
					setDefaultInterval();
				}
			} else if (object == comboTimeUnit) {
				setDefaultInterval();
			}
		}
	}

	/**
	 * Hours allow 1 to 24 with two digits, and a larger value is clamped. For example, 90 minutes
	 * switched to hours becomes 24. Minutes allow 1 to 1440 with four digits, and any valid hour
	 * value fits. Non-numeric interval text makes parseInt throw.
	 */
	private void setDefaultInterval() {

		String strUnit = (String) comboTimeUnit.getSelectedItem();
		if (strUnit.equals(CommonStr.Hour_text)) {
			numFldInterval.setMinValue(new Integer(1));
			numFldInterval.setMaxValue(new Integer(24));
			numFldInterval.setMaxLen(2);

			if (Integer.parseInt(numFldInterval.getText()) > 24)
				numFldInterval.setText("24");
		} else {
			numFldInterval.setMinValue(new Integer(1));
			numFldInterval.setMaxValue(new Integer(1440));
			numFldInterval.setMaxLen(4);
		}
	}

	/**
	 * First, if a data source is bound, every editable control follows canModifyPolicy, and the
	 * method stops there when changes are not allowed. Otherwise it loads the m_ fields into the
	 * widgets and applies m_allowSchedule.
	 */
	void setDefaultPolicy() {
		if (m_dataSource != null) {
			chkboxWatermark.setEnabled(m_dataSource.canModifyPolicy());
			numFldWatermark.setEnabled(m_dataSource.canModifyPolicy());
			chkboxTimeOfDay.setEnabled(m_dataSource.canModifyPolicy());
			timeFldTimeOfDay.setEnabled(m_dataSource.canModifyPolicy());
			chkboxInterval.setEnabled(m_dataSource.canModifyPolicy());
			numFldInterval.setEnabled(m_dataSource.canModifyPolicy());
			comboTimeUnit.setEnabled(m_dataSource.canModifyPolicy());
			numFldStartingTime.setEnabled(m_dataSource.canModifyPolicy());
			numFldMaxTimemarkCount.setEnabled(m_dataSource.canModifyPolicy());
			if (!m_dataSource.canModifyPolicy()) {
				return;
			}
		}
		// The checkbox state is derived from the stored value before any default replaces it.
		chkboxWatermark.setSelected(m_watermark > 0);
		numFldWatermark.setEnabled(chkboxWatermark.isSelected());
		numFldWatermark.setMinValue(new Integer(0));
		numFldWatermark.setMaxValue(new Integer(m_maxWatermark));
		numFldWatermark.setText(String.valueOf(m_watermark));

		chkboxTimeOfDay.setSelected(m_strTimeOfDay.length() > 0);
		timeFldTimeOfDay.setEnabled(chkboxTimeOfDay.isSelected());

		// Unticked time of day still shows 12:00, and goNext clears the value again if the box
		// stays unticked.
		if (m_strTimeOfDay.length() == 0)
			m_strTimeOfDay = DEFAULT_TIMEOFDAY;

		timeFldTimeOfDay.setTime(m_strTimeOfDay);

		chkboxInterval.setSelected(m_interval > 0);
		numFldInterval.setEnabled(m_interval > 0);
		comboTimeUnit.setEnabled(m_interval > 0);
		numFldStartingTime.setEnabled(m_interval > 0);

		if (m_interval == 0)
			m_interval = 2;

		// Any unit other than 1 shows as minutes.
		String strUnit = (m_timeUnit == 1) ? CommonStr.Hour_text
				: CommonStr.Minute_text;
		comboTimeUnit.setSelectedItem(strUnit);

		numFldInterval.setText(String.valueOf(m_interval));
		numFldStartingTime.setText(String.valueOf(m_startingTime));
		// Called after the interval text is set, so the hour clamp sees the loaded value.
		setDefaultInterval();

		numFldMaxTimemarkCount.setText(String.valueOf(m_maxTimemarkCount));

		// Runs after the values load, so disabled triggers still show their stored values.
		if (!m_allowSchedule) {
			chkboxWatermark.setEnabled(false);
			numFldWatermark.setEnabled(false);
			chkboxTimeOfDay.setEnabled(false);
			timeFldTimeOfDay.setEnabled(false);
			chkboxInterval.setEnabled(false);
			numFldInterval.setEnabled(false);
			comboTimeUnit.setEnabled(false);
			numFldStartingTime.setEnabled(false);
		}
	}

	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}

	/**
	 * The data source may provide a public no-argument getResourceIcon. A missing method, a failed
	 * call or a result that is not an ImageIcon all end in the catch and return null.
	 */
	private ImageIcon getResourceIcon() {
		if (m_dataSource == null)
			return null;

		ImageIcon resIcon = null;

		// the data source may optionally provide a resource icon
		Class userClass = m_dataSource.getClass();
		try {
			Method getResourceIcon = userClass.getMethod("getResourceIcon",
					null);

			resIcon = (ImageIcon) getResourceIcon.invoke(m_dataSource, null);

		} catch (Exception ex) {
			resIcon = null;
		}

		return resIcon;
	}

	/**
	 * The icon is shown on the subtitle label; null removes it.
	 */
	public void setResourceIcon(ImageIcon resIcon) {
		lblSubTitle.setIcon(resIcon);
	}

}
