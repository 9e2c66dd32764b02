/*
 * Wizard step where the user picks the physical devices that hold SIR data, after the index
 * devices were chosen on "SelIndexStoragePanel". On forward entry it rebuilds the device list only
 * when the index selection in EnableSIRDataSource has changed since the last visit; otherwise the
 * earlier data choices stay. On Next it requires at least one device and asks for confirmation
 * when the count is not a power of two. It then stores the list in the data source.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;

public class SelDataStoragePanel extends ActionPanel {

	EnableSIRDataSource m_DataSource = null;
	SelPhysicalDevicesPanel m_pdPanel = null;
	/**
	 * Index selection seen on the previous refreshData call; it is null before the first call.
	 */
	private List<XPhysicalDev> oldSelectedIndexList = null;

	public SelDataStoragePanel() {
		
		setPanelDefault();
		
		// set the layout and add the inner panel
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		m_pdPanel = new SelPhysicalDevicesPanel(EnableSIRWizardStr.SelDataStoragePanel_SubTitle);
		GBUtil.addControl(this, gbl, m_pdPanel, 0, 0, 0, 0, 1.0, 1.0,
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
	 * Comparison is by device name and ignores order. Old [A, B] and new [B, A] count as the same
	 * and leave the panel untouched, while [A, C] reloads because C is not found. A size change
	 * always reloads.
	 */
	public void refreshData(boolean bBackward) {

		if (!bBackward) {
			
			List<XPhysicalDev> pdList;			
			if (oldSelectedIndexList == null || oldSelectedIndexList != null && oldSelectedIndexList.size() == 0) {
				pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource
					.getGuiSANBridge().xsb);
				m_pdPanel.reload(pdList, m_DataSource.getIndexStorages());
			} else {
				// reload only when the selected index devices have changed
				List<XPhysicalDev> newSelectedIndexList = m_DataSource
					.getIndexStorages();
				if (newSelectedIndexList.size() == oldSelectedIndexList.size()) {
					boolean isAllSame = true;
					for (int i = 0; i < newSelectedIndexList.size(); i++) {
						XPhysicalDev newpdv = newSelectedIndexList.get(i);
						boolean isFound = false;
						for (int j = 0; j < oldSelectedIndexList.size(); j++) {
							XPhysicalDev oldpdv = oldSelectedIndexList.get(j);
							if (newpdv.getName().equals(oldpdv.getName())) {
								isFound = true;
								break;
							}
						}
						if (isFound == false) {
							isAllSame = false;
							break;
						}
					}
					if (isAllSame == false) {
						pdList = EnableSIRDataSource
							.getStoragePhysicalDevs(m_DataSource
								.getGuiSANBridge().xsb);
						m_pdPanel
							.reload(pdList, m_DataSource.getIndexStorages());
					}

				} else {
					pdList = EnableSIRDataSource.getStoragePhysicalDevs(m_DataSource
						.getGuiSANBridge().xsb);
					m_pdPanel.reload(pdList, m_DataSource.getIndexStorages());
				}
			}
		}
		// Recorded on every call, backward ones included, so the next forward entry compares
		// against the latest index selection.
		oldSelectedIndexList = m_DataSource.getIndexStorages();
	}

	public String getName() {
		return "SelDataStoragePanel";
	}

	public String goBack() {

		return "SelIndexStoragePanel";
	}

	public String goNext() {

		List<XPhysicalDev> list = m_pdPanel.getSelectedPhysicalDevs();
		if(list.size() == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				EnableSIRWizardStr.SelDataStoragePanel_AtLeastOneDevice,
				m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			// After the error, null is returned in place of a step name, as it is also when the
			// user declines the confirmation below.
			return null;
		}
		if (!this.powerOf2(list.size())) {
			int reply = JOptionPane.showConfirmDialog(Global
					.findTopMostActiveWindow(), EnableSIRClusterWizardStr.PhysicalDevBigDifference,
				m_controller.getWizardDialog().getTitle(),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION) {
				return null;
			}
		}
		// Reached only with a non-empty list whose size is a power of two or was confirmed with
		// Yes.
		m_DataSource.setDataStorages(list);
		return "EnableSIRPanel";
	}
	
	/**
	 * n&(n-1) clears the lowest set bit, leaving zero only when exactly one bit is set. For 8,
	 * 1000 & 0111 = 0, so true; for 6, 110 & 101 = 100, so false. 0 and negatives fail the n > 0
	 * test.
	 */
	boolean powerOf2(int n) {
	    return ((n > 0) && ((n&(n-1)) == 0)); // 1, 2, 4, 8, 16, ...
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
