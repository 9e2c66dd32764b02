/*
 * Builds and maintains the console tree node for one storage server. It creates child nodes for
 * physical resources, logical resources, the client list, NAS management, an optional OEM node and
 * reports from an XSANBridge configuration, and updates them in place when a new configuration
 * arrives. setHost must run before anything that reads the host, and setSANBridge must run before
 * refreshSANBridge, setXNode or refreshXNode, because those methods use the child nodes it
 * creates. Both the build and refresh paths finish by pointing every descendant back at this node
 * and by clearing the transaction flag. The node's state also drives its color, its icon stickers
 * and which actions are enabled.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GuiSANBridge
	extends GuiNode
	implements TimeoutListener, ISANBridge, IPopupTracker {
	/**
	 * Current configuration object, replaced by each set or refresh call, which also sets this
	 * node as its user object.
	 */
	public XSANBridge xsb = null;
	public XSANConfig xsc = null;
	private SANHost m_host = null;
	private XNASOption m_xNasOpt=null;
	public GuiPhysicalResources guipr = null;
	public GuiLogicalResources guilr = null;
	public GuiSANClientList guiscl = null;
	public TimeoutThread m_timeoutThread = null;

	// pair of GuiSANBridge
	private GuiSANBridge m_timeoutPartner = null;
	private GuiReports guiReportsNode = null;
	public DynamicInfoThread m_diThread = null;
	private Vector popupVector = new Vector();
	private String label;
	private GuiNode m_oemNode = null;


	// NAS-related
	public GuiNASManagement guinm = null;
	private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = null; // Windows clients
	private boolean m_refreshWindowsClients;
	private boolean m_NASWriteAccess;

	/**
	 * Cleared at the end of a completed setSANBridge or refreshSANBridge.
	 */
	private boolean isInTransaction = false;
	EventLogLoader m_eventLogLoader = null;

	ServerStatisticsProcessor m_statisticsProcessor = null;
	SoftwareUpdateStatusDialog softwareUpdateDialog = null;
	String m_switchIP = null;

	/**
	 * Set back to true each time a build or refresh runs to completion.
	 */
	boolean available = true;
	/**
	 * Values from the last build or refresh, so refreshSANBridge can tell when NAS or BMR has been
	 * switched on or off.
	 */
	private boolean prevNASStatus;
	private boolean prevBMRStatus;
	public boolean m_bFromXray = false;
	public XRayUtil m_xrayUtil = null;

	/**
	 * Failover result codes: zero is success, and each negative value names the step that failed.
	 */
	public static final int FO_ERR_NO_ERROR = 0;
	public static final int FO_ERR_CHECK_LICENSE_FAILED = -1;
	public static final int FO_ERR_INVALID_FAILOVER_SUSPENSION = -2;
	public static final int FO_ERR_BEGIN_TRANSACTION_FAILED = -3;
	public static final int FO_ERR_SUSPEND_FAILOVER_FAILED = -4;
	public static final int FO_ERR_RESUME_FAILOVER_FAILED = -5;
	public static final int FO_ERR_START_TAKEOVER_FAILED = -6;
	public static final int FO_ERR_STOP_TAKEOVER_FAILED = -7;

	/**
	 * Fibre Channel option result codes, with zero for success and negative values for each
	 * failure.
	 */
	public static final int FC_ERR_NO_ERROR = 0;
	public static final int FC_ERR_IPSTOR_QLOGIC_NOT_LOADED = -1;
	public static final int FC_ERR_FIBRE_CHANNEL_TARGET_MODE_USED = -2;
	public static final int FC_ERR_BEGIN_TRANSACTION_FAILED = -3;
	public static final int FC_ERR_FIBRE_CHANNEL_SET_OPTION_FAILED = -4;

	static final int CHANGE_CALL_HOME_OPTION = 0;
	static final int USER_CANCEL_CALL_HOME_OPTION = 1;
	TaskProcessDialog m_callHomeTaskProcessDlg = null;

	private CompatibilityTable m_ct;

	static final int RESUME_FAILOVER = 0;

	TaskProcessDialog nasTaskProcessDlg = null;

	TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;

	private NetworkStatisticsProcessor nicStatisticsProcessor = null;
	private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;
	private Vector m_SBServerList = null;

	static JMenuItem connectMI;
	static JMenuItem connectAsMI;
	static JMenuItem disconnectMI;
	static JMenuItem separatorMI;
	static JMenuItem deleteMI;
	static JMenuItem rescanMI;
	static JMenu statisticsPM;
	static JMenuItem statisticsOpMI;
	static JMenuItem userMI;
	static JMenuItem changeMI;
	static JMenu failoverPM;
	static JMenuItem foSetupMI;
	static JMenuItem foRemoveMI;
	static JMenuItem foMutualMI;
	static JMenuItem foStartTakeOverMI;
	static JMenuItem foStopTakeOverMI;
	static JMenuItem foSuspendFailoverMI;
	static JMenuItem foResumeFailoverMI;
	static JMenuItem foOptionsMI;
	static JMenuItem foRepairMI;
	static JMenu eventLogPM;
	static JMenuItem filterMI;
	static JMenuItem refreshMI;
	static JMenuItem exportMI;
	static JMenuItem printMI;
	static JMenuItem serverOptMI;
	static JMenuItem xrayMI;
	static JMenuItem licenseMI;
	static JMenuItem systemSeparatorMI;
	static JMenu systemMaintenancePM;
	static JMenuItem deactivateConfVolMI;
	static JMenuItem activateConfVolMI;
	static JMenuItem networkConfigurationMI;
	static JMenuItem softwareUpdateMI;
	static JMenuItem setHostnameMI;
	static JMenuItem getSwitchIPMI;
	static JMenuItem restartIPStorMI;
	static JMenuItem restartNetworkMI;
	static JMenuItem rebootMI;
	static JMenuItem haltMI;
	static JMenuItem optionSeparatorMI;
	static JMenu optionsPM;
	static JMenuItem enableNASOptionMI;
	static JMenuItem disableNASOptionMI;
	static JMenuItem enableFibreChannelOptionMI;
	static JMenuItem disableFibreChannelOptionMI;
	static JMenuItem enableISCSIOptionMI;
	static JMenuItem disableISCSIOptionMI;
	static JMenuItem enableBMROptionMI;
	static JMenuItem disableBMROptionMI;
	static JMenuItem enablexBootOptionMI;
	static JMenuItem disablexBootOptionMI;
	static JMenuItem enableStatisticsMI;
	static JMenuItem disableStatisticsMI;
	static JMenuItem enableCallHomeMI;
	static JMenuItem disableCallHomeMI;
	static JMenuItem configureCallHomeMI;
	static JMenuItem displayXRayFilesMI;
	static JMenu sboptionPM;
	static JMenuItem enableSANBridgeOptionMI;
	static JMenuItem disableSANBridgeOptionMI;
	static JMenuItem propertySANBridgeOptionMI;
	static JMenuItem restartSANBridgeOptionMI;
	static JMenuItem[] item;
	static final int CHANGE_ISCSI_OPTION = 0;

	/**
	 * Leaves m_host null, so setHost must be called before any method that reads the host.
	 */
	public GuiSANBridge() {
	}

	public GuiSANBridge( SANHost host) {

		setHost(host);
	}

	public synchronized void setSANBridge(
		XSANBridge xsb,
		NNASConfig m_nnc,
		NWindowsClientList m_nwcl) {
		// A null configuration leaves the existing subtree untouched. Otherwise all children are
		// dropped, and the tree model is told so the view discards stale rows.
		if (xsb == null) {
			return;
		} else {
			removeAllChildren();
			Global.treeModel.nodeStructureChanged(this);
		}

		this.xsb = null;

		this.xsb = xsb;
		xsb.setUserObject(this);

		// Server limits are taken from the new configuration before any child node is built.
		m_host.setServerLimits( xsb );

		// These become the baseline that refreshSANBridge compares against to add or remove the
		// BMR and NAS nodes.
		prevBMRStatus = xsb.isBMREnabled();
		prevNASStatus = xsb.isNASEnabled();

		guipr = new GuiPhysicalResources(xsb.getPhysicalResources());
		GuiUtil.addChildNodeToTree(guipr, this, false, false);

		// only the physical resources are shown while the configuration volume is inactive
		if ( !getHost().hasConfVol() || getHost().hasActiveConfVol() ) {
			// When NAS is enabled but no NAS config is supplied, the build stops with only
			// physical resources added. In that case descendants are not linked back to this node,
			// and the flags at the end are not reset.
			if (m_host.isNASEnabled() && m_nnc == null)
				return;
			this.m_nnc = null;
			this.m_nnc = m_nnc;

			guilr = new GuiLogicalResources(xsb.getLogicalResources());
			GuiUtil.addChildNodeToTree(guilr, this, false, false);

			// The second argument is true when iSCSI is disabled on the host.
			guiscl =
				new GuiSANClientList(
					xsb.getSANClientList(), !getHost().isISCSIApplEnabled());
			if ( isAnexTEK() || isRAIDSYS() )
				// client list is kept out of the tree for these models
				guiscl.setParent(this);
			else
				GuiUtil.addChildNodeToTree(guiscl, this, false, false);


			// Both the NAS config and the Windows client list are required. If either is null, the
			// method returns before the OEM and reports nodes are added.
			if( m_host.isNASEnabled() ){
				if(m_nnc == null || m_nwcl == null)
					return;

				this.m_nwcl = m_nwcl;

				// refreshNASXML reads guilr.guinr, so the logical resources node must already
				// exist at this point.
				refreshNASXML();
			}

			// The OEM node class is named by Global.oemStartupClass and created by reflection. A
			// lookup or instantiation failure is printed and the node is skipped, while the rest
			// of the build continues.
			if( Global.oemEnabled) {
				try {
					GuiNode guiNode = (GuiNode) Class.forName( Global.oemStartupClass ).newInstance();
					GuiUtil.addChildNodeToTree(guiNode, this, false, false);
					m_oemNode = guiNode;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			((IExportedTree)Global.tree).collapseMainNodes(this);
			// Reports are added after the main nodes are collapsed, then this node is expanded.
			guiReportsNode = new GuiReports(this);

			GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);

			GuiUtil.setExpandedState(this, true);
		}

		// Add GuiSANBridge for each child
		for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements();) {
			((GuiNode) e.nextElement()).setGuiSANBridge( (GuiSANBridge)this );
		}

		// Reached only when the build runs to completion.
		isInTransaction = false;
		available = true;
	}

