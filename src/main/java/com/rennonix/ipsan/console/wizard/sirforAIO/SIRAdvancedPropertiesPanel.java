/*
 * Wizard step that hosts SIRAdvancedPanel and, on Next, copies its three values into the shared
 * EnableSIRDataSource before moving to "EnableSIRPanel". Back leads to "SelDataStoragePanel".
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SIRAdvancedPropertiesPanel extends ActionPanel {

	EnableSIRDataSource m_DataSource = null;
	SIRAdvancedPanel m_advancedPanel = null;

	public SIRAdvancedPropertiesPanel() {
		
		setPanelDefault();
		
		// set the layout and add the inner panel
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		m_advancedPanel = new SIRAdvancedPanel();
		GBUtil.addControl(this, gbl, m_advancedPanel, 0, 0, 0, 0, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			null);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRWizardStr.SIRAdvancedPropertiesPanel_AdvancedProperties;
	}

	public String getSubHeading() {

		return "";
	}

	public String getIconName() {
		return null;
	}

	/**
	 * The controller must call this before goNext, since m_DataSource stays null until then.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();
	}

	/**
	 * Nothing is reloaded here, so values typed earlier survive moving back and forth through the
	 * wizard.
	 */
	public void refreshData(boolean bBackward) {

		// don't need to do any thing here
	}

	public String getName() {
		return "SIRAdvancedPropertiesPanel";
	}

	public String goBack() {

		return "SelDataStoragePanel";
	}

	/**
	 * Unparsable entries reach the data source as 0, following the SIRAdvancedPanel getters.
	 */
	public String goNext() 
	{
		m_DataSource.setIndexCacheSize(m_advancedPanel.getIndexCacheSize());
		m_DataSource.setTargetCapacity(m_advancedPanel.getTargetCapacity());
		m_DataSource.setMaxNode(m_advancedPanel.getMaxNodes());

		return "EnableSIRPanel";
	}

	public String getText4Back() {

		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {

		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button on this step is labelled Cancel.
	 */
	public String getText4Final() {

		return WizardBaseStr.btnCancel_text;
	}
}
