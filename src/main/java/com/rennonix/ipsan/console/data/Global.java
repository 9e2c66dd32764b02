package com.rennonix.ipsan.console.data;

import com.rennonix.ipsan.console.iface.IAction;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.singlelogin.WrappedGuisb;
import com.rennonix.ipsan.console.singlelogin.serverNameAlias;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Console-wide settings and shared UI references held in static fields. Any thread reads and
 * writes these fields directly. Only the four-argument addStatusInfo is synchronized.
 */
public class Global {
  public static final int port = 11576; /*daemon's rpc port*/
  public static final int portSANClient = 11581; /*SANClient's rpc port*/
  public static final String sDefaultConfigFile="IPStorConsole.cfg";
  public static final String sCustomConfigFile = "IPStorConsole.custom";
  public static final String HotZoneDir = "HotZone";
  /**
   * 1024*16 = 16384 KB per save chunk.
   */
  public static final int saveConfigurationChunkSizeKB = 1024*16;
  /**
   * 1024*1024*16 = 16,777,216 KB per restore chunk, which is a thousand times the save chunk size.
   */
  public static final int restoreConfigurationChunkSizeKB = 1024*1024*16;

  public static JTree tree = null;
  public static JFrame frame = null;
  public static DefaultTreeModel treeModel = null;
  // Remote access for xml configuration files:
  public static boolean isRemoteXML = true;
  public static String username = "";
  public static String password = "";
  // Show Physical Components
  public static boolean showPhysicalComponents = false;
  // Show BackGround Image
  public static boolean showBackgroundImage = true;
  public static double splitResizeWeight = 0d;

  // the only actions object
  public static IAction actions = null;

  // About global variable pointer
  public static JComponent currentRHP = null;
  public static DefaultMutableTreeNode currentTreeNode = null;
  public static DefaultMutableTreeNode currentGuiSANBridge = null;
  public static String currentSelectedTitle = "";

  // for wrapping around EventLog message
  public static Hashtable eventLogMessagesTable = null;

  public static boolean showSplash = true;
  public static JWindow splashWindow = null;

  public static boolean syncToServer = false;
  public static Vector xmlHistory = new Vector();

  public static Thread sIdleThread = null;
  public static boolean sNoExpanding = false;

  public static int timeoutInterval = 10;
  public static int updateFrequency = 1;
  public static boolean rememberPassword = true;
  public static int theRPCTimeout = 30;
  public static Properties props = new Properties();
  public static JFrame helpFrame = null;
  public static boolean supportCopyManager = true;
  public static boolean showMainBackgroundImage = true;
  public static boolean hasNetwork = false;
  public static boolean adjustColWidthOldWay = false;
  public static JPopupMenu m_popupMenu = null;

  public static String inquiry = "FALCON  IPSTOR DISK     v1.0";

  public static boolean showExpansionWarning = true;

  public static String companyName = null;
  public static String companyNameMacro = null;
  public static String productName = null;
  public static String productNameMacro = null;
  public static String productNameShort = null;
  public static String productNameShortMacro = null;
  public static String supportEmail = null;
  public static String supportEmailMacro = null;
  public static long buildDate = 0L;
  public static boolean hasSetBackgroundBug = false;

  /* Single Login related variable start */
  public static boolean harpoonSingleLogin = false;
  public static Vector<serverNameAlias> firstLoginServers = new Vector<serverNameAlias>();
  public static Vector<serverNameAlias> secondLoginServers = new Vector<serverNameAlias>();

  public static String m_username;
  public static String m_password;
  public static Vector <WrappedGuisb> firstLoginGuisb = new Vector <WrappedGuisb>();
  public static Vector <WrappedGuisb> secondLoginGuisb = new Vector <WrappedGuisb>();

  public static Thread[] firstloginThreadArray = null;
  public static Thread[] secondloginThreadArray = null;
  public static GuiSANBridge singleLoggedServer = null; //Used when caller of the TransactionLogin preset this value at begining
  /* Single Login related variable end */
  public static boolean batchReplicationRemoveMultiTransaction = false;
  
