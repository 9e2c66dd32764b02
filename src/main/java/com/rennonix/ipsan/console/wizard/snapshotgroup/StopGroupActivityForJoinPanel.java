/*
 * Wizard page in the join flow that asks whether to stop group activity and stores the choice in
 * the JoinSnapshotGroupDataSource. The constructor lays out the widgets, and init fetches the data
 * source. refreshData shows the checkbox and its description only when the data source says the
 * option applies, and loads their text and the warning. goNext writes the checkbox state back. The
 * back and next page names are fields with defaults that setPrevPanel and setNextPanel can
 * replace, so the surrounding flow decides where this page leads.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class StopGroupActivityForJoinPanel extends ActionPanel
{
	JLabel	 				lblSubTitle  						= new JLabel();
	JLabel	 				lblClickNext  						= new JLabel();
	
	/**
	 * Starts unlabelled and unselected; refreshData sets its text and state when the option is
	 * offered.
	 */
	JCheckBox				chkboxStopGroupActivity				= new JCheckBox();
	JTextArea				txtAreaStopGroupActivityDesc		= new JTextArea();

	JLabel	 				lblWarning 	 					    = new JLabel();	
	JTextArea				txtAreaWarning						= new JTextArea();
				
	//Reference to data model
	JoinSnapshotGroupDataSource		m_dataSource 		= null;
	
	/**
	 * Defaults returned by goBack and goNext unless they are replaced through the setters.
	 */
	String					m_strPrevPanel						= "SelSnapshotGroupPanel";
	String					m_strNextPanel						= "JoinSnapshotGroupPanel";
	
	public StopGroupActivityForJoinPanel()
	{			
		super();
		
		//Set default panel properties
		setPanelDefault();
		
		// Row counter: every widget spans two columns and takes the next row.
		int		row = 0;

		//Set properties of lblSubTitle
		lblSubTitle.setText(SnapshotGroupStr.lblSubTitleStopGroupActivityOption_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
				
		//Set properties of chkboxStopGroupActivity
		chkboxStopGroupActivity.setText("");
		add(chkboxStopGroupActivity,   new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 40, 0, 30), 0, 0));	
		
		chkboxStopGroupActivity.setForeground(getInfoColor());
		chkboxStopGroupActivity.setFont(getInfoFont());
		chkboxStopGroupActivity.setSelected(false);
		
		//Set properties of txtAreaStopGroupActivityDesc 
		WizardUtil.setTextAreaProperties(txtAreaStopGroupActivityDesc, "", getInstructionFont(), getInstructionColor());
		add(txtAreaStopGroupActivityDesc,   new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));
		
        //Set properties of lblWarning
		lblWarning.setText(CommonStr.Warning_text);
		add(lblWarning, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 55, 0, 0), 0, 0));
		
		lblWarning.setForeground(Color.red);
		lblWarning.setFont(getInfoFont());
		lblWarning.setOpaque(false);
				
		//Set properties of txtAreaWarning.
		WizardUtil.setTextAreaProperties(txtAreaWarning, "" , getInfoFont(), getInfoColor());
 	   	// This is the only row with vertical weight, so the warning text takes the panel's extra
 	   	// height.
 	   	add(txtAreaWarning, new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0
	   			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));

 	   	//Set properties of lblClickNext
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 2, 10), 0, 0));	
		
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SnapshotGroupStr.lblHeadingStopGroupActivityForJoin_text;
	}

	public String getSubHeading()
	{
		return SnapshotGroupStr.lblSubHeadingStopGroupActivityOption_text;
	}
	
	public String getIconName()
	{
		return "GetServerIP.gif";
	}
	
	//Called to initialize panel
	public void init(WizardController theController)
	{
		// Must run before refreshData and goNext, which read m_dataSource; the cast below throws
		// if the controller holds another data source type.
		super.init(theController);
		
		//Obtain reference to data model
		m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
	}	
	
	//Called every time when panel get into display
	public void refreshData(boolean bBackward)
	{				
		super.refreshData(bBackward);
		
		// The checkbox and its description are hidden together when the option does not apply; the
		// warning label and text stay visible either way.
		chkboxStopGroupActivity.setVisible(m_dataSource.showStopGroupActivityOption());
		txtAreaStopGroupActivityDesc.setVisible(m_dataSource.showStopGroupActivityOption());
		
		// Text and state are loaded only when the option is shown, so when it is hidden the
		// widgets keep whatever they held before.
		if (m_dataSource.showStopGroupActivityOption())
		{
			chkboxStopGroupActivity.setSelected(m_dataSource.getStopGroupActivityOption());
			chkboxStopGroupActivity.setText(SnapshotGroupStr.StopGroupActivityForJoin_text);
			txtAreaStopGroupActivityDesc.setText(m_dataSource.getStopGroupActivityDesc());			
			txtAreaWarning.setText(m_dataSource.getStopGroupActivityWarning());
		}
	}
	
	//Returns the name of this panel.
	public String getName()
	{
		return "StopGroupActivityForJoinPanel";
	}
	
	//Go back to previous panel
	public String goBack()
	{		
		return m_strPrevPanel;
	}
		
	//Go to next panel
	public String goNext()
	{
		// The state is saved even when the checkbox is hidden; in that case it is false unless an
		// earlier refresh selected it.
		m_dataSource.setStopGroupActivityOption(chkboxStopGroupActivity.isSelected());
		
		return m_strNextPanel;
	}
	
	//Define the text for back button
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	//Define the text for Next button
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	//Define the text for final button
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}	
	
	//Set panel to go when 'Next' button is hit.
	public void setNextPanel(String strNextPanel)
	{
		// Lets the wizard send Next to a page other than the default.
		m_strNextPanel = strNextPanel;
	}
	
	//Set panel to go when 'Back' button is hit.
	public void setPrevPanel(String strPrevPanel)
	{
		m_strPrevPanel = strPrevPanel;
	}

}
