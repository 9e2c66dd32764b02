/*
 * Wizard page asking whether the primary disk should be scanned, with a checkbox whose description
 * and disk-status text depend on the create method. init binds the shared ReplicationDataSource
 * and sets the subtitle icon from the source resource type. refreshData resets the checkbox on
 * each forward arrival, and goNext stores the choice in the data source before routing. init must
 * run before refreshData, goBack or goNext, since they all use m_SANDataSource.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class ScanDiskOptionPanel extends ActionPanel
{
	/**
	 * Left inset in pixels, shared by the subtitle and the checkbox panel so the two line up.
	 */
	final static int DEFAULT_MARGIN_ = 20;

	JLabel                                      lblSubTitle = new JLabel();
	JLabel                                      lblClickNext = new JLabel();
	/**
	 * Its selected state is the only value this page writes back to the data source.
	 */
	JCheckBox									chkboxScanDisk = new JCheckBox(ReplicationWizardStr.chkboxScanDisk_text);
	FSCheckBoxPanel								pnlScanDisk = new FSCheckBoxPanel(chkboxScanDisk);
	JTextArea									txtAreaDescription = new JTextArea();
	JTextArea									txtAreaPrimaryDiskStatus = new JTextArea();

	ReplicationDataSource						m_SANDataSource = null;

	public ScanDiskOptionPanel()
	{   
		int             row = 0;
		
		setPanelDefault();
		
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleScanDiskOption_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each top-level row spans the full
		// width.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0 ,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, DEFAULT_MARGIN_, 4, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		pnlScanDisk.getContentPane().setLayout(new GridBagLayout());
		chkboxScanDisk.setFont(getInfoFont());
		add(pnlScanDisk, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(2, DEFAULT_MARGIN_, 8, 30), 0, 0));

		int row2 = 0;
		WizardUtil.setTextAreaProperties(txtAreaDescription, ReplicationWizardStr.ScanDiskOption_text, getInstructionFont(), getInstructionColor());
		// Both text areas stack inside the checkbox panel's own GridBagLayout, counted by row2
		// separately from the outer row counter.
		pnlScanDisk.getContentPane().add(txtAreaDescription, new GridBagConstraints(0, row2++, 0, 1, 0.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 30, 0, 10), 0, 0));
		// Starts empty; refreshData fills it with the primary disk status.
		WizardUtil.setTextAreaProperties(txtAreaPrimaryDiskStatus, "", getInfoFont(), getInfoColor());
		pnlScanDisk.getContentPane().add(txtAreaPrimaryDiskStatus, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 30, 0, 10), 0, 0));

		// Scanning is on by default, and refreshData sets it again on every forward visit.
		chkboxScanDisk.setSelected(true);
	}

	public boolean	hasHeader(){return true;}

	public String	getHeading(){return ReplicationWizardStr.lblHeadingScanDiskOption_text;}

	public String	getSubHeading(){return ReplicationWizardStr.lblSubHeadingScanDiskOption_text;}

	public String	getIconName(){return "ZerOutDiskOption.gif";}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
		lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(m_SANDataSource.getSourceResourceType()));
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		// Only forward arrivals reset the page, so coming back to it keeps whatever the user last
		// chose.
		if(!bBackward)
		{
			// create method 3: use an existing resource
			if(m_SANDataSource.getCreateMethod()==3)
			{
				txtAreaDescription.setText(ReplicationWizardStr.ScanDiskOption4Existing_text);	
				txtAreaPrimaryDiskStatus.setText("");
				chkboxScanDisk.setSelected(true);
				// For an existing resource the scan is forced on and locked, so goNext always
				// stores true in this case.
				chkboxScanDisk.setEnabled(false);
			}
			else
			{
				txtAreaDescription.setText(ReplicationWizardStr.ScanDiskOption_text);
				// Other create methods show the primary disk status and let the user clear the
				// checkbox.
				txtAreaPrimaryDiskStatus.setText(m_SANDataSource.getPrimaryDiskStatus());
				chkboxScanDisk.setSelected(true);
				chkboxScanDisk.setEnabled(true);
			}
		}
	}	

	public String getName(){return "ScanDiskOptionPanel";}

	public String goBack() 
	{
		// The order of checks matters: a multi-drive source goes to its drive page even when a
		// resource policy is being applied or select mode is on.
		if(m_SANDataSource.isMultiDriveSource())
		{
			return "ConfigureMultiDrivesPanel";
		}
		else if(m_SANDataSource.isApplyingResourcePolicy()) // apply already exists
			return "InputResourceNamePanel";
		else if(m_SANDataSource.isSelectMode())
			return "SelVirtualResourcePanel";
		else  // auto or manually
			return "InputResourceNamePanel";
	}

	public String goNext()
	{
		// Stored before routing, so whichever page comes next sees the chosen option.
		m_SANDataSource.setScanDiskOption(chkboxScanDisk.isSelected());

		if(m_SANDataSource.showStopGroupActivityOption())
			return "StopGroupActivityToJoinPanel";
		else
			return "CreateResourcePanel";
	}

	public String getText4Back() {return WizardBaseStr.btnBack_text;}

	public String getText4Next() {return WizardBaseStr.btnNext_text;}

	public String getText4Final() {return WizardBaseStr.btnCancel_text;}
}
