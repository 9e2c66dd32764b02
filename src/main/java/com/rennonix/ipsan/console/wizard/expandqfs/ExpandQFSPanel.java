/*
 * Final summary page of the expand-QFS wizard, reusing the NAS resource panel with the expand
 * heading and instruction text. Back leads to the method-selection page in express mode and to the
 * drive-configuration page otherwise.
 */
package com.rennonix.ipsan.console.wizard.expandqfs;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createnas.CreateNASResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;

public class ExpandQFSPanel extends CreateNASResourcePanel
{
	ExpandQFSDataSource	m_dataSource = null;

	/*****************************************************************************/
	public void init(WizardController theController)
	{
		super.init(theController);
		// goBack reads this field, so it relies on init having run first.
		m_dataSource = (ExpandQFSDataSource)m_controller.getDataSource();
	}

	/*****************************************************************************/
	public String getHeading()
	{
        return CreateResourceStr.lblHeadingExpandQFS_text;
	}

	/*****************************************************************************/
    public void setInstruction(JLabel lblClickNext)
    {
        lblClickNext.setText(CreateResourceStr.lblClickNextExpandQFS_text);
	}

	/*****************************************************************************/
    public String goBack()
    {
		// Express mode never showed the drive-configuration page, so Back skips it and returns to
		// the method choice.
		if(m_dataSource.isExpressConfig())
			return "SelQFSCreateMethodPanel";
		else
			return  "ConfigureQFSDrivePanel";
	}
}
