/*
 * Builds the wizard page that confirms and creates an FC target port binding. The constructor
 * stacks a subtitle, a resource info tree and a prompt in rows of a GridBag layout. init takes the
 * shared data source from the controller, and refreshData fills the tree from it each time the
 * page is shown. The Next button reads Finish; pressing it asks the data source to create the
 * binding. init must run before refreshData or goNext, since both use m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class CreateFCTargetPortBindingPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	ResourceInfoTree m_targetPortsInfoTree = null;
	JLabel lblClickNext = new JLabel();
	FCTargetPortBindingDataSource m_dataSource = null;

	public CreateFCTargetPortBindingPanel() {
		int row = 0;
		setPanelDefault();

		lblSubTitle.setText(FCTargetPortBindingStr.lblSubTitleCreateConfig_text);
		// Width 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of the row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		ImageIcon adaptersIcon = Gallery.getImageIcon("tree_storage_hbas.gif");
		lblSubTitle.setIcon(adaptersIcon);

		m_targetPortsInfoTree = new ResourceInfoTree(this, false);
		// The tree starts at the current row and returns the next free row, so the click-next
		// label lands below all of the tree's rows.
		row = m_targetPortsInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(),
				m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);

		lblClickNext.setText(FCTargetPortBindingStr.lblClickNextCreateConfig_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return FCTargetPortBindingStr.lblHeadingCreateConfig_text;
	}

	public String getSubHeading() {
		return FCTargetPortBindingStr.lblSubHeadingCreateConfig_text;
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The cast expects the controller's data source to be an FCTargetPortBindingDataSource;
		// any other type throws ClassCastException here.
		m_dataSource = (FCTargetPortBindingDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// The tree is rebuilt on every refresh, whether the page is reached moving forward or
		// backward.
		m_targetPortsInfoTree.createResourceInfoTree(m_dataSource.getTargetPortBindingInfo());
	}

	public String getName() {
		return "CreateFCTargetPortBindingPanel";
	}

	public String goBack() {
		return "VSAOptionPanel";
	}

	public String goNext() {
		// The wizard dialog is passed so the data source can work against it while creating the
		// binding.
		this.m_dataSource.createFCTargetPortBinding(this.m_controller.getWizardDialog());
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
