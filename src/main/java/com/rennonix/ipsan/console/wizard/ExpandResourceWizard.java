/*
 * Runs the virtual-device expansion wizard. The constructor checks the expansion and attaches one
 * ExpandResourceDataSource to a fixed sequence of seven panels. It then shows the dialog and sets
 * completion from the data source's result. actionAllowed gates actions on a server-configuration
 * check for the device's SAN bridge.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.expand.ConfigureDiskSegmentPanel;
import com.rennonix.ipsan.console.wizard.expand.CustomModeInfoPanel;
import com.rennonix.ipsan.console.wizard.expand.ExpandResourceDataSource;
import com.rennonix.ipsan.console.wizard.expand.ExpandResourcePanel;
import com.rennonix.ipsan.console.wizard.expand.ExpandResourceWelcomePanel;
import com.rennonix.ipsan.console.wizard.expand.GetExpandSizePanel;
import com.rennonix.ipsan.console.wizard.expand.SelExpandMethodPanel;
import com.rennonix.ipsan.console.wizard.expand.SelPhysicalSegmentPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

public class ExpandResourceWizard extends WizardController {
    static final String DEFAULT_ICONNAME="WizardExpandResIcon.gif";
    ExpandResourceDataSource m_dataSource = null;
    
    //------------------------------------------------------------------------
    public ExpandResourceWizard(Frame parentFrame, XVirtualDev xvd) {
    	
    	m_dataSource= new ExpandResourceDataSource(xvd);
    	// A rejected expansion returns before any panel is added or dialog shown. m_dataSource is
    	// already assigned at that point, so actionAllowed still sees it.
    	if (!m_dataSource.isValidExpansion(parentFrame)) {
    		return;
    	}
    	setDataSource(m_dataSource);
    	    	
    	// Panels are added in presentation order, from the welcome panel to the final expansion
    	// panel.
    	addActionPanel(new ExpandResourceWelcomePanel());
    	addActionPanel(new SelExpandMethodPanel());
    	addActionPanel(new CustomModeInfoPanel());    	
    	addActionPanel(new SelPhysicalSegmentPanel());
    	addActionPanel(new GetExpandSizePanel());
    	addActionPanel(new ConfigureDiskSegmentPanel());
    	addActionPanel(new ExpandResourcePanel());
       
    	showWizard(parentFrame, m_dataSource.getTitle(), true, new Point(0, 0), DEFAULT_ICONNAME, false, 600, 440);        
        // Read once showWizard returns. The completion flag is set only when the data source
        // reports the resource as expanded.
        if (m_dataSource.isResourceExpanded()) {
			setCompletionFlag(true);
        }
    }
    
    @Override
    public boolean actionAllowed(int nActionType)
    {
    	// Validation is delegated only when the data source, its bridge and that bridge's GUI
    	// object are all non-null. If any link is missing, the action is allowed whatever
    	// nActionType is.
    	if (m_dataSource != null) {
    		XSANBridge bridge = m_dataSource.getSANBridge();
			if (bridge != null) {
	    		GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
	    		if (guisb != null)
	    			return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
			}
    	}

    	return true;
    }
}
