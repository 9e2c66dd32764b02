/*
 * First device step of the physical path: the user picks index devices from a list loaded once
 * when the controller calls init. Next checks the choice, stores it in EnableSIRDataSource and
 * moves to "SelDataStoragePanel". SelDataStoragePanel later compares against this stored list to
 * decide whether to reload.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.EnableSIRClusterDataSource;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;

public class SelIndexStoragePanel extends ActionPanel {
EnableSIRDataSource m_DataSource = null;
	
	SelPhysicalDevicesPanel m_pdPanel = null;
	
	public SelIndexStoragePanel() {
		setPanelDefault();
		
		//  set the layout and add the inner panel
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		m_pdPanel = new SelPhysicalDevicesPanel(EnableSIRWizardStr.SelIndexStoragePanel_SubTitle);	
		GBUtil.addControl(this, gbl, m_pdPanel, 0,0,0,0, 1.0, 1.0, 
						   GridBagConstraints.WEST,
						   GridBagConstraints.BOTH,
						   null);
	}
	
	public boolean hasHeader(){
		return true;
	}
	
	public String getHeading(){
		return EnableSIRWizardStr.SelIndexStoragePanel_Heading;
	}
	
	public String getSubHeading(){
		
		return "";
	}
	
	public String getIconName(){
		return null;
	}
	
	public void init(WizardController theController){
		super.init(theController);
		m_DataSource = (EnableSIRDataSource)m_controller.getDataSource();
		List<XPhysicalDev> pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource.getGuiSANBridge().xsb);
		// No index selection exists yet, so null is passed as the second argument. Since
		// refreshData does nothing, choices made here persist when the user comes back.
		m_pdPanel.reload(pdList, null);
	}
	
	public void refreshData(boolean bBackward){
		// don't need to do any thing here
	}
	
	public String getName(){
		return "SelIndexStoragePanel";
	}
	
	public String goBack(){
	
		// Back returns to the storage method step.
		return "EnableSIRStorageMethodPanel";
	}
	
	public String goNext() {

		List<XPhysicalDev> list = m_pdPanel.getSelectedPhysicalDevs();
		if(list.size() == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				EnableSIRWizardStr.SelIndexStoragePanel_AtLeastOneDevice,
				m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// Runs after the empty check. The message text is formatted with the size from
		// EnableSIRClusterDataSource.getIndexDiskSize and a tab argument.
		if (!greaterThanMinimum(list)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				Util.formatMessage(EnableSIRWizardStr.SelIndexStoragePanel_IndexGreaterThan1GB, ""+EnableSIRClusterDataSource.getIndexDiskSize(m_DataSource.getGuiSANBridge()), "\t"),
				m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}

		m_DataSource.setIndexStorages(list);
		return "SelDataStoragePanel";
	}
	
	// every selected index device must be at least 1 GB
	private boolean greaterThanMinimum(List<XPhysicalDev> list) {
		// The test is xpd.getSize() < min, so a device of exactly 1073741824 bytes passes and one
		// of 536870912 fails. An empty list returns true, a case goNext has already ruled out.
		long min = 1073741824L;
		for ( XPhysicalDev xpd : list ) {
			if (xpd.getSize() < min) {
				return false;
			}
		}
		return true;
	}
	
	public String getText4Back(){
		
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next(){
		
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final(){
		
		return WizardBaseStr.btnCancel_text;
	}
}
