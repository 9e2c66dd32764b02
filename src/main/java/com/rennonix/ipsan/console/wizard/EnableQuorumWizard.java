/*
 * Runs the console wizard that enables, reconfigures or disables a quorum repository on a storage
 * server. Each constructor ends in startController, which picks a title and then the enable,
 * reconfigure or disable path. The enable and reconfigure paths check the server state and the
 * failover partner's login, then load an EnableQuorumDataSource and show a seven-panel wizard. The
 * disable path skips the wizard: after the same partner login check and a confirmation dialog, it
 * hands the work to the data source. Both paths store that data source in m_dataSource, which
 * getUpdatedData, getXSANBridge and actionAllowed read afterwards.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.enablequorum.ConfigureQuorumDiskPanel;
import com.rennonix.ipsan.console.wizard.enablequorum.EnableQuorumDataSource;
import com.rennonix.ipsan.console.wizard.enablequorum.EnableQuorumPanel;
import com.rennonix.ipsan.console.wizard.enablequorum.EnableQuorumWelcomePanel;
import com.rennonix.ipsan.console.wizard.enablequorum.GetSegmentSizePanel;
import com.rennonix.ipsan.console.wizard.enablequorum.SelCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.enablequorum.SelPhysicalSegmentPanel;
import com.rennonix.ipsan.console.wizard.enablequorum.SelectQuorumStoragePanel;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JOptionPane;

public class EnableQuorumWizard extends WizardController {
	
	/**
	 * Screen offset for the wizard window; both constructors that take reconfigure build the start
	 * Point (40, 40) from these.
	 */
	final int			DEFAULT_X			= 40;
	final int			DEFAULT_Y			= 40;
	final static String	DEFAULT_ICONNAME	= "WizardResIcon.gif";

	/**
	 * Stays null until a flow passes its checks, so it stays null if any error dialog or a
	 * cancelled confirmation ends the flow first.
	 */
	EnableQuorumDataSource	m_dataSource	= null;

	/**
	 * Defaults to the enable path, with reconfigure and filterRemoteStorage both false.
	 */
	public EnableQuorumWizard( Window parentFrame, XSANBridge bridge ){
		this(parentFrame, bridge, true);
	}
	
	public EnableQuorumWizard( Window parentFrame, XSANBridge bridge, boolean enable ){
		this(parentFrame, bridge, enable, false);
	}
	
	/**
	 * The whole wizard runs from inside this constructor; filterRemoteStorage is passed as false.
	 */
	public EnableQuorumWizard( Window parentFrame, XSANBridge bridge, boolean enable, 
			boolean reconfigure ){
		
		Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y );
		
		startController(parentFrame, bridge, ptLocation, enable, reconfigure, false);
	}

	public EnableQuorumWizard( Window parentFrame, XSANBridge bridge, boolean enable, 
			boolean reconfigure, boolean filterRemoteStorage ){
		
		Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y );

		startController(parentFrame, bridge, ptLocation, enable, reconfigure, filterRemoteStorage);
	}
	
	/**
	 * @return	The quorum logical resource configured by this wizard, if any.
	 */
	public Object getUpdatedData(){
		// If no data source was ever created, this returns whatever m_updatedData already holds.
		if(m_dataSource != null){
			m_updatedData = m_dataSource.getConfiguredQuorumResource();
		}
		return m_updatedData;
	}

	/**
	 * @return the bridge used by the EnableQuorum wizard
	 */
	public XSANBridge getXSANBridge() {
		// Needs m_dataSource to be set, which happens only once a flow gets past its checks;
		// before that the call dereferences null.
		return m_dataSource.getXSANBridge();
	}


	private void startController( Window parentFrame, XSANBridge bridge, 
			Point ptLocation, boolean enable, boolean reconfigure, boolean filterRemoteStorage )
	{
		// reconfigure takes priority over enable, so enable=false with reconfigure=true still gets
		// the reconfigure title.
		String sTitle = reconfigure? CommonWizardStr.ReconfigureQuorumWizard_title: 
			enable? CommonWizardStr.EnableQuorumWizard_title: CommonWizardStr.DisableQuorumWizard_title;
		
		if ( bridge == null ){
			JOptionPane.showMessageDialog(parentFrame, 
				CommonWizardStr.NoBridge_text, sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The bridge's user object must be a GuiSANBridge; later code casts it again without
		// checking for null, so this guard covers those casts.
		GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
		
		if ( guisb == null ){
			JOptionPane.showMessageDialog(parentFrame, 
				CommonWizardStr.NoBridge_text, sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if ( reconfigure )
			reconfigureQuorumResource(parentFrame, bridge, ptLocation, sTitle, filterRemoteStorage);
		else if (enable)
			enableQuorumResource(parentFrame, bridge, ptLocation, sTitle, filterRemoteStorage);
		else
			disableQuorumResource(parentFrame, bridge, ptLocation, sTitle);
		
		return;
	}
	
	void reconfigureQuorumResource( Window parentFrame, XSANBridge bridge, 
			Point ptLocation, String sTitle, boolean filterRemoteStorage )
	{
		_enableQuorumResource(parentFrame, bridge, ptLocation, sTitle, true, filterRemoteStorage);
	}
	

	void enableQuorumResource( Window parentFrame, XSANBridge bridge, 
			Point ptLocation, String sTitle, boolean filterRemoteStorage )
	{
		_enableQuorumResource(parentFrame, bridge, ptLocation, sTitle, false, filterRemoteStorage);
	}
	
	void _enableQuorumResource( Window parentFrame, XSANBridge bridge, 
			Point ptLocation, String sTitle, boolean reconfigure, boolean filterRemoteStorage )
	{
		// Reconfiguring needs an enabled repository, while enabling needs it to be disabled; each
		// mismatch shows an error and returns before any data source exists.
		if ( reconfigure ){
			if ( !bridge.isQuorumRepositoryEnabled() ){
				JOptionPane.showMessageDialog(parentFrame, 
					CommonWizardStr.QuorumRepositoryNotEnabledForReconfigure_text, 
					sTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// When the server is in a failover pair and has been taken over, reconfigure is
			// refused. The server name and the partner's secondary server are joined with a tab,
			// and the tab is passed to Util.formatMessage as the separator.
			if ( bridge.getFailoverPrimary() != null && 
					bridge.isInTakenoverState() ){
				JOptionPane.showMessageDialog(parentFrame, 
					Util.formatMessage(
						CommonWizardStr.FailoverTakenOverReconfigureNotAllowed_text, 
						bridge.getName()+ "\t"+bridge.getFailoverPrimary().getSecondaryServer(), "\t"), 
						sTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}else if ( bridge.isQuorumRepositoryEnabled() ){
			JOptionPane.showMessageDialog(parentFrame, 
				CommonWizardStr.QuorumRepositoryAlreadyEnabled_text, sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		XSANBridge foBridge = null;
		
		// With a failover primary set, the secondary server must already be logged in through
		// IPStorServerList; otherwise the flow stops before loading anything.
		if ( bridge.getFailoverPrimary() != null ){
			foBridge = IPStorServerList.getLoggedInServer(
					bridge, bridge.getFailoverPrimary().getSecondaryServer(), 
					bridge.getFailoverPrimary().getGuiExternalName());
			if ( foBridge == null	){
				JOptionPane.showMessageDialog(
						parentFrame, 
						Util.formatMessage(CommonWizardStr.LoginToFailoverPartnerForQuorumResource_text,
								bridge.getFailoverPrimary().getSecondaryServer(), "\t"), 
						sTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		m_dataSource = new EnableQuorumDataSource( bridge, reconfigure, filterRemoteStorage );
		
		// loadAvailPDs runs only when loadDataSource returned 0, so code 1073 can come from either
		// call. Other nonzero codes do not end the flow here.
		int nErr = m_dataSource.loadDataSource();
		if ( nErr == 0 ){
			nErr = m_dataSource.loadAvailPDs();
		}
		
		// 1073: no device available
		if ( nErr == 1073 ){ 
			// Message priority: a failover setup that is not active-active and has a secondary
			// comes first, then unassigned devices when the user has full write access, else the
			// plain no-device text.
			if ( bridge.hasFailoverSetup() && !bridge.isActiveActiveFailoverSetup() && bridge.getFailoverSecondary()!=null ){
				JOptionPane.showMessageDialog(
						parentFrame, CommonWizardStr.NoDevice_SecondaryServer,
						sTitle, JOptionPane.ERROR_MESSAGE);
			}else if ( bridge.hasUnassignedDevices() && ((GuiSANBridge) bridge.getUserObject()).hasFullWriteAccess() ){
				JOptionPane.showMessageDialog(
						parentFrame, CommonWizardStr.NoDeviceHasUnassigned_text,
						sTitle, JOptionPane.ERROR_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(
					parentFrame, CommonWizardStr.NoDevice_text,
					sTitle, JOptionPane.ERROR_MESSAGE);
			}	
			return;
		}
		
		// Links each bridge's GUI object to the other as timeout partner in both directions, only
		// after loading succeeded.
		if ( foBridge != null ){
			m_dataSource.setFailoverPartner(foBridge);
			GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
			GuiSANBridge guisbFO = (GuiSANBridge) foBridge.getUserObject();
			guisb.setTimeoutPartner(guisbFO);
			guisbFO.setTimeoutPartner(guisb);
		}

		// The data source is set before the panels are added, and the panels are shown in the
		// order they are added here.
		setDataSource(m_dataSource);

		// Create a list of WizardPanel.
		addActionPanel(new EnableQuorumWelcomePanel());
		addActionPanel(new SelectQuorumStoragePanel( (GuiSANBridge) bridge.getUserObject(), 
			m_dataSource.getSourcePDs(), 40, 1, 1));
		addActionPanel(new SelCreateMethodPanel());
		addActionPanel(new SelPhysicalSegmentPanel());
		addActionPanel(new GetSegmentSizePanel());
		
		addActionPanel(new ConfigureQuorumDiskPanel());
		addActionPanel(new EnableQuorumPanel());
		
		if ( bridge != null ){
			// Adds the server name to the window title, e.g. "<title> - [ server1 ]".
			sTitle += " - [ " + bridge.getName() +" ]";
		}
		showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);
		
		// The completion flag is set only when, after showWizard returns, the data source reports
		// a configured SAN device.
		if ( m_dataSource.isSANDeviceConfigured() ){
			setCompletionFlag(true);
		}
	}

	public boolean actionAllowed(int nActionType) {
		// Returns true on every path, whatever the data source or bridge holds.
		if ( m_dataSource != null ){
			XSANBridge bridge = m_dataSource.getXSANBridge();
			if ( bridge != null ){
				ISANBridge guisb = (ISANBridge) bridge.getUserObject();
				if ( guisb != null )
					return true;
			}
		}
		return true;
	}

	void disableQuorumResource( Window parentFrame, XSANBridge bridge, 
			Point ptLocation, String sTitle )
	{
		if ( !bridge.isQuorumRepositoryEnabled() ){
			JOptionPane.showMessageDialog(parentFrame, 
					CommonWizardStr.QuorumRepositoryNotEnabled_text, 
					sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		XSANBridge foBridge = null;
		
		if ( bridge.getFailoverPrimary() != null ){
			foBridge = IPStorServerList.getLoggedInServer(bridge, bridge.getFailoverPrimary().getSecondaryServer(), 
					bridge.getFailoverPrimary().getGuiExternalName() );
			if ( foBridge == null	){
				JOptionPane.showMessageDialog(
						parentFrame, 
						Util.formatMessage(CommonWizardStr.LoginToFailoverPartnerForQuorumResource_text,
								bridge.getFailoverPrimary().getSecondaryServer(), "\t"), 
						sTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		// ConfirmDialog needs a Frame, so any other Window falls back to Global.frame, which is
		// also passed to disableQuorumRepository.
		Frame pf = (parentFrame instanceof Frame) ? (Frame)parentFrame : Global.frame;
		ConfirmDialog confirmDialog = new ConfirmDialog( pf, null, CommonWizardStr.DisableQuorumResourceConfirmation_text);
		confirmDialog.show();
		// Cancelling leaves m_dataSource unset and sets no timeout partners.
		if ( !confirmDialog.isOKClicked())
			return;
	
		
		// The one-argument constructor is used, and nothing is loaded before
		// disableQuorumRepository runs.
		m_dataSource = new EnableQuorumDataSource(bridge);
		if ( foBridge != null ){
			m_dataSource.setFailoverPartner(foBridge);
			GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
			GuiSANBridge guisbFO = (GuiSANBridge) foBridge.getUserObject();
			guisb.setTimeoutPartner(guisbFO);
			guisbFO.setTimeoutPartner(guisb);
		}

		m_dataSource.disableQuorumRepository(pf, sTitle);

		return;
	}
}
