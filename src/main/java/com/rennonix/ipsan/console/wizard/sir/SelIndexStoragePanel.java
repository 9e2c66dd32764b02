/*
 * Wizard page where the user picks the physical devices to hold the index. init asks the data
 * source for storage physical devices, calling the variant with a true flag when GuiUtil.isCOPAN
 * holds, and loads them into an embedded SelPhysicalDevicesPanel. goNext rejects an empty
 * selection or any device below 1 GiB by showing an error dialog and returning null. Otherwise it
 * stores the list in the data source and returns the data storage page name. goBack returns the
 * storage method page name.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;

public class SelIndexStoragePanel extends ActionPanel {
    EnableSIRDataSource m_DataSource = null;
    SelPhysicalDevicesPanel m_pdPanel = null;

    public SelIndexStoragePanel() {
	super.setPanelDefault();

	GridBagLayout gbl = new GridBagLayout();
	this.setLayout(gbl);

	m_pdPanel = new SelPhysicalDevicesPanel(
		EnableSIRWizardStr.SelIndexStoragePanel_SubTitle);
	GBUtil.addControl(this, gbl, m_pdPanel, 0, 0, 0, 0, 1.0, 1.0,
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

	// The cast requires the controller's data source to be an EnableSIRDataSource, and goNext
	// relies on this field, so init must run before it.
	m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();

	List<XPhysicalDev> pdList;
	if (!GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) {
	    pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource
		    .getGuiSANBridge().xsb);
	} else {
	    pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource
		    .getGuiSANBridge().xsb, true);
	}
	// A null exclusion list keeps every returned device, and each one starts unchecked.
	m_pdPanel.reload(pdList, null);
    }

    @Override
    public void refreshData(boolean bBackward) {
    }

    @Override
    public String getName() {
	return "SelIndexStoragePanel";
    }

    @Override
    public String goBack() {
	return "EnableSIRStorageMethodPanel";
    }

    @Override
    public String goNext() {
	List<XPhysicalDev> list = m_pdPanel.getSelectedPhysicalDevs();
	if (list.size() == 0) {
	    JOptionPane.showMessageDialog(
		    Global.findTopMostActiveWindow(),
		    EnableSIRWizardStr.SelIndexStoragePanel_AtLeastOneDevice,
		    m_controller.getWizardDialog().getTitle(),
		    JOptionPane.ERROR_MESSAGE);
	    // A null result names no next page.
	    return null;
	}
	if (!greaterThanMinimum(list)) {
	    // The size quoted in the message is powerFactor times Global.sirIndexPowerFactorSize, so a
	    // factor of 4 quotes four times that constant.
	    int size = powerFactor(m_DataSource.getGuiSANBridge())
		    * Global.sirIndexPowerFactorSize;
	    JOptionPane.showMessageDialog(
		    Global.findTopMostActiveWindow(),
		    Util.formatMessage(
			    EnableSIRWizardStr.SelIndexStoragePanel_IndexGreaterThan1GB,
			    "" + size, "\t"),
		    m_controller.getWizardDialog().getTitle(),
		    JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	m_DataSource.setIndexStorages(list);

	return "SelDataStoragePanel";
    }

    private boolean greaterThanMinimum(List<XPhysicalDev> list) {
	// 1073741824 still fits in an int, so the product does not overflow before it widens to long.
	// Each getSize value is compared with it directly, and an empty list passes.
	long min = 1024 * 1024 * 1024;
	for (XPhysicalDev xpd : list) {
	    if (xpd.getSize() < min)
		return false;
	}
	return true;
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
    
    /**
     * Caps _powerFactor at 8. For example, 3 CPU entries give 2 * 2 = 4, while 6 entries give 10,
     * which is capped to 8.
     */
    public static int powerFactor(GuiSANBridge guisb) {
	int factor = _powerFactor(guisb);
	return factor < 8 ? factor : 8;
    }

    // Two per CPU beyond the first (at least two); 1 when the server info is unavailable.
    private static int _powerFactor(GuiSANBridge guisb) {
	// A null reply or a nonzero msgCode falls through to 1. Zero or one cpuinfo entries both give
	// 2.
	GetTopInfoRes res = guisb.getTopInfoRPC();
	if (res != null && res.msgCode == 0) {
	    int length = res.topinfo.cpuinfo.length;
	    return 2 * (length > 1 ? length - 1 : 1);
	}
	return 1;
    }
}