public void refreshNASXML(){
	refreshNASConfig();
}

	/**
	 * Refreshes each child of the NAS resources node as a GuiNASDevice from m_nnc, then refreshes
	 * NAS management without reloading clients. It expects guilr to exist, and it does nothing if
	 * there is no NAS config or no NAS resources node.
	 */
	public void refreshNASConfig() {
		GuiNASResources guinr = guilr.guinr;
		if (m_nnc == null || guinr == null) // not ready
			return;

		Enumeration e = guinr.children();
		GuiNASDevice guinasdev = null;
		while (e.hasMoreElements()) {
			guinasdev = (GuiNASDevice) e.nextElement();
			guinasdev.refreshNNode(m_nnc);
		}
		refreshNASManagement(false);
	}

	/**
	 * The first call creates the management node and adds it under this node. Later calls either
	 * update only the account node's client view (refreshClients true) or refresh the whole
	 * management node.
	 */
	public void refreshNASManagement(boolean refreshClients) {
		if (guinm == null) {
			guinm = new GuiNASManagement(m_nnc, m_nwcl);
			GuiUtil.addChildNodeToTree(guinm, this, false, false);
		} else {
			if (refreshClients) {
				guinm.setNWindowsClientList(m_nwcl);
				guinm.getGuiNASAccountNode().refreshNNode(m_nnc, m_nwcl);
			} else {
				guinm.refreshNNode(m_nnc, m_nwcl);
			}
		}
	}



	/**
	 * Updates existing children instead of rebuilding them, so guipr, guilr and guiscl must
	 * already have been created by setSANBridge. The host's NAS flag is updated first, from the
	 * new configuration.
	 */
	public synchronized void refreshSANBridge(XSANBridge xsb) {
		if (xsb == null)
			return;

		getHost().setNASEnabled( xsb.isNASEnabled() );

		m_host.setServerLimits( xsb );

		xsb.setUserObject(this);

		this.xsb = null;
		this.xsb = xsb;

		// 1) no check for empty

		// 2) get guipr
		guipr.refreshXNode( xsb.getPhysicalResources() );

		if ( !getHost().hasConfVol() || getHost().hasActiveConfVol() ) {
			// 3) get guilr

			if(prevBMRStatus != xsb.isBMREnabled()) {
				// When BMR turns on, a BMR resources node is added under logical resources; when
				// it turns off, that node is removed and cleared.
				prevBMRStatus = xsb.isBMREnabled();
				if(xsb.isBMREnabled()) {
					guilr.guibr = new GuiBMRResources( xsb.getLogicalResources().getBMRResources());
					GuiUtil.addChildNodeToTree(guilr.guibr, guilr, false, false);
				}
				else if(guilr.guibr !=null) {
					Global.treeModel.removeNodeFromParent(guilr.guibr);
					guilr.guibr = null;
				}
			}
			// Stays at -1 unless NAS was switched on in this call and loadNASConfig returned 0.
			// For example, if NAS is enabled in both the old and new configuration, the statuses
			// match, intStatus stays -1, and step 5 is skipped.
			int intStatus = -1;  //unsuccessful
			if(prevNASStatus != xsb.isNASEnabled()){
				prevNASStatus = xsb.isNASEnabled();

				if(xsb.isNASEnabled()){
					intStatus = loadNASConfig();
				}
				else if(guinm !=null) {
					// Clearing guinm makes a later refreshNASManagement create a fresh management
					// node.
					Global.treeModel.removeNodeFromParent(guinm);
					guinm = null;
				}
			}
			// Runs after the BMR and NAS checks, so any BMR node added above is already in place
			// when logical resources refresh.
			guilr.refreshXNode( xsb.getLogicalResources() );

			// 4) get guiscl
			guiscl.refreshXNode( xsb.getSANClientList() );

			// 5) NAS
			if( xsb.isNASEnabled() && intStatus== 0) {
				refreshNASXML();
			}

			//6) add OEM node if enabled
			if(Global.oemEnabled && (m_oemNode == null || m_oemNode.getParent() != this)) {
				// The OEM node is re-created when it was never made or is no longer attached to
				// this node.
				try {
					GuiNode guiNode = (GuiNode) Class.forName( Global.oemStartupClass ).newInstance();
					GuiUtil.addChildNodeToTree(guiNode, this, false, false);
					m_oemNode = guiNode;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}


		// Add GuiSANBridge for each child
		for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements();) {
			((GuiNode) e.nextElement()).setGuiSANBridge( (GuiSANBridge) this );
		}

		// Reached on every non-null refresh, including when the configuration volume is inactive.
		isInTransaction = false;
		available = true;
    }

  public void setSANConfig(XSANConfig xsc) {
		this.xsc = xsc;
	}

	/**
	 * Rebinds the three main children to the new configuration through setXNode. Unlike
	 * refreshSANBridge, it skips the configuration volume check and the NAS, BMR and OEM handling;
	 * all three children must be non-null.
	 */
	public void setXNode(XSANBridge xsb) {
		this.xsb = null;

		this.xsb = xsb;
		xsb.setUserObject(this);
		guipr.setXNode(xsb.getPhysicalResources());
		guilr.setXNode(xsb.getLogicalResources());
		guiscl.setXNode(xsb.getSANClientList());
	}

	/**
	 * Same as setXNode, but each child merges the new data through refreshXNode instead of being
	 * rebound.
	 */
	public void refreshXNode(XSANBridge xsb) {
		this.xsb = null;

		this.xsb = xsb;
		xsb.setUserObject(this);
		guipr.refreshXNode(xsb.getPhysicalResources());
		guilr.refreshXNode(xsb.getLogicalResources());
		guiscl.refreshXNode(xsb.getSANClientList());
	}

	public XSANBridge getSANBridge() {
		return xsb;
	}

	/**
	 * Returns the same host as getHost, typed as Object.
	 */
	public final Object getSANHost() {
		return m_host;
	}
	public final SANHost getHost() {
		return m_host;
	}

	/**
	 * The label is cached from the hostname at this point, whereas getLabel reads the hostname
	 * fresh each time.
	 */
	public final void setHost(SANHost host) {
		this.m_host = host;
		this.label = m_host.getHostname();
	}

	public final GuiPhysicalResources getGuiPhysicalResources() {
		return guipr;
	}

	public XNode getXNode() {
		return xsb;
	}

	public final XSANConfig getSANConfig() {
		return xsc;
	}

	public String getHostname() {
		return m_host.getHostname();
	}

	public final String getUsername() {
		return m_host.getUsername();
	}

	public final String getHostIP() {
		return m_host.getHostIP();
	}

	public final void setHostIP( String ip ) {
		m_host.setHostIP(ip);
	}

	public final String getHostAlias() {
		return m_host.getHostAlias();
	}

	public final void setHostAlias( String alias ) {
		m_host.setHostAlias(alias);
	}


	/**
	 * Returns true if write access to server is allowed.
	*/
	public final boolean hasWriteAccess() {
		return m_host.hasWriteAccess();
	}

	public final boolean getHasWriteAccess() {
		return m_host.getHasWriteAccess();
	}

	public boolean hasNASFO() {
		return m_host.hasNASFO();
	}

	public boolean hasFC() {
		return m_host.hasFC();
	}

	/**
	 * Only remote XML consults the host for the failover capability.
	 */
	public boolean hasFCFO() {
		if (!Global.isRemoteXML)
			return true; // never gray out when local XML

		return m_host.hasFCFO();
	}

	public boolean hasISCSIFO() {
		if (!Global.isRemoteXML)
			return true; // never gray out when local XML

		return m_host.hasISCSIFO();
	}

	public String getLabel() {
		return m_host.getHostname();
	}

	//--------------------------------------------------------------------------
	// implements for GuiNode
	//--------------------------------------------------------------------------
	public final Color getColor() {
		// Takeover is checked first, so it wins if both states are reported. A null result means
		// no special color.
		if( xsb != null ) {
			if (xsb.isInTakeoverState()) {
				return new Color(5,197,28);
			}
			if (xsb.isInTakenoverState()) {
				return Color.red;
			}
		}

		return null;
	}

	public String getIconName() {
		return "tree_server_logged_out.gif";
	}

	public final String getBRMaskIconName() {
		if( xsb != null ) {
			// Takeover and taken-over stickers take precedence over the connection status sticker.
			if (xsb.isInTakeoverState())
				return "sticker_connected_takeover.gif";

			if (xsb.isInTakenoverState())
				return "sticker_connected_takenover.gif";

			// Host status 1 or 2 gives the broken sticker, 3 gives the connected sticker, and any
			// other value gives no sticker.
			switch (m_host.getStatus()) {
				case 1:
				case 2:
					return "sticker_broken_connection.gif";

				case 3:
					return "sticker_connected.gif";

				default :
					return null;
			}
    }
		return null;
	}

	/** Returns mask icon for top-right  */
	public final String getTRMaskIconName() {
		// Shown only while a configuration is loaded and failover is suspended.
		if( xsb != null && xsb.isFailoverSuspended() )
			return "sticker_suspended.gif";
		else
			return null;
	}
	public final String contextHelpURL() {
		return XmlNodeStr.GuiSANBridge_Help;
	}

	public boolean isLoggedIn() {
		// Logged in means the host handle is positive; a handle of zero or below counts as logged
		// out.
		return m_host.getHandle() > 0;
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.SANBridgePanel";
	}

	public void enableRefreshAction(boolean state) {
		refreshAction.setEnabled(state);
	}

	public void updateMenuState(boolean isSingleSelected) {
	  // Leaves all menu states unchanged when no server node is found for this node.
	  if ( GuiUtil.getGuiSANBridge(this) == null )
		 return;

	  displayXRayFilesMI.setVisible(m_bFromXray);
	  displayXRayFilesMI.setEnabled(true);

	  // True when the host has a configuration volume that is not active. In that case properties
	  // stay disabled, as the build shows only physical resources then.
	  boolean confVol = ( getHost().hasConfVol() && !getHost().hasActiveConfVol() );

	  saveAction.setVisible(isConfigVisible());
	  saveAction.setEnabled(isConfigEnabled() && isSingleSelected && m_host.isLoggedIn());

	  restoreAction.setVisible(isConfigVisible());
	  restoreAction.setEnabled(isConfigEnabled() && isSingleSelected && m_host.isLoggedIn());

	  // A server can be deleted only while logged out.
	  deleteAction.setEnabled(isSingleSelected && !m_host.isLoggedIn());

	  propertiesAction.setEnabled(isSingleSelected && (m_host.isLoggedIn()) && m_host.hasWriteAccess() && !confVol);

	  // For remote XML outside an X-Ray view, server options need a login, write access, a loaded
	  // configuration and a server that is not taken over. Otherwise a loaded configuration is
	  // enough.
	  if (  Global.isRemoteXML && !m_bFromXray)
		  serverOptionsAction.setEnabled( (m_host.isLoggedIn()) && m_host.hasWriteAccess() && xsb!=null && xsb.isNotTakenover());
	  else
		  serverOptionsAction.setEnabled( xsb!=null );

	  super.updateMenuState(isSingleSelected);
	}

	/**
	 * Scans the value of every info item and returns true on the first one containing "Red Hat".
	 * No version number is checked.
	 */
	public boolean isRedHat7() {
		Enumeration info = null;
		if(xsb == null)
			return false;
		info = xsb.enumInfoItem();
		if(info == null)
			return false;
		for ( XInfoItem infoItem = null; info.hasMoreElements(); ) {
			infoItem = null;
			infoItem = (XInfoItem) info.nextElement();
			String	os = infoItem.getValue();
			if (os.indexOf("Red Hat") > -1)
			return true;
		}
		return false;
	}

	/**
	 * True only when a single info item's value contains both "SunOS" and "5.8".
	 */
	public boolean isSolaris() {
		Enumeration info = null;
		if(xsb == null)
			return false;
		info = xsb.enumInfoItem();
		if(info == null)
			return false;
		for ( XInfoItem infoItem = null; info.hasMoreElements(); ) {
			infoItem = null;
			infoItem = (XInfoItem) info.nextElement();
			String	os = infoItem.getValue();
			if (os.indexOf("SunOS") > -1 && os.indexOf("5.8") > -1)
				return true;
		}
		return false;
	}

}
