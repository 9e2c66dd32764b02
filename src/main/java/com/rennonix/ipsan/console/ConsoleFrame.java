/*
 * Main window of the storage-server management console. It lays out a toolbar, a split pane with
 * the server tree on the left and detail views on the right, and a status bar. It restores the
 * window geometry from Global.props and writes preferences back to the console's custom
 * preferences file on exit. A login runs the six task IDs through a TaskProcessDialog, whose
 * LoginProcessor binds, verifies the user and loads configuration for a server and then for its
 * failover partner; the steps share the frame fields m_taskInfoList, m_msgPrimary, m_msgSecondary
 * and loggedInBridge, which login resets when it starts. Configuration comes over RPC from the
 * server or, when Global.isRemoteXML is false, from a local file named after the host, and a
 * keyboard-focus listener attaches one shared key listener to each newly focused component.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.HelpFrame;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.singlelogin.SingleLoginTaskProcessDialog;
import com.rennonix.ipsan.console.singlelogin.serverNameAlias;
import com.rennonix.ipsan.console.singlelogin.singleLoginDialog;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.DataViewPanel;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.console.widget.FSJToolBar;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.ProcessNewDevice;
import com.rennonix.ipsan.console.wizard.ProcessSystemPartition;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.syspart.ConfVolStr;
import com.rennonix.ipsan.console.xmlnode.DynamicInfoThread;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.RPCUtil;
import com.rennonix.ipsan.console.xmlnode.RefreshNodenameThread;
import com.rennonix.ipsan.console.xmlnode.SANClientProxy;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.GetConfVolStatusRes;
import com.rennonix.ipsan.rpc.GetCurrentLoginUsersRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.GetServerInfoRes;
import com.rennonix.ipsan.rpc.GetServerTimeRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.LoginUser;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridgeList;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.rpc.RPCException;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
* Top Console Frame
**/
public class ConsoleFrame extends JFrame implements IConsoleFrame, TimeoutListener {

	/**
	 * Container for console panel
	 */
	private ConsoleDataPanel m_dataPanel = null;
	/**
	 * Right-hand pane of the split. nodeSwitchedTo, setCurrentPanelView and
	 * getCurrentDataViewPanel all delegate to it, and setConsoleLookAndFeel passes it to the theme
	 * code.
	 */
	private ConsoleViewPanel m_viewPanel = null;

	private JPanel	m_toolbarPanel = null;
	/**
	 * Assigned only through setToolBar. init reads it after creating ConsoleActions and the custom
	 * menu and puts it at the top of the content pane, so it has to be set by then.
	 */
	private FSJToolBar m_toolbar = null;
	private FSJSplitPane m_splitPanel = null;
	private StatusPanel m_statusPanel;
	private Hashtable logonHashtable = new Hashtable();
	/**
	 * Screen size captured when the frame is built. It is used for the default window size, the
	 * fallback divider position and for clamping saved bounds to the screen.
	 */
	private Dimension scSize = Toolkit.getDefaultToolkit().getScreenSize();
	private ConsoleGlassPane m_glassPane = null;
	/**
	 * Set by the first windowClosing event, so that repeated close requests, such as a second
	 * Alt+F4, do not run closeWindow again while it is already saving and exiting.
	 */
	private boolean m_isClosing=false;

	static {
		// Runs once when the class loads, before any frame exists, so Global.major, minor and
		// build are filled before any login compares build numbers.
		setConsoleVersion();
	}

	/**
	 * constructor
	 * @param title - Title of Console Frame
	 */
	public ConsoleFrame(String title) {
		super(title);
		// Builds the whole window; init also publishes the frame as Global.frame, which the login
		// and status code reach it through.
		init();
	}

	public void switchFocusToTree(){
		// Gives the server tree keyboard focus from outside this class; Ctrl+1 in the key listener
		// does the same.
		m_dataPanel.m_xmlTree.requestFocusInWindow();
	}

	/**
	* render Contextual Sensitive help page.
	**/

	private Process browser = null;
	/**
	 * Picks one of two routes by the shape of the URL. A URL that starts with the context-help
	 * directory plus "/" and has a '#' after its first character shows an HTML fragment from
	 * Global.vtlHelpMap in a modeless HelpDialog owned by the top-most window. Every other
	 * non-empty URL opens in the shared HelpFrame, and a null or empty URL does nothing.
	 */
	public void displayUrl(String url) {
		if (url == null || url.length() == 0)
			return;

		System.getProperty("os.name");

		String reference = url;
		boolean displayed = false;

		if (!displayed) {

			// Example with the help directory "help": "help/tapes.htm#slot" takes the dialog route
			// with the key "slot", while "help/tapes.htm" and "i-tab/x.htm#y" go to the HelpFrame.
			if (reference.indexOf(Global.contextSensitiveHelpDirectory+"/")==0 &&
					reference.indexOf("#") > 0) {
				//display virtual tape library help being a modeless dialog
				if (Global.vtlHelpDialog == null
						|| (Global.vtlHelpDialog != null
								&& Global.findTopMostActiveWindow() != Global.vtlHelpDialog
								&& Global.vtlHelpDialog.getOwner() != Global.findTopMostActiveWindow())) { //the owner has changed
					// The dialog is kept while it is itself the top-most window or is owned by it.
					// Otherwise it is disposed and rebuilt with the current top-most window as
					// owner, and the cast then requires that window to be a JDialog.
					if (Global.vtlHelpDialog != null) {
						Global.vtlHelpDialog.dispose();
						Global.vtlHelpDialog = null;
					}
					Global.vtlHelpDialog = new HelpDialog((JDialog)Global.findTopMostActiveWindow(), null, ConsoleStr.VtlHelpTitle_text);
				}

				//no valid position has been set for VTL Dialog yet
				if (Global.vtlHelpPosition.x < 0) {
					// Global.vtlHelpPosition keeps a negative x until the dialog's listeners first
					// record its bounds. The first showing is therefore widened to at least 500 by
					// 450 and centered, so a packed 320 by 200 dialog becomes 500 by 450; later
					// showings reuse the recorded bounds.
					Rectangle rect = Global.vtlHelpDialog.getBounds();
					if (rect.width < 500)
						rect.width = 500;
					if (rect.height < 450)
						rect.height = 450;
					Global.vtlHelpDialog.setBounds(rect);
					Util.centerWindow(Global.findTopMostActiveWindow(), Global.vtlHelpDialog);

				} else {
					Global.vtlHelpDialog.setBounds(Global.vtlHelpPosition);
				}

				String dir = Global.contextSensitiveHelpDirectory;

		    	// Takes everything after the first '/' and then after the first '#'. For example,
		    	// "help/tapes.htm#slot" gives tmps "tapes.htm#slot" and segment "slot", which is
		    	// the key looked up in vtlHelpMap.
		    	String tmps = reference.substring(reference.indexOf('/')+1);

		    	String segment = tmps.substring(tmps.indexOf('#')+1);

		    	tmps.substring(0, tmps.indexOf('#'));

				// A key missing from the map yields null, which is passed on as the dialog text.
				String content = (String)Global.vtlHelpMap.get(segment);

				Global.vtlHelpDialog.setTitle(ConsoleStr.VtlHelpTitle_text);
				((HelpDialog)Global.vtlHelpDialog).setText(content);

				// Focus is requested before the dialog is shown. The Robot below then moves the
				// pointer to the dialog's center and clicks there, so the dialog takes input
				// focus.
				Global.vtlHelpDialog.requestFocusInWindow();
				Global.vtlHelpDialog.setVisible(true);

				//click into the center of the vtl help dialog
				Rectangle rect = Global.vtlHelpDialog.getBounds();
				// Creating a Robot fails with AWTException where the platform does not allow
				// low-level input control. The click is then skipped silently and the dialog stays
				// shown.
				try	{
					Robot r = new Robot();
					r.mouseMove(rect.x+(rect.width)/2,rect.y+(rect.height)/2);
					r.mousePress(InputEvent.BUTTON1_MASK);
					r.mouseRelease(InputEvent.BUTTON1_MASK);
				} catch (AWTException ex) {
				}

			} else {
				// The HelpFrame is created, sized to at least 500 by 450 and centered only the
				// first time. Later calls reuse it where the user left it and only load the new
				// page.
				if (Global.helpFrame == null) {
					Global.helpFrame = new HelpFrame(true);
					Rectangle rect = Global.helpFrame.getBounds();
					if (rect.width < 500)
						rect.width = 500;
					if (rect.height < 450)
						rect.height = 450;
					Global.helpFrame.setBounds(rect);

					Util.centerWindow(Global.findTopMostActiveWindow(), Global.helpFrame);
				}

				((HelpFrame)Global.helpFrame).setPage(reference, ConsoleStr.Help_title);
				Global.helpFrame.setVisible(true);
			}
		}
	}

	/**
	 * Called by the timeout path through LogoffThread and by cleanup in remote mode. After the
	 * tree walk, the first row is selected, so no logged-out server node stays selected.
	 */
	public void logoffActiveIPStorServers() {
		DefaultTreeModel treeModel = Global.treeModel;
		GuiNode root = (GuiNode)treeModel.getRoot();
		logoffActiveIPStorServerByNode(root);
		Global.tree.setSelectionRow(0);
	}

	/**
	 * Depth-first walk: group nodes recurse, and every other child is cast to GuiSANBridge. Only
	 * hosts with a positive handle, meaning an open session, are logged out; the rest only have
	 * their client proxy disconnected.
	 */
	private void logoffActiveIPStorServerByNode(GuiNode root) {
		Enumeration enumIS = root.children();
		while (enumIS.hasMoreElements()) {
			GuiNode guinode = (GuiNode)enumIS.nextElement();
			if (guinode instanceof GuiGroup) {
				logoffActiveIPStorServerByNode(guinode);
				continue;
			}
			GuiSANBridge guisb = (GuiSANBridge)guinode;
			SANClientProxy sanClientProxy = guisb.getClientProxy();
			if (sanClientProxy != null) {
				sanClientProxy.disconnect();
			}
			SANHost sanHost = guisb.getHost();
			if (sanHost.getHandle() > 0) {
				// Each step is wrapped on its own, so an unreachable server cannot stop the RPC
				// client close, the local logout or the walk over the remaining servers.
				try	{
					sanHost.getRPCServer().SANConsoleRPCLogout_1(sanHost.getHandle());
				} catch(RPCException e) {
				} catch(Exception e) {
				}
				try	{
					sanHost.getRPCServer().getClient().close();
				} catch(Exception e) {
				}
				sanHost.isServerUp(false);
				sanHost.logout();
				// Dropping the cached bridge and config objects means the next login of this node
				// has to fetch the configuration again through getSANBridgeConfig.
				guisb.xsb = null;
				guisb.xsc = null;
				// The name refresh thread updates the node's menu state. The child nodes are then
				// removed and the node is collapsed, so the tree shows only the logged-out server.
				try{
					(new RefreshNodenameThread(guisb)).start(); //change the enabled status of menu
					//remove children objects;
					GuiUtil.removeChildrenNodes(guisb);
					GuiUtil.setExpandedState(guisb, false);	//refresh
				}
				catch(Exception ex){
					
				}
				
			}
		}
	}

	/**
	 * The order matters. Remote sessions are closed first and the temporary event-log files
	 * removed. The preferences file is then re-read into Global.props so keys written to it since
	 * startup are merged, the debug window settings are stored, and only then is the file
	 * rewritten.
	 */
	public void cleanup() {

		if (Global.isRemoteXML) {
			logoffActiveIPStorServers();
		}

		//clean up the temporary files
		EventLogLoader.cleanupTmpFiles();

		//refresh the content
		try {
			// A missing or unreadable file is ignored, and the in-memory properties are then
			// written as they are.
			FileInputStream in = new FileInputStream("IPStorConsole.custom");
			Global.props.load(in);
		} catch (Exception ex) {
		}

		IPStorConsole.saveDebugWindowParameters();

		saveConsoleConfigurationFile();
	}

	/**
	 * Rebuilds Global.props from the frame's current state and writes it out. The window bounds
	 * and split divider saved here are what init reads back at the next start.
	 */
	public final void saveConsoleConfigurationFile() {

		// boundaries
   		Global.props.setProperty("Console.Bound.x",String.valueOf(this.getX()));
		Global.props.setProperty("Console.Bound.y",String.valueOf(this.getY()));
		Global.props.setProperty("Console.Bound.width",String.valueOf(this.getWidth()));
		Global.props.setProperty("Console.Bound.height",String.valueOf(this.getHeight()));
		Global.props.setProperty("Console.Bound.divider",String.valueOf(m_splitPanel.getDividerLocation()));

        // clear out server entries before re-creating them
		Enumeration names = Global.props.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
            if (name.startsWith("SANServer")) {
            	Global.props.remove(name);
            }
		}
		//clean up preference list for customized menu
		for (int i=1; i< 10000; i++) {
			// Old custom menu entries are removed from index 1 upward until the first index
			// without a label, which assumes the numbering is contiguous. For example, labels at
			// 1, 2 and 3 remove three entries and the loop stops at 4.
			if (Global.props.remove("custom_menu"+i+".label") == null) {
				break;
			}
			Global.props.remove("custom_menu"+i+".command");
			Global.props.remove("custom_menu"+i+".argument");
			Global.props.remove("custom_menu"+i+".icon");
			Global.props.remove("custom_menu"+i+".workingDir");
		}

