/*
 * Relocates the replica of a primary virtual device to a target server by backing the wizard pages
 * with validated state and running the final setup. The wizard picks and validates a target
 * through setSelectedSANBridge, which also reloads the candidate device list, then a replica
 * device through setSelectedVirtualDevice, then the IP the primary will use through setServerIP.
 * createReplicationSetup opens a transaction over both servers and writes the replica's
 * remote-disk and snapshot setup on the target. It then hands three tasks to a TaskProcessDialog,
 * which calls back processTask to create the share secret, update the primary's XML and log the
 * result. Failures leave a text in m_strErrorMessage, read through getLastErrorMessage.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Implements ITaskProcessor so a TaskProcessDialog can run the three setup steps in m_taskInfoList
 * through processTask.
 */
public class RelocateReplicaDataSource extends ConfigDataSource implements ITaskProcessor 
{
	/**
	 * Status codes returned by the methods below; when passed through setErrorMessage or
	 * setErrorMessageEx, only the codes listed in that switch get a text, and every other code
	 * leaves m_strErrorMessage empty.
	 */
	public final static int NOT_ENOUGH_SPACE 						= 1001;
	public final static int NO_PHYSICAL_DEVICES						= 1002;
	public final static int ERROR_CREATE_PRIMARY_SS					= 1004;
	public final static int ERROR_UPDATE_TARGET_XML					= 1005;
	public final static int ERROR_UPDATE_PRIMARY_XML				= 1006;
	public final static int OPEN_RPC_CLIENTS_ERROR					= 1007;
	public final static int ERROR_CREATE_PRIMARY_AS_SANCLIENT		= 1008;
	public final static int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER = 1009;
	public final static int NAS_OPTION_NOT_ENABLED					= 1010;
	public final static int ERROR_ASSIGN_CLIENTS					= 1011;
	public final static int ERROR_UNASSIGN_CLIENTS					= 1012;
	public final static int ERROR_REMOVE_REPLICATION				= 1013;
	public final static int NO_SCRATCH_AREA_ON_TARGET				= 1014;
	public final static int ERROR_INVALID_REMOTE_GROUP				= 1015;
	public final static int REPL_OPTION_NOT_AUTHORIZED				= 1016;
	public final static int CLIENT_CONNECTED						= 1017;
	public final static int ERROR_EXT3_NOT_SUPPORTED				= 1018;
	public final static int ERROR_FS_NOT_SUPPORTED					= 1019;
	public final static int BMR_OPTION_NOT_ENABLED					= 1020;
	public final static int PRIMARY_BMR_CLIENT_EXIST_ON_TARGET_SERVER = 1021;
	public final static int INVALID_PRIMARY_BMR_RESOURCE			= 1022;
	public final static int ERROR_CREATE_BMR_CLIENT_ON_TARGET_SERVER = 1023;
	public final static int TARGET_SERVER_IS_SANBRIDGE_SERVER 		= 1024;

	
	public final static int CREATE_METHOD_CUSTOM 		= 1;
	public final static int CREATE_METHOD_EXPRESS 		= 2;
	public final static int CREATE_METHOD_SELECT 		= 3;
	
	// members for multiple use without loading again
	XSANBridge			m_SANBridgePrimary					=	null;
    XVirtualDev 		m_primaryVdev						=	null;
    GuiSANBridge		m_guisbPrimary						=	null;
    int					m_primaryVid						=	0;
	
	/**
	 * List of servers the user can pick as the target, built for the primary server's name.
	 */
	IPStorServerList	m_IPStorServerList					=	null;
	/**
	 * Target XML node and GUI object; both are replaced together in setSelectedSANBridge.
	 */
	XSANBridge			m_SANBridgeTarget					=	null;
	GuiSANBridge		m_guisbTarget						=	null;
	int					m_replicaVid						=	0;
	String				m_strReplicaDiskName				=	"";
	
	/**
	 * Set to true by updatePrimaryConfirmation once the last setup task has run.
	 */
	boolean 			m_bReplicationConfigured			=	false;
	/**
	 * NIC list of the current target, emptied and rebuilt whenever a different target is accepted.
	 */
	XNICInfoList 		m_targetNICInfoList					=	null;
	
	/**
	 * Replica chosen by setSelectedVirtualDevice; null again after any rejected choice.
	 */
	XVirtualDev			m_replicaVdev						=	null;
	/**
	 * IP and port are stored only after setServerIP validates them, and are reset when the target
	 * changes so an old target's IP is never reused.
	 */
	String 				m_strTargetServerIP					=	null;
	int					m_serverPort						=	0;
    
    String				m_strErrorMessage					=	"";
    /**
     * Candidate replica devices on the current target, built by loadDataSource.
     */
    SANDeviceList		m_VirtualDeviceList					=	null;
    int					m_selectedReplicaDiskId				=	0;
    String				m_DeviceSelectionErrMsg				=	"";
    /**
     * True only after a target passed every check in setSelectedSANBridge; it gates
     * getTargetSANBridge and actionAllowed.
     */
    boolean				m_checkAction						=	false;
    int					m_resourceType						=	0;
    
    String 				m_lastAvailStr						=	"";
	int					nSelectedSANBridge					=	0;
	/**
	 * Whether the replica already had an accessible snapshot resource, in which case
	 * saveConfiguredReplicaDisk skips creating one.
	 */
	boolean				m_isReplicaLoaded					=	false;
	boolean				m_isLocalReplicationAllowed			=	false;
	/**
	 * Set once beginTransaction succeeds and cleared by endTransaction, so createReplicationSetup
	 * knows whether an exception left a transaction open.
	 */
	boolean				m_bTransactionActive				=	false;

