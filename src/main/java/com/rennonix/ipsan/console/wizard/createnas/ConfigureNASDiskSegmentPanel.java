/*
 * Adapts the disk segment configuration step to NAS creation: when the data source is in QFS mode,
 * Next saves the current QFS drive and moves to the QFS drive panel, and the heading and subtitle
 * describe that drive in the drive's colour. Otherwise every override defers to the parent panel.
 * The data source is only fetched in init, so init must run before goNext, getHeading or
 * setSubTitle.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.ConfigureDiskSegmentPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import java.awt.Color;

import javax.swing.JLabel;

public class ConfigureNASDiskSegmentPanel extends ConfigureDiskSegmentPanel
{
	CreateNASDataSource m_dataSource = null;
	
    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast requires the controller's data source to be a CreateNASDataSource; any other
        // type throws ClassCastException here.
        m_dataSource = (CreateNASDataSource)m_controller.getDataSource();
    }
    
	public String goNext()
    {
		if(m_dataSource.isQFS())
		{
			// The drive is saved before switching panels because the QFS panel builds its info
			// tree from this data source when it refreshes.
			m_dataSource.saveQFSDrive();
	    	return ConfigureQFSDrivePanel.class.getSimpleName();
		}
    	return super.goNext();
    }     
    
    public String getHeading()
    {
    	if(m_dataSource.isQFS())
    	{
    		return Util.formatMessage(CreateResourceStr.lblHeadingCfgQFSDrive_text,
    								   m_dataSource.getQFSDriveDesc(), "\t");
    	}
        return super.getHeading();
    }

    public void setSubTitle(JLabel lblSubTitle)
    {
        // Instruction colour and font are applied first as the default; the QFS branch overrides
        // both, and the other branch hands the label to the parent afterwards.
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        if(m_dataSource.isQFS())
        {
	        lblSubTitle.setFont(getInfoFont());
	        String driveStr = m_dataSource.getQFSDriveDesc();
	        Color driveColor = m_dataSource.getDriveColor();
	        lblSubTitle.setForeground(driveColor);
	        lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleCfgQFSDrive_text, 
	        		                               driveStr, "\t"));
        }
        else
        {
        	super.setSubTitle(lblSubTitle);
        }
    }
}
