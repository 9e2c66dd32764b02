/*
 * Shows a modal dialog for editing the recurrence schedule kept in a DOM Document, and writes the
 * user's choices back into that Document. On construction the widgets are built, filled with
 * defaults and then overwritten from any existing beginTime, endTime, hourly, daily, weekly or
 * monthly elements. The frequency combo box picks one of four cards in a CardLayout. On OK the
 * input is validated, which also computes the combined begin date and time. Then the old schedule
 * elements are removed, new ones are appended to the root, and the owning editor is told to
 * refresh.
 */
package com.rennonix.ipsan.console.schedule;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.RDEPolicyEditor;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Modal schedule editor; it reads from and writes straight into the Document passed to it rather
 * than into a copy.
 */
public class ScheduleConfigDialog extends JDialog {
	/**
	 * Receives setScheduleInfo() after a successful OK so it can pick up the saved schedule.
	 */
	private RDEPolicyEditor editor;
	
	// definition of card
	private CardLayout cardLayout = new CardLayout();
	private JComponent cardContainer = new JPanel(cardLayout);

	// definition of frequency tab
	public static final String HOURLY = ResourceRetriever.getString("rde",
			"hourly");
	public static final String DAILY = ResourceRetriever.getString("rde",
			"daily");
	public static final String WEEKLY = ResourceRetriever.getString("rde",
			"weekly");
	public static final String MONTHLY = ResourceRetriever.getString("rde",
			"monthly");
	/**
	 * The order of these items is the order the combo box shows them in.
	 */
	public static final Object[] FREQUENCY_ITEMS = {
			HOURLY,
			DAILY, 
			WEEKLY,
			MONTHLY };
	private JComboBox frequencyComboBox = new JComboBox(FREQUENCY_ITEMS);
	
	// for "For any Week of every month"
	public static final String FIRST = ResourceRetriever.getString(
			"schedule", "first");
	public static final String SECOND = ResourceRetriever.getString(
			"schedule", "second");
	public static final String THIRD = ResourceRetriever.getString(
			"schedule", "third");
	public static final String FOURTH = ResourceRetriever.getString(
			"schedule", "fourth");
	public static final String LAST = ResourceRetriever.getString(
			"schedule", "last");
	/**
	 * Display labels whose numeric XML form is looked up through orderMap and reverseOrderMap.
	 */
	public static final Object[] WEEK_IN_MONTH_ITEMS = {
			FIRST,
			SECOND,
			THIRD,
			FOURTH,
			LAST }; 
	private JComboBox weekInMonthComboBox = new JComboBox(WEEK_IN_MONTH_ITEMS);
	
	// for "For any Day in a week of every month"
	public static final String SUN = ResourceRetriever.getString("schedule", "sun");
	public static final String MON = ResourceRetriever.getString("schedule", "mon");
	public static final String TUE = ResourceRetriever.getString("schedule", "tue");
	public static final String WED = ResourceRetriever.getString("schedule", "wed");
	public static final String THU = ResourceRetriever.getString("schedule", "thu");
	public static final String FRI = ResourceRetriever.getString("schedule", "fri");
	public static final String SAT = ResourceRetriever.getString("schedule", "sat");	
	/**
	 * The array index (0 for SUN through 6 for SAT) is the number written to and read from the
	 * weekly dayInWeek attribute and the monthly weekInMonth value attribute.
	 */
	public static final String[] DAY_IN_WEEK_ITEMS= {
		SUN,	// Actually it is the first day in a week, just for convenience
		MON,
		TUE,
		WED,
		THU,
		FRI,
		SAT }; // Actually it is the last day in a week, just for convenience
	/**
	 * Its selected index, not its label, is what gets saved.
	 */
	private JComboBox dayInWeekComboBox = new JComboBox(DAY_IN_WEEK_ITEMS);

	// for "In each selected month"
	public static final String JAN = ResourceRetriever.getString("schedule", "jan");
	public static final String FEB = ResourceRetriever.getString("schedule", "feb");
	public static final String MAR = ResourceRetriever.getString("schedule", "mar");
	public static final String APR = ResourceRetriever.getString("schedule", "apr");
	public static final String MAY = ResourceRetriever.getString("schedule", "may");
	public static final String JUN = ResourceRetriever.getString("schedule", "jun");
	public static final String JUL = ResourceRetriever.getString("schedule", "jul");
	public static final String AUG = ResourceRetriever.getString("schedule", "aug");
	public static final String SEP = ResourceRetriever.getString("schedule", "sep");
	public static final String OCT = ResourceRetriever.getString("schedule", "oct");
	public static final String NOV = ResourceRetriever.getString("schedule", "nov");
	public static final String DEC = ResourceRetriever.getString("schedule", "dec");
	public static final String[] MONTH_ITEMS = {
		JAN,
		FEB,
		MAR,
		APR,
		MAY,
		JUN,
		JUL,
		AUG,
		SEP,
		OCT,
		NOV,
		DEC };
		
	// definition of range
	private DateTextField beginDateField =
			new DateTextField(true,TimeZone.getDefault(), this, "");
	
