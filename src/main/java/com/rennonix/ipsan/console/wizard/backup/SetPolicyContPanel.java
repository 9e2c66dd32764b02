/*
 * Collects a backup policy in one of two exclusive modes, chosen by two radio buttons: a duration
 * of 1 to 9999 hours or minutes, or two snapshot timeouts in minutes. The state sits in the
 * enableDuration/enableOthers flags and the m_ fields. setDefaultPolicy pushes that state into the
 * widgets, while RadioListener and goNext pull widget values back into it. A duration of 0 marks
 * the timeout mode, both in values given to the constructor or loaded by refreshData and in those
 * goNext produces. init must attach the IBackupPolicyDataSource before the heading or goNext is
 * used; goNext writes to it only in wizard mode, and otherwise callers read the getters.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSRadioPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.Dimension;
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
import javax.swing.SpinnerNumberModel;

public class SetPolicyContPanel extends ActionPanel{

    static final int DATAENTRY_WIDTH = 20;
    static final int DATAENTRY_HEIGHT = 20;
    static final int DEFAULT_MARGIN_ = 20;
    static final int REL_SESS_L_MARGIN = 35;

    /**
     * Display strings for the unit combo. The unit is mapped to m_unit by text, not by index:
     * CommonStr.Hour_text gives 1 and any other selection gives 0.
     */
    String[] TimeUnits = {CommonStr.Hour_text, CommonStr.Minute_text};

    //Text labels
    JTextArea lblSubTitle = new JTextArea();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();

    /**
     * Every path that sets these flags makes exactly one of them true. The getters use them to
     * report 0 for the mode that is not active.
     */
    boolean enableDuration = true;
    boolean enableOthers = false;

    JRadioButton btnDuration = new JRadioButton();
    FSJSpinner numFldDuration = null;
    JComboBox comboTimeUnit = new JComboBox();
    JTextArea txtAreaDescDuration = new JTextArea();

    JTextArea txtAreaRelativeSession = new JTextArea();

    JRadioButton btnOtherOption = new JRadioButton();
    JPanel otherPanel = null;

    JLabel lblInactivityHeader = new JLabel();
    JLabel lblTimeout = new JLabel();
    FSJSpinner numFldInactivityTimeout = null;
    JLabel lblInactivity = new JLabel();

    JLabel lblCloseSnapshotHeader = new JLabel();
    JLabel lblCloseSnapshot = new JLabel();
    FSJSpinner numFldCloseSnapshotAfter = null;
    JLabel lblMinutesAfterBackup = new JLabel();

    ButtonGroup group = new ButtonGroup();

    // Data source of this panel
    IBackupPolicyDataSource m_dataSource = null;
    /**
     * When false, a blank padding area replaces the click-next prompt and goNext leaves the data
     * source untouched, so the host must read the getters.
     */
    boolean m_bWizardMode = true;
    Dialog m_parentDlg = null;
    /**
     * Defaults used by goNext and goBack; setNextPanel and setPrevPanel replace them. An
     * IPanelDispatcher data source can still redirect the next step.
     */
    String m_strNextPanel = "EnableBackupPanel";
    String m_strPrevPanel = "SetBackupPolicyPanel";

    int m_inactivityTimeout = 0;
    int m_closeSnapshotAfter = 0;
    /**
     * m_duration 0 means timeout mode; m_unit 1 means hours and any other value means minutes.
     */
    int m_duration = 1;
    int m_unit = 1;

    /**
     * Starts in duration mode with a duration of 1 hour, zero timeouts, wizard mode and no parent
     * dialog.
     */
    public SetPolicyContPanel() {
        this(0, 0, 1, 1, true, null);
    }

    public SetPolicyContPanel(int inactivityTimeout, int closeSnapshotAfter, int duration, int unit, boolean bWizardMode, Dialog parentDlg) {
        super();
        m_bWizardMode = bWizardMode;
        m_parentDlg = parentDlg;

        m_inactivityTimeout = inactivityTimeout;
        m_closeSnapshotAfter = closeSnapshotAfter;
        m_duration = duration;
        m_unit = unit;
        // A duration of 0 selects timeout mode and keeps the given timeouts. Any other duration
        // selects duration mode and discards the timeouts, so (5, 10, 2, 0) yields 2 minutes with
        // both timeouts 0.
        if ( m_duration == 0 ) {
            enableDuration = false;
            enableOthers = true;
        }
        else {
            enableDuration = true;
            enableOthers = false;
            m_inactivityTimeout = 0;
            m_closeSnapshotAfter = 0;
        }
        setPanelDefault();
        int row = 0;

        Integer value;
        Integer min;
        Integer max;
        Integer step;
        SpinnerNumberModel model;

        WizardUtil.setTextAreaProperties(lblSubTitle, BackupStr.lblSubTitlePolicy_text, getInstructionFont(), getInstructionColor());
        add(lblSubTitle,
                new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER,
                        1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(8, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));

        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        btnDuration.setText(BackupStr.btnDuration_text);
        btnDuration.setFont(getInfoFont());
        btnDuration.setActionCommand("duration");
        btnDuration.setSelected(enableDuration);
        btnDuration.setEnabled(true);

        // The duration spinner accepts 1 to 9999 and starts at 1. The final setDefaultPolicy call
        // overwrites that start value with m_duration.
        value = new Integer(1);
        min = new Integer(1);
        max = new Integer(9999);
        step = new Integer(1);
        model = new SpinnerNumberModel(
                value, //initial value
                min, //min
                max, //max
                step); //step
        numFldDuration = new FSJSpinner(model);
        numFldDuration.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        add(btnDuration,
                new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(4, 30, 0, 0), 0, 0));

        add(numFldDuration,
                new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(4, 30, 0, 0), DATAENTRY_WIDTH, 0));

        for (int i = 0; i < TimeUnits.length; i++) {
            comboTimeUnit.addItem(TimeUnits[i]);
        }
        comboTimeUnit.setActionCommand("unit");
        add(comboTimeUnit,
                new GridBagConstraints(2, row++, GridBagConstraints.REMAINDER, 1,
                        0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 0, 0, 10), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaDescDuration, BackupStr.txtAreaDescDuration_text, getInstructionFont(), getInstructionColor());
        add(txtAreaDescDuration,
                new GridBagConstraints(0, row++,
                        GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH,
                        new Insets(2, 45, 0, 10), 0, 0));

        btnOtherOption.setText(BackupStr.btnOtherOption_text);
        btnOtherOption.setFont(getInfoFont());
        btnOtherOption.setActionCommand("others");
        btnOtherOption.setSelected(enableOthers);
        btnOtherOption.setEnabled(true);
        // The "others" radio button heads its own sub-panel. Removing the FSRadioPanel content
        // pane lets the timeout rows below sit directly in otherPanel's GridBagLayout, under the
        // button.
        otherPanel = new FSRadioPanel(btnOtherOption);
        otherPanel.setLayout(new GridBagLayout());
        otherPanel.remove(((FSRadioPanel)otherPanel).getContentPane());

        int i = 0;

        WizardUtil.setTextAreaProperties(txtAreaRelativeSession, BackupStr.txtAreaRelativeSession_text, getInstructionFont(), getInstructionColor());
        otherPanel.add(txtAreaRelativeSession,
                new GridBagConstraints(0, i++,
                        GridBagConstraints.REMAINDER, 1, 0.5, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(25, REL_SESS_L_MARGIN, 0, 10), 0, 0));

        lblCloseSnapshot.setText(BackupStr.lblCloseSnapshot_text);
        lblCloseSnapshot.setFont(getInstructionFont());
        lblCloseSnapshot.setForeground(getInstructionColor());
        lblCloseSnapshot.setOpaque(false);
        otherPanel.add(lblCloseSnapshot,
                new GridBagConstraints(0, i, 1, 1, 0.5, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(6, REL_SESS_L_MARGIN, 3, 0), 0, 0));

        // The close-snapshot spinner allows 0 to 1440, so 0 is a valid entry here. The inactivity
        // spinner below has a minimum of 1 instead.
        value = new Integer(0);
        min = new Integer(0);
        max = new Integer(1440);
        step = new Integer(1);
        model = new SpinnerNumberModel(
                value, //initial value
                min, //min
                max, //max
                step); //step
        numFldCloseSnapshotAfter = new FSJSpinner(model);
        numFldCloseSnapshotAfter.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        // A gridwidth of -1 is GridBagConstraints.RELATIVE, which makes the spinner the
        // next-to-last cell of its row, before the trailing label.
        otherPanel.add(numFldCloseSnapshotAfter,
                new GridBagConstraints(1, i, -1, 1, 0.2, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(6, 0, 3, 0), DATAENTRY_WIDTH, 0));

        lblMinutesAfterBackup.setText(BackupStr.lblMinutesAfterBackup_text);
        lblMinutesAfterBackup.setFont(getInstructionFont());
        lblMinutesAfterBackup.setForeground(getInstructionColor());
        lblMinutesAfterBackup.setOpaque(false);
        otherPanel.add(lblMinutesAfterBackup,
                new GridBagConstraints(2, i++, GridBagConstraints.REMAINDER, 1,
                        0.1, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(6, 2, 3, DEFAULT_MARGIN_), 0, 0));

        lblTimeout.setText(BackupStr.lblTimeout_text);
        lblTimeout.setFont(getInstructionFont());
        lblTimeout.setForeground(getInstructionColor());
        lblTimeout.setOpaque(false);
        otherPanel.add(lblTimeout,
                new GridBagConstraints(0, i, 1, 1, 0.5, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(2, REL_SESS_L_MARGIN, 10, 0), 0, 0));

        value = new Integer(1);
        min = new Integer(1);
        max = new Integer(1440);
        step = new Integer(1);
        model = new SpinnerNumberModel(
                value, //initial value
                min, //min
                max, //max
                step); //step
        numFldInactivityTimeout = new FSJSpinner(model);
        numFldInactivityTimeout.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        otherPanel.add(numFldInactivityTimeout,
                new GridBagConstraints(1, i, -1, 1, 0.2, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(2, 0, 10, 0), DATAENTRY_WIDTH, 0));

        lblInactivity.setText(BackupStr.lblInactivity_text);
        lblInactivity.setFont(getInstructionFont());
        lblInactivity.setForeground(getInstructionColor());
        lblInactivity.setOpaque(false);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this label ends the inactivity row.
        otherPanel.add(lblInactivity,
                new GridBagConstraints(2, i, 0, 1, 0.1, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 2, 10, 10), 0, 0));

        add(otherPanel,
                new GridBagConstraints(0, row++,
                        GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,
                        new Insets(10, 10, 10, 10), 0, 0));

        // Both branches give the last row weighty 1.0. The spare height collects at the bottom, so
        // the controls stay near the top.
        if ( m_bWizardMode ) {
            // Prompt text
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            add(lblClickNext,
                    new GridBagConstraints(0, row++,
                            GridBagConstraints.REMAINDER, 1, 0.0, 1.0,
                            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 30, 6, 10), 0, 0));
            lblClickNext.setForeground(getInfoColor());
            lblClickNext.setFont(getInstructionFont());
        }
        else {
            JTextArea txtAreaPadding = new JTextArea();
            WizardUtil.setTextAreaProperties(txtAreaPadding, " ", getInstructionFont(), getInstructionColor());
            add(txtAreaPadding, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 1.0,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 30, 6, 10), 0, 0));
        }

        //Register a listener for the radio buttons and the time unit combo.
        group.add(btnDuration);
        // Listeners are attached only after every widget exists, because RadioListener's radio
        // branch reads all three spinners.
        group.add(btnOtherOption);
        RadioListener myListener = new RadioListener();
        btnDuration.addActionListener(myListener);
        btnOtherOption.addActionListener(myListener);
        comboTimeUnit.addActionListener(myListener);


        // m_dataSource is still null at this point, so the canModifyPolicy restrictions are
        // skipped. init calls setDefaultPolicy again once the data source is set.
        setDefaultPolicy();
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading(){

        // Needs m_dataSource from init. A group selection puts the group name into the heading;
        // otherwise the display string of the resource type is used.
        if ( m_dataSource.isSelectingGroup() ) {
            return Util.formatMessage(BackupStr.lblHeadingPolicyForSnapshotGroup_text, m_dataSource.getSelectedGroupName(), "\t");
        }
        else {
            return Util.formatMessage(BackupStr.lblHeadingPolicy_text, SANResourceUtil.getResourceTypeDisplayString(m_dataSource.getResourceType()), "\t");
        }
    }

    @Override
    public String getSubHeading() {
        return BackupStr.lblSubHeadingPolicy_text;
    }

    @Override
    public String getIconName() {
        return "SetReplicationPolicy.gif";
    }

    @Override
    public void init(WizardController theController) {
        super.init(theController);
        // The controller's data source must implement IBackupPolicyDataSource, or this cast throws
        // ClassCastException.
        m_dataSource = (IBackupPolicyDataSource)m_controller.getDataSource();

        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());

        setDefaultPolicy();
    }

    /**
     * Reloads the policy only when moving forward and only when the data source flags a new one.
     * The flag is then cleared on every forward visit, so a later visit does not overwrite the
     * user's edits. Moving backward keeps whatever the widgets hold.
     */
    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        if ( !bBackward ) {
            if ( m_dataSource.hasNewPolicy() ) {

                m_inactivityTimeout = m_dataSource.getInactivityTimeout();
                m_closeSnapshotAfter = m_dataSource.getCloseSnapshotAfter();
                m_duration = m_dataSource.getDuration();
                m_unit = m_dataSource.getDurationUnit();

                // Unlike the constructor, duration mode keeps the loaded timeouts here. The
                // getters and goNext still report them as 0 in that mode.
                if ( m_duration == 0 ) {
                    enableDuration = false;
                    enableOthers = true;
                }
                else {
                    enableDuration = true;
                    enableOthers = false;
                }
                setDefaultPolicy();
            }

            m_dataSource.setHasNewPolicy(false);
        }
    }

    @Override
    public String getName(){
        return "SetPolicyContPanel";
    }

    @Override
    public String goBack() {
        return m_strPrevPanel;
    }
    /**
     * Reads the mode from the radio buttons and zeroes the fields of the inactive mode. Example:
     * duration selected with spinner 3 and the minute text gives m_duration 3, m_unit 0 and both
     * timeouts 0, hence setTimeoutParas(0, 0, 3, 0). In timeout mode, spinners of 15 and 5 give
     * setTimeoutParas(15, 5, 0, m_unit).
     */
    @Override
    public String goNext(){

        enableDuration = btnDuration.isSelected();
        enableOthers = btnOtherOption.isSelected();
        if ( enableDuration ) {
            m_duration = ((Integer)numFldDuration.getValue()).intValue();
            if ( comboTimeUnit.getSelectedItem().equals(CommonStr.Hour_text) )
                m_unit = 1;
            else
                m_unit = 0;
        }
        else
            m_duration = 0;

        if ( enableOthers ) {
            m_inactivityTimeout = ((Integer)numFldInactivityTimeout.getValue()).intValue();
            m_closeSnapshotAfter = ((Integer) numFldCloseSnapshotAfter.getValue()).intValue();
        }
        else {
            m_inactivityTimeout = 0;
            m_closeSnapshotAfter = 0;
        }

        if ( m_bWizardMode )
            m_dataSource.setTimeoutParas(m_inactivityTimeout, m_closeSnapshotAfter, m_duration, m_unit);

        // A dispatching data source picks the next page from this panel's name, with
        // m_strNextPanel passed as the default.
        if ( m_dataSource instanceof IPanelDispatcher ) {
            return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);
        }
        else
            return m_strNextPanel;
    }

    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    @Override
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Copies the fields into the widgets and enables only the active mode's inputs. Timeout values
     * below a spinner minimum are raised to it, so an inactivity timeout of 0 shows as 1. The
     * duration is set unclamped, which in timeout mode puts 0 below its minimum of 1.
     */
    void setDefaultPolicy() {
        btnDuration.setSelected(enableDuration);
        btnOtherOption.setSelected(enableOthers);

        if ( m_unit == 1 )
            comboTimeUnit.setSelectedItem(CommonStr.Hour_text);
        else
            comboTimeUnit.setSelectedItem(CommonStr.Minute_text);

        comboTimeUnit.setEnabled(enableDuration);

        numFldDuration.setValue(new Integer(m_duration));
        numFldDuration.setEnabled(enableDuration);

        Integer min = numFldInactivityTimeout.getMinValue();
        if ( m_inactivityTimeout < min.intValue() )
            numFldInactivityTimeout.setValue(min);
        else
            numFldInactivityTimeout.setValue(new Integer(m_inactivityTimeout));

        min = numFldCloseSnapshotAfter.getMinValue();
        if ( m_closeSnapshotAfter < min.intValue() )
            numFldCloseSnapshotAfter.setValue(min);
        else
            numFldCloseSnapshotAfter.setValue(new Integer(m_closeSnapshotAfter));

        numFldInactivityTimeout.setEnabled(enableOthers);
        numFldCloseSnapshotAfter.setEnabled(enableOthers);

        //Restrict editing when the data source does not allow the policy to be modified.
        if ( m_dataSource != null ) {
            // When the data source forbids changes, every input, both radio buttons included, is
            // disabled. This overrides the mode-based enabling above.
            numFldDuration.setEnabled(enableDuration && m_dataSource.canModifyPolicy());
            comboTimeUnit.setEnabled(enableDuration && m_dataSource.canModifyPolicy());
            numFldInactivityTimeout.setEnabled(enableOthers && m_dataSource.canModifyPolicy());
            numFldCloseSnapshotAfter.setEnabled(enableOthers && m_dataSource.canModifyPolicy());
            btnDuration.setEnabled(m_dataSource.canModifyPolicy());
            btnOtherOption.setEnabled(m_dataSource.canModifyPolicy());
        }
    }

    public void setNextPanel(String strNextPanel) {
        m_strNextPanel = strNextPanel;
    }

    public void setPrevPanel(String strPrevPanel) {
        m_strPrevPanel = strPrevPanel;
    }

    /**
     * Like getCloseSnapshotAfter, this returns the stored value only in timeout mode and 0
     * otherwise, matching what goNext passes on.
     */
    public int getInactivityTimeout()
    {
        if ( enableOthers )
            return m_inactivityTimeout;
        else
            return 0;
    }

    public int getCloseSnapshotAfter()
    {
        if ( enableOthers )
            return m_closeSnapshotAfter;
        else
            return 0;
    }

    /**
     * Returns 0 in timeout mode, so callers can treat a duration of 0 as meaning that mode.
     */
    public int getDuration()
    {
        if ( enableDuration )
            return m_duration;
        else
            return 0;
    }

    /**
     * Returned in both modes. In timeout mode it still holds the last unit chosen or loaded.
     */
    public int getUnit()
    {
        return m_unit;
    }

    /**
     * Tells its three sources apart by action command. A unit event only updates m_unit. A radio
     * event switches the flags, enables the matching inputs, and then copies the spinner values
     * into the fields.
     */
    class RadioListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();

            if ( e.getActionCommand().equals("unit") )
            {
                if ( comboTimeUnit.getSelectedItem().equals(CommonStr.Hour_text) )
                    m_unit = 1;
                else
                    m_unit = 0;
            }
            else
            {
                if ( e.getActionCommand().equals("duration") )
                {
                    enableDuration = true;
                    enableOthers = false;

                    // After timeout mode the duration spinner can hold 0, left there by
                    // setDefaultPolicy. It is raised to the minimum of 1 before the user edits it.
                    int durationVal = ((Integer)numFldDuration.getValue()).intValue();
                    if ( durationVal < numFldDuration.getMinValue().intValue() )
                    {
                        numFldDuration.setValue(numFldDuration.getMinValue());
                    }

                }
                else if ( e.getActionCommand().equals("others") )
                {
                    enableOthers = true;
                    enableDuration = false;
                }
                numFldDuration.setEnabled(enableDuration);
                comboTimeUnit.setEnabled(enableDuration);
                numFldInactivityTimeout.setEnabled(enableOthers);
                numFldCloseSnapshotAfter.setEnabled(enableOthers);

                // All three values are copied whatever the mode; goNext and the getters report the
                // inactive ones as 0.
                m_inactivityTimeout = ((Integer)numFldInactivityTimeout.getValue()).intValue();
                m_closeSnapshotAfter = ((Integer) numFldCloseSnapshotAfter.getValue()).intValue();
                m_duration = ((Integer)numFldDuration.getValue()).intValue();
            }
        }
    }
}
