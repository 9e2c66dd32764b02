/*
 * Builds one step of a reports wizard where the user sets a date range, a criteria choice and, for
 * one report type, a set of log-type checkboxes. init takes the ReportsDataSource from the
 * controller and seeds both date fields with its time zone and system date. refreshData then shows
 * the chosen report type and, on forward moves, decides whether the log-type panel is shown.
 * goNext checks the entries, passes the dates, criteria type and log types to the data source, and
 * picks the next panel name from the report type and scheduling flag. init must run before
 * refreshData or goNext, because both read m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.TimeZone;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SelReportOptionsPanel2 extends ActionPanel implements SupportContextHelp
{
    static final int VERTICAL_SPACE = 0;
    static final int TEXTFIELD_WIDTH = 60;
    static final int DATEFIELD_WIDTH = 40;
    /**
     * Left inset that pushes the end-date label and field to the right of the start-date column
     * inside panelRange.
     */
    static final int DATE_SEPERATOR_WIDTH = 175;

    JPanel panelRange     = new JPanel();
    JPanel panelCriteria  = new JPanel();
    
    JLabel lblSubTitle    = new JLabel();
    JLabel lblClickNext   = new JLabel();

    JLabel lblReportTypeTag    = new JLabel();
    JLabel lblReportType  = new JLabel();

    JLabel lblDateStart    = new JLabel();
    JLabel lblDateEnd      = new JLabel();

    // Date/Time entry fields
	DateTextField   DateTextFieldStartDate   = new DateTextField(true, TimeZone.getDefault(), null , ReportWizardStr.lblDateStart_text ); 
	DateTextField   DateTextFieldEndDate     = new DateTextField(true, TimeZone.getDefault(), null  , ReportWizardStr.lblDateEnd_text );

    JLabel lblReportCriteria = new JLabel();
    JComboBox comboReportCriteria = new JComboBox();
    
    /**
     * Stays null until init runs; every later method reads it without a null check.
     */
    ReportsDataSource m_dataSource = null;
    JPanel				m_bmrOptionPanel = null;
    /**
     * One checkbox per log-type letter; the letters are case-sensitive, so s and S are separate
     * types, as are r and R.
     */
    JCheckBox   m_chkLogType_s = null;
    JCheckBox   m_chkLogType_S = null;
    JCheckBox   m_chkLogType_r = null;
    JCheckBox   m_chkLogType_R = null;
    JCheckBox   m_chkLogType_G = null;
    JCheckBox   m_chkLogType_F = null;
    JCheckBox   m_chkLogType_B = null;
    
    public SelReportOptionsPanel2() 
    {
        // Row counter for this panel's outer grid; it advances with row++ on the last cell placed
        // in each row.
        int row = 0;
        setPanelDefault();
        
        lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text); 
        lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
        lblReportTypeTag.setOpaque(false);
        this.add(lblReportTypeTag,   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 2), 0, 0));

        lblReportType.setText("");
        lblReportType.setFont(getInstructionFont());
        lblReportType.setForeground(getInstructionColor());
        lblReportType.setOpaque(false);
        // row++ is used only here, because the type tag and its value share row 0 in columns 0 and
        // 1.
        this.add(lblReportType,   new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 30), 0, 0));

        panelRange.setLayout(new GridBagLayout());
        panelRange.setBorder(new TitledBorder(etchedBorderLowered,ReportWizardStr.lblSubTitleSelReportOptions_text));
        
        // Separate row counter for panelRange's inner grid: the date labels sit on row 0 and the
        // date fields on row 1.
        int row2 = 0;
        this.add(panelRange, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 25, 0, 30), 0, 0));
            
        lblDateStart.setText(ReportWizardStr.lblDateStart_text); 
        lblDateStart.setFont(getTagFont());
        lblDateStart.setForeground(getTagColor());
        lblDateStart.setOpaque(false);
        panelRange.add(lblDateStart, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                            VERTICAL_SPACE, 30, 0, 0), 0, 4));

        lblDateEnd.setText(ReportWizardStr.lblDateEnd_text); 
        lblDateEnd.setFont(getTagFont());
        lblDateEnd.setForeground(getTagColor());
        lblDateEnd.setOpaque(false);
        panelRange.add(lblDateEnd, new GridBagConstraints(1, row2++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                    		VERTICAL_SPACE, DATE_SEPERATOR_WIDTH, 0, 0), 0, 4));

        DateTextFieldStartDate.setBorder(bevelBorderLowered);
        DateTextFieldStartDate.setFont(getInstructionFont());
        DateTextFieldStartDate.setForeground(getInstructionColor());
        DateTextFieldStartDate.setOpaque(false);
        panelRange.add(DateTextFieldStartDate, new GridBagConstraints(0, row2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                            VERTICAL_SPACE, 30, 30, 0), 0, 4));
        
        DateTextFieldEndDate.setBorder(bevelBorderLowered);
        DateTextFieldEndDate.setFont(getInstructionFont());
        DateTextFieldEndDate.setForeground(getInstructionColor());
        DateTextFieldEndDate.setOpaque(false);
        panelRange.add(DateTextFieldEndDate, new GridBagConstraints(1, row2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                    		VERTICAL_SPACE, DATE_SEPERATOR_WIDTH, 30, 0), 0, 4));
   
        
        lblReportCriteria.setText(ReportWizardStr.lblReportCriteria_text);
        lblReportCriteria.setFont(getInstructionFont());
        lblReportCriteria.setForeground(getInstructionColor());
        lblReportCriteria.setOpaque(false);
        this.add(lblReportCriteria,   new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));

        comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeAll_text);
        comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeCurrentActiveOnly_text);
        // The first item is preselected; goNext maps index 0 to criteria type 1 and index 1 to
        // type 2.
        comboReportCriteria.setSelectedIndex(0);        
        this.add(comboReportCriteria,   new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 30), 0, 0));

        // Must run before the add below, since m_bmrOptionPanel is null until createBMROptionPanel
        // assigns it.
        createBMROptionPanel();
        this.add(m_bmrOptionPanel, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0, 
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        		new Insets(6, 25, 0, 30), 0, 0));
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        // weighty 1.0 gives this row all leftover height, and the SOUTHWEST anchor keeps the hint
        // at the bottom left.
        this.add(lblClickNext, new GridBagConstraints(0, row++, 3, 1, 0.0, 1.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 10), 0, 0));
	    lblClickNext.setForeground(getInstructionColor());
	    lblClickNext.setFont(getInstructionFont());
        
        DateTextFieldStartDate.setEnabled(true) ;
        DateTextFieldEndDate.setEnabled(true) ;
    }
    
  public boolean hasHeader()
  {
    return true;
  }
  public String getHeading() 
  {
    return ReportWizardStr.lblHeadingSelReportOptions_text;    
  }
  public String getSubHeading() 
  {
    return ReportWizardStr.lblSubHeadingSelReportOptions_text;    
  }
  public String getIconName() 
  {
    return "SelReportOptions.gif";    
  }

  public void init(WizardController theController)
  {
    super.init(theController);
    // The controller's data source must be a ReportsDataSource, or this cast throws
    // ClassCastException.
    m_dataSource = (ReportsDataSource)m_controller.getDataSource(); 
    
    // Both fields get the same zone and system date string, so the range first shows the same date
    // at start and end.
    DateTextFieldStartDate.setTimeZone(m_dataSource.getTimeZone());	
    DateTextFieldStartDate.setDate(m_dataSource.getSystemDateString());
    DateTextFieldEndDate.setTimeZone(m_dataSource.getTimeZone());	
    DateTextFieldEndDate.setDate(m_dataSource.getSystemDateString());
  }
  
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        // Copies the report type chosen earlier into the lblReportType value label.
        m_dataSource.setSelectedReportTypeString(lblReportType);
        
        // Runs only on forward navigation; coming back from a later page keeps the calendar owners
        // and log-panel visibility as they were.
        if( !bBackward )
        {
            // The owner is set once, on the first forward visit, because the wizard dialog is
            // reachable only through the controller that init stores.
            if(DateTextFieldStartDate.getCalendarOwner() == null )
                DateTextFieldStartDate.setCalendarOwner( m_controller.getWizardDialog());
            if(DateTextFieldEndDate.getCalendarOwner() == null )
                DateTextFieldEndDate.setCalendarOwner(m_controller.getWizardDialog());
            
            // BMR log-type options only apply to report type 20
            m_bmrOptionPanel.setVisible(m_dataSource.getSelectedReportType() == 20 );
        }

        // Criteria selection is hidden
        lblReportCriteria.setVisible(false);
        comboReportCriteria.setVisible(false);
    } 

    
  public String getName()
  {
    return "SelReportOptionsPanel2";
  }
  public String goBack()
  {
    return "SelReportTypePanel";
  }
  
  public String goNext()
  {
	  // Criteria type is the combo index plus one: 1 for include all, 2 for current active only.
	  int criteriaType = 1;
      if( comboReportCriteria.isVisible() == true )
      {
    	  criteriaType = comboReportCriteria.getSelectedIndex()+1;
    	  // Example: picking the second item gives index 1, so type 2, which needs at least one
    	  // SAN client and then at least one SAN device.
    	  if(criteriaType == 2)
    	  {
    		  String strErrMsg = "" ;
    		  // The same variable is reused below to hold the SAN device count.
    		  int nClientCount = m_dataSource.getSANClientCount();
    		  if( nClientCount == 0)
    			  strErrMsg = ReportWizardStr.No_SANClientForReport_text ;
    		  else
    		  {
    			  nClientCount = m_dataSource.getSANDeviceCount();
        		  if( nClientCount == 0)
        			  strErrMsg = ReportWizardStr.No_SANResourceForReport_text ;
    		  }
    		  
    		  if( strErrMsg.length() > 0 )
    		  {
    			  JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
    					  strErrMsg, ReportWizardStr.ReportsWizard_title,
    					  JOptionPane.ERROR_MESSAGE); 
    			  // Returns null instead of a panel name after showing the error, so no options
    			  // are passed to the data source.
    			  return null ;
    		  }
    	  }
      }
      else
      {
    	 // With the combo hidden, as refreshData always leaves it, type 2 is passed without the
    	 // client and device count checks.
    	 criteriaType = 2; 
      }
    
      int nDateTimeType = 5;
      // setSelectedOptions returns -1 when the start date is refused and -2 when the end date is
      // refused; focus then moves to that field. Any other result lets the step go on.
      switch( m_dataSource.setSelectedOptions(nDateTimeType, 
    		  DateTextFieldStartDate.getDateString(), 
    		  DateTextFieldEndDate.getDateString(), criteriaType, m_controller.getWizardDialog()) )
      {
      case -1:
        DateTextFieldStartDate.requestFocus();
        return null;
      case -2:
        DateTextFieldEndDate.requestFocus();
        return null;
      default:
        break;
      }
    
      // Save BMR Log Type Selected
      if( m_bmrOptionPanel.isVisible() )
      {
    	  // Letters are appended in the fixed order s S r R G F B; for example, with S and G
    	  // cleared the string is "srRFB".
    	  String strBMRLogTypes = new String();
    	  if( m_chkLogType_s.isSelected() )
    		  strBMRLogTypes += "s";
    	  if( m_chkLogType_S.isSelected() )
    		  strBMRLogTypes += "S";
    	  if( m_chkLogType_r.isSelected() )
    		  strBMRLogTypes += "r";
    	  if( m_chkLogType_R.isSelected() )
    		  strBMRLogTypes += "R";
    	  if( m_chkLogType_G.isSelected() )
    		  strBMRLogTypes += "G";
    	  if( m_chkLogType_F.isSelected() )
    		  strBMRLogTypes += "F";
    	  if( m_chkLogType_B.isSelected() )
    		  strBMRLogTypes += "B";
    	  
    	  m_dataSource.setBMRLogTypes(strBMRLogTypes);
      }
      
      // Types 18 and 20 go on to their own resource or client selection pages; every other type
      // goes to scheduling or naming, depending on isScheduled.
      switch (m_dataSource.getSelectedReportType())
      {
      case 18:
          return "SelReplicationResourcesPanel";
      case 20:
          return "SelBMRClientsPanel";
      default:
        return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
      }
    
  }
    
  
  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }  
  public String getText4Next()
  {
    return WizardBaseStr.btnNext_text;
  }  
  /**
   * The final button of this step is labelled with the Cancel text.
   */
  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }

  void createBMROptionPanel()
  {
	  // Assigns the panel and all seven checkbox fields that refreshData and goNext dereference,
	  // so it must run before either of them.
	  m_bmrOptionPanel = new JPanel() ;
	  
	  m_bmrOptionPanel.setBorder(new TitledBorder(etchedBorderLowered, 
			  ReportWizardStr.bmrActivityReportSortByType_title));
	  m_bmrOptionPanel.setLayout(new GridBagLayout()) ;
	  
	  m_chkLogType_s = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_s_text) ;
	  m_chkLogType_S = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_S_text) ;
	  m_chkLogType_r = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_r_text) ;
	  m_chkLogType_R = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_R_text) ;
	  m_chkLogType_G = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_G_text) ;
	  m_chkLogType_F = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_F_text) ;
	  m_chkLogType_B = new JCheckBox(ReportWizardStr.bmrActivityDoc_Type_B_text) ;
	  
	  // Two columns: s, S, r and R fill rows 0 to 3 of column 0, and G, F and B fill rows 0 to 2
	  // of column 1 with a wider inset.
	  m_bmrOptionPanel.add( m_chkLogType_s, new GridBagConstraints(0, 0, 1, 1, 0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
	            0, 20, 0, 0), 0, 0)) ;
	  m_bmrOptionPanel.add(m_chkLogType_S, new GridBagConstraints(0, 1, 1, 1, 0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 20, 0, 0), 0, 0)) ;
	  m_bmrOptionPanel.add(m_chkLogType_r, new GridBagConstraints(0, 2, 1, 1, 0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 20, 0, 0), 0, 0)) ;
	  m_bmrOptionPanel.add(m_chkLogType_R, new GridBagConstraints(0, 3, 1, 1, 1.0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 20, 0, 0), 0, 0)) ;
	  m_bmrOptionPanel.add(m_chkLogType_G, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 40, 0, 0), 0, 0));
	  m_bmrOptionPanel.add(m_chkLogType_F, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 40, 0, 0), 0, 0));
	  m_bmrOptionPanel.add(m_chkLogType_B, new GridBagConstraints(1, 2, 1, 1, 1.0, 0,
			  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
			            0, 40, 0, 0), 0, 0));
	  // Every type starts checked, so all seven letters are saved unless the user clears some of
	  // them.
	  m_chkLogType_s.setSelected(true);
	  m_chkLogType_S.setSelected(true);
	  m_chkLogType_r.setSelected(true);
	  m_chkLogType_R.setSelected(true);
	  m_chkLogType_G.setSelected(true);
	  m_chkLogType_F.setSelected(true);
	  m_chkLogType_B.setSelected(true);
  }
  
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
	 */
	@Override
	public String contextHelpURL() {		
		// The help target is built from the shared help directory and help file names plus a fixed
		// anchor for this page.
		return Global.contextSensitiveHelpDirectory + "/" +
		Global.vtlHelpFile + "#1376925";
	}
}
