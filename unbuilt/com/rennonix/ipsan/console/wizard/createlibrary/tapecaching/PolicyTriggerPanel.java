/*
 * Shows a wizard form where the user picks the triggers for a tape caching policy and writes the
 * choices into a shared TapeCachingData model. There are four triggers: age, disk capacity, a
 * not-referenced period and end of backup. They are joined by an and/or choice, and an optional
 * delay sets a start time of day. The constructor builds the widgets and only then attaches
 * listeners, because the listeners read fields that initPanel fills. setTapeCachingFromDataSource
 * copies model values into the widgets, and enableComps sets which controls are enabled from the
 * model's enable flag and the ticked boxes. updateData writes the widgets back into the model, and
 * canContinue reports whether at least one trigger is ticked.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PolicyTriggerPanel extends JPanel {

    /**
     * Pixel inset used around most rows of the layout.
     */
    public static final int MARGIN = 5;

    /**
     * Factor between the Days unit of the age spinner and the hours value stored in the model.
     */
    public static final int HOURS_IN_A_DAY = 24;

    /**
     * Allowed range of the age spinner in Hours mode. The spinner listener clamps the value into 1
     * to 4380.
     */
    public static final int MIN_HOURS_OLD = 1;
    public static final int MAX_HOURS_OLD = 4380;
    /**
     * Allowed range of the age spinner in Days mode, 1 to 365. Stored as hours, 365 days becomes
     * 8760, which is above MAX_HOURS_OLD.
     */
    public static final int MIN_DAYS_OLD = 1;
    public static final int MAX_DAYS_OLD = 365;
    /**
     * Allowed range of the not-referenced spinner, in days, kept by its change listener.
     */
    public static final int MIN_NOT_REFERENCED = 1;
    public static final int MAX_NOT_REFERENCED = 365;

    private JCheckBox         cbAge;
    private JCheckBox         cbDiskCapacity;
    private JCheckBox         cbEndOfBackup;
    private JCheckBox         cbDelay;
    private JCheckBox         cbNotReferenced;
    private JComboBox         cboRelation;
    private JComboBox         cboAge;
    private JComboBox         cboOption;
    private JSpinner          sAge;
    private JSpinner          sNotReferenced;
    private TimeTextField     ttfDelay;

    /**
     * Passed to TapeCachingData when the disk percentage is read for the first checkbox label.
     */
    private GuiSANBridge      guisb;
    /**
     * Model read by enableComps and setTapeCachingFromDataSource and written by updateData. It can
     * be replaced with setTapeCachingData.
     */
    private TapeCachingData   tcd;

    /**
     * Display labels of the and/or combo. updateData compares the selected item to the And label
     * by equals to choose between "and" and "or".
     */
    private String[] relations = {CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd,
                                  CreateLibraryWizardStr.TapeCachingPolicyRbtnOr};

    /**
     * Unit labels of the age combo. Index 0 (Hours) is the default, and the Days label switches
     * getHoursOld into multiplying by 24.
     */
    private String[] ages = {CreateLibraryWizardStr.TapeCachingPolicyLabelHours,
                             CreateLibraryWizardStr.TapeCachingPolicyLabelDays};

    /**
     * Labels of the end-of-backup option combo. Only the Tape is full label sets the model's
     * tape-full flag.
     */
    private String[] options = {CreateLibraryWizardStr.TapeCachingPolicy_None_text,
                                CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull};

    /**
     * Creates the policy trigger panel.
     *
     * @param guisb
     *         The GuiSANBridge used to get GUI common objects.
     * @param tcd
     *         The TapeCachingData used to get and set tape caching data.
     */
    public PolicyTriggerPanel (GuiSANBridge guisb, TapeCachingData tcd) {

        // Both references are stored before the panels are built, because initDiskCapacityPanel
        // already uses guisb.
        this.guisb = guisb;
        this.tcd = tcd;

        initPanel();
        // Listeners are attached after all widgets exist, since each listener touches several of
        // the fields.
        initAction();
    }

    /**
     *  Method to initial dialog panel layout.
     */
    private void initPanel() {

    	// Grid row counter. Each full-width section takes the next row through row++.
    	int row = 0;
    	
        setLayout(new GridBagLayout());
        
        JTextArea taDesc = new JTextArea();
        WizardUtil.setTextAreaProperties( taDesc, CreateLibraryWizardStr.txtPolicyDataMigration,
        		ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor() );
        // The description spans both columns and stretches horizontally so the text area wraps to
        // the panel width.
        add(taDesc, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        		GridBagConstraints.HORIZONTAL, new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));

        JLabel lblRelation = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelRelationship);
        cboRelation = new JComboBox(relations);
        cboRelation.setSelectedIndex(0);

        add (lblRelation, new GridBagConstraints(
            0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets (10, 10, 0, 0), 0, 0));
        // row++ here moves past the shared row of the relation label and combo.
        add (cboRelation, new GridBagConstraints(
                1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets (10, 3, 0, 5), 0, 0));

        add (initAgePanel(), new GridBagConstraints(
                0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets (10, MARGIN, 0, MARGIN), 0, 0));

        add (initDiskCapacityPanel(), new GridBagConstraints(
            0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets (MARGIN, MARGIN, 0, MARGIN), 0, 0));

        add (initNotReferencedPanel(), new GridBagConstraints(
            0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets (MARGIN, MARGIN, 0, MARGIN), 0, 0));

        add (initEndOfBackupPanel(), new GridBagConstraints(
            0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets (MARGIN, MARGIN, 0, MARGIN), 0, 0));

        // Only this row has weighty 1.0, so spare height collects below it and NORTHWEST keeps the
        // delay row at the top. The left inset of 30 indents it under the triggers.
        add (initDelayPanel(), new GridBagConstraints(
            0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(MARGIN, 30, MARGIN, MARGIN), 0, 0));
    }

    /**
     * The age panel includes "Age" checkbox, age value number, and unit.
     *
     * @return  JPanel of age. 
     */
    private JPanel initAgePanel() {

        JPanel pnlAge = new JPanel(new GridBagLayout());

        cbAge = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxAgeBased);
        // The spinner has no model bounds of its own, so its range comes only from the change
        // listener added in initAction.
        sAge = new JSpinner();
        sAge.setPreferredSize(new Dimension(50, 22));
        // Starts at 1. In the default Hours unit this is also MIN_HOURS_OLD, so the first value is
        // in range for either unit.
        sAge.setValue(MIN_DAYS_OLD);
        cboAge = new JComboBox(ages);
        cboAge.setSelectedIndex(0);

        pnlAge.add (cbAge, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        pnlAge.add (sAge, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        pnlAge.add (cboAge, new GridBagConstraints(
            2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        return pnlAge;
    }

    /**
     * Disk usage panel includes "Disk Capacity" checkbox.
     *
     * @return  JPanel of disk usage
     */
    private JPanel initDiskCapacityPanel() {

        JPanel pnlCapacity = new JPanel (new GridBagLayout());

        // The percentage comes from the static TapeCachingData getter through guisb.
        // setTapeCachingFromDataSource later replaces this text with the model's own value and
        // adds spaces around it.
        String capacity = CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent
                          + " " + TapeCachingData.getReclamationDiskPercentage(guisb)
                          + CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2;
        cbDiskCapacity = new JCheckBox(capacity);

        pnlCapacity.add (cbDiskCapacity, new GridBagConstraints(
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        return pnlCapacity;
    }

    /**
     * Not referenced panel includes "Not Referenced for" checkbox,
     * not reference value number, and unit.
     *
     * @return  JPanel of not referenced.
     */
    private JPanel initNotReferencedPanel() {

        JPanel pnlNotReferenced = new JPanel(new GridBagLayout());

        cbNotReferenced = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicy_NotReferencedFor_text);
        JLabel lblDays = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelDays);
        // Unbounded spinner. The 1 to 365 range is enforced only by its change listener.
        sNotReferenced = new JSpinner();
        sNotReferenced.setPreferredSize(new Dimension(50, 22));
        sNotReferenced.setValue(MIN_DAYS_OLD);

        pnlNotReferenced.add (cbNotReferenced, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        pnlNotReferenced.add (sNotReferenced, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        pnlNotReferenced.add (lblDays, new GridBagConstraints(
            2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        return pnlNotReferenced;
    }

    /**
     * EndOfBackup panel includes "End of Backup" checkbox,
     * option combobox includes "None" and "Tape is full".
     *
     * @return  JPanel of EndOfBackup
     */
    private JPanel initEndOfBackupPanel() {

        JPanel pnlBackup = new JPanel(new GridBagLayout());

        cbEndOfBackup = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxEndOfBackup);
        pnlBackup.add (cbEndOfBackup, new GridBagConstraints(
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        JLabel lblOption = new JLabel(CreateLibraryWizardStr.TapeCachingPolicy_Option_text);
        cboOption = new JComboBox(options);
        cboOption.setSelectedIndex(0);

        pnlBackup.add (lblOption, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        pnlBackup.add (cboOption, new GridBagConstraints(
            2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        return pnlBackup;
    }

    /**
     * Delay panel includes "Delay until" checkbox,
     * delay time text field with format "HH:mm".
     *
     * @return  JPanel of delay.
     */
    private JPanel initDelayPanel() {

        JPanel pnlDelay = new JPanel (new GridBagLayout());

        cbDelay = new JCheckBox (CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDelay);
        JLabel lblHHMM = new JLabel (CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
        // The time field takes the "HH:mm" pattern. updateData reads its hour and minute parts
        // back through getHH and getMM.
        ttfDelay = new TimeTextField("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyLabelTime);

        pnlDelay.add (cbDelay, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        pnlDelay.add (lblHHMM, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        pnlDelay.add (ttfDelay, new GridBagConstraints(
            2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        return pnlDelay;
    }

    /**
     * Method to initial component listener.
     */
    private void initAction() {

        // ageCB listener
        cbAge.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableComps();
            }
        });

        // diskCapacityCB listener
        cbDiskCapacity.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableComps();
            }
        });

        // notReferencedCB listener
        cbNotReferenced.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableComps();
            }
        });

        // endOfBackupCB listener
        cbEndOfBackup.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableComps();
            }
        });

        // delayCB listener
        cbDelay.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableComps();
            }
        });

        // ageing spinner listener
        sAge.addChangeListener (new ChangeListener() {
            // Clamps the age value to the range of the unit chosen at the moment the spinner
            // changes. Because setValue inside this listener fires it again with an in-range
            // value, the second pass makes no change and the recursion stops. Changing only the
            // unit combo does not re-run this check.
            public void stateChanged (ChangeEvent e) {
                String item = (String) cboAge.getSelectedItem();
                int value = (Integer) sAge.getValue();

                // Example: in Hours mode a value of 5000 becomes 4380. In Days mode 400 becomes
                // 365, and 0 becomes 1.
                if (item.equals(CreateLibraryWizardStr.TapeCachingPolicyLabelHours)) {
                    if (value < MIN_HOURS_OLD) {
                        sAge.setValue (MIN_HOURS_OLD);
                    }
                    else if (value > MAX_HOURS_OLD) {
                        sAge.setValue (MAX_HOURS_OLD);
                    }
                }
                else {
                    if (value < MIN_DAYS_OLD) {
                        sAge.setValue (MIN_DAYS_OLD);
                    }
                    else if (value > MAX_DAYS_OLD) {
                        sAge.setValue (MAX_DAYS_OLD);
                    }
                }
            }
        });

        // not referenced spinner listener
        sNotReferenced.addChangeListener (new ChangeListener() {
            public void stateChanged (ChangeEvent e) {
                // Same one-step clamp as the age spinner, with a fixed range of 1 to 365 days.
                int value = (Integer) sNotReferenced.getValue();

                if (value < MIN_NOT_REFERENCED) {
                    sNotReferenced.setValue (MIN_NOT_REFERENCED);
                }
                else if (value > MAX_NOT_REFERENCED) {
                    sNotReferenced.setValue (MAX_NOT_REFERENCED);
                }
            }
        });
    }

    /**
     * Set the tape caching data management model.
     *
     * @param tcd The TapeCachingData.
     */
    public void setTapeCachingData (TapeCachingData tcd) {
        // Changes only the model reference. Widgets keep their values until
        // setTapeCachingFromDataSource or updateData runs against the new model.
        this.tcd = tcd;
    }

    /**
     * Enable or disable the components of this panel according to the current selections.
     */
    public void enableComps(){

        // When the model reports tape caching as off, every control in the panel is disabled
        // whatever is ticked.
        boolean tcEnable = tcd.isTapeCachingEnable();

        // The and/or choice only matters when two or more triggers are ticked. The delay box is
        // not counted, see numTriggersSelected.
        cboRelation.setEnabled(tcEnable && (numTriggersSelected() > 1));

        cbAge.setEnabled(tcEnable);
        // Value widgets follow their own checkbox, so a trigger's settings can be edited only
        // while that trigger is ticked.
        sAge.setEnabled(tcEnable && cbAge.isSelected());
        cboAge.setEnabled(tcEnable && cbAge.isSelected());

        // The disk capacity trigger has no value widget, so only its checkbox is toggled.
        cbDiskCapacity.setEnabled(tcEnable);

        cbNotReferenced.setEnabled(tcEnable);
        sNotReferenced.setEnabled(tcEnable && cbNotReferenced.isSelected());

        cbEndOfBackup.setEnabled(tcEnable);
        cboOption.setEnabled(tcEnable && cbEndOfBackup.isSelected());

        // Delay applies to the triggers, so its checkbox is enabled only when at least one of the
        // four triggers is ticked.
        cbDelay.setEnabled(tcEnable &&
                (cbAge.isSelected() ||
                 cbDiskCapacity.isSelected() ||
                 cbEndOfBackup.isSelected() ||
                 cbNotReferenced.isSelected()));
        ttfDelay.setEnabled(tcEnable && cbDelay.isSelected());
    }

    /**
     * Return the number of trigger selected.
     *
     * @return num The integer.
     */
    private int numTriggersSelected() {

        // Counts only the four trigger boxes. The delay checkbox is a modifier, not a trigger.
        int count = 0;
        if (cbAge.isSelected()) count++;
        if (cbDiskCapacity.isSelected()) count++;
        if (cbEndOfBackup.isSelected()) count++;
        if (cbNotReferenced.isSelected()) count++;
        return count;
    }

    /**
     * Returns the age of archive data in hours.
     *
     * @return hours The age in hours.
     */
    private int getHoursOld (){

        // The unit is chosen by comparing the combo label with the Days text. Any other label,
        // including Hours, returns the spinner value unchanged.
        String item = (String) cboAge.getSelectedItem();

        if(item.equals (CreateLibraryWizardStr.TapeCachingPolicyLabelDays)){
            // Example: 3 in Days mode gives 3 * 24 = 72 hours.
            return ((Integer)sAge.getValue() * HOURS_IN_A_DAY);
        }
        else {
            return (Integer)sAge.getValue();
        }
    }

    /**
     * Method to update dialog data.
     */
    public void updateData() {

        // relation
        String rel = (String) cboRelation.getSelectedItem();
        // Saves the fixed strings "and" or "or" rather than the display label.
        // setTapeCachingFromDataSource reads them back ignoring case.
        tcd.setCombination(rel.equals (CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd) ? "and" : "or");

        // age
        tcd.setHoursOld(cbAge.isSelected()? getHoursOld() : 0);

        // end of backup
        tcd.setEndOfBackup(cbEndOfBackup.isSelected());

        // tape is full
        String option = (String) cboOption.getSelectedItem();
        // The tape-full flag comes from the option combo alone and is saved even when the
        // end-of-backup box is unticked.
        tcd.setWithTapeFull(option.equals (CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull));

        // disk capacity
        tcd.setDiskCapacity(cbDiskCapacity.isSelected());

        // days last referenced
        tcd.setDaysLastReferenced(cbNotReferenced.isSelected() ? ((Integer)sNotReferenced.getValue()) : 0);

        // start time
        tcd.setStartTime(cbDelay.isSelected() ?
                (ttfDelay.getHH() * 60 * 60 + ttfDelay.getMM() * 60) : -1);
    }

    /**
     * Set panel dialog according to the tape caching data.
     *
     * @param isPolicyType
     *         Specifies whether the data type is to policy gui panel or not.
     */
    public void setTapeCachingFromDataSource (boolean isPolicyType) {

        // disk capacity label
        cbDiskCapacity.setText(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent
                + " "
                + tcd.getReclamationDiskPercentage()
                + " "
                + CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2);
       
        // set relation combobox
        if (tcd.getCombination().equalsIgnoreCase("and")) {
            cboRelation.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd);
        }
        else {
            cboRelation.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyRbtnOr);
        }
        
        // hours and days old spinner and combobox
        int hoursOld = tcd.getHoursOld();
        // A positive hours value ticks the age box. Whole multiples of 24 are shown in days and
        // other values in hours.
        cbAge.setSelected (hoursOld > 0);
        // Example: 72 hours divides by 24 and shows as 3 Days, while 30 hours shows as 30 Hours.
        // At 0 the Hours unit is chosen first, so setting the spinner to 0 fires the listener,
        // which raises it to 1.
        if (hoursOld > 0 && (hoursOld % HOURS_IN_A_DAY == 0)) {
            int days = hoursOld / HOURS_IN_A_DAY;
            // The unit combo is set before the spinner so that the clamp listener, which reads the
            // combo, checks the new value against the right range.
            cboAge.setSelectedItem (CreateLibraryWizardStr.TapeCachingPolicyLabelDays);
            sAge.setValue (days);
        }
        else {
            cboAge.setSelectedItem (CreateLibraryWizardStr.TapeCachingPolicyLabelHours);
            sAge.setValue (hoursOld);
        }
        
        // disk capacity
        cbDiskCapacity.setSelected (tcd.getDiskCapacity());
        
        // end of backup and with tape full
        cbEndOfBackup.setSelected (tcd.getEndOfBackup());
        if (tcd.getWithTapeFull()) {
            cboOption.setSelectedItem (CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull);
        }
        else {
            cboOption.setSelectedItem (CreateLibraryWizardStr.TapeCachingPolicy_None_text);
        }
        
        // days of last referenced
        cbNotReferenced.setSelected (tcd.getDaysLastReferenced() > 0);
        // When the stored value is 0 the spinner keeps whatever value it already had, and only the
        // checkbox is cleared.
        if (tcd.getDaysLastReferenced() > 0) {
            sNotReferenced.setValue (tcd.getDaysLastReferenced());
        }

        // delay until
        if (isPolicyType) {
            cbDelay.setSelected (tcd.getStartTime() >= 0);
            if (tcd.getStartTime() >= 0) {
                // Splits seconds back into hours and minutes. Example: 52200 / 60 / 60 = 14 and
                // 52200 / 60 % 60 = 30, which gives 14:30.
                ttfDelay.setHH (tcd.getStartTime() / 60 / 60);
                ttfDelay.setMM (tcd.getStartTime() / 60 % 60);
            }
        }
    }

    /**
     * Tests whether data is valid or not.
     * 
     * @return flag The boolean.
     */
    public boolean canContinue() {
        
        // The page may be left only when at least one of the four triggers is ticked. Ticking the
        // delay box alone does not count.
        return cbAge.isSelected() ||
               cbDiskCapacity.isSelected() ||
               cbEndOfBackup.isSelected() ||
               cbNotReferenced.isSelected();
    }
}
