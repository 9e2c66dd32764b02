/*
 * Builds and shows a wizard that either creates a NAS share or configures an existing one,
 * depending on whether a directory name is given. Both constructors place the dialog at a fixed
 * offset and call startController. startController chooses the title and hands every argument to a
 * CreateShareDataSource. It then adds the six panels held in fields in a fixed order before
 * showing the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createshare.AssignNFSClientPanel;
import com.rennonix.ipsan.console.wizard.createshare.AssignWindowsClientPanel;
import com.rennonix.ipsan.console.wizard.createshare.CreateShareDataSource;
import com.rennonix.ipsan.console.wizard.createshare.CreateShareFinalPanel;
import com.rennonix.ipsan.console.wizard.createshare.CreateShareStr;
import com.rennonix.ipsan.console.wizard.createshare.CreateShareWelcomePanel;
import com.rennonix.ipsan.console.wizard.createshare.EnterFolderNamePanel;
import com.rennonix.ipsan.console.wizard.createshare.WindowsShareSettingPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;

import java.awt.Frame;
import java.awt.Point;

public class CreateShareWizard extends WizardController
{
	/////////////////////////////////////////////////////////////////////////////////
	//
	// init
	//
	/////////////////////////////////////////////////////////////////////////////////

	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	
	static final String DEFAULT_ICONNAME = CreateShareStr.CreateShareWizard_defaultIcon; 
	
	// action panel objects...
	CreateShareWelcomePanel m_CreateShareWelcomePanel = new CreateShareWelcomePanel();
	/**
	 * These panels are field initializers, so each wizard builds its own set before either
	 * constructor body runs, and they are ready when startController adds them.
	 */
	EnterFolderNamePanel m_EnterFolderNamePanel = new EnterFolderNamePanel();
	WindowsShareSettingPanel m_WindowsShareSettingPanel = new WindowsShareSettingPanel();
	AssignWindowsClientPanel m_AssignWindowsClientPanel = new AssignWindowsClientPanel();
	AssignNFSClientPanel m_AssignNFSClientPanel = new AssignNFSClientPanel();
	CreateShareFinalPanel m_createShareFinalPanel = new CreateShareFinalPanel();
	/////////////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	/////////////////////////////////////////////////////////////////////////////////
	
    public CreateShareWizard(Frame parentFrame, NNASConfig nnc, NWindowsClientList nwcl, GuiNode node)
    {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		// Passing null for dirname, path and nns makes startController choose the create-share
		// title.
		startController(parentFrame, ptLocation, nnc, nwcl, node, null, null, null);
    }
    
    public CreateShareWizard(Frame parentFrame, NNASConfig nnc, NWindowsClientList nwcl, GuiNode node, String dirname, String path, NNASShare nns)
    {
		Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
		// A non-null dirname switches to the configure-share title; a null dirname here behaves
		// like the first constructor.
		startController(parentFrame, ptLocation, nnc, nwcl, node, dirname, path, nns);
    }
    
    
	/////////////////////////////////////////////////////////////////////////////////
	//
	// start
	//
	/////////////////////////////////////////////////////////////////////////////////
	
	private void startController(Frame parentFrame, Point ptLocation, NNASConfig nnc, NWindowsClientList nwcl, GuiNode node, String dirname, String path, NNASShare nns)
	{
		String sTitle = null;
		// Only dirname decides the title; path and nns do not affect it.
		if(dirname == null)
			sTitle = CreateShareStr.CreateShareWizard_title;
		else
			sTitle = CreateShareStr.ConfigShareWizard_title;
		
		CreateShareDataSource createShareDataSource = new CreateShareDataSource(nnc, nwcl, node, dirname, path, nns);
		setDataSource(createShareDataSource);
	
		// The data source is set before any panel is added, and the panels go in this order, from
		// the welcome panel through the final panel.
		addActionPanel(m_CreateShareWelcomePanel);
		addActionPanel(m_EnterFolderNamePanel);
        addActionPanel(m_WindowsShareSettingPanel);
        addActionPanel(m_AssignWindowsClientPanel);
        addActionPanel(m_AssignNFSClientPanel);
        addActionPanel(m_createShareFinalPanel);
		
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
	}
}
