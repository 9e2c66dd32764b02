/*
 * Disk-size wizard step that shows QFS-specific heading and subtitle text when the NAS data source
 * reports a QFS drive, and otherwise uses the generic disk-size panel. init must run before
 * getHeading or setSubTitle, because both read the data source that init caches.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.GetDiskSizePanel;

import java.awt.Color;

import javax.swing.JLabel;

public class GetNASDiskSizePanel extends GetDiskSizePanel {
	CreateNASDataSource m_dataSource = null;
	
	public GetNASDiskSizePanel(){
		super();
	}
	

	public void init(WizardController theController) {
		super.init(theController);
        m_dataSource = (CreateNASDataSource)(m_controller.getDataSource());
	}
	

	public String getHeading(){
		if(m_dataSource.isQFS())
			return Util.formatMessage(CreateResourceStr.lblHeadingGetQFSDiskSize_text,
				m_dataSource.getQFSDriveDesc(), "\t");
		else
			return super.getHeading();
	}
	
	public void setSubTitle(JLabel lblSubTitle){
		// Instruction colour and font are applied first; the QFS branch then replaces both with
		// the info font and the drive's own colour.
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		if(m_dataSource.isQFS()) {	
            lblSubTitle.setFont(getInfoFont());
            String driveStr = m_dataSource.getQFSDriveDesc();
            Color driveColor = m_dataSource.getDriveColor();
	        lblSubTitle.setForeground(driveColor);
	        lblSubTitle.setText(Util.formatMessage(
	        	CreateResourceStr.lblSubTitleGetQFSDiskSize_text, driveStr, "\t"));
		}
		else
			super.setSubTitle(lblSubTitle);
	}
}
