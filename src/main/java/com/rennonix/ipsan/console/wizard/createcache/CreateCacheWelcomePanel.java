/*
 * Welcome panel that sets its instruction text once, during init. The controller's data source
 * must be a CreateCacheDataSource. If the source is a snapshot group, the group-cache text is
 * filled with the group's type; otherwise the cache text is filled with the source resource type
 * string.
 */
package com.rennonix.ipsan.console.wizard.createcache;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWelcomePanel;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

public class CreateCacheWelcomePanel extends CreateResourceWelcomePanel {
	CreateCacheDataSource m_dataSource = null;	

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateCacheDataSource)m_controller.getDataSource();
		XSnapshotGroup xsgSource = m_dataSource.getSourceSnapshotGroup(); 		
		
		if ( xsgSource  != null ) {
			setInstruction(Util.formatMessage( 
					CreateResourceStr.txtpaneInfoGroupCache_text,
					xsgSource.getType(), 
					 "\t"));			
		} else {
			setInstruction(Util.formatMessage( 
						CreateResourceStr.txtpaneInfoCache_text,
						m_dataSource.getSourceResourceTypeStr(), 
						"\t"));			
		}
	}
}
