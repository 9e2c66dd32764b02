/*
 * Drives the SAN Bridge option wizard for one GuiSANBridge, started either from a frame or from a
 * dialog that supplies a list of new SAN bridges. With that list the welcome panel is skipped and
 * the add-server title is used. Both constructors build an SBOptionDataSource, add the panels and
 * show the wizard. Afterwards isSuccessful and the target-server getters read their results from
 * that data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.sboption.AddServerPanel;
import com.rennonix.ipsan.console.wizard.sboption.EnableSBOptionPanel;
import com.rennonix.ipsan.console.wizard.sboption.EnableSBOptionWelcomePanel;
import com.rennonix.ipsan.console.wizard.sboption.SANBridgeWizardStr;
import com.rennonix.ipsan.console.wizard.sboption.SBOptionDataSource;
import com.rennonix.ipsan.console.wizard.sboption.SelSANBridgeServerPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

/**
 * Wizard for SAN Bridge options Add sb server to the config Enable existing sb servers
 */

public class EnableSBOptionWizard extends WizardController {

    final int DEFAULT_X = 40, DEFAULT_Y = 40;

    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    SBOptionDataSource m_DataSource = null;

    GuiSANBridge m_guisb = null;

    public EnableSBOptionWizard(Frame frame, GuiSANBridge guisb) {
        // The frame entry point passes no new-bridge list, which selects the welcome panel and the
        // enable-option title.
        startController(frame, guisb, new Point(DEFAULT_X, DEFAULT_Y), null);
    }

    public EnableSBOptionWizard(Dialog dlg, GuiSANBridge guisb, Vector vecNewSANBridges) {
        startController(dlg, guisb, new Point(DEFAULT_X, DEFAULT_Y), vecNewSANBridges);
    }

    private void startController(Component parent, GuiSANBridge guisb, Point loc,
        Vector vecNewSANBridges) {
        // With a null server nothing is shown and m_DataSource stays null, so isSuccessful returns
        // false and both server getters return null.
        if (guisb == null)
            return;
        this.m_guisb = guisb;
        m_DataSource = new SBOptionDataSource(m_guisb, vecNewSANBridges);
        setDataSource(m_DataSource);
        if (vecNewSANBridges == null)
            addActionPanel(new EnableSBOptionWelcomePanel());
        addActionPanel(new SelSANBridgeServerPanel());
        addActionPanel(new AddServerPanel());
        addActionPanel(new EnableSBOptionPanel());
        String sDlgTitle =
            vecNewSANBridges == null ? SANBridgeWizardStr.EnableSBOptionWizard_title
                : XmlNodeStr.SBOption_AddServer_title;
        showWizard(parent, sDlgTitle, true, loc, DEFAULT_ICONNAME);
        // Set however the wizard ended; isSuccessful reports the outcome held by the data source.
        setCompletionFlag(true);
    }

    /**
     * Validates the server this wizard was started for, passing the wizard dialog and its title;
     * with no server the action is allowed.
     */
    public boolean actionAllowed(int nActionID) {
        // Validate the server configuration before allowing the action
        if (m_guisb != null)
            return IPStorServerList.validateServerConfig(m_guisb, null,
                0, getWizardDialog(), getWizardDialog().getTitle());
        return true;
    }

    public boolean isSuccessful() {
        return m_DataSource == null ? false : m_DataSource.isSuccessful();
    }

    public String getServerName() {
        return m_DataSource == null ? null : m_DataSource.getTargetServerName();
    }

    public String getServerIP() {
        return m_DataSource == null ? null : m_DataSource.getTargetServerIP();
    }
}
