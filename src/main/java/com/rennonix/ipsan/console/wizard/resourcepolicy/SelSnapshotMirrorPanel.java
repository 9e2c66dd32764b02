/*
 * Offers the snapshot mirror option as one step of the resource policy wizard: a checkbox, an
 * explanatory text area and a click-next hint, placed with GridBagConstraints in the constructor.
 * The controller then calls init, which takes the shared CreateResourcePolicyDataSource and
 * rewrites the texts with its resource type string. goNext saves the checkbox state into that data
 * source and picks the next panel. When the data source implements IPanelDispatcher, it may return
 * a different panel.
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

public class SelSnapshotMirrorPanel extends ActionPanel
{
	JLabel           		lblSubTitle   	 = new JLabel();
	JLabel                  lblClickNext     = new JLabel();
	JCheckBox             	chkboxSelMirror    = new JCheckBox();
	JTextArea          		txtAreaSelMirror      = new JTextArea();
	
	/**
	 * Null until init runs; goNext dereferences it, so goNext must not be called before init.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	static final int DEFAULT_MARGIN_ = 24;
	
	public SelSnapshotMirrorPanel(int policyType)
    {
		m_policyType = policyType;
		int row = 0;
		
		setPanelDefault();
		
		
		chkboxSelMirror.setText(ResourcePolicyStr.chkboxSelSnapshotMirror_text);
		chkboxSelMirror.setSelected(false);
		chkboxSelMirror.setFont(getInfoFont());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox fills the rest of its
		// row.
		add(chkboxSelMirror,
	            new GridBagConstraints(0, row++, 0, 1, 1, 0,
	                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	                                   new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaSelMirror,
										 ResourcePolicyStr.txtAreaSelSnapshotMirror_text,
										 getInstructionFont(), getInstructionColor());
		// Of the three components added here, only the text area has weighty 1, so it absorbs the
		// spare height.
		add(txtAreaSelMirror,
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
		return ResourcePolicyStr.lblHeadingSelSnapshotMirror_text;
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
		// Each text is rebuilt by Util.formatMessage from its template, the resource type string
		// and a tab; the checkbox and the text area lose the plain text set in the constructor.
		lblSubTitle.setText(Util.formatMessage(ResourcePolicyStr.lblSubTitleSelSnapshotMirror_text,
                                             m_dataSource.getResourceTypeStr(), "\t"));
		chkboxSelMirror.setText(Util.formatMessage(ResourcePolicyStr.chkboxSelSnapshotMirror_text,
                m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelMirror.setText(Util.formatMessage(ResourcePolicyStr.txtAreaSelSnapshotMirror_text,
                m_dataSource.getResourceTypeStr(), "\t"));
    }

	public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
    }

	public String getName()
	{
		return "SelSnapshotMirrorPanel";
	}

    public String goBack()
    {
		// goBack tolerates a null data source, since instanceof is false for null and the default
		// is returned.
		if(m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getPrevPanel(getName(), "SetAllocatePanel");
		else
			return "SetAllocatePanel";
    }

	public String goNext()
    {
		String defaultNext = "SetAllocationPanel";
		m_dataSource.setSnapshotMirror(chkboxSelMirror.isSelected());
		// When checked, allocate type 3 is set and SetAllocationPanel stays the default. When
		// cleared, the allocate type is left as it was; the step goes to SelHotZonePanel when
		// isAsynMirror returns true, else to SelCachePanel.
		if(chkboxSelMirror.isSelected())
			m_dataSource.setAllocateType(3);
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

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
