/*
 * Shows the virtual-device counterpart of the data storage page, listing virtual devices instead
 * of physical ones. On forward entry it reloads the candidates and passes in the index virtual
 * storages chosen earlier. goNext requires at least one device and then stores the list with
 * setDataVirtualStorages. Unlike the physical page, it has no power-of-two confirmation. Next
 * leads to "EnableSIRPanel", and Back leads to "SelIndexVirtualStoragePanel".
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;

public class SelDataVirtualStoragePanel extends ActionPanel
{
    EnableSIRDataSource m_DataSource=null;

    SelVirtualDevicesPanel m_vdPanel = null;

    public SelDataVirtualStoragePanel()
    {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // Reuses the physical data page's subtitle and heading strings, so both branches show the
        // same text.
        m_vdPanel = new SelVirtualDevicesPanel(EnableSIRWizardStr.SelDataStoragePanel_SubTitle);

        GBUtil.addControl(this,gbl,m_vdPanel,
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
        // Only forward arrival reloads, so returning from a later page keeps the user's selection.
        if (!bBackward)
        {
            // The "SIR_Data" argument goes to getStorageVirtualDevs as written; the devices
            // returned depend on that method.
            List<XVirtualDev> vdList = EnableSIRDataSource.getStorageVirtualDevs(m_DataSource.getGuiSANBridge().xsb,
                                                                  "SIR_Data");

            m_vdPanel.reload( vdList,m_DataSource.getIndexVirtualStorages());
        }
    }


    public String getName()
    {
        return "SelDataVirtualStoragePanel";
    }

    public String goBack()
    {
        return "SelIndexVirtualStoragePanel";
    }

    public String goNext()
    {
        List<XVirtualDev> list = m_vdPanel.getSelectedVirtualDevs();

        // An empty selection shows the same error dialog as the physical page, returns null and
        // leaves the data source unchanged.
        if(list.size()==0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                EnableSIRWizardStr.SelDataStoragePanel_AtLeastOneDevice,
                m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE);
            return null;

        }

        // Any non-empty count is accepted here; no power-of-two check applies before the list is
        // stored.
        m_DataSource.setDataVirtualStorages(list);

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
