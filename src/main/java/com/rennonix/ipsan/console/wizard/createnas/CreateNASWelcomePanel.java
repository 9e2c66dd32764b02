/*
 * Welcome step of the NAS wizard: Next caches the controller's data source as a
 * CreateNASDataSource and returns "SelCreateMethodPanel".
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.wizard.createres.CreateResourceWelcomePanel;

public class CreateNASWelcomePanel extends CreateResourceWelcomePanel {
	CreateNASDataSource m_dataSource = null;
	
	public CreateNASWelcomePanel(){}

	public String goNext(){
		if(m_dataSource == null)
			m_dataSource = (CreateNASDataSource)(m_controller.getDataSource());
		return "SelCreateMethodPanel";
	}
}