        // preserve server list and set default user name
		XMLTree tree = (XMLTree)Global.tree;
		Enumeration enumIS = tree.getHostnameList();
		GuiSANBridge bridge = null;
		for ( int i=1; enumIS.hasMoreElements(); i++) {
			bridge = (GuiSANBridge)enumIS.nextElement();
			// X-ray and archive nodes are local files, not servers. The decrement keeps the
			// numbering free of gaps: bridges A, an X-ray node and B are written as SANServer1 = A
			// and SANServer2 = B.
			if ( bridge.m_bFromXray || bridge.m_bFromArchive ) {
				i--; // decrement the counter
				continue; // ignore xfile and archived files
			}
   			Global.props.setProperty("SANServer"+i+".Hostname", bridge.getHostname());
   			// When multinode groups are shown, the multinode group name is stored in the Group key
   			// in place of the plain group.
   			if (Global.showMultiNodeGuiGroup) {//save multinode group information to preference
   				Global.props.setProperty("SANServer"+i+".Group", bridge.MNgetHostMNGroupName());
   			}
   			else {
   				Global.props.setProperty("SANServer"+i+".Group", bridge.getGroup());
   			}
   			Global.props.setProperty("SANServer"+i+".HostAlias", bridge.getHostAlias());
   			// The optional values are written only when non-null, because Properties, being a
   			// Hashtable, rejects null values. Hostname, Group and HostAlias above are written
   			// unconditionally and so must be non-null.
   			if ( bridge.getHostIP()!= null )
   				Global.props.setProperty("SANServer"+i+".IPAddress", bridge.getHostIP());
   			if ( bridge.getUsername()!= null) {
   				Global.props.setProperty("SANServer"+i+".Username", bridge.getUsername());
			}
			if ( bridge.getHaPair()!= null)
   				Global.props.setProperty("SANServer"+i+".HAPairName", bridge.getHaPair());
   		}

   		// save custom menu information
		enumIS = CustomMenuList.elements();
		// Entries are written in the order CustomMenuList enumerates them, numbered from 1, which
		// matches the contiguous numbering the removal loop above expects. Label and command are
		// always written; argument, icon and working directory only when set.
		CustomMenu custMenu = null;
		for (int i = 1; enumIS.hasMoreElements(); i++) {
			custMenu = (CustomMenu) enumIS.nextElement();
			Global.props.setProperty("custom_menu"+i+".label",custMenu.getLabel());
			Global.props.setProperty("custom_menu"+i+".command",custMenu.getCommand());
			if (custMenu.getArgument() != null)
				Global.props.setProperty("custom_menu"+i+".argument",custMenu.getArgument());
			if (custMenu.getIconName() != null)
				Global.props.setProperty("custom_menu"+i+".icon",custMenu.getIconName());
			if (custMenu.getWorkingDir() != null)
				Global.props.setProperty("custom_menu"+i+".workingDir",custMenu.getWorkingDir());
		}

		// Option flags and numbers are stored as their string forms, so a boolean becomes "true"
		// or "false".
		Global.props.setProperty("Console.HidePhysicalResources",Global.hidePhysicalResources+"");
		Global.props.setProperty("Console.Options.showExpansionWarning",Global.showExpansionWarning+"");
		Global.props.setProperty("Console.xrayFilePath", Global.xrayFilePath+"");		//no space
		Global.props.setProperty("Console.XRayViewerWorkingDirectory",Global.XRayViewerWorkingDirectory);
		Global.props.setProperty("Console.XRayViewedLast",Global.XRayViewedLast+"");
		Global.props.setProperty("Console.ArchiveWorkingDirectory",Global.fsArchiveWorkingDirectory);
		Global.props.setProperty("Console.ArchiveViewedLast",Global.fsArchiveViewedLast+"");
   		Global.props.setProperty("Console.selectedTopColumnMask", Global.selectedTopColumnMask+"");
		Global.props.setProperty("Console.validateAllocation",Global.validateAllocation+"");
		Global.props.setProperty("Console.SupportServerCreation",Global.supportServerCreation+"");
		Global.props.setProperty("Console.Batch.MaxBatchTransactionRetries", Global.maxBatchTransactionRetries+"");
		Global.props.setProperty("Console.Batch.MaxBatchTransactionTime", Global.maxBatchTransactionTime+"");
      Global.props.setProperty("Console.SupportServerBatchCreation",Global.supportServerBatchCreation+"");
		Global.props.setProperty("Console.Batch.ServerBatchCreationSize",Global.serverBatchCreationSize+"");
		Global.props.setProperty("Console.CreateTapeInMB",Global.createTapeInMB+"");
		Global.props.setProperty("Console.Options.SupportAutoReplInNonAdvancedMode",Global.supportAutoReplInNonAdvancedMode+"");

