/*
 * Lets the user edit the event log filter: which severities to show, a contains or not-contains
 * text search, and how much of the log to load (a line count, a number of recent time units, or a
 * start/end date range). The constructor creates one EventLogOptions from the name the loader
 * returns from getSANBridgeName, seeds every control from it, lays out three titled sections above
 * a button row, and registers one OptAction listener that dispatches by event source. Apply and OK
 * copy the controls back through updateValues, pass the options to the loader's
 * applyEventLogFilter and save them; OK also closes the dialog. The radio buttons and combo boxes
 * decide which inputs are enabled, and date fields that are not user-entered are filled from the
 * loader's first and last event times.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This dialog shows the current options for the event log filter. It also
 * allows the user to make changes to the options and asks the event log
 * loader to reload the event log accordingly.
 */
public class EventLogOptionsDialog extends FSJDialog implements
		SupportContextHelp {

	// Constants

	static final int DEFAULT_WIDTH = 420;
	/**
	 * Together with DEFAULT_WIDTH this only seeds the first bounds of the two panels; the
	 * constructor later recomputes the size from preferred sizes, and pack() sets the final window
	 * size.
	 */
	static final int DEFAULT_HEIGHT = 560;
	/**
	 * Height reserved for the OK/Cancel/Apply row, so the options panel starts at DEFAULT_HEIGHT -
	 * 50 - PANEL_MARGIN = 505 pixels high.
	 */
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;

	/**
	 * Base spacing unit; most left indents use PANEL_MARGIN * 3, which is 15 pixels.
	 */
	static final int PANEL_MARGIN = 5;
	static final int VERTICAL_SPACE = 2;

	/**
	 * Used both as the minimum width of the two spinners and as the extra internal width (ipadx)
	 * of the search and time text fields.
	 */
	static final int TEXTFIELD_WIDTH = 50;
	static final int TEXTFIELD_HEIGHT = 18;
	/**
	 * Caps the digits typed into the lines spinner, so up to 9999999 lines can be entered.
	 */
	static final int MAXLEN_LINES = 7;
	/**
	 * Digit cap for the time spinner for every unit except hours, which updateByTimeField limits
	 * to 2 digits.
	 */
	static final int MAXLEN_TIME = 7;

	// "Borders" used for selected components
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	// Main option panel contents
	JPanel panelOptions = new JPanel(); // main options panel
	// Event log types
	JLabel lblEventTypes = new JLabel();
	/**
	 * Each of these four check boxes maps one-to-one to a flag in m_eventLogOptions; it is set in
	 * the constructor and read back in updateValues.
	 */
	JCheckBox chkBoxInformation = new JCheckBox();
	JCheckBox chkBoxWarning = new JCheckBox();
	JCheckBox chkBoxError = new JCheckBox();
	JCheckBox chkBoxCritical = new JCheckBox();
	// String search options
	JPanel panelStringSearchOptions = new JPanel();
	JLabel lblStringSearchOptions = new JLabel();
	JLabel lblSearchOptions = new JLabel();
	/**
	 * Index 0 is "contains" and index 1 is "does not contain"; the index itself is what gets
	 * stored as m_nStringSearchOption.
	 */
	JComboBox cboSearchOptions = new JComboBox();
	JLabel lblSearchString = new JLabel();
	JTextField txtFldSearchString = new JTextField();
	JCheckBox chkBoxCaseSensitive = new JCheckBox();
	// Log size options
	JPanel panelEventTypes = new JPanel();
	JLabel lblEventLogSize = new JLabel();
	JPanel panelEventLogSize = new JPanel();
	/**
	 * The three log size radio buttons carry the action commands ByLines, ByTime and ByDateRange,
	 * which getSelectedLogSizeOption maps to 1, 2 and 3.
	 */
	JRadioButton rbtnByLines = new JRadioButton();
	FSJSpinner numericTextFieldLines = new FSJSpinner();
	JLabel lblLines = new JLabel();
	JRadioButton rbtnByTime = new JRadioButton();
	/**
	 * Item order is hours, days, weeks, months, years (indexes 0 to 4); updateByTimeField and
	 * comboTimeTypes_actionPerformed depend on that order.
	 */
	JComboBox comboTimeTypes = new JComboBox();
	FSJSpinner numericTextFieldTime = new FSJSpinner();
	JLabel lblTimeUnit = new JLabel();
	JRadioButton rbtnByDateRange = new JRadioButton();
	JLabel lblFrom = new JLabel();
	/**
	 * Index 0 means start at the first event, and index 1 means start at a user-entered date and
	 * time; enableByDateRangeOption tests for index 1.
	 */
	JComboBox comboStartDateTypes = new JComboBox();
	/**
	 * Created in the constructor, not here, because it needs the server time zone from
	 * m_serverDateTime.
	 */
	DateTextField DateTextFieldStartDate = null;
	TimeTextField TimeTextFieldStartTime = new TimeTextField(
			EventLogStr.lblFrom_text);
	JLabel lblTo = new JLabel();
	JComboBox comboEndDateTypes = new JComboBox();
	DateTextField DateTextFieldEndDate = null;
	TimeTextField TimeTextFieldEndTime = new TimeTextField(
			EventLogStr.lblTo_text);
	// Action Panel
	JPanel panelActions = new JPanel(); // Dialog's button panel
	// Buttons
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JButton btnApply = new JButton();
	/**
	 * Groups the three log size radio buttons so that at most one is selected.
	 */
	ButtonGroup grpLogSizeOptions = new ButtonGroup();

	private Frame m_parentFrame = null;
	Font m_font = ConsoleFontTable.Dialog_Plain_11;
	Color m_textColor = ConsoleFontTable.getFontColor();
	/**
	 * The one options object in this dialog: it seeds the controls, receives their values in
	 * updateValues, is handed to the loader and is saved.
	 */
	EventLogOptions m_eventLogOptions = null;
	/**
	 * May be null; then Apply is disabled, refreshEventLog does nothing, and the first and last
	 * event times fall back to fixed values.
	 */
	EventLogLoader m_eventLogLoader = null;
	TimeZone m_timeZone = TimeZone.getDefault();
	/**
	 * Supplies the time zone for the date fields and converts between epoch milliseconds and the
	 * date and time strings.
	 */
	ServerDateTime m_serverDateTime = null;

	/**
	 * Convenience constructor that uses a fresh ServerDateTime.
	 */
	public EventLogOptionsDialog(Frame parentFrame, boolean bModal,
			Point ptLocation, EventLogLoader eventLogLoader) {
		this(parentFrame, bModal, ptLocation, eventLogLoader,
				new ServerDateTime());
	}

	public EventLogOptionsDialog(Frame parentFrame, boolean bModal,
			Point ptLocation, EventLogLoader eventLogLoader,
			ServerDateTime serverDateTime) {
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_eventLogLoader = eventLogLoader;
		// A null ServerDateTime is replaced with a new one, so later code can call
		// m_serverDateTime without checks.
		if (serverDateTime != null) {
			m_serverDateTime = serverDateTime;
		} else {
			m_serverDateTime = new ServerDateTime();
		}

		// Must come after m_serverDateTime is set, because both date fields take its time zone.
		DateTextFieldStartDate = new DateTextField(true,
				m_serverDateTime.getTimeZone(), this, EventLogStr.lblFrom_text);
		DateTextFieldEndDate = new DateTextField(true,
				m_serverDateTime.getTimeZone(), this, EventLogStr.lblTo_text);

		setModal(bModal);
		setResizable(true);
		setTitle(EventLogStr.EventLogOptionsTitle_text);
		// Closing is left to OptWindow, which routes the window close through exitDialog to hide
		// and dispose the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new BorderLayout());
		setVisible(false);

		String strBridgeName = "";
		// Without a loader the name stays empty.
		if (m_eventLogLoader != null) {
			strBridgeName = m_eventLogLoader.getSANBridgeName();
		}
		// Every control below takes its starting value from this object, so it must exist before
		// any control is set up.
		m_eventLogOptions = new EventLogOptions(strBridgeName,
				m_serverDateTime);

		// Main option panel.
		panelOptions.setLayout(new GridBagLayout());
		// Starting bounds of 410 by 505 pixels, replaced after the sections are built.
		panelOptions.setBounds(PANEL_MARGIN, PANEL_MARGIN,
				DEFAULT_WIDTH - 10, DEFAULT_HEIGHT - DEFAULT_BTN_PANEL_HEIGHT
						- PANEL_MARGIN);
		panelOptions.setBorder(bevelBorderRaised);

		// Event log types section.
		panelEventTypes.setLayout(new GridBagLayout());
		panelEventTypes.setBorder(new TitledBorder(etchedBorderLowered,
				EventLogStr.lblEventTypes_text));

		chkBoxInformation.setText(EventLogStr.chkBoxInformation_text);
		chkBoxInformation.setSelected(m_eventLogOptions.m_bInformation);
		chkBoxInformation.setFont(m_font);
		chkBoxInformation.setForeground(m_textColor);
		chkBoxInformation.setOpaque(false);
		// Only the first check box has a horizontal weight, but GridBagLayout takes the largest
		// weight in a column, so the whole column stretches.
		panelEventTypes.add(chkBoxInformation, new GridBagConstraints(0, 0,
				1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN * 3, 0, 0), 0, 0));

		chkBoxWarning.setText(EventLogStr.chkBoxWarning_text);
		chkBoxWarning.setSelected(m_eventLogOptions.m_bWarning);
		chkBoxWarning.setFont(m_font);
		chkBoxWarning.setForeground(m_textColor);
		chkBoxWarning.setOpaque(false);
		panelEventTypes.add(chkBoxWarning, new GridBagConstraints(0, 1, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						PANEL_MARGIN * 3, 0, 0), 0, 0));

		chkBoxError.setText(EventLogStr.chkBoxError_text);
		chkBoxError.setSelected(m_eventLogOptions.m_bError);
		chkBoxError.setFont(m_font);
		chkBoxError.setForeground(m_textColor);
		chkBoxError.setOpaque(false);
		panelEventTypes.add(chkBoxError, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						PANEL_MARGIN * 3, 0, 0), 0, 0));

		chkBoxCritical.setText(EventLogStr.chkBoxCritical_text);
		chkBoxCritical.setSelected(m_eventLogOptions.m_bCritical);
		chkBoxCritical.setFont(m_font);
		chkBoxCritical.setForeground(m_textColor);
		chkBoxCritical.setOpaque(false);
		// A bottom inset of 8 keeps the last check box clear of the titled border.
		panelEventTypes.add(chkBoxCritical, new GridBagConstraints(0, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						PANEL_MARGIN * 3, 8, 0), 0, 0));

		panelOptions.add(panelEventTypes, new GridBagConstraints(0, 1, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						PANEL_MARGIN * 3, 0, PANEL_MARGIN * 3), 0, 0));

		// String search options section.
		panelStringSearchOptions.setLayout(new GridBagLayout());
		panelStringSearchOptions.setBorder(new TitledBorder(
				etchedBorderLowered, EventLogStr.lblStringSearchOptions_text));
		panelOptions.add(panelStringSearchOptions,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(VERTICAL_SPACE, PANEL_MARGIN * 3, 0,
								PANEL_MARGIN * 3), 0, 0));

		lblSearchOptions.setText(EventLogStr.lblSearchOptions_text);
		lblSearchOptions.setFont(m_font);
		lblSearchOptions.setForeground(m_textColor);
		lblSearchOptions.setOpaque(false);
		panelStringSearchOptions.add(lblSearchOptions,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN * 3, 0,
								VERTICAL_SPACE), 0, 0));

		cboSearchOptions.addItem(EventLogStr.Contain_text);
		cboSearchOptions.addItem(EventLogStr.NotContain_text);
		// The stored index must be -1, 0 or 1; JComboBox.setSelectedIndex throws
		// IllegalArgumentException for anything else.
		cboSearchOptions.setSelectedIndex(m_eventLogOptions.m_nStringSearchOption);
		cboSearchOptions.setFont(m_font);
		cboSearchOptions.setForeground(m_textColor);
		cboSearchOptions.setOpaque(false);
		panelStringSearchOptions.add(cboSearchOptions,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, 0, 0, 0), 0, 0));

		chkBoxCaseSensitive.setText(EventLogStr.chkBoxCaseSensitive_text);
		chkBoxCaseSensitive.setSelected(m_eventLogOptions.m_bCaseSensitive);
		chkBoxCaseSensitive.setFont(m_font);
		chkBoxCaseSensitive.setForeground(m_textColor);
		chkBoxCaseSensitive.setOpaque(false);
		// Weight 1.0 makes this column absorb the extra width of the search section.
		panelStringSearchOptions.add(chkBoxCaseSensitive,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN * 2, 0, 0), 0,
						0));

		lblSearchString.setText(EventLogStr.lblSearchString_text);
		lblSearchString.setFont(m_font);
		lblSearchString.setForeground(m_textColor);
		lblSearchString.setOpaque(false);
		panelStringSearchOptions.add(lblSearchString,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN * 3, 0,
								VERTICAL_SPACE), 0, 0));

		txtFldSearchString.setText(m_eventLogOptions.m_sSearchString);
		txtFldSearchString.setBorder(bevelBorderLowered);
		txtFldSearchString.setFont(m_font);
		txtFldSearchString.setForeground(m_textColor);
		txtFldSearchString.setOpaque(true);
		// Spans columns 1 and 2, so the search field runs under both the combo box and the
		// case-sensitive check box.
		panelStringSearchOptions.add(txtFldSearchString,
				new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, 0, 8,
								PANEL_MARGIN * 2), TEXTFIELD_WIDTH, 0));

		// Log size section.
		panelEventLogSize.setLayout(new GridBagLayout());
		panelEventLogSize.setBorder(new TitledBorder(etchedBorderLowered,
				EventLogStr.lblEventLogSize_text));

		rbtnByLines.setText(EventLogStr.rbtnByLines_text);
		rbtnByLines.setActionCommand("ByLines");
		rbtnByLines.setFont(m_font);
		rbtnByLines.setForeground(m_textColor);
		rbtnByLines.setOpaque(false);
		panelEventLogSize.add(rbtnByLines, new GridBagConstraints(0, 0, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN * 3, 0, 0), 0, 0));

		numericTextFieldLines.setMaxLen(MAXLEN_LINES);
		// The stored line count is shown as text; the minimum of 1 on the next line keeps the
		// count positive.
		numericTextFieldLines.setText(new Integer(m_eventLogOptions.m_nLines).toString());
		numericTextFieldLines.setMinValue(new Integer(1));
		numericTextFieldLines.setBorder(bevelBorderLowered);
		numericTextFieldLines.setFont(m_font);
		numericTextFieldLines.setForeground(m_textColor);
		numericTextFieldLines.setOpaque(true);
		numericTextFieldLines.setMinimumSize(new Dimension(
				TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
		panelEventLogSize.add(numericTextFieldLines,
				new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN, 0, 0), 0, 0));

		lblLines.setText(EventLogStr.lblLines_text);
		lblLines.setFont(m_font);
		lblLines.setForeground(m_textColor);
		lblLines.setOpaque(false);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of its
		// row.
		panelEventLogSize.add(lblLines, new GridBagConstraints(4, 0, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 0), 0, 0));

		rbtnByTime.setText(EventLogStr.rbtnByTime_text);
		rbtnByTime.setActionCommand("ByTime");
		rbtnByTime.setFont(m_font);
		rbtnByTime.setForeground(m_textColor);
		rbtnByTime.setOpaque(false);
		panelEventLogSize.add(rbtnByTime, new GridBagConstraints(0, 1, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN * 3, 0, 0), 0, 0));

		comboTimeTypes.addItem(EventLogStr.Hours_text);
		comboTimeTypes.addItem(EventLogStr.Days_text);
		comboTimeTypes.addItem(EventLogStr.Weeks_text);
		comboTimeTypes.addItem(EventLogStr.Months_text);
		comboTimeTypes.addItem(EventLogStr.Years_text);
		comboTimeTypes.setFont(m_font);
		comboTimeTypes.setForeground(m_textColor);
		// Clamps a stored unit index outside 0 to 4 to 0 (hours); for example, a stored 7 selects
		// hours.
		comboTimeTypes.setSelectedIndex(m_eventLogOptions.m_nSelectedTimeUnit >= 0
						&& m_eventLogOptions.m_nSelectedTimeUnit < comboTimeTypes
								.getItemCount() ? m_eventLogOptions.m_nSelectedTimeUnit
						: 0);
		comboTimeTypes.setOpaque(false);
		panelEventLogSize.add(comboTimeTypes, new GridBagConstraints(1, 1,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, 0,
						0), 0, 0));

		// Length and value limits for this spinner are not set here; updateByTimeField sets them
		// through the call below and again when the stored option is "by time".
		numericTextFieldTime.setBorder(bevelBorderLowered);
		numericTextFieldTime.setFont(m_font);
		numericTextFieldTime.setForeground(m_textColor);
		numericTextFieldTime.setOpaque(true);
		numericTextFieldTime.setMinimumSize(new Dimension(
				TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
		panelEventLogSize.add(numericTextFieldTime,
				new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(VERTICAL_SPACE, PANEL_MARGIN, 0, 0), 0,
						0));

		lblTimeUnit.setFont(m_font);
		lblTimeUnit.setForeground(m_textColor);
		lblTimeUnit.setOpaque(false);
		// Called directly with a null event before any listener is attached, so the unit label and
		// the spinner limits match the combo box from the start; the handler never reads the
		// event.
		comboTimeTypes_actionPerformed(null);
		panelEventLogSize.add(lblTimeUnit, new GridBagConstraints(4, 1, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN, 0, 0), 0, 0));

		rbtnByDateRange.setText(EventLogStr.rbtnByDateRange_text);
		rbtnByDateRange.setActionCommand("ByDateRange");
		rbtnByDateRange.setFont(m_font);
		rbtnByDateRange.setForeground(m_textColor);
		rbtnByDateRange.setOpaque(false);
		panelEventLogSize.add(rbtnByDateRange, new GridBagConstraints(0, 2,
				2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN * 3, 0, PANEL_MARGIN * 3), 0, 0));

		lblFrom.setText(EventLogStr.lblFrom_text);
		lblFrom.setFont(m_font);
		lblFrom.setForeground(m_textColor);
		lblFrom.setOpaque(false);
		// The left inset of 32 indents From and To under the date range radio button.
		panelEventLogSize.add(lblFrom, new GridBagConstraints(0, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						32, 0, VERTICAL_SPACE), 0, 0));

		comboStartDateTypes.addItem(EventLogStr.FirstEvent_text);
		comboStartDateTypes.addItem(EventLogStr.StartEventOn_text);
		comboStartDateTypes.setSelectedIndex(m_eventLogOptions.m_nSelectedStartEvent);
		comboStartDateTypes.setFont(m_font);
		comboStartDateTypes.setForeground(m_textColor);
		comboStartDateTypes.setOpaque(false);
		panelEventLogSize.add(comboStartDateTypes,
				new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, 0, 0, 0), 0, 0));

		DateTextFieldStartDate.setBorder(bevelBorderLowered);
		DateTextFieldStartDate.setFont(m_font);
		DateTextFieldStartDate.setForeground(m_textColor);
		// The stored date and time strings fill the fields even when they will be disabled;
		// enableByDateRangeOption may overwrite them with event times.
		DateTextFieldStartDate.setDate(m_eventLogOptions.m_strStartDate);
		DateTextFieldStartDate.setOpaque(false);

		TimeTextFieldStartTime.setTime(m_eventLogOptions.m_strStartTime);
		TimeTextFieldStartTime.setBorder(bevelBorderLowered);
		TimeTextFieldStartTime.setFont(m_font);
		TimeTextFieldStartTime.setForeground(m_textColor);
		TimeTextFieldStartTime.setOpaque(false);

		// The extra internal width of 65 keeps a full date readable in the date fields.
		panelEventLogSize.add(DateTextFieldStartDate,
				new GridBagConstraints(3, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN, 0, 0), 65, 0));

		panelEventLogSize.add(TimeTextFieldStartTime,
				new GridBagConstraints(5, 3, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, PANEL_MARGIN, 0,
								PANEL_MARGIN * 3), TEXTFIELD_WIDTH, 0));

		lblTo.setText(EventLogStr.lblTo_text);
		lblTo.setFont(m_font);
		lblTo.setForeground(m_textColor);
		lblTo.setOpaque(false);
		panelEventLogSize.add(lblTo, new GridBagConstraints(0, 4, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(VERTICAL_SPACE, 32, PANEL_MARGIN
						* 3, VERTICAL_SPACE), 0, 0));

		comboEndDateTypes.addItem(EventLogStr.LastEvent_text);
		comboEndDateTypes.addItem(EventLogStr.EndEventOn_text);
		comboEndDateTypes.setSelectedIndex(m_eventLogOptions.m_nSelectedEndEvent);
		comboEndDateTypes.setFont(m_font);
		comboEndDateTypes.setForeground(m_textColor);
		comboEndDateTypes.setOpaque(false);
		panelEventLogSize.add(comboEndDateTypes,
				new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(
								VERTICAL_SPACE, 0, PANEL_MARGIN * 3, 0), 0, 0));

		DateTextFieldEndDate.setBorder(bevelBorderLowered);
		DateTextFieldEndDate.setFont(m_font);
		DateTextFieldEndDate.setForeground(m_textColor);
		DateTextFieldEndDate.setDate(m_eventLogOptions.m_strEndDate);
		DateTextFieldEndDate.setOpaque(false);

		TimeTextFieldEndTime.setTime(m_eventLogOptions.m_strEndTime);
		TimeTextFieldEndTime.setBorder(bevelBorderLowered);
		TimeTextFieldEndTime.setFont(m_font);
		TimeTextFieldEndTime.setForeground(m_textColor);
		TimeTextFieldEndTime.setOpaque(false);

		panelEventLogSize.add(DateTextFieldEndDate, new GridBagConstraints(
				3, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN, PANEL_MARGIN * 3, 0), 65, 0));

		panelEventLogSize.add(TimeTextFieldEndTime, new GridBagConstraints(
				5, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE,
						PANEL_MARGIN, PANEL_MARGIN * 3, PANEL_MARGIN * 3),
				TEXTFIELD_WIDTH, 0));

		// Fill BOTH lets the log size section grow in both directions when the dialog is resized.
		panelOptions.add(panelEventLogSize, new GridBagConstraints(0, 5, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(
						VERTICAL_SPACE, PANEL_MARGIN * 3, 0,
						PANEL_MARGIN * 3), 0, 0));

		// "Center" and "South" are the string values of BorderLayout.CENTER and
		// BorderLayout.SOUTH.
		getContentPane().add("Center", panelOptions);

		grpLogSizeOptions.add(rbtnByLines);
		grpLogSizeOptions.add(rbtnByTime);
		grpLogSizeOptions.add(rbtnByDateRange);

		// 1 = by lines, 2 = by time, anything else = by date range
		switch (m_eventLogOptions.m_nLogSizeOption) {
		case 1:
			rbtnByLines.setSelected(true);
			break;
		// The stored count is passed so that it replaces the per-unit default set by the earlier
		// call at construction; for example, stored unit 1 with count 30 shows 30 instead of 7.
		case 2:
			rbtnByTime.setSelected(true);
			updateByTimeField(m_eventLogOptions.m_nSelectedTimeUnit,
					m_eventLogOptions.m_nTimeUnits);
			break;
		default:
			rbtnByDateRange.setSelected(true);
			break;
		}

		// Enables only the inputs of the selected log size option and refills any date fields that
		// are not user-entered.
		updateLogSizeOptions();

		// Action panel.
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBounds(0, DEFAULT_HEIGHT - DEFAULT_BTN_PANEL_HEIGHT,
				DEFAULT_WIDTH, DEFAULT_BTN_PANEL_HEIGHT);
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(EventLogStr.btnOk_text);
		btnOk.setActionCommand(EventLogStr.btnOk_actionCommand);
		// The mnemonic is the first character of a localized string, so the string must not be
		// empty.
		btnOk.setMnemonic((int) EventLogStr.EventLogOptionsDialog_Mnemonic_btnOk
				.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0),
				54, 6));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(EventLogStr.btnCancel_text);
		btnCancel.setActionCommand(EventLogStr.btnCancel_actionCommand);
		btnCancel.setMnemonic((int) EventLogStr.EventLogOptionsDialog_Mnemonic_btnCancel
				.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(2, 9, 0, 0), 44,
				6));

		btnApply.setSelected(true);
		btnApply.setBorder(bevelBorderRaised);
		btnApply.setText(EventLogStr.btnApply_text);
		btnApply.setActionCommand(EventLogStr.btnApply_actionCommand);
		btnApply.setMnemonic((int) EventLogStr.EventLogOptionsDialog_Mnemonic_btnApply
				.charAt(0));
		panelActions.add(btnApply, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(2,
						9, 0, 9),
				56, 6));

		// The options panel is as tall as its three sections together.
		int nHeight = panelEventTypes.getPreferredSize().height
				+ panelStringSearchOptions.getPreferredSize().height
				+ panelEventLogSize.getPreferredSize().height + 10;
		// Width grows by 50, and the height is the sum of the sections plus 10; for example,
		// sections of 100, 80 and 150 pixels give a height of 340.
		panelOptions.setBounds(PANEL_MARGIN, PANEL_MARGIN, panelOptions
				.getWidth() + 50, nHeight);

		// Width is the larger of the action panel width and the options width plus 10; height is
		// the action height plus the options height plus 5. pack() at the end then sizes the
		// window to the layout's preferred size.
		setSize(panelActions.getWidth() > panelOptions.getWidth()
				+ PANEL_MARGIN * 2 ? panelActions.getWidth()
				: panelOptions.getWidth() + PANEL_MARGIN * 2, panelActions
				.getHeight()
				+ panelOptions.getHeight() + PANEL_MARGIN);
		// Moves the button row to just below the options panel.
		panelActions.setBounds(0, panelOptions.getHeight() + PANEL_MARGIN,
				DEFAULT_WIDTH, DEFAULT_BTN_PANEL_HEIGHT);

		// //////////// Process user events //////////////

		// Intercept window events.
		OptWindow aOptWindow = new OptWindow();
		this.addWindowListener(aOptWindow);

		// Intercept action events.
		OptAction lOptAction = new OptAction();
		comboTimeTypes.addActionListener(lOptAction);
		comboStartDateTypes.addActionListener(lOptAction);
		comboEndDateTypes.addActionListener(lOptAction);
		rbtnByLines.addActionListener(lOptAction);
		rbtnByTime.addActionListener(lOptAction);
		rbtnByDateRange.addActionListener(lOptAction);
		btnCancel.addActionListener(lOptAction);
		btnApply.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);
		// Committing a start date routes to adjustEndDate, and committing an end date routes to
		// adjustStartDate.
		DateTextFieldStartDate.addActionListener(lOptAction);
		DateTextFieldEndDate.addActionListener(lOptAction);

		// Pressing Enter anywhere in the dialog triggers OK, which validates, applies, saves and
		// closes.
		getRootPane().setDefaultButton(btnOk);

		this.pack();
		this.setResizable(true);
		// With no loader, OK still copies and saves the options, but nothing is reapplied.
		if (m_eventLogLoader == null) {
			btnApply.setEnabled(false);
		}
	}

	/**
	 * Show the dialog centered in relation to the parent frame.
	 */
	public void show() {
		// Centers the dialog on the parent frame before it is shown, so it never appears at its
		// default position first.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	/**
	 * Grows the window once by its insets and any menu bar, so the content keeps the size it had
	 * before the native peer existed; for example, 400 by 300 with 30-pixel top and 8-pixel other
	 * insets becomes 416 by 346.
	 */
	public void addNotify() {
		// Read before super.addNotify, because insets are only known after the peer is created.
		Dimension size = getSize();

		super.addNotify();

		// The flag stops a second addNotify call, such as after dispose and re-show, from adding
		// the insets again.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null) {
			menuBarHeight = menuBar.getPreferredSize().height;
		}

		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height + menuBarHeight);
	}

	boolean frameSizeAdjusted = false;

	/**
	 * Hides and then releases the dialog; a later show would create a new peer.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Swallows any exception, so window close and Cancel never propagate an error.
	 */
	void exitDialog() {
		try {
			endDialog();
		} catch (Exception exp) {
		}
	}

	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to closing events from this dialog itself.
			if (object == EventLogOptionsDialog.this) {
				EventLogOptionsDialog_windowClosing(event);
			}
		}
	}

	void EventLogOptionsDialog_windowClosing(WindowEvent event) {
		try {
			exitDialog();
		} catch (Exception exp) {
		}
	}

	/**
	 * Routes each action event by its source; each source matches exactly one branch, and any
	 * other source is ignored.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnApply)
				btnApply_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == comboTimeTypes)
				comboTimeTypes_actionPerformed(event);
			else if (object == comboStartDateTypes)
				comboStartDateTypes_actionPerformed(event);
			else if (object == comboEndDateTypes)
				comboEndDateTypes_actionPerformed(event);
			else if (object == rbtnByLines || object == rbtnByTime
					|| object == rbtnByDateRange)
				updateLogSizeOptions();
			else if (object == DateTextFieldStartDate)
				adjustEndDate();
			else if (object == DateTextFieldEndDate)
				adjustStartDate();
		}
	}

	/**
	 * Shows the unit name next to the spinner, caps an hour value above 24, then resets the limits
	 * and the default for the new unit through updateByTimeField with a count of 0; for example,
	 * switching to Months sets a maximum of 99999 and shows 12.
	 */
	void comboTimeTypes_actionPerformed(ActionEvent event) {
		String strTimeUnit = (String) comboTimeTypes.getSelectedItem();
		if (strTimeUnit != null) {
			lblTimeUnit.setText(strTimeUnit);
			if (comboTimeTypes.getSelectedIndex() == 0
					&& Integer.parseInt(numericTextFieldTime.getText()) > 24)
				numericTextFieldTime.setText(new Integer(24).toString());
		}
		updateByTimeField(comboTimeTypes.getSelectedIndex(), 0);
	}

	void comboStartDateTypes_actionPerformed(ActionEvent event) {
		String strStartEvent = (String) comboStartDateTypes.getSelectedItem();
		if (strStartEvent != null) {
			// Only the "start event on" choice lets the user type a date and time; the other
			// choice locks the fields.
			boolean bEnable = strStartEvent
					.equals(EventLogStr.StartEventOn_text);

			DateTextFieldStartDate.setEnabled(bEnable);
			TimeTextFieldStartTime.setEnabled(bEnable);
			if (!bEnable) {
				// When locked, the fields show the first event time, so the displayed range
				// matches what will be loaded.
				DateTextFieldStartDate
						.setDate(m_serverDateTime
								.getDateString(getFirstEventDateTime()));
				TimeTextFieldStartTime
						.setTime(m_serverDateTime
								.getTimeString(getFirstEventDateTime()));
			}
		}
	}

	void comboEndDateTypes_actionPerformed(ActionEvent event) {
		String strEndEvent = (String) comboEndDateTypes.getSelectedItem();
		if (strEndEvent != null) {
			// Mirrors the start handler: only "end event on" enables the fields, and otherwise
			// they show the last event time.
			boolean bEnable = strEndEvent.equals(EventLogStr.EndEventOn_text);

			DateTextFieldEndDate.setEnabled(bEnable);
			TimeTextFieldEndTime.setEnabled(bEnable);
			if (!bEnable) {
				DateTextFieldEndDate.setDate(m_serverDateTime
						.getDateString(getLastEventDateTime()));
				TimeTextFieldEndTime
						.setTime(m_serverDateTime
								.getTimeString(getLastEventDateTime()));
			}
		}
	}

	/**
	 * Discards all edits, because nothing has been copied into m_eventLogOptions.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		exitDialog();
	}

	/**
	 * Reapplies the filter only when updateValues accepts the date range, then saves
	 * m_eventLogOptions either way and keeps the dialog open.
	 */
	void btnApply_actionPerformed(ActionEvent event) {
		if (updateValues())
			refreshEventLog();
		m_eventLogOptions.save();
	}

	/**
	 * An invalid date range keeps the dialog open after the error message; otherwise it applies,
	 * saves and closes, in that order.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		if (!updateValues()) {
			return;
		}
		refreshEventLog();
		m_eventLogOptions.save();
		endDialog();
	}

	private void loadEventLogOptions(String strEventLogType) {
		m_eventLogOptions.load();
	}

	/**
	 * Disables the two other option groups before enabling the selected one.
	 */
	private void updateLogSizeOptions() {
		switch (getSelectedLogSizeOption()) {
		case 1:
			enableByTimeOption(false);
			enableByDateRangeOption(false);
			enableByLinesOption(true);
			break;
		case 2:
			enableByLinesOption(false);
			enableByDateRangeOption(false);
			enableByTimeOption(true);
			break;
		default:
			enableByLinesOption(false);
			enableByTimeOption(false);
			enableByDateRangeOption(true);
			break;
		}
	}

	void enableByLinesOption(boolean bEnable) {
		numericTextFieldLines.setEnabled(bEnable);
	}

	void enableByTimeOption(boolean bEnable) {
		comboTimeTypes.setEnabled(bEnable);
		numericTextFieldTime.setEnabled(bEnable);
	}

	/**
	 * When disabled, both combo boxes and all four date and time fields are disabled and left as
	 * they are. When enabled, each end whose combo index is 1 gets editable fields, and an end at
	 * index 0 keeps its fields disabled and refilled from the first or last event time.
	 */
	void enableByDateRangeOption(boolean bEnable) {
		boolean bEnableTextField = false;
		boolean bSetEventTime = false;
		validateStartDate();
		validateEndDate();

		comboStartDateTypes.setEnabled(bEnable);
		if (bEnable) {
			int nEventOpt = comboStartDateTypes.getSelectedIndex();
			// index 1 is "start event on" a user-entered date
			if (nEventOpt == 1) {
				bEnableTextField = true;
			} else {
				bSetEventTime = true;
			}
		}
		DateTextFieldStartDate.setEnabled(bEnableTextField);
		TimeTextFieldStartTime.setEnabled(bEnableTextField);
		if (bSetEventTime) {
			DateTextFieldStartDate
					.setDate(m_serverDateTime
							.getDateString(getFirstEventDateTime()));
			TimeTextFieldStartTime
					.setTime(m_serverDateTime
							.getTimeString(getFirstEventDateTime()));
		}

		comboEndDateTypes.setEnabled(bEnable);
		bEnableTextField = false;
		bSetEventTime = false;
		if (bEnable) {
			int nEventOpt = comboEndDateTypes.getSelectedIndex();
			// index 1 is "end event on" a user-entered date
			if (nEventOpt == 1) {
				bEnableTextField = true;
			} else {
				bSetEventTime = true;
			}
		}
		DateTextFieldEndDate.setEnabled(bEnableTextField);
		TimeTextFieldEndTime.setEnabled(bEnableTextField);
		if (bSetEventTime) {
			DateTextFieldEndDate.setDate(m_serverDateTime
					.getDateString(getLastEventDateTime()));
			TimeTextFieldEndTime.setTime(m_serverDateTime
					.getTimeString(getLastEventDateTime()));
		}
	}

	/**
	 * Hours allow 2 digits in the range 1 to 24; every other unit allows 7 digits in the range 1
	 * to 99999. A positive count is shown as given; otherwise each unit gets a default: 24 hours,
	 * 7 days, 4 weeks, 12 months or 1 year. For example, (2, 0) shows 4 and (1, 30) shows 30.
	 */
	private void updateByTimeField(int nSelectedTimeUnit, int nTimeUnits) {
		numericTextFieldTime.setMaxLen(nSelectedTimeUnit == 0 ? 2 : MAXLEN_TIME);
		if (nSelectedTimeUnit == 0) {
			numericTextFieldTime.setMinValue(new Integer(1));
			numericTextFieldTime.setMaxValue(new Integer(24));
		} else {
			numericTextFieldTime.setMinValue(new Integer(1));
			numericTextFieldTime.setMaxValue(new Integer(99999));
		}
		// A count of 0 or less means no stored value, so the per-unit default below is used.
		if (nTimeUnits > 0) {
			numericTextFieldTime.setText(new Integer(nTimeUnits).toString());
			return;
		}
		switch (nSelectedTimeUnit) {
		case 0: // Hours
			numericTextFieldTime.setText(String.valueOf(24));
			break;
		case 1: // Days
			numericTextFieldTime.setText(String.valueOf(7));
			break;
		case 2: // Weeks
			numericTextFieldTime.setText(String.valueOf(4));
			break;
		case 3: // Months
			numericTextFieldTime.setText(String.valueOf(12));
			break;
		case 4: // Years
			numericTextFieldTime.setText(String.valueOf(1));
			break;
		}
	}

	private boolean updateValues() {
		// Validation runs first, so a rejected range leaves every stored value unchanged.
		if (!isValidDateRange())
			return false;

		// Event log types.
		m_eventLogOptions.m_bInformation = chkBoxInformation.isSelected();
		m_eventLogOptions.m_bWarning = chkBoxWarning.isSelected();
		m_eventLogOptions.m_bError = chkBoxError.isSelected();
		m_eventLogOptions.m_bCritical = chkBoxCritical.isSelected();

		// String search options.
		m_eventLogOptions.m_nStringSearchOption = getSelectedSearchOption();
		// Surrounding whitespace is dropped, so a search string of only spaces is stored as an
		// empty string.
		m_eventLogOptions.m_sSearchString = txtFldSearchString.getText().trim();
		m_eventLogOptions.m_bCaseSensitive = chkBoxCaseSensitive.isSelected();

		// Log size options.
		m_eventLogOptions.m_nLogSizeOption = getSelectedLogSizeOption();
		// The spinners are expected to hold digit text here; Integer.parseInt throws
		// NumberFormatException on anything else.
		m_eventLogOptions.m_nLines = Integer.parseInt(numericTextFieldLines
				.getText());
		// Values for the log size options that are not selected are stored too, so they come back
		// the next time the dialog opens.
		m_eventLogOptions.m_nSelectedTimeUnit = comboTimeTypes
				.getSelectedIndex();
		m_eventLogOptions.m_nTimeUnits = Integer
				.parseInt(numericTextFieldTime.getText());
		m_eventLogOptions.m_nSelectedStartEvent = comboStartDateTypes
				.getSelectedIndex();
		m_eventLogOptions.m_nSelectedEndEvent = comboEndDateTypes
				.getSelectedIndex();
		m_eventLogOptions.m_strStartDate = DateTextFieldStartDate
				.getDateString();
		m_eventLogOptions.m_strStartTime = TimeTextFieldStartTime
				.getTimeString();
		m_eventLogOptions.m_strEndDate = DateTextFieldEndDate.getDateString();
		m_eventLogOptions.m_strEndTime = TimeTextFieldEndTime.getTimeString();

		return true;
	}

	private int getSelectedSearchOption() {
		// An index of -1 (nothing selected) is stored as 0, the "contains" choice.
		int nSearchOption = cboSearchOptions.getSelectedIndex();
		if (nSearchOption < 0)
			nSearchOption = 0;
		return nSearchOption;
	}

	/**
	 * @return 1 for by lines, 2 for by time, 3 for by date range
	 */
	private int getSelectedLogSizeOption() {
		// With no radio button selected, the method returns 3, the date range option, matching the
		// constructor's default case.
		int nLogSizeOption = 3;
		ButtonModel bm = grpLogSizeOptions.getSelection();
		if (bm != null) {
			String strCommand = bm.getActionCommand();
			if (strCommand.equals("ByLines")) {
				nLogSizeOption = 1;
			} else if (strCommand.equals("ByTime")) {
				nLogSizeOption = 2;
			} else {
				nLogSizeOption = 3;
			}
		}
		return nLogSizeOption;
	}

	/**
	 * Does nothing without a loader; otherwise the loader reloads the log using the updated
	 * options.
	 */
	private void refreshEventLog() {
		if (m_eventLogLoader != null)
			m_eventLogLoader.applyEventLogFilter(m_eventLogOptions);
	}

	/**
	 * Without a loader, the first event time falls back to midnight on 01/01/2000 in the server
	 * time zone.
	 */
	private long getFirstEventDateTime() {
		long t = m_serverDateTime
				.getTime("01/01/2000", "00:00:00");
		if (m_eventLogLoader != null)
			t = m_eventLogLoader.getFirstEventDateTime();
		return t;
	}

	/**
	 * Without a loader, the last event time falls back to the current system time.
	 */
	private long getLastEventDateTime() {
		long t = System.currentTimeMillis();
		if (m_eventLogLoader != null)
			t = m_eventLogLoader.getLastEventDateTime();
		return t;
	}

	/**
	 * Reached when the end date field fires an action.
	 */
	private void adjustStartDate() {
		validateEndDate();
	}

	/**
	 * Reached when the start date field fires an action.
	 */
	private void adjustEndDate() {
		validateStartDate();
	}

	private void validateStartDate() {

	}

	private void validateEndDate() {

	}

	/**
	 * Accepts the range right away when either end uses the first or last event; only when both
	 * ends are user-entered does it compare the two times. For example, a start one hour after the
	 * end shows an error box and returns false, which keeps updateValues from copying anything.
	 */
	boolean isValidDateRange() {
		String strStartEvent = (String) comboStartDateTypes.getSelectedItem();
		if (strStartEvent != null
				&& !strStartEvent.equals(EventLogStr.StartEventOn_text))
			return true;
		String strEndEvent = (String) comboEndDateTypes.getSelectedItem();
		if (strEndEvent != null
				&& !strEndEvent.equals(EventLogStr.EndEventOn_text))
			return true;

		// Both ends are converted to epoch milliseconds in the server time zone, so the comparison
		// below is a plain number comparison.
		long s = m_serverDateTime.getTime(DateTextFieldStartDate
				.getDateString(), TimeTextFieldStartTime.getTimeString());

		long e = m_serverDateTime.getTime(DateTextFieldEndDate
				.getDateString(), TimeTextFieldEndTime
				.getTimeString());

		// Equal start and end times are accepted; only a start strictly later than the end is
		// rejected.
		if (s > e) {
			JOptionPane.showMessageDialog(this,
					EventLogStr.StartDateTimeLaterThanEndDateTime_text,
					EventLogStr.EventLogOptionsTitle_text,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Builds the help link from the global help directory and help file, plus a fixed anchor for
	 * this dialog.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
				+ Global.vtlHelpFile + "#1088264";
	}
}
