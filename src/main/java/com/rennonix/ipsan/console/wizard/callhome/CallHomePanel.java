/*
 * Builds the Call Home wizard page that shows a subtitle with the client icon, a tree of the
 * collected call-home settings and a prompt to press the Finish button. The controller must call
 * init first, because init takes the shared CallHomeDataSource from the controller and the
 * heading, refreshData and goNext all read it. refreshData rebuilds the tree from getCallHomeInfo
 * each time the page is shown, and goNext hands the wizard dialog to enableCallHome.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class CallHomePanel     extends ActionPanel
	implements SupportContextHelp
{
	static final int ICON_WIDTH					= 8;
	static final int ICON_HEIGHT				= 8;
	
	public JLabel		lblSubTitle				=	new JLabel();
	JLabel		lblClientNameTag		=	new JLabel();
	JLabel		lblClientName			=	new JLabel();
	ResourceInfoTree
				m_clientInfoTree		=	null;
	JLabel		lblClickNext			= 	new JLabel();
	
	CallHomeDataSource
				m_dataSource			= null;

	public CallHomePanel() 
	{
		super();
		
		setPanelDefault();
	
		int row=0;
		//-------------------------------------------------------------------------------------------
		// instruction
		lblSubTitle.setText(CallHomeStr.lblSubTitleCallHome_text);
		// Gridwidth 0 is GridBagConstraints.REMAINDER, so each label spans the rest of its row;
		// only the subtitle gets horizontal weight.
		add(lblSubTitle,new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
			,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
			,new Insets(8,30,0,0),0,4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		//-------------------------------------------------------------------------------------------
		// client information
		m_clientInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo places the tree from the given row and returns the next free row, so its
		// result replaces row before the Next prompt is added.
		row = m_clientInfoTree.addResourceInfo(row,
				getInstructionFont(),getInstructionColor(),
				m_accPkg.getInfoTreeBackgroundColor(),
				null,null,null,0);
		
		//-------------------------------------------------------------------------------------------
		// instruction to click Next button
		lblClickNext.setText(CallHomeStr.lblClickNextCallHome_text);
		add(lblClickNext,new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(8,30,3,0),0,8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
	 */
	public boolean hasHeader()
	{
		return true;
	}	
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading()
	 */
	public String getHeading()
	{
		// Fills the heading template with the server name from the data source, so calling this
		// before init throws a NullPointerException.
		return Util.formatMessage(CallHomeStr.lblHeadingCallHome_text,
				m_dataSource.getServerName(), "\t");
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getSubHeading()
	 */
	public String getSubHeading()
	{
		return "";
	}
	
	
	public String getIconName()
	{
		return "CreateSANDevice.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		// The cast expects the controller to hold a CallHomeDataSource; any other type fails here
		// with a ClassCastException.
		m_dataSource = (CallHomeDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
	}
	public void refreshData(boolean	bBackward)
	{
		super.refreshData(bBackward);
		lblSubTitle.setText(CallHomeStr.lblSubTitleCallHome_text);
		
		// Runs on every visit, including a backward one, so changes made on earlier pages show in
		// the tree.
		m_clientInfoTree.createResourceInfoTree(
				m_dataSource.getCallHomeInfo());

		lblClickNext.setText(CallHomeStr.lblClickNextCallHome_text);
	}
	public String getName()
	{
		return "CallHomePanel";
	}
	public String goBack()
	{
		return "CallHomeSyslogIgnorePanel";
	}
	public String goNext()
	{
		int ret = 0;

        ret = m_dataSource.enableCallHome(m_controller.getWizardDialog());
        
        return "";
	}
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next()
	{
		// The forward button is labelled Finish because goNext applies the settings through
		// enableCallHome.
		return WizardBaseStr.btnFinish_text;
	}
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1775753";
    }
}