	/**
	 * Same values as the task IDs in m_taskInfoList and the cases in processTask.
	 */
	static final int CREATE_PRIMARY_SS		= 1;
	static final int UPDATE_PRIMARY_XML		= 2;
	static final int CONFIRM_PRIMARY_XML	= 3;

	// constructor
	
	public RelocateReplicaDataSource(XVirtualDev primaryVdev)
	{
		m_primaryVdev = primaryVdev;
		if ( m_primaryVdev != null ) {
			// The primary server node's user object is taken as its GuiSANBridge, which holds the
			// options, host and RPC access used later.
			m_SANBridgePrimary = m_primaryVdev.getSANBridge();
			m_guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
			
			m_primaryVid = m_primaryVdev.getID();
		}
		m_resourceType = m_primaryVdev.getType();
		// Local replication is allowed when option 30 on the primary reads 0.
		m_isLocalReplicationAllowed = (m_guisbPrimary.getOptionValue(30) == 0) ? true : false;
		
		m_IPStorServerList = new IPStorServerList(m_SANBridgePrimary.getName(), 1);
	}
	
	
	/**
	 * Only id 1 is answered, with the primary server's user object; every other id, or no primary,
	 * gives null.
	 */
	public Object getInterface(int id) 
	{
	    if (id == 1 && m_SANBridgePrimary != null) {
	        return m_SANBridgePrimary.getUserObject();
	    }
	    
	    return null;
	}
	
	
	/**
	 * Loads the device list only if it has not been loaded yet.
	 */
	public int loadDataSource()
	{
		return loadDataSource(false);
	}
	
	/**
	 * Nothing is saved here; all writes happen in createReplicationSetup.
	 */
	public int saveDataSource()
	{
		return 0;
	}
	
	/**
	 * Rebuilds the candidate list for the current target when forced or when none exists;
	 * setSelectedSANBridge forces it after a target change so the list never belongs to the
	 * previous target.
	 */
	protected int loadDataSource(boolean bReload)
	{
		if (bReload || m_VirtualDeviceList == null) 
	    {
	    	m_VirtualDeviceList = null;
			m_VirtualDeviceList = new SANDeviceList(m_SANBridgeTarget);	
			
			// filter out the virtual devices that are already used in replication as replica
		    int[] deviceStates = {3, 4};
		    m_VirtualDeviceList.setDeviceStatusFlags(deviceStates);
		    // Only devices of the replica type are loaded: 4 for NAS, 30 for BMR, otherwise 3, as
		    // chosen by getReplicaResourceType.
		    m_VirtualDeviceList.loadSANDevices(null, getReplicaResourceType());
	    }	
		
		return 0;
	}
	
	
	public Vector getAvailSANBridges()
	{
		// Null when no server list exists.
		if (m_IPStorServerList != null) 
			return m_IPStorServerList.getAvailServers();
		else
			return null;
	}
	
	public int updateSANBridgeList()
	{
		// Returns -1 when no server list exists, otherwise the refresh result.
		if (m_IPStorServerList != null) 
			return m_IPStorServerList.refreshServerList();
		else
			return -1;
	}
	
	public String getLastErrorMessage()
	{
		return m_strErrorMessage;
	}
	
