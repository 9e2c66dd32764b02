/*
 * Runs a wizard that either creates a snapshot resource for a virtual device or, through the isNew
 * constructor, expands one that already exists. Each path first checks the device and returns
 * early after an error dialog when a check fails. Otherwise it builds an EnableTimemarkDataSource,
 * hands it to the controller with setDataSource, registers panels in display order and calls
 * showWizard. The completion flag is set only if the data source then reports a configured device.
 * In express mode the panels are skipped and the data source creates the resource directly, and
 * the public accessors read their results from that same data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SnapshotNotificationOptionPanel;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.timemark.ConfigureTimemarkDevicePanel;
import com.rennonix.ipsan.console.wizard.timemark.CreateSnapshotResourcePanel;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkDataSource;
import com.rennonix.ipsan.console.wizard.timemark.GetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.timemark.SelPhysicalDevicePanel;
import com.rennonix.ipsan.console.wizard.timemark.SelTimemarkCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkPolicyPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkStoragePolicyPanel;
import com.rennonix.ipsan.console.wizard.timemark.SnapshotResourceWelcomePanel;
import com.rennonix.ipsan.console.wizard.timemark.ViewConfiguredTimemarkDevicePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SnapshotResourceWizard extends WizardController {
	
	/**
	 * Offset (40, 40) that becomes the Point passed to showWizard.
	 */
	final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
    /**
     * Null until a constructor gets past its device checks; actionAllowed tests for null before
     * using it.
     */
    EnableTimemarkDataSource m_dataSource = null;
	
    /**
     * The Component cast makes this call resolve to the Component overload; without it the
     * constructor would name itself, which Java rejects as recursive constructor invocation.
     */
    public SnapshotResourceWizard(Frame parent, XVirtualDev xdev) {
        this((Component)parent, xdev);
    }
    
    public SnapshotResourceWizard(Frame parent, XVirtualDev xdev, Object availPDs) {
        this((Component)parent, xdev, availPDs);
    }
    
    public SnapshotResourceWizard(Component parent, XVirtualDev xdev) {
        this(parent, xdev, null);
    }
    
    public SnapshotResourceWizard(Component parent, XVirtualDev xdev, Object availPDs) {
        this(parent, xdev, availPDs, false);
    }
    
    /**
     * Uses the defaults errorDialog true, srSizeL 0 and no snapshot policy; those two are only
     * read by the express path.
     */
    public SnapshotResourceWizard(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress) {
        createSnapshotResource(parent, xdev, availPDs, isExpress, true, 0, null);
    }
    
    public SnapshotResourceWizard(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress, boolean errorDialog) {
        createSnapshotResource(parent, xdev, availPDs, isExpress, errorDialog, 0, null);
    }
    
    public SnapshotResourceWizard(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress, boolean errorDialog, long srSizeL, XSnapshotPolicy xsp) {
        createSnapshotResource(parent, xdev, availPDs, isExpress, errorDialog, srSizeL, xsp);
    }

    public SnapshotResourceWizard(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress, boolean errorDialog, long srSizeL, XSnapshotPolicy xsp, boolean mirrored) {
        createSnapshotResource(parent, xdev, availPDs, isExpress, errorDialog, srSizeL, xsp, mirrored);
    }
    
    /**
     * Same as the eight-argument form with mirrored set to false.
     */
    void createSnapshotResource(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress, boolean errorDialog, long srSizeL, XSnapshotPolicy xsp) {
    	createSnapshotResource(parent, xdev, availPDs, isExpress, errorDialog, srSizeL, xsp, false);
    }
    
    /**
     * Order matters here: the device checks come first, then the data source is built, then the
     * devices are loaded, then setDataSource is called, and only then does control split into
     * express creation or the panel wizard.
     */
    void createSnapshotResource(Component parent, XVirtualDev xdev, Object availPDs, boolean isExpress, boolean errorDialog, long srSizeL, XSnapshotPolicy xsp, boolean mirrored) {
        Point point = new Point(DEFAULT_X, DEFAULT_Y);
        String title = TimemarkStr.SnapshotResourceWizard_title;
        
        
        if (xdev == null) {
            JOptionPane.showMessageDialog(parent, TimemarkStr.NoSourceDevice_text, title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Creation is refused for a device that already has a snapshot resource; formatMessage
        // fills the text with the device's resource type name and a tab.
        if (xdev.getSnapshotResource() != null) {
            JOptionPane.showMessageDialog(parent, Util.formatMessage(TimemarkStr.SnapshotResourceAlreadyExist_text , XmlUtil.getResourceTypeStr(xdev.getType()), "\t"), title, JOptionPane.ERROR_MESSAGE);
            return;
        }
                
        // availPDs is cast to PhysicalDevices, so callers must pass that type or null; any other
        // type throws ClassCastException here.
        m_dataSource = new EnableTimemarkDataSource(xdev, (PhysicalDevices)availPDs, errorDialog, mirrored);
        
        // load result 1 means no usable device is available
        if (availPDs == null)
            if (m_dataSource.loadAvailPDs(1) == 1) {
                // Reached only when the caller gave no device list, since a supplied list is never
                // reloaded; the error text depends on whether the SAN bridge still has unassigned
                // devices.
                XSANBridge xsb = xdev.getSANBridge();
                if (xsb.hasUnassignedDevices()) {
                    JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDeviceHasUnassigned_text, title, JOptionPane.ERROR_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDevice_text, title, JOptionPane.ERROR_MESSAGE);
                }
                return;
            }
        
        setDataSource(m_dataSource);
        
        if (isExpress) {
            // The express path uses srSizeL and xsp directly, never shows the wizard and never
            // sets the completion flag in this method.
            m_dataSource.expressSnapshotResourceCreation(parent, title, srSizeL, xsp);
            return;
        }
        
        /*
         * Register Panels
         */
        addActionPanel(new SnapshotResourceWelcomePanel());
        // Panels appear in the order they are added.
        addActionPanel(new SelTimemarkCreateMethodPanel());
        addActionPanel(new SelPhysicalDevicePanel());
        addActionPanel(new GetDiskSizePanel());
        addActionPanel(new ConfigureTimemarkDevicePanel());
        addActionPanel(new ViewConfiguredTimemarkDevicePanel());
        
        SetTimemarkStoragePolicyPanel stspanel = new SetTimemarkStoragePolicyPanel();
        // Using getSimpleName links this panel to the view panel by class name, so renaming that
        // class keeps the link in step.
        stspanel.setPrevPanel(ViewConfiguredTimemarkDevicePanel.class.getSimpleName());
        addActionPanel(stspanel);
        
        addActionPanel(new SetTimemarkPolicyPanel());
        addActionPanel(new SnapshotNotificationOptionPanel());
        addActionPanel(new CreateSnapshotResourcePanel());

        /*
         * Show wizard
         */
        showWizard(parent, title, true, point, DEFAULT_ICONNAME);
        
        // Completion comes from the data source's state, not from how the dialog was closed.
        if (m_dataSource.isTimemarkDeviceConfigured())
            setCompletionFlag(true);
    }
    
    /**
     * With isNew false this is plain creation with defaults and a null device list. With isNew
     * true it runs the expand wizard, which needs an existing snapshot resource, uses a
     * differently built data source and registers a shorter list of panels.
     */
    public SnapshotResourceWizard (Component parent, XVirtualDev xdev, boolean isNew) {
        if (!isNew) {
            createSnapshotResource(parent, xdev, null,false, true, 0, null);
            return;
        }

        Point point = new Point(DEFAULT_X, DEFAULT_Y);
        String title = TimemarkStr.ExpandSnapshotResourceWizard_title;
        
        if (xdev == null) {
            JOptionPane.showMessageDialog(parent, TimemarkStr.NoSourceDevice_text, title, JOptionPane.ERROR_MESSAGE);
            return;
        }
            
        // This is the reverse of the creation check: expansion is refused when the device has no
        // snapshot resource yet.
        if (xdev.getSnapshotResource() == null) {
            JOptionPane.showMessageDialog(parent, Util.formatMessage(TimemarkStr.SnapshotResourceDoesNotExist_text , XmlUtil.getResourceTypeStr(xdev.getType()), "\t"), title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Built without a device list, so loadDataSource below does the loading instead of
        // loadAvailPDs.
        m_dataSource = new EnableTimemarkDataSource(xdev, true, false, null, null);
        
        // load result 1 means no usable device is available
        if (m_dataSource.loadDataSource() == 1) {
            XSANBridge xsb = xdev.getSANBridge();
            if (xsb.hasUnassignedDevices()) {
                JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDeviceHasUnassigned_text, title, JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDevice_text, title, JOptionPane.ERROR_MESSAGE);
            }
            return;
        }
        
        setDataSource(m_dataSource);
    
        /*
         * Register Panels
         */
        addActionPanel(new SnapshotResourceWelcomePanel());
        addActionPanel(new SelTimemarkCreateMethodPanel());
        addActionPanel(new SelPhysicalDevicePanel());
        addActionPanel(new GetDiskSizePanel());
        addActionPanel(new ConfigureTimemarkDevicePanel());
        addActionPanel(new CreateSnapshotResourcePanel());

        /*
         * Show wizard
         */
        showWizard(parent, title, true, point, DEFAULT_ICONNAME);
        
        if (m_dataSource.isTimemarkDeviceConfigured())
            setCompletionFlag(true);
    }
    
    /**
     * Walks from the data source to its SAN bridge and that bridge's user object, then validates
     * the server config with the wizard dialog as parent. It returns true without validating when
     * any link in that chain is null; the actionStatus argument is not read.
     */
    public boolean actionAllowed(int actionStatus) {
    	
    	if (m_dataSource != null) {
    		XSANBridge xsb = m_dataSource.getXSANBridge();
    		if (xsb != null) {
    			ISANBridge isb = (ISANBridge)xsb.getUserObject();
    			if (isb != null) {
    				return IPStorServerList.validateServerConfig((GuiSANBridge) isb, null, 0, 
    					getWizardDialog(), getWizardDialog().getTitle());    				
    			}
    		}
		}
    	
        return true;
    }
    
    /**
     * True only for ACTION_STATUS_USER_ABORT; any other status counts as not cancelled.
     */
    public boolean isCancelled() {
    	if (getActionStatus() == ACTION_STATUS_USER_ABORT)
    		return true;
    	else
    		return false;
    }

    /**
     * Returns null until the completion flag is set, so callers get mirror devices only after a
     * successful run.
     */
    public PhysicalDevices getAvailPDsForMirror() {
    	if (isCompleted())
    		return m_dataSource.getAvailPDsForMirror();
    	else
    		return null;    	
    }
    
    /**
     * Unlike the other accessors, this one does not check isCompleted before asking the data
     * source.
     */
    public boolean hasMirror() {
    	return m_dataSource.hasMirror();
    }

    /**
     * Returns null unless the wizard completed, as getAvailPDsForMirror does.
     */
    public PhysicalDevices getConfiguredExpandedPrimary() {
    	if (isCompleted())
    		return m_dataSource.getConfiguredExpandedPrimary();
    	else
    		return null;    	
    }

}
