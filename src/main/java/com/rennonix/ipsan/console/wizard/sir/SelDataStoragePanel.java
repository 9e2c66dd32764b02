/*
 * Shows the wizard page where the user picks the physical devices for data storage. On forward
 * entry, refreshData reloads the device list from the bridge configuration and passes in the index
 * storages chosen earlier. goNext rejects an empty selection, asks for confirmation when the count
 * is not a power of two, then stores the list in the shared data source and moves to
 * "EnableSIRPanel". When it rejects, it returns null and leaves the data source unchanged.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;

public class SelDataStoragePanel extends ActionPanel
{
    EnableSIRDataSource m_DataSource=null;

    SelPhysicalDevicesPanel m_pdPanel = null;

    public SelDataStoragePanel()
    {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        m_pdPanel = new SelPhysicalDevicesPanel(EnableSIRWizardStr.SelDataStoragePanel_SubTitle);

        GBUtil.addControl(this,gbl,m_pdPanel,
                          0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return EnableSIRWizardStr.SelDataStoragePanel_Heading;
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

    public void refreshData(boolean bBackward)
    {
        // Reloads only when arriving forward; coming back from a later page keeps the checks the
        // user already made.
        if (!bBackward)
        {
            // Devices come from the xsb configuration held by the current bridge, and the index
            // storages already recorded in the data source go in as the second argument to reload.
            List<XPhysicalDev> pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource.getGuiSANBridge().xsb);
            m_pdPanel.reload(pdList,m_DataSource.getIndexStorages());
        }
    }


    public String getName()
    {
        return "SelDataStoragePanel";
    }

    public String goBack()
    {
        return "SelIndexStoragePanel";
    }

    public String goNext()
    {
        List<XPhysicalDev> list = m_pdPanel.getSelectedPhysicalDevs();

        // An empty selection shows an error dialog and returns null without touching the data
        // source.
        if(list.size()==0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                EnableSIRWizardStr.SelDataStoragePanel_AtLeastOneDevice,
                m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE);
            return null;

        }

        // ask for confirmation when the device count is not a power of two (except on COPAN)
        if ((!powerOf2(list.size()))
            && (!GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())))
        {
            // Yes falls through and stores the list; No or closing the dialog returns null. For
            // example, 3 devices triggers this prompt, while 4 devices passes without one.
            int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                EnableSIRClusterWizardStr.PhysicalDevBigDifference,
                m_controller.getWizardDialog().getTitle(),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
            if (reply == JOptionPane.YES_OPTION)
            {
            }
            else
            {
                return null;
            }
        }

        // Reached only after both checks pass, so the data source never holds an empty selection
        // from this page.
        m_DataSource.setDataStorages(list);

        return "EnableSIRPanel";
    }

    /**
     * n & (n - 1) clears the lowest set bit, so the result is zero only when exactly one bit is
     * set: 8 & 7 = 0 gives true, while 6 & 5 = 4 gives false. The n > 0 test excludes 0 and
     * negative values.
     */
    boolean powerOf2(int n)
    {
        return n > 0 && (n & (n - 1)) == 0;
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
