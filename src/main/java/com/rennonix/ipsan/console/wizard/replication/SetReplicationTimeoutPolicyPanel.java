/*
 * Shows and edits three replication timing values (timeout, retry interval and retry count) held
 * in an XReplicationPolicy, either as a wizard page or embedded elsewhere when wizard mode is off.
 * The constructor builds the layout and loads the spinners from the policy. init binds the data
 * source and reapplies the values so the enabled state can follow canModifyPolicy. refreshData may
 * swap in the data source's policy and reloads the spinners. goNext validates the spinners, writes
 * them into the policy, forwards it to the data source in wizard mode, and then lets a dispatcher
 * choose the next page when the data source is one.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SetReplicationTimeoutPolicyPanel extends ActionPanel implements SupportContextHelp
{
	/**
	 * Minimum spinner size; the width is also passed as ipadx, so each spinner gets 30 pixels of
	 * internal padding on top of its preferred width.
	 */
	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;	
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblTimeout = new JLabel();
	FSJSpinner numFldTimeout = new FSJSpinner();
	JLabel lblTimeoutSeconds = new JLabel();
	
	JLabel lblRetryInterval = new JLabel();
	FSJSpinner numFldRetryInterval = new FSJSpinner();
	JLabel lblRetryIntervalSeconds = new JLabel();
	
	JLabel lblRetryCount = new JLabel();
	FSJSpinner numFldRetryCount = new FSJSpinner();
	JLabel lblRetryTimes = new JLabel();
	
	JTextArea txtAreaDesc = new JTextArea();
	
	/**
	 * Null until init runs; only setDefaultPolicy and getSourceResourceType check for null, while
	 * getHeading, refreshData and goNext dereference it, so init must come first.
	 */
	IReplicationPolicyDataSource m_SANDataSource = null;
	/**
	 * When false, the "click next" label is not added and goNext keeps the edited values in m_xrp
	 * instead of handing them to the data source.
	 */
	boolean m_bWizardMode = true;
	
	/**
	 * Replaced by a non-null constructor argument, so goNext's setters then modify the caller's
	 * own policy object; refreshData may replace it again with the data source's policy.
	 */
	XReplicationPolicy m_xrp = new XReplicationPolicy();
	Dialog m_parentDlg = null;
	
	/**
	 * Default navigation targets; setPrevPanel/setNextPanel override them, and an IPanelDispatcher
	 * data source may still choose a different page.
	 */
	String m_strPrevPanel = "SetReplicationPolicyPanel";
	String m_strNextPanel = "DataTransmissionOptionPanel";
	JPanel pnlReplTimeout = null;
	
    /**
     * Wizard mode with a freshly constructed policy and no parent dialog.
     */
    public SetReplicationTimeoutPolicyPanel()
    {
    	initPanel(null, true, null);
    }
    
    public SetReplicationTimeoutPolicyPanel(XReplicationPolicy xrp, boolean bWizardMode, Dialog parentDlg)
    {
    	initPanel(xrp, bWizardMode, parentDlg);
    }

    private void initPanel(XReplicationPolicy xrp, boolean bWizardMode, Dialog parentDlg)
    {
        m_bWizardMode = bWizardMode;    	
    	if (xrp != null)
    		m_xrp = xrp;
    	m_parentDlg = parentDlg;
        setPanelDefault();
        
        // nextRow counts rows of this outer panel, while row (below) counts rows inside
        // pnlReplTimeout.
        int nextRow = 0;
        lblSubTitle.setText(ReplicationWizardStr.lblSubTitleReplTimeout_text);
        add(lblSubTitle, new GridBagConstraints(0, nextRow++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
    	lblSubTitle.setFont(getInstructionFont());
    	lblSubTitle.setOpaque(false);
    	
    	int row = 0;
    	// The anonymous subclass fixes the insets at 1/2 pixels regardless of the etched border.
    	pnlReplTimeout = new JPanel()
	    {
	         public Insets getInsets()
	         {
	           return new Insets(1, 2, 1, 2);
	         }
	    };
	    pnlReplTimeout.setLayout(new GridBagLayout());
	    pnlReplTimeout.setBorder(etchedBorderLowered);
    	// weighty 1.0 lets the bordered group take the extra vertical space of the page.
    	add(pnlReplTimeout, new GridBagConstraints(0, nextRow++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 8, 30), 0, 0));
    	pnlReplTimeout.setOpaque(true);    	
    	
    	lblTimeout.setText(ReplicationWizardStr.lblTimeout_text);
    	lblTimeout.setFont(getInfoFont());
    	numFldTimeout.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
    	pnlReplTimeout.add(lblTimeout, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 30, 0, 0), 0, 0));
    	pnlReplTimeout.add(numFldTimeout, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), DATAENTRY_WIDTH, 0));
    	lblTimeoutSeconds.setText(CommonStr.seconds_text);
    	// The unit label spans the remaining columns with weightx 1.0, so the label and spinner
    	// columns keep their preferred widths.
    	pnlReplTimeout.add(lblTimeoutSeconds, new GridBagConstraints(2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0, 0));
    	
    	lblRetryInterval.setText(ReplicationWizardStr.lblRetryInterval_text);
    	lblRetryInterval.setFont(getInfoFont());
    	numFldRetryInterval.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));    	
    	pnlReplTimeout.add(lblRetryInterval, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
    	pnlReplTimeout.add(numFldRetryInterval, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), DATAENTRY_WIDTH, 0));
    	lblRetryIntervalSeconds.setText(ReplicationWizardStr.lblRetryIntervalSeconds_text);
    	pnlReplTimeout.add(lblRetryIntervalSeconds, new GridBagConstraints(2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
	
    	lblRetryCount.setText(ReplicationWizardStr.lblRetryCount_text);
    	lblRetryCount.setFont(getInfoFont());
    	numFldRetryCount.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
    	pnlReplTimeout.add(lblRetryCount, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
    	pnlReplTimeout.add(numFldRetryCount, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), DATAENTRY_WIDTH, 0));
    	lblRetryTimes.setText(ReplicationWizardStr.lblRetryTimes_text);
    	pnlReplTimeout.add(lblRetryTimes, new GridBagConstraints(2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
    	
    	WizardUtil.setTextAreaProperties(txtAreaDesc, ReplicationWizardStr.ReplTimeoutDesc_text, getInstructionFont(), getInstructionColor());
    	// weighty 1.0 inside the group gives leftover height to the description rather than the
    	// spinner rows.
    	pnlReplTimeout.add(txtAreaDesc, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0
    			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 8, 30), 0, 0));

    	if (m_bWizardMode) {
    		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    		// The grid row comes from the inner counter row, which is 4 here; the outer panel only
    		// uses rows 0 and 1, so the label still lands below the group.
    		add(lblClickNext, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0
    				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 8, 10), 0, 0));
    		lblClickNext.setForeground(getInfoColor());
    		lblClickNext.setFont(getInstructionFont());
    	}
    	
    	// m_SANDataSource is still null at this point, so only values and bounds are set; the
    	// enabled state waits for init.
    	setDefaultPolicy();

    }

    public boolean hasHeader()
    {
        return true;
    }

    /**
     * Needs init to have run; the resource type string is the single argument, passed with a tab
     * as separator like the tab-joined arguments built in goNext.
     */
    public String getHeading()
    {
    	return Util.formatMessage(ReplicationWizardStr.lblHeadingReplTimeout_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
    }
    
    public String getSubHeading()
    {
    	return ReplicationWizardStr.lblSubHeadingReplTimeout_text;
    }
    
    public String getIconName()
    {
    	return "SetReplicationPolicy.gif";
    }
        
    /**
     * The icon depends on the bound data source's resource type, which is why it is set here and
     * not in the constructor.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
        lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(getSourceResourceType()));
        setDefaultPolicy();
    }

    /**
     * On entry from either direction, the data source's policy is adopted only when it reports a
     * new one. The flag is then cleared so later visits keep m_xrp. Reloading the spinners from
     * m_xrp drops any edits that were not committed by goNext.
     */
    public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
		if (m_SANDataSource.hasNewReplicationTimeoutPolicy())
			m_xrp = m_SANDataSource.getReplicationPolicy();
		m_SANDataSource.setHasNewReplicationTimeoutPolicy(false);
		setDefaultPolicy();
    }
    
    public String getName()
    {
        return "SetReplicationTimeoutPolicyPanel";
    }

    /**
     * A dispatcher data source is given this page's name and the default so it can route around
     * pages.
     */
    public String goBack()
    {
    	if (m_SANDataSource instanceof IPanelDispatcher)
    		return ((IPanelDispatcher)m_SANDataSource).getPrevPanel(getName(), m_strPrevPanel);
    	else
    		return m_strPrevPanel;
    }

    /**
     * Rejects a retry count above zero with a retry interval of zero or less. For example, count 3
     * with interval 0 shows the under-minimum message built from "0\t1", and returning null keeps
     * the wizard on this page. Count 0 with interval 0 passes. Integer.parseInt throws
     * NumberFormatException if a spinner's text is not a plain integer.
     */
    public String goNext()
    {
    	if(Integer.parseInt(numFldRetryCount.getText()) > 0 && Integer.parseInt(numFldRetryInterval.getText()) <= 0){
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
    				Util.formatMessage(WidgetStr.FSJSpinnerUnderMinimum_text, numFldRetryInterval.getText() + "\t" + "1", "\t"),
    				WidgetStr.FSJSpinnerValidationTitle_text, JOptionPane.ERROR_MESSAGE);
     		return null;
    	}
    	
    	// Written in both modes; outside wizard mode the caller reads the result back through
    	// getTimeout, getRetryInterval and getRetryCount.
    	m_xrp.setTimeout(Integer.parseInt(numFldTimeout.getText()));
    	m_xrp.setRetryInterval(Integer.parseInt(numFldRetryInterval.getText()));
    	m_xrp.setRetryCount(Integer.parseInt(numFldRetryCount.getText()));
    	
    	if (m_bWizardMode)
    		m_SANDataSource.setReplicationTimeoutPolicy(m_xrp);

    	if (m_SANDataSource instanceof IPanelDispatcher)
    		return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), m_strNextPanel);
    	else
    		return m_strNextPanel;
    }

    /**
     * Returns the policy's value, which reflects the last goNext or loaded policy, not unsaved
     * spinner text.
     */
    public int getTimeout()
    {
    	return m_xrp.getTimeout();
    }

    public int getRetryInterval()
    {
    	return m_xrp.getRetryInterval();
    }
    
    public int getRetryCount()
    {
    	return m_xrp.getRetryCount();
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
     * Once a data source is bound, each spinner is enabled only if it reports canModifyPolicy. The
     * text comes from m_xrp, and the bounds are 0–1800 for timeout and retry interval and 0–1000
     * for retry count.
     */
    void setDefaultPolicy()
    {
    	if(m_SANDataSource != null){
    		numFldTimeout.setEnabled(m_SANDataSource.canModifyPolicy());
    		numFldRetryInterval.setEnabled(m_SANDataSource.canModifyPolicy());
    		numFldRetryCount.setEnabled(m_SANDataSource.canModifyPolicy());
    	}
    	
    	boolean bEnable = (m_SANDataSource != null ? m_SANDataSource.canModifyPolicy() : true);
    	numFldTimeout.setText(String.valueOf(m_xrp.getTimeout()));
    	numFldTimeout.setMinValue(new Integer(0));
    	numFldTimeout.setMaxValue(new Integer(1800));
    	
    	numFldRetryInterval.setText(String.valueOf(m_xrp.getRetryInterval()));
    	numFldRetryInterval.setMinValue(new Integer(0));
    	numFldRetryInterval.setMaxValue(new Integer(1800));
    	
    	numFldRetryCount.setText(String.valueOf(m_xrp.getRetryCount()));
    	numFldRetryCount.setMinValue(new Integer(0));
    	numFldRetryCount.setMaxValue(new Integer(1000)); 	
    }

	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}
	
	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}
	
	/**
	 * An icon set here is replaced by init's resource icon if init runs afterwards.
	 */
	public void setResourceIcon(ImageIcon icon) {
		lblSubTitle.setIcon(icon);
	}
	
	/**
	 * Maps the data source's resource type through SANResourceUtil.getPrimaryResourceType, and
	 * returns 1 when no data source is bound yet, as during construction.
	 */
	int getSourceResourceType()
	{
		if (m_SANDataSource != null)
			return SANResourceUtil.getPrimaryResourceType(m_SANDataSource.getResourceType());
		else
			return 1;
	}
	
    /**
     * Returns the context sensitive help URL
     */    
    public String contextHelpURL()
    {
		// Built from the global help directory and help file plus a fixed anchor within that file.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#5486449";
    }
}
