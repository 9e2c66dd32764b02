/*
 * Final confirmation page of the add-disks wizard. It lists the data devices chosen on the
 * previous page, each with its SCSI address and its size in MB, and its Finish button runs the
 * data source's processSteps. init must run before refreshData or goNext, because that is where
 * the panel takes the data source from the controller.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AddSIRDisksPanel extends ActionPanel 
{
    AddSIRDisksDataSource m_DataSource = null;
    
    JTextArea txtTitle = null;
    
    public AddSIRDisksPanel()
    {
        setPanelDefault();
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        txtTitle = new JTextArea();
        WizardUtil.setTextAreaProperties(txtTitle, "", 
        		new Font("Dialog", Font.PLAIN, 12), Color.black);
        
        txtTitle.setBackground(java.awt.Color.white);
        
        GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0,0,0,0, 1.0,1.0, 
        		GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets( 10, 10, 10, 10)); 
    }
    
    /**
     * Writes a heading, then one indented line per chosen device. It expects getDataStorages to be
     * non-null.
     */
    private void getContent(JTextArea txtArea){
    	StringBuffer sb = new StringBuffer();
    	sb.append(AddSIRDisksWizardStr.EnableSIRPanel_DataPhysicalDev);
		for (XPhysicalDev xpd: m_DataSource.getDataStorages()){
    		sb.append("\n    ");
    		sb.append(xpd.getName());
    		sb.append("  (SCSI: " + SelPhysicalDevicesPanel.getSCSIStr(xpd) + ", Size: " + WizardUtil.toMB(xpd.getSize()) + " MB)");
    	}
    	
        txtArea.setText(sb.toString());
    }

    @Override
    public boolean hasHeader()
    {
        return true;
    }

    @Override
    public String getHeading()
    {
        return AddSIRDisksWizardStr.EnableSIRPanel_ConfirmInput;
    }

    @Override
    public String getSubHeading()
    {
        return "";
    }
    
    @Override
    public String getIconName()
    {
        return null;
    }

    @Override
    public void init(WizardController theController)
    {
        super.init(theController);
        
        m_DataSource = (AddSIRDisksDataSource)m_controller.getDataSource();
    }
    
    @Override
    public void refreshData(boolean bBackward)
    {
		// The text is rebuilt on every refresh, so going Back and changing the selection updates
		// this page.
		getContent(txtTitle);
    }
    
    @Override
    public String getName()                 {return "AddSIRDisksPanel";}
    @Override
    public String goBack()                   {return "SelDataStoragePanel";}
    
    @Override
    public String goNext()                   
    {
    	// Maps a zero status from processSteps to an empty string and any other status to null.
    	return m_DataSource.processSteps() == 0 ? "" : null;
    }
    
    @Override
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    @Override
    public String getText4Next()
    {
        return WizardBaseStr.btnFinish_text;
    }
    
    @Override
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
