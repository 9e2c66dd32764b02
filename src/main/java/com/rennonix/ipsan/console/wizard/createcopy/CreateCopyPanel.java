/*
 * Resource-creation panel for the copy wizard. When the data source is in select mode, it replaces
 * the superclass subtitle with an existing-resource message built from the resource type.
 */
package com.rennonix.ipsan.console.wizard.createcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import javax.swing.JLabel;

public class CreateCopyPanel extends CreateResourcePanel
{
    CreateCopyDataSource m_dataSource = null;
    
    //Constructor
    public CreateCopyPanel()
    {
        super();
    }
    
    //overriden
    public void setSubTitle(JLabel lblSubTitle)
    {
        super.setSubTitle(lblSubTitle);
        // The data source is fetched from the controller on the first call and cached. The cast
        // requires the controller's data source to be a CreateCopyDataSource.
        if(m_dataSource == null)
            m_dataSource = (CreateCopyDataSource) m_controller.getDataSource();
        if (m_dataSource != null)
        {
            if (m_dataSource.isSelectMode())
            {
                // The type display string and the type text are joined by a tab into one argument,
                // with a tab also passed last. Outside select mode, the subtitle set by
                // super.setSubTitle is kept.
                lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleExistingResource_text,
                                                       SANResourceUtil.getResourceTypeString(m_dataSource.getResourceType()) +
                                                       "\t" + m_dataSource.getResourceTypeStr(), "\t"));
            }
            
        }
            
    }
    
}
