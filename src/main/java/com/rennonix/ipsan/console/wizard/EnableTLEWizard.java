/*
 * Adapts the resource-creation wizard to build a TLE resource by overriding its hooks. It supplies
 * fixed creation options and an EnableTLEDataSource, swaps in TLE-specific welcome,
 * method-selection, segment and create panels, and appends compression and tape-caching pages
 * after the panels of CreateResourceWizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.enabletle.ConfigureTLEDiskSegmentPanel;
import com.rennonix.ipsan.console.wizard.enabletle.CreateTLEResourcePanel;
import com.rennonix.ipsan.console.wizard.enabletle.EnableTLEDataSource;
import com.rennonix.ipsan.console.wizard.enabletle.EnableTLEWelcomePanel;
import com.rennonix.ipsan.console.wizard.enabletle.SelTLECreateMethodPanel;
import com.rennonix.ipsan.console.wizard.enabletle.SetCompressionPanel;
import com.rennonix.ipsan.console.wizard.enabletle.SetTapeCachingPolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class EnableTLEWizard extends CreateResourceWizard 
{
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
	
	public EnableTLEWizard(Window parentWindow, GuiNode guiParent) 
	{
		super(parentWindow, guiParent);
	}

	@Override
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) 
	{
		// Type 23 is a TLE resource with no name entry, a size taken from the server's TLE size,
		// and a single segment in both express and custom modes.
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
		// 23 = TLE resource type
		resourceCreationOptions.setResourceType( 23 );
		resourceCreationOptions.setResourceNameSupported( false  );
		resourceCreationOptions.setResourceSizeMB( xsb.getTLESizeMB() );		
		resourceCreationOptions.setSelectSingleSegmentOnlyForExpress( true );
		resourceCreationOptions.setSelectSingleSegmentOnlyForCustom( true );
	
		return resourceCreationOptions;
	}

	@Override
	public CreateResourceDataSource createResourceDataSource(
			GuiNode guisb, 
			GuiNode guiParent, 
			ResourceCreationOptions creationOptions,
			boolean requestTransaction, 
			PhysicalDevices updatedAvailPDs, 
			Object userObject) 
	{
		// Only guiParent and the options reach the TLE data source; the other arguments are not
		// used.
		return new EnableTLEDataSource( guiParent, creationOptions );
	}
	
	@Override
	public void addCreateResourceWelcomePanel() 
	{
		addActionPanel( new EnableTLEWelcomePanel() );
	}

	@Override
	public void addSelCreateMethodPanel() 
	{
		addActionPanel( new SelTLECreateMethodPanel() );
	}

	@Override
	public void addConfigureDiskSegmentPanel() 
	{
		addActionPanel( new ConfigureTLEDiskSegmentPanel() );		
	}
	
	@Override
	public void addCreateResourcePanel() 
	{
		addActionPanel( new CreateTLEResourcePanel() );				
	}

	@Override
	public void createActionPanels() 
	{
		// super runs first so the compression and tape-caching pages come after all base panels.
		super.createActionPanels();

		addActionPanel( new SetCompressionPanel() );
		addActionPanel( new SetTapeCachingPolicyPanel() );		
	}
}