	/**
	 * Holds an "HH:mm" string; the begin date and this time are merged into beginDateTime by
	 * isInputCorrect.
	 */
	private JTextComponent beginTimeField = new JTextField(5);
	
	/**
	 * These single-field formats split a Date into month, day and year numbers in the default time
	 * zone for DateTextField.setDate.
	 */
	public static final DateFormat MONTH_FORMAT = new SimpleDateFormat(
			"M");

	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("d");
	public static final DateFormat YEAR_FORMAT = new SimpleDateFormat(
			"yyyy");
	public static final DateFormat HOUR_AND_MINUTE_FORMAT = new SimpleDateFormat(
			"HH:mm");
	/**
	 * Only checks that the shape is two digits, a colon and two digits; range checks on hour and
	 * minute are done separately.
	 */
	public static final Pattern HOUR_AND_MINUTE_PATTERN = Pattern.compile("\\d\\d:\\d\\d");

	/**
	 * When unselected, no endTime element is saved and the end date is not compared with the begin
	 * date.
	 */
	private JToggleButton endDateCheckBox = new JCheckBox(ResourceRetriever
			.getString("schedule", "endBy"));

	private DateTextField endDateField =
			new DateTextField(true ,TimeZone.getDefault(), this, "");

	// definition of every y hour(s) and  z minute(s) in Hourly card
	private JSpinner hourSpinner = new JSpinner() {

		// Fixes the spinner width at 39 pixels while keeping its natural height; the other three
		// spinners do the same.
		@Override
		public Dimension getPreferredSize() {
			return new Dimension(39, super.getPreferredSize().height);
		}
	};
	private JSpinner minuteSpinner = new JSpinner() {

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(39, super.getPreferredSize().height);
		}
	};

	// definition of every x day(s) in Daily card
	private JSpinner daySpinner = new JSpinner() {

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(39, super.getPreferredSize().height);
		}
	};

	// definition of every x Week(s) on in Weekly card
	private JSpinner weekSpinner = new JSpinner() {

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(39, super.getPreferredSize().height);
		}
	};
	
	/**
	 * One check box per DAY_IN_WEEK_ITEMS entry, created in the constructor; more than one can be
	 * selected.
	 */
	private JToggleButton[] dayInWeekCheckBoxs = new JCheckBox[DAY_IN_WEEK_ITEMS.length];

	// definition of monthly card
	private JToggleButton dayInMonthRadioButton = new JRadioButton(
			ResourceRetriever.getString("schedule", "day"), true);

	/**
	 * Grouped with dayInMonthRadioButton, so exactly one of the two monthly modes is active.
	 */
	private JToggleButton dayOfWeekInMonthRadioButton = new JRadioButton(
			ResourceRetriever.getString("schedule", "the"));
	/**
	 * Free text; isInputCorrect accepts only integers 1 to 31 when the day-in-month mode is
	 * chosen.
	 */
	private JTextComponent dayInMonthField = new JTextField(2);

	/**
	 * Shared schedule document that both setFields and save operate on; the exclusion dialog edits
	 * it too.
	 */
	private Document scheduleDoc;
	
	// used to combine the begin date with the begin time
	private static final DateFormat beginDateFormat = new SimpleDateFormat("yyyy/M/d");
	
	/**
	 * Parses the "yyyy/M/d" date text joined with the "HH:mm" time text into one Date.
	 */
	private static final DateFormat beginDateTimeFormat = new SimpleDateFormat("yyyy/M/d HH:mm");
	
	/**
	 * Set only by isInputCorrect and read by save, so save must not run before a successful
	 * validation.
	 */
	private Date beginDateTime;
	
	/**
	 * Format of the text stored in beginTime and endTime elements, used for both reading and
	 * writing.
	 */
	public static final DateFormat SERVER_DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Maps week-in-month labels to the XML order values "1" to "4" and "-1"; reverseOrderMap holds
	 * the inverse.
	 */
	public static Map orderMap = new HashMap();
	public static Map reverseOrderMap = new HashMap();

	// fill the week order maps once when the class is loaded
	static {
		// The static block comes after the label constants in the class body, so they are already
		// set when setMap uses them as keys.
		setMap();
	}
	
	/**
	 * Builds the whole layout, loads values from doc, then wires the listeners; parent is
	 * Global.frame and the dialog is modal.
	 */
	public ScheduleConfigDialog( RDEPolicyEditor editor,Document doc) {
		super(Global.frame, ResourceRetriever.getString("schedule",
				"ScheduleConfigDialogTitle"), true);

		this.editor = editor;

		scheduleDoc = doc;

		// Defaults go in first so that setFields only has to overwrite what the document actually
		// contains.
		setResizable(false);
		initializeDateTextField();

		// Closing the window goes through cancel, which discards the dialog without touching the
		// schedule elements.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		// The content pane stacks five rows in a single GridBag column: range, frequency, cards,
		// exclusion button, OK and Cancel.
		Container contentContainer = getContentPane();
		contentContainer.setLayout(new GridBagLayout());

		// adding range component
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(5, 5, 5, 5);

		// Row 0 of the range panel holds the begin date and time; row 1 holds the end-date check
		// box and field.
		JComponent rangeContainer = new JPanel(new GridBagLayout());
		rangeContainer.setBorder(BorderFactory
				.createTitledBorder(ResourceRetriever.getString("schedule",
						"scheduleRange")));
		contentContainer.add(rangeContainer, constraints);

		GridBagConstraints rangeConstraints = new GridBagConstraints();
		rangeConstraints.gridx = 0;
		rangeConstraints.gridy = 0;
		rangeConstraints.anchor = GridBagConstraints.LINE_START;
		rangeConstraints.insets = new Insets(5, 5, 5, 5);
		rangeContainer.add(new JLabel(ResourceRetriever.getString("schedule",
				"beginDate&Time")), rangeConstraints);
		rangeConstraints.gridx = 1;
		rangeConstraints.gridy = 0;
		
		Container beginDateFieldContainer = new JPanel();
		beginDateFieldContainer.add(beginDateField);
		beginDateFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "MM/dd/yyyy")));
		rangeContainer.add(beginDateFieldContainer, rangeConstraints);

		rangeConstraints.gridx = 2;
		rangeConstraints.gridy = 0;
		Container beginTimeFieldContainer = new JPanel();
		beginTimeFieldContainer.add(beginTimeField);
 		beginTimeFieldContainer.add(new JLabel(ResourceRetriever.getString(
 				"schedule", "HH/mm")));
 		rangeContainer.add(beginTimeFieldContainer, rangeConstraints);
  
		rangeConstraints.gridx = 0;
		rangeConstraints.gridy = 1;
		rangeContainer.add(endDateCheckBox, rangeConstraints);
		rangeConstraints.gridx = 1;
		rangeConstraints.gridy = 1;
		
		Container endDateFieldContainer = new JPanel();
		endDateFieldContainer.add(endDateField);
		endDateFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "MM/dd/yyyy")));
		rangeContainer.add(endDateFieldContainer, rangeConstraints);

		// adding frequency component
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.LINE_START;
		Container frequencyContainer = new JPanel();
		contentContainer.add(frequencyContainer, constraints);
		frequencyContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "frequency")));
		frequencyContainer.add(frequencyComboBox);

		// adding card component
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.LINE_START;

		// All four cards share this container; only the card named by showCard is visible.
		cardContainer.setBorder(BorderFactory.createEtchedBorder());
		contentContainer.add(cardContainer, constraints);

		// setting default values of spinners
		hourSpinner.setValue(new Integer(1));
		// Spinner defaults: every 1 hour 0 minutes, every 1 day, every 1 week, day 1 of the month.
		minuteSpinner.setValue(new Integer(0));
		daySpinner.setValue(new Integer(1));
		weekSpinner.setValue(new Integer(1));
		dayInMonthField.setText("1");

		// adding hourly card
		Container hourlyContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT, 10, 0));
		cardContainer.add(hourlyContainer, HOURLY);
		hourlyContainer.add(new JLabel(ResourceRetriever.getString("schedule",
				"every")));
		Container hourFieldContainer = new JPanel();
		hourlyContainer.add(hourFieldContainer);
		hourFieldContainer.add(hourSpinner);
		hourFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "hour(s)")));
		Container minuteFieldContainer = new JPanel();
		hourlyContainer.add(minuteFieldContainer);
		minuteFieldContainer.add(minuteSpinner);
		minuteFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "minute(s)")));

		// added daily card
		Container dailyContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT, 10, 0));
		cardContainer.add(dailyContainer, DAILY);
		dailyContainer.add(new JLabel(ResourceRetriever.getString("schedule",
				"every")));
		Container dayFieldContainer = new JPanel();
		dailyContainer.add(dayFieldContainer);
		dayFieldContainer.add(daySpinner);
		dayFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "day(s)")));

		// added weekly card
		Container weeklyContainer = new JPanel(new BorderLayout(10, 10));
		cardContainer.add(weeklyContainer, WEEKLY);

		Container weeklyNorthContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT, 10, 0));
		// Two rows with the column count computed, so the seven day check boxes wrap into rows of
		// four and three.
		Container weeklyCenterContainer = new JPanel(new GridLayout(2, 0));

		weeklyContainer.add(weeklyNorthContainer, BorderLayout.NORTH);
		weeklyContainer.add(weeklyCenterContainer, BorderLayout.CENTER);

		weeklyNorthContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "every")));
		Container weekFieldContainer = new JPanel();
		weeklyNorthContainer.add(weekFieldContainer);
		weekFieldContainer.add(weekSpinner);
		weekFieldContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "week(s)")));

		// Check box i is created with label DAY_IN_WEEK_ITEMS[i], keeping the index-to-day mapping
		// that save and setFields rely on.
		for (int i = 0; i < DAY_IN_WEEK_ITEMS.length; i++) {
			dayInWeekCheckBoxs[i]= new JCheckBox(DAY_IN_WEEK_ITEMS[i]);
			weeklyCenterContainer.add(dayInWeekCheckBoxs[i]);
		}

		// added monthly card
		Container monthlyContainer = new JPanel(new GridLayout(2, 0));
		cardContainer.add(monthlyContainer, MONTHLY);

		Container firstRowContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		Container secondRowContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		monthlyContainer.add(firstRowContainer);
		monthlyContainer.add(secondRowContainer);

		// Makes the two monthly radio buttons mutually exclusive; dayInMonthRadioButton starts
		// selected.
		ButtonGroup monthlyButtonGroup = new ButtonGroup();
		monthlyButtonGroup.add(dayInMonthRadioButton);
		monthlyButtonGroup.add(dayOfWeekInMonthRadioButton);

		firstRowContainer.add(dayInMonthRadioButton);
		firstRowContainer.add(dayInMonthField);
		firstRowContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "ofEveryMonth")));

		secondRowContainer.add(dayOfWeekInMonthRadioButton);
		secondRowContainer.add(weekInMonthComboBox);
		secondRowContainer.add(dayInWeekComboBox);
		secondRowContainer.add(new JLabel(ResourceRetriever.getString(
				"schedule", "ofEveryMonth")));

		// adding exclusion component
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.LINE_START;
		JButton exclusionButton = new JButton(ResourceRetriever.getString(
				"schedule", "exclude"));
		contentContainer.add(exclusionButton, constraints);

		// adding bottom component
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.PAGE_END;
		Container bottomContainer = new JPanel();
		contentContainer.add(bottomContainer, constraints);
		JButton okButton = new JButton(ResourceRetriever.getString("schedule",
				"ok"));
		JButton cancelButton = new JButton(ResourceRetriever.getString(
				"schedule", "cancel"));

		bottomContainer.add(okButton);
		bottomContainer.add(cancelButton);

		// Sizes the dialog to the preferred sizes of all cards before any values are loaded.
		pack();

		// Runs before the frequency listener is attached, so its setSelectedItem calls do not fire
		// showCard; showCard is called once afterwards instead.
		setFields();

		showCard();

		// Switches the visible card whenever the user picks another frequency.
		frequencyComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showCard();
			}
		});

		// Adds an excludeHolidays element under the first exclusion element on each click, then
		// opens the exclusion dialog on the same document.
		exclusionButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// create the exclusion element if it does not exist yet
				Element rootElement = scheduleDoc.getDocumentElement();
				NodeList exclusionElements = scheduleDoc
						.getElementsByTagName("exclusion");

				// getElementsByTagName returns a live NodeList, so after the new exclusion element
				// is appended, item(0) below refers to it.
				if(exclusionElements.getLength()==0)
				{
					Node exclusionElement= scheduleDoc
							.createElement("exclusion");
					rootElement.appendChild(exclusionElement);
				}
								
				Element excludeHolidaysElement = scheduleDoc
						.createElement("excludeHolidays");
				exclusionElements.item(0).appendChild(excludeHolidaysElement);
				
				// These document changes happen right away and are not undone by Cancel on this
				// dialog.
				Window w = new ExclusionSettingDialog(
						ScheduleConfigDialog.this,scheduleDoc);
				WindowLocator.center(w);
				w.setVisible(true);
 			}
		});
		
		
		
		// Validation has to come first: it rejects bad input with a warning and computes
		// beginDateTime, which save then writes.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
 				if (!isInputCorrect()) {					
					return;
				}
				save();
				editor.setScheduleInfo();
				dispose();
			}
		});

		// Closes without calling save, so the schedule elements stay as they were.
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
	}
	
	/**
	 * Copies the first beginTime, endTime and frequency elements found anywhere in the document
	 * into the widgets. Frequency elements are checked in the order hourly, daily, weekly,
	 * monthly, and each one found overrides the combo box selection; with none found, DAILY stays
	 * selected. A ParseException on a time string is logged, and the remaining fields keep their
	 * defaults.
	 */
	@SuppressWarnings("deprecation")
	private void setFields() {
		
		try {
			NodeList beginTimeElements = scheduleDoc
					.getElementsByTagName("beginTime");

			// Without a beginTime element, the today and "00:00" defaults from
			// initializeDateTextField remain.
			if (beginTimeElements.getLength() > 0) {
				Element beginTimeElement = (Element) beginTimeElements.item(0);
				String beginTimeStr = beginTimeElement.getFirstChild()
						.getNodeValue();
				// The text must match "yyyy-MM-dd HH:mm:ss"; otherwise a ParseException skips
				// every later field.
				Date beginTime = SERVER_DATE_TIME_FORMAT.parse(beginTimeStr);
				int month = Integer.parseInt(MONTH_FORMAT.format(beginTime));
				int date = Integer.parseInt(DATE_FORMAT.format(beginTime));
				int year = Integer.parseInt(YEAR_FORMAT.format(beginTime));
				beginDateField.setDate(month, date, year);
      				String hourAndMinute = HOUR_AND_MINUTE_FORMAT
						.format(beginTime);
 				beginTimeField.setText(hourAndMinute);
 
			}

			NodeList endTimeElements = scheduleDoc
					.getElementsByTagName("endTime");

			// A stored endTime is what turns the end-date check box on; only its date part is
			// shown.
			if (endTimeElements.getLength() > 0) {
				endDateCheckBox.setSelected(true);
				Element endTimeElement = (Element) endTimeElements.item(0);
				String endTimeStr = endTimeElement.getFirstChild()
						.getNodeValue();
				Date endTime = SERVER_DATE_TIME_FORMAT.parse(endTimeStr);
				int month = Integer.parseInt(MONTH_FORMAT.format(endTime));
				int date = Integer.parseInt(DATE_FORMAT.format(endTime));
				int year = Integer.parseInt(YEAR_FORMAT.format(endTime));
				endDateField.setDate(month, date, year);
			}

			// default
			frequencyComboBox.setSelectedItem(DAILY);
			
			// The hourly element holds the interval in seconds.
			NodeList hourlyElements = scheduleDoc
					.getElementsByTagName("hourly");

			if (hourlyElements.getLength() > 0) {
				Element hourlyElement = (Element) hourlyElements.item(0);
				frequencyComboBox.setSelectedItem(HOURLY);

				long frequency = Long.parseLong(hourlyElement.getFirstChild()
						.getNodeValue());
				// For 9000 seconds: 9000 / 60 / 60 = 2 hours.
				int hours = (int) ((frequency / 60L) / 60L);
				hourSpinner.setValue(new Integer(hours));
				// Then (9000 - 2 * 3600) / 60 = 30 minutes; leftover seconds below a minute are
				// dropped.
				int minutes = (int) ((frequency - hours * 60L * 60L) / 60L);
				minuteSpinner.setValue(new Integer(minutes));

			}
			
			NodeList dailyElements = scheduleDoc
					.getElementsByTagName("daily");

			if (dailyElements.getLength() > 0) {
				Element dailyElement = (Element) dailyElements.item(0);
				frequencyComboBox.setSelectedItem(DAILY);

				int frequency = Integer.parseInt(dailyElement.getFirstChild()
						.getNodeValue());
				daySpinner.setValue(new Integer(frequency));
			}
			
			NodeList weeklyElements = scheduleDoc
					.getElementsByTagName("weekly");

			if (weeklyElements.getLength() > 0) {
				Element weeklyElement = (Element) weeklyElements.item(0);
				frequencyComboBox.setSelectedItem(WEEKLY);

				int frequency = Integer.parseInt(weeklyElement
								.getAttribute("recurrence"));
				weekSpinner.setValue(new Integer(frequency));
				
				// The attribute looks like "1,3," with a trailing comma; String.split drops
				// trailing empty strings, giving ["1", "3"].
				String[] selectedDaysInWeek =  weeklyElement.getAttribute("dayInWeek").split(",");
				for(int i=0; i<selectedDaysInWeek.length;i++)
				{
					// With no day saved the attribute is "", and split returns [""], which this
					// check skips.
					if(!selectedDaysInWeek[i].equals(""))
					{
						int dayInWeekNum = Integer.parseInt(selectedDaysInWeek[i]);
						dayInWeekCheckBoxs[dayInWeekNum].setSelected(true);
					}
				}
			}
			
			NodeList monthlyElements = scheduleDoc
					.getElementsByTagName("monthly");

			// dayInMonth and weekInMonth are looked up in the whole document, not only under the
			// monthly element; if both exist, weekInMonth is handled last and its radio button
			// ends up selected.
			if (monthlyElements.getLength() > 0) {
 				frequencyComboBox.setSelectedItem(MONTHLY);
				
				NodeList dayInMonthElements = scheduleDoc
						.getElementsByTagName("dayInMonth");
				if (dayInMonthElements.getLength() > 0){
					Element dayInMonthElement = (Element) dayInMonthElements.item(0);
					dayInMonthRadioButton.setSelected(true);
					dayInMonthField.setText(dayInMonthElement.getFirstChild()
							.getNodeValue());			
				}
				NodeList weekInMonthElements = scheduleDoc
						.getElementsByTagName("weekInMonth");	
				if (weekInMonthElements.getLength() > 0){
					Element weekInMonthElement = (Element) weekInMonthElements.item(0);
					dayOfWeekInMonthRadioButton.setSelected(true);
					// Turns the stored order value, such as "-1", back into its label (LAST here)
					// through reverseOrderMap.
					weekInMonthComboBox.setSelectedItem(reverseOrderMap
							.get(weekInMonthElement.getAttribute("order")));
					// The day index is read from the attribute named "vaule", the same name save
					// writes.
					int dayInWeekNum = Integer.parseInt(weekInMonthElement
							.getAttribute("vaule"));
					dayInWeekComboBox.setSelectedIndex(dayInWeekNum);
				}
 
 
			}
		} catch (ParseException e) {
			ClassHierarchyLoggerFactory.getLogger().error(e);
		}
	}

	/**
	 * Closes and releases the dialog without writing to the schedule document.
	 */
	private void cancel() {

		dispose();

	}

	/**
	 * Shows the card whose name equals the selected frequency label.
	 */
	private void showCard(){
		Object selectedFrequency = frequencyComboBox.getSelectedItem();

		if (selectedFrequency.equals(HOURLY)) {
			
			cardLayout.show(cardContainer,HOURLY);
		}else if (selectedFrequency.equals(DAILY)) {
			
			cardLayout.show(cardContainer,DAILY);
		}else if (selectedFrequency.equals(WEEKLY)) {
			
			cardLayout.show(cardContainer,WEEKLY);
		}else{
			// Any selection other than the first three falls through to the monthly card.
			cardLayout.show(cardContainer,MONTHLY);			
		}
	}
	
	/**
	 * Returns the value stored by the last successful isInputCorrect run, or null before one.
	 */
	private Date getBeginDateTime(){
		return this.beginDateTime;
	}
	
	private void setBeginDateTime(Date d){
		this.beginDateTime = d;
		
	}
	
	/**
	 * Packs a date into one comparable int using the deprecated getters: getYear() counts from
	 * 1900 and getMonth() from 0. A Date with getYear() 125, getMonth() 2 and getDate() 7 gives
	 * 125 * 10000 + 3 * 100 + 7 = 1250307.
	 */
	private int toInteger(Date date){
 		return date.getYear() * 10000 + (date.getMonth()+1) * 100 + date.getDate();		
	}
	
	/**
	 * Validates the dialog and shows a warning for the first problem found, returning false at
	 * that point. In order it checks: begin date not before the server's today, begin date not
	 * after the end date when an end date is used, the begin time text, and the settings of the
	 * selected frequency. On success it also sets beginDateTime, which save relies on.
	 */
	@SuppressWarnings("deprecation")
	private boolean isInputCorrect(){
		
		Date beginDate = beginDateField.getDate();
		Date endDate = endDateField.getDate();		

			// The current date is taken from the server's clock and time zone, not the local
			// machine's.
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			ServerDateTime sdt = (ServerDateTime) guisb.getServerDateTime();
			Calendar c = Calendar.getInstance(sdt.getTimeZone());
			
			c.setTimeInMillis(sdt.getSystemTime());
			Date today =c.getTime();
			// Builds the same year-minus-1900 encoding as toInteger so the two ints can be
			// compared directly.
			int todayInServerZone = (c.get(Calendar.YEAR) - 1900) * 10000
					+ (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
			// Only the date part is compared, so a begin date of today passes whatever the begin
			// time.
			if (todayInServerZone > toInteger(beginDate)){
				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
						"schedule", "BeginDateIsOld"),
						ResourceRetriever.getString("schedule", "warning"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}	


		
 		
		if (endDateCheckBox.isSelected()) {
 			// Equal begin and end dates pass; only a begin date strictly after the end date is
 			// rejected.
 			if (beginDate.after(endDate) ) {
				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
								"schedule", "startDateAfterEndDate"), 
								ResourceRetriever.getString(
								"schedule", "warning"), 
								JOptionPane.WARNING_MESSAGE);
				return false;
				
			}

		}
 		// An empty time field is allowed and means beginDateField's date is used unchanged as
 		// beginDateTime.
 		String beginTimeStr = beginTimeField.getText();
 		
 		if (!beginTimeStr.equals("")){
 			boolean validTime = true;
 			
 			//check if the string is in the right format or not
 			Matcher matcher = HOUR_AND_MINUTE_PATTERN.matcher(beginTimeStr);
 			// A pattern failure marks the time invalid, but parsing below still runs inside the
 			// try, where the catches absorb short or non-numeric text.
 			if (!matcher.matches()){
 				validTime = false;
 			}
  			
 			int hourInClock = 0 ;
 			int minuteInClock = 0 ;
 			
 			try {
 				// For "07:45", substring(3) gives "45" and substring(0, 2) gives "07", so the
 				// minute is 45 and the hour 7.
 				minuteInClock = Integer.parseInt(beginTimeStr.substring(3));
  				hourInClock = Integer.parseInt(beginTimeStr.substring(0,2));
 				
 				// Hours 0 to 23 and minutes 0 to 59 are accepted; negatives cannot get through the
 				// digit-only pattern.
 				if (hourInClock > 23  ||  minuteInClock> 59)
 				validTime =false;
   				
 			} catch (NumberFormatException ex) {
				validTime = false;
			} catch (StringIndexOutOfBoundsException ex) {
				validTime = false;
			}
  			
 			
 			if (validTime){
				try {
					HOUR_AND_MINUTE_FORMAT.parse(beginTimeStr);
					beginDateFormat.format(beginDate);
					// For begin date text "2025/3/7" and time "07:45" this parses "2025/3/7
					// 07:45", a Date in the default time zone.
					String beginDateTimeStr = beginDateFormat.format(beginDate)+ " " +beginTimeStr;
 					setBeginDateTime(ScheduleConfigDialog.beginDateTimeFormat.parse(beginDateTimeStr));
				} catch (ParseException pe) {
					validTime = false;
				}
			}
			
			if (!validTime){
				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
						"schedule", "wrongTimeFormat"), 
							ResourceRetriever.getString(
							"schedule", "warning"), 
							JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
 		}else{		
 			// Keeps whatever time of day the date field's Date carries.
 			setBeginDateTime(beginDate);
 		}
 		
 		
 		Object recurrence =  frequencyComboBox.getSelectedItem();

 		if (recurrence.equals(HOURLY)) {

			Integer hours = (Integer) hourSpinner.getValue();
			Integer minutes = (Integer) minuteSpinner.getValue();
			// The interval must be positive: 0 hours 30 minutes passes, 0 hours 0 minutes fails.
			if (hours.intValue() < 0 || minutes.intValue() < 0 ||
			  (hours.intValue()==0&& minutes.intValue()==0)) {
	 				JOptionPane.showMessageDialog(
								this,ResourceRetriever.getString(
								"schedule", "timeInterval"), 
								ResourceRetriever.getString(
								"schedule", "warning"), 
								JOptionPane.WARNING_MESSAGE
								);
  				return false;
			}
		}else if (recurrence.equals(DAILY)) {

			Integer days = (Integer) daySpinner.getValue();
			// Every 0 days or fewer is rejected.
			if (days.intValue() < 1) {
 				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
								"schedule", "timeInterval"), 
								ResourceRetriever.getString(
								"schedule", "warning"), 
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
			
		// Weekly needs at least one day checked and an interval of at least one week.
		if (recurrence.equals(WEEKLY)) {
 		
		
			boolean hasSelection=false;		
			for (int i=0; i< dayInWeekCheckBoxs.length; i++){
				if (dayInWeekCheckBoxs[i].isSelected()){
					hasSelection = true;
					break;
				}
			}
			
			Integer weeks = (Integer) weekSpinner.getValue();
			if (!hasSelection ||weeks.intValue() < 1 ) {
 				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
								"schedule", "timeInterval"), 
								ResourceRetriever.getString(
								"schedule", "warning"), 
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		
 		// Only the day-in-month mode is checked; the week-in-month mode uses combo boxes that
 		// always hold a valid choice.
 		if (recurrence.equals(MONTHLY)&& dayInMonthRadioButton.isSelected()) {
			boolean invalidDayInMonth = false;

 			try {
 				int dayInMonth = Integer.parseInt(dayInMonthField.getText());
 				
 				// 31 is accepted for every month; which months actually have that day is not
 				// checked here.
 				if (dayInMonth < 1 || dayInMonth >31 ) {
 					invalidDayInMonth = true;
 				}
 				
 			} catch (NumberFormatException pe) {
				invalidDayInMonth = true;
			}
 			
 			if (invalidDayInMonth){
 				JOptionPane.showMessageDialog(this, ResourceRetriever.getString(
								"schedule", "invalidDayInMonth"), 
								ResourceRetriever.getString(
								"schedule", "warning"), 
								JOptionPane.WARNING_MESSAGE);
				return false;
 			}
		}
		// Reached only when every check for the chosen frequency passed.
		return true;				
	}

	
	// For Schedule policy
	private void save() {
       
		// Writes the schedule into scheduleDoc: old elements are removed first so that only one
		// beginTime, endTime and frequency element remain, then new ones are appended to the root.
		clear();

		Element rootElement = scheduleDoc.getDocumentElement();

		// Comes from isInputCorrect; the begin date and time are stored together.
		Date beginDateTime = getBeginDateTime();
		Date endDate = endDateField.getDate();
		
		
		Element beginTimeElement = scheduleDoc.createElement("beginTime");
		rootElement.appendChild(beginTimeElement);
		 beginTimeElement.appendChild(scheduleDoc.createTextNode(
				SERVER_DATE_TIME_FORMAT.format(beginDateTime)));


		// With the check box off, no endTime is written, and since clear removed any old one, the
		// schedule ends up with no end.
		if (endDateCheckBox.isSelected()) {
			
			Element endTimeElement = scheduleDoc.createElement("endTime");
			rootElement.appendChild(endTimeElement);
			// DateFormat.format accepts a Number as milliseconds, so the long from getTime() is
			// formatted like the Date itself.
			endTimeElement.appendChild(scheduleDoc.createTextNode(
					SERVER_DATE_TIME_FORMAT.format(endDate.getTime())));
			
		}

		Object recurrence =  frequencyComboBox.getSelectedItem();

		if (recurrence.equals(HOURLY)) {

			Integer hours = (Integer) hourSpinner.getValue();
			Integer minutes = (Integer) minuteSpinner.getValue();
			// Stored as seconds: 2 hours 30 minutes becomes (2 * 60 + 30) * 60 = 9000.
			long seconds = (hours.intValue() * 60L + minutes.intValue()) * 60L;

			Element hourlyElement = scheduleDoc.createElement("hourly");
			rootElement.appendChild(hourlyElement);
			hourlyElement.appendChild(scheduleDoc.createTextNode(
					seconds+""));
		} else if (recurrence.equals(DAILY)) {

			Integer days = (Integer) daySpinner.getValue();

			Element dailyElement = scheduleDoc.createElement("daily");
			rootElement.appendChild(dailyElement);
			dailyElement.appendChild(scheduleDoc.createTextNode(
					days.toString()));

		} else if (recurrence.equals(WEEKLY)) {

			Element weeklyElement= scheduleDoc.createElement("weekly");
			rootElement.appendChild(weeklyElement);

			Integer weeks = (Integer) weekSpinner.getValue();
 			weeklyElement.setAttribute("recurrence",weeks.toString());
 			
 			// Builds a comma-terminated list of checked day indexes, such as "1,3," for MON and
 			// WED.
 			String daysInWeek ="";
 			for (int i=0 ; i< dayInWeekCheckBoxs.length; i++){
 				if (dayInWeekCheckBoxs[i].isSelected()){
 					daysInWeek += i+",";
 				}
 			}
 			

 			weeklyElement.setAttribute("dayInWeek",daysInWeek);

		
		} else {
			Element monthlyElement = scheduleDoc.createElement("monthly");
			rootElement.appendChild(monthlyElement);

			// Exactly one of the two monthly forms is written, depending on which radio button is
			// selected.
			if (dayInMonthRadioButton.isSelected()) {
				String dayInMonth = dayInMonthField.getText();
				Element dayInMonthElement = scheduleDoc.createElement("dayInMonth");
                                monthlyElement.appendChild(dayInMonthElement);
				dayInMonthElement.appendChild(scheduleDoc.createTextNode(
						dayInMonth));
			} else {
				Element weekInMonthElement = scheduleDoc.createElement("weekInMonth");
				monthlyElement.appendChild(weekInMonthElement);

				Object weekInMonth = weekInMonthComboBox.getSelectedItem();
				int dayInWeek = dayInWeekComboBox.getSelectedIndex();
							
				// The week label is stored as its orderMap code, "-1" for LAST and "1" to "4" for
				// the others.
				weekInMonthElement.setAttribute("order", (String)orderMap.get(weekInMonth));			
				// Stores the selected day's index, 0 for SUN through 6 for SAT, under the
				// attribute "vaule" that setFields reads.
				weekInMonthElement.setAttribute("vaule", dayInWeek+"");

			} 

		}
	}
	

	/**
	 * Removes the first beginTime, endTime, hourly, daily, weekly and monthly element. removeChild
	 * on the root requires each to be a direct child of the root, as save creates them; nested
	 * dayInMonth and weekInMonth elements go with their monthly parent, and exclusion elements are
	 * left alone.
	 */
	private void clear() {
		// remove the existing schedule elements before the new ones are saved
		Element rootElement = scheduleDoc.getDocumentElement();
		
		NodeList beginTimeElements = scheduleDoc
				.getElementsByTagName("beginTime");
		
		if (beginTimeElements.getLength() > 0) {
			rootElement.removeChild(beginTimeElements.item(0));
  		}
		
		NodeList endTimeElements = scheduleDoc
				.getElementsByTagName("endTime");
		
		if (endTimeElements.getLength() > 0) {
			rootElement.removeChild(endTimeElements.item(0));
  		}

		NodeList hourlyElements = scheduleDoc
				.getElementsByTagName("hourly");
		
		if (hourlyElements.getLength() > 0) {
			rootElement.removeChild(hourlyElements.item(0));
		}
		
		NodeList dailyElements = scheduleDoc
				.getElementsByTagName("daily");
		
		if (dailyElements.getLength() > 0) {
			rootElement.removeChild(dailyElements.item(0));
		}
		
		NodeList weeklyElements = scheduleDoc
				.getElementsByTagName("weekly");
		
		if (weeklyElements.getLength() > 0) {
			rootElement.removeChild(weeklyElements.item(0)); 		
		}
		
		NodeList monthlyElements = scheduleDoc
				.getElementsByTagName("monthly");
		
		if (monthlyElements.getLength() > 0) {
			rootElement.removeChild(monthlyElements.item(0)); 
		}
		
	}
	
	/**
	 * Fills orderMap with the fixed codes, then builds reverseOrderMap by swapping each key and
	 * value.
	 */
	private static void setMap(){
		orderMap.put(FIRST,"1");
		orderMap.put(SECOND,"2");
		orderMap.put(THIRD,"3");
		orderMap.put(FOURTH,"4");
		orderMap.put(LAST,"-1");

		// Each code is distinct, so the reverse map gets one entry per label.
		Iterator orderIterator = orderMap.keySet().iterator();
 		
		while (orderIterator.hasNext()) {
			Object key = orderIterator.next();
			Object value = orderMap.get(key);

			reverseOrderMap.put(value, key);
		}
	}
	
	
	/**
	 * Sets both date fields to the local current date and the begin time to midnight. setFields
	 * may later overwrite these values from the document.
	 */
	@SuppressWarnings("deprecation")
	private void initializeDateTextField(){
		Date now = new Date();
		
		int month = Integer.parseInt(MONTH_FORMAT.format(now));
		int date = Integer.parseInt(DATE_FORMAT.format(now));
		int year = Integer.parseInt(YEAR_FORMAT.format(now));
		
		beginDateField.setDate(month, date, year);
		// The end date field also starts at today, but it is ignored unless the end-date check box
		// is selected.
		beginTimeField.setText("00:00");
		endDateField.setDate(month, date, year);
	}
}
