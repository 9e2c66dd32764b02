/*
 * Shows the final tape copy wizard step: a summary tree of the setup, placed between an
 * instruction label and a confirmation label. init binds the panel to the controller's
 * TapeCopyDataSource, refreshData rebuilds the tree from getTapeCopySetupInfoTree, and goNext,
 * labelled Finish, calls tapecopySetup on the data source. goBack picks the previous step from the
 * features the data source reports as supported.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class TapeCopySetupPanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaSetupInfo = new JTextArea();
    ResourceInfoTree m_tapecopyInfoTree = null;
    JLabel lblClickNext = new JLabel();
    
    TapeCopyDataSource m_dataSource = null;

    public TapeCopySetupPanel()
    {
		setPanelDefault();
        int row = 0;

        // top instruction
        lblSubTitle.setText(TapeCopyWizardStr.lblSubTitleTapeCopySetupInfo_text);
        this.add(lblSubTitle,
        	new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
        	GridBagConstraints.WEST,
        	GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 30), 0,
        	0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        
        
        m_tapecopyInfoTree = new ResourceInfoTree(this, false);
        // addResourceInfo returns the next free row, so the confirmation label placed below lands
        // after the rows the tree claims.
        row = m_tapecopyInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);
	    
	    lblClickNext.setText(TapeCopyWizardStr.TapeCopyConfirmation_text);
	    this.add(lblClickNext,
        	new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        	GridBagConstraints.WEST,
        	GridBagConstraints.HORIZONTAL, new Insets(2, 30, 8, 0), 0,
        	0));
	    lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
   }

    public boolean hasHeader()
    {
		return true;
    }
    public String getHeading()
    {
		return TapeCopyWizardStr.lblHeadingTapeCopySetupInfo_text;
    }

    public String getSubHeading()
    {
		return TapeCopyWizardStr.lblSubHeadingTapeCopySetupInfo_text;
    }

    public String getIconName()
	{
		return "GetServerIP.gif";
	}

    public void init(WizardController theController)
    {
    	super.init(theController);
    	m_dataSource = (TapeCopyDataSource) m_controller.getDataSource();
    	// The icon comes from the data source, so it can only be set here, once the data source is
    	// known, and not in the constructor.
    	lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    }

    public void refreshData(boolean bBackward)
	{
		 super.refreshData(bBackward);
		 // The tree is rebuilt on every refresh, whether the user arrived going forward or back,
		 // so it reflects the data source's current setup info.
		 m_tapecopyInfoTree.createResourceInfoTree(m_dataSource.getTapeCopySetupInfoTree());
	}
    public String getName()
    {
        return "TapeCopySetupPanel";
    }

    public String goBack()
    {
        // The checks run in order: wait-time support wins over tape-location support, and when
        // neither is supported the user returns to GetTargetServerIPPanel.
        if(m_dataSource.isTapeCopyWaitTimeSupported())
            return "SetTapeCopyStartTimePanel";
        else
        if(m_dataSource.isTapeLocationSupported())
            return "SelTapeLocationPanel";
        else
            return "GetTargetServerIPPanel";
    }

    public String goNext()
    {
        // The result of tapecopySetup is not examined, and the method always returns an empty
        // string.
        m_dataSource.tapecopySetup(m_controller.getWizardDialog());
        return "";
    }
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
