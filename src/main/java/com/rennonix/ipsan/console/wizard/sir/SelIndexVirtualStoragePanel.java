/*
 * Wizard page that picks virtual devices for the index, a counterpart of the physical index
 * storage page. init fetches virtual devices from the data source using the "SIR_Index" argument
 * and loads them into a SelVirtualDevicesPanel. goNext requires at least one checked device,
 * stores the selection as index virtual storage and returns the virtual data storage page name;
 * unlike the physical page, it makes no size check.
 */
package com.rennonix.ipsan.console.wizard.sir;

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
	super.setPanelDefault();

	GridBagLayout gbl = new GridBagLayout();
	this.setLayout(gbl);

	m_vdPanel = new SelVirtualDevicesPanel(
		EnableSIRWizardStr.SelIndexStoragePanel_SubTitle);
	GBUtil.addControl(this, gbl, m_vdPanel, 0, 0, 0, 0, 1.0, 1.0,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
    }

    @Override
    public boolean hasHeader() {
	return true;
    }

    @Override
    public String getHeading() {
	return EnableSIRWizardStr.SelIndexStoragePanel_Heading;
    }

    @Override
    public String getSubHeading() {
	return "";
    }

    @Override
    public String getIconName() {
	return null;
    }

    @Override
    public void init(WizardController theController) {
	super.init(theController);

	// The cast requires an EnableSIRDataSource behind the controller, and goNext depends on this
	// field being set here first.
	m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();

	List<XVirtualDev> pdList = EnableSIRDataSource.getStorageVirtualDevs(
		m_DataSource.getGuiSANBridge().xsb, "SIR_Index");
	
	// Passing null excludes nothing, so every fetched device is listed unchecked.
	m_vdPanel.reload(pdList, null);
    }

    @Override
    public void refreshData(boolean bBackward) {
    }

    @Override
    public String getName() {
	return "SelIndexVirtualStoragePanel";
    }

    @Override
    public String goBack() {
	return "EnableSIRStorageMethodPanel";
    }

    @Override
    public String goNext() {
	List<XVirtualDev> list = m_vdPanel.getSelectedVirtualDevs();
	// An empty selection shows an error dialog and returns null instead of a page name.
	if (list.size() == 0) {
	    JOptionPane.showMessageDialog(
		    Global.findTopMostActiveWindow(),
		    EnableSIRWizardStr.SelIndexStoragePanel_AtLeastOneDevice,
		    m_controller.getWizardDialog().getTitle(),
		    JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	
	// Only reached with at least one device checked.
	m_DataSource.setIndexVirtualStorages(list);

	return "SelDataVirtualStoragePanel";
    }

    @Override
    public String getText4Back() {
	return WizardBaseStr.btnBack_text;
    }

    @Override
    public String getText4Next() {
	return WizardBaseStr.btnNext_text;
    }

    @Override
    public String getText4Final() {
	return WizardBaseStr.btnCancel_text;
    }

}
