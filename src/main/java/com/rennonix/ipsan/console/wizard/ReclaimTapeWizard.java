/*
 * Builds and shows a four-step wizard for reclaiming tapes on one bridge. Each constructor hands
 * off to startController; the first one uses the default location of (40, 40). A null bridge gets
 * an error message and no wizard. Otherwise the data source is loaded, load codes 1, 2 and 3 each
 * show their own warning and stop, and any other code goes on to add the welcome, virtual tape,
 * virtual library and verify panels in that order before the wizard is shown.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.reclaimtape.ReclaimTapeDataSource;
import com.rennonix.ipsan.console.wizard.reclaimtape.ReclaimTapeWelcomePanel;
import com.rennonix.ipsan.console.wizard.reclaimtape.SelReclaimVirtualLibPanel;
import com.rennonix.ipsan.console.wizard.reclaimtape.SelReclaimVirtualTapePanel;
import com.rennonix.ipsan.console.wizard.reclaimtape.VerifyReclaimTapePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ReclaimTapeWizard extends WizardController
{
    /**
     * Default top-left position of the wizard, used when no location is given.
     */
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
    
    ReclaimTapeDataSource m_dataSource = null;
    
    public ReclaimTapeWizard(Frame parentFrame, XSANBridge bridge, GuiNode guiNode)
    {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentFrame, bridge, ptLocation, guiNode);
    }    
    
    public ReclaimTapeWizard(Frame parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode)
    {
        startController(parentFrame, bridge, ptLocation, guiNode);
    }
   
    public ReclaimTapeWizard(Window parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode)
    {
        startController(parentFrame, bridge, ptLocation, guiNode);
    }
    
    /**
     * A Frame is a Window, so all three constructors end here.
     */
    private void startController(Window parentFrame, XSANBridge bridge, Point ptLocation, GuiNode guiNode)
    {
    	Vector filteredBridgeList = null;
        String sTitle = CommonWizardStr.ReclaimTapeTitle_text;
        
        if (bridge == null)
        {
            JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoBridge_text, sTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        else if (bridge != null)
        {
            // For a bridge named srv1, the title becomes the base title followed by " - [ srv1 ]".
            sTitle += " - [ " + bridge.getName() + " ]";
        }
        
        m_dataSource = new ReclaimTapeDataSource(bridge, guiNode);
        // Only codes 1, 2 and 3 stop the wizard. Zero and every other value continue to the
        // panels.
        int nErr = m_dataSource.loadDataSource();
        String errStr = null;
        
        // map load errors to the warning shown to the user
        switch(nErr)
        {
            case 3:
            		errStr = XmlNodeStr.warningFailedToGetMigratedTapeList;
            		break;
            case 1:
            		errStr= XmlNodeStr.warningFailedToFindMigratedTape;
            		break;
            case 2:
            		errStr= XmlNodeStr.warningFailedToFindMigratedTapeLocations;
            		break;
            default:
            	break;
        } 
        
        if (errStr != null)
        {
            // The warning is parented to the topmost active window rather than the caller's frame.
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errStr, XmlNodeStr.warningLoadMigratedTapesFailedTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // The data source is set before the panels are added, and the panels are added in the
        // order they are shown.
        setDataSource(m_dataSource);
        addActionPanel(new ReclaimTapeWelcomePanel());
        addActionPanel(new SelReclaimVirtualTapePanel());
        addActionPanel(new SelReclaimVirtualLibPanel());
        addActionPanel(new VerifyReclaimTapePanel());
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
    }    
}
