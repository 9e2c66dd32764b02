/*
 * Tape-synchronization variant of CreateResourceWizard: its methods supply the creation options,
 * the data source and the pages for the inherited wizard. The options turn on batch mode and a
 * physical-device list, and take the size unit from the global MB setting. Before a data source is
 * built, the SAN bridge is checked against its virtual-tape maximum unless it reports 64K tape
 * support. A failed check shows an error dialog and returns null. The page methods substitute
 * tape-specific panels, and createActionPanels puts four sync pages ahead of those the base class
 * adds.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.synctapes.InputSyncTapesBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.synctapes.InputTapeNamePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelPhysicalTapeLibPanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelPhysicalTapesPanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelSyncTapesModePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelTapeCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesWelcomePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesWizardStr;
import com.rennonix.ipsan.console.wizard.synctapes.VerifySyncTapesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

import javax.swing.JOptionPane;

public class SyncTapesWizard extends CreateResourceWizard
{								 
	public SyncTapesWizard(Window parentWindow, GuiNode guiParent, Object userObject)
	{
		super(parentWindow,guiParent,userObject);
	}

	/**
	 * A new options object is built on each call, and xsb is not read, so only
	 * Global.createTapeInMB changes the result.
	 */
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{		
		// Return a valid CreationOptions if supported		
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();		
		// create Sync Tapes
		resourceCreationOptions.setResourceType(24);
		// support batch mode
		resourceCreationOptions.setBatchModeSupported(true);
		// not support setup resource policy
		resourceCreationOptions.setResourcePolicySupported(false);
		
		// 0 = MB, 1 = GB
		if( Global.createTapeInMB)
			resourceCreationOptions.setSizeUnit(0);
		else
			resourceCreationOptions.setSizeUnit(1);
		
		// physical disk list support
		resourceCreationOptions.setRefPDevListSupported(true);

		// Must return
		return resourceCreationOptions;
	}

	/**
	 * Returns null when guisb is null or when the tape limit is reached. Otherwise it returns a
	 * SyncTapesDataSource bound to guiParent. requestTransaction and updatedAvailPDs are not used
	 * here.
	 */
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent,ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		// return an instance of CreateResourceDataSource

		// Must pass this check
		if(guisb == null)
		{
			return null;
		}

		String strTitle = SyncTapesWizardStr.SyncTapesDescription_text;
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		// The bridge name is appended only when the node holds an XSANBridge. For a bridge named
		// sb1, the title becomes the description text followed by " - [ sb1 ]".
		strTitle += (xsb != null ? " - [ " + xsb.getName() + " ]" : "");
				
		// The limit applies only without 64K tape support. With a maximum of 128, a count of 128
		// shows the error and returns null, while 127 lets the wizard continue. The cast assumes
		// guisb is a GuiSANBridge whenever xsb is non-null.
		if( xsb != null && !((GuiSANBridge)guisb).is64KTapeSupport() &&
			xsb.getTotalVTapes() >= xsb.getMaxVTapes())
		{
			// The maximum is passed with a trailing tab as the first placeholder, and a bare tab
			// fills the second.
			String errorMessage = Util.formatMessage(CommonWizardStr.MaxVTapeReachedLimit_text,
					xsb.getMaxVTapes() + "\t", "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errorMessage,
				strTitle, JOptionPane.ERROR_MESSAGE);
			return null;
		}
				
		return new SyncTapesDataSource(guiParent,creationOptions, userObject);	
	}

	public void addCreateResourceWelcomePanel()
	{
		addActionPanel(new SyncTapesWelcomePanel());
	}

	public void addSelCreateMethodPanel()
	{
		addActionPanel(new SelTapeCreateMethodPanel());
	}

	public void addInputResourceNamePanel()
	{
		addActionPanel(new InputTapeNamePanel());
	}

	public void addInputBatchModeInfoPanel()
	{
		addActionPanel(new InputSyncTapesBatchModeInfoPanel());
	}

	/**
	 * The four sync-specific pages are added before the base method runs, so they come ahead of
	 * whatever pages it adds.
	 */
	public void createActionPanels()
	{
		addActionPanel(new SelPhysicalTapeLibPanel());			
		addActionPanel(new SelSyncTapesModePanel());
		addActionPanel(new SelPhysicalTapesPanel());						
		addActionPanel(new VerifySyncTapesPanel());
		super.createActionPanels();
	}
}
