/*
 * Builds the general page of the event log filter dialog: event types, string search, category,
 * and how many records to show. It also copies one filter object into the controls and back. The
 * constructor first takes a ServerDateTime, straight from a GuiSANBridge or, for any other node,
 * from the first server of the GuiGroup. It must do this before initPanel, because the date fields
 * are built with its time zone. Values load through initSValues or initGValues, depending on the
 * node type. The caller writes them back with setSFilterOptions or setGFilterOptions. enableComps
 * keeps each dependent control's enabled state in step with the current selections.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.log.grouplog.GEventLogFilter;
import com.rennonix.ipsan.console.log.singlelog.SEventLogFilter;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class EventLogFilterGeneralPanel extends JPanel
{
	/**
	 * Outer padding in pixels, used where a group meets the panel or its border; COMP_INSET is the
	 * smaller gap between a label and its control.
	 */
	private static final int BORDER_INSET = 5;
	private static final int COMP_INSET = 2;
	
	private JCheckBox cbInfo, cbWarning, cbError, cbCritical, cbCaseSensitive;
	
	private JRadioButton rbCatAll, rbCatSpecific, rbNumLines, rbLastRecords, rbDateRange;
	private JComboBox cboSearchOptions, cboCatSpecific, cboLastRecords;
	private JComboBox cboDateRangeFrom, cboDateRangeTo;
    private FSJSpinner sNumLines, sLastRecords;    
    private JTextField tfSearchStr;
	private DateTextField dtfDateRangeFrom, dtfDateRangeTo;
	private TimeTextField ttfDateRangeFrom, ttfDateRangeTo;	
	private JLabel lblLastRecords;
    private JDialog parent;
    /**
     * Any node that is not a GuiSANBridge is cast to GuiGroup, both here and when values are
     * loaded.
     */
    private GuiNode node = null;
	/**
	 * Server clock used three ways: for the date fields' time zone, to format the oldest and
	 * latest record times, and to turn date and time strings into comparable longs in
	 * isValidInput.
	 */
	private ServerDateTime sdt;
	
	public EventLogFilterGeneralPanel(JDialog p, GuiNode n)
	{
		parent = p;
		node = n;
		if (node instanceof GuiSANBridge)
			sdt = (ServerDateTime) ((GuiSANBridge)node).getServerDateTime();
		else 
		{
			// The panel assumes this server list has at least one entry, since only element 0 is
			// read.
			GuiSANBridge guisb = ((GuiGroup)node).getGroupServerList(true, false).elementAt(0);
			sdt = (ServerDateTime) guisb.getServerDateTime();
		}
		
		// Controls must exist before listeners are attached, and listeners are attached before
		// values load, so combo box changes made while loading reach them.
		initPanel();
		addListeners();
		
		if (node instanceof GuiSANBridge)
			initSValues(((GuiSANBridge)node).getSEventLog(null).getFilter());
		else 
		    initGValues(((GuiGroup)node).getGEventLog(null).getFilter());
		// setSelected on a radio button fires no action event, so the loaded selections would
		// leave stale enabled states without this explicit call.
		enableComps();
	}

	/**
	 * Stacks the four groups in one column; only the last has a vertical weight of 1.0 and fills
	 * BOTH, so it takes any extra height while the others keep their preferred size.
	 */
	private void initPanel() 
	{
		setLayout(new GridBagLayout());
		
		add(getTypesPanel(), 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(BORDER_INSET, BORDER_INSET, 0, BORDER_INSET), 0, 0));

		add(getStringSearchPanel(), 
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, BORDER_INSET, 0, BORDER_INSET), 0, 0));
		
		add(getCategoryPanel(), 
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, BORDER_INSET, 0, BORDER_INSET), 0, 0));
		
		add(getSpecificRecordsPanel(), 
				new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, BORDER_INSET, BORDER_INSET, BORDER_INSET), 0, 0));
	}

	/**
	 * Puts the four event type checkboxes in a two by two grid; outer insets go only on the grid's
	 * edges, so the padding inside the border stays even.
	 */
	private JPanel getTypesPanel()
	{
		JPanel pnlTypes = new JPanel(new GridBagLayout());
		pnlTypes.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), EventLogStr.lblEventTypes_text));
		cbInfo = new JCheckBox(EventLogStr.chkBoxInformation_text);
		pnlTypes.add(cbInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, 0), 0, 0));
		
		cbError = new JCheckBox(EventLogStr.chkBoxError_text);
		pnlTypes.add(cbError, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, BORDER_INSET), 0, 0));

		cbWarning = new JCheckBox(EventLogStr.chkBoxWarning_text);		
		pnlTypes.add(cbWarning, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, BORDER_INSET, 0), 0, 0));
		
		cbCritical = new JCheckBox(EventLogStr.chkBoxCritical_text);
		pnlTypes.add(cbCritical, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, BORDER_INSET, BORDER_INSET), 0, 0));
		
		return pnlTypes;
	}
	
	/**
	 * Combo index 0 means contains and index 1 means does not contain; the index itself is what
	 * gets stored as searchOptionStr. The text field spans two columns under the combo and the
	 * checkbox.
	 */
	private JPanel getStringSearchPanel()
	{
		JPanel pnlSearch = new JPanel(new GridBagLayout());
		pnlSearch.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), EventLogStr.lblStringSearchOptions_text));
		JLabel lblSearchOptions = new JLabel(EventLogStr.lblSearchOptions_text);
		cboSearchOptions = new JComboBox();
		cboSearchOptions.addItem(EventLogStr.Contain_text);
		cboSearchOptions.addItem(EventLogStr.NotContain_text);
		cbCaseSensitive = new JCheckBox(EventLogStr.chkBoxCaseSensitive_text);		
		pnlSearch.add(lblSearchOptions, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, COMP_INSET), 0, 0));
		pnlSearch.add(cboSearchOptions, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlSearch.add(cbCaseSensitive, new GridBagConstraints(2, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, BORDER_INSET), 0, 0));

		JLabel lblString = new JLabel(EventLogStr.lblSearchString_text);
		tfSearchStr = new JTextField();
		pnlSearch.add(lblString, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, BORDER_INSET, COMP_INSET), 0, 0));
		pnlSearch.add(tfSearchStr, new GridBagConstraints(1, 1, 2, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, BORDER_INSET, BORDER_INSET), 0, 0));
		return pnlSearch;
	}
	
	/**
	 * All and Specific share a ButtonGroup, so selecting one clears the other; the category combo
	 * holds one item and is enabled only while Specific is selected.
	 */
	private JPanel getCategoryPanel()
	{
		JPanel pnlCategory = new JPanel(new GridBagLayout());
		pnlCategory.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), EventLogStr.lblCategory_text));
		rbCatAll = new JRadioButton(EventLogStr.All_text);
		pnlCategory.add(rbCatAll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, BORDER_INSET, 0), 0, 0));
		
		JPanel pnlSpecific = new JPanel(new GridBagLayout());
		rbCatSpecific = new JRadioButton(EventLogStr.Specific_text);
		cboCatSpecific = new JComboBox();
		cboCatSpecific.addItem(EventLogStr.item_deDuplication_text);

		pnlSpecific.add(rbCatSpecific, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlSpecific.add(cboCatSpecific, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlCategory.add(pnlSpecific, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, BORDER_INSET, BORDER_INSET), 0, 0));

		ButtonGroup grp = new ButtonGroup();
		grp.add(rbCatAll);
		grp.add(rbCatSpecific);
		
		return pnlCategory;
	}
	
	/**
	 * Three rows in one ButtonGroup give the ways to limit records: a line count, a count of
	 * recent time units, or a from and to range with date and time fields.
	 */
	private JPanel getSpecificRecordsPanel()
	{
		JPanel pnlSpecific = new JPanel(new GridBagLayout()); 
		pnlSpecific.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), EventLogStr.lblEventLogSize_text));
		
		rbNumLines = new JRadioButton(EventLogStr.rbtnByLines_text);
		pnlSpecific.add(rbNumLines, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, COMP_INSET), 0, 0));
		
		JPanel pnlNumLines = new JPanel(new GridBagLayout());
        sNumLines = new FSJSpinner();
        // Only a lower bound of 1 is set for the line count here.
        sNumLines.setMinValue(new Integer(1));
		
		JLabel lblNumLines = new JLabel(EventLogStr.lblLines_text);
		pnlNumLines.add(sNumLines, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlNumLines.add(lblNumLines, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlSpecific.add(pnlNumLines, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, BORDER_INSET), 0, 0));
		
		rbLastRecords = new JRadioButton(EventLogStr.rbtnByTime_text);
		cboLastRecords = new JComboBox();
		cboLastRecords.addItem(EventLogStr.Hours_text);
		cboLastRecords.addItem(EventLogStr.Days_text);
		cboLastRecords.addItem(EventLogStr.Weeks_text);
		cboLastRecords.addItem(EventLogStr.Months_text);
		cboLastRecords.addItem(EventLogStr.Years_text);
		
		JPanel pnlLastRecords = new JPanel(new GridBagLayout());
		pnlLastRecords.add(rbLastRecords, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlLastRecords.add(cboLastRecords, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlNumLastRecords = new JPanel(new GridBagLayout());
        // This spinner gets its bounds, length and value only in updateLastRecordsField.
        sLastRecords = new FSJSpinner();
        
		// Starts with the hours text to match the combo's first item; the combo's listener then
		// keeps it equal to the selected unit.
		lblLastRecords = new JLabel(EventLogStr.Hours_text);
		pnlNumLastRecords.add(sLastRecords, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlNumLastRecords.add(lblLastRecords, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlSpecific.add(pnlLastRecords, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, 0), 0, 0));
		pnlSpecific.add(pnlNumLastRecords, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, BORDER_INSET), 0, 0));

		rbDateRange = new JRadioButton(EventLogStr.rbtnByDateRange_text);
		pnlSpecific.add(rbDateRange, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, 0), 0, 0));
		
		JLabel lblFrom = new JLabel(EventLogStr.lblFrom_text);
		cboDateRangeFrom = new JComboBox();
		// Index 0 starts at the oldest record and index 1 at an explicit date; the index is stored
		// as selectedStartEvent, while enableComps compares the item text.
		cboDateRangeFrom.addItem(EventLogStr.FirstEvent_text);
		cboDateRangeFrom.addItem(EventLogStr.StartEventOn_text);
		// Built with the server's time zone, so entered dates agree with the sdt conversions used
		// when the filter is checked.
		dtfDateRangeFrom = new DateTextField(true, sdt.getTimeZone(), parent, EventLogStr.lblFrom_text);
		ttfDateRangeFrom = new TimeTextField(EventLogStr.lblFrom_text);
		JPanel pnlFrom = new JPanel(new GridBagLayout());
		pnlFrom.add(lblFrom, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlFrom.add(cboDateRangeFrom, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlSpecific.add(pnlFrom, new GridBagConstraints(0, 3, 1, 1, 1.0, 0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, 0, COMP_INSET), 0, 0));
		pnlSpecific.add(dtfDateRangeFrom, new GridBagConstraints(1, 3, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlSpecific.add(ttfDateRangeFrom, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, BORDER_INSET), 0, 0));
		
		JLabel lblTo = new JLabel(EventLogStr.lblTo_text);
		cboDateRangeTo = new JComboBox();
		// Index 0 ends at the latest record and index 1 at an explicit date, stored as
		// selectedEndEvent.
		cboDateRangeTo.addItem(EventLogStr.LastEvent_text);
		cboDateRangeTo.addItem(EventLogStr.EndEventOn_text);
		dtfDateRangeTo = new DateTextField(true, sdt.getTimeZone(), parent, EventLogStr.lblTo_text);
		ttfDateRangeTo = new TimeTextField(EventLogStr.lblTo_text);
		JPanel pnlTo = new JPanel(new GridBagLayout());
		pnlTo.add(lblTo, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, COMP_INSET), 0, 0));
		pnlTo.add(cboDateRangeTo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlSpecific.add(pnlTo, new GridBagConstraints(0, 4, 1, 1, 1.0, 0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(0, BORDER_INSET, BORDER_INSET, COMP_INSET), 0, 0));
		pnlSpecific.add(dtfDateRangeTo, new GridBagConstraints(1, 4, 1, 1, 1.0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, BORDER_INSET, COMP_INSET), 0, 0));
		pnlSpecific.add(ttfDateRangeTo, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 0, BORDER_INSET, BORDER_INSET), 0, 0));
		
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbNumLines);
		grp.add(rbLastRecords);
		grp.add(rbDateRange);
	
		return pnlSpecific;
	}
	
	/**
	 * Every radio button and both date range combos rerun enableComps; the time unit combo only
	 * relabels the unit word beside its spinner.
	 */
	private void addListeners()
	{
		rbCatAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}});

		rbCatSpecific.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}});

		rbNumLines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}});

		rbLastRecords.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}});

		rbDateRange.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}});
	
		cboLastRecords.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The label copies the combo's item text, so it always shows the same word as the
				// selection.
				lblLastRecords.setText((String) cboLastRecords.getSelectedItem());				
			}});
		
		cboDateRangeFrom.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});
		cboDateRangeTo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});
	}
	
	/**
	 * Sets every dependent control's enabled state from the current selections alone, so calling
	 * it again in any order gives the same result. For example, with the date range chosen and
	 * From on its first item, the From combo is enabled but its date and time fields stay
	 * disabled.
	 */
	private void enableComps()
	{
		cboCatSpecific.setEnabled(rbCatSpecific.isSelected());
		sNumLines.setEnabled(rbNumLines.isSelected());
		sLastRecords.setEnabled(rbLastRecords.isSelected());
		cboLastRecords.setEnabled(rbLastRecords.isSelected());
		cboDateRangeFrom.setEnabled(rbDateRange.isSelected());
		cboDateRangeTo.setEnabled(rbDateRange.isSelected());

		// Both combos already hold two items when this first runs, so getSelectedItem returns one
		// of those strings here.
		boolean fromEnabled = ((String) cboDateRangeFrom.getSelectedItem()).equals(EventLogStr.StartEventOn_text);
		boolean toEnabled 	= ((String) cboDateRangeTo.getSelectedItem()).equals(EventLogStr.EndEventOn_text);
		
		dtfDateRangeFrom.setEnabled(fromEnabled && rbDateRange.isSelected());
		ttfDateRangeFrom.setEnabled(fromEnabled && rbDateRange.isSelected());
		dtfDateRangeTo.setEnabled(toEnabled && rbDateRange.isSelected());
		ttfDateRangeTo.setEnabled(toEnabled && rbDateRange.isSelected());		
	}
	
	/**
	 * Copies a single-server filter into the controls; a null filter is replaced by a new
	 * SEventLogFilter, so its field defaults are shown.
	 */
	private void initSValues(SEventLogFilter filter)
	{
        if (filter == null)
            filter = new SEventLogFilter();

		cbInfo.setSelected(filter.information);
		cbWarning.setSelected(filter.warning);
		cbError.setSelected(filter.error);
		cbCritical.setSelected(filter.critical);
		
		// searchOptionStr is used directly as the combo index, so it must be 0 or 1 (or -1 for no
		// selection); JComboBox rejects other values with IllegalArgumentException.
		cboSearchOptions.setSelectedIndex(filter.searchOptionStr);
		cbCaseSensitive.setSelected(filter.caseSensitive);
		tfSearchStr.setText(filter.searchStr);

        sNumLines.setText(Integer.toString(filter.numLines));

		// Out-of-range time units fall back to index 0: with five items, a stored 7 selects hours,
		// while a stored 3 selects months.
		cboLastRecords.setSelectedIndex((filter.selectedTimeUnit >= 0) && (filter.selectedTimeUnit < cboLastRecords.getItemCount()) ? filter.selectedTimeUnit : 0);
		
		// Index 1 shows the stored start date and time. Index 0 fills the disabled fields with the
		// oldest record's time instead, so they hold a real value if the user later switches to an
		// explicit start.
		cboDateRangeFrom.setSelectedIndex(filter.selectedStartEvent);
		if (((String) cboDateRangeFrom.getSelectedItem()).equals(EventLogStr.StartEventOn_text))
		{
			dtfDateRangeFrom.setDate(filter.strStartDate);
			ttfDateRangeFrom.setTime(filter.strStartTime);
		}
		else
		{
			// Requires the parent dialog to be an EventLogFilterDialog; the returned long is
			// turned into date and time strings by sdt.
			long dateTime = ((EventLogFilterDialog)parent).getOldestRecordDateTime();
			dtfDateRangeFrom.setDate(sdt.getDateString(dateTime));
			ttfDateRangeFrom.setTime(sdt.getTimeString(dateTime));
		}
		
		cboDateRangeTo.setSelectedIndex(filter.selectedEndEvent);
		if (((String) cboDateRangeTo.getSelectedItem()).equals(EventLogStr.EndEventOn_text))
		{
			dtfDateRangeTo.setDate(filter.strEndDate);
			ttfDateRangeTo.setTime(filter.strEndTime);
		}
		else
		{
			long dateTime = ((EventLogFilterDialog)parent).getLatestRecordDateTime();
			dtfDateRangeTo.setDate(sdt.getDateString(dateTime));
			ttfDateRangeTo.setTime(sdt.getTimeString(dateTime));
		}
		
		// logSizeOption 1 selects the line count and 2 the recent time units; any other value,
		// including 0 or 3, selects the date range. Only option 2 calls updateLastRecordsField.
		switch(filter.logSizeOption)
		{
			case 1 : rbNumLines.setSelected(true); break;
			case 2 : rbLastRecords.setSelected(true); updateLastRecordsField(filter.selectedTimeUnit, filter.timeUnits); break;
			default: rbDateRange.setSelected(true); 
		}

		// eventCategoryType 0 means all categories; any other value selects Specific, and
		// eventCategory 0 maps to the single combo item.
		if (filter.eventCategoryType == 0)
		{
			rbCatSpecific.setSelected(false);
			rbCatAll.setSelected(true);
		}
		else 
		{
			rbCatSpecific.setSelected(true);
			rbCatAll.setSelected(false);

			if (filter.eventCategory == 0)
				cboCatSpecific.setSelectedItem(EventLogStr.item_deDuplication_text);
		}
    }
	
	/**
	 * Same mapping as initSValues for the group filter type; the two must change together when a
	 * filter field is added.
	 */
	private void initGValues(GEventLogFilter filter)
	{
        if (filter == null)
            filter = new GEventLogFilter();

		cbInfo.setSelected(filter.information);
		cbWarning.setSelected(filter.warning);
		cbError.setSelected(filter.error);
		cbCritical.setSelected(filter.critical);
		
		cboSearchOptions.setSelectedIndex(filter.searchOptionStr);
		cbCaseSensitive.setSelected(filter.caseSensitive);
		tfSearchStr.setText(filter.searchStr);

		sNumLines.setText(Integer.toString(filter.numLines));

		cboLastRecords.setSelectedIndex((filter.selectedTimeUnit >= 0) && (filter.selectedTimeUnit < cboLastRecords.getItemCount()) ? filter.selectedTimeUnit : 0);
		
		cboDateRangeFrom.setSelectedIndex(filter.selectedStartEvent);
		if (((String) cboDateRangeFrom.getSelectedItem()).equals(EventLogStr.StartEventOn_text))
		{
			dtfDateRangeFrom.setDate(filter.strStartDate);
			ttfDateRangeFrom.setTime(filter.strStartTime);
		}
		else
		{
			long dateTime = ((EventLogFilterDialog)parent).getOldestRecordDateTime();
			dtfDateRangeFrom.setDate(sdt.getDateString(dateTime));
			ttfDateRangeFrom.setTime(sdt.getTimeString(dateTime));
		}
		
		cboDateRangeTo.setSelectedIndex(filter.selectedEndEvent);
		if (((String) cboDateRangeTo.getSelectedItem()).equals(EventLogStr.EndEventOn_text))
		{
			dtfDateRangeTo.setDate(filter.strEndDate);
			ttfDateRangeTo.setTime(filter.strEndTime);
		}
		else
		{
			long dateTime = ((EventLogFilterDialog)parent).getLatestRecordDateTime();
			dtfDateRangeTo.setDate(sdt.getDateString(dateTime));
			ttfDateRangeTo.setTime(sdt.getTimeString(dateTime));
		}
		
		switch(filter.logSizeOption)
		{
			case 1 : rbNumLines.setSelected(true); break;
			case 2 : rbLastRecords.setSelected(true); updateLastRecordsField(filter.selectedTimeUnit, filter.timeUnits); break;
			default: rbDateRange.setSelected(true); 
		}

		if (filter.eventCategoryType == 0)
		{
			rbCatSpecific.setSelected(false);
			rbCatAll.setSelected(true);
		}
		else 
		{
			rbCatSpecific.setSelected(true);
			rbCatAll.setSelected(false);

			if (filter.eventCategory == 0)
				cboCatSpecific.setSelectedItem(EventLogStr.item_deDuplication_text);
		}
	}
	
	/**
	 * Hours (unit 0) allow 1 to 24 with at most 2 characters; every other unit allows 1 to 99999
	 * with at most 7. A positive saved count is shown as is. Otherwise a default is used per unit:
	 * 24 hours, 7 days, 4 weeks, 12 months or 1 year. A unit outside 0 to 4 with no saved count
	 * leaves the text unchanged.
	 */
	private void updateLastRecordsField(int selectedTimeUnit, int timeUnits)
	{
		sLastRecords.setMaxLen(selectedTimeUnit == 0 ? 2 : 7);
		
        if(selectedTimeUnit == 0)
        {
            sLastRecords.setMinValue(new Integer(1));
            sLastRecords.setMaxValue(new Integer(24));
        }
        else
        {
            sLastRecords.setMinValue(new Integer(1));
            sLastRecords.setMaxValue(new Integer(99999));
        }

		if(timeUnits > 0)
		{
			sLastRecords.setText(Integer.toString(timeUnits));
		}
		else
		{
			switch(selectedTimeUnit)
			{
				case 0 : sLastRecords.setText(String.valueOf(24)); break; // lastHours
				case 1 : sLastRecords.setText(String.valueOf(7)); break;  // lastDays
				case 2 : sLastRecords.setText(String.valueOf(4)); break;  // lastWeeks
				case 3 : sLastRecords.setText(String.valueOf(12)); break; // lastMonths
				case 4 : sLastRecords.setText(String.valueOf(1)); break;  // lastYears
			}
		}
	}

	/**
	 * Writes every control into the given filter in place, including the values of log size
	 * options that are not selected, so those values come back on the next load.
	 */
	public void setSFilterOptions(SEventLogFilter filter)
	{
        if (filter == null)
            filter = new SEventLogFilter();

		filter.information 		= cbInfo.isSelected();
		filter.warning 			= cbWarning.isSelected();
		filter.error 			= cbError.isSelected();
		filter.critical 		= cbCritical.isSelected();

		filter.searchOptionStr 	= cboSearchOptions.getSelectedIndex();
		// The search text is trimmed, so spaces around it are not saved.
		filter.searchStr 		= tfSearchStr.getText().trim();
		filter.caseSensitive 	= cbCaseSensitive.isSelected();
		
		// Integer.parseInt throws NumberFormatException if a spinner's text is empty or not
		// numeric; this applies to both spinners, whichever log size option is selected.
		filter.numLines 			= Integer.parseInt(sNumLines.getText());
		filter.selectedTimeUnit 	= cboLastRecords.getSelectedIndex();
		filter.timeUnits 			= Integer.parseInt(sLastRecords.getText());
		filter.selectedStartEvent 	= cboDateRangeFrom.getSelectedIndex();
		filter.selectedEndEvent 	= cboDateRangeTo.getSelectedIndex();
		filter.strStartDate 		= dtfDateRangeFrom.getDateString();
		filter.strStartTime 		= ttfDateRangeFrom.getTimeString();
		filter.strEndDate 			= dtfDateRangeTo.getDateString();
		filter.strEndTime 			= ttfDateRangeTo.getTimeString();
		
		// These codes are the ones the initSValues switch reads back: 1 for lines, 2 for recent
		// units, 3 for the date range.
		if (rbNumLines.isSelected())
			filter.logSizeOption = 1;
		else if (rbLastRecords.isSelected())
			filter.logSizeOption = 2;
		else 
			filter.logSizeOption = 3;

		// All also writes eventCategory 0. Specific sets eventCategory only when the selected item
		// is item_deDuplication_text; otherwise the filter keeps its previous value.
		if (rbCatAll.isSelected())
		{
			filter.eventCategoryType = 0;
			filter.eventCategory = 0;
		}
		else
		{
			filter.eventCategoryType = 1;
			if (((String) cboCatSpecific.getSelectedItem()).equals(EventLogStr.item_deDuplication_text))
				filter.eventCategory = 0;
		}
	}
	
	/**
	 * Same write-back as setSFilterOptions for the group filter type; the codes must match
	 * initGValues, so a saved filter reloads unchanged.
	 */
	public void setGFilterOptions(GEventLogFilter filter)
	{
        if (filter == null)
            filter = new GEventLogFilter();

		filter.information 		= cbInfo.isSelected();
		filter.warning 			= cbWarning.isSelected();
		filter.error 			= cbError.isSelected();
		filter.critical 		= cbCritical.isSelected();

		filter.searchOptionStr 	= cboSearchOptions.getSelectedIndex();
		filter.searchStr 		= tfSearchStr.getText().trim();
		filter.caseSensitive 	= cbCaseSensitive.isSelected();
		
		filter.numLines 			= Integer.parseInt(sNumLines.getText());
		filter.selectedTimeUnit 	= cboLastRecords.getSelectedIndex();
		filter.timeUnits 			= Integer.parseInt(sLastRecords.getText());
		filter.selectedStartEvent 	= cboDateRangeFrom.getSelectedIndex();
		filter.selectedEndEvent 	= cboDateRangeTo.getSelectedIndex();
		filter.strStartDate 		= dtfDateRangeFrom.getDateString();
		filter.strStartTime 		= ttfDateRangeFrom.getTimeString();
		filter.strEndDate 			= dtfDateRangeTo.getDateString();
		filter.strEndTime 			= ttfDateRangeTo.getTimeString();
		
		if (rbNumLines.isSelected())
			filter.logSizeOption = 1;
		else if (rbLastRecords.isSelected())
			filter.logSizeOption = 2;
		else 
			filter.logSizeOption = 3;

		if (rbCatAll.isSelected())
		{
			filter.eventCategoryType = 0;
			filter.eventCategory = 0;
		}
		else
		{
			filter.eventCategoryType = 1;
			if (((String) cboCatSpecific.getSelectedItem()).equals(EventLogStr.item_deDuplication_text))
    			filter.eventCategory = 0;
		}
	}
	
	/**
	 * Returns false only when both ends are explicit and the start is later than the end, after
	 * showing an error message. Equal times pass, and no check is made if either end uses the
	 * first or last event. Example: from 10:00 to 09:00 on the same day gives from > to, so it
	 * fails.
	 */
	protected boolean isValidInput()
	{
		String strFromEvent = (String) cboDateRangeFrom.getSelectedItem();
		String strToEvent =(String) cboDateRangeTo.getSelectedItem();
		
		if (strFromEvent.equals(EventLogStr.StartEventOn_text) && strToEvent.equals(EventLogStr.EndEventOn_text))
		{
			// getTime combines each date string and time string into one long, so the two ends
			// compare as numbers.
			long from = sdt.getTime(dtfDateRangeFrom.getDateString(), ttfDateRangeFrom.getTimeString());
			long to = sdt.getTime(dtfDateRangeTo.getDateString(), ttfDateRangeTo.getTimeString());
			
			if(from > to)
			{
				JOptionPane.showMessageDialog(parent, EventLogStr.StartDateTimeLaterThanEndDateTime_text, EventLogStr.EventLogOptionsTitle_text, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
}
