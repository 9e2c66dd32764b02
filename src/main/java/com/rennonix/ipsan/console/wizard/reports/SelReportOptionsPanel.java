/*
 * Wizard step where the user picks a report's time range: last month, last week, yesterday, last
 * 24 hours, or a specific start date. For one report type the user also picks a resource type.
 * init takes the ReportsDataSource from the controller and fills the date field and resource
 * combo. refreshData copies the data source's saved range choice back into the radio buttons each
 * time the panel is shown, and sets which rows are visible. goNext works out the criteria code,
 * pushes the options to the data source and returns the next panel's name from the report type.
 * init must run before refreshData or goNext, because both use m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SelReportOptionsPanel extends ActionPanel implements SupportContextHelp
{

      /**
       * Own grid holding the five range radio buttons, then the date label and date field on the
       * last row.
       */
      JPanel panelRange = new JPanel();
      JPanel panelCriteria = new JPanel();
      JLabel lblSubTitle = new JLabel();
      JLabel lblClickNext = new JLabel();
      JLabel lblReportTypeTag = new JLabel();
      JLabel lblReportType = new JLabel();
      JLabel lblRangeDesc = new JLabel();
      JRadioButton rbtnLastMonth = new JRadioButton();
      JRadioButton rbtnLastWeek = new JRadioButton();
      JRadioButton rbtnLast24Hours = new JRadioButton();
      JRadioButton rbtnYesterday = new JRadioButton();
      JRadioButton rbtnSpecific = new JRadioButton();
      
      JLabel lblDate = new JLabel();
      /**
       * Built with the default time zone; init replaces it with the data source's zone.
       */
      DateTextField DateTextFieldStartDate = new DateTextField( true, TimeZone.getDefault(), null, ReportWizardStr.lblDate_text );

      JLabel txtAreaDummy = new JLabel();
      
      JLabel lblReportCriteria = new JLabel();
      JComboBox comboReportCriteria = new JComboBox();
      
      /**
       * Date-time type codes that refreshData reads from the data source and
       * getSelectedDateTimeTypeOption hands back to setSelectedOptions; refreshData shows any
       * value other than 0, 1, 2 or 4 as "last 24 hours".
       */
      static final int  SPECIFIC_DATETIME =   0;
      static final int  LAST_MONTH =          1;
      static final int  LAST_WEEK =           2;
      static final int  LAST_24_HOURS =       3;
      static final int  YESTERDAY =           4;
  	  /**
  	   * Criteria codes are one-based: goNext adds 1 to the combo index, so the item order added to
  	   * comboReportCriteria must stay "all" then "current active only".
  	   */
  	  static final int     CRITERIA_ALL = 1;
      static final int     CRITERIA_CURRENT_ACTIVE_ONLY = 2;

      static final int DEFAULT_CRITERIA =   1;
 
      
      static final int       VERTICAL_SPACE = 0;
    
      static final int    TEXTFIELD_WIDTH = 60;
      
      /**
       * Makes the five range buttons mutually exclusive; getSelectedDateTimeTypeOption reads the
       * chosen button's action command through it.
       */
      ButtonGroup grpDateTimeTypeOptions = new ButtonGroup();
      
      static final int    DATEFIELD_WIDTH = 40;
      
      JLabel  lblResourceType = new JLabel();
	   JComboBox comboResourceType = new JComboBox();

      /**
       * Null until init runs.
       */
      ReportsDataSource m_dataSource = null;
      
     public SelReportOptionsPanel() 
     {
         setPanelDefault();
         int row = 0;
                 
         lblReportTypeTag.setText( ReportWizardStr.lblReportTypeTag_text );
         lblReportTypeTag.setFont(getTagFont());
         lblReportTypeTag.setForeground(getTagColor());
         lblReportTypeTag.setOpaque(false);
         
         // Tag and report-type labels share row 0, since row is only advanced by the second add.
         add( lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 2), 0, 0));

         // Left empty here; refreshData writes the chosen report type into it.
         lblReportType.setText( "" );
         lblReportType.setFont(getInstructionFont());
         lblReportType.setForeground(getInstructionColor());
         lblReportType.setOpaque(false);
         
         add( lblReportType, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 30), 0, 0));
         
         panelRange.setLayout( new GridBagLayout() );
         panelRange.setBorder(new TitledBorder(etchedBorderLowered, ReportWizardStr.lblSubTitleSelReportOptions_text));

         int row2 = 0;
     
         // Spans three columns with horizontal weight 1.0 so the range box stretches across the
         // panel.
         add( panelRange, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 25, 0, 30), 0, 0));

         rbtnLastMonth.setText(ReportWizardStr.rbtnLastMonth_text);
         // Action commands are the exact strings matched in getSelectedDateTimeTypeOption; a
         // mismatch there falls through to SPECIFIC_DATETIME.
         rbtnLastMonth.setActionCommand("LastMonth");
         rbtnLastMonth.setFont(getInfoFont());
         rbtnLastMonth.setForeground(getInfoColor());
         rbtnLastMonth.setOpaque(false);


         // Range layout: row 0 last month and last week, row 1 yesterday and last 24 hours, row 2
         // specific, row 3 date label and field.
         panelRange.add( rbtnLastMonth, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));

         rbtnLastWeek.setText(ReportWizardStr.rbtnLastWeek_text);
         rbtnLastWeek.setActionCommand("LastWeek");
         rbtnLastWeek.setFont(getTagFont());
         rbtnLastWeek.setForeground(getTagColor());
         rbtnLastWeek.setOpaque(false);

         // Gridwidth 0 is GridBagConstraints.REMAINDER, so this button ends its row.
         panelRange.add( rbtnLastWeek, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

         rbtnYesterday.setText(ReportWizardStr.rbtnYesterday_text);
         rbtnYesterday.setActionCommand("Yesterday");
         rbtnYesterday.setFont(getTagFont());
         rbtnYesterday.setForeground(getTagColor());
         rbtnYesterday.setOpaque(false);


         panelRange.add( rbtnYesterday, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 15), 0, 0));

         rbtnLast24Hours.setText(ReportWizardStr.rbtnLast24Hours_text );
         rbtnLast24Hours.setActionCommand("Last24Hours");
         rbtnLast24Hours.setFont(getTagFont());
         rbtnLast24Hours.setForeground(getTagColor());
         rbtnLast24Hours.setOpaque(false);

         panelRange.add( rbtnLast24Hours, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));

         rbtnSpecific.setText( ReportWizardStr.rbtnSpecific_text  );
         rbtnSpecific.setActionCommand("Specific");
         rbtnSpecific.setFont(getTagFont());
         rbtnSpecific.setForeground(getTagColor());
         rbtnSpecific.setOpaque(false);

         // REMAINDER width gives the specific-date button a row of its own.
         panelRange.add( rbtnSpecific, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

         grpDateTimeTypeOptions.add( rbtnLastMonth );
         grpDateTimeTypeOptions.add( rbtnLastWeek );
         grpDateTimeTypeOptions.add( rbtnLast24Hours );
         grpDateTimeTypeOptions.add( rbtnYesterday );
         grpDateTimeTypeOptions.add( rbtnSpecific );

         lblDate.setText(ReportWizardStr.lblDate_text );
         lblDate.setFont(getInstructionFont());
         lblDate.setForeground(getInstructionColor());
         lblDate.setOpaque(false);
         panelRange.add( lblDate, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 4, 2), 0, 4));

         DateTextFieldStartDate.setBorder(bevelBorderLowered);
         DateTextFieldStartDate.setFont(getInstructionFont());
         DateTextFieldStartDate.setForeground(getInstructionColor());
         DateTextFieldStartDate.setOpaque(false);
         panelRange.add( DateTextFieldStartDate, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 4));
         
         lblReportCriteria.setText(ReportWizardStr.lblReportCriteria_text);
         lblReportCriteria.setFont(getInstructionFont());
         lblReportCriteria.setForeground(getInstructionColor());
         lblReportCriteria.setOpaque(false);
         add( lblReportCriteria, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
         
         comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeAll_text );
         comboReportCriteria.addItem(ReportWizardStr.Criteria_IncludeCurrentActiveOnly_text);
         
         // Index 0 becomes CRITERIA_ALL through the +1 in goNext.
         comboReportCriteria.setSelectedIndex(0); //Make first one default

         add(comboReportCriteria,new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 30), 0, 0));
         
         lblResourceType.setText(ReportWizardStr.lblResourceType_text	);
         lblResourceType.setFont(getInstructionFont());
         lblResourceType.setForeground(getInstructionColor());
         lblResourceType.setOpaque(false);
         add( lblResourceType, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));

         // Left empty here; init fills it from the data source.
         add( comboResourceType,new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 30), 0, 0));
         
         // Invisible filler with vertical weight 1.0 and BOTH fill; it takes up spare height so
         // the "click next" label sits at the bottom.
         add( txtAreaDummy, new GridBagConstraints(0, row++, 3, 1, 0.0, 1.0
                 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 30, 0, 30), 0, 0));

         lblClickNext.setText(WizardBaseStr.lblClickNext_text);
         add(lblClickNext, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 10), 0, 0));
         lblClickNext.setForeground(getInstructionColor());
         lblClickNext.setFont(getInstructionFont());
      
         // One listener serves all five buttons and dispatches on the event source.
         OptAction lOptAction = new OptAction();
 	  
 	    rbtnLastMonth.addActionListener( lOptAction );
 	    rbtnLastWeek.addActionListener( lOptAction );
 	    rbtnLast24Hours.addActionListener( lOptAction );
 	    rbtnYesterday.addActionListener( lOptAction );
 	    rbtnSpecific.addActionListener( lOptAction );
 	  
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

 		// Cast requires the controller's data source to be a ReportsDataSource, otherwise a
 		// ClassCastException is thrown.
 		m_dataSource = (ReportsDataSource)m_controller.getDataSource();

         // Replaces the default zone from construction before the system date string is loaded.
         DateTextFieldStartDate.setTimeZone(m_dataSource.getTimeZone());
         // set the Date range initial set up
         DateTextFieldStartDate.setDate( m_dataSource.getSystemDateString() );

         // The label text gets the data source's system date string and a tab filled in by
         // Util.formatMessage.
         rbtnLast24Hours.setText( Util.formatMessage(ReportWizardStr.rbtnLast24Hours_text,
             m_dataSource.getSystemDateString(),"\t" ));
         
         // The resource type array must not be empty: setSelectedIndex(0) on an empty JComboBox
         // throws IllegalArgumentException.
         String[] resourceTypeStrings = m_dataSource.getResourceTypeStrings();
         for(int i=0; i<resourceTypeStrings.length;i++)
        	 comboResourceType.addItem(resourceTypeStrings[i]);
         
         comboResourceType.setSelectedIndex(0); //Make first one default
  	}
     
	 public void refreshData(boolean bBackward)
	 {
		super.refreshData(bBackward);
		
		// Writes the chosen report type's name into the header label.
		m_dataSource.setSelectedReportTypeString( lblReportType );

        // The calendar owner is set only on a forward visit, and the null check keeps it from
        // being set again on later visits.
        if( !bBackward )
        {
           if( DateTextFieldStartDate.getCalendarOwner() == null )
              DateTextFieldStartDate.setCalendarOwner( m_controller.getWizardDialog() );
        }
        // Restores the saved range choice, so coming back from a later step keeps the earlier
        // pick. setSelected fires no ActionListener, so OptAction does not run here; for example,
        // a saved type of 3 takes the default branch, which selects last 24 hours and disables the
        // date field explicitly.
        switch( m_dataSource.getDateTimeType() )
        {
           case SPECIFIC_DATETIME:
              rbtnSpecific.setSelected( true );
              break;
           case LAST_MONTH:
              rbtnLastMonth.setSelected( true );
              break;
           case LAST_WEEK:
              rbtnLastWeek.setSelected( true );
              break;
           case YESTERDAY:
              rbtnYesterday.setSelected( true );
              break;
           default:
              rbtnLast24Hours.setSelected( true );
              enableDateTimeFields( rbtnSpecific.isSelected() );
              break;
        }
        // criteria selection is hidden
        lblReportCriteria.setVisible(false);
        // With the combo hidden here, goNext takes its default-criteria branch instead of reading
        // the combo.
        comboReportCriteria.setVisible(false);

        // resource type selection is only shown for report type 6
        if (m_dataSource.getSelectedReportType() == 6)
        {
       	 lblResourceType.setVisible(true);
           comboResourceType.setVisible(true);
        }
        else
        {
       	 lblResourceType.setVisible(false);
           comboResourceType.setVisible(false);

        }
	 }   
     
		
	 public String getName() 
	 {
		return "SelReportOptionsPanel";
     }
		  
     public String goBack() 
     {
        return "SelReportTypePanel";        
     }
    
     public String goNext() 
     {
        //Depending on which report and which resource, the Criteria has default value
        int criteria = DEFAULT_CRITERIA; //Set default
                
        // When visible, combo index 1 gives criteria 2 (active only). When hidden, report type 5
        // gives 1 on a non-BMR appliance but 2 on a BMR one, and report type 3 gives 2 either way.
        if (comboReportCriteria.isVisible())  
        {
          criteria = comboReportCriteria.getSelectedIndex()+1;
          
          if(criteria == CRITERIA_CURRENT_ACTIVE_ONLY) //active only, make sure there is resource
          {
             String strErrMsg = "";
             // Client count is tested first, so when both counts are zero the missing-client
             // message is shown.
             if (m_dataSource.getSANClientCount() == 0 )
                strErrMsg = ReportWizardStr.No_SANClientForReport_text;
             else if (m_dataSource.getSANDeviceCount() == 0 )
                strErrMsg = ReportWizardStr.No_SANResourceForReport_text;
             
             if (strErrMsg.length() > 0)
             {
                 JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                 strErrMsg, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                 // Returns null after the error dialog without storing any options in the data
                 // source.
                 return null;
             }
          }
        }
        else
        {
          //use default: All for report types 1 and 5 outside BMR, Active Only otherwise
          if ( !m_dataSource.isBMRAppliance() && (m_dataSource.getSelectedReportType() == 1 ||
            m_dataSource.getSelectedReportType() == 5))
               criteria = CRITERIA_ALL; //All
          else
               criteria = CRITERIA_CURRENT_ACTIVE_ONLY; //Active Only
        }
        
        // Converts the selected radio button into one of the date-time type codes.
        int nDateTimeType = getSelectedDateTimeTypeOption();
        
        // The date string is passed whatever range is chosen; if the data source rejects the
        // options, goNext returns null and neither the resource type nor the next panel is set.
        if ( !m_dataSource.setSelectedOptions( nDateTimeType, DateTextFieldStartDate.getDateString(),
           criteria, m_controller.getWizardDialog() ))
          return null;

        // Resource type is stored only when its combo is showing, which refreshData allows only
        // for report type 6.
        if (comboResourceType.isVisible())
        	m_dataSource.setRequestedResourceType ((String)comboResourceType.getSelectedItem());
        
       	// Report types that need a further item choice go to a selection panel (types 10 and 11
       	// share the NAS user panel). Types not listed, such as 1 or 6, fall through to the
       	// schedule or naming step.
       	switch( m_dataSource.getSelectedReportType() )
        {
          case 2:
            return "SelSANResourcesPanel";

          case 3:
            return "SelSCSIAdapterPanel";

          case 4:
            return "SelSCSIDevicePanel";

          case 8:
            return "SelNASDevicePanel";

          case 9:
            return "SelNASSharePanel";

          case 10:
          case 11:
            return "SelNASUserPanel";

          case 18:
            return "SelReplicationResourcesPanel";

          case 19:
            return "SelSANClientPanel";

          case 21:
        	    return "SelSANResourcePanel";

          default:
              break;
        }

        // Scheduled reports go on to schedule setup; the rest go straight to naming the report.
        return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
     }
     
     public String getText4Back()
     {
        return WizardBaseStr.btnBack_text;
     }
    
     public String getText4Next()
     {
        return WizardBaseStr.btnNext_text;
     }
    
     public String getText4Final()
     {
        return  WizardBaseStr.btnCancel_text;
     }
     
     /**
      * Routes each radio button's click to its handler by comparing the event source with the
      * buttons.
      */
     class OptAction implements ActionListener
     {
        public void actionPerformed( ActionEvent e )
        {
           Object obj = e.getSource();

           if( obj == rbtnLastMonth )
              rbtnLastMonth_actionPerformed( e );
           else if( obj == rbtnLastWeek )
              rbtnLastWeek_actionPerformed( e );
           else if( obj == rbtnLast24Hours )
              rbtnLast24Hours_actionPerformed( e );
           else if( obj == rbtnYesterday )
              rbtnYesterday_actionPerformed( e );
           else if( obj == rbtnSpecific )
              rbtnSpecific_actionPerformed( e );

        }
     }   

     /**
      * Every preset range disables the date field, because a fixed period needs no start date.
      */
     void rbtnLastMonth_actionPerformed( ActionEvent e )
     { 
        enableDateTimeFields( false );
     }
          
     void rbtnLastWeek_actionPerformed( ActionEvent e )
     { 
        enableDateTimeFields( false );
     }
          
     void rbtnLast24Hours_actionPerformed( ActionEvent e )
     { 
        enableDateTimeFields( false );
     }
          
     void rbtnYesterday_actionPerformed( ActionEvent e )
     { 
        enableDateTimeFields( false );
     }
          
     /**
      * Only the specific-date choice re-enables the start date field.
      */
     void rbtnSpecific_actionPerformed( ActionEvent e )
     { 
        enableDateTimeFields( true );
     }
     
     /**
      * Only the start date field is toggled; its label stays enabled.
      */
     private void enableDateTimeFields( boolean bEnable )
     {
        DateTextFieldStartDate.setEnabled( bEnable );
     }
     
     /**
      * Maps the selected button's action command back to a type code. For example, "Yesterday"
      * gives 4. No selection, or a command that isn't listed, gives SPECIFIC_DATETIME.
      */
     private int getSelectedDateTimeTypeOption()
     {
        String strCommand;

        ButtonModel bm = grpDateTimeTypeOptions.getSelection();
        if( bm != null )
        {
           strCommand = bm.getActionCommand();

           if( strCommand.equals( "LastMonth" ) )
              return LAST_MONTH;
           if( strCommand.equals( "LastWeek" ) )
              return LAST_WEEK;
           if( strCommand.equals( "Last24Hours" ) )
              return LAST_24_HOURS;
           if( strCommand.equals("Yesterday" ) )
              return YESTERDAY;
           return SPECIFIC_DATETIME;
        }
        else
           return SPECIFIC_DATETIME;
     } 
     
     /*********************************************************************
      * The context-sensitive help URL for the panel
      *
      * @return context-sensitive help URL
      *********************************************************************/
     public String contextHelpURL()
     {
         // Help address is the shared help directory plus the help file name, with this panel's
         // anchor appended.
         return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1276925";
     }

 	}
