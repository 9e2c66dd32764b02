/*
 * A wizard page, reached from SetCompressionPanel when the host has tape caching enabled, that
 * asks for a disk-capacity percentage through an embedded DiskCapacityPanel. It sits between
 * SetCompressionPanel and CreateResourcePanel. On Next, the spinner's value is written to the data
 * source as the reclamation percentage.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SetTapeCachingPolicyPanel extends ActionPanel {
	static final int ICON_WIDTH         = 8;
	static final int ICON_HEIGHT        = 8;

	DiskCapacityPanel	diskCapacityPanel	 = null;
	JLabel				lblClickNext		 = new JLabel();
	JLabel				lblSubTitle			 = new JLabel();
	/**
	 * Only the base type's setReclamationPercentage is called through this field.
	 */
	CreateResourceDataSource m_dataSource	 = null;
	JTextArea   		txtAreaTapeCaching   = new JTextArea();

	public SetTapeCachingPolicyPanel() {
		setPanelDefault();

		diskCapacityPanel = new DiskCapacityPanel();

		int row = 0;
		// Disk capacity panel
		add(diskCapacityPanel, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(10, 30, 0, 30), 0, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaTapeCaching,   CreateResourceStr.DiskCapacityDesc,   getInstructionFont(), getInstructionColor());
		
        add(txtAreaTapeCaching,  new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,45,0,10),0,0) ) ;  
		// Uses up one row index for spacing before the bottom label.
		Util.addSpaces(this, row++, 1, 1);

		// lblClickNext
		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		// A vertical weight of 1.0 with a SOUTHWEST anchor pushes the label to the bottom of the
		// page.
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 30, 3, 0), 0, ICON_HEIGHT));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
        @return boolean whether the panel has headers like a title, header icon
	*/ 
	public boolean hasHeader() {
		return true;
	}

	/**
	  @return String title of the panel
	*/
	public String getHeading() {
		return CreateResourceStr.setDiskCapacitySubHeading;
	}

	public String getSubHeading() {
		return "";
	}


	public String getIconName() {
		return "CreateSANDevice.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateResourceDataSource) m_controller
		.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		// Nothing is reloaded here, so the spinner keeps whatever it last held across Back and
		// Next.
		super.refreshData(bBackward);
	}

	public String getName() {
		return "SetTapeCachingPolicyPanel";
	}

	public String goBack() {
		// A fixed target, because SetCompressionPanel is the panel whose Next leads here.
		return "SetCompressionPanel";
	}

	public String goNext() {				
		// The value is saved before moving on. Back does not save it, so after going back a
		// changed value is kept only by the spinner itself.
		updateDataSource();					
		return "CreateResourcePanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	public void updateDataSource() {
		// The spinner value, from 1 to 100, goes to the base data source's reclamation percentage.
		m_dataSource.setReclamationPercentage(diskCapacityPanel.getDiskPercent());						
	}

	public boolean validateDataSource() {
		// no validation that is needed to be done
		return true;
	}	
}
