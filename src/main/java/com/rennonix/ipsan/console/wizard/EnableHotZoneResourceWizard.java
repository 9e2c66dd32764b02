/*
 * Runs the whole hot-zone resource wizard from the constructor for one virtual device. It stops
 * with an error dialog when the device is null, when it already has a hot-zone resource, or when
 * loading the data source returns 1. Otherwise it hands the loaded data source to the controller,
 * adds eleven action panels and shows the wizard. It sets the completion flag only if the data
 * source then reports a configured hot-zone device. Before an action runs, actionAllowed validates
 * the server that owns the data source's SAN bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.hotzone.ConfigureHotZoneDevicePanel;
import com.rennonix.ipsan.console.wizard.hotzone.EnableHotZoneDataSource;
import com.rennonix.ipsan.console.wizard.hotzone.EnableHotZoneResourcePanel;
import com.rennonix.ipsan.console.wizard.hotzone.GetDiskSizePanel;
import com.rennonix.ipsan.console.wizard.hotzone.HotZoneResourceWelcomePanel;
import com.rennonix.ipsan.console.wizard.hotzone.SelHZSetupTypePanel;
import com.rennonix.ipsan.console.wizard.hotzone.SelHotZoneCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.hotzone.SelPhysicalDevicePanel;
import com.rennonix.ipsan.console.wizard.hotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.hotzone.SetHotZonePolicyPanel;
import com.rennonix.ipsan.console.wizard.hotzone.SetPrefetchPropertyPanel;
import com.rennonix.ipsan.console.wizard.hotzone.ViewConfiguredHotZoneDevicePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class EnableHotZoneResourceWizard extends WizardController {
    final int DEFAULT_X = 40, DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    /**
     * Stays null when any precondition check fails, so actionAllowed then allows every action
     * without validating a server.
     */
    EnableHotZoneDataSource m_dataSource = null;

    public EnableHotZoneResourceWizard(Frame frame, XVirtualDev rdev) {
        // The cast selects the Component overload; without it this call would name this same
        // constructor.
        this((Component) frame, rdev);
    }

    public EnableHotZoneResourceWizard(Component parent, XVirtualDev rdev) {
        createHotZoneResource(parent, rdev);
    }

    void createHotZoneResource(Component parent, XVirtualDev rdev) {
        Point loc = new Point(DEFAULT_X, DEFAULT_Y);
        String title = HotZoneStr.HotZoneResourceWizard_title;

        // Check if RDEV assigned.
        if (rdev == null) {
            JOptionPane.showMessageDialog(parent, HotZoneStr.NoSourceDevice_text, title,
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // An existing hot-zone resource blocks the wizard; the message is formatted with the
        // device's resource type string and a tab.
        if (rdev.getHotZoneResource() != null) {
            JOptionPane.showMessageDialog(parent, Util.formatMessage(
                HotZoneStr.HotZoneResourceAlreadyExist_text,
                XmlUtil.getResourceTypeStr(rdev.getType()), "\t"), title, JOptionPane.ERROR_MESSAGE);
            return;

        }

        // Initialize data source for the wizard.
        m_dataSource = new EnableHotZoneDataSource(rdev);
        // A load result of 1 ends the wizard with a no-device error, worded differently when the
        // device's SAN bridge still has unassigned devices.
        if (m_dataSource.loadDataSource() == 1) {
            if (rdev.getSANBridge().hasUnassignedDevices())
                JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDeviceHasUnassigned_text,
                    title, JOptionPane.ERROR_MESSAGE);
            else
                JOptionPane.showMessageDialog(parent, CommonWizardStr.NoDevice_text, title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Set the DataSource...
        setDataSource(m_dataSource);

        // Add the action panels...
        addActionPanel(new HotZoneResourceWelcomePanel());
        // Panels are added in sequence, from setup type and creation method through device
        // selection, sizing, policies and prefetch, with the enabling panel last.
        addActionPanel(new SelHZSetupTypePanel());
        addActionPanel(new SelHotZoneCreateMethodPanel());
        addActionPanel(new SelPhysicalDevicePanel());
        addActionPanel(new GetDiskSizePanel());
        addActionPanel(new ConfigureHotZoneDevicePanel());
        addActionPanel(new ViewConfiguredHotZoneDevicePanel());
        addActionPanel(new SetHotZonePolicyPanel());
        addActionPanel(new SetHotZoneAccessPolicyPanel());
        addActionPanel(new SetPrefetchPropertyPanel());
        addActionPanel(new EnableHotZoneResourcePanel());

        // Open the wizard dialog
        showWizard(parent, title, true, loc, DEFAULT_ICONNAME);

        // Configured
        if (m_dataSource.isHotZoneDeviceConfigured())
            setCompletionFlag(true);
    }

    /**
     * Calls validateServerConfig with the GuiSANBridge stored as the user object of the data
     * source's SAN bridge, plus the wizard dialog and its title. A missing data source, bridge or
     * user object lets the action through.
     */
    public boolean actionAllowed(int nActionID) {
        // Validate the server configuration before allowing the action
        if (m_dataSource != null) {
            XSANBridge oSANBridge = m_dataSource.getXSANBridge();
            if (oSANBridge != null) {
                GuiSANBridge oServer = (GuiSANBridge) oSANBridge.getUserObject();
                if (oServer != null)
                    return IPStorServerList.validateServerConfig(oServer, null,
                        0, getWizardDialog(), getWizardDialog()
                                .getTitle());
            }
        }
        return true;
    }

    /**
     * True only when the controller's action status equals the user-abort status.
     */
    public boolean isCancelled() {
        return (getActionStatus() == ACTION_STATUS_USER_ABORT);
    }
}
