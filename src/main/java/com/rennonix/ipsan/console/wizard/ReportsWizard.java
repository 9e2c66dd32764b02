/*
 * Sets up and opens the report-creation wizard for one server. The constructor classifies the
 * server's appliance type and registers the report types for it. It then creates a
 * ReportsDataSource that every panel shares, adds the panels in a fixed order and shows the
 * wizard. getPageRequest later hands back whatever page request that data source holds.
 * actionAllowed lets an action go ahead only if the server configuration validates.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.reports.CreateReportPanel;
import com.rennonix.ipsan.console.wizard.reports.InputReportNamePanel;
import com.rennonix.ipsan.console.wizard.reports.ReportsDataSource;
import com.rennonix.ipsan.console.wizard.reports.ReportsWelcomePanel;
import com.rennonix.ipsan.console.wizard.reports.SelBMRClientsPanel;
import com.rennonix.ipsan.console.wizard.reports.SelNASDevicePanel;
import com.rennonix.ipsan.console.wizard.reports.SelNASSharePanel;
import com.rennonix.ipsan.console.wizard.reports.SelNASUserPanel;
import com.rennonix.ipsan.console.wizard.reports.SelReplicationResourcesPanel;
import com.rennonix.ipsan.console.wizard.reports.SelReportOptionsPanel;
import com.rennonix.ipsan.console.wizard.reports.SelReportOptionsPanel2;
import com.rennonix.ipsan.console.wizard.reports.SelReportSortPanel;
import com.rennonix.ipsan.console.wizard.reports.SelReportTypePanel;
import com.rennonix.ipsan.console.wizard.reports.SelSANClientPanel;
import com.rennonix.ipsan.console.wizard.reports.SelSANClientsPanel;
import com.rennonix.ipsan.console.wizard.reports.SelSANResourcePanel;
import com.rennonix.ipsan.console.wizard.reports.SelSANResourcesPanel;
import com.rennonix.ipsan.console.wizard.reports.SelSCSIAdapterPanel;
import com.rennonix.ipsan.console.wizard.reports.SelSCSIDevicePanel;
import com.rennonix.ipsan.console.wizard.reports.SetEmailOptionPanel;
import com.rennonix.ipsan.console.wizard.reports.SetSchedulePanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.reports.PageRequest;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class ReportsWizard extends WizardController {
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
    /**
     * Stays null when the constructor is given a null XSANBridge, and in that case actionAllowed
     * always returns true.
     */
    GuiSANBridge m_guisb = null;
    /**
     * Null under the same early return, which makes getPageRequest return null.
     */
    ReportsDataSource m_dataSource = null;
    
    public ReportsWizard(Frame parentFrame, XSANBridge xsb, GuiNode guireport){
    	// Without a bridge nothing is built: no report types, no panels and no wizard.
    	if( xsb == null ) return;
    	m_guisb = (GuiSANBridge) xsb.getUserObject(); 
        // appliance type: 1 for BMR, 2 for VTL, 0 otherwise
        int nApplType = 0;
    	// BMR is tested first, so an appliance that reports both BMR and VTL is classed as 1, not
    	// 2.
    	if( m_guisb.isBMRAppliance() )
    		nApplType = 1;
    	else if( m_guisb.isVTLAppliance() )
        	nApplType = 2;
        // The report types are registered before the data source and panels below are created.
        ReportType.setReportTypes(m_guisb.xsb,nApplType);
        m_dataSource = new ReportsDataSource( xsb,guireport );
        setDataSource( m_dataSource );
        // Panels are registered in this exact order, all sharing the data source set just above.
        addActionPanel( new ReportsWelcomePanel() );
        addActionPanel( new SelReportTypePanel() );
        addActionPanel( new SelReportOptionsPanel() );
        addActionPanel( new SelSCSIAdapterPanel() );
        addActionPanel( new SelSCSIDevicePanel() );
        addActionPanel( new SelSANResourcesPanel() );
        addActionPanel( new SelSANResourcePanel() );
        addActionPanel( new SelSANClientsPanel() );
        addActionPanel( new SelSANClientPanel() );
        addActionPanel( new SelNASSharePanel() );
        addActionPanel( new SelNASUserPanel() );
        addActionPanel( new SelNASDevicePanel() );
        addActionPanel( new SetSchedulePanel() );
        addActionPanel( new InputReportNamePanel() );
        addActionPanel( new SetEmailOptionPanel() );
        addActionPanel( new CreateReportPanel() );
        addActionPanel( new SelReplicationResourcesPanel() );
        addActionPanel( new SelReportSortPanel() );
        addActionPanel( new SelReportOptionsPanel2() );
        addActionPanel( new SelBMRClientsPanel() );
        // The wizard is placed at (0,0), not at DEFAULT_X/DEFAULT_Y.
        showWizard( parentFrame, ReportWizardStr.ReportsWizard_title, 
        		true, new Point(0,0), DEFAULT_ICONNAME );
        // The completion flag is set only after showWizard has returned.
        setCompletionFlag( true );
    }
    
    /**
     * Gives null if the constructor returned early because the bridge was null.
     */
    public PageRequest getPageRequest(){
    	if( m_dataSource != null )
    		return m_dataSource.getPageRequest();
    	return null;
    }
    
	/**
	 * nActionType is ignored, and every action goes through the same server configuration check,
	 * titled with the wizard dialog's own title.
	 */
	public boolean actionAllowed(int nActionType){
		if(m_guisb!= null)
			return IPStorServerList.validateServerConfig(
				m_guisb, null, 0,getWizardDialog(),getWizardDialog().getTitle());
		else
			return true;
	}
}
