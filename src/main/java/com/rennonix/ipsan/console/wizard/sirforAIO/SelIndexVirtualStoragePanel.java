/*
 * Wizard page for choosing the virtual devices passed to setIndexVirtualStorages, built around one
 * SelVirtualDevicesPanel that fills the page. init fills the table and goNext reads the checked
 * rows back, so init must run first. Pages are chosen by returned names: goBack names
 * EnableSIRStorageMethodPanel, and goNext names SelDataVirtualStoragePanel or returns null to stay
 * put.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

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

public class SelIndexVirtualStoragePanel extends ActionPanel {

	EnableSIRDataSource m_DataSource = null;

	SelVirtualDevicesPanel m_vdPanel = null;

	public SelIndexVirtualStoragePanel() {
		super();
		setPanelDefault();

		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		m_vdPanel = new SelVirtualDevicesPanel(EnableSIRWizardStr.SelIndexStoragePanel_SubTitle);
		GBUtil.addControl(this, gbl, m_vdPanel, 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
	}
	
	public boolean hasHeader(){
		return true;
	}

	public String getHeading() {
		return EnableSIRWizardStr.SelIndexStoragePanel_Heading;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The cast requires the controller's data source to be an EnableSIRDataSource; goNext
		// later writes the selection into this same object.
		m_DataSource = (EnableSIRDataSource)m_controller.getDataSource();
		List<XVirtualDev> pdList = EnableSIRDataSource.getStorageVirtualDevs(m_DataSource.getGuiSANBridge().xsb, 
																			"SIR_Index");
		// A null exclusion list shows every device returned for "SIR_Index", each starting
		// unchecked.
		m_vdPanel.reload(pdList, null);
	}

	public void refreshData(boolean bBackward) {
	}

	public String getName() {
		return "SelIndexVirtualStoragePanel";
	}

	public String goBack() {
		return "EnableSIRStorageMethodPanel";
	}

	public String goNext() {
		List<XVirtualDev> list = m_vdPanel.getSelectedVirtualDevs();
		// With nothing checked, an error dialog titled after the wizard is shown and null keeps
		// the user here with the data source unchanged.
		if(list.size() == 0){
			JOptionPane.showMessageDialog(Global
					.findTopMostActiveWindow(),
					EnableSIRWizardStr.SelIndexStoragePanel_AtLeastOneDevice,
					m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		m_DataSource.setIndexVirtualStorages(list);
		
		return "SelDataVirtualStoragePanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
