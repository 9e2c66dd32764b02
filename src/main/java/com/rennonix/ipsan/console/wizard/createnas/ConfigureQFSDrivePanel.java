/*
 * Reviews the QFS drives configured so far for a NAS resource and offers the next steps. The panel
 * shows the resource description, an info tree built from the data source's configured QFS
 * resource info, and a text listing the available actions. Add Meta Drive (addMore) and Add Data
 * Drive (customAction) send the wizard back to physical segment selection. Back rewinds the last
 * QFS drive and returns to the disk segment panel. Next validates the configuration and moves on
 * to naming. Navigation returns panel names as strings, or null instead of a name when a step
 * fails. init must run before refreshData, since the data source is null until then.
 */
package com.rennonix.ipsan.console.wizard.createnas;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class ConfigureQFSDrivePanel extends ActionPanel
{
	JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblSubTitle = new JLabel();
    ResourceInfoTree m_resourceInfoTree = null;
    JTextArea txtAreaNextAction = new JTextArea();
    CreateNASDataSource m_dataSource = null;


    // Create the panel
    public ConfigureQFSDrivePanel() 
    {
        setPanelDefault();

        // Each component takes the next GridBag row; a gridwidth of 0 (REMAINDER) makes it span
        // the rest of the row.
        int row = 0;
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", 
        		                         getInfoFont(), getInfoColor());
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(8, 30, 2, 30), 0, 0));

        lblSubTitle.setText(CreateResourceStr.lblSubTitleConfigureQFSDrive_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(8, 30, 0, 0), 0, 4));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        m_resourceInfoTree = new ResourceInfoTree(this, false);
        // The tree adds its own components starting at row and returns the next free row, so the
        // next-action text lands below it.
        row = m_resourceInfoTree.addResourceInfo(row, getInstructionFont(), 
        		                                 getInstructionColor(), 
        		                                 m_accPkg.getInfoTreeBackgroundColor(), 
        		                                 null, null, null, 0);
        WizardUtil.setTextAreaProperties(txtAreaNextAction, "", 
                                         ConsoleFontTable.Dialog_Bold_11, 
                                         getNoteColor());
        add(txtAreaNextAction, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(4, 30, 4, 30), 0, 0));
        // Tabs in the next-action text render two columns wide.
        txtAreaNextAction.setTabSize(2);
   }
    
    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return Util.formatMessage(CreateResourceStr.lblHeadingConfigureQFSDrive_text, 
        		                  m_dataSource.getResourceTypeStr(), 
        		                  "\t");
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return "CreateSANDevice.gif";
    }
    

    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (CreateNASDataSource)m_controller.getDataSource();
        
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
        // The description area is hidden when the text is empty or only whitespace.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        // The tree is rebuilt on each refresh, so after adding a drive and coming back it shows
        // the current configuration.
        m_resourceInfoTree.createResourceInfoTree(m_dataSource.getConfiguredQFSResourceInfo());
        enableButtons(bBackward);
    }

    public String getName() 
    {
        return ConfigureQFSDrivePanel.class.getSimpleName();
    }

    // Action on click Back button
    public String goBack() 
    {
    	m_dataSource.rewindQFSDrive(true);
    	return "ConfigureDiskSegmentPanel";
    }

    // Action on click Next button
    public String goNext() 
    {
    	// On failed validation it returns null instead of a panel name.
    	if(m_dataSource.validateConfiguredQFSResource(m_controller.getWizardDialog()))
    	{
    		return "InputQFSResourceNamePanel";
    	}
    	return null;
    }
    
    public String addMore() 
    {
    	// Only a result of 0 leads to segment selection for another meta drive; any other value
    	// returns null.
    	if(m_dataSource.addMoreQFSMetaDrive(m_controller.getWizardDialog())==0)
    	{
    		return "SelPhysicalSegmentPanel";
    	}
    	return null;
    }
    
    public String customAction() 
    {
    	if(m_dataSource.addMoreQFSDataDrive(m_controller.getWizardDialog())==0)
    	{
    		return "SelPhysicalSegmentPanel";
    	}
		return null;
    }
    
    public String getText4Back() 
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() 
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() 
    {
        return WizardBaseStr.btnCancel_text;
    }
    
    public String getText4AddMore() 
    {
        return CreateResourceStr.btnAddMetaDrive_text;
    }
    
    public String getText4Custom() 
    {
        return CreateResourceStr.btnAddDataDrive_text;
    }
    
    void enableButtons(boolean bBackward)
    {
    	// Each extra-drive button is both shown and enabled under the same data source condition.
    	m_controller.getWizardDialog().showAddMore(m_dataSource.canAddMoreMetaDrive());
    	m_controller.getWizardDialog().enableAddMore(m_dataSource.canAddMoreMetaDrive());
    	m_controller.getWizardDialog().showCustom(m_dataSource.canAddMoreDataDrive());
    	m_controller.getWizardDialog().enableCustom(m_dataSource.canAddMoreDataDrive());
    	// Next needs at least one QFS data drive.
    	m_controller.getWizardDialog().enableNext(m_dataSource.getQFSDataDrives()>0);
    	
    	// Example: with meta drives still allowed, no more data drives and one data drive
    	// configured, the text is the meta-drive hint, a newline, the reconfigure hint for the
    	// last drive, a newline, then the end hint. If neither add is allowed, the text starts
    	// with a newline.
    	String strAction = "";
    	if(m_dataSource.canAddMoreMetaDrive())
    	{
    		strAction += CreateResourceStr.AddMoreQFSMetaDrive_text;
    	}
    	if(m_dataSource.canAddMoreDataDrive())
    	{
    		// The newline separator is added only when the meta-drive hint precedes it.
    		strAction += (strAction.length()>0?"\n":"") + CreateResourceStr.AddMoreQFSDataDrive_text;
    	}
    	
    	strAction += ("\n" + Util.formatMessage(CreateResourceStr.ReconfigureQFSDrive_text, 
    			                               m_dataSource.getLastQFSDriveDesc(), 
    			                               "\t"));

    	// The end hint appears under the same condition that enables Next.
    	if(m_dataSource.getQFSDataDrives()>0)
    	{
    		strAction += ("\n" + CreateResourceStr.EndConfigureQFSDrive_text);
    	}
    	txtAreaNextAction.setText(strAction);
    }
}
