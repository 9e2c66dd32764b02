/*
 * Final step of the enable-backup wizard. It shows the resource description and the backup
 * configuration text from the shared EnableBackupDataSource. On Finish it calls enableBackupOption
 * and reports a failure in an error dialog. init must run before getHeading, getSubHeading or
 * refreshData, because all three read m_dataSource, which starts null. The texts that name the
 * resource type are formatted again in refreshData on each visit, so they follow the data source's
 * current type.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableBackupPanel extends ActionPanel
{
    JLabel      lblSubTitle         = new JLabel();
    JTextArea   txtAreaResourceInfo = new JTextArea();
    JLabel      lblClickNext        = new JLabel();
	
    /**
     * Cast from the controller's data source in init, and null until then.
     */
    EnableBackupDataSource m_dataSource = null;
    
	boolean m_bExpanding = false;

    JTextArea 	   	 txtAreaConfigInfo 		= new JTextArea();
    JScrollPane   	 m_spaneConfigInfo 		= null;
    
    public EnableBackupPanel()
    {
    	super();
    	setPanelDefault();
    	int row = 0;
        lblSubTitle.setText("");
        // Rows are counted from 0 with row++, so the order of the add calls sets the vertical
        // order: subtitle, resource info, scrolling configuration text, then the click-next hint.
        add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
                ConsoleFontTable.Dialog_Bold_11, getInfoColor());
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
        m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
        // Only the configuration area has weight 1.0 in both directions and BOTH fill, so it takes
        // any spare space and scrolls when its text is longer than the panel.
        add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0));

        // refreshData replaces this unformatted text with the same pattern filled with the
        // resource type string.
        lblClickNext.setText(BackupStr.lblClickNextEnableBackup_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

	public boolean hasHeader() {
		return true;
	}

    public String getHeading()
    {
        return Util.formatMessage(BackupStr.lblHeadingEnableBackup_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading()
    {
        return Util.formatMessage(BackupStr.lblSubHeadingEnableBackup_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getIconName()
    {
        return "CreateSANDevice.gif";
    }

    public void init(WizardController theController)
    {
    	super.init(theController);

        m_dataSource = (EnableBackupDataSource) m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    }

    /**
     * Refills the subtitle, hint and configuration text from the data source on every visit,
     * forward or backward, so they show the choices made on earlier panels.
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
    	
        String strDevInf = "";
        lblSubTitle.setText(Util.formatMessage(BackupStr.lblSubTitleEnableBackup_text,
                                               m_dataSource.getResourceTypeStr(), "\t"));
        
        lblClickNext.setText(Util.formatMessage(BackupStr.lblClickNextEnableBackup_text,
                                               m_dataSource.getResourceTypeStr(), "\t"));
        txtAreaConfigInfo.setText(m_dataSource.getBackupConfigInfo());
        txtAreaConfigInfo.select(0, 10);
    }

    public String getName() {
        return "EnableBackupPanel";
    }

    /**
     * Mirrors the forward route in GetRawDeviceNamePanel.goNext. When the data source says the
     * backup policy is shown, Back leads to SetPolicyContPanel; otherwise it leads to the name
     * panel.
     */
    public String goBack()
    {
        if (m_dataSource.showBackupPolicy())
        {
            return "SetPolicyContPanel";
        }
        else
        {
            return "GetRawDeviceNamePanel";
        }
    }

    /**
     * Disables all three buttons and repaints before the call, so none can be pressed while
     * enableBackupOption runs with the wizard dialog as its owner. This method does not enable
     * them again.
     */
    public String goNext()
    {
        m_controller.getWizardDialog().enableNext(false);
        m_controller.getWizardDialog().enableBack(false);
        m_controller.getWizardDialog().enableCancel(false);
        m_controller.getWizardDialog().repaint();
        
        int ret = 0;
        ret = m_dataSource.enableBackupOption(m_controller.getWizardDialog());

        // A nonzero result counts as failure. The error box appears only if the data source has a
        // non-empty last message, and the method returns an empty string either way.
        if (ret != 0)
        {
            String errMsg = m_dataSource.getLastErrorMessage();
            if (errMsg!=null && errMsg.length()>0)
            {
                 JOptionPane.showMessageDialog(
                        m_controller.getWizardDialog(),
                        errMsg, m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        return "";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * The forward button on this panel shows the finish text, since its goNext runs
     * enableBackupOption.
     */
    public String getText4Next()
    {
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
