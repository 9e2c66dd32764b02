/*
 * Last step of the library creation wizard: it shows a summary tree of the collected library
 * settings and creates the library when Finish is pressed. init fetches the shared
 * VirtualLibraryDataSource, which later calls need. refreshData rebuilds the tree from
 * getLibraryInfo each time the panel is shown. goBack returns to the tape properties panel or the
 * library info panel, depending on isAdvancedTapeCreation. The panel has no inputs, so validation
 * always passes and updateDataSource writes nothing.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class VerifyLibInfoPanel extends ActionPanel implements SupportContextHelp {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	VirtualLibraryDataSource m_dataSource = null;
	ResourceInfoTree m_libraryInfoTree = null;

	public VerifyLibInfoPanel() {
		setPanelDefault();

		int row = 0;

		// Sub Title
		lblSubTitle.setText(CommonWizardStr.SubTitleVerifyLibraryInfo_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 4));

		m_libraryInfoTree = new ResourceInfoTree(this,false);
		// The tree takes grid rows starting at row, and its result becomes the next free row,
		// which keeps the label below the tree.
		row = m_libraryInfoTree.addResourceInfo(row,
						getInstructionFont(),
						getInstructionColor(),
						m_accPkg.getInfoTreeBackgroundColor(),
						null,
						null,
						null,
						0);

		lblClickNext.setText(CommonWizardStr.lblClickNextCreateLibrary_text);
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 3, 0), 0, 8));
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// Rebuilt on every entry, forward or back, so changes made on earlier panels show up here.
		m_libraryInfoTree.createResourceInfoTree(m_dataSource
				.getLibraryInfo());
	}
	
	/** Implement ActionPanel */
	public boolean hasHeader() {
		return true;
	}

	public String getName() {
		return "VerifyLibInfoPanel";
	}

	public String goBack() {
		if (m_dataSource.isAdvancedTapeCreation()) {
			return "InputTapePropertiesPanel";
		} else {
			return "InputLibInfoPanel";
		}
	}

	public String goNext() {
		// Finish starts the library creation here, passing the wizard dialog. An empty string is
		// returned instead of a next panel name.
		m_dataSource.createLibrary(m_controller.getWizardDialog());
		return "";
	};

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	};

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	public String getIconName() {
		return "";
	}

	public boolean validateDataSource() {
		return true;
	}

	public void updateDataSource() {

	}

	/** Implement WizardPanel */
	public String getHeading() {
		return CommonWizardStr.lblCreateAndVerify_text;
	}

	public String getSubHeading() {
		return "";
	}

	public void init(WizardController wizardController) {
		super.init(wizardController);
		m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
	}
	
	@Override
	public String contextHelpURL() {	
		return Global.contextSensitiveHelpDirectory + "/" +
				Global.vtlHelpFile + "#1076917";
	}
}
