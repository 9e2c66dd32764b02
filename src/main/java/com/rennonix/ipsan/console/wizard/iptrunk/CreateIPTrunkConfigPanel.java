/*
 * Shows the last step of the trunk setup wizard. On each refresh it fills a text area with the
 * configuration summary from the shared IPTrunkConfigDataSource, and on Next it asks that data
 * source to create the configuration. The data source is taken from the controller in init, so
 * init must run before refreshData, goBack or goNext. Back leads to the method panel or to the
 * adapter panel, depending on which route the express flag says led here.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateIPTrunkConfigPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaConfigInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();
	JScrollPane m_spaneConfigInfo = null;

	IPTrunkConfigDataSource m_dataSource = null;

	public CreateIPTrunkConfigPanel()
	{
		int row=0;
		setPanelDefault();

		lblSubTitle.setText(IPTrunkConfigWizardStr.lblSubTitleCreateConfig_text);
		// A grid width of 0 is GridBagConstraints.REMAINDER, so the subtitle spans every remaining
		// column of its row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30,0,0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

	    WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(),getInstructionColor());
		txtAreaConfigInfo.setTabSize(2);
		m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
	    // Only the scroll pane gets vertical weight 1.0 and BOTH fill, so it takes up any extra
	    // height when the dialog grows.
	    add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0));

	    lblClickNext.setText(IPTrunkConfigWizardStr.lblClickNextCreateConfig_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return IPTrunkConfigWizardStr.lblHeadingCreateConfig_text;
	}

	public String getSubHeading()
	{
		return IPTrunkConfigWizardStr.lblSubHeadingCreateConfig_text;
	}

	public String getIconName()
	{
		return "";
	}

	public void init( WizardController theController )
	{
	  	super.init(theController);
	  	m_dataSource = (IPTrunkConfigDataSource)m_controller.getDataSource();
	}

	public void refreshData( boolean bBackward )
	{
		super.refreshData(bBackward);
		txtAreaConfigInfo.setText(m_dataSource.getIPTrunkConfigInfo());
		// Highlights the first ten characters of the summary; select clamps both ends to the text
		// length, so a summary shorter than ten characters is selected in full.
		txtAreaConfigInfo.select(0, 10);
	}

	public String getName()
	{
		return "CreateIPTrunkConfigPanel";
	}

	/**
	 * Matches the forward routing in IPTrunkConfigMethodPanel.goNext: express mode skipped
	 * SelGroupAdapterPanel, so Back returns straight to the method panel, while custom mode came
	 * through the adapter panel.
	 */
	public String goBack()
	{
		if (m_dataSource.isExpressConfig() == true)
			return "IPTrunkConfigMethodPanel";
		else
			return "SelGroupAdapterPanel";
	}

	public String goNext()
	{
		// If createIPTrunkConfig fails, this panel stays open. On success the empty panel name is
		// returned.
		if (m_dataSource.createIPTrunkConfig(m_controller.getWizardDialog()) != 0)
			return getName();
		return "";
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
}
