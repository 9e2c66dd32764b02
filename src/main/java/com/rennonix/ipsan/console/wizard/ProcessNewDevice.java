/*
 * Runs the new-device detection dialog for a bridge and, when that dialog replies 1, opens the SAN
 * creation wizard on the bridge's GUI node. This object is passed to the dialog as its
 * ISANConfigWizard, so the dialog can call runSANConfigWizard, which opens the NAS wizard for
 * resource type 2 and the SAN wizard for any other type.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.common.ISANConfigWizard;
import com.rennonix.ipsan.console.wizard.newdev.DeviceDetectionDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Window;

public class ProcessNewDevice implements ISANConfigWizard
{
	Frame m_parentFrame = null;
	XSANBridge m_SANBridge = null;
	int m_nSelection = 0;
	int m_nDisplayOption = 0;
	
	public ProcessNewDevice(Frame parentFrame, XSANBridge bridge)
	{
		m_parentFrame = parentFrame;
		m_SANBridge = bridge;
	}

	public int showDialog()
	{
		// Passes this object as the callback, so the dialog can start a configuration wizard
		// through runSANConfigWizard.
		DeviceDetectionDialog devDetectionDlg = new DeviceDetectionDialog(m_parentFrame, (GuiSANBridge)m_SANBridge.getUserObject(), this);
		int reply = devDetectionDlg.showProcessDialog();

		if ( reply == 1 )
		{
			new CreateSANWizard(m_parentFrame, (GuiNode)m_SANBridge.getUserObject());
		}

		// The dialog's display option is returned whatever the reply was.
		return devDetectionDlg.getDisplayOption();

	}
	
    public void runSANConfigWizard(Window parentWindow, XSANBridge xsb, int resourceType) {

    	// resource type 2 is NAS, everything else is handled as SAN
    	if (resourceType==2){

    		// Both wizards are rooted at the GUI node of the matching logical resource group, here
    		// the NAS resources.
    		new CreateNASWizard(parentWindow, ((GuiNode)xsb.getLogicalResources().getNASResources().getUserObject()));
    	}
    	else{

    		new CreateSANWizard(parentWindow, ((GuiNode)xsb.getLogicalResources().getSANResources().getUserObject()));
    	}
    }


}
