/*
 * Opens the wizard that assigns SAN resources to a client. The three constructors differ only in
 * whether a parent tree node or a dialog location is passed, and all of them call startController.
 * startController runs a chain of checks: a client or hosted-backup parent must be given, fibre
 * channel needs its license and WWPNs, the server's protocol-support options must allow the
 * client, and devices and FC target ports must be available. The first failed check shows an error
 * dialog and returns. When every check passes, it picks panel variants by VTL mode and by what is
 * being assigned, then shows the wizard titled with the server name.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.clires.AssignSANCliResPanel;
import com.rennonix.ipsan.console.wizard.clires.SANCliResDataSource;
import com.rennonix.ipsan.console.wizard.clires.SANCliResWelcomePanel;
import com.rennonix.ipsan.console.wizard.clires.SelDeviceTypePanel;
import com.rennonix.ipsan.console.wizard.clires.SelFCAssignTypePanel;
import com.rennonix.ipsan.console.wizard.clires.SelFCInitiatorPanel;
import com.rennonix.ipsan.console.wizard.clires.SelFCTargetPanel;
import com.rennonix.ipsan.console.wizard.clires.SelProtocolPanel;
import com.rennonix.ipsan.console.wizard.clires.SelSANResPanel;
import com.rennonix.ipsan.console.wizard.clires.SelSCSIMapPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiHostedBackupClient;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SANCliResWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardCliResIcon.gif";
    /**
     * Assigned once the protocol checks pass, so it is non-null even when the device checks below
     * reject the wizard; before that, actionAllowed returns true.
     */
    SANCliResDataSource m_SANCliResDataSource = null;
    /**
     * Starts as the default title and is replaced in startController by a title derived from the
     * parent node, which is used for later dialogs.
     */
    String m_strTitle = CommonWizardStr.SANCliResWizard_title;
    public SANCliResWizard(Frame parentFrame,
    		XSANClient xclient, XSANBridge xsb) {
    		// With no location given, the wizard opens at (40,40); the third constructor uses the
    		// caller's point.
    		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);
    		startController(parentFrame, xclient, xsb,null,ptLocation);
    }

    public SANCliResWizard(Frame parentFrame,
    		XSANClient xclient, XSANBridge xsb, GuiNode guiParent) {
    		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);
    		startController(parentFrame, xclient, xsb,guiParent,ptLocation);
    }
    
    public SANCliResWizard(Frame parentFrame,
    		XSANClient xclient, XSANBridge xsb, Point ptLocation) {
        	startController(parentFrame, xclient, xsb,null,ptLocation);
    }
    
    private void startController(Frame parentFrame,
    		XSANClient xclient, XSANBridge xsb, GuiNode guiParent, Point pt){
    	// The bridge is mandatory, and the client may be null only when the parent is a
    	// GuiHostedBackupClient. For example, a null client with such a parent passes, while a
    	// null client with no parent fails. This dialog uses no parent frame and the default title
    	// because m_strTitle is not derived yet.
    	if(xsb==null || (xclient==null && 
    			(guiParent==null || !(guiParent instanceof GuiHostedBackupClient)))) {
			JOptionPane.showMessageDialog(null,CommonWizardStr.NoSANClient_text, CommonWizardStr.SANCliResWizard_title, JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	m_strTitle = SANCliResDataSource.getWizardTitle(guiParent);
    	// guisb may be null, so each later use of it checks for null first.
    	GuiSANBridge guisb = ((GuiSANBridge)xsb.getUserObject());
    	//if client is fibre channel type.
    	if(xclient != null && xclient.isFibreChannelEnabled()){
    		if(guisb !=null && !guisb.checkLicense(1024, true, parentFrame,m_strTitle)) return;
    		// A fibre channel client needs at least one available WWPN.
    		if(!xclient.isAnyWWPNAvailable()){
    			JOptionPane.showMessageDialog(parentFrame,CommonWizardStr.FibreChannelClientPropertiesNotConfigured_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    	}
    	// TLE clients skip this test entirely. For others, a non-zero option 3 blocks SAN/IP
    	// unless the parent is the physical tape libraries or drives node.
    	if(xclient!=null && !xclient.isTLEClient() && xclient.isSANIPEnabled()){
    		// option 3: SAN/IP protocol support
    		if(guisb!=null && guisb.getOptionValue(3)!=0 && 
    				!(guiParent instanceof GuiPhysicalTapeLibraries) && !(guiParent instanceof GuiPhysicalTapeDrives)){
    			JOptionPane.showMessageDialog(parentFrame,CommonWizardStr.SANIPProtocolNotSupported_Error_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    	}
    	// option 2: fibre channel protocol support
    	if(xclient!=null && xclient.isFibreChannelEnabled() && guisb!=null && guisb.getOptionValue(2)!=0){
    		JOptionPane.showMessageDialog(parentFrame,CommonWizardStr.FCProtocolNotSupported_Error_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		return;
    	}
        m_SANCliResDataSource = new SANCliResDataSource( xclient,xsb,guiParent );
        // Zero from this load, or zero available devices from getAvailSANDeviceCount(true), ends
        // the wizard.
        int nDevs = m_SANCliResDataSource.loadDataSource();
        if(nDevs==0 ||  m_SANCliResDataSource.getAvailSANDeviceCount(true)==0){
        	// The message depends on the case: a TLE parent gets a message naming its resource
        	// type, VTL mode gets the library-and-drive message, and anything else gets the
        	// generic no-device message.
        	if(SANCliResDataSource.isTLEClient(guiParent)){
    			JOptionPane.showMessageDialog(null,
    					Util.formatMessage(CommonWizardStr.NoTLEDev_text,SANCliResDataSource.getResourceTypeStr(guiParent),"\t"),m_strTitle, JOptionPane.ERROR_MESSAGE);
    		}else if(m_SANCliResDataSource.isVTLApplEnabled()){
    			System.out.println(guiParent);
    			JOptionPane.showMessageDialog(null,CommonWizardStr.NoTLELibNDrive_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		}else
    			JOptionPane.showMessageDialog(null,CommonWizardStr.NoSANDev_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		return;
        }else if(xclient!=null && xclient.isFibreChannelEnabled() && m_SANCliResDataSource.getAvailFCTargetCount()<=0){
        	JOptionPane.showMessageDialog(parentFrame,CommonWizardStr.NoFCTargetPorts_Error_text,m_strTitle, JOptionPane.ERROR_MESSAGE);
        	return;
        }
        setDataSource( m_SANCliResDataSource );
        addActionPanel( new SANCliResWelcomePanel() );
        // In VTL mode the ACSLS-library case is tested before the physical library or drive case,
        // so it takes precedence when both hold.
        if(m_SANCliResDataSource.isVTLApplEnabled()){
        	if(m_SANCliResDataSource.isAssignToACSLSLib())
        		addActionPanel( new SelSANResPanel(false,true,false,true) );
        	else if(m_SANCliResDataSource.isAssignPLibOrPDrive())
        		addActionPanel( new SelSANResPanel(false,false,false,true) );
        	else
        		addActionPanel( new SelSANResPanel(false) );
        }else
        	addActionPanel( new SelSANResPanel() );
        // The assign panel follows the same VTL split, with a variant for physical library or
        // drive assignment.
        if(m_SANCliResDataSource.isVTLApplEnabled()){
        	if(m_SANCliResDataSource.isAssignPLibOrPDrive())
        		addActionPanel( new AssignSANCliResPanel(false,false,true) );
        	else
        		addActionPanel( new AssignSANCliResPanel(false) );
        }else
        	addActionPanel( new AssignSANCliResPanel() );
        // These panels are added for every client, whatever its protocol.
        addActionPanel( new SelProtocolPanel() );
        addActionPanel( new SelDeviceTypePanel() );
        addActionPanel( new SelFCAssignTypePanel() );
        addActionPanel( new SelFCTargetPanel() );
        addActionPanel( new SelFCInitiatorPanel() );
        addActionPanel( new SelSCSIMapPanel() );
        String sTitle = m_strTitle;
		// xsb is always non-null here because of the first check, so a server named srv1 gives the
		// title m_strTitle + " - [ srv1 ]".
		if(xsb!=null) sTitle += (" - [ " + xsb.getName() + " ]");
        showWizard( parentFrame, sTitle, true, pt, DEFAULT_ICONNAME );
    }

	/**
	 * The server is reached through the data source's bridge and its user object, and a null
	 * anywhere along that chain allows the action.
	 */
	public boolean actionAllowed(int nActionType){
		if(m_SANCliResDataSource!= null){
			XSANBridge xsb = m_SANCliResDataSource.getXSANBridge();
			if(xsb!=null){
				GuiSANBridge guisb = ((GuiSANBridge)xsb.getUserObject());
				if(guisb!=null)
					return IPStorServerList.validateServerConfig(
						guisb, null, 0,getWizardDialog(),getWizardDialog().getTitle());
			}
		}
		return true;
	}
}
