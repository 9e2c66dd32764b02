/*
 * Offers the snapshot option as a resource policy wizard step, built like the other selection
 * panels from a checkbox, a text area and a click-next hint. After init binds the shared
 * CreateResourcePolicyDataSource, refreshData forces the checkbox on and disables it for a replica
 * policy. goNext records the choice and sets allocate type 2 when the box is checked. It then
 * returns a panel name that an IPanelDispatcher data source may replace.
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

public class SelSnapshotPanel extends ActionPanel
{
	JLabel           		lblSubTitle   	 = new JLabel();
	JLabel                  lblClickNext     = new JLabel();
	JCheckBox             	chkboxSelSnapshot    = new JCheckBox();
	JTextArea          		txtAreaSelSnapshot      = new JTextArea();
	
	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	/**
	 * Base inset in pixels; the text area indents 15 more and the hint 6 more, so both sit under
	 * the checkbox text.
	 */
	static final int DEFAULT_MARGIN_ = 24;
	
	public SelSnapshotPanel(int policyType)
    {
		m_policyType = policyType;
		int row = 0;
		
		setPanelDefault();
		
		
		chkboxSelSnapshot.setText(ResourcePolicyStr.chkboxSelSnapshot_text);
		chkboxSelSnapshot.setSelected(false);
		chkboxSelSnapshot.setFont(getInfoFont());
		add(chkboxSelSnapshot,
	            new GridBagConstraints(0, row++, 0, 1, 1, 0,
	                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	                                   new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaSelSnapshot,
										 ResourcePolicyStr.txtAreaSelSnapshot_text,
										 getInstructionFont(), getInstructionColor());
		add(txtAreaSelSnapshot,
				new GridBagConstraints(0, row++, 0, 1, 1, 1,
								   GridBagConstraints.WEST, GridBagConstraints.BOTH,
								   new Insets(2, (DEFAULT_MARGIN_ + 15), 0, DEFAULT_MARGIN_), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		// One cell wide with no weight; ipady 8 adds 8 pixels to the label's preferred height.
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
		return ResourcePolicyStr.lblHeadingSelSnapshot_text;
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
		lblSubTitle.setText(Util.formatMessage(ResourcePolicyStr.lblSubTitleSelSnapshot_text,
                                             m_dataSource.getResourceTypeStr(), "\t"));
		chkboxSelSnapshot.setText(Util.formatMessage(ResourcePolicyStr.chkboxSelSnapshot_text,
                m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelSnapshot.setText(Util.formatMessage(ResourcePolicyStr.txtAreaSelSnapshot_text,
                m_dataSource.getResourceTypeStr(), "\t"));
    }

	/**
	 * Needs init to have run, as it reads m_dataSource. For a replica policy the checkbox ends
	 * selected and disabled, so goNext then stores true and sets allocate type 2.
	 */
	public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
		
		// when create replica policy, must create snapshot too
		if(m_dataSource.isReplicaPolicy())
		{
			chkboxSelSnapshot.setSelected(true);
			chkboxSelSnapshot.setEnabled(false);
		}
    }

	public String getName()
	{
		return "SelSnapshotPanel";
	}

    public String goBack()
    {
		// A dispatching data source picks the previous panel from this panel's name and a default;
		// otherwise a fixed name is returned.
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getPrevPanel(getName(), "SetAllocatePanel");
		else
			return "SetAllocationPanel";
    }

	public String goNext()
    {
		String defaultNext = "SetAllocationPanel";
		// The flag is stored before getNextPanel is called, so a dispatching data source already
		// sees the new choice.
		m_dataSource.setSnapshot(chkboxSelSnapshot.isSelected());
		// Example: a cleared checkbox with isAsynMirror false gives SelCachePanel, and the
		// allocate type is left as it was.
		if(chkboxSelSnapshot.isSelected())
			m_dataSource.setAllocateType(2);
		else
		{
			if(m_dataSource.isAsynMirror())
				defaultNext = "SelHotZonePanel";
			else
				defaultNext = "SelCachePanel";
		}
		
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
     * The third wizard button on this step shows the cancel text.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
