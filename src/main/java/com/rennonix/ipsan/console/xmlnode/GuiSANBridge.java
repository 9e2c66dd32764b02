package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.singlelog.SEventLogLoader;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.tree.TreeNode;
import com.rennonix.ipsan.xmlconfig.XNode;
import java.awt.Color;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.console.FSArchiveViewer;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.EnableSIRClusterWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRWizardforAIO;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.TLESetHostedBackupOptionArgs;
import com.rennonix.ipsan.rpc.TLESetNDMPOptionArgs;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNDMPOption;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.List;
import com.rennonix.ipsan.console.widget.FSTextDisplayFrame;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.AddSIRDisksWizard;
import com.rennonix.ipsan.console.wizard.CallHomePropertiesDialog;
import com.rennonix.ipsan.console.wizard.CallHomeWizard;
import com.rennonix.ipsan.rpc.BMRSetOptionArgs;
import com.rennonix.ipsan.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.rpc.SirGetStatisticRes;
import com.rennonix.ipsan.rpc.XBootSetOptionArgs;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XXBootOption;
import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.SetFibreChannelOption2Res;
import com.rennonix.ipsan.rpc.SetFibreChannelOptionArgs;
import com.rennonix.ipsan.rpc.SetFibreChannelOptionRes;
import com.rennonix.ipsan.rpc.SetNASOptionArgs;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import javax.swing.SwingUtilities;
import com.rennonix.ipsan.rpc.EnableFailoverArgs;
import com.rennonix.ipsan.rpc.FailoverCmdArgs;
import com.rennonix.ipsan.rpc.SetFailoverSuspendStateArgs;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import java.awt.Dialog;
import java.awt.Window;
import java.net.InetAddress;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.rpc.CheckDynamicInfoArgs;
import com.rennonix.ipsan.rpc.CheckDynamicInfoRes;
import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.xmlconfig.DNode;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.rpc.RPCException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import javax.swing.tree.TreePath;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.xmlconfig.DMirrorStatus;
import com.rennonix.ipsan.xmlconfig.DNASStatus;
import com.rennonix.ipsan.xmlconfig.DPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.DPhysicalDev;
import com.rennonix.ipsan.xmlconfig.DReplicationStatus;
import com.rennonix.ipsan.xmlconfig.DSANClient;
import com.rennonix.ipsan.xmlconfig.DSnapCopyStatus;
import com.rennonix.ipsan.xmlconfig.DTimeMarkStatus;
import com.rennonix.ipsan.xmlconfig.DVirtualDev;
import com.rennonix.ipsan.xmlconfig.NASUserXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.DXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.NASXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.SANXMLNodeParser;
import java.util.HashSet;
import java.util.Set;
import com.rennonix.ipsan.rpc.GetEventTimeRangeRes;
import com.rennonix.ipsan.rpc.GetXRayExArgs;
import com.rennonix.ipsan.rpc.GetXRayRes;
import com.rennonix.ipsan.rpc.XRayLog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import java.awt.Dimension;
import javax.swing.JTextArea;
import com.rennonix.ipsan.console.util.Pair;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.rpc.BeginTransactionArgs;
import com.rennonix.ipsan.rpc.BeginTransactionRes;
import com.rennonix.ipsan.rpc.EndTransactionArgs;
import com.rennonix.ipsan.rpc.GetSoftwarePackageTypesRes;
import com.rennonix.ipsan.rpc.LicenseInfoBase3;
import com.rennonix.ipsan.rpc.LicenseInfoOptions3;
import com.rennonix.ipsan.rpc.NASGetXMLConfigRes;
import com.rennonix.ipsan.rpc.SoftwareUpdateArgs;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import javax.swing.JFileChooser;
import com.rennonix.ipsan.console.ServerTimeDialog;
import com.rennonix.ipsan.rpc.ExecuteCommandArgs;
import com.rennonix.ipsan.rpc.GetSoftwareUpdateStatusRes;
import com.rennonix.ipsan.rpc.GetSwitchIPRes;
import com.rennonix.ipsan.rpc.IsModuleRunningArgs;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.NASGetXMLUserArgs;
import com.rennonix.ipsan.rpc.NASGetXMLUserRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SystemCommandArg;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigArgs;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsRes;
import com.rennonix.ipsan.rpc.IPTrunkAdapterData;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.rpc.IPTrunkStats;
import com.rennonix.ipsan.rpc.IPTrunkStatsData;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsArgs;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.rpc.SetCallHomeOptionArgs;
import com.rennonix.ipsan.rpc.SetStatisticOptionArgs;
import com.rennonix.rpc.XDRStream;
import com.rennonix.ipsan.console.wizard.SANFailOverWizard;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.rpc.SetHostnameArgs;
import com.rennonix.ipsan.rpc.SetServerWWPNModeArgs;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.console.wizard.AddClientWizard;
import com.rennonix.ipsan.console.wizard.CreateLibraryResourceWizard;
import com.rennonix.ipsan.console.wizard.DiskPreparationWizard;
import com.rennonix.ipsan.console.wizard.EnableTLEWizard;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.rpc.TLEUnassignPDriveArgs;
import com.rennonix.ipsan.rpc.TLEUnassignPLibArgs;
import com.rennonix.ipsan.console.singlelogin.serverNameAlias;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.log.EventLogFilterDialog;
import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEMediaTypeMap;
import com.rennonix.ipsan.rpc.TLEMediaTypeMapRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import javax.swing.tree.DefaultMutableTreeNode;
import com.rennonix.ipsan.console.wizard.EnableQuorumWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRReplicationToSIRWizardforAIO;
import com.rennonix.ipsan.console.wizard.EnableSIRReplicationWizardforAIO;
import com.rennonix.ipsan.rpc.GetIPMISensorFilterRes;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.ISUser;
import com.rennonix.ipsan.rpc.ISUserGroup;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirGetReplicationRes;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;

/*
 * SAN bridge tree node: builds its child nodes from the XML model and
 * refreshes them when the server sends updates.
 */
public class GuiSANBridge extends GuiNode 
	implements TimeoutListener, ISANBridge, IPopupTracker {
  
  public static final int BT_DEFAULT_NUM_RETRIES=30;
  public static final int BT_DEFAULT_RETRY_SECONDS=60;

    /**
     * Bridge data for this server. It may be null, and the OS checks below answer false while it
     * is.
     */
    public XSANBridge xsb = null;
	public  XSANConfig xsc = null;
			/* Root of the entire configuration XML doc */
	
	private SANHost m_host = null;

	private XNASOption m_xNasOpt = null; // practically an XML node for <nasoption>
	public  GuiPhysicalResources guipr = null;
	// The logical resources GUI node
	public GuiLogicalResources guilr = null;
	public  GuiSANClientList guiscl = null;

	public TimeoutThread m_timeoutThread = null;

	private GuiSANBridge m_timeoutPartner = null;
    private GuiReports guiReportsNode = null;

	public DynamicInfoThread m_diThread = null;
	/* Child for SAN clients */
	
	private Vector popupVector = new Vector();
  private String label;
	// The NAS Management GUI node
	public GuiNASManagement guinm = null;
    private GuiHostedBackupClient guihbc = null;
	private NNASConfig m_nnc        = null ;
	/**
	 * The list starts empty, so dynamic merges have a target before the background client load
	 * fills it.
	 */
	private NWindowsClientList m_nwcl = new NWindowsClientList();
	/**
	 * False until the NAS lock is granted. After that it stays true and acts as a cache.
	 */
	private boolean  m_NASWriteAccess;	

  // set while a server transaction is open
  private boolean isInTransaction = false;

	ServerStatisticsProcessor m_statisticsProcessor = null;
  SoftwareUpdateStatusDialog softwareUpdateDialog = null;

	String m_switchIP = null; // cache for the switch IP

	boolean available = true; // guarded by grabLock/releaseLock
  private boolean prevNASStatus;

	private boolean m_syncNasUser = false;
    /**
     * These flags only control whether the x-ray and archive file menu items are shown in
     * updateMenuState.
     */
    public boolean m_bFromXray = false;

	public XRayUtil m_xrayUtil = null;
    public boolean m_bFromArchive = false;

	private AttnReqPackage m_attnReqPkg = null;

    private boolean m_needFailoverSetup = false;
	public FSArchiveUtil m_fsArchiveUtil = null;
  public XSANBridge m_XSANBridgeArchiveCloned=null;  // cloned for archive operation use
    private ArchiveJumpThread m_archiveJumpThread = null;

  private boolean m_bStopArchiveJump = false;
  
  private SANClientProxy m_sanClientProxy = null;

	private NetworkStatisticsProcessor nicStatisticsProcessor = null;
	private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;
  
  //Failover error numbers
  public static final int FO_ERR_NO_ERROR = 0;
  /**
   * Failures are negative; 0 means success.
   */
  public static final int FO_ERR_CHECK_LICENSE_FAILED = -1;
  public static final int FO_ERR_INVALID_FAILOVER_SUSPENSION = -2;
  public static final int FO_ERR_BEGIN_TRANSACTION_FAILED = -3;
  public static final int FO_ERR_SUSPEND_FAILOVER_FAILED = -4;
  public static final int FO_ERR_RESUME_FAILOVER_FAILED = -5;
  public static final int FO_ERR_START_TAKEOVER_FAILED = -6;
  public static final int FO_ERR_STOP_TAKEOVER_FAILED = -7;
  
  //Fiber Channel Card error number
  public static final int FC_ERR_NO_ERROR=0;
  /**
   * Failures are negative; 0 means success.
   */
  public static final int FC_ERR_IPSTOR_QLOGIC_NOT_LOADED=-1;
  public static final int FC_ERR_FIBRE_CHANNEL_TARGET_MODE_USED=-2;
  public static final int FC_ERR_BEGIN_TRANSACTION_FAILED=-3;
  public static final int FC_ERR_FIBRE_CHANNEL_SET_OPTION_FAILED=-4;
  
  // Internal Declaration of Navigating Archive index, 
  // start from first, previous, next, last, jump
  public static final int NAVIGATE_ARCHIVE_FIRST=0;
  public static final int NAVIGATE_ARCHIVE_PREV=1;
  public static final int NAVIGATE_ARCHIVE_NEXT=2;
  public static final int NAVIGATE_ARCHIVE_LAST=3;
  public static final int NAVIGATE_ARCHIVE_JUMP=4;
  public static final int NAVIGATE_ARCHIVE_STOP=5;
  
  public static final int PURGE_LOG_BY_RECORD = 1; 
  public static final int PURGE_LOG_BY_DATE = 2; 
  public static final int PURGE_LOG_ALL = 3; 
  
  //Call Home Request Type
  static final int CHANGE_CALL_HOME_OPTION=0;
  static final int USER_CANCEL_CALL_HOME_OPTION=1;

	TaskInfo[]    				m_callHomeTaskInfoList = null;
  TaskProcessDialog m_callHomeTaskProcessDlg = null;
 
  private CompatibilityTable m_ct;
  
  TaskInfo[] m_taskInfoList;
  TaskProcessDialog m_taskProcessDlg;

	
	boolean m_expandingGuiNode = false;

	GetLogInfoRes prevLogInfoRes = null;

  private RefreshQueue m_refreshQueue=null;
	private Hashtable m_MediaTypeMap = null;
	private Vector<String[]> m_mediaTypeSP = null;
    private GuiJFReports guijfr = null;
  private SEventLogLoader sEventLogLoader;
	/**
	 * Name prefix that marks a tape drive as an SIR drive for unassignSIRHostedBackupTapeDrives.
	 */
	private static String SIRDRIVE_PREFIX = "SIR-TapeDrive-";
  
  /**
   * This leaves the host, refresh queue and attention package null. setSANBridge and
   * refreshSANBridge dereference the host, so it must be set before they run.
   */
  public GuiSANBridge() { 
    super();
  }

  /**
   * Constructor
   * @param host
   */
  public GuiSANBridge(SANHost host) {
    super();
    setHost(host);
    m_refreshQueue=new RefreshQueue(this);
    m_attnReqPkg=new AttnReqPackage(this);
  }

  public void initObjectQueue(){
    // The queue is null when the no-argument constructor was used; both queue calls then do
    // nothing.
    if(m_refreshQueue!=null) m_refreshQueue.setInitialServerState();
  }

  public void refreshObjectQueue(){
    if(m_refreshQueue!=null) m_refreshQueue.refreshObjectQueue();
  }

  /**
   * This assumes the logical resources and tape emulation nodes exist; otherwise it throws
   * NullPointerException.
   */
  public final GuiVirtualTapeDrives getGuiVirtualTapeDrives() {
    return guilr.guitle.guivtds;
  }
  
  /**
   * Rebuilds the child nodes of this server node from the given configuration.
   * 
   * @param xsb is XSANBridge
   * @param nnc is NNASConfig
   * @param nwcl is NWindowsClientList
   */
  public synchronized void setSANBridge(XSANBridge xsb, NNASConfig nnc, NWindowsClientList nwcl) {
    // A null configuration leaves the existing children untouched.
    if (xsb == null) return;
    
    // Make sure GuiSANBridge has no children first.
    removeAllChildren();
    // The tree model is told about the removal before rebuilding, so the view drops the old
    // children first.
    Global.treeModel.nodeStructureChanged(this);
    
    GuiNode guiNode = null;
    this.xsb = xsb;
    xsb.setUserObject(this);
    // m_host was initialized before setSANBridge called. Update additional information here.
    m_host.setServerLimits(xsb);  
    
    prevNASStatus=xsb.isNASEnabled();
    
    guipr = new GuiPhysicalResources(xsb.getPhysicalResources());
    // The node is always created so updates can reach it. It is only shown unless this is EMC with
    // physical resources hidden.
    if(!this.isEMC() || !Global.hidePhysicalResources)
      GuiUtil.addChildNodeToTree(guipr, this, false, false);
    
    // If a configuration volume exists but is not active, only physical resources are built.
    // Logical resources, clients, NAS and reports are skipped.
    if(!getHost().hasConfVol() || getHost().hasActiveConfVol()) { // admin has activated config volume
      // This early return happens after only the physical resources node is built, so the
      // back-link loop below does not run and the isInTransaction and available flags keep their
      // previous values.
      if (m_host.isNASEnabled() && nnc == null) return;
    
      m_nnc = nnc;
      guilr = new GuiLogicalResources(xsb.getLogicalResources());
      GuiUtil.addChildNodeToTree(guilr, this, false, false);
      
      guiscl = new GuiSANClientList(xsb.getSANClientList());
      // For AnexTEK or NAS-only servers the client list gets a parent link but is not inserted, so
      // it stays out of the visible tree.
      if( !this.isAnexTEK() && !this.isNASOnly()){
        GuiUtil.addChildNodeToTree(guiscl, this, false, false);
      }else{
        guiscl.setParent(this);
      }

      if ( m_host.isNASEnabled() ) {
        if (nnc == null) return;
        m_nwcl = new NWindowsClientList();
        refreshNASConfig();
      }

      if (Global.oemEnabled) {
        // Instantiate OEM classes here...
        try {
          // The OEM class must be a GuiNode with an accessible no-argument constructor. Lookup and
          // instantiation failures are printed and the node is skipped. A class of another type
          // throws ClassCastException out of this method.
          Class clazz = Class.forName(Global.oemStartupClass);
          guiNode = (GuiNode) clazz.newInstance();
          GuiUtil.addChildNodeToTree(guiNode, this, false, false);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
        
      ((IExportedTree)Global.tree).collapseMainNodes(this);
      
      guiReportsNode = new GuiReports(this);
      GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);
    }
    
    // This runs after all children are added, so every node under this one gets its server
    // back-link. Nodes added later must be linked separately.
    Enumeration enumGN = depthFirstEnumeration();
    while (enumGN.hasMoreElements()) {
      guiNode = (GuiNode) enumGN.nextElement();
      guiNode.setGuiSANBridge(this);
    }
    // A completed rebuild clears the transaction flag and marks the server available.
    isInTransaction=false;
    available=true;
  }

  /**
   * Parse NAS Config into NAS nodes in GUI tree.
   */
  public void refreshNASConfig() {
    // guilr is dereferenced before any check, so this must run only after setSANBridge has created
    // the logical resources node.
    GuiNASResources guinr=guilr.guinr;
    if( m_nnc==null || guinr==null ) return;
    Enumeration enumDevices=guinr.children();
    while(enumDevices.hasMoreElements()){
      GuiNode guinode=(GuiNode)enumDevices.nextElement();
      if(guinode instanceof GuiNASDevice){
        ((GuiNASDevice)guinode).refreshNNode();
      }
    }
    // The management node is created once and refreshed on later calls.
    if (guinm == null) {
      guinm=new GuiNASManagement(m_nnc);
      GuiUtil.addChildNodeToTree(guinm, this, false, false);
    }
    else
      guinm.refreshNNode();
  }
  
  /**
   * Moves this node into or out of its failover and SIR group nodes.
   */
  public void updateGuiSANBridgeInTree(){
    
    // Multi-node mode handles pair and multi-node groups together. Otherwise nothing moves when
    // groups are not shown, and m_host group fields stay as they are.
    if ( Global.showMultiNodeGuiGroup ) {
      MNupdateGuiSANBridgeInTree();
    }
    else {
      if (!Global.showGuiGroup) 
        return;
      
      boolean isInGroup = GuiUtil.isInFailoverGroup(this);
      boolean wasInGroup = (getParent() instanceof GuiGroup);
      
      if(isInGroup) {
        if(wasInGroup) {
          // m_host keeps the group this node was last placed under. A changed name means the node
          // is in the wrong group and is moved. The name is then recorded below for the next
          // comparison.
          if(!m_host.getGroup().equals(xsb.getGroup())){
            GuiUtil.removeGuiSANBridgeFromGroup(this);
            GuiUtil.addGuiSANBridgeToGroup(this);
          }
        }else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addGuiSANBridgeToGroup(this);
        }
        m_host.setGroup(xsb.getGroup());
      }else {//Not in the Group
        if(wasInGroup) {
          GuiUtil.removeGuiSANBridgeFromGroup(this);
          GuiSANBridgeList guisbl=(GuiSANBridgeList)Global.tree.getModel().getRoot();
          GuiUtil.addChildNodeToTree(this, guisbl, true, false, false);
        }
        // An empty group name marks the host as ungrouped for later comparisons.
        m_host.setGroup("");
      }
      
      // Update member for GUI Group Configuration
      boolean isInSIRGroup = GuiUtil.isInSIRGroup(this);
      boolean wasInSIRGroup = (getParent() instanceof GuiSIRGroup);
      if(isInSIRGroup) {
        if(wasInSIRGroup) {
          if(!m_host.getSIRGroup().equals(getSIRGroup())){
            GuiUtil.removeGuiSANBridgeFromGroup(this);
            GuiUtil.addGuiSANBridgeToGroup(this);
          }
        }else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addGuiSANBridgeToGroup(this);
        }
        m_host.setSIRGroup(getSIRGroup());
      }else {//Not in the SIR Group
        if(wasInSIRGroup) {
          GuiUtil.removeGuiSANBridgeFromGroup(this);
          GuiSANBridgeList guisbl=(GuiSANBridgeList)Global.tree.getModel().getRoot();
          GuiUtil.addChildNodeToTree(this, guisbl, true, false, false);
        }
        m_host.setSIRGroup("");
      }//end

    }
  }

  private void MNupdateGuiSANBridgeInTree() {
    
    //Group (pair mode)
    boolean isInPairGroup = GuiUtil.isInFailoverGroup(this);

    GuiGroup pairGroup = null;
    // Find if SANBridge has any Group Parent nodes.
    TreeNode[] parents = this.getPath();
    TreeNode node = null;
    // getPath runs from the root down to this node, so the last matching GuiGroup is the nearest
    // pair group ancestor.
    for (int i=0; i < parents.length; i++ ) {
      node = parents[i];
      if ( node instanceof GuiGroup && ((GuiGroup)node).isPairGroup() ) {
        pairGroup = (GuiGroup)node;
      }
    }
    
    //Update node in tree
    if(isInPairGroup) {
      if(pairGroup==null || !pairGroup.getLabel().equals(xsb.getGroup()) ){
        GuiUtil.removeNodeFromTree(this);
        GuiUtil.addGuiSANBridgeToGroup(this);
      }
      m_host.setGroup(xsb.getGroup());
    }else {//Not in the Group
      if(pairGroup!=null) {
        GuiUtil.removeNodeFromTree(this);
        GuiUtil.addChildNodeToTree(this, (GuiNode)pairGroup.getParent(), true, false, false);
      }
      m_host.setGroup("");
    }

    // pairGroup still refers to the group this node was under before the move, so a pair group
    // left empty is dropped from the tree.
    if (pairGroup != null && pairGroup.getChildCount() == 0)
      GuiUtil.removeNodeFromTree(pairGroup);
  
        
    // Multi Node Group
    boolean isInMNGroup = MNisInGroup();
    GuiGroup mnGroup = null;

    // Find if get MN Group parent node
    parents = this.getPath();
    node = null;
    for (int i=0; i < parents.length; i++ ) {
      node = parents[i];
      if ( node instanceof GuiGroup && ((GuiGroup)node).isMultiGroup() ) {
        mnGroup = (GuiGroup)node;
      }
    }
    
    if(isInMNGroup) {
      if(mnGroup==null || !mnGroup.getLabel().equals(xsb.getGroupName()) ){
        // If this is in MNGroup, once Updated, need to remove and add the Pair Group
        // since the hierarchy has to be "MNGroup->PairGroup->GuiSANBridge"
        //
        // remove either Pair Group in MN Group or top GuiSANBridge
        if ( isInPairGroup && getParent() instanceof GuiGroup ) {
          // Inside a multi-node group a pair group moves as a whole, so both failover members stay
          // under it.
          pairGroup = (GuiGroup)getParent();
          GuiUtil.removeNodeFromTree(pairGroup);
          GuiUtil.MNaddPairGroupToGroup(pairGroup, xsb.getGroupName());
        }
        else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.MNaddGuiSANBridgeToGroup(this); 
        }
      }
      m_host.setMNGroup(xsb.getGroupName());
    }
    else { //Not in the Group
      //If this san bridge is a subnode of a pair group, move the pair group instead of this node
      if(mnGroup!=null) {
        if ( isInPairGroup && getParent() instanceof GuiGroup ) {
          
          pairGroup = (GuiGroup)getParent();
          GuiUtil.removeNodeFromTree(pairGroup);
          GuiUtil.addChildNodeToTree(pairGroup, (GuiNode)mnGroup.getParent());
        } else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addChildNodeToTree(this, (GuiNode)mnGroup.getParent(), true, false, false);
        }        
      }
      m_host.setMNGroup("");
    }

    // The multi-node group found before the move is removed if that move left it empty.
    if ( mnGroup != null && mnGroup.getChildCount() == 0)
      GuiUtil.removeNodeFromTree(mnGroup);

  }  
  
  /**
   * Applies an update from the server to this node and its children.
   *   
   * @param isInit is boolean.
   * @param node is the XML update
   * @param resetGuiXMLRelationOnly only relinks GUI nodes to XML nodes
   */
  public synchronized void refreshSANBridge(boolean isInit, XMLNode node, 
                                            boolean resetGuiXMLRelationOnly) {
    
    // Host flags and limits are copied from the XML model first, so checks below on m_host see the
    // updated values.
    m_host.setNASEnabled(xsb.isNASEnabled());
    m_host.setServerLimits(xsb);
    
    boolean bHostedBackupChanged = false;
    boolean bUpdateGroup = false;
    
    // Process attributes first
    for(int i = 0; i < node.attr.length;i++ ) {
      String attrName = new String(node.attr[i].name);
      byte[] attrValue =node.attr[i].value;
      if(attrName.equalsIgnoreCase("group")) {
        bUpdateGroup = true;
      }
      if(attrName.equalsIgnoreCase("groupName")) {
        bUpdateGroup = true;
      }
    }
    
    //Process sub-node
    for(int i = 0; i < node.subNode.length;i++ ) {
      XMLNode subNode = node.subNode[i];
      String type = new String(subNode.objType);
      if (type.equals("Properties")) {
        for(int j = 0; j < subNode.subNode.length;j++ ) {
          XMLNode subSubNode = subNode.subNode[j];
          String subType = new String(subSubNode.objType);
          if (subType.equals("HostedBackupOption"))
            bHostedBackupChanged = true;
          if (subType.equals("NDMPOption"))
            bHostedBackupChanged = true;
        }
        // The hosted backup node is created only once; later option changes reuse it.
        if(bHostedBackupChanged && guihbc == null)
          guihbc= new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
      } else if (type.equals("PhysicalResources")) {
        // With resetGuiXMLRelationOnly the existing node is relinked to the new XML object and
        // refreshed in place. Otherwise a fresh node is built but not inserted here; the isInit
        // block further down adds it to the tree.
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly) {
            //update the XPR in GuiPhysicalResources
            guipr.resetXNode(xsb.getPhysicalResources());
            //continue update the PR
            guipr.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui PhysicalResources");
            guipr = new GuiPhysicalResources(xsb.getPhysicalResources());
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui PhysicalResources");
          guipr.refreshXNode(subNode, resetGuiXMLRelationOnly);
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          // In relink-only mode deletes are ignored, so the GUI node stays.
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui PhysicalResources");
            if(!this.isEMC() || !Global.hidePhysicalResources)
              GuiUtil.removeNodeFromTree(guipr);
            guipr = null;
          }
        }
      } else if (type.equals("LogicalResources")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly) {
            //update the XPR in GuiLogicalResources
            guilr.resetXNode(xsb.getLogicalResources());
            //continue update the LR
            guilr.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui LogicalResources");
            // For EMC and Osprey servers the logical resources node gets a parent link but is not
            // shown in the tree.
            guilr = new GuiLogicalResources(xsb.getLogicalResources(), (!this.isEMC() && !this.isOsprey()) );
            if( !this.isEMC() && !this.isOsprey())
              GuiUtil.addChildNodeToTree(guilr, this, false, false);
            else
              guilr.setParent(this);
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui LogicalResources");
          guilr.refreshXNode(subNode, resetGuiXMLRelationOnly);
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui LogicalResources");
            GuiUtil.removeNodeFromTree(guilr);
            guilr = null;
          }
        }
      } else if (type.equals("SANClientList")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly){
            guiscl.setXNode(xsb.getSANClientList());
            guiscl.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui SANClientList");
            guiscl = new GuiSANClientList(xsb.getSANClientList());
            if( isNASOnly() ){ // NAS Only server
              guiscl.setParent(this);
            }else{
              GuiUtil.addChildNodeToTree(guiscl, this, false, false);
            }
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui SANClientList");
          guiscl.refreshXNode(subNode, resetGuiXMLRelationOnly);
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui SANClientList");
            GuiUtil.removeNodeFromTree(guiscl);
            guiscl = null;
          }
        }
      } else if (type.equals("FailoverPrimary")) {
        // Adding or removing a failover partner changes the grouping; updates to partners do not.
        if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          bUpdateGroup = true;
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          bUpdateGroup = true;
        }
      } else if (type.equals("FailoverSecondary")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          bUpdateGroup = true;
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          bUpdateGroup = true;
        }
      }
    }
    
    // A server with SIR on in its configuration: its SIR option, cluster (which gives a SIR
    // server its SIR group) and replication are read before the tree places it.
    if (isLoggedIn() && xsb.isSIREnabled()) {
      RPC.call.getSIROptionRPC(this);
      RPC.call.getSIRClusterInfoRPC(this);
      RPC.call.getSIRReplicationRPC(this);
      if (GuiUtil.isInSIRGroup(this) && !(getParent() instanceof GuiSIRGroup))
        GuiUtil.addGuiSANBridgeToSIRGroup(this);
    }

    // Regrouping waits until every sub-node is applied, so it sees the final group fields.
    if( bUpdateGroup ) {
      //SAN Bridge had been created.
      updateGuiSANBridgeInTree();      
    }
    
    if (!getHost().hasConfVol() || getHost().hasActiveConfVol()) { // admin has activated config volume
            
      // NAS options are not refreshed while navigating an archive.
      if(!this.m_bFromArchive) {    //Not in archive navigate operation
        refreshNASOption(isInit);
      }
      
      refreshTLEOption(isInit);
      if ( bHostedBackupChanged )
        refreshHostedBackupOption();
      
      if (isInit){
          // the alerts already pending on the server, loaded once its configuration is there
          // (the package's records are tagged with the server's name)
          new Thread(getAttnReqPkg()::loadAllAttnReq).start();
          // Only create Report tree node once, 
          // otherwise, the old reports tree node in memory won't be cleared 
        if(xsb.supportJFreeReport()){
          guijfr = new GuiJFReports(this);
          GuiUtil.addChildNodeToTree(guijfr, this, false, false);
        }else{
          guiReportsNode = new GuiReports(this);
          GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);
        }
        
        // This pairs with the add at the PhysicalResources ADD branch: a node rebuilt on an init
        // pass is inserted only here, after logical resources and reports.
        if(!this.isEMC() || !Global.hidePhysicalResources)
          GuiUtil.addChildNodeToTree(guipr, this, false, false);
      }
    }
    
    // set parent connection; on the event thread the adds above are queued, so it follows them
    Runnable link = () -> {
    Enumeration enumGN = depthFirstEnumeration();
    GuiNode guiNode = null;
    while (enumGN.hasMoreElements()) {
      guiNode = (GuiNode) enumGN.nextElement();
      guiNode.setGuiSANBridge(this);
    }
    };
    if (SwingUtilities.isEventDispatchThread()) SwingUtilities.invokeLater(link); else link.run();
    isInTransaction=false;
    available=true;
  }
    /**
     * These menu items are static, so every server node shares them. Their visibility must be set
     * again on each updateMenuState call, or they keep the last node's state.
     */
    static JMenuItem displayXRayFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRayFiles);
    static JMenuItem displayArchiveFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ArchiveFiles);
    static JMenuItem saveArchiveConfFileMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_SaveArchiveConfFile);

    /**
     * When isInit is true, the status messages are suppressed, so building the tree does not
     * report each option as if it had just changed.
     */
    private void refreshNASOption(boolean isInit) {
        if (xsb.isNASEnabled()) {
            // The user object of guinr marks whether the node is on the tree: it is set to itself
            // when added and cleared when removed.
            if (guilr.guinr.getUserObject() == null) {
                GuiUtil.addChildNodeToTree(guilr.guinr,guilr,false,false);
                guilr.guinr.setUserObject(guilr.guinr);
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_NASEnabled_text);
                initNASConfig();
            }
            if (guinm == null) {
                guinm = new GuiNASManagement(m_nnc);
                GuiUtil.addChildNodeToTree(guinm,this,false,false);
            }
        }
        else {
            // Clearing the marker after removal means a later enable adds the node again.
            if (guilr.guinr.getUserObject() != null) {
                GuiUtil.removeNodeFromTree(guilr.guinr);
                guilr.guinr.setUserObject(null);
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_NASDisabled_text);
            }
            if (guinm != null) {
                GuiUtil.removeNodeFromTree(guinm);
                guinm = null;
            }
        }
    }

    /**
     * Reuses a hosted backup node that is already under the client list and rebinds it to the
     * current tape library emulation. A new one is only built when none is found on the tree.
     */
    private void refreshHostedBackupOption() {
        GuiNode guinode = getHostedBackupClientOnTree();
        if (xsb.isHostedBackupEnabled()) {
            if (guinode == null) {
                if (guihbc == null)
                    guihbc = new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
                GuiUtil.addChildNodeToTree(guihbc, guiscl);
            }
            else {
                guihbc = (GuiHostedBackupClient)guinode;
                guihbc.setXNode(xsb.getTapeLibraryEmulation());
            }
        }
        else {
            if (guinode != null)
                GuiUtil.removeNodeFromTree(guinode);
            // The reference is dropped so that a later enable builds a fresh node from the XNode
            // current at that time.
            guihbc = null;
        }
    }
    /**
     * Returns the first GuiHostedBackupClient child of guiscl, or null if there is none. guiscl
     * must already be set.
     */
    private GuiNode getHostedBackupClientOnTree() {
        GuiNode guinode;
        for (Enumeration enumChildren = guiscl.children() ; enumChildren.hasMoreElements() ; ) {
            guinode = (GuiNode)enumChildren.nextElement();
            if (guinode instanceof GuiHostedBackupClient)
                return guinode;
        }
        return null;
    }

    /**
     * Uses the same presence marker as the NAS option, here the user object of guitle, so enabling
     * or disabling only runs on an actual change.
     */
    private void refreshTLEOption(boolean isInit) {
        if (xsb.isTLEEnabled()) {
            if (guilr.guitle.getUserObject() == null) {
                guilr.enableTLE();
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_TLEEnabled_text);
            }
        }
        else
            if (guilr.guitle.getUserObject() != null) {
                guilr.disableTLE();
                if (!isInit)
                    Global.addStatusInfo(this, XmlNodeStr.StatusMsg_Refresh_TLEDisabled_text);
            }
    }

    public void setSANConfig(XSANConfig xnode) {
        xsc = xnode;
    }

    /**
     * Rebinds only this node. Unlike refreshXNode, the child nodes keep their old XNodes.
     */
    public void resetXNode(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);

    }

    public void setXNode_OLD(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);
        guipr.setXNode(xsb.getPhysicalResources());
        guilr.setXNode(xsb.getLogicalResources());
        guiscl.setXNode(xsb.getSANClientList());
    }

    /**
     * The back-link through setUserObject lets the XNode reach this node. Each child is then
     * refreshed with its own subtree of the new XNode.
     */
    public void refreshXNode(XSANBridge xsb) {
        this.xsb = xsb;
        xsb.setUserObject(this);
        guipr.refreshXNode(xsb.getPhysicalResources());
        guilr.refreshXNode(xsb.getLogicalResources());
        guiscl.refreshXNode(xsb.getSANClientList());
    }

    public XSANBridge getSANBridge() {
        return this.xsb;
    }

    @Override
    public final Object getSANHost() {
        return m_host;
    }

    public final SANHost getHost() {
        return m_host;
    }

    /**
     * Most accessors dereference m_host without a null check, so setHost must run before them.
     */
    public final void setHost(SANHost host) {
        m_host = host;
        label = m_host.getHostname();
    }

    public final SANClientProxy getClientProxy() {
        // Created lazily once, then reused until setClientProxy replaces it.
        if( m_sanClientProxy == null ) { m_sanClientProxy = new SANClientProxy(this);}
        return m_sanClientProxy;
    }
    public final void setClientProxy( SANClientProxy proxy) {
        m_sanClientProxy = proxy;
    }

    public final GuiPhysicalResources getGuiPhysicalResources() {
        return guipr;
    }

    public final GuiReports getGuiReports() {
        return guiReportsNode;
    }

    public final GuiJFReports getGuiJFReports() {
        return guijfr;
    }

    public final GuiVirtualVault getGuiVirtualVault() {
        return guilr.getGuiVirtualVault();
    }

    @Override
    public XNode getXNode() {
        return xsb;
    }

    @Override
    public final XSANConfig getSANConfig() {
        return xsc;
    }

    @Override
    public String getHostname() {
        return m_host.getHostname();
    }
    @Override
    public final String getUsername() {
        return m_host.getUsername();
    }
    public final String getHaPair() {
        return m_host.getHaPair();
    }
    /**
     * Keeps HA pairing mutual. The old partner's link is cleared only when it existed and differs
     * from the new partner. Then the new partner is pointed back at this host.
     */
    public final void resetHaPair() {
        String oldHaName = m_host.getHaPair();
        m_host.setHaPair(getFailoverPartner());
        // The tree root must be the GuiSANBridgeList for this cast to succeed.
        GuiSANBridgeList sanlist = (GuiSANBridgeList)Global.tree.getModel().getRoot();
        // getHaPair must return non-null here. An empty name means no previous partner.
        if (oldHaName.length() > 0 && !oldHaName.equals(m_host.getHaPair())) {
            GuiSANBridge guisb = sanlist.getGuiSANBridge(oldHaName);
            // A partner that is not in the console tree is skipped, and its side stays unchanged.
            if (guisb != null) {
                ((SANHost)guisb.getSANHost()).setHaPair("");
                if (supportLogicViewForHA()) {
                    changeHAPairTreeView(this, guisb, false);
                }
            }
        }

        if (getHaPair().length() > 0) {
            GuiSANBridge guisb = sanlist.getGuiSANBridge(getHaPair());
            if (guisb != null) {
                SANHost host = (SANHost)guisb.getSANHost();
                if (!host.getHaPair().equals(getHostname())) {
                    host.setHaPair(getHostname());
                }
                if (supportLogicViewForHA()) {
                    changeHAPairTreeView(this, guisb, true);
                }
            }
        }
    }
    /**
     * Always true for non-EMC. For EMC, only the user "root" passes, and a null username fails.
     */
    private final boolean isRootUserOrNotEMC() {
        if (!isEMC())
            return true;
        String name = getUsername();
        return name != null && name.equals("root");
    }
    @Override
    public final String getHostIP() {
        return m_host.getHostIP();
    }
    public final String getGroup() {
        return m_host.getGroup();
    }
    public final String getSIRGroup() {
        return m_host.getSIRGroup();
    }
    public final void setHostIP(String hostIP) {
        m_host.setHostIP(hostIP);
    }
    @Override
    public final String getHostAlias() {
        return m_host.getHostAlias();
    }
    public final void setHostAlias(String hostAlias) {
        m_host.setHostAlias(hostAlias);
    }
    @Override
    public final boolean hasWriteAccess() {
        return m_host.hasWriteAccess();
    }
    @Override
    public final boolean getHasWriteAccess() {
        return m_host.getHasWriteAccess();
    }
    public final boolean hasFullWriteAccess() {
        return m_host.hasFullWriteAccess();
    }
    public final boolean getHasFullWriteAccess() {
        return m_host.getHasFullWriteAccess();
    }
    public final boolean hasLimitedWriteAccess() {
        return m_host.hasLimitedWriteAccess();
    }
    public final boolean getHasLimitedWriteAccess() {
        return m_host.getHasLimitedWriteAccess();
    }
    @Override
    public boolean hasNASFO() {
        return m_host.hasNASFO();
    }
    public boolean hasFC() {
        return m_host.hasFC();
    }
    @Override
    public boolean hasFCFO() {
        // Without a remote XML configuration, FC failover is always reported as available.
        if (!Global.isRemoteXML)
            return true;
        return m_host.hasFCFO();
    }
    @Override
    public String getLabel() {
        return m_host.getHostname();
    }
    @Override
    public final Color getColor() {
        // Order sets precedence: suspended wins over takeover, which wins over taken-over or swap.
        // Null means the default color is used.
        if( xsb != null) {
            if (xsb.isInSuspendedState()) {
                return Color.orange;
            }
            else
            if (xsb.isInTakeoverState()) {
                return new Color(0x05, 0xc5, 0x1c);		// dark green (used for TakeOver)
            }
            else
            if (xsb.isInTakenoverState() || xsb.isInSwapState()) {
                return Color.red;
            }
        }
        return null;
    }
    @Override
    public String getIconName() {
        return "tree_server_logged_out.gif";
    }
    @Override
    public String getSmallIconName() {
        return "tree_server_logged_out_18.gif";
    }
    @Override
    public String getBRMaskIconName() {
        return getBRMaskIconName(false);
    }
    
    @Override
    public String getBLMaskIconName() {
    	// A sticker is shown only for a SIR server with SIR failover enabled, as standby or
    	// active.
    	if( isSIRServer() && isSIRFailoverEnabled()) {
    		return isSIRFailoverStandby() ? "sticker_sir_standby.gif" : "sticker_sir_active.gif";
    	}
    	return null;
    }

    public String getBRMaskIconName(boolean isSmallIcon) {
    	// Takeover and taken-over stickers take precedence over the connection status sticker.
    	if (xsb != null) {
    		if (xsb.isInTakeoverState())
    			return isSmallIcon?"sticker_connected_takeover_small.gif":"sticker_connected_takeover.gif";
    		else
    		if (xsb.isInTakenoverState())
    			return isSmallIcon?"sticker_connected_takenover_small.gif":"sticker_connected_takenover.gif";
    	}
        // host connection status
        int status = m_host.getStatus();
        // Status 1 and 2 share the broken-connection sticker, and 3 gets the connected sticker.
        // Any other value gets no sticker.
        switch( status) {
            case 1:
            case 2:
                return isSmallIcon?"sticker_broken_connection_small.gif":"sticker_broken_connection.gif";
            case 3:
                return isSmallIcon?"sticker_connected_small.gif":"sticker_connected.gif";
        }
        return null;
    }

    @Override
    public final String getTLMaskIconName() {
        return getTLMaskIconName(false);
    }
    public final String getTLMaskIconName(boolean isSmallIcon) {
        // With no XSANBridge, no attention sticker is shown, even if records exist.
        if (xsb == null)
            return null;
        if (getAttnReqPkg().hasRecords())
            return isSmallIcon?"sticker_exclaim_red_small.gif":"sticker_exclaim_red.gif";
        return null;
    }

    @Override
    public final String contextHelpURL() {
        return "IPStorServer.html";
    }

    @Override
    public boolean isLoggedIn() {
        // Only a positive handle counts as logged in. Zero or a negative handle means logged out.
        return m_host.getHandle() > 0;
    }

    @Override
    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SANBridgePanel";
    }

    public void enableRefreshAction(boolean b) {
        refreshAction.setEnabled(b);
    }

    public final void setDisplayInDecimal(boolean b) {
        displayInDecimalAction.setVisible(b);
    }



    @Override
    public void updateMenuState(boolean selected) {
    	// Nothing is updated when no owning server node is found.
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	if (guisb == null)
    		return;
        // keep writable operations disabled while the host is logged out
        if (!guisb.getHost().isLoggedIn())
            disableWritableOperations();

        boolean hasWriteAccess = guisb.getHost().hasWriteAccess();

        updateArchiveNavigationMenu();

        displayXRayFilesMI.setVisible(m_bFromXray);
        displayArchiveFilesMI.setVisible(m_bFromArchive);
        saveArchiveConfFileMI.setVisible(m_bFromArchive);

        // True when the host has no configuration volume or has an active one. This gates the
        // properties action.
        boolean notMissingSDP = !getHost().hasConfVol() || getHost().hasActiveConfVol();
        boolean hasFailoverSetup = xsb != null && xsb.hasFailoverSetup();

        saveAction.setVisible(true);
        saveAction.setEnabled(m_host.isLoggedIn());
        restoreAction.setVisible(true);
        // Null-safe: with no XSANBridge or no failover secondary, failover is treated as disabled.
        boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null && xsb.getFailoverSecondary().getFailoverEnabled();
        // Restore is allowed without a failover setup. With one, failover must be disabled and the
        // state normal. xsb is non-null on that path because hasFailoverSetup requires it.
        restoreAction.setEnabled(m_host.isLoggedIn() && (!hasFailoverSetup || (!isFailoverEnabled && xsb.isFailoverNormal())));
        captureXRayAction.setVisible(true);
        captureXRayAction.setEnabled(m_host.isLoggedIn() && m_host.hasLocalWriteAccess());
        setDebugLevelAction.setVisible(true);
        setDebugLevelAction.setEnabled(m_host.isLoggedIn() && m_host.hasLocalWriteAccess() && xsb != null && xsb.supportSetDebugLevel());
        addPatchAction.setVisible(true);        
        // Patch actions also require this node to be selected and the host to have write access.
        addPatchAction.setEnabled(xsb != null && xsb.supportPatchManagement() && m_host.isLoggedIn() && selected && hasWriteAccess);
        rollbackPatchAction.setVisible(true);
        rollbackPatchAction.setEnabled(xsb != null && xsb.supportPatchManagement() && m_host.isLoggedIn() && selected && hasWriteAccess);
        
        // A server can be deleted only while it is logged out.
        deleteAction.setEnabled(selected && !m_host.isLoggedIn());
        propertiesAction.setEnabled(selected && m_host.isLoggedIn() && m_host.hasWriteAccess() && notMissingSDP);
        // Outside a live remote XML view, such as x-ray or archive data, serverOptionsAction keeps
        // whatever state it already had.
        if (Global.isRemoteXML && !m_bFromXray && !m_bFromArchive)
            serverOptionsAction.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.isNotTakenover());

        super.updateMenuState( selected);

    }	// updateMenuState()
	
	
	/**
	 * The menu items are static and shared by every node, so actionPerformed tells them apart only
	 * by object identity.
	 */
	static JMenuItem   connectMI				      = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
	static JMenuItem   connectAsMI				      = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
	static JMenuItem	 disconnectMI	              = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
    static JMenuItem deleteSeparatorMI = new PopupMenuItem();
	static JMenuItem	 deleteMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Delete,
		                                                                "tb_delete.gif");
    static JMenuItem userSeparatorMI = new PopupMenuItem();
    static JMenuItem rescanMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_RescanAllAdapters);
    static JMenu statisticsPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	static JMenuItem	 statisticsOpMI	          = new PopupMenuItem(statisticsPM, XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	static JMenuItem	 userMI	                  = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
	static JMenuItem	 changeMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
    static JMenuItem keyMgtSeparatorMI = new PopupMenuItem();
	static JMenuItem	 keyMgtMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_KeyManagement);
    static JMenuItem failoverSeparatorMI = new PopupMenuItem();
    static JMenu failoverPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Failover);
    /**
     * Items created with a parent menu argument belong to that submenu. The failover entries below
     * all belong to failoverPM.
     */
    static JMenuItem foSetupMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);
	static JMenuItem	 foRemoveMI	              = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);
	static JMenuItem	 foMutualMI	              = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SetupMutualFailover);
    static JMenuItem foStartTakeOverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
    static JMenuItem foStopTakeOverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
    static JMenuItem foSuspendFailoverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);
    static JMenuItem foResumeFailoverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);
    static JMenuItem foOptionsMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);
	static JMenuItem	 foRepairMI	          = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RepairFailover);
    static JMenuItem serverOptSeparatorMI = new PopupMenuItem();
	static JMenuItem	 serverOptMI	          = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
    static JMenuItem xraySeparatorMI = new PopupMenuItem();
	static JMenuItem	 xrayMI	                  = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRay);
	static JMenuItem	 licenseMI                = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_License);
    static JMenuItem systemSeparatorMI = new PopupMenuItem();
    static JMenu systemMaintenancePM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance);
    static JMenuItem networkConfigurationMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
	static JMenuItem	 softwareUpdateMI	      = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SoftwareUpdate);
    static JMenuItem setHostnameMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_SetHostname);
    static JMenuItem setDateTimeMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_SetDateTime);
    /**
     * This is a submenu nested inside System Maintenance, so it is two levels below the popup.
     */
    static JMenu portBondingPM = new FSPopupMenu(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_PortBonding);
    static JMenuItem addPortBondMI = new PopupMenuItem(portBondingPM,
            XmlNodeStr.GuiSANBridge_MenuItem_AddPortBond);
    static JMenuItem removePortBondsMI = new PopupMenuItem(portBondingPM,
            XmlNodeStr.GuiSANBridge_MenuItem_RemovePortBond);
    static JMenuItem getSwitchIPMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_GetSwitchIP);
    static JMenuItem restartIPStorMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartIPStor);
    static JMenuItem restartNetworkMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartNetwork);
    static JMenuItem rebootMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Reboot);
    static JMenuItem haltMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Halt);
    static JMenu ipmiPM = new FSPopupMenu(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_FOPowerIPMI);
    static JMenuItem ipmiFilterMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_Filter);
    static JMenuItem ipmiMonitorMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_HardwareMonitor);
    static JMenuItem ipmiConfigMI = new PopupMenuItem(ipmiPM, XmlNodeStr.GuiSANBridge_MenuItem_ConfigIPMI);
    static JMenu IPTrunkPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_IPTrunk);
    static JMenuItem reconfigureIPTrunkMI = new PopupMenuItem(IPTrunkPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ReconfigureIPTrunk);
    static JMenuItem refreshIPTrunkMI = new PopupMenuItem(IPTrunkPM,
            XmlNodeStr.GuiSANBridge_MenuItem_RefreshIPTrunk);
    static JMenuItem optionSeparatorMI = new PopupMenuItem();
    static JMenu optionsPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Options);
    static JMenuItem enableNASOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableNASOption);
    static JMenuItem disableNASOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableNASOption);
    static JMenuItem enableFibreChannelOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableFibreChannelOption);
    static JMenuItem disableFibreChannelOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableFibreChannelOption);
    static JMenuItem enableISCSIOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableISCSIOption);
    static JMenuItem disableISCSIOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableISCSIOption);
    static JMenuItem enableBMROptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Enable_BMR);
    static JMenuItem disableBMROptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Disable_BMR);
    static JMenuItem enableXBootOptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Enable_xBoot);
    static JMenuItem disableXBootOptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Disable_xBoot);
    static JMenuItem enableIPTrunkMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableIPTrunk);
    static JMenuItem disableIPTrunkMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableIPTrunk);
    static JMenuItem enableStatisticsMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableStatistics);
    static JMenuItem disableStatisticsMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableStatistics);
    static JMenuItem enableTLEMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableTLE);
    static JMenuItem disableTLEMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableTLE);
    static JMenuItem enableCallHomeMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableCallHome);
    static JMenuItem disableCallHomeMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableCallHome);
    /**
     * SIR has its own nested submenus, Cluster and Replication Policy, which sit one level below
     * SIR itself.
     */
    static JMenu sirPM = new FSPopupMenu(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_SIR);
    static JMenuItem enableSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableSIR);
    static JMenuItem disableSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableSIR);
    static JMenuItem configureSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_ConfigureSIR);
    static JMenuItem addDisksSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_AddDisksSIR);
    static JMenu clusterSIRPM = new FSPopupMenu(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_ClusterSIR);
    static JMenuItem enableClusterSIRMI = new PopupMenuItem(clusterSIRPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableClusterSIR);
    static JMenuItem disableClusterSIRMI = new PopupMenuItem(clusterSIRPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableClusterSIR);
    static JMenu replicationPM = new FSPopupMenu(sirPM,
            XmlNodeStr.GuiSANBridge_MenuItem_SIR_ReplicationPolicy);
    static JMenuItem enableReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Add_Replication);
    static JMenuItem enableReplToSIRMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Add_Replication_To_SIR);
    static JMenuItem disableReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Remove_Replication);
    static JMenuItem disableReplToSIRMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Remove_Replication_To_SIR);
    static JMenuItem enableAllInOneSIRMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableAllInOneSIR);
    static JMenuItem disableAllInOneSIRMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableAllInOneSIR);
    static JMenuItem enableQuorumMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableQuorum);
    static JMenuItem disableQuorumMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableQuorum);
    static JMenuItem configureCallHomeMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConfigureCallHome);
    static JMenuItem enableHostedBackupMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableHostedBackup);
    static JMenuItem disableHostedBackupMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableHostedBackup);
    static JMenu ndmpPM = new FSPopupMenu(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_NDMP);
    static JMenuItem enableNDMPMI = new PopupMenuItem(ndmpPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableNDMP);
    static JMenuItem disableNDMPMI = new PopupMenuItem(ndmpPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableNDMP);
    static JMenuItem ndmpPropertiesMI = new PopupMenuItem(ndmpPM,
            XmlNodeStr.GuiSANBridge_MenuItem_PropertiesNDMP);
    static JMenuItem groupSeparatorMI = new PopupMenuItem();
    static JMenuItem joinGroupMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_joinGroup);
    static JMenuItem leaveGroupMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_LeaveGroup);
    /**
     * Entry order here follows the popup layout: each submenu is listed just before its own
     * sub-items, and each unlabelled PopupMenuItem sits where a group boundary falls. The unnamed
     * item after configureCallHomeMI is the only entry not held in a field, so no other code can
     * reach it by name. Keep this order when adding entries.
     */
    static JMenuItem[] item = {connectMI, connectAsMI, disconnectMI, deleteSeparatorMI, deleteMI,
            userSeparatorMI, userMI, changeMI, keyMgtSeparatorMI, keyMgtMI,
            failoverSeparatorMI, failoverPM, foSetupMI, foRemoveMI, foMutualMI, foStartTakeOverMI,
            foStopTakeOverMI, foSuspendFailoverMI, foResumeFailoverMI,
            foOptionsMI, foRepairMI, xraySeparatorMI, xrayMI, configureCallHomeMI, new PopupMenuItem(),
            licenseMI, systemMaintenancePM, networkConfigurationMI, setHostnameMI, setDateTimeMI,
            portBondingPM, addPortBondMI, removePortBondsMI, restartIPStorMI, restartNetworkMI,
            rebootMI, haltMI, ipmiPM, ipmiConfigMI, ipmiMonitorMI, ipmiFilterMI, IPTrunkPM,
            reconfigureIPTrunkMI, refreshIPTrunkMI, optionSeparatorMI, optionsPM,
            enableNASOptionMI, disableNASOptionMI,
            enableFibreChannelOptionMI, disableFibreChannelOptionMI, enableISCSIOptionMI,
            disableISCSIOptionMI,
            enableBMROptionMI, disableBMROptionMI,
            enableXBootOptionMI, disableXBootOptionMI, enableIPTrunkMI, disableIPTrunkMI,
            enableTLEMI, disableTLEMI, enableStatisticsMI, disableStatisticsMI,
            enableCallHomeMI, disableCallHomeMI, enableQuorumMI, disableQuorumMI, sirPM,
            enableSIRMI, disableSIRMI, clusterSIRPM, enableClusterSIRMI, disableClusterSIRMI,
            addDisksSIRMI, replicationPM, enableReplMI, disableReplMI, enableHostedBackupMI,
            disableHostedBackupMI, ndmpPM, enableNDMPMI, disableNDMPMI, ndmpPropertiesMI, enableAllInOneSIRMI,
            disableAllInOneSIRMI,
            groupSeparatorMI, joinGroupMI, leaveGroupMI, serverOptSeparatorMI,
            serverOptMI, displayXRayFilesMI, displayArchiveFilesMI, saveArchiveConfFileMI};

    // Check whether any info item of the server mentions Red Hat.
    public boolean isRedHat7() {
        // A server with no bridge data yet reports false rather than throwing.
        if (xsb == null) return false;
        Enumeration enumIS = xsb.enumInfoItem();

        // A null enumeration is treated as having no info items.
        if (enumIS == null) return false;

        XInfoItem info = null;
        String value = null;

        // Items are checked in enumeration order, and the loop stops as soon as one matches. If no
        // item matches, or the list is empty, the result is false.
        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            value = info.getValue();

            // This is a case-sensitive substring test on each value. "Red Hat Enterprise Linux"
            // matches, but "redhat" does not. The first match ends the scan.
            if (value.indexOf("Red Hat") > -1) {
                return true;
            }
        }

        return false;
    }

    //check for solaris (SunOS 5.8)
    public boolean isSolaris() {
        // A server with no bridge data reports false, the same as in isRedHat7.
        if (xsb == null) return false;

        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS == null) return false;

        XInfoItem info = null;
        String value = null;

        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            value = info.getValue();

            // Both substrings must occur in the same info value, but at any position and in either
            // order. "SunOS 5.8" matches, while "SunOS 5.10" alone does not.
            if (value.indexOf("SunOS") > -1 && value.indexOf("5.8") > -1) {
                return true;
            }
        }

        return false;
    }

    //check for Admin user
    boolean isLoginUserAdminUser() {
        // Only the user name and login group decide admin rights here. No server call is made.
        boolean isAdminUser = false;
        // Precondition: m_host must be set and getUsername() must not return null, since m_host
        // starts null and is never assigned in this class. The name test is exact and
        // case-sensitive, so "Root" does not match, but login group 1 counts as admin whatever the
        // name.
        if (m_host.getUsername().equals("root") || m_host.getLoginUserGroup() == 1) {
            isAdminUser = true;
        }
        return isAdminUser;
    }

	/**
	 * This gets the popup menu items unique to this node type.
	 */
	@Override
	public Object[] getPopupMenuItemList() {

		// True when logged in, or in local (non-remote XML) mode once a model is loaded. The full
		// menu branch below still needs an actual login, so a local-mode node can count as
		// connected yet get the reduced menu.
		boolean connected = m_host.isLoggedIn() || (!Global.isRemoteXML && (xsb != null) );
		// Runs after connected is computed, so connected reflects the state before this
		// validation.
		validateConnection();
		
		// False only when the host has a configuration volume but none of them is active; this
		// gates the Failover menu and the option separator.
		boolean notMissingSDP = !getHost().hasConfVol() || getHost().hasActiveConfVol();
		
		// Connection items are never shown for nodes opened from an X-ray or an archive.
		connectMI.setVisible(!connected && !m_bFromXray && !m_bFromArchive);
		connectAsMI.setVisible(!connected && !m_bFromXray && !m_bFromArchive);
		disconnectMI.setVisible(connected && !m_bFromXray && !m_bFromArchive);
		// Delete is offered only for a disconnected node that is not under a GuiGroup.
		deleteMI.setVisible(!(parent instanceof GuiGroup) && !connected);
		// The separator appears only when Delete and at least one connection item are both
		// visible, so it never sits at the edge of a group.
		deleteSeparatorMI.setVisible(deleteMI.isVisible() && (connectMI.isVisible() || connectAsMI.isVisible() || disconnectMI.isVisible()));
		
		boolean isUnderMNGroupNode = (getParent() instanceof GuiGroup) && (((GuiGroup)getParent()).isMultiGroup());
		isOptionEnabled(95);
		boolean isMNOptionVisible = isOptionVisible(95);
		
		if (xsb != null && m_host.isLoggedIn()) {
			// Set visibility and level of user.
			boolean[] option ;
			
			// Update System Maintenance menu.
			option = checkOption(8);
			networkConfigurationMI.setVisible(option[0]);
			// checkOption returns a pair: index 0 drives visibility and index 1 enablement, here
			// further limited to servers not in a group.
			networkConfigurationMI.setEnabled(option[1] && !MNisInGroup());

			option = checkOption(9);
			softwareUpdateMI.setVisible(option[0]);
			softwareUpdateMI.setEnabled(option[1] && m_host.hasSoftwareUpdate());

			option = checkOption(10);
			setHostnameMI.setVisible(option[0]);
			setHostnameMI.setEnabled(option[1] && !MNisInGroup());
			setDateTimeMI.setVisible(option[0]);						
			setDateTimeMI.setEnabled(option[1] && !MNisInGroup());

			portBondingPM.setVisible(xsb.supportPortBonding());
			portBondingPM.setEnabled(!xsb.hasFailoverSetup());
			addPortBondMI.setVisible(connected);
			removePortBondsMI.setVisible(connected);

			option = checkOption(11);
			restartIPStorMI.setVisible(option[0]);
			restartIPStorMI.setEnabled(option[1]);
			restartNetworkMI.setVisible(option[0]);						
			restartNetworkMI.setEnabled(option[1]);
			rebootMI.setVisible(option[0]);						
			rebootMI.setEnabled(option[1]);
			haltMI.setVisible(option[0]);						
			haltMI.setEnabled(option[1]);

			option = checkOption(6);			
			// Must follow the child updates above, since the submenu is hidden when none of its
			// children is visible. Network, reboot and halt share option 11 with restartIPStorMI,
			// so checking that one covers them.
			boolean hasSysPM = networkConfigurationMI.isVisible() || softwareUpdateMI.isVisible() || setHostnameMI.isVisible() || setDateTimeMI.isVisible() || restartIPStorMI.isVisible();
			systemMaintenancePM.setVisible(option[0] && hasSysPM);
			systemMaintenancePM.setEnabled(option[1] && connected && (m_host.isRootUser() || m_host.hasWriteAccess()) && xsb != null && xsb.isNotTakenover());			

			// Inside this branch the host is logged in, so this reduces to an X-ray or archive
			// node.
			userSeparatorMI.setVisible(!m_host.isLoggedIn() || m_bFromXray || m_bFromArchive);
			boolean adminUser = isLoginUserAdminUser();
			XSANBridge foBridge = null;
			boolean hasFailoverSetup = xsb != null && xsb.hasFailoverSetup();
			// foBridge stays null without failover; the password check below relies on that.
			if (hasFailoverSetup)
				foBridge = getLoggedInFailoverPartner();

			// Update User menu.
			boolean canManageUser = false;
			if (hasFailoverSetup)
				canManageUser = m_host != null && m_host.isLoggedIn() && adminUser && m_host.hasWriteAccess() && xsb.isFailoverNormal();
			else
				canManageUser = m_host != null && m_host.isLoggedIn() && adminUser;
			userMI.setVisible(!(getParent() instanceof GuiGroup));
			userMI.setEnabled(canManageUser);

			// Update change password.
			boolean canChangePwd = false;
			// With failover, root needs only write access. Any other user also needs failover to
			// be normal and the logged-in partner to use the same username, so both servers change
			// together.
			if (hasFailoverSetup)
				canChangePwd = m_host != null && m_host.isLoggedIn() && m_host.hasWriteAccess() 
						&& (m_host.isRootUser() || (xsb != null && xsb.isFailoverNormal() && (foBridge != null) && 
								(((GuiSANBridge)foBridge.getUserObject()).getHost() != null) && 
								((GuiSANBridge)foBridge.getUserObject()).getHost().getUsername().equals(m_host.getUsername())));
			else
				canChangePwd = m_host != null && m_host.isLoggedIn() && m_host.hasWriteAccess();
			changeMI.setVisible(!Global.showGuiGroup || !(getParent() instanceof GuiGroup));
			changeMI.setEnabled( canChangePwd );

			// Update Key Management menu.
			keyMgtMI.setVisible( (xsb != null) && xsb.supportTapeEncryption() );
			keyMgtMI.setEnabled( (xsb != null) && xsb.supportTapeEncryption() && (m_host != null) && m_host.isLoggedIn() && m_host.hasWriteAccess() );
			keyMgtSeparatorMI.setVisible( keyMgtMI.isVisible() );
			
			// Update Failover menu.
			boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null && xsb.getFailoverSecondary().getFailoverEnabled();
			option = checkOption(7);
			// Failover is never offered on SIR servers or the all-in-one version.
			failoverPM.setVisible(!isSIRServer() && !isAllInOneVersion() && option[0]);
			failoverPM.setEnabled(m_host.isLoggedIn() && !isSIRServer() && !isAllInOneVersion() && option[1] && m_host.getHasWriteAccess() && notMissingSDP);			

			failoverSeparatorMI.setVisible(failoverPM.isVisible());
			foOptionsMI.setVisible(isRootUserOrNotEMC());			
			// Setup is hidden inside a failover group and enabled only when the server has neither
			// a primary nor a secondary.
			foSetupMI.setVisible(!GuiUtil.isInFailoverGroup(this));
			foSetupMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() == null && xsb.getFailoverSecondary() == null);
			foRemoveMI.setVisible(isRootUserOrNotEMC());
			// Removal needs either a primary that is not taken over or a secondary, and failover
			// must be normal.
			foRemoveMI.setEnabled(m_host.isLoggedIn() && m_host.getHasWriteAccess() && xsb != null && ((xsb.getFailoverPrimary() != null && xsb.isNotTakenover()) || xsb.getFailoverSecondary() != null) && xsb.isFailoverNormal() );			
			
			foMutualMI.setVisible(true);
			// Mutual failover needs a complete primary, no secondary and no takeover.
			foMutualMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() != null && xsb.getFailoverPrimary().isComplete() && xsb.getFailoverSecondary() == null && xsb.isNotTakenover());
				
			foStartTakeOverMI.setEnabled(m_host.hasLocalWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && xsb.isFailoverNormal() && isFailoverEnabled);
			// Because the item is shared, the label must be reset to the bare text when disabled;
			// otherwise it would keep another server's primary name from an earlier popup.
			if (foStartTakeOverMI.isEnabled())
				foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver + " " + xsb.getFailoverSecondary().getPrimaryServer());
			else
				foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);			
			// Visibility is copied from the enabled state, so setEnabled must run first; a
			// disabled take-over item is never shown.
			foStartTakeOverMI.setVisible(foStartTakeOverMI.isEnabled());
			
			foStopTakeOverMI.setEnabled(m_host.hasLocalWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && 
										(xsb.isInTakeoverState() || xsb.isInSwapState()) && isFailoverEnabled);
			if (foStopTakeOverMI.isEnabled())
			{
				// In swap state the stop item is labelled as recovery instead.
				if (xsb.isInSwapState())
					foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_RecoverFromTakenover + " " + xsb.getFailoverSecondary().getPrimaryServer());
				else
					foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver + " " + xsb.getFailoverSecondary().getPrimaryServer());
			}
			else
				foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
			// Same rule as start take-over: the enabled state, and its label, must be settled
			// before visibility is copied from it.
			foStopTakeOverMI.setVisible(foStopTakeOverMI.isEnabled());
				
			// Suspend requires failover enabled and Resume requires it disabled, so at most one of
			// them shows.
			foSuspendFailoverMI .setEnabled(m_host.getHasWriteAccess() && xsb != null && isFailoverEnabled && !xsb.isInSwapState());			
			foSuspendFailoverMI.setVisible(foSuspendFailoverMI.isEnabled());			
			
			foResumeFailoverMI.setEnabled(m_host.getHasWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && !isFailoverEnabled && xsb.isFailoverNormal());			
			foResumeFailoverMI.setVisible(foResumeFailoverMI.isEnabled());						
			
			foOptionsMI.setEnabled(m_host.getHasWriteAccess() && xsb != null && (xsb.getFailoverPrimary() != null || xsb.getFailoverSecondary() != null) && (xsb.isFailoverNormal() || xsb.isInTakeoverState()));
			foOptionsMI.setVisible(foOptionsMI.isEnabled());						
			
			// Repair applies only to a primary whose setup is not complete.
			foRepairMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() != null && 
					!xsb.getFailoverPrimary().isComplete() && xsb.isNotTakenover() && isFailoverEnabled);				
			
			// Update Server Options menu.
			serverOptMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.isNotTakenover());
			serverOptMI.setVisible(serverOptMI.isEnabled());
			// The separator follows Server Options, which is shown only when enabled.
			serverOptSeparatorMI.setVisible(serverOptMI.isVisible());
		
			// Update XRAY menu.
			xrayMI.setVisible(true);
			xrayMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess());

			// Update CallHome wizard
			configureCallHomeMI.setVisible(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getProperties().getCallHomeOption().isCallHomeEnabled());
			configureCallHomeMI.setEnabled(true);
		
			// Update License menu.
			option = checkOption(5);
			licenseMI.setVisible(option[0]);
			// Without failover only write access matters; with failover, it must also be normal.
			licenseMI.setEnabled(option[1] && m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && (!xsb.hasFailoverSetup() || (xsb.hasFailoverSetup() && xsb.isFailoverNormal())));

			// IP Trunk
			IPTrunkPM.setVisible( (xsb != null && xsb.isIPTrunkEnabled()) );
			IPTrunkPM.setEnabled( m_host.getHasWriteAccess() );
					
			// Show the option separator only when the configuration volume is not missing.
			optionSeparatorMI.setVisible( (xsb != null) && notMissingSDP );
			
			if (xsb != null)
			{
				option = checkOption(1);			
				enableNASOptionMI.setVisible(option[0] && !xsb.isNASEnabled());
				enableNASOptionMI.setEnabled(option[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()) );
				disableNASOptionMI.setVisible(option[0] && xsb.isNASEnabled());
				disableNASOptionMI.setEnabled(option[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()) );
			
				// Tech Support Mode Only
				option = checkOption(2);
				enableFibreChannelOptionMI.setVisible(option[0] && !xsb.isFibreChannelEnabled());
				enableFibreChannelOptionMI.setEnabled(option[1] && !xsb.hasFailoverSetup());
				disableFibreChannelOptionMI.setVisible(option[0] && xsb.isFibreChannelEnabled());
				disableFibreChannelOptionMI.setEnabled(option[1] && !xsb.hasFailoverSetup());
				// Tech support mode overrides the visibility just computed, so this check must
				// stay after those setVisible calls.
				if (!Global.techSupportModeOn) {
					enableFibreChannelOptionMI.setVisible(false);
					disableFibreChannelOptionMI.setVisible(false);
				}

				option = checkOption(4);			
				enableISCSIOptionMI.setVisible(option[0] && !xsb.isISCSIEnabled());
				enableISCSIOptionMI.setEnabled(option[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));
				disableISCSIOptionMI.setVisible(option[0] && xsb.isISCSIEnabled());
				disableISCSIOptionMI.setEnabled(option[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));

				option = checkOption(55);			
				enableBMROptionMI.setVisible(option[0] && !xsb.isBMREnabled() && !xsb.hasFailoverSetup());
				disableBMROptionMI.setVisible(option[0] && xsb.isBMREnabled() && !xsb.hasFailoverSetup());

				option = checkOption(63);			
				enableXBootOptionMI.setVisible(option[0] && !xsb.isXBootEnabled() && !xsb.hasFailoverSetup());
				disableXBootOptionMI.setVisible(option[0] && xsb.isXBootEnabled() && !xsb.hasFailoverSetup());

				option = checkOption(49);			
				enableIPTrunkMI.setVisible(option[0] && !xsb.isIPTrunkEnabled());
				enableIPTrunkMI.setEnabled(option[1] && m_host.hasIPTrunk() && !xsb.hasFailoverSetup());
				disableIPTrunkMI.setVisible(option[0] && xsb.isIPTrunkEnabled());
				disableIPTrunkMI.setEnabled(option[1] && m_host.hasIPTrunk() && !xsb.hasFailoverSetup());

				// Tech Support Mode Only
				enableTLEMI.setVisible(!isSIRServer() && !xsb.isTLEEnabled());
				enableTLEMI.setEnabled(!isSIRServer() && !xsb.isTLEEnabled() && !xsb.hasFailoverSetup());
				disableTLEMI.setVisible(xsb.isTLEEnabled());
				disableTLEMI.setEnabled(xsb.isTLEEnabled() && !xsb.hasFailoverSetup());
				// Same override as for Fibre Channel, applied after the TLE items are set.
				if (!Global.techSupportModeOn) {
					enableTLEMI.setVisible(false);
					disableTLEMI.setVisible(false);
				}
			
				enableStatisticsMI.setVisible(isOptionVisible(75) 
												&& xsb.supportStatistics() 
												&& !xsb.isStatisticEnabled()
												&& !xsb.isStatisticEnabled());
				enableStatisticsMI.setEnabled(isOptionEnabled(75));
				disableStatisticsMI.setVisible(isOptionVisible(75) 
												&& xsb.supportStatistics()
												&& xsb.isStatisticEnabled());
				disableStatisticsMI.setEnabled(isOptionEnabled(75));

				boolean isCallhomeVisible = isOptionVisible(66);
				enableCallHomeMI.setVisible(isCallhomeVisible && !xsb.isCallHomeEnabled());
				disableCallHomeMI.setVisible(isCallhomeVisible && xsb.isCallHomeEnabled());

				// Replication is shown only on the all-in-one version with replication, SIR and
				// SIR clustering all enabled.
				boolean showReplicationMenu = ((isAllInOneVersion() && m_host.isReplicationEnabled() && xsb.isSIREnabled() && isSIRClusterEnabled()));
				replicationPM.setVisible(showReplicationMenu);
				replicationPM.setEnabled(showReplicationMenu);
				enableReplMI.setVisible(showReplicationMenu);
				enableReplMI.setEnabled(showReplicationMenu);
				enableReplToSIRMI.setVisible(showReplicationMenu);
				enableReplToSIRMI.setEnabled(showReplicationMenu);
				disableReplMI.setVisible( showReplicationMenu && isSirReplicator() );
				disableReplMI.setEnabled( showReplicationMenu && isSirReplicator() );

				enableSIRMI.setVisible(isSIRServer() 
										&& !xsb.isSIREnabled() );
				enableSIRMI.setEnabled(true);
				disableSIRMI.setVisible(isSIRServer() 
										&& xsb.isSIREnabled()
										&& !isSIRClusterEnabled());
				disableSIRMI.setEnabled(true);

				clusterSIRPM.setVisible(isSIRServer() 
										&& xsb.isSIREnabled() 
										&& !isSIRClusterEnabled());
				clusterSIRPM.setEnabled(true);
				enableClusterSIRMI.setVisible(isSIRServer()
										&& !isSIRClusterEnabled());
				enableClusterSIRMI.setEnabled(true);
				disableClusterSIRMI.setVisible(isSIRServer() 
										&& isSIRClusterEnabled());
				disableClusterSIRMI.setEnabled(true);

				addDisksSIRMI.setVisible(false);
				addDisksSIRMI.setEnabled(true);

				// Must come after the replication, SIR and cluster items are set, because this
				// submenu is shown only when one of them is visible.
				sirPM.setVisible(
							(isSIRServer() || isAllInOneVersion()) 
							&& (replicationPM.isVisible() 
								|| enableSIRMI.isVisible() 
								|| disableSIRMI.isVisible()
								|| clusterSIRPM.isVisible()
								|| addDisksSIRMI.isVisible() ) );
				sirPM.setEnabled(true);

				// Update Hosted Backup options
				enableHostedBackupMI.setVisible((m_host.isHostedBackupEnabled() 
										&& xsb.isTLEEnabled() 
										&& !xsb.isHostedBackupEnabled()
										&& xsb.supportHostedBackupOption())	);						
				disableHostedBackupMI.setVisible((m_host.isHostedBackupEnabled() 
										&& xsb.isTLEEnabled() 
										&& xsb.isHostedBackupEnabled()
										&& xsb.supportHostedBackupOption())	);

				// NDMP Client
				ndmpPM.setVisible(m_host.isNDMPEnabled() && xsb.isTLEEnabled() && xsb.supportNDMPOption());
				enableNDMPMI.setVisible(!xsb.isNDMPEnabled());
				disableNDMPMI.setVisible(xsb.isNDMPEnabled());
				ndmpPropertiesMI.setVisible(xsb.isNDMPEnabled());

				// Show separator bar
				xraySeparatorMI.setVisible(xrayMI.isVisible() || configureCallHomeMI.isVisible() || ndmpPropertiesMI.isVisible());

				// An option value of 1 hides Enable Quorum and a value of 2 leaves it visible but
				// disabled; any other value imposes neither limit.
				int optQuorumVal = getOptionValue(113);
				enableQuorumMI.setVisible(isSIRServer() && xsb.supportQuorumRepository() 
											&& !xsb.isQuorumRepositoryEnabled()
											&& (optQuorumVal != 1));
				
				enableQuorumMI.setEnabled(optQuorumVal != 2);
				disableQuorumMI.setVisible(xsb.supportQuorumRepository() && xsb.isQuorumRepositoryEnabled());

				// These two conditions are exact opposites, so exactly one of the pair is visible.
				enableAllInOneSIRMI.setVisible( isAllInOneVersion() && xsb != null && !(xsb.isSIREnabled() && isSIRClusterEnabled()) );
				disableAllInOneSIRMI.setVisible( isAllInOneVersion() && xsb != null && (xsb.isSIREnabled() && isSIRClusterEnabled()) );
				
				ipmiPM.setVisible(m_host.isLoggedIn() && isSIRServer() && supportIPMI() );
				ipmiPM.setEnabled(true);
				ipmiConfigMI.setVisible(true);
				ipmiConfigMI.setEnabled(true);
				ipmiMonitorMI.setVisible(true);
				ipmiMonitorMI.setEnabled(true);
				ipmiFilterMI.setVisible(true);
				ipmiFilterMI.setEnabled(true);
				
			}

			boolean hasOptionsPM = enableNASOptionMI.isVisible() || disableNASOptionMI.isVisible() || 
								   enableFibreChannelOptionMI.isVisible() || disableFibreChannelOptionMI.isVisible() ||
								   enableQuorumMI.isVisible() || disableQuorumMI.isVisible();
			hasOptionsPM = true; // always show
			// The options menu needs a loaded model and write access.
			optionsPM.setVisible( (xsb != null) && m_host.getHasWriteAccess() );

			// Hide the options menu for MTI and AnexTEK.
			if ((XmlConfigStr.COMPANY_NAME.equals("MTI")) || (isAnexTEK()))
				optionsPM.setVisible(false);

			statisticsPM.setEnabled(getHost().isLoggedIn());
			if (getHost().isLoggedIn())
			{
				String strMenuItemText = XmlNodeStr.GuiSANBridge_MenuItem_Start_ServerStatistics;
				// The label reads Stop only while a processor exists and is collecting; with no
				// processor it reads Start.
				if ((m_statisticsProcessor != null) && m_statisticsProcessor.isCollectingData())
					strMenuItemText = XmlNodeStr.GuiSANBridge_MenuItem_Stop_ServerStatistics;
				statisticsOpMI.setText(strMenuItemText);
			}

			// Visibility also excludes CVTJR hosts and failover groups; enablement does not check
			// those two.
			joinGroupMI.setVisible(isLoggedIn() && !isSIRServer() && !m_host.isCVTJR() && hasWriteAccess() && !GuiUtil.isInFailoverGroup(this)
					&& !MNisInGroup() && Global.showMultiNodeGuiGroup);
			joinGroupMI.setEnabled(isLoggedIn() && !isSIRServer() && hasWriteAccess() && !MNisInGroup() && Global.showMultiNodeGuiGroup);
			leaveGroupMI.setVisible(isUnderMNGroupNode);
			// The group separator is shown only next to a visible join or leave item.
			groupSeparatorMI.setVisible(joinGroupMI.isVisible() || leaveGroupMI.isVisible());
			return item;
		}
		else {
			// Not logged in: hide every item after the first five.
			for (int i = 5; i < item.length; i++) {
				// Without a login, only the first five entries of item keep the visibility set at
				// the top of this method.
				item[i].setVisible( false );
			}
			// Show Leave Group for a node under a multi-node group when that option is visible.
			leaveGroupMI.setVisible(isUnderMNGroupNode && isMNOptionVisible);
			return item;
		}
	}

	/**
	   Action listener for this gui node. Handles events from
	   the popup menu items.
	*/
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Every menu action counts as activity for the timeout.
		resetTimeout();
		// The cast assumes every source is a JMenuItem. Any other source type would throw
		// ClassCastException.
		JMenuItem mi = (JMenuItem)e.getSource();

		if (mi == connectMI)
		{
			// A node that is already a child of a group node in the console frame logs in only
			// this single server.
			if( isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame() == true )
				loginOnlyTheSingleServer();
			else
				login();
		}
		else if(mi == connectAsMI) {
			if( isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame() == true )
				connectAsTheSingleServer();
			else
				connectAs();
		}
		else if(mi == disconnectMI)logout(0);
		else if(mi == deleteMI)
		{
			delete() ;
			// Saved right after delete so that the stored server information reflects the removal.
			GuiUtil.saveServerInfo() ;
		}
		else if(mi == userMI)userManagement();
		else if(mi == changeMI)changeLoginUserPassword();
		else if(mi == keyMgtMI)keyManagment();
		else if(mi == foSetupMI)setupFailoverServer();
		else if(mi == foRemoveMI)removeFailoverServer();
		else if(mi == foMutualMI)setupMutualFailover();
		else if(mi == foStartTakeOverMI)
		{
			int reply  = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
							  XmlNodeStr.GuiSANBridge_StartFailover_Warning,
							  XmlNodeStr.GuiSANBridge_title,
							  JOptionPane.YES_NO_OPTION,
							  JOptionPane.QUESTION_MESSAGE);
			if(reply !=  JOptionPane.YES_OPTION)
				return;
			    
			// Preset before each task dialog so that a value left by an earlier operation does not
			// carry over into this one.
			Global.lastOperation = Global.OP_CANCELED ;
			// Task 2 starts with an empty message. It is shown afterwards only if it is no longer
			// empty once the dialog returns.
			m_startTakeoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			m_startTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
				      		  	 XmlNodeStr.GuiSANBridge_title,
				      		  	 new StartTakeoverProcessor(),
				      		  	 m_startTakeoverTaskInfoList,
				      		  	 2000L) ;

			m_startTakeoverTaskProcessDlg.show() ;
			
			// Called after the dialog whatever the tasks reported. The resume branch below makes
			// no such call.
			endTransaction();
			
			
			if(m_startTakeoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_startTakeoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foStopTakeOverMI)
		{
			int ret = checkFOPrimaryServerForFailback();
			// An abort result ends the action. An unanswered result asks for confirmation. Any
			// other result goes on to failback without asking.
			if (ret == CHECK_FO_ABORT)
				return;
			else if (ret == CHECK_FO_UNANSWERED)
			{
				int reply  = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
					 xsb.isInSwapState()?
					 		XmlNodeStr.GuiSANBridge_RecoverFromTakenover_Warning:
							XmlNodeStr.GuiSANBridge_StopFailover_Warning,
								  XmlNodeStr.GuiSANBridge_title,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
				if(reply !=  JOptionPane.YES_OPTION)
				return;
			}
  
  		Global.lastOperation = Global.OP_CANCELED ;
			
			m_stopTakeoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			
			m_stopTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new StopTakeoverProcessor(3),
				      		  	 m_stopTakeoverTaskInfoList,
				      		  	 2000L) ;

			m_stopTakeoverTaskProcessDlg.show() ;
			
			endTransaction();
			// Unlike start takeover, a failure in the first task ends here, and the second task's
			// message is not shown.
			if(m_stopTakeoverTaskInfoList[0].m_nStatus != 0)
				return ;
							
			if(m_stopTakeoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_stopTakeoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
			
		}
		else if(mi == foSuspendFailoverMI)
		{
			Global.lastOperation = Global.OP_CANCELED ;
			
			m_suspendFailoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			
			m_suspendFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new SuspendFailoverProcessor(),
				      		  	 m_suspendFailoverTaskInfoList,
				      		  	 2000L) ;

			m_suspendFailoverTaskProcessDlg.show() ;
			
			endTransaction();
			if(m_suspendFailoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_suspendFailoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foResumeFailoverMI)
		{
			Global.lastOperation = Global.OP_CANCELED ;
			
			// Resume uses a single task, and its message is shown only if it is non-empty.
			m_resumeFailoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, ""), // task 1
							} ;
			
			m_resumeFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new ResumeFailoverProcessor(),
				      		  	 m_resumeFailoverTaskInfoList,
				      		  	 2000L) ;

			m_resumeFailoverTaskProcessDlg.show() ;

			if(m_resumeFailoverTaskInfoList[0].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_resumeFailoverTaskInfoList[0].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foOptionsMI)updateFailoverOptions();
		else if(mi == foRepairMI)repairFailoverSetup();
		else if(mi == serverOptMI)serverOptions();
		else if(mi == statisticsOpMI)statistics();
		else if(mi == xrayMI) xray();
		else if(mi == licenseMI)license();		
        else if (mi == reconfigureIPTrunkMI) {
            // Reconfiguring reuses the enable action and the same license check as enabling the IP
            // trunk.
            if (!checkLicense(8192, true, Global.frame,
                            XmlNodeStr.GuiVirtualDev_title))
                return;
			ipturnkEnableAction.actionPerformed(null);
            refreshViewPanel();
        } else if (mi == refreshIPTrunkMI) {
            refreshIPTrunkInfo(false);
		} else if (mi == enableNASOptionMI || mi == disableNASOptionMI) {
			// Servers that cannot change NAS mode stop here, before any license or lock request.
			if (xsb.supportChangeNASMode() == false)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiSANBridge_CannotChangeNAS_MismatchVersion, XmlNodeStr.GuiSANBridge_title,
									JOptionPane.INFORMATION_MESSAGE) ;
				return ;
			}
			// The license check comes after the version check, so a version mismatch is reported
			// first.
			if(!checkLicense(128, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title))
				return;
			
			// The NAS lock is requested only while no write access is cached. Once it has been
			// granted it is never asked for again for this node.
			if (m_NASWriteAccess == false) {
				int lock = 0;
				// If the RPC throws, lock stays 0, so a failed call counts as no write access.
				try {
					lock = m_host.getRPCServer().SANConsoleRPCNASGetLock_1(m_host.getHandle());
				} catch (Exception rpcex) {
					rpcex.printStackTrace();
				}
				m_NASWriteAccess = lock == 1;
			}
			if (m_NASWriteAccess == false) {
				JOptionPane.showMessageDialog(Global.frame,
						XmlNodeStr.GuiNAS_ROAccess,
						XmlNodeStr.NormalDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			boolean enableNAS = (mi == enableNASOptionMI);
			// Disabling NAS is refused while allowToDisableNAS() reports that NAS resources still
			// exist.
			if(enableNAS == false && xsb.allowToDisableNAS() == false) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiSANBridge_NASResourcesExist_text,
											XmlNodeStr.IPStorConsole_title,
											JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if (enableNAS) {
				int loadRtn = loadNASConfig();
				if (loadRtn != 0) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiSANBridge_GetNASConfigError_text,
										XmlNodeStr.IPStorConsole_title,
										JOptionPane.ERROR_MESSAGE);
					return;
				}
				nasSetupWizardAction.actionPerformed(null);
				// The NAS option processor runs only if the wizard leaves m_nnc set and
				// configured. Otherwise the branch ends quietly, with no status message.
				if (m_nnc == null || m_nnc.isConfigured() == false)
					return;
			}
				
			Global.lastOperation = Global.OP_CANCELED ;
			m_nasTaskInfoList = new TaskInfo[] {
				new TaskInfo(0, null, ""),		// task 0
			};
			nasTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new NASOptionProcessor(getHost(), (mi == enableNASOptionMI)),
							m_nasTaskInfoList);
			nasTaskProcessDlg.show();				
			if (mi == enableNASOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableNASSuccess_text,
														XmlNodeStr.StatusMsg_FailToEnableNAS_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableNASSuccess_text,
														XmlNodeStr.StatusMsg_FailToDisableNAS_text);
		}
		// This starts a new if chain instead of continuing the else-if chain above. Every test
		// compares the same source item by identity, so at most one branch still matches and
		// nothing runs twice.
		if(mi == enableISCSIOptionMI || mi == disableISCSIOptionMI)
		{
			boolean enableISCSI = (mi == enableISCSIOptionMI);			
			// SIR servers skip the license check for enabling iSCSI.
			if (enableISCSI && isSIRServer() == false) {
				if(!checkLicense3(4, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title, true))
					return;
			}			
			
			// Disabling iSCSI is refused while allowToDisableISCSI() is false. The message is
			// formatted with the generic iSCSI client name and a tab.
			if(enableISCSI == false && xsb.allowToDisableISCSI() == false) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											Util.formatMessage(XmlNodeStr.GuiSANBridge_ISCSITargetInitiatorExist_text,
						            					      XmlUtil.getGenericISCSIClientName(),
						            					      "\t"),
											XmlNodeStr.IPStorConsole_title,
											JOptionPane.ERROR_MESSAGE);
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			SANHost sanHost  = getHost();
			
			m_iscsiTaskInfoList = new TaskInfo[] {
							new TaskInfo(  		  		 // task 1
							  0,
							  null,
							  enableISCSI? XmlNodeStr.GuiSANBridge_EnableISCSIOption_text: 
							  				  XmlNodeStr.GuiSANBridge_DisableISCSIOption_text
							) ,
							} ;
		
			iscsiTaskProcessDlg = new TaskProcessDialog(Global.frame,
					      	  XmlNodeStr.GuiSANBridge_title,
					      	  new ISCSIOptionProcessor(sanHost, (mi == enableISCSIOptionMI)),
					      	  m_iscsiTaskInfoList) ;
		
			iscsiTaskProcessDlg.show() ;
			
			// A non-zero status shows the error dialog. The status message below is added whether
			// or not the task succeeded.
			if( m_iscsiTaskInfoList[0].m_nStatus != 0) {
				displayISCSIError(m_iscsiTaskInfoList[0].m_nStatus);
			}
			
			if (mi == enableISCSIOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableISCSISuccess_text,
						XmlNodeStr.StatusMsg_FailToEnableISCSI_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableISCSISuccess_text,
						XmlNodeStr.StatusMsg_FailToDisableISCSI_text);
		}

		// Another new chain begins here. The IP trunk, TLE, statistics and later items hang off
		// this if, not off the iSCSI test above it.
		if(mi == disableFibreChannelOptionMI || mi == enableFibreChannelOptionMI)
		{
			if (mi == enableFibreChannelOptionMI)
				if(!checkLicense(1024, true, Global.frame,
							XmlNodeStr.GuiVirtualDev_title))
					return;
			
			Global.lastOperation = Global.OP_CANCELED ;
			
			m_fcTaskInfoList = new TaskInfo[] {
							new TaskInfo( // task 1
							0,
							null,
							""),
			} ;
			
			fcTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new FibreChannelOptionProcessor(mi == enableFibreChannelOptionMI),
						m_fcTaskInfoList) ;
			
			fcTaskProcessDlg.show() ;
			
			// A non-zero status shows the error dialog. The status message is still added
			// afterwards.
			if( m_fcTaskInfoList[0].m_nStatus != 0) {
				dispFCOptionError(m_fcTaskInfoList[0].m_nStatus);
			}
			if (mi == enableFibreChannelOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableFCSuccess_text,
						XmlNodeStr.StatusMsg_FailToEnableFC_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableFCSuccess_text,
						XmlNodeStr.StatusMsg_FailToDisableFC_text);
		}
		else if(mi == enableIPTrunkMI) {
			if(!checkLicense(8192, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title))
				return;
			ipturnkEnableAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == disableIPTrunkMI) {
			ipturnkDisableAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == enableTLEMI){
			if(!checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return ;
			
			enableTLEWizardAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == disableTLEMI){
			disableTLEOption();
			refreshViewPanel();
		} else if (mi == enableStatisticsMI){
			enableStatisticsOption();
			refreshViewPanel();
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_enableStatisticsSuccess_text,
																XmlNodeStr.StatusMsg_FailToEnableStatistics_text);
		} else if(mi == disableStatisticsMI) {
			// The view is refreshed only when disabling succeeds, but the status message is added
			// in either case.
			if (disableStatisticsOption()){ 
				refreshViewPanel();
			}
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableStatisticsSuccess_text,
					XmlNodeStr.StatusMsg_FailToDisableStatistics_text);
		}
 	else if(mi == networkConfigurationMI)networkConfiguration();
	else if(mi == softwareUpdateMI)softwareUpdate();
	else if(mi == setHostnameMI)setHostname();
	else if(mi == setDateTimeMI)setDateTime();
	else if(mi == addPortBondMI)addPortBond();
	else if(mi == removePortBondsMI)removePortBonds();
	else if(mi == getSwitchIPMI)getSwitchIP();
	else if(mi == restartIPStorMI)restartIPStor();
	else if(mi == restartNetworkMI)restartNetwork();
	else if(mi == rebootMI)reboot();
	else if(mi == haltMI)halt();
	else if(mi == enableBMROptionMI){
		if(!checkLicense(33554432, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableBMROption();
	}
	else if(mi == disableBMROptionMI)disableBMROption();		
	else if(mi == enableXBootOptionMI){
		// XBoot is checked against the same license value as BMR.
		if(!checkLicense(33554432, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableXBootOption();
	}
	else if(mi == disableXBootOptionMI)disableXBootOption();
	else if(mi == displayXRayFilesMI)
	{
		// Two action events with the same timestamp are treated as one click, and the second is
		// ignored. The timestamp is kept in Global, so the check is shared by every server node.
		if(Global.m_prevDisplayXRayFileTimestamp == e.getWhen())
			return;
		Global.m_prevDisplayXRayFileTimestamp = e.getWhen();
		displayXRayFiles();
	}
	else if(mi == configureCallHomeMI)
	{
		
		configureCallHome() ;
	}
	else if(mi == displayArchiveFilesMI)
	{
		// Same duplicate-event guard as for X-Ray files, with its own timestamp field in Global.
		if(Global.m_prevDisplayArchiveFileTimestamp == e.getWhen())
			return;
		Global.m_prevDisplayArchiveFileTimestamp = e.getWhen();
		displayArchiveFiles();
	}
	else if(mi == saveArchiveConfFileMI)
	{
		// Saving the configuration file applies only to a node opened from an archive that has an
		// archive utility. Otherwise the item does nothing.
		if(m_bFromArchive && m_fsArchiveUtil != null)
		{
			FSArchiveViewer.saveConfigurationFile(Global.frame,
				this,
				m_fsArchiveUtil.getNodeName(),
				this.xsb.getInstance());
		}
	}
	else if(mi == enableCallHomeMI)
	{
		enableCallHomeWizard();
	}
	else if(mi == disableCallHomeMI)
	{
		// Disabling call home runs inside a transaction. A non-zero return from the begin call
		// aborts with a message, and nothing is changed.
		if( RPC.call.TaskDlgBeginTransaction
		  (this, 0,
			true,
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_title, true) != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			CommonStr.BeginTransactionFailed_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		enableCallHomeOption(false) ;
		// Closes the transaction opened above after the option has been switched off.
		endTransaction() ;
	}
	else if(mi == enableSIRMI)
	{
		enableSIRWizard();
	}
	else if(mi == disableSIRMI)
	{
		disableSIR();
	}
	else if(mi == addDisksSIRMI)
	{
		addSIRDisksWizard();
	}
	else if(mi == enableClusterSIRMI)
	{
		enableClusterSIRWizard();
	}
	else if(mi == disableClusterSIRMI)
	{
		disableClusterSIR();
	}
	else if(mi == enableAllInOneSIRMI)
	{
		// The all-in-one SIR wizard requires TLE to be enabled first.
		if (xsb.isTLEEnabled() == false)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			  		  				  	XmlNodeStr.GuiSANBridge_EnableVTLBeforeEnableSIR_text,
			  		  				  	XmlNodeStr.GuiSANBridge_title,
			  		  				  	JOptionPane.ERROR_MESSAGE);
			return ;
		}
		
		enableSIRWizardforAIO();
		refreshViewPanel();
	}
	else if(mi == disableAllInOneSIRMI)
	{
		// When SIR is not enabled this item does nothing, and nothing is shown to the user.
		if (this.xsb.isSIREnabled())
		{
			disableSIRforAIO();
			refreshViewPanel();
		}
	}
	else if(mi == enableReplMI)
	{
		setupReplicationforAIO();
	}
	else if(mi == enableReplToSIRMI)
	{
		setupReplicationToSIR();
	}
	else if(mi == disableReplMI)
	{
		disableReplicationforAIO();
	}
	else if(mi == disableReplToSIRMI)
	{
		disableReplicationToSIR();
	}
	else if(mi == enableHostedBackupMI)
	{
		if(!checkLicense(32, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableHostedBackup();
	}
	else if(mi == disableHostedBackupMI)
	{
		// Disable Hosted Backup Option
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		// Hosted backup cannot be disabled while any device is still reserved for local use.
		Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
    	if(enumDevs.hasMoreElements())
    	{
    		// Local-Use devices have not been disabled yet
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	    		  		  XmlNodeStr.GuiSANBridge_CannotDisableHostedBackupOption_text,
	    		  		  XmlNodeStr.GuiSANBridge_title,
	    		  		  JOptionPane.ERROR_MESSAGE);

    		return ;
    	}
		
    	// The NDMP check applies only when the server supports the NDMP option.
    	if(xsb.supportNDMPOption() && xsb.isNDMPEnabled())
    	{
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	    		  		  XmlNodeStr.GuiSANBridge_DisableNDMPOptionFirst_text,
	    		  		  XmlNodeStr.GuiSANBridge_title,
	    		  		  JOptionPane.ERROR_MESSAGE);
    		return ;
    	}
    	disableHostedBackup();
	}
	else if (mi == enableNDMPMI) {
    	// NDMP is checked against the same license value as NAS.
    	if(!this.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return ;
    	NDMPInfoDialog dlg = new NDMPInfoDialog(Global.frame);
    	// enableNDMP runs only when the dialog reports OK, using the cookie string entered there.
    	if(dlg.isOkClicked())
    		enableNDMP(dlg.getCookieStr());
	}
	else if (mi == disableNDMPMI) {
		disableNDMP();
	} 
	else if (mi == ndmpPropertiesMI) {
    	if(!this.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return ;
		showNDMPProperties();
	}
	else if(mi == leaveGroupMI)
	{
		MNleaveGroup();
	}
	else if(mi == joinGroupMI)
	{
		MNjoinGroup();
	}
	else if(mi == enableQuorumMI)
	{
		enableQuorumWizard();
	}
	else if(mi == disableQuorumMI)
	{
		disableQuorumOption();
	}
	//IPMI
	else if(mi == ipmiMonitorMI)
	{
		ipmiMonitor();
	}
	else if(mi == ipmiFilterMI)
	{
		ipmiFilter();
	}
	else if(mi == ipmiConfigMI)
	{
		ipmiConfig();
	}
	
}

	/**
	 * A nonzero return from TaskDlgBeginTransaction means no transaction was opened, so nothing is
	 * sent. The local NDMP flag changes only after the server accepts mode 1 with the cookie.
	 */
	private void enableNDMP(String cookieStr)
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 1, cookieStr);
		Object[] argList = { arg };
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_EnableNDMPOption_text);
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			xsb.setNDMPEnabled(true);
			refreshIPStorServer();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_EnableNDMPOptionSuccess_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Called by name through invokeDefaultTaskProcessor, so renaming it breaks the string
	 * "setNDMPRPC". Exceptions are turned into error codes, and callers treat a negative value as
	 * failure.
	 */
	public Integer setNDMPRPC(TLESetNDMPOptionArgs arg)
	{
		int ret;
		try
		{
			ret = m_host.getRPCServer().SANConsoleRPCTLESetNDMPOption_1(arg);
		}
		catch (Exception ex)
		{
			ret = IPStorError.getErrorCode(ex);
		}
		return new Integer(ret);
	}

	/**
	 * Disabling is refused while any device is reserved for local use. This is checked before the
	 * transaction begins, so a refusal leaves nothing open.
	 */
	private void disableNDMP()
	{
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
		if (enumDevs.hasMoreElements())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_CannotDisableHostedBackupOption_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		// Mode 0 with an empty cookie turns NDMP off.
		TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 0, "");
		Object[] argList = { arg };
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisableNDMPOption_text);
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			xsb.setNDMPEnabled(false);
			refreshIPStorServer();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DisableNDMPOptionSuccess_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Editing is offered only when a cookie is stored. The cookie is uudecoded to prefill the user
	 * name and password, and saving re-sends mode 1 with the new cookie.
	 */
	private void showNDMPProperties()
	{
		XNDMPOption xndmp = xsb.getProperties().getNDMPOption();
		String cookieStr = xndmp.getCookie();
		if (cookieStr != null && !cookieStr.equals(""))
		{
			Cookie cookie1 = new Cookie();
			cookie1.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			String usrname = cookie1.getUsername();
			String passwd = cookie1.getPassword();
			NDMPInfoDialog dlg = new NDMPInfoDialog(Global.frame, usrname, passwd);
			if (!dlg.isOkClicked()) return;
			if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
				true) != 0) return;
			TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 1, dlg.getCookieStr());
			Object[] argList = { arg };
			int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_SaveNDMPOption_text);
			endTransaction();
			if (ret < 0)
			{
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
			}
			else
			{
				xsb.setNDMPEnabled(true);
				refreshIPStorServer();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NoNDMPProperties_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * The hosted-backup flag is changed on xsb before the XML is built, so the serialized
	 * configuration already carries the new state. If no XML can be produced, the RPC is skipped
	 * and the error code is reported instead.
	 */
	private void disableHostedBackup()
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		xsb.setHostedBackupEnabled(false);
		int ret = 0;
		String xml = GuiUtil.getEntireXML(this);
		if (xml == null)
		{
			ret = IPStorError.getErrorCode(new Exception());
		}
		if (ret == 0)
		{
			// Mode 0 disables; the full configuration XML travels as bytes.
			TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(m_host.getHandle(), 0, xml.getBytes());
			Object[] argList = { arg };
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setHostedBackupRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_DisableHostedBackupOption_text);
		}
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			guihbc = null;
			refreshHostedBackupOption();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_DisableHostedBackupOptionSuccess_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void enableHostedBackup()
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		xsb.setHostedBackupEnabled(true);
		int ret = 0;
		String xml = GuiUtil.getEntireXML(this);
		if (xml == null)
		{
			ret = IPStorError.getErrorCode(new Exception());
		}
		if (ret == 0)
		{
			TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(m_host.getHandle(), 1, xml.getBytes());
			Object[] argList = { arg };
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setHostedBackupRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_EnableHostedBackupOption_text);
		}
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			guihbc = new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
			refreshHostedBackupOption();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_EnableHostedBackupOptionSuccess_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Invoked by name through invokeDefaultTaskProcessor, so its name and signature must match
	 * "setHostedBackupRPC". It commits or aborts the open transaction depending on the result, so
	 * it must run between a begin and endTransaction. A syncXML failure is only printed and does
	 * not change the returned code.
	 */
	public Integer setHostedBackupRPC(TLESetHostedBackupOptionArgs arg)
	{
		int ret;
		try
		{
			ret = m_host.getRPCServer().SANConsoleRPCTLESetHostedBackupOption_1(arg);
		}
		catch (Exception ex)
		{
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret < 0)
		{
			abort();
		}
		else
		{
			commit();
			try
			{
				syncXML();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return new Integer(ret);
	}

	/**
	 * Returns silently when the host is not logged in, lacks write access, or the server cannot
	 * change system parameters.
	 */
	public void editSystemEnviromentVariables()
	{
		if (!m_host.isLoggedIn()) return;
		if (!m_host.hasWriteAccess())
		{
			return;
		}
		if (!xsb.supportChangeSystemParameters()) return;
		AdvSystemParameterDialog dlg = new AdvSystemParameterDialog(Global.frame, this);
		dlg.show();
	}

	private void enableSIRWizard()
	{
		new EnableSIRWizard(Global.frame, this);
	}

	/**
	 * Asks for confirmation first; the RPC runs by name through TaskCall inside a transaction, and
	 * the XML is resynchronised only on success.
	 */
	private void disableSIR()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIR, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0)
		{
			return;
		}
		ret = TaskCall.call(this, "callDisableSIRRPC", XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_DisablingSIR);
		endTransaction();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			try
			{
				syncXML();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void enableClusterSIRWizard()
	{
		new EnableSIRClusterWizard(Global.frame, this);
	}

	private void disableClusterSIR()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIRCluster, XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = TaskCall.call(this, "callDisableSIRClusterRPC", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIRCluster);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
	}

	/**
	 * When no SIR cluster is enabled, this only removes the bridge from its group and returns 0.
	 * Otherwise it sends a cluster with enable 0, an empty name and guid, and no nodes.
	 */
	public int callDisableSIRClusterRPC()
	{
		int ret = 0;
		if (!isSIRClusterEnabled())
		{
			GuiUtil.removeGuiSANBridgeFromGroup(this);
			return ret;
		}
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 0;
		cluster.param1.name = "";
		cluster.param1.guid = "";
		cluster.param1.node = new SirNode[0];

		try
		{
			SANHost sanHost = getHost();
			SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 0, cluster);
			SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		// On success the cached cluster info and the SIR group are cleared, and the tree node
		// moves from the SIR group back under the bridge tree.
		if (ret == 0)
		{
			setSIRClusterInfo(null);
			m_host.setSIRGroup("");
			GuiUtil.removeGuiSANBridgeFromSIRGroup(this);
			GuiUtil.addBridgeTreeNode(this);
		}
		return ret;
	}

	/**
	 * Turns the SIR option off with storage type 0 and empty storage lists, which are empty arrays
	 * rather than null.
	 */
	public int callDisableSIRRPC()
	{
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = getHost().getHandle();

		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 0;
		option.storageType = 0;
		option.indexStorageList.sirStorage = new SirStorage[0];
		option.folderStorageList.sirStorage = new SirStorage[0];
		option.dataStorageList.sirStorage = new SirStorage[0];

		int ret = 0;

		try
		{
			SirSetOptionRes res = getHost().getRPCServer().RPCSirSetOption_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	/**
	 * Single-server variant: it clears both the group and the SIR group, but leaves the console
	 * tree unchanged.
	 */
	public int single_guisb_CallDisableSIRClusterRPC() // use for AIO system
	{
		int ret = 0;
		if (!isSIRClusterEnabled())
		{
			return ret;
		}
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 0;
		cluster.param1.name = "";
		cluster.param1.guid = "";
		cluster.param1.node = new SirNode[0];

		try
		{
			SANHost sanHost = getHost();
			SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 0, cluster);
			SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0)
		{
			setSIRClusterInfo(null);
			m_host.setGroup("");
			m_host.setSIRGroup("");
		}
		return ret;
	}

	/**
	 * Always a one-element list holding only this bridge, so loops over it run at most once.
	 */
	public List<GuiSANBridge> enumMembers()
	{
		List<GuiSANBridge> list = new Vector<GuiSANBridge>();
		list.add(this);
		return list;
	};

	private void enableSIRWizardforAIO() // for AIO system
	{

		new EnableSIRWizardforAIO(Global.frame, this);
	}

	/**
	 * Refused outright on a replica or replicator. Otherwise the order is: disable the cluster,
	 * remove the RDE server, then turn the SIR option off inside a transaction. A cluster failure
	 * stops everything. An RDE removal failure is shown, but the SIR option is still disabled
	 * afterwards.
	 */
	private void disableSIRforAIO() // for AIO system
	{
		if (isSirReplica())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSIRGroup_DisableCluster_Replica, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isSirReplicator())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSIRGroup_DisableCluster_Replicator, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIR, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = disableClusterforAIO();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
			return;
		}

		ret = TaskCall.call(this, "removeRDEServer", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_RemoveRDEServer_text);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}

		ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0)
		{
			return;
		}
		ret = TaskCall.call(this, "callDisableSIRRPCforAIO", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIR);
		endTransaction();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			try
			{
				m_guisb.syncXML();
			}
			catch (Exception ex)
			{
			}
		}
	}

	public int callDisableSIRRPCforAIO() // for AIO system
	{
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = getHost().getHandle();

		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 0;
		option.storageType = 0;
		option.indexStorageList.sirStorage = new SirStorage[0];
		option.folderStorageList.sirStorage = new SirStorage[0];
		option.dataStorageList.sirStorage = new SirStorage[0];

		int ret = 0;

		try
		{
			SirSetOptionRes res = getHost().getRPCServer().RPCSirSetOption_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	private int disableClusterforAIO()
	{
		int ret = TaskCall.call(this, "callDisableSIRClusterRPCforAIO", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIRCluster);

		return ret;
	}

	/**
	 * Collects the GUIDs of every data storage in the cluster before disabling it, because a
	 * successful disable clears the cached cluster info. After each successful disable, those
	 * disks are passed to setSIRPersistentDiskName with 1. Members that are not logged in are
	 * skipped; if none is logged in, the result is 0.
	 */
	public int callDisableSIRClusterRPCforAIO()
	{
		int ret = 0;

		List<GuiSANBridge> vct = enumMembers();
		SirGetClusterRes sirCluster = null;
		List<PersistentDiskName> list = new Vector<PersistentDiskName>();

		for (GuiSANBridge guisb : vct)
		{
			if (!guisb.isLoggedIn()) continue;

			// Cluster info is read only from the first logged-in member and reused for the rest.
			if (sirCluster == null) sirCluster = guisb.getSIRClusterInfo();

			if (sirCluster != null)
			{
				for (SirNode node : sirCluster.cluster.param1.node)
				{
					for (SirHashSlice slice : node.hashAssignment.hashSlice)
					{
						for (SirStorage storage : slice.dataStorageList.sirStorage)
						{
							list.add(new PersistentDiskName(storage.guid, "", 0));
						}
					}
				}
			}

			ret = guisb.single_guisb_CallDisableSIRClusterRPC();
			// The first failure stops the loop, so later members are not disabled and the disks
			// are not updated.
			if (ret != 0) break;

			if (list.size() > 0)
			{
				RPC.call.setSIRPersistentDiskName(guisb, list, 1);
			}
		}
		return ret;
	}

	/**
	 * Returns 0 when there is no hosted-backup client. Only connections whose drive name starts
	 * with SIRDRIVE_PREFIX are released. The first failure is returned at once, and drives
	 * released before it stay released.
	 */
	private int unassignSIRHostedBackupTapeDrives()
	{
		int ret = -1;

		if (guihbc == null) return 0;

		Vector driveList = new Vector();
		Enumeration enumC = guihbc.children();
		if (enumC.hasMoreElements())
		{
			while (enumC.hasMoreElements())
			{
				GuiNode guiNode = (GuiNode) enumC.nextElement();
				if (guiNode instanceof GuiHostedBackupConnection)
				{
					XVirtualDev xvd = (XVirtualDev) ((GuiHostedBackupConnection) guiNode).getXNode();
					if (xvd.getName().startsWith(SIRDRIVE_PREFIX))
					{
						driveList.add(xvd);
					}
				}
			}
		}

		for (int i = 0; i < driveList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) driveList.elementAt(i);
			IVirtualTapeContainer guivtc = (IVirtualTapeContainer) xvd.getUserObject();
			String vdevname = xvd.getName();
			ret = guivtc.releaseVLibFromLocalSystem(false, false, null, true, true);

			if (ret != 0)
			{
				Debug.out(0L, "GuiSANBridge", "Unassign tape drive " + vdevname + " failed.");
				return ret;
			}
		}

		return 0;
	}

	/**
	 * Deletes only drives that have no assigned client, that is, a count of 0 or less. It stops at
	 * the first failed delete and returns that code.
	 */
	private int deleteSIRHostedBackupTapeDrives()
	{
		int ret = 0;

		Vector driveList = getGuiVirtualTapeDrives().xvtds.getVirtualTapeDrives();
		Vector source = new Vector();
		for (int i = 0; i < driveList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) driveList.elementAt(i);
			if (GuiUtil.getAssignedClientCountForVLibAndVDrive(this, xvd) <= 0)
			{
				source.add(xvd);
			}
		}

		for (int i = 0; i < source.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) source.elementAt(i);
			ret = deleteDrive(xvd.getID());
			if (ret != 0)
			{
				return ret;
			}
		}

		return 0;
	}
  
  /**
   * Returns 1 if driveID has no virtual device and 2 if the device has no GUI node; otherwise it
   * returns the result of the delete RPC.
   */
  public int deleteDrive(int driveID) {
    XVirtualDev xvd = xsb.getVirtualDev(driveID);
    if (xvd == null) {
      System.out.println("cannot find dirve: " + driveID);
      return 1;
    }  
    GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)xvd.getUserObject();
    if (guivtd == null) {
      System.out.println("dirve GUI node is null: " + driveID);
      return 2;
    }

    return RPC.call.deleteVDriveFromServer(this, guivtd, xvd, 0);
  }

  /**
   * The steps run in order and stop at the first non-zero result, which is returned. Devices are
   * assigned and deleted only after the cluster entry is gone.
   */
  public int removeRDEServer() {
    int ret = 0;

    ret = deleteSelectedCluster(true);
    if (ret != 0)
      return ret;

    ret = unassignSIRHostedBackupTapeDrives();
    if (ret != 0)
      return ret;

    ret = deleteSIRHostedBackupTapeDrives();
    if (ret != 0)
      return ret;

    // now let's see if we can disable hosted backup option
    // get the drives reserved for local use
    XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();

    // Hosted backup is dropped only when no device is still reserved for local use and NDMP is
    // either unsupported or disabled. Its outcome does not change the value returned.
    Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
    if (!enumDevs.hasMoreElements()) {
      if (!xsb.supportNDMPOption() || !xsb.isNDMPEnabled()) {
        disableHostedBackupWithoutDisplayMessages();
      }
    }

    return ret;
  }

  private void disableHostedBackupWithoutDisplayMessages() {
    if (beginTransaction(0, true, 
                         Global.findTopMostActiveWindow(),
                         XmlNodeStr.GuiSANBridge_title) != 0)
      return;

    // disable the hosted backup option
    xsb.setHostedBackupEnabled(false);
    // Hosted backup is turned off in the model before serializing, so the XML sent with the RPC
    // shows it disabled.
    TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(
                                                     m_host.getHandle(),
                                                     0, 
                                                     GuiUtil.getEntireXML(this).getBytes());

    int ret = setHostedBackupRPC(arg);
    endTransaction();
    if (ret >= 0) {
      guihbc = null; // reset guihbc
      refreshHostedBackupOption();
    }
  }

  /**
   * The cluster removed is the one named by this server's host name. An RPC exception is turned
   * into an error code, so the caller sees one non-zero result either way.
   */
  private int deleteSelectedCluster(boolean bDisplayMessage) {
		String myClusterName = getHostname();
		RDERemoveRDEServerArgs args = new RDERemoveRDEServerArgs(getHandle(), myClusterName);
    int ret = 0;
    try {
      RDERemoveRDEServerRes res = 
        ((SANConsoleRPC)getRPCServer()).SANConsoleRPCRDERemoveRDEServer_1(args);
			ret = res.msgCode;
    } catch(Exception ex) {
			ret = IPStorError.getErrorCode(ex);
    }

    if (ret != 0 && bDisplayMessage)
      new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                             XmlNodeStr.GuiSANBridge_title,
                             ret);
    return ret;
  }


	SirGetStatisticRes m_SirStatistic = null;

	static final int CHANGE_ISCSI_OPTION = 0;


  private void addSIRDisksWizard() {
    new AddSIRDisksWizard(Global.frame, this);
  }

  private boolean enableCallHomeWizard() {
    CallHomeWizard callHomeWizard = 
      new CallHomeWizard(Global.frame, this);
    return callHomeWizard.isCompleted();
  }

  private void enableCallHomeOption(boolean enable) {
		// This starts as canceled and stays that way unless something changes it while the dialog
		// runs.
		Global.lastOperation = Global.OP_CANCELED;
    SANHost sanHost = getHost();

    m_callHomeTaskInfoList = new TaskInfo[] {new TaskInfo(0,
                                                          null,
                                                          enable ? XmlNodeStr.GuiSANBridge_EnableCallHomeOption_text :
                                                          XmlNodeStr.GuiSANBridge_DisableCallHomeOption_text)};

    m_callHomeTaskProcessDlg =
      new TaskProcessDialog(Global.frame, 
                            XmlNodeStr.GuiSANBridge_title, 
                            new CallHomeOptionProcessor(sanHost, enable), 
                            m_callHomeTaskInfoList, 
                            2000);

    m_callHomeTaskProcessDlg.show();

    // Success messages appear only when the single task reports status 0; any other status shows
    // nothing here.
    if (m_callHomeTaskInfoList[0].m_nStatus == 0) {
      if (enable) {
        m_callHomeTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableCallHomeOptionSuccess_text, 3000);
        Global.addStatusMessage(this, 
                                XmlNodeStr.StatusMsg_EnableCallHomeSuccess_text,
                                XmlNodeStr.StatusMsg_FailToEnableCallHome_text);
      }    
      else {
        m_callHomeTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableCallHomeOptionSuccess_text, 3000);
        Global.addStatusMessage(this, 
                                XmlNodeStr.StatusMsg_DisableCallHomeSuccess_text,
                                XmlNodeStr.StatusMsg_FailToDisableCallHome_text);
      }
      
    }
  }

  private boolean configureCallHome() {
    new CallHomePropertiesDialog(Global.frame, this);
    return true;
  }

  /**
   * Nothing is shown when no X-Ray data has been loaded.
   */
  private synchronized void displayXRayFiles() {
    if (m_xrayUtil == null)
      return;

    FSTextDisplayFrame dlgXV = new FSTextDisplayFrame(getHostname());

    dlgXV.setFiles(m_xrayUtil.getXRayFiles(), m_xrayUtil.m_rootName);

    dlgXV.show();
  }

  /**
   * Both the archive utility and its file list must be present, or nothing is shown.
   */
  private synchronized void displayArchiveFiles() {
    if (m_fsArchiveUtil == null || m_fsArchiveUtil.getFiles() == null)
      return;

    FSTextDisplayFrame dlgAV = 
      new FSTextDisplayFrame(m_fsArchiveUtil.getFSArchiveFile().getName());
    dlgAV.setTranslator(m_fsArchiveUtil);

    dlgAV.setFiles(m_fsArchiveUtil.getFiles(), m_fsArchiveUtil.m_rootName);
    dlgAV.show();
  }
	
	/**
	 * Negative codes go to ErrorMessageDialog. 3 is the code changeISCSIOption returns when a
	 * transaction cannot begin. Other positive codes show nothing.
	 */
	private void displayISCSIError(int err) {
    String msg = null;

		if (err < 0) {
			new ErrorMessageDialog(Global.frame, 
														 XmlNodeStr.ServerOptionsDialog_title, err);
      return;
    }

		if (err == 3)
      msg = CommonStr.BeginTransactionFailed_text;

    if (msg != null)
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                    msg, 
                                    XmlNodeStr.GuiSANBridge_title,
                                    JOptionPane.ERROR_MESSAGE);
	}


	TaskInfo[] m_iscsiTaskInfoList = null;
	TaskProcessDialog iscsiTaskProcessDlg = null;

	/**
	 * Only task ID 0 does work. Its result is stored in m_iscsiTaskInfoList[0], so that array must
	 * be set before the dialog runs.
	 */
	public class ISCSIOptionProcessor implements ITaskProcessor {
		SANHost sanHost;
		boolean enableISCSI;
		public ISCSIOptionProcessor(SANHost sanHost, boolean iscsi) {
			this.sanHost = sanHost;
			this.enableISCSI = iscsi;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			switch(currentTaskInfo.m_nTaskID) {
			case 0:
				m_iscsiTaskInfoList[0].m_nStatus = changeISCSIOption(enableISCSI);
				return m_iscsiTaskInfoList[0].m_nStatus;
      default:
        return 0; 
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	private int changeISCSIOption(boolean enableISCSI) {
    int ret = 0;
		if (enableISCSI) {
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableISCSIOption_text, 1000);
			// when enabling, remove all ISCSI targets
			XISCSITargetList xitl = xsb.getISCSITargetList();
			if (xitl != null)
				xitl.removeAllISCSITargets();
		}
		else 
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableISCSIOption_text, 1000);

    // Local XML path. lastOperation starts as failed and changes only once the configuration is
    // saved. On enable the flag is set before the generic client is added; on disable the client
    // is removed before the flag is cleared.
    if (!Global.isRemoteXML) {
      Global.lastOperation = Global.OP_FAILED;
      if (GuiUtil.saveConfiguration(this)) {
        Global.lastOperation = Global.OP_SUCCEEDED;
        commit();
        if (enableISCSI) {
          xsb.setISCSIEnabled(enableISCSI);
          ret = addGenericISCSIClient();
        }
        else {
          ret = removeGenericISCSIClient();
          xsb.setISCSIEnabled(enableISCSI);
        }          
      }
      else {
        abort();
      }

      return ret;
    }


		SANHost sanHost = getHost();

    // Remote path. When disabling, the generic client is removed in its own transaction before the
    // flag is cleared and the properties are sent.
    if (!enableISCSI) {
      if (RPC.call.TaskDlgBeginTransaction(this, 
                                           0, 
                                           false, 
                                           Global.findTopMostActiveWindow(), 
                                           iscsiTaskProcessDlg.getTitle(), 
                                           true) != 0) {
        return 3;
      }

      iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_RemovingEveryoneiSCSIClient_text,
                                        1000);
      removeGenericISCSIClient();

      endTransaction();
    }

    // The flag is changed before getEntireXML() below, so the XML sent by the property RPC already
    // carries the new iSCSI state.
    xsb.setISCSIEnabled(enableISCSI);
    
    if (RPC.call.TaskDlgBeginTransaction(this, 0, 
                                         true, 
                                         Global.findTopMostActiveWindow(), 
                                         iscsiTaskProcessDlg.getTitle(), 
                                         true) != 0) {
      return 3;
    }


		try
		{
			String xml = getEntireXML();
			// A null XML is sent to the catch block, so it is handled like a failed RPC: abort,
			// end the transaction and mark the operation as failed.
			if (xml == null)
				throw new Exception();

			ISCSISetPropertyArgs arg = new ISCSISetPropertyArgs(
							sanHost.getHandle(), 
							xml.getBytes());
			int nRet = sanHost.getRPCServer().SANConsoleRPCISCSISetProperty_1(arg);

			if (nRet < 0)
			{
				abort();
        endTransaction();
				Global.lastOperation = Global.OP_FAILED;

				return nRet;
			}
		}
		catch (Exception ex)
		{
			abort();
      endTransaction();
			Global.lastOperation = Global.OP_FAILED;
			return 150994947;
		}
		
		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();

    endTransaction();

		// when enabling, add the generic iSCSI client
		if (enableISCSI) {
			// The generic client is added only after the property change has been committed, in a
			// third transaction. If that transaction cannot begin, 3 is returned although iSCSI is
			// already enabled on the server.
			if (RPC.call.TaskDlgBeginTransaction(this, 0, 
                                           true, 
                                           Global.findTopMostActiveWindow(), 
                                           iscsiTaskProcessDlg.getTitle(), 
                                           true) != 0) {
				return 3;
			}

			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_AddingEveryoneiSCSIClient_text,
																				1000);
			addGenericISCSIClient();

			endTransaction();

			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableISCSIOptionSuccess_text, 
																				1000);
		}
		else 
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableISCSIOptionSuccess_text, 
																				1000);

		// The view is refreshed only on a full success; every failure returns earlier.
		refreshViewPanel();

		return 0;
	}

	TaskInfo[] m_nasTaskInfoList = null;
	TaskProcessDialog nasTaskProcessDlg = null;

	/**
	 * These are task IDs, unique only within one processor: CHANGE_NAS_OPTION,
	 * CHANGE_FIBRE_CHANNEL_OPTION and CHANGE_ISCSI_OPTION all equal 0.
	 */
	static final int CHANGE_NAS_OPTION = 0;
	static final int CHANGE_BMR_OPTION = 1;
	static final int CHANGE_XBOOT_OPTION = 2;
	static final int CHANGE_FIBRE_CHANNEL_OPTION = 0;

	/**
	 * One flag drives whichever option the task ID selects. The status is always 0 and is written
	 * to m_nasTaskInfoList[0]; failures are reported through dialogs and Global.lastOperation.
	 */
	public class NASOptionProcessor implements ITaskProcessor {
		SANHost sanHost;
		boolean enableNAS;
		public NASOptionProcessor(SANHost sanHost, boolean nas) {
			this.sanHost = sanHost;
			enableNAS = nas;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			switch(currentTaskInfo.m_nTaskID) {
			case CHANGE_NAS_OPTION:
				changeNASOption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
				return m_nasTaskInfoList[0].m_nStatus;
			case CHANGE_BMR_OPTION:
				changeBMROption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
        return m_nasTaskInfoList[0].m_nStatus;
			case CHANGE_XBOOT_OPTION:
				changeXBootOption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
        return m_nasTaskInfoList[0].m_nStatus;
      default:
        return 0; // should never reach here.
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * Disabling with BMR on and xBoot off takes two transactions: first the DHCP settings are
		 * cleared, then the BMR option is sent. A failure in the first step returns before BMR is
		 * touched.
		 */
		private void changeBMROption(boolean enableBMR) {
			SANHost sanHost = getHost();
			XProperties xpro = xsb.getProperties();
			XBMROption xbmro = xpro.getBMROption();
			XDHCPOption xdhcpo = xpro.getDHCPOption();

			// stopping BMR also stops DHCP unless xBoot still needs it
			if (enableBMR)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Starting_BMR, 1000);
			else {
				// If BMR is already off, the DHCP step is skipped, but the BMR option RPC below is
				// still sent.
				if (xsb.isBMREnabled()) {
					nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Stopping_BMR, 1000);
					// if xboot is enabled, there is no need to stop the DHCP service
					if ( ! xsb.isXBootEnabled()) {
						// stop the DHCP service
						if (beginTransaction(0, true, 
                                 Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.GuiSANBridge_title) != 0) {
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						// The DHCP fields are cleared and disabled before getEntireXML(), so the
						// server-property RPC sends them empty.
						xdhcpo.setNameServer("");
						xdhcpo.setNetmask("");
						xdhcpo.setGateway("");
						xdhcpo.setEnabled(false);
				
						SetServerPropertyArgs arg1 = new SetServerPropertyArgs(sanHost.getHandle(),
																																	 getEntireXML().getBytes());
						try {
							int nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg1);
							if (nRet < 0) {
								abort();
                endTransaction();
								new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                       XmlNodeStr.ServerOptionsDialog_title, nRet);
								Global.lastOperation = Global.OP_FAILED;
								return;
							}							
						}
						catch (Exception ex) {
							abort();
              endTransaction();
							new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                     XmlNodeStr.ServerOptionsDialog_title, ex);
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						commit();
						endTransaction();							
					}
				}
			}

			if (beginTransaction(0, true, 
                           Global.findTopMostActiveWindow(), 
                           XmlNodeStr.GuiSANBridge_title) != 0) {
				Global.lastOperation = Global.OP_FAILED;
				return;
			}

			// The option is set in the model before serializing; the RPC also takes it as 1 or 0.
			xbmro.setEnabled(enableBMR);
			Debug.out(3l, "GuiSANBridge", "xbmro.setEnabled() " + enableBMR + " xbmro " + xbmro);
			
			BMRSetOptionArgs arg = new BMRSetOptionArgs(sanHost.getHandle(),
																									enableBMR ? 1 : 0,
																									getEntireXML().getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCBMRSetOption_1(arg);
				
				if (nRet < 0)
				{
					abort();
          endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.ServerOptionsDialog_title, nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			}
			catch (Exception ex)
			{
				abort();
        endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                               XmlNodeStr.ServerOptionsDialog_title, ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			commit();
      endTransaction();

      // This one-second pause is reached only after a successful commit.
      try{ Thread.sleep(1000);} catch (InterruptedException ex) {}
		}

		/**
		 * This mirrors changeBMROption with the roles of BMR and xBoot swapped, so a change to one
		 * usually belongs in the other as well.
		 */
		private void changeXBootOption(boolean enableXBoot) {
			SANHost sanHost = getHost();
			XProperties xpro = xsb.getProperties();
			XXBootOption xxbo = xpro.getXBootOption();
			XDHCPOption xdhcpo = xpro.getDHCPOption();

			// stopping xBoot also stops DHCP unless BMR still needs it
			if (enableXBoot)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Starting_xBoot, 1000);
			else {
				// If xBoot is already off, the DHCP step is skipped, but the xBoot option RPC
				// below is still sent.
				if (xsb.isXBootEnabled()) {
					nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Stopping_xBoot, 1000);
					// if BMR is enabled, there is no need to stop the DHCP service
					if ( ! xsb.isBMREnabled()) {
						// stop the DHCP service
						if (beginTransaction(0, true, 
                                 Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.GuiSANBridge_title) != 0) {
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						xdhcpo.setNameServer("");
						xdhcpo.setNetmask("");
						xdhcpo.setGateway("");
						xdhcpo.setEnabled(false);
				
						SetServerPropertyArgs arg1 = new SetServerPropertyArgs(sanHost.getHandle(),
																																	 getEntireXML().getBytes());
						try {
							int nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg1);
							if (nRet < 0) {
								abort();
                endTransaction();
								new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                       XmlNodeStr.ServerOptionsDialog_title, nRet);
								Global.lastOperation = Global.OP_FAILED;
								return;
							}							
						}
						catch (Exception ex) {
							abort();
              endTransaction();
							new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                     XmlNodeStr.ServerOptionsDialog_title, ex);
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						commit();
						endTransaction();							
					}
				}
			}

			if (beginTransaction(0, true, 
                           Global.findTopMostActiveWindow(), 
                           XmlNodeStr.GuiSANBridge_title) != 0) {
				Global.lastOperation = Global.OP_FAILED;
				return;
			}

			
			// The option is set in the model before serializing; the RPC also takes it as 1 or 0.
			xxbo.setEnabled(enableXBoot);
			Debug.out(3l, "GuiSANBridge", "xxbo.setEnabled() " + enableXBoot + " xpro " + xpro);
			
			XBootSetOptionArgs arg = new XBootSetOptionArgs(sanHost.getHandle(),
																											enableXBoot ? 1 : 0,
																											getEntireXML().getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCXBootSetOption_1(arg);
				
				if (nRet < 0)
				{
					abort();
          endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.ServerOptionsDialog_title, nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			}
			catch (Exception ex)
			{
				abort();
        endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                               XmlNodeStr.ServerOptionsDialog_title, ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			commit();

      endTransaction();

      // This one-second pause is reached only after a successful commit.
      try{ Thread.sleep(1000);} catch (InterruptedException ex) {}
		}

		private void changeNASOption(boolean enableNAS)
		{
			if(enableNAS)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StartNASDaemons_text, 1000);
			else 
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StopNASDaemons_text, 1000);
			
			// Before NAS is switched off, the UID/GID ranges are emptied, CIFS is reset and the
			// NAS config is marked unconfigured. That cleared config is pushed with the set-mode
			// RPC.
			if(!enableNAS)
			{
				NNASProperties nnp = m_nnc.getNASProperties();
				NUIDRangeList nUidList = nnp.getUIDRangeList();
				nUidList.removeAllUIDRange();
				NGIDRangeList nGidList = nnp.getGIDRangeList();
				nGidList.removeAllGIDRange();
				m_nnc.setCIFSToDefault();
				m_nnc.isConfigured(false);
		        saveNASSmbConfiguration(true);
		        int ret = beginTransaction(0, true,
		        		Global.findTopMostActiveWindow(),
		        		XmlNodeStr.GuiVirtualDev_title);
		        if( ret != 0 )
		        {
		        	Global.lastOperation = Global.OP_FAILED;
		            return;
		        }
		        NASSetModeArgs args = new NASSetModeArgs( m_host.getHandle(), GuiUtil.getEntireNASXML(GuiSANBridge.this) );
		        int setModeRet = 0;
				// A failed set-mode RPC is only printed. The NAS option change below still goes
				// ahead.
				try {
					setModeRet = m_host.getRPCServer().NASConsoleRPCSetMode_1( args );
				} catch (Exception rpcex) {
					rpcex.printStackTrace();
				} finally {
					endTransaction();
				}
			}
			xsb.setNASEnabled(enableNAS);
			
			SANHost sanHost = getHost();
			if(beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title) != 0)
			{
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			SetNASOptionArgs arg = new SetNASOptionArgs(
					sanHost.getHandle(), (enableNAS ? 1 : 0),
					getEntireXML().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSetNASOption_1(arg);
				// On a negative reply, the change is aborted and the transaction closed before the
				// error dialog opens.
				if( nRet < 0 )
				{
					abort();
					endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.ServerOptionsDialog_title,
							nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			} catch (Exception ex) {
				abort();
				endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.ServerOptionsDialog_title,
						ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			commit();
			endTransaction();
			// The host's NAS flag is copied from xsb only after the commit has succeeded.
			m_host.setNASEnabled(xsb.isNASEnabled());

			// Polls once a second for at most 180 seconds, about three minutes. If the NAS bit
			// never reaches the wanted state, the loop ends without touching Global.lastOperation.
			for(int i=0; i<180; i++)// wait for NAS daemons to start or stop
			{
				try {
					Thread.sleep(1000);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// 0x100 is the NAS module bit of the status mask
				GetModuleStatusArgs arg1 = new GetModuleStatusArgs(m_host.getHandle(), 0x100);
				try
				{
		            GetModuleStatusRes res = m_host.getRPCServer().SANConsoleRPCGetModuleStatus_1(arg1);
		            // A negative status reply ends the wait at once and marks the operation
		            // failed.
		            if( res.msgCode < 0 )
		            {
		            	Global.lastOperation = Global.OP_FAILED;
		                return;
		            }
		            GuiSANBridge guisbFP = getFailoverPartnerGuiNode();
		            if(enableNAS)
		            {
		        		// While starting, an unset bit falls through to the next poll. Success is
		        		// reported only once the bit appears.
		        		if( (res.mask & 0x100) == 0x100 )
		        		{
		        			refreshNASOption(true);
		        			// The Windows client list is marked as refreshing only outside Windows
		        			// share mode and only when the server lacks XML diff support.
		        			if(!m_nnc.isWindowsShareMode() && !supportXMLDiff()){
		        				m_nwcl.setNASSyncStatus(DNASWindowsClientsSync.REFRESHING);
		        			}
	    					Global.lastOperation = Global.OP_SUCCEEDED;
	    					
		    				nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStarted_text, 1000);
		        			return;
		        		}
		            }
		            else
		            { // disable NAS
		        		// While stopping, keep polling as long as the NAS bit is still set. Once
		        		// it clears, the failover partner gets NAS re-enabled for failover, but
		        		// only when the host has NAS failover.
		        		if( (res.mask & 0x100) != 0 ) // NAS daemon is not totally shut down yet
		        			continue;
	        			refreshNASOption(true);

	        			if(guisbFP != null && m_host.hasNASFO())
							guisbFP.enableNASForFailover(true, false);
		        		Global.lastOperation = Global.OP_SUCCEEDED;
						
	    				nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStopped_text, 1000);
		        		return;
		            }
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					return;
				}
			}
		}
	}
	
	
// ====> STEP OPERATIONS


	TaskInfo [] 		m_fcTaskInfoList = null;
	TaskProcessDialog 	fcTaskProcessDlg = null;	
	public class FibreChannelOptionProcessor implements ITaskProcessor
	{
		boolean enableFC;
		public FibreChannelOptionProcessor(boolean fc)
		{
			enableFC = fc;
		}

		public int processTask(TaskInfo currentTaskInfo)
		{
			switch(currentTaskInfo.m_nTaskID)
			{
				case (0):
					if(enableFC)
						fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableFCOption_text, 1000);
					else
						fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableFCOption_text, 1000);
					// The result is written to m_fcTaskInfoList[0], not to currentTaskInfo. That
					// list must be set and must hold this task first.
					m_fcTaskInfoList[0].m_nStatus = changeFibreChannelOption(enableFC);
					return m_fcTaskInfoList[0].m_nStatus;
			
				default:
					return 0;
			}
		}

		public String getErrorMessage(int errorCode)
		{
			switch(errorCode)
			{
				// Only these negative codes are mapped here. The positive codes from
				// changeFibreChannelOption are mapped in dispFCOptionError.
				case (-3):
					return CommonStr.BeginTransactionFailed_text;
					
				case (-2):
					return XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
					
				case (-1):
					return XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
					
				default:
					return "";
			}
		}
	}

	private void dispFCOptionError(int errCode)
	{
		// Codes that are not console errors get the standard error dialog. Console codes missing
		// from the switch show nothing.
		if( !IPStorError.isConsoleError(errCode) )
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, errCode);
		}
		else
		{
			String errMsg = "";
			switch( errCode )
			{
				case ( 3 ):
					errMsg = CommonStr.BeginTransactionFailed_text;
					break;
				
				case ( 257 ):
					errMsg = XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
					break;
				
				case ( 258 ):
					errMsg = XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
					break;
				
				case ( 259 ):
					errMsg = XmlNodeStr.GuiSANBridge_AddGenericFCClientError_text;
					break;
				
				case ( 260 ):
					errMsg = XmlNodeStr.GuiSANBridge_DelGenericFCClientError_text;
					break;
				
				case ( 261 ):
					errMsg = XmlNodeStr.GuiSANBridge_AddGenericFCClientPropertyError_text;
					break;
				
				case ( 262 ):
					errMsg = XmlNodeStr.GuiSANBridge_DelGenericFCClientPropertyError_text;
					break;

				case ( 266 ):
					errMsg = XmlNodeStr.GuiSANBridge_EnableFCOptionFailed_text;
					break;

				case ( 267 ):
					errMsg = XmlNodeStr.GuiSANBridge_DisableFCOptionFailed_text;
					break;
			}
			if( errMsg.length() > 0 )
			{
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					errMsg,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns 257 when enabling while the HBA is not running, 258 when disabling is not allowed,
	 * and 3 when a transaction cannot begin. It can also return a negative RPC code, a code taken
	 * from an exception, or the result of adding or removing the generic FC client.
	 */
	public int changeFibreChannelOption(boolean enableFC)
	{
		int ret = 0;
		
		if( enableFC && !isIPStorHBARunning() )
			return 257;
		if( !enableFC && !xsb.allowToDisableFibreChannelOption() )
			return 258;
			
		boolean isFibreChannelEnabled = enableFC;
		xsb.setFibreChannelEnabled(isFibreChannelEnabled);
		// With local XML no RPC is made. The configuration is saved directly and committed or
		// aborted.
		if (!Global.isRemoteXML)
		{
			Global.lastOperation = Global.OP_FAILED;
			if( GuiUtil.saveConfiguration(this) )
			{
				Global.lastOperation = Global.OP_SUCCEEDED;
				commit();
				if(isFibreChannelEnabled)
					ret = addGenericFCClient();
				else
					ret = removeGenericFCClient();
			}
			else
				abort();
			return ret;
		}

		SANHost sanHost = getHost();
		if(RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.IPStorConsole_title,
				true) != 0)
		{
			abort();
			return 3;
		}

		try
		{
			String xml = getEntireXML();
			// A null XML is turned into an exception so that the catch below aborts and ends the
			// transaction.
			if( xml == null )
				throw new Exception();
			
			SetFibreChannelOptionArgs arg = new SetFibreChannelOptionArgs(
					sanHost.getHandle(), (isFibreChannelEnabled ? 1 : 0),
					xml.getBytes());
				
			// Both RPC variants take the same arguments. The second variant is used only when
			// default persistent binding is supported.
			if( xsb.supportDefaultPersistentBinding() )
			{
				SetFibreChannelOption2Res res = sanHost.getRPCServer().SANConsoleRPCSetFibreChannelOption2_1(arg);
				if( res.msgCode < 0 )
				{
					abort();
					endTransaction();
					int msgCode = res.msgCode;
					Global.lastOperation = Global.OP_FAILED;
					return msgCode;
				}
			}
			else
			{
				SetFibreChannelOptionRes res = sanHost.getRPCServer().SANConsoleRPCSetFibreChannelOption_1(arg);
				if( res.msgCode < 0 )
				{
					abort();
					endTransaction();
					int msgCode = res.msgCode;
					Global.lastOperation = Global.OP_FAILED;
					return msgCode;
				}
			}
		}
		catch (Exception ex)
		{
			abort();
			endTransaction();
			ex.printStackTrace();
			Global.lastOperation = Global.OP_FAILED;
			return IPStorError.getErrorCode(ex);
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();
			
		// Disabling removes the generic FC client inside the same transaction. Enabling closes it
		// and opens a second transaction for the add.
		if(!isFibreChannelEnabled)
		{
			ret = removeGenericFCClient();
			endTransaction();
			refreshViewPanel();
			return ret;
		}
		
		endTransaction();
			
		if(RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.IPStorConsole_title,
				true) != 0)
		{
			// The option is already committed at this point. Only the generic client add is
			// skipped.
			return 3;
		}

		ret = addGenericFCClient();
		endTransaction();
		refreshViewPanel();

		return ret;
	}

	public final void connect()
	{
		connect(false);
	}

	public final void connect(boolean noPopup)
	{
		m_host.setUserSameUser(true);
		login(noPopup);
	}

	public final void connectAs()
	{
		m_host.setUserSameUser(false);
		login();
	}

	public final void connectAsTheSingleServer()
	{
		m_host.setUserSameUser(false);
		loginOnlyTheSingleServer();
	}

	/**
	 * setBusy(false) comes after the catch, so the busy state is cleared after any Exception.
	 */
	public final void loginOnlyTheSingleServer()
	{
		((IConsoleFrame) Global.frame).setBusy(true);
		try
		{
			m_host.setForceLogin(false);
			((IConsoleFrame) Global.frame).loginToBridgeWithMNloginSelection(this, false, false);
			if( isLoggedIn() )
			{
				refreshViewPanel();
				updateMenuState(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		((IConsoleFrame) Global.frame).setBusy(false);
	}

	public boolean supportSIRReports()
	{
		// SIR reports need both the host setting and bridge support.
		return m_host.isSIREnabled() && xsb.supportSIRReports();
	}

	public final void login()
	{
		login(false);
	}

	private final void login(boolean noPopup)
	{
		((IConsoleFrame) Global.frame).setBusy(true);
		try
		{
			m_host.setForceLogin(false);
			((IConsoleFrame) Global.frame).loginToBridge(this, noPopup);
			if( isLoggedIn() )
			{
				refreshViewPanel();
				updateMenuState(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		((IConsoleFrame) Global.frame).setBusy(false);
	}

	public final void delete()
	{
		int reply = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_DeleteServer_Confirmation_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if( reply != JOptionPane.YES_OPTION )
			return;

		// The row is captured before removal so the selection lands on the same tree position
		// afterwards.
		int row = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);
		if( getParent() instanceof GuiGroup )
			GuiUtil.removeGuiSANBridgeFromGroup(this);
		else
			GuiUtil.removeNodeFromTree(this);
		Global.tree.setSelectionRow(row);
	}

	public final void logout()
	{
		logout(0);
	}

	public final void logout(int status)
	{
		logout(status, true);
	}

	public final void logout(int status, boolean talkToServer)
	{
		try
		{
			GuiUtil.removeChildrenNodes(this);
		}
		catch(Exception e) { }
		GuiUtil.setExpandedState(this, false);
		setAllowsChildren(true);
		cleanup();
		// The tree selection and repaint are deferred to the Swing event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if( Global.tree.getSelectionCount() == 0 )
					GuiUtil.setSelectionPath(GuiSANBridge.this);
				Global.treeModel.nodeChanged(GuiSANBridge.this);
			}
		});
		// The view is refreshed before the host logout and again after it, so the panel shows both
		// states.
		if( Global.currentTreeNode == this )
		{
			refreshViewPanel();
			updateMenuState(true);
		}
		// A server reached over the network is logged out from it, also while an X-ray's or
		// archive's node has switched the console to local files.
		if( Global.isRemoteXML || m_host.getRPCServer() != null )
		{
			if( m_sanClientProxy != null )
				m_sanClientProxy.disconnect();
			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Logged_out);
			((ConsoleFrame) Global.frame).setServerInfo(null);
			if( talkToServer )
			{
				try
				{
					// The timeout is set to 1 before the logout RPC. Failures of that call and of
					// the close are ignored so the local logout always runs.
					m_host.setTimeout(1);
					m_host.getRPCServer().SANConsoleRPCLogout_1(m_host.getHandle());
				}
				catch(Exception ex) { }
			}
			try
			{
				m_host.getRPCServer().getClient().close();
			}
			catch(Exception ex) { }
		}
		try
		{
			m_host.logout(status);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if( Global.currentTreeNode == this )
		{
			refreshViewPanel();
			updateMenuState(true);
		}
		if( getParent() instanceof GuiGroup )
			((GuiGroup) getParent()).resetGEventLog();
	}

	/**
	 * Logs in off the event thread. The busy state is cleared at the end, even after an exception.
	 */
	class LoginThread extends Thread
	{
		GuiSANBridge guisb = null;

		public LoginThread(GuiSANBridge guisb)
		{
			this.guisb = guisb;
		}

		public void run()
		{
			try
			{
				((IConsoleFrame) Global.frame).loginToBridge(guisb);
				// The refresh is tied to the enclosing node, while the login is done on guisb.
				if( Global.currentTreeNode == GuiSANBridge.this )
					refreshViewPanel();
				updateMenuState(true);
				if( guisb.getHost().isLoggedIn() && !guisb.getHost().hasWriteAccess() )
				{
					JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_ReadOnlyAccessToServer_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.INFORMATION_MESSAGE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			((IConsoleFrame) Global.frame).setBusy(false);
		}
	}

	public final void userManagement()
	{
		UserManager um = new UserManager(Global.frame, this);
		um.show();
	}

	public final void changeLoginUserPassword()
	{
		XSANBridge foBridge = null;
		// A failover partner is passed to the dialog only when failover is set up and the partner
		// is logged in.
		if( xsb.hasFailoverSetup() )
			foBridge = getLoggedInFailoverPartner();
		UserDialog chgpwd = new UserDialog(Global.frame, this,
			foBridge != null ? (GuiSANBridge) foBridge.getUserObject() : null);
		chgpwd.show();
	}

	public final void setupFailoverServer()
	{
		// Failover setup is refused for a server inside an MN group.
		if( MNisInGroup() )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.cannotSetupFailOverInsideMNGroup,
				XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean passed = checkFailoverSetting();
		if( !passed )
			return;
		failoverSetupWizardAction.actionPerformed(null);
		refreshViewPanel();
		// IP aliasing is spawned on the secondary, which is this node or its partner depending on
		// role.
		if( xsb.isFailoverSecondary() )
			spawnClientsIPAliasing();
		if( xsb.isFailoverPrimary() )
		{
			GuiSANBridge guisb_secondary = xsb.getFailoverPartner() != null
				? (GuiSANBridge) xsb.getFailoverPartner().getUserObject() : null;
			if( guisb_secondary != null )
				guisb_secondary.spawnClientsIPAliasing();
		}
		resetHaPair();
	}

	public boolean checkFailoverSetting()
	{
		TaskInfo[] taskList = { new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_CheckFailoverSetting) };
		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame,
			XmlNodeStr.GuiSANBridge_title,
			new CheckFailoverProcessor(), taskList, 1000);
		dlg.show();
		// -1: network configuration unavailable, -2: a NIC uses DHCP
		if( taskList[0].m_nStatus == -1 )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_CannotGetFailoverInfo,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if( taskList[0].m_nStatus == -2 )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_FailoverDHCPNotAllowed,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public class CheckFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			SANHost sanHost = getHost();
			try
			{
				GetNetworkConfig3Res res = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());
				// A null reply or a non-zero msgCode gives -1. Any NIC with dhcp == 1 gives -2.
				if( res != null && res.msgCode == 0 )
				{
					boolean dhcp = false;
					for( int i = 0; i < res.config.nic.length; i++ )
					{
						if( res.config.nic[i].dhcp == 1 )
						{
							dhcp = true;
							break;
						}
					}
					currentTaskInfo.m_nStatus = dhcp ? -2 : 0;
				}
				else
					currentTaskInfo.m_nStatus = -1;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				currentTaskInfo.m_nStatus = -1;
			}
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

	TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;

	public final void removeFailoverServer() {
		if (xsb == null)
			return;
		final boolean bWasPrimary = xsb.isFailoverPrimary();
		final boolean bWasSecondary = xsb.isFailoverSecondary();
		// The partner is read before the dialog runs, because removal may clear it.
		GuiSANBridge guisb_secondary = ((xsb.getFailoverPartner() != null) ? (GuiSANBridge) xsb
				.getFailoverPartner().getUserObject()
				: null);

		xsb.setUserObject(this);
		failoverRemoveFailoverDialogAction.actionPerformed(null);

		// refresh treeview
		updateGuiSANBridgeInTree();
		if (guisb_secondary != null)
			guisb_secondary.updateGuiSANBridgeInTree();

		refreshViewPanel();

		final boolean bIsPrimary = xsb.isFailoverPrimary();
		final boolean bIsSecondary = xsb.isFailoverSecondary();

		// IP aliasing is respawned only where a role changed: on the partner when this node's
		// primary role changed, on this node when its secondary role changed.
		if (bWasPrimary != bIsPrimary && guisb_secondary != null)
			guisb_secondary.spawnClientsIPAliasing();
		if (bWasSecondary != bIsSecondary)
			spawnClientsIPAliasing();

		resetHaPair();
	}

	public final void setupMutualFailover() {
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		final boolean bWasPrimary = xsb.isFailoverPrimary();
		final boolean bWasSecondary = xsb.isFailoverSecondary();

		xsb.setUserObject(this);
		failoverSetupMutualWizardAction.actionPerformed(null);
		refreshViewPanel();

		final boolean bIsPrimary = xsb.isFailoverPrimary();
		final boolean bIsSecondary = xsb.isFailoverSecondary();

		// The partner is looked up only after the wizard, since it may exist only once setup is
		// done.
		if (bWasPrimary != bIsPrimary) {
			GuiSANBridge guisb_secondary = ((xsb.getFailoverPartner() != null) ? (GuiSANBridge) xsb
					.getFailoverPartner().getUserObject()
					: null);
			if (guisb_secondary != null)
				guisb_secondary.spawnClientsIPAliasing();
		}

		if (bWasSecondary != bIsSecondary)
			spawnClientsIPAliasing();
	}

	/**
	 * Results of checkFOPrimaryServerForFailback.
	 */
	int CHECK_FO_ANSWER_TO_PROCEED = 1;

	int CHECK_FO_ABORT = 2;

	int CHECK_FO_UNANSWERED = 3;

	private String getHeartbeatIP() {
		if (xsb.getFailoverSecondary() == null
				|| xsb.getFailoverSecondary().getNICInfoList() == null)
			return null;
		// Matches the secondary's NIC entry whose client connection IP equals the partner host's
		// IP, and returns that entry's heartbeat IP. Null when there is no config, no partner, no
		// host or no match.
		GuiSANBridge partnerGuiNode = getFailoverPartnerGuiNode();
		if (partnerGuiNode == null)
			return null;
		SANHost sanHost = partnerGuiNode.getHost();
		if (sanHost == null)
			return null;
		XNICInfoList nicList = xsb.getFailoverSecondary().getNICInfoList();
		Enumeration enumInfo = nicList.enumNICInfos();
		if (enumInfo != null) {
			while (enumInfo.hasMoreElements()) {
				XNICInfo nicInfo = (XNICInfo) enumInfo.nextElement();
				Debug.out(2L, "GuiSB ", "Client Connection IP = "
						+ nicInfo.getClientConnectionIP() + " Host IP = "
						+ sanHost.getHostIP());
				if (nicInfo.getClientConnectionIP().equals(
						sanHost.getHostIP()))
					return nicInfo.getHeartbeatIP();
			}
		}
		return null;
	}

	private int checkFOPrimaryServerForFailback() {
		if (xsb == null || xsb != null && !xsb.supportGetFailoverStatus())
			return CHECK_FO_UNANSWERED;
		String hbIP = null;

		hbIP = getHeartbeatIP();
		
		int foStatus = -2; // -2: init status
		
		// foStatus stays -2 when there is no heartbeat IP, the XML is not remote, or the RPC
		// throws. Any status other than 1 or 2 shows the bad-state message.
		if (hbIP != null&& Global.isRemoteXML) {
			try {
				SANConsoleRPC rpcClient = new SANConsoleRPC(InetAddress
						.getByName(hbIP), 11576, true);
				foStatus = rpcClient.SANConsoleRPCGetFailoverStatus_1(0);
				Debug.out(3L, "SANConsoleRPCGetFailoverStatus_1", "status="
						+ foStatus);
				rpcClient.getClient().close();
			} catch (Exception e) {
				Debug.out(3L, "SANConsoleRPCGetFailoverStatus_1", "exception="
						+ e.toString());
			}
		}

		// Status 2 returns without asking the user.
		if (foStatus == 2)
			return CHECK_FO_UNANSWERED;

		String strMsg = null;
		if (foStatus == 1)
		{
			strMsg = Util.formatMessage(
					XmlNodeStr.FOPrimaryServerUpButNotHealthy_text,
					xsb.getFailoverSecondary().getPrimaryServer(), "\t");
		} else {
			strMsg = Util.formatMessage(
					XmlNodeStr.FOPrimaryServerInBadState_text,
					xsb.getFailoverSecondary().getPrimaryServer(), "\t");
		}

		ConfirmDialog dialog = new ConfirmDialog(Global.frame, this, strMsg);
		dialog.show();
		return (dialog.isOKClicked() ? CHECK_FO_ANSWER_TO_PROCEED
				: CHECK_FO_ABORT);
	}

	public final void startTakeover() {
		startTakeover(true);
	}

	/**
	 * Returns 0 on success, -1 without the license, -2 when no secondary config exists, and -6
	 * when the XML or the RPC fails.
	 */
	protected int startTakeover(boolean bShowMessage) {
		// licence feature
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
		{
			return -1;
		}

		// pre-condition
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}
		// All pre-conditions are met
		String xml = null;
		final int nRet;
		try {
			// begin fail-over
			xml = GuiUtil.getEntireXML(this);
			// A null XML is thrown so it ends in the same abort and error dialog as an RPC
			// failure.
			if (xml == null)
				throw new Exception();
			xfos.disableAutoRecovery();
			FailoverCmdArgs foargs = new FailoverCmdArgs(m_host.getHandle(),
					1, xml.getBytes());
			nRet = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(foargs);

			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -6;
			}

			commit();
			return 0;

		} catch (Exception e) {
			abort();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -6;
		}
	}

	public final void stopTakeover(int ifRecoveringPrimary) {
		stopTakeover(ifRecoveringPrimary, true);
	}

	protected int stopTakeover(int ifRecoveringPrimary, boolean bShowMessage) {
		// licence feature
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)){
			return -1;
		}
		// pre-condition
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}
		// All pre-conditions are met
		String xml = null;
		final int nRet;
		try {
			// stop fail-over
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();

			xfos.enableAutoRecovery();

			FailoverCmdArgs foargs = new FailoverCmdArgs(m_host.getHandle(),
					ifRecoveringPrimary, xml.getBytes());
			// In swap state the call waits only 5 seconds. The host timeout is reset on both the
			// success and the failure path.
			if (xsb.isInSwapState())
				m_host.setTimeout(5);
			else
				// default timeout 5 minutes
				m_host.setTimeout(300);

			nRet = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(foargs);
			m_host.resetTimeout();

			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -7;
			}
			commit();
			return 0;

		} catch (Exception e) {
			// in swap state a failed call is taken as done
			m_host.resetTimeout();
			// Logs out and reports success instead of aborting.
			if (xsb.isInSwapState()) {
				logout(0, false);
				return 0;
			}
			abort();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -7;
		}
	}

	/**
	 * isPrimary is 1 for the primary side and 0 for the secondary; isEnabled is 1 to resume and 0
	 * to suspend. The error dialog is shown here, so callers only clean up. The instance counter
	 * is bumped only on success.
	 */
	private boolean setFailoverSuspendState(GuiSANBridge guisb, int isPrimary,
			int isEnabled) {
		try {
			SANHost myHost = guisb.getHost();
			SetFailoverSuspendStateArgs args = new SetFailoverSuspendStateArgs(
					myHost.getHandle(), isPrimary, isEnabled);
			int nRet = myHost.getRPCServer()
					.SANConsoleRPCSetFailoverSuspendState_1(args);
			if (nRet < 0) {
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return false;
			}
		} catch (Exception e) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return false;
		}
		guisb.getSANBridge().incrementInstance();
		return true;
	}

	public final void suspendFailover() {
		suspendFailover(true);
	}

	protected int suspendFailover(boolean bShowMessage) {
		return suspendFailover(bShowMessage, true);
	}

	/**
	 * Suspends the local secondary first, then the remote primary, then sends the config. Returns
	 * -1 without the license, -2 with no config or partner, -3 when the partner's transaction
	 * cannot start, and -4 on any failure. With needTransaction false the caller owns the
	 * transactions.
	 */
	protected int suspendFailover(boolean bShowMessage, boolean needTransaction) {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return -1;

		// pre-condition: check if failover configed
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}

		// 1st step: disable local secondary node's failover
		if (xsb.supportSetFailoverSuspendState()) {
			boolean bRet = setFailoverSuspendState(
					(GuiSANBridge) xsb.getUserObject(), 0, 0);
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}
		}

		// 2nd step: if remote primary exist, disable remote primary's failover.
		xfos.setFailoverEnabled(false);
		if (xsb.supportSetFailoverSuspendState()) {
			GuiSANBridge primsb = getFailoverPartnerGuiNode();
			if (primsb == null) {
				if (needTransaction)
					endTransaction();
				return -2;
			}

			// The primary's transaction is separate from this node's and is ended right after its
			// RPC, whatever the result.
			if (needTransaction
					&& primsb.beginTransaction(0, true, Global
							.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title, true) != 0) {
				if (needTransaction)
					endTransaction();
				return -3;
			}

			boolean bRet = setFailoverSuspendState(primsb, 1, 0);
			if (needTransaction)
				primsb.endTransaction();
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}

			XFailoverPrimary xfop = primsb.xsb.getFailoverPrimary();
			if (xfop != null)
				xfop.setFailoverEnabled(false);
		}

		String xml = null;
		final int nRet;
		try {
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();
			EnableFailoverArgs foargs = new EnableFailoverArgs(m_host
					.getHandle(), 0, xml
					.getBytes());
			nRet = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(foargs);

			if (needTransaction)
				endTransaction();
			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -4;
			}
		} catch (Exception e) {
			abort();
			if (needTransaction)
				endTransaction();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -4;
		}
		commit();
		refreshViewPanel();
		return 0;
	}

	public final void resumeFailover() {
		resumeFailover(true);
	}

	protected int resumeFailover(boolean bShowMessage) {
		return resumeFailover(bShowMessage, true);
	}

	/**
	 * Same order and codes as suspendFailover, except failure returns -5 or -4. When either
	 * transaction cannot begin, it returns 0 with no change.
	 */
	protected int resumeFailover(boolean bShowMessage, boolean needTransaction) {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return -1;

		// pre-condition: check if failover configed
		final XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}

		// 1st step: secondary node's failover.
		// update progress info
		if (needTransaction && m_resumeFailoverTaskProcessDlg != null)
			m_resumeFailoverTaskProcessDlg
					.setDialogText(XmlNodeStr.GuiSANBridge_BeginTransaction_processing);

		if (needTransaction
				&& beginTransaction(0, true, Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_title, true) != 0)
			return 0;

		if (xsb.supportSetFailoverSuspendState()) {
			boolean bRet = setFailoverSuspendState(
					(GuiSANBridge) xsb.getUserObject(), 0, 1);
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -5;
			}
		}

		// 2nd step: if remote primary exist, resume remote primary's failover
		xfos.setFailoverEnabled(true);
		if (xsb.supportSetFailoverSuspendState()) {
			GuiSANBridge primsb = getFailoverPartnerGuiNode();
			if (primsb == null) {
				if (needTransaction)
					endTransaction();
				return -2;
			}

			if (needTransaction
					&& primsb.beginTransaction(0, true, Global
							.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title, true) != 0) {
				if (needTransaction)
					endTransaction();
				return 0;
			}

			if (m_resumeFailoverTaskProcessDlg != null)
				m_resumeFailoverTaskProcessDlg
						.setDialogText(XmlNodeStr.GuiSANBridge_ResumeFailoverProcess_text);

			boolean bRet = setFailoverSuspendState(primsb, 1, 1);
			if (needTransaction)
				primsb.endTransaction();
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}

			XFailoverPrimary xfop = primsb.xsb.getFailoverPrimary();
			if (xfop != null)
				xfop.setFailoverEnabled(true);
		}

		String xml = null;
		final int nRet;

		try {
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();
			EnableFailoverArgs foargs = new EnableFailoverArgs(m_host
					.getHandle(), 1, xml
					.getBytes());

			nRet = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(foargs);
			if (needTransaction)
				endTransaction();
			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -5;
			}
		} catch (Exception e) {
			abort();
			if (needTransaction)
				endTransaction();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -5;
		}
		commit();
		refreshViewPanel();
		return 0;
	}

	public final void updateFailoverOptions() {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;

		xsb.setUserObject(this);
		failoverFailoverPropertiesDialogAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void repairFailoverSetup() {
		xsb.setUserObject(this);
		failoverRepairFailoverDialogAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void serverOptions() {
		serverOptionsAction.actionPerformed(new ActionEvent(this, 0, ""));
	}

	// timeout and logoff logic
	public final void startTimeoutThread() {
		m_timeoutThread = new TimeoutThread();
		m_timeoutThread.setTimeoutInterval(Global.timeoutInterval);
		m_timeoutThread.setName(getLabel() + ": TimeoutThread");
		m_timeoutThread.start();
		m_timeoutThread.addTimeoutListener(this);
	}

	public final void setTimeoutPartner(Object guisb) {
		m_timeoutPartner = (GuiSANBridge) guisb;
	}

	public final void resetTimeout() {
		resetTimeout(true);
	}

	public final void resetTimeout(boolean resetPartner) {
		if (!validateConnection())
			return;

		if (m_timeoutThread != null)
			m_timeoutThread.resetTimeout();

		if (resetPartner && m_timeoutPartner != null) {
			try {
				if (m_timeoutPartner.hasWriteAccess())
					m_timeoutPartner.resetTimeout(false);
			} catch (Exception e) {
			}
		}
		// MN node
		if (resetPartner && MNisInGroup()) {
			GuiSANBridge guisb = null;
			Vector<GuiSANBridge> servers = getGroupGuiMembers();
			for (int i = 0; i < servers.size(); i++) {
				guisb = servers.elementAt(i);
				if (guisb != this && guisb.isLoggedIn())
					guisb.resetTimeout(false);
			}
		}
	}
	/**
	 * Scans the owned windows from last to first and returns the first visible dialog, or null.
	 */
	private final Dialog findVisibleDialog(Window win)
	{
		Dialog dlg = null;
		Window[] wins =win.getOwnedWindows();
		if (wins != null && wins.length > 0) {
			for (int i = wins.length-1; i > -1; i--) {
				Window window = wins[i];
				if (window.isVisible() && window instanceof Dialog) {
					dlg = (Dialog) wins[i];	
					break;
				}
			}
		}
		return dlg;
	}
	public final void timeout() {
		Dialog parent = null;
		TimeoutDialog dlg = null;
		Window win = Global.frame;
		Dialog tempDialog = null;
		//the newest opened dialog will be the parent Dialog
		do
		{
			tempDialog = findVisibleDialog(win);
			if(tempDialog != null)
			{
				win= tempDialog;
				parent = tempDialog;
			}
		}while(tempDialog!= null);
				
		// A visible dialog during a transaction means the user is still busy with this server, so
		// the timer is restarted instead of asking to log off.
		if (parent != null && isInTransaction()) {
			resetTimeout();
		} else {
			try {
				// The mutex lets only one timeout dialog be shown at a time across all servers.
				Global.mutexTimeoutDlg.acquire();
				// Rechecked after getting the mutex, because the wait may have been long enough
				// for the thread to be stopped or reset meanwhile.
				if (!m_timeoutThread.isStop()
						&& m_timeoutThread.isTimeoutAlready()) {
					if (parent != null)
						dlg = new TimeoutDialog(parent, getHostname());
					else
						dlg = new TimeoutDialog(Global.frame, getHostname());
					dlg.show();
					if (dlg.isLogoff()) {
						startLogoffThread();
						// Logging off one member of a group or failover pair logs off every other
						// logged-in member too.
						if (MNisInGroup() || GuiUtil.isInFailoverGroup(this)) {
							GuiSANBridge guisb = null;
							Vector<GuiSANBridge> servers = getGroupGuiMembers();
							for (int i = 0; i < servers.size(); i++) {
								guisb = servers.elementAt(i);
								if (guisb != this && guisb.isLoggedIn())
									guisb.startLogoffThread();
							}
						}
					} else
						resetTimeout();
				}
				Global.mutexTimeoutDlg.release();
			} catch (java.lang.InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void startLogoffThread() {
		// The listener is removed first so no further timeout() call arrives while the logout
		// runs.
		if (m_timeoutThread != null)
			m_timeoutThread.removeTimeoutListener(this);
		new LogoffThread().start();
	}

	/**
	 * Logout runs on its own thread so timeout() can return and release the mutex.
	 */
	class LogoffThread extends Thread {
		public void run() {
			logout(2);
		}
	}

	
	/**
	 * Uses the first GuiGroup on the path from the root. Returns an empty vector when there is
	 * none, so callers can loop without a null check.
	 */
	public Vector<GuiSANBridge> getGroupGuiMembers() {
		GuiGroup guigp = null;
		TreeNode[] parents = getPath();
		TreeNode node = null;
		for (int i = 0; i < parents.length; i++) {
			node = parents[i];
			if (node instanceof GuiGroup) {
				guigp = (GuiGroup) node;
				break;
			}
		}
		if (guigp != null) {
			return guigp.getGroupServerList();
		}
		return new Vector<>();

	}


	/**
	 * Only direct children are scanned. This returns null when no physical resources node is in
	 * the tree, for example when it is hidden for EMC, or when no adapter has that number.
	 */
	public final GuiPhysicalAdapter getGuiPhysicalAdapter(int number)
	{
		Enumeration   enumIS = children();
		GuiPhysicalResources guipr = null;
		GuiNode		  guiNode = null;

		while   (enumIS.hasMoreElements())	{
			guiNode = (GuiNode) enumIS.nextElement();

			if  (guiNode instanceof GuiPhysicalResources)	{

				guipr = (GuiPhysicalResources) guiNode;
				break;
			}
		}

		if	(guipr == null)		return  null;

		Enumeration   enumPA = guipr.children();
		GuiPhysicalAdapter guipa = null;

		while   (enumPA.hasMoreElements())	{
			guiNode = (GuiNode) enumPA.nextElement();

			if  (guiNode instanceof GuiPhysicalAdapter)	{
				guipa = (GuiPhysicalAdapter) guiNode;

				if	(guipa.xpa.getNumber() == number)		return  guipa;
			}
		}

		return  null;
	}

	/**
	 * @return
	 */
	public final GuiNASResources getGuiNASResources()
	{
		return  guilr.getGuiNASResources();
	}

	/**
	 * @return
	 */
	public final GuiSANResources getGuiSANResources()
	{
		return  guilr.guisr;
	}

	/**
	 * @return
	 */
	public final GuiReplicaResources getGuiReplicaResources()
	{
		return guilr.guirr;
	}


	/**
	 * @return
	 */
	public final GuiNASManagement getGuiNASManagement()
	{
		return guinm;
	}

	@Override
	public final boolean commit()
	{
		xsb.commit();

		XmlUtil.printCurrentTime("<< begin garbage collection >> ");

		System.gc();

		XmlUtil.printCurrentTime("<< end   garbage collection >> ");

		Debug.out(2L, "GuiSB ", "commit(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  true;
	}

	/**
	 * This restores from the clone. The config is switched to the clone's grandparent, the GUI is
	 * refreshed from the clone, and then xsb snapshots itself again for the next abort. It always
	 * returns false.
	 */
	public final boolean abort_1()
	{
		if	(xsb == null)		return  false;

		XSANBridge xsbCloned = xsb.getClonedSANBridge();

		setSANConfig((XSANConfig) xsbCloned.getParent().getParent());

		refreshXNode(xsbCloned);

		xsb.cloneMyself();

		m_host.setServerLimits(xsb);

		System.gc();

		Debug.out(2L, "GuiSB ", "abort(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  false;
	}

	@Override
	public final synchronized boolean abort()
	{
		// For remote XML, the difference from the current state back to the clone is applied as a
		// SAN refresh. Errors are only printed, and the result is false either way.
		if	(!Global.isRemoteXML)		return  abort_1();

		Debug.out(2L, "GuiSB ", "abort - ");

		XSANBridge xsbCloned = xsb.getClonedSANBridge();

		try {
			XMLNode	  dummy = XDiff.newXMLNodeArray();

			XDiff.xdDiffXSANBridge(xsbCloned, xsb, dummy);

			XDiff.diffPrintCmd(dummy);

			refreshSANXML(dummy.subNode, false, false);

			m_host.setServerLimits(xsb);

			System.gc();

		} catch (Exception e) {

			e.printStackTrace();
		}

		Debug.out(2L, "GuiSB ", "abort(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  false;
	}

	@Override
	public XSANBridge findLoggedOnBridge(String bridgeName)
	{
		return GuiUtil.findLoggedOnBridge(bridgeName);
	}

	@Override
	public XSANBridge findLoggedOnBridge(String bridgeName,
										 boolean bCheckWriteAccess,
										 boolean bCheckAllNames)
	{
		return GuiUtil.findLoggedOnBridge(bridgeName, bCheckWriteAccess, bCheckAllNames);
	}

	@Override
	public Vector getLoggedOnBridgeList()
	{
		return GuiUtil.getLoggedOnBridgeList();
	}

	@Override
	public Vector getLoggedOnBridgeListForFailover(String primaryServer)
	{
		return GuiUtil.getLoggedOnBridgeListForFailover(primaryServer);
	}

	@Override
	public int rescanConfiguration()
	{
		return refreshIPStorServer(true, false, true);
	}

	/**
	 *
	 * Rescan SAN Hardwares
	 *
	 * @param bScanExisted
	 * @param refreshBridgeLater
	 * @param requestTransaction
	 * @return Error Code
	 */
	public int refreshIPStorServer(boolean bScanExisted, boolean refreshBridgeLater,
								   boolean requestTransaction)
	{
		// The transaction wraps the scan only when both flags are set. A failing begin returns its
		// code without scanning.
		if	(bScanExisted && requestTransaction) {

			int ret = beginTransaction(0);

			if	(ret != 0)		return  ret;
		}

		refreshIPStorServer(bScanExisted, refreshBridgeLater);

		if	(bScanExisted && requestTransaction)	endTransaction();

		return  0;
	}

	@Override
	public int saveConfiguration(int type)
	{
		int nRet = 0;
		if(Global.isRemoteXML)
		{
			// Saving to the server needs write access. Any failure returns -1, including a null
			// XML string, which reaches the generic catch.
			if(!m_host.getHasLimitedWriteAccess())
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NoWriteAccessToIPStorServer_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
				return -1;
			}

			ConfigureFileRes configuration = null;
			SANConsoleRPC client = null;
			try
			{
				String strEntireXML = GuiUtil.getEntireXML(this);
				if(strEntireXML == null)
					throw new Exception();

				SetConfigArgs args = new SetConfigArgs(m_host.getHandle(), type, strEntireXML.getBytes());
				client = m_host.getRPCServer();
				nRet = client.SANConsoleRPCSetConfig_1(args);
			}
			catch(RPCException rpcexp)
			{
				rpcexp.printStackTrace();
				return -1;
			}
			catch(IOException ioexp)
			{
				ioexp.printStackTrace();
				return -1;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return -1;
			}
		}
		else
		{
			//write to xml file
			try
			{
				// The file is named after the host name, and written in UTF-8 as its header says.
				FileOutputStream fos = new FileOutputStream(m_host.getHostname());
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				try
				{
					xsc.writeEntireXML(osw);
				}
				finally
				{
					osw.close();
				}
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
				return -1;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return -1;
			}
		}

		return 0;
	}

	@Override
	public Object getRPCServer()
	{
		// Without a host, these getters return null, "" and -1.
		if	(m_host == null)	return  null;
		return m_host.getRPCServer();
	}

	@Override
	public String getPassword()
	{
		if	(m_host == null)	return  "";
		return  m_host.getPassword();
	}

	@Override
	public int getHandle()
	{
		if	(m_host == null)	return  -1;
		return  m_host.getHandle();
	}

	/**
	 * @param xnode
	 */
	private final void refreshNodeIfCurrent(XNode xnode)
	{
		GuiNode guiNode = (GuiNode) xnode.getUserObject();

		refreshNodeIfCurrent(guiNode);
	}

	private final void refreshNodeIfCurrent(GuiNode guiNode)
	{
		if	(guiNode == Global.currentTreeNode)
				guiNode.refreshViewPanel();
	}


	public final void notInTransaction()
	{
		if	(isInTransaction)	Debug.out(2L, "GuiSB ", "transaction was not ended properly");

		isInTransaction = false;
	}

	public final boolean hasPopupWindows()
	{
		return popupVector.size() != 0;
	}

	/**
	 * This clears only the tracking list and logs the package of the first entry.
	 */
	public final void emptyPopupWindows()
	{
		if( popupVector.size() != 0 )
		{

			Debug.out(2L, "GuiSB ", "Have popup window = " + popupVector.elementAt(0).getClass().getPackage().getName());

			popupVector.removeAllElements();
		}
	}

	public final boolean syncDXML() {

		try {

			return  syncXML(false, -1, -1, 1, -1);

		} catch (Exception e) {

			return  false;
		}
	}

	/*
	 *  When the SANBridge is initially loaded the version is taken
	 *  from the SANHost, not from the xml file.
	 */

	public final boolean initSANBridge()
	{
		// This is built before either load path, because the parser in initSANBridge_PreXMLDiff
		// reads m_ct.
		m_ct = new CompatibilityTable(m_host.getMajor(),
                                      m_host.getMinor(),
                                      m_host.getBuildNumber());

		// Servers without XML diff support load the full configuration in one RPC instead.
		if	(!supportXMLDiff())
			return  initSANBridge_PreXMLDiff();

		try {
			syncXML(false, 0, -1, 0, -1, true);

			/*
			 * Virtual tapes are loaded up front only when the server
			 * has no 64K tape support.
			 */
			XmlUtil.printCurrentTime("<< begin inserting VirtualTapes >> ");

			if	(!m_guisb.is64KTapeSupport())		initialLoadGuiVirtualTapes();

			XmlUtil.printCurrentTime("<< end   inserting VirtualTapes >> ");

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final void postInitSANBridge()
	{
	}

	public final boolean initNASConfig()
	{
		if	(!supportXMLDiff())
			return  initNASConfig_PreXMLDiff();

		try {
			syncXML(false, -1, 0, -1, -1);

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final boolean initDXML()
	{
		try {

			syncXML(false, -1, -1, 0, -1);

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final boolean syncXML() throws RPCException, IOException
	{
		return  syncXML(true, 1, 1, 1, 1);
	}

	/**
	 * For each part, -1 means skip it. The init calls pass 0 and the periodic syncs pass 1.
	 */
	public final synchronized boolean syncXML(boolean checkPopup,
											  int sanXML,
											  int nasXML,
 											  int dynXML,
											  int nasuserXML) throws RPCException, IOException
	{

		return  syncXML(checkPopup, sanXML, nasXML, dynXML, nasuserXML, false);
	}

	public final synchronized boolean syncXML(boolean checkPopup,
											  int sanXML,
											  int nasXML,
 											  int dynXML,
											  int nasuserXML, boolean initialLoading) throws RPCException, IOException
	{
		// The selection and its parent are captured before any refresh. The final check then
		// compares against the selection as it was when the sync started. Global.currentTreeNode
		// must not be null.
		GuiNode current = (GuiNode) Global.currentTreeNode;
		GuiNode parent  = (GuiNode) Global.currentTreeNode.getParent();

		XmlUtil.printCurrentTime("<< begin RPC to get XML difference >> ");

		// Servers without supportSetServerTime use the older GetXML reply, which has no flag bits
		// or server time. A null xsb takes the GetXML2 path.
		if (xsb != null && !xsb.supportSetServerTime())
		{
			// While m_syncNasUser is set, -1 is sent so NAS user data is not requested, and the
			// refresh below is skipped as well.
			GetXMLRes xmlRes = GuiUtil.getXMLDifference(this, sanXML, nasXML, dynXML, (m_syncNasUser ? -1 : nasuserXML));

			XmlUtil.printCurrentTime("<< end   RPC to get XML difference >> ");

			if	(xmlRes == null || xmlRes.msgCode < 0)
				return  false;

			// The SAN tree is rebuilt only when it was requested, the server reports a non-zero
			// instance, and that instance differs from the local one or no bridge exists yet.
			if	(sanXML != -1 && xmlRes.sanInstance != 0 &&
				 (xsb == null || xsb.getInstance() != xmlRes.sanInstance))
			{
				Debug.out(2L, "GuiSB ", (xsb == null ? "Ready to get the entire XML" :
					 							          "Current instance = " + xsb.getInstance() +
					 							          " new Instance = " + xmlRes.sanInstance));
				refreshSANXML(xmlRes.sanNode);
			}

			if	(nasXML != -1 && xmlRes.nasInstance != 0)
				refreshNASXML(xmlRes.nasNode);

			if  (nasuserXML != -1 && xmlRes.nasuserInstance != 0 && !m_syncNasUser)
				refreshNASWindowsClients(xmlRes.nasuserNode, xmlRes.nasuserInstance);

			if	(dynXML != -1)
			{
				xsb.setDXMLInstance(xmlRes.dxmlInstance);

				XmlUtil.printCurrentTime("<< begin parsing DXML >> ");

				// The flag is true for the initial-load calls, which pass dynXML 0, and false for
				// periodic syncs, which pass 1.
				mergeWithDynamicData(xmlRes.dxmlNode, dynXML == 0);

				XmlUtil.printCurrentTime("<< end   parsing DXML >> ");

			}

			// If anything changed and the parent still belongs to a bridge, the current node is
			// refreshed in place, except report pages. If the current node is gone, the parent is
			// selected instead.
			if	((xmlRes.sanNode.length > 0 || xmlRes.nasNode.length > 0 ||
				 xmlRes.dxmlNode.length > 0) && GuiUtil.getGuiSANBridge(parent) != null)		// has changed
			{
				if	(parent.isNodeChild(current))
				{
					if	(!(Global.currentTreeNode instanceof GuiReportPage))
					{
						current.refreshViewPanel();
						current.updateMenuState(true);
					}
				}
				else
				{
					Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}

		} else {
			GetXML2Res xml2Res = GuiUtil.getXML2Difference(this, sanXML, nasXML, dynXML, (m_syncNasUser ? -1 : nasuserXML));

			XmlUtil.printCurrentTime("<< end   RPC to get XML difference >> ");

			if	(xml2Res == null || xml2Res.msgCode < 0) {

				Debug.out(2L, "GuiSB ", "No changes");
				return  false;
			}

			// The top four bits of nasuserInstance carry two 2-bit fields: sm is bits 31-30 and fm
			// is bits 29-28. For example, 0x50000003 gives sm = 1 and fm = 1. The & 0x3 mask keeps
			// the arithmetic shift of a negative value to two bits.
			int sm = (xml2Res.nasuserInstance >> 30) & 0x3;
			int fm = (xml2Res.nasuserInstance >> 28) & 0x3;

			Debug.out(20L, "guiSB ", "sm = "+sm+" fm = "+fm);

			if	(sanXML != -1 && xml2Res.sanInstance != 0 &&
				 (xsb == null || xsb.getInstance() != xml2Res.sanInstance))
			{
				Debug.out(2L, "GuiSB ", (xsb == null ? "Ready to get the entire XML" :
															"Current instance = " + xsb.getInstance() +
															" new Instance = " + xml2Res.sanInstance));
				refreshSANXML(xml2Res.sanNode, true, true);
			}

			// This clears the top four bits, so 0x50000003 becomes 3. It must come after sm and fm
			// are read. If only flag bits were set, the value becomes 0 and the client refresh
			// below is skipped.
			if	(xsb != null && xsb.supportFailoverState())
				xml2Res.nasuserInstance &= 0xfffffff;

			// During initial loading the NAS part is not applied on this path.
			if	(!initialLoading && nasXML != -1 && xml2Res.nasInstance != 0)
				refreshNASXML(xml2Res.nasNode);

			if  (nasuserXML != -1 && xml2Res.nasuserInstance != 0 && !m_syncNasUser)
				refreshNASWindowsClients(xml2Res.nasuserNode, xml2Res.nasuserInstance);

			if	(dynXML != -1)
			{
				xsb.setDXMLInstance(xml2Res.dxmlInstance);

				XmlUtil.printCurrentTime("<< begin parsing DXML >> ");

				mergeWithDynamicData(xml2Res.dxmlNode, dynXML == 0);

				XmlUtil.printCurrentTime("<< end   parsing DXML >> ");
			}

			// This maps the flag pair to a state. With sm 0, fm 1 gives 1 and any other fm gives
			// 0. With sm non-zero, fm 1 gives 3 and any other fm gives 2.
			if  (xsb.supportFailoverState())
            {
	            if  (sm == 0)   {

	                if  (fm == 1)   xsb.setFailoverState(1);
	                else            xsb.setFailoverState(0);
	            }
	            else
	            {
	                if  (fm == 1)   xsb.setFailoverState(3);
	                else            xsb.setFailoverState(2);
	            }
            }

			if	((xml2Res.sanNode.length > 0 || xml2Res.nasNode.length > 0 ||
				  xml2Res.dxmlNode.length > 0) &&
				 ( GuiUtil.getGuiSANBridge(parent) != null))		// has changed
			{
				if	(parent.isNodeChild(current))
				{
					if	(!(Global.currentTreeNode instanceof GuiReportPage))
					{
						current.refreshViewPanel();
						current.updateMenuState(true);
					}
				}
				else
				{
					Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}

			((ServerDateTime) getServerDateTime()).setSystemTime(xml2Res.serverTime * 1000L);
		}

		return  true;
	}

	private boolean initSANBridge_PreXMLDiff()
	{
		grabLock();

		ConfigureFileRes config = null;
		SANConsoleRPC client = m_host.getRPCServer();

		try {
			GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1);
			config = client.SANConsoleRPCGetConfig_1(gcargs);

		} catch (Exception e) {

			e.printStackTrace();
			releaseLock();
			return  false;
		}

		XSANConfig xsc = (XSANConfig) XNode.readInputStream(new StringReader(new String(config.xmlData)), m_ct);

		xsb = xsc.getSANBridge();

		if	(xsb == null)
		{
			System.out.println("!!!!! XSANBridge is null !!!!");
			releaseLock();
			return  false;
		}

		GuiUtil.setSelectionPath(this);

		// Existing children are dropped before the tree is rebuilt from the freshly parsed bridge.
		removeAllChildrenNode();

		xsb.setUserObject(this);

		m_host.setServerLimits(xsb);

		commit();

		refreshSANBridge_PreXMLDiff(xsb);

		refreshViewPanel();
		updateMenuState(true);

		releaseLock();

		return  true;
	}

	private void refreshSANBridge_PreXMLDiff(XSANBridge xsb)
	{
		m_host.setNASEnabled(xsb.isNASEnabled());
		m_host.setServerLimits(xsb);

		guipr = new GuiPhysicalResources(xsb.getPhysicalResources());

		if	(!isEMC() || !Global.hidePhysicalResources)
			GuiUtil.addChildNodeToTree(guipr, this, false, false);

		// Logical resources, clients and reports are built only when there is no config volume or
		// it is active. Otherwise guilr and guiscl keep their earlier values.
		if	(!getHost().hasConfVol() || getHost().hasActiveConfVol())
		{
			guilr = new GuiLogicalResources(xsb.getLogicalResources());
			GuiUtil.addChildNodeToTree(guilr, this, false, false);

			guiscl = new GuiSANClientList(xsb.getSANClientList());

			// A NAS-only server keeps the client list linked to this node but does not show it in
			// the tree.
			if	(isNASOnly())	guiscl.setParent(this);
			else				GuiUtil.addChildNodeToTree(guiscl, this, false, false);

			guiReportsNode = new GuiReports(this);
			GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);

			if	(!m_bFromArchive)	refreshNASOption(true);
		}

		// This runs after all children are added, so every node gets the back-reference, including
		// this one, which depthFirstEnumeration also returns.
		Enumeration enumGN = depthFirstEnumeration();

		while	(enumGN.hasMoreElements())
		{
			GuiNode guiNode = (GuiNode) enumGN.nextElement();
			guiNode.setGuiSANBridge(this);
		}

		isInTransaction = false;
		available = true;
	}

	private boolean initNASConfig_PreXMLDiff()
	{
		if	(loadNASConfig() != 0)		return  false;

		// Windows clients are refreshed only outside Windows share mode.
		if	(!m_nnc.isWindowsShareMode())
			refreshNASWindowsClients_PreXMLDiff();

		return  true;
	}

	public final void getDXML_PreXMLDiff(boolean checkPopup) throws Exception
	{
		// This is skipped while popups are open, if requested. A non-zero msgCode returns without
		// merging.
		if	(checkPopup && popupVector.size() != 0)		return;

		CheckDynamicInfoArgs args = new CheckDynamicInfoArgs(getHost().getHandle(), xsb.getInstance());
		CheckDynamicInfoRes gdres = null;

		try {
			gdres = getHost().getRPCServer().SANConsoleRPCCheckDynamicInfo_1(args);

		} catch (Exception ex) {

			throw ex;
		}

		if	(gdres.msgCode != 0)		return;

		DSANBridge dsb = DNode.parseDynamicData(new StringReader(new String(gdres.xmlData)));

		mergeWithDynamicData_PreXMLDiff(dsb);
	}
	
	XFailoverSecondary xfos	 				= null;

    /**
     * Merges polled dynamic status into the static bridge configuration, posting status messages
     * on transitions and refreshing affected views. It returns at once while xsb is null.
     */
    public final void mergeWithDynamicData_PreXMLDiff(DSANBridge dsb)
	{
		if(xsb == null)
			return;

    	if((xfos = xsb.getFailoverSecondary()) != null && xfos.getIsInFailoverState() != dsb.getIsInFailoverState())
		{
    		xfos.setIsInFailoverState(dsb.getIsInFailoverState());
			refreshNodeIfCurrent(xfos);
		}
    	boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null &&
    		xsb.getFailoverSecondary().getFailoverEnabled();
		XSANBridge partnerXsb = getLoggedInFailoverPartner();
		// With no logged-in partner, failover counts as enabled, so the taken-over message is
		// still shown.
		boolean isPartnerFOEnabled = (partnerXsb == null) ? true :
			partnerXsb.getFailoverSecondary() != null && 
			partnerXsb.getFailoverSecondary().getFailoverEnabled();
		

    	// Status messages are posted only when the reported failover state differs from the stored
    	// one.
    	if(xsb.hasFailoverSetup() && xsb.getFailoverState() != dsb.getFailoverState())
		{
    		if(xsb.isFailoverNormal())
    		{
	    		if(dsb.isInTakeoverState())
			    {
	    			if(isFailoverEnabled)
    				{
			    		String takeoverStr = XmlNodeStr.GuiSANBridge_Takeover_text;
    					String infoStr = Util.formatMessage(takeoverStr, xsb.getName() + "\t" + getFailoverPartner(),"\t");
			    		Global.addStatusInfo(this, infoStr, 2);
    				}
			    }
	    		else
	    		{
	    			if(isPartnerFOEnabled)
		    			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takenover_text + " " + getFailoverPartner(),2);
		    	}
    		}
    		else
    		{
    			if(xsb.isInTakeoverState())
    			{
    				if(dsb.isFailoverNormal())
    				{
    					Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takeover_to_normal_text + " " + getFailoverPartner());
	    			}
    				else	// Takenover to Takenover
		    			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takenover_text + " " + getFailoverPartner(),2);
		    	}
	    		else	// Recovery
	    		{
	    			if(dsb.isFailoverNormal())
    					Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Recover_text + " " + getFailoverPartner());
	    		}
			}
			
			// The new state is stored only after the messages above, because those branches read
			// the old state through xsb.isFailoverNormal and xsb.isInTakeoverState.
			xsb.setFailoverState(dsb.getFailoverState());
			refreshNodeIfCurrent(xsb);
		}
		
		// merge bmr status with xsb/sanclient
		Enumeration clientsEnu = xsb.enumSANClients();
		while(clientsEnu.hasMoreElements())
		{
			XSANClient xsc = (XSANClient)clientsEnu.nextElement();
			DSANClient dsc = dsb.getClient(xsc.getName());
			if(dsc != null)
				xsc.setBMRStatus(dsc.getBMRStatus());
		}
		
		clientsEnu = xsb.getSANClientList().enumBMRClients();
		while(clientsEnu.hasMoreElements())
		{
			XSANClient xsc = (XSANClient)clientsEnu.nextElement();
			DSANClient dsc = dsb.getClient(xsc.getName());
			if(dsc != null)
				xsc.setBMRStatus(dsc.getBMRStatus());
		}
		
		// merge physical adapter with xsb/xpa
		Enumeration enumPA = xsb.enumPhysicalAdapters();
		while(enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			// Adapters absent from the dynamic data are left as they are, and views refresh only
			// on a real status change.
			DPhysicalAdapter dpa = dsb.getPhysicalAdapter(xpa.getNumber());
			if(dpa != null && xpa.getStatus() != dpa.getStatus())
			{
				xpa.setStatus(dpa.getStatus());
				refreshNodeIfCurrent(xpa);
			}
		}
		
		// merge physical dev with xpd
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while(enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			DPhysicalDev dpd = dsb.getPhysicalDev(xpd.getAdapter(), xpd.getGuid());
			if(dpd != null && xpd.isOnline() != dpd.isOnline())
			{
				xpd.setIsOnline(dpd.isOnline());
				refreshNodeIfCurrent(xpd);
			}
		}
		
		// merge virtual dev with xvd
		Enumeration enumVD = dsb.enumVirtualDevs();
		Vector ids = new Vector();
		while(enumVD.hasMoreElements())
		{
			DVirtualDev dvd = (DVirtualDev)enumVD.nextElement();
			XVirtualDev xvd = xsb.getVirtualDev(dvd.getID());
			
			if(xvd  != null)
			{
				// The refresh flag is cleared first so that the needRefresh check further down
				// reflects this pass only.
				xvd.resetRefresh();
				refreshGuiVirtualTape(dvd, xvd, false);
				DMirrorStatus dms = dvd.getMirrorStatus();
				xvd.setSyncedSectors(dms.getSyncedSectors());
				xvd.setState(dvd.getMirrorStatus().getState());
				xvd.setSwapState(dms.getSwapState());
				
				if( xvd.getRemoteAccessedDisk() != null)
				{
					DReplicationStatus drs = dvd.getReplicationStatus();
					xvd.setReplicationStatus(				drs.getState());
					xvd.setLastReplicationCompletionTime(	drs.getLastCompleted());
					xvd.setReplicationStartTime(			drs.getStartTime());
					xvd.setReplicationDelta(				drs.getDelta());
					xvd.setReplicationDeltaSent(			drs.getDeltaSent());
					xvd.setReplicationNextDelta(			drs.getNextDelta());
					xvd.setReplicationGuidMerge(			drs.getGuidMerge());
				}
				
				DSnapCopyStatus dss = dvd.getSnapCopyStatus();
				if(dss != null)
				{
					xvd.setSnapCopyStartTime(		dss.getStartTime());

					// This check runs before setSnapCopyTargetID below, so it compares against the
					// target ID kept from the previous poll. Clearing the started flag means the
					// result message is posted only once.
					if(dss.isSnapCopyFinished() &&
						xvd.getSnapCopyTargetID() == dvd.getID() && xvd.isSnapStarted())	// only the target need to handle this
					{
						xvd.setSnapStarted(false);
						GuiNode guiNode = (GuiNode)xvd.getUserObject();
						if(guiNode instanceof GuiNASDevice)
							((GuiNASDevice)guiNode).refreshAfterSnapCopy();
						if(dss.getStatus() != 0)
							Global.addStatusInfo(this, 
							Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed,
								"" + dss.getSourceID() + "\t" + dss.getTargetID(),"\t"), 2);
						else
							Global.addStatusInfo(this, 
							Util.formatMessage(ViewStr.VirtualDev_SnapCopySucceeded,
								"" + dss.getSourceID() + "\t" + dss.getTargetID(),"\t"), 0);
					}
								
					xvd.setSnapCopyEndTime(			dss.getEndTime());
					xvd.setSnapCopySourceID(		dss.getSourceID());				
					xvd.setSnapCopyTargetID(		dss.getTargetID());				
					xvd.setSnapCopyKBytesCopied(	dss.getKBytesCopied());
					xvd.setSnapCopyStatus(			dss.getStatus());
				}
				
				DTimeMarkStatus dtms = dvd.getTimeMarkStatus();
				if(dtms != null)
				{
					xvd.setTmOperationStartTime(			dtms.getStartTime());

					// As with snap copy, the target ID compared here is the one stored by the
					// previous poll, and clearing the started flag posts the message only once.
					if(dtms.isOperationFinished() &&
						xvd.getTmOperationTargetID() == dvd.getID() && xvd.isTimeMarkStarted())	// only the target need to handle this
					{
						xvd.setTimeMarkStarted(false);
						// The seconds value is cast to long before multiplying by 1000, because
						// 1,000,000,000 s is 1,000,000,000,000 ms, which is beyond the int range.
						String timestampStr = new DateTimeUtil().getDateTimeString(
										dtms.getTimestamp() * 1000L);
										
						if(dtms.getStatus() != 0)
						{
							if(dtms.getOperation() == 0)
								Global.addStatusInfo(this, 
									Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,
										"" + dtms.getSourceID() + "\t" + dtms.getTargetID(),"\t"), 2);
							else if(dtms.getOperation() == 1)
								Global.addStatusInfo(this, 
									Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed,
										timestampStr,"\t"), 2);						
						}
						else
						{
							if(dtms.getOperation() == 0)									// Duplicate
							{
								if(dtms.getStatus() == 0)
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded,
											"" + dtms.getSourceID() + "(" + timestampStr + ")\t" + dtms.getTargetID(),"\t"), 0);
								else
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,
											"" + dtms.getSourceID() + "(" + timestampStr + ")\t" + dtms.getTargetID(),"\t"), 0);
							}
							else if(dtms.getOperation() == 1)								// Rollback
							{
								if(dtms.getStatus() == 0)
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded,
											timestampStr,"\t"), 0);
								else
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed,
											timestampStr,"\t"), 0);
							}
						}
					}
		
					xvd.setTmOperationEndTime(dtms.getEndTime());
					xvd.setTmOperationSourceID(dtms.getSourceID());				
					xvd.setTmOperationTargetID(dtms.getTargetID());				
					xvd.setTmOperationKBytesCopied(dtms.getKBytesCopied());
					xvd.setTmOperationStatus(dtms.getStatus());
					xvd.setTimeMarkOperation(dtms.getOperation());

					xvd.setTimeMarkStamp(dtms.getTimestamp());
					xvd.setSelectedTimestamp(dtms.getSelectedTimestamp());
					xvd.setChangeCount(dtms.getChangeCount());
				}
				
				// Only timemark-enabled devices whose change count moved since the previous value
				// are collected for the batch request below.
				if(xvd.isTimemarkEnabled())
				{
					if(xvd.getChangeCount() != xvd.getPrevChangeCount())
						ids.addElement(new Integer(xvd.getID()));
				}
				
				DNASStatus dns = dvd.getNASStatus();
				if(dns != null)
				{
					xvd.setNASState(dns.getState());
					xvd.setNASProgress(dns.getProgress());
					xvd.setNASStatus(dns.getStatus());
				}
						
				xvd.setWriteCacheEnabled( dvd.isWriteCacheEnabled());
				xvd.setAccessibleMask( dvd.getAccessibleMask());
				xvd.setCompressed(dvd.isCompressed());

				if(xvd.needRefresh())
				{
					GuiNode guiNode = (GuiNode)xvd.getUserObject();
					if(guiNode == Global.currentTreeNode)
					{
						guiNode.refreshViewPanel();
					}
					else
					{
						// A snapshot group member is refreshed when it is this device, or when its
						// remote data set points to this device on this server.
						if(Global.currentTreeNode instanceof GuiSnapshotGroupMember)
						{
							GuiSnapshotGroupMember gsgm = (GuiSnapshotGroupMember)Global.currentTreeNode;
							XVirtualDev xvd1 = gsgm.getXVirtualDev();
							XRemoteDataSet xrds = xvd1.getRemoteDataSet();
							if(gsgm.xsgm.getID() != xvd.getID())
							{
								if(xrds == null || xrds.getVirtualDeviceID() != xvd.getID() ||
									xrds.getServerName().equals(xsb.getName()) == false)
									continue;
							}
							gsgm.refreshViewPanel();
				    	}
						else
						{
							guiNode = (GuiNode)Global.currentTreeNode;
							if(guiNode instanceof GuiVirtualDev)
							{
								XVirtualDev xvd1 = ((GuiVirtualDev)guiNode).xvd;
								XRemoteDataSet xrds = xvd1.getRemoteDataSet();
								if (xrds != null &&
									xrds.getVirtualDeviceID() == xvd.getID() &&
									xrds.getServerName().equals(xsb.getName()))
								{
									guiNode.refreshViewPanel();
								}    	
							}
							else if(guiNode instanceof GuiNASDevice)
							{
								XVirtualDev xvd1 = ((GuiNASDevice)guiNode).xvd;
								XRemoteDataSet xrds = xvd1.getRemoteDataSet();
								if (xrds != null &&
									xrds.getVirtualDeviceID() == xvd.getID() &&
									xrds.getServerName().equals(xsb.getName()))
								{
									guiNode.refreshViewPanel();
								}
							}
						}
					}
				}
			}
		}
		
		// All changed devices are fetched with a single batched call, and the time taken is
		// logged.
		int size = ids.size();
		if(size > 0)
		{
			Debug.out(2L, "GuiSB ","================");
			int vids[] = new int[size];
			for(int i = 0; i < size; i++)
			{
				vids[i] = ((Integer)ids.elementAt(i)).intValue();
				Debug.out(3L, "GuiSB ","Vid = " + vids[i]);
			}
			
			long startTime = System.currentTimeMillis();
			GuiUtil.getBatchTimeMarkInfoRes(this, vids);
			long endTime = System.currentTimeMillis();
			Debug.out(2L, "GuiSB ","Took " + (endTime - startTime) + " milli seconds");
		}

		if(xsb.isNASEnabled())
		{
			DNASWindowsClientsSync dnwc = dsb.getNASWindowsClientSync();
			if(guinm != null)
			{
				int syncStatus = dnwc.getSyncStatus();
				// The cached status is compared before it is overwritten below, so each EXCEED or
				// error message appears once per change, not on every poll.
				if(m_nwcl.getNASSyncStatus() != syncStatus)
				{
					if(syncStatus == DNASWindowsClientsSync.EXCEED_UID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.EXCEED_GID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueGIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.EXCEED_UID_GID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUGIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.SYNC_ERROR)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueSyncError, 1);
					
				}
				DNASWindowsClientsSync dnwcs = m_nwcl.getNASWindowsClientsSync();
				// REFRESHING is turned into RUNNING locally and the server status is ignored this
				// time. A later RUNNING-to-SLEEPING report then triggers the client list reload.
				if (m_nwcl.getNASSyncStatus() == DNASWindowsClientsSync.REFRESHING) {
					dnwcs.setSyncStatus(DNASWindowsClientsSync.RUNNING);
				} else {
					// a finished sync run reloads the Windows client list
					if ((m_nwcl.getNASSyncStatus() == DNASWindowsClientsSync.RUNNING)
							&& (syncStatus == DNASWindowsClientsSync.SLEEPING))
						refreshNASWindowsClients_PreXMLDiff();

					dnwcs.setSyncStatus(dnwc.getSyncStatus());
				}
				dnwcs.setUsers(dnwc.getUsers());
				dnwcs.setGroups(dnwc.getGroups());
				dnwcs.setTotalUsers(dnwc.getTotalUsers());
				dnwcs.setTotalGroups(dnwc.getTotalGroups());
			}
		}
	}

    private void refreshNASWindowsClients_PreXMLDiff() {
        // The reload runs on its own thread so the status merge does not wait for it.
        Thread nasuserThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    reloadWinClientConfig();
                    if (guinm != null && m_nwcl != null) {
                        guinm.refreshWinClient();
                    }
                }
        });
        nasuserThread.start();
    }


    public        GetXMLRes        m_archiveXmlRes = null;
	
	/**
	 * Synchronized so that concurrent calls do not apply results to the same tree at once. The
	 * result is kept in a field because the user-node thread reads it.
	 */
	public final synchronized boolean archive_syncXML(GetXMLRes xmlRes, boolean bInit){
	    m_archiveXmlRes = xmlRes;
		boolean checkPopup = false;
		if(checkPopup && popupVector.size() != 0)
			return false;
		
		// The selection and its parent are taken before any refresh, so the view can be restored
		// relative to the node selected on entry.
		GuiNode current = (GuiNode)Global.currentTreeNode;		
		GuiNode parent = (GuiNode)Global.currentTreeNode.getParent();
		// A null result or a negative msgCode returns false and leaves the tree untouched.
		if(xmlRes == null || xmlRes.msgCode < 0)
			return false;

		if(xmlRes != null)
		{
			if(xmlRes.sanNode != null && xmlRes.sanNode.length > 0)
			{
				Debug.out(2L, "GuiSB ",
						(xsb == null) ? "Ready to get the entire XML" :
                        ("Current instance = " + xsb.getInstance() + " new Instance = " + xmlRes.sanInstance));
				refreshSANXML(xmlRes.sanNode);
            }
			if(xmlRes.nasNode != null && xmlRes.nasNode.length > 0)
			{
				if(xsb.isNASEnabled())
				{
					// A non-null user object marks the NAS resources node as already added, so it
					// is inserted only once.
					if(guilr.guinr.getUserObject() == null)
					{
						GuiUtil.addChildNodeToTree(guilr.guinr, guilr, false, false);
						guilr.guinr.setUserObject(guilr.guinr);
					}
					refreshNASXML(xmlRes.nasNode);
					if(guinm == null)
					{
						// The management node is created after refreshNASXML, so it is given m_nnc
						// as it stands after this refresh.
						guinm = new GuiNASManagement(m_nnc);
						GuiUtil.addChildNodeToTree(guinm, this, false, false);
					}
				}
				else
				{
					// When NAS is disabled, both NAS nodes are removed and their markers cleared,
					// so a later enable adds them again.
					if(guilr.guinr.getUserObject() != null)
					{
						GuiUtil.removeNodeFromTree(guilr.guinr);
						guilr.guinr.setUserObject(null);
					}
					if(guinm != null)
					{
						GuiUtil.removeNodeFromTree(guinm);
						guinm = null;
					}
				}
			}
			if (xmlRes.nasuserNode != null && xmlRes.nasuserNode.length > 0){
                    // The user nodes are parsed off the calling thread. Each parser receives the
                    // list produced by the previous one, and the nodes are read through
                    // m_archiveXmlRes.
                    Thread nasuserThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = 0; i < m_archiveXmlRes.nasuserNode.length; ++i) {
                                        NASUserXMLNodeParser parser = new NASUserXMLNodeParser(m_nwcl, m_archiveXmlRes.nasuserNode[i]);
                                        m_nwcl = (NWindowsClientList) parser.populateXMLNode();
                                        if (Global.printNASUserDiff) {
                                            parser.printNodeToFile(m_archiveXmlRes.nasuserNode[i]);
                                        }
                                    }
                                    if (m_nwcl != null) {
                                        m_nwcl.setInstance(m_archiveXmlRes.nasuserInstance);
                                    }
                                    if (guinm != null) {
                                        guinm.refreshWinClient();
                                    }
                                } finally {
                                    m_syncNasUser = false;
                                }
                            }
                        });
                    // The flag is set before start, and the finally block clears it even if
                    // parsing throws.
                    m_syncNasUser = true;
                    nasuserThread.start();
            }
			if(xmlRes.dxmlNode != null && xmlRes.dxmlNode.length > 0)
			{
				// The dynamic-data instance is stored before merging.
				xsb.setDXMLInstance(xmlRes.dxmlInstance);
				mergeWithDynamicData(xmlRes.dxmlNode, true);
			}
		}
		
		if(xmlRes != null)
		{
			if(xmlRes.sanNode.length > 0 || xmlRes.nasNode.length > 0 || xmlRes.dxmlNode.length > 0)
			{
				// If the parent is not under a SAN bridge, this returns true without refreshing
				// the view.
				if(GuiUtil.getGuiSANBridge(parent) == null)
					return true;
				
				// If the selected node is still a child of its parent, it is refreshed in place;
				// otherwise selection falls back to the parent.
				if(parent.isNodeChild(current))
				{
					current.refreshViewPanel();
					current.updateMenuState(true);
				}
				else
				{
		    		Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}
		}

		return true;
	}

    /**
     * Overload that always passes true as the second argument.
     */
    private void refreshNASXML(XMLNode[] nodes)
	{
		refreshNASXML(nodes, true);
	}

	/**
	 * refreshNASXML() updates the nnc object (XML node) with any changed
	 * params. Then refreshGuiNAS() is called to refresh the GUI.
	 *
	 * @param nodes
	 * @param refreshGUI
	 */
	private void refreshNASXML(XMLNode[] nodes, boolean refreshGUI) {

		// An empty or null batch leaves the config unchanged and skips the GUI refresh.
		if (nodes == null || nodes.length == 0)
			return;

		for (int i = 0; i < nodes.length; i++) {
			// Each parser works on the current m_nnc, so a node after a new or deleted one in the
			// same batch sees the replaced or null config.
			NASXMLNodeParser parser = new NASXMLNodeParser(m_nnc, nodes[i]);
			NNASConfig node = (NNASConfig) parser.populateXMLNode(m_ct);

			if (Global.printNASDiff)
				parser.printNodeToFile(nodes[i]);

			if (parser.isNewNode()) {
				m_nnc = node;
				m_nnc.setCompatibilityTable(m_ct);
				// A new config replaces the old one and gets the compatibility table before it
				// clones itself.
				m_nnc.cloneMyself();
			}

			// Critical error
			if (parser.isDeletedNode()) {
				System.out.println("!!!!! NNASConfig is null !!!!!");
				m_nnc = null;
			}
		}
		
		if (refreshGUI)
			refreshGuiNAS();
	}

	/**
	 * This iterates through the NAS devices and refreshes the device nodes.
	 * Then the NAS Management node is refreshed.
	 */
	private void refreshGuiNAS() {
		// Only GuiNASDevice children are refreshed; other children of the NAS resources node are
		// skipped.
		GuiNASResources guinr = guilr.guinr;
		Enumeration enumDevices = guinr.children();

		while (enumDevices.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumDevices.nextElement();

			if (guinode instanceof GuiNASDevice) {
				((GuiNASDevice) guinode).refreshNNode();
			}
		}

		if (guinm != null)
			guinm.refreshNNode();
	}

	private void refreshSANXML(XMLNode[] nodes) {
		refreshSANXML(nodes, true);
	}

	private void refreshSANXML(XMLNode[] nodes, boolean refreshGUI) {
		refreshSANXML(nodes, refreshGUI, true);
	}

	private void refreshSANXML(XMLNode[] nodes, boolean refreshGUI,
			boolean cloneXML) {
		// An empty or null batch does nothing, not even a commit.
		if (nodes == null || nodes.length == 0)
			return;
		Debug.out(5, "GuiSB ", "Got " + nodes.length + " nodes.");
		boolean isInit = false;
		for (int i = 0; i < nodes.length; i++) {
			SANXMLNodeParser parser = new SANXMLNodeParser(xsb, nodes[i]);
			XmlUtil.printCurrentTime("<< begin parsing XML >> ");
			Object node = parser.populateXMLNode(m_ct);
			XmlUtil.printCurrentTime("<< end   parsing XML >> ");
			if (Global.printXMLDiff)
				parser.printNodeToFile(nodes[i]);

			if (parser.isNewNode()) {
				Debug
						.out(2, "GuiSB ",
								"!!!!!!!!!!!!!!!!! a new XSANBridge !!!!!!!!!!!!!!!!");
				// The selection is moved to this bridge first, so it is not left on a child that
				// is about to be removed.
				GuiUtil.setSelectionPath(this);
				// Remove Gui Children; guinm is cleared so refreshNASOption builds it again
				removeAllChildrenNode();
				guinm = null;
				isInit = true;
				xsb = (XSANBridge) node;
				xsb.setUserObject(this);

				// m_host must be set before a new bridge is parsed, since its limits are taken
				// from the new node.
				m_host.setServerLimits(xsb);
			}
			// Critical error
			else if (parser.isDeletedNode()) {
				System.out.println("!!!!! Critical Error, XSANBridge is null !!!!!");
				xsb = null;
			}
		}

		// Every node of the batch is parsed into xsb before the commit and before any GUI node is
		// built. Both steps therefore see the whole batch, not a partly merged one.
		if( cloneXML )
			commit();

		XmlUtil.printCurrentTime("<< begin constructing Gui Tree >> ");
		// construct gui tree
		for (int i = 0; i < nodes.length; i++) {
			// isInit is true for every node once any node in the batch was new, so the whole tree
			// is rebuilt after the children were removed. The last argument is the inverse of
			// refreshGUI.
			refreshSANBridge(isInit, nodes[i], !refreshGUI);
		}
		XmlUtil.printCurrentTime("<< end   constructing Gui Tree >> ");
	}

	/*
	 * Adds the virtual tapes in batch under every library, drive in library,
	 * standalone drive and the virtual tape vault.
	 */
	public void initialLoadGuiVirtualTapes() {
		// Drives inside a library sit one level deeper under their container node and are each
		// loaded. Other library children are loaded directly, then the standalone drives, then the
		// vault.
		Enumeration enumLibraries = guilr.guitle.guivtl.children();
		while (enumLibraries.hasMoreElements()) {
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) enumLibraries
					.nextElement();
			Enumeration enumChildren = guivtl.children();
			while (enumChildren.hasMoreElements()) {
				GuiNode guinode = (GuiNode) enumChildren.nextElement();
				if (guinode instanceof GuiVirtualDrivesInLibrary) {
					Enumeration enumChildren1 = guinode.children();
					while (enumChildren1.hasMoreElements()) {
						GuiNode guinode1 = (GuiNode) enumChildren1
								.nextElement();
						GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode1);
					}
				} else {
					GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode);
				}
			}
		}
		Enumeration enumDrives = guilr.guitle.guivtds.children();
		while (enumDrives.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumDrives.nextElement();
			GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode);
		}
		GuiUtil.addGuiVirtualTapesInBatch(xsb, guilr.guitle.guivts);
	}

	/**
	 * Create a thread for adding NAS Windows Client object into NWindowsClientList. This
	 * may take some time when there are lots of users while login-console. Without threading,
	 * it may hang up the whole app.
	 * @param nodes
	 * @param instance
	 */
	private void refreshNASWindowsClients(final XMLNode[] nodes, final int instance) {

		if (nodes == null || nodes.length == 0) {
			return;
		}

		Thread nasuserThread = new Thread(new Runnable() {

			public void run() {
				try {
					for (int i = 0; i < nodes.length; i++) {
						NASUserXMLNodeParser parser = new NASUserXMLNodeParser(
								m_nwcl, nodes[i]);
						// The parser's result replaces the list. It may be null, which the check
						// below allows for.
						m_nwcl = (NWindowsClientList) parser.populateXMLNode();
						if( Global.printNASUserDiff )
							parser.printNodeToFile( nodes[i] );
					}

					if( m_nwcl != null )
						m_nwcl.setInstance(instance);

					if (guinm != null)
						guinm.refreshWinClient();
				} finally {
					m_syncNasUser = false;
				}
			}
		});

		// The flag is raised before the thread starts. If it were raised after, a fast thread
		// could clear it first and leave it stuck at true. The finally block clears it even when
		// parsing throws.
		m_syncNasUser = true;
		nasuserThread.start();
	}
	protected void removeAllChildrenNode() {
		// Children are copied out first because removing nodes from the tree while walking
		// children() would change the enumeration under the loop.
		Vector childNodes = new Vector();
		Enumeration enumChildren = children();
		while (enumChildren.hasMoreElements()) {
			childNodes.add(enumChildren.nextElement());
		}
		for (int i = 0; i < childNodes.size(); i++) {
			GuiNode child = (GuiNode) childNodes.get(i);
			GuiUtil.removeNodeFromTree(child);
		}
	}
	/**
	 * Merges the dynamic XML nodes into the configuration, reports failover,
	 * snap copy, timemark and NAS sync changes as status info, and refreshes
	 * the affected view panels. TimeMark info is then fetched in batch for
	 * the virtual devices whose change count moved.
	 *
	 * @param nodes
	 * @param firstLogin
	 */
	public void mergeWithDynamicData(XMLNode[] nodes, boolean firstLogin) {
		// Nothing is merged until a SAN bridge has been parsed.
		if (xsb == null)
			return;
		
		Vector ids = new Vector();
		Set setNodes = new HashSet();
		
		// get updates to data.
		for (int i = 0; i < nodes.length; i++) {
			DXMLNodeParser parser = new DXMLNodeParser(xsb, m_nwcl, nodes[i]);
			Object obj = parser.populateXMLNode();

			if (Global.printDXMLDiff)
				parser.printNodeToFile(nodes[i]);

			if (obj instanceof XSANBridge) {
				if (xsb.isTLEEnabled()) {
					if (xsb.isJobInstanceChanged())
						guilr.guitle.guiieq.refreshJobs();
				}
				// This also updates the shared xfos field as a side effect.
				if ((xfos = xsb.getFailoverSecondary()) != null) {
					xfos.setIsInFailoverState(xsb.getIsInFailoverState());
					refreshNodeIfCurrent(xfos);
				}

				// for convenience.
				boolean isFailoverEnabled = xsb != null
						&& xsb.getFailoverSecondary() != null
						&& xsb.getFailoverSecondary().getFailoverEnabled();
				XSANBridge partnerXsb = getLoggedInFailoverPartner();
				// With no logged-in failover partner, this counts as enabled, so the taken-over
				// message is not suppressed.
				boolean isPartnerFOEnabled = partnerXsb == null ? true
						: partnerXsb.getFailoverSecondary() != null
								&& partnerXsb.getFailoverSecondary()
										.getFailoverEnabled();

				// A changed failover state is reported by status info.
				if (xsb.hasFailoverSetup()) {
					// Status info is reported only on a change of failover state. An unchanged
					// state produces no message on repeated merges.
					if (xsb.getPrevFailoverState() != xsb.getFailoverState()) {
						if (xsb.isPrevFailoverNormal()) {
							if (xsb.isInTakeoverState()) {
								if (isFailoverEnabled)
									Global
											.addStatusInfo(
													this,
													Util
															.formatMessage(
																	XmlNodeStr.GuiSANBridge_Takeover_text,
																	xsb.getName()
																			+ "\t"
																			+ getFailoverPartner(),
																	"\t"),
															2);
							} else {
								if (isPartnerFOEnabled)
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takenover_text
															+ " "
															+ getFailoverPartner(),
															2);
							}
						} else {
							if (xsb.isPrevInTakeoverState()) {
								// In takeover State, now normal.
								if (xsb.isFailoverNormal())
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takeover_to_normal_text
															+ " "
															+ getFailoverPartner());
								else
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takenover_text
															+ " "
															+ getFailoverPartner(),
															2);
							} else {
								if (xsb.isFailoverNormal())
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Recover_text
															+ " "
															+ getFailoverPartner());
							}
						}
						refreshNodeIfCurrent(xsb);
					}
				}
			} else if (obj instanceof XVirtualDev) {
				XVirtualDev xvd = (XVirtualDev) obj;
				// This may add tree nodes to setNodes. The current tree node is refreshed once
				// after the loop if it is among them.
				refreshGuiVirtualTape(nodes[i], xvd, firstLogin, setNodes);

				// collect the vids whose timemark info has to be fetched again
				if (xvd.isTimemarkEnabled()
						&& xvd.getChangeCount() != xvd.getPrevChangeCount()) {
					// These IDs are collected here and fetched in one batch after the loop, not
					// one request per device.
					ids.addElement(new Integer(xvd.getID()));
				}

				// show the message after a snap copy is done.
				if (xvd.isSnapCopyFinished()
						&& xvd.getSnapCopyTargetID() == xvd
								.getSnapCopyPrevTargetID() && xvd.isSnapStarted()) {
					// The started flag is cleared before reporting, so a finished snap copy is
					// announced once even if later updates still show it finished.
					xvd.setSnapStarted(false);
					// let a NAS device refresh after the snap copy
					GuiNode guiNode = (GuiNode) xvd.getUserObject();
					if (guiNode instanceof GuiNASDevice){
						((GuiNASDevice) guiNode).refreshAfterSnapCopy();
					}
					// A nonzero snap copy status means failure, reported at severity 2, and
					// success at 0.
					if (xvd.getSnapCopyStatus() != 0)
						Global
								.addStatusInfo(
										this,
										Util
												.formatMessage(
														ViewStr.VirtualDev_SnapCopyFailed,
														""
																+ xvd
																		.getSnapCopyPrevSourceID()
																+ "\t"
																+ xvd
																		.getSnapCopyPrevTargetID(),
														"\t"),
														2);
					else
						Global
								.addStatusInfo(
										this,
										Util
												.formatMessage(
														ViewStr.VirtualDev_SnapCopySucceeded,
														""
																+ xvd
																		.getSnapCopyPrevSourceID()
																+ "\t"
																+ xvd
																		.getSnapCopyPrevTargetID(),
														"\t"),
														0);
				}
				// show the message after a timemark copy/rollback are done.
				if (xvd.isTmOperationFinished()
						&& xvd.getTmOperationTargetID() == xvd
								.getTmOperationPrevTargetID()
						&& xvd.isTimeMarkStarted()) {
					// As with snap copy, clearing the flag first makes each finished TimeMark copy
					// or rollback produce a single message.
					xvd.setTimeMarkStarted(false);
					// The timestamp is in seconds. Multiplying by the long 1000L keeps the product
					// out of int range: 1,700,000,000 s becomes 1,700,000,000,000 ms, which would
					// overflow as an int.
					String timestampStr = new DateTimeUtil()
							.getDateTimeString(xvd.getTimeMarkStamp() * 1000L);
					if (xvd.getTmOperationStatus() != 0) {
						// Operation 0 is a copy and 1 a rollback. A rollback message shows the
						// TimeMark time, not device IDs.
						if (xvd.getTimeMarkOperation() == 0) {
							Global
									.addStatusInfo(
											this,
											Util
													.formatMessage(
															ViewStr.VirtualDev_TimeMarkCopyFailed,
															""
																	+ xvd
																			.getTmOperationPrevSourceID()
																	+ "\t"
																	+ xvd
																			.getTmOperationPrevTargetID(),
															"\t"), 2);
						} else if (xvd.getTimeMarkOperation() == 1) {
							Global
									.addStatusInfo(
											this,
											Util
													.formatMessage(
															ViewStr.VirtualDev_TimeMarkRollbackFailed,
															timestampStr, "\t"),
															2);
						}
					} else {
						if (xvd.getTimeMarkOperation() == 0) {
							if (xvd.getTmOperationStatus() == 0)
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkCopySucceeded,
																""
																		+ xvd
																				.getTmOperationPrevSourceID()
																		+ "("
																		+ timestampStr
																		+ ")"
																		+ "\t"
																		+ xvd
																				.getTmOperationPrevTargetID(),
																"\t"), 0);
							else
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkCopyFailed,
																""
																		+ xvd
																				.getTmOperationPrevSourceID()
																		+ "("
																		+ timestampStr
																		+ ")"
																		+ "\t"
																		+ xvd
																				.getTmOperationPrevTargetID(),
																"\t"), 0);
						} else if (xvd.getTimeMarkOperation() == 1) {
							if (xvd.getTmOperationStatus() == 0)
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkRollbackSucceeded,
																timestampStr, "\t"), 0);
							else
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkRollbackFailed,
																timestampStr, "\t"), 0);
						}
					}
				}

				GuiNode guiNode = (GuiNode) xvd.getUserObject();
				if (guiNode == Global.currentTreeNode) {
					guiNode.refreshViewPanel();
				} else if (Global.currentTreeNode instanceof GuiSnapshotGroupMember) {
					GuiSnapshotGroupMember gsgm = (GuiSnapshotGroupMember) Global.currentTreeNode;
					XVirtualDev xvd1 = gsgm.getXVirtualDev();
					XRemoteDataSet xrds = xvd1.getRemoteDataSet();
					// A remote data set matches only when both the device ID and this server's
					// name agree, since a bare ID could belong to another server.
					if (gsgm.xsgm.getID() == xvd.getID()
							|| xrds != null
							&& xrds.getVirtualDeviceID() == xvd.getID()
							&& xrds.getServerName().equals(xsb.getName())) {
						gsgm.refreshViewPanel();
					}
				} else {
					guiNode = (GuiNode) Global.currentTreeNode;
					XVirtualDev xvd1;
					if (guiNode instanceof GuiVirtualDev)
						xvd1 = ((GuiVirtualDev) guiNode).xvd;
					else if (guiNode instanceof GuiNASDevice) {
						xvd1 = ((GuiNASDevice) guiNode).xvd;
					} else
						continue;
					XRemoteDataSet xrds = xvd1.getRemoteDataSet();
					if (xrds != null
							&& (xrds.getVirtualDeviceID() == xvd.getID() && xrds
									.getServerName().equals(xsb.getName())))
						guiNode.refreshViewPanel();
				}
			} else if (obj instanceof NWindowsClientList) {
				NWindowsClientList nwcl = (NWindowsClientList) obj;

				int syncStatus = nwcl.getNASSyncStatus();
				// Sync problems are reported once, when the status changes, at severity 1.
				if( nwcl.getNASPrevSyncStatus() != syncStatus ){
					if( syncStatus == DNASWindowsClientsSync.EXCEED_UID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.EXCEED_GID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueGIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.EXCEED_UID_GID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUGIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.SYNC_ERROR )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueSyncError, 1);
				}

				if (guinm != null) {
					GuiNASAccount guina = guinm.getGuiNASAccountNode();
					if( guina != null && guina == Global.currentTreeNode) {
						// Manual refresh is allowed only outside Windows share mode and while no
						// sync is running or refreshing.
						refreshAction.setEnabled(
								!m_nnc.isWindowsShareMode() &&
								nwcl.getNASSyncStatus() != DNASWindowsClientsSync.RUNNING &&
								nwcl.getNASSyncStatus() != DNASWindowsClientsSync.REFRESHING);

						// The CIFS status refresh is turned off only for this panel refresh and
						// turned back on right after.
						guina.setRefreshCIFSStatus(false);
						guina.refreshViewPanel();
						guina.setRefreshCIFSStatus(true);
					}
				}
			} else if (obj instanceof XPhysicalAdapter
					|| obj instanceof XPhysicalDev
					|| obj instanceof XSANClient) {

				XNode xnode = (XNode) obj;
				GuiNode guiNode = (GuiNode) xnode.getUserObject();
				// Only adapters, devices and clients already attached to a GUI node are refreshed.
				if (guiNode != null) {
					guiNode.refreshViewPanel();
				}
			}
		}
		if( setNodes.contains(Global.currentTreeNode) )
			((GuiNode)Global.currentTreeNode).refreshViewPanel();
		
		int size = ids.size();
		if (size > 0) {
			Debug.out(2, "GuiSB ", "================");
			int[] vids = new int[size];
			for (int i = 0; i < size; i++) {
				vids[i] = ((Integer) ids.elementAt(i)).intValue();
				Debug.out(3, "GuiSB ", "Vid = " + vids[i]);
			}

			long startTime = System.currentTimeMillis();
			GuiUtil.getBatchTimeMarkInfoRes(this, vids);
			long endTime = System.currentTimeMillis();

			Debug.out(2, "GuiSB ", "Took " + (endTime - startTime)
					+ " milli seconds");
		}
	}

	/**
	 * Looks for a changed tape location in the TLE status of the dynamic node
	 * and, when found, refreshes the virtual tape at its new location.
	 *
	 * @param node
	 * @param xvd
	 * @param firstLogin
	 * @param setNodes
	 */
	private void refreshGuiVirtualTape(XMLNode node, XVirtualDev xvd, boolean firstLogin, Set setNodes) {
		if (!xvd.isTape() && !xvd.isDirectAccessTape())
			return;
		// Tape locations are not refreshed on the first login.
		if (firstLogin)
			return;

		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			
			if (type.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_TLESTATUS)) {
				int locationVID = -1;
				boolean locationChanged = false;
				for( int j=0; j<subNode.attr.length; j++){
					byte[] attrValue = subNode.attr[j].value;
					String attrName = new String(subNode.attr[j].name);
					// Only the first locationVID attribute is used.
					if( attrName.equalsIgnoreCase("locationVID") ) {
						locationVID = XNode.getAttributeInt(attrValue);
						locationChanged = true;
						break;
					}
				}
				
				// A TLE status without a locationVID ends the whole method, so later subnodes are
				// not examined.
				if( !locationChanged )
					return;
				
				refreshGuiVirtualTaps_(locationVID, xvd, firstLogin, setNodes);
			}
		}
		
	}

	private void refreshGuiVirtualTape(DVirtualDev dvd, XVirtualDev xvd,
			boolean firstLogin ) {
		if (!xvd.isTape() && !xvd.isDirectAccessTape())
			return;
		if (firstLogin)
			return;

		int locationVID = dvd.getLocationVID();

		// This path has no set of touched nodes to fill, so it passes null.
		refreshGuiVirtualTaps_(locationVID, xvd, firstLogin, null);
	}
	/**
	 * @param setNodes set of nodes to be sorted after inserted 
	 */
	private void refreshGuiVirtualTaps_(int locationVID, XVirtualDev xvd, boolean firstLogin, Set setNodes)
	{
		GuiNode guiNode = (GuiNode)xvd.getUserObject(); 
		GuiNode parentNew = getTapeParentNode(locationVID);
		GuiNode parentOld = null;
		if(guiNode != null)
		{
			parentOld = (GuiNode)guiNode.getParent();
			
			// Nothing to do when the device already sits under the right parent.
			if(parentOld == parentNew)
				return;
						
			// Selection moves to the parent row first, so it does not stay on a node that is about
			// to leave the tree.
			if(Global.currentTreeNode == guiNode)
			{
				Global.tree.setSelectionRow(GuiUtil.getParentRowByNode(guiNode));
			}

			// With 64K tape support the tree is not changed here; only a trace line is printed.
			if(is64KTapeSupport())
				System.err.println("--> DEL " + guiNode.getLabel() + " from " + parentOld.getLabel());
			else
				GuiUtil.removeNodeFromTree(guiNode);
		}

		if(parentNew != null)
		{
			if(guiNode == null)
				guiNode = new GuiVirtualDev(xvd);
				
			if(setNodes != null)
			{
				if(is64KTapeSupport())
					System.err.println("--> ADD " + guiNode.getLabel() + " to " + parentNew.getLabel() + " <SORT>");
				else
					GuiUtil.addChildNodeToTree(guiNode, parentNew, true, false);
				
				// Both parents are recorded so the caller can sort them later; parentOld is null
				// for a device that was not in the tree.
				setNodes.add(parentNew);
				setNodes.add(parentOld);
				
			}
			else
			{
				if(is64KTapeSupport())
					System.err.println("--> ADD " + guiNode.getLabel() + " to " + parentNew.getLabel() + " < NO SORT>");
				else
					GuiUtil.addChildNodeToTree(guiNode, parentNew, false, false);
				
				// update table for the node currently selected
				if(Global.currentTreeNode == parentNew || Global.currentTreeNode == parentOld)
					((GuiNode)Global.currentTreeNode).refreshViewPanel();				
			}
			
			// report status change, tape drive status change	
			if(parentNew instanceof GuiVirtualTapeLibrary)
			{
				GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)parentNew;
				// Move messages are skipped on the first login, so the initial load does not
				// report every device.
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToTapeLibrary_text, 
									xvd.getName() + "\t" +
									xvd.getID() + "\t" +
									guivtl.xvtl.getName() + "\t" +
									guivtl.xvtl.getID(), "\t"));

			} 
			else if(parentNew instanceof GuiVirtualTapeDrive)
			{
				GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)parentNew;
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToTapeDrive_text, 
									xvd.getName() + "\t" +
									xvd.getID() + "\t" +
									guivtd.xvtd.getName() + "\t" +
									guivtd.xvtd.getID(), "\t"));
			}
			else if(parentNew instanceof GuiVirtualVault)
			{
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToVault_text, 
									xvd.getName() + "\t" +
									xvd.getID(), "\t"));
			}
		}
		else
		{
			// A device with no resolvable location is not re-added, even if it was removed above.
			System.out.println("!!!Error: where to add this tape device? vid=" + xvd.getID());
		}
		
	}
	
	/**
	 * Search order is library IDs, then drives inside libraries, then standalone drives; any other
	 * ID falls back to guivts. Returns null when a needed container is missing.
	 */
	private GuiNode getTapeParentNode(int locationVID)
	{
		if(guilr.guitle == null)
		{
			System.out.println("GuiTLE is null");
			return null;
		}

		if(guilr.guitle.guivtl == null)
		{
			System.out.println("GuiVTLs is null");
			return null;
		}
		
		// find location in vtl
		for(Enumeration enumVTL = guilr.guitle.guivtl.xvtls.enumVirtualTapeLibraries(); enumVTL.hasMoreElements(); )
		{
			XVirtualDev xvdVTL =(XVirtualDev)enumVTL.nextElement();
			// A match on the library itself places the device in that library's guivts.
			if(xvdVTL.getID() == locationVID)
				return ((GuiVirtualTapeLibrary)xvdVTL.getUserObject()).guivts;

			for(Enumeration enumVTD = xvdVTL.enumVirtualTapeDrives(); enumVTD.hasMoreElements(); )
			{
				XVirtualDev xvdVTD = (XVirtualDev)enumVTD.nextElement();
				if(xvdVTD.getID() == locationVID)
					return (GuiNode)xvdVTD.getUserObject();
			}
		}
		
		if(guilr.guitle.guivtds == null)
		{
			System.out.println("GuiVTDs is null");
			return null;
		}
		
		// find location in vtd
		for(Enumeration enumVTD = guilr.guitle.guivtds.xvtds.enumVirtualTapeDrives(); enumVTD.hasMoreElements(); )
		{
			XVirtualDev dev = (XVirtualDev)enumVTD.nextElement();
			if(dev.getID() == locationVID)
				return (GuiNode)dev.getUserObject();
		}

		
		if(guilr.guitle.guivts == null)
		{
			System.out.println("GuiVTs is null");
			return null;
		}

		return guilr.guitle.guivts;
	}
	
	public final XSANBridge getConfigurationFile()
	{
		ConfigureFileRes config = null;
		SANConsoleRPC client = m_host.getRPCServer();
	
		try
		{
			GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 
				0,
				-1,
				-1,
				-1,
				-1,
				-1, -1,
				1 );

			config = client.SANConsoleRPCGetConfig_1(gcargs);
		}
		catch (Exception e)
		{
			// Any RPC failure yields null rather than an exception.
			return null;
		}
	
		// xmlData is turned into a String with the platform's default charset.
		XSANConfig xsc = (XSANConfig)XNode.readInputStream(new StringReader(new String(config.xmlData)), m_ct);
		return xsc.getSANBridge();
	}

	@Override
	public final synchronized void refreshIPStorServer()
	{
		refreshIPStorServer(false, false);
	}
	
	public final synchronized void refreshIPStorServer(boolean bScanExisted)
	{
		refreshIPStorServer(bScanExisted, false);
	}

	// update GUI
	public final synchronized void refreshIPStorServer(boolean bScanExisted, boolean bRefreshBridgeLater)
	{
		// Errors from syncXML are dropped so a failed refresh does not reach the caller.
		try
		{
			syncXML();
		}
		catch (Exception exe) {}
	}	

	public boolean isFailoverPrimary()
	{
		if(xsb != null && xsb.getFailoverPrimary() != null)
			return true;
		else
			return false;
	}
		
	public boolean isFailoverSecondary()
	{
		if(xsb != null && xsb.getFailoverSecondary() != null)
			return true;
		else
			return false;
	}
	
	@Override
	public String getFailoverPartner()
	{
		if(xsb != null)
		{
			XFailoverPrimary xfop 	= xsb.getFailoverPrimary();
			XFailoverSecondary xfos	= xsb.getFailoverSecondary();
			
			if(xfop != null || xfos != null)
			{
				// A primary's partner is its secondary server and a secondary's partner is its
				// primary server.
				if(xfop != null)
					return xfop.getSecondaryServer();
				else if(xfos != null)
					return xfos.getPrimaryServer();
			}
		}
	
		return null;
	}
	
	@Override
	public String getGuiFailoverPartner()
	{
		if(xsb != null)
		{
			XFailoverPrimary xfop 	= xsb.getFailoverPrimary();
			XFailoverSecondary xfos	= xsb.getFailoverSecondary();
			
			if(xfop != null || xfos != null)
			{
				if(xfop != null)
					return xfop.getSecondaryServer();
				else if(xfos != null)
					return xfos.getPrimaryServer();
			}
		}
	
		return null;
	}
	
	public final GuiSANBridge getFailoverPartnerGuiNode()
	{
		XSANBridge foxsb = getLoggedInFailoverPartner();
		if(foxsb != null)
			return (GuiSANBridge)foxsb.getUserObject();
		else 
			return null;
	}
	
	@Override
	public XSANBridge getLoggedInFailoverPartner()
	{
		
		// Gives a bridge only when this server is in a failover pair and the partner is logged on.
		if(isFailoverPrimary() || isFailoverSecondary())
		{
			String foServer = getFailoverPartner();
			if(foServer == null)
				return null;
			else
				return GuiUtil.findLoggedOnBridge(foServer, false);
		}
		return null;
	}
			
	@Override
	public final void addPopupWindow(Window comp)
	{
		popupVector.add(comp);
	}
		
	@Override
	public final void removePopupWindow(Window comp)
	{
		popupVector.remove(comp);
	}
	
	/**
	 * Each window is hidden and disposed on its own, so one failure does not stop the rest; the
	 * list is cleared afterwards.
	 */
	public final void destroyPopupWindow()
	{
		for(int i = 0 ; i < popupVector.size();i++)
		{
			Window comp = (Window)popupVector.elementAt(i);
			try
			{
				comp.setVisible(false);
				comp.dispose();
			}
			catch(Exception e){}
		}
		
		popupVector.removeAllElements();
	}

	@Override
	public StatisticsProcessor getStatisticsProcessor()
	{
		// Returns null when not logged in; the processor is built once and runtime data is
		// restarted on every call.
		if(!isLoggedIn())
			return null;
		
		if(m_statisticsProcessor == null)
		{
			m_statisticsProcessor = new ServerStatisticsProcessor(this);
		}
		m_statisticsProcessor.startRuntimeData();
		return m_statisticsProcessor;
	}
	
	public void statistics()
	{
		// The first call only creates the processor; later calls toggle data collection.
		if(m_statisticsProcessor == null)
			getStatisticsProcessor();
		else if(m_statisticsProcessor.isCollectingData())
			m_statisticsProcessor.stopCollectingData();
		else
			m_statisticsProcessor.startCollectingData();

		refreshViewPanel(
				XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	}

	public final void xray()
	{
		// In the taken-over state the user is only told to run X-Ray on the partner, and no dialog
		// opens.
		if(xsb != null && xsb.isInTakenoverState() && getFailoverPartner() != null)
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				Util.formatMessage(XmlNodeStr.GuiSANBridge_Takenover_XRayOnSecondary_text,
					getFailoverPartner() + "\t" + getFailoverPartner(), "\t"),
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
			
		// Both ends default to now and keep that value when the range cannot be fetched.
		long logEndTime = System.currentTimeMillis();
		long logStartTime = System.currentTimeMillis();

		if(Global.isRemoteXML)
		{
			try
			{
				GetEventTimeRangeRes getrres = 
					m_host.getRPCServer().SANConsoleRPCGetEventTimeRange_1(m_host.getHandle());
				// The server gives the range in seconds; it is multiplied by 1000 to match
				// System.currentTimeMillis.
				logEndTime = getrres.latestTime * 1000L;
				logStartTime = getrres.oldestTime * 1000L;
				
			}
			catch(Exception e)
			{
				System.out.println("unable to get the log time range");
			}
		}
		
		JTextArea textArea = new JTextArea(XmlNodeStr.XRayDialog_warning_Tech_Support);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		textArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		textArea.setPreferredSize(new Dimension(400,120));

		int ret = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(), 
			textArea,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION);

		if(ret != JOptionPane.YES_OPTION)
			return;
		
		XRayDialog dialog = new XRayDialog(Global.frame, this, logStartTime, logEndTime);
		dialog.show();
	}
	
	/**
	 * Returns 0 on success, -101 when the call fails, -102 when the file cannot be written and
	 * -103 for an unusable file name.
	 */
	public final int GetXRay(int options, XRayLog xrayLog, String logFilename)
	{
		GetXRayRes res = null;

		try
		{
			// get the name to be returned
			String separator = System.getProperty("file.separator");
			int index = logFilename.lastIndexOf(separator);
			
			int len = logFilename.length();
			// The base name starts after the last platform separator and drops a trailing
			// ".tar.gz"; for "/tmp/xray.tar.gz" startAt is 5 and endAt is 16 - 7 = 9, giving
			// "xray".
			int startAt = index >= 0 ? (index + 1) : 0;
			int endAt = len;
			if(logFilename.endsWith(".tar.gz"))
				endAt = len - 7;
			
			// An empty name, as for "/tmp/.tar.gz", is refused with -103 before any RPC is made.
			if(endAt <= startAt)
				return -103; // incorrect file name
				
			String xrayName = logFilename.substring(startAt, endAt);
			GetXRayExArgs args = new GetXRayExArgs(m_host.getHandle(), options, xrayLog, xrayName.getBytes());
			Debug.out(2L,"GuiSB ", "The X-Ray is " + xrayName);
			// The timeout is raised to 3600 only when the host's default is below 300, and it is
			// put back by resetTimeout once the call returns.
			if(m_host.getDefaultTimeout() < 300)
				m_host.setTimeout(3600);
			try{
				res = m_host.getRPCServer().SANConsoleRPCGetXRayEx_1(args);
			}catch(RPCException e){
				e.printStackTrace();
			}

			m_host.resetTimeout();
			// A null result, including one left by a caught RPCException, maps to -101; any
			// nonzero server code is passed back unchanged.
			if(res == null || res.msgCode != 0)
				return res == null? -101 : res.msgCode;
		}
		catch(Exception e)
		{
			// fail to initiate the rpc call
			e.printStackTrace();
			m_host.resetTimeout();
			return -101;
		}
		
		try
		{
			FileOutputStream fos = new FileOutputStream(logFilename);
			try
			{
				fos.write(res.data);
			}
			finally
			{
				fos.close();
			}
		}
		catch(Exception e)
		{
			// write failed
			return -102;
		}
		return 0;
	}
	public final void license()
	{
		if(supportLicense4())
		{
			// The dialog is tracked while show() runs so destroyPopupWindow can close it.
			License4ManagementDialog dlg = new License4ManagementDialog(Global.frame, this);
			addPopupWindow(dlg);
			dlg.show();
			removePopupWindow(dlg);
		}
		else
		{
			LicenseManagementDialog dlg = new LicenseManagementDialog(Global.frame, this);
			addPopupWindow(dlg);
			dlg.show();
			removePopupWindow(dlg);
		}
	}
	
	/**
	 * Each value is a single power of two; the list is not in ascending order, since 131072 and
	 * 262144 come after 4096.
	 */
	int [] LicenseOptions = new int[] { 	1,
											2,
											4,
											8,
											16,
											32,
											64,
											128,
											256,
											512,
											1024,
											2048,
											4096,
											131072,
											262144,
											8192,
											16384,
											32768,
											65536,
											524288,
											1048576,
											2097152,
											4194304,
											8388608,
											16777216,
											33554432
	};
	
	@Override
	public final boolean isLicensed(int nOption)
	{
		// Options that are not checked count as licensed.
		if(!isCheckedOptions(nOption))
			return true;
		
		// option 64 is always treated as licensed
		if(nOption == 64)
			return true;
		
		// Without a host nothing beyond the cases above is licensed.
		if(m_host != null)
			return m_host.isLicensed(nOption);
		
		return false;
	}
	
	@Override
	public final String getInvalidLicenseOptionMessage(int nOption)
	{
		switch (nOption) 
		{
			case 1:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.BaseProduct_License_text, "\t");
				
			case 4:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Timemark_License_text, "\t");
				
			case 2:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Replication_License_text, "\t");				
		
			case 8:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SnapshotCopy_License_text, "\t");
		
			case 16:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ServerlessBackup_License_text, "\t");				
													
			case 64:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Mirroring_License_text, "\t");				
				
			case 32:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ImageBackup_License_text, "\t");
			
			case 128:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.NAS_License_text, "\t");								

			case 256:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.HighAvailability_License_text, "\t");
				
			case 512:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SANIP_License_text, "\t");			
			
			case 1024:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.FC_License_text, "\t");							
									
			case 2048:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ISCSI_License_text, "\t");				

			case 4096:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SED_License_text, "\t");					
		}
		
		// Unlisted options get an empty message.
		return "";
	}

	public final String getMainLicenseMsg(XSANBridge xsb, boolean dispMessage, Window parentWindow,
                                          String strTitle)
    {
        // Servers that support License 4 get no message from this method.
        if (supportLicense4()) return "";

        // Servers that report License 3 keycodes use the License 3 wording and option ids instead
        // of the bit flags below.
        if (xsb.supportGetLicenseKeycode3()) return getMainLicense3Msg(xsb);

        long nISBASE = m_host.getISBASE();
        long nNow = getServerTime();
        boolean bShowMsgLicenseGone = false;
        int nTrialDays = m_host.getTrialDays();

        // ISBASE of 0 means no base install time. The message then depends only on the base bit,
        // and no option lines are built.
        if (nISBASE == 0)
        {
            if (isLicensed(1))
                return "";
            return Util.formatMessage(XmlNodeStr.InitialViolation_text, "" + nTrialDays, "\t") + "\n";
        }

        StringBuffer options = new StringBuffer();

        // Each option that is in use but not covered by its license bit adds one indented line. An
        // empty buffer means no option is missing.
        if (xsb.isUsingMirror() && !isLicensed(64))
        {
            options.append("        ");
            options.append(XmlNodeStr.Mirroring_License_text);
            options.append("\n");
        }

        if (xsb.isUsingFailover() && !isLicensed(256))
        {
            options.append("        ");
            options.append(XmlNodeStr.HighAvailability_License_text);
            options.append("\n");
        }

        if (xsb.isUsingReplication() && !isLicensed(2))
        {
            options.append("        ");
            options.append(XmlNodeStr.Replication_License_text);
            options.append("\n");
        }

        if (xsb.isUsingNAS() && !isLicensed(128))
        {
            options.append("        ");
            options.append(XmlNodeStr.NAS_License_text);
            options.append("\n");
        }

        if (xsb.isUsingTimeMark() && !isLicensed(4))
        {
            options.append("        ");
            options.append(XmlNodeStr.Timemark_License_text);
            options.append("\n");
        }

        if (xsb.isUsingImageBackup() && !isLicensed(32))
        {
            options.append("        ");
            options.append(XmlNodeStr.ImageBackup_License_text);
            options.append("\n");
        }

        if (xsb.isUsingSED() && !isLicensed(4096))
        {
            options.append("        ");
            options.append(XmlNodeStr.SED_License_text);
            options.append("\n");
        }

        if (xsb.isUsingFC() && !isLicensed(1024))
        {
            options.append("        ");
            options.append(XmlNodeStr.FC_License_text);
            options.append("\n");
        }

        if (xsb.isUsingISCSI() && !isLicensed(2048))
        {
            options.append("        ");
            options.append(XmlNodeStr.ISCSI_License_text);
            options.append("\n");
        }

        if (xsb.isUsingCopyManager() && !isLicensed(16))
        {
            options.append("        ");
            options.append(XmlNodeStr.ServerlessBackup_License_text);
            options.append("\n");
        }

        if (xsb.isIPTrunkEnabled() && !isLicensed(8192))
        {
            options.append("        ");
            options.append(XmlNodeStr.IPTrunk_License_text);
            options.append("\n");
        }

        if (xsb.isUsingHotZone() && !isLicensed(131072))
        {
            options.append("        ");
            options.append(XmlNodeStr.HotZone_License_text);
            options.append("\n");
        }

        if (xsb.isUsingCache() && !isLicensed(262144))
        {
            options.append("        ");
            options.append(XmlNodeStr.Cache_License_text);
            options.append("\n");
        }

		if (xsb.isUsingVTL() && !isLicensed(16777216))
		{
			options.append("        ");
			options.append(XmlNodeStr.Virtual_TapeLib_License_text);
			options.append("\n");
		}
		if (xsb.isUsingBMR() && !isLicensed(33554432))
		{
			options.append("        ");
			options.append(XmlNodeStr.BMR_License_text);
			options.append("\n");
		}

		if (xsb.isUsingHostedBackup() && !isLicensed(32))
		{
			options.append("        ");
			options.append(XmlNodeStr.HostedBackup_License_text);
			options.append("\n");
		}

		if (xsb.isUsingACSLS() && !isLicensed(8192))
		{
			options.append("        ");
			options.append(XmlNodeStr.ACSLS_License_text);
			options.append("\n");
		}
		if (xsb.isUsingNDMP() && !isLicensed(128))
        {
            options.append("        ");
            options.append(XmlNodeStr.NDMP_License_text);
            options.append("\n");
        }

        if (xsb.isUsingWormTape() && !isLicensed(32768))
        {
            options.append("        ");
            options.append(XmlNodeStr.WormTape_License_text);
            options.append("\n");
        }
		if (xsb.isUsingWrtieCoalescing() && !isLicensed(4194304))
		{
			options.append("        ");
			options.append(XmlNodeStr.WriteCoalescing_License_text);
			options.append("\n");
		}
		if (xsb.isUsingVTLCache() && !isLicensed(8388608))
		{
			options.append("        ");
			options.append(XmlNodeStr.VTLCache_License_text);
			options.append("\n");
		}

		// Base licensed and no option missing: nothing to report.
		if (isLicensed(1) && options.length() == 0) return "";
        String strMsg = "";

        // The limit is the trial length in seconds, so ISBASE and server time are compared as
        // seconds: 30 trial days gives 30 * 86400 = 2,592,000.
        if (nNow - nISBASE < nTrialDays * 24 * 60 * 60 * 1) // within the trial period
        {
            // Three variants: options only, base only, or base plus options. The trial days and
            // the option list are joined with a tab, matching the "\t" passed as the last
            // argument.
            if (isLicensed(1) && options.length() != 0) strMsg = Util
                    .formatMessage(XmlNodeStr.Before30DaysOptionsOnlyViolation_text, nTrialDays + "\t"
                            + options.toString(), "\t");
            else if (options.length() == 0) strMsg = Util.formatMessage(
                    XmlNodeStr.Before30DaysBaseOnlyViolation_text, nTrialDays + "", "\t");
            else strMsg = Util.formatMessage(XmlNodeStr.Before30DaysBaseAndOptionsViolation_text, nTrialDays + "\t"
                        + options.toString(), "\t");
        }
        else
        {
            // After the trial period the same three cases apply, but without the day count.
            if (isLicensed(1) && options.length() != 0) strMsg = Util
                    .formatMessage(XmlNodeStr.After30DaysOptionsOnlyViolation_text, options.toString(), "\t");
            else if (options.length() == 0) strMsg = XmlNodeStr.After30DaysBaseViolation_text;
            else strMsg = Util.formatMessage(XmlNodeStr.After30DaysBaseAndOptionsViolation_text, options.toString(),
                        "\t");
        }
        return strMsg;
    }

    @Override
    public final boolean checkLicense(int nOption, // Which
			// option to
			// check
			boolean dispMessage, Window parentWindow, String strTitle)
    {
		// Defaults to AND checking, so every requested bit must be covered.
		return checkLicense(nOption, dispMessage, parentWindow, strTitle, true);
    }

	/**
	 * With andChecking true, every bit in nOption must be licensed. With false, one licensed bit
	 * is enough.
	 */
	public final boolean checkLicense(int nOption, // Which
			// option to
			// check
                                      boolean dispMessage, // Display alert or not
                                      Window parentWindow, String strTitle, boolean andChecking)
    {
		Debug.out(1L, "License4", "===================== and: " + andChecking);

		Debug.out(1L, "License4", "**** checking V2: " + Integer.toHexString(nOption));

        if (!isCheckedOptions(nOption))
            return true;

        // License 4 servers go to checkLicense_V4. Otherwise the pre-V4 path runs, which may
        // itself defer to License 3.
        return supportLicense4() ? checkLicense_V4(nOption, dispMessage, parentWindow, strTitle, andChecking) : checkLicense_preV4(nOption, dispMessage, parentWindow, strTitle, andChecking);
    }

	public final boolean checkLicense_preV4(int nOption, // Which
			// option to
			// check
			boolean dispMessage, // Display alert or not
			Window parentWindow, String strTitle, boolean andChecking)
    {
        boolean isTrialLicense = false;

        // Without a bridge object the pre-V4 check always fails.
        if (xsb == null)
            return false;
        // When the host does not enforce licensing, every option is allowed.
        if (!m_host.isENFORCELICENSE())
            return true;

        if (xsb.supportGetLicenseKeycode3()) return checkOldLicOnLic3(nOption, dispMessage, parentWindow,
					strTitle, andChecking);

        long nISBASE = m_host.getISBASE();
        long nNow = getServerTime();

        // No base install time counts as being within the trial.
        if (nISBASE == 0)
            isTrialLicense = true;
        else if (nNow - nISBASE < m_host.getTrialDays() * 24 * 60 * 60 * 1) // within the trial period
            isTrialLicense = true;

        // Outside the trial, a missing base license fails every option request.
        if (!isTrialLicense && !isLicensed(1)) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }

        // Bits 0x2000 and 2 cancel the trial for the whole request, not just for themselves. For
        // example, nOption = 2|4 during the trial needs real licenses for both bits.
        if (isTrialLicense && ((nOption & 0x2000) == 8192 || (nOption & 2) == 2)) {
            isTrialLicense = false; // No trial for these options
        }

        int[] opt2Check = new int[LicenseOptions.length];
        int nCount = 0;

		// Only bits present in nOption are examined, in LicenseOptions order. In OR mode
		// (andChecking false), the first covered bit resets nCount and leaves the loop, so the
		// check passes even if earlier bits were collected as unlicensed. Example: nOption = 2|64
		// with only 64 licensed first collects 2, then clears it at 64 and returns true.
		for (int i = 0; i < LicenseOptions.length; i++)
		{
			if ((nOption & LicenseOptions[i]) == LicenseOptions[i])
			{
				// For EMC with the replication bit set, the trial period is ignored and there is
				// no early exit, so every requested bit must be licensed whatever andChecking
				// says.
				if (GuiUtil.isEMC(this) && (nOption & 2) == 2)
				{
					if (!isLicensed(LicenseOptions[i]))
						opt2Check[nCount++] = LicenseOptions[i];
				}
				else
				{
					if ((isTrialLicense || isLicensed(LicenseOptions[i])))
					{
						if (!andChecking)
						{
							nCount = 0;
							break;
						}
					}
					else
						opt2Check[nCount++] = LicenseOptions[i];
				}
			}
		}

        // No unlicensed bits were collected, or OR mode found a covered one.
        if (nCount == 0) return true;

        if (!dispMessage) return false;

        String strWarning = "";

        int opt;

        for (int i = 0; i < nCount; i++) {
            opt = opt2Check[i];
            if (strWarning.length() > 0) {
                if (i == nCount - 1)
                    strWarning += " " + XmlNodeStr.and_text + " ";
                else
                    strWarning += ", ";
            }

            strWarning += getLicenseOptionStr(opt);
        }

		String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

		return false;
    }

	/**
	 * Maps a single option bit to its display name. Bits above 4096 and combined values give an
	 * empty string.
	 */
	private final String getLicenseOptionStr(int nOption)
	{
		switch (nOption)
		{
			case 1:
				return XmlNodeStr.BaseProduct_License_text;
			case 2:
				return XmlNodeStr.Replication_License_text;
			case 4:
				return XmlNodeStr.Timemark_License_text;
			case 8:
				return XmlNodeStr.SnapshotCopy_License_text;
			case 16:
				return XmlNodeStr.ServerlessBackup_License_text;
			case 32:
				return XmlNodeStr.ImageBackup_License_text;
			case 64:
				return XmlNodeStr.Mirroring_License_text;
			case 128:
				return XmlNodeStr.NAS_License_text;
			case 256:
				return XmlNodeStr.HighAvailability_License_text;
			case 512:
				return XmlNodeStr.SANIP_License_text;
			case 1024:
				return XmlNodeStr.FC_License_text;
			case 2048:
				return XmlNodeStr.ISCSI_License_text;
			case 4096:
				return XmlNodeStr.SED_License_text;
			default:
				return "";
        }
    }

	// ####################### helper functions for License 3
	// ###########################

	public final String getMainLicense3Msg(XSANBridge xsb)
    {
        // Without enforcement no License 3 message is produced.
        if (!m_host.isENFORCELICENSE())
            return "";

        StringBuffer options = new StringBuffer();

        // Mirroring is accepted under either option 11 or 12.
        if (xsb.isUsingMirror() && !(hasLic3Option(11) || hasLic3Option(12))) {
            options.append("        ");
            options.append(XmlNodeStr.Mirroring_License_text);
            options.append("\n");
        }
        if (xsb.isUsingFailover() && !hasLic3Option(1)) {
            options.append("        ");
            options.append(XmlNodeStr.HighAvailability_License_text);
            options.append("\n");
        }
        if (xsb.isUsingRemoteReplication() && !hasLic3Option(2)) {
            options.append("        ");
            options.append(XmlNodeStr.Replication_License_text);
            options.append("\n");
        }
        if (xsb.isUsingLocalReplication() && !hasLic3Option(50)) {
            options.append("        ");
            options.append(XmlNodeStr.LocalReplication_License_text);
            options.append("\n");
        }
        if (xsb.isNASEnabled() && !hasLic3Option(16)) {
            options.append("        ");
            options.append(XmlNodeStr.NAS_License_text);
            options.append("\n");
        }
        if (xsb.isUsingTimeMark() && !hasLic3Option(14)) {
            options.append("        ");
            options.append(XmlNodeStr.Timemark_License_text);
            options.append("\n");
        }
        if (xsb.isUsingImageBackup() && !hasLic3Option(9)) {
            options.append("        ");
            options.append(XmlNodeStr.ImageBackup_License_text);
            options.append("\n");
        }
        if (xsb.isUsingSED() && !hasLic3Option(17)) {
            options.append("        ");
            options.append(XmlNodeStr.SED_License_text);
            options.append("\n");
        }
        // FC and iSCSI are License 3 protocols, not options. They use the same ids 2 and 4 that
        // convertLicOptMaskToLic3 negates.
        if (xsb.isUsingFC() && !hasLic3Protocol(2)) {
            options.append("        ");
            options.append(XmlNodeStr.FC_License_text);
            options.append("\n");
        }
        if (xsb.isUsingISCSI() && !hasLic3Protocol(4)) {
            options.append("        ");
            options.append(XmlNodeStr.ISCSI_License_text);
            options.append("\n");
        }
        if (xsb.isUsingCopyManager() && !hasLic3Option(10)) {
            options.append("        ");
            options.append(XmlNodeStr.ServerlessBackup_License_text);
            options.append("\n");
        }
        if (xsb.isUsingHotZone() && !hasLic3Option(20)) {
            options.append("        ");
            options.append(XmlNodeStr.HotZone_License_text);
            options.append("\n");
        }
        // Cache is accepted under option 21 or option 11.
        if (xsb.isUsingCache() && !(hasLic3Option(21) || hasLic3Option(11))) {
            options.append("        ");
            options.append(XmlNodeStr.Cache_License_text);
            options.append("\n");
        }
        if (xsb.isUsingBMR() && !hasLic3Option(26)) {
            options.append("        ");
            options.append(XmlNodeStr.BMR_License_text);
            options.append("\n");
        }

        String strMsg = "";
        // With a base keycode, only missing options are reported. Without one a message is always
        // returned, even if no option is missing.
        if (hasLic3BaseKeycode()) {
            if (options.length() == 0)
                return "";
            strMsg = Util.formatMessage(XmlNodeStr.Lic3OptionsOnlyViolation_text, options.toString(), "\t");
        } else {
            if (options.length() == 0)
                strMsg = XmlNodeStr.Lic3BaseViolation_text;
            else
                strMsg = Util.formatMessage(XmlNodeStr.Lic3BaseAndOptionsViolation_text, options.toString(), "\t");
        }
        return strMsg;
    }

	/**
	 * Checks an old-style option mask on a server that reports License 3 keycodes: translates the
	 * bits to License 3 ids and checks each one. andChecking has the same meaning as in
	 * checkLicense_preV4.
	 */
	public final boolean checkOldLicOnLic3(int OptMask, // Which
			// option to
			// check
			boolean dispMessage, // Display alert or not
			Window parentWindow, String strTitle, boolean andChecking)
    {

        if (!isCheckedOptions(OptMask))
            return true;

        // A missing base keycode fails the request before any option is examined.
        if (!hasLic3BaseKeycode()) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }

        Vector optionList = convertLicOptMaskToLic3(OptMask);

        boolean ret = false;
        int nOption;
        boolean isProtocol = false;

        // Negative entries are protocol ids and are flipped back before checking. For example, bit
        // 0x400 yields -2, which is checked as protocol 2.
        for (int i = 0; i < optionList.size(); i++) {
            nOption = ((Integer) optionList.elementAt(i)).intValue();
            if (nOption < 0) {
                nOption = 0 - nOption;
                isProtocol = true;
            } else {
                isProtocol = false;
            }

            // Each entry is checked with dispMessage false so that at most one dialog is shown,
            // after the loop.
            ret = checkLicense3(nOption, false, parentWindow, strTitle, isProtocol);

            // AND mode stops at the first failing entry and OR mode at the first passing one. ret
            // therefore holds the result of the last entry checked.
            if (andChecking && !ret || !andChecking && ret)
                break;
        }
        if (dispMessage && !ret) {
            String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        }

        return ret;
    }

    // Maps old license option bits to License 3 options; protocols are returned as negative values.

	final Vector convertLicOptMaskToLic3(int optMask) {
        Vector optList = new Vector();

        if ((optMask & 2) == 2) {
            optList.add(new Integer(2));
        }
        if ((optMask & 4) == 4) {
            optList.add(new Integer(14));
        }
        if ((optMask & 8) == 8) {
            optList.add(new Integer(3));
        }
        if ((optMask & 0x10) == 16) {
            optList.add(new Integer(4));
        }
        if ((optMask & 0x20) == 32) {
            optList.add(new Integer(5));
        }
        if ((optMask & 0x40) == 64) {
            optList.add(new Integer(12));
        }
        if ((optMask & 0x80) == 128) {
            optList.add(new Integer(6));
        }
        if ((optMask & 0x100) == 256) {
            optList.add(new Integer(1));
        }
        if ((optMask & 0x200) == 512) {
            // Protocol bits are stored negated so they can share the list with option ids: 0x200
            // becomes -1, 0x400 becomes -2 and 0x800 becomes -4.
            optList.add(new Integer(-1));
        }
        if ((optMask & 0x400) == 1024) {
            optList.add(new Integer(-2));
        }
        if ((optMask & 0x800) == 2048) {
            optList.add(new Integer(-4));
        }

        if ((optMask & 0x1000) == 4096) {
            optList.add(new Integer(17));
        }

        if ((optMask & 0x2000) == 8192) {
            optList.add(new Integer(45));
        }

        if ((optMask & 0x4000) == 16384) {
            optList.add(new Integer(11));
        }

        if ((optMask & 0x20000) == 131072) {
            optList.add(new Integer(20));
        }

        if ((optMask & 0x40000) == 262144) {
            optList.add(new Integer(21));
        }

        if ((optMask & 0x800000) == 8388608) {
            optList.add(new Integer(48));
        }

        if ((optMask & 0x2000000) == 33554432) {
			optList.add(new Integer(26));
		}

        if ((optMask & 0x1000000) == 16777216) {
            optList.add(new Integer(25));
        }

		if ((optMask & 0x10000) == 65536)
		{
			optList.add(new Integer(19));
		}

        if ((optMask & 0x40000) == 262144) {
            optList.add(new Integer(52));
        }

		return optList;
    }


    /**
     * Only masks that touch at least one listed bit are enforced, and anything else passes. CVTSR
     * hosts also enforce 0x2000 but not 8 or 0x800000.
     */
    private boolean isCheckedOptions(int nOption) {
        if (m_host.isCVTSR()) {
            if ((nOption & 2) != 2
					&& (nOption & 0x2000) != 8192
					&& (nOption & 0x40000) != 262144
					&& (nOption & 0x20) != 32
					&& (nOption & 0x80) != 128
					&& (nOption & 0x800) != 2048)
				return false;
		} else {
			if ((nOption & 2) != 2
					&& (nOption & 0x40000) != 262144
					&& (nOption & 0x20) != 32
					&& (nOption & 0x80) != 128
					&& (nOption & 8) != 8
					&& (nOption & 0x800000) != 8388608
					&& (nOption & 0x800) != 2048)
				return false;
        }
        return true;
    }

    /**
     * The License 3 counterpart of isCheckedOptions. Protocol 4 is the only protocol enforced, and
     * the option sets differ between CVTSR and other hosts.
     */
    private boolean isCheckedOptions3(int nOption, boolean isProtocol) {
        if (m_host.isCVTSR()) {
            if ((isProtocol && nOption == 4)
					|| (!isProtocol && nOption == 2)
                    || (!isProtocol && nOption == 29)
                    || (!isProtocol && nOption == 28)
                    || (!isProtocol && nOption == 45)
					|| (!isProtocol && nOption == 52)
					|| (!isProtocol && nOption == 5)
                    || (!isProtocol && nOption == 6)
                    || (!isProtocol && nOption == 50)
                    || (!isProtocol && nOption == 61))
                return true;
        } else {
			if ((isProtocol && nOption == 4)
					|| (!isProtocol && nOption == 2)
					|| (!isProtocol && nOption == 29)
					|| (!isProtocol && nOption == 28)
					|| (!isProtocol && nOption == 52)
					|| (!isProtocol && nOption == 5)
					|| (!isProtocol && nOption == 6)
					|| (!isProtocol && nOption == 3)
                    || (!isProtocol && nOption == 48)) {
				return true;
			}
		}
        return false;
    }

	public final boolean checkLicense3(int nOption, // Which option to check
			boolean dispMessage, // Display alert message or not
			Window parentWindow, String strTitle, boolean isProtocol) {
		Debug.out(1L, "GuiSB ", "=====================");
		Debug.out(1L, "GuiSB ", "**** checking V3: " + Integer.toHexString(nOption));

        // Ids that are not enforced pass without looking at the license.
        if (!isCheckedOptions3(nOption, isProtocol))
            return true;

        return supportLicense4() ? checkLicense3_V4(nOption, dispMessage, parentWindow, strTitle, isProtocol) : checkLicense3_preV4(nOption, dispMessage, parentWindow, strTitle, isProtocol);
    }

	public final boolean checkLicense3_preV4(int nOption, // Which option to
			// check
			boolean dispMessage, // Display alert message or not
			Window parentWindow, String strTitle, boolean isProtocol)
    {
        // Without enforcement, or when the server does not report License 3 keycodes, the option
        // is allowed.
        if (!m_host.isENFORCELICENSE())
            return true;
        if (!xsb.supportGetLicenseKeycode3())
            return true;
        if (!hasLic3BaseKeycode()) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }
        if (isProtocol) {
            if (hasLic3Protocol(nOption))
                return true;
        } else {
            // Option 25 is also accepted when a VTL product keycode is present.
            if (nOption == 25 && hasLic3VTLProductKeycode())
                return true;
            if (hasLic3Option(nOption)) {
                return true;
            }
        }

        // Silent callers such as checkOldLicOnLic3 get false without a dialog.
        if (!dispMessage)
            return false;

		String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

		return false;
    }

  /**
   * Passes when enforcement is off or the server lacks keycode-3 support. Otherwise limitedNum
   * must be strictly greater than usingNum, so 5 licensed with 5 in use fails.
   */
  public final boolean checkLic3Quantity(int limitedNum, int usingNum,
                                         boolean dispMessage,
                                         Window parentWindow, String strTitle) {
    if (!m_host.isENFORCELICENSE()) {
      return true;
    }

    if (!xsb.supportGetLicenseKeycode3()) {
      return true;
    }

    if (!hasLic3BaseKeycode()) {
      if (dispMessage) {
        javax.swing.JOptionPane.showMessageDialog(Global.
            findTopMostActiveWindow(),
            XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
                                 javax.swing.JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }

    if (limitedNum > usingNum) {
      return true;
    }
    if (!dispMessage) {
      return false;
    }

    String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
    javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              strMsg, XmlNodeStr.GuiVirtualDev_title,
                                              javax.swing.JOptionPane.
                                              ERROR_MESSAGE);
    return false;
  }

  public final boolean hasLic3BaseKeycode() {
    if (m_host == null) {
      return false;
    }

    Vector baseKeycodes = m_host.getBaseLicenseKeycodes();
    if (baseKeycodes == null) {
      return false;
    }

    for (int i = 0; i < baseKeycodes.size(); i++) {
      LicenseInfoBase3 baseCode = (LicenseInfoBase3) (baseKeycodes.elementAt(i));
      if (baseCode.license_error == 0 && (baseCode.license_type != 4 ||
                                          baseCode.days_left > 0)) {
        return true;
      }
    }
    return false;
  }

  public final boolean hasLic3VTLProductKeycode() {
    if (m_host == null) {
      return false;
    }

    Vector baseKeycodes = m_host.getBaseLicenseKeycodes();
    if (baseKeycodes == null || baseKeycodes.size() < 1) {
      return false;
    }

    LicenseInfoBase3 baseCode = null;
    for (int i = 0; i < baseKeycodes.size(); i++) {
      baseCode = (LicenseInfoBase3) (baseKeycodes.elementAt(i));

      // A base keycode counts when it has no error and is either not type 4 or still has days
      // left; only product_type 1 satisfies this check.
      if (baseCode.license_error == 0 && (baseCode.license_type != 4 ||
                                          baseCode.days_left > 0)) {
        if (baseCode.product_type == 1) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Options that are not subject to checking count as licensed.
   */
  public final boolean hasLic3Option(int optionType) {
    if (!isCheckedOptions3(optionType, false)) {
      return true;
    }
    if (m_host == null) {
      return false;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Returns -1 without host or option info. Any entry whose type is not 4 yields
   * Integer.MAX_VALUE; otherwise the largest days_left, never below 0. For example, 3 and 10 days
   * give 10.
   */
  public final int getLic3OptionDayLeft(int optionType) {
    if (m_host == null) {
      return -1;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return -1;
    }
    else {
      int dayLeft = 0;
      LicenseInfoOptions3 option = null;
      for (int i = 0; i < val.size(); i++) {
        option = (LicenseInfoOptions3) (val.elementAt(i));
        if (option.license_type != 4) {
          dayLeft = Integer.MAX_VALUE;
          break;
        }
        if (option.days_left > dayLeft) {
          dayLeft = option.days_left;
        }
      }
      return dayLeft;
    }
  }

  /**
   * Returns -1 without host or option info; otherwise the largest option_max, never below 0.
   */
  public final int getLic3OptionMaxVal(int optionType) {
    if (m_host == null) {
      return -1;
    }
    Vector val = m_host.getLic3OptionInfo(optionType);
    if (val == null || val.size() < 1) {
      return -1;
    }
    else {
      int maxVal = 0;
      LicenseInfoOptions3 option = null;
      for (int i = 0; i < val.size(); i++) {
        option = (LicenseInfoOptions3) (val.elementAt(i));
        if (option.option_max > maxVal) {
          maxVal = option.option_max;
        }
      }
      return maxVal;
    }
  }

  public final boolean hasLic3Protocol(int protocol) {
    if (!isCheckedOptions3(protocol, true)) {
      return true;
    }
    if (m_host == null) {
      return false;
    }
    int allProtocols = m_host.getLic3Protocols();
    // Every bit of the requested mask must be licensed. For example, asking for 0x6 when only 0x2
    // is licensed fails.
    return (allProtocols & protocol) == protocol;
  }

  public void setForceLogin(boolean forceLogin) {
    m_host.setForceLogin(forceLogin);
  }

  /**
   * All methods that call this method must be surrounded by a
   * try....finally..... clause so that if an exception happens in between, it
   * is still being called. Order of opeations:
   *
   * try {
   *  int ret = beginTransaction(...);
   *  if (ret != RPCConstants.RPC_NOERROR) {
   *    //inform user something went wrong
   *    //and return without doing anything
   *    return;
   *   }
   *  //do transaction
   * }
   * finally {
   *  endTransaction();
   * }
   */
  public int beginTransaction(int transTimeout) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, false, null,
                            null);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              String errMsgTitle) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, dispErr, null,
                            errMsgTitle);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComponent, String errMsgTitle) {
    return beginTransaction(transTimeout, xsb.getInstance(), -1, dispErr,
                            parentComponent, errMsgTitle);
  }

  public int beginTransaction(int transTimeout, int sanInstance,
                              int nasInstance) {
    return beginTransaction(transTimeout, sanInstance, nasInstance, false,
                            null, null);
  }


  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComp, String errMsgTitle,
                              boolean retryIfFail){
    return beginTransaction(transTimeout,dispErr, parentComp, errMsgTitle,retryIfFail,60);
  }

  public int beginTransaction(int transTimeout, boolean dispErr,
                              Component parentComp,
                              String errMsgTitle, boolean retryIfFail,int secondsToRetry){

    final int ONE_SECOND = 1*1000;

  if(!retryIfFail){
    return beginTransaction(transTimeout,dispErr,parentComp,errMsgTitle);
  }else{
    int ret = 0;
    boolean displayError = false;
    int seconds = 0;
    // Retries once per pass with a one-second pause after each failed try. For example,
    // secondsToRetry 60 gives up to 60 attempts over roughly a minute, and the last code seen is
    // returned.
    while(seconds++ < secondsToRetry){
      // Only the final attempt may show an error dialog, so a retried begin produces at most one
      // message instead of one per second.
      displayError = dispErr && (seconds  == secondsToRetry);
      ret = beginTransaction(transTimeout,displayError,parentComp,errMsgTitle);

      switch (ret) {

          // Success and the two codes the six-argument beginTransaction sets after RPC or I/O
          // failures (which may already have logged out) stop retrying at once.
          case 0 :
          case 150994946 :
          case 150994949 :
            return ret;

          // For this code the XML is resynchronized before the next attempt; a failed sync is only
          // printed and the loop keeps retrying.
          case -2144796160:
            try {
              syncXML();           
              }
            catch (Exception e) {
              e.printStackTrace();
            }
            break;

          default:
            break;
      }
      try{
          Thread.sleep(ONE_SECOND);
        }catch (Exception e) {}
      }
      return ret;
    }
  }

  /**
   * Appends "-[name]" unless "[name]" or "[ name ]" is already present. For example, "Update" on
   * server s1 becomes "Update-[s1]". Null is returned unchanged.
   */
  private String addServerNameToTitle(String strTitle) {
    if(strTitle == null)
      return strTitle;
    String strName = "[" + xsb.getName() + "]";
    if (strTitle.indexOf(strName) >= 0)
      return strTitle;
    strName = "[ " + xsb.getName() + " ]";
    if (strTitle.indexOf(strName) >= 0)
      return strTitle;

    return strTitle + "-" + strName;
  }

  public int beginTransaction(int transTimeout, int sanInstance, int nasInstance,
                              boolean dispErr, Component parentComponent,
                              String errMsgTitle) {
    BeginTransactionRes ret = null;
    int retCode = 0;

    // A nested begin returns success without contacting the server. The first endTransaction then
    // clears the flag and ends the single server transaction.
    if (isInTransaction) {
      System.out.println("Previous operation forgot to endTransaction.");
      return 0;
    }

    // Without remote XML there is no server transaction; 0 is returned and the flag stays false,
    // matching endTransaction.
    if (!Global.isRemoteXML) {
      return 0;
    }
    try {
      // A timeout of 0 means 30.
      int timeout = transTimeout == 0 ?  30 : transTimeout;
      BeginTransactionArgs args = new BeginTransactionArgs(m_host.getHandle(),
          timeout, sanInstance, nasInstance);
      ret = m_host.getRPCServer().SANConsoleRPCBeginTransaction_1(args);
      retCode = ret.msgCode;
      if(retCode != 0) {
        Debug.out(2L, "GuiSB ", "sanInstance = " + ret.sanInstance
            + " nasInstance = " + ret.nasInstance + " timeout = " + ret.timeout);
      }

    }
    catch (RPCTimeoutException e) {
      e.printStackTrace();
      retCode = 150994945;
    }
    catch (RPCException e) {
      // Only these two exact stream messages count as a dropped connection. They log out and
      // return immediately, so no error dialog is shown.
      if (e.getMessage().equals("XDRStream: closed") ||
          e.getMessage().equals("XDRStream: Error Reading")) {

        Debug.out(2L, "GuiSB ",
                  "Connection to " + m_host.getHostname() + " is broken");
        logout(1, false);
        Global.addStatusInfo(this,
                             XmlNodeStr.DynamicInfoThread_Connection_is_Broken,
                             1);
        return 150994946;

      }
      else {
        e.printStackTrace();
        retCode = 150994946;
      }
    }
    catch (IOException e) {
      Debug.out(2L, "GuiSB ",
                "Connection to " + m_host.getHostname() + " is broken");
      Global.addStatusInfo(this,
                           XmlNodeStr.DynamicInfoThread_Connection_is_Broken,
                           1);
      logout(1);
      retCode = 150994949;
    }
    catch (Exception e) {
      e.printStackTrace();
      retCode = 150994947;
    }

    // A failing begin is reported as an ordinary error when there was no reply, when XML diffs are
    // supported, or when both local instances are not older than the server's. Otherwise the
    // version-mismatch message is shown. Only retCode 0 marks the transaction open.
    if (ret == null || retCode == 0
        || supportXMLDiff()
        || (sanInstance >= ret.sanInstance && nasInstance >= ret.nasInstance)) {

      if (retCode != 0) {
        if (dispErr) {

          String errMsg = IPStorError.getRPCError(retCode);
          // Falls back to a generic message naming the server when no specific RPC error text
          // exists.
          if (errMsg == null || errMsg.length() == 0 ||
              errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) {
            errMsg = Util.formatMessage(CommonStr.BeginTransactionOnServerFailed_text,
                                        xsb.getName(), "\t");

          }
          FSJOptionPane.showMessageDialog(parentComponent == null ?
                                          Global.findTopMostActiveWindow() :
                                          parentComponent, errMsg,
                                          addServerNameToTitle(errMsgTitle ==
              null ? XmlNodeStr.GuiSANBridge_title : errMsgTitle), JOptionPane.ERROR_MESSAGE);

        }
      }
      else {
        isInTransaction = true;
      }
    }
    else {
      if (dispErr) {
        FSJOptionPane.showMessageDialog(parentComponent == null ?
                                        Global.findTopMostActiveWindow() :
                                        parentComponent,
                                        XmlNodeStr.GuiSANBridge_BeginTransactionFail_MismatchVersion,
                                        addServerNameToTitle(errMsgTitle ==
            null ? XmlNodeStr.GuiSANBridge_title : errMsgTitle),
                                        JOptionPane.ERROR_MESSAGE);
      }
    }

    return retCode;
  }


  /**
   * Returns the server result, -1 on an RPC exception, -2 on an I/O exception, or 0 when XML is
   * local.
   */
  public int endTransaction() {
    int ret = -1;
    if (!Global.isRemoteXML) {
      return 0;
    }

    // Cleared before the RPC so that a failed end never blocks the next beginTransaction.
    isInTransaction = false;

    try {
      // The end call uses a timeout of 1. The finally block restores Global.theRPCTimeout even
      // when the call throws.
      m_host.setTimeout(1);

      EndTransactionArgs args = new EndTransactionArgs(m_host.getHandle());
      ret = m_host.getRPCServer().SANConsoleRPCEndTransaction_1(args);
    }
    catch (RPCException e) {
      return -1;
    }
    catch (IOException e) {
      return -2;
    }
    finally {
      m_host.setTimeout(Global.theRPCTimeout);
    }

    return ret;
  }

  /**
   * Return [Pair(xpd, foxpd), ...]
   */
  public final Vector getMismatchACSLDevices() {
    Vector vec = new Vector();
    XSANBridge foxsb = getLoggedInFailoverPartner();
    if (foxsb == null) {
      return vec;
    }

    XPhysicalDev xpd = null;
    Enumeration enumPD = xsb.enumPhysicalDevs();
    while (enumPD.hasMoreElements()) {
      xpd = (XPhysicalDev) (enumPD.nextElement());
      if (!xpd.isVirtualDisk()) {
        continue;
      }

      XPhysicalDev foxpd = foxsb.getPhysicalDevByGuid(xpd.getGuid());
      XSCSIAddress scsi = xpd.getSCSIAddress();
      XSCSIAddress foscsi = foxpd.getSCSIAddress();
      if (scsi.getAdapter() != foscsi.getAdapter() ||
          scsi.getChannel() != foscsi.getChannel() ||
          scsi.getID() != foscsi.getID() ||
          scsi.getLUN() != foscsi.getLUN()) {
        vec.add(new Pair(xpd, foxpd));
      }
    }
    return vec;
  }


  public final void networkConfiguration() {

    if (xsb.isInTakenoverState()) {
      javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiSANBridge_DoNotAllowNetworkConfigurationIfFailoverOccur_text,
          XmlNodeStr.GuiSANBridge_title,
          javax.swing.JOptionPane.INFORMATION_MESSAGE);
      // Marks this step's result before refusing; configuration is not allowed while in takeover
      // state.
      Global.stepResult = 3;
      return;
    }

    new NetworkConfiguration(Global.frame, this,
        xsb.hasFailoverSetup());
    return;
  }

  public final void setNWindowsClientList(NWindowsClientList nwcl) {
    m_nwcl = nwcl;
  }

  public final NWindowsClientList getNWindowsClientList() {
    return m_nwcl;
  }

  public final void setNNASConfig(NNASConfig nnc) {
    m_nnc = nnc;
  }

  public final NNASConfig getNNASConfig() {
    return m_nnc;
  }

  public final boolean commitNAS() {
    commitNASConfig();
    return true;
  }

  public final boolean commitNASConfig() {
    m_nnc.commit();
    return true;
  }

  public final boolean abortNASConfig() {
    return abortNASConfig(false);
  }

  /**
   * Diffs the snapshot taken by cloneMyself against the current config and feeds the diff to
   * refreshNASXML. Errors are only printed, and false is always returned. Synchronized so
   * concurrent aborts do not interleave.
   */
  public final synchronized boolean abortNASConfig(boolean refreshed) {
    NNASConfig nncCloned = m_nnc.getClonedNASConfig();
    try {
      XMLNode dummy = XDiff.newXMLNodeArray();
      XDiff.xdDiffNNASConfig(nncCloned, m_nnc, dummy);
      XDiff.diffPrintCmd(dummy);
      refreshNASXML(dummy.subNode, false);
      System.gc();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Debug.out(2L, "GuiSB ", "abortNASConfig(), server=" + xsb.getName() +
              " instance=" + m_nnc.getInstance());
    return false;
  }

  /**
   * Returns 0 on success, -1 on a server error, missing data or parse failure, and -2 when the RPC
   * call throws.
   */
  public final int loadNASConfig() {
    if (!Global.isRemoteXML) {
      Debug.out(0L, "loadNASConfig", "Local Option");
      return loadLocalNASConfig();
    }

    NASGetXMLConfigRes nasXMLConfig = null;
    try {
      nasXMLConfig = m_host.getRPCServer().
                                           NASConsoleRPCGetXMLConfig_1(m_host.
          getHandle());
    }
    catch (Exception rpcex) {
      return -2;
    }
    if (nasXMLConfig.msgCode != 0 || nasXMLConfig.data == null) {
      return -1;
    }

    NNASConfig nnc = null;
    // In i18n mode the parser gets raw bytes; otherwise the bytes are decoded with the platform
    // default charset.
    if (Global.i18nSupported) {
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(nasXMLConfig.data));
    }
    else {
      nnc = NNode.parseNASConfig(new StringReader(new String(nasXMLConfig.data)));
    }
    if (nnc == null) {
      return -1;
    }
    m_nnc = nnc;
    // The clone is the baseline that abortNASConfig reverts to, so it must be taken right after
    // the new config is installed.
    m_nnc.cloneMyself();
    m_nnc.setCompatibilityTable(m_ct);
    return 0;
  }

  public NNASConfig loadLocalNASXML() {
    return loadLocalNASXML(getHostname() + ".nas");
  }
  
  /**
   * A null name means "<hostname>.nas" in the working directory. Returns null when the file is
   * missing, unreadable or unparsable.
   */
  public NNASConfig loadLocalNASXML(String nasfilename) {
    NNASConfig nnc = null;
    byte[] nasData = null;
    try {
      File fnas = null;
      if (nasfilename == null) {
        fnas = new File(getHostname() + ".nas");
      }
      else {
        fnas = new File(nasfilename);
      }

      if (!fnas.exists()) {
        return null;
      }
      FileInputStream fin = new FileInputStream(fnas);
      nasData = new byte[ (int) fnas.length()];
      fin.read(nasData);
      fin.close();
    }
    catch (Exception e) {
      return null;
    }

    if (nasData == null) {
      return null;
    }
    if (Global.i18nSupported) {
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(nasData));
    }
    else {
      nnc = NNode.parseNASConfig(new StringReader(new String(nasData)));
    }

    if (nnc != null) {
      nnc.setCompatibilityTable(m_ct);
    }
    return nnc;
  }
  public final int loadLocalNASConfig() {
    NNASConfig nnc = loadLocalNASXML();
    if (nnc == null) {
      return -1;
    }
    m_nnc = nnc;
    m_nnc.cloneMyself();

    return 0;
  }

  /**
   * Adds the NAS resources node when NAS is enabled and the node is not yet in the tree, and
   * removes it when NAS is disabled. Write access is only ever set true here.
   */
  public final int initLocalNAS(XSANBridge xsb) {
    if (xsb.isNASEnabled()) {
      if (guilr != null && guilr.guinr != null && guilr.guinr.getParent() == null) {
        try {
          Thread.sleep(1000);
        }
        catch (Exception e) {}
        GuiUtil.addChildNodeToTree(guilr.guinr, guilr, true, false);
      }
      m_NASWriteAccess = true;
    }
    else {
      if (guilr != null && guilr.guinr != null &&
          guilr.guinr.getParent() != null) {
        GuiUtil.removeNodeFromTree(guilr.guinr);
      }
    }
    return 0;
  }

  public final void softwareUpdate() {
    JFileChooser fc = new JFileChooser();
    FSFileFilter ff;
    boolean exist = false;

    SANHost sanHost = getHost();
    GetSoftwarePackageTypesRes res = null;

    try {
      res = sanHost.getRPCServer().SANConsoleRPCGetSoftwarePackageTypes_1(
          sanHost.getHandle());
      if (res == null || res.msgCode != 0) {
        return;
      }

      FSFileFilter defaultff = null;
      // With no package types from the server there is nothing to choose, so the user is told and
      // nothing is sent.
      if (res.pair.length == 0) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.NoSpecifiedFileTypeExist_Error_text,
                                      XmlNodeStr.SoftwareUpdate_title,
                                      JOptionPane.INFORMATION_MESSAGE);
        return;

      }

      for (int i = 0; i < res.pair.length; i++) {
        String ftype = new String(res.pair[i].type);
        String fname = new String(res.pair[i].filename);
        ff = new FSFileFilter(ftype, fname);
        fc.addChoosableFileFilter(ff);
        // The first server-supplied type becomes the default filter.
        if (i == 0) {
          defaultff = ff;
        }
      }

      fc.setAcceptAllFileFilterUsed(false);
      fc.setFileFilter(defaultff);

    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }

    fc.setCurrentDirectory(new File("."));

    int nRet = fc.showOpenDialog(Global.frame);
    if (nRet != JFileChooser.APPROVE_OPTION) {
      return;
    }

    int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
        XmlNodeStr.SoftwareUpdate_Confirm_msg, XmlNodeStr.GuiSANBridge_title,
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION) {
      return;
    }

    File file = fc.getSelectedFile();
    if (!file.exists()) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.SelectedFileDontExist_Error_text,
                                    XmlNodeStr.SoftwareUpdate_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The package type sent is the selected filter's description.
    String ftype = fc.getFileFilter().getDescription();

    byte[] content = null;
    try {
      FileInputStream fis = new FileInputStream(file);
      content = new byte[ (int) file.length()];
      fis.read(content);
      fis.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }

    String fname = null;
    // Wildcard filters keep the chosen file's own name; other filters send the name the server
    // specified.
    if ( ( (FSFileFilter) fc.getFileFilter()).isWildCardName()) {
      fname = file.getName();
    }
    else {
      fname = ( (FSFileFilter) fc.getFileFilter()).getFileName();
    }

    SoftwareUpdateArgs arg = new SoftwareUpdateArgs(sanHost.getHandle(),
        ftype.getBytes(),
        fname.getBytes(),
        content);

    // The transaction starts only after the file is read, so a failed read or a refused begin
    // sends nothing.
    int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(),
    													 XmlNodeStr.SoftwareUpdate_title);
    if(ret != 0){
      return;
    }
    try {
      nRet = sanHost.getRPCServer().SANConsoleRPCSoftwareUpdate_1(arg);
      // On a negative result the update is aborted and the transaction ended before the error
      // dialog is shown.
      if (nRet < 0) {
        abort();
        endTransaction();
        new ErrorMessageDialog(Global.frame, XmlNodeStr.SoftwareUpdate_title, nRet);
        return;
      }
      commit();
      endTransaction();
    }
    catch (Exception ex) {
      abort();
      endTransaction();
      ex.printStackTrace();
      new ErrorMessageDialog(Global.frame, XmlNodeStr.SoftwareUpdate_title, ex);
      return;
    }

    (new SoftwareUpdateStatusThread(sanHost)).start();
    // The status dialog is created on the event thread; the field is cleared once show() returns.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        softwareUpdateDialog = new SoftwareUpdateStatusDialog(
            Global.frame, GuiSANBridge.this);
        softwareUpdateDialog.show();
        softwareUpdateDialog = null;
      }
    });
  }

	public final void setHostname()
	{
		if (this.xsb.hasFailoverSetup())
		{
			JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(),
								com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_DoNotAllowSetHostnameIfHasFailover_text,
							    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
							    JOptionPane.INFORMATION_MESSAGE);
			// Global.stepResult is set only on this branch, not when the user declines or SIR
			// clustering blocks the change.
			Global.stepResult = 3;
			return;
		}
		
		// Hostname changes on a server with replicas go ahead only if the user confirms.
		if(getSirReplicator() != null && getSirReplicator().length > 0)
		{
			int choice = JOptionPane.showConfirmDialog (Global.findTopMostActiveWindow(),
														com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_WarningMsg_SetHostNameOnReplica_text,
														com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
														JOptionPane.YES_NO_OPTION,
														JOptionPane.WARNING_MESSAGE);
			if (choice != JOptionPane.YES_OPTION)
			{
				return;
			}
		}
		
		if(isSIRClusterEnabled())
		{
			JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(),
								com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_DoNotAllowSetHostnameIfSIRClusterEnabled_text,
							    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
							    JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		SetHostnameDialog hnDlg = new SetHostnameDialog(Global.frame, this);
		// The dialog is tracked while shown so that destroyPopupWindow in cleanup can dispose it.
		addPopupWindow(hnDlg);
		hnDlg.show();
		removePopupWindow(hnDlg);
	}

	public final void setDateTime()
	{
		new ServerTimeDialog(this);
	}

	public void addPortBond()
	{
		AddPortBondingDialog dlg = new AddPortBondingDialog(Global.frame, this);
		dlg.setVisible(true);
	}

	public void removePortBonds()
	{
		RemovePortBondingDialog dlg = new RemovePortBondingDialog(Global.frame,
				this);
		dlg.setVisible(true);
	}

	public static String getSwitchIP(GuiNode guiNode)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb != null)
		{
			return guisb.getSwitchIP();
		}
		return null;
	}

	public final String getSwitchIP()
	{
		if (m_switchIP != null)
		{
			return m_switchIP;
		}

		SANHost sanHost = getHost();
		GetSwitchIPRes res = null;

		try
		{
			res = sanHost.getRPCServer().SANConsoleRPCGetSwitchIP_1(
					sanHost.getHandle());

			if (res == null || res.msgCode != 0)
			{
				return null;
			}

			// Java bytes are signed, so each octet is masked to 0..255 before printing; a raw byte
			// -64 would print as "-64", masked it prints "192". Only a successful reply is cached,
			// so a failed lookup is retried on the next call, and cleanup clears the cache.
			m_switchIP = "" + (int) (res.ip[0] & 0xFF) + "." // convert to int
																// first with masking
					+ (int) (res.ip[1] & 0xFF) + "."
					+ (int) (res.ip[2] & 0xFF) + "."
					+ (int) (res.ip[3] & 0xFF);
			return m_switchIP;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public final void restartIPStor()
	{
		restartIPStor(true, false);
	}
	
	public final void restartIPStor(boolean bShowConfirmation, boolean restartAll)
	{
		if (bShowConfirmation)
		{		
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
							  XmlNodeStr.RestartIPStorConfirm_msg,
							  com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
							  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			{
				return;
			}
		}

		String args[] = {"3"};
		// restartAll changes the single script argument from "3" to "5".
		if (restartAll)
			args[0] = "5";
							  
		// The transaction must be held before the script runs. Errors are ignored because the
		// server goes down while it executes, and the console logs out afterwards because its
		// session ends.
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

        if (ret != 0)
        {
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);							  
	}
	
	public final void restartNetwork()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				  								  XmlNodeStr.RestartNetworkConfirm_msg,
				  								  com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
				  								  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
		{
			return;
		}
		
		String args[] = {"2"};
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

		if (ret != 0)
		{
			return;
		}

		// Unlike restart, reboot and halt, this leaves the console logged in.
		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
	}

	public final void reboot()
	{
		reboot(true);
	}
	
	public final void reboot(boolean showConfirmation)
	{
		if (showConfirmation)
		{
			int reply = JOptionPane.showConfirmDialog(Global
					.findTopMostActiveWindow(),
					XmlNodeStr.RebootConfirm_msg,
					com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			{
				return;
			}
		}		
		String args[] = {"1"};
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

		if (ret != 0)
		{
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);
	}

	public final void halt()
	{
		int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(),
												   XmlNodeStr.HaltConfirm_msg,
												   com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
												   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
		{
			return;
		}
		
		String args[] = {"4"};
		int ret = RPC.call.TaskDlgBeginTransaction( this, 0, true,
				                                    Global.findTopMostActiveWindow(),
				                                    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				                                    true);

		if (ret != 0)
		{
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);
	}

	public final int executeCommand(String cmd, String args[])
	{
		return executeCommand(cmd, args, false);
	}

	public final int executeCommand(String cmd, String args[],
			boolean ignoreError)
	{
		return executeCommand(cmd, args, ignoreError, false);
	}

	public final int executeCommand(String cmd, String args[],
			boolean ignoreError, boolean wait)
	{
		int nRet = 0;

		// When not connected to a remote server this does nothing and reports success.
		if (!Global.isRemoteXML)
		{
			return 0;
		}

		SANHost sanHost = getHost();

		SystemCommandArg[] scargs = new SystemCommandArg[args.length];
		for (int i = 0; i < args.length; i++)
		{
			scargs[i] = new SystemCommandArg(args[i].getBytes());
		}

		// Command and arguments are sent as platform-default-encoded bytes, and wait is passed as
		// 1 or 0.
		ExecuteCommandArgs arg = new ExecuteCommandArgs(sanHost.getHandle(),
				cmd.getBytes(), scargs, wait ? 1 : 0);
		try
		{
			nRet = sanHost.getRPCServer().SANConsoleRPCExecuteCommand_1(arg);
			// With ignoreError a negative result is returned without a dialog. An exception always
			// shows a dialog and returns its mapped error code.
			if (!ignoreError && nRet < 0)
			{
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
			}
		} catch (Exception ex)
		{
			nRet = IPStorError.getErrorCode(ex);
			ex.printStackTrace();
			new ErrorMessageDialog(Global.frame,
					XmlNodeStr.ServerOptionsDialog_title, ex);
		}

		return nRet;
	}

	public final boolean isIPStorHBARunning()
	{
		// Without a remote server the module is reported as running. An RPC exception reports it
		// as not running.
		if (!Global.isRemoteXML)
		{
			return true;
		}

		SANHost sanHost = getHost();
		IsModuleRunningArgs arg = new IsModuleRunningArgs(sanHost.getHandle(),
				8192);
		try
		{
			int rc = sanHost.getRPCServer().SANConsoleRPCIsModuleRunning_1(arg);
			return (rc != 0) ? true : false;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	class SoftwareUpdateStatusThread extends Thread
	{
		SANHost sanHost;

		public SoftwareUpdateStatusThread(SANHost sanHost)
		{
			this.sanHost = sanHost;
		}

		public void run()
		{
			int count = 0;
			GetSoftwareUpdateStatusRes res = null;
			String status[] = new String[10];

			while (true)
			{
				// Time out after about 120 polls
				if (count++ > 120)
				{
					SoftwareUpdateStatusDialog dlg = softwareUpdateDialog;
					if (dlg != null)
					{
						dlg.updateStatus("Timed out. Status unknown.");
						dlg.enableOKButton();
					}
					return;
				}
				try
				{
					sleep(1000);
				} catch (Exception e)
				{
				}

				try
				{
					res = sanHost.getRPCServer()
							.SANConsoleRPCGetSoftwareUpdateStatus_1(
									sanHost.getHandle());
					// On an RPC error or a negative message code the thread ends quietly and
					// leaves the dialog as it is.
					if (res.msgCode < 0)
					{
						// Error retrieving software update status.
						return;
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
					return;
				}

				// The dialog may not yet be initialized
				if (softwareUpdateDialog == null)
				{
					continue;
				}

				for (int i = 0; i < res.line.length; i++)
				{
					Line ln = res.line[i];
					status[i] = new String(ln.data);
				}

				if (res.line.length > 0)
					softwareUpdateDialog
							.updateStatus(status[res.line.length - 1]
									.substring(3));
				// The second-to-last line carries the state marker and the last line carries the
				// display text, shown without its first three characters. Only "iupComplete" or
				// "iupFailed" ends the polling with the OK button enabled.
				if (res.line.length >= 2
						&& (status[res.line.length - 2].equals("iupComplete") || status[res.line.length - 2]
								.equals("iupFailed")))
				{
					// Update has been done!
					softwareUpdateDialog.enableOKButton();
					return;
				}
			} // End While
		} // End Run
	}

	/** Returns the entire XML of this server node */
	public String getEntireXML()
	{
		return GuiUtil.getEntireXML(this);
	}

	public boolean isConfigChanged(Dialog parentDialog)
	{
		return isConfigChanged(parentDialog, parentDialog.getTitle());
	}

	public boolean isConfigChanged(Window parentWindow, String strTitle)
	{
		// Returns true after telling the user a refresh is needed. A null server node counts as
		// unchanged.
		if (xsb != null && xsb.isConfigChanged())
		{
			JOptionPane.showMessageDialog(parentWindow,
					CommonStr.ConfigChangedOnServer_NeedRefresh_text,
					strTitle, JOptionPane.INFORMATION_MESSAGE);
			return true;
		}

		return false;
	}

	public final boolean isInTransaction()
	{
		return isInTransaction;
	}

	/**
	 * Popups go first, then the polling threads, then references. super.cleanup runs last because
	 * it detaches this node from its parent.
	 */
	public final void cleanup()
	{
		// 1. Dispose all popup windows
		try
		{
			destroyPopupWindow(); // Clean up windows if any
		} catch (Exception ex)
		{
		} // Probably GUI component no longer exist

		//
		// 2. Shutdown threads.
		//
		if (Global.isRemoteXML || m_host.getRPCServer() != null)
		{
			if (sEventLogLoader != null)
			{
				sEventLogLoader.resetGEventLog();
			}

			sEventLogLoader = null;
			// 2.1 Stop the dynamic info thread
			try
			{
				if (m_diThread != null)
				{
					m_diThread.stopThread();
				}
			} catch (Exception ex)
			{
			} // Probably GUI component no longer exist
			m_diThread = null;

			// 2.2 Kill/Interrupt the timeout thread
			try
			{
				// The listener is detached before the interrupt, so this node gets no further
				// timeout callbacks once it is being torn down.
				if (m_timeoutThread != null)
				{
					m_timeoutThread.removeTimeoutListener(this);
					m_timeoutThread.interrupt();
				}
			} catch (Exception ex)
			{
			} // Probably GUI component no longer exist
			m_timeoutThread = null;

			if (m_statisticsProcessor != null)
			{
				m_statisticsProcessor.cleanup();
				m_statisticsProcessor = null;
			}
			if (nicStatisticsProcessor != null)
			{
				nicStatisticsProcessor.cleanup();
				nicStatisticsProcessor = null;
			}
			if (memCPUStatisticsProcessor != null)
			{
				memCPUStatisticsProcessor.cleanup();
				memCPUStatisticsProcessor = null;
			}
		} // End if remote XML

		xsb = null;
		xsc = null;
		guipr = null;
		guilr = null;
		guiscl = null;
		m_timeoutPartner = null;
		guinm = null;
		m_statisticsProcessor = null;
		softwareUpdateDialog = null;
		m_switchIP = null;
		guiReportsNode = null;
		prevLogInfoRes = null;

		m_attnReqPkg.cleanup();
		m_attnReqPkg = null;
		
		clearIPTrunkInfo();
		
		clearHotZoneStatistics();
		
		guihbc = null;

		// Call parent to nullify guiparent and guiparent's child
		super.cleanup();
	}

	public int enableNASForFailover(boolean requestTransaction) {
		return this.enableNASForFailover(requestTransaction, true);
	}
	
	public int enableNASForFailover(boolean requestTransaction, boolean enabled)
	{
		SANHost sanHost = getHost();
		
		if (requestTransaction)
		{
			// Step 1: Start transaction
			if (beginTransaction(0) != 0)
				return -1; // Error already displayed
		}
	
		// The server node and host node are updated before the RPC, so the XML sent by
		// getEntireXML already reflects the new NAS state. abort() below reverts local changes if
		// the server refuses them.
		m_xNasOpt = xsb.getProperties().getNASOption(); // Use the existing xNasOpt
		xsb.setNASEnabled(enabled); // Sync server node
		m_host.setNASEnabled(enabled); // Sync host node
		
		SetNASOptionArgs arg = new SetNASOptionArgs(sanHost.getHandle(), enabled?1:0, getEntireXML().getBytes());
		// Every failure path calls abort() and, when this call opened the transaction, ends it.
		// Begin failures return -1, server errors pass the negative code through, and exceptions
		// return -1.
		try
		{
			int nRet = sanHost.getRPCServer().SANConsoleRPCSetNASOption_1(arg);
			if (nRet < 0)
			{	// Error in setting option
				abort();
				if (requestTransaction)
					endTransaction();
				return nRet;
			}
		} catch (Exception ex)
		{
			abort();
			if (requestTransaction)
				endTransaction();
			ex.printStackTrace();
			return -1;
		}
		
		commit();
	
		if (requestTransaction)
		{
			// Step 2: End Transaction
			endTransaction();
		}
	
		// The server is given a moment after the change before the whole tree is refreshed from
		// it.
		try { Thread.sleep(1000); } catch(Exception ex) {}
		// Update everything
		refreshIPStorServer();
		
		return 0;
	}

	public int saveNASSmbConfiguration(boolean requestTransaction)
	{
		// 1. Start transaction on the server
		if (requestTransaction)
		{
			int ret = beginTransaction(0, true, Global
					.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
			{
				return -1; // Error already reported here
			}
		}

		NASSetXMLConfigArgs nasSetXMLConf;
		nasSetXMLConf = new NASSetXMLConfigArgs(m_host.getHandle(), GuiUtil
				.getEntireNASXML(this), 1,
				1, 0); 

		int saveXML = 0;
		try
		{
			// Set the new NAS options on the ipStor server
			saveXML = m_host.getRPCServer().NASConsoleRPCSetXMLConfig_1(
					nasSetXMLConf);
		} catch (Exception rpcex)
		{
			rpcex.printStackTrace();
			saveXML = -1;
		} finally
		{
			// The transaction is ended in finally, so a server exception still releases it.
			if (requestTransaction)
			{
				// 2. End transaction
				endTransaction();
			}
		}

		// 3. Commit the NAS config locally if saved, otherwise abort it
		if (saveXML != 0)
		{
			abortNASConfig();
		} else
		{
			commitNASConfig();
		}

		return saveXML;
	}


	public void removeWindowsClientGuiNodes() {
		GuiNASAccount guina = guinm.getGuiNASAccountNode();
		// Auto-refresh is stopped before the account nodes are removed.
		if(guina.isAutoRefresh()) {
			guina.setClearStatus(true);
			guina.stopAutoRefresh();
		}
		guina.removeAccountNode();

	}

	// Implementation of ISANBridge
	public final String getISHOME()
	{
		return m_host.getISHOME();
	}
	
	/**
	 * This is a monitor-based, non-reentrant lock. A thread calling grabLock twice without
	 * releaseLock blocks forever, interrupts are swallowed and waiting continues, and releaseLock
	 * frees the lock whichever thread calls it.
	 */
	public synchronized void grabLock()
	{
	    while (available == false)
	    {
	      try {
	        wait();
	      } catch (InterruptedException e) { }
	    }
	    available = false;
	}
	
	public synchronized void releaseLock()
	{
	    available = true;
	    notifyAll();
	}   

	public final boolean hasConfVol()
	{
		return getHost().hasConfVol();
	}

	public final boolean hasActiveConfVol()
	{
		return getHost().hasActiveConfVol();
	}

	public final Object getServerDateTime()
	{
		// Without a host a fresh ServerDateTime is returned, so callers here never get null from
		// this path.
		if (getHost() == null)
			return new ServerDateTime();
		return getHost().getServerDateTime();
	}

	public final long getServerTime()
	{
		// The server clock is kept in milliseconds and returned here in seconds, so 5,250 ms
		// becomes 5. With no server time the local clock is used.
		ServerDateTime sdt = (ServerDateTime) getServerDateTime();
		if (sdt == null)
		{
			return System.currentTimeMillis() / 1000;
		}

		return sdt.getSystemTime() / 1000;
	}

	public final void setServerTime(long serverTime)
	{
		// The time is narrowed to int for the RPC. The cached server time is updated only after
		// the server accepts it.
		int ret = RPC.call.setServerTime(this, (int) serverTime,
				XmlNodeStr.SetServerTime_title);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					ret);
			return;
		}
		ServerDateTime sdt = (ServerDateTime) getServerDateTime();
		sdt.setSystemTime(serverTime * 1000);
	}

	public final int getOptionValue(int option)
	{
		return getHost().getOptionValue(option);
	}

	/** Maps a server option value to {visible, enabled}. */
	public final boolean[] checkOption(int option)
	{
		boolean ret[] = new boolean[2];
		int i = getOptionValue(option);
		// Option values map to {visible, enabled}: 0 gives both true, 2 gives visible but
		// disabled, and 1 or any other value hides the option.
		switch (i)
		{
		case 0:
			ret[0] = true;
			ret[1] = true;
			break;

		case 1:
			ret[0] = false;
			ret[1] = false;
			break;

		case 2:
			ret[0] = true;
			ret[1] = false;
			break;

		default:
			ret[0] = false;
			ret[1] = false;
			break;
		}
		return ret;
	}

	public final boolean isOptionVisible(int option)
	{
		boolean optionVal[] = checkOption(option);
		return optionVal[0];
	}

	public final boolean isOptionEnabled(int option)
	{
		boolean optionVal[] = checkOption(option);

		return optionVal[1];
	}

	public final boolean hasAnySnapshotGroupOption()
	{
		// All four values are read separately: option 22 must be 0, and at least one of 13, 15 and
		// 16 must be 0.
		return getOptionValue(22) == 0
				&& (getOptionValue(13) == 0
						|| getOptionValue(15) == 0 || getOptionValue(16) == 0);
	}

	public XNICInfoList getXNicInfoList()
	{
		XNICInfoList xNicList = null;
		xNicList = NasGuiUtil.getNetCardInfoList(m_host);
		return xNicList;
	}

	public String getNICIPString()
	{
		return NasGuiUtil.getNICIPStringList(m_host, xsb);
	}

	public int reloadWinClientConfig()
	{
		NASGetXMLUserArgs getWinUserArgs = new NASGetXMLUserArgs(m_host
				.getHandle(), 0); // Windows access

		NASGetXMLUserRes winClientsConfig = null;

		//New windows accounts
		NWindowsClientList nwcl = null;

		try
		{
			winClientsConfig = m_host.getRPCServer()
					.NASConsoleRPCGetXMLUser_1(getWinUserArgs);

		} catch (Exception rpcex)
		{
			return -2;
		}

		// Returns 0 and replaces m_nwcl only after a successful parse. It returns -1 for an error
		// code, missing data or a failed parse, and -2 for an RPC exception.
		if (winClientsConfig.msgCode == 0
				&& winClientsConfig.data != null)
		{
			nwcl = NNode.parseNASWindowsClients(new StringReader(new String(
					winClientsConfig.data)));

			if (nwcl != null)
			{
				m_nwcl = nwcl;
				return 0;
			}
			return -1;
		}
		return -1;
	}

	public int addSnapshotResource(Component parentComponent,
			XVirtualDev xvd, Object availPDs, boolean expressMode,
			boolean requestTransaction)
	{
		return addSnapshotResource(parentComponent, xvd, availPDs,
				expressMode, requestTransaction, 0, null);
	}
	
	/**
	 * Returns 0 when xvd has a snapshot resource afterwards, -1 when the wizard was cancelled
	 * without one, and -2 otherwise. Express mode never returns -1.
	 */
	public int addSnapshotResource(Component parentComponent, XVirtualDev xvd, Object availPDs, boolean expressMode, boolean requestTransaction, long sizeMB, XSnapshotPolicy xssp)
	{
		int status = 0;
		
		GuiReplicaDisk guird = null;
		/*
		 * If the virtual disk is a replica, wrap it in a GuiReplicaDisk while the snapshot is created.
		 */
		if (xvd.isReplica())
		{
			guird = new GuiReplicaDisk(xvd);
		}
		
		if (!expressMode)
		{
			CreateSnapshotWizard wzd = new CreateSnapshotWizard((Window) parentComponent, 
					this, 
					((GuiNode) (xvd.getUserObject())), 
					requestTransaction, 
					availPDs, xssp);
			// The user object on xvd is cleared only when a GuiReplicaDisk was built for a
			// replica.
			if (guird != null)
			{
				xvd.setUserObject(null);
			}
			guird = null;
			// Success is judged by whether xvd now has a snapshot resource, not by how the wizard
			// ended. A resource that exists counts as 0 even if the wizard reports a cancel.
			if(xvd.getSnapshotResource() != null)
			{
				status = 0;
			}
			else if (wzd.isCancelled())
			{
				status = -1;
			}
			else 
			{
				status = -2;
			}
		}
		else
		{
			Dialog parentDlg = null;
			// Express creation takes only a Dialog parent. Any other component, such as a Frame,
			// is passed on as null.
			if (parentComponent instanceof Dialog)
			{
				parentDlg = (Dialog) parentComponent;
			}
			boolean isCreated = CreateSnapshotWizard.expressSnapshotCreation(parentDlg,
					this,
					((GuiNode) (xvd.getUserObject())),
					requestTransaction,
					availPDs, xssp, sizeMB);
			
			if (guird != null)
			{
				xvd.setUserObject(null);
			}
			guird = null;
			if (isCreated && xvd.getSnapshotResource() != null)
			{
				status =  0;
			}
			else
			{
				status =  -2;
			}
		}
		return status;
	}

	
	/**
	 * @return Returns the nasConfig.
	 */
	public final NNASConfig getNASConfig()
	{
		return m_nnc;
	}

	/**
	 * @param access Whether this client has the NAS Write Access.
	 */
	public final void setNASWriteAccess(boolean access)
	{
		m_NASWriteAccess = access;
	}
	
	/**
	 * @return Returns if the client logging in has NAS R/W access.
	 */
	public final boolean hasNASWriteAccess()
    {
	    return m_NASWriteAccess || Global.nasMultipleAccess;
    }
	
	String m_ReplicationTargetServerNetworkId = "203.0.113";
	int m_firstReplicationTargetServerIP = 66;	// inclusive
	int m_lastReplicationTargetServerIP = 91;	// inclusive
	
	final static int SUSPEND_FAILOVER = 1;
	
	/**
	 * 
	 * @return true if the vendor of the host is AnexTEK
	 */
	public final boolean isAnexTEK()
	{
		return 	(getHost() != null && getHost().getVendorName() != null) ? getHost().getVendorName().equalsIgnoreCase("AnexTEK") : false;
	}
	
	/**
	 * 
	 * @return true if the IP address of the replication target server must be restricted.
	 */
	public final boolean isReplicationTargetServerIPRestricted()
	{
		return isAnexTEK() && Global.hasReplicationIPRestriction;
	}

	/**
	 * This method validates the IP address of the replication target server.
	 * 
	 * @param targetServerIP	the IP address to validate
	 * @param parentDialog		the parent dialog for the error message dialog to appear above
	 * @param strTitle			the title of the error message dialog
	 * @param forSelection		true for the error message when selecting an IP address of the replication target server
	 * @return true if the specified IP address is valid for creating the replication pair.
	 */
	public boolean validateReplicationTargetServerIP(String targetServerIP, Dialog parentDialog, String strTitle,  boolean forSelection)
	{
		// targetServerIP is dereferenced only when the restriction applies, so without it any
		// value, even null, returns true.
		if (isReplicationTargetServerIPRestricted())
		{
			// Only the text after the prefix and its dot is parsed. A non-numeric remainder such
			// as "70x" or "70.1" leaves ip at 0, which is below the range and fails.
			if (targetServerIP.startsWith(m_ReplicationTargetServerNetworkId + "."))
			{
				String ipStr = targetServerIP.substring(m_ReplicationTargetServerNetworkId.length() + 1);
				int ip = 0;
				try
				{
					ip = Integer.parseInt(ipStr);
				}
				catch (Exception ex)
				{
				}
				if (ip >= m_firstReplicationTargetServerIP && ip <= m_lastReplicationTargetServerIP)
				{
					return true;
				}
			}
			// Both messages receive three tab-separated arguments: the first allowed address, the
			// last allowed address and the rejected one.
			if (forSelection)
			{
				JOptionPane.showMessageDialog(
						parentDialog, Util
								.formatMessage(XmlNodeStr.RestrictedTargetServerSelection_text, m_ReplicationTargetServerNetworkId
										+ "." + String.valueOf(m_firstReplicationTargetServerIP) + "\t"
										+ m_ReplicationTargetServerNetworkId + "."
										+ String.valueOf(m_lastReplicationTargetServerIP) + "\t" + targetServerIP, "\t"),
						strTitle, JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(
						parentDialog, Util
								.formatMessage(XmlNodeStr.RestrictedTargetServerIPRange_text, m_ReplicationTargetServerNetworkId
										+ "." + String.valueOf(m_firstReplicationTargetServerIP) + "\t"
										+ m_ReplicationTargetServerNetworkId + "."
										+ String.valueOf(m_lastReplicationTargetServerIP) + "\t" + targetServerIP, "\t"),
						strTitle, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Validate if popup input dialogs exist or this GuiSANBridge is connected.  
	 * If it is not connected and has children, log out without talking to the server.
	 * @return valid or not
	 */
	public final boolean validateConnection()
	{
		// While any popup is tracked, the connection counts as valid, so no logout can happen
		// under an open dialog.
		if((popupVector != null) && popupVector.size()>0)
		{
			return true;
		}
		{
			// Xray and archive views always count as connected. Otherwise this needs a logged-in
			// host, or local XML with xsb loaded.
			boolean connected = m_bFromXray || m_bFromArchive ? true : (m_host != null && m_host.isLoggedIn()) || (!Global.isRemoteXML && xsb != null);
			if (!connected)
			{
				Enumeration enumChild = children();
				// Logout runs only when the node has children. A childless node just reports
				// false.
				if (enumChild.hasMoreElements())
				{
					logout(1, false);
				}
				return false;
			}
		}
		return true;
	}
	
	public final boolean isConfigEnabled()
	{
		// checkOption returns a pair in which [0] means visible and [1] means enabled.
		final boolean[] option = this.checkOption(47);
		return option[1];
	}
	
	public final boolean isConfigVisible()
	{
		final boolean[] option = this.checkOption(47);
		return option[0];
	}
	
	
	/**
	 * Task IDs double as indexes into the matching TaskInfo list. RESUME_FAILOVER (0) is the
	 * begin-transaction step and SUSPEND_FAILOVER (1) the suspend step.
	 */
	TaskInfo[] m_suspendFailoverTaskInfoList = null;
	TaskProcessDialog m_suspendFailoverTaskProcessDlg = null;
	final static int RESUME_FAILOVER = 0;
	
	public class SuspendFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			// A failed begin-transaction step is marked -3, which getFailoverProcessErrorMessage
			// turns into the begin-transaction failure text.
			case  GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.SUSPEND_FAILOVER:
				m_suspendFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_SuspendFailoverProcess_text);
				// The status is written to list entry 1, but currentTaskInfo.m_nStatus is
				// returned. The result is reported only if that entry is the same object as
				// currentTaskInfo.
				m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_nStatus = suspendFailover(false);
				m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_suspendFailoverTaskInfoList[SUSPEND_FAILOVER].m_nStatus);
				break;
				
			default:
				// Unknown task IDs report 0.
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {
	    	return "";
	    }
	}
	
	TaskInfo[] m_resumeFailoverTaskInfoList = null;
	final static int TASK_BEGIN_TRANSACTION = 0;
	final static int START_TAKEOVER = 1;
	
	public class ResumeFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			// Unlike the other processors, step 0 here runs resumeFailover itself rather than a
			// separate begin-transaction step.
			switch (currentTaskInfo.m_nTaskID)
			{
			case  TASK_BEGIN_TRANSACTION:
				m_resumeFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_ResumeFailoverProcess_text);
				m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus = resumeFailover(false);
				m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_strTaskMessage = getFailoverProcessErrorMessage(m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus);
				
				return m_resumeFailoverTaskInfoList[TASK_BEGIN_TRANSACTION].m_nStatus;

			default:
				return 0;
			}
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	TaskInfo[] m_startTakeoverTaskInfoList = null;
	TaskProcessDialog m_startTakeoverTaskProcessDlg = null;
	final static int STOP_TAKEOVER = 1;
	
	public class StartTakeoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			case  GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.STOP_TAKEOVER:
				m_startTakeoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StartTakeoverProcess_text);
				m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus = startTakeover(false);
				m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_startTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus);
				break;
				
			default:
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	TaskInfo[] m_stopTakeoverTaskInfoList = null;
	TaskProcessDialog m_stopTakeoverTaskProcessDlg = null;
	
	public class StopTakeoverProcessor implements ITaskProcessor
	{
		/**
		 * Passed unchanged to stopTakeover.
		 */
		int m_ifRecoveringPrimary;
		
		public StopTakeoverProcessor(int ifRecoveringPrimary)
		{
			m_ifRecoveringPrimary = ifRecoveringPrimary;
		}
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
			case GuiSANBridge.RESUME_FAILOVER:
				if (beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, true) != 0)
				{
					currentTaskInfo.m_nStatus = -3;
				}
				break;
				
			case GuiSANBridge.STOP_TAKEOVER:
				// The dialog text depends on whether the server is in swap state.
				m_stopTakeoverTaskProcessDlg.setDialogText(xsb.isInSwapState() ? XmlNodeStr.GuiSANBridge_RecoverFromTakenoverProcess_text : XmlNodeStr.GuiSANBridge_StopTakeoverProcess_text);
				m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus = stopTakeover(m_ifRecoveringPrimary, false);
				m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_strTaskMessage = getFailoverProcessErrorMessage(m_stopTakeoverTaskInfoList[STOP_TAKEOVER].m_nStatus);
				break;
			
			default:
				return 0;
			}
			
	        return currentTaskInfo.m_nStatus;
		}
		
	    public String getErrorMessage(int errorCode)
	    {	    	
	    	return "";
	    }
	}
	
	/**
	 * Only -3 and -2 have messages. Every other code, including 0, gives an empty string.
	 */
	public String getFailoverProcessErrorMessage(int errorCode)
	{
		switch (errorCode)
		{
		case -3:
			return CommonStr.BeginTransactionFailed_text;
			
		case -2:
			return XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text;
			
		default:
			return "";
		}
	}
	
	/**
	 * This replaces any existing Fibre Channel properties with a single pair using the all-f WWPN
	 * for both initiator and target. It returns 0 on success and 261 on any failure.
	 */
	private int addGenericFCClientWWPN(XSANClient xsc)
	{
		int ret = 0;
		xsc.setFibreChannelProperties(new XFibreChannelProperties());
		XFibreChannelProperties xfcp = xsc.getFibreChannelProperties();
		
		XWWPNPairList newWWPNPairList = new XWWPNPairList();
		XWWPNPair wwpnPair = new XWWPNPair();
		wwpnPair.setInitiatorWWPN("ffffffffffffffff");
		wwpnPair.setTargetWWPN("ffffffffffffffff");
		newWWPNPairList.addWWPNPair(wwpnPair);
		xfcp.setWWPNPairList(newWWPNPairList);
		
		if (!Global.isRemoteXML)
		{
			ret = GuiUtil.saveConfiguration(this) ? 0 : 261;
		}
		else
		{
			// 261 is preset so that any exception, including a null XML, leaves a failure status
			// and ends in abort.
			ret = 261;
			SANHost sanHost = getHost();
			try
			{
				String xml = getEntireXML();
				if (xml == null)
				{
					// A missing XML is turned into an exception so it takes the same failure path
					// as an RPC error.
					throw new Exception();
				}
				SetClientWWPNsArgs args = new SetClientWWPNsArgs(sanHost.getHandle(), xsc.getID(), xfcp.getHeartbeatInterval(), xfcp
				        .getHeartbeatTimeout(), xfcp.getHandshakeTimeout(), xfcp.getScsiTimeout(), xfcp.getAuthenticationGracePeriod(), xml
				        .getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
			}
			catch (Exception ex)
			{
			}
			// Commit happens only on status 0; any other result aborts.
			if (ret == 0)
			{
				commit();
			}
			else
			{
				abort();
			}
		}
		return ret;
	}
	
	private final int addGenericFCClient()
	{
		int ret = 0;
		
		// If the generic client already exists, nothing changes and 0 is returned.
		if (xsb.getClient(XmlUtil.getGenericFCClientName()) == null)
		{
		
			XSANClient xsc = new XSANClient();
			xsc.setName(XmlUtil.getGenericFCClientName());
			xsc.enableFibreChannelProtocol();
			ret = guiscl.addSANClient(xsc, true, true, false);
			if (ret == 0)
			{
				ret = addGenericFCClientWWPN(xsc);
				// When the WWPN step fails, the new client is removed again, and 261 is reported
				// whatever the removal returns.
				if (ret != 0)
				{
					removeGenericFCClient();
					ret = 261;
				}
			}
		}
		return ret;
	}

	private final int removeGenericFCClient()
	{
		int ret = 0;
		XSANClient xsc = xsb.getClient(XmlUtil.getGenericFCClientName());
		if (xsc != null)
		{
			// The client's user object is expected to be its GuiSANClient.
			GuiSANClient guisc = (GuiSANClient) (xsc.getUserObject());
			ret = guisc.delete(false, false);
		}
		return ret;
	}

	/**
	 * This holds the statistics for one interval: the counter result, the start and end time
	 * strings, and the length in seconds.
	 */
	public class IPTrunkStatusInfo
	{
        /**
         * For accumulated stats the start time is null and the interval is 0.
         */
        public boolean m_statsForLastInterval = false; // false for the accumulated stats
		public GetIPTrunkStatsRes m_res = null;
		public String m_startTime = null;
		public String m_endTime = null;
		public long m_interval = 0;
		
		public IPTrunkStatusInfo()
		{
			
		}
	    
		public IPTrunkStatusInfo(boolean forLastInterval, GetIPTrunkStatsRes res, String startTime, String endTime, long interval) 
		{ 
			m_statsForLastInterval = forLastInterval;
	        m_res = res; 
	        m_startTime = startTime; 
	        m_endTime = endTime; 
	        m_interval = interval; 
		}
	}

	// IP Trunk Config Info
	GetIPTrunkConfigRes m_ipTrunkConfigRes = null;
	int m_lastIPTrunkConfigInstance = 0; // for checking if trunkConfig is changed
	public final GetIPTrunkConfigRes getIPTrunkConfigInfo()
	{
		// && binds tighter than ||. The condition reads as (logged in, or local XML with xsb
		// loaded), and then IP trunking enabled.
		if ( (isLoggedIn() || !Global.isRemoteXML && xsb != null) && xsb.isIPTrunkEnabled() )
		{
			// The config is fetched again when nothing is cached, when the option's instance
			// counter has changed, or when the cached stats are missing or carry a nonzero
			// msgCode.
			if (m_ipTrunkConfigRes == null 
				|| m_lastIPTrunkConfigInstance != xsb.getProperties().getIPTrunkOption().getInstance() 
				|| m_ipTrunkStatsRes == null || m_ipTrunkStatsRes.msgCode != 0
			)
			{
				m_ipTrunkConfigRes = getIPTrunkConfigRPC();
				// A null RPC result leaves the instance counter unchanged and the cache null, so
				// the next call retries.
				if (m_ipTrunkConfigRes != null)
				{
					m_lastIPTrunkConfigInstance = xsb.getProperties().getIPTrunkOption().getInstance();
				}
			}
		}
		else
		{
			// When disabled or disconnected, the cache is cleared so that re-enabling forces a
			// fresh fetch.
			m_ipTrunkConfigRes = null;				
			m_lastIPTrunkConfigInstance = 0;
		}
		return m_ipTrunkConfigRes;
	}
	public final GetIPTrunkConfigRes getIPTrunkConfigRPC()
	{
		if (!Global.isRemoteXML)
		{
			int i, j;
			int numGroups = 2;
			IPTrunkGroupData[] groupData = new IPTrunkGroupData[numGroups];
			for (i = 0; i < numGroups; i++)
			{
				int groupNum = i;
				String groupName = "nex" + i;
				String ipAddr = "10.1." + (i+1) + ".28";
				String defaultGateway = "10.1." + (i+1) + ".1";
				int numAdapters = 2;
				IPTrunkAdapterData[] adapterData = new IPTrunkAdapterData[numAdapters];
				for (j = 0; j < numAdapters; j++)
				{
					int adapterNum = i * numAdapters + j;
					String adapterName = "eth" + adapterNum;
					int linkSpeed = 100;
					int isPrimary = (j == 0) ? 1 : 0;
					adapterData[j] = new IPTrunkAdapterData(adapterNum, adapterName.getBytes(), linkSpeed, isPrimary);
				}
				groupData[i] = new IPTrunkGroupData(groupNum, groupName.getBytes(), ipAddr.getBytes(), defaultGateway.getBytes(), adapterData);	
			}
			String strGW = "";
			return new GetIPTrunkConfigRes(0, 0, 1, strGW.getBytes(), groupData);
		}
		else
		{
			SANHost sanHost = getHost();
			GetIPTrunkConfigArgs args = new GetIPTrunkConfigArgs(sanHost.getHandle());
			GetIPTrunkConfigRes res = null;
			try
			{
				res = sanHost.getRPCServer().SANConsoleRPCGetIPTrunkConfig_1(args);
				if (res != null)
				{
					Debug.out(2L, "GuiSB ", "res=" + res.msgCode + " res.group=" + res.groupData.length);
				}
				else
				{
					Debug.out(2L, "GuiSB ", "res is null");
				}
			}
			catch (Exception ex)
			{
                // On an RPC exception, null is returned.
                ex.printStackTrace();	
			}
			return res;
		}
	}
	
/**
 * Analyze the differentials between prevIpTrunkStatsRes & ipTrunkStatsRes
 * @param prevIpTrunkStatsRes
 * @param ipTrunkStatsRes
 * @return null if either result or its statsData is null or empty, otherwise
 *		ipTrunkStatsRes - prevIpTrunkStatsRes
 */
	final IPTrunkStatusInfo getIPTrunkStatsInfoDiff(GetIPTrunkStatsRes prevIpTrunkStatsRes, GetIPTrunkStatsRes ipTrunkStatsRes)
	{
		if (prevIpTrunkStatsRes == null || ipTrunkStatsRes == null || 
			prevIpTrunkStatsRes.statsData == null || ipTrunkStatsRes.statsData == null || 
			prevIpTrunkStatsRes.statsData.length == 0 || ipTrunkStatsRes.statsData.length == 0)
		{
			return null;
		}
		IPTrunkStatsData[] statsData = new IPTrunkStatsData[ipTrunkStatsRes.statsData.length];
		int i;
		// Entries are paired by index. The previous result must have at least as many entries as
		// the current one, in the same order.
		for (i = 0; i < ipTrunkStatsRes.statsData.length; i++)
		{
			Int64 InBytes = new Int64();
			Int64 InPackets = new Int64();
			Int64 OutBytes = new Int64();
			Int64 OutPackets = new Int64();
			// Each counter is the current value minus the previous one, so 5000 against 3000 gives
			// 2000. A counter that went down yields a negative value.
			InBytes = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.InBytes) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.InBytes));
			OutBytes = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.OutBytes) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.OutBytes));
			InPackets = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.InPackets) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.InPackets));
			OutPackets = Util.longToInt64(Util.Int64toLong(ipTrunkStatsRes.statsData[i].stats.OutPackets) - Util.Int64toLong(prevIpTrunkStatsRes.statsData[i].stats.OutPackets));
			
			IPTrunkStats stats = new IPTrunkStats(InBytes, InPackets, OutBytes, OutPackets);
			// The current entry's group, adapter, timestamp and status are kept.
			statsData[i] = new IPTrunkStatsData(ipTrunkStatsRes.statsData[i].groupNum, ipTrunkStatsRes.statsData[i].adapterNum, ipTrunkStatsRes.statsData[i].timestamp, ipTrunkStatsRes.statsData[i].status, stats);
			}
		GetIPTrunkStatsRes resDiff = new GetIPTrunkStatsRes(ipTrunkStatsRes.msgCode, statsData);
		// Timestamps are in seconds and are scaled to milliseconds for display. Both times and the
		// interval come from entry 0 only, so 100 then 160 gives an interval of 60.
		String startTime = ((ServerDateTime) getServerDateTime()).getTimeString(prevIpTrunkStatsRes.statsData[0].timestamp * 1000L);
		String endTime = ((ServerDateTime) getServerDateTime()).getTimeString(ipTrunkStatsRes.statsData[0].timestamp * 1000L);
		long interval = ipTrunkStatsRes.statsData[0].timestamp - prevIpTrunkStatsRes.statsData[0].timestamp;
		return new IPTrunkStatusInfo(true, resDiff, startTime, endTime, interval);
	}


	
	/**
	 * getIPTrunkConfigInfo reads this: a null value or a nonzero msgCode forces the config to be
	 * fetched again.
	 */
	GetIPTrunkStatsRes m_ipTrunkStatsRes = null;

	public final IPTrunkStatusInfo getIPTrunkStatsInfo(boolean showLastInterval)
	{
		// Stats are cleared when not logged in and either in remote XML mode or without a bridge,
		// or when IP trunk is disabled. Otherwise they are fetched once and then cached until
		// refreshIPTrunkInfo replaces them.
		if ((!isLoggedIn() && (Global.isRemoteXML == true || xsb == null)) || xsb.isIPTrunkEnabled() == false) {
			m_ipTrunkStatsRes = null;
		}
		else if (m_ipTrunkStatsRes == null) {
			// get ip trunk stats from RPC only the first time
			m_ipTrunkStatsRes = getIPTrunkStatsRPC();
		}
		if (showLastInterval == true) {
			// The last-interval view is the difference between the previous and current snapshots
			// kept by refreshIPTrunkInfo.
			return getIPTrunkStatsInfoDiff(m_prevIpTrunkStatsRes, m_ipTrunkStatsRes);
		}
		else {
			if (m_ipTrunkStatsRes != null) {
				// The timestamp is in seconds, and 1000L makes the product a long; 2,147,484
				// seconds times an int 1000 would already overflow. An empty or null statsData
				// gives an empty end time.
				String endTime = ((m_ipTrunkStatsRes.statsData != null && m_ipTrunkStatsRes.statsData.length>0)? 
						 ((ServerDateTime)getServerDateTime()).getTimeString(m_ipTrunkStatsRes.statsData[0].timestamp * 1000L): "");
				return new IPTrunkStatusInfo(false, m_ipTrunkStatsRes, null, endTime, 0);
			}
			else {
				return null;
			}
		}
	}
	
	GetIPTrunkStatsRes m_prevIpTrunkStatsRes = null;
	public final GetIPTrunkStatsRes getPreviousIPTrunkStatsInfo() { return m_prevIpTrunkStatsRes; }
	private final GetIPTrunkStatsRes getIPTrunkStatsRPC()
	{
		// When not in remote XML mode, stats are simulated for 2 groups of 2 adapters, which gives
		// 4 entries. Entry index and adapterNum are both i*numAdapters+j, so group 1, adapter 0 is
		// entry 2.
		if (Global.isRemoteXML == false) {
			int numGroups = 2; // Total Number of Groups
			int numAdapters = 2; // Number of Adapters in one group
			if (m_ipTrunkStatsRes == null) {
				Int64 InBytes = Util.longToInt64( 552797512);
				Int64 InPackets = Util.longToInt64( 3837532);
				Int64 OutBytes = Util.longToInt64( 311056141);
				Int64 OutPackets = Util.longToInt64( 388091);
				IPTrunkStatsData[] statsData = new IPTrunkStatsData[numGroups*numAdapters];					
				for (int i=0; i<numGroups; i++) {
					int groupNum = i;
					for (int j=0; j<numAdapters; j++) {
						int adapterNum = i*numAdapters+j;
						int timestamp = 0;
						int status = 1;
						IPTrunkStats stats = new IPTrunkStats(InBytes, InPackets, OutBytes, OutPackets);
						statsData[i*numAdapters+j] = new IPTrunkStatsData(groupNum, adapterNum, timestamp, status, stats);
					}
				}				
				m_ipTrunkStatsRes = new GetIPTrunkStatsRes(0, statsData);
			}
			else {
					// simulate  changing the stats values
				for (int i=0; i<(numGroups*numAdapters); i++) {
					m_ipTrunkStatsRes.statsData[i].stats.InBytes = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.InBytes) +  97699);
					m_ipTrunkStatsRes.statsData[i].stats.InPackets = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.InPackets) +  1199);
					m_ipTrunkStatsRes.statsData[i].stats.OutBytes = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.OutBytes) +  595);
					m_ipTrunkStatsRes.statsData[i].stats.OutPackets = Util.longToInt64( Util.Int64toLong(m_ipTrunkStatsRes.statsData[i].stats.OutPackets) +  3);
				}
			}
			return m_ipTrunkStatsRes;
		}
		// In remote mode the stats come from the server RPC using the host handle. Any exception
		// is swallowed and null is returned, so callers treat null as unavailable.
		SANHost sanHost = getHost();
		GetIPTrunkStatsArgs args = new GetIPTrunkStatsArgs(sanHost.getHandle());
		GetIPTrunkStatsRes res = null;
		try {
			res = sanHost.getRPCServer().SANConsoleRPCGetIPTrunkStats_1(args);
			if (res != null) {
				Debug.out(2L, "GuiSB getIPTrunkStatsRPC ", "res=" + res.msgCode);
			}
			else {
				Debug.out(2L, "GuiSB getIPTrunkStatsRPC", "res is null");
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	long m_lastIPTrunkRefreshTimestamp = 0;
	static final int DISABLE_TLE_OPTION = 1;
	public final void refreshIPTrunkInfo(boolean autoRefresh)
	{
		if ((isLoggedIn() || (Global.isRemoteXML==false && xsb != null))) {
			if (xsb.isIPTrunkEnabled()) {
				// A changed config instance drops the cached config and stats, and their previous
				// copies, so no diff mixes data from two configurations.
				if (m_lastIPTrunkConfigInstance != xsb.getProperties().getIPTrunkOption().getInstance()) {
					m_ipTrunkConfigRes = null;
					m_ipTrunkStatsRes = null;
					m_prevIpTrunkStatsRes = null;
					m_lastIPTrunkConfigInstance = 0;					
				}
				// Fetch the config again when none is cached, when a manual refresh follows a
				// failed config (nonzero msgCode), or when the stats are missing or failed.
				if (m_ipTrunkConfigRes == null ||
					(autoRefresh == false && m_ipTrunkConfigRes != null && m_ipTrunkConfigRes.msgCode != 0) ||
					m_ipTrunkStatsRes == null || m_ipTrunkStatsRes.msgCode != 0)
					m_ipTrunkConfigRes = getIPTrunkConfigRPC();
				// A null config means the option is not supported, and nothing further is
				// refreshed.
				if (m_ipTrunkConfigRes != null) { // supported option..
				// Auto refresh runs only when the global flag is on, this bridge is the current
				// one, and the interval, given in seconds, has passed. With an interval of 30, a
				// refresh needs more than 30000 ms since the last one.
				if (autoRefresh == true) {
					if (Global.autoRefreshIPTrunkInfo == false || (Global.currentGuiSANBridge != this))
						return;
					if (System.currentTimeMillis()-m_lastIPTrunkRefreshTimestamp > Global.IPTrunkInfoRefreshInterval*1000) {
						m_lastIPTrunkRefreshTimestamp = System.currentTimeMillis();
					}
					else
						return;
				}
					// Shift the current snapshot into the previous slot before fetching, so the
					// last-interval diff covers exactly one refresh period.
					m_prevIpTrunkStatsRes = m_ipTrunkStatsRes;
				m_ipTrunkStatsRes = getIPTrunkStatsRPC();
				// A manual refresh always redraws the panel. An auto refresh redraws only with a
				// non-null result and while this bridge is current.
				if ((autoRefresh == true && m_ipTrunkStatsRes != null && (Global.currentGuiSANBridge == this)) || autoRefresh == false) {
					// auto refrsh only refreshes if this storage is current selected one..
					refreshViewPanel(XmlNodeStr.IPTrunkStats_Title);
				}
				} // if ipTrunk is supported...
			}
			else {
				m_ipTrunkConfigRes = null;
				m_ipTrunkStatsRes = null;
				m_prevIpTrunkStatsRes = null;
				m_lastIPTrunkConfigInstance = 0;
			}
		}
	}
	void clearIPTrunkInfo()
	{
		m_ipTrunkConfigRes = null;
		m_ipTrunkStatsRes = null;
		m_prevIpTrunkStatsRes = null;
		m_lastIPTrunkConfigInstance = 0;
		// Resetting the timestamp lets the next auto refresh run at once.
		m_lastIPTrunkRefreshTimestamp = 0;
	}	

	/**
	 * With no NAS config these getters return 0 and the setters do nothing.
	 */
	public final int getNASInstance() { return m_nnc == null ? 0 : m_nnc.getInstance(); }
	public final void setNASInstance(int instance) { if (m_nnc == null) return; m_nnc.setInstance(instance); }
	public final int getNASUserInstance() { return (m_nwcl == null ? 0 : m_nwcl.getInstance()); }
	public final void setNASUserInstance(int instance) { if (m_nwcl == null) return; m_nwcl.setInstance(instance); }

	void setPersistentBinding()
	{
		if (xsb.canPerformPersistentBinding() == false)  return;
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_SetPersistentBinding_Confirmation_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION)
				// launch the wizard
				fcTargetPortBindingWizardAction.actionPerformed(null);
	}

	void clearHotZoneStatistics()
	{
		String separator = System.getProperty("file.separator");
		// The path is relative to the working directory, as ./HotZone/<hostname>.
		String path = "."+separator+"HotZone"+separator+m_host.getHostname();
		
		File dir = new File(path);
		if (dir.exists()==false) return;

		// A plain file at that path is deleted. A directory loses its direct entries first, since
		// a non-empty directory cannot be deleted.
		if (dir.isDirectory()==false) {
			dir.delete();
			return;
		}

		File[] fileList = dir.listFiles();
		for (int i=0; i<fileList.length; i++) fileList[i].delete();
		dir.delete();
	}

	/**
	 * True when none of options 3, 2, 2048 or 4 is enabled, or when the host reports NAS only.
	 */
	public final boolean isNASOnly() {
		return (isOptionEnabled(3) == false &&
				isOptionEnabled(2) == false &&
				isOptionEnabled(2048) == false &&
				isOptionEnabled(4) == false) ||
				(m_host.isNASOnlyEnabled());
	}
	
	public final boolean hasReplicationOption() {
		return (isOptionEnabled(13) == true ||
				isOptionEnabled(30) == true);
	}
	public final boolean hasNASOption() {
		return (isOptionEnabled(1) == true);
	}
	public final void addSnapshotGroups(String groupType)
	{
		XSANBridge xsb = this.xsb;
		XSnapshotGroupList xsgs = xsb.getSnapshotGroupList();
		GuiNode parent = null;
		XDeviceResources xdr = null;
		// The group type is compared by reference, so only interned strings such as literals
		// select NAS or Replica. Any other value falls through to SAN resources.
		if (groupType == "NAS") {
			parent = getGuiNASResources();
			xdr = getGuiNASResources().xnr;
		}
		else if (groupType == "Replica") {
			parent = getGuiReplicaResources();
			xdr = getGuiReplicaResources().xrr;
		}
		else {
			parent = getGuiSANResources();
			xdr = getGuiSANResources().xsr;
		}
		
		// Groups already in the tree get the latest XML, and new ones are added. Groups absent
		// from the list are left as they are.
		Vector groups = xsgs.getSnapshotGroups(groupType);
		if (groups != null && groups.size() > 0) {
			GuiSnapshotGroup guisg = null;
			XSnapshotGroup xsg = null;
			for (int i=0; i<groups.size(); i++) {
				xsg = (XSnapshotGroup)(groups.elementAt(i));  				
				guisg = guilr.findGuiSnapshotGroup(xsg);
				if (guisg != null) { 
					// Group is already in GUI
					guisg.setXNode(xsg); // update with the latest XML
				}
				else { 					
					// New group
					guisg = new GuiSnapshotGroup(xsg);
					GuiUtil.addChildNodeToTree(guisg, parent, true, false);
				}
			}
		}
	}

	
	/**
	 * Enable TLE Option
	 */
	public final int enableTLE(XVirtualDev xvdTle) {
		// The logical resources are switched to TLE only when enabling returns 0.
		int ret = GuiUtil.enableTLEOption(this, xvdTle);
		if (ret == 0) 
			guilr.enableTLE();
		
		return ret;
	}
	
	/**
	 * Disable TLE Option
	 */
	void disableTLEOption() {
		int ret = 0;
		
		// Checks run in order: hosted backup blocks first, then resources that still exist, then
		// the user's confirmation.
		if (xsb.supportHostedBackupOption()==true && xsb.isHostedBackupEnabled()==true)	{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisableTLE_Error_HostedBackupEnabled_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (xsb.canDisableTLE()==false) {			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisableTLE_Error_ResourcesExist_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
	        return;
	    }
	    
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.DisalbeTLE_Confirmation_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) { return; }
		
		TaskInfo[] disableTLETaskInfoList = new TaskInfo[1];
		disableTLETaskInfoList[0] = new TaskInfo(1,
			   null, XmlNodeStr.DisableTLE_Process_text);

		// The transaction must be open before the task runs. A nonzero result aborts before the
		// dialog, and endTransaction follows whatever the task status.
		ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0) { return; }
		
		TaskProcessDialog disableTLETaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, 
				new DisableTLEProcessor(this), disableTLETaskInfoList, 1000);
		disableTLETaskProcessDlg.show();
		endTransaction();
		
		// Status 0 means the task succeeded, and only then is the logical resource tree updated.
		if (disableTLETaskInfoList[0].m_nStatus == 0) {
			guilr.disableTLE();
		}
		
		if (disableTLETaskInfoList[0].m_nStatus != 0) {
			Global.lastOperation=Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DisalbeTLE_Error_text + 
					"\n" + IPStorError.getRPCError(disableTLETaskInfoList[0].m_nStatus),
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE); 
		}
		else {
			Global.lastOperation=Global.OP_SUCCEEDED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.DisableTLE_successful_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
		
		Global.addStatusMessage(this, XmlNodeStr.DisableTLE_Status_Successful_text, XmlNodeStr.DisableTLE_Status_Failed_text);
	}
	
	public class DisableTLEProcessor implements ITaskProcessor {
		GuiSANBridge guisb = null;
	
		public DisableTLEProcessor(GuiSANBridge guisb) {
			this.guisb = guisb;
		}
		
		@Override
		public int processTask(TaskInfo currentTaskInfo) {
			// Only task ID 1 does work. Any other ID reports 0.
			switch (currentTaskInfo.m_nTaskID) {
			case 1:
				currentTaskInfo.m_nStatus = GuiUtil.disableTLEOption(guisb);
				return currentTaskInfo.m_nStatus;
			}
			return 0;
		}
		
		@Override
		public String getErrorMessage(int errorCode) {
	        return "";
	    }
	}
	
	//	support limited access.. one user
	//  - have write access to devices/resources for himself/herself
	//  - can't change/edit/remove other users 
	/**
	 * indicate this user has write access based on resource's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasResourceWriteAccess(XVirtualDev xvd, boolean thisServerOnly) 
	{
		// The limited-write flag comes from this server alone or from the host as a whole,
		// depending on thisServerOnly. When the flag is off, this returns false whatever the
		// group. Group 1 is always allowed, and group 4 needs the user in the resource ACL.
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) 
			|| (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			Debug.out(5, "hasResourceWriteAccess", "xvd="+xvd.getName() + " userName="+ getHost().getUsername() + " group="+ getHost().getLoginUserGroup());
			if ((getHost().getLoginUserGroup() == 4 && xvd.isUserInACL(getHost().getUsername())) ||
				getHost().getLoginUserGroup() == 1) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * indicate this user has group write access - if the user is an admin, or is in the group's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasGroupWriteAccess(XSnapshotGroup xsg, boolean thisServerOnly) 
	{
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) 
			|| (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			if ((getHost().getLoginUserGroup() == 4 && xsg.isUserInACL(getHost().getUsername())) ||
				(getHost().getLoginUserGroup() == 1)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * indicate this user has storage pool write access - if the user is an admin, or is in the pool's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasStoragePoolWriteAccess(int poolID, boolean thisServerOnly) 
	{
		XStoragePool xsp = xsb.getStoragePool(poolID);
		if (xsp != null)
			return hasStoragePoolWriteAccess(xsp, thisServerOnly);
		return false;
	}
	/**
	 * indicate this user has storage pool write access - if the user is an admin, or is in the pool's ACL
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasStoragePoolWriteAccess(XStoragePool xsp, boolean thisServerOnly) 
	{
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) || (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
			if ((getHost().getLoginUserGroup() == 4 && xsp.isUserInACL(getHost().getUsername())) ||
				(getHost().getLoginUserGroup() == 1)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * indicate have write to group and resource
	 * NOTE- this info will check for the host's hasLimitedWriteAccess option
	 */
	public final boolean hasSameWriteAccess(XSnapshotGroup xsg, XVirtualDev xvd, boolean thisServerOnly)
	{
		// Group 4 needs the user in both ACLs, and the two ACLs must be the same.
		if ((thisServerOnly == true && getHost().getHasLimitedWriteAccess()==true) || (thisServerOnly == false && getHost().hasLimitedWriteAccess()==true)) {
		// admin has access to everything
		if (getHost().getLoginUserGroup() == 1)
			return true;
		// check the group itself...
		if (getHost().getLoginUserGroup() == 4) {
			if (xsg.isUserInACL(getHost().getUsername()) == true &&
					xvd.isUserInACL(getHost().getUsername()) == true) {
				// use has write access to both group and target now check if  it needs to be exclusive..
				if (XmlUtil.isSameUserACL(xsg.getUserACL(), xvd.getUserACL()) == true)
					return true;  
			}
		}
		}
		return false;
	}
	public final int deleteUserFromACLs(String userName, boolean requestTransaction, boolean bShowMessage, Component parentComponent, String strTitle) {
		// The configuration is saved only when at least one ACL entry was removed. Otherwise 0 is
		// returned without saving.
		if (xsb.deleteUserFromACLs(userName)<=0) return 0;
		return GuiUtil.saveServerConfiguration(this, requestTransaction, bShowMessage, parentComponent, strTitle);
	}
	/**
	 * Only group 1 copies the ACL from the group to the device.
	 */
	public final void syncUserACL(XSnapshotGroup xsg, XVirtualDev xvd) { if (getHost().getLoginUserGroup() == 1) GuiUtil.copyUserACL(xsb, xsg, xvd); }
	
	/**
	 * indicate this user has physical device write access based on physical device's ACL
	 */
	public final boolean hasPhysicalDeviceWriteAccess(XPhysicalDev xpd) 
	{
		// Group 1 gets full access and group 4 is checked by username. Every other group is
		// refused.
		if (getHost().getLoginUserGroup() == 1)
			return true;
		if (getHost().getLoginUserGroup() == 4)
			return xsb.hasPhysicalDeviceWriteAccess(xpd, getHost().getUsername()); 
		else 
			return false;
	}
	/**
	 * indicate this user has access to the resource policy
	 */
	public final boolean hasResourcePolicyAccess(XResourcePolicy xrp)
	{
		if (getHost().getLoginUserGroup() == 1)
			return true;
		if (getHost().getLoginUserGroup() == 4)
			return xsb.hasResourcePolicyAccess(xrp, getHost().getUsername(), true); 
		else 
			return false;
		
	}

	/**
	 * returns a list of resource policies applicable to this user
	 */
	public final Vector getResourcePolicyList(int type)
	{
		// Any group other than 1 or 4 gets an empty list, an empty enumeration, or zero free
		// space, as in the methods below.
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getResourcePolicyList(type);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getResourcePolicyList(type, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * returns a list of resource policies applicable to this user
	 */
	public final Vector getResourcePolicyList(int type, int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getResourcePolicyList(type, category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getResourcePolicyList(type, category, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * returns a list of resource policies for the specified filesystem
	 * for the current user
	 */
	public final Vector getNASResourcePolicyListByFileSystem(String fileSystemTypeStr)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getLogicalResources().getResourcePolicies().getNASResourcePolicyListByFileSystem(fileSystemTypeStr);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getNASResourcePolicyListByFileSystem(fileSystemTypeStr, getHost().getUsername(), true);
		else
			return new Vector();
	}

	/**
	 * return free space based on the current ACL of current user
	 */
	public final long getTotalFreeSpace(int sectorSize, int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.getTotalFreeSpace(sectorSize, category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.getTotalFreeSpaceByUser(sectorSize, category, getHost().getUsername());
		else
			return 0;
	}

	/**
	 * return an enum of physical devices based on the current ACL of current user
	 */
	public final Enumeration enumFreePhysicalDevices(int category)
	{
		if (getHost().getLoginUserGroup() == 1)
			return xsb.enumFreePhysicalDevices(category);
		if (getHost().getLoginUserGroup() == 4)
			return xsb.enumFreePhysicalDevices(category, getHost().getUsername());
		else
			return new Vector().elements();
	}


	/**
	 * return an enum of virtual devices
	 */
	public final Enumeration enumVirtualDevs(int resourceType)
	{
		int[] types = new int[1]; types[0] = resourceType;
		// Type 1 devices are listed only for group 1. Type 2 devices are listed for any user,
		// filtered by username, and other types give an empty enumeration.
		if (resourceType == 1) {
			if (getHost().getLoginUserGroup() == 1)
				return xsb.getLogicalResources().enumVirtualDevs(types, null);
		} else if (resourceType == 2) {
			return xsb.getLogicalResources().enumVirtualDevs(types, getHost().getUsername());
		}
		return new Vector().elements();
	}
	/**
	 * Starts an async IP-alias update for each client that has an IP address and a GUI node.
	 * Clients without either are skipped.
	 */
	public synchronized void updateClientsIPAliasing()
	{
		if(xsb == null)
			return;
		Enumeration enumClients = xsb.getSANClientList().enumSANClients();
		XSANClient xClient = null;
		GuiSANClient guiClient = null;
		while( enumClients.hasMoreElements() )
		{
			xClient = (XSANClient)enumClients.nextElement();
			if(xClient == null || xClient.getClientIP().length() == 0)
				continue;
			if((guiClient = (GuiSANClient)xClient.getUserObject()) == null)
				continue;
			Debug.out(2, "updateClientsIPAliasing", "client " + guiClient.xsc.getName());
			SANClientHost clientHost = guiClient.getSANClientHost();
			clientHost.setIPAliasesAsync();
		}
	}

	class ClientsIPAliasingThread extends Thread
	{
		public void run()
		{
			updateClientsIPAliasing();
		}
	}

	/**
	 * Runs the alias update on its own thread. That thread still waits for this object's lock
	 * before it starts the work.
	 */
	public synchronized void spawnClientsIPAliasing()
	{
		ClientsIPAliasingThread clientsIPAliasingThr = new ClientsIPAliasingThread();
		clientsIPAliasingThr.start();
	}

  // Steps to the next archive diff when run.
  final Runnable doNextAchiveDiff = new Runnable()
  {
	public void run()
	{
		nextArchiveDiff();
	}
  };

  public boolean applyArchiveDiff(int diffIndex, boolean refreshGUI)
  {
	  return applyArchiveDiff(diffIndex, refreshGUI, false);
  }
  
  /**
   * Applies one archive step. With "back" set, the diff at diffIndex is taken in reverse. Returns
   * false when not viewing an archive, when the file is invalid, or when the difference cannot be
   * read.
   */
  public synchronized boolean applyArchiveDiff(int diffIndex, boolean refreshGUI, boolean back)
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
		return false;
    if(!m_fsArchiveUtil.isValidDiffFile(diffIndex))
    {
    	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiSANBridge_BadArchiveFile_test,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
    	// Clearing m_validDiff also ends any running ArchiveJumpThread loop, which checks it
    	// before every step.
    	m_fsArchiveUtil.m_validDiff = false;
    	updateArchiveNavigationMenu();
    	return false;
    }
    if(!m_fsArchiveUtil.getXMLDifference(diffIndex, back))
    {
      Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "fail to getXMLDifference index: "+diffIndex);
      return( false);
    }
    Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "succeed in getXMLDifference index: "+diffIndex);
    // A complete package replaces the whole configuration. A diff package only patches the current
    // bridge.
    if(!m_fsArchiveUtil.isIpstorConfOnly())
    {	// for complete xml package
    	if(!archive_syncXML(m_fsArchiveUtil.getGetXMLRes(), false))
        {
        	return false;
        }
    	m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));
        return true;
    } 
    else 
    {	// for diff xml package
        boolean hasDiffBackFile = true;
        XSANBridge xsbCloned = null;
        if (!back) {
        	// A back-diff file recorded on an earlier forward step is reused, so the pre-step
        	// clone is only taken when none exists.
        	hasDiffBackFile = (m_fsArchiveUtil.getDiffBackFile(diffIndex) != null);
        	if (!hasDiffBackFile) {
        		// The clone must be taken before refreshSANXML changes xsb. Otherwise the back
        		// diff below would compare the new state with itself.
        		xsbCloned = xsb.getClonedSANBridge();
        		Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "cloned for back diff"+diffIndex);
        	}
        }
		refreshSANXML(m_fsArchiveUtil.sanNodes, refreshGUI); 
		if(refreshGUI)
    		m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));        
        xsb.cloneMyself();
        if (!back && !hasDiffBackFile)
        {
     		try
     		{
       			XMLNode dummy = XDiff.newXMLNodeArray();
			// Diffing the old clone against the updated bridge records how to undo this step. It
			// is written so a later backward move can apply it.
			XDiff.xdDiffXSANBridge(xsbCloned, xsb, dummy);
			File diffBackFile = m_fsArchiveUtil.createDiffBackFile(diffIndex);
			if(diffBackFile != null)
			{
        		FileOutputStream fos = new FileOutputStream(diffBackFile);
			XDRStream xdrs = new XDRStream(null, fos, 32000);
			dummy.subNode[0].xdr_encode(xdrs);
			// Ends the XDR record so the buffered data is flushed as one complete record.
			xdrs.xdrrec_endofrecord(true);
			Debug.out(5, "GuiSANBridge::applyAchiveDiff()", "wrote back diff "+diffIndex);
			}
			System.gc();
    			}
        	catch(Exception e)
        	{
			e.printStackTrace();
        	}
        }
		return( true);
    }
  }
  int m_diffIndex = -1;
  protected synchronized void nextArchiveDiff()
  {
	if(!m_bFromArchive || m_fsArchiveUtil==null)
		return;
	int index = m_fsArchiveUtil.getNextAheadIndex();
	if (index<0)
		return;
	applyArchiveDiff(index, true);
    }

  /**
   * Returns to the archive's starting state. In conf-only mode this is done in one diff. Otherwise
   * the jump thread steps back to index 0.
   */
  protected void firstArchive(boolean refreshGUI)
  {
	if(!m_bFromArchive || m_fsArchiveUtil == null)
		return;
	if(m_fsArchiveUtil.isIpstorConfOnly())
	{
		if(m_XSANBridgeArchiveCloned == null || xsb==null)
			return;
		try
		{
			XMLNode dummy = XDiff.newXMLNodeArray();
			// The clone kept for the archive is the starting state. Diffing it against the current
			// bridge gives the changes that restore it in one refresh.
			XDiff.xdDiffXSANBridge(m_XSANBridgeArchiveCloned, xsb, dummy);
			refreshSANXML(dummy.subNode, true);
			if(refreshGUI)
    			m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));
    		m_host.setServerLimits(xsb);
	        	System.gc();
		}
        	catch(Exception e)
        	{
			e.printStackTrace();
        	}
		// -1 marks the position before the first diff.
		m_fsArchiveUtil.setDiffIndex(-1);
	}
	else
	{
		m_bStopArchiveJump = false;
		int currentindex = m_fsArchiveUtil.getXMLIndex();
	    	m_archiveJumpThread = new ArchiveJumpThread(this, 0, currentindex);
	    	m_archiveJumpThread.start();
	}
  }

  protected void previousArchiveDiff()
  {
	if(!m_bFromArchive || m_fsArchiveUtil == null)
		return;
    	int index = m_fsArchiveUtil.getNextBackIndex();
    	if (index <0)
    		return;
    	if(index<0)
    		firstArchive(true);
    	else
    	{
    		applyArchiveDiff(index, true, true);
   		}
    }

  protected void lastArchiveDiff()
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
			return;
    if(m_diffIndex < m_fsArchiveUtil.getDiffFileCount()-1)
	{
		m_bStopArchiveJump = false;
		// With 5 diff files the target is 4 in conf-only mode and 5 otherwise.
		int last = m_fsArchiveUtil.getDiffFileCount()-(m_fsArchiveUtil.isIpstorConfOnly()?1:0);
	    	m_archiveJumpThread = new ArchiveJumpThread(this, last, m_fsArchiveUtil.getDiffIndex());
	    	m_archiveJumpThread.start();
	}
  }

  protected void jumpArchiveDiff()
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
		return;
	ArchiveJumpDialog archiveJumpDialog =  new ArchiveJumpDialog(Global.frame, m_fsArchiveUtil, m_XSANBridgeArchiveCloned, m_fsArchiveUtil.getXMLIndex());
	archiveJumpDialog.show();
	int select = archiveJumpDialog.getSelectIndex();
	Debug.out(1, "jumpArchiveDiff", "select: " + select);
	if(select < 0)
		return;
	m_bStopArchiveJump = false;
	// The dialog's index counts one more than the diff index in conf-only mode. Selecting 0 gives
	// -1, which the jump thread handles by calling firstArchive.
	if(m_fsArchiveUtil.isIpstorConfOnly())
		select--;
    	m_archiveJumpThread = new ArchiveJumpThread(this, select, m_fsArchiveUtil.getXMLIndex());
    	m_archiveJumpThread.start();
  }

  /**
   * Sets the flag that the jump thread polls between steps. The interrupt wakes it from its sleep,
   * so it aborts through the catch path.
   */
  protected void stopArchive()
  {
	m_bStopArchiveJump = true;
	boolean bJumping = m_archiveJumpThread != null;
	if(bJumping)
		m_archiveJumpThread.interrupt();
  }

  // direction: 0 first, 1 previous, 2 next, 3 last, 4 jump, 5 stop
  public void navigateArchive(int direction)
  {
    switch(direction)
    {
    case 0:
	firstArchive(true);
	break;
    case 1:
	previousArchiveDiff();
	break;
    case 2:
	nextArchiveDiff();
	break;
    case 3:
	lastArchiveDiff();
	break;
    case 4:
	jumpArchiveDiff();
	break;
    case 5:
	stopArchive();
	break;
    }
    // Runs for every direction, so the menu disables navigation while a jump thread started above
    // is alive.
    updateArchiveNavigationMenu();
  }

  public void updateArchiveNavigationMenu()
  {
    boolean enable = m_bFromArchive && m_fsArchiveUtil!=null;
    boolean bJumping = m_archiveJumpThread != null && m_archiveJumpThread.isAlive();
    NavigateArchiveFirstAction.setEnabled(enable && !bJumping && m_fsArchiveUtil.canMoveFirst());
    NavigateArchivePrevAction.setEnabled(enable && m_fsArchiveUtil.canMoveBack() && !bJumping);
    NavigateArchiveNextAction.setEnabled(enable && m_fsArchiveUtil.canMoveAhead() && !bJumping);
    NavigateArchiveLastAction.setEnabled(enable && m_fsArchiveUtil.canMoveLast() && !bJumping);
    NavigateArchiveJumpAction.setEnabled(enable && !bJumping);
    // Stop is enabled only while a jump thread is running.
    NavigateArchiveStopAction.setEnabled(bJumping);
  }

  /**
   * Moves from m_currentIndex to m_targetIndex one diff at a time, pausing 200 ms between steps.
   * It stops early on a stop request or an invalid diff. A negative target means "go to the first
   * archive state".
   */
  class ArchiveJumpThread extends Thread
  {
	int m_targetIndex;
	int m_currentIndex;
	GuiNode m_parent;
	public ArchiveJumpThread(GuiNode parent, int targetIndex, int currentIndex)
	{
		m_parent = parent;
		m_targetIndex = targetIndex;
	    	m_currentIndex = currentIndex;
    		Debug.out(0, "ArchiveJumpThread", "target: "+m_targetIndex+", current: "+m_currentIndex);
	}

	public void run()
    	{
		// Only the local counter moves. m_currentIndex keeps the start index for the status
		// message.
		int current = m_currentIndex;
		while(current!=m_targetIndex && m_fsArchiveUtil.m_validDiff)
		{
			if(m_bStopArchiveJump)
			{
				// Clearing the field before updating the menu lets updateArchiveNavigationMenu
				// re-enable navigation.
				m_archiveJumpThread = null;
				Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpAborted_text, (m_currentIndex+1)+"\t"+(m_targetIndex+1), "\t"));
				updateArchiveNavigationMenu();
				return;
			}
			try
			{
				if( m_targetIndex >= 0)
				{
					if(m_targetIndex > current)
					{
						nextArchiveDiff();
						current++;
					}
					else if(m_targetIndex < current)
					{
						previousArchiveDiff();
						current--;
					}
					sleep(200);
				}
				else
				{
					firstArchive(true);
					break;
				}
			}
			catch( Exception e)
			{
				m_archiveJumpThread = null;
				// In conf-only mode one is added to both indexes for display, e.g. current 0 and
				// target 3 are shown as 1 and 4.
				int delta = m_fsArchiveUtil.isIpstorConfOnly()?1:0;
				Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpAborted_text, (m_currentIndex+delta)+"\t"+(m_targetIndex+delta), "\t"));
				updateArchiveNavigationMenu();
				return;
			}
		}
		m_archiveJumpThread = null;
		int delta = m_fsArchiveUtil.isIpstorConfOnly()?1:0;
		Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpCompleted_text, (m_currentIndex+delta)+"\t"+(m_targetIndex+delta), "\t"));
		updateArchiveNavigationMenu();
	}
  }
  
  /**
   * Returns null when not logged in. Otherwise the processor is created on first use and then
   * reused.
   */
  public final NetworkStatisticsProcessor getNetworkStatisticsProcessor()
  {
    if (!isLoggedIn())
      return null;

    if (nicStatisticsProcessor == null)
      nicStatisticsProcessor = new NetworkStatisticsProcessor(this);
    return nicStatisticsProcessor;
  }

  public final MemNCPUStatisticsProcessor getMemNCPUStatisticsProcessor()
  {
    if (!isLoggedIn())
      return null;

    if(memCPUStatisticsProcessor==null)
      memCPUStatisticsProcessor = new MemNCPUStatisticsProcessor(this);
    return memCPUStatisticsProcessor;
  }

  public final void enableStatisticsOption()
  {
    EnableStatisticsDialog dlg = new EnableStatisticsDialog(Global.frame, this);
    dlg.show();
  }

  public final boolean disableStatisticsOption()
  {
    Global.lastOperation = Global.OP_CANCELED;
    int ret = -1;
    ret = this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
    if (ret != 0)
      return false;

    if( ! Global.isRemoteXML)
      return false;

    ret = -1;
    SANHost sanHost = this.getHost();
    // The local flag is cleared before the RPC. The RPC result then decides between commit and
    // abort.
    this.xsb.setStatisticEnabled(false);

    SetStatisticOptionArgs args = new SetStatisticOptionArgs(sanHost.getHandle(),0,0);

    ret = RPC.call.setStatisticOption( args, sanHost, XmlNodeStr.DisableStatistic_Progress_text);
    this.endTransaction();

    if(ret != 0)
    {
      this.abort();
      new ErrorMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
      Global.lastOperation = Global.OP_FAILED;
      return false;
    }
    else
    {
      this.commit();
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DisableStatistics_Successful_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
      Global.lastOperation = Global.OP_SUCCEEDED;
      return true;
    }
  }

  public final void enableBMROption()
  {
    Debug.out(3, "GuiSANBridge", "enableBMROption()");
    Global.lastOperation = Global.OP_CANCELED;
    // Set only while the options dialog is shown, so that dialog can tell the BMR path apart from
    // the others.
    Global.basicBmrOperEnabled = true;
    ServerOptionsDialog dlg = new ServerOptionsDialog(Global.frame, this);
    dlg.show();
    Global.basicBmrOperEnabled = false;
    if (Global.lastOperation != Global.OP_SUCCEEDED)
    {
      return;
    }
    m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(1, null, "") };
    nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), true), m_nasTaskInfoList);
    nasTaskProcessDlg.show();
    Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_enabled, XmlNodeStr.GuiSANBridge_Failed_enable_BMR);
    // Enabling the option changes which child nodes exist. Children are removed and guinm is
    // cleared so setSANBridge builds them again.
    GuiUtil.removeChildrenNodes(this);
    guinm = null;
    setSANBridge(this.xsb, this.m_nnc, this.m_nwcl);
    refreshViewPanel();
  }

  public final void disableBMROption()
  {
      Debug.out(3, "GuiSANBridge", "disableBMROption()");
      Global.lastOperation = Global.OP_CANCELED;
      m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(1, null, "") };
      nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), false), m_nasTaskInfoList);
      nasTaskProcessDlg.show();
      Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_been_disabled, XmlNodeStr.GuiSANBridge_Failed_disable_BMR);
      guilr.refreshXNode(this.xsb.getLogicalResources());
      refreshViewPanel();
  }

  public final void enableXBootOption()
  {
    Debug.out(3, "GuiSANBridge", "enableXBootOption()");
    Global.lastOperation = Global.OP_CANCELED;
    ServerOptionsDialog dlg = new ServerOptionsDialog(Global.frame, this, true);
    dlg.show();
    if (Global.lastOperation != Global.OP_SUCCEEDED)
    {
      return;
    }
    // Same flow as enableBMROption, with task id 2 and the dialog opened in its alternate mode.
    m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(2, null, "") };
    nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), true), m_nasTaskInfoList);
    nasTaskProcessDlg.show();
    Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_enabled, XmlNodeStr.GuiSANBridge_Failed_enable_BMR);
    GuiUtil.removeChildrenNodes(this);
    guinm = null;
    setSANBridge(this.xsb, this.m_nnc, this.m_nwcl);
    refreshViewPanel();
  }

  public final void disableXBootOption()
  {
      Debug.out(3, "GuiSANBridge", "disableXBootOption()");
      Global.lastOperation = Global.OP_CANCELED;
      m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(2, null, "") };
      nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), false), m_nasTaskInfoList);
      nasTaskProcessDlg.show();
      Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_been_disabled, XmlNodeStr.GuiSANBridge_Failed_disable_BMR);
      guilr.refreshXNode(this.xsb.getLogicalResources());
      refreshViewPanel();
  }

  public boolean isBMRAppliance()
  {
    return m_host.isBMRApplEnabled();
  }

  public boolean isVTLAppliance()
  {
	  return m_host.isVTLApplEnabled();
  }

  public class CallHomeOptionProcessor implements ITaskProcessor
  {
    boolean enableCallHome;
    SANHost sanHost;

    public CallHomeOptionProcessor(SANHost sanHost, boolean enable)
    {
      this.sanHost = sanHost;
      enableCallHome = enable;
    }

    /**
     * Task 0 does the change. Task 1 only reports success. Both write into
     * m_callHomeTaskInfoList[0], which must be set before any task runs.
     */
    public int processTask(TaskInfo currentTaskInfo)
    {
      switch(currentTaskInfo.m_nTaskID)
      {
      case 0: // update Call Home
        m_callHomeTaskInfoList[0].m_nStatus = changeCallHomeOption(enableCallHome);
        return m_callHomeTaskInfoList[0].m_nStatus;
      case 1:
	m_callHomeTaskInfoList[0].m_nStatus = 0;
        return m_callHomeTaskInfoList[0].m_nStatus;
      }
      return 0;
    }

    public String getErrorMessage(int errorCode)
    {
      String errMsg="";
      return errMsg;
    }
  }

  /**
   * Sets the call-home flag on the bridge, then either saves locally or sends the whole
   * configuration to the server. Returns 0 on success, the server's negative code, or a fixed code
   * when any exception occurs.
   */
  public int changeCallHomeOption(boolean enableCallHome)
  {
    xsb.setCallHomeEnabled(enableCallHome);

    if( ! Global.isRemoteXML)
    {
      Global.lastOperation = Global.OP_FAILED;
      if( GuiUtil.saveConfiguration(this))
      {
        Global.lastOperation = Global.OP_SUCCEEDED;
        this.commit();
      }
      else
      {
        this.abort();
      }
      // Local mode always returns 0. Global.lastOperation shows whether the save worked.
      return 0;
    }

    try{
      String xml = getEntireXML();
      // A missing XML document is sent through the same failure path as an RPC exception.
      if( xml == null)
        throw new Exception();

      // The flag goes over the wire as 1 or 0, together with the full configuration XML.
      SetCallHomeOptionArgs arg = new SetCallHomeOptionArgs(m_host.getHandle(), enableCallHome?1:0, xml.getBytes());
      int nRet = m_host.getRPCServer().SANConsoleRPCSetCallHomeOption_1(arg);
      if(nRet < 0)
      {
        this.abort();
        Global.lastOperation = Global.OP_FAILED;
        return nRet;
      }
    }
    catch (Exception ex)
    {
      this.abort();
      Global.lastOperation = Global.OP_FAILED;
      return 150994947;
    }

    Global.lastOperation = Global.OP_SUCCEEDED;
    this.commit();
    return 0;
  }

    XVirtualDev m_lastCreatedLib = null;

    private final int addGenericISCSIClient() {
        int ret = 0;
        // The lookup uses XmlUtil.getGenericISCSIClientName() while the new client is named with a
        // literal, so the two must stay equal or a second client would be added.
        if (xsb.getClient(XmlUtil.getGenericISCSIClientName()) == null) {
            XSANClient xsc = new XSANClient();
            xsc.setName("Everyone_iSCSI");
            xsc.enableiSCSIProtocol();
            ret = guiscl.addSANClient(xsc, true, true, false);
            if (ret == 0) {
                XISCSIProperties xisp = new XISCSIProperties();
                XISCSIInitiatorProperties xisip = new XISCSIInitiatorProperties();
                xisip.setAccessType("public");
                xisp.setISCSIInitiatorProperties(xisip);
                xsc.setISCSIProperties(xisp);
                ((GuiSANClient) xsc.getUserObject()).setISCSIProperties();
            }
        }
        return ret;
    }

    /**
     * Returns 0 when no generic iSCSI client exists.
     */
    private final int removeGenericISCSIClient() {
        int ret = 0;
        XSANClient xsc = xsb.getClient(XmlUtil.getGenericISCSIClientName());
        if (xsc != null) {
            GuiSANClient guisc = (GuiSANClient) xsc.getUserObject();
            ret = guisc.delete(false, false);
        }
        return ret;
    }

    public final boolean supportXMLDiff() {
        // With no compatibility table the XML diff path is assumed.
        if (m_ct == null) {
            Debug.out(0L, "GuiSB ", "m_ct is null");
            return true;
        }
        return m_ct.supportXMLDiff();
    }

    public final void setCompatibilityTable(CompatibilityTable ct) {
        m_ct = ct;
    }

    public final CompatibilityTable getCompatibilityTable() {
        return m_ct;
    }

    private class SwitchFCMode implements ITaskProcessor {

        int mode;

        Vector m_xpaV = null;

        SwitchFCMode(Vector xpaV, int mode) {
            this.mode = mode;
            m_xpaV = xpaV;
        }

        /**
         * The real outcome of changeMode goes into m_taskInfoList[0].m_nStatus and this method
         * always returns 0, so m_taskInfoList must hold at least one entry and m_taskProcessDlg
         * must be set before the task runs.
         */
        public int processTask(TaskInfo currentTaskInfo) {
            m_taskInfoList[0].m_nStatus = changeMode(m_xpaV, mode);
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }
    }

    /**
     * Runs one transaction per adapter in xpaV and returns the result of the last RPC; -1 if a
     * transaction cannot begin, TaskInfo.TASK_TIMEOUT on an RPC timeout, and -3 on any other
     * exception, including a null XML snapshot.
     */
    private int changeMode(Vector xpaV, int mode) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost m_host = guisb.getHost();
        int nRet = 0;
        int i = 0;
        XPhysicalAdapter xpa = null;

        try {
            for (i = 0; i < xpaV.size(); i++) {
                xpa = (XPhysicalAdapter) xpaV.elementAt(i);
                String wwpn = xpa.getWWPN();
                m_taskProcessDlg
                        .setDialogText(XmlNodeStr.GuiPhysicalAdapter_EnablingTargetMode_text
                                + " " + Util.displayWWPN(wwpn));
                nRet = guisb.beginTransaction(0, true, Global
                        .findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                if (nRet != 0) {
                    guisb.abort();
                    return -1;
                }
                // The RPC timeout is raised to 300 only when the default is lower, and the finally
                // block restores it on every exit.
                if (m_host.getDefaultTimeout() < 300) {
                    m_host.setTimeout(300);
                }
                String xml = GuiUtil.getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                SetServerWWPNModeArgs arg = new SetServerWWPNModeArgs(m_host
                        .getHandle(), Util.HexStrToBytes(wwpn), 2, xml
                        .getBytes());
                nRet = m_host.getRPCServer()
                        .SANConsoleRPCSetServerWWPNMode_1(arg);
                // A failing status other than this one aborts and ends that adapter's transaction,
                // but the loop still goes on to the next adapter.
                if (nRet != 0
                        && nRet != -2145058557) {
                    guisb.abort();
                    guisb.endTransaction();
                }
            }

        } catch (RPCTimeoutException ex) {
            guisb.abort();
            return TaskInfo.TASK_TIMEOUT;
        } catch (Exception ex) {
            guisb.abort();
            return -3;
        } finally {
            m_host.resetTimeout();
            guisb.commit();
            guisb.endTransaction();
        }
        // Reached only when no exception was thrown; the early returns skip the panel refresh.
        refreshViewPanel();
        return nRet;
    }

    public void autoAssignDefaultVLibProc() {
        if (xsb == null || !xsb.isTLEEnabled() || !xsb.isFibreChannelEnabled())
            return;

        // Only this login name gets the offer.
        if (!m_host.getUsername().equals("dladmin"))
            return;

        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS == null)
            return;

        XInfoItem info = null;
        int value = -1;
        String name = null;
        boolean found = false;
        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            name = info.getName();
            if (name.equals("VTL Assign VLib")) {
                found = true;
                try {
                    value = Integer.parseInt(info.getValue().trim());
                } catch (Exception ex) {
                    // ignore when fail to get the int value
                }
                break;
            }
        }
        // A stored value that cannot be parsed leaves value at -1, which also counts as already
        // done; only a missing item or "0" leads to the prompt.
        if (found && value != 0) {
            return;
        }

        int reply = JOptionPane
                .showConfirmDialog(Global.frame,
                        XmlNodeStr.instructAssignDefaultVlib,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (reply == JOptionPane.YES_OPTION) {
            XSANClient everyoneClient = xsb.getGenericFCClient();
            if (everyoneClient == null) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.NoGenericFCClientErr_txt,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.ERROR_MESSAGE);
                // These early returns skip saving the marker, so the prompt appears again next
                // time.
                return;
            }

            if (xsb.getTargetWWPNCount() <= 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        CommonWizardStr.NoFCTargetPorts_Error_text,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            ((IConsoleFrame) Global.frame).setBusy(true);
            if (beginTransaction(0, true, Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridge_title) == 0) {
                // One wildcard pair, all-f initiator and "*" target, is reused for every library.
                XWWPNPair wwpnPair = new XWWPNPair();
                wwpnPair.setInitiatorWWPN("ffffffffffffffff");
                wwpnPair.setTargetWWPN("*");
                Enumeration enumVLib = xsb.enumTLEVirtualTapeLibraries();
                XVirtualDev xvlib = null;
                int ret = 0;
                while (enumVLib.hasMoreElements()) {
                    xvlib = (XVirtualDev) enumVLib.nextElement();
                    // Libraries already assigned to the client are skipped, and the loop stops at
                    // the first failure.
                    if (everyoneClient.isVirtualDevAssigned(xvlib)) {
                        continue;
                    }
                    Object[] args = { xvlib, everyoneClient, wwpnPair };
                    String msg = Util.formatMessage(
                            XmlNodeStr.assignDefaultVlib_process_text, xvlib
                                    .getName(), "\t");
                    ret = GuiUtil.invokeDefaultTaskProcessor(this,
                            "assignVLibToEveryoneFCRPC", args,
                            XmlNodeStr.AutoAssignDefaultVLib_title, msg);
                    if (ret != 0) {
                        break;
                    }
                }
                endTransaction();
                if (ret != 0) {
                    JOptionPane
                            .showMessageDialog(
                                    Global.findTopMostActiveWindow(),
                                    XmlNodeStr.FailAssignDefaultVLibToEveryOneFC_txt,
                                    XmlNodeStr.AutoAssignDefaultVLib_title,
                                    JOptionPane.ERROR_MESSAGE);
                }
            }
            ((IConsoleFrame) Global.frame).setBusy(false);
        }
        // The marker is saved whether the user answered yes or no, so the prompt is not repeated.
        saveAssignDefaultLibInfoItem(found ? info : null);
    }

    /**
     * Reuses the item that was found or adds a new one, and always stores "1".
     */
    private void saveAssignDefaultLibInfoItem(XInfoItem info) {
        if (beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title) != 0) {
            return;
        }
        if (info == null) {
            info = new XInfoItem();
            info.setName("VTL Assign VLib");
            xsb.getSANBridgeInfo().addInfoItem(info);
        }
        info.setValue("1");
        GuiUtil.saveConfiguration(this);
        endTransaction();
    }

    /**
     * The name of this method is passed as a string to GuiUtil.invokeDefaultTaskProcessor in
     * autoAssignDefaultVLibProc, so renaming it or changing its parameter list must be matched
     * there.
     */
    public Integer assignVLibToEveryoneFCRPC(XVirtualDev xvlib,
            XSANClient everyoneClient, XWWPNPair wwpnPair) {
        int ret = ((GuiSANClient) everyoneClient.getUserObject())
                .addFibreChannelDevice(xvlib, 4, wwpnPair,
                        false, true);
        return new Integer(ret);
    }

    /**
     * Builds an 18-entry template indexed by step number: entries 0 to 12 are set to 9 and entries
     * 13 to 17 are read from the all-'0' string, giving nine thirteen times followed by five
     * zeros.
     */
    private int[] getStepStatus() {

        char[] charList = "000000000000000000"
                .toCharArray();
        int[] status = new int[charList.length];
        for (int i = 0; i < charList.length; i++) {
            if (i < 13) {
                status[i] = 9;
            } else {
                status[i] = charList[i] - '0';
            }
        }
        return status;
    }

    /**
     * Stores each entry's decimal text with no separator, e.g. {9, 9, 0, 1} becomes "9901", so the
     * value maps back to one entry per character only while every entry stays between 0 and 9.
     */
    public void updateStepStatus(int[] status) {
        XInfoItem stepInfo = null;
        String name = null;
        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS != null) {
            XInfoItem info;
            while (enumIS.hasMoreElements()) {
                info = (XInfoItem) enumIS.nextElement();
                name = info.getName();
                if (name.equals("VTL Auto Steps")) {
                    stepInfo = info;
                    break;
                }
            }
        }
        if (beginTransaction(0, false, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title) != 0) {
            return;
        }
        if (stepInfo == null) {
            stepInfo = new XInfoItem();
            stepInfo.setName("VTL Auto Steps");
            xsb.getSANBridgeInfo().addInfoItem(stepInfo);
        }
        String value = "";
        for (int i = 0; i < status.length; i++) {
            value += status[i];
        }
        stepInfo.setValue(value);
        GuiUtil.saveConfiguration(this);
        endTransaction();
    }

    public boolean needAutoReconn = false;

    String prevHostname = null;

    String m_groupName = null;

    GuiSANBridge m_guisbFailoverPartner = null;

    boolean m_continueAutoConfig = false;

    /**
     * Shows the step dialog repeatedly and runs the chosen step until a step returns 4, the user
     * cancels or finishes, or no next step is given; when steps is null the template from
     * getStepStatus is used.
     */
    public void autoEnableVTLProcedure(int[] steps, boolean saveStatus,
            boolean hideSkipButton) {

        // If bridge is not yet created, do nothing
        // and return

        if (xsb == null) {
            return;
        }
        if (steps == null) {
            steps = getStepStatus();
        }

        // Steps 14 to 17 read the group name and failover partner set by steps 13 and 15 within
        // this same call, so both are cleared at the start.
        m_groupName = null;
        m_guisbFailoverPartner = null;
        Global.expressConfigVTL = true;
        ShowStepStatusDialog dlg = null;
        int step = 0;
        int ret = 1;
        while (ret != 4) {
            boolean skipSaveStatus = false;
            dlg = new ShowStepStatusDialog(Global.frame, this, steps,
                    saveStatus, hideSkipButton);
            addPopupWindow(dlg);
            dlg.show();
            removePopupWindow(dlg);
            // A reset shows the dialog again without running a step or saving status.
            if (dlg.isResetStatus()) {
                continue;
            }
            if (dlg.isCancel() || dlg.isFinished()) {
                if (dlg.isChanged() && saveStatus) {
                    updateStepStatus(steps);
                }
                break;
            }

            // When the dialog does not ask for the next step, the step number from the previous
            // pass is kept.
            if (dlg.isDoNext()) {
                step = dlg.getNextStepNum();
            }
            if (step != -1) {
                // process the step
                Global.stepResult = 0;
                switch (step) {
                case 1:
                    ret = networkSetupProc();
                    if (ret == 1)
                        needAutoReconn = true;
                    break;
                case 2:
                    ret = hostnameChangeProc();
                    if (ret == 1) {
                        prevHostname = getHostname();
                        needAutoReconn = true;
                    }
                    break;
                case 4:
                    ret = switchTargetProc();
                    break;
                case 5:
                    ret = prepareDiskProc();
                    break;
                case 6:
                    ret = enableVTLProc();
                    try {
                        if (supportXMLDiff()) {
                            syncXML();
                        } else {
                            getDXML_PreXMLDiff(true);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case 7:
                    ret = createVirtualLibProc();
                    // When no library was created, steps 8 and 9 are marked 2 unless they already
                    // hold a status.
                    if (m_lastCreatedLib == null) { // fail to create library
                        if (steps[8] == 0) {
                            steps[8] = 2;
                        }
                        if (steps[9] == 0) {
                            steps[9] = 2;
                        }
                    }
                    break;
                case 8:
                    ret = addClientProc();
                    break;
                case 9:
                    ret = assignVLibToClientsProc();
                    break;
                case 10:
                    ret = addNAssignSANCientProc();
                    break;
                case 11:

                    ret = preparePhysicalLibProc();
                    break;
                case 12:
                    ret = assignPhysicalLibProc();
                    break;
                case 13:
                    ret = setGroupNameProc();
                    break;
                case 14:

                    ret = configGroupNetworkProc(
                            getFailoverHostnameByGroup(m_groupName));
                    if (ret == 1 && !isLoggedIn()) {
                        setContinueAutoConfig(true);
                        autoReconnection();
                        setContinueAutoConfig(false);
                        if (!isLoggedIn()) {
                            ret = 4;
                        }
                    }
                    break;
                case 15:
                    ret = selectGroupPartnerProc();
                    break;
                case 16:
                    // Needs step 15 to have selected a partner in this run; otherwise
                    // m_guisbFailoverPartner is null here.
                    ret = m_guisbFailoverPartner
                            .configGroupNetworkProc(getFailoverPartnerByGroup(m_groupName));
                    if (ret == 1) {
                        // A member ID conflict that was resolved in step 15 requires the partner
                        // to be restarted and logged out before it is reconnected.
                        if (m_groupMemberIdConflict
                                && m_guisbFailoverPartner.isLoggedIn()) {
                            m_guisbFailoverPartner.restartIPStor(false, false);
                            try {
                                m_guisbFailoverPartner.logout();
                            } catch (Exception ex) {
                                // ignore the logout error
                            }
                        }
                        if (!m_guisbFailoverPartner.isLoggedIn()) {
                            m_guisbFailoverPartner.setContinueAutoConfig(true);
                            ((ConsoleFrame) Global.frame)
                                    .setLoginDialogLoginName(m_guisbFailoverPartner
                                            .getHostAlias());
                            m_guisbFailoverPartner.autoReconnection();
                            m_guisbFailoverPartner
                                    .setContinueAutoConfig(false);
                        }
                        if (!m_guisbFailoverPartner.isLoggedIn()) {
                            ret = 4;
                        }
                    }
                    break;
                case 17:
                    if (xsb.getGroup().length() > 0
                            && m_guisbFailoverPartner.xsb.getGroup().length() > 0) {
                        rescanExistingDevices(this, m_guisbFailoverPartner);
                        new SANFailOverWizard(Global.frame, xsb,
                                m_guisbFailoverPartner.xsb);
                        if (xsb.hasFailoverSetup()) {
                            updateGuiSANBridgeInTree();
                            m_guisbFailoverPartner.updateGuiSANBridgeInTree();
                            ((ConsoleFrame) Global.frame)
                                    .saveConsoleConfigurationFile();
                            GuiUtil.setSelectionPath(this);
                            ret = 1;
                        } else {
                            ret = 4;
                        }
                    } else {
                        JOptionPane
                                .showMessageDialog(
                                        Global.findTopMostActiveWindow(),
                                        XmlNodeStr.GuiSANBridge_DoNotHaveGroupName,
                                        XmlNodeStr.GuiSANBridge_title,
                                        JOptionPane.ERROR_MESSAGE);
                        ret = 4;
                    }
                    break;
                default:
                }
                // Losing the session ends the procedure at once, without storing this step's
                // status and without clearing Global.expressConfigVTL.
                if (!isLoggedIn()) {
                    return;
                }
                // The step number indexes steps directly, so it must be smaller than steps.length.
                steps[step] = ret;
                if (saveStatus && !skipSaveStatus) {
                    updateStepStatus(steps);
                }
            } else {
                if (dlg.isChanged() && saveStatus) {
                    updateStepStatus(steps);
                }
                break;
            }
        }
        Global.EMCAutoConfigFailover = true;
        // The warning is shown only once; the flag is then cleared.
        if ((xsb == null || !xsb.hasFailoverSetup()) && m_needFailoverSetup) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridge_FailoverNotSetup,
                    XmlNodeStr.GuiSANBridge_title, JOptionPane.WARNING_MESSAGE);
            m_needFailoverSetup = false;
        }

        Global.expressConfigVTL = false;
    }

    public void setContinueAutoConfig(boolean b) {
        m_continueAutoConfig = b;
    }

    public boolean continueAutoConfig() {
        return m_continueAutoConfig;
    }

    private int setGroupNameProc() {
        InputGroupNameDialog dlg = new InputGroupNameDialog(Global.frame, this,
                xsb.getGroup());
        dlg.show();

        // Cancelling keeps the existing group and fails with 4 only when there is none.
        if (!dlg.isOkClicked()) {
            if (xsb.getGroup().length() == 0) {
                JOptionPane
                        .showMessageDialog(Global.findTopMostActiveWindow(),
                                XmlNodeStr.GuiSANBridge_DoNotHaveGroupName,
                                XmlNodeStr.GuiSANBridge_title,
                                JOptionPane.ERROR_MESSAGE);
                return 4;
            }
            m_groupName = xsb.getGroup();
            return 1;
        } else {
            m_groupName = dlg.getGroupName();
            int ret = GuiUtil.changeGroupName(this, m_groupName);
            return ret == 0 ? 1
                    : 4;
        }
    }

    public String getFailoverHostnameByGroup(String group) {
        return XmlUtil.getEMCFailoverAByGroup(group);
    }

    public String getFailoverPartnerByGroup(String group) {
        return XmlUtil.getEMCFailoverBByGroup(group);
    }

    /**
     * A negative beginTransaction result is returned without an RPC; an exception from the RPC is
     * reported as 150994947. The session is logged out after every attempt, so callers must
     * reconnect.
     */
    public int setHostnameRPC(String hostname) {

        int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title);
        if (ret < 0) {
            return ret;
        }
        // Set the host name
        SANHost sanHost = getHost();
        SetHostnameArgs arg = new SetHostnameArgs(sanHost.getHandle(),
                hostname.getBytes());
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCSetHostname_1(arg);
        } catch (Exception ex) {
            abort();
            endTransaction();
            ex.printStackTrace();
            ret = 150994947;
        }
        logout();
        if (ret < 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                    ret);
        }
        return ret;

    }

    /**
     * Returns 1 or 4. When the dialog is cancelled and the server name differs, the user may
     * rename the host to the one given; declining still returns 1.
     */
    public int configGroupNetworkProc(String hostname) {
        NetworkConfiguration dlg = new NetworkConfiguration(Global.frame, this,
                xsb.hasFailoverSetup(), hostname);
        if (!dlg.isOkClicked()) {
            if (!xsb.getName().equals(hostname)) {

                int reply = JOptionPane
                        .showConfirmDialog(
                                Global.frame,
                                Util
                                        .formatMessage(
                                                XmlNodeStr.GuiSANBridge_ChangeHostnameForGroup,
                                                hostname, "\t"),
                                XmlNodeStr.GuiSANBridge_title,
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                if (reply == JOptionPane.YES_OPTION) {
                    if (setHostnameRPC(hostname) == 0) {
                        // The alias follows the new hostname only if it matched the old one.
                        if (m_host.getHostname().equals(m_host.getHostAlias()))
                            m_host.setHostAlias(hostname);
                        m_host.setHostname(hostname);
                        return 1;
                    } else {
                        return 4;
                    }
                } else {
                    return 1;
                }
            }
            return 1;
        } else {
            // After OK, only a step result of 3 counts as failure.
            if (Global.stepResult == 3)
                return 4;
        }
        return 1;
    }

    private boolean m_groupMemberIdConflict = false;

    private static final String COMMAND_VIRTUALIZE = "Virtualize";

    private static final String COMMAND_DIRECT = "Direct";

    private int selectGroupPartnerProc() {
        try {
            Global.CannotUseLoggedInBridge = false;
            ((IConsoleFrame) Global.frame).loginToBridge(null, true);
            Global.CannotUseLoggedInBridge = true;
            // The chosen server is read from Global.currentTreeNode after login; a node of another
            // type throws and is treated as no selection.
            m_guisbFailoverPartner = (GuiSANBridge) Global.currentTreeNode;
            if (m_guisbFailoverPartner == this) {
                m_guisbFailoverPartner = null; // this server itself was selected
            } else if (m_guisbFailoverPartner.xsb.hasFailoverSetup()) { // already has failover setup
                m_guisbFailoverPartner = null;
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiSANBridge_HasFailoverSetup,
                        XmlNodeStr.GuiSANBridge_title,
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            m_guisbFailoverPartner = null;
        }

        // Choosing this server itself or one that already has failover fails the step, and the
        // tree selection is set back to this node.
        if (m_guisbFailoverPartner == null) {
            Global.currentTreeNode = this;
            return 4;
        }
        /* MemberID must be unique within its failover set */
        int ret = GuiUtil.changeGroupName(m_guisbFailoverPartner, m_groupName);
        if (ret != 0) {
            return 4;
        }
        // The result is kept for step 16, which restarts the partner when a conflict was resolved
        // here.
        m_groupMemberIdConflict = FailoverSetupUtil.isIDConflict(xsb,
                m_guisbFailoverPartner.xsb);
        if (m_groupMemberIdConflict) {
            FailoverSetupUtil.resolveActiveActiveFailoverPartnerConflict(xsb,
                    m_guisbFailoverPartner.xsb, null, null, true, false);
        }

        return 1;
    }
	

	private int networkSetupProc() {		
		networkConfiguration();
		return Global.stepResult;
	}
	
	private int hostnameChangeProc() {
		setHostname();
		return Global.stepResult;
	}
	
	
	private int enableFCProc() {
	
		if (!xsb.isFibreChannelEnabled()) {
			this.m_fcTaskInfoList = new TaskInfo[1];
			this.m_fcTaskInfoList[0] = new TaskInfo(0, null, "");
			
			this.fcTaskProcessDlg = new TaskProcessDialog(Global.frame, 
					XmlNodeStr.GuiSANBridge_title, 
					new FibreChannelOptionProcessor(true), 
					this.m_fcTaskInfoList);
	
			// Registered while the modal dialog is shown, so hasPopupDialog reports true until it
			// closes.
			addPopupWindow(this.fcTaskProcessDlg);
			this.fcTaskProcessDlg.show();
			removePopupWindow(this.fcTaskProcessDlg);
	
			// Any nonzero task status marks the step failed (3) and shows the option error for
			// that status.
			if (this.m_fcTaskInfoList[0].m_nStatus != 0) {
				Global.stepResult = 3;
			}else {
				Global.stepResult = 1;				
			}
			
			if(Global.stepResult == 3)
				dispFCOptionError(this.m_fcTaskInfoList[0].m_nStatus);
			
		} else {
			Global.stepResult = 1;
		}

		return Global.stepResult;
	}
	
	
	private int switchTargetProc() {
		new SwitchToTargetModeDialog(Global.frame, guipr.guipas);
		refreshViewPanel();
		
		return Global.stepResult;
	}
	
	private int prepareDiskProc() {		
		if (needPrepareDisk("Virtualize")) {
			Global.stepResult = 2;
			new DiskPreparationWizard(Global.frame, guipr.xpr, true, "Virtualize");
		} else
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	private int enableVTLProc() {
		// When the wizard runs, the step result is whatever the wizard left in Global.stepResult.
		if (xsb.isTLEEnabled()) {
			Global.stepResult = 1;
		} else {
			new EnableTLEWizard(Global.frame,this);
		}
		
		return Global.stepResult;
	}
	
	private int createVirtualLibProc() {
		
		boolean firstTime = true;
		boolean more = false;
		
		do {
			CreateLibraryResourceWizard wzd = new CreateLibraryResourceWizard(
					Global.frame, guilr.guitle.guivtl);
			
			// The first pass always records the wizard's result, even null. Later passes overwrite
			// only when a library was created, so a cancelled extra wizard keeps the earlier
			// library for assignVLibToClientsProc.
			if(firstTime) {
				m_lastCreatedLib = wzd.getCreatedTapeLibrary(); 
			} else if(wzd.getCreatedTapeLibrary() != null) {
				m_lastCreatedLib = wzd.getCreatedTapeLibrary(); 
			}
			
			if (Global.stepResult == 1) {
				
				firstTime = false;				
				
				int reply = JOptionPane.showConfirmDialog(Global.frame,
						XmlNodeStr.createMoreVL,
						XmlNodeStr.ShowStepStatusDialog_title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply == JOptionPane.YES_OPTION) {
					more = true;
				} else {
					more = false;
				}
				
				
			} else
				break;
			

		} while (more);
		
		// A result of 0 with nothing created becomes 2. Once any pass succeeded, the step reports
		// 1 whatever later passes did.
		if(firstTime) {
			if (Global.stepResult == 0) {
				Global.stepResult = 2;
			}
			
			return Global.stepResult;
		}
		else {
			return 1;
		}
	}
	
	
	private int addNAssignSANCientProc() {
		boolean firstTime = true;
		boolean more = false;

		//
		// If FC has been enabled, assigning virtual tape library to 
		// everyone and do nothing else.
		//
		if(xsb.isFibreChannelEnabled()) {
			
			int reply = JOptionPane.showConfirmDialog(Global.frame,
					XmlNodeStr.instructAssignSANCli,
					XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// Only a yes ends the step here. A no falls through to the per-client wizard loop
			// below.
			if (reply == JOptionPane.YES_OPTION) {
				XSANClient everyoneClient = xsb.getGenericFCClient();
			
				if(everyoneClient != null) {
					((IConsoleFrame)Global.frame).setBusy(true);
					new SANCliResWizard(Global.frame, everyoneClient, xsb);
					((IConsoleFrame)Global.frame).setBusy(false);
				
					if (Global.stepResult == 0)
						Global.stepResult = 1;
				} else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.NoGenericFCClientErr_txt,
							XmlNodeStr.ShowStepStatusDialog_title,
							JOptionPane.ERROR_MESSAGE);
					
					Global.stepResult = 3;
				}
				
				return Global.stepResult;
			}
		}
		
		
		do {
			new AddClientWizard(Global.frame, guiscl);

			if (Global.stepResult == 1) {
				
				firstTime = false;
				
				XSANClient newClient = null;

				// find new client
				if (Global.newClientName != null) {
					// The wizard leaves the new client's name in Global.newClientName; the client
					// is looked up by name. If none matches, resource assignment is skipped.
					Enumeration clientList = guiscl.xscl.enumSANClients();

					while (clientList.hasMoreElements()) {
						XSANClient client = (XSANClient) clientList
								.nextElement();
						if (Global.newClientName.equals(client.getName())) {
							newClient = client;
							break;
						}
					} // end of while (clientList ...)
				} // end of if (Global.newClientName != null)

				if (newClient != null) {
					((IConsoleFrame)Global.frame).setBusy(true);
					new SANCliResWizard(Global.frame, newClient, xsb);
					((IConsoleFrame)Global.frame).setBusy(false);
				}

				int reply = JOptionPane.showConfirmDialog(Global.frame,
						XmlNodeStr.createMoreClients,
						XmlNodeStr.ShowStepStatusDialog_title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply == JOptionPane.YES_OPTION) {
					more = true;
				} else {
					more = false;
				}

			} else {
				if (Global.stepResult == 0)
					Global.stepResult = 2;
				break;
			}
		} while (more);
		
		// After at least one client was added the step is 1, even if a later wizard was cancelled.
		if(firstTime)
			return Global.stepResult;
		else {
			return 1;
		}

	}

	private int preparePhysicalLibProc() {

		// Prepare disk
		if (needPrepareDisk("Direct")) {
			Global.stepResult = 2;
			new DiskPreparationWizard(Global.frame, guipr.xpr, true, "Direct");
		}
		
			
		PhysicalDevices m_sourcePDs = new PhysicalDevices();
		// Both searches add to the same list, so each device found in either one gets its own
		// direct resource.
		SANResourceUtil.findAvailPDs(xsb, m_sourcePDs,
				2, 8, 0L);

		SANResourceUtil.findAvailPDs(xsb, m_sourcePDs,
				2, 1, 0L);

		int ret = -1;
		PhysicalDevice pdDirect;
		XPhysicalDev xpdDirect;
		
		String m_resourceName;
		int vid = 0;
		if (m_sourcePDs.size() > 0) {

		}

		vid = SANResourceUtil.getNextVDevID(xsb);

		for (int i = 0; i < m_sourcePDs.size(); i++) {

			pdDirect       = (PhysicalDevice) m_sourcePDs.elementAt(i);
			xpdDirect      = xsb.getPhysicalDevByGuid(pdDirect.getDevID());
			vid            = (vid + i); 
			String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(
					1, xpdDirect);
			
			m_resourceName = XmlUtil.resolveDuplicateResourceName(xsb,
					XmlUtil.makeResourceName(defaultResourceNamePrefix, vid));

			String msg = com.rennonix.ipsan.console.util.Util
					.formatMessage(
							XmlNodeStr.CreateTapePLibResource_process_text,
							m_resourceName, "\t");

			// Each device gets its own transaction. A failed begin returns 3 at once, and
			// resources made for earlier devices stay in place.
			if (this.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.ShowStepStatusDialog_title) != 0)
				return 3;

			Object[] args = { pdDirect, m_resourceName };
			ret = GuiUtil.invokeDefaultTaskProcessor(this,
					"createDirectResourceRPC", args,
					XmlNodeStr.ShowStepStatusDialog_title, msg);

			this.endTransaction();

			// The step result follows only the last device processed. An earlier failure is
			// overwritten if a later device succeeds.
			if (ret == 0)
				Global.stepResult = 1;
			else {
				Global.stepResult = 3;
			}
		}


		// With no devices found the step still counts as done (1).
		if (Global.stepResult == 0)
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	public Integer createDirectResourceRPC(PhysicalDevice pdDirect,
			String resourceName) {
		int ret = 0;

		XVirtualDev xvdNew = new XVirtualDev();

		ret = Resources.createDirectResource(xsb, 1,
				resourceName, xvdNew, pdDirect);

		return new Integer(ret);
	}

	private int assignPhysicalLibProc() {

		XSANClient xsc = xsb.getTLEClient();
		if (xsc == null) {
			return 3;
		}

		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();

		Vector oldLibList = xtle.getTLEPhysicalTapeLibraries();
		
		String infoMsg = null;

		if (xsb.getLogicalResources().enumUnassignTapeLibraries()
				.hasMoreElements()) {
			Global.stepResult = 2;
			((IConsoleFrame)Global.frame).setBusy(true);
			GuiPhysicalTapeLibraries guiptls = guilr.guitle.guiptls;
			new SANCliResWizard(Global.frame, xsc, xsb, guiptls);
			((IConsoleFrame)Global.frame).setBusy(false);

		} else {
			infoMsg = XmlNodeStr.PhysicalTapeLibraries_text;
		}
		
		Enumeration enumLib = xtle.enumTLEPhysicalTapeLibraries();
		Enumeration enumDrive = xsb.getLogicalResources()
			.enumUnassignTapeDrives();		
			
			
			
			// Stops at the first library whose assignment fails (result 3). Libraries already in
			// the list taken before the wizard are skipped, so only libraries added by the wizard
			// get drives and an inventory.
			while (enumLib.hasMoreElements()  && Global.stepResult != 3) {
			
				XVirtualDev xplib = (XVirtualDev)enumLib.nextElement();
				
				if(oldLibList.size() > 0) {
					if(isExistingPlib(xplib, oldLibList))
						continue;
				}
				
				GuiVirtualDev guiplib = (GuiVirtualDev) xplib.getUserObject();
			
			
				// A library is assigned only while unassigned drives remain; it is inventoried
				// only if the step result is 1.
				if (enumDrive.hasMoreElements()) {
					guiplib.assignPhysicalTapeLibrary();
				}
				
				if (Global.stepResult == 1) {
					guiplib.inventory();
				}

				// Re-read after each library, because an assignment can use up the remaining
				// unassigned drives.
				enumDrive = xsb.getLogicalResources().enumUnassignTapeDrives();
			}


		
		if (xsb.getLogicalResources().enumUnassignTapeDrives()
				.hasMoreElements()) {

			Global.stepResult = 2;
			((IConsoleFrame)Global.frame).setBusy(true);
			GuiPhysicalTapeDrives guiptds = guilr.guitle.guiptds;
			new SANCliResWizard(Global.frame, xsc, xsb, guiptds);
			((IConsoleFrame)Global.frame).setBusy(false);
		} else {
			// The drive text is added only when the library text is already set. If the library
			// wizard ran and no drives are left, no message is shown.
			infoMsg = infoMsg==null? null : infoMsg +" "+ XmlNodeStr.and_text+" "+XmlNodeStr.PhysicalTapeStandaloneDrives_text;
		}

		if (infoMsg != null) {
			JOptionPane
					.showMessageDialog(
							Global.frame,
							Util.formatMessage(
									XmlNodeStr.NoPhysicalTapeDevicesForAssign,
									infoMsg, "\t"),
							XmlNodeStr.ShowStepStatusDialog_title,
							JOptionPane.INFORMATION_MESSAGE);
		}

		if (Global.stepResult == 0)
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	private int addClientProc() {
		
		boolean more = false;
		
		do {
			new AddClientWizard(Global.frame, guiscl);
			
			// A lost login ends the loop without asking about more clients.
			if (isLoggedIn() == false)
				return 1;

			int reply = JOptionPane.showConfirmDialog(Global.frame,
					XmlNodeStr.moreClients,
					XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (reply == JOptionPane.YES_OPTION) {
				more = true;
			} else {
				more = false;
			}

			
		} 
		while(more == true);
		

		return 1;
	}
	
	private int assignVLibToClientsProc() {

			new SANClientWizard(Global.frame, m_lastCreatedLib, xsb);
			return 1;
	}


	// common methods
	// #########################################//
	private boolean isExistingPlib(XVirtualDev xplib, Vector plibList) {
		
		for(int i = 0; i < plibList.size(); i++) {
			XVirtualDev oldPlib = (XVirtualDev)plibList.elementAt(i);
				
			// Compares by reference, not by equals, so only the same library object counts as
			// existing.
			if(xplib == oldPlib) {
				return true;
			}
		}
		
		return false;
	}
	
		
	private boolean needPrepareDisk(String cat) {
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while (enumPD.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();

			if (xpd.isIPStorSupportedDevice() && isUsable(xpd)) {
				Vector wwnList = new Vector();
			
				// Devices with a pool ID above 0 never need preparation.
				if(xpd.getPoolID() > 0 ) continue;
				
				SANHost sh = getHost();
				if (cat.equals("Virtualize")) {
					if (canBePrepared(xpd) && xpd.isReserved()
							&& xpd.isFixedDisk()) {
						return true;
					}
				} else if (cat.equals("Direct")) {
					if (xpd.isReserved()
							&& (xpd.isTapeLibrary() || xpd.isTapeDrive())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isUsable(XPhysicalDev xpd) {
		// Of an aliased device, only the main alias is considered, so each disk is counted once.
		if (xpd.hasDeviceAlias()) {
			return xpd.isMainAlias();
		} else {
			return true;
		}
	}

	private boolean canBePrepared(XPhysicalDev xpd) {
		XSANBridge xfosb = getLoggedInFailoverPartner();
		XPhysicalDev xfopd = null;

		if (xfosb != null) {
			xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
		}

		// A reserved disk on the secondary of a failover pair that is not active-active cannot be
		// prepared.
		if (xsb.hasFailoverSetup() && !xsb.isActiveActiveFailoverSetup()
				&& xsb.isFailoverSecondary() && xpd.isReserved()) {
			return false;
		} else if (xpd.hasActiveConfVol() && getHost().hasActiveConfVol()) {
			return false;
		} else if (!xpd.isSystemDisk() && !xpd.isStripeDevice()
				&& (xpd.isReserved() || xpd.isOwned()) && !xpd.isAllocated()
				&& xpd.isOnline()
				&& (xfopd == null || (!xfopd.isAllocated() && xfopd.isOnline()))
				&& (!xsb.hasFailoverSetup() || xsb.isFailoverNormal()))
			return true;

		return false;
	}

	// ========================================= //
	public void rescanExistingDevices(GuiSANBridge guisb1, GuiSANBridge guisb2) {
		TaskInfo[] taskInfoList = { new TaskInfo(0, null,
				XmlNodeStr.GuiSANBridge_CollectFailoverInfo) };

		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiSANBridge_title, new RescanExistingDevProcessor(
						guisb1, guisb2), taskInfoList);

		dlg.show();
	}

	public class RescanExistingDevProcessor implements ITaskProcessor {
		GuiSANBridge m_guisb1;
		GuiSANBridge m_guisb2;

		public RescanExistingDevProcessor(GuiSANBridge guisb1,
				GuiSANBridge guisb2) {
			m_guisb1 = guisb1;
			m_guisb2 = guisb2;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			GuiUtil.rescanExistingDevices(m_guisb1);
			GuiUtil.rescanExistingDevices(m_guisb2);

			// Both bridges are rescanned and the task always reports success.
			currentTaskInfo.m_nStatus = 0;

			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	} 

	// ====================================================== //

	public void autoReconnection() {
		TaskInfo[] taskInfoList = { new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_WaitServerRestart) };

		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, 
				new BindBridgeProcessor(), taskInfoList);

		dlg.show();

		// Login is tried only after a successful bind. The message below is shown whenever the
		// node is still logged out, whether the bind or the login failed.
		if(taskInfoList[0].m_nStatus == 0) {
			autoLogin();
		}
		
		if (isLoggedIn() == false) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.FailedToReconnection, XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * <P>
	 * This class implements the mechanics to bind to newly online remote server.
	 * <P>
	 */
	public class BindBridgeProcessor implements ITaskProcessor {

		public int processTask(TaskInfo currentTaskInfo) {

			// 720000 ms is 12 minutes. It is measured from the start of processTask, so the first
			// 15 s wait counts toward it.
			long timeout        = 720000L;
			long startTM        = System.currentTimeMillis();
			boolean succeedToBound = false; 


			// sleep a little bit to allow remote to restart 
			//
			try {
				Thread.sleep(15*1000);
			} catch (Exception ex) 
			{}

			// wait remote server get back 
			// until timeout
			// 
			while((System.currentTimeMillis() - startTM) < timeout)
			{
				if(tryBoundToBridge()) {
					succeedToBound = true;
					break;				
				}


				try
				{
					// Retries every 2 s. An interrupt ends the polling and reports failure.
					Thread.sleep(2*1000);
				}
				catch(Exception ex)
					{break;}
			}

			// The return value is always 0. The bind outcome is only in m_nStatus (0 bound, 1
			// timed out).
			currentTaskInfo.m_nStatus = succeedToBound? 0 : 1;

			return 0; 
		}
		public String getErrorMessage(int errorCode) {
			return "";
		}
		
		private boolean tryBoundToBridge()
		{
			SANConsoleRPC bridge = null;
			try
			{
				String hostname = m_host.getHostAlias();
				InetAddress inetaddress = InetAddress.getByName(hostname);

				// Opening the RPC connection and making the null call is used only as a probe that
				// the server answers; the connection is closed right away, also when the call fails.
				bridge = new SANConsoleRPC(inetaddress, 11576, true);
				
				bridge.SANCONSOLE_NULL_1();				
				bridge.close();
				
				return true;
			}
			catch(Exception e)
			{
				if (bridge != null)
				{
					try
					{
						bridge.close();
					}
					catch(Exception ex)
					{
					}
				}
				return false;
			}	
		}		
	}			


	/**
	 * Exceptions are caught and printed, so setBusy(false) below runs even when login throws.
	 */
	private void autoLogin() {
		
		((IConsoleFrame)Global.frame).setBusy(true);
		try {
			m_host.setForceLogin(false);
			((ConsoleFrame) Global.frame).loginToBridge(this, false, false, false, false);

			if (isLoggedIn()) {
				refreshViewPanel();
				updateMenuState(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((IConsoleFrame)Global.frame).setBusy(false);
	}


	
	public boolean hasPopupDialog()
	{
		return popupVector != null && popupVector.size() > 0;
	}

	public Integer unassignPDriveRPC(TLEUnassignPDriveArgs args, SANHost sanHost)
			throws RPCException, IOException {
		
		int ret = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPDrive_1(args);
		return new Integer(ret);
	}
	
	public Integer unassignPLibRPC(TLEUnassignPLibArgs args, SANHost sanHost)
	throws RPCException, IOException {

		int ret = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPLib_1(args);
		return new Integer(ret);
	}
	
	public boolean isExpandingGuiNode() {
		return m_expandingGuiNode;
	}
	
	public void setExpandingGuiNode(boolean b) {
		m_expandingGuiNode = b;
	}
	
	public GetLogInfoRes getPrevLogInfoRes() {
		return prevLogInfoRes;
	}
	
	public void setPrevLogInfoRes(GetLogInfoRes res) {
		prevLogInfoRes = res;
	}
	
	public boolean isSupportFibreChannelClientVSA() {
		
		// When the host reports an HBA module, VSA support also needs the server's VSA flag and
		// isFSHBA. Otherwise the server's FC VSA flag alone decides.
		if(m_host != null && m_host.getHBAModule() != null) {
		
			return  (xsb != null && xsb.supportVSA() && isFSHBA());
			
		} else {
			return  (xsb != null && xsb.isSupportFCVSA() );
			
		}		
	}
	
	public boolean isSupportFibreChannelClientAS400() {
		return (xsb != null && xsb.supportAS400() && 
				(m_host != null && m_host.isAS400Enabled())); 
	}
		
	 public boolean isFSHBA() {
	
		return true;
	}
	 
	 public boolean isFSQLogic() {
		 
		 // With a local XML configuration these checks always pass. Otherwise the HBA module name
		 // prefix decides, and a missing module gives false.
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			
			 return m_host.getHBAModule().startsWith("qla");
			 
		 } else {
			 return false;
		 }
	 } 
	public boolean isFSLoopLSI() {
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			 
			 return m_host.getHBAModule().startsWith("mpt");
			 
		 } else {
			 return false;
		 }
	}
	
	public boolean isFSP2PLSI() {
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			 return m_host.getHBAModule().startsWith("lpc");
			 
		 } else {
			 return false;
		 }
	}
	
	 public GuiHostedBackupClient getGuiHostedBackupClient() {
			return this.guihbc;
		}
	public void setGuiHostedBackupClient(GuiHostedBackupClient hb) {
			this.guihbc = hb;
		}
	
	public boolean isEMC() {
	
		return GuiUtil.isEMC(this);
	}

	public boolean isOsprey() {
		
		return true;
	}

	int[] EMCUserGroups = {1, 3};
	
	boolean isInDefaultGroup(int[] defaultGroups, int groupID) {
		// A null group list matches no group.
		if(defaultGroups == null)
			return false;
	
		for(int i = 0; i < defaultGroups.length; i++) {
	
			if(defaultGroups[i] == groupID)
				return true;
		}
	
		return false;
	}

	/**
	 * Returns the list of user groups that should be valid on this node.
	 */
	int[] getValidatedUserGroups(int[] defaultGroups, int[] customGroups) {
		int count = 0;

		if (customGroups == null || defaultGroups == null) {
			return null;
		}

		// Two passes: the first counts the matches to size the array, the second copies them in
		// the order of customGroups. For example, a default of {1,2,3} with custom {1,3} gives
		// {1,3}. Returns null when either input is null or nothing matches.
		for (int i=0; i<customGroups.length; i++) {

			if (isInDefaultGroup(defaultGroups, customGroups[i])) {
				count++;
			}
		}
		if (count == 0) {
			return null;
		} else {
			int[] newGroups = new int[count];
			count = 0;

			for (int i=0; i<customGroups.length; i++) {

				if (isInDefaultGroup(defaultGroups, customGroups[i])) {
					newGroups[count++] = customGroups[i];
				}
			}
			return newGroups;
		}
	}

	/**
	 * Returns the list of user groups that should be valid on this appliance based on iscsi and bmr availablity.
	 */
	int[] getUserGroupsByISOption(int[] defaultGroups) {

		if (defaultGroups == null) {
			return null;
		}
		int[] newGroups = new int[defaultGroups.length];
		int index = 0;

		for (int i = 0; i < defaultGroups.length; i++) {

			if (defaultGroups[i] == 6 && (!getHost().hasISCSI()
					|| !xsb.isISCSIEnabled())) {
				continue;
			}
			if (defaultGroups[i] == 5 && (!getHost().isBMREnabled()
					|| !xsb.isBMREnabled())) {
				continue;
			}
			newGroups[index++] = defaultGroups[i];
		}
		int[] userGroups = null;
		// The array is trimmed only when something was dropped; otherwise the same array is
		// returned. For example, {1,5,6} with BMR off gives {1,6}. If every entry is dropped, the
		// result is an empty array, not null.
		if (index < defaultGroups.length) {
			userGroups = new int[index];
			System.arraycopy(newGroups, 0, userGroups, 0, index);
		} else {
			userGroups = newGroups;
		}

		return userGroups;
	}

	public int[] getIPStorUserGroups() {
		int[] defaultGroups = xsb.getIPStorUserGroups();
		int[] userGroups = defaultGroups;

		if (GuiUtil.isEMC(this)) {
			userGroups = getValidatedUserGroups(defaultGroups, EMCUserGroups);
		}
		userGroups = getUserGroupsByISOption(userGroups);
		// Falls back to the full default list only on null, such as an EMC server whose groups
		// share nothing with EMCUserGroups. An empty array from the option filter is returned as
		// is.
		return userGroups != null ? userGroups : defaultGroups;
	}

	private void leaveGroup() {

		// The group is cleared on the server config before saving. The local host and the tree
		// change only if the save returns 0.
		xsb.setGroup(""); // leave the group

		int ret = GuiUtil.saveServerConfiguration(this, true /*configOnly*/ , false /*showDlg*/, Global.findTopMostActiveWindow(), null /*parentNode*/ );

		if (ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, ret);
		} else {
			m_host.setGroup(""); // leave the group.
			GuiUtil.removeGuiSANBridgeFromGroup(this);
			GuiNode root = (GuiNode) Global.treeModel.getRoot();
			GuiUtil.addChildNodeToTree(this, root, true /*sort*/ , false /*needExpand*/ , false /*showDlg*/);
		}
	}

	public void setFailoverSetupFlag(boolean b) {
		m_needFailoverSetup = b;
	}

	void keyManagment() {
		// The key manager dialog opens only if the license check passes.
		if (!checkLicense3(52, true /*dispMessage*/, Global.frame, XmlNodeStr.GuiVirtualDev_title, false /*isProtocol*/)) {
			return;
		}
		KeyManagerDialog dlg = new KeyManagerDialog(Global.frame, this);
		dlg.show();
	}

	public boolean isTapeShreddingEnabled() {
		// Both the bridge must support shredding and the host must have it enabled; false when
		// either object is missing.
		if (xsb == null || m_host == null) {
			return false;
		}

		return xsb.supportTapeShredding() && m_host.isTapeShreddingEnabled();
	}

	/**
	 * @return true if the host supports 64K tape.
	 * Return false if there is no host.
	 */
	public final boolean is64KTapeSupport() {

		if (m_host == null) {
			return false;
		} else {
			return m_host.is64KTapeSupport();
		}
	}
    
	/**
	 * Set from the group node's label each time MNleaveGroup runs, and used as the group name sent
	 * to the members that stay.
	 */
	String FOR64KMULTINODE_m_groupName = null;

	public Vector<serverNameAlias> MNgetServerNameAliasPairVecorFromGroupMember
	(final String a_strGroupMember) {
		Vector<serverNameAlias> vectorOtherGroupMember = new Vector<serverNameAlias>();
		String strGroupMember = a_strGroupMember.trim();
		String[] strArray = strGroupMember.split(" +");
		if (strArray != null) {
			for (int i = 0; i < strArray.length; i = i + 2) {
				if (strArray[i] != null && strArray[i].trim().length() > 0 && strArray[i + 1] != null && strArray[i + 1].trim().length() > 0) {
					serverNameAlias pair_temp = new serverNameAlias(new String(strArray[i].trim()), new String(strArray[i + 1].trim()));
					vectorOtherGroupMember.add(pair_temp);
				}
			}
		}
		if (vectorOtherGroupMember.size() <= 0) {
			return null;
		}
		return vectorOtherGroupMember;
	}

	/**
	 * @param a_strGroupMember
	 * @return null if none found. Vector<String> IP
	 */
	public Vector<String> MNgetStringVecorFromGroupMember
	(final String a_strGroupMember) {
		Vector<String> vectorOtherGroupMember = new Vector<String>();
		String strGroupMember = a_strGroupMember.trim();
		String[] strArray = strGroupMember.split(" +");

		if (strArray != null) {
			for (int i = 1; i < strArray.length; i = i + 2) {
				if (strArray[i] != null && strArray[i].trim().length() > 0) {
					vectorOtherGroupMember.add(new String(strArray[i].trim()));
				}
			}
		}
		if (vectorOtherGroupMember.size() <= 0) {
			return null;
		}
		return vectorOtherGroupMember;
	}

	public boolean MNisIpInStringVector(Vector<String> vectorOtherGroupMember, String strIP) {
		if (null == vectorOtherGroupMember || null == strIP) {
			return false;
		}
		for (int i = 0; i < vectorOtherGroupMember.size(); i++) {
			if (vectorOtherGroupMember.elementAt(i).equalsIgnoreCase(strIP)) {
				return true;
			}
		}
		return false;
	}

	public boolean MNisIpInGuiVector(Vector<GuiSANBridge> vectorOtherGroupMember, String strIP) {
		if (null == vectorOtherGroupMember || null == strIP) {
			return false;
		}
		for (int i = 0; i < vectorOtherGroupMember.size(); i++) {
			// The host IP is trimmed and compared without case, but strIP is used as given.
			if (vectorOtherGroupMember.elementAt(i).getHostIP().trim().equalsIgnoreCase(strIP)) {
				return true;
			}
		}
		return false;
	}

	public boolean MNjoinGroup() {
		return MNjoinGroup(null);
	}

	public boolean MNjoinGroup(GuiGroup group) {

		if (!hasWriteAccess()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.needWriteAccess_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}
		GuiGroup guig = group;
		if (guig == null) {
			// Let user input group name
			InputGroupNameDialog dlg = new InputGroupNameDialog(Global.frame, this, xsb.getGroupName());

			dlg.show();

			if (!dlg.isOkClicked()) {
				// Cancelling clears the stored group name so that no stale name is left for later
				// use.
				FOR64KMULTINODE_m_groupName = "";
				return false;
			}
			FOR64KMULTINODE_m_groupName = dlg.getGroupName();

			// Check group name exists in Global.tree.
			guig = GuiUtil.getGuiGroupByName(FOR64KMULTINODE_m_groupName);
			// An unknown name creates a new multi-engine group at the tree root.
			if (guig == null) {
				GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();

				guig = new GuiGroup(FOR64KMULTINODE_m_groupName);
				guig.setGroupType(GuiGroup.GROUP_MULTIENGINE);
				GuiUtil.addChildNodeToTree(guig, guisbl, true);
				GuiUtil.setExpandedState(guig, true);
			}
		} else { // group given by the caller
			FOR64KMULTINODE_m_groupName = guig.getLabel();
		}

		// Check group member number and check these servers' write accesses.
		int iServerNumInGroup = 0;
		Vector<GuiSANBridge> guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
		String strGroupMember = "";
		Enumeration enumChild = guig.enumServers();
		while (enumChild.hasMoreElements()) {
			GuiNode child = (GuiNode) enumChild.nextElement();
			if (child instanceof GuiSANBridge) {
				iServerNumInGroup++;
				if (((GuiSANBridge) child).isLoggedIn() && ((GuiSANBridge) child).hasWriteAccess()) {
					guiSanbridgeVectorInGroup.add((GuiSANBridge) child);
					// This builds the "name ip name ip" string that the MNget...FromGroupMember
					// methods parse back. It starts with a space, which they remove with trim
					// before splitting.
					strGroupMember = strGroupMember + " " + ((GuiSANBridge) child).getHostname() + " " + ((GuiSANBridge) child).getHostIP();
				}
			}
		}
		// Every server already in the group must be logged in with write access, because secrets
		// are created on each of them and the group operation runs against each.
		if (iServerNumInGroup > guiSanbridgeVectorInGroup.size()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.cannotChangeGrpMemberShipForAllMembers,
					FOR64KMULTINODE_m_groupName, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}
		if (xsb != null && (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this))) {
			// A failover pair joins as two members, so it needs two free places within the limit
			// of four. For example, a group of three accepts a single server but refuses a pair.
			if (iServerNumInGroup + 2 > 4) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.reachMaxGroupMemberNumForHAJoin, "4" + "\t", "\t"), XmlNodeStr.GuiSANBridge_title,
						JOptionPane.OK_OPTION);
				return false;
			}
		} else {
			if (iServerNumInGroup + 1 > 4) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.reachMaxGroupMemberNumForServerJoin, "4" + "\t", "\t"), XmlNodeStr.GuiSANBridge_title,
						JOptionPane.OK_OPTION);
				return false;
			}
		}

		// Check disk shared status for all servers in the group and current added server(s)
		if (!GuiUtil.isDiskSharedForMNGroup(this, guiSanbridgeVectorInGroup)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.diskNoShared4JoinMNGroup,
					this.getLabel() + "\t" + FOR64KMULTINODE_m_groupName, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}

		XSANBridge xsb_partner = null;
		GuiSANBridge guisb_partner = null;

		// An active-active server takes its logged-in failover partner. A server in a failover
		// group takes the other server under its parent group. A join without a reachable partner
		// is refused.
		if (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this)) {

			if (xsb.isActiveActiveFailoverSetup()) {
				xsb_partner = this.getLoggedInFailoverPartner();
				guisb_partner = (xsb_partner == null ? null : (GuiSANBridge) xsb_partner.getUserObject());
			} else {
				guisb_partner = getPartnerGuiSANBridge();
				xsb_partner = guisb_partner == null ? null : guisb_partner.xsb;
			}

			if (null == xsb_partner || null == guisb_partner) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HAPartnerNotLoginForGroupJoin,
						XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
				return false;
			}
			// The partner must not carry a non-blank group name or member string, or it would end
			// up in two groups.
			if ((xsb_partner.getGroupName() != null && xsb_partner.getGroupName().trim().length() > 0)
					|| (xsb_partner.getGroupMember() != null && xsb_partner.getGroupMember().trim().length() > 0)) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HAPartnerIsInGroup,
						XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
				return false;
			}
		}

		// Create share secret for all the servers in the group and current added server(s)
		if (createShareSecret(guiSanbridgeVectorInGroup) != 0) {
			return false;
		}

		//Generate group member string
		String strPrimaryIP = this.getHostIP();
		String strFailoverIP = "";
		strGroupMember = strGroupMember + " " + getHostname() + " " + this.getHostIP();
		guiSanbridgeVectorInGroup.add(this);

		if (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this)) {
			strGroupMember = strGroupMember + " " + guisb_partner.getHostname() + " " + guisb_partner.getHostIP();
			guiSanbridgeVectorInGroup.add(guisb_partner);
			strFailoverIP = guisb_partner.getHostIP();
		}

		String strGroupName = FOR64KMULTINODE_m_groupName;
		int intGroupTimestamp = 0;
		int intGroupOperationID = 2;
		Vector<MNtapemoveWrappedElement> v_parameter = new Vector<MNtapemoveWrappedElement>();

		//Prepare parameter array
		for (int i = 0; i < guiSanbridgeVectorInGroup.size(); i++) {
			GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);
			MNtapemoveWrappedElement element_temp = new MNtapemoveWrappedElement(guisb_temp, strGroupName, strGroupMember, intGroupTimestamp, intGroupOperationID);
			v_parameter.add(element_temp);
		}
		int steps[] = new int[v_parameter.size()];

		if (steps == null) {
			return false;
		}

		//Start group operation
		GuiUtil.MNgroupAction(steps, v_parameter);

		//Manipulate navigation tree
		Vector<GuiSANBridge> changedServers = new Vector<GuiSANBridge>();
		// Only entries that MNgroupAction left with a step value of 1 and that are this server or
		// its partner are moved in the tree. A server in a failover pair group moves with its
		// whole pair group, not alone.
		for (int i = 0; i < v_parameter.size(); i++) {
			GuiSANBridge guisb_temp = v_parameter.elementAt(i).getGuiSanbridge();
			if ((guisb_temp.getHostIP().trim().equalsIgnoreCase(strPrimaryIP.trim()) ||
					guisb_temp.getHostIP().trim().equalsIgnoreCase(strFailoverIP.trim())) && steps[i] == 1) {
				if (GuiUtil.isInFailoverGroup(guisb_temp) && guisb_temp.getParent() instanceof GuiGroup) {
					// remove pair group from navigation tree
					GuiGroup pairGroup = (GuiGroup) guisb_temp.getParent();
					GuiUtil.removeNodeFromTree(pairGroup);
					// move pair group to guig
					GuiUtil.MNaddPairGroupToGroup(pairGroup, guig);
				} else {
					if (guisb_temp.getParent() != null) {
						GuiUtil.removeNodeFromTree(guisb_temp);
					}
					GuiUtil.addChildNodeToTree(guisb_temp, guig, true, false, false);
				}
				changedServers.add(guisb_temp);
			}
		}

		//Group operation of the Gui group
		guig.resetGEventLog();
		//Save group operation for IPStor group, once the moves above, queued on the event thread,
		//have put the servers under the group
		final Vector<GuiSANBridge> savedServers = changedServers;
		final String savedGroup = guig.getLabel();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GuiUtil.saveGroupInfoToLocalConf(savedServers, savedGroup, null);
			}
		});
		return true;
	}

	private GuiSANBridge getPartnerGuiSANBridge() {
		// Returns the first server under the parent group other than this one, or null when the
		// parent is not a group.
		if (!(this.getParent() instanceof GuiGroup)) {
			return null;
		}
		GuiGroup guig = (GuiGroup) this.getParent();
		Enumeration enumChildren = guig.enumServers();

		while (enumChildren.hasMoreElements()) {
			GuiSANBridge guisb = (GuiSANBridge) enumChildren.nextElement();
			if (guisb != this) {
				return guisb;
			}
		}
		return null;
	}

	public int createShareSecret(Vector<GuiSANBridge> guisbList) {
		// An empty list returns success without showing the progress dialog.
		if (guisbList.size() < 1) {
			return 0;
		}
		TaskInfo[] taskInfoList = { new TaskInfo(0, null, "") };
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.IPStorConsole_title, new ShareSecretForMNJoin(this, guisbList), taskInfoList);
		taskProcessDlg.setDialogText(XmlNodeStr.createShareSecretForMNJoin_process_text);
		taskProcessDlg.show();
		// The result comes from the single TaskInfo that processTask fills.
		int ret = taskInfoList[0].m_nStatus;
		if (ret != 0) {
			String errMsg = IPStorError.getRPCError(ret);
			// A missing RPC message, or one that is only a generic error-code text, is left out of
			// the dialog.
			if (errMsg == null || errMsg.length() == 0 || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) {
				errMsg = "";
			}
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.failedCreateShareSecret + "\n" + errMsg, XmlNodeStr.IPStorConsole_title, JOptionPane.OK_OPTION);
		}
		return ret;
	}

	class ShareSecretForMNJoin implements ITaskProcessor {
		GuiSANBridge newGuiSB = null;
		Vector<GuiSANBridge> guisbList = null;
		public ShareSecretForMNJoin(GuiSANBridge newGuiSB, Vector<GuiSANBridge> guisbList) {
			this.newGuiSB = newGuiSB;
			this.guisbList = guisbList;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = createSSForAll();
			return currentTaskInfo.m_nStatus;
		}
		public String getErrorMessage(int errorCode) {
			return "";
		}
		private int createSSForAll() {
			GuiSANBridge newGuiSB_partner = null;
			if (newGuiSB.xsb.isActiveActiveFailoverSetup()) {
				newGuiSB_partner = newGuiSB.getFailoverPartnerGuiNode();
			}

			GuiSANBridge oldGuiSB = null;
			int ret = -1;
			// Stops at the first failed pair. ret stays -1 only for an empty list, which
			// createShareSecret never passes in.
			for (int i = 0; i < guisbList.size(); i++) {
				oldGuiSB = guisbList.elementAt(i);
				ret = createShareSecretForPair(newGuiSB, oldGuiSB);
				if (ret != 0) {
					break;
				}
				if (newGuiSB_partner != null) {
					ret = createShareSecretForPair(newGuiSB_partner, oldGuiSB);
					if (ret != 0) {
						return ret;
					}
				}
			}
			return ret;
		}

		private int createShareSecretForPair(GuiSANBridge guisb1, GuiSANBridge guisb2) {
			int ret = createShareSecretRPC(guisb1, guisb2);
			// The secret is created in both directions; the reverse call is made only if the first
			// one succeeds.
			if (ret == 0) {
				ret = createShareSecretRPC(guisb2, guisb1);
			}
			return ret;
		}

		private int createShareSecretRPC(GuiSANBridge guisb1, GuiSANBridge guisb2) {
			int ret = -1;
			// endTransaction is called only when the transaction began. Exceptions are turned into
			// an error code so that endTransaction still runs.
			ret = guisb1.beginTransaction(0);
			if (ret == 0) {
				try {
					CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(guisb1.getHandle(), guisb2.xsb.getName().getBytes(), guisb2.getHostIP().getBytes(), guisb2.getUsername().getBytes(), guisb2.getPassword().getBytes());
					ret = ((SANConsoleRPC) guisb1.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
				} catch (Exception e) {
					ret = IPStorError.getErrorCode(e);
				}
				guisb1.endTransaction();
			}
			return ret;
		}
	}

	private GuiGroup getMNGroupByGUI() {

		GuiGroup mnGroup = null;
		TreeNode[] parents = getPath();
		TreeNode node = null;
		// Walks the whole path, so the last multi group found in it is the one returned, or null
		// if there is none.
		for (int i = 0; i < parents.length; i++) {
			node = parents[i];
			if (node instanceof GuiGroup) {
				if (((GuiGroup) node).isMultiGroup()) {
					mnGroup = (GuiGroup) node;
				}
			}
		}
		return mnGroup;
	}
	
	public void MNleaveGroup(){
		//write access is needed to leave the group
		if(isLoggedIn() && !this.getHost().hasWriteAccess()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.needWriteAccess_text, 
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		GuiGroup guig = this.getMNGroupByGUI();
		//group name from the group node's label
		FOR64KMULTINODE_m_groupName = guig.getLabel();
		
		Vector<GuiSANBridge> guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
		Vector<GuiSANBridge> childList = guig.getGroupServerList();
		
		Vector<GuiSANBridge> offlineServers = new Vector<GuiSANBridge>();
		Vector<String> noWriteAccServers = new Vector<String>();
		
		GuiSANBridge tmpGuiSB = null;
		for (int i = 0; i < childList.size(); i++) {
			tmpGuiSB = childList.elementAt(i);
			if(!tmpGuiSB.isLoggedIn()) {
				offlineServers.add(tmpGuiSB);
			}
			else {
				if(!tmpGuiSB.hasWriteAccess()) {
					noWriteAccServers.add(tmpGuiSB.getLabel());
				}
				else {
					guiSanbridgeVectorInGroup.add(tmpGuiSB);
				}
			}
		}
		
		// Any logged-in member without write access stops the whole leave before anything is sent
		// or moved.
		if(noWriteAccServers.size() > 0) {
			Util.showResultDialog(
					XmlNodeStr.noWriteAccessForGroupMemberShip,
					noWriteAccServers,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Offline members are never sent the group action, but once the user confirms they are
		// still moved out to the server list below.
		if(offlineServers.size() > 0) {
			Vector<String> nameList = new Vector<String>();
			String name = null;
			for(int i = 0 ; i < offlineServers.size() ; i++) {
				name = offlineServers.elementAt(i).getLabel();
				nameList.add(name);
			}
			int reply = Util.showResultDialog(
		           XmlNodeStr.offlineServersLeaveGroupWarning,
		           nameList,
		           Global.findTopMostActiveWindow(),
		           XmlNodeStr.GuiSANBridge_title,
		           JOptionPane.QUESTION_MESSAGE);
			if(reply != JOptionPane.YES_OPTION) {
				return;
			}
		}
		else {
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.confirmLeaveGroup_text,
						MNgetMNGroupName() + "\t" + MNgetStringVecorFromGroupMember(MNgetMNGroupMember()).toString() + "\t", "\t"),
					XmlNodeStr.GuiSANBridge_title,
		           JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(reply != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// Checked only after the user confirms. Affiliate tapes block the leave with nothing
		// changed yet.
		if(GuiUtil.MNhasAffiliateTapes(this, false)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.ErrLeaveGroup_hasAffiliateTapes,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		String strPrimaryIP = this.getHostIP();
	    String strFailoverIP = "";
	    boolean bIsFailoverValidForRemove = false;
	    GuiSANBridge guisb_partner = null;
	    // The failover partner leaves together with this server, but only when the parent node is
	    // a pair group and the partner exists.
	    if((this.getParent() instanceof GuiGroup) && ((GuiGroup)this.getParent()).isPairGroup()) {
	    	guisb_partner = this.getPartnerGuiSANBridge();
			if(guisb_partner != null){
				bIsFailoverValidForRemove = true;
				strFailoverIP = guisb_partner.getHostIP();
			}
		}
	    
	    String strGroupName = this.FOR64KMULTINODE_m_groupName;
	    String strGroupMember = "";
	    int intGroupTimestamp = 0;
	    int intGroupOperationID = 3; //delete member
	    Vector<MNtapemoveWrappedElement> v_parameter = new Vector<MNtapemoveWrappedElement>();
	    for(int i=0; i<guiSanbridgeVectorInGroup.size(); i++) {
	    	GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);
	    	if( guisb_temp.getHostIP().trim().equalsIgnoreCase(strPrimaryIP.trim()) ||
	    		(bIsFailoverValidForRemove && guisb_temp.getHostIP().trim().equals(guisb_partner.getHostIP()))) {
	    		continue;
	    	}
	    	strGroupMember += (" " + guisb_temp.getHostname() + " " + guisb_temp.getHostIP());
	    }
	    
	    String tmpGroupName = null;
	    String tmpGroupMember = null;
	    for(int i=0; i<guiSanbridgeVectorInGroup.size(); i++){
	    	GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);	    	
	    	if( guisb_temp.getHostIP().trim().equalsIgnoreCase(strPrimaryIP.trim()) ||
	    		(bIsFailoverValidForRemove && guisb_temp.getHostIP().trim().equals(guisb_partner.getHostIP())) ) {
	    		// servers leaving the group get no group name or members
	    		tmpGroupName = "";
	    		tmpGroupMember = "";
	    	}
	    	else {
	    		tmpGroupName = strGroupName;
	    		tmpGroupMember = strGroupMember;
	    	}
	    	MNtapemoveWrappedElement element_temp = new MNtapemoveWrappedElement(guisb_temp,
	    										tmpGroupName,  tmpGroupMember,  intGroupTimestamp,  intGroupOperationID);
	    	v_parameter.add(element_temp);
	    }
	    
	    // GuiUtil.MNgroupAction fills one entry per v_parameter element at the same index. The
	    // loop below reads steps[i] for v_parameter.elementAt(i).
	    int[] steps = new int[v_parameter.size()];
	    if(null == steps) {
	    	return;
	    }
	    //send the group action to the bridges
	    GuiUtil.MNgroupAction(steps, v_parameter);
	    
	    Vector<GuiSANBridge> changedServers = new Vector<GuiSANBridge>();
	    GuiSANBridge guisb_temp = null;
	    GuiSANBridgeList guisbl_temp = ((GuiSANBridgeList)Global.tree.getModel().getRoot());
		for(int i=0; i<v_parameter.size(); i++){
			guisb_temp = v_parameter.elementAt(i).getGuiSanbridge();
            //move servers that left the group from the group to the server list
			if((guisb_temp.getHostIP().trim().equalsIgnoreCase(strPrimaryIP.trim()) || 
					(bIsFailoverValidForRemove && guisb_temp.getHostIP().trim().equalsIgnoreCase(strFailoverIP.trim())) ) && 
					(1 == steps[i])) {
				// A failover pair is moved as its whole pair group node, so the two partners stay
				// under one parent.
				if(GuiUtil.isInFailoverGroup(guisb_temp) && guisb_temp.getParent() instanceof GuiGroup){
					GuiGroup pairGroup = (GuiGroup)guisb_temp.getParent();
					GuiUtil.removeNodeFromTree(pairGroup);
					GuiUtil.addChildNodeToTree(pairGroup, guisbl_temp , true, false, false);
				}
				else{
					if(guisb_temp.getParent() != null){
						GuiUtil.removeNodeFromTree(guisb_temp);
					}
					GuiUtil.addChildNodeToTree(guisb_temp, guisbl_temp , true, false, false);
				}
				changedServers.add(guisb_temp);
			}
		}
		
		//move offline servers to the server list
		for(int i=0; i<offlineServers.size(); i++) {
			guisb_temp = offlineServers.elementAt(i);
			if(guisb_temp.getParent() instanceof GuiGroup && ((GuiGroup)guisb_temp.getParent()).isPairGroup()){
				GuiGroup pairGroup = (GuiGroup)guisb_temp.getParent();
				GuiUtil.removeNodeFromTree(pairGroup);
				GuiUtil.addChildNodeToTree(pairGroup, guisbl_temp , true, false, false);
			}
			else{
				if(guisb_temp.getParent() != null){
					GuiUtil.removeNodeFromTree(guisb_temp);
				}
				
				GuiUtil.addChildNodeToTree(guisb_temp, guisbl_temp , true, false, false);
			}
			changedServers.add(guisb_temp);
		}
		
		// A group node left with no children is taken off the tree, unless the configuration
		// re-read during the group action (updateGuiSANBridgeInTree) has already taken it off.
		if(guig.MNtheNumberOftheGroupChildren() == 0 && guig.getParent() != null){
			GuiUtil.removeNodeFromTree(guig);
		}
		
		//refresh group event log according to refreshed group
		guig.resetGEventLog();
		
		//save the changed servers' group info to the local configuration, once the moves above,
		//queued on the event thread, have put the servers back in the server list
		final Vector<GuiSANBridge> savedServers = changedServers;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GuiUtil.saveGroupInfoToLocalConf(savedServers, "", null);
			}
		});
	}
	
	/**
	 * With no xsb the server counts as not grouped. The MNget getters then return "" or -1 instead
	 * of reading xsb.
	 */
	public boolean MNisInGroup(){
		if(null == xsb) {
			return false;
		}
		return xsb.MNisIngroup();
	}
	
	public final String MNgetHostMNGroupName() {
		return m_host.getMNGroup();
	}
	
	public final String MNgetMNGroupName(){
		if(this.MNisInGroup()) {
			return xsb.getGroupName();
		}
		return "";
	}
	
	public final String MNgetMNGroupMember(){
		if(this.MNisInGroup()) {
			return xsb.getGroupMember();
		}
		return "";
	}
	
	public final long MNgetMNGroupTimestamp(){
		if(this.MNisInGroup()) {
			return xsb.getGroupTimestamp();
		}
		return -1;
	}
	
	//log in to the other members of this server's group
	public void MNConnectOtherGroupMembers()
	{
		// Requires xsb to be set. An empty member string means there is no one else to log in to.
		String strGroupMember = xsb.getGroupMember();
		if(null == strGroupMember || strGroupMember.trim().length() <= 0){
			return;
		}
		Vector<String> strVectorGroupMemberName = this.MNgetStringVecorFromGroupMember(strGroupMember);
		if(null == strVectorGroupMemberName || strVectorGroupMemberName.size() <= 0) {
			return;
		}
		SANHost host_primary = getHost();
		for(int i=0; i<strVectorGroupMemberName.size(); i++) {
			String strHostIP = strVectorGroupMemberName.elementAt(i);
			// Exact string match, so this server's own IP is skipped only when written
			// identically.
			if(!strHostIP.equals(this.getHost().getHostIP()))
			{
				GuiSANBridge guisb_tryToLogIn = GuiUtil.MNgetGuisbByIP(strHostIP);
				if(null != guisb_tryToLogIn && !guisb_tryToLogIn.isLoggedIn()) {
					guisb_tryToLogIn.login();
				}
				else if(null == guisb_tryToLogIn) {
					// An IP with no node yet gets a new host that uses the IP as alias and
					// hostname. It takes the primary's username and password only when they are
					// non-empty.
					SANHost host = new SANHost();
					host.setForceLogin(false);
					//the new host uses the primary host's username & password
					if(strHostIP != null && strHostIP.length() > 0) {
						host.setHostAlias(strHostIP);
						host.setHostname(strHostIP);
					}
					if(host_primary.getUsername() != null && host_primary.getUsername().length() > 0) {
						host.setUsername(host_primary.getUsername());
					}
					if(host_primary.getPassword() != null && host_primary.getPassword().length() > 0) {
						host.setPassword(host_primary.getPassword());
					}
				
					guisb_tryToLogIn = new GuiSANBridge(host);
	                ((IConsoleFrame)Global.frame).setBusy(true);
	                // Login exceptions are swallowed, so the busy state is cleared and the server
	                // info saved even when the login throws.
	                try {
	                	int rc = ((IConsoleFrame)Global.frame).loginToBridge(guisb_tryToLogIn, false, true, false, false, false, null);
	                    ((IConsoleFrame)Global.frame).loginPopupMessageIfAny(rc);
	                    if(0 == rc){
	                    	guisb_tryToLogIn.refreshViewPanel();
	    					GuiUtil.setExpandedState(guisb_tryToLogIn, true);
	    					guisb_tryToLogIn.updateMenuState(true);
	                    }
	                }
	                catch(Exception ex){
	                }
	                ((IConsoleFrame)Global.frame).setBusy(false);
	                
					GuiUtil.saveServerInfo();
				}
				
				//servers that failed to log in go under this server's group
				if(!guisb_tryToLogIn.isLoggedIn()){
					if(guisb_tryToLogIn.getParent() != null){
						GuiUtil.removeNodeFromTree(guisb_tryToLogIn);
					}
					DefaultMutableTreeNode guiGroup = (DefaultMutableTreeNode)this.getParent();
					if(guiGroup instanceof GuiGroup)
						GuiUtil.addChildNodeToTree(guisb_tryToLogIn, (GuiGroup)guiGroup , true, false, false);
				}
			}
		}
	}
	/**
	 * The map is cached after the first successful RPC. On failure nothing is cached and null is
	 * returned, so the next call tries the RPC again.
	 */
	public final Hashtable loadMediaTypeMap() {
		if (m_MediaTypeMap != null)	{ return m_MediaTypeMap; }
		TLEMediaTypeMapRes res = null;
		SANHost sanHost = getHost();
		try
		{
			res = sanHost.getRPCServer().SANConsoleRPCTLEMediaTypeMap_1(sanHost.getHandle());
		}
		catch (Exception e) {}
		if (res == null || res.msgCode != 0) {
			System.err.println("GuiSB : Failed to get media type");
			return null;
		}
		else {
			m_MediaTypeMap = new Hashtable();
			// The string pairs are rebuilt from the same reply, so they match the map's contents.
			loadMediaTypeStringPairs(res);
			for (int i=0; i<res.map.length; i++) {
				TLEMediaTypeMap item = res.map[i];
				m_MediaTypeMap.put(new Integer(item.iMediaType), item.sMediaType);
			}
			return m_MediaTypeMap;
		}
	}

	private void loadMediaTypeStringPairs(TLEMediaTypeMapRes res)
	{
		m_mediaTypeSP = new Vector<String[]>();
		for (TLEMediaTypeMap item : res.map)
		{
			String[] entry = new String[2];
			entry[0] = Integer.toString(item.iMediaType);
			entry[1] = new String(item.sMediaType);
			
			m_mediaTypeSP.addElement(entry);
		}
	}

	/**
	 * Stays null if the RPC in loadMediaTypeMap fails.
	 */
	public Vector<String[]> getMediaTypeStringPairs() 
	{ 
		if (m_mediaTypeSP == null) { loadMediaTypeMap(); }
		return m_mediaTypeSP;
	}

	/*
	 *  returns 0 if the media type name is not found
	 */
	public final int getMediaTypeInt(String mediaType)
	{
		for(String[] entry:m_mediaTypeSP)
		{
			if (entry[1].equals(mediaType)) { return new Integer(entry[0]); }
		}
		return 0;
	}

	public final String getMediaTypeString(int mediaType)
	{
		Hashtable hashTable = loadMediaTypeMap();
		// Returns null for a media type number that isn't in the map.
		return (String) hashTable.get(new Integer(mediaType));
    }

	public Hashtable getMediaTypeMap() 
	{ 
		return loadMediaTypeMap(); 
	}
	
	public AttnReqPackage getAttnReqPkg()
	{
		if (m_attnReqPkg == null) { m_attnReqPkg = new AttnReqPackage(this); }
		return m_attnReqPkg;
	}
	
	/**
	 * While the log isn't loaded, this starts a load and returns null. The listener is registered
	 * first, so it is in place before the load begins.
	 */
	public SEventLog getSEventLog(SEventLogListener l)
	{
		if(sEventLogLoader == null) {
			sEventLogLoader = new SEventLogLoader(this);
		}
		if(l != null) {
			sEventLogLoader.addSEventLogListener(l);
		}
		SEventLog el = sEventLogLoader.getSEventLog();
		if(el != null) {
			return el;
		}
		else {
			sEventLogLoader.loadSEventLog();
			return null;
		}
	}
	
	public void refreshSEventLog()
	{
		if(sEventLogLoader != null) {
			sEventLogLoader.refreshSEventLog();
		}
	}
	
	public void resetSEventLog()
	{
		// Dropping the loader makes the next getSEventLog build a new one and reload from scratch.
		sEventLogLoader = null;
		refreshViewPanel();
	}
	
	public void filterSEventLog()
	{
		EventLogFilterDialog dlg = new EventLogFilterDialog(this);
		dlg.setVisible(true);
		refreshViewPanel();
	}
	
	public void purgeSEventLog()
	{
		int option = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.PurgeEventLog_Confirmation_text,
				ConsoleStr.IPStorConsole_title,
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
		// YES exports first and cancels the purge if the export fails. NO purges without
		// exporting. CANCEL or closing the prompt aborts.
		if (option == JOptionPane.YES_OPTION) {
			if(!exportSEventLog()) {
				return;
			}
		}
		else if (option != JOptionPane.NO_OPTION) {
			return;
		}
		int ret = sEventLogLoader.purgeSEventLog();
		if(ret != 0) {
			new ErrorMessageDialog(Global.frame, ConsoleStr.IPStorConsole_title, ret);
		}
		else {
			// After a successful purge the parent group's combined log is reset as well.
			resetGEventLog();
		}
	}
	
	public boolean exportSEventLog()
	{
		return sEventLogLoader.exportSEventLog();
	}

	public void printSEventLog()
	{
		sEventLogLoader.printSEventLog();
	}
	
	public void resetGEventLog()
	{
		GuiNode parent = (GuiNode)getParent();
		if(parent instanceof GuiGroup) {
			((GuiGroup)parent).resetGEventLog();
		}
	}
	
    public boolean isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame()
    {
    	//node has been under a group already
    	GuiNode guiParentTemp = (GuiNode)this.getParent();
    	if(null != guiParentTemp && guiParentTemp instanceof GuiGroup)
    	{
    		return true;
    	}
    	return false;
    }
    
    private void changeHAPairTreeView(
    		GuiSANBridge guisb, 
    		GuiSANBridge partner, 
    		boolean together)
    {
		// only partners under the same parent are rearranged
		GuiNode parent1 = (GuiNode)guisb.getParent();
		GuiNode parent2 = (GuiNode)partner.getParent();
		if(parent1 == null || parent2 == null || parent1 != parent2) {
			return;
		}
		GuiNode parent = parent1;
		
		// The partner whose label sorts later (case-insensitive) is the one moved. On equal labels
		// the partner is moved.
		int comp = guisb.getLabel().compareToIgnoreCase(partner.getLabel());
		GuiSANBridge rearrangeGuiSB = comp>0?guisb:partner;
		if(!together){
			// re-add the later-sorted partner at its sorted position
			GuiUtil.removeNodeFromTree(rearrangeGuiSB);
			GuiUtil.addChildNodeToTree(rearrangeGuiSB, parent, true);
		}
		else{
			int index1 = parent.getIndex(guisb);
			int index2 = parent.getIndex(partner);
			// place it right after its partner unless they are already adjacent
			if(index1+1 != index2 && index2+1 != index1){
				GuiUtil.removeNodeFromTree(rearrangeGuiSB);
				// Indexes are taken before removal. For example, with guisb at 5 being moved and
				// its partner at 2, guisb is re-added at 3, right after the partner.
				int index = index1>index2?(index2+1):(index1+1);
				GuiUtil.addChildNodeToTreeAtIndex(rearrangeGuiSB, parent, index);
			}
		}
    }
    
    
    public boolean supportLogicViewForHA() {
    	return true;
    }
    
	/**
	 * Appends to the caller's ptapes. The first failing library stops the loop, and tapes already
	 * gathered from earlier libraries stay in the list.
	 */
	public Integer getAllPTapesRPC(
			Vector<XVirtualDev> enumPLib,
			Vector<TLEPTape> ptapes)
	{
		SANHost sanHost = getHost();
		if (sanHost == null)
			return new Integer(-1);
		if(ptapes == null)
			return new Integer(-1);
		int ret = 0;
		try {
			XVirtualDev xptl = null;
			for (int n = 0; n<enumPLib.size(); n++) {
				xptl = enumPLib.elementAt(n);
				TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(sanHost.getHandle(), xptl.getID());
				TLEGetPTapeInfoRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1(args);
				if(res == null || res.msgCode != 0){
					// A null reply maps to -1; otherwise the server's msgCode is returned.
					ret = res==null?-1:res.msgCode;
					break;
				}
				if(res.tape != null){
					for(int i=0; i<res.tape.length; i++) {
						ptapes.add(res.tape[i]);
					}
				}
			}
		} 
		catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		return new Integer(ret);
	}
	
	
	public boolean hasISCSIFO(){
		// Outside remote XML mode this is always true.
		if (Global.isRemoteXML) {
			return m_host.hasISCSIFO();
		} else {
			return true;
		}
	}
	
	public void setLicenseKeycodeSummary(LicKeycodeSumRes summary){
		m_host.setLicenseSummary(summary);
	}
	
	/**
	 * Returns the license keycode summary stored on the host.
	 * @return the license keycode summary
	 */
	public LicKeycodeSumRes getLicenseKeycodeSummary(){
		return m_host.getLicenseSummary();
	}
	
	/**
	 * Get License KeyCode from server, it will set the value that could
	 * be retrieved by call <code>getLicenseKeycodeSummary()</code>.
	 * @return the RPC result code
	 */
	public Integer getLicenseKeycodesRPC() {
		LicKeycodeSumRes res = null;
		int ret = -1;
		try {
			// The summary is stored only when msgCode is 0. Any exception is turned into an error
			// code by IPStorError.
			res = getHost().getRPCServer().SANConsoleRPCGetLicKeycodeSummary_1(getHost().getHandle());
			if (res.msgCode == 0) {
				setLicenseKeycodeSummary(res);
			}
			ret = res.msgCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	/**
	 * Builds one indented line per feature in use that lacks its license, wrapped in the violation
	 * message. Returns "" when licenses are not enforced or nothing is missing. Local and remote
	 * replication share one text, so it can appear twice.
	 */
	public final String getMainLicense4Msg(XSANBridge xsb) {
		if (!m_host.isENFORCELICENSE()) {
			return "";
		}

		License4 lic4 = m_host.getLicense4();
		StringBuffer _options = new StringBuffer();

		// Mirroring passes if either option 11 or option 12 is licensed.
		if (xsb.isUsingMirror() && (!lic4.isLicensedV3Option(11) && !lic4.isLicensedV3Option(12))) {
			_options.append("        ");
			_options.append(XmlNodeStr.Mirroring_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingFailover() && !lic4.isLicensedV3Option(1)) {
			_options.append("        ");
			_options.append(XmlNodeStr.HighAvailability_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingRemoteReplication() && !lic4.isLicensedV3Option(2)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Replication_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingLocalReplication() && !lic4.isLicensedV3Option(50)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Replication_License_text);
			_options.append("\n");
		}
		if (xsb.isNASEnabled() && !lic4.isLicensedV3Option(16)) {
			_options.append("        ");
			_options.append(XmlNodeStr.NAS_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingTimeMark() && !lic4.isLicensedV3Option(14)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Timemark_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingImageBackup() && !lic4.isLicensedV3Option(9)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ImageBackup_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingSED() && !lic4.isLicensedV3Option(17)) {
			_options.append("        ");
			_options.append(XmlNodeStr.SED_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingFC() && !hasLic3Protocol(2)) {
			_options.append("        ");
			_options.append(XmlNodeStr.FC_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingSANIP() && !hasLic3Protocol(1)) {
			_options.append("        ");
			_options.append(XmlNodeStr.SANIP_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingISCSI() && !hasLic3Protocol(4)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ISCSI_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingCopyManager() && !lic4.isLicensedV3Option(10)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ServerlessBackup_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingHotZone() && !lic4.isLicensedV3Option(20)) {
			_options.append("        ");
			_options.append(XmlNodeStr.HotZone_License_text);
			_options.append("\n");
		}
		// Cache passes if either option 21 or option 11 is licensed.
		if (xsb.isUsingCache() && (!lic4.isLicensedV3Option(21) && !lic4.isLicensedV3Option(11))) {
			_options.append("        ");
			_options.append(XmlNodeStr.Cache_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingBMR() && !lic4.isLicensedV3Option(26)) {
			_options.append("        ");
			_options.append(XmlNodeStr.BMR_License_text);
			_options.append("\n");
		}

		return (_options.length() == 0) ? "" : Util.formatMessage(XmlNodeStr.Lic3OptionsOnlyViolation_text, _options.toString(), "\t");
	}

	/**
	 * Scans the single-bit flags set in nOption and reports one that is not licensed, or -1. With
	 * andChecking every set bit must be licensed, and the lowest unlicensed bit is returned at
	 * once. Without it one licensed bit is enough, and -1 comes back at the first licensed bit. If
	 * none is licensed, the highest set bit is returned. Example: nOption 5 (bits 1 and 4), bit 1
	 * licensed, bit 4 not: and-mode returns 4, or-mode returns -1. nOption 0 sets no bits and
	 * returns -1.
	 */
	private int optionNotLicensed(int nOption, boolean andChecking) {
		int optionCode = -1;
		int option;
		// i runs 1, 2, 4 ... 2^30; the next shift yields Integer.MIN_VALUE, which ends the loop,
		// so bit 31 of nOption is never checked.
		for (int i = 1; i > 0; i <<= 1) {
			option = nOption & i;
			if (option != 0) {
				if (m_host.getLicense4().isLicensedV2Option(option)) {
					if (!andChecking) {
						return -1;
					}
				} else {
					if (andChecking) {
						return i;
					}

					optionCode = i;
				}

			}
		}

		return optionCode;
	}

	private boolean checkLicense_V4(int nOption, boolean dispMessage, Window parentWindow, String strTitle, boolean andChecking) {
		if (!m_host.isENFORCELICENSE()) {
			return true;
		}

		int option = optionNotLicensed(nOption, andChecking);
		if (option > 0) {
			if (dispMessage) {
				JOptionPane.showMessageDialog(((parentWindow == null) ? Global.findTopMostActiveWindow() : parentWindow), Util.formatMessage(XmlNodeStr.License4_NoLicense, License4.getOptionStrForV2(option), "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			}
		}
		// A negative result from optionNotLicensed means licensed, so this is true exactly when no
		// message was needed.
		return option < 0;
	}

	public final boolean checkLicense3_V4(int nOption, boolean dispMessage, Window parentWindow, String strTitle, boolean isProtocol) {
		if (!m_host.isENFORCELICENSE()) {
			return true;
		}

		boolean licensed = (isProtocol) ? m_host.getLicense4().isLicensedV3Protocol(nOption) : m_host.getLicense4().isLicensedV3Option(nOption);

		if ((licensed == false) && dispMessage) {
			String license = (isProtocol) ? License4.getProtocolStrForV3(nOption) : License4.getOptionStrForV3(nOption);

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.License4_NoLicense, license, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
		}
		return licensed;
	}

	//////////////////////////////////////////////
	// Support license v4 or not
	//
	public final boolean supportLicense4() {
		// The only license accessor here that tolerates a null host, returning false.
		return (m_host != null) ? m_host.supportLicense4() : false;
	}

	public final Vector getStoragePoolsByCategory(int category) {
		String userName = getHost().getUsername();
		// For login user group 1, null is passed instead of the user name.
		if (getHost().getLoginUserGroup() == 1) {
			userName = null;
		}
		return xsb.getStoragePoolsByCategory(category, userName);
	}

	public final Vector getPhysicalDevsNotInPoolByCategory(int category) {
		String userName = getHost().getUsername();
		if (getHost().getLoginUserGroup() == 1) {
			userName = null;
		}
		return xsb.getPhysicalDevsNotInPoolByCategory(category, userName);
	}

	public void enableQuorumWizard() {
		enableQuorumWizard(false);
	}

	public void enableQuorumWizard(boolean filterRemote) {
		new EnableQuorumWizard(Global.findTopMostActiveWindow(), xsb, true, false, filterRemote);
		updateMenuState(true);
		refreshViewPanel();
	}

	public void disableQuorumOption() {
		// The configuration repository cannot be disabled while a SIR cluster is enabled.
		if (isSIRClusterEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.CannotDisableConfigurationRepository_SIRClusterEnabled, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		new EnableQuorumWizard(Global.frame, xsb, false);
		updateMenuState(true);
		refreshViewPanel();
	}

	public boolean isAllInOneVersion() {
		return m_host.isAIOServer();
	}

	public boolean isSIRServer() {
		return m_host.isSIRServer();
	}

	private SirGetOptionRes m_sirOption = null;

	public void setSIROption(SirGetOptionRes res) {
		m_sirOption = res;
	}

	public SirGetOptionRes getSIROption() {
		return m_sirOption;
	}

	private SirGetClusterRes m_sirCluster = null;

	/**
	 * A null result clears the host's SIR group name to "".
	 */
	public void setSIRClusterInfo(SirGetClusterRes res) {
		m_sirCluster = res;
		if (isSIRServer()) {
			// Keep the SIR group name on the host for display
			m_host.setSIRGroup((m_sirCluster == null) ? "" : m_sirCluster.cluster.param1.name);
		}
	}

	public SirGetClusterRes getSIRClusterInfo() {
		return m_sirCluster;
	}

	/**
	 * No cluster info counts as disabled.
	 */
	public boolean isSIRClusterEnabled() {
		return m_sirCluster != null && m_sirCluster.cluster.param1.enable != 0;
	}

	private SirReplica m_sirReplica[] = new SirReplica[0];
	private SirReplicator m_sirReplicator[] = new SirReplicator[0];

	/**
	 * A null result resets both lists to empty arrays, so the guid loops here get an empty array
	 * from this reset rather than null.
	 */
	public void setSIRReplicationInfo(SirGetReplicationRes res) {
		if (res == null) {
			m_sirReplica = new SirReplica[0];
			m_sirReplicator = new SirReplicator[0];
		} else {
			m_sirReplica = res.replication.version1.replica;
			m_sirReplicator = res.replication.version1.replicator;
		}
	}

	public boolean isSIRReplicationEnabled(String replicaGUID) {
		for (SirReplica replica : m_sirReplica) {
			if (replica.guid.equals(replicaGUID)) {
				return true;
			}
		}
		return false;
	}

	public SirReplica[] getSirReplica() {
		return m_sirReplica;
	}

	public SirReplicator[] getSirReplicator() {
		return m_sirReplicator;
	}

	/**
	 * Entries are keyed by guid; a replica whose guid is already present is ignored. A new array
	 * is built and swapped in, so an array handed out earlier by getSirReplica keeps its old
	 * contents.
	 */
	public void addSirReplica(SirReplica replica) {
		SirReplica[] replicas = getSirReplica();

		for (SirReplica repl : replicas) {
			if (repl.guid.equals(replica.guid)) {
				return;
			}
		}

		SirReplica[] newReplicas = new SirReplica[replicas.length + 1];

		int i = 0;
		for (i = 0; i < replicas.length; i++) {
			newReplicas[i] = replicas[i];
		}
		newReplicas[i] = replica;
		m_sirReplica =  newReplicas;
	}

	/**
	 * Removal matches by guid and drops that entry by identity. Sizing the new array to length - 1
	 * relies on guids staying unique, as addSirReplica keeps them.
	 */
	public void removeSirReplica(SirReplica replica) {
		SirReplica[] replicas = getSirReplica();
		SirReplica removedReplica = null;

		for (SirReplica repl : replicas) {
			if (repl.guid.equals(replica.guid)) {
				removedReplica = repl;
			}
		}

		if (removedReplica == null) {
			return;
		}

		SirReplica[] newReplicas = new SirReplica[replicas.length - 1];
		int i = 0;

		for (SirReplica repl : replicas) {
			if (removedReplica != repl) {
				newReplicas[i++] = repl;
			}
		}
		m_sirReplica =  newReplicas;
	}

	/**
	 * Same guid-keyed add as addSirReplica, for replicators.
	 */
	public void addSirReplicator(SirReplicator replicator) {
		SirReplicator[] replicators = getSirReplicator();

		for (SirReplicator repl : replicators) {
			if (repl.guid.equals(replicator.guid)) {
				return;
			}
		}

		SirReplicator[] newReplicators = new SirReplicator[replicators.length + 1];

		int i = 0;
		for (i = 0; i < replicators.length; i++) {
			newReplicators[i] = replicators[i];
		}
		newReplicators[i] = replicator;
		m_sirReplicator =  newReplicators;
	}

	/**
	 * Same guid-keyed removal as removeSirReplica, for replicators.
	 */
	public void removeSirReplicator(SirReplicator replicator) {
		SirReplicator[] replicators = getSirReplicator();
		SirReplicator removedReplicator = null;

		for (SirReplicator repl : replicators) {
			if (repl.guid.equals(replicator.guid)) {
				removedReplicator = repl;
			}
		}

		if (removedReplicator == null) {
			return;
		}

		SirReplicator[] newReplicators = new SirReplicator[replicators.length - 1];
		int i = 0;

		for (SirReplicator repl : replicators) {
			if (removedReplicator != repl) {
				newReplicators[i++] = repl;
			}
		}
		m_sirReplicator =  newReplicators;
	}

	/**
	 * True when any node in the cluster has type 2, regardless of which server this is.
	 */
	public boolean isSIRFailoverEnabled() {
		if (m_sirCluster == null) {
			return false;
		}

		for(SirNode node : m_sirCluster.cluster.param1.node) {
			if (node.nodeType == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the cluster node whose name matches this bridge has type 2; false when no
	 * cluster info or no xsb is set.
	 */
	public boolean isSIRFailoverStandby() {
		if (m_sirCluster == null) {
			return false;
		}

		for(SirNode node : m_sirCluster.cluster.param1.node) {
			if (xsb != null && node.name.equals(xsb.getName())) {
				if (node.nodeType == 2) {
					return true;
				}
			}
		}
		return false;
	}


	private GetTopInfoRes m_topInfo = null;

	/**
	 * Refreshes the cached top info from the server. getTopInfo returns only this cache, null
	 * before the first call.
	 */
	public GetTopInfoRes getTopInfoRPC() {
		m_topInfo = RPC.call.getTopInfoRPC(this);
		return m_topInfo;
	}

	public GetTopInfoRes getTopInfo() {
		return m_topInfo;
	}

	/**
	 * Groups are fetched only if the user fetch returned 0. A nonzero code is returned as is,
	 * possibly with users filled and groups left untouched.
	 */
	public final int enumUsersAndGroups(Vector<ISUser> users, Vector<ISUserGroup> groups) {
		int ret = ISUserUtil.enumISUserRPC(this, users);
		if (ret == 0) {
			ret = ISUserUtil.enumISGroupRPC(this, groups);
		}
		return ret;
	}

	//////////////////////////////////////////////
	// Enable SIR replication for All In One
	//
	private void setupReplicationforAIO() {
		// The wizard works on a GuiGroup, so this server is wrapped in one named after its host.
		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);
		new EnableSIRReplicationWizardforAIO(Global.frame, fakeGuiGroup);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Enable SIR replication to another
	// all in one Server.
	//
	private void setupReplicationToSIR() {
		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);
		new EnableSIRReplicationToSIRWizardforAIO(Global.frame, fakeGuiGroup);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Disable SIR replication to all local replica
	//
	private void disableReplicationforAIO() {
		SirReplica[] replicas = getSirReplica();

		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);

		RemoveSIRReplicationDialogforAIO dlg = new RemoveSIRReplicationDialogforAIO(Global.frame, fakeGuiGroup, null, replicas);
		dlg.setVisible(true);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Disable SIR replication to another
	// all in one Server.
	//
	private void disableReplicationToSIR() {
		SirReplica[] replicas = getSirReplica();

		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);

		RemoveSIRReplicationDialogforAIO dlg = new RemoveSIRReplicationDialogforAIO(Global.frame, fakeGuiGroup, null, replicas);
		dlg.setVisible(true);
		refreshViewPanel();
	}

	/**
	 * By the code, this server counts as a replica when it has replicators listed.
	 */
	public boolean isSirReplica() {
		return getSirReplicator().length > 0;
	}

	/**
	 * By the code, this server counts as a replicator when it has replicas listed.
	 */
	public boolean isSirReplicator() {
		return getSirReplica().length > 0;
	}

	public boolean supportIPMI() {
		return m_host.isIPMIEnabled();
	}

	private void ipmiFilter() {
		GetIPMISensorFilterRes res = null;
		try {
			res = getHost().getRPCServer().SANConsoleRPCGetIPMISensorFilter_1(getHost().getHandle());
			// A nonzero msgCode is shown as an error and no filter dialog opens. An exception is
			// only printed, also without a dialog.
			if (res.msgCode != 0) {
				new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, res.msgCode);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		IPMISensorFilterDialog dlg = new IPMISensorFilterDialog(Global.frame, this, res.sensors);
		dlg.setVisible(true);
	}

	private void ipmiConfig()  {
		ConfigIPMIDialog dlg = new ConfigIPMIDialog(Global.frame, this);
		dlg.setVisible(true);
	}

	private void ipmiMonitor() {
		HardwareMonitorDialog dlg = new HardwareMonitorDialog(Global.frame, this);
		dlg.setVisible(true);
	}

	/**
	 * Set by NASModePropertyDialog when it asks for the Windows clients to be reloaded.
	 */
	private boolean m_refreshWindowsClients;

	public final void setRefreshWindowsClients(boolean refreshWindowsClients) {
		this.m_refreshWindowsClients = refreshWindowsClients;
	}

	/**
	 * Reloads the Windows client list from the server and refreshes the NAS nodes, on its own
	 * thread; NASModePropertyDialog calls it after a NAS mode or authentication server change.
	 */
	public final void refreshWindowsClients() {
		refreshNASWindowsClients_PreXMLDiff();
	}

	/**
	 * Reloads this server's event log (the single event log of getSEventLog) and redraws the
	 * event log view.
	 */
	public final void refresh()
	{
		refreshSEventLog();
		refreshEventLogView();
	}

	/**
	 * Called by the dynamic-info thread while the event log of this server is on display.
	 */
	public final void autoRefresh()
	{
		refreshSEventLog();
	}

	public final void refreshEventLogView()
	{
		refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
	}

	private AttentionRequiredPackage m_attentionRequiredPackage = null;

	/**
	 * Keeps the latest attention-required package and tells whether it brings something the one
	 * kept before did not: a category that is new or whose last record is later, or another
	 * server time zone.
	 */
	public final boolean setAttentionRequiredPackage(AttentionRequiredPackage arp)
	{
		AttentionRequiredPackage oldArp = m_attentionRequiredPackage;
		m_attentionRequiredPackage = arp;
		if (arp == null)
			return false;
		if (oldArp == null)
			return arp.getCatBrief().size() > 0;
		if (arp.hasDiffTimeZone(oldArp))
			return true;

		Vector newCats = arp.getCatBrief();
		Vector oldCats = oldArp.getCatBrief();
		for (int i = 0; i < newCats.size(); i++)
		{
			AttentionRequiredPackage.AttentionRequiredCategory newCat =
				(AttentionRequiredPackage.AttentionRequiredCategory) newCats.get(i);
			int oldLast = -1;
			for (int j = 0; j < oldCats.size(); j++)
			{
				AttentionRequiredPackage.AttentionRequiredCategory oldCat =
					(AttentionRequiredPackage.AttentionRequiredCategory) oldCats.get(j);
				if (newCat.toString().equals(oldCat.toString()))
					oldLast = oldCat.getLastTimestamp();
			}
			if (newCat.getLastTimestamp() > oldLast)
				return true;
		}
		return false;
	}

    // Action functions
    public boolean restartSANBridgeOption () {
        int errCode;
        // The task processor is handed the service routine by name, so this string has to match
        // restartSANBridgeOptionProcess exactly; renaming one without the other breaks the
        // restart.
        errCode = GuiUtil.invokeDefaultTaskProcessor (this,
                "restartSANBridgeOptionProcess", null,
                XmlNodeStr.SBOption_Restart_Title,
                XmlNodeStr.SBOption_Restart_Progress_text);

        if (errCode != 0)
        {

            // -1 is the code the service routine returns when the transaction cannot begin. Any
            // other nonzero code comes from the server call or its exception and is shown through
            // ErrorMessageDialog.
            if (errCode == -1)
            {

                JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                        XmlNodeStr.RestartSANBridgeOptionFailed_text,
                        XmlNodeStr.SBOption_Restart_Title,
                        JOptionPane.ERROR_MESSAGE);
            }
            else
            {

                new ErrorMessageDialog (Global.findTopMostActiveWindow (),
                        XmlNodeStr.SBOption_Restart_Title, errCode);
            }

            return false;
        }
        JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                XmlNodeStr.RestartSANBridgeOptionSuccess_text,
                XmlNodeStr.SBOption_Restart_Title,
                JOptionPane.INFORMATION_MESSAGE);
        Global.addStatusMessage (this,
                XmlNodeStr.StatusMsg_RestartSBOptionSuccess_text,
                XmlNodeStr.StatusMsg_FailToRestartSBOption_text);

        // Menu state and the view are refreshed only after success; every failure branch has
        // already returned.
        updateMenuState (true);
        refreshViewPanel ();

        return true;
    }

    // Service routines
    public Integer restartSANBridgeOptionProcess ()
    {
        // lastOperation is reset first, so a value left by an earlier action is never read as this
        // one's outcome.
        Global.lastOperation = Global.OP_CANCELED;
        int i = 0;

        if (beginTransaction (0) != 0)
        {
            JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                    CommonStr.BeginTransactionFailed_text,
                    XmlNodeStr.SBOption_Restart_Title,
                    JOptionPane.ERROR_MESSAGE);
            Global.lastOperation = Global.OP_FAILED;
            // -1 is the code the caller turns into the generic restart failure message.
            i = -1;
        }
        else
        {
            // Only the remote XML case talks to the server; otherwise i stays 0 and the caller
            // reports success.
            if (Global.isRemoteXML)
            {
                SANConsoleRPC rpcMgr = (SANConsoleRPC) getRPCServer ();
                int timeout = rpcMgr.getTimeout (); // save timeout
                // The restart can run long, so the timeout is raised to 600000 ms (10 minutes) for
                // this one call and put back once it returns or throws.
                rpcMgr.setTimeout (600000); // set timeout 10 minutes.
                try
                {
                    i = m_host.getRPCServer ().SANConsoleRPCSBRestartClient_1 (
                            m_host.getHandle ());
                    rpcMgr.setTimeout (timeout); // restore timeout

                    // A negative return from the server counts as failure: the transaction is
                    // aborted and the negative value goes up to the caller as the error code.
                    if (i < 0)
                    {
                        abort ();
                        Global.lastOperation = Global.OP_FAILED;
                    }
                }
                catch (Exception except)
                {
                    rpcMgr.setTimeout (timeout); // restore timeout
                    abort ();
                    Global.lastOperation = Global.OP_FAILED;
                    // The exception is turned into an IPStor error code so the caller can show it
                    // through ErrorMessageDialog.
                    i = IPStorError.getErrorCode (except);
                }

                if (Global.lastOperation != Global.OP_FAILED)
                {
                    Global.lastOperation = Global.OP_SUCCEEDED;
                    commit ();
                }
            }
            // endTransaction runs after every successful begin, in both the remote and the local
            // case.
            endTransaction ();
        }

        return new Integer (i);
    }
}
