/*
 * Replaces the sub-title of the inherited creation panel while the TM copy wizard is in select
 * mode, showing the resource type and its type string.
 */
package com.rennonix.ipsan.console.wizard.createtmcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;

public class CreateTMCopyPanel extends CreateResourcePanel {
	CreateTMCopyDataSource m_dataSource = null;
	public CreateTMCopyPanel() {
		super();
	}

	@Override
	public void setSubTitle(JLabel lblSubTitle)	{
		super.setSubTitle(lblSubTitle);
		// The data source is taken from the controller once and cached, so m_controller must be
		// set before setSubTitle runs.
		if (m_dataSource == null)	{
			m_dataSource = (CreateTMCopyDataSource)m_controller.getDataSource();
		}
		// Outside select mode, or without a data source, the sub-title text set by the superclass
		// is kept.
		if (m_dataSource != null && m_dataSource.isSelectMode())	{
			lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleExistingResource_text, 
					SANResourceUtil.getResourceTypeString(m_dataSource.getResourceType()) + "\t" + m_dataSource.getResourceTypeStr(), "\t"));
		}	
	}	
}
