/*
 * Builds and shows a thirteen-panel NAS configuration wizard over a NASInitialDataSource made from
 * the given NAS config and bridge, then records whether the data source reports completion. The
 * panels are created as field initializers, so they exist before the constructor body runs
 * startController. startController adds them in a fixed order: welcome, mode selection, workgroup,
 * authentication server, user and OU settings, code page, UID and GID ranges with their advanced
 * panels, and a final panel. The initial flag is passed straight to the data source, and the
 * three-argument constructor sets it to true.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.nasinitial.AdvancedGIDSetPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.AdvancedUIDSetPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialADOUPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialADUserPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialAuthServerPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialCodePagePanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialDataSource;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialFinalPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialModeSelectionPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialPDCUserPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialWelcomePanel;
import com.rennonix.ipsan.console.wizard.nasinitial.NASInitialWorkgroupPanel;
import com.rennonix.ipsan.console.wizard.nasinitial.SetGIDRangePanel;
import com.rennonix.ipsan.console.wizard.nasinitial.SetUIDRangePanel;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class NASInitialWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME="";
	
	/**
	 * Field initializers run before startController, and each wizard instance gets its own panel
	 * objects.
	 */
	NASInitialWelcomePanel m_nasInitWelcomePanel = new NASInitialWelcomePanel();
	NASInitialModeSelectionPanel m_modeSelectionPanel = new NASInitialModeSelectionPanel();
	NASInitialWorkgroupPanel m_workgroupPanel = new NASInitialWorkgroupPanel();
	NASInitialAuthServerPanel m_authServerPanel = new NASInitialAuthServerPanel();
	NASInitialADUserPanel m_adUserPanel = new NASInitialADUserPanel();
	NASInitialPDCUserPanel m_pdcUserPanel = new NASInitialPDCUserPanel();
	NASInitialADOUPanel m_adOUPanel = new NASInitialADOUPanel();
	NASInitialCodePagePanel m_codePagePanel = new NASInitialCodePagePanel();
	SetUIDRangePanel m_setUIDPanel = new SetUIDRangePanel();
	AdvancedUIDSetPanel m_advancedUIDSetPanel = new AdvancedUIDSetPanel();
	SetGIDRangePanel m_setGIDPanel = new SetGIDRangePanel();
	AdvancedGIDSetPanel m_advancedGIDSetPanel = new AdvancedGIDSetPanel();
	NASInitialFinalPanel m_finalPanel = new NASInitialFinalPanel();
	
	public NASInitialWizard(Frame parentFrame, NNASConfig nnc, XSANBridge xsb)   
	{	
		this(parentFrame, nnc, xsb, true);
	}
	
	public NASInitialWizard(Frame parentFrame, NNASConfig nnc, XSANBridge xsb, boolean initial)
	{
		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);
		startController(parentFrame,ptLocation, nnc, xsb, initial);
	}
	
	private void startController(Frame parentFrame,Point ptLocation, NNASConfig nnc, XSANBridge xsb, boolean initial)
	{
		NASInitialDataSource nasInitialDataSource = 
			new NASInitialDataSource(nnc, xsb, initial);
        
		// Installed before any panel is added, matching the order the other wizard controllers
		// here use.
		setDataSource(nasInitialDataSource);
        
		addActionPanel(m_nasInitWelcomePanel);
		addActionPanel(m_modeSelectionPanel);
		addActionPanel(m_workgroupPanel);
		addActionPanel(m_authServerPanel);
		addActionPanel(m_adUserPanel);
		addActionPanel(m_pdcUserPanel);
		addActionPanel(m_adOUPanel);
		addActionPanel(m_codePagePanel);
        addActionPanel(m_setUIDPanel);
        addActionPanel(m_advancedUIDSetPanel);
        addActionPanel(m_setGIDPanel);
        addActionPanel(m_advancedGIDSetPanel);
        // Panels go to the controller in the order of these calls, so a new step must have its
        // addActionPanel call placed at the matching position.
        addActionPanel(m_finalPanel);
        
        showWizard(parentFrame, CommonWizardStr.NASConfigurationWizard_title,
				true, ptLocation, DEFAULT_ICONNAME);
		// Read after showWizard returns, so the flag reflects whatever completion state the data
		// source holds at that point.
		setCompletionFlag(nasInitialDataSource.isCompleted());
	}
}
