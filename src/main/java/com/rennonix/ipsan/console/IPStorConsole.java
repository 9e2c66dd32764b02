/*
 * Starts the console application: init checks the Java VM, loads the console settings into the
 * static fields of Global, can show a splash window, and, when histories are enabled, rebuilds the
 * saved server list and custom menus from the IPStorConsole.custom file in the working directory
 * and picks a default server from the first command-line argument. main then constructs an
 * instance, whose constructor sets the Swing look and feel, loads icons and opens the main frame,
 * which is kept in Global.frame. setGlobalVariables is public and can run again after startup to
 * reapply settings, starting or hiding a debug window whose bounds come from the same custom file.
 * The static fields rmihost, dw and isInstanceCreated carry state between these steps.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.xmlnode.RefreshQueue;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SANHostList;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.DebugWindow;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class IPStorConsole {
    /**
     * System property that names the Swing look and feel; when it is set, startConsoleFrame leaves
     * the look and feel alone.
     */
    private static final String defaultLAFKey = "swing.defaultlaf";
    /**
     * Stays "localhost" unless init runs with histories enabled, which replaces it with the first
     * argument or with an empty string when there are no arguments.
     */
    public static String	rmihost = "localhost";
    /**
     * Created only by startDebugWindow, so it is null until that runs; isInstanceCreated tells
     * callers whether it can be used.
     */
    public static DebugWindow dw;
    /**
     * argv must not be null, since its length is read when histories are enabled; without
     * histories the arguments are ignored here.
     */
    public static void init (String argv[]) {
        Properties props = System.getProperties();
        String vm_version = props.getProperty("java.vm.version");
        String defaultlaf = props.getProperty(defaultLAFKey);

        // The version check is a plain string comparison, so "1.3.1" sorts before "1.4" and ends
        // the program after the error dialog.
        if (vm_version != null && vm_version.compareTo("1.4") < 0 ) {
            JOptionPane.showMessageDialog(null,
                    ConsoleStr.IPStorConsole_VM_Mismatch_text,
                    ConsoleStr.Login_ConsoleLogin_title,
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        if (vm_version != null && defaultlaf != null &&
            vm_version.startsWith("1.3") && defaultlaf.indexOf("motif") >= 0) {
            Global.hasSetBackgroundBug = true;
        }
        // Must run before showSplash and Console.EnableHistories are read below, because it loads
        // the console properties that both depend on.
        setGlobalVariables();
        if (Global.showSplash) {
            Global.splashWindow = new SplashWindow();
        }
        if (ConsoleProperty.getParameter("Console.EnableHistories","false").equals("true")) {
            // A missing or unreadable file is ignored, so Global.props keeps whatever it held and
            // the loops below simply find no entries.
            try {
                FileInputStream in = new FileInputStream("IPStorConsole.custom");
                //  Load properties
                Global.props.load(in);
                in.close();
            }
            catch ( FileNotFoundException e) {
            }
            catch ( IOException e) {
            }

            Enumeration enumIS = Global.props.propertyNames();
            int hostindex = 1;

            String hostname = null;
            String hostalias = null;
            String username = null;
            String ipaddress = null;
            String group = null;
            String haPair = null;
            // Servers are numbered from 1 and the scan stops at the first index with no Hostname,
            // so entries 1, 2 and 4 would load only 1 and 2.
            while (true) {
                hostname = Global.props.getProperty("SANServer"+hostindex+".Hostname");
                if (hostname == null)
                    break;
                group = Global.props.getProperty("SANServer"+hostindex+".Group");
                hostalias = Global.props.getProperty("SANServer"+hostindex+".HostAlias");
                username = Global.props.getProperty("SANServer"+hostindex+".Username");
                ipaddress = Global.props.getProperty("SANServer"+hostindex+".IPAddress");
                haPair = Global.props.getProperty("SANServer" + hostindex + ".HAPairName");

                // In multi-node group mode the group goes in the last argument and an empty string
                // fills the slot that otherwise carries it.
                if(Global.showMultiNodeGuiGroup){
                    SANHostList.create(hostname, hostalias, ipaddress, username, "", haPair, group);
                }else{
                    SANHostList.create(hostname, hostalias, ipaddress, username, group, haPair);
                }

                hostindex ++;
            }

            String menuLabel = null;
            String menuCommand = null;
            String menuArgument = null;
            String menuWorkingDir = null;
            String menuIcon = null;
            int menuIndex = 1;
            // Custom menus use the same numbering rule as servers: the first missing label ends
            // the scan.
            while (true)
            {
                menuLabel = Global.props.getProperty("custom_menu"+menuIndex+".label");
                if (menuLabel == null)
                    break;

                menuCommand = Global.props.getProperty("custom_menu"+menuIndex+".command");
                menuArgument = Global.props.getProperty("custom_menu"+menuIndex+".argument");
                menuWorkingDir = Global.props.getProperty("custom_menu"+menuIndex+".workingDir");
                menuIcon = Global.props.getProperty("custom_menu"+menuIndex+".icon");

                CustomMenuList.create(menuLabel, menuCommand, menuArgument, menuIcon, menuWorkingDir);

                menuIndex++;
            }

            // With no argument rmihost becomes empty, which matches no stored hostname, so the
            // fallback below picks the first saved server instead.
            if (argv.length == 0) {
                rmihost = "";
            } else
                rmihost = argv[0];
            // get the default host
            enumIS = SANHostList.elements ();
            boolean foundDefault = false;
            SANHost theNode;
            // The first server whose hostname exactly equals rmihost becomes the default and the
            // search stops there.
            while (enumIS.hasMoreElements ()) {
                theNode = (SANHost)enumIS.nextElement ();
                if (theNode.getHostname().equals(rmihost)) {
                    theNode.setDefault ();
                    foundDefault = true;
                    break;
                }
            }

            // With an argument that matched nothing, a new host is created from it and made
            // default; with no argument, the first listed server becomes default, and with an
            // empty list no default is set.
            if (foundDefault == false) {
                if (argv.length != 0) {
                    theNode = SANHostList.create (argv[0], "");
                    theNode.setDefault ();
                } else {
                    enumIS = SANHostList.elements ();
                    if (enumIS.hasMoreElements ()) {
                        theNode = (SANHost)enumIS.nextElement ();
                        theNode.setDefault ();
                    }
                }
            }

        }
    }

    public static void main (String argv[])
    {
        // init must finish before the constructor, because the frame is built from the settings
        // and host list init prepares.
        init(argv);
        new IPStorConsole();
    } // main

    public IPStorConsole ()
    {
        // Any exception while building the frame is only printed, leaving the process running
        // without a visible frame.
        try {
            startConsoleFrame ();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the component tree of Global.frame, so it has to be called after the frame exists.
     */
    public static void prtComponents()
    {
      prtChildren("- " , Global.frame);
    }

    /**
     * Prints each container's class name and hash code, adding four spaces of indent per level,
     * and draws a red line border on every JComponent other than a JViewport so each one is
     * outlined on screen.
     */
    private static void prtChildren (String prefix, Container c)
    {
        Component[] comps = c.getComponents();
        System.err.println(prefix + c.getClass ().getName() + " - " + c.hashCode());
        if (c instanceof JComponent && !(c instanceof JViewport)) {
            ((JComponent) c).setBorder(BorderFactory.createLineBorder(Color.red));
        }
        for (Component comp : comps)
        {
            // Only containers are visited; their children are handled by the recursive call, so
            // leaf components are reached through their parent's getComponents but are not printed
            // themselves.
            if (comp instanceof Container)
            {
                prtChildren(prefix + "    ", (Container)comp);
            }
        }
    }
	/**
	 * Checks isInstanceCreated first because dw is null until startDebugWindow has shown the
	 * window.
	 */
	public static void saveDebugWindowParameters () {
		if (isInstanceCreated) {
			dw.saveDebugWindowParams ();
		}
	}

    private void startConsoleFrame ()
        {
            // The configured look and feel applies only when no default was given as a system
            // property; an empty configured value falls back to the platform look and feel, and
            // any failure is ignored, keeping the current one.
            if (System.getProperty(defaultLAFKey) == null) {
  	        try {
	            String lf = ConsoleProperty.getParameter("Console.LookAndFeel.Default");
		    if (lf.length() <=0) {
			lf = UIManager.getSystemLookAndFeelClassName();
		    }

	            UIManager.setLookAndFeel(lf);
	        } catch (Exception ex) {}
            }
		    // Popup menus are made heavyweight so they are not hidden behind heavyweight
		    // components, while tooltips stay lightweight.
		    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
            ToolTipManager.sharedInstance().setLightWeightPopupEnabled(true);

            // Icons are loaded before the frame is created so they are in place when the frame
            // builds its contents.
            Gallery.loadIcons();

	    Global.frame = new ConsoleFrame (ConsoleStr.IPStorConsole_title);
            Global.frame.setVisible (true);
	    ((ConsoleFrame)Global.frame).switchFocusToTree();
	}

    /**
     * Repeats the last steps of startConsoleFrame, creating and showing a new frame in
     * Global.frame without the look-and-feel, popup or icon setup.
     */
    public void launchFrame ()
    {
        Global.frame = new ConsoleFrame (ConsoleStr.IPStorConsole_title);
        Global.frame.setVisible (true);
	((ConsoleFrame)Global.frame).switchFocusToTree();
    }

    /**
     * Fills the default tape capacity table keyed by drive model string; setGlobalVariables calls
     * this first and then lets Console.TapeCapacity settings replace or add entries.
     */
    private static void setDefaultValuesForTapeCapacity() {
        Global.DefaultTapeMaxCapacityList.put("DLT7000", new Integer(28));
        Global.DefaultTapeMaxCapacityList.put("DLT8000", new Integer(32));

        Global.DefaultTapeMaxCapacityList.put("Ultrium 1-SCSI", new Integer(98));
        Global.DefaultTapeMaxCapacityList.put("ULTRIUM-TD1", new Integer(98));
        Global.DefaultTapeMaxCapacityList.put("ULTRIUM06242-XXX", new Integer(98));
        Global.DefaultTapeMaxCapacityList.put("ULT3580-TD1", new Integer(98));

        Global.DefaultTapeMaxCapacityList.put("Ultrium 2-SCSI", new Integer(196));
        Global.DefaultTapeMaxCapacityList.put("ULTRIUM-TD2", new Integer(196));
        Global.DefaultTapeMaxCapacityList.put("ULT3580-TD2", new Integer(196));

        Global.DefaultTapeMaxCapacityList.put("SuperDLT1", new Integer(94));
        Global.DefaultTapeMaxCapacityList.put("SDLT320", new Integer(138));

        Global.DefaultTapeMaxCapacityList.put("T9840B", new Integer(19));

        Global.DefaultTapeMaxCapacityList.put("T9940B", new Integer(196));
    }
    /**
     * Set to true only after startDebugWindow shows the window and never reset in this class.
     */
    static boolean isInstanceCreated = false;
    /**
     * Reads the previous debug state before reloading properties, so on a later call it can tell
     * whether a debug window from an earlier call is still shown and must be hidden or left
     * running.
     */
    public static void setGlobalVariables() {
        // Set up the global parameter
        boolean isDebugWindowRunning = false;
        // True only when the earlier settings had a positive debug level, the debug window option
        // on, and a window already created.
        if (Global.debugLevel > 0)
                isDebugWindowRunning = Global.showDebugWindow && isInstanceCreated;

        // Everything below reads from the properties loaded here, so this call has to come first.
        ConsoleProperty.loadProperties();

        Global.showSplash = ConsoleProperty.getParameterBoolean("Console.ShowSplash",
                                                                true);
        Global.showPhysicalComponents = ConsoleProperty.getParameterBoolean(
                "Console.VirtualDev.ShowPhysicalComponents", false);
        Global.showBackgroundImage = ConsoleProperty.getParameterBoolean(
                                         "Console.ViewPanel.ShowBackgroundImage",
                                         true);
        Global.splitResizeWeight = ConsoleProperty.getParameterDouble(
                                       "Console.SplitPane.ResizeWeight", 0.0);

        Global.syncToServer = ConsoleProperty.getParameterBoolean("Console.SyncToServer", true);
        Global.oemEnabled = ConsoleProperty.getParameterBoolean("Console.OEM.enabled", false);
        Global.oemStartupClass = ConsoleProperty.getParameter("Console.OEM.startupClass", null);

        Global.debugLevel = ConsoleProperty.getParameterInt("Console.Debug.Level", 0);
        Debug.setDebugLevel(Global.debugLevel);
        Global.debugLogFile = ConsoleProperty.getParameter("Console.Debug.LogFile");
        Global.showDebugWindow = ConsoleProperty.getParameterBoolean("Console.Debug.showDebugWindow", false);
        Debug.setDebugWindowStatus (Global.showDebugWindow);
        Global.printXMLDiff = ConsoleProperty.getParameterBoolean( "Console.Debug.printXMLDiff", false);
        Global.printDXMLDiff = ConsoleProperty.getParameterBoolean( "Console.Debug.printDXMLDiff", false);
        Global.printNASDiff = ConsoleProperty.getParameterBoolean( "Console.Debug.printNASDiff", false);
        Global.printNASUserDiff = ConsoleProperty.getParameterBoolean( "Console.Debug.printNASUserDiff", false);
        Global.dumpConfFileToLocalDisk = ConsoleProperty.getParameterBoolean( "Console.Debug.DumpConfFileToLocalDisk", false);

        Global.timeoutInterval = ConsoleProperty.getParameterInt("Console.Options.ServerTimeout", 10);
        Global.rememberPassword = ConsoleProperty.getParameterBoolean("Console.Options.RememberPassword", true);
        Global.updateFrequency = ConsoleProperty.getParameterInt("Console.Options.UpdateFrequency", 1);
        Global.isSANResourcesEnabled = ConsoleProperty.getParameterBoolean("Console.SANResources.enabled", false);

        Global.theRPCTimeout = ConsoleProperty.getParameterInt("Console.Options.RPCTimeout", 30);
        Global.showMainBackgroundImage = ConsoleProperty.getParameterBoolean("Console.Frame.ShowBackgroundImage", true);
        Global.hasNetwork = ConsoleProperty.getParameterBoolean("Console.Options.HasNetwork", false);
        Global.adjustColWidthOldWay = ConsoleProperty.getParameterBoolean("Console.Options.AdjustColWidthOldWay", false);
        Global.inquiry = ConsoleProperty.getParameter("Console.VirtualDev.Inquiry", "FALCON  IPSTOR DISK     v1.0");

        Global.companyName = ConsoleProperty.getParameter("Console.Product.CompanyName", "StorVendor");
        Global.companyNameMacro = ConsoleProperty.getParameter("Console.Product.CompanyNameMacro", "$CompanyName");
        Global.productName = ConsoleProperty.getParameter("Console.Product.ProductName", "IPStor");
        Global.productNameMacro = ConsoleProperty.getParameter("Console.Product.ProductNameMacro", "$ProductName");
        Global.productNameShort = ConsoleProperty.getParameter("Console.Product.ProductNameShort", "IPStor");
        Global.productNameShortMacro = ConsoleProperty.getParameter("Console.Product.ProductNameShortMacro", "$ProductNameShort");
        Global.supportEmailMacro = ConsoleProperty.getParameter("Console.Product.SupportEmailMacro", "$SupportEmail");
        Global.supportEmail = ConsoleProperty.getParameter("Console.Product.SupportEmail", "support@storvendor.example");
        Global.buildDate = ConsoleProperty.getParameterInt("Console.Product.BuildDate", 0);

        Global.displayLocalClient = ConsoleProperty.getParameterBoolean("Console.LocalClient.Visibility", false);

        Global.nasMultipleAccess = ConsoleProperty.getParameterBoolean("Console.NAS.MultipleAccess", false);
        Global.i18nSupported = ConsoleProperty.getParameterBoolean("Console.NAS.I18N", true);

        Global.showExpansionWarning = ConsoleProperty.getParameterBoolean("Console.Expand.Warning", true);

        Global.showStatusBar = ConsoleProperty.getParameterBoolean("Console.ShowStatusBar", true);
        Global.consoleLogFileOption =  ConsoleProperty.getParameterInt("Console.LogFileOption", 1);
        // Both options start equal; the second one is a separate field so it can be changed later
        // without altering the loaded value.
        Global.newConsoleLogFileOption = Global.consoleLogFileOption;
        Global.supportSEDMirror = ConsoleProperty.getParameterBoolean("Console.Options.SupportSEDMirror", true);
        Global.displaySEDUmap = ConsoleProperty.getParameterBoolean("Console.Options.displaySEDUmap", true);
        Global.supportSEDReplica = ConsoleProperty.getParameterBoolean("Console.Options.SupportSEDReplica", true);
        Global.supportSEDExpansion = ConsoleProperty.getParameterBoolean("Console.Options.SupportSEDExpansion", false);
        Global.backupToSegmentLevel = ConsoleProperty.getParameterBoolean("Console.Options.BackupToSegmentLevel", false);
        Global.supportAutoReplInNonAdvancedMode = ConsoleProperty.getParameterBoolean("Console.Options.SupportAutoReplInNonAdvancedMode", true);
        Global.hasReplicationIPRestriction = ConsoleProperty.getParameterBoolean("Console.Options.01", false);
        Global.maxNASDisks = ConsoleProperty.getParameterInt("Console.Options.MaxNASDisks", 0);
        Global.useVbdi = ConsoleProperty.getParameterBoolean("Console.Options.UseVbdi", false);
	Global.hasCustomMenu = ConsoleProperty.getParameterBoolean("Console.CustomMenu", true);
	Global.autoRefreshIPTrunkInfo = ConsoleProperty.getParameterBoolean("Console.Options.AutoRefreshIPTrunkInfo", true);
        Global.IPTrunkInfoRefreshInterval = ConsoleProperty.getParameterInt("Console.Options.IPTrunkInfoRefreshInterval", 5);
        Global.DisableWelcomeScreen = ConsoleProperty.getParameterBoolean("Console.Options.DisableWelcomeScreen", true);
        Global.isAdvancedMode = ConsoleProperty.getParameterBoolean("Console.Options.isAdvancedMode", false);
        Global.xrayFilePath = ConsoleProperty.getParameter("Console.xrayFilePath");
        Global.XRayViewerEnabled = ConsoleProperty.getParameterBoolean("Console.XRayViewerEnabled");
        Global.XRayViewerWorkingDirectory = ConsoleProperty.getParameter("Console.XRayViewerWorkingDirectory");
        Global.XRayViewedLast = ConsoleProperty.getParameter("Console.XRayViewedLast");
        Global.fsArchiveViewerEnabled = ConsoleProperty.getParameterBoolean("Console.ArchiveViewerEnabled");
        Global.fsArchiveWorkingDirectory = ConsoleProperty.getParameter("Console.ArchiveWorkingDirectory");
        Global.fsArchiveViewedLast = ConsoleProperty.getParameter("Console.ArchiveViewedLast");
        Global.batchReplicationRemoveMultiTransaction = ConsoleProperty.getParameterBoolean("Console.batchReplicationRemoveMultiTransaction", false);
        Global.supportTMWatermark = ConsoleProperty.getParameterBoolean("Console.Options.SupportTMWatermark", true);
        Global.supportReplTimeout = ConsoleProperty.getParameterBoolean("Console.Options.SupportReplTimeout", true);
        Global.supportReplScripts= ConsoleProperty.getParameterBoolean("Console.Options.SupportReplScripts", true);
        Global.supportSEDInquiry= ConsoleProperty.getParameterBoolean("Console.Options.SupportSEDInquiry", true);
        Global.supportStoragePool= ConsoleProperty.getParameterBoolean("Console.Options.SupportStoragePool", true);
        Global.supportResourcePolicy= ConsoleProperty.getParameterBoolean("Console.Options.SupportResourcePolicy", true);
        Global.hotzoneTestMode = ConsoleProperty.getParameterBoolean("Console.HotZoneTestMode", false);
        Global.selectedTopColumnMask =  ConsoleProperty.getParameterInt("Console.selectedTopColumnMask", 8670);
        Global.localUserGroup =  ConsoleProperty.getParameterInt("Console.Options.LocalUserGroup", 1);
        Global.threadInitSleepTM =  ConsoleProperty.getParameterInt("Console.threadInitSleepTM", 1);
        Global.threadLoopSleepTM =  ConsoleProperty.getParameterInt("Console.threadLoopSleepTM", 3);
        Debug.setDebugLevel(Global.debugLevel);

        Global.EventLogInfoDocument = ConsoleProperty.getParameter("EventLogInfoDocument", "EventLogInfo.html");

	Debug.out(2, "IPSCon", "Max allowed NAS Disks (cfg) is " + Global.maxNASDisks);
	Debug.out(2, "IPSCon", "Default Locale = " + Locale.getDefault());
	Global.displayTapeMoves = ConsoleProperty.getParameterBoolean("Console.DisplayTapeMoves", false);
	Global.versionCheckEnabled = ConsoleProperty.getParameterBoolean("Console.VersionCheckEnabled",true);
	Global.initialLoadGuiVirtualTape = ConsoleProperty.getParameterBoolean("Console.InitialLoadGuiVirtualTape",true);
	Global.validateAllocation = ConsoleProperty.getParameterBoolean("Console.ValidateAllocation",false);
	Global.supportServerCreation = true;
        Global.maxBatchTransactionRetries = ConsoleProperty.getParameterInt(
                                                "Console.Batch.MaxBatchTransactionRetries", 5); // retry 5 times
        Global.maxBatchTransactionTime = ConsoleProperty.getParameterInt(
                                             "Console.Batch.MaxBatchTransactionTime", 30);
        Global.supportServerBatchCreation= ConsoleProperty.getParameterBoolean("Console.SupportServerBatchCreation",true);
	Global.serverBatchCreationSize = ConsoleProperty.getParameterInt( "Console.Batch.ServerBatchCreationSize", 10);
	Global.createTapeInMB = ConsoleProperty.getParameterBoolean("Console.CreateTapeInMB",false);
	// Enable customized IO statistic
	Global.ioStatisticEnabled = ConsoleProperty.getParameterBoolean("Console.IOStatisticEnabled",false);
	Global.visibleBridgeRefreshEnabled = ConsoleProperty.getParameterBoolean("Console.VisibleBridgeRefreshEnabled",true);
	Global.timeToPing = ConsoleProperty.getParameterInt( "Console.TimeToPingInMinute", 5);
	// The setting is given in minutes and stored in milliseconds, so the default 5 becomes 300000.
	Global.timeToPing = Global.timeToPing * 60000;
	Global.sendXMLDiff = ConsoleProperty.getParameterBoolean("Console.SendXMLDiff",false);
	Global.supportGuiVirtualTapeDrives = ConsoleProperty.getParameterBoolean("Console.supportGuiVirtualTapeDrives",false);
	Global.allowEnlistingHostedBackupDevice = ConsoleProperty.getParameterBoolean("Console.AllowEnlistingHostedBackupDevice",false);
	Global.supportServerCreationVLibNDrive = ConsoleProperty.getParameterBoolean("Console.supportServerCreationVLibNDrive",false);
	Global.showGuiGroup = ConsoleProperty.getParameterBoolean("Console.showGuiGroup",false);
	Global.retriveAttentionRequiredPerLoad = ConsoleProperty.getParameterBoolean("Console.RetriveAttentionRequiredPerLoad",false);
	Global.hidePhysicalResources = ConsoleProperty.getParameterBoolean("Console.HidePhysicalResources",false);
	AccessibilityPackage.setEnableScan(ConsoleProperty.getParameterBoolean("Console.Accessibility.EnableScan",false));
	// On the first call from init no frame exists yet, so the accessibility scan setting only
	// reaches the frame when this runs again after startup.
	if (Global.frame != null) ((ConsoleFrame)Global.frame).updateAccessiblityScan();
	Global.tapeViewWindowSize = ConsoleProperty.getParameterInt("Console.tapeViewWindowSize",100);
	Global.tapeViewWindowMargin = ConsoleProperty.getParameterInt("Console.tapeViewWindowMargin",20);
	BVirtualTapes.setShowValues(ConsoleProperty.getParameterBoolean("Console.BVirtualTape.ShowValues",false));

     	RefreshQueue.setDebug(ConsoleProperty.getParameterBoolean("Console.ObjectQueueDebug",false));

        // Defaults are put in first so user settings read next can replace them per key.
        setDefaultValuesForTapeCapacity();
        Vector tclist =  ConsoleProperty.getParametersByPrefix("Console.TapeCapacity.");
        int prefixLen =  "Console.TapeCapacity.".length();
        String[] pair = null;
        String key = null;
        String valueStr = null;
        // Each element is a key/value pair; the text after the prefix is the drive model, so
        // Console.TapeCapacity.SDLT320 set to " 160 " replaces the default 138 for SDLT320 with
        // 160.
        for (int i=0; i< tclist.size(); i++ ) {
        	pair = (String[]) tclist.elementAt(i);
        	key = pair[0].substring(prefixLen);
        	if (key == null || key.length() == 0)
        	    continue;
         	valueStr = pair[1];
         	// Empty, non-numeric, zero or negative values are skipped, leaving any default entry
         	// for that model unchanged; a value of only spaces trims to empty, fails to parse and
         	// is skipped too.
         	if (valueStr.length() > 0) {
         	    valueStr = valueStr.trim();
         	    int value  = 0;
         	     try {
         	         value = Integer.parseInt(valueStr);
         	     } catch (Exception e) {}
         	     if (value > 0)
         	         Global.DefaultTapeMaxCapacityList.put(key, new Integer(value));
         	}
         }

	// "local" selects local XML files and "remote", also used when the key is absent, selects
	// remote ones; any other value leaves isRemoteXML as it was.
	if (ConsoleProperty.getParameter("Console.XMLFile.Source", "remote").equals("local")) {
		Global.isRemoteXML=false;
	} else if (ConsoleProperty.getParameter("Console.XMLFile.Source", "remote").equals("remote")) {
		Global.isRemoteXML=true;
	}

        // Split the help file into sections at each <hr>, keyed by the section's anchor name
        BufferedReader fr = null;
        try {
	    // getResource returns null for a missing file, so openStream then throws and the catch
	    // below ends parsing quietly.
	    URL cshHelpFile = IPStorConsole.class.getResource("../../../../html/" + Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile);
	    fr = new BufferedReader(new InputStreamReader(cshHelpFile.openStream()));
	    String line;
	    String content = "";
	    // Lines are joined without separators, and the line holding the hr tag is dropped rather
	    // than added to either section.
	    while ((line = fr.readLine()) != null) {
		if (line.indexOf("<hr>") >= 0) {
		    // A section is stored under the first anchor name it contains, so text holding a
		    // name="tapes" anchor is stored under "tapes"; sections with no anchor are discarded.
		    int index = content.indexOf("<a name=\"");
		    if (index >= 0) {
			index += "<a name=\"".length();
			String segment = content.substring(index, content.indexOf('\"', index));
			Global.vtlHelpMap.put(segment, "<html>" + content + "</html>");
		    }
		    // Text after the last hr tag is never stored because storing happens only when an hr
		    // line is reached.
		    content = "";
		} else {
		    content = content + line;
		}
	    }
        } catch (Exception e) {
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
        }

        // A window is started only when the option is on, the debug level is positive and none is
        // running yet; in every other case a running window saves its bounds and is hidden, not
        // disposed.
        if (Global.showDebugWindow) {
		if (Global.debugLevel > 0) {
		if (!isDebugWindowRunning)
			startDebugWindow ();
		} else {
			if (isDebugWindowRunning)  {
				dw.saveDebugWindowParams ();
				dw.setVisible (false);
			}
		}
        } else {
		if (isDebugWindowRunning)  {
			dw.saveDebugWindowParams ();
			dw.setVisible (false);
		}
	}
    }

    /**
     * Reloads the custom file into Global.props to read the saved window bounds; if the file
     * cannot be read, no window is created and isInstanceCreated stays false.
     */
    private static
    void startDebugWindow () {
    	try {
    		FileInputStream in = new FileInputStream("IPStorConsole.custom");
    		//  Load properties
	    	Global.props.load(in);
	    	in.close();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		return;
    	}

	    int d_width;
	    int d_height;
		int d_X;
		int d_Y;
	    // If any of the four bounds is missing or not a number, all four fall back to a 600 by 300
	    // window at 0,0.
	    try {
	    	d_width =  Integer.parseInt(Global.props.getProperty("DebugWindow.Bound.width"));
			d_height = Integer.parseInt(Global.props.getProperty("DebugWindow.Bound.height"));
			d_X = Integer.parseInt(Global.props.getProperty("DebugWindow.Bound.x"));
			d_Y = Integer.parseInt(Global.props.getProperty("DebugWindow.Bound.y"));
		} catch (Exception e) {
			 d_width = 600;
			 d_height = 300;
			 d_X = 0;
			 d_Y = 0;
		}
	    dw = new DebugWindow ();

		// Closing the window does nothing, so it is hidden only through setGlobalVariables when
		// debugging is turned off.
		dw.setDefaultCloseOperation (javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
	    dw.setLocation (d_X,d_Y);
		dw.setSize (d_width, d_height);
        dw.show ();
        // Set last, after the window is shown, so saveDebugWindowParameters and later calls of
        // setGlobalVariables only use dw once it exists.
        isInstanceCreated = true;
    }
}
