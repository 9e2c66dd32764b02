/*
 * Wizard page of the reports wizard where the user picks how often a scheduled report runs (weekly
 * on a chosen day, daily, or every few hours), a start time with AM/PM, and, for one report type,
 * a resource type. The constructor builds the widgets into nested GridBagLayout grids. init takes
 * the ReportsDataSource from the controller and fills the start time and resource types, and it
 * must run before refreshData, goBack or goNext, since they read m_dataSource. Each time the page
 * is shown, refreshData restores the selection from the data source. goNext encodes the choices
 * into a "type:HH.MM[:extra]" code and a readable summary built by parseServerString, and stores
 * both on the data source.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetSchedulePanel extends ActionPanel {
	/**
	 * Schedule type codes. The same numbers lead the stored schedule code, go to setScheduleType,
	 * and are switched on by refreshData and parseServerString, so changing a value changes what
	 * existing codes mean.
	 */
	private static final int SCHEDULE_HOURLY = 0;
	private static final int SCHEDULE_DAILY = 1;
	private static final int SCHEDULE_WEEKLY = 2;
	/**
	 * Separates the fields of the schedule code. parseServerString splits on a literal ":" instead
	 * of this field, so the two must stay equal.
	 */
	private final String SCHEDCODE_SEP = ":";
	/**
	 * Separates hours from minutes inside the time field. parseServerString splits on "\\."
	 * because String.split takes a regular expression, where an unescaped dot matches any
	 * character.
	 */
	private final String SCHEDCODE_TIMESEP = ".";
	
	static final int CRITERIA_ALL = 1;
	static final int CRITERIA_CURRENT_ACTIVE_ONLY = 2;
	static final int DEFAULT_CRITERIA = CRITERIA_ALL;
	  
	/*
	 * For GUI layout
	 */
	static final int VERTICAL_SPACE = 0;
	/**
	 * Width constants for the text and date fields of this page.
	 */
	static final int TEXTFIELD_WIDTH = 60;
	static final int DATEFIELD_WIDTH = 40;
	  
	JPanel panelSchedule = new JPanel();
	JPanel panelCriteria = new JPanel();
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	  
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();
	  
	JLabel lblRangeDesc = new JLabel();
	  
	JRadioButton rbtnWeekly = new JRadioButton();
	JLabel lbWeekly = new JLabel(ReportWizardStr.lblScheduleWeekly_text);
	JRadioButton rbtnDaily = new JRadioButton();
	JLabel lbDaily = new JLabel(ReportWizardStr.lblScheduleDaily_text);
	JRadioButton rbtnHourly = new JRadioButton();
	JLabel lbHourly = new JLabel(ReportWizardStr.lblScheduleHourly_text);
	JLabel lbStartTime = new JLabel();
	JLabel lbEveryHourly = new JLabel();
	JLabel lbHour = new JLabel();
	JLabel lbEveryWeekly = new JLabel();
	  
	//combos
	TimeTextField timeTextFieldStartTime = new TimeTextField("KK:mm a", ReportWizardStr.lbStartTime_text);
	JComboBox comboWeekly = null;
	JComboBox comboHourly = null;
	JTextArea txtAreaDummy = new JTextArea();
	JRadioButton rbtnAM = new JRadioButton("AM");
	JRadioButton rbtnPM = new JRadioButton("PM");
	  
	/**
	 * Hourly intervals in hours. The selected item's text, not its index, becomes the third field
	 * of an hourly code, and the constructor preselects the last entry, "12".
	 */
	private static String[] s_hourlyArr = new String[] {"1", "2", "3", "4", "6", "8", "12"};
	/**
	 * Day names starting at Sunday. A weekly code stores the combo index 0 to 6, and
	 * parseServerString maps it back through this same array, so the order must not change between
	 * writing and reading.
	 */
	private static String[] s_weeklyArr = new String[] {ReportWizardStr.sunday_text, ReportWizardStr.monday_text, ReportWizardStr.tuesday_text, 
	ReportWizardStr.wednesday_text, ReportWizardStr.thursday_text, ReportWizardStr.friday_text, ReportWizardStr.saturday_text};
	
	/**
	 * Rows shown only for hourly or only for weekly schedules. setComponentSetVisible shows or
	 * hides each set as a unit.
	 */
	Set<JComponent> hourlySet = new HashSet<JComponent>();
	Set<JComponent> weeklySet = new HashSet<JComponent>();
	
	JLabel lblReportCriteria = new JLabel();
	JComboBox comboReportCriteria = new JComboBox();
	  //radio groups
	ButtonGroup grpDateTimeTypeOptions = new ButtonGroup();
	
	JLabel lblResourceType = new JLabel();
	JComboBox comboResourceType = new JComboBox();
	
	/**
	 * Set in init. It stays null until then, so any method that reads it fails if called first.
	 */
	ReportsDataSource m_dataSource = null;
	//----------------------------------------------------------------------------------------
	public SetSchedulePanel() {
	    setPanelDefault();
	    // Row counter for this panel's grid. Each row++ inside a constraint puts the next
	    // component one row lower.
	    int row = 0;
	    
	    //label - Report type
	    lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
	    lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
	    lblReportTypeTag.setOpaque(false);
	    add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
		      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 2), 0, 0));
	    
	    lblReportType.setText("");
	    lblReportType.setFont(getInstructionFont());
	    lblReportType.setForeground(getInstructionColor());
	    lblReportType.setOpaque(false);
	    add(lblReportType, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
			      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 30), 0, 0));
	    
	    // Separate row counter for the nested panelSchedule grid, independent of row.
	    int row2 = 0; 	//radio part in the panelSchedule
	    panelSchedule.setLayout(new GridBagLayout());
	    add(panelSchedule, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 25, 0, 30), 0, 0));
	    rbtnWeekly.setText(ReportWizardStr.rbWeekly_text);
	    rbtnWeekly.setActionCommand("ActWeekly");
	    rbtnWeekly.setFont(getInfoFont());
	    rbtnWeekly.setForeground(getInfoColor());
	    rbtnWeekly.setOpaque(false);	    
	    panelSchedule.add(rbtnWeekly, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 10, 0, 0), 0, 0));
	    lbWeekly.setFont(getInstructionFont());
	    lbWeekly.setForeground(getInstructionColor());
	    lbWeekly.setOpaque(false);
	    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description label fills the
	    // rest of its row.
	    panelSchedule.add(lbWeekly, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
  	      	  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
	    
	    rbtnDaily.setText(ReportWizardStr.rbDaily_text);
	    rbtnDaily.setActionCommand("ActDaily");
	    rbtnDaily.setFont(getTagFont());
	    rbtnDaily.setForeground(getTagColor());
	    rbtnDaily.setOpaque(false);
	    panelSchedule.add(rbtnDaily, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 15), 0, 0));
	    lbDaily.setFont(getInstructionFont());
	    lbDaily.setForeground(getInstructionColor());
	    lbDaily.setOpaque(false);
	    panelSchedule.add(lbDaily, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));
	    
	    rbtnHourly.setText(ReportWizardStr.rbHourly_text);
	    rbtnHourly.setActionCommand("ActHourly");
	    rbtnHourly.setFont(getTagFont());
	    rbtnHourly.setForeground(getTagColor());
	    rbtnHourly.setOpaque(false);
	    panelSchedule.add(rbtnHourly, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 15), 0, 0));
	    
	    // Grouping makes the three frequency buttons mutually exclusive. None is selected until
	    // refreshData picks one from the data source.
	    grpDateTimeTypeOptions.add(rbtnWeekly);
	    grpDateTimeTypeOptions.add(rbtnDaily);
	    grpDateTimeTypeOptions.add(rbtnHourly);
	    
	    lbHourly.setFont(getInstructionFont());
	    lbHourly.setForeground(getInstructionColor());
	    lbHourly.setOpaque(false);
	    panelSchedule.add(lbHourly, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));
	    
	    //Start time
	    lbStartTime.setText(ReportWizardStr.lbStartTime_text);
	    lbStartTime.setFont(getInstructionFont());
	    lbStartTime.setForeground(getInstructionColor());
	    lbStartTime.setOpaque(false);
	    panelSchedule.add(lbStartTime, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 4, 2), 0, 4));
	    timeTextFieldStartTime.setBorder(bevelBorderLowered);
	    timeTextFieldStartTime.setFont(getInstructionFont());
	    timeTextFieldStartTime.setForeground(getInstructionColor());
	    timeTextFieldStartTime.setBackground(Color.white);
	    timeTextFieldStartTime.setOpaque(false);
	    // The field's own AM/PM part is hidden. The rbtnAM/rbtnPM pair beside it carries the half
	    // of day instead, and goNext reads that pair to convert to 24-hour time.
	    timeTextFieldStartTime.setAMPMVisible(false);
	    
	    ButtonGroup group = new ButtonGroup();
	    group.add(rbtnAM);
	    group.add(rbtnPM);
	    // AM is the default half of day until the user changes it.
	    rbtnAM.setSelected(true);
	    JPanel timePanel = new JPanel();
	    timePanel.add(timeTextFieldStartTime);
	    timePanel.add(rbtnAM);
	    timePanel.add(rbtnPM);
	    panelSchedule.add(timePanel, new GridBagConstraints(1, row2++, 0, 1, 0.0, 0.0
  	      	  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 4));
	    
	    //Hourly: every [] hours combo / label
	    lbEveryHourly.setText(ReportWizardStr.lblScheduleEveryHourly_text);
	    lbEveryHourly.setFont(getInstructionFont());
	    lbEveryHourly.setForeground(getInstructionColor());
	    lbEveryHourly.setOpaque(false);
	    panelSchedule.add(lbEveryHourly, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 4, 2), 0, 4));
	    
	    comboHourly = new JComboBox(s_hourlyArr);
	    comboHourly.setBorder(bevelBorderLowered);
	    comboHourly.setFont(getInstructionFont());
	    comboHourly.setForeground(getInstructionColor());
	    comboHourly.setBackground(Color.white);
	    comboHourly.setOpaque(false);
	    comboHourly.setPreferredSize(new Dimension(50, 20));
	    
	    // Preselects the last interval, 12 hours.
	    comboHourly. setSelectedIndex(comboHourly.getItemCount()-1);
	    panelSchedule.add(comboHourly, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 4));
	    
	    lbHour.setText(ReportWizardStr.lblScheduleHours_text);
	    lbHour.setFont(getInstructionFont());
	    lbHour.setForeground(getInstructionColor());
	    lbHour.setOpaque(false);
	    panelSchedule.add(lbHour, new GridBagConstraints(2, row2++, 0, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 4));
	    
	    hourlySet.add(lbEveryHourly);
	    hourlySet.add(comboHourly);
	    hourlySet.add(lbHour);
	    // Hidden at first and shown only when Hourly is selected, either by the listener below or
	    // by refreshData.
	    setComponentSetVisible(hourlySet, false);
	    
	    //weekly: every wk combo / label
	    lbEveryWeekly.setText(ReportWizardStr.lblScheduleEveryWeekly_text);
	    lbEveryWeekly.setFont(getInstructionFont());
	    lbEveryWeekly.setForeground(getInstructionColor());
	    lbEveryWeekly.setOpaque(false);
	    panelSchedule.add(lbEveryWeekly, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 4, 2), 0, 4));
	    
	    comboWeekly = new JComboBox(s_weeklyArr);
	    comboWeekly.setBorder(bevelBorderLowered);
	    comboWeekly.setFont(getInstructionFont());
	    comboWeekly.setForeground(getInstructionColor());
	    comboWeekly.setBackground(Color.white);
	    comboWeekly.setOpaque(false);
	    panelSchedule.add(comboWeekly, new GridBagConstraints(1, row2++, 1, 1, 0.0, 0.0
	    	      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 4));
	    
	    weeklySet.add(lbEveryWeekly);
	    weeklySet.add(comboWeekly);
	    // Weekly day picker starts hidden for the same reason.
	    setComponentSetVisible(weeklySet, false);
	    
	    // One listener, shared by all three buttons, recomputes both sets from the current
	    // selection. For example, switching from Weekly to Daily hides the day picker, and neither
	    // hourly nor weekly rows stay visible.
	    ActionListener rbListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setComponentSetVisible(weeklySet, rbtnWeekly.isSelected());
				setComponentSetVisible(hourlySet, rbtnHourly.isSelected());
			}
	    };
	    rbtnHourly.addActionListener(rbListener);
	    rbtnWeekly.addActionListener(rbListener);
	    rbtnDaily.addActionListener(rbListener);
	    
	    //Report criteria label / combo
	    lblReportCriteria.setText(ReportWizardStr.lblReportCriteria_text);
	    lblReportCriteria.setFont(getInstructionFont());
	    lblReportCriteria.setForeground(getInstructionColor());
	    lblReportCriteria.setOpaque(false);
	    add(lblReportCriteria, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
	    		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
	    
	    comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeAll_text);
	    comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeCurrentActiveOnly_text);
	    comboReportCriteria.setSelectedIndex(0);
	    add(comboReportCriteria, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
	    		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 30), 0, 0));

	    //Resource type label / combo
	    lblResourceType.setText(ReportWizardStr.lblResourceType_text);
	    lblResourceType.setFont(getInstructionFont());
	    lblResourceType.setForeground(getInstructionColor());
	    lblResourceType.setOpaque(false);
	    add(lblResourceType, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
	    		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
	    add(comboResourceType, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
	    		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 30), 0, 0));
	    
	    WizardUtil.setTextAreaProperties(txtAreaDummy, " ", getInstructionFont(), getInstructionColor());
	    // The filler area has weighty 1.0 and vertical fill, so it takes the leftover height and
	    // keeps the click-next label at the bottom.
	    add(txtAreaDummy, new GridBagConstraints(0, row++, 3, 1, 0.0, 1.0
	    		, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 30, 0, 30), 0, 0));
	    
	    //click next
	    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	    add(lblClickNext, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
	      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 10), 0, 0));
	    lblClickNext.setForeground(getInstructionColor());
	    lblClickNext.setFont(getInstructionFont());
	} 
	
	/**
	 * Applies one visibility to every component in the set. HashSet order is undefined, which does
	 * not matter here.
	 */
	private void setComponentSetVisible(Set<JComponent> componentSet, boolean visible){
		Iterator<JComponent> it = componentSet.iterator();
		while(it.hasNext()){
			JComponent c = it.next();
			c.setVisible(visible);
		}
	}
	//----------------------------------------------------------------------------------------
	  public boolean hasHeader()
	  {
	    return true;
	  }
	//----------------------------------------------------------------------------------------
	  public String getHeading()
	  {
	    return ReportWizardStr.lblHeadingSetSchedule_text;
	  }

	//----------------------------------------------------------------------------------------
	  public String getSubHeading()
	  {
	    return "";
	  }

	//----------------------------------------------------------------------------------------
	  public String getIconName()
	  {
	    return "SelReportOptions.gif";
	  }
	//----------------------------------------------------------------------------------------    
	  public void init(WizardController theController)
	  {
	    super.init(theController);
	    // The cast requires the controller's data source to be a ReportsDataSource, or a
	    // ClassCastException is thrown.
	    m_dataSource = (ReportsDataSource)m_controller.getDataSource(); 
	    timeTextFieldStartTime.setTime(m_dataSource.getSystemTimeString());
	    String[] resourceTypeStrings = m_dataSource.getResourceTypeStrings();
	    // Items are appended each time init runs. If the list is empty, setSelectedIndex(0) throws
	    // IllegalArgumentException, because JComboBox rejects an index past its size.
	    for (int i = 0; i < resourceTypeStrings.length; i++) {
	    	comboResourceType.addItem(resourceTypeStrings[i]);
	    }
	    comboResourceType.setSelectedIndex(0);
	  }

	//----------------------------------------------------------------------------------------
	  public void refreshData(boolean bBackward)
	  {
	    super.refreshData(bBackward);
	    // The data source writes the chosen report type's name into the label.
	    m_dataSource.setSelectedReportTypeString(lblReportType);
	    
	    // Restores the earlier choice. Any unknown type falls into default, which runs on into the
	    // daily case, so it shows as Daily.
	    switch (m_dataSource.getScheduleType()) {
	    case SCHEDULE_HOURLY:
	    	rbtnHourly.setSelected(true);
	    	setComponentSetVisible(hourlySet, true);
			break;
	    case SCHEDULE_WEEKLY:
	    	rbtnWeekly.setSelected(true);
	    	setComponentSetVisible(weeklySet, true);
			break;
	    default:
	    case SCHEDULE_DAILY:
	    	rbtnDaily.setSelected(true);
			break;
		}
	    // Reapplied after the switch because setSelected does not fire the buttons'
	    // ActionListener, and the switch only ever shows a set. Without this, a set left visible
	    // from an earlier visit would stay on screen.
	    setComponentSetVisible(weeklySet, rbtnWeekly.isSelected());
	    setComponentSetVisible(hourlySet, rbtnHourly.isSelected());
	    
	    // The criteria row is hidden on every refresh, so its combo never shows on this page.
	    lblReportCriteria.setVisible(false);
	    comboReportCriteria.setVisible(false);
	    // The resource type row is shown only for report type 6 and hidden for every other type.
	    if (m_dataSource.getSelectedReportType() == 6) {
	    	lblResourceType.setVisible(true);
	    	comboResourceType.setVisible(true);
	    } else {
	    	lblResourceType.setVisible(false);
	    	comboResourceType.setVisible(false);
	    }
	  }
	//----------------------------------------------------------------------------------------
	  public String getName()
	  {
	    return "SetSchedulePanel";
	  }
	//----------------------------------------------------------------------------------------
	  public String goBack()
	  {    
		// Chooses the previous page by report type. For example, 4 and 15 go to
		// SelSCSIDevicePanel, and 18 and 20 go to SelReportSortPanel. An unlisted type goes to
		// SelReportOptionsPanel if ReportType says it is remote, otherwise to SelReportTypePanel.
		switch(m_dataSource.getSelectedReportType()) {
		  case 2:
		  case 16:
			  return "SelSANClientsPanel";

		  case 3:
			   return "SelSCSIAdapterPanel";
		  case 4:
		  case 15:
			   return "SelSCSIDevicePanel";
			   
		  case 8:
		  case 11:
			   return "SelNASDevicePanel";			   
		  case 9:
			   return "SelNASSharePanel";
		  case 10:
			   return "SelNASUserPanel";			   
			   
		  case 17:
		  case 19:
			   return "SelSANResourcesPanel";
		  case 18:
		  case 20:
			   return "SelReportSortPanel";
		  case 31:
			   return "SelSCSIDevicePanel";
		  case 32:
			   return "SelReportTypePanel";
		  default:
			   if (ReportType.isRemoteReport(m_dataSource.getSelectedReportType()))
				   return "SelReportOptionsPanel";
			   else
				   return "SelReportTypePanel"; 
		}
	  }
	//----------------------------------------------------------------------------------------
	  public String goNext()
	  {
		  // When the report is not scheduled, nothing is written to the data source and the wizard
		  // still moves on to the name page.
		  if (m_dataSource.isScheduled()) {
			  final String DESCSEP = "\n\t";
			  
			  // Converts 12-hour input to 24-hour time. 12 AM becomes 0, PM hours other than 12
			  // gain 12, and 12 PM stays 12. For example, 7:05 with PM gives 19.
			  int iHH = timeTextFieldStartTime.getHH();
			  int iMM = timeTextFieldStartTime.getMM();
			  if (rbtnAM.isSelected() && iHH == 12) {
				  iHH = 0; 
			  }
			  if (rbtnPM.isSelected() && iHH != 12) {
				  iHH += 12;
			  }
			  // Pads to two digits, so 5 becomes "05" and the time field is always HH.MM.
			  String strHH = iHH > 9 ? iHH+"" : "0"+iHH;
			  String strMM = iMM > 9 ? iMM+"" : "0"+iMM;

			  // Full codes for 7:05 PM: weekly on Tuesday gives "2:19.05:2", daily gives
			  // "1:19.05", and hourly every 6 hours gives "0:19.05:6".
			  String schedStr = strHH +  SCHEDCODE_TIMESEP + strMM;
			  if (rbtnWeekly.isSelected()) {
				  m_dataSource.setScheduleType(SCHEDULE_WEEKLY);
				  
				  schedStr = SCHEDULE_WEEKLY + SCHEDCODE_SEP
				  			+ schedStr + SCHEDCODE_SEP
				  			+ comboWeekly.getSelectedIndex(); 
			   } else if (rbtnDaily.isSelected()) {
				  m_dataSource.setScheduleType(SCHEDULE_DAILY);

				  schedStr = SCHEDULE_DAILY + SCHEDCODE_SEP 
				  						+ schedStr;
			   } else if (rbtnHourly.isSelected()) {
				  m_dataSource.setScheduleType(SCHEDULE_HOURLY);

				  schedStr = SCHEDULE_HOURLY + SCHEDCODE_SEP 
						  	+ schedStr + SCHEDCODE_SEP
						  	+ comboHourly.getSelectedItem();
			   }
			  // Stores both the raw code and its readable summary on the data source.
			  m_dataSource.setScheduleString(schedStr);
			  m_dataSource.setScheduleSummaryString(parseServerString(schedStr));
		  }
		  
	     return "InputReportNamePanel";
	  }
	  
	  /*
	   * parse server's string for scheduler string into displayable string
	   */
	  public static String parseServerString(String str) {
		  // Splits a code back into fields: strs[0] is the type, strs[1] the time, strs[2] the
		  // interval or day index. For example, "2:19.05:2" becomes the weekly label, then the
		  // start time 19:05, then "every" with s_weeklyArr[2], each line joined by a newline and
		  // tab. Any malformed input, such as a missing field, a non-numeric type, a day index
		  // outside 0 to 6, or null, ends in the catch and returns the N/A text.
		  try {
			  String[] strs = str.split(":");
			  
			  final String[] timePair = strs[1].split("\\.");
			  String descStr = ReportWizardStr.lbStartTime_text + " " +timePair[0] + ":" +timePair[1];
			  String DESCSEP = "\n\t";
			  // A type number matching no case leaves only the start-time line in the result.
			  switch (Integer.parseInt(strs[0])) {
			  case SCHEDULE_DAILY:
				  descStr = ReportWizardStr.lblScheduleDaily_text + DESCSEP 
					  		+ descStr;
				  break;
			  case SCHEDULE_HOURLY:
				  descStr = ReportWizardStr.lblScheduleHourly_text + DESCSEP 
				  			+ descStr + DESCSEP 
				  			+ ReportWizardStr.lblScheduleEveryHourly_text + " " + strs[2] + " " + ReportWizardStr.lblScheduleHours_text; 
				  break;
			  case SCHEDULE_WEEKLY:
				  descStr = ReportWizardStr.lblScheduleWeekly_text + DESCSEP 
			  				+ descStr + DESCSEP 
			  				+ ReportWizardStr.lblScheduleEveryWeekly_text + " " + Arrays.asList(s_weeklyArr).get(Integer.parseInt(strs[2]));
				  break;
			  }
			  return descStr;
		  } catch (Exception e) {
			  return ViewStr.NA_text;
		  }
	  }
	  
	  /**
	   * One Calendar is reused across calls. getSecs_ overwrites its time zone and fields each
	   * time, so nothing is carried over from the previous call except the millisecond field.
	   */
	  private final Calendar calendar = Calendar.getInstance();
	  /**
	   * Builds epoch seconds for the given date and time in the server's time zone. The month is
	   * reduced by 1 because Calendar months start at 0. set(...) leaves the millisecond field
	   * untouched, but dividing by 1000 drops it. The int cast truncates the result.
	   */
	  private int getSecs_(DateTextField date, TimeTextField time){
		  // Reads m_dataSource, so init must have run first.
		  ServerDateTime sdt = (ServerDateTime)GuiUtil.getGuiSANBridge(m_dataSource.m_guiSANBridge).getServerDateTime();
		  calendar.setTimeZone(sdt.getTimeZone());
		  calendar.set(date.getYYYY(), date.getMM()-1, date.getDD(), time.getHH(), time.getMM(), time.getSS());

		  return (int)(calendar.getTimeInMillis()/1000);
	  }
	//----------------------------------------------------------------------------------------
	  public String getText4Back()
	  {
	    return WizardBaseStr.btnBack_text;
	  }

	//----------------------------------------------------------------------------------------
	  public String getText4Next()
	  {
	    return WizardBaseStr.btnNext_text;
	  }

	//----------------------------------------------------------------------------------------
	  public String getText4Final()
	  {
	    // The page's final button is labelled Cancel.
	    return WizardBaseStr.btnCancel_text;
	  }
}
