/*
 * Builds a wizard page where the user chooses when replication starts: once a size watermark in MB
 * is reached (with a retry delay in minutes), at a set time of day, or every N hours or minutes.
 * The panel keeps its own XReplicationPolicy in m_xrp. setDefaultPolicy copies that policy into
 * the controls, and goNext copies the controls back into it. In a wizard, init gets the data
 * source from the controller, refreshData reloads any new policy that source flags, and goNext
 * returns the edited policy and asks a dispatcher data source for the next page. Outside a wizard,
 * callers read the edited policy back through the getter methods.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SetReplicationPolicyPanel extends ActionPanel implements SupportContextHelp  
{    
    /**
     * Minimum width and height for the numeric spinners; the width is also used as their
     * horizontal grid padding.
     */
    static final int DATAENTRY_WIDTH 		= 30;
    static final int DATAENTRY_HEIGHT 		= 20;
    static final String DEFAULT_TIMEOFDAY	= "00:00";
    /**
     * Left and right inset shared by the option rows; description text areas are indented by this
     * plus 10.
     */
    static final int DEFAULT_MARGIN	        = 20;
    
    /**
     * Item order matters: index 0 (hours) is the initial selection, and goNext and
     * setDefaultPolicy map the hours text to unit 1 and anything else to unit 0 by comparing item
     * text.
     */
    String  TimeUnits[] = {CommonStr.Hour_text, CommonStr.Minute_text};   
    JLabel   lblSubTitle		= new JLabel(); 
    JLabel   lblClickNext		= new JLabel(); 
    JCheckBox		chkboxWatermark		= new JCheckBox();
    FSJSpinner      numFldWatermark		= new FSJSpinner();
    JLabel   lblMB 				= new JLabel();  
    JTextArea  		txtAreaDescWatermark    = new JTextArea();
    JLabel   lblRetryDelay 		= new JLabel();
    FSJSpinner     numFldRetryDelay		= new FSJSpinner();
    JLabel   lblMinutes 		= new JLabel();  
      
    JCheckBox		chkboxTimeOfDay		    = new JCheckBox();
    TimeTextField	timeFldTimeOfDay		= new TimeTextField("HH:MM","HH:MM");
    JTextArea  		txtAreaDescTimeOfDay 	= new JTextArea();
    
    JCheckBox		chkboxInterval 		    = new JCheckBox();
    FSJSpinner 		numFldInterval			= new FSJSpinner();
    JComboBox<String> 	comboTimeUnit 			= new JComboBox<>();
    JTextArea  		txtAreaDescInterval 	= new JTextArea();      
    
    JLabel   lblTimeout 		= new JLabel();
    FSJSpinner     numFldTimeout		= new FSJSpinner();
    JLabel   lblTimeoutSeconds  = new JLabel();
    JLabel   lblRetryInterval 	= new JLabel();
    FSJSpinner     numFldRetryInterval	= new FSJSpinner();
    JLabel   lblRetryIntervalSeconds = new JLabel();
    JLabel   lblRetryCount 		= new JLabel();
    FSJSpinner     numFldRetryCount		= new FSJSpinner();  
    JLabel   lblRetryTimes 		= new JLabel(); 
   
    /**
     * Assigned only in init; until then it is null, so setDefaultPolicy treats everything as
     * editable and getSourceResourceType falls back to 1.
     */
    IReplicationPolicyDataSource m_SANDataSource	= null; 
    /**
     * When true, goNext hands the policy to the data source and error messages use the wizard
     * dialog; when false, they use m_parentDlg and the policy stays in m_xrp.
     */
    boolean m_bWizardMode 							= true;
    /**
     * Working policy edited by this panel; constructors and refreshData wrap the incoming policy
     * in a new XReplicationPolicy instead of keeping the caller's reference.
     */
    XReplicationPolicy m_xrp                        = new XReplicationPolicy();
    Dialog m_parentDlg                              = null;    
    /**
     * Default page names returned by goBack and goNext when the data source is not an
     * IPanelDispatcher; setPrevPanel and setNextPanel replace them.
     */
    String m_strPrevPanel                           = "GetServerScriptsPanel";
    String m_strNextPanel                           = "SetReplicationTimeoutPolicyPanel";
    JPanel pnlReplTimeout               = null;  
    
    /**
     * Wizard-mode panel that starts from a new empty policy and has no parent dialog.
     */
    public SetReplicationPolicyPanel()
    {       
        initPanel(null, true, null);
    }
    
    /**
     * For use outside a wizard, pass false and a parentDlg, because goNext then shows its error
     * message over that dialog.
     */
    public SetReplicationPolicyPanel(XReplicationPolicy xrp, boolean bWizardMode, Dialog parentDlg)
    {       
        initPanel(xrp, bWizardMode, parentDlg);
    }
    
    /**
     * Lays out a subtitle and a bordered schedule panel, one grid row per control line, then wires
     * the listeners and fills the controls from m_xrp. The data source is still null here, so
     * every control counts as editable; init repeats the fill once the source is known.
     */
    private void initPanel(XReplicationPolicy xrp, boolean bWizardMode, Dialog parentDlg)
    {
        m_bWizardMode = bWizardMode;
        if (xrp != null)
            m_xrp = new XReplicationPolicy(xrp);
        m_parentDlg = parentDlg;
        setPanelDefault();
        
        int nextRow = 0;
        
        lblSubTitle.setText(ReplicationWizardStr.lblSubTitlePolicy_text);
        // A grid width of 0 equals GridBagConstraints.REMAINDER, which makes the component the
        // last one in its row; trailing cells below use the same value.
        add(lblSubTitle, new GridBagConstraints(
                0, nextRow++, 0, 1, 
                1, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(10, 20, 0, 0), 0, 0));  
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        
        // Overriding getInsets replaces the insets Swing would otherwise take from the border,
        // leaving a fixed 1 by 2 pixel margin.
        JPanel pnlReplSchedule= new JPanel()
        {
            public Insets getInsets()                
            {              
                return new Insets(1,2,1,2);                
            }
        };
        pnlReplSchedule.setLayout(new GridBagLayout());   
        pnlReplSchedule.setBorder(etchedBorderLowered); 
        
	    // Weights of 1 and BOTH fill let the schedule panel take up the page's extra space.
	    add(pnlReplSchedule, new GridBagConstraints(
	            0, nextRow++, 0, 1,
	            1, 1,
	            GridBagConstraints.WEST,
	            GridBagConstraints.BOTH,
	            new Insets(2, DEFAULT_MARGIN, 8, DEFAULT_MARGIN),0,0));
        
	    pnlReplSchedule.setOpaque(true);
	    
        int row = 0;

        chkboxWatermark.setText(TimemarkStr.chkboxWatermark_text);       
        chkboxWatermark.setFont(getInfoFont());
        numFldWatermark.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        // Starts the watermark at 1 with a floor of 1; setDefaultPolicy later overwrites the text
        // with the stored watermark.
        numFldWatermark.setMinValue(new Integer(1));
        numFldWatermark.setText("1");
        pnlReplSchedule.add(chkboxWatermark, new GridBagConstraints(
                0, row, 1, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(12, DEFAULT_MARGIN, 0, 0), 0, 0));
        pnlReplSchedule.add(numFldWatermark, new GridBagConstraints(
                1, row, 1, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(12, 0, 0, 0), DATAENTRY_WIDTH, 0));
        lblMB.setText(CommonStr.MB_text);                 
        pnlReplSchedule.add(lblMB, new GridBagConstraints(
                2, row++, 0, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(12, 0, 0, 0), 
                0, 0));                 
        
        // The description spans the whole row, indented 10 pixels past the checkboxes;
        // setResourceTypeSpecificInfo may later swap in the tape wording.
        WizardUtil.setTextAreaProperties(txtAreaDescWatermark, ReplicationWizardStr.txtAreaDescWatermark_text, getInstructionFont(), getInstructionColor());
        pnlReplSchedule.add(txtAreaDescWatermark, 
        				new GridBagConstraints(
                0, row++, 0, 1, 
                1, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(0, DEFAULT_MARGIN + 10, 0, 5), 0, 0));
        
        // The retry delay belongs to the watermark option: it is enabled only while that box is
        // checked, and it may be hidden for some resource types.
        lblRetryDelay.setText(ReplicationWizardStr.lblRetryDelay_text);
        lblRetryDelay.setFont(getInstructionFont());         
        numFldRetryDelay.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        pnlReplSchedule.add(lblRetryDelay, new GridBagConstraints(
                0, row, 1, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(0, DEFAULT_MARGIN + 10, 0, 0), 0, 0)); 
        pnlReplSchedule.add(numFldRetryDelay, new GridBagConstraints(
                1, row, 1, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));  
        lblMinutes.setText(CommonStr.Minute_text);
        pnlReplSchedule.add(lblMinutes, new GridBagConstraints(
                2, row++, 0, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(0, 0, 0, 0), 0, 0)); 	
    	
	    chkboxTimeOfDay.setText(TimemarkStr.chkboxTimeOfDay_text);
	    chkboxTimeOfDay.setFont(getInfoFont());
	    pnlReplSchedule.add(chkboxTimeOfDay, new GridBagConstraints(
	            0, row, 1, 1, 
	            0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
	            new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));
	    // The time field gets 40 pixels of extra width through ipadx.
	    pnlReplSchedule.add(timeFldTimeOfDay, new GridBagConstraints(
	            1, row++, 1, 1, 
	            0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
	            new Insets(0, 0, 0, 0), 40, 0));
	    
        WizardUtil.setTextAreaProperties(txtAreaDescTimeOfDay, ReplicationWizardStr.txtAreaDescTimeOfDay_text, getInstructionFont(), getInstructionColor());
        pnlReplSchedule.add(txtAreaDescTimeOfDay, 
        				new GridBagConstraints(
                0, row++, 0, 1, 
                1, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(0, DEFAULT_MARGIN + 10, 0, 5), 0, 0)); 
	    chkboxInterval.setText(TimemarkStr.chkboxInterval_text);
	    chkboxInterval.setFont(getInfoFont());	    
	    numFldInterval.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
	    pnlReplSchedule.add(chkboxInterval, new GridBagConstraints(
	            0, row, 1, 1, 
	            0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
	            new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));
	    pnlReplSchedule.add(numFldInterval, new GridBagConstraints(
	            1, row, 1, 1, 
	            0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
	            new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));       

	    // Fills the unit list from TimeUnits and selects hours.
	    for (int i = 0; i < TimeUnits.length; i++)
	    {
	    	comboTimeUnit.addItem(TimeUnits[i]);
	    }
	    comboTimeUnit.setSelectedIndex(0);
    	pnlReplSchedule.add(comboTimeUnit, new GridBagConstraints(
    	        2, row++, 0, 1, 
    	        1, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
    	        new Insets(0, 0, 0, 10), 0, 0));   
    	// The last description row has weight 1 in both directions, so leftover vertical space
    	// ends up below the options.
    	WizardUtil.setTextAreaProperties(txtAreaDescInterval, ReplicationWizardStr.txtAreaDescInterval_text, getInstructionFont(), getInstructionColor());
    	pnlReplSchedule.add(txtAreaDescInterval, 
    					new GridBagConstraints(
                0, row++, 0, 1, 
                1, 1,
                GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, 
                new Insets(0, DEFAULT_MARGIN + 10, 8, 5), 0, 0));     	
    	
    	// The Click Next prompt appears only in wizard mode; refreshData replaces this padded text
    	// with the plain prompt.
    	if (m_bWizardMode)
    	{
    	    lblClickNext.setText(WizardBaseStr.lblClickNext_text + "..................................... ............................................................................");
    	    add(lblClickNext, 
            		new GridBagConstraints(
                0, row++, 0, 1, 
                0, 0,
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(0, DEFAULT_MARGIN, 8, 10), 0, 0));
    	    lblClickNext.setForeground(getInfoColor());
    	    lblClickNext.setFont(getInstructionFont());    		
    	}

        // One listener serves all three checkboxes and the unit combo, and tells them apart by the
        // event source.
        panelAction actionListener = new panelAction();        
        chkboxWatermark.addActionListener(actionListener);
        chkboxTimeOfDay.addActionListener(actionListener);
        chkboxInterval.addActionListener(actionListener);
        comboTimeUnit.addActionListener(actionListener);
          
        setDefaultPolicy();
    }

	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * Reads the data source, so init must have run first. A group selection puts the group name in
	 * the heading; otherwise the fixed virtual tape text is used.
	 */
	public String getHeading()
	{
		if (m_SANDataSource.isSelectingGroup())
        {
            return Util.formatMessage(ReplicationWizardStr.lblHeadingPolicyForSnapshotGroup_text, m_SANDataSource.getSelectedGroupName(), "\t");
            
        }
        else
        {
            return Util.formatMessage(ReplicationWizardStr.lblHeadingPolicy_text, ReplicationWizardStr.vitualtape_text, "\t");
        }                       
	}
	
	public String getSubHeading()
	{
		return ReplicationWizardStr.lblSubHeadingPolicy_text;
	}
	
	public String getIconName()
	{
		return "SetReplicationPolicy.gif";
	}

	/**
	 * Order matters. m_SANDataSource must be assigned before getSourceResourceType, which would
	 * otherwise return 1. setMaxWatermark runs before setDefaultPolicy, so the stored watermark is
	 * already capped when it is displayed.
	 */
	public void init(WizardController theController)
    {
    	super.init(theController);
    	m_SANDataSource = (IReplicationPolicyDataSource)(m_controller.getDataSource());
        lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(getSourceResourceType()));
        setResourceTypeSpecificInfo(getSourceResourceType());
        setMaxWatermark(m_SANDataSource.getMaxWatermarkSizeMB());
        setDefaultPolicy();
    }
   
    /**
     * Runs when the page is shown again. A policy from the data source replaces the working copy
     * only when flagged as new. Clearing the flag makes later refreshes reload m_xrp as goNext
     * last saved it, and the controls are then refilled from m_xrp.
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    	lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    	
    	if (m_SANDataSource.hasNewReplicationPolicy())
    	{
    	    m_xrp = new XReplicationPolicy(m_SANDataSource.getReplicationPolicy());
    	} 
    	m_SANDataSource.setHasNewReplicationPolicy(false);
    	
        setMaxWatermark(m_SANDataSource.getMaxWatermarkSizeMB());
        setDefaultPolicy();
    }
    
    public String getName()
    {
        return "SetReplicationPolicyPanel";
    }
    
    /**
     * A dispatcher data source chooses the previous page, given this page's name and the default.
     */
    public String goBack()
    {
        if (m_SANDataSource instanceof IPanelDispatcher) 
            return ((IPanelDispatcher)m_SANDataSource).getPrevPanel(getName(), m_strPrevPanel);
        else 
            return m_strPrevPanel;
    }

    
    /**
     * Returns null to stay on the page when no trigger is checked. Otherwise each trigger is reset
     * first (watermark 0, empty time, interval 0) and filled only if checked, so an unchecked
     * option never keeps an old value. Example: interval checked with 6 and hours selected gives
     * interval 6, unit 1; interval unchecked gives interval 0, unit 1.
     */
    public String goNext()
    {
        if (chkboxWatermark.isSelected() == false && chkboxTimeOfDay.isSelected() == false && chkboxInterval.isSelected() == false)
        {
       	 Dialog dlg = m_bWizardMode ? m_controller.getWizardDialog() : m_parentDlg;
       	 JOptionPane.showMessageDialog(dlg, ReplicationWizardStr.NoPolicySelectedError_text, dlg.getTitle(), JOptionPane.ERROR_MESSAGE);
       	 return null;
        }
        
        m_xrp.setWatermark(0);
        if (chkboxWatermark.isSelected())
        {
            // The retry delay is saved only with the watermark. It is read even when
            // showWaterMarkOption has hidden it, in which case it keeps the value setDefaultPolicy
            // loaded.
            m_xrp.setWatermark(Integer.parseInt(numFldWatermark.getText().trim()));
            m_xrp.setWatermarkRetry(Integer.parseInt(numFldRetryDelay.getText().trim()));
        }
        
        m_xrp.setTimeOfDay("");
        if (chkboxTimeOfDay.isSelected())
        {
	            m_xrp.setTimeOfDay(timeFldTimeOfDay.getTimeString());
        }
        m_xrp.setUnit(0);
        m_xrp.setInterval(0);
        if (chkboxInterval.isSelected())
        {
            m_xrp.setInterval(Integer.parseInt(numFldInterval.getText()));
            String strUnit = (String)comboTimeUnit.getSelectedItem();
            // unit 1 = hours, 0 = minutes
	        if (strUnit.equals(CommonStr.Hour_text))
	        	m_xrp.setUnit(1);
	        else
	        	m_xrp.setUnit(0);
        }
        else
        {
            m_xrp.setUnit(1); // set as default value
        }
        
        // Only wizard mode passes the edited policy to the data source; otherwise callers read it
        // through the getters below.
        if (m_bWizardMode)
            m_SANDataSource.setReplicationPolicy(m_xrp);       
        
        if (m_SANDataSource instanceof IPanelDispatcher) 
            return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), m_strNextPanel);
        else 
            return m_strNextPanel;   
    }
    
    /**
     * Sets the spinner ceiling and caps the stored watermark at it before displaying it. Example:
     * with a maximum of 500, a stored 800 becomes 500 and a stored 0 stays 0.
     */
    public void setMaxWatermark(int maxWatermarkMB)
    {
        numFldWatermark.setMaxValue(new Integer(maxWatermarkMB));

        if (m_xrp.getWatermark() > maxWatermarkMB)
        {
            m_xrp.setWatermark(maxWatermarkMB);
        }
        
        numFldWatermark.setText(String.valueOf(m_xrp.getWatermark()));
    }
    
    /**
     * These getters read m_xrp, which matches the controls only after a goNext that got past the
     * no-trigger check.
     */
    public int getWatermark()
    {
        return m_xrp.getWatermark();
    }
    
    public int getInterval()
    {
        return m_xrp.getInterval();
    }
    
    public int getTimeUnit()
    {
        return m_xrp.getUnit();
    }
    
    public String getTimeOfDay()
    {
        return m_xrp.getTimeOfDay();
    }
    
  
    public int getRetryDelay()
    {
        return m_xrp.getWatermarkRetry();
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
    	return WizardBaseStr.btnCancel_text; 
    }
    
    /**
     * Keeps each option's entry controls enabled in step with its checkbox, and re-applies the
     * interval limits when the unit changes.
     */
    class panelAction implements ActionListener
    {     
        public void actionPerformed(ActionEvent event)
        {  
            Object object = event.getSource();
                    
            // Checking the watermark raises a value of zero or less to 1 and sets the floor to 1.
            // Unchecking lowers the floor to 0, matching the 0 that goNext stores for an unchecked
            // watermark.
            if (object == chkboxWatermark)
            {
                numFldWatermark.setEnabled(chkboxWatermark.isSelected());
                if (chkboxWatermark.isSelected() && Integer.parseInt(numFldWatermark.getText().trim()) <= 0)
                    numFldWatermark.setText("1"); // default watermark for water-mark trigger 
                numFldWatermark.setMinValue(chkboxWatermark.isSelected() ? new Integer(1) : new Integer(0));
                numFldRetryDelay.setEnabled(chkboxWatermark.isSelected());
            }
            else if (object == chkboxTimeOfDay)
            {          	
                timeFldTimeOfDay.setEnabled(chkboxTimeOfDay.isSelected());
            }
            else if (object == chkboxInterval)
            {
                numFldInterval.setEnabled(chkboxInterval.isSelected());
                comboTimeUnit.setEnabled(chkboxInterval.isSelected());
                
                // Checking the interval applies the current unit's range and replaces a 0 with
                // that unit's default.
                if (chkboxInterval.isSelected())
                    setDefaultInterval();                        
                
            }
            else if (object == comboTimeUnit)
            {
                setDefaultInterval();                        
            }
        }
    }
    
    /**
     * Sets the range and digit limit for the selected unit, then adjusts the current value. Hours
     * allow 1 to 24 with 2 digits, and 0 becomes 2. Minutes allow 1 to 1440 with 4 digits, and 0
     * becomes 30. The maximum is checked before the zero case. Example: 90 minutes switched to
     * hours becomes 24.
     */
    private void setDefaultInterval()
    {
        String strUnit = (String)comboTimeUnit.getSelectedItem();
        if (strUnit.equals(CommonStr.Hour_text))
        {                       	
            numFldInterval.setMinValue(new Integer(1));
            numFldInterval.setMaxValue(new Integer(24));
            numFldInterval.setMaxLen(2);
            if (Integer.parseInt(numFldInterval.getText()) > 24)
                numFldInterval.setText("24");                            
            if (Integer.parseInt(numFldInterval.getText()) == 0)
                numFldInterval.setText("2");
        }
        else
        {
            numFldInterval.setMinValue(new Integer(1));
            numFldInterval.setMaxValue(new Integer(1440));
            numFldInterval.setMaxLen(4);
            if (Integer.parseInt(numFldInterval.getText()) > 1440)
                numFldInterval.setText("1440");                            
            if (Integer.parseInt(numFldInterval.getText()) == 0)
                numFldInterval.setText("30");                           
        }
    }
    
    /**
     * Copies m_xrp into the controls. A trigger counts as on when its stored value is set
     * (watermark or interval above 0, non-empty time). Its entry fields are enabled only if it is
     * on and the data source allows changes; with no data source, changes are allowed.
     */
    void setDefaultPolicy()
    {
    	if (m_SANDataSource != null)
    	{
            // The checkboxes keep this enabled state; the entry fields are set again below
            // according to whether their option is on.
            chkboxWatermark.setEnabled(m_SANDataSource.canModifyPolicy());
            numFldWatermark.setEnabled(m_SANDataSource.canModifyPolicy());
            numFldRetryDelay.setEnabled(m_SANDataSource.canModifyPolicy());
            chkboxTimeOfDay.setEnabled(m_SANDataSource.canModifyPolicy());
            timeFldTimeOfDay.setEnabled(m_SANDataSource.canModifyPolicy());
            chkboxInterval.setEnabled(m_SANDataSource.canModifyPolicy());
            numFldInterval.setEnabled(m_SANDataSource.canModifyPolicy());	    	    
    	}
    	
        boolean bEnable = m_SANDataSource != null ? m_SANDataSource.canModifyPolicy() : true;
        chkboxWatermark.setSelected(m_xrp.getWatermark() > 0);
        numFldWatermark.setEnabled(m_xrp.getWatermark() > 0 && bEnable);
        numFldRetryDelay.setEnabled(m_xrp.getWatermark() > 0 && bEnable);
        numFldWatermark.setText(String.valueOf(m_xrp.getWatermark()));
        if (m_xrp.getWatermark() > 0)
            numFldWatermark.setMinValue(new Integer(1));
        chkboxTimeOfDay.setSelected(m_xrp.getTimeOfDay() != null && m_xrp.getTimeOfDay().length() > 0);
        timeFldTimeOfDay.setEnabled(m_xrp.getTimeOfDay() != null && m_xrp.getTimeOfDay().length() > 0 && bEnable);
        if (m_xrp.getTimeOfDay() != null && m_xrp.getTimeOfDay().length() > 0)
        	timeFldTimeOfDay.setTime(m_xrp.getTimeOfDay());
        chkboxInterval.setSelected(m_xrp.getInterval() > 0);
        numFldInterval.setEnabled(m_xrp.getInterval() > 0 && bEnable);
        comboTimeUnit.setEnabled(m_xrp.getInterval() > 0 && bEnable);
        
        // The retry delay range is fixed at 1 to 1440 with 4 digits, whatever the watermark.
        numFldRetryDelay.setMinValue(new Integer(1));
        numFldRetryDelay.setMaxValue(new Integer(1440));
        numFldRetryDelay.setMaxLen(4);
        numFldRetryDelay.setText(String.valueOf(m_xrp.getWatermarkRetry()));
        // Unit 1 selects hours and any other unit selects minutes, matching the mapping in goNext.
        String strUnit = m_xrp.getUnit() == 1 ? CommonStr.Hour_text : CommonStr.Minute_text;
        comboTimeUnit.setSelectedItem(strUnit);
        // The interval text is written after the unit is selected, so the field ends up showing
        // the stored value.
        numFldInterval.setText(String.valueOf(m_xrp.getInterval()));                
            
    }
        
    public void setNextPanel(String strNextPanel)
    {
        m_strNextPanel = strNextPanel;
    }
    
    public void setPrevPanel(String strPrevPanel)
    {
        m_strPrevPanel = strPrevPanel;
    }
    
    public void setResourceIcon(ImageIcon icon)
    {
        lblSubTitle.setIcon(icon);
    }
    
    /**
     * Maps the data source's resource type to its primary type. Without a data source it returns
     * 1, which setResourceTypeSpecificInfo treats as showing the retry delay.
     */
    public int getSourceResourceType()    
    {
        if (m_SANDataSource != null)
            return SANResourceUtil.getPrimaryResourceType(m_SANDataSource.getResourceType());        
        else 
            return 1;
    }
    
    /**
     * Shows or hides the retry-delay label, spinner and unit label together.
     */
    void showWaterMarkOption(boolean bVisible)
    {
        lblRetryDelay.setVisible(bVisible);
        numFldRetryDelay.setVisible(bVisible);        
        lblMinutes.setVisible(bVisible);
    }
  
    
    /**
     * Called from init with the source type; it changes only visibility and description text, not
     * the retry value goNext saves.
     */
    public void setResourceTypeSpecificInfo(int resType)
    {
        // resource types 31 and 24 have no retry-delay option; 24 uses the tape description
        showWaterMarkOption(resType != 31 && resType != 24);
        if (resType == 24) 
            txtAreaDescWatermark.setText(ReplicationWizardStr.txtAreaDescWatermark4Tape_text);
        else
            txtAreaDescWatermark.setText(ReplicationWizardStr.txtAreaDescWatermark_text);   
    }
	
	/**
	 * Joins the global help directory and help file name with a fixed anchor to form the help
	 * location.
	 */
	public String contextHelpURL(){
    	
    	String sContextHelpURL = Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#4486449";
    	return sContextHelpURL;
    	
    }
}
