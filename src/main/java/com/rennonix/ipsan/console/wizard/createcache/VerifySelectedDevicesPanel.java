package com.rennonix.ipsan.console.wizard.createcache;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

/**
 *  VerifySelectedDevicesPanel is used in the create cache wizard; it skips
 *  the cache properties panel when the data source reports generation 0.
 */
public class VerifySelectedDevicesPanel extends InputResourceNamePanel
{

    CreateCacheDataSource m_dataSource = null;

    @Override
    public void init( WizardController controller )
    {
        super.init( controller );

        // The data source must be a CreateCacheDataSource or this cast throws.
        m_dataSource = (CreateCacheDataSource)m_controller.getDataSource();
    }

    @Override
    public String goNext()
    {

    	// Generation 0 skips the cache properties page. Any other generation shows it.
    	if (m_dataSource.getCachePropertiesGeneration() == 0) {
    	        return "CreateResourcePanel";
        }
	return "SetCachePropertiesPanel";

    }
}
