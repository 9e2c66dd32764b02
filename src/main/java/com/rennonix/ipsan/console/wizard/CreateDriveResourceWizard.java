/*
 * Creates virtual tape drives. Each constructor flags a GuiVirtualTapeDrives node and hands off to
 * startController. startController checks the bridge, the drive count and the supported-drive
 * list, then registers the VirtualDriveDataSource and adds four panels. Any failed check returns
 * before the wizard is shown.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createdrive.AddDriveWelcomePanel;
import com.rennonix.ipsan.console.wizard.createdrive.InputDriveInfoPanel;
import com.rennonix.ipsan.console.wizard.createdrive.InputTapePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createdrive.VerifyDriveInfoPanel;
import com.rennonix.ipsan.console.wizard.createdrive.VirtualDriveDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CreateDriveResourceWizard extends WizardController
{
    // ptLocation
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
    
	/**
	 * Set to true only when the node is a GuiVirtualTapeDrives.
	 */
	private boolean m_standalone = false;
	private boolean m_drivecreate = true;
    VirtualDriveDataSource m_dataSource = null;
    
    /**
     * Uses the default location (40, 40).
     */
    public CreateDriveResourceWizard(Frame parentFrame, XSANBridge bridge, GuiNode guiNode )
    {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        if( guiNode instanceof GuiVirtualTapeDrives ) {
        	m_standalone = true;
        	m_drivecreate = true;
        }
        startController( parentFrame, bridge, ptLocation, guiNode );
    }
    
    public CreateDriveResourceWizard(Frame parentFrame, XSANBridge bridge, Point ptLocation,GuiNode guiNode )
    {
        if( guiNode instanceof GuiVirtualTapeDrives ) {
        	m_standalone = true;
        	m_drivecreate = true;
        }
        startController( parentFrame, bridge, ptLocation, guiNode );
    }
    
    /**
     * Window variant of the previous constructor, with the same flag setup.
     */
    public CreateDriveResourceWizard(Window parentFrame, XSANBridge bridge, Point ptLocation,GuiNode guiNode )
    {
        if( guiNode instanceof GuiVirtualTapeDrives ) {
        	m_standalone = true;
        	m_drivecreate = true;
        }
        startController( parentFrame, bridge, ptLocation, guiNode );
    }
    
    private void startController( Window parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode )
    {
        Vector filteredBridgeList = null;
        String sTitle = CommonWizardStr.CreateDrivesWizardTitle ;
        int driveErr;
        
        // A null bridge shows an error and stops before any data source is created.
        if (bridge == null) {
            JOptionPane.showMessageDialog( parentFrame,
			                           CommonWizardStr.NoBridge_text,
                                       sTitle, 
                                       JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if( bridge != null ) {
        	// The title gains the bridge name; for example, a bridge named b1 gives the base title
        	// followed by " - [ b1 ]".
        	sTitle = sTitle + " - [ " + bridge.getName() + " ]";
        }
        m_dataSource = new VirtualDriveDataSource( guiNode );
        // A false result from the drive-count check ends setup without any dialog from this
        // method.
        if (!m_dataSource.validateDriveNum(0, parentFrame)) {
        	return;
        }
        // Result codes: -1 shows the no-supported-drive error, any other nonzero value returns
        // silently, and only 0 continues.
        driveErr = m_dataSource.loadSupportedDrives();
        if( driveErr == -1 ) {
            JOptionPane.showMessageDialog( parentFrame,
            							   CommonWizardStr.warningNoSupportedDrive,
                                           sTitle, 
                                           JOptionPane.ERROR_MESSAGE);
        	
        	return;
        }
        if( driveErr != 0 ) {
        	return;
        }
        
        // Registered only after every check passes, so a failed check leaves the controller with
        // no data source and no panels.
        setDataSource(m_dataSource);
        //
        // create panels
        //
        addActionPanel(new AddDriveWelcomePanel());
        addActionPanel(new InputDriveInfoPanel());
        addActionPanel(new InputTapePropertiesPanel());
        addActionPanel(new VerifyDriveInfoPanel());
        // Panels appear in the order added: welcome, drive info, tape properties, verification.
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
    }
    
}