		// write out the global preferences
		try {
			// Written by hand rather than with Properties.store. Keys are sorted, keys starting
			// with "Gui" are skipped, and each pair becomes one key=value line.
			FileOutputStream out = new FileOutputStream("IPStorConsole.custom");
			SortedSet sortedProperties =
				new TreeSet(Global.props.keySet());
			Iterator keys = sortedProperties.iterator();
			char[] chars;
			while (keys.hasNext()) {
				String key = (String)keys.next();
				if (key.startsWith("Gui")) // ignore the server's GUI
					continue;
				String pair = key + "=" + Global.props.get(key) + "\n";
				chars = pair.toCharArray();
				for (int charIndex=0; charIndex<chars.length; charIndex++)  {
					// Backslashes are doubled so that loading reads them back as one; C:\temp is
					// written as C:\\temp.
					if (chars[charIndex] == '\\')
						out.write('\\');
					if (chars[charIndex] > 0xff)
						out.write(String.format("\\u%04x", (int)chars[charIndex]).getBytes());
					else
						out.write(chars[charIndex]);
				}
			}
			out.close();
		} catch (FileNotFoundException ex) {
			// A failure to open or write the file is only logged at debug level 2. Closing
			// continues, but this session's preferences are not kept.
			Debug.out(2, "CFrame", ConsoleStr.ConsoleFrame_FailToOpen_Debug_text+" "+"IPStorConsole.custom"+" "+ConsoleStr.ConsoleFrame_forUpdating_Debug_text);

		} catch (IOException ex){
			Debug.out(2, "CFrame", ConsoleStr.ConsoleFrame_FailToOpen_Debug_text+"IPStorConsole.custom"+ConsoleStr.ConsoleFrame_forUpdating_Debug_text);
		}
	}

   	public void closeWindow() {
   		// The window is hidden first; the bounds cleanup reads are still those of the hidden
   		// frame. Exceptions from cleanup and dispose are printed so that System.exit is always
   		// reached.
   		this.setVisible(false);
		try { cleanup(); }
		catch ( Exception ex ) { ex.printStackTrace(); }
		try { dispose(); }
		catch ( Exception ex ) { ex.printStackTrace(); }

		Global.addStatusInfo("Console exited");
		System.exit(0);
	}

	/**
	 * Accessibility and theme helper. It is set in init and used by the paint-event listener,
	 * setConsoleLookAndFeel and updateAccessiblityScan.
	 */
	AccessibilityPackage m_accPkg;

	/**
	 * Builds the window. Global.frame is set first because objects built afterwards, such as
	 * ConsoleActions, the panels and later logins, reach the frame through it. Bounds are applied
	 * after the content is laid out, and the splash window closes only once the frame is ready.
	 */
	private void init() {

		getContentPane().setLayout(new BorderLayout(0,0));
		Global.frame = this;

        m_accPkg = AccessibilityPackage.getInstance();

        // The paint-event listener is installed only when accessibility scanning is on.
        // updateAccessiblityScan adds or removes it later when the setting changes.
        if (AccessibilityPackage.isEnableScan()) {
            Toolkit.getDefaultToolkit().addAWTEventListener(m_awtEventListener, AWTEvent.PAINT_EVENT_MASK);
        }

		try {
			setIconImage(Gallery.getImageIcon("consoleicon.gif").getImage());
			//Surround with try/catch, just in case it doesn't work.
		} catch(Exception ex) { }

		// On each focus change this listener keeps currComp and moves the orange focus border from
		// the previous component to the new one when visual focus is on. It attaches escListener
		// to the newly focused component and records the enclosing dialog or frame as currentPopup
		// for the Esc and Alt+F4 handling.
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		focusManager.addPropertyChangeListener(
		  new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
			  String prop = e.getPropertyName();
			  if ( "focusOwner".equals(prop) && e.getNewValue() != null && e.getNewValue() instanceof Component) {
			  	// comp may be any Component, but only JComponents become currComp, so currComp
			  	// keeps the last JComponent when focus goes to a heavyweight component.
			  	Component comp = (Component)e.getNewValue();
			  	if (comp instanceof JComponent)
			  	    currComp = (JComponent)comp;

				// The previous component's own border is restored before the new one is decorated,
				// so at most one component carries the orange border.
				if (prevComp != null) {
					prevComp.setBorder(prevBorder);
					prevComp = null;
					prevBorder = null;
				}
				if (toggleVisualFocus && currComp != null) {
					prevComp = currComp;
					prevBorder = currComp.getBorder();
					// prevBorder and currBorder both hold the component's own border. prevBorder
					// is restored on the next focus change, currBorder when Ctrl+0 turns visual
					// focus off.
					currBorder = currComp.getBorder();
					if (currBorder == null)
						currComp.setBorder(visualBorder);
					else
						currComp.setBorder(BorderFactory.createCompoundBorder(visualBorder, currBorder));
				}
				// A component can gain focus many times. Checking for escListener first keeps it
				// from being added again, which would run each shortcut once per copy.
				boolean found = false;
	            KeyListener[] kls = comp.getKeyListeners();
    			for (int i=0; kls != null && i<kls.length; i++) {
    			    if (kls[i] == escListener) {
    			        found = true;
    			        break;
    			    }
    			}
    			if (!found) {
				    comp.addKeyListener(escListener);
				}

                //set dialog or frame
                while (comp != null && !(comp instanceof JDialog) && !(comp instanceof JFrame)) {
                    // Walks up to the enclosing JDialog or JFrame. If there is none, comp ends as
                    // null and currentPopup keeps its previous value.
                    comp = comp.getParent();
                }
                if (comp != null && (comp instanceof JDialog || comp instanceof JFrame)) {
                     currentPopup = comp;
                }

              }
            }
		  });

		// With DO_NOTHING_ON_CLOSE set below, this listener is the only way the window closes, so
		// preferences are saved through closeWindow before exit.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (m_isClosing) return;
				m_isClosing=true;
				closeWindow();
			}

			public void windowActivated(WindowEvent e) {
			}

			public void windowDeactivated(WindowEvent e) {
			}
		});

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Shown by setBusy. Its empty key and mouse listeners make it a target for mouse events,
		// so while visible it takes mouse input instead of the components beneath it.
		m_glassPane = new ConsoleGlassPane();
		setGlassPane(m_glassPane);

		// set up actions
		Global.actions = new ConsoleActions(this);
		// The actions object and the custom menu are built before the toolbar is placed, which is
		// where m_toolbar is expected to have been supplied.
		CustomMenuList.updateMenu(this);

		// set up toolbar panel
		m_toolbarPanel = new JPanel ();
		m_toolbarPanel.setOpaque(false);
		m_toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,5));
		m_toolbarPanel.setBorder(BorderFactory.createEmptyBorder());
		m_toolbarPanel.add(m_toolbar);

		m_dataPanel = new ConsoleDataPanel(this);
		m_viewPanel = new ConsoleViewPanel(this);

		// The data panel (the tree) goes on the left and the view panel on the right; continuous
		// layout redraws both while the divider is dragged.
		m_splitPanel = new FSJSplitPane(FSJSplitPane.HORIZONTAL_SPLIT, m_dataPanel, m_viewPanel);
		m_splitPanel.setContinuousLayout(true);
		m_splitPanel.showBackgroundImage(Global.showMainBackgroundImage);
			// A missing or non-numeric saved divider makes parseInt throw NumberFormatException.
			// The divider then falls back to a quarter of the screen width, for example 480 on a
			// 1920-pixel screen.
			try	{
				m_splitPanel.setDividerLocation(Integer.parseInt(Global.props.getProperty("Console.Bound.divider")));
			} catch (NumberFormatException ex) {
				m_splitPanel.setDividerLocation(scSize.width/4);
			}

		m_statusPanel = new StatusPanel(Global.consoleLogFileOption);
		m_statusPanel.setBorder(BorderFactory.createEmptyBorder());

		JPanel panel = new JPanel (new BorderLayout());
		setContentPane(panel);

		panel.add(m_toolbar, BorderLayout.NORTH);
		panel.add(m_splitPanel, BorderLayout.CENTER);
		panel.add(m_statusPanel, BorderLayout.SOUTH);

		// Saved bounds are used only if all four values parse. Any failure falls back to three
		// quarters of the screen, centered, for example 1440 by 810 at (240, 135) on a 1920 by
		// 1080 screen.
		int m_width;
		int m_height;
		int m_X;
		int m_Y;
		try {
			m_width = Integer.parseInt(Global.props.getProperty("Console.Bound.width"));
			m_height = Integer.parseInt(Global.props.getProperty("Console.Bound.height"));
			m_X = Integer.parseInt(Global.props.getProperty("Console.Bound.x"));
			m_Y = Integer.parseInt(Global.props.getProperty("Console.Bound.y"));
		} catch (Exception ex) {
			m_width = scSize.width*3/4;
			m_height = scSize.height*3/4;
			m_X = (scSize.width-m_width)/2;
			m_Y = (scSize.height-m_height)/2;
		}

		// determine the size - could greater or equal screen resolution
		if (m_width > scSize.width){
			// A size equal to or larger than the screen is shrunk to two pixels less and moved to
			// position 1. A saved width of 2560 on a 1920 screen becomes 1918 at x = 1; smaller
			// windows keep their saved position.
			m_width = scSize.width - 2;
			m_X = 1;
		} else if (m_width == scSize.width) {
			m_width = m_width - 2;
			m_X = 1;
		}
		if (m_height > scSize.height){
			m_height = scSize.height - 2;
			m_Y = 1;
		} else if (m_height == scSize.height) {
			m_height = m_height - 2;
			m_Y = 1;
		}
		setLocation(m_X,m_Y);
    	// pack lays out the components, and setSize then replaces the packed size with the
    	// restored one.
    	pack();
    	setSize(m_width, m_height);

		if (Global.splashWindow != null) {
			((SplashWindow)Global.splashWindow).closeWindow();
			Global.splashWindow = null;
		}

		//Clean up old temporary files
		EventLogLoader.cleanupTmpFiles();


		// Installs the RPC helper used by the rest of the console, before any login happens.
		RPC.call = new RPCUtil();
		m_statusPanel.addStatusInfo("Console started", 0);
		// Deferred to a later event so that focus goes first to the frame and the tree's first row
		// is selected after construction has finished.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					ConsoleFrame.this.requestFocus();	//first focus to the console frame
					m_dataPanel.setSelectionRow(0);	//then set row selection of tree
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called when a tree node is selected. The node is cast to GuiNode, so only GuiNode tree nodes
	 * are expected.
	 */
	public void nodeSwitchedTo(DefaultMutableTreeNode treeNode) {
		// switch the view according to the node selected in the tree
   		m_viewPanel.nodeSwitchedTo( (GuiNode)treeNode );
	}

	public void setCurrentPanelView(String strViewTitle)
	{
		m_viewPanel.setCurrentPanelView(strViewTitle);
	}

	/**
	 * Logs in to the server with the given name.
	 * @param	String serverName - name of server.
	 * @return int - the status of connection
	 */
	public final int loginToBridge(String serverName) {
	 	// Builds a new host whose alias is serverName, leaving the hostname unset. It then logs in
	 	// through the Object overload with the new-device check off and access messages on,
	 	// showing the login dialog.
	 	SANHost host = new SANHost();
		host.setForceLogin(false);

		if (serverName != null && serverName.length() > 0)
	 		host.setHostAlias(serverName);
       	GuiSANBridge guisb = new GuiSANBridge( host );

       	return loginToBridge(guisb, false, true);
   }
    /**
     * Both of these overloads set the VTL-procedure flag to true; this one also leaves the
     * new-device check off and shows access messages.
     */
    public final int loginToBridge(String serverName, String serverAlias, String userName, String password){
       return loginToBridge(serverName,serverAlias,userName,password,false,true,true); //by default, not to check for device
    }
    public final int loginToBridge(String serverName, String serverAlias, String userName, String password, boolean bCheckNewDevice, boolean bDispAccessMsg){
       return loginToBridge(serverName,serverAlias,userName,password,bCheckNewDevice,bDispAccessMsg,true); //by default, will show the virtual tape procedure
    }

    public final int loginToBridge(String serverName, String serverAlias, String userName, String password, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean showEnableVTLProcedure){
    	// Reuses the tree's bridge with this hostname when there is one. An already logged-in
    	// bridge returns 0 without any dialog; otherwise login runs with force off and the dialog
    	// shown.
    	GuiSANBridge guisb = getGuiSANBridge(serverName, serverAlias, userName, password);

       	if (guisb.isLoggedIn())
       		return 0;
       	return loginToBridge(guisb, bCheckNewDevice, bDispAccessMsg, false, true, showEnableVTLProcedure);
   }

    /**
     * These overloads all lead into login. Where not given, the defaults are: check for new
     * devices, show access messages, no force, show the dialog, no current server, popups allowed,
     * and log in the rest of a multinode group.
     */
    public final int loginToBridge(Object o) {
        return login(o, true, true, false, true, true, null,false,true);
    }
    public final int loginToBridge(Object o, boolean noPopup) {
        return login(o, true, true, false, true, true, null,noPopup,true);
    }
    /**
     * Lets the caller skip the follow-on multinode group login by passing needMNLogin false.
     */
    public final int loginToBridgeWithMNloginSelection(Object o, boolean noPopup, boolean needMNLogin) {
    	return login(o, true, true, false, true, true, null,noPopup,needMNLogin);
    }
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg) {
        return login(o, bCheckNewDevice, bDispAccessMsg, false, true, true, null,false,true);
    }

    /**
     * Shared login dialog. It is null between logins, created by login or reused when a retry
     * re-enters login, and cleared once a login finishes or is cancelled.
     */
    ConsoleLogin loginDialog = null;
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce) {
        return login(o, bCheckNewDevice, bDispAccessMsg, bForce, true, true, null,false,true);
    }
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce, boolean showLoginDlg) {
        return login(o, bCheckNewDevice, bDispAccessMsg, bForce, showLoginDlg, true, null,false,true);
    }
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce, boolean showLoginDlg, boolean showEnableVTLProcedure){
       return login( o, bCheckNewDevice, bDispAccessMsg, bForce, showLoginDlg, showEnableVTLProcedure, null,false,true);
    }
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce, boolean showLoginDlg, boolean showEnableVTLProcedure, String currentServer){
       return login( o, bCheckNewDevice, bDispAccessMsg, bForce, showLoginDlg, showEnableVTLProcedure, currentServer,false,true);
    }
    public final int loginToBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce, boolean showLoginDlg, boolean showEnableVTLProcedure, String currentServer, boolean needMNLogin){
       return login( o, bCheckNewDevice, bDispAccessMsg, bForce, showLoginDlg, showEnableVTLProcedure, currentServer,false,needMNLogin);
    }
    /**
     * Has an effect only while a login dialog exists.
     */
    public void setLoginDialogLoginName(String name) {
    	if (loginDialog != null)
    		loginDialog.setLoginName(name);
    }

    /**
     * Set by getSANBridgeConfig_post when the caller asked for a new-device check and the user has
     * write access, and read by login after the tasks finish. Only m_newDevice is reset per login,
     * so a stale bridge alone does not start a check.
     */
    private boolean m_newDevice;
    private GuiSANBridge m_deviceBridge = null;

    /**
     * Runs one login and returns 0 on success, -1 when the dialog is cancelled or any task failed,
     * or the result of a retry. It resets the shared state, shows or reuses the login dialog and
     * runs the task list in a TaskProcessDialog. It then shows the collected messages, retries on
     * a failed bind or user check, queues the new-device check, updates the status bar and logs in
     * the other members of a multinode group.
     */
    private int login(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce, boolean showLoginDlg, boolean showEnableVTLProcedure, String currentServer,boolean noPopup, boolean needMNLogin)
    {
        // A login goes to a server in the console's own mode: the local files of an X-ray or
        // archive (XRayViewer, FSArchiveViewer) belong to their own nodes only.
        Global.isRemoteXML = !ConsoleProperty.getParameter("Console.XMLFile.Source", "remote").equals("local");
        // Per-login state written by LoginProcessor and getSANBridgeConfig. It is reset here so
        // messages and flags from an earlier login do not carry into this one.
        m_newDevice = false;
        loggedInBridge = null;
        m_msgPrimary = new StringBuffer();
        m_msgSecondary = new StringBuffer();

        // A null target becomes a blank bridge on an empty host, so the dialog asks for
        // everything. Any other target must be a GuiSANBridge because of the casts.
        if (o == null)
           	o = new GuiSANBridge( new SANHost() );

       	DefaultMutableTreeNode guiOldParent = (DefaultMutableTreeNode)((GuiSANBridge) o).getParent();

		if (loginDialog == null) {
			// isLoginOK is consulted below only when the dialog is shown, so a hidden dialog
			// always proceeds with whatever host data it holds.
			loginDialog = new ConsoleLogin(Global.frame,(GuiSANBridge)o, bForce);
			if ( !showLoginDlg) {
				loginDialog.setVisible(false);
			}
		}
		else {
			// A reused dialog, as on a retry, has default-login mode turned off, so
			// CHECK_PRIMARY_USER checks the entered user instead.
			loginDialog.setDefaultLogin(false);
			if (showLoginDlg) {
				loginDialog.setVisible( true );
			} else {
				loginDialog.setVisible(false);
			}
		}

		if (!showLoginDlg || loginDialog.isLoginOK()) {
			int ret = 0;
			ImageIcon loginIcon = Gallery.getImageIcon("tree_server_logged_out.gif");
			// Slots are indexed by the task-ID constants. Remote mode runs all six tasks. Local
			// mode leaves the two bind slots null, since there is no server to connect to, and
			// gives the config steps a login label.
			if (Global.isRemoteXML) {
				m_taskInfoList = new TaskInfo[] {
					new TaskInfo(BIND_PRIMARY_SERVER, loginIcon, ""),
					new TaskInfo(CHECK_PRIMARY_USER, loginIcon, ""),
					new TaskInfo(LOGIN_PRIMARY_BRIDGE, loginIcon, ""),
					new TaskInfo(BIND_SECONDARY_SERVER, loginIcon, ""),
					new TaskInfo(CHECK_SECONDARY_USER, loginIcon, ""),
					new TaskInfo(LOGIN_SECONDARY_BRIDGE, loginIcon, ""),
				};
			} else {
				m_taskInfoList = new TaskInfo[] {
					null,
					new TaskInfo(CHECK_PRIMARY_USER, loginIcon, ""),
					new TaskInfo(LOGIN_PRIMARY_BRIDGE, loginIcon, ConsoleStr.Login_LoginServer_text),
					null,
					new TaskInfo(CHECK_SECONDARY_USER, loginIcon, ""),
					new TaskInfo(LOGIN_SECONDARY_BRIDGE, loginIcon, ConsoleStr.Login_LoginServer_text),
				};
			}
			// The processor runs each non-null task in order. The login dialog's messages are
			// parented to the progress dialog so they appear above it.
			taskProcessDlg = new TaskProcessDialog(Global.frame, ConsoleStr.Login_ConsoleLogin_title, new LoginProcessor(o, bCheckNewDevice, bDispAccessMsg, bForce, loginDialog, currentServer), m_taskInfoList);
			loginDialog.setMessageOwner(taskProcessDlg);
			taskProcessDlg.show();

			// Any task left with a non-zero status fails the login; a CHECK_PRIMARY_USER status of
			// -1 gives -1 even if later slots were nulled. Null slots, removed when no partner
			// login was needed, are skipped.
			for (int i=0; i<m_taskInfoList.length; i++) {
				if (m_taskInfoList[i] != null && m_taskInfoList[i].m_nStatus != 0) {
					ret = -1;
					break;
				}
			}

			// The collected messages are shown together once the tasks end: the primary's under
			// its hostname and the partner's under the failover partner name.
			StringBuffer message = new StringBuffer();
			GuiSANBridge bridge = (GuiSANBridge) o;
			if (m_msgPrimary.length() > 0 && bridge != null)
			{
				message.append("[ "+bridge.getHostname()+" ]\n");
				message.append(m_msgPrimary.toString()+"\n");
			}
			if (m_msgSecondary.length() > 0 && bridge != null)
			{
				message.append(" [ "+bridge.getFailoverPartner()+" ]\n");
				message.append(m_msgSecondary.toString());
			}
			if (message.length() > 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), message.toString(), ConsoleStr.Login_ConsoleLogin_title, JOptionPane.INFORMATION_MESSAGE);
			}

			// Retries only in remote mode with the dialog shown, when the bind or user check
			// failed and the bind status is not 999, which marks the refused current-server case.
			// If the server was found already logged in and may be reused, that node is selected
			// and 0 returned. Otherwise login runs again with force set, until it succeeds or is
			// cancelled.
			if (Global.isRemoteXML && showLoginDlg && m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus != 999 &&
				(m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus != 0 || m_taskInfoList[CHECK_PRIMARY_USER].m_nStatus != 0)) {
				if (!Global.CannotUseLoggedInBridge && loggedInBridge != null &&loggedInBridge.isLoggedIn()) {
					Global.currentTreeNode = loggedInBridge;
					GuiUtil.setSelectionPath(loggedInBridge);
					return 0;
				}
				return loginToBridge(o, bCheckNewDevice, bDispAccessMsg, true);
			}

			// Queued on the event thread only when a bridge with write access asked for the check
			// and its host has new-device detection on.
			if (m_newDevice && m_deviceBridge != null && m_deviceBridge.getHost() != null && m_deviceBridge.getHost().isDetectNewDevice()) {
				CheckDeviceThread cdThread = new CheckDeviceThread(m_deviceBridge);
				SwingUtilities.invokeLater(cdThread);
			}

			m_statusPanel.setServerInfo(bridge);
			// Cleared so the next login builds a new dialog for its own target.
			loginDialog = null;

			bridge.resetHaPair();

			//log in the other members of the multinode group
			if (needMNLogin && 0 == ret && null != bridge && bridge.isLoggedIn() && bridge.MNisInGroup()) 
			{
				// The other members are logged in only after a successful login of a logged-in
				// multinode group member, and only when both the group name and the member string
				// are non-blank.
				String strGroupName =bridge.MNgetMNGroupName();
				String strGroupMember = bridge.MNgetMNGroupMember();
				if (null != strGroupMember && strGroupMember.trim().length() >0 && null != strGroupName && strGroupName.trim().length() > 0) {
					
					Vector<serverNameAlias> strVectorGroupMemberName=bridge.MNgetServerNameAliasPairVecorFromGroupMember(strGroupMember);
					if (null != strVectorGroupMemberName && strVectorGroupMemberName.size() >0 ) {
						// Global.firstLoginServers lists members that are not in the tree or not
						// logged in, that have a non-blank alias, and whose alias differs from
						// this bridge's. The server just logged in is therefore not logged in
						// again.
						Global.firstLoginServers = new Vector<serverNameAlias>();
						for (int i=0;i<strVectorGroupMemberName.size();i++) {
							serverNameAlias server_temp=strVectorGroupMemberName.elementAt(i);
							GuiSANBridge guisb_temp = getGuiSANBridge(server_temp.getServerName(), server_temp.getServerAlias());
							if (null==guisb_temp || !guisb_temp.isLoggedIn()) {
								if (null!=server_temp && null != server_temp.getServerAlias() && server_temp.getServerAlias().trim().length()>0 && !server_temp.getServerAlias().trim().equalsIgnoreCase(bridge.getHostAlias().trim())) {
									serverNameAlias atempserver=new serverNameAlias(server_temp.getServerName(), server_temp.getServerAlias());
									Global.firstLoginServers.add(atempserver);
								}
							}
						}
						// Global.singleLoggedServer names the server already logged in only for
						// the duration of the group login call, and is cleared afterwards.
						Global.singleLoggedServer=bridge;
						GuiGroup.LoginAllGroupMembersAfterOneServerLogIn(strGroupName);
						Global.singleLoggedServer=null;
						loginDialog = null;
						
					}
				}
			} 

			return ret;
		}

		// Cancel path: the dialog is disposed and the login reports -1.
		loginDialog.dispose();
		loginDialog = null;
		return -1;
    }
	private void startBombardComboBox()
	{
		// Schedules a java.util.Timer that, after 2 s and then every 100 ms, adds a numbered
		// status line. The counter goes back to 0 once it passes 1073741823, so it never
		// overflows.
		Timer timer = new Timer();
		timer.schedule(
			new TimerTask(){
				private int mycc = 0;
				public void run()
				{
					String myStr = "Random #" + mycc + ": "+ System.currentTimeMillis();
					Global.addStatusInfo(myStr, 1);
					mycc++;
					if (mycc > 1073741823) mycc = 0;
				}
			},
			2000,
			100);
	}
	private GuiSANBridge getGuiSANBridge(String serverName, String serverAlias, String userName, String password) {
		// Matches the hostname exactly, case-sensitive, against the tree. When nothing matches, a
		// new unattached bridge is built from the non-empty arguments, so the result is never
		// null.
		GuiSANBridge guisb = null;
		Enumeration enumServer = ((IConsoleFrame)Global.frame).getHostnameList();
		Vector vNullNodes = new Vector();
		while (enumServer.hasMoreElements())
		{
			GuiSANBridge theServer = (GuiSANBridge)enumServer.nextElement();
			if (serverName != null && theServer.getHostname().equals(serverName)) {
				guisb = theServer;
				break;
			}
		}
		if(guisb==null){
				SANHost host = new SANHost();
				host.setForceLogin(false);
				if (serverName != null && serverName.length() > 0) {
					host.setHostname(serverName);
				}
				if (serverAlias != null && serverAlias.length() > 0) {
					host.setHostAlias(serverAlias);
				}
				if (userName != null && userName.length() > 0) {
					host.setUsername(userName);
				}
				if (password != null && password.length() > 0) {
					host.setPassword(password);
				}
				guisb = new GuiSANBridge(host);
		}

		return guisb;
	}
	//Login Dialog

	GuiSANBridge loggedInBridge = null;

	/**
	 * Task IDs, in the order the TaskProcessDialog runs them; they are also the indices into
	 * m_taskInfoList.
	 */
	final static int BIND_PRIMARY_SERVER = 0;
	final static int CHECK_PRIMARY_USER = 1;
	final static int LOGIN_PRIMARY_BRIDGE = 2;
	final static int BIND_SECONDARY_SERVER = 3;
	final static int CHECK_SECONDARY_USER = 4;
	final static int LOGIN_SECONDARY_BRIDGE = 5;

	/**
	 * Shared by login, LoginProcessor, loginPrimarySANBridge (which nulls the partner slots) and
	 * singleLoginToBridge; each login replaces it.
	 */
	TaskInfo[] m_taskInfoList = null;
	/**
	 * Progress dialog of the running login. getSANBridgeConfig writes progress text to it, and the
	 * processor uses it as the parent for message boxes.
	 */
	TaskProcessDialog taskProcessDlg = null;

	/**
	 * Messages for the primary server and its failover partner. The tasks append to them, and
	 * login shows them in one dialog at the end.
	 */
	StringBuffer m_msgPrimary = null;
	StringBuffer m_msgSecondary = null;
	/**
	 * Called by TaskProcessDialog once per task. The bind step leaves the RPC connection in bridge
	 * and host for the user check. The partner bind replaces host, dlg and bridge with the
	 * partner's, and the partner check and config steps use those. Each case stores its status in
	 * m_taskInfoList and returns it.
	 */
	public class LoginProcessor implements ITaskProcessor {
		Object o;
		boolean checkNewDevice;
		boolean dispMsg;
		boolean force;
		ConsoleLogin dlg;
		String currentServer = null;
		SANHost host;
		GuiSANBridge guisb;
		SANConsoleRPC bridge = null;
		GuiSANBridge partner = null;

		public LoginProcessor(Object o, boolean checkNewDevice, boolean dispMsg, boolean force, ConsoleLogin dlg, String currentServer) {
			this.o = o;
			this.checkNewDevice = checkNewDevice;
			this.dispMsg = dispMsg;
			this.force = force;
			this.dlg = dlg;
			this.currentServer = currentServer;
			// The host comes from the dialog, which holds the server details the user entered.
			host = dlg.getSANHost();
		}

		public int processTask(TaskInfo currentTaskInfo) {
			int nTaskId = currentTaskInfo.m_nTaskID;

			switch (nTaskId) {
				case BIND_PRIMARY_SERVER:
					boolean ret = false;
					// Connects using the dialog's login name. The host is attached to the target
					// bridge whatever the result.
					taskProcessDlg.setTitle(ConsoleStr.Login_ConsoleLogin_title + " - [" + dlg.getLoginName() + "]");
					taskProcessDlg.setDialogText(ConsoleStr.Login_ConnectServer_text);
					bridge = dlg.boundToSANServer(host, dlg.getLoginName());

					((GuiSANBridge)o).setHost(host);
					if (bridge != null) {
						// isServerAlreadyLoggedIn also renames the host to the name the server
						// reports. An already logged-in server marks the bind as failed, which
						// sends login into its retry or reuse branch.
						if (isServerAlreadyLoggedIn(host)) {
							m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus = -1;
							XMLTree tree = (XMLTree)Global.tree;
							GuiSANBridge guisb = tree.getGuiSANBridge(host.getHostname());
							// A login to the server given as currentServer is refused with status
							// 999, which login treats as final and does not retry.
							if (currentServer != null && currentServer.equals(host.getHostname())) {
								JOptionPane.showMessageDialog(taskProcessDlg, Util.formatMessage(ConsoleStr.ConsoleFrame_LocalServerNotSupported, currentServer, "\t"), ConsoleStr.ConsoleLogin_IPStorServerLogin_text, JOptionPane.ERROR_MESSAGE);
								m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus = 999;
							} else {
								// When reuse is not allowed, an error is shown and -1 returned;
								// otherwise the existing node is remembered so login can select
								// it. guisb is non-null here because isServerAlreadyLoggedIn
								// returns true only for a tree node.
								if (Global.CannotUseLoggedInBridge) {
									JOptionPane.showMessageDialog(taskProcessDlg, host.getHostname() + " " + ConsoleStr.ConsoleFrame_IsAlreadyLoggedIn + " " + guisb.getHost().getHostIP(), ConsoleStr.ConsoleLogin_IPStorServerLogin_text, JOptionPane.ERROR_MESSAGE);
									try{Thread.sleep(400);}catch (Exception e){}
									return m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus;
								} else {
									loggedInBridge = guisb;
								}
							}
						} else {
							m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus = 0;
						}
					} else {
						m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus = -1;
						taskProcessDlg.appendDialogText("   " + ConsoleStr.Login_FailedStatus_text);
					}
					// The login dialog is hidden once the bind is decided, except on the early
					// return above.
					dlg.setVisible(false);
					return m_taskInfoList[BIND_PRIMARY_SERVER].m_nStatus;

				case CHECK_PRIMARY_USER:
					taskProcessDlg.setDialogText(ConsoleStr.Login_VerifyUsernamePassword_text );
					// Default-login mode uses the stored credentials; otherwise the entered user
					// is checked. Both use the connection from the bind step.
					if (dlg.getDefaultLogin())
					{
						ret = dlg.defaultLogin(bridge);
					} else {
						ret = dlg.checkUser(bridge);
					}
					if (ret)
					{
						// When groups are shown, a user differing from that of a logged-in member
						// of the same group is logged out and the task fails.
						if (Global.showGuiGroup && !loginSameUsernameInGroup((GuiSANBridge)o)) {
							((GuiSANBridge)o).logout();
							JOptionPane.showMessageDialog(taskProcessDlg, ConsoleStr.ConsoleLogin_MustBeSameUser, ConsoleStr.ConsoleLogin_IPStorServerLogin_text, JOptionPane.ERROR_MESSAGE);
							m_taskInfoList[CHECK_PRIMARY_USER].m_nStatus = -1;
						}
						else
							m_taskInfoList[CHECK_PRIMARY_USER].m_nStatus = 0;
					} else {
						m_taskInfoList[CHECK_PRIMARY_USER].m_nStatus = -1;
						taskProcessDlg.appendDialogText("   " + ConsoleStr.Login_FailedStatus_text);
					}
					return m_taskInfoList[CHECK_PRIMARY_USER].m_nStatus;

				case LOGIN_PRIMARY_BRIDGE:
					taskProcessDlg.setDialogText(ConsoleStr.Login_RetrieveConfig_text);
					// Loads the primary's configuration. loginPrimarySANBridge also nulls the
					// partner slots when no partner login is needed.
					m_taskInfoList[LOGIN_PRIMARY_BRIDGE].m_nStatus = loginPrimarySANBridge(o, checkNewDevice, dispMsg, force);
					return m_taskInfoList[LOGIN_PRIMARY_BRIDGE].m_nStatus;

				case BIND_SECONDARY_SERVER:
					taskProcessDlg.setTitle(ConsoleStr.Login_ConsoleLogin_title + " - [" + ((GuiSANBridge)o).getFailoverPartner() + "]");
					taskProcessDlg.setDialogText(ConsoleStr.Login_ConnectFailoverPartner_text );
					// Reached only when loginPrimarySANBridge left the partner slots in place,
					// that is, the server is in a failover pair whose partner is not logged in.
					guisb = (GuiSANBridge)o;
					partner = getGuiSANBridge(guisb.getFailoverPartner(), guisb.getGuiFailoverPartner(), guisb.getHost().getUsername(), guisb.getHost().getPassword());
					// A partner that is already logged in needs no further work: its two later
					// slots are removed and the step succeeds.
					if (partner.isLoggedIn()) {
						m_taskInfoList[CHECK_SECONDARY_USER] = null;
						m_taskInfoList[LOGIN_SECONDARY_BRIDGE] = null;
						m_taskInfoList[BIND_SECONDARY_SERVER].m_nStatus = 0;
						return m_taskInfoList[BIND_SECONDARY_SERVER].m_nStatus;
					}
					// The partner reuses the primary's credentials, flagged as the same user,
					// through its own ConsoleLogin dialog whose messages are parented to the
					// progress dialog.
					host = partner.getHost();
					host.setUsername(guisb.getHost().getUsername());
					host.setPassword(guisb.getHost().getPassword());
					host.setUserSameUser(true);

					dlg = new ConsoleLogin(Global.frame, partner, false);
					dlg.setMessageOwner(taskProcessDlg);

					// use the partner's client connection ip on the same subnet as the host alias
					if (guisb.isFailoverSecondary()) {
						// When the logged-in server is the failover secondary, the first
						// client-connection IP in the secondary's NIC list that is on the same
						// subnet as the login IP becomes the host alias.
						String subnet = null;
						String ip1 = guisb.getHost().getHostIP();
						String ip2 = null;
						XNICInfoList nicl = guisb.xsb.getFailoverSecondary().getNICInfoList();

						if (nicl != null) {
							Enumeration enumIS = nicl.enumNICInfos();
							while (enumIS.hasMoreElements()) {
								XNICInfo nic = (XNICInfo)enumIS.nextElement();
								ip2 = nic.getClientConnectionIP() ;
								subnet = nic.getSubnet();
								ret = true;
								StringTokenizer tokIP1 = new StringTokenizer(ip1, ".");
								StringTokenizer tokIP2 = new StringTokenizer(ip2, ".");
								StringTokenizer tokSubnet = new StringTokenizer(subnet, ".");

								while (tokSubnet.hasMoreTokens()) {

									try {
										int nSubnet = Integer.parseInt(tokSubnet.nextToken());
										int nIP1 = Integer.parseInt(tokIP1.nextToken());
										int nIP2 = Integer.parseInt(tokIP2.nextToken());

										if ((nIP1 & nSubnet) != (nIP2 & nSubnet)) {
											ret = false;
											break;
										}
									} catch (NumberFormatException ex) {
										ret = false;
										break;
									}
								}
								// If no NIC matches, the alias stays as it was.
								if (ret) {
									host.setHostAlias(ip2);
									break;
								}
							}
						}
					}

					// Connects using the alias, which may now be the matched IP.
					bridge = dlg.boundToSANServer(host, host.getHostAlias());

					if (bridge != null) {
						m_taskInfoList[BIND_SECONDARY_SERVER].m_nStatus = 0;
					} else {
						m_taskInfoList[BIND_SECONDARY_SERVER].m_nStatus = -1;
						taskProcessDlg.appendDialogText("   " + ConsoleStr.Login_FailedStatus_text);
						// The failure is also recorded in the status panel against the primary
						// node.
						addStatusInfo(guisb, Util.formatMessage(ConsoleStr.ConsoleFrame_Failed_to_communicate_Error_text, guisb.getFailoverPartner(), "\t"), 2);
					}
					return m_taskInfoList[BIND_SECONDARY_SERVER].m_nStatus;

				case CHECK_SECONDARY_USER:
					guisb = (GuiSANBridge)o;
					taskProcessDlg.setDialogText(ConsoleStr.Login_VerifyUsernamePassword_text);
					// Always uses defaultLogin with the credentials copied from the primary, so
					// the partner is never prompted. A failed check adds a message for the
					// partner.
					if (dlg.defaultLogin(bridge)) {
						if (Global.showGuiGroup && !loginSameUsernameInGroup(partner)) {
							partner.logout();
							JOptionPane.showMessageDialog(taskProcessDlg, ConsoleStr.ConsoleLogin_MustBeSameUser, ConsoleStr.ConsoleLogin_IPStorServerLogin_text, JOptionPane.ERROR_MESSAGE);
							m_taskInfoList[CHECK_SECONDARY_USER].m_nStatus = -1;
						}
						else
							m_taskInfoList[CHECK_SECONDARY_USER].m_nStatus = 0;
					} else {
						m_taskInfoList[CHECK_SECONDARY_USER].m_nStatus = -1;
						taskProcessDlg.appendDialogText("   " + ConsoleStr.Login_FailedStatus_text);

						m_msgSecondary.append(ConsoleStr.Login_FailoverPartnerAuthenticationFail_text);
					}
					return m_taskInfoList[CHECK_SECONDARY_USER].m_nStatus;

				case LOGIN_SECONDARY_BRIDGE:
					taskProcessDlg.setDialogText(ConsoleStr.Login_RetrieveConfig_text);
					// Loads the partner's configuration into the partner node.
					m_taskInfoList[LOGIN_SECONDARY_BRIDGE].m_nStatus = loginSecondarySANBridge(partner, checkNewDevice, dispMsg, force);
					return m_taskInfoList[LOGIN_SECONDARY_BRIDGE].m_nStatus;

				default:
					return 0;
			}
		}

		/**
		 * Messages are collected in m_msgPrimary and m_msgSecondary and shown by login, so no
		 * per-code text is given.
		 */
		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

    /**
     * A server in a group may be logged in only under the username that the group's other
     * logged-in members use. True when guisb is in no group or no other member is logged in.
     */
    private boolean loginSameUsernameInGroup(GuiSANBridge guisb) {
        String group = guisb.getGroup();
        if (group == null || group.length() == 0)
            return true;
        GuiGroup guig = GuiUtil.getGuiGroupByName(group);
        if (guig == null)
            return true;
        Enumeration<GuiSANBridge> members = guig.enumServers();
        while (members.hasMoreElements()) {
            // Example: member A logged in as "admin" and guisb as "ops" returns false. Members
            // that are not logged in are ignored.
            GuiSANBridge member = members.nextElement();
            if (member != guisb && member.isLoggedIn() && !member.getUsername().equals(guisb.getUsername()))
                return false;
        }
        return true;
    }

    /**
     * Returns -1 when the configuration cannot be loaded and 0 when the failover partner still has
     * to be logged in by the next tasks. Otherwise it returns the result of
     * getSANBridgeConfig_post.
     */
    private int loginPrimarySANBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce)
    {
       	GuiSANBridge guisb = (GuiSANBridge)o;
		XMLTree tree = (XMLTree)Global.tree;
		SANHost host = guisb.getHost();
		boolean updateViewPanel = false;
		GuiSANBridge guisb_old = tree.getGuiSANBridge(host.getHostname());
		// A logged-out node with the same hostname already in the tree takes over the new host, so
		// no duplicate node is created. Its view is then refreshed and its path expanded.
		if ( guisb_old != null  && !guisb_old.isLoggedIn() && guisb_old != guisb ) {
			guisb_old.setHost(host);
			guisb = guisb_old;
			updateViewPanel = true;
		}
       	if (getSANBridgeConfig(true, guisb, bDispAccessMsg) != 0)
       		return -1;

       	if ( updateViewPanel ) {
			guisb.refreshViewPanel();
			tree.expandPath(GuiUtil.getTreePath(guisb));
       	}

		// The threads start only after the configuration is in place.
		startDynamicThread(guisb);

		if ((guisb.isFailoverPrimary() || guisb.isFailoverSecondary()) && guisb.getLoggedInFailoverPartner() == null) {
			return 0; //the failover partner is logged in by the next tasks
		}
		// There is no partner to log in, so the partner tasks are removed before finishing with
		// the post step.
		m_taskInfoList[BIND_SECONDARY_SERVER] = null;
		m_taskInfoList[CHECK_SECONDARY_USER] = null;
		m_taskInfoList[LOGIN_SECONDARY_BRIDGE] = null;
		return getSANBridgeConfig_post(true, guisb, bCheckNewDevice, bDispAccessMsg, bForce);
    }

    private int loginSecondarySANBridge(Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce)
    {
		GuiSANBridge guisb = (GuiSANBridge)o;
			// A partner login never forces.
			guisb.getHost().setForceLogin(false);

       	if (getSANBridgeConfig(false, o, bDispAccessMsg) != 0)
       		return -1;

				// Same order as for the primary: configuration, then threads, then the post step.
				startDynamicThread((GuiSANBridge)o);

       	int ret = getSANBridgeConfig_post(false, o, bCheckNewDevice, bDispAccessMsg, bForce);
		GuiSANBridge guisbSecondary = (GuiSANBridge)o;
		//set expanded state for partner
		if (guisbSecondary.isLoggedIn()) {
			// The partner node is expanded only if it ended up logged in and is collapsed.
			TreePath treepath = new TreePath(guisbSecondary.getPath());
			if (Global.tree.isCollapsed(treepath)) {
				GuiUtil.setExpandedState(guisbSecondary, true);
			}
		}
       	return ret;
	}

	/**
	 * Loads a bridge's configuration. Returns 0 on success; -1 on a failed server info call, an
	 * unsupported version or a missing local file; -2 on an invalid configuration; -4 when the
	 * user declines a non-virtual login IP. loginPopupMessageIfAny turns -2 and -4 into messages.
	 */
	private int getSANBridgeConfig(boolean primaryLogin, Object o, boolean bDispAccessMsg) {
		XMLTree tree = (XMLTree)Global.tree;
		GuiSANBridge guisb = (GuiSANBridge)o;
		XSANConfig xsc = null;
		XSANBridgeList	xsbl = null;
		XSANBridge xsb = null;
		DSANBridge dsb = null;
		SANHost host = guisb.getHost();

		// Computed before the node is added. If no tree node has this hostname, the bridge is
		// added and selected once the version checks pass.
		boolean isNewLogin = (tree.getGuiSANBridge(host.getHostname()) == null);
		if (Global.isRemoteXML) {

			Global.addStatusInfo(guisb, XmlNodeStr.GuiSANBridge_Logged_in);
			///////////////////////////////////////////////////////////
			//2M. get server info
			GetServerInfoRes gsires = null;
			boolean hasError = false;
			try
			{
				// A negative msgCode or any exception counts as failure. The session is then
				// closed on the server and locally, a message is recorded for the primary or the
				// partner, and -1 is returned.
				gsires = host.getRPCServer().SANConsoleRPCGetServerInfo_1(host.getHandle());
				if (gsires.msgCode < 0)
				{
					hasError = true;
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				hasError = true;
			}
			if (hasError)
			{
				try
				{
					host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
				}catch (Exception e) {}
				host.logout();
				if (primaryLogin)
					m_msgPrimary.append(ConsoleStr.ConsoleFrame_GetServerInfo_error + "\n");
				else
					m_msgSecondary.append(ConsoleStr.ConsoleFrame_GetServerInfo_error + "\n");
				return -1;
			}
			host.setServerInfo(gsires);

			// The server's build must lie between 1320 and the console's own build. With a console
			// build of 1500, 1600 is rejected as newer, 1300 as older, and 1320 to 1500 pass; each
			// rejection logs out first.
			if (host.getBuildNumber() > getConsoleBuildNumber())
			{
				try
				{
					host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
				}catch (Exception e) {}
				host.logout();
				if (primaryLogin)
					m_msgPrimary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_HigherVersionServer_error, ConsoleStr.BuildNumber + "\t" + host.getBuildNumber(), "\t"));
				else
					m_msgSecondary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_HigherVersionServer_error, ConsoleStr.BuildNumber + "\t" + host.getBuildNumber(), "\t"));
				return -1;
			}
			int supportedServerVersion = 1320;
			if ( host.getBuildNumber() < supportedServerVersion ) {
				try
				{
					host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
				}catch (Exception e) {}
				host.logout();
				if (primaryLogin)
					m_msgPrimary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_LowerVersionServer_error, supportedServerVersion + "\t" + host.getBuildNumber(), "\t"));
				else
					m_msgSecondary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_LowerVersionServer_error, supportedServerVersion + "\t" + host.getBuildNumber(), "\t"));
				return -1;
			}
			/////////////////////////////////////////////////////////
			//2S. add in the tree
			if ( isNewLogin ) {
				// Only a first login adds the node; a login of an existing node reuses it.
				Debug.out(2, "CFrame", host.getHostAlias() + " is newly logged in");
				GuiUtil.addBridgeTreeNode(guisb);

				tree.setSelectionPath(GuiUtil.getTreePath(guisb));
			}
			/////////////////////////////////////////////////////////
			//3M. Initialize SANBridge object tree and clone
			if ( ! guisb.initSANBridge()) {
				// An invalid configuration returns -2; the node added above stays in the tree.
				host.setIsValidXML(false);
				return -2;
			}
			if ( Global.isRemoteXML ) {
				guisb.getHost().setGuiSANBridge(guisb);
			}

			//3S. get license keycode
			host.loadLicenseKeycode();

			//3S. get server date and time
			loadServerDateTime(guisb, host);

			// Replication stays on only when the license allows it to be shown.
			if (host.isReplicationEnabled()) {
				Debug.out(3, "ConsoleFrame", "setReplicationEnabled=" + GuiUtil.isReplVisibleByLicense(guisb));
				host.setReplicationEnabled(GuiUtil.isReplVisibleByLicense(guisb));
			}

				try {
					boolean ret = true;
					XFailoverPrimary xfop = guisb.xsb.getFailoverPrimary();
					// For a failover primary, a login IP that is not one of its client-connection
					// IPs makes the console ask whether to continue. JOptionPane's YES_OPTION and
					// OK_OPTION are both 0, so Yes continues, while No logs out and returns -4.
					if ( xfop != null ) {
						ret = xfop.isClientConnectionIP(host.getHostIP());
						if (!ret) {
							int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), ConsoleStr.ConsoleFrame_LoginIPIsNotVirtual_Msg, ConsoleStr.Login_ConsoleLogin_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							if (reply != JOptionPane.OK_OPTION) {
								//logout
								guisb.logout();
								return -4;
							}
						}
					}

					// The read-only note is added only when access messages are wanted. The
					// license message below is collected whenever write access is limited.
					if ( isReadonlyUser(host, host.getUsername()) && bDispAccessMsg ) {
						if (primaryLogin)
							m_msgPrimary.append(ConsoleStr.ConsoleFrame_ReadonlyUserLogin_text + "\n");
						else
							m_msgSecondary.append(ConsoleStr.ConsoleFrame_ReadonlyUserLogin_text + "\n");
					}

					if ( host.getHasLimitedWriteAccess() ) {
						try {
							taskProcessDlg.setDialogText(ConsoleStr.Login_CheckLicense_text);
							String licenseMsg = guisb.getMainLicenseMsg(guisb.xsb, true, this, getTitle());
							if ( licenseMsg.length() != 0 ) {
								if (primaryLogin)
									m_msgPrimary.append(licenseMsg);
								else
									m_msgSecondary.append(licenseMsg);
							}
						} catch ( Exception ee ) {
							ee.printStackTrace();
						}
					}

					// The timeout thread starts last, once the checks have passed. Any exception
					// in this block marks the configuration invalid and returns -2.
					guisb.startTimeoutThread();
				} catch ( Exception e ) {
					e.printStackTrace();
					host.setIsValidXML(false);
					return -2;
				}

		} else {
			// Local mode reads the configuration file named after the host from the working
			// directory, using a compatibility table built from the console's own version strings.
			try {
				int major = Integer.parseInt(ConsoleStr.MajorNumber);
				int minor = Integer.parseInt(ConsoleStr.MinorNumber);
				int buildNumber = Integer.parseInt(ConsoleStr.BuildNumber);
				CompatibilityTable ct = new CompatibilityTable(major, minor, buildNumber);
				guisb.setCompatibilityTable(ct);
				FileReader fs = new FileReader(guisb.getHostname());
				try {
					xsc = (XSANConfig)XNode.readInputStream(fs, ct);
				} finally {
					try { fs.close(); } catch (IOException ioe) {}
				}
				xsc.getSANBridge().cloneMyself();

				try{
					// A fixed option set is applied for local files; if it is rejected, the host's
					// options are reset instead.
					host.setISOPTIONS("0100200300400500600700800900a00b00c00d00e00f01001101201301401501601701801901a01b01e01f02102202302402502602702802902a02b02c02d12e02f0310320330340");
				}
				catch (Exception eee){
					host.resetOptions();
					eee.printStackTrace();
				}
			} catch (FileNotFoundException fnfe) {
				// A missing file clears the busy state and returns -1.
				System.out.println(guisb.getHostname() + " " +ConsoleStr.ConsoleFrame_DoesNotExistInLocalDirectory_text);
				((ConsoleFrame)Global.frame).setBusy(false);
				return -1;
			}
			xsb = xsc.getSANBridge();
			if ( xsb == null )
				return -1;

			guisb.xsb = xsb;
		}
		((ConsoleFrame)Global.frame).setBusy(false);
		// In both modes a new config with a one-bridge list is attached to the bridge. xsb is then
		// re-read from the bridge, so the code below works on the bridge's own object.
		xsc = new XSANConfig();
		xsbl = new XSANBridgeList();
		xsc.setSANBridgeList( xsbl );
		xsbl.setSANBridge(xsb);

		// populate the tree under the node
		guisb.setSANConfig(xsc);
		xsb = guisb.xsb;
		taskProcessDlg.setDialogText(ConsoleStr.Login_UpdateGUI_text);

		if (Global.isRemoteXML) {
			guisb.getHost().setHasActiveConfVol(true);
		}

		// NAS write access needs a lock of 1. Remotely the server is asked, and a failed call
		// leaves 0, meaning no write access; local files always get 1.
		int lock = 0;
		if (xsb.isNASEnabled()) {

			// check Lock
			if ( Global.isRemoteXML ) {
				try {
					lock = host.getRPCServer().SANConsoleRPCNASGetLock_1(host.getHandle());
				} catch (Exception rpcex) {
					rpcex.printStackTrace();
				}
			} else {
				lock = 1;
			}
		}

		guisb.setNASWriteAccess(lock == 1);

		if ( Global.isRemoteXML ) {
			guisb.getHost().setGuiSANBridge(guisb);
		} else {
			// Local mode has no server, so the configuration volume is marked active and the NAS
			// data is loaded from local files and committed.
			guisb.getHost().setHasActiveConfVol(true);
			guisb.getHost().setNASEnabled(xsb.isNASEnabled());

			guisb.setSANBridge(xsb, guisb.loadLocalNASXML(), null);

			guisb.initLocalNAS(xsb);
			guisb.commit();
		}
		return 0;
	}
	private void startDynamicThread(GuiSANBridge guisb) {
		// One DynamicInfoThread, kept on the bridge, and one HeartBeatThread are started per login
		// of a bridge.
		guisb.m_diThread = new DynamicInfoThread(guisb);
		guisb.m_diThread.start();
		new HeartBeatThread(guisb).start();
	}
	/**
	 * Finishes a login once the configuration is loaded. It checks the configuration volume,
	 * collects the write-access note or flags the new-device check, links failover partners for
	 * timeouts and selects the node. Returns 0, or -1 when a configuration volume was just created
	 * and the bridge was logged out.
	 */
	private int getSANBridgeConfig_post(boolean primaryLogin, Object o, boolean bCheckNewDevice, boolean bDispAccessMsg, boolean bForce) {
		GuiSANBridge guisb = (GuiSANBridge)o;
		XSANBridge xsb = guisb.xsb;
		SANHost host = guisb.getHost();
		if (hasConfigVolume(guisb)) {
			boolean fail = false;
			try {
				SANHost h = guisb.getHost();
				// A failed status read, by negative msgCode or exception, leads to the offer to
				// create a volume.
				GetConfVolStatusRes res = h.getRPCServer().SANConsoleRPCGetConfVolStatus_1(h.getHandle());
				if (res.msgCode < 0) {
					fail = true;
					JOptionPane.showMessageDialog(taskProcessDlg, ErrMsgStr.STR_ERR_MC_GET_CONF_VOL_STATUS_FAIL, ConfVolStr.SetUpConfVolDialog_title, JOptionPane.WARNING_MESSAGE);
				} else {
					xsb.setConfVolGuid(new String(res.guid));
				}
			} catch (Exception e) {
				fail = true;
				e.printStackTrace();
				new ErrorMessageDialog(taskProcessDlg, ConfVolStr.SetUpConfVolDialog_title, e);
			}

			guisb.getHost().setHasActiveConfVol(!fail);
			if (fail) {
				// If creating a volume succeeds, this login ends: the bridge is logged out and -1
				// returned.
				guisb.getHost().setHasActiveConfVol(createConfVolume(guisb));
				if (guisb.getHost().hasActiveConfVol()) {
					guisb.logout();
					return -1;
				}
			}
			// Without an active configuration volume, every child except the physical resources
			// node is removed from the tree.
			if (!guisb.getHost().hasActiveConfVol() ) {
				guisb.children();
				int count =  guisb.getChildCount();
				DefaultTreeModel model = (DefaultTreeModel)Global.tree.getModel();
				// Removing from the end keeps the indices still to visit valid; with three
				// children, index 2 is removed before 1 and 0.
				for (int i = count - 1; i >= 0; i--) {
					GuiNode guiNode = (GuiNode)guisb.getChildAt(i);
					if ( ! (guiNode instanceof GuiPhysicalResources ) ) {
						model.removeNodeFromParent(guiNode);
					}
				}
			}
		}

		// Inform user if user does not have write access
		if ( ! host.hasWriteAccess() ) {
			// Without write access, a failover pair whose partner is not logged in gets a message.
			// With write access, the new-device check is flagged for login.
			if ((guisb.isFailoverPrimary() || guisb.isFailoverSecondary()) && guisb.getLoggedInFailoverPartner() == null && bDispAccessMsg) {
				if (primaryLogin)
					m_msgPrimary.append(ConsoleStr.ConsoleFrame_FailoverNoWriteAccess_text + "\n");
				else
					m_msgSecondary.append(ConsoleStr.ConsoleFrame_FailoverNoWriteAccess_text + "\n");
			}
		} else {
			if (bCheckNewDevice) {
				m_newDevice = true;
				m_deviceBridge = guisb;
			}
		}

		// Both partners point at each other for timeout handling.
		GuiSANBridge guisb2 = guisb.getFailoverPartnerGuiNode();
		if (guisb2 != null) {
			guisb.setTimeoutPartner(guisb2);
			guisb2.setTimeoutPartner(guisb);
		}

		XMLTree tree = (XMLTree)Global.tree;
		// SelectTreeNodeThread is only used as a Runnable here, so the selection runs on the event
		// thread rather than on a new thread.
		SwingUtilities.invokeLater(new SelectTreeNodeThread(tree, guisb));

		return 0;
	}

	/**
	 * Whether the server reports having a configuration volume, as opposed to hasActiveConfVol,
	 * which tracks whether it is usable.
	 */
	public boolean hasConfigVolume(GuiSANBridge guisb) {
		return guisb.getHost().hasConfVol();
	}

	private boolean createConfVolume(GuiSANBridge guisb) {
		int ret = 0;
		// no configuration volume found in the system, set one up
		ProcessSystemPartition psp = new ProcessSystemPartition(taskProcessDlg, guisb.xsb );

		// A showDialog result above 0 means a volume was set up. A result of -1 or 0 shows a note
		// and returns false, as does having no available partition.
		if (psp.hasAvailableSystemPartition()) {
			ret = psp.showDialog();
			if (ret == -1 || ret == 0) {
				JOptionPane.showMessageDialog(taskProcessDlg, ConfVolStr.NoConfVolSet_msg, ConfVolStr.SetUpConfVolDialog_title, JOptionPane.INFORMATION_MESSAGE);
			}
			return ret > 0;
		} else {
			JOptionPane.showMessageDialog(taskProcessDlg, ConfVolStr.NoConfVolAvailable_msg, ConfVolStr.SetUpConfVolDialog_title, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}
	/**
	 * Runnable used with invokeLater to select a node's tree path on the event thread.
	 */
	class SelectTreeNodeThread extends Thread
	{
		JTree m_tree;
		GuiNode m_guiNode;
		public SelectTreeNodeThread(JTree tree, GuiNode guiNode)
		{
			m_tree = tree;
			m_guiNode = guiNode;
		}
		public void run()
		{
			m_tree.setSelectionPath(GuiUtil.getTreePath(m_guiNode));
		}
	}
	/**
	 * True if any physical device is both reserved and a usable new device; a null bridge has
	 * none.
	 */
	public boolean hasNewDevice(XSANBridge xsb) {
		if ( xsb == null) {
			return false;
		}

		XPhysicalDev xpd = null;
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while ( enumPD.hasMoreElements()) {
			xpd = (XPhysicalDev) enumPD.nextElement();
			if (xpd.isReserved() && xpd.isUsableNewDevice()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the new-device flag on every device. CheckDeviceThread does this before saving the
	 * configuration, so the saved devices are no longer marked new.
	 */
	public void flagNewDevices(XSANBridge xsb) {
		XPhysicalDev xpd = null;
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while ( enumPD.hasMoreElements()) {
			xpd = (XPhysicalDev) enumPD.nextElement();
			if (xpd.isNewDevice()) {
				xpd.setIsNewDevice(false);
			}
		}
	}

	Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	Cursor defaultCursor = Cursor.getDefaultCursor();
	/**
	 * While busy, the glass pane blocks mouse input and the wait cursor shows. getSANBridgeConfig
	 * clears the busy state after loading.
	 */
	public void setBusy(boolean busy) {
		m_glassPane.setVisible(busy);
		if (busy) {
			setCursor(waitCursor);
		} else {
			setCursor(defaultCursor);
		}
	}

	class ConsoleGlassPane extends JPanel {
		/**
		 * Transparent, so the window stays visible behind it.
		 */
		public ConsoleGlassPane()
		{
			setOpaque(false);
			addKeyListener(new KeyAdapter() {
			});
			addMouseListener(new MouseAdapter() {
			});
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Must be called before init places the toolbar.
	 */
	public void setToolBar(FSJToolBar toolbar) {
		m_toolbar = toolbar;
	}

	/**
	 * Log-off is handed to the event thread, separate from the caller that reported the timeout.
	 */
	public void timeout() {
		// LogoffThread hands the work back to the event thread, where the tree is walked and the
		// sessions closed.
		LogoffThread thread = new LogoffThread();
		thread.start();
	}

	class LogoffThread extends Thread{
		public void run()
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ConsoleFrame.this.logoffActiveIPStorServers();
				}
			});
		}
	}

	/**
	 * Queued with invokeLater, so run executes on the event thread. It acts only when a usable new
	 * device exists and the user still has write access. Choice 0 clears the flags and saves the
	 * configuration in a transaction; a failed begin shows an error and saves nothing.
	 */
	class CheckDeviceThread extends Thread{
     	GuiSANBridge guisb = null;

     	public CheckDeviceThread(GuiSANBridge guisb)
     	{
     		this.guisb = guisb;
     	}
	    	public void run()
	    	{
			if (ConsoleFrame.this.hasNewDevice(guisb.xsb) && guisb.getHost().hasWriteAccess()) {
				ProcessNewDevice processNewDevice = new ProcessNewDevice(Global.frame, guisb.xsb);
				int dispOption = processNewDevice.showDialog();
	    			if (dispOption == 0) {
					ConsoleFrame.this.flagNewDevices(guisb.xsb);
					//if fail to begin transaction, just return
					int ret = guisb.beginTransaction(0);
					if ( ret != 0 ) {
						JOptionPane.showMessageDialog(Global.frame,CommonStr.BeginTransactionFailed_text, ConsoleStr.ConsoleFrame_title, JOptionPane.ERROR_MESSAGE);
						return;
					}
					GuiUtil.saveConfiguration(guisb);
					guisb.endTransaction();
				}
			}
		}
	}

	/**
	 * Enumerates the server nodes of the tree; both getGuiSANBridge lookups use it.
	 */
	public Enumeration getHostnameList()
	{
		XMLTree tree = (XMLTree)Global.tree;
		return tree.getHostnameList();
	}

    public final void loginPopupMessageIfAny(int rc){
        // Maps -2 and -4 from getSANBridgeConfig to messages; other codes show nothing.
        if (rc == -2) {
        	JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleFrame_InvalidConfigurationReturned_text, ConsoleStr.ConsoleFrame_title, JOptionPane.ERROR_MESSAGE);

        } else if (rc == -4) {
			JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_FailedToGetConfiguration_text, ConsoleStr.ConsoleFrame_title, JOptionPane.ERROR_MESSAGE);
        }
    }

   public final boolean isReadonlyUser(SANHost host, String user) {
   		// "root" is never read-only, and an RPC failure also counts as not read-only.
   		if (user.equals("root")) {
			return false;
		}

   		GetUserListRes res = null;
		try {
			res = host.getRPCServer().SANConsoleRPCGetUserList_1(host.getHandle());
		} catch (Exception e) {
			return false;
		}

		// The first entry with this name decides: access 3 gives true, any other value false.
		for (int i = 0; i < res.user.length; i++) {
			IPStorUser u = res.user[i];
			if (user.equals(new String(u.name))) {
				if (u.access == 3) {
					return true;
				} else {
					break;
				}
			}
		}

		return false;
   }

 	/**
 	 * Returns null when the RPC throws or reports a negative msgCode.
 	 */
 	public LoginUser[] getCurrentUserList(SANHost host) {
 		GetCurrentLoginUsersRes res = null;
		try {
			res = host.getRPCServer().SANConsoleRPCGetCurrentLoginUsers_1(host.getHandle());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (res.msgCode < 0) {
			return null;
		}
		return res.user;
	}

	/**
	 * Returns the first user whose access is neither 2 nor 3 and whose privilege is 1, or null if
	 * there is none. The array must not be null.
	 */
	public LoginUser getRWUser(LoginUser[] users) {
 		for (int i = 0; i < users.length; i++) {
			if (users[i].access != 2
					&& users[i].access != 3
					&& users[i].privilege == 1) {
				return users[i];
			}
		}

		return null;
 	}

	private final void loadServerDateTime(GuiSANBridge guisb, SANHost sanHost) {
		GetServerTimeRes res = null;
        try {
            // Seconds from the server are widened to long before being multiplied by 1000. An int
            // product overflows past about 2.1 million seconds, and values such as 1,700,000,000 s
            // are far beyond that.
            res = sanHost.getRPCServer().SANConsoleRPCGetServerTime_1(sanHost.getHandle());
            if (res != null && res.msgCode == 0) {
                ServerDateTime serverDateTime = new ServerDateTime(((long)res.baseTime)*1000, ((long)res.rawOffset)*1000, res.useDST == 1, new String(res.tz), ((long)res.time)*1000);
                sanHost.setServerDateTime(serverDateTime);
                return;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // A failed call or a non-zero msgCode leaves the host with a default ServerDateTime.
        sanHost.setServerDateTime(new ServerDateTime());
	}

	public void addStatusInfo(String message) {
		addStatusInfo(message, 0, false);
	}

	public void addStatusInfo(String message, int type) {
		addStatusInfo(message, type, false);
	}

	public void addStatusInfo(String message, boolean isDebug) {
		addStatusInfo(message, 0, isDebug);
	}

	/**
	 * The overloads default the type to 0 and isDebug to false.
	 */
	public void addStatusInfo(String message, int type, boolean isDebug) {
		m_statusPanel.addStatusInfo(message, type, isDebug);
	}

	public void addStatusInfo(Object o, String message) {
		addStatusInfo(o, message, 0, false);
	}

	public void addStatusInfo(Object o, String message, int type) {
		addStatusInfo(o, message, type, false);
	}

	public void addStatusInfo(Object o, String message, boolean isDebug) {
		addStatusInfo(o, message, 0, isDebug);
	}

	/**
	 * The Object overloads cast to GuiNode, so the object must be a tree node.
	 */
	public void addStatusInfo(Object o, String message, int type, boolean isDebug){
		m_statusPanel.addStatusInfo((GuiNode)o, message, type, isDebug);
	}

	public final void setServerInfo(GuiSANBridge guisb) {
		m_statusPanel.setServerInfo(guisb);
	}

	/**
	 * Only the leading digits count, so "1500b" gives 1500. A string with no leading digit makes
	 * parseInt fail, and the result is 0.
	 */
	public static int getConsoleBuildNumber() {
		int consoleBuildNumber = 0;
		int i = 0;
		while ( i < ConsoleStr.BuildNumber.length() && Character.isDigit(ConsoleStr.BuildNumber.charAt(i))) {i++;}
		try {
			consoleBuildNumber = Integer.parseInt(ConsoleStr.BuildNumber.substring(0, i));
		} catch ( Exception e ) {}

		return consoleBuildNumber;
	}
	/**
	 * Same leading-digit rule, applied to the major number.
	 */
	public static int getConsoleMajorNumber() {
		int consoleMajorNumber = 0;
		int i = 0;
		while ( i < ConsoleStr.MajorNumber.length() && Character.isDigit(ConsoleStr.MajorNumber.charAt(i))) {i++;}
		try {
			consoleMajorNumber = Integer.parseInt(ConsoleStr.MajorNumber.substring(0, i));
		} catch ( Exception e ) {}

		return consoleMajorNumber;
	}
	/**
	 * Same leading-digit rule, applied to the minor number.
	 */
	public static int getConsoleMinorNumber() {
		int consoleMinorNumber = 0;
		int i = 0;
		while ( i < ConsoleStr.MinorNumber.length() && Character.isDigit(ConsoleStr.MinorNumber.charAt(i))) {i++;}
		try {
			consoleMinorNumber = Integer.parseInt(ConsoleStr.MinorNumber.substring(0, i));
		} catch ( Exception e ) {}

		return consoleMinorNumber;
	}
	/**
	 * Same leading-digit parsing, stored in Global. On failure, the Global field keeps its
	 * previous value rather than 0.
	 */
	public static void setConsoleVersion()
	{
		int i = 0;
		while ( i < ConsoleStr.MajorNumber.length() && Character.isDigit(ConsoleStr.MajorNumber.charAt(i))) {i++;}
		try {
			Global.major = Integer.parseInt(ConsoleStr.MajorNumber.substring(0, i));
		} catch ( Exception e ) {}

		i = 0;
		while ( i < ConsoleStr.MinorNumber.length() && Character.isDigit(ConsoleStr.MinorNumber.charAt(i))) {i++;}
		try {
			Global.minor = Integer.parseInt(ConsoleStr.MinorNumber.substring(0, i));
		} catch ( Exception e ) {}

		i = 0;
		while ( i < ConsoleStr.BuildNumber.length() && Character.isDigit(ConsoleStr.BuildNumber.charAt(i))) {i++;}
		try {
			Global.build = Integer.parseInt(ConsoleStr.BuildNumber.substring(0, i));
		} catch ( Exception e ) {}
	}
	public DataViewPanel getCurrentDataViewPanel()
	{
		if ( m_viewPanel != null)
			return m_viewPanel.getCurrentPanelView();
		return null;
	}

	public final boolean isServerAlreadyLoggedIn(SANHost host) {
    	try {
			// The GetName reply holds the name in a char array ended by a 0 char. Its length is
			// counted up to that char, so "srv1" followed by zeros gives "srv1".
			char[] caller = new char[128];
	        GetNameArgs args = new GetNameArgs(caller);
	        GetNameRes res = host.getRPCServer().SANConsoleRPCGetName_1(args);
	        int len = 0;
	        for (int i = 0; res.bridgeName[i] != 0x00; i++)
	            len++;
	        String serverName = new String(res.bridgeName, 0, len);

	        // check to see if the server is already added
	        host.setHostname(serverName);
	        // The host is renamed to the reported name first, so the tree lookup and later steps
	        // use the server's own name. Any exception gives false.
	        XMLTree tree = (XMLTree)Global.tree;
	        GuiSANBridge guisb = tree.getGuiSANBridge(serverName);
	        if (guisb == null)
	        	return false;
	        return guisb.isLoggedIn();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Modeless HTML viewer for the VTL help. Closing, moving or resizing it stores its bounds in
	 * Global.vtlHelpPosition, so displayUrl reopens it at the same place. The listeners read
	 * Global.vtlHelpDialog, not this dialog.
	 */
	class HelpDialog extends JDialog {
		private JEditorPane contentEP;

		public HelpDialog(JDialog owner, String content, String title) {
			super(owner, title, false);
			contentEP = new JEditorPane();
			contentEP.setContentType("text/html");
			contentEP.setEditable(false);
			contentEP.setText(content);
			setContentPane(new JScrollPane(contentEP));
			addWindowListener(new WindowAdapter(){
				@Override
				public void windowClosing(WindowEvent e) {
					Global.vtlHelpPosition = Global.vtlHelpDialog.getBounds();

				}
			});
			addComponentListener(new ComponentListener(){

				public void componentResized(ComponentEvent e) {
					Global.vtlHelpPosition = Global.vtlHelpDialog.getBounds();
				}

				public void componentMoved(ComponentEvent e) {
					Global.vtlHelpPosition = Global.vtlHelpDialog.getBounds();
				}

				public void componentShown(ComponentEvent e) {
				}

				public void componentHidden(ComponentEvent e) {
				}

			});
			pack();
		}

		/**
		 * Scrolls back to the top after new text is set. The cast relies on the editor sitting
		 * directly in the scroll pane's viewport.
		 */
		public void setText(String content) {
			this.contentEP.setText(content);
			((JViewport)contentEP.getParent()).setViewPosition(new Point(0, 0));
		}

		/**
		 * Fixed minimum size of 400 by 300.
		 */
		public Dimension getMinimumSize() {
			return new Dimension(400, 300);
		}
	}

	////////////////////////////////////////////////////////////////////
	//Console L&F handlers
	////////////////////////////////////////////////////////////////////
	public void setConsoleLookAndFeel(int a_lookAndFeelType)
	{
		// Applies the theme through the accessibility package to the view panel and the split
		// pane.
		m_accPkg.setThemeSetting(a_lookAndFeelType, m_viewPanel, m_splitPanel);
	}

	public AccessibilityPackage getAccessibilityPackage()
	{
		return m_accPkg;
	}

    /**
     * Handles all applicable, required setup, if containers are added when console's L&F has to be applied to them
     * */
    private AWTEventListener m_awtEventListener = new AWTEventListener()
    {
        // Runs for every paint event while registered. It returns early until the tree exists,
        // when not on Windows, and for theme settings other than 3 and 10.
        public void eventDispatched(AWTEvent e)
        {
            if (m_accPkg == null || Global.tree == null)
            {
                return;
            }

            if (!m_accPkg.isWindowsOS())
            {
                return;
            }

            if (m_accPkg.getThemeSetting() != 3 && m_accPkg.getThemeSetting() != 10)
            {
                return;
            }

            // On the Windows default theme it switches to setting 3, or only resets the tree row
            // height when already there. On a changed Windows theme it switches to setting 10.
            if (m_accPkg.isDefaultThemeOnWindowsOS())
            {
            	if (m_accPkg.getThemeSetting() != 3) {
            		setConsoleLookAndFeel(3);
            	} else {
            		((XMLTree)Global.tree).setDefaultRowHeight();
            	}
            }
            else if (m_accPkg.hasThemeChangedOnWindowsOS())
            {
                setConsoleLookAndFeel(10);
            }
        }
    };

    /**
     * Keyboard shortcuts of the console. If the user hits ESC inside a dialog,
     * the behavior should be same as clicking Close button of that dialog.
     * In addition, the console's main window should not close.
     * */
    private KeyListener escListener = new KeyAdapter() {
        // Shared listener that the focus listener attaches to each focused component, so these
        // shortcuts work wherever focus is.
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();

            /*
                ALT+F4 Support
             */
            if (key == KeyEvent.VK_F4 && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0
                    && currentPopup.getClass().getName().equals("com.rennonix.ipsan.console.ConsoleFrame"))
            {
                // Alt+F4 acts only while currentPopup is the main console frame, compared by class
                // name. The enclosing window gets WINDOW_CLOSING, which for the frame leads to
                // closeWindow.
                Object obj = e.getSource();

                if (obj instanceof Component) {
                    while (obj != null && !(obj instanceof Window))
                    {
                        obj = ((Component) obj).getParent();
                    }

                    if (obj != null)
                    {
                        Window frame = (Window)obj;
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                }
            }
            else if (key == KeyEvent.VK_ESCAPE && currentPopup != null) {
                // A visible popup menu is closed first, and nothing else happens.
                if (Global.m_popupMenu != null && Global.m_popupMenu.isVisible())
                {
                    Global.m_popupMenu.setVisible(false);
                    return;
                }

                // Help windows are only hidden so they can be reused. Other dialogs get
                // WINDOW_CLOSING as if their Close button were clicked, and the main frame is
                // skipped so Esc never closes the console.
                if (currentPopup == Global.helpFrame)
                    Global.helpFrame.setVisible(false);
                else if (currentPopup == Global.vtlHelpDialog)
                    Global.vtlHelpDialog.setVisible(false);
                else if (currentPopup != ConsoleFrame.this) {
                    Window win = (Window) currentPopup;
                    win.dispatchEvent(new WindowEvent(win, WindowEvent.WINDOW_CLOSING));
                    currentPopup = null;
                }
                e.consume();
            }
            else if (key == KeyEvent.VK_0 && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                // Ctrl+0 toggles the orange border on the current component; turning it off
                // restores the border saved when it was turned on.
                toggleVisualFocus = !toggleVisualFocus; //toggle the visual focus
                if (toggleVisualFocus) {
                    prevComp = currComp;
                    prevBorder = currComp.getBorder();

                    currBorder = currComp.getBorder();
                    if (currBorder == null)
                        currComp.setBorder(visualBorder);
                    else
                        currComp.setBorder(BorderFactory.createCompoundBorder(visualBorder, currBorder));
                } else {
                    currComp.setBorder(currBorder);
                }

                e.consume();
            }
            else if (key == KeyEvent.VK_F1 && e.getModifiersEx() == 0) {
                //contextual help
                Component comp = null;
                // Handles plain F1 only. Outside the tree, the nearest ancestor implementing
                // SupportContextHelp supplies the URL; with no such ancestor the key is left
                // unconsumed.
                try {
                    comp = e.getComponent();
                } catch (Exception ex) {
                }

                if (comp != m_dataPanel.m_xmlTree) {
                    while (comp != null) {
                        if (comp instanceof SupportContextHelp) {
					        String url = ((SupportContextHelp)comp).contextHelpURL();
				            ConsoleFrame.this.displayUrl(url);
				            e.consume();
				            return;
                        }
                        comp = comp.getParent();
                    }
                } else {
                    //need to handle specially for tree
            		String reference = ((GuiNode)Global.currentTreeNode).contextHelpURL();
            		// In the tree, the current node gives the reference, prefixed with "i-tab/".
            		ConsoleFrame.this.displayUrl("i-tab/"+reference);
            		e.consume();
                }
            }
            else if (key == KeyEvent.VK_F1 && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
            	//ctrl+f1 clicks on the top of the window behind the help window
                Component comp = null;
                // Ctrl+F1 from a help window clicks on the window behind it. From a HelpDialog it
                // clicks 3 pixels below the top center of the dialog's owner; from the HelpFrame,
                // 1 pixel below the top center of the console frame. From the frame itself or a
                // wizard nothing happens.
                try {
                    comp = (Component)e.getSource();
                } catch (Exception ex) {
                }

                while (comp != null && !(comp instanceof ConsoleFrame)
                		&& !(comp instanceof HelpFrame) && !(comp instanceof HelpDialog)
                		&& !(comp instanceof WizardDialog)) {
                    comp = comp.getParent();
                }

    			if (comp instanceof HelpDialog) {
    				JDialog dlg = (JDialog)((HelpDialog)comp).getOwner();

    				Rectangle rect = dlg.getBounds();

    				try	{
    					Robot r = new Robot();
    					r.mouseMove(rect.x+(rect.width)/2,rect.y+3);
    					r.mousePress(InputEvent.BUTTON1_MASK);
    					r.mouseRelease(InputEvent.BUTTON1_MASK);
    				} catch (AWTException ex) {
    				}
                } else if (comp instanceof HelpFrame) {
    				Rectangle rect = ConsoleFrame.this.getBounds();
    				try	{
    					Robot r = new Robot();
    					r.mouseMove(rect.x+(rect.width)/2,rect.y+1);
    					r.mousePress(InputEvent.BUTTON1_MASK);
    					r.mouseRelease(InputEvent.BUTTON1_MASK);
    				} catch (AWTException ex) {
    				}
                }
            }
            else if (key == KeyEvent.VK_1 && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                // Ctrl+1 moves focus to the tree and Ctrl+2 to the status panel.
                m_dataPanel.m_xmlTree.requestFocusInWindow(); //Force focus to the datatree.
                e.consume();
            }
            else if (key == KeyEvent.VK_2 && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                m_statusPanel.requestFocusInWindow(); //Force focus to the status panel.
                e.consume();
            } else if (key == KeyEvent.VK_D && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
                // Alt+D, U, R and L scroll the focused scrollable component by one unit increment.
                // Down and right move only while the scroll bar is below its maximum minus the
                // visible amount, and the cast assumes the viewport sits inside a JScrollPane.
                if ( currComp.getParent() instanceof JViewport && currComp instanceof Scrollable) {
                    JViewport vp = (JViewport)currComp.getParent();
                    Point p = vp.getViewPosition();
                    int inc = ((Scrollable)currComp).getScrollableUnitIncrement(vp.getViewRect(), SwingConstants.VERTICAL, 1);
                    p.y += inc;
                    JScrollBar sb = ((JScrollPane)vp.getParent()).getVerticalScrollBar();
                    if (sb.getValue()<(sb.getMaximum()-sb.getVisibleAmount()))
                        vp.setViewPosition(p);

                }
            } else if (key == KeyEvent.VK_U && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
                if ( currComp.getParent() instanceof JViewport && currComp instanceof Scrollable) {
                    JViewport vp = (JViewport)currComp.getParent();
                    Point p = vp.getViewPosition();
                    int inc = ((Scrollable)currComp).getScrollableUnitIncrement(vp.getViewRect(), SwingConstants.VERTICAL, -1);
                    p.y -= inc;
                    // Up and left clamp at 0: a position of 10 with a 16-pixel unit goes to 0, not
                    // -6.
                    if (p.y >= 0)
                        vp.setViewPosition(p);
                    else {
                        p.y = 0;
                        vp.setViewPosition(p);
                    }
                }
            } else if (key == KeyEvent.VK_R && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
                if ( currComp.getParent() instanceof JViewport && currComp instanceof Scrollable) {
                    JViewport vp = (JViewport)currComp.getParent();
                    Point p = vp.getViewPosition();
                    int inc = ((Scrollable)currComp).getScrollableUnitIncrement(vp.getViewRect(), SwingConstants.HORIZONTAL, 1);
                    p.x += inc;
                    JScrollBar sb = ((JScrollPane)vp.getParent()).getHorizontalScrollBar();
                    if (sb.getValue()<(sb.getMaximum()-sb.getVisibleAmount()))
                        vp.setViewPosition(p);
                }
            } else if (key == KeyEvent.VK_L && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
                if ( currComp.getParent() instanceof JViewport && currComp instanceof Scrollable) {
                    JViewport vp = (JViewport)currComp.getParent();
                    Point p = vp.getViewPosition();
                    int inc = ((Scrollable)currComp).getScrollableUnitIncrement(vp.getViewRect(), SwingConstants.HORIZONTAL, -1);
                    p.x -= inc;
                    if (p.x >= 0)
                        vp.setViewPosition(p);
                    else {
                        p.x = 0;
                        vp.setViewPosition(p);
                    }
                }
            }
        }
    };

    /**
     * Maintained by the focus listener and read by the key listener.
     */
    private JComponent prevComp = null;
    private JComponent currComp = null;
    private Component currentPopup = null;



    /**
     * True only when the bridge is not in a multinode group.
     */
    private boolean canSetupFailoverGroup(GuiSANBridge guisb)
    {
    	return !guisb.MNisInGroup()?true:false;
    }

	/**
	 * State for the single-login flow below.
	 */
	singleLoginDialog m_singleLoginDialog = null;
	boolean m_bOk = false;
    SingleLoginTaskProcessDialog m_singleLoginTasks = null;
    /**
     * With showLoginDlg fixed to false, no credential dialog is shown. Three primary tasks go into
     * m_taskInfoList, replacing any login's list, and SingleLoginTaskProcessDialog is shown with
     * no processor and the round number. The method returns 0 once the dialog's show() returns.
     */
    public int singleLoginToBridge(int roundNumber)
    {
    	boolean bCheckNewDevice=true;
		boolean bDispAccessMsg=true;
		boolean bForce=false;
		boolean showLoginDlg=false;
		boolean showEnableVTLProcedure=true;
		String currentServer=null;
		boolean noPopup=false;

		 if (showLoginDlg) {
				 m_singleLoginDialog = new singleLoginDialog(Global.frame);
				 m_singleLoginDialog.setTextFields("","");
				 m_singleLoginDialog.addWindowListener(new WindowAdapter() {
				 public void windowClosing(WindowEvent we ) {
					if ( Global.username == null ) {
						Global.username = new String("");
						Global.password = new String("");
					}
					Global.username = m_singleLoginDialog.getUserName();
					Global.password = m_singleLoginDialog.getPassword();
					m_bOk = m_singleLoginDialog.isLoginOK();
				 }
				 });
				 m_singleLoginDialog.setVisible( true );
				 m_bOk = m_singleLoginDialog.isLoginOK();

				 if (!m_bOk)
				 {
				m_singleLoginDialog.dispose();
				m_singleLoginDialog = null;
				  return -1;
				 }
				  // Gets the values prior to disposing
				  if ( Global.username == null ) {
					Global.username = new String("");
					Global.password = new String("");
				  }
				  Global.username = m_singleLoginDialog.getUserName();
				  Global.password = m_singleLoginDialog.getPassword();
				m_singleLoginDialog.dispose();
				m_singleLoginDialog = null;
			}

            ImageIcon loginIcon = Gallery.getImageIcon("tree_server_logged_out.gif");
				m_taskInfoList = new TaskInfo[] {
					new TaskInfo(BIND_PRIMARY_SERVER, loginIcon, ""), new TaskInfo(CHECK_PRIMARY_USER, loginIcon, ""), new TaskInfo(LOGIN_PRIMARY_BRIDGE, loginIcon, ""),
				};
				m_singleLoginTasks = new SingleLoginTaskProcessDialog(Global.frame, ConsoleStr.Login_ConsoleLogin_title, null, m_taskInfoList,roundNumber);
						 m_singleLoginTasks.show();

			return 0;
		}

	/**
	 * For each server in tree order, a trimmed alias match is tried before a trimmed hostname
	 * match, and the first hit wins; servers with a blank alias match only by hostname. Alias
	 * "nodeA" finds a server whose alias is " nodeA ". Returns null when nothing matches.
	 */
	private GuiSANBridge getGuiSANBridge(String serverName, String serverAlias) {
	  GuiSANBridge guisb = null;
	  Enumeration enumServer = ((IConsoleFrame)Global.frame).getHostnameList();

	  Vector vNullNodes = new Vector();

		while (enumServer.hasMoreElements())
	  {
		GuiSANBridge theServer = (GuiSANBridge)enumServer.nextElement();

		if (serverAlias != null && theServer != null && theServer.getHostAlias().trim().length() > 0 && theServer.getHostAlias().trim().equals(serverAlias.trim()))
		{
			guisb = theServer;
			break;
		}
		else if (serverName != null && theServer != null && theServer.getHostname().trim().length() > 0 && theServer.getHostname().trim().equals(serverName.trim()))
		{
			guisb = theServer;
			break;
		}
	  }
	  return  guisb;
	}

	/**
	 * One-pixel orange line, placed outside any existing border through a compound border.
	 */
	private Border visualBorder = BorderFactory.createLineBorder(Color.ORANGE, 1);
	private Border prevBorder = null, currBorder = null;
	/**
	 * Turned on and off with Ctrl+0 and read by the focus listener.
	 */
	private boolean toggleVisualFocus = false;

     /**
      * Enabling installs the paint listener and applies setting 10 if the theme is on; disabling
      * removes the listener and applies setting 3.
      */
     public void updateAccessiblityScan()
     {
       if (AccessibilityPackage.isEnableScan())
       {
           Toolkit.getDefaultToolkit().addAWTEventListener(m_awtEventListener, AWTEvent.PAINT_EVENT_MASK);
           if (m_accPkg.isThemeOn())
               setConsoleLookAndFeel(10);
       }
       else
       {
           Toolkit.getDefaultToolkit().removeAWTEventListener(m_awtEventListener);
           setConsoleLookAndFeel(3);
       }
     }
}
