/*
 * Builds a fixed-size modal dialog for configuring triggers: an enable check box on top and a
 * tabbed pane below. In the tabbed pane, a choice between two radio buttons swaps a CardLayout
 * between a time-based panel and a policy-based panel. The constructor lays out the shared frame,
 * then initTimePanel and initPolicyPanel each register their panel in cardContainer under the TIME
 * or POLICY key and fill it row by row with GridBagConstraints. An item listener on the time radio
 * button keeps the visible card in step with the selection. Closing the window disposes the dialog
 * through cancel.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RDEPolicyDialog extends JDialog {

	// North: RDE check box
	private JCheckBox rdeCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "enableRDE"));

	// Center: Trigger
	// Trigger Type
	private JRadioButton timeRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "timeBased"));
	private JRadioButton policyRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "policyBased"));

	/**
	 * Both card panels use GridBagLayout; their contents are added in initTimePanel and
	 * initPolicyPanel.
	 */
	private Container timePanel = new JPanel(new GridBagLayout());
	private Container policyPanel = new JPanel(new GridBagLayout());
	/**
	 * cardLayout is kept as a field because the item listener calls show on it; it lays out
	 * cardContainer only.
	 */
	private CardLayout cardLayout = new CardLayout();
	private JComponent cardContainer = new JPanel(cardLayout);

	/**
	 * Card keys: each panel is added to cardContainer under one of these, and the listener passes
	 * the same string to cardLayout.show. If a key does not match, show finds no card and nothing
	 * changes.
	 */
	public static final String TIME = "TIME";
	public static final String POLICY = "POLICY";

	/**
	 * Field initializers run after the JDialog constructor, so getFont returns the dialog's font
	 * here. boldFont copies its name and size with bold style; headings use it and descriptions
	 * keep the original.
	 */
	private Font originFont = getFont();
	private Font boldFont = new Font(originFont.getName(), Font.BOLD,
			originFont.getSize());

	// Time-based trigger
	// Schedule Type
	private JRadioButton dailyScheduleRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "dailySchedule"));
	private JRadioButton weeklyScheduleRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "weeklySchedule"));
	
	/**
	 * Day names for the weekly combo box, from Sunday at index 0 to Saturday at index 6. The combo
	 * box is built from this array, so its item indexes follow the same order.
	 */
	public static Object[] daysOfWeek = new String[] { "Sunday", "Monday",
			"Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	private JComboBox daysOfWeekComboBox = new JComboBox(daysOfWeek);
	
	// Policy-based trigger
	// Trigger Relation
	private JRadioButton andRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "and"));
	private JRadioButton orRadioButton = new JRadioButton(ResourceRetriever.getString("rde", "or"));
	
	// Trigger Policies
	private JCheckBox ageCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "ageBased"));
	private JCheckBox diskCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "diskBased"));
	private JCheckBox endOfBackupCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "endOfBackup"));
	private JCheckBox tapeFullCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "tapeFull"));
	private JCheckBox delayCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "delay"));

	public RDEPolicyDialog(Frame owner) {
		super(owner, ResourceRetriever.getString("rde", "RDEPolicyTitle"), true);

		// Resizing is off and the size fixed at 628 by 665, so everything laid out below must fit
		// that area.
		setResizable(false);
		setSize(628, 665);
		
		// Closing from the title bar goes through cancel, which disposes the dialog rather than
		// merely hiding it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		// North: RDE check box
		getContentPane().add(rdeCheckBox, BorderLayout.NORTH);
		rdeCheckBox.setFont(boldFont);

		// Center
		Container centerContainer = new JPanel(new BorderLayout());
		this.getContentPane().add(centerContainer, BorderLayout.CENTER);

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		centerContainer.add(tabbedPane, BorderLayout.CENTER);

		// Trigger
		JComponent triggerContainer = new JPanel(new BorderLayout());
		triggerContainer.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		tabbedPane.addTab(ResourceRetriever.getString("rde", "RDETriggers"),
				triggerContainer);

		Component triggerTypeDescription = new JLabel(ResourceRetriever.getString("rde",
				"triggerTypeDescription"));
		triggerTypeDescription.setFont(originFont);

		triggerContainer.add(triggerTypeDescription, BorderLayout.NORTH);

		// Trigger Type
		Container triggerTypeContainer = new JPanel(new BorderLayout());
		triggerContainer.add(triggerTypeContainer, BorderLayout.CENTER);

		Component triggerTypeLabel = new JLabel(ResourceRetriever.getString("rde", "triggerType"));
		triggerTypeLabel.setFont(boldFont);
		triggerTypeContainer.add(triggerTypeLabel, BorderLayout.WEST);

		Container triggerTypeChooserContainer = new JPanel();
		triggerTypeContainer.add(triggerTypeChooserContainer,
				BorderLayout.CENTER);

		// Grouping makes the two buttons exclusive, which the item listener relies on: selecting
		// the policy button deselects the time button and fires its item event.
		ButtonGroup triggerTypeGroup = new ButtonGroup();

		triggerTypeGroup.add(timeRadioButton);
		triggerTypeGroup.add(policyRadioButton);

		timeRadioButton.setFont(boldFont);
		policyRadioButton.setFont(boldFont);
		triggerTypeChooserContainer.add(timeRadioButton);
		triggerTypeChooserContainer.add(policyRadioButton);

		cardContainer.setBorder(BorderFactory.createEtchedBorder());
		// In the SOUTH slot, the card container takes its preferred height from the larger of the
		// two cards, since CardLayout sizes to its largest child.
		triggerContainer.add(cardContainer, BorderLayout.SOUTH);

		// This initial selection happens before the listener is attached, so it switches no card.
		// The card shown first is the first one added to cardContainer, which is TIME because
		// initTimePanel runs before initPolicyPanel.
		if (isTimeBased()) {
			timeRadioButton.setSelected(true);
		} else {
			policyRadioButton.setSelected(true);
		}

		initTimePanel();
		initPolicyPanel();

		// Only the time button needs a listener, because its item event fires both when it gains
		// and when it loses selection, covering the switch to either card.
		timeRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				if (timeRadioButton.isSelected()) {
					cardLayout.show(cardContainer, RDEPolicyDialog.TIME);
				} else {
					cardLayout.show(cardContainer, RDEPolicyDialog.POLICY);
				}

			}

		});
	}

	/**
	 * Decides which trigger-type radio button starts selected; it returns true, so the time-based
	 * option is preselected.
	 */
	private boolean isTimeBased() {
		return true;
	}

	/**
	 * Fills the TIME card as five rows in column 0. The rows are a description, the daily radio
	 * button with an hour and minute field, its wrapped description, the weekly radio button with
	 * a day combo box and time field, and that row's description.
	 */
	private void initTimePanel() {

		this.cardContainer.add(timePanel, TIME);

		// One constraints object is reused for every add. GridBagLayout copies the constraints
		// when a component is added, so later changes to gridy or insets affect only components
		// added afterwards.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, 5, 5, 5);

		Component description = new JLabel(ResourceRetriever.getString("rde", "timeBasedDescription"));
		description.setFont(originFont);

		timePanel.add(description, constraints);

		ButtonGroup scheduleGroup = new ButtonGroup();
		scheduleGroup.add(dailyScheduleRadioButton);
		scheduleGroup.add(weeklyScheduleRadioButton);

		dailyScheduleRadioButton.setFont(boldFont);
		weeklyScheduleRadioButton.setFont(boldFont);

		constraints.gridx = 0;
		constraints.gridy = 1;

		Container dailyContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

		dailyContainer.add(dailyScheduleRadioButton);

		Container timeContainer = new JPanel();

		timeContainer.add(new JLabel(ResourceRetriever.getString("rde", "hour&minute")));
		timeContainer.add(new JTextField(5));
		dailyContainer.add(timeContainer);
		timePanel.add(dailyContainer, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		// A left inset of 46 indents the description under its radio button; the inset is reset to
		// 5 for the next control row.
		constraints.insets = new Insets(5, 46, 5, 5);

		// A non-editable JTextArea wrapping words at 40 columns, with the panel's background,
		// serves as a label that can wrap, which a plain JLabel does not.
		JTextArea dailyScheduleDescription = new JTextArea(ResourceRetriever.getString("rde", "dailyScheduleDescription"), 0, 40);
		dailyScheduleDescription.setLineWrap(true);
		dailyScheduleDescription.setWrapStyleWord(true);
		dailyScheduleDescription.setEditable(false);
		dailyScheduleDescription.setBackground(timePanel.getBackground());
		dailyScheduleDescription.setFont(originFont);

		timePanel.add(dailyScheduleDescription, constraints);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 5);

		Container weeklyContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

		weeklyContainer.add(weeklyScheduleRadioButton);

		// timeContainer now points to a fresh panel; the daily panel is already attached to
		// dailyContainer, so it is unaffected.
		timeContainer = new JPanel();
		
		timeContainer.add(daysOfWeekComboBox);
		timeContainer.add(new JLabel(ResourceRetriever.getString("rde", "hour&minute")));
		timeContainer.add(new JTextField(5));
		weeklyContainer.add(timeContainer);

		timePanel.add(weeklyContainer, constraints);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 46, 5, 5);

		JTextArea weeklyScheduleDescription = new JTextArea(ResourceRetriever.getString("rde", "weeklyScheduleDescription"), 0, 40);
		weeklyScheduleDescription.setLineWrap(true);
		weeklyScheduleDescription.setWrapStyleWord(true);
		weeklyScheduleDescription.setEditable(false);
		weeklyScheduleDescription.setBackground(timePanel.getBackground());
		weeklyScheduleDescription.setFont(originFont);

		timePanel.add(weeklyScheduleDescription, constraints);
	}

	/**
	 * Fills the POLICY card on a two-column grid, using rows 0 through 10. Column 0 holds the
	 * headings for trigger relation and trigger policies. Column 1 holds the and/or choice, then
	 * each policy check box with its description on the row below.
	 */
	private void initPolicyPanel() {

		this.cardContainer.add(policyPanel, POLICY);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, 5, 5, 5);

		// Trigger Relation
		Component triggerRelationLabel = new JLabel(ResourceRetriever.getString("rde", "triggerRelation"));
		triggerRelationLabel.setFont(boldFont);

		policyPanel.add(triggerRelationLabel, constraints);

		constraints.gridx = 1;
		constraints.gridy = 0;

		ButtonGroup relationGroup = new ButtonGroup();
		relationGroup.add(andRadioButton);
		relationGroup.add(orRadioButton);

		Container relationContainer = new JPanel();
		relationContainer.add(andRadioButton);
		relationContainer.add(orRadioButton);

		policyPanel.add(relationContainer, constraints);

		// Trigger Policies
		constraints.gridx = 0;
		constraints.gridy = 1;

		Component triggerPoliciesLabel = new JLabel(ResourceRetriever.getString("rde", "triggerPolicies"));
		triggerPoliciesLabel.setFont(boldFont);

		policyPanel.add(triggerPoliciesLabel, constraints);

		constraints.gridx = 1;
		constraints.gridy = 1;

		Container ageContainer = new JPanel();

		ageCheckBox.setFont(boldFont);

		ageContainer.add(ageCheckBox);

		// A default JSpinner uses an unbounded integer model starting at 0 with step 1, so no
		// range limits the number of days entered.
		JSpinner daySpinner = new JSpinner();

		ageContainer.add(daySpinner);

		Component daysLabel = new JLabel(ResourceRetriever.getString("rde", "days"));
		daysLabel.setFont(boldFont);

		ageContainer.add(daysLabel);

		policyPanel.add(ageContainer, constraints);

		constraints.gridx = 1;
		constraints.gridy = 2;
		// Description rows use a left inset of 31 to indent the text under its check box.
		constraints.insets = new Insets(5, 31, 5, 5);

		JTextArea ageDescription = new JTextArea(ResourceRetriever.getString("rde", "ageDescription"), 0, 35);
		ageDescription.setLineWrap(true);
		ageDescription.setWrapStyleWord(true);
		ageDescription.setEditable(false);
		ageDescription.setBackground(policyPanel.getBackground());
		ageDescription.setFont(originFont);

		policyPanel.add(ageDescription, constraints);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 5);

		diskCheckBox.setFont(boldFont);

		policyPanel.add(diskCheckBox, constraints);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 31, 5, 5);

		JTextArea diskDescription = new JTextArea(ResourceRetriever.getString("rde", "diskDescription"), 0, 35);
		diskDescription.setLineWrap(true);
		diskDescription.setWrapStyleWord(true);
		diskDescription.setEditable(false);
		diskDescription.setBackground(policyPanel.getBackground());
		diskDescription.setFont(originFont);

		policyPanel.add(diskDescription, constraints);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(5, 5, 5, 5);

		endOfBackupCheckBox.setFont(boldFont);

		policyPanel.add(endOfBackupCheckBox, constraints);

		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 31, 5, 5);

		JTextArea endOfBackupDescription = new JTextArea(ResourceRetriever.getString("rde", "endOfBackupDescription"), 0, 35);
		endOfBackupDescription.setLineWrap(true);
		endOfBackupDescription.setWrapStyleWord(true);
		endOfBackupDescription.setEditable(false);
		endOfBackupDescription.setBackground(policyPanel.getBackground());
		endOfBackupDescription.setFont(originFont);

		policyPanel.add(endOfBackupDescription, constraints);

		// The tape-full check box itself gets the 31 inset and its description 54, so this pair
		// sits one step further right than the other policies.
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.insets = new Insets(5, 31, 5, 5);

		tapeFullCheckBox.setFont(boldFont);

		policyPanel.add(tapeFullCheckBox, constraints);

		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 54, 5, 5);

		JTextArea tapeFullDescription = new JTextArea(ResourceRetriever.getString("rde", "tapeFullDescription"), 0, 35);
		tapeFullDescription.setLineWrap(true);
		tapeFullDescription.setWrapStyleWord(true);
		tapeFullDescription.setEditable(false);
		tapeFullDescription.setBackground(policyPanel.getBackground());
		tapeFullDescription.setFont(originFont);

		policyPanel.add(tapeFullDescription, constraints);

		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.insets = new Insets(5, 5, 5, 5);

		delayCheckBox.setFont(boldFont);

		Container delayContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

		delayContainer.add(delayCheckBox);

		Container timeContainer = new JPanel();
		timeContainer.add(new JLabel(ResourceRetriever.getString("rde", "hour&minute")));
		timeContainer.add(new JTextField(5));
		delayContainer.add(timeContainer);

		policyPanel.add(delayContainer, constraints);

		constraints.gridx = 1;
		constraints.gridy = 10;
		constraints.insets = new Insets(5, 31, 5, 5);

		// Unlike the other descriptions, this is a JLabel, so its text stays on one line instead
		// of wrapping.
		Component delayDescription = new JLabel(ResourceRetriever.getString("rde", "delayDescription"));
		delayDescription.setFont(originFont);

		policyPanel.add(delayDescription, constraints);
	}
	/**
	 * Disposes the dialog, which ends the modal wait of whoever showed it; the window-closing
	 * listener calls this.
	 */
	private void cancel() {
		dispose();
	}

}