  public static int debugLevel = 0;
  public static String debugLogFile = "debug.log";
  public static boolean showDebugWindow = false;  // prints only when showDebugWindow && debugLevel>0
  public static boolean printXMLDiff = false;
  public static boolean printDXMLDiff = false;
  public static boolean printNASDiff = false;
  public static boolean printNASUserDiff = false;
  public static boolean dumpConfFileToLocalDisk = false;

  public static boolean nasMultipleAccess; // Multiple Server Access feature
  public static boolean i18nSupported; // Unicode Support feature
  public static DefaultMutableTreeNode nasTreeNode = null;
  public static boolean nasVisible = false;
  public static boolean nasEnabled = false;
  public static boolean oemEnabled = false;
  public static String oemStartupClass = null;
  
  // Hide "Local Console" from View menu.
  public static boolean displayLocalClient = false;
  
  // Default to show the status bar at the bottom of the GUI window
  public static boolean showStatusBar = true;
  public static int consoleLogFileOption = 1;
  public static int newConsoleLogFileOption = 1;
  public static boolean supportSEDMirror = true;
  public static boolean displaySEDUmap = true;
  public static boolean supportCacheResource = true;
  public static boolean supportSEDReplica = true;
  public static boolean supportSEDExpansion = false;
  public static boolean backupToSegmentLevel = false;
  public static boolean hasReplicationIPRestriction = false;
  public static int maxNASDisks = 0; // 0 means no limit from the DLL's perspective
  public static boolean useVbdi = false;           // quality-of-service variables
  public static boolean supportTMWatermark = false;
  public static boolean supportReplTimeout = false;
  public static boolean supportReplScripts = false;
  public static boolean supportSEDInquiry = false;

  // Storage Pool parameters
  public static boolean supportStoragePool = true;
  public static boolean supportResourcePolicy = true;
  public static boolean hotzoneTestMode = false;

  // Action result
  public static int lastOperation;
  /**
   * Codes for lastOperation. These are not final, so reassigning one changes what addStatusMessage
   * reports.
   */
  public static int OP_CANCELED = 0;
  public static int OP_SUCCEEDED = 1;
  public static int OP_FAILED = 2;

  /* Add this section in for the MessageBox */
  // Types of MessageBoxes
  public static final int INFORMATION = 0;
  public static final int WARNING = 1;
  public static final int ERROR = 2;

  public static boolean hasCustomMenu = true;

  public static boolean autoRefreshIPTrunkInfo = true;
  public static int IPTrunkInfoRefreshInterval = 5;
  public static String xrayFilePath = "";
  
  /* parameters for xray viewer */
  public static boolean XRayViewerEnabled = false;
  public static String XRayViewerWorkingDirectory = "";
  public static String XRayViewedLast = "";

  public static boolean fsArchiveViewerEnabled = false;
  public static String fsArchiveWorkingDirectory = "";
  public static String fsArchiveViewedLast = "";
  
	public static boolean visibleBridgeRefreshEnabled = true;
	public static Object visibleTopNode = null;
	public static Object visibleBottomNode = null;

  public static long timeToPing = 300000;
  public static int localUserGroup = 1; // default value is maintenance

  // default bit mask of the columns shown in the top panel
  public static int selectedTopColumnMask = 8670;
  /**
   * The following two sleep times are used in the code
   * that performs initialization and login during the starup of the console.
   * Just in case we want to sleep a little longer between calls during
   * the login stage of the console, we can just increase these numbers.
   */
  public static int threadInitSleepTM = 1;
  public static int threadLoopSleepTM = 1;

  // Variables to declare whether the Downloaded Archive and/ or XRay files are already displayed
  public static long m_prevDisplayArchiveFileTimestamp = 0;
  public static long m_prevDisplayXRayFileTimestamp = 0;

  /**
   * This flag disables the welcome screen on startup of the console.
   */
  public static boolean DisableWelcomeScreen = false;

