/*
 * Method-selection page of the expand-QFS wizard, built on the create-QFS method panel. It swaps
 * in the expand heading, subtitle and custom-mode text, and leaves the express description empty.
 * Back always returns to the welcome page. Next goes to the creation page in express mode, and
 * otherwise keeps whatever page the inherited goNext chose.
 */
package com.rennonix.ipsan.console.wizard.expandqfs;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createnas.SelQFSCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SelQFSExpandMethodPanel extends SelQFSCreateMethodPanel
{
	ExpandQFSDataSource	m_dataSource = null;

	public SelQFSExpandMethodPanel()
	{
		super();
	}

	/*****************************************************************************/
	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (ExpandQFSDataSource)m_controller.getDataSource();
	}

	/*****************************************************************************/
	public String getHeading()
	{
		return CreateResourceStr.lblHeadingSelExpandMethod_text;
	}

	/*****************************************************************************/
	public String goBack()
	{
		return "CreateResourceWelcomePanel";
	}

	/*****************************************************************************/
	public String goNext()
	{
		String panelName = super.goNext();
		// A null from the inherited goNext means the page was not accepted, so it is passed on
		// unchanged.
		if(panelName != null)
		{
			// Express mode skips drive configuration and goes straight to the creation page.
			if(m_dataSource.isExpressConfig())
				panelName = "CreateResourcePanel";
		}
		return panelName;
	}

	/*****************************************************************************/
	public void setSubTitle(JLabel lblSubTitle)
	{
		// may be called before init() has set m_dataSource
		if(m_dataSource == null)
			m_dataSource = (ExpandQFSDataSource)m_controller.getDataSource();
		// The resource type string fills the subtitle's placeholder; the tab is the argument
		// separator expected by Util.formatMessage.
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelExpandMethod_text, m_dataSource.getResourceTypeStr(), "\t"));               
	}

	/*****************************************************************************/
	public void setExpressModeDesc(JTextArea txtAreaExpress)
	{
		// no express mode description when expanding
	}

	/*****************************************************************************/
	public void setCustomModeDesc(JTextArea txtAreaCustom)
	{
		txtAreaCustom.setText(CreateResourceStr.txtAreaCustomExpandQFS_text);
	}
}
