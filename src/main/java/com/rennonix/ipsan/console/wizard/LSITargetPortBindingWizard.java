/*
 * Drives a three-panel wizard for binding LSI target ports, on top of WizardController. The main
 * constructor stops with an error dialog if the bridge is missing or no target port exists.
 * Otherwise it registers the data source, adds the welcome, set and create panels in that order,
 * and shows the wizard. actionAllowed reads the bridge back through the same data source to
 * validate the server configuration.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.lsibinding.CreateLSITargetPortBindingPanel;
import com.rennonix.ipsan.console.wizard.lsibinding.LSITargetPortBindingDataSource;
import com.rennonix.ipsan.console.wizard.lsibinding.LSITargetPortBindingStr;
import com.rennonix.ipsan.console.wizard.lsibinding.LSITargetPortBindingWelcomePanel;
import com.rennonix.ipsan.console.wizard.lsibinding.SetLSITargetPortBindingPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class LSITargetPortBindingWizard extends WizardController {
  /**
   * Screen offset in pixels, used as the dialog location passed to showWizard.
   */
  final int DEFAULT_X = 40;

  final int DEFAULT_Y = 40;

  static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

  /**
   * Stays null if the constructor stops at the bridge check, so actionAllowed then permits every
   * action.
   */
  LSITargetPortBindingDataSource m_dataSource = null;

  public LSITargetPortBindingWizard(Frame parentFrame,
      GuiSANBridge guiBridge) {
    // Defaults are target type -1 and replication mapping off.
    this(parentFrame, guiBridge, -1, false);
  }

  public LSITargetPortBindingWizard(Frame parentFrame,
      GuiSANBridge guiBridge, boolean replicationMapping) {
    this(parentFrame, guiBridge, -1, replicationMapping);
  }

  public LSITargetPortBindingWizard(Frame parentFrame,
      GuiSANBridge guiBridge, int targetType) {
    this(parentFrame, guiBridge, targetType, false);
  }

  public LSITargetPortBindingWizard(Frame parentFrame,
      GuiSANBridge guiBridge, int targetType, boolean replicationMapping) {
    Point location = new Point(DEFAULT_X, DEFAULT_Y);

    // Both the bridge and its xsb must exist before the data source is built; on failure only the
    // error dialog appears.
    if (guiBridge == null || guiBridge.xsb == null) {
      JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoBridge_text,
          LSITargetPortBindingStr.LSITargetPortBindingWizard_title,
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    // create a new data source for this wizard
    this.m_dataSource = new LSITargetPortBindingDataSource(guiBridge,
        targetType, replicationMapping);

    // check the existence of target port
    if (this.m_dataSource.getTargetPortCount() <= 0) {
      // With no target port, the data source is kept but never passed to setDataSource, and no
      // panels are added.
      JOptionPane
          .showMessageDialog(
              parentFrame,
              LSITargetPortBindingStr.InitiatorWithoutTargetPort_text,
              LSITargetPortBindingStr.LSITargetPortBindingWizard_title,
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    setDataSource(this.m_dataSource);

    // add panels
    addActionPanel(new LSITargetPortBindingWelcomePanel());
    addActionPanel(new SetLSITargetPortBindingPanel());
    addActionPanel(new CreateLSITargetPortBindingPanel());

    // run wizard
    showWizard(parentFrame,
        LSITargetPortBindingStr.LSITargetPortBindingWizard_title, true,
        location, DEFAULT_ICONNAME);

    // Checked after showWizard returns; a configured FC binding sets the completion flag and asks
    // for a server reboot.
    if (this.m_dataSource.isFCTargetBindingConfigured()) {
      setCompletionFlag(true);

      JOptionPane.showMessageDialog(parentFrame,
          LSITargetPortBindingStr.rebootIPStorServer_text,
          LSITargetPortBindingStr.LSITargetPortBindingWizard_title,
          JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public boolean actionAllowed(int actionID) {
    if (this.m_dataSource != null) {
      XSANBridge xb = this.m_dataSource.getSANBridge();
      if (xb != null) {
        // A null user object falls through to the default and allows the action.
        GuiSANBridge bridge = (GuiSANBridge) xb.getUserObject();
        if (bridge != null)
          return IPStorServerList.validateServerConfig(bridge, null, 0,
              getWizardDialog(), getWizardDialog().getTitle());
      }
    }

    // Reached when there is no data source, bridge or GUI bridge, so the action is allowed without
    // validation.
    return true;
  }

}