  /*
   * This flag will be used for the support of SCSI3 read only option
   * in the iSCSI client level.
   */
  public static boolean isSCSI3Supported = false;
  public static String EventLogInfoDocument = "EventLogInfo.html";
  /*
   *  This flag is used to show or hide tape movement under 
   *  Tape Drive in expanded IPSAN 
   */
  public static boolean displayTapeMoves = false;
  public static boolean isSANResourcesEnabled = true;
  public static boolean isAdvancedMode = false;
  public static boolean onlyAssignVLibNVDrive=false;
  public static boolean isVTLdevelop = false;
  public static String tapeMaxUnit = "MB";
  /**
   * Each tape size pairs with the unit string beside it, so 100 with "MB" means 100 MB.
   */
  public static int tapeMaxSize = 100;
  public static String tapeInitUnit = "MB";
  public static int tapeInitSize = 100;
  public static String tapeIncrUnit = "MB";
  public static int tapeIncrSize = 100;
  public static boolean validateAllocation=false;
  //Server creation support flag
  public static boolean supportServerCreation = true;
  public static boolean supportServerBatchCreation = true;
  public static int serverBatchCreationSize = 100;
  
  // Batch replication transaction
  public static int maxBatchTransactionRetries = 5;
  public static int maxBatchTransactionTime = 30;
  
  //Support Auto Setup Replication in Non Advanced mode
  public static boolean supportAutoReplInNonAdvancedMode = true;
  public static boolean showGuiGroup = false;
  public static boolean showMultiNodeGuiGroup = true;
  public static boolean retriveAttentionRequiredPerLoad = false;
  public static boolean supportGuiVirtualTapeDrives = false;
  
  public static boolean CannotUseLoggedInBridge = true;
  // Support VTL DefaultTapeMaxCapacity
  public static Hashtable DefaultTapeMaxCapacityList = new Hashtable();
  public static boolean createTapeInMB = false;

  public static boolean allowEnlistingHostedBackupDevice = false;

  //VLibNVDrive 
  public static boolean supportServerCreationVLibNDrive = false;
  

  // Hide all Physical Resources; remove the "Show Advanced Information" item from the View menu.
  public static boolean hidePhysicalResources = false;

  //Default icon view
  public static boolean useIconView = false;
  
  public static boolean disableTapeCustomMode = true;
  
  public static int tapeViewWindowSize = 100;
  public static int tapeViewWindowMargin = 20;
  
  /**
   * One permit, granted fairly: waiting threads acquire it in arrival order.
   */
  public static Semaphore mutexTimeoutDlg = new java.util.concurrent.Semaphore(1, true);

  // Basic bmr variables.
  public static final int BMR_MAX_VERSION = 3;

  /**
   * Every overload ends in the four-argument form. The defaults are no source object, INFORMATION
   * type and not debug.
   */
  public static void addStatusInfo(String message) {
    Global.addStatusInfo(message, INFORMATION, false);
  } // addStatusInfo

  public static void addStatusInfo(String message, boolean isDebug) {
    Global.addStatusInfo(message, INFORMATION, isDebug);
  } // addStatusInfo


  public static void addStatusInfo(String message, int type) {
    Global.addStatusInfo(message, type, false);
  } // addStatusInfo


  public static void addStatusInfo(String message, int type, boolean isDebug) {
    Global.addStatusInfo(null, message, type, isDebug);
  } // addStatusInfo


  public static void addStatusInfo(Object o, String message) {
    Global.addStatusInfo(o, message, INFORMATION, false);
  } // addStatusInfo


  public static void addStatusInfo(Object o, String message, boolean isDebug) {
    Global.addStatusInfo(o, message, INFORMATION, isDebug);
  } // addStatusInfo


  public static void addStatusInfo(Object o, String message, int type) {
    Global.addStatusInfo(o, message, type, false);
  } // addStatusInfo


  /**
   * Synchronized on the Global class, so status posts from different threads go through one at a
   * time. Messages are dropped while frame is null. A frame that is not an IConsoleFrame makes the
   * cast throw.
   */
  public synchronized static void addStatusInfo(Object o, String message, int type, boolean isDebug) {
    if(frame != null) {
      ((IConsoleFrame)frame).addStatusInfo(o, message, type, isDebug);
    }
  }

