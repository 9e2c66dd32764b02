/*
 * Launches the tape export wizard for one SAN bridge. The four constructors differ only in window
 * type, dialog position and whether preselected virtual tape IDs are passed. Position defaults to
 * (40, 40). Each one funnels into startController, which rejects a null bridge and loads an
 * ExportTapeDataSource. It aborts with a dialog unless the device counts and the load result allow
 * an export. Otherwise it registers six panels and shows the wizard.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.exporttape.ExportTapeDataSource;
import com.rennonix.ipsan.console.wizard.exporttape.ExportTapeWelcomePanel;
import com.rennonix.ipsan.console.wizard.exporttape.SelExportPhyLibPanel;
import com.rennonix.ipsan.console.wizard.exporttape.SelExportTapeModePanel;
import com.rennonix.ipsan.console.wizard.exporttape.SelExportTapePanel;
import com.rennonix.ipsan.console.wizard.exporttape.SelExportToDrivePanel;
import com.rennonix.ipsan.console.wizard.exporttape.VerifyExportTapePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ExportTapeWizard extends WizardController {
	final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME="WizardResIcon.gif";
    /**
     * Assigned in startController. It stays null when the bridge is null.
     */
    ExportTapeDataSource m_dataSource = null;
		                
    
    
    //------------------------------------------------------------------------
    public ExportTapeWizard(Frame parentFrame, XSANBridge bridge, GuiNode guiNode, int[] msSelectedVIDs) {
    	Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
    	startController(parentFrame,bridge,ptLocation,guiNode, msSelectedVIDs);
    }
    
    public ExportTapeWizard(Frame parentFrame, XSANBridge bridge, GuiNode guiNode) {
    	Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
    	startController(parentFrame,bridge,ptLocation,guiNode, null);
    }
    
    public ExportTapeWizard(Frame parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode) {
    	startController(parentFrame,bridge,ptLocation,guiNode, null);
    }

    public ExportTapeWizard(Window parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode) {
    	startController(parentFrame,bridge,ptLocation,guiNode, null);
    }

    private void startController(Window parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode, int[] msSelectedVIDs) {
    	Vector filteredBridgeList = null;
    	// The title gains the bridge name once a bridge is known: a bridge named "sb1" yields the
    	// base title followed by " - [ sb1 ]".
    	String sTitle = CommonWizardStr.ExportTapeTitle_text;

    	if (bridge==null) {
    		JOptionPane.showMessageDialog(parentFrame, 
    				CommonWizardStr.NoBridge_text,
                    sTitle,
                    JOptionPane.ERROR_MESSAGE);
	        return;
        }

    	if (bridge!=null)
    		sTitle += " - [ "+bridge.getName()+" ]";
    	m_dataSource = new ExportTapeDataSource(bridge, guiNode, msSelectedVIDs);
    	int nErr =0;
    	// The load result is kept for later. The device counts are tested first, so a bridge with
    	// neither a physical library nor a physical drive aborts whatever the load code is.
    	nErr = m_dataSource.loadDataSource();
    	if (m_dataSource.getPhysicalLibCount() == 0 && m_dataSource.getPhysicalDriveCount() ==0)  // no available physical drive available, need to abort
    	{
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.warningNoPhyLib, CommonWizardStr.warningNoPhyLibTitle,
    				JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	

    	// Any nonzero load code stops the wizard except -2 with drives present. -1 shows the
    	// no-virtual-tape warning; other codes return without a message. For -2, 1 library with 0
    	// drives shows the no-physical-tape warning, while 0 libraries with 2 drives continues.
    	if (nErr!=0)
    	{
    		if (nErr==-1)
    		{
          		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.warningNoVirtualTape, CommonWizardStr.warningNoPhyLibTitle,
        				JOptionPane.ERROR_MESSAGE);
          		return;
    		}
    		else if (nErr==-2)
    		{
    			if (m_dataSource.getPhysicalDriveCount() == 0)
    			{
    				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.warningNoPhysicalTape, CommonWizardStr.warningNoPhyLibTitle,
    						JOptionPane.ERROR_MESSAGE);
    				return;
    			}
    		}
    		else
    		{
    			return;
    		}
    	}

        // Reached only when every check above passes. The data source is attached before the
        // panels are added.
        setDataSource(m_dataSource);
    
	    // Panels follow presentation order, from welcome through mode, drive, library and tape
	    // selection to verification.
	    addActionPanel(new ExportTapeWelcomePanel());
    	addActionPanel(new SelExportTapeModePanel());
	    addActionPanel(new SelExportToDrivePanel());               
	    addActionPanel(new SelExportPhyLibPanel());
	    addActionPanel(new SelExportTapePanel());
	    addActionPanel(new VerifyExportTapePanel());
	                
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
    }

}