	/**
	 * Takes its text from SANDeviceList using the primary's type, and returns err unchanged so
	 * callers can return it directly.
	 */
	private int setGroupAvailErrorMessage(int err, String paramStr1, String paramStr2) 
	{
		m_strErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage(err, m_primaryVdev.getType(), paramStr1, paramStr2);
		return err;
	}
	
	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", "");
	}
	/**
	 * Maps a code to its text and returns the same code, so callers can write return
	 * setErrorMessageEx(...). Parameters are joined with tabs and "\t" is passed as the separator,
	 * e.g. REPL_OPTION_NOT_AUTHORIZED with host "srvB" passes "srvB\t". The default case clears
	 * the message, so an unlisted code leaves no text.
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2 ) 
	{
		switch(err)
		{
			case 1046:
				m_strErrorMessage = RelocateReplicaWizardStr.GeneralError_text;
				break;				
			case 1069:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
				break;
			case 1068:
				m_strErrorMessage = RelocateReplicaWizardStr.ServerIPNotValidated_text;
				break;				
			case 3:
				m_strErrorMessage = CommonStr.BeginTransactionFailed_text; 
				break;
			case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
				m_strErrorMessage = RelocateReplicaWizardStr.PrimaryServerAsClientOnTargetServer;
				break;
			case REPL_OPTION_NOT_AUTHORIZED:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.ReplicationOptionNotAutorized_text, paramStr1 + "\t" + paramStr2, "\t");
				break;
			case BMR_OPTION_NOT_ENABLED:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.BMROptionNotEnabledOnTargetServer_text, paramStr1 + "\t" + paramStr2, "\t");
				break;
			case PRIMARY_BMR_CLIENT_EXIST_ON_TARGET_SERVER:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.PrimaryBMRClientExistOnTargetServer_text, paramStr1, "\t");
				break;
			case INVALID_PRIMARY_BMR_RESOURCE:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.BMRResourceWithoutClient_text, paramStr1 + "\t" + paramStr2, "\t");
				break;
			case TARGET_SERVER_IS_SANBRIDGE_SERVER:
				m_strErrorMessage = Util.formatMessage(RelocateReplicaWizardStr.TargetServerIsSANBridgeServer_text, paramStr1, "\t");
				break;
			default:
				m_strErrorMessage = "";				
				break;
		}
		return err;
	}
	
	/**
	 * Hides the target from getTargetSANBridge and makes actionAllowed pass without checks.
	 */
	public void turnOffActionChecking()
	{
		m_checkAction = false;
	}
	
	public boolean checkAction()
	{
		return m_checkAction;
	}
	
	public int getDefaultSANBridge()
	{
		return nSelectedSANBridge;
	}
	
	/**
	 * Validates target number nSANBridge and, if every check passes, makes it the current target.
	 * m_checkAction is cleared first and set only at the end, so any early return leaves it false.
	 * Returns 0 on success, -1 on a missing list or a failed license or config check, or an error
	 * code with m_strErrorMessage set.
	 */
	public int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		int err = 0;
			
		m_checkAction = false;
		if (m_IPStorServerList == null) return -1;
		
	    m_guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);
	    // Each server is given the other as its timeout partner.
	    m_guisbPrimary.setTimeoutPartner(m_guisbTarget);
	    m_guisbTarget.setTimeoutPartner(m_guisbPrimary);
	    
	    err = IPStorServerList.validateServerAgainstPrimary(m_guisbTarget, 
	    		1, true, 
	    		m_SANBridgePrimary.getName());
	    if ( err != 0 ) {
	    	// Code 1034 gets its own text; every other validation code takes the shared validation
	    	// message.
	    	if (err == 1034) {
	    		m_strErrorMessage = RelocateReplicaWizardStr.TargetServerNotLoggedIn_text;
	    	}
	    	else {
	    		m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err);
	    	}
	    	return err;
	    }
	    
	    // For primary type 2, bit 128 is added to the license check for a different server.
	    int nasOpt = (getPrimaryResourceType() == 2) ? 128 : 0;
	    // Relocating to the same server checks license 50 through checkLicense3; a different
	    // server checks 2 ORed with the bit above.
	    if (m_guisbPrimary.xsb.getName().equals(m_guisbTarget.xsb.getName()))
	    {
	    	if (!m_guisbTarget.checkLicense3( 50, true, wizardDialog, getDefaultTitle(null), false) ) 
		    {
		    	m_strErrorMessage = "";	
		        return -1;
		    }
	    }else if (!m_guisbTarget.checkLicense(2 | nasOpt, true, wizardDialog, getDefaultTitle(null)))
	    {
	    	m_strErrorMessage = "";	
	        return -1;
	    }
	    
	    // Any nonzero value of option 13 on the target is reported as REPL_OPTION_NOT_AUTHORIZED
	    // with the target hostname.
	    int option = m_guisbTarget.getOptionValue(13);
	    if (option != 0) {
	        return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, m_guisbTarget.getHostname(), "");
	    }
	    
	    // The list's selection moves only after the license and option checks pass, so earlier
	    // failures keep the previous selection.
	    m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
	    
	    XSANBridge xbridge = (XSANBridge) m_guisbTarget.getXNode();
	    
	    // check the NAS option and file system
	    if (getPrimaryResourceType() == 2) {
	    	if ( !isTargetNASOptionEnabled(xbridge)) return setErrorMessage(NAS_OPTION_NOT_ENABLED);
	    	
	    	int fsSupported = isFilesystemSupport(xbridge);
	    	if (fsSupported != 0) return setErrorMessage(fsSupported);
	    }
	    
	    // The config, client and IP checks and the reload run only when a different target object
	    // is chosen; picking the same one again only sets m_checkAction.
	    if (m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge) 
	    {
	    	boolean bOk = _actionAllowed(1, wizardDialog, getDefaultTitle(null));
	    	if ( !bOk) {
	    		m_strErrorMessage = "";	
	    		return -1;
	    	}
	    	
	    	// A primary that is already a client of the target is refused, unless it is already a
	    	// replication primary there.
	    	if (isPrimaryServerSANClient(xbridge) && !isExistingReplicationPrimaryServer(xbridge)) return setErrorMessage(PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER);
	    	
	    	int ret = SANResourceUtil.checkTargetServerIPRestriction(m_SANBridgePrimary, xbridge, m_targetNICInfoList, wizardDialog);
		    if ( ret != 0 ) {
		    	return setErrorMessage(ret);
		    }
	    	    	
	    	// The new target is committed only after all checks, and its IP and port are cleared
	    	// so setServerIP must run again.
	    	m_SANBridgeTarget = xbridge;
	    	m_strTargetServerIP = null;
	    	m_serverPort = 0;
	    	
	        if (m_targetNICInfoList != null)
	        {
	        	m_targetNICInfoList.removeAll();
	        }
	        
	        m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget);
	        loadDataSource(true);
	    }
	    m_checkAction = true;
	    
	    return 0;
	}
	
	protected int getAvailVirtualDeviceCount()
	{
		// Needs loadDataSource to have built the list first.
		return m_VirtualDeviceList.getSANDeviceCount();
	}
	
	protected Vector getAvailVirtualDevices(boolean bFilter)
	{	
		// The list filters for the primary device, using code 13 and bFilter as passed.
		return m_VirtualDeviceList.getAvailDevicesForTarget(13, m_primaryVdev, bFilter);
	}
	
	protected String getDeviceSelectionErrorString()
	{
		return m_DeviceSelectionErrMsg;
	}
	
	/**
	 * Accepts device vid on the target only if getVDAvailabilityForRelocate returns 0 for it
	 * against the primary. Any other result clears m_replicaVdev and returns false, showing a
	 * message only for the mapped codes. For example, a result of 2 shows the size-too-small text
	 * with the type name filled in twice.
	 */
	protected boolean setSelectedVirtualDevice(int vid, Dialog wizardDialog)
	{
		XVirtualDev xvd = m_SANBridgeTarget.getVirtualDev(vid);
		if ( xvd != null ) {
			int nAvail = SANDeviceList.getVDAvailabilityForRelocate(m_primaryVdev, xvd);
			if ( nAvail == 0) {
				m_replicaVdev = xvd;
				m_strReplicaDiskName = xvd.getName();
				return true;
			}
			else 
			{
				String typeStr = XmlUtil.getResourceTypeStr(getPrimaryResourceType());
				switch(nAvail)
				{
				case 36:
					m_DeviceSelectionErrMsg = Util.formatMessage(RelocateReplicaWizardStr.NotAvailableError_InvalidResourceType, typeStr, "\t");
					break;
				case 2:
					m_DeviceSelectionErrMsg = Util.formatMessage(RelocateReplicaWizardStr.NotAvailableError_SizeTooSmall, typeStr + "\t" + typeStr, "\t");
					break;
				case 3:
				// Codes 3 and 32 share the size-too-big text.
				case 32:
					m_DeviceSelectionErrMsg = Util.formatMessage(RelocateReplicaWizardStr.NotAvailableError_SizeTooBig, typeStr + "\t" + typeStr, "\t");
					break;				
				case 54:
					m_DeviceSelectionErrMsg = Util.formatMessage(RelocateReplicaWizardStr.NotAvailableError_NotImportedReplica, typeStr, "\t");
					break;
				default:
					m_DeviceSelectionErrMsg = "";
					break;
				}
			}
		}
		m_replicaVdev = null;
		if ( m_DeviceSelectionErrMsg != null && m_DeviceSelectionErrMsg.length() > 0 ) {
			// wizardDialog must not be null here, because its title is read.
			JOptionPane.showMessageDialog(wizardDialog, m_DeviceSelectionErrMsg, wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
		
		return false;
	}
	
	public String getSourceDiskInfo()
	{
		// For example "vol1, <category>, 1024 MB", with the size converted by WizardUtil.toMB.
		String info = m_primaryVdev.getName() + ", " + m_primaryVdev.getCategoryDisplayStr()
			+ ", " + WizardUtil.toMB(getPrimaryDiskSize()) + " " + CommonStr.MB_text ;
		return info;
	}
	
	public long getPrimaryDiskSize()
	{
		return m_primaryVdev.getSize();
	}
	
	public XVirtualDev getReplicaDisk()
	{
		return m_replicaVdev;
	}
	
	public String getTargetServerName()
	{
		if ( m_SANBridgeTarget != null )
			return m_SANBridgeTarget.getName();
		else
			return "";
	}
	
	public String getTargetServerIP()
	{
		return m_strTargetServerIP;
	}
	
	public String getDefaultTargetServerIP()
	{
		if ( m_SANBridgeTarget != null )
			return SANResourceUtil.getDefaultTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget);
		else
			return "";
	}
	
	protected int getPrimaryResourceType() {
		return m_primaryVdev.getType();
	}

	public int getResourceType() {
		return m_primaryVdev.getType();
	}

	
	public String getPrimaryResourceTypeStr() 
	{
		return XmlUtil.getResourceTypeStr(m_primaryVdev.getType());
	}
	
	
	public int getReplicaResourceType()
	{
		// NAS is tested before BMR, so a device that is both maps to 4.
		if ( m_primaryVdev.isNASResource() )
			return 4;
		else if ( m_primaryVdev.isBMRResource() ) 
			return 30;
		else
			return 3;		
	}
	
	public String getReplicaResourceTypeStr()
	{
		return XmlUtil.getResourceTypeDisplayString(getReplicaResourceType());
	}
	protected XSANBridge getPrimarySANBridge() 
	{
		return m_SANBridgePrimary;
	}

	protected XSANBridge getTargetSANBridge() 
	{
		// Null until a target passed setSelectedSANBridge, or after turnOffActionChecking.
		if ( m_checkAction )
			return m_SANBridgeTarget;
		else
			return null;
	}
	
	/**
	 * Prepares the chosen replica on the target: points its remote-accessed disk at the primary,
	 * ensures a snapshot resource and saves. Returns -1 if the target has no GUI replica group;
	 * otherwise the result of the snapshot, XML or save step. Needs m_replicaVdev,
	 * m_SANBridgeTarget and m_guisbTarget set.
	 */
	public int saveConfiguredReplicaDisk(Dialog wizardDialog)
	{
		int ret = -1;
		boolean saveConfig = false;
		GuiReplicaResources guiReplRes = null;
		
		// A missing replica group or any exception while reaching it returns -1 before anything is
		// changed.
		try {
			guiReplRes = (GuiReplicaResources)m_SANBridgeTarget.getLogicalResources().
						getReplicaResources().getUserObject();
			if (guiReplRes == null) {
				return ret;
			}
		}
		catch (Exception e) {
			return -1;
		}
		// The replica counts as loaded only if the device is accessible, has a snapshot resource
		// and that snapshot is accessible.
		m_isReplicaLoaded = false;
		if (m_replicaVdev.isVirtualDevAccessible()) {
			if (m_replicaVdev.getSnapshotResource() != null) {
				if (m_replicaVdev.isSnapshotAccessible()) {
					m_isReplicaLoaded = true;
				}
			}
		}
		
		XRemoteAccessedDisk xrad = m_replicaVdev.getRemoteAccessedDisk();
		if (xrad == null) {
			xrad = new XRemoteAccessedDisk();
			m_replicaVdev.setRemoteAccessedDisk(xrad);
		}
		// A new dataset GUID is generated each time this runs.
		m_replicaVdev.setDatasetGuid(XGuidFactory.generate());
		xrad.setServerName(m_guisbPrimary.getHostname());
		// When primary and target are the same server the local alias is used, otherwise the
		// primary's host alias.
		xrad.setServerAlias(isLocalServer() ? SANResourceUtil.getLocalServerAlias(m_SANBridgePrimary) : m_guisbPrimary.getHostAlias());
		xrad.setVirtualDeviceID(m_primaryVdev.getID());
		xrad.setRemoteGuid(m_primaryVdev.getGuid());
		
		m_replicaVdev.setReplicationEnabled(true);
		if (!m_isReplicaLoaded) {
			// The timemark flag is read first because createSnapshotResourceForReplicaDisk turns
			// timemark off when it removes an existing snapshot; it is turned back on below.
			boolean isTimeMarkEnabled = m_replicaVdev.isTimemarkEnabled();
			ret = createSnapshotResourceForReplicaDisk(wizardDialog, m_replicaVdev);
			if (ret == 0) {
				// Targets that support relocation without a restart get the device added to the
				// XML directly; others fall back to a full config save.
				if (m_SANBridgeTarget.supportRelocateWithoutRestart()) {
					ret = guiReplRes.addVirtualDevToXML(m_replicaVdev);
				}
				else {
					saveConfig = true;
				}
			}
			if (ret == 0) {
				if (isTimeMarkEnabled) {
					m_replicaVdev.setTimemarkEnabled(true);
					saveConfig = true;
				}
			}
		}
		else {
			// A loaded replica keeps its snapshot and only the config is saved.
			saveConfig = true;
		}

		// If the snapshot step failed, saveConfig is still false and its error code is returned
		// without saving.
		if (saveConfig) {
			ret = GuiUtil.saveServerConfiguration(m_guisbTarget, false, 
					false, null, null);
		}
		
		return ret;
	}
	
	public boolean isReplicationConfigured()
	{
		return m_bReplicationConfigured;
	}
	
	public void setReplicaDiskConfigured(boolean bConfigured)
	{
		m_bReplicationConfigured = bConfigured;
	}
	
	public String getReplicationSetupInfo()
	{
		// Fills six tab-separated fields: primary name, primary device, size in MB, target name,
		// replica name and target IP; target and replica must already be set.
		String strInf = Util.formatMessage(RelocateReplicaWizardStr.RelocateReplicaSetupInfo_text,
				m_SANBridgePrimary.getName() + "\t" + m_primaryVdev.getName() + "\t" + WizardUtil.toMB(m_primaryVdev.getSize()) + "\t"
				+ m_SANBridgeTarget.getName() + "\t" + (m_replicaVdev.getName() + "\t" + m_strTargetServerIP), "\t");
		
		return strInf;
	}
	
	public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog)
	{
		int ret = 0;
		
		// On failure the IP and port stay unchanged and the code is mapped with the IP as
		// parameter, e.g. 1069 fills the name-not-resolved text with it.
		ret = validateTargetServerIP(strTargetServerIP, serverPort,  wizardDialog);
		if (ret != 0) {
			return setErrorMessageEx(ret, strTargetServerIP, "");
		}
		m_strTargetServerIP =  strTargetServerIP;
		m_serverPort = serverPort;
		
		return 0;
	}
		
	/**
	 * Sends the primary an RPC to create a share secret for reaching the target, using the target
	 * name, the chosen IP and the target's username and password. The call is made only with
	 * remote XML and a different target server; otherwise it returns 0. m_strTargetServerIP must
	 * be set, since getBytes is called on it.
	 */
	public int createPrimaryShareSecret()
	{
		int ret = ERROR_CREATE_PRIMARY_SS;
			
		if ( Global.isRemoteXML && !isLocalServer() )
		{
			// The failure text is set before the RPC, so it is already in place if the call fails
			// or throws.
			m_strErrorMessage = RelocateReplicaWizardStr.createPrimarySS_text + m_SANBridgePrimary.getName() + "\n" + RelocateReplicaWizardStr.toConnectTo_text + " " + m_SANBridgeTarget.getName() + " " + RelocateReplicaWizardStr.Failed_text;
		    SANHost sanHost = m_guisbPrimary.getHost();
		    try 
		    {
		        CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(sanHost.getHandle(), m_SANBridgeTarget.getName().getBytes(), m_strTargetServerIP.getBytes(), m_guisbTarget.getUsername().getBytes(), m_guisbTarget.getPassword().getBytes());
		        ret = sanHost.getRPCServer().SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
		        
		        if (ret == 0) return 0;
		        else return ERROR_CREATE_PRIMARY_SS;
		    }
		    catch (Exception e) 
		    {
            	System.out.println("create primary ss error - " + e.toString());
		    }
		}
		else
			return 0;
		
	    return ERROR_CREATE_PRIMARY_SS;
	}
	
	/**
	 * Makes the primary a client of the target with a connection to the replica, then points the
	 * primary's remote dataset at the replica. Needs the primary to already have a remote dataset,
	 * since xrds is used without a null check.
	 */
	public int updatePrimaryServerXML()
	{	
		if ( !createPrimaryServerAsClient() ) {
			m_strErrorMessage = RelocateReplicaWizardStr.CreatePrimaryServerAsClient_failed_text;
			return ERROR_CREATE_PRIMARY_AS_SANCLIENT;
		}
		
	    boolean isSuspended = false;
		
	    XRemoteDataSet xrds = m_primaryVdev.getRemoteDataSet();
	    xrds.setServerName(m_SANBridgeTarget.getName());
	    // The alias stored is the IP chosen in setServerIP.
	    xrds.setServerAlias(m_strTargetServerIP);
	    xrds.setVirtualDeviceID(m_replicaVdev.getID());
	    xrds.setType("replica");
	    xrds.setRemoteGuid(m_replicaVdev.getGuid());
	    
	    XReplicationPolicy xrp = xrds.getReplicationPolicy();
	    if (xrp != null)  isSuspended = xrp.getSuspended();
	    
	    int ret = 0;
	    // A suspended policy is kept suspended and only the primary config is saved. Otherwise the
	    // policy is pushed as suspended and then as resumed, so it ends resumed, and only the
	    // second call's result is returned.
	    if ( isSuspended )
	    	ret = GuiUtil.saveServerConfiguration(m_guisbPrimary, false, false, null, null);
	    else {
	    	ret = suspendReplicationPolicy(true);
	    	ret = suspendReplicationPolicy(false);
	    }
	    
		return ret;
	}
	/**
	 * Writes a success record to the primary's event log and marks the replication as configured.
	 * It always returns 0.
	 */
	public int updatePrimaryConfirmation()
	{
		String msg = Util.formatMessage(RelocateReplicaWizardStr.ReplicationSetupSuccessfulLog_text, 
				m_SANBridgePrimary.getName() + "\t" + m_primaryVdev.getID() + "\t" + m_SANBridgeTarget.getName() + "\t" + m_replicaVdev.getID(), "\t");
		
		Arg[] args = new Arg[4];
	    args[0] = new Arg(m_SANBridgePrimary.getName().getBytes());
	    args[1] = new Arg(String.valueOf(m_primaryVdev.getID()).getBytes());
	    args[2] = new Arg(m_SANBridgeTarget.getName().getBytes());
	    args[3] = new Arg(String.valueOf(m_replicaVdev.getID()).getBytes());
	    
	    // The time is in seconds since the epoch; the four args carry primary name, primary ID,
	    // target name and replica ID as text.
	    AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis() / 1000), 73, 19000, 19000, msg.getBytes(), args);
	    WizardUtil.AddEventLog(m_SANBridgePrimary, rec);
	    setReplicaDiskConfigured(true);
	    
	    return 0;
	}
	
	
	private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog) 
	{	
		return SANResourceUtil.validateTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget, m_targetNICInfoList, strHost, portNum, wizardDialog);
	}
	
	/**
	 * Finds the target's client named after the primary server, or creates and adds one, then
	 * connects the replica to it with mode 2. Returns false if adding the client or the connection
	 * fails.
	 */
	private boolean createPrimaryServerAsClient()
	{
		String strClientName = m_SANBridgePrimary.getName();
		XSANClient xclient = null;
		
		XSANClientList xclientlist = m_SANBridgeTarget.getSANClientList(); 
		xclient = xclientlist.getClient(strClientName);
		
		if (xclient == null) 
		{	
			xclient = new XSANClient();
			xclient.setName(strClientName);
					
			if ( !((ISANClientList)xclientlist.getUserObject()).addSANClient(xclient, true, false) )
				return false;
		}
		
		if ( !((ISANClient)xclient.getUserObject()).addVirtualDevConnection(m_replicaVdev, 2) )
			return false;
		
		return true;
	}
	private boolean isPrimaryServerSANClient( XSANBridge bridge) 
	{
		return SANResourceUtil.isPrimaryServerSANClient(bridge, m_SANBridgePrimary.getName());
	}
	private boolean isExistingReplicationPrimaryServer( XSANBridge bridge)
	{
		return  SANResourceUtil.isExistingReplicationPrimaryServer(bridge, m_SANBridgePrimary.getName());
	}
	private boolean isTargetNASOptionEnabled( XSANBridge targetBridge) 
	{
		return SANResourceUtil.isNASOptionEnabled(targetBridge);
	}
	
	
	public int beginTransaction(Dialog parentWindow, String strTitle)
	{
		// Opens one transaction covering both servers; endTransaction must later close it on every
		// path.
		return IPStorServerList.beginTransaction(m_SANBridgePrimary, m_SANBridgeTarget, 60, 5,  parentWindow, strTitle);
	}	
	
	public int endTransaction() 
	{
		// The flag is cleared before the call, so an exception in it does not lead to a second
		// close.
		m_bTransactionActive = false;
		return  IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
	}
	private boolean _actionAllowed(int nActionType,	Dialog parentWindow, String strTitle)
	{
		// Validates the primary and target config together through IPStorServerList.
		return IPStorServerList.validateServerConfig(m_guisbPrimary,
				m_guisbTarget, 5, 
				parentWindow,  strTitle);
	}
	public boolean actionAllowed(int nActionType,	Dialog parentWindow, String strTitle)
	{	
		// While no target has passed the checks, every action is allowed.
		if (m_checkAction) 
			return _actionAllowed(nActionType, parentWindow,
							strTitle);
		else
			return true;
	}
	
	/**
	 * Sets the policy's suspended flag, if there is one, and stores it. In local XML mode it saves
	 * the primary config and returns that result. In remote mode the dataset and policy are sent
	 * by RPC; a negative result or an exception gives -1 with abort, and any other result commits.
	 */
	private int suspendReplicationPolicy(boolean suspend)
	{
	    XRemoteDataSet xrd = m_primaryVdev.getRemoteDataSet();
	    if (xrd != null)
	    {
		    XReplicationPolicy xrp = xrd.getReplicationPolicy();
		    if (xrp != null)
		    {
		        xrp.setSuspended(suspend);
		    }
	    }
	    
	    if (!Global.isRemoteXML) {
	    	return m_guisbPrimary.saveConfiguration(0);
	    }
	    
	    int nRet = -1;
	    UpdateReplicationPolicyArgs args = new UpdateReplicationPolicyArgs(m_guisbPrimary.getHandle(), m_primaryVdev.getID(),
	    		GuiUtil.getRRemoteDataSet(xrd.getVirtualDeviceID(), xrd.getType(), xrd.getServerName(), xrd.getServerAlias(), xrd.getReplicationPolicy()));
	    try {
	        nRet = ((SANConsoleRPC)m_guisbPrimary.getRPCServer()).SANConsoleRPCUpdateReplicationPolicy_1(args);
	    } 
	    catch (Exception ex) {
	        nRet = -1;
	    }
	    
	    if (nRet < 0) {
	        m_guisbPrimary.abort();
	    } else {
	        m_guisbPrimary.commit();
	    }
	    
	    return nRet;
	}
	
	public String getPrimaryServerName()
	{
		if ( m_SANBridgePrimary != null) {
			return m_SANBridgePrimary.getName();
		}
		
		return "";
	}

	/**
	 * Gives xvd a fresh snapshot resource on the target. An existing snapshot is removed first
	 * with its policy, with timemark and snapshot turned off. The target's free physical devices
	 * are then sorted into groups, and only the available group is passed to addSnapshotResource.
	 * Any failure aborts the target and shows an error; success refreshes the partition info.
	 * Returns 0 or the failing code.
	 */
	int createSnapshotResourceForReplicaDisk(Dialog wizardDialog, XVirtualDev xvd)
	{
		// remove the existing snapshot resource, disabling timemark first
		if (xvd.getSnapshotResource() != null)
		{
			if ( xvd.isTimemarkEnabled() )
				xvd.setTimemarkEnabled(false);
			
		    XVirtualDev xvdSS = xvd.getSnapshotResource();
		    XSnapshotResources xtmr = (XSnapshotResources)xvdSS.getParent();
		    xtmr.removeVirtualDev(xvdSS);

			xvd.setSnapshotPolicy(null);
			xvd.setSnapshotEnabled(false);
			XmlUtil.updateIPStorPartition(m_guisbTarget.xsb);
		}
		
		PhysicalDevices sourcePDs = new PhysicalDevices();
	    SANResourceUtil.findAvailPDs(m_SANBridgeTarget, sourcePDs, 0, true);
	    PhysicalDevices availPDs = new PhysicalDevices();
	    PhysicalDevices reusePDs = new PhysicalDevices();
	    PhysicalDevices zeroOutPDs = new PhysicalDevices();
	    PhysicalDevices otherPDs = new PhysicalDevices();
	    	    
	    int ret = SANResourceUtil.loadAvailPDs(sourcePDs, m_SANBridgeTarget, availPDs, reusePDs, zeroOutPDs, otherPDs, 1, null);
	    if (ret == 0) 
	    {
	    	ret = m_guisbTarget.addSnapshotResource(wizardDialog, xvd, availPDs, 
	    			true, false, 0L, null);
	    }
	    
	    if (ret != 0) {
	    	m_guisbTarget.abort();
	    	JOptionPane.showMessageDialog(wizardDialog, RelocateReplicaWizardStr.SnapshotResourceForReplicaDiskNotCreated_text, getDefaultTitle(xvd), JOptionPane.ERROR_MESSAGE);
	    } else {
		    XmlUtil.updateIPStorPartition(m_guisbTarget.xsb);
	    }

	    return ret;
	}
	
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	/**
	 * Task IDs 1 to 3 match the cases in processTask, and each task is stored at index ID-1 so its
	 * status can be read after the dialog.
	 */
	TaskInfo [] m_taskInfoList =
	{
		new TaskInfo(1, iconServers, RelocateReplicaWizardStr.createPrimarySS_text),	
		new TaskInfo(2, iconServers, RelocateReplicaWizardStr.updatePrimaryXML_text),
		new TaskInfo(3, iconServers, RelocateReplicaWizardStr.confirmPrimaryXML_text)
	};
	
	/**
	 * Runs the setup and records success or failure as the wizard's action status. On an exception
	 * it closes any open transaction and returns the fixed code 150994947.
	 */
	public int createReplicationSetup(Dialog wizardDialog)
	{
		int ret = 150994947;
		try {
			ret = _createReplicationSetup(wizardDialog);
			if ( ret != 0)	{
				setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
			}
			else {
				setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
			}
		}
		catch(Exception e) {
			if (m_bTransactionActive) {
				endTransaction();
			}
			ret = 150994947;
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
		}
		return ret;
	}
	
	/**
	 * Runs the setup in order: open the transaction, prepare the replica on the target, run the
	 * three primary-side tasks, report the result and close the transaction. Every return after
	 * the transaction opens calls endTransaction first.
	 */
	protected int _createReplicationSetup(Dialog wizardDialog)
	{
		int ret = 0;
		boolean bOk = true;
		
		ret = beginTransaction(wizardDialog, wizardDialog.getTitle());
	    if ( ret != 0 ) {
	    	return ret;
	    }
	    m_bTransactionActive = true;
	    
	    /***
	     * 
	     * 1. configure the replica disk
	     * 2. create primary share secret when not local relocation
	     * 3. update primary server xml
	     * 4. confirm the primary server
	     */
	    ret = saveConfiguredReplicaDisk(wizardDialog);
	    
	    // If the replica step fails, the tasks are not run; the last error text is shown only if
	    // one exists.
	    if ( ret != 0 ) {
	    	String errMsg = getLastErrorMessage();
		    if ( errMsg != null && errMsg.length() > 0) {
		    	JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		    }
		    
		    endTransaction();
		    
	    	return ret;
	    }
	    
	    TaskProcessDialog taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList);
	    taskProcessDlg.show();
	    
	    ret = 0;
	    // The first task with a nonzero status decides the result; its error text is shown and its
	    // status returned.
	    for ( int i = 0; i < m_taskInfoList.length; i++)
	    {
	    	if ( m_taskInfoList[i].m_nStatus != 0)
	    	{
	    		String errMsg = getLastErrorMessage();
			    JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
	    		ret = m_taskInfoList[i].m_nStatus;
	    		break;
	    	}
	    }	    
	    // The console status line uses level 0 on success and 2 on failure, with type, name and ID
	    // filled in.
	    if (ret == 0) {
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary, 
					Util.formatMessage(RelocateReplicaWizardStr.AddReplicationStatusSuccessful_text, 
						SANResourceUtil.getResourceTypeString(m_primaryVdev.getType()) + "\t" + m_primaryVdev.getName() + "\t" + m_primaryVdev.getID(), "\t"),
						0);
	    } else {
	       	((IConsoleFrame) Global.frame).addStatusInfo(m_guisbPrimary, 
    			Util.formatMessage(RelocateReplicaWizardStr.AddReplicationStatusFailed_text, 
    				SANResourceUtil.getResourceTypeString(m_primaryVdev.getType()) + "\t" + m_primaryVdev.getName() + "\t" + m_primaryVdev.getID(), "\t"),
						2);
	    }
	    
	    if (ret == 0) {		
		    // On success the user is told the servers must be restarted.
		    JOptionPane.showMessageDialog(wizardDialog, RelocateReplicaWizardStr.RestartIPStorServersForRelocate_text, wizardDialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	    }
	    
	    
	    endTransaction();
	    
    	return ret;
	}
	
	/**
	 * Runs the step for the task's ID and stores its result at index ID-1, where
	 * _createReplicationSetup reads it later. Unknown IDs return 0 and store nothing.
	 */
	public int processTask(TaskInfo currentTaskInfo) 
	{
		switch(currentTaskInfo.m_nTaskID)
		{
		case 1:
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = createPrimaryShareSecret();
			return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
		case 2:
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = updatePrimaryServerXML();
			return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
		case 3:
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = updatePrimaryConfirmation();
			return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
		default:
		}
		
		return 0;
	}
	
	/**
	 * Always empty; texts come from getLastErrorMessage instead.
	 */
	public String getErrorMessage(int errorCode)
	{
		return "";
	}
	
	/**
	 * Returns 0 if the target's NAS config supports the primary's file system. With no NAS config
	 * it returns NAS_OPTION_NOT_ENABLED. An unsupported EXT3, matched in any case, on a target
	 * that supports EXT2 gives ERROR_EXT3_NOT_SUPPORTED; any other unsupported type gives
	 * ERROR_FS_NOT_SUPPORTED.
	 */
	private int isFilesystemSupport(XSANBridge xsb)
	{
		GuiSANBridge targetServer = (GuiSANBridge)xsb.getUserObject();
		NNASConfig nnc = targetServer.getNNASConfig();
		if (nnc == null)
			return NAS_OPTION_NOT_ENABLED;
		
		String fsName = m_primaryVdev.getNASFileSystemTypeStr();
		Debug.out(2L, "ReplDS", "file system type = " + fsName);
		
		NFileSystemList nfsl = nnc.getFileSystemList();
		boolean fsSupported = nfsl.isFilesystemSupported(fsName);
		if (fsSupported) {
			Debug.out(2L, "ReplDS", "file system supported");
			return 0;
		} 
		
		if ((fsName.compareToIgnoreCase("EXT3") == 0) && nfsl.isFilesystemSupported("EXT2")) {
			return ERROR_EXT3_NOT_SUPPORTED;
		} else {
			return ERROR_FS_NOT_SUPPORTED;
		}
	}
	
	public boolean isTargetServerIPRestricted()
	{
		 return SANResourceUtil.isTargetServerIPRestricted(m_SANBridgePrimary, m_SANBridgeTarget);
	}

	
	public boolean isLocalServer()
	{
		// Compares server names, so a target must be set first.
		return m_SANBridgePrimary.getName().equals(m_SANBridgeTarget.getName());
	}
	
	/**
	 * Puts the given device's name in brackets, else the primary's, e.g. "<title> - [ vol1 ]";
	 * with neither it returns the bare title.
	 */
	String getDefaultTitle(XVirtualDev xvd)
	{
		if (xvd != null) {
			return RelocateReplicaWizardStr.RelocateReplicaWizard_title + " - [ " + xvd.getName() + " ]";
		}
		else if (m_primaryVdev != null) {
			return RelocateReplicaWizardStr.RelocateReplicaWizard_title + " - [ " + m_primaryVdev.getName() + " ]";
		}
		else {
			return RelocateReplicaWizardStr.RelocateReplicaWizard_title;
		}
	}
	
	public boolean isLocalReplicationAllowed()
	{
		return m_isLocalReplicationAllowed;
	}
	
	/***
	 * 
	 * return the icon of resource
	 * 
	 */
	protected ImageIcon getResourceIcon() 
	{
		// The icon depends on the primary's resource type.
		return SANResourceUtil.getResourceIcon(getPrimaryResourceType());
	}
}
