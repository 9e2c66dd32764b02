/*
 * Runs the system-partition setup wizard for the SAN bridge held by a SystemPartitionDataSource.
 * The constructor stores the parent window and data source and fixes the start location at
 * (40,40). It then calls startController, which registers the data source, creates the five panels
 * and adds them in a fixed order. That order is welcome, method selection, new-device selection,
 * used-device selection and partition creation. The wizard is shown with a title built from the
 * bridge name. actionAllowed blocks actions while the globally current bridge reports a changed
 * configuration, independent of the data source's bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.syspart.ConfVolStr;
import com.rennonix.ipsan.console.wizard.syspart.CreateSysPartitionPanel;
import com.rennonix.ipsan.console.wizard.syspart.NoSystemPartitionWelcomePanel;
import com.rennonix.ipsan.console.wizard.syspart.SelNewPhysicalDevPanel;
import com.rennonix.ipsan.console.wizard.syspart.SelSysPartitionMethodPanel;
import com.rennonix.ipsan.console.wizard.syspart.SelUsedPhysicalDevPanel;
import com.rennonix.ipsan.console.wizard.syspart.SystemPartitionDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Point;
import java.awt.Window;

public class AddSystemPartitionWizard extends WizardController
{
	// Default location
	final int									DEFAULT_X										= 40;
	/**
	 * Together with DEFAULT_X this gives the start point passed to showWizard.
	 */
	final int									DEFAULT_Y										= 40;

	/**
	 * An empty icon name is passed to showWizard for this wizard.
	 */
	static final String				DEFAULT_ICONNAME						= "";

	protected Window					m_parent							= null;

	// The data source needing to be provided
	protected SystemPartitionDataSource 			m_systemPartitionDataSource 							= null;

	// The initial location for the wizard
	protected Point								m_ptLocation					= null;

	/**
	 * The five panel fields are created and registered only in startController, so they remain
	 * null until the constructor has run it.
	 */
	NoSystemPartitionWelcomePanel			m_noSystemPartionWelcomePanel 			= null;

	SelSysPartitionMethodPanel			m_selSysPartitionMethodPanel 			= null;
	
	SelNewPhysicalDevPanel				m_selNewPhysicalDevPanel			= null;
	
	SelUsedPhysicalDevPanel				m_selUsedPhysicalDevPanel			= null;

	CreateSysPartitionPanel 			m_createSysPartitionPanel 		= null;

	/**
	 * The constructor
	 */
	public AddSystemPartitionWizard(Window parent, SystemPartitionDataSource spds)
	{
		m_ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		m_parent = parent;
		m_systemPartitionDataSource = spds;

		startController();
	}

	private void startController()
	{
		setDataSource(m_systemPartitionDataSource);

		m_noSystemPartionWelcomePanel = new NoSystemPartitionWelcomePanel();

		m_selSysPartitionMethodPanel = new SelSysPartitionMethodPanel();

		m_selNewPhysicalDevPanel = new SelNewPhysicalDevPanel();
		
		m_selUsedPhysicalDevPanel = new SelUsedPhysicalDevPanel();

		m_createSysPartitionPanel = new CreateSysPartitionPanel();

		// Panels are registered in this order: welcome, method, new device, used device, create.
		addActionPanel(m_noSystemPartionWelcomePanel);

		addActionPanel(m_selSysPartitionMethodPanel);

		addActionPanel(m_selNewPhysicalDevPanel);

		addActionPanel(m_selUsedPhysicalDevPanel);

		addActionPanel(m_createSysPartitionPanel);

		// For a bridge named "sb1" this gives the dialog title followed by " - [ sb1 ]". It needs
		// getSANBridge() to return a bridge.
		String sTitle = ConfVolStr.SetUpConfVolDialog_title + " - [ " + m_systemPartitionDataSource.getSANBridge().getName() + " ]";

		showWizard(m_parent, sTitle, true, m_ptLocation, DEFAULT_ICONNAME);
	}

	/**
	 * Check if the action represented by the action type nActionType is
	 * allowed.
	 */
	public boolean actionAllowed(int nActionType)
	{
		// Reads the console-wide current bridge from Global rather than the data source's bridge,
		// so the check follows whichever bridge is current.
		GuiSANBridge guiSANBridge = (GuiSANBridge) Global.currentGuiSANBridge;
		if (guiSANBridge != null)
		{
			XSANBridge xSANBridge = (XSANBridge) guiSANBridge.getXNode();
			// Actions are refused while the bridge's XML node reports changed configuration; a
			// missing bridge or node allows them.
			if (xSANBridge != null)
				return !xSANBridge.isConfigChanged();
		}
		return true;
	}
}
