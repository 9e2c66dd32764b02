/*
 * Virtual-device counterpart of the data storage step: the user picks virtual devices for SIR
 * data, and Next stores them in EnableSIRDataSource and moves to "EnableSIRPanel". Unlike the
 * physical-device step, it has no power-of-two check and no change tracking.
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

public class SelDataVirtualStoragePanel extends ActionPanel {

	EnableSIRDataSource m_DataSource = null;
	SelVirtualDevicesPanel m_vdPanel = null;

	public SelDataVirtualStoragePanel() {
		
		setPanelDefault();
		
		// set the layout and add the inner panel
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		m_vdPanel = new SelVirtualDevicesPanel(EnableSIRWizardStr.SelDataStoragePanel_SubTitle);
		GBUtil.addControl(this, gbl, m_vdPanel, 0, 0, 0, 0, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			null);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRWizardStr.SelDataStoragePanel_Heading;
	}

	public String getSubHeading() {

		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();
	}

	/**
	 * Reloads on every forward entry. It lists devices from getStorageVirtualDevs with the literal
	 * "SIR_Data" and passes the current index virtual selection, so the list is rebuilt each time
	 * the step is reached forward.
	 */
	public void refreshData(boolean bBackward) {

		if (!bBackward) {
			List<XVirtualDev> vdList;
			vdList = EnableSIRDataSource.getStorageVirtualDevs(m_DataSource.getGuiSANBridge().xsb, "SIR_Data");
			m_vdPanel.reload(vdList, m_DataSource.getIndexVirtualStorages());
		}
	}

	public String getName() {
		return "SelDataVirtualStoragePanel";
	}

	/**
	 * Back goes to the virtual index step rather than "SelIndexStoragePanel".
	 */
	public String goBack() {

		return "SelIndexVirtualStoragePanel";
	}

	public String goNext() {

		// An empty selection shows the error and returns null in place of a step name, leaving the
		// data source unchanged.
		List<XVirtualDev> list = m_vdPanel.getSelectedVirtualDevs();
		if(list.size() == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				EnableSIRWizardStr.SelDataStoragePanel_AtLeastOneDevice,
				m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		m_DataSource.setDataVirtualStorages(list);
		return "EnableSIRPanel";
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
