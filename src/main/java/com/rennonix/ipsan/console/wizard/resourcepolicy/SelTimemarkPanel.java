/*
 * Offers the timemark option as a resource policy wizard step, with the same checkbox, text area
 * and click-next layout as the other selection panels. init binds the shared
 * CreateResourcePolicyDataSource and fills the texts with its resource type string. goNext stores
 * the checkbox state. It routes to the schedule step when the box is checked and to the backup
 * selection step when not, unless an IPanelDispatcher data source returns a different name.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SelTimemarkPanel extends ActionPanel
{
	JLabel           		lblSubTitle   	 = new JLabel();
	JLabel                  lblClickNext     = new JLabel();
	JCheckBox             	chkboxSelTimemark    = new JCheckBox();
	JTextArea          		txtAreaSelTimemark      = new JTextArea();
	
	/**
	 * Set by init; goNext reads it, so init must come first.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	static final int DEFAULT_MARGIN_ = 24;
	
	public SelTimemarkPanel(int policyType)
    {
		m_policyType = policyType;
		int row = 0;
		
		setPanelDefault();
		
		
		chkboxSelTimemark.setText(ResourcePolicyStr.chkboxSelTimemark_text);
		chkboxSelTimemark.setSelected(false);
		chkboxSelTimemark.setFont(getInfoFont());
		// A gridwidth of 0 equals REMAINDER, and weightx 1 lets the checkbox stretch across the
		// panel width.
		add(chkboxSelTimemark,
	            new GridBagConstraints(0, row++, 0, 1, 1, 0,
	                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	                                   new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaSelTimemark,
										 ResourcePolicyStr.txtAreaSelTimemark_text,
										 getInstructionFont(), getInstructionColor());
		// Indented 15 pixels past the checkbox margin; weighty 1 lets it take the panel's spare
		// height.
		add(txtAreaSelTimemark,
				new GridBagConstraints(0, row++, 0, 1, 1, 1,
								   GridBagConstraints.WEST, GridBagConstraints.BOTH,
								   new Insets(2, (DEFAULT_MARGIN_ + 15), 0, DEFAULT_MARGIN_), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
				new GridBagConstraints(0, row++, 1, 1, 0, 0,
						   			   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						   			new Insets(8, (DEFAULT_MARGIN_ + 6), 3, 10), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
    	
	}
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ResourcePolicyStr.lblHeadingSelTimemark_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "";
	}
	    
	public void init( WizardController theController)
    {
		super.init(theController);
		m_dataSource = (CreateResourcePolicyDataSource)m_controller.getDataSource();
		lblSubTitle.setText(Util.formatMessage(ResourcePolicyStr.lblSubTitleSelTimemark_text,
                                             m_dataSource.getResourceTypeStr(), "\t"));
		// The constructor's unformatted text is replaced by the template formatted with the
		// resource type string and a tab.
		chkboxSelTimemark.setText(Util.formatMessage(ResourcePolicyStr.chkboxSelTimemark_text,
                m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelTimemark.setText(Util.formatMessage(ResourcePolicyStr.txtAreaSelTimemark_text,
                m_dataSource.getResourceTypeStr(), "\t"));
    }

	public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
    }

	/**
	 * This name is the key passed to getPrevPanel and getNextPanel.
	 */
	public String getName()
	{
		return "SelTimemarkPanel";
	}

    public String goBack()
    {
		// With no dispatcher the fixed name is returned; a null m_dataSource also falls into this
		// case.
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getPrevPanel(getName(), "SetAllocatePanel");
		else
			return "SetAllocationPanel";
    }

	public String goNext()
    {
		// Unlike the snapshot panels, no allocate type is set here; only the timemark flag
		// changes.
		String defaultNext = "SetTimemarkSchedulePolicyPanel";
		m_dataSource.setTimemark(chkboxSelTimemark.isSelected());
		// Example: an unchecked box gives SelBackupPanel, which a dispatching data source receives
		// as the default.
		if(!chkboxSelTimemark.isSelected())
			defaultNext = "SelBackupPanel";
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getNextPanel(getName(), defaultNext);
		else
			return defaultNext;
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
     * The third button reads as cancel on this step.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
