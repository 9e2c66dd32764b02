/*
 * Drives the Fibre Channel target port binding wizard for one server. The three shorter
 * constructors chain to the four-argument one, defaulting adapterNo to -1 and initToPersistent to
 * false. That constructor refuses a missing bridge or a server whose initiator count is not
 * positive. It then builds the FCTargetPortBindingDataSource, adds four panels and shows the
 * wizard. If the binding ends up configured, it sets the completion flag and shows an information
 * message. actionAllowed gates actions on a server-configuration check.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.fcbinding.CreateFCTargetPortBindingPanel;
import com.rennonix.ipsan.console.wizard.fcbinding.FCTargetPortBindingDataSource;
import com.rennonix.ipsan.console.wizard.fcbinding.FCTargetPortBindingStr;
import com.rennonix.ipsan.console.wizard.fcbinding.FCTargetPortBindingWelcomePanel;
import com.rennonix.ipsan.console.wizard.fcbinding.SetFCTargetPortBindingPanel;
import com.rennonix.ipsan.console.wizard.fcbinding.VSAOptionPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class FCTargetPortBindingWizard extends WizardController {
	final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME="WizardResIcon.gif";
    /**
     * Stays null when the bridge check fails. In that case actionAllowed permits every action.
     */
    FCTargetPortBindingDataSource m_dataSource = null;
    
    //------------------------------------------------------------------------
    public FCTargetPortBindingWizard(Frame parentFrame, GuiSANBridge guisb) {
    	this(parentFrame, guisb, -1, false);
    }

    //------------------------------------------------------------------------
    public FCTargetPortBindingWizard(Frame parentFrame, GuiSANBridge guisb, boolean initToPersistent) {
    	this(parentFrame, guisb, -1, initToPersistent);
    }
    
    //------------------------------------------------------------------------
    public FCTargetPortBindingWizard(Frame parentFrame, GuiSANBridge guisb, int adapterNo) {
    	this(parentFrame, guisb, adapterNo, false);
    }
    
    //------------------------------------------------------------------------
    public FCTargetPortBindingWizard(Frame parentFrame, GuiSANBridge guisb, int adapterNo, boolean initToPersistent) {
    	Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
    	// Both the GUI bridge and its xsb field must be present. Otherwise an error dialog appears
    	// and nothing is created.
    	if (guisb == null || guisb.xsb == null) {
    		JOptionPane.showMessageDialog(parentFrame, 
                    CommonWizardStr.NoBridge_text,
                    FCTargetPortBindingStr.FCTargetPortBindingWizard_title,
                    JOptionPane.ERROR_MESSAGE);
	        return;
    	}

    	m_dataSource = new FCTargetPortBindingDataSource(guisb, adapterNo, initToPersistent);
    	// A count of zero or below aborts with an error before the data source is attached or any
    	// panel added.
    	if (m_dataSource.getInititiatorCount() <= 0) {
    		JOptionPane.showMessageDialog(parentFrame, 
                    FCTargetPortBindingStr.InitiatorWithoutTargetPort_text,
                    FCTargetPortBindingStr.FCTargetPortBindingWizard_title,
                    JOptionPane.ERROR_MESSAGE);
	        return;
    	}

	    setDataSource(m_dataSource);
    
	    // Panels follow presentation order: welcome, binding settings, VSA options, then creation.
	    addActionPanel(new FCTargetPortBindingWelcomePanel());
	    addActionPanel(new SetFCTargetPortBindingPanel());
	    addActionPanel(new VSAOptionPanel());
	    addActionPanel(new CreateFCTargetPortBindingPanel());
	    
        showWizard(parentFrame, FCTargetPortBindingStr.FCTargetPortBindingWizard_title, true, ptLocation, DEFAULT_ICONNAME);
        // Checked once showWizard returns. Only a configured binding sets the completion flag and
        // brings up the rebootIPStorServer_text information dialog.
        if (m_dataSource.isFCTargetBindingConfigured() ) {
        	this.setCompletionFlag(true);
        	
        	JOptionPane.showMessageDialog(parentFrame, 
                    FCTargetPortBindingStr.rebootIPStorServer_text,
                    FCTargetPortBindingStr.FCTargetPortBindingWizard_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
	@Override
	public boolean actionAllowed(int nActionType)
	{
		// The server check runs only when the data source, its bridge and that bridge's GUI object
		// are all non-null. Any missing link allows the action regardless of nActionType.
		if (m_dataSource != null) {
			XSANBridge bridge = m_dataSource.getSANBridge();
			if (bridge != null) {
				GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
				if (guisb != null)
					return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
			}
    	}

    	return true;
	}
}
