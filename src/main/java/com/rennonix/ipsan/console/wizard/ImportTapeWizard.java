/*
 * Import-tape wizard built on the generic resource-creation wizard. It supplies creation options
 * for virtual tapes and refuses to start once the SAN bridge has reached its virtual tape limit.
 * It also replaces the welcome, creation-method, naming and batch-mode panels with tape-specific
 * ones. createActionPanels keeps the panels the base class adds and appends the import steps after
 * them, ending with a verification panel.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.importtape.ImportTapeDataSource;
import com.rennonix.ipsan.console.wizard.importtape.ImportTapeWelcomePanel;
import com.rennonix.ipsan.console.wizard.importtape.InputImportTapeBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.importtape.InputTapeNamePanel;
import com.rennonix.ipsan.console.wizard.importtape.SelImportTapeModePanel;
import com.rennonix.ipsan.console.wizard.importtape.SelPhysicalTapeInDrivePanel;
import com.rennonix.ipsan.console.wizard.importtape.SelPhysicalTapesPanel;
import com.rennonix.ipsan.console.wizard.importtape.SelTapeCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.importtape.SelVirtualTapeLibPanel;
import com.rennonix.ipsan.console.wizard.importtape.VerifyImportTapePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ImportTapeWizard extends CreateResourceWizard
{

	public ImportTapeWizard(Window parentWindow, GuiNode guiParent, Object userObject)
	{						
		super(parentWindow, guiParent, userObject);		
	}
	
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{						
		// A new options object is built on every call, so changes to Global.createTapeInMB apply
		// the next time it is asked for.
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		
		// virtual tape resource type
		resourceCreationOptions.setResourceType(24);
		// Batch creation is allowed; resource policy is not.
		resourceCreationOptions.setBatchModeSupported(true);
		resourceCreationOptions.setResourcePolicySupported(false);
		
		// size unit: 0 = MB, 1 = GB
		if (Global.createTapeInMB)
			resourceCreationOptions.setSizeUnit(0);
		else 
			resourceCreationOptions.setSizeUnit(1);
				
		// Also enables a reference physical device list in the options.
		resourceCreationOptions.setRefPDevListSupported(true);
		
		return resourceCreationOptions;
	}
		
	public CreateResourceDataSource createResourceDataSource(
		GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
		boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{						
		// Without a bridge node no data source is created and no message is shown.
		if (guisb == null)
			return null;
			
		String strTitle = CommonWizardStr.ImportTapeDescription_text;
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		// The bridge name is appended to the dialog title when known: a bridge named sb1 gives the
		// description followed by " - [ sb1 ]".
		strTitle += (xsb != null ?  " - [ " + xsb.getName() + " ]" : "");
				
		// The limit applies only when the bridge lacks 64K tape support. With a maximum of 1000, a
		// total of 1000 is refused and 999 is allowed; a null bridge skips the check.
		if (xsb != null && !((GuiSANBridge)guisb).is64KTapeSupport() &&
			xsb.getTotalVTapes() >= xsb.getMaxVTapes())
		{
			String errorMessage = 
				Util.formatMessage(CommonWizardStr.MaxVTapeReachedLimit_text,
				xsb.getMaxVTapes() + "\t", "\t");
									
			// The error is parented to the topmost active window, and the null return means no
			// data source, so the import does not proceed.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					errorMessage, strTitle, JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		// The data source is built from the parent node, the options and the user object; the
		// bridge node is used only for the checks above.
		return new ImportTapeDataSource(guiParent, creationOptions, userObject);
	}

	public void addCreateResourceWelcomePanel()
	{						
		addActionPanel(new ImportTapeWelcomePanel());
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
		addActionPanel(new InputImportTapeBatchModeInfoPanel());
	}

	public void createActionPanels()
	{
		// The base panels are added first, so the import-specific steps follow them in the
		// sequence.
		super.createActionPanels();
		
		addActionPanel(new SelImportTapeModePanel());
		addActionPanel(new SelPhysicalTapeInDrivePanel());
		addActionPanel(new SelPhysicalTapesPanel());
		addActionPanel(new SelVirtualTapeLibPanel());
		
		// Verification is added last, after the mode, drive, tape and library choices.
		addActionPanel(new VerifyImportTapePanel());		
	}
	
}
