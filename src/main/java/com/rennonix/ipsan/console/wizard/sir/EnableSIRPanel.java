/*
 * Shows the wizard's confirmation page for enabling SIR, listing the chosen index and data devices
 * from the shared EnableSIRDataSource in one text area. init must run before refreshData, because
 * init fetches the data source from the controller. Finish calls enableSIR, and Back returns to
 * the data selection panel that fits the physical-or-virtual mode.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableSIRPanel extends ActionPanel
{
	EnableSIRDataSource m_DataSource = null;

	JTextArea txtTitle = null;

	public EnableSIRPanel()
	{
		super();
		setPanelDefault();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "", new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);

		// The scroll pane fills the whole panel with a 10-pixel inset on each side.
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 10, 10, 10, 10));
	}

	/**
	 * Rebuilds the text from the data source each time, reading the physical or virtual lists by
	 * mode. Each device adds a line such as "name  (SCSI: ..., Size: N MB)" or "name  (ID: ...,
	 * Size: N MB)".
	 */
	private void getContent(JTextArea txtArea)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRWizardStr.EnableSIRPanel_IndexPhysicalDev);
		
		if (m_DataSource.isPhysicalStorage()) {
			for (XPhysicalDev xpd : m_DataSource.getIndexStorages()) {
				sb.append("\n    ");
				sb.append(xpd.getName());
				sb.append("  (SCSI: "+SelPhysicalDevicesPanel.getSCSIStr(xpd)+", Size: "+WizardUtil.toMB(xpd.getSize())+" MB)");
			}
		} else {
			for (XVirtualDev xvd : m_DataSource.getIndexVirtualStorages()) {
				sb.append("\n    ");
				sb.append(xvd.getName());
				sb.append("  (ID: "+xvd.getID()+", Size: "+WizardUtil.toMB(xvd.getSize())+" MB)");
			}
		}
		sb.append("\n\n");
		sb.append(EnableSIRWizardStr.EnableSIRPanel_DataPhysicalDev);
		if (m_DataSource.isPhysicalStorage()) {
			for (XPhysicalDev xpd : m_DataSource.getDataStorages()) {
				sb.append("\n    ");
				sb.append(xpd.getName());
				sb.append("  (SCSI: "+SelPhysicalDevicesPanel.getSCSIStr(xpd)+", Size: "+WizardUtil.toMB(xpd.getSize())+" MB)");
			}
		} else {
			for (XVirtualDev xvd : m_DataSource.getDataVirtualStorages()) {
				sb.append("\n    ");
				sb.append(xvd.getName());
				sb.append("  (ID: "+xvd.getID()+", Size: "+WizardUtil.toMB(xvd.getSize())+" MB)");
			}
		}

		txtArea.setText(sb.toString());
	}
	
	/**
	 * A value of "0" is shown as the unlimited label. Otherwise the unit is appended, so ("Cache",
	 * "512", "MB") gives "Cache  512 MB".
	 */
	private String getPropertiesStr( String name, String value, String unit){
		String valueUnit;
		if ( value.equals("0") )
			valueUnit = EnableSIRWizardStr.EnableSIRPanel_Unlimited;
		else{
			valueUnit = value + " " + unit;
		}
		return name + "  " + valueUnit;
	}


	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return EnableSIRWizardStr.EnableSIRPanel_ConfirmInput;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return null;
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		// The controller's data source must be an EnableSIRDataSource or this cast throws.
		m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		// Runs on every visit, in either direction, so the summary reflects the latest selections.
		getContent(txtTitle);
	}

	public String getName()
	{
		return "EnableSIRPanel";
	}

	public String goBack()
	{
		if(m_DataSource.isPhysicalStorage()){
			return "SelDataStoragePanel";
		}
		else
			return "SelDataVirtualStoragePanel";
	}

	public String goNext()
	{
		// Gives an empty string when enableSIR returns 0 and null on any error, which lets the
		// controller tell success from failure.
		return (m_DataSource.enableSIR() == 0 ? "" : null);
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

}
