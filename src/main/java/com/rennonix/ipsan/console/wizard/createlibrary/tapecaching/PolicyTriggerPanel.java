/*
 * Builds one wizard panel for choosing the conditions that start tape caching data migration: age,
 * disk capacity, days not referenced and end of backup, plus an optional start delay and an And/Or
 * relation between the triggers. The constructor lays out the widgets first and only then wires
 * the listeners, because the listeners use fields that the layout methods create. A
 * TapeCachingData object is the shared model: setTapeCachingFromDataSource copies its values into
 * the widgets, updateData writes the widgets back into it, and enableComps reads its tape caching
 * flag to decide what can be edited. Spinner listeners clamp values to the class's min and max
 * constants, and canContinue reports whether at least one trigger is checked.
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

	public static final int MARGIN = 5;	// Space in pixels from border.
	
	public static final int HOURS_IN_A_DAY = 24;
	public static final int MIN_HOURS_OLD = 1;
	/**
	 * 24 * 365 / 2 = 4380 hours, the upper bound for the age spinner while Hours is selected; Days
	 * use the separate 1 to 365 range.
	 */
	public static final int MAX_HOURS_OLD = HOURS_IN_A_DAY * 365 / 2;	// 6 months.
	public static final int MIN_DAYS_OLD = 1;
	public static final int MAX_DAYS_OLD = 365;
	public static final int MIN_NOT_REFERENCED = 1;
	public static final int MAX_NOT_REFERENCED = 365;
	
	/**
	 * Each trigger check box, when clicked, calls enableComps so that the widgets tied to it
	 * follow its state. cbDelay is not a trigger and is left out of numTriggersSelected and
	 * canContinue.
	 */
	private JCheckBox cbAge;
	private JCheckBox cbDiskCapacity;
	private JCheckBox cbEndOfBackup;
	private JCheckBox cbDelay;
	private JCheckBox cbNotReferenced;
	
	/**
	 * cboRelation holds the And/Or choice between triggers, cboAge the unit of sAge, and cboOption
	 * the extra condition for the end of backup trigger. All three hold strings from the arrays
	 * below, and code finds the selection by comparing against those same strings.
	 */
	private JComboBox cboRelation;
	private JComboBox cboAge;
	private JComboBox cboOption;
	
	/**
	 * Both spinners are created without an explicit model, so their ranges are kept only by the
	 * change listeners in initAction.
	 */
	private JSpinner sAge;
	private JSpinner sNotReferenced;
	
	/**
	 * Start delay in hours and minutes, converted to seconds in updateData.
	 */
	private TimeTextField ttfDelay;
	
	/**
	 * guisb is used only while building the disk capacity label, to read the reclamation
	 * percentage.
	 */
	private GuiSANBridge guisb;
	/**
	 * Model shared with the rest of the wizard. It must be set before enableComps, updateData or
	 * setTapeCachingFromDataSource run, since each reads or writes it without a check;
	 * setTapeCachingData can swap it later.
	 */
	private TapeCachingData tcd;
	
	/**
	 * Index 0 (And) is the default selection set in initPanel; updateData maps And to "and" and
	 * anything else to "or".
	 */
	private String[] relations = {CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd,
								  CreateLibraryWizardStr.TapeCachingPolicyRbtnOr};
	
	/**
	 * Index 0 is Hours, the default unit; getHoursOld multiplies by 24 only when Days is selected.
	 */
	private String[] ages = {CreateLibraryWizardStr.TapeCachingPolicyLabelHours,
							 CreateLibraryWizardStr.TapeCachingPolicyLabelDays};
		
	/**
	 * Index 0 is None; updateData sets the tape full flag only when the second entry is selected.
	 */
	private String[] options = {CreateLibraryWizardStr.TapeCachingPolicy_None_text,
								CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull};
	
	/**
	 * Listeners are added after all widgets exist; swapping these two calls would fail, because
	 * initAction uses fields that initPanel assigns.
	 */
	public PolicyTriggerPanel(final GuiSANBridge gb, final TapeCachingData t)
	{
		guisb = gb;
		tcd = t;
		initPanel();
		initAction();
	}
	
	private void initPanel()
	{
		// Grid row counter. Each section takes the next row and spans both columns, except the
		// relation label and combo, which share one row.
		int row = 0;
		setLayout(new GridBagLayout());
		
		// Description of tape caching policies.
		JTextArea taDesc = new JTextArea();
		WizardUtil.setTextAreaProperties(taDesc, CreateLibraryWizardStr.txtPolicyDataMigration,
				ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
		add(taDesc, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				  new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));
		
		JLabel lblRelation = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelRelationship);
		lblRelation.setFont(ConsoleFontTable.Dialog_Bold_12);
		cboRelation = new JComboBox(relations);
		cboRelation.setSelectedIndex(0);
		add(lblRelation, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(10, 10, 0, 0), 0, 0));
		add(cboRelation, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(10, 3, 0, MARGIN), 0, 0));
		
		// Trigger sections follow in this order, each spanning two columns, left-aligned and not
		// stretched.
		add(initAgePanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(10, MARGIN, 0, MARGIN), 0, 0));
		
		add(initDiskCapacityPanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));
		
		add(initNotReferencedPanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));
		
		add(initEndOfBackupPanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE, 
				  new Insets(MARGIN, MARGIN, 0, MARGIN), 0, 0));
		
		// The delay row is indented 30 pixels under the triggers and takes all leftover vertical
		// weight, so extra height collects below it and the rows above stay packed at the top.
		add(initDelayPanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
				  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				  new Insets(MARGIN, 30, MARGIN, MARGIN), 0, 0));
	}

	private JPanel initAgePanel()
	{
		JPanel pnlAge = new JPanel(new GridBagLayout());
		
		cbAge = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxAgeBased);
		cbAge.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		sAge = new JSpinner();
		sAge.setPreferredSize(new Dimension(50, 22));
		// Starts at 1, the minimum for both Hours and Days, so the default is valid whichever unit
		// is chosen.
		sAge.setValue(MIN_HOURS_OLD);			// Range based on label.
		
		cboAge = new JComboBox(ages);				
		cboAge.setSelectedIndex(0);
		
		pnlAge.add(cbAge, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 0, 0, 0), 0, 0));
		pnlAge.add(sAge, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 3, 0, 0), 0, 0));
		pnlAge.add(cboAge, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 5, 0, 0), 0, 0));
		
		return pnlAge;
	}
	
	private JPanel initDiskCapacityPanel()
	{
		JPanel pnlCapacity = new JPanel(new GridBagLayout());
		
		// Label includes the reclamation disk percentage.
		String capacity = CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent + " " 
						+ TapeCachingData.getReclamationDiskPercentage(guisb)
						+ CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2;
		
		// The label text is built once here from the reclamation percentage read through guisb;
		// setTapeCachingFromDataSource rebuilds it from the model's value.
		cbDiskCapacity = new JCheckBox(capacity);
		cbDiskCapacity.setFont(ConsoleFontTable.Dialog_Bold_12);
		pnlCapacity.add(cbDiskCapacity, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 0, 0, 0), 0, 0));
		
		JLabel lblDesc = new JLabel(CreateLibraryWizardStr.TapeCachingPolicy_CanBeChangedInTLEProperties_text);
		lblDesc.setOpaque(false);
		pnlCapacity.add(lblDesc, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 30, 0, 0), 0, 0));
		return pnlCapacity;
	}
	
	private JPanel initNotReferencedPanel()
	{
		JPanel pnlNotReferenced = new JPanel(new GridBagLayout());
		
		cbNotReferenced = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicy_NotReferencedFor_text);
		cbNotReferenced.setFont(ConsoleFontTable.Dialog_Bold_12);
	
		JLabel lblDays = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelDays);
		sNotReferenced = new JSpinner();
		sNotReferenced.setPreferredSize(new Dimension(50, 22));
		// Starts at 1 day, the lower bound that the listener keeps.
		sNotReferenced.setValue(MIN_NOT_REFERENCED);	// Range based on label.
		
		pnlNotReferenced.add(cbNotReferenced, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 0, 0, 0), 0, 0));
		pnlNotReferenced.add(sNotReferenced, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 3, 0, 0), 0, 0));
		pnlNotReferenced.add(lblDays, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 3, 0, 0), 0, 0));
		
		return pnlNotReferenced;
	}
	
	private JPanel initEndOfBackupPanel()
	{
		JPanel pnlBackup = new JPanel(new GridBagLayout());
		
		cbEndOfBackup = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxEndOfBackup);
		cbEndOfBackup.setFont(ConsoleFontTable.Dialog_Bold_12);
		pnlBackup.add(cbEndOfBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 0, 0, 0), 0, 0));
		
		JLabel lblOption = new JLabel(CreateLibraryWizardStr.TapeCachingPolicy_Option_text);
		// The tape full choice refines the end of backup trigger and is editable only while
		// cbEndOfBackup is checked.
		cboOption = new JComboBox(options);
		cboOption.setSelectedIndex(0);
		
		pnlBackup.add(lblOption, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 10, 0, 0), 0, 0));
		pnlBackup.add(cboOption, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.WEST, GridBagConstraints.NONE, 
				   new Insets(0, 3, 0, 0), 0, 0));
		return pnlBackup;
	}
	
	private JPanel initDelayPanel()
	{
		JPanel pnlDelay = new JPanel(new GridBagLayout());
		
		cbDelay = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDelay);
		cbDelay.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		JLabel lblHHMM = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		ttfDelay = new TimeTextField("HH:mm", CreateLibraryWizardStr.TapeCachingPolicyLabelTime);
		
		pnlDelay.add(cbDelay, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));
		pnlDelay.add(lblHHMM, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 5, 0, 0), 0, 0));
		pnlDelay.add(ttfDelay, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 3, 0, 0), 0, 0));
		
		return pnlDelay;
	}
	
	/**
	 * Every trigger check box and cbDelay share one handler that reruns enableComps, so enabled
	 * states are recomputed from all of the boxes rather than only the one that was clicked.
	 */
	private void initAction()
	{
		cbAge.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		cbDiskCapacity.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		cbNotReferenced.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		cbEndOfBackup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		cbDelay.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		// Age.
		sAge.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Clamps the age to the range for the current unit: with Hours, 5000 becomes 4380
				// and 0 becomes 1; with Days, 400 becomes 365. Calling setValue inside the
				// listener fires it again, but the new value is then in range, so the second pass
				// changes nothing.
				final String item = (String) cboAge.getSelectedItem();
				final int value = (Integer) sAge.getValue();
				
				if(item.equals(CreateLibraryWizardStr.TapeCachingPolicyLabelHours) == true)
				{
					if(value < MIN_HOURS_OLD)
						sAge.setValue(MIN_HOURS_OLD);
					else if(value > MAX_HOURS_OLD)
						sAge.setValue(MAX_HOURS_OLD);
				}
				else if(value < MIN_DAYS_OLD)	// Must be Days.
					sAge.setValue(MIN_DAYS_OLD);
				else if(value > MAX_DAYS_OLD)
					sAge.setValue(MAX_DAYS_OLD);
			}
		});
		
		// Age unit. Hours allow a wider range than days, so only a switch to Days can leave the
		// value out of range.
		cboAge.addActionListener(new ActionListener()
		{
			// The number is not converted between units: 100 hours switched to Days stays 100
			// days, while 4000 hours becomes 365 days.
			public void actionPerformed(ActionEvent e)
			{
				final String item = (String) cboAge.getSelectedItem();
				if(item.equals(CreateLibraryWizardStr.TapeCachingPolicyLabelDays) == true
						&& (Integer) sAge.getValue() > MAX_DAYS_OLD)
					sAge.setValue(MAX_DAYS_OLD);
			}
		});
		
		// Not Referenced.
		sNotReferenced.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Keeps the not-referenced count between 1 and 365 days, with the same single
				// re-entry as the age spinner.
				final int value = (Integer) sNotReferenced.getValue();
				
				if(value < MIN_NOT_REFERENCED)
					sNotReferenced.setValue(MIN_NOT_REFERENCED);
				else if(value > MAX_NOT_REFERENCED)
					sNotReferenced.setValue(MAX_NOT_REFERENCED);
			}
		});
	}
	
	/**
	 * Only replaces the reference; the widgets are not refreshed until
	 * setTapeCachingFromDataSource or enableComps is called.
	 */
	public void setTapeCachingData(final TapeCachingData t)
	{
		tcd = t;
	}
	
	// Enables or disables the widgets in this panel based on tape caching and the selected triggers.
	public void enableComps()
	{
		// With tape caching off, every widget here is disabled whatever its check box state.
		final boolean tcEnable = tcd.isTapeCachingEnable();
		
		// The Relation combo box only matters when more than one trigger is selected.
		cboRelation.setEnabled(tcEnable && numTriggersSelected() > 1);
		
		cbAge.setEnabled(tcEnable);
		// Value widgets follow their own check box, so an unchecked trigger keeps its last value
		// but cannot be edited.
		sAge.setEnabled(tcEnable && cbAge.isSelected());
		cboAge.setEnabled(tcEnable && cbAge.isSelected());
		cbDiskCapacity.setEnabled(tcEnable);
		cbNotReferenced.setEnabled(tcEnable);
		sNotReferenced.setEnabled(tcEnable && cbNotReferenced.isSelected());
		
		cbEndOfBackup.setEnabled(tcEnable);
		cboOption.setEnabled(tcEnable && cbEndOfBackup.isSelected());
		
		// Delay is grayed out if all triggers are unchecked.
		cbDelay.setEnabled(tcEnable && 
						   (cbAge.isSelected() || 
							cbDiskCapacity.isSelected() || 
							cbEndOfBackup.isSelected() || 
							cbNotReferenced.isSelected()));
		
		// The delay field follows only cbDelay's checked state, combined with the tape caching
		// flag.
		ttfDelay.setEnabled(tcEnable && cbDelay.isSelected());
	}
	
	// Quick helper function to return total number of triggers selected.  Doesn't count Delay since
	// it is not a trigger.
	private int numTriggersSelected()
	{
		// Counts only the four triggers; for example, Age and End of Backup checked gives 2, which
		// enables the relation combo.
		int count = 0;
		if(cbAge.isSelected() == true)
			count++;
		if(cbDiskCapacity.isSelected() == true)
			count++;
		if(cbEndOfBackup.isSelected() == true)
			count++;
		if(cbNotReferenced.isSelected() == true)
			count++;
		return count;
	}
	
	/**
	 * Converts the spinner value to hours using the unit combo: 3 with Days gives 72, and 3 with
	 * Hours gives 3.
	 */
	private int getHoursOld()
	{
		final String item = (String) cboAge.getSelectedItem();
		
		// Days selected?
		if(item.equals(CreateLibraryWizardStr.TapeCachingPolicyLabelDays) == true)
			return (Integer) sAge.getValue() * HOURS_IN_A_DAY;	// Convert days to hours.
		else
			return (Integer) sAge.getValue();
	}
	
	/**
	 * Writes the widget state into tcd; an unchecked trigger is stored as 0 or false rather than
	 * as its spinner value.
	 */
	public void updateData()
	{
		// The relation is stored as lowercase "and" or "or", the form that
		// setTapeCachingFromDataSource reads back case-insensitively.
		tcd.setCombination(((String) cboRelation.getSelectedItem()).equals(CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd) ? "and" : "or");
		tcd.setHoursOld(cbAge.isSelected() ? getHoursOld() : 0);
		tcd.setEndOfBackup(cbEndOfBackup.isSelected());
		// The tape full flag is read from the combo whatever state cbEndOfBackup is in.
		tcd.setWithTapeFull(((String) cboOption.getSelectedItem()).equals(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull));
		tcd.setDiskCapacity(cbDiskCapacity.isSelected());
		// The start time on the next line is stored in seconds: 02:30 gives 2 * 3600 + 30 * 60 =
		// 9000, and an unchecked delay gives -1.
		tcd.setDaysLastReferenced(cbNotReferenced.isSelected() ? (Integer) sNotReferenced.getValue() : 0);
		// -1 means no time set.
		tcd.setStartTime(cbDelay.isSelected() ? (ttfDelay.getHH() * 60 * 60) + (ttfDelay.getMM() * 60) : -1);
	}
	
	/**
	 * Loads tcd into the widgets, the reverse of updateData. The start time is loaded only when
	 * isPolicyType is true; otherwise the delay widgets keep their state.
	 */
	public void setTapeCachingFromDataSource(boolean isPolicyType)
	{
		cbDiskCapacity.setText(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent + " " 
							   + tcd.getReclamationDiskPercentage() + " "
							   + CreateLibraryWizardStr.TapeCachingPolicyCheckBoxDiskPercent2);	
		
		// Display Relation as And or Or.
		if(tcd.getCombination().equalsIgnoreCase("and") == true)
			cboRelation.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyRbtnAnd);
		else
			cboRelation.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyRbtnOr);
		
		// The age is stored in hours; show it in days when it divides evenly by 24.
		// Only applies to the Age trigger, not Not Referenced.
		final int hoursOld = tcd.getHoursOld();
		// setSelected does not fire the action listeners, so enabled states are not refreshed
		// here; enableComps has to run afterwards for them to match.
		cbAge.setSelected(hoursOld > 0);
		
		// For example, 72 hours shows as 3 Days, while 30 hours stays as 30 Hours. A stored 0
		// falls to the Hours branch, and setting 0 makes the spinner listener raise it to 1.
		if(hoursOld > 0 && hoursOld % HOURS_IN_A_DAY == 0)
		{
			final int days = hoursOld / HOURS_IN_A_DAY;
			// The unit is switched before the value is set, so the unit listener's clamp sees the
			// old number, and the setValue that follows replaces it.
			cboAge.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyLabelDays);
			sAge.setValue(days);
		}
		else
		{
			cboAge.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyLabelHours);
			sAge.setValue(hoursOld);
		}
		
		cbDiskCapacity.setSelected(tcd.getDiskCapacity());
		cbEndOfBackup.setSelected(tcd.getEndOfBackup());
		
		if(tcd.getWithTapeFull() == true)
			cboOption.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxTapeIsFull);
		else
			cboOption.setSelectedItem(CreateLibraryWizardStr.TapeCachingPolicy_None_text);
		
		// Zero or less means the trigger is off; the spinner then keeps its current value.
		if(tcd.getDaysLastReferenced() > 0)
		{
			cbNotReferenced.setSelected(true);
			sNotReferenced.setValue(tcd.getDaysLastReferenced());
		
		}
		else
			cbNotReferenced.setSelected(false);
		
		if(isPolicyType == true)
		{
			cbDelay.setSelected(tcd.getStartTime() >= 0);
			if(tcd.getStartTime() >= 0)
			{
				// Reverses updateData: 9000 seconds gives 9000 / 3600 = 2 hours and (9000 / 60) %
				// 60 = 30 minutes.
				ttfDelay.setHH(tcd.getStartTime() / 3600);	// 60 * 60.
				ttfDelay.setMM((tcd.getStartTime() / 60) % 60);
			}
		}
	}
	
	// A policy must have at least one trigger selected; Delay by itself is not enough.
	public boolean canContinue()
	{
		// Reads the check boxes directly rather than tcd, so it reflects edits that updateData has
		// not yet saved.
		return cbAge.isSelected() || 
			   cbDiskCapacity.isSelected() ||
			   cbEndOfBackup.isSelected() ||
			   cbNotReferenced.isSelected();
	}
}
