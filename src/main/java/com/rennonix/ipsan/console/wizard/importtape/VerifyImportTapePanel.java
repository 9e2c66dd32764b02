/*
 * Last step of the tape import: it shows a summary tree of the choices and runs the import when
 * the user clicks Finish. refreshData rebuilds a ResourceInfoTree from the data source's verify
 * info each time the panel is shown, so changes made after going back are shown. goNext calls
 * importTape and moves on only if it succeeds. goBack works out which panel led here from the
 * import mode, the advanced and custom flags, and getImportPDrive.
 */
package com.rennonix.ipsan.console.wizard.importtape;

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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VerifyImportTapePanel extends ActionPanel implements SupportContextHelp
{
	static final int	DEFAULT_MARGIN = 25;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaVerifyInfo = new JTextArea();
	JScrollPane scrollPane = null;

	ImportTapeDataSource m_dataSource = null;
	ResourceInfoTree	m_importInfoTree = null;

	public VerifyImportTapePanel()
	{
		GridBagConstraints constraints;

		setPanelDefault();
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.VerifyAndImport);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, DEFAULT_MARGIN, 4, 0), 0, 0);
		add(lblSubTitle, constraints);

		m_importInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo lays out the tree's rows from row onward and returns the next free row,
		// which is used to place the label below it.
		row = m_importInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), 
			m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);

		// next/back info
		lblClickNext.setText("   ");
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, DEFAULT_MARGIN, 8, 0), 0, 0);
		
		add(lblClickNext, constraints);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.VerifyAndImport;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ImportTapeDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		m_importInfoTree.createResourceInfoTree(m_dataSource.getVerifyInfo());
	}

	/**
	 * get the panel name.
	 */
	public String getName()
	{
		return "VerifyImportTapePanel";
	}

	public String goBack()
	{
		// Mode 4 skipped the creation-method and naming panels, so it goes straight back to tape
		// selection, as does the non-advanced mode.
		if (m_dataSource.getImportMode() != 4)
		{
			if (m_dataSource.isAdvancedMode())
			{
				if (m_dataSource.isCustomMode())
					return "InputResourceNamePanel";
				else
					return "InputBatchModeInfoPanel";
			}
		}
		
		// The same drive-or-library choice as in SelTapeCreateMethodPanel.goBack.
		if (m_dataSource.getImportPDrive())
			return "SelPhysicalTapeInDrivePanel";
		
		return "SelPhysicalTapesPanel";
	}

	public String goNext()
	{
		// A successful import returns an empty panel name; a failed one returns null.
		if (m_dataSource.importTape(m_controller.getWizardDialog()))
			return "";
		
		return null;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Nothing to save: this panel only shows data and starts the import.
	 */
	public void updateDataSource()
	{
	}
	
	@Override
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1476924";
	}
}
