/*
 * Wizard step that asks whether the resource should join an existing group. refreshData enables
 * the checkbox only when the EnableBackupDataSource reports a group available. goNext records the
 * answer with setSelectingGroup, then chooses SelSnapshotGroupPanel or GetRawDeviceNamePanel. init
 * must run first, because the headings and both of those methods read m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class JoinGroupPanel extends ActionPanel
{
    JLabel      lblClickNext    	= new JLabel();    
    JTextArea 	txtAreaResourceInfo = new JTextArea();
    JCheckBox   chkboxSelectGroup	= new JCheckBox(); 
    JTextArea   txtAreaGroupDesc   	= new JTextArea();
	
    EnableBackupDataSource m_dataSource     = null;
    
    public JoinGroupPanel()
    {
    	super();
    	setPanelDefault();
        int row = 0;

        chkboxSelectGroup.setText(BackupStr.chkboxSelectGroup_text);
        chkboxSelectGroup.setFont(getInfoFont());
        // A gridwidth of 0 is REMAINDER, so each row holds one component spanning the panel.
        add(chkboxSelectGroup, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(4, 30, 0, 30), 0, 0));
        // Starts unchecked; later visits keep the user's setting unless no group is available.
        chkboxSelectGroup.setSelected(false);

        WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getInstructionFont(), getInstructionColor());
        add(txtAreaGroupDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(2, 50, 0, 10), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

	public boolean hasHeader() {
		return true;
	}

    public String getHeading()
    {
        return Util.formatMessage(BackupStr.lblHeadingJoinGroup_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading()
    {
        return Util.formatMessage(BackupStr.lblSubHeadingJoinGroup_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getIconName() { return ""; }

    public void init(WizardController theController)
    {
        super.init(theController);
        
        m_dataSource = (EnableBackupDataSource)m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    }
    
    /**
     * Only forward arrival updates the controls, so coming back from a later panel keeps the
     * user's choice. With no group, the box is cleared and disabled and the description says so.
     * Otherwise the box is enabled again, with a description that names the resource type.
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    	
		if (!bBackward)
    	{
		    boolean anyGroup    = m_dataSource.anyGroupAvailable();

            if (!anyGroup)
            {
                chkboxSelectGroup.setSelected(false);
                chkboxSelectGroup.setEnabled(false);
                txtAreaGroupDesc.setText(BackupStr.NoGroupSelection_text);
            }
		    else
		    {
                chkboxSelectGroup.setEnabled(true);
                txtAreaGroupDesc.setText(Util.formatMessage(BackupStr.GroupSelection_text, m_dataSource.getResourceTypeStr(), "\t"));
		    }
    	    return; 
    	}    	
    }

    public String getName() {
        return "JoinGroupPanel";
    }

    /**
     * Back always leads to the welcome panel, whose goNext is what sends the user here.
     */
    public String goBack()
    {
        return "EnableBackupWelcomePanel";
    }
    
    /**
     * A disabled box counts as unchecked even if selected. The flag is written on both paths, so a
     * choice from an earlier pass does not stay set; for example, an enabled, checked box sets it
     * true and leads to SelSnapshotGroupPanel.
     */
    public String goNext()
    {
        if (chkboxSelectGroup.isEnabled() &&
            chkboxSelectGroup.isSelected() )
        {
            m_dataSource.setSelectingGroup(true);
            return "SelSnapshotGroupPanel";
        }
        else
        {
            m_dataSource.setSelectingGroup(false);
            return "GetRawDeviceNamePanel";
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

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
	}
}
