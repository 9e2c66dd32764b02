/*
 * Final confirmation page of the enable-SIR wizard, which summarises the chosen devices and, on
 * Finish, enables SIR and then sets up a local cluster. refreshData writes the summary into a
 * read-only text area. Physical devices are shown with SCSI string and size in MB, virtual devices
 * with ID and size in MB. goNext runs its steps in order: enableSIR, the storage parity check,
 * setting the cluster name, an optional Yes/No confirmation, then enableSIRCluster. It returns
 * null as soon as a step fails or the user declines.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableSIRPanel extends ActionPanel {
	/**
	 * Taken from the controller in init, so init must run before refreshData, goBack or goNext.
	 */
	EnableSIRDataSource m_DataSource = null;
	/**
	 * Holds the whole summary text, not just a title.
	 */
	JTextArea txtTitle = null;

	public EnableSIRPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, 
				"",
				new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle),
				0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10));
	}

	/**
	 * Builds two sections, index then data, each a heading followed by one indented line per
	 * device of the chosen storage type.
	 */
	private void getContent(JTextArea txtArea) {
				StringBuffer sb = new StringBuffer();
			
				sb.append(EnableSIRWizardStr.EnableSIRPanel_IndexPhysicalDev);
				if(m_DataSource.isPhysicalStorage())
				{
					for (XPhysicalDev xpd : m_DataSource.getIndexStorages()) {
						sb.append("\n    ");
						sb.append(xpd.getName());
						sb.append("  (SCSI: " + SelPhysicalDevicesPanel.getSCSIStr(xpd)
								+ ", Size: " + WizardUtil.toMB(xpd.getSize())
								+ " MB)");
					}
				}
				else
				{
					for (XVirtualDev xvd : m_DataSource.getIndexVirtualStorages()) {
						sb.append("\n    ");
						sb.append(xvd.getName());
						sb.append("  (ID: " + xvd.getID()
								+ ", Size: " + WizardUtil.toMB(xvd.getSize())
								+ " MB)");
					}
				}
				sb.append("\n\n");
				
				sb.append(EnableSIRWizardStr.EnableSIRPanel_DataPhysicalDev);
				if(m_DataSource.isPhysicalStorage())
				{
					for (XPhysicalDev xpd : m_DataSource.getDataStorages()) {
						sb.append("\n    ");
						sb.append(xpd.getName());
						sb.append("  (SCSI: " + SelPhysicalDevicesPanel.getSCSIStr(xpd)
								+ ", Size: " + WizardUtil.toMB(xpd.getSize())
								+ " MB)");
					}
				}
				else
				{
					for (XVirtualDev xvd : m_DataSource.getDataVirtualStorages()) {
						sb.append("\n    ");
						sb.append(xvd.getName());
						sb.append("  (ID: " + xvd.getID()
								+ ", Size: " + WizardUtil.toMB(xvd.getSize())
								+ " MB)");
					}
				}
				
				txtArea.setText(sb.toString());
	}

	/**
	 * Example: ("Size", "20", "GB") gives "Size  20 GB", while a value of "0" gives the Unlimited
	 * text instead of a number.
	 */
	private String getPropertiesStr(String name, String value, String unit)
	{
		String valueUnit;
		// Only the exact string "0" counts as unlimited; "00" would be shown as "00" plus the
		// unit.
		if (value.equals("0"))
			valueUnit = EnableSIRWizardStr.EnableSIRPanel_Unlimited;
		else
			valueUnit = value + " " + unit;
		return name + "  " + valueUnit;
	}
	
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRWizardStr.EnableSIRPanel_ConfirmInput;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

    public void init(WizardController theController)
    {
        super.init(theController);
        m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();
    }

	public void refreshData(boolean bBackward) {
		getContent(txtTitle);
	}

	public String getName() {
		return "EnableSIRPanel";
	}

	public String goBack() {
		// Returns to whichever data-device page matches the storage type picked earlier.
		if(m_DataSource.isPhysicalStorage())
			return "SelDataStoragePanel";
		else
			return "SelDataVirtualStoragePanel";
	}

	public String goNext() {
		//to enable sir first then configure cluster
		if(this.m_DataSource.enableSIR() != 0)
			return null;
		
		GuiSANBridge guisb = this.m_DataSource.getGuiSANBridge();
		String msg = m_DataSource.getEnableSIRClusterDataSource().checkStorageParity();
		if (msg != null)
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					msg, 
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
        // For host "node1" the cluster is named "Localcluster-node1".
        String clusterName = "Localcluster-" + guisb.getHostname();
        m_DataSource.getEnableSIRClusterDataSource().setClusterName(clusterName);
       
        // Asks only when data devices differ or their count is not an equal power of two; any
        // answer but Yes, including closing the dialog, stops here.
        if (m_DataSource.getEnableSIRClusterDataSource().isDataPhysicalDevDifferent() ||
        	!m_DataSource.getEnableSIRClusterDataSource().isDataPhysicalDevEqualPowerOf2Count())
        {
			int reply = JOptionPane.showConfirmDialog(
			        Global.findTopMostActiveWindow(),
			        EnableSIRClusterWizardStr.PhysicalDevBigDifference,
					m_controller.getWizardDialog().getTitle(),
			        JOptionPane.YES_NO_OPTION,
			        JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			    return null;
        }
        
		// Both outcomes return an empty string, so a cluster failure does not change where the
		// wizard goes.
		if( this.m_DataSource.getEnableSIRClusterDataSource().enableSIRCluster() != 0 )	
			return "";
		
		return "";
	}

    public String getText4Back()
    {
    	return WizardBaseStr.btnBack_text;
    }
    public String getText4Next()
    {
    	// The Next button on this page is labelled Finish.
    	return WizardBaseStr.btnFinish_text;
    }
    
    public String getText4Final(){
    	return WizardBaseStr.btnCancel_text;
    }
}
