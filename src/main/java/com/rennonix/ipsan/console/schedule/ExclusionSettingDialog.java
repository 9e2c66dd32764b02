/*
 * Shows a modal dialog that edits the exclusion settings held in a schedule DOM document: excluded
 * hours of the day, days of the month, months, days of the week, and whether holidays are
 * excluded. The constructor builds the form, then setFields copies the first excludeHours,
 * excludeDaysInMonth, excludeMonths, excludeDaysInWeek and excludeHolidays elements found in the
 * document into the controls. On OK, save checks the two text fields with isInputCorrect, removes
 * the old elements through clear and writes new ones under the first exclusion element; Cancel or
 * closing the window only disposes. The holiday button edits the excludeHolidays element directly
 * through HolidayDefinitionDialog, so holiday entries stay in the document even if this dialog is
 * then cancelled.
 */
package com.rennonix.ipsan.console.schedule;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.WindowLocator;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExclusionSettingDialog extends JDialog {
    
    private ScheduleConfigDialog dialog;
    private Document scheduleDoc;
    /**
     * Set by setFields when an excludeHolidays element exists, or created on demand by the holiday
     * button or by save; keeping one reference means the holiday list and the selected attribute
     * always go on the same element.
     */
    private Element excludeHolidaysElement;
    
    private JTextComponent hoursField;
    private JTextComponent daysField;
    /**
     * The array index is the value stored in the document: saving writes "i," for each selected
     * box i, and loading selects the box at Integer.parseInt of each stored token.
     */
    private JToggleButton monthsBoxs[];
    private JToggleButton dayInWeekCheckBoxs[];
    private JToggleButton holidayCheckBox = new JCheckBox(ResourceRetriever.getString("schedule", "excludeHolidays"));
    
    /**
     * Checks only the shape of a list: digit runs joined by single commas, with one optional
     * trailing comma, so "1,5,23" and "1,5," match while ",1", "1,,2" or "1 2" do not; ranges are
     * checked separately after splitting.
     */
    public static Pattern splitPattern = Pattern.compile("(\\d+,)*\\d+,?");
    
    /**
     * Constructs a dialog.
     * @param dialog the associated ScheduleConfigDialog
     * @param doc the schedule document
     */
	public ExclusionSettingDialog(ScheduleConfigDialog dialog, Document doc) {
		super(Global.frame, ResourceRetriever.getString("schedule", "ExclusionSettingDialogTitle"), true);
		// Array sizes come from the ScheduleConfigDialog item lists, so each checkbox index lines
		// up with the label at the same index.
		this.monthsBoxs = new JCheckBox[ScheduleConfigDialog.MONTH_ITEMS.length];
		this.dayInWeekCheckBoxs = new JCheckBox[ScheduleConfigDialog.DAY_IN_WEEK_ITEMS.length];
		this.hoursField = new JTextField(20);
		this.daysField = new JTextField(20);
		this.dialog = dialog;
		this.scheduleDoc = doc;
		
		setResizable(false);
		// Closing the window acts as Cancel, so save is not called and the exclusion elements are
		// left as they were.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		
		Container centerContainer = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		getContentPane().add(centerContainer, BorderLayout.CENTER);
		
		// One constraints object is reused for all five sections; only gridy changes afterwards,
		// stacking them in column 0 at rows 0 to 4, and the insets set here apply to every row.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(5, 5, 5, 5);
		
		JComponent timeContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
		timeContainer.setBorder(
				BorderFactory.createTitledBorder(ResourceRetriever.getString("schedule", "excludeTimes")));
		centerContainer.add(timeContainer, constraints);
		
		Container hoursContainer = new JPanel();
		timeContainer.add(hoursContainer);
		hoursContainer.add(hoursField);
		hoursContainer.add(new JLabel(ResourceRetriever.getString("schedule", "hoursInDay")));
		timeContainer.add(new JLabel(ResourceRetriever.getString("schedule", "hoursExample")));
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.LINE_START;
		
		JComponent daysInMonthContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
		daysInMonthContainer.setBorder(
				BorderFactory.createTitledBorder(ResourceRetriever.getString("schedule", "excludeDaysInMonth")));
		centerContainer.add(daysInMonthContainer, constraints);
		
		Container daysContainer = new JPanel();
		daysInMonthContainer.add(daysContainer);
		daysContainer.add(daysField);
		daysContainer.add(new JLabel(ResourceRetriever.getString("schedule", "daysInMonth")));
		daysInMonthContainer.add(new JLabel(ResourceRetriever.getString("schedule", "daysExample")));
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.LINE_START;
		// GridLayout with 2 rows and 0 columns computes the column count from the number of boxes,
		// so for example 7 boxes give 4 columns.
		JComponent monthContainer = new JPanel(new GridLayout(2, 0));
		monthContainer.setBorder(BorderFactory.createTitledBorder(ResourceRetriever.getString("schedule", "excludeMonths")));
		centerContainer.add(monthContainer, constraints);

		for (int i = 0; i < ScheduleConfigDialog.MONTH_ITEMS.length; i++) {
			monthsBoxs[i] = new JCheckBox(ScheduleConfigDialog.MONTH_ITEMS[i]);
			monthContainer.add(monthsBoxs[i]);
		}
		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.LINE_START;
		JComponent weekContainer = new JPanel(new GridLayout(2, 0));
		weekContainer.setBorder(BorderFactory.createTitledBorder(ResourceRetriever.getString("schedule", "excludeDaysInWeek")));
		centerContainer.add(weekContainer, constraints);
		
		for (int i = 0; i < ScheduleConfigDialog.DAY_IN_WEEK_ITEMS.length; i++) {
			dayInWeekCheckBoxs[i] = new JCheckBox(ScheduleConfigDialog.DAY_IN_WEEK_ITEMS[i]);
			weekContainer.add(dayInWeekCheckBoxs[i]);
		}
		
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.LINE_START;
		JComponent holidayContainer = new JPanel();
		centerContainer.add(holidayContainer, constraints);
		
		holidayContainer.add(holidayCheckBox);
		JButton holidayDefinitionButton = new JButton(ResourceRetriever.getString("schedule", "defineHolidays"));
		holidayContainer.add(holidayDefinitionButton);
		
		Container southContainer = new JPanel();
		getContentPane().add(southContainer, BorderLayout.SOUTH);
		
		JButton okButton = new JButton(ResourceRetriever.getString("schedule", "ok"));
		JButton cancelButton = new JButton(ResourceRetriever.getString("schedule", "cancel"));
		
		southContainer.add(okButton);
		southContainer.add(cancelButton);
		
		this.pack();
		// Runs after the checkbox arrays are filled, because it selects boxes by index.
		setFields();
		
		holidayDefinitionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Holidays are written straight into the document, before OK, so the element is
				// created and attached now; an exclusion element is created first if none exists.
				if (excludeHolidaysElement == null) {
					excludeHolidaysElement = scheduleDoc.createElement("excludeHolidays");
					// Only the first exclusion element is used, the same one save writes to, so
					// the holiday element and the other settings share one parent.
					Element exclusionElement = (Element) scheduleDoc.getElementsByTagName("exclusion").item(0);
					if (exclusionElement == null) {
						exclusionElement = scheduleDoc.createElement("exclusion");
						scheduleDoc.getDocumentElement().appendChild(exclusionElement);
					}
					exclusionElement.appendChild(excludeHolidaysElement);
				}
				// The holiday dialog is modal, so this call returns only after it has closed and
				// written its rows back into excludeHolidaysElement.
				Window w = new HolidayDefinitionDialog(excludeHolidaysElement);
	            WindowLocator.center(w);
	            w.setVisible(true);
			}
		});
		
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}			
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}			
		});
		
	}
	
	/**
	 * Initialize dialog fields with current settings.
	 */
	private void setFields() {
		// Each setting is read from the first element with that tag anywhere in the document,
		// taking the value of its first child, which save creates as a text node.
		NodeList excludeHoursElements = scheduleDoc.getElementsByTagName("excludeHours");
		if (excludeHoursElements.getLength() > 0) {
			Element excludeHoursElement = (Element) excludeHoursElements.item(0);
			if (excludeHoursElement.hasChildNodes()) {
				hoursField.setText(excludeHoursElement.getFirstChild().getNodeValue());
			}
		}
		
		NodeList excludeDaysInMonthElements = scheduleDoc.getElementsByTagName("excludeDaysInMonth");
		if (excludeDaysInMonthElements.getLength() > 0) {
			Element excludeDaysInMonthElement = (Element) excludeDaysInMonthElements.item(0);
			if (excludeDaysInMonthElement.hasChildNodes()) {
				daysField.setText(excludeDaysInMonthElement.getFirstChild().getNodeValue());
			}
		}
		
		NodeList excludeMonthsElements = scheduleDoc.getElementsByTagName("excludeMonths");
		if (excludeMonthsElements.getLength() > 0) {
			Element excludeMonthsElement = (Element) excludeMonthsElements.item(0);
			if (excludeMonthsElement.hasChildNodes()) {
				// A value written by save such as "0,3," splits into "0" and "3", selecting boxes
				// 0 and 3; an empty text node gives a single empty token, which the check below
				// skips.
				String[] excludeMonths = excludeMonthsElement.getFirstChild().getNodeValue().split(",");
				for (int i = 0; i < excludeMonths.length; i++) {
					if (!excludeMonths[i].equals(""))
						monthsBoxs[Integer.parseInt(excludeMonths[i])].setSelected(true);
				}
			}
		}
		
		NodeList excludeDaysInWeekElements = scheduleDoc.getElementsByTagName("excludeDaysInWeek");
		if (excludeDaysInWeekElements.getLength() > 0) {
			Element excludeDaysInWeekElement = (Element) excludeDaysInWeekElements.item(0);
			if (excludeDaysInWeekElement.hasChildNodes()) {
				String[] excludeDaysInWeek = excludeDaysInWeekElement.getFirstChild().getNodeValue().split(",");
				for (int i = 0; i < excludeDaysInWeek.length; i++) {
					if (!excludeDaysInWeek[i].equals(""))
						dayInWeekCheckBoxs[Integer.parseInt(excludeDaysInWeek[i])].setSelected(true);
				}
			}
		}
		
		NodeList excludeHolidaysElements = scheduleDoc.getElementsByTagName("excludeHolidays");
		if (excludeHolidaysElements.getLength() > 0) {
			excludeHolidaysElement = (Element) excludeHolidaysElements.item(0);
			// DOM getAttribute returns an empty string for a missing attribute, so an element
			// without selected leaves the box unchecked.
			if (excludeHolidaysElement.getAttribute("selected").equals("true")) {
				holidayCheckBox.setSelected(true);
			}
		}
	}
	
	/**
	 * Close the dialog.
	 */
	private void cancel() {
		dispose();
	}
	
	/**
	 * Verify the input.
	 * @return true if input is valid, example, correct range for hour and day settings
	 */
	private boolean isInputCorrect() {
		// An empty field is allowed and means nothing is excluded; once the pattern has matched,
		// every token is digits, so parseInt fails only on overflow, e.g. "99999999999", which
		// becomes -1 and is rejected by the range check.
		String hoursStr = hoursField.getText().trim();
		if (!hoursStr.equals("")) {
			Matcher m = splitPattern.matcher(hoursStr);
			if (!m.matches()) {
				JOptionPane.showMessageDialog(this, 
						ResourceRetriever.getString("schedule", "notInHourRange"),
						ResourceRetriever.getString("schedule", "warning"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			String[] hours = hoursStr.split(",");
			for (int i = 0; i< hours.length; i++) {
				if (!hours[i].equals("")) {
					int value;
					try {
						value = Integer.parseInt(hours[i]);
					} catch (NumberFormatException ex) {
						value = -1;
					}
					// Hours must be 0 to 23, so "24" shows the warning and keeps the dialog open.
					if (value < 0 || value > 23) {
						JOptionPane.showMessageDialog(this,
		    					ResourceRetriever.getString("schedule", "notInHourRange"),
								ResourceRetriever.getString("schedule", "warning"),
								JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
			}
		}
		String daysStr = daysField.getText().trim();
		if (!daysStr.equals("")) {
			Matcher m = splitPattern.matcher(daysStr);
			if (!m.matches()) {
				JOptionPane.showMessageDialog(this,
						ResourceRetriever.getString("schedule", "notInDayRange"),
						ResourceRetriever.getString("schedule", "warning"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			String[] days = daysStr.split(",");
			for (int i = 0; i< days.length; i++) {
				if (!days[i].equals("")) {
					int value;
					try {
						value = Integer.parseInt(days[i]);
					} catch (NumberFormatException ex) {
						value = -1;
					}
					// Days of the month must be 1 to 31, so "0" is rejected here even though it
					// passes the pattern.
					if (value < 1 || value > 31) {
						JOptionPane.showMessageDialog(this,
		    					ResourceRetriever.getString("schedule", "notInDayRange"),
								ResourceRetriever.getString("schedule", "warning"),
								JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Save the settings to document
	 */
	private void save() {
		// On invalid input the dialog stays open so the user can correct it; nothing in the
		// document has been changed yet.
		if (!isInputCorrect()) return;
		// Removing the old elements first leaves one element per tag, so the first match that
		// setFields reads next time is the value written now.
		clear();  // clear previous elements
		
		Element rootElement = scheduleDoc.getDocumentElement();
		
		Element exclusionElement = null; 
		NodeList exclusionElements = scheduleDoc.getElementsByTagName("exclusion");
		if (exclusionElements.getLength() == 0) {
			// creates the exclusion element
			exclusionElement = scheduleDoc.createElement("exclusion");
			rootElement.appendChild(exclusionElement);
		}
		
		// Queried again so that exclusionElement holds either the element just created or the one
		// already present.
		exclusionElement = (Element) scheduleDoc.getElementsByTagName("exclusion").item(0);
		
		Element excludeHoursElement = scheduleDoc.createElement("excludeHours");
		exclusionElement.appendChild(excludeHoursElement);
		// The trimmed text is stored as typed, including any trailing comma, e.g. "1,5,".
		excludeHoursElement.appendChild(scheduleDoc.createTextNode(hoursField.getText().trim()));
		
		Element excludeDaysInMonthElement = scheduleDoc.createElement("excludeDaysInMonth");
		exclusionElement.appendChild(excludeDaysInMonthElement);
		excludeDaysInMonthElement.appendChild(scheduleDoc.createTextNode(daysField.getText().trim()));
		
		Element excludeMonthsElement = scheduleDoc.createElement("excludeMonths");
		exclusionElement.appendChild(excludeMonthsElement);
		// Builds "i," for each selected box, so boxes 0 and 3 give "0,3,"; with none selected the
		// text node is empty.
		String excludedMonths = "";
		for (int i = 0; i < monthsBoxs.length; i++) {
			if (monthsBoxs[i].isSelected()) 
				excludedMonths += i + ",";
		}
		excludeMonthsElement.appendChild(scheduleDoc.createTextNode(excludedMonths));
		
		Element excludeDaysInWeekElement = scheduleDoc.createElement("excludeDaysInWeek");
		exclusionElement.appendChild(excludeDaysInWeekElement);
		String excludeDaysInWeek = "";
		for (int i = 0; i < dayInWeekCheckBoxs.length; i++) {
			if (dayInWeekCheckBoxs[i].isSelected()) 
				excludeDaysInWeek += i + ",";
		}
		excludeDaysInWeekElement.appendChild(scheduleDoc.createTextNode(excludeDaysInWeek));
		
		// The holiday element is not removed by clear, so existing holiday rows survive and only
		// the selected attribute is rewritten, as "true" or "false".
		if (excludeHolidaysElement == null) {
			// no holidays were defined yet
			excludeHolidaysElement = scheduleDoc.createElement("excludeHolidays");
			exclusionElement.appendChild(excludeHolidaysElement);
		}
		excludeHolidaysElement.setAttribute("selected", holidayCheckBox.isSelected() + "");

		// Disposing only after a successful write means a failed check never closes the dialog.
		dispose();
	}
	
	/**
	 * Clear exclude elements so we do not mistakenly leave old settings in document.
	 */
	private void clear() {
		scheduleDoc.getDocumentElement();
		
		// With no exclusion element there is nothing to remove, and save creates one afterwards.
		NodeList exclusionElements = scheduleDoc.getElementsByTagName("exclusion");
		if (exclusionElements.getLength() == 0) {
			// does not exist
			return;
		}
		
		Element exclusionElement = (Element) exclusionElements.item(0);
		
		// Removal goes through the first exclusion element, so the first excludeHours in the
		// document must be its child; DOM removeChild throws a DOMException otherwise.
		NodeList excludeHoursElements = scheduleDoc.getElementsByTagName("excludeHours");
		if (excludeHoursElements.getLength() > 0) 
			exclusionElement.removeChild(excludeHoursElements.item(0));
		
		NodeList excludeDaysInMonthElements = scheduleDoc.getElementsByTagName("excludeDaysInMonth");
		if (excludeDaysInMonthElements.getLength() > 0)
			exclusionElement.removeChild(excludeDaysInMonthElements.item(0));
		
		NodeList excludeMonthsElements = scheduleDoc.getElementsByTagName("excludeMonths");
		if (excludeMonthsElements.getLength() > 0)
			exclusionElement.removeChild(excludeMonthsElements.item(0));
		
		// excludeHolidays is not removed here, so holiday definitions entered through the holiday
		// dialog are kept across saves.
		NodeList excludeDaysInWeekElements = scheduleDoc.getElementsByTagName("excludeDaysInWeek");
		if (excludeDaysInWeekElements.getLength() > 0)
			exclusionElement.removeChild(excludeDaysInWeekElements.item(0));
	}
}
