/*
 * Builds the first page of the batch resource wizard and, in init, replaces the generic
 * instruction with one chosen from the data source: option enabling first, then mirror creation,
 * else plain resources. Back yields an empty target; next leads to SelVirtualDevPanel.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class BatchResWelcomePanel extends WelcomePanel {

	BatchResDataSource m_dataSource = null;
	
	public BatchResWelcomePanel() {
		super(	BatchResStr.lblWelcome_text ,
			      	BatchResStr.lblWelcome2_text ,
			      			BatchResStr.txtpaneInfo_text , 
			      		"SANResWelcome.gif"
				);
	}

	public void init( WizardController theController ) {
		super.init( theController );
		// WizardController.addActionPanel calls init, so setDataSource must come before adding
		// this panel, or the null data source makes the next line throw.
		m_dataSource = (BatchResDataSource)m_controller.getDataSource();
		if( m_dataSource.getOptionToEnable() != null ) {
			setInstruction( Util.formatMessage( BatchResStr.txtpaneInfo4Options_text,
					 m_dataSource.getOptionToEnable() + "\t" + m_dataSource.getResourceTypeStr(), "\t" ) );
		}
		else if ( m_dataSource.isCreatingMirror() ){
			setInstruction( Util.formatMessage( BatchResStr.txtpaneInfo4Mirror_text,
					m_dataSource.getResourceTypeStr(), "\t" ) );
		} else {
			setInstruction( Util.formatMessage( BatchResStr.txtpaneInfo_text,
					m_dataSource.getSubResourceTypeStr() + "\t" + m_dataSource.getResourceTypeStr(), "\t" ) );
		}
	}	
	public String getName() {
		return "BatchResWelcomePanel";
	}
	public String goBack() {
		return "";
	}
	public String goNext() {
		return "SelVirtualDevPanel";
	}
}
