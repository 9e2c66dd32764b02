/*
 * Wizard panel that builds its heading from the cache data source and chooses the previous page.
 * init must run before the other methods, because it stores the controller's data source, which
 * must be a CreateCacheDataSource. A snapshot-group source puts the group's type in the heading,
 * and any other source puts its resource type string there.
 */
package com.rennonix.ipsan.console.wizard.createcache;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

public class CreateCachePanel extends CreateResourcePanel {
	CreateCacheDataSource m_dataSource = null;

	public void init(WizardController controller) {
		super.init(controller);
		m_dataSource = (CreateCacheDataSource)m_controller.getDataSource();	
	}
	
	public String getHeading() {
		XSnapshotGroup xsgSource = m_dataSource.getSourceSnapshotGroup(); 
		
		if ( xsgSource  != null )
			return Util.formatMessage( 
					CreateResourceStr.lblHeadingCreateGroupCache_text, 			
					xsgSource.getType(), "\t");		
		
		return 
			Util.formatMessage( 
				CreateResourceStr.lblHeadingCreateCache_text, 				
				m_dataSource.getSourceResourceTypeStr(), "\t");		
	}

	/**
	 * Generation 0 returns to the resource-name page and skips SetCachePropertiesPanel; any other
	 * value goes back to the properties page.
	 */
	public String goBack() {
		if ( m_dataSource.getCachePropertiesGeneration() == 0 )
			return "InputResourceNamePanel";
	
		return "SetCachePropertiesPanel";		
	}	
}
