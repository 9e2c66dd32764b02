/*
 * Collects a timemark storage policy on one wizard page: a usage threshold in percent, whether to
 * auto-expand, the expansion increment with its unit, and a maximum size. The constructor builds a
 * GridBag layout, loads the starting values into the fields through setDefaultPolicy, then sets
 * the increment limits. init must run before getHeading, refreshData or goNext, since they all
 * call the data source it sets. refreshData pulls a new policy from the data source when one is
 * flagged. goNext checks the maximum size, copies the fields into the m_ fields, stores them in
 * the data source only in wizard mode, and picks the next page.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/** 
 * This is the wizard's panel to let user to specify the storage policy of the timemark
 */
public class SetTimemarkStoragePolicyPanel extends ActionPanel
{
	/**
	 * Minimum size of each number spinner; the width is also passed as internal horizontal padding
	 * in its constraints.
	 */
	static final int DATAENTRY_WIDTH = 34;

	static final int DATAENTRY_HEIGHT = 20;

	/**
	 * Base margin from which the insets are derived: *5/2 gives a 50-pixel indent for the lower
	 * rows, +10 gives 30, and *2/5 gives 8 above the subtitle.
	 */
	static final int DEFAULT_MARGIN_ = 20;

    /**
     * Combo entries in this order; index 0 is percentage, which the constructor preselects and
     * setDefaultPolicy falls back to for any unit other than MB.
     */
    String[] IncrementUnits = {CommonStr.Percentage_text, CommonStr.MB_text};
    
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblThreshold = new JLabel();    
    FSJSpinner numFldThreshold = new FSJSpinner();
    JLabel lblThresholdPercentage = new JLabel();
    JTextArea txtAreaThresholdDesc = new JTextArea();
    JCheckBox chkboxAutoExpand = new JCheckBox();
    JTextArea txtAreaAutoExpandDesc = new JTextArea();
    JLabel lblIncrement = new JLabel();
    FSJSpinner numFldIncrement = new FSJSpinner();
    JComboBox comboIncrementUnits = new JComboBox();
    JLabel lblMaxSize = new JLabel();    
    FSJSpinner numFldMaxSize = new FSJSpinner();
    JLabel lblMaxSizeMB = new JLabel();
    JTextArea txtAreaMaxSizeDesc = new JTextArea();
    
    /**
     * Set in init from the controller and null until then; adjustIncrement checks for the null
     * case because the constructor calls it first.
     */
    ISnapshotResourcePolicyDataSource m_dataSource = null;
    
    // defaults values
    boolean m_bWizardMode = true;
    /**
     * Working copy of the policy: it seeds the controls in setDefaultPolicy, is replaced from the
     * data source in refreshData and from the controls in goNext, and is exposed by the getters.
     */
    int m_threshold = 80;
    boolean m_autoExpand = true;
    String m_unitStr = CommonStr.Percentage_text;
    int m_increment = 20;
    int m_maxSize = 0;
    /**
     * When false, refreshData and the checkbox listener keep the max-size spinner disabled even
     * with auto-expand on; setDefaultPolicy does not read it.
     */
    boolean m_maxSizeEditable = true;
    /**
     * When true, goNext skips the megabyte floor check and init swaps the description text, so it
     * must be set before init for that swap to happen.
     */
    boolean m_maxSizeInPercentage = false;
    /**
     * Outside wizard mode goNext reads this device's snapshot resource and uses m_parentDlg for
     * error dialogs, so both must be non-null there.
     */
    XVirtualDev m_xvdSource = null;
    Dialog m_parentDlg = null;
    
    // for timemark relation group, then the prev/next panels would be different
    String m_strNextPanel = "SetTimemarkPolicyPanel";
    String m_strPrevPanel = "SelectSnapshotGroupPanel";

    public SetTimemarkStoragePolicyPanel()
    {
    	// Defaults: 80 percent threshold, auto-expand on with a 20 percent increment, maximum 0,
    	// wizard mode, and no parent dialog or device.
    	this(80, true, 20, CommonStr.Percentage_text, 0, true, null, null);
     }

