/*
 * Checks that one virtual device can have TimeMark enabled, then shows the wizard for it. A null
 * device is refused. A device with no snapshot resource is first sent through
 * CreateSnapshotWizard, then looked up again by ID, and abandoned if it still lacks one. A device
 * whose group already has TimeMark is refused, and so is a device that already has it. Only then
 * are the data source and panels created and the wizard shown. actionAllowed does the same
 * server-config check as the group option wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SelSnapshotGroupPanel;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkDataSource;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkOptionPanel;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkPanel;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkWelcomePanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class EnableTimemarkWizard extends WizardController
{
	final int DEFAULT_X = 40; 
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif"; 
	
	/**
	 * Null unless every check in the constructor passes, in which case actionAllowed returns true.
	 */
	EnableTimemarkDataSource m_dataSource = null;
	
    public EnableTimemarkWizard( Frame parentFrame, XVirtualDev xvd )
    {
    	// Delegates to the Component constructor, which does all the work.
    	this( (Component)parentFrame, xvd );
    }
    
    public EnableTimemarkWizard(Component parentFrame, XVirtualDev xvd) 
    {
    	Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y);
		String sTitle = TimemarkStr.EnableTimemarkWizard_title; 
		
        if ( xvd == null ) 
        {           
            JOptionPane.showMessageDialog( 
            		parentFrame,
            		TimemarkStr.NoSourceDevice_text,
            		sTitle,
            		JOptionPane.ERROR_MESSAGE );            
            return;
        }

        if ( xvd.getSnapshotResource() == null ) 
        {
        	XSANBridge xsb = xvd.getSANBridge();
        	// The GUI node and device ID are saved before the snapshot wizard runs, so the device
        	// can be fetched again from the node's current bridge afterwards.
        	GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
        	int vid = xvd.getID();
        	
            JOptionPane.showMessageDialog( parentFrame,
            		CommonWizardStr.CreateSnapshotResource_text,
            		sTitle,
            		JOptionPane.INFORMATION_MESSAGE );


            // parentFrame is cast to Window here, so a Component that is not a Window throws
            // ClassCastException on this path.
            new CreateSnapshotWizard( (Window)parentFrame, (GuiNode)xvd.getUserObject() );

            xsb = (XSANBridge)guisb.getXNode();
            xvd = xsb.getVirtualDev( vid );
            
            // If the device still has no snapshot resource after the snapshot wizard, no TimeMark
            // wizard is shown and there is no further message.
            if ( xvd.getSnapshotResource() == null )
            	return;
        }
        
        // Timemark cannot be enabled for a resource which is part of a group and Timemark is enabled for the group
        if ( xvd.getGroupSnapshotID() > 0 )
		{
			XSANBridge xsb = xvd.getSANBridge();
			XSnapshotGroup xsg = xsb.getSnapshotGroupList().getGroup( xvd.getGroupSnapshotID() );				
			// A group ID that is not found in the list gives null, and the device is then treated
			// as ungrouped.
			if ( xsg != null && xsg.isTimemarkEnabled() ) 
			{
				JOptionPane.showMessageDialog( parentFrame, Util.formatMessage(
						TimemarkStr.ResourceInGroupEnableNotAllowed_text, 
						XmlUtil.getResourceTypeStr( xvd.getType() ), "\t" ),
								sTitle, JOptionPane.ERROR_MESSAGE );				
				return;
			}
		}

        if ( xvd.getTimemarkEnabled() )
        {
        	JOptionPane.showMessageDialog( parentFrame, Util.formatMessage(
        			TimemarkStr.TimemarkAlreadyEnabled_text, XmlUtil.getResourceTypeStr( xvd.getType() ), "\t" ),
					sTitle, JOptionPane.ERROR_MESSAGE );
        	return;
        }
        
        m_dataSource = new EnableTimemarkDataSource( xvd );
        setDataSource( m_dataSource ); 
        addActionPanel( new EnableTimemarkWelcomePanel() );
        addActionPanel( new EnableTimemarkOptionPanel() );
        addActionPanel( new SelSnapshotGroupPanel() );
        // The schedule panel gets true only for SAN or NAS devices.
        addActionPanel( new SetTimemarkSchedulePolicyPanel( xvd.isSAN() || xvd.isNAS() ) );
        addActionPanel( new EnableTimemarkPanel() );

        showWizard( parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME );
    }

	/**
	 * Allows the action unless server-config validation fails; the check is skipped, and true
	 * returned, when the data source, bridge or GUI object is missing.
	 */
	public boolean actionAllowed( int nActionType ) 
	{ 
		if ( m_dataSource != null )
		{
			XSANBridge bridge = m_dataSource.getXSANBridge();

			if ( bridge != null )
			{
				GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
				if ( guisb != null )
				{
					return IPStorServerList.validateServerConfig( guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle() ); 
				}
			}
		}
		return true; 
	}
}
