/*
 * Checks preconditions, then opens a five-panel wizard for moving a tape within a library, driven
 * by a MoveTapeInPLibDataSource built from a GUI node. Every constructor leads into
 * startController. It stops with a message when no bridge is given, stops without a message when
 * the data source fails to load, and warns and stops when loadAllPTapes reports -1. Only when all
 * checks pass are the data source and panels installed and the wizard shown, under a title that
 * carries the bridge name.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.movetapeinplib.MoveTapeInPLibDataSource;
import com.rennonix.ipsan.console.wizard.movetapeinplib.MoveTapeInPLibWelcomePanel;
import com.rennonix.ipsan.console.wizard.movetapeinplib.SelDesDrivePanel;
import com.rennonix.ipsan.console.wizard.movetapeinplib.SelDesSlotPanel;
import com.rennonix.ipsan.console.wizard.movetapeinplib.SelPTapePanel;
import com.rennonix.ipsan.console.wizard.movetapeinplib.VerifyMoveTapePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MoveTapeInPLibWizard extends WizardController
{
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME="WizardResIcon.gif";
    MoveTapeInPLibDataSource m_dataSource = null;
    /**
     * Uses the default (40, 40) location. The Frame arguments of the first two constructors are
     * Windows, so all three constructors reach the same startController.
     */
    public MoveTapeInPLibWizard( Frame parentFrame, XSANBridge bridge, GuiNode guiNode )
    {
        Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);
        startController(parentFrame, bridge, ptLocation, guiNode);
        
    }
    public MoveTapeInPLibWizard( Frame parentFrame, XSANBridge bridge, 
            Point ptLocation, GuiNode guiNode )
    {
        startController(parentFrame, bridge, ptLocation, guiNode);
    }
    
    public MoveTapeInPLibWizard( Window parentFrame, XSANBridge bridge, 
            Point ptLocation, GuiNode guiNode )
    {
        startController(parentFrame, bridge, ptLocation, guiNode);
    }    
        
    private void startController(Window parentFrame, XSANBridge bridge, 
            Point ptLocation, GuiNode guiNode)
    {
        Vector filteredBridgeList = null;
        String sTitle = CommonWizardStr.MoveTapeInPLibTitle_text;
        if( bridge == null )
        {
            JOptionPane.showMessageDialog( parentFrame, 
                    CommonWizardStr.NoBridge_text, sTitle, 
                    JOptionPane.OK_OPTION);
            
            return;
        } 
        else if( bridge != null )
            sTitle += " - [ " + bridge.getName() + " ]";
        
        m_dataSource = new MoveTapeInPLibDataSource(guiNode);
        int nErr = 0;
        
        nErr = m_dataSource.loadDataSource();
        // Any nonzero load status ends setup without a message here.
        if(nErr != 0)
            return;
        
        nErr = m_dataSource.loadAllPTapes(getWizardDialog());
        // Only -1 stops here with the no-tape warning. Other nonzero results still go on to the
        // wizard.
        if(nErr == -1)
        {
        	JOptionPane.showMessageDialog(parentFrame,
                    CommonWizardStr.warningNoPTapeToMove,
                    CommonWizardStr.warningCanNOtMoveTitle,
                    JOptionPane.WARNING_MESSAGE);
        	return;
        }
        setDataSource(m_dataSource);
        
        addActionPanel(new MoveTapeInPLibWelcomePanel());
        addActionPanel(new SelPTapePanel());
        addActionPanel(new SelDesDrivePanel());
        addActionPanel(new SelDesSlotPanel());
        addActionPanel(new VerifyMoveTapePanel());
        
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
    }
}
