/*
 * Opening panel of the enable-backup wizard, built from fixed welcome strings and an image; its
 * only decision is which panel comes next.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;

public class EnableBackupWelcomePanel extends WelcomePanel
{
    EnableBackupDataSource m_dataSource = null;
    
	public  EnableBackupWelcomePanel()
	{
		super(BackupStr.lblWelcome_text, BackupStr.lblWelcome2_text,
				BackupStr.txtpaneInfo_text, "EnableTimemarkWelcome.gif");
	}

    public void init(WizardController theController)
    {
    	super.init(theController);

        m_dataSource = (EnableBackupDataSource) m_controller.getDataSource();
    }

    public String getName() {
        return "EnableBackupWelcomePanel";
    }

    public String goBack() {
        return "";
    }

    /**
     * Offers JoinGroupPanel only when the resource is not already joining a group and at least one
     * group is available. With no groups, or while joining, it goes straight to
     * GetRawDeviceNamePanel.
     */
    public String goNext()
    {
        if (!m_dataSource.isJoiningGroup() &&
            m_dataSource.anyGroupAvailable() )
        {
            return "JoinGroupPanel";
        }
        else
        {
            return "GetRawDeviceNamePanel";
        }
    }
}
