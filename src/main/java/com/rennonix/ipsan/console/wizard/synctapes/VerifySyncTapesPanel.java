/*
 * Shows the verification summary for a tape sync and, when the Finish-labelled Next button is
 * pressed, starts the sync. The constructor stacks a subtitle, a ResourceInfoTree and a blank
 * bottom label in one GridBag column, passing the running row index along. init caches the
 * controller's data source as a SyncTapesDataSource. refreshData, goBack and goNext all read that
 * cache, so init must run before any of them. The back target is chosen from the data source's
 * sync type and mode flags.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VerifySyncTapesPanel extends ActionPanel
{
    // ///////////////////////////////////////////////////////////////////////
    // Constants
    // ///////////////////////////////////////////////////////////////////////

    static final int      DEFAULT_MARGIN       = 25;

    // ///////////////////////////////////////////////////////////////////////
    // Instance Data
    // ///////////////////////////////////////////////////////////////////////

    JLabel                lblSubTitle          = new JLabel();
    JLabel                lblClickNext          = new JLabel();
    JTextArea             txtAreaVerifyInfo    = new JTextArea();

    JScrollPane           scrollPane           = null;

    SyncTapesDataSource m_dataSource         = null;
    ResourceInfoTree     m_syncInfoTree = null;

    public VerifySyncTapesPanel()
    {
        setPanelDefault();
        int row = 0;
        lblSubTitle.setText(SyncTapesWizardStr.VerifyAndSync);
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
        // row++ moves later components below it.
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,
                DEFAULT_MARGIN, 4, 0), 0, 0));
        
        m_syncInfoTree = new ResourceInfoTree(this, false);
        // addResourceInfo returns the next free row, which keeps the bottom label beneath however
        // many rows the tree occupies.
        row = m_syncInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(),
                m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);
        
        // Whitespace text rather than empty text, so the label keeps a line of font height at the
        // bottom of the page.
        lblClickNext.setText("   ");
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,
                DEFAULT_MARGIN, 8, 0), 0, 0));
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return SyncTapesWizardStr.VerifyAndSync;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return "SelSANResMethod.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // This throws ClassCastException if the controller's data source is not a
        // SyncTapesDataSource.
        m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        // The tree is rebuilt from getVerifyInfo on every arrival, whether the user came forward
        // or back, so the summary reflects the latest choices.
        m_syncInfoTree.createResourceInfoTree(m_dataSource.getVerifyInfo());
    }

    public String getName()
    {
        return "VerifySyncTapesPanel";
    }

    public String goBack()
    {
        // Sync type 2 returns straight to mode selection and skips the resource-input pages.
        // Otherwise, without advanced-mode support the previous page is the count page. In custom
        // mode it is the name page, and in any other case the batch page. The returned strings
        // must match those pages' getName values.
        if(m_dataSource.getSyncType() == 2)
        {
            return "SelSyncTapesModePanel";            
        }
        else if (!m_dataSource.isAdvancedModeSupported())
            return "InputResourcesNumPanel";
        else if (m_dataSource.isCustomMode())
            return "InputResourceNamePanel";
        else
            return "InputBatchModeInfoPanel";
    }

    /**
     * The sync itself runs here. A true result from SyncTapes gives an empty page name, and false
     * gives null, which the controller treats differently.
     */
    public String goNext()
    {
        if (m_dataSource.SyncTapes(m_controller.getWizardDialog()))
            return "";
        else
            return null;
    }
    
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next()
    {
        return WizardBaseStr.btnFinish_text;
    }

    /**
     * The final button is labelled Cancel, so on this page Next is the only button that starts the
     * sync.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