  /**
   * Only OP_SUCCEEDED and OP_FAILED post a message. OP_CANCELED or any other value posts nothing.
   */
  public static void addStatusMessage(Object o, String success, String failure) {
    if (lastOperation == Global.OP_SUCCEEDED)
    {
      Global.addStatusInfo(o, success, Global.INFORMATION);
    } // if
    else if (lastOperation == Global.OP_FAILED)
    {
      Global.addStatusInfo(o, failure, Global.ERROR);
    } // else if
  } // addStatusMessage

  // find the top most active dialog/frame
  public static Window findTopMostActiveWindow() {
    // Starts the search from the main frame and returns null while frame is null.
    return findTopMostActiveWindow(frame);
  } // findTopMostActiveWindow
	
  public static Window findTopMostActiveWindow(Window parentWindow) {

    return _findTopMostActiveWindow(parentWindow);

  } // findTopMostActiveWindow


  /**
   * Walks down the ownership chain. At each level it follows one visible owned window and stops at
   * a window with no visible owned windows, returning that window. If nothing is visible,
   * parentWindow itself is returned. A null parent returns null.
   */
  private static Window _findTopMostActiveWindow(Window parentWindow) {
    if (parentWindow == null) {
      return null;
    } // if

    Window activeWin = null;

    Window[] wins = parentWindow.getOwnedWindows();
    if (wins != null && wins.length > 0) {
      // Scans from the end of the array, so later entries win over earlier ones.
      for (int i = wins.length - 1; i > -1; i--) {
        Window window = wins[i];
        if (window.isVisible()) {
          activeWin = _findTopMostActiveWindow(window);
          // Only the first visible window found is followed. Other visible siblings are never
          // searched.
          break;
        }
      }

    } // if

    if (activeWin == null) {
      activeWin = parentWindow;
    } // if

    return activeWin;

  } // _findTopMostActiveWindow
  //*****************Express config VTL************************* */

  public static boolean basicBmrOperEnabled = false;

  public static final String WINDOWS_DEFAULT = "WindowsDefault";
  public static final String CURRENT_VERSION = "CurrentVersion";
  public static String newClientName = null;
  public static boolean expressConfigVTL = false;
  
  public static int stepResult = 0;
	
  // get server dlls version
  public static boolean versionCheckEnabled = true;
  
  // VTL configuration dlg performance
  public static boolean initialLoadGuiVirtualTape = true;
  
  //get daemon i/o statistic
  public static boolean ioStatisticEnabled = false;
  
  //if send xml diff to daemon 
  public static boolean sendXMLDiff = false;
  
  public static boolean techSupportModeOn = false;
  
  //version
  public static int major = 5;
  public static int minor = 0;
  public static int build = 0;
  
  
  public static boolean EMCAutoConfigFailover = true;

  public static Object guisbA = null;
  public static Object guisbB = null;

  // Batch replication creation
  public static int serverBatchCreationSizeForReplication = 10;
  
  // Context sensitive help directory and vtl help
  public static String contextSensitiveHelpDirectory = "csh";
  public static String vtlHelpFile = "vtl.html";
  public static Hashtable vtlHelpMap = new Hashtable();
  public static JDialog vtlHelpDialog = null;
  public static Rectangle vtlHelpPosition = new Rectangle(-1,-1,0,0);
  
  public static boolean displayInDecimal = true;

  // shared dialog fonts
  public static Font font_Dialog_PLAIN_12 = ConsoleFontTable.Dialog_Plain_12;
  public static Font font_Dialog_BOLD_12 = ConsoleFontTable.Dialog_Bold_12;
  public static Font font_Dialog_BOLD_11 = ConsoleFontTable.Dialog_Bold_11;

  // menu actions run without blocking the menu (items stay enabled while a task runs)
  public static boolean bNonBolockingMode = false;
  // set while a virtual device's popup menu is built for a group of devices
  public static boolean isGroupMenu = false;
  // SIR index storage wanted per unit of a server's power factor, in GB
  public static int sirIndexPowerFactorSize = 1;
  // milliseconds a view panel's polling thread waits before its first refresh
  public static int viewPanelThreadDelay = 1000;
  // whether block devices may be chosen as quorum disks
  public static boolean allowBlockDeviceSelectionForQuorum = false;
}
