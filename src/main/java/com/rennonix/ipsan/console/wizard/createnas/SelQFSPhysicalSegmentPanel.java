/*
 * Physical segment selection page for NAS creation that, when the shared CreateNASDataSource is in
 * QFS mode, swaps in QFS drive text for the heading and subtitle and chooses the previous page
 * from the QFS drive state. Outside QFS mode it defers to SelPhysicalSegmentPanel, except that a
 * back step to "SelCreateMethodPanel" is sent to "SelNASFileSystemPanel" instead.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.SelPhysicalSegmentPanel;

import java.awt.Color;

import javax.swing.JLabel;

public class SelQFSPhysicalSegmentPanel extends SelPhysicalSegmentPanel
{
	CreateNASDataSource m_dataSource = null;

	public void init(WizardController theController)
	{
		super.init(theController);
		// Set after super.init, so every override below needs init to have run.
		m_dataSource = (CreateNASDataSource) m_controller.getDataSource();
	}

	public void refreshData( boolean bBackward)
	{
		super.refreshData( bBackward );
	}

	public String goBack()
	{
		// In QFS mode a meta drive count of zero sends the user back to the method page. Any other
		// count returns to "ConfigureQFSDrivePanel".
		if ( m_dataSource.isQFS() )
		{
			if ( m_dataSource.getQFSMetaDrives() == 0 )
			{
				// drive config is not done
				return "SelQFSCreateMethodPanel";
			}
			return "ConfigureQFSDrivePanel";
		}
		// default
		String prevPanel = super.goBack();
		// The base class's generic method page is swapped for the NAS file system page. Any other
		// page name is returned unchanged.
		if ( prevPanel.equals("SelCreateMethodPanel"))
		{
			return "SelNASFileSystemPanel";
		}
		return prevPanel;
	}

	public String getHeading()
	{
		if ( m_dataSource.isQFS() )
		{
			return Util.formatMessage( CreateResourceStr.lblHeadingSelQFSPD_text
					                 , m_dataSource.getQFSDriveDesc(), "\t"); 
		}
		return super.getHeading();
	}

	public void setSubTitle( JLabel lblSubTitle)
	{
		// The instruction style is applied first so that both branches start from it. QFS mode
		// then overrides the font and color with the drive's own.
		lblSubTitle.setForeground( getInstructionColor());
		lblSubTitle.setFont( getInstructionFont());
		if ( m_dataSource.isQFS() )
		{
			lblSubTitle.setFont( getInfoFont() );
			String driveStr = m_dataSource.getQFSDriveDesc();  
			Color driveColor = m_dataSource.getDriveColor();
			lblSubTitle.setForeground( driveColor);
			lblSubTitle.setText( Util.formatMessage( CreateResourceStr.lblSubTitleSelQFSPD_text, driveStr, "\t"));
		}
		else
		{
			// default
			super.setSubTitle(lblSubTitle);
		}
    }
}
