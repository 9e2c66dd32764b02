package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.backup.EnableBackupDataSource;
import com.rennonix.ipsan.console.wizard.backup.EnableBackupPanel;
import com.rennonix.ipsan.console.wizard.backup.EnableBackupWelcomePanel;
import com.rennonix.ipsan.console.wizard.backup.GetRawDeviceNamePanel;
import com.rennonix.ipsan.console.wizard.backup.JoinGroupPanel;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.backup.StopGroupActivityPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelSnapshotGroupPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * <p>Wizard for enabling Backup for a source device.</p>
 *
 * Steps:
 * <ol>
 *     <li>Welcome Panel</li>
 *     <li>Join Group Panel</li>
 *     <li>Select Snapshot Group Panel</li>
 *     <li>Raw Device Name Panel</li>
 *     <li>Set Backup Policy Panel</li>
 *     <li>Set Backup Policy Part 2 Panel</li>
 *     <li>Stop Group Activity Panel</li>
 *     <li>Enable Backup Panel</li>
 * </ol>
 * <p>If there is no source device, no snapshot resource can be set up, or backup
 * is already enabled, then the wizard will not be launched
 */
public class EnableBackupWizard extends WizardController
{
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    EnableBackupDataSource m_dataSource = null;

    // listed in the order active panels are displayed
    EnableBackupWelcomePanel m_enableBackupWelcomePanel = new EnableBackupWelcomePanel();
    JoinGroupPanel m_joinGroupPanel = new JoinGroupPanel();
    SelSnapshotGroupPanel m_selSnapshotGroupPanel = new SelSnapshotGroupPanel();
    GetRawDeviceNamePanel m_getRawDeviceNamePanel = new GetRawDeviceNamePanel();
    SetBackupPolicyPanel m_setBackupPolicyPanel = new SetBackupPolicyPanel();
    SetPolicyContPanel m_setPolicyContPanel = new SetPolicyContPanel();
    StopGroupActivityPanel m_stopGroupActivityPanel = new StopGroupActivityPanel();
    EnableBackupPanel m_enableBackupPanel = new EnableBackupPanel();

    /**
     * constructor
     * @param parentFrame - parent frame
     * @param xvd - source device
     */    
    public EnableBackupWizard(Frame parentFrame, XVirtualDev xvd)
    {
        // The cast selects the Component overload. Defaults are no policy, policy panel shown and
        // join group panel hidden.
        this((Component)parentFrame, xvd, (XBackupPolicy)null, true);
    }
    
    /**
     * constructor
     * @param parentFrame - parent frame
     * @param xvd - source device
     * @param xbkp - backup policy
     * @param showPolicy - display policy panel in wizard
     */    
    public EnableBackupWizard(Frame parentFrame, XVirtualDev xvd, XBackupPolicy xbkp, boolean showPolicy)
    {
        // Without the cast this call would resolve to this same constructor.
        this((Component)parentFrame, xvd, xbkp, showPolicy);
    }
    public EnableBackupWizard(Component parentFrame, XVirtualDev xvd)
    {
        this(parentFrame, xvd, (XBackupPolicy)null, true);
    }
    
    /**
     * constructor
     * @param parentFrame - parent frame
     * @param xvd - source device
     * @param xbkp - backup policy
     * @param showPolicy - display policy panel in wizard
     */    
    public EnableBackupWizard(Component parentFrame, XVirtualDev xvd, XBackupPolicy xbkp, boolean showPolicy)
    {
        // The join group panel is hidden unless requested.
        this(parentFrame, xvd, xbkp, showPolicy, false);
    }
    
    /**
     * constructor
     * @param parentFrame - parent frame
     * @param xvd - source device
     * @param xbkp - backup policy
     * @param showPolicy - display policy panel in wizard
     * @param showJoinGroup - display join group panel in wizard
     */    
    public EnableBackupWizard(Component parentFrame, XVirtualDev xvd, XBackupPolicy xbkp, boolean showPolicy, boolean showJoinGroup)
    {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        String sTitle = BackupStr.EnableBackupWizard_title;
        
        // Returns before a data source is set, so no wizard appears and actionAllowed allows
        // everything.
        if( xvd == null )
        {
            JOptionPane.showMessageDialog(parentFrame, BackupStr.NoSourceDevice_text, sTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // If Snapshot Resouce for xvd is not set, 
        // LAUNCH Create SnapshotWizard FIRST
        if (xvd.getSnapshotResource() == null)
        {
            // Bridge and device ID are captured first because xvd may be stale once the snapshot
            // wizard has run. The device is looked up again by ID afterwards.
            XSANBridge xsb = xvd.getSANBridge(); 
            GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
            int vid = xvd.getID(); 
            JOptionPane.showMessageDialog(parentFrame, 
                    CommonWizardStr.CreateSnapshotResource_text, sTitle, JOptionPane.INFORMATION_MESSAGE);
            new CreateSnapshotWizard((Window)parentFrame, (GuiNode)xvd.getUserObject());
            // Snapshot Wizard might create Snapshot Resource for source
            xsb = (XSANBridge)guisb.getXNode();
            xvd = xsb.getVirtualDev(vid);
            // If there is still no snapshot resource, give up
            if (xvd.getSnapshotResource() == null)
                return;
        }
        // Enabling twice is refused, and the message names the device's resource type.
        if (xvd.getBackupEnabled()) {
            JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(BackupStr.BackupAlreadyEnabled_text, 
            		XmlUtil.getResourceTypeStr(xvd.getType()),
            		"\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // The policy and join group flags go only to the data source. All eight panels are always
        // added, in the order listed in the class description.
        m_dataSource = new EnableBackupDataSource(xvd, xbkp, showPolicy, showJoinGroup);
        setDataSource(m_dataSource);

        addActionPanel(m_enableBackupWelcomePanel);
        addActionPanel(m_joinGroupPanel);
        addActionPanel(m_selSnapshotGroupPanel);
        addActionPanel(m_getRawDeviceNamePanel);
        addActionPanel(m_setBackupPolicyPanel);
        addActionPanel(m_setPolicyContPanel);
        addActionPanel(m_stopGroupActivityPanel);
        addActionPanel(m_enableBackupPanel);        
        
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
    }

    /**
     * Forces Server Authentication before action can be performed
     */
    public boolean actionAllowed(int nActionType)
    {        
        // Server validation runs only when the data source, its bridge and the GUI bridge all
        // exist. Otherwise the action is allowed.
        if (m_dataSource != null)
        {
            XSANBridge bridge = m_dataSource.getXSANBridge();
            if (bridge != null)
            {
                GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
                if (guisb != null)
                {
                    // The validation prompt uses the wizard dialog as parent and its title.
                    return IPStorServerList.validateServerConfig(guisb, 
                            null, 0, getWizardDialog(), 
                            getWizardDialog().getTitle());
                }
            }
        }
        return true;
    }
}
