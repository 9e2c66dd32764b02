/*
 * Adapts the generic resource creation panel for NAS: when the data source holds QFS, it shows a
 * QFS subtitle and steps back to the QFS name panel.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;

public class CreateNASResourcePanel extends CreateResourcePanel
{
    CreateNASDataSource m_dataSource = null;

    @Override
    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast assumes the wizard's data source is a CreateNASDataSource; setSubTitle and
        // goBack treat a null one as non-QFS.
        m_dataSource = (CreateNASDataSource)m_controller.getDataSource();
    }

    @Override
    public void setSubTitle(JLabel lblSubTitle)
    {
        super.setSubTitle(lblSubTitle);
        if (m_dataSource!=null && m_dataSource.isQFS())
            lblSubTitle.setText(
                Util.formatMessage(
                    CreateResourceStr.lblSubTitleQFSResource_text, 
                    m_dataSource.getSourceResourceTypeStr()+"\t"+m_dataSource.getResourceTypeStr(),"\t"));
    }

    @Override
    public String goBack()
    {
        if (m_dataSource!=null && m_dataSource.isQFS())
            return "InputQFSResourceNamePanel";
        
        return "InputResourceNamePanel";
    }
}
