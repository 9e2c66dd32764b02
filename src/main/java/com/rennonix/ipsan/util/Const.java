/*
 * Holds process-wide console settings and shared Swing objects as public static fields that any
 * class reads and writes directly, with no accessors. Fixed values such as ports, config file
 * names and severity flags are final. The rest start at defaults and are overwritten at run time,
 * so their current values depend on which code ran earlier.
 */
package com.rennonix.ipsan.util;

import java.awt.Font;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Const {
    public static final int port = 11576;	// IPSan Port
    public static final int portSANClient = 11762;	// SAN Client Port
    public static final int CLIENT_GID = 0x2d39; //11577
    public static final String sDefaultConfigFile = "IPStorConsole.cfg";
    public static final String sCustomConfigFile = "IPStorConsole.custom";
    /**
     * Fixed at 12 points, unlike the ConsoleFontTable fonts, so these ignore the high-contrast
     * size increment.
     */
    public static final Font Dialog_BOLD_12 = new Font("Dialog",Font.BOLD,12);
    public static final Font Dialog_PLAIN_12 = new Font("Dialog",Font.PLAIN,12);
    /**
     * Aliases that refer to the same two Font objects as the fields above.
     */
    public static final Font font_Dialog_BOLD_12= Dialog_BOLD_12;
    public static final Font font_Dialog_PLAIN_12= Dialog_PLAIN_12;
    /**
     * These shared Swing references stay null until startup code assigns them, so readers must
     * handle null before then.
     */
    public static JTree tree = null;
    public static javax.swing.JFrame frame = null;
    public static DefaultTreeModel treeModel = null;
    public static boolean isRemoteXML = true;
    /**
     * Start as empty strings rather than null, so string operations on them work before any login
     * values are stored.
     */
    public static String username = "";
    public static String password = "";
    public static boolean showPhysicalComponents = false;
    public static boolean showBackgroundImage = true;
    public static double splitResizeWeight = 0.0;
    public static JComponent currentRHP = null;
    public static DefaultMutableTreeNode currentTreeNode = null;
    public static DefaultMutableTreeNode currentGuiSANBridge = null;
    public static String currentSelectedTitle = "";
    /**
     * The table starts null, while the history vector is created at class load; both are raw,
     * synchronized collection types.
     */
    public static Hashtable eventLogMessagesTable = null;
    public static boolean showSplash = true;
    public static JWindow splashWindow = null;
    public static boolean syncToServer = false;
    public static Vector xmlHistory = new Vector();
    public static Thread sIdleThread = null;  // Idle Thread
    public static boolean sNoExpanding = false;
    public static int timeoutInterval = 10;
    public static int updateFrequency = 1;
    public static boolean rememberPassword = true;
    public static int theRPCTimeout = 30;
    /**
     * Created at class load, so callers can load entries into it without a null check.
     */
    public static Properties props = new Properties();
    public static JFrame helpFrame = null;
    public static boolean supportCopyManager = true;
    public static boolean showMainBackgroundImage = true;
    public static boolean hasNetwork = false;
    public static JPopupMenu m_popupMenu = null;
    public static String inquiry = "FALCON  IPSTOR DISK     v1.0";
    public static boolean showExpansionWarning = true;
    /**
     * These name and macro strings start null and stay null until some caller sets them.
     */
    public static String companyName = null;
    public static String companyNameMacro = null;
    public static String productName = null;
    public static String productNameMacro = null;
    public static String productNameShort = null;
    public static String productNameShortMacro = null;
    public static String supportEmail = null;
    public static String supportEmailMacro = null;
    public static long buildDate = 0;
    public static boolean hasSetBackgroundBug = false;
    public static int debugLevel = 0;
    /**
     * Has no initializer, so it starts false like the other boolean fields.
     */
    public static boolean nasMultipleAccess;
    public static boolean i18nSupported = false;
    public static DefaultMutableTreeNode nasTreeNode = null;
    public static boolean nasVisible = false;
    public static boolean nasEnabled = false;
    public static boolean oemEnabled = false;
    public static String oemStartupClass = null;
    public static boolean displayLocalClient = false; // Enable displaying localhost for SANClient
    public static boolean showStatusBar = true;
    public static int consoleLogFileOption = 1;
    public static int newConsoleLogFileOption = 1;
    public static boolean autoRefreshEventLog = false;
    public static int eventLogRefreshInterval = 3;
    public static boolean supportSEDMirror = true;
    public static boolean displaySEDUmap = true;
    public static boolean supportCacheResource = true;
	public static boolean supportSEDReplica = true;
	public static boolean supportSEDExpansion = false;
	public static boolean hasReplicationIPRestriction = false;
	public static int maxNASDisks = 0;
	public static boolean useVbdi = true;
    /**
     * Starts at zero, the same value as OP_CANCELED, so an unset result reads as canceled.
     */
    public static int lastOperation;
    public static int OP_CANCELED = 0;
    public static int OP_SUCCEEDED = 1;
    public static int OP_FAILED = 2;

    // message severity flags
    public static final int INFORMATION = 0x00000000;
    /**
     * WARNING and ERROR occupy separate bits, and INFORMATION is zero, meaning neither bit is set.
     */
    public static final int WARNING     = 0x00000001;
    public static final int ERROR       = 0x00000002;
}
