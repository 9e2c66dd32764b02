/*
 * Wizard page where the user picks which of the bridge's storage devices become new SIR data
 * storage. On entry moving forward it reloads the device table, leaving out devices already used
 * as index or data storage. goNext requires at least one checked device, stores the choice in the
 * shared AddSIRDisksDataSource and names "AddSIRDisksPanel" as the next page. Back leads to
 * "AddSIRDisksWelcomePanel".
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class SelDataStoragePanel extends ActionPanel
{
    /**
     * Set only in init, so init must run before refreshData or goNext use it.
     */
    AddSIRDisksDataSource m_DataSource = null;
    SelPhysicalDevicesPanel m_pdPanel = null;

    public SelDataStoragePanel()
    {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);

        m_pdPanel = new SelPhysicalDevicesPanel(AddSIRDisksWizardStr.SelDataStoragePanel_SubTitle);
        GBUtil.addControl( this, gbl, m_pdPanel, 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null );
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return AddSIRDisksWizardStr.SelDataStoragePanel_Heading;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return null;
    }

    public void init( WizardController theController )
    {
        super.init( theController );
        m_DataSource = (AddSIRDisksDataSource)(m_controller.getDataSource());
    }

    public void refreshData(boolean bBackward)
    {
        // Reloading only on forward entry keeps the user's checkmarks when returning from a later
        // page.
        if(!bBackward) {
        	List<XPhysicalDev> pdList = AddSIRDisksDataSource.getStoragePhysicalDevs(m_DataSource.getGuiSANBridge().xsb);
        	List<XPhysicalDev> existingData = new ArrayList<XPhysicalDev>();
        	existingData.addAll(m_DataSource.getExistingIndexStorages());
        	// Inserting at index size() appends, so the list holds index storages then data
        	// storages; it is used only as an exclusion set.
        	existingData.addAll(m_DataSource.getExistingIndexStorages().size(), m_DataSource.getExistingDataStorages());
            m_pdPanel.reload(pdList, existingData);
        }
    }

    public String getName()
    {
        return "SelDataStoragePanel";
    }

    public String goBack()
    {
        return "AddSIRDisksWelcomePanel";
    }

    public String goNext()
    {
        List<XPhysicalDev> list = m_pdPanel.getSelectedPhysicalDevs();
        // An empty selection shows an error dialog and returns null in place of a next page name.
        if( list.size()== 0 )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                		AddSIRDisksWizardStr.SelDataStoragePanel_AtLeastOneDevice,
                    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE );
            return null;
        }
        // The chosen devices are in table row order.
        m_DataSource.setDataStorages(list);
       return "AddSIRDisksPanel";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button is labeled Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }


}
