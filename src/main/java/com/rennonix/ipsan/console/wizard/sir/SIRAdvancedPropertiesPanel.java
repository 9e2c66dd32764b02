/*
 * Shows the wizard page that wraps a SIRAdvancedPanel for the advanced settings. Once init has
 * fetched the shared EnableSIRDataSource, goNext copies the form's three parsed values into it and
 * moves to "EnableSIRPanel". Back leads to "SelDataStoragePanel".
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SIRAdvancedPropertiesPanel extends ActionPanel
{
    EnableSIRDataSource m_DataSource=null;

    SIRAdvancedPanel	m_advancedPanel = null;

    public SIRAdvancedPropertiesPanel()
    {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // The form is created once and reused, so values the user typed survive moving back and
        // forth between pages.
        m_advancedPanel = new SIRAdvancedPanel();
        GBUtil.addControl(this,gbl,m_advancedPanel,
                          0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);

    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return EnableSIRWizardStr.SIRAdvancedPropertiesPanel_AdvancedProperties;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return null;
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_DataSource = (EnableSIRDataSource)m_controller.getDataSource();
    }


    /**
     * Does nothing, so revisiting the page shows the values last entered rather than values from
     * the data source.
     */
    public void refreshData(boolean bBackward)
    {
    }


    public String getName()
    {
        return "SIRAdvancedPropertiesPanel";
    }

    public String goBack()
    {
        return "SelDataStoragePanel";
    }

    public String goNext()
    {
        // The getters return 0 for text that does not parse, so invalid input reaches the data
        // source as 0 with no warning dialog.
        m_DataSource.setIndexCacheSize(m_advancedPanel.getIndexCacheSize());
        m_DataSource.setTargetCapacity(m_advancedPanel.getTargetCapacity());
        m_DataSource.setMaxNode(m_advancedPanel.getMaxNodes());
        return "EnableSIRPanel";
    }


    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
