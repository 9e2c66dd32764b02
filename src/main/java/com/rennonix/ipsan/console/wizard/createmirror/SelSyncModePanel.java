/*
 * Wizard step where a checkbox chooses async mirroring. The constructor lays out five rows.
 * refreshData fills them from CreateMirrorDataSource, ticking and locking the box when the source
 * already has cache enabled. goNext writes the box back through setAsyncMode and always moves on
 * to CreateResourcePanel, while goBack picks the previous step from the data source's mode flags.
 * init must run before refreshData, goBack or goNext, since they all use m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SelSyncModePanel extends ActionPanel
{
    static final int        TEXTFIELD_WIDTH     = 120;

    static final int        TEXTFIELD_HEIGHT    = 20;

    /**
     * Shows the resource description, and refreshData hides it when the description is blank.
     */
    JTextArea               txtAreaResourceInfo = new JTextArea();

    JLabel                  lblSubTitle         = new JLabel();

    JLabel                  lblClickNext        = new JLabel();

    /**
     * goNext stores a tick here as async mode.
     */
    JCheckBox               chkboxSyncMode      = new JCheckBox();

    /**
     * Its text is set in the constructor, then replaced in refreshData with a message formatted
     * with the resource type.
     */
    JTextArea               txtAreaSyncMode     = new JTextArea();

    CreateMirrorDataSource  m_dataSource        = null;

    public SelSyncModePanel()
    {
        setPanelDefault();

        int row = 0;

        // Info about the resource
        WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "",
                                          getInfoFont(), getInfoColor() );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the info area spans the rest of its
        // row. row++ places each component on its own row, 0 to 4 in the order added.
        this.add( txtAreaResourceInfo, new GridBagConstraints( 0, row++, 0, 1,
                                                               0.0,
                                                               0.0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.HORIZONTAL,
                                                               new Insets( 8,
                                                                           30,
                                                                           2,
                                                                           30 ),
                                                               0, 0 ) );

        // SUB-Title of the panel
        lblSubTitle.setText( CreateResourceStr.lblSubTitleSelSyncMode_text );
        this.add( lblSubTitle, new GridBagConstraints( 0, row++, 2, 1, 1.0,
                                                       0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets( 4, 30, 0, 0 ),
                                                       0, 0 ) );
        lblSubTitle.setForeground( getInstructionColor() );
        lblSubTitle.setFont( getInstructionFont() );
        lblSubTitle.setOpaque( false );

        // Async mode check box
        chkboxSyncMode.setText( CreateResourceStr.chkboxSelSyncMode_text );
        this.add( chkboxSyncMode, new GridBagConstraints( 0, row++, 2, 1, 0.0,
                                                          0.0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.BOTH,
                                                          new Insets( 2, 40, 0,
                                                                      30 ), 0,
                                                          0 ) );
        chkboxSyncMode.setForeground( getInfoColor() );
        chkboxSyncMode.setFont( getInfoFont() );
        chkboxSyncMode.setSelected( false );

        // Sync mode description
        WizardUtil.setTextAreaProperties( txtAreaSyncMode,
                                          CreateResourceStr.txtAreaSyncMode_text,
                                          getInstructionFont(),
                                          getInstructionColor() );
        // This is the only component with a nonzero weighty, so this text area takes all spare
        // height and pushes the Click Next label to the bottom.
        this.add( txtAreaSyncMode, new GridBagConstraints( 0, row++, 2, 1, 0.0,
                                                           1.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.BOTH,
                                                           new Insets( 2, 55, 0,
                                                                       30 ), 0,
                                                           0 ) );

        // Click Next
        lblClickNext.setText( WizardBaseStr.lblClickNext_text );
        this.add( lblClickNext, new GridBagConstraints( 0, row++, 2, 1, 0.0,
                                                        0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets( 4, 30, 2,
                                                                    10 ), 0, 0 ) );
        lblClickNext.setForeground( getInfoColor() );
        lblClickNext.setFont( getInstructionFont() );
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CreateResourceStr.lblHeadingSelSyncMode_text;
    }

    public String getSubHeading()
    {
        return CreateResourceStr.lblSubHeadingSelSyncMode_text;
    }

    public String getIconName()
    {
        return "GetServerIP.gif";
    }

    public void init( WizardController theController )
    {
        super.init( theController );
        // The cast requires the controller's data source to be a CreateMirrorDataSource.
        m_dataSource = ( CreateMirrorDataSource ) m_controller.getDataSource();
    }

    public void refreshData( boolean bBackward )
    {
        super.refreshData( bBackward );

        txtAreaResourceInfo.setText( m_dataSource.getResourceDesc() );
        // The text is trimmed, so a description of only whitespace also hides the area.
        txtAreaResourceInfo.setVisible( txtAreaResourceInfo.getText().trim().length() > 0 );

        // default mode is sync mode
        chkboxSyncMode.setSelected( m_dataSource.isCacheEnabled()
                                    || m_dataSource.isAsyncMode() );
        // Example: with cache enabled, the box is ticked and disabled, so sync cannot be chosen.
        // Without cache, it shows the stored async flag (false on the first visit) and stays
        // editable.
        chkboxSyncMode.setEnabled( !m_dataSource.isCacheEnabled() );
        
        // The description follows the same cache test: the existing-cache message when cache is
        // on, otherwise the sync-mode text. Both are formatted with the resource type string and a
        // tab.
        txtAreaSyncMode.setText( m_dataSource.isCacheEnabled() ? Util.formatMessage( CreateResourceStr.asyncMirrorWithExistingCache_text,
        		                                                                     m_dataSource.getResourceTypeStr(), "\t" ) : 
        		                                                 Util.formatMessage( CreateResourceStr.txtAreaSyncMode_text,
        		                                                                     m_dataSource.getResourceTypeStr(), "\t" ) ); 
        		
    }

    public String getName()
    {
        return "SelSyncModePanel";
    }

    /**
     * The checks run in a fixed order and the first match wins: multi-drive source, then select
     * mode, then resource naming or device verification, then express config. The fallback is
     * ConfigureDiskSegmentPanel. For example, a multi-drive source that is also in select mode
     * still goes back to ConfigureMultiDrivesPanel.
     */
    public String goBack()
    {
        if ( m_dataSource.isMultiDriveSource() )
        {
            return "ConfigureMultiDrivesPanel";
        }
        else if ( m_dataSource.isSelectMode() )
        {
            return "SelVirtualResourcePanel";
        }
        else if ( m_dataSource.isResourceNameSupported()
                || m_dataSource.verifySelectedDevices() )
        {
            return "InputResourceNamePanel";
        }
        else
        {
            if ( m_dataSource.isExpressConfig() )
            {
                return "SelCreateMethodPanel";
            }

            return "ConfigureDiskSegmentPanel";
        }
    }

    public String goNext()
    {
        // With cache enabled, the ticked, disabled box is not written, so m_isAsyncMode keeps its
        // earlier value and getSyncModeInfo reports the cache case from the source instead.
        if ( ! m_dataSource.isCacheEnabled() )
        {
            m_dataSource.setAsyncMode( chkboxSyncMode.isSelected() );
        }
        
        // Always moves on to CreateResourcePanel, whose goBack returns here whenever
        // canSelectMirrorSyncMode is true.
        return "CreateResourcePanel";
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
}
