/*
 * Runs the wizard that sets up a TimeMark copy from a primary virtual device to a target disk. The
 * constructor rejects a null device. When the device has a SAN bridge, it also requires that
 * bridge's GUI object, a license check, device-category support and available devices, and it
 * returns after an error dialog when any of these fails. Once the checks pass, it registers the
 * panels held in fields, shows the wizard and sets completion from the data source. getTargetDisk
 * reads the chosen target from that same data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.timemarkcopy.ConfigureTargetDiskPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.CreateTimeMarkCopySetupPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.GetTargetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.InputTargetDiskNamePanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.SelCreateTargetMethodPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.SelPhysicalDiskPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.SelTargetDiskPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.SelTimemarkPanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.TimeMarkCopyDataSource;
import com.rennonix.ipsan.console.wizard.timemarkcopy.TimeMarkCopyWelcomePanel;
import com.rennonix.ipsan.console.wizard.timemarkcopy.TimeMarkCopyWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class TimemarkCopySetupWizard extends WizardController {
	final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardSnapcopyIcon.gif";
    
    /**
     * Set only when the device has a SAN bridge; while it is null, actionAllowed skips server
     * validation.
     */
    GuiSANBridge m_guisb = null;
    TimeMarkCopyDataSource m_dataSource = null;

    /**
     * The panels are created as field initializers, so they exist even when the constructor
     * returns early at a check.
     */
    TimeMarkCopyWelcomePanel m_timemarkcopyWelcomePanel = new TimeMarkCopyWelcomePanel();
    SelCreateTargetMethodPanel m_selCreateTargetMethodPanel = new SelCreateTargetMethodPanel();
    SelTargetDiskPanel m_selTargetDiskPanel = new SelTargetDiskPanel();
    SelPhysicalDiskPanel m_selPhysicalDiskPanel = new SelPhysicalDiskPanel();
    GetTargetDiskSizePanel m_getTargetDiskSizePanel = new GetTargetDiskSizePanel();
    ConfigureTargetDiskPanel m_configureTargetDiskPanel = new ConfigureTargetDiskPanel();
    InputTargetDiskNamePanel m_inputTargetDiskNamePanel = new InputTargetDiskNamePanel();
    CreateTimeMarkCopySetupPanel m_createTimeMarkCopySetupPanel = new CreateTimeMarkCopySetupPanel();
    SelTimemarkPanel m_selTimemarkPanel = new SelTimemarkPanel();
    
    public TimemarkCopySetupWizard(Frame parent, XVirtualDev pdev)
    {
        String title = TimeMarkCopyWizardStr.TimeMarkCopyWizard_title;
        Point point = new Point(DEFAULT_X, DEFAULT_Y);
        if (pdev == null)
        {
            JOptionPane.showMessageDialog(parent, TimeMarkCopyWizardStr.NoPrimaryVirtualDev_text, title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        XSANBridge psb = pdev.getSANBridge();
        // Built before the bridge checks, so getTargetDisk can query it even when an early return
        // leaves the wizard unshown.
        m_dataSource = new TimeMarkCopyDataSource(pdev);
        // Without a SAN bridge, every check in this block is skipped and the wizard opens
        // directly.
        if (psb != null) {
            m_guisb = (GuiSANBridge)psb.getUserObject();
        
			if (m_guisb == null) {
				JOptionPane.showMessageDialog(parent, CommonWizardStr.NoBridge_text, title, JOptionPane.ERROR_MESSAGE);
				return;
			}
		
			// do not create timemark copy setup if license is not allow.
	        if (!m_guisb.checkLicense(4, true, parent, title))
	        	return;

	    	// Stops when the device's type is not a supported category for this server; the helper
	    	// is given the parent and title for its own message.
	    	if (!SANResourceUtil.validateDeviceCategorySupport(parent, title, m_guisb, pdev.getType(), true, false))
	            return;
	        
	        int ds = m_dataSource.loadDataSource();
	        int size = m_dataSource.getAvailVirtualDeviceCount(); 
	        // Setup fails only when loading reports a non-zero result and no virtual devices are
	        // available. For example, ds 1 with size 2 still opens the wizard, and ds 0 always
	        // does.
	        if (ds != 0 && size <=0 )
	        {
	            // Only result code 1 combined with unassigned devices gets the specific message;
	            // every other failing code gets the generic no-resource text.
	            if ((ds == 1) && (psb.hasUnassignedDevices()))
	            {
	                JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDeviceHasUnassigned_text, title, JOptionPane.ERROR_MESSAGE);
	            } else
	            {
	                JOptionPane.showMessageDialog(parent, TimeMarkCopyWizardStr.NoDevice_Resource_text, title, JOptionPane.ERROR_MESSAGE);
	            }
	            return;
	        }
        }
        
        setDataSource(m_dataSource);
        
        addActionPanel(m_timemarkcopyWelcomePanel);
        // The target disk panel is added before the create-method panel, and SelTimemarkPanel is
        // added last, after the create panel.
        addActionPanel(m_selTargetDiskPanel);
        addActionPanel(m_selCreateTargetMethodPanel);
        addActionPanel(m_selPhysicalDiskPanel);
        addActionPanel(m_getTargetDiskSizePanel);
        addActionPanel(m_configureTargetDiskPanel);
        addActionPanel(m_inputTargetDiskNamePanel);
        addActionPanel(m_createTimeMarkCopySetupPanel);
        addActionPanel(m_selTimemarkPanel);
        showWizard(parent, title, true, point, DEFAULT_ICONNAME);
        
        // Completion follows the data source's configured state rather than the dialog's outcome.
        if (m_dataSource.isTimeMarkCopyConfigured())
            setCompletionFlag(true);
    }
    
    /**
     * Null when the constructor stopped at the null-device check, because the data source was
     * never built.
     */
    public XVirtualDev getTargetDisk()
    {
        if (m_dataSource != null)
        {
            return m_dataSource.getTargetDisk();
        }
        return null;
    }
    
    /**
     * Validates the server config through the saved GUI bridge with the wizard dialog as parent;
     * the action argument is ignored and true is returned when there is no bridge.
     */
    public boolean actionAllowed(int action) {
    	
    	if (m_guisb != null) {
            return IPStorServerList.validateServerConfig(m_guisb, null, 0, 
            		getWizardDialog(), getWizardDialog().getTitle());
		}
    	
        return true;
    }
}
