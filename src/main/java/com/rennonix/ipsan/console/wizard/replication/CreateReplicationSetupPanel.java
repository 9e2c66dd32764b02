/*
 * Replication wizard panel that builds on the resource creation panel. setSubTitle fetches the
 * ReplicationDataSource when it is first needed. In select mode it rewrites the subtitle with the
 * source and target resource types. goBack picks the previous page from the tape-replication,
 * multi-drive, resource-policy and select-mode flags. contextHelpURL joins the global help
 * directory and help file with a fixed anchor.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;

import javax.swing.JLabel;

public class CreateReplicationSetupPanel extends CreateResourcePanel implements SupportContextHelp
{
    ReplicationDataSource m_dataSource = null;

    public CreateReplicationSetupPanel()
    {
        super();
    }

    public void setSubTitle(JLabel lblSubTitle)
    {
        super.setSubTitle(lblSubTitle);

        // m_dataSource is assigned only here, so goBack works only after setSubTitle has run at
        // least once.
        if (m_dataSource == null)
            m_dataSource = (ReplicationDataSource)m_controller.getDataSource();
        if (m_dataSource != null && m_dataSource.isSelectMode())
            lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblSubTitleExistingResource_text,
                                                   m_dataSource.getSourceResourceTypeStr() + "\t" + m_dataSource.getResourceTypeStr(),
                                                   "\t"));
    }

    public String goBack()
    {
        // A non-tape replication always returns to the scan disk page. For tape, the checks run in
        // order: a multi-drive source first, then resource policy, then select mode, with the
        // resource name page as the fallback.
        if (!m_dataSource.isTapeReplication())
            return "ScanDiskOptionPanel";
        else
	    if (m_dataSource.isMultiDriveSource())
	        return "ConfigureMultiDrivesPanel";
	    else if (m_dataSource.isApplyingResourcePolicy())
                return "InputResourceNamePanel";
            else if (m_dataSource.isSelectMode())
                return"SelVirtualResourcePanel";
            else
		return"InputResourceNamePanel";
    }

	public String contextHelpURL()
	{
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#9486443";
	}
    	
}
