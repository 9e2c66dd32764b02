/*
 * Uses the generic creation-method panel for tape import. It takes its ImportTapeDataSource from
 * the controller in init and puts the data source's resource type string into the heading. Back
 * returns to the drive-tape panel or the library-tape panel, depending on getImportPDrive.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelTapeCreateMethodPanel extends SelCreateMethodPanel
{
	ImportTapeDataSource m_dataSource = null;
	
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ImportTapeDataSource)m_controller.getDataSource();
	}

	public String getHeading()
	{		
		return Util.formatMessage(CreateResourceStr.lblHeadingSelVTLDBCreateMethod_text,
			m_dataSource.getResourceTypeStr(), "\t");
	}

	public String goBack()
	{
		if (m_dataSource.getImportPDrive())
			return "SelPhysicalTapeInDrivePanel";
		
		return "SelPhysicalTapesPanel";
	}
}