    public SetTimemarkStoragePolicyPanel( int threshold, boolean bAutoExpand, 
    			int increment, String unitStr, int maxSize, boolean bWizardMode,
    			Dialog parentDlg, XVirtualDev xvdSrc)
    {
    	    	
    	// Assigned before the layout is built so that setDefaultPolicy, near the end of the
    	// constructor, loads these values.
    	m_bWizardMode = bWizardMode;
    	m_threshold = threshold;
    	m_autoExpand = bAutoExpand;
    	m_unitStr = unitStr;
    	m_increment = increment;
    	m_maxSize = maxSize;   
    	m_parentDlg = parentDlg;
    	m_xvdSource = xvdSrc;
    	
        super.setPanelDefault();
        
        int row = 0;
        
        lblSubTitle.setText(TimemarkStr.lblSubTitleStoragePolicy_text);
        // gridwidth 0 is GridBagConstraints.REMAINDER, so the cell spans the rest of the row; row
        // advances only on the last cell placed in each row.
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(DEFAULT_MARGIN_* 2/5, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_ + 10), 0,
                0));

        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // threshold
        lblThreshold.setText(TimemarkStr.lblThreshold_text);
        add(lblThreshold, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_ + 10, 0, 0), 0, 0));
        lblThreshold.setForeground(getInfoColor());
        lblThreshold.setFont(getInfoFont());
        lblThreshold.setOpaque(false);
        
        numFldThreshold.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        numFldThreshold.setText(String.valueOf(m_threshold));
        // Threshold is limited to 50 through 95, typed in at most three characters.
        numFldThreshold.setMinValue(new Integer(50));
        numFldThreshold.setMaxValue(new Integer(95));
        numFldThreshold.setMaxLen(3);
        add(numFldThreshold, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));
        
        lblThresholdPercentage.setText(CommonStr.Percentage_text);
        add(lblThresholdPercentage, new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, DEFAULT_MARGIN_ + 10), 0, 0));

        lblThresholdPercentage.setForeground(getInstructionColor());
        lblThresholdPercentage.setFont(getInstructionFont());
        lblThresholdPercentage.setOpaque(false);
                
        WizardUtil.setTextAreaProperties(txtAreaThresholdDesc, TimemarkStr.txtAreaThresholdDesc_text,
        		getInstructionFont(), getInstructionColor());
        add(txtAreaThresholdDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, DEFAULT_MARGIN_* 5/2, 0, DEFAULT_MARGIN_ / 2), 0, 0));
        
        // Autoexpand checkbox
        chkboxAutoExpand.setText(TimemarkStr.chkboxAutoExpand_text);
        chkboxAutoExpand.setFont(getInfoFont());
        add(chkboxAutoExpand, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE,  
        		new Insets(0, DEFAULT_MARGIN_ + 10, 0, 0), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaAutoExpandDesc, TimemarkStr.txtAreaAutoExpandDesc_text,
        		getInstructionFont(), getInstructionColor());
        add(txtAreaAutoExpandDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, DEFAULT_MARGIN_* 5/2, 0, DEFAULT_MARGIN_ + 10), 0, 0));
        
        // increment
        lblIncrement.setText(TimemarkStr.lblIncrement_text);
        add(lblIncrement, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_* 5/2, 0, 0), 0, 0));
        lblIncrement.setForeground(getInfoColor());
        lblIncrement.setFont(getInfoFont());
        lblIncrement.setOpaque(false);
        
        numFldIncrement.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        // leave maxlen, min/max values to adjustIncrement()
        add(numFldIncrement, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));
        
        for ( int i = 0; i < IncrementUnits.length; i++) 
        {
        	comboIncrementUnits.addItem(IncrementUnits[i]);
        }
        // Percentage is preselected; setDefaultPolicy switches to MB only when m_unitStr is
        // exactly the MB text.
        comboIncrementUnits.setSelectedIndex(0); // percentage
        add(comboIncrementUnits, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, DEFAULT_MARGIN_ + 10), 0, 0));

        
        // Max size
        lblMaxSize.setText(TimemarkStr.lblMaxSize_text);
        add(lblMaxSize, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_ * 5/2, 0, 0), 0, 0));
        lblMaxSize.setForeground(getInfoColor());
        lblMaxSize.setFont(getInfoFont());
        lblMaxSize.setOpaque(false);

        numFldMaxSize.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
        // Starting range is 0 to Integer.MAX_VALUE, allowing 10 digits; init lowers the upper
        // bound to the data source's maximum device size in MB.
        numFldMaxSize.setMinValue(new Integer(0));
        int nMax = Integer.MAX_VALUE;
        numFldMaxSize.setMaxValue(new Integer(nMax));
        numFldMaxSize.setMaxLen(String.valueOf(nMax).length());
        add(numFldMaxSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));

        lblMaxSizeMB.setText(CommonStr.MB_text);
        add(lblMaxSizeMB, new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, DEFAULT_MARGIN_ + 10), 0, 0));
        lblMaxSizeMB.setForeground(getInstructionColor());
        lblMaxSizeMB.setFont(getInstructionFont());
        lblMaxSizeMB.setOpaque(false);

        WizardUtil.setTextAreaProperties(txtAreaMaxSizeDesc, TimemarkStr.txtAreaMaXSizeDesc_text,
        		getInstructionFont(), getInstructionColor());
        // weighty 1.0 gives this last text area all extra vertical space, keeping the rows above
        // packed at the top.
        add(txtAreaMaxSizeDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, DEFAULT_MARGIN_*5/2, DEFAULT_MARGIN_/5, DEFAULT_MARGIN_+10), 0, 0));
           
        // Must come before adjustIncrement, which parses the increment field's text and would
        // throw NumberFormatException on an empty field.
        setDefaultPolicy();
        
        // Listeners are attached after setDefaultPolicy, so its combo selection does not trigger
        // adjustIncrement during construction. The direct call that follows runs with m_dataSource
        // still null, so an MB increment is bounded by Integer.MAX_VALUE until adjustIncrement
        // runs again.
        panelAction action = new panelAction();
        chkboxAutoExpand.addActionListener(action);
        comboIncrementUnits.addActionListener(action);  
        adjustIncrement();
    }

    public void setMaxSizeEditable( boolean bEditable)
    {
    	m_maxSizeEditable = bEditable;
    }
    public void setMaxSizeInPercentage( boolean bMaxSizeInPercentage)
    {    	
    	m_maxSizeInPercentage = bMaxSizeInPercentage;
    	// Only the unit label changes here; the matching description text is swapped in init.
    	lblMaxSizeMB.setText(bMaxSizeInPercentage ? 
    							CommonStr.Percentage_text : CommonStr.MB_text);
    }
    
    public boolean hasHeader() { return true; }
    
    public String getHeading() 
    {
    	// Checked in order: a selected snapshot group first, then batch mode split by replica or
    	// not, else the single-resource heading. Each fills the message with the group name or the
    	// resource type string.
    	if ( m_dataSource.isSelectingGroup())
    	{
	    	return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyForSnapshotGroup_text, 
	        		m_dataSource.getSelectedGroupName(), "\t");    		
    	}
    	else if (m_dataSource.isBatchMode())
    	{
    		if ( !m_dataSource.isForReplica())
    		{
    			return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyBatchMode_text,
    						m_dataSource.getResourceTypeStr(), "\t");    			
    		}
    		else
    		{
    			return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyBatchModeReplica_text,
						m_dataSource.getResourceTypeStr(), "\t");    			
    		}
    	}
    	else
    	{
	        return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicy_text, 
	        		m_dataSource.getResourceTypeStr(), "\t");    		
    	}
    }
    
    public String getSubHeading() { return m_dataSource.getResourceInfo(); }
    public String getIconName() { return ""; }

    public void init( WizardController controller)
    {
    	// The controller's data source must implement ISnapshotResourcePolicyDataSource, or this
    	// cast throws ClassCastException.
    	super.init( controller);
        m_dataSource = (ISnapshotResourcePolicyDataSource)m_controller.getDataSource(); 
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        // Narrows the max-size bound set in the constructor; the long value is cast to int.
        numFldMaxSize.setMaxValue(new Integer((int)m_dataSource.getMAXMB_VDEV()));
        if ( m_maxSizeInPercentage)
        	txtAreaMaxSizeDesc.setText(TimemarkStr.txtAreaMaXSizeInPercentageDesc_text); 
    }
    
    public void refreshData( boolean bForward) 
    { 
    	super.refreshData( bForward);
    	// Controls are reloaded only when the data source flags a new policy, so otherwise the
    	// user's earlier edits survive a return to this page.
    	if ( m_dataSource.hasNewStoragePolicy())
    	{
	    	// get the new default storage policy from data source
	    	m_threshold = m_dataSource.getThreshold();
	    	m_autoExpand = m_dataSource.getAutoExpand();
	    	m_increment = m_dataSource.getIncrement();
	    	m_unitStr = m_dataSource.getUnitStr();
	    	m_maxSize = m_dataSource.getMaxSize();
	    	
	    	// set them to the panel
	    	setDefaultPolicy();
    	}

    	// clear the flag to avoid the policy set again unnecessarily
    	m_dataSource.setHasNewStoragePolicy(false);
    	
    	// Set on every visit because setSelected on the checkbox does not fire the action listener
    	// that otherwise toggles this field.
    	numFldMaxSize.setEnabled(chkboxAutoExpand.isSelected() && m_maxSizeEditable);
    }
    
    public String getName() { return "SetTimemarkStoragePolicyPanel"; }
    
    public String goBack() 
    { 
    	// A data source that also implements IPanelDispatcher may reroute navigation; it receives
    	// this panel's name and the default target.
    	if ( m_dataSource instanceof IPanelDispatcher)
    	{
    		return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), 
    				m_strPrevPanel);    		
    	}    		
    	return m_strPrevPanel; 
    }
    
    public String goNext() 
    { 
        // Validation applies only when auto-expand is on and the maximum is positive, so a maximum
        // of 0 passes unchecked.
        long nInputMaxSize = Long.parseLong(numFldMaxSize.getText());
        if ( nInputMaxSize > 0 
        	&& chkboxAutoExpand.isSelected())
        {
        	if ( m_maxSizeInPercentage )
        	{
            	if ( nInputMaxSize > 0 && nInputMaxSize <= 100)
            	{
    		       JOptionPane.showMessageDialog(m_bWizardMode ? m_controller.getWizardDialog() : m_parentDlg,
    		       		TimemarkStr.InvalidMaxSizeInPercentage_text,  
    		       		m_bWizardMode ? m_controller.getWizardDialog().getTitle(): m_parentDlg.getTitle(),
    		       		JOptionPane.ERROR_MESSAGE);
    		         numFldMaxSize.requestFocus();
    		         return null;            		
            	}
        	}
        	else
        	{
        		// the max size has to be greater than this size
        		long nAvailMB = 0;
        		// In wizard mode the floor is the configured size in MB minus 2. Otherwise it is
        		// the current snapshot resource size, or 0 when the device has none, which lets
        		// any positive maximum pass.
        		if ( m_bWizardMode)
        		{
        		nAvailMB = WizardUtil.toMB(m_dataSource.getConfiguredSize()) 
        										- 2;
        		}
        		else
        		{
        			// for extend snapshot resource
        			XVirtualDev xsrc = m_xvdSource.getSnapshotResource();
        			if ( xsrc != null)
        				nAvailMB = WizardUtil.toMB(xsrc.getSize());
        		}
        		// Example: a configured size of 1024 MB gives a floor of 1022, so 1022 is rejected
        		// with that figure in the message and 1023 is accepted. On rejection the method
        		// focuses the field and returns null instead of a panel name.
        		if ( nInputMaxSize <= nAvailMB)
        		{
        			JOptionPane.showMessageDialog(m_bWizardMode ? m_controller.getWizardDialog() : m_parentDlg,
        					Util.formatMessage(TimemarkStr.InvalidMaxSize_text, "" + nAvailMB, "\t"),  
        					m_bWizardMode ? m_controller.getWizardDialog().getTitle(): m_parentDlg.getTitle(),
        							JOptionPane.ERROR_MESSAGE);
        			numFldMaxSize.requestFocus();
        			return null;            			
        		}
        	}
        }
        
    	// convert the input values
    	m_threshold = Integer.parseInt(numFldThreshold.getText());
    	m_autoExpand = chkboxAutoExpand.isSelected();
    	// With auto-expand off, increment, unit and maximum are stored as 0, "" and 0;
    	// setDefaultPolicy later takes an increment of 0 as the cue to show its 20 percent
    	// default.
    	if ( m_autoExpand)
    	{
        	m_increment = Integer.parseInt(numFldIncrement.getText());
    		m_unitStr = (String)comboIncrementUnits.getSelectedItem();
        	m_maxSize = Integer.parseInt(numFldMaxSize.getText());    		
    	}
    	else
    	{
        	m_increment = 0;
    		m_unitStr = "";
        	m_maxSize = 0;    		
    	}
    	
    	// Only wizard mode writes to the data source; other callers read the result through the
    	// getters below.
    	if ( m_bWizardMode)
    	{
    		m_dataSource.setTimemarkStoragePolicy(m_threshold, m_autoExpand, 
    			m_increment, m_unitStr, m_maxSize);    		
    	}    		
    	
    	if ( m_dataSource instanceof IPanelDispatcher)
    	{
    		return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);    		
    	}    		
        return m_strNextPanel; 
    }
    
    /**
     * Return the values last saved by goNext or loaded by refreshData, or the constructor's values
     * before either runs.
     */
    public int getThreshold() { return m_threshold; }
    public boolean getAutoExpand() { return m_autoExpand; }
    public int getIncrement() { return m_increment; }
    public String getUnitStr() { return m_unitStr; }
    public int getMaxSize() { return m_maxSize; }
    
    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    public String getText4Next() { return WizardBaseStr.btnNext_text; } 
    /**
     * The third button is labelled with the cancel text.
     */
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }
        	      
    /**
     * Shared listener for the checkbox and the unit combo. The checkbox toggles the increment,
     * unit and (if editable) max-size fields, and a unit change reapplies the increment limits.
     */
    class panelAction implements ActionListener
    {
    	public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            if (source == chkboxAutoExpand)
            {
            	numFldIncrement.setEnabled( chkboxAutoExpand.isSelected());
            	comboIncrementUnits.setEnabled(chkboxAutoExpand.isSelected());
            	numFldMaxSize.setEnabled( chkboxAutoExpand.isSelected() 
            			&& m_maxSizeEditable);
            }
            else if (source == comboIncrementUnits)
            {
            	adjustIncrement();
            }
        } 
    }

    /**
     * For percent, sets limits 1 to 100 with three characters; above 100 becomes 100 and below 1
     * becomes 20, so switching 250 MB to percent shows 100. For MB, sets limits 1 to the data
     * source maximum, or Integer.MAX_VALUE before init, with 10 characters; below 1 becomes 1.
     */
    private void adjustIncrement()
    {         
        String unitStr = (String)comboIncrementUnits.getSelectedItem();
        if ( unitStr.equals(CommonStr.Percentage_text))
        {
        	numFldIncrement.setMinValue(new Integer(1));
        	numFldIncrement.setMaxValue(new Integer(100));
            numFldIncrement.setMaxLen(3);            
            if ( Integer.parseInt(numFldIncrement.getText()) > 100)
            	numFldIncrement.setText("100");
            if ( Integer.parseInt(numFldIncrement.getText()) < 1)
            	numFldIncrement.setText("20");        	            
        }
        else
        {
        	numFldIncrement.setMinValue(new Integer(1));
        	int nMax = m_dataSource != null 
        				? (int)m_dataSource.getMAXMB_VDEV() : Integer.MAX_VALUE;
        	numFldIncrement.setMaxValue(new Integer(nMax));
            numFldIncrement.setMaxLen(String.valueOf(Integer.MAX_VALUE).length());
            if ( Integer.parseInt(numFldIncrement.getText()) < 1)
            	numFldIncrement.setText("1");        	            
        }
                
    }
    
    /**
     * Pushes the m_ fields into the controls; any unit other than MB, including null or empty, is
     * shown as percentage.
     */
    void setDefaultPolicy()
    {
        numFldThreshold.setText(String.valueOf(m_threshold));
        chkboxAutoExpand.setSelected(m_autoExpand);
        numFldIncrement.setText(String.valueOf(m_increment));
        String unitStr = m_unitStr != null && m_unitStr.equals(CommonStr.MB_text) ? 
        				m_unitStr : CommonStr.Percentage_text;
        comboIncrementUnits.setSelectedItem(unitStr);
        numFldMaxSize.setText(String.valueOf(m_maxSize));
        // Auto-expand off disables the fields; on re-enables increment and unit, while refreshData sets max size.
        if ( m_autoExpand == false)
        {
        	numFldIncrement.setEnabled(false);
        	comboIncrementUnits.setEnabled(false);
        	numFldMaxSize.setEnabled(false);
        }
        else
        {
        	numFldIncrement.setEnabled(true);
        	comboIncrementUnits.setEnabled(true);
        	// set default values
        	if ( m_increment == 0)
        	{
            	numFldIncrement.setText(String.valueOf(20));
            	comboIncrementUnits.setSelectedItem(CommonStr.Percentage_text);
            	numFldMaxSize.setText("0");        		
        	}
        }        
    }
    
    /** set the next panel to override the default one */
    public void setNextPanel(String panelName) { m_strNextPanel = panelName; }
    /** set the prev panel to override the default one */
    public void setPrevPanel(String panelName) { m_strPrevPanel = panelName; }
    
}
