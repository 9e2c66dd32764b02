/*
 * Builds the console's Swing menu bar and toolbar from a table of named actions, and supplies the
 * action classes that run when an entry is chosen. setActionTable fills m_actions with one
 * FSAbstractAction per key such as "Edit.Delete". createActions then looks each key up through
 * addAction, which gives the action its name, icons, mnemonic and accelerator and binds it to a
 * menu item and sometimes a toolbar button, so the table must be filled first. Most actions read
 * Global.currentTreeNode, test its type with instanceof, and either open a wizard or dialog or
 * call a method on that node. Saving and restoring the server configuration and uploading a patch
 * run inside a TaskProcessDialog whose ITaskProcessor wraps its RPC calls in beginTransaction and
 * endTransaction and reports a status code through a TaskInfo that the action reads after the
 * dialog returns.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityDialog;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IAction;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.FSTarUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.WorkInProgress;
import com.rennonix.ipsan.console.widget.FSAbstractAction;
import com.rennonix.ipsan.console.widget.FSJToolBar;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.AddClientWizard;
import com.rennonix.ipsan.console.wizard.CreateCacheMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateCacheWizard;
import com.rennonix.ipsan.console.wizard.CreateCopyWizard;
import com.rennonix.ipsan.console.wizard.CreateDriveResourceWizard;
import com.rennonix.ipsan.console.wizard.CreateHotZoneMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateHotZoneWizard;
import com.rennonix.ipsan.console.wizard.CreateLibraryResourceWizard;
import com.rennonix.ipsan.console.wizard.CreateNASMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateNASReplicaMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateNASWizard;
import com.rennonix.ipsan.console.wizard.CreateSANMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateSANReplicaMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateSANWizard;
import com.rennonix.ipsan.console.wizard.CreateSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.CreateSnapshotMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateTLEMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateTMCopyWizard;
import com.rennonix.ipsan.console.wizard.CreateTapeMirrorWizard;
import com.rennonix.ipsan.console.wizard.CreateTapeWizard;
import com.rennonix.ipsan.console.wizard.DiskPreparationWizard;
import com.rennonix.ipsan.console.wizard.EnableTLEWizard;
import com.rennonix.ipsan.console.wizard.EnableTimemarkWizard;
import com.rennonix.ipsan.console.wizard.ExpandQFSWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.ExportTapeWizard;
import com.rennonix.ipsan.console.wizard.FCTargetPortBindingWizard;
import com.rennonix.ipsan.console.wizard.FailOverPropertiesDialog;
import com.rennonix.ipsan.console.wizard.IPTrunkConfigWizard;
import com.rennonix.ipsan.console.wizard.ImportTapeWizard;
import com.rennonix.ipsan.console.wizard.MoveTapeInPLibWizard;
import com.rennonix.ipsan.console.wizard.NASInitialWizard;
import com.rennonix.ipsan.console.wizard.ReclaimTapeWizard;
import com.rennonix.ipsan.console.wizard.RelocateReplicaWizard;
import com.rennonix.ipsan.console.wizard.RemoveFailOverDialog;
import com.rennonix.ipsan.console.wizard.RepairFailOverSetup;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.ReportsWizard;
import com.rennonix.ipsan.console.wizard.RoleReversalWizard;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.SANFailOverWizard;
import com.rennonix.ipsan.console.wizard.SetupMutualFailOverWizard;
import com.rennonix.ipsan.console.wizard.TapeCopyWizard;
import com.rennonix.ipsan.console.xmlnode.ACLManagementDialog;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiCopyManager;
import com.rennonix.ipsan.console.xmlnode.GuiCopyManagerResources;
import com.rennonix.ipsan.console.xmlnode.GuiEventLog;
import com.rennonix.ipsan.console.xmlnode.GuiFibreChannelDevice;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNASAccount;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASFolderUnit;
import com.rennonix.ipsan.console.xmlnode.GuiNASNFSHost;
import com.rennonix.ipsan.console.xmlnode.GuiNASNFSHostUnit;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiNASShareOfAccount;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevCategory;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevSerial;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevs;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiReportPage;
import com.rennonix.ipsan.console.xmlnode.GuiReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReports;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupList;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDevConnection;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDrivesInLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapes;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.ServerOptionsDialog;
import com.rennonix.ipsan.console.xmlnode.SetServerDebugDialog;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.GetServerFileArgs;
import com.rennonix.ipsan.rpc.GetServerFileRes;
import com.rennonix.ipsan.rpc.RestoreConfigurationFiles2Args;
import com.rennonix.ipsan.rpc.RestoreConfigurationFilesArgs;
import com.rennonix.ipsan.rpc.SaveConfigurationFiles2Args;
import com.rennonix.ipsan.rpc.SaveConfigurationFiles2Res;
import com.rennonix.ipsan.rpc.SaveConfigurationFilesArgs;
import com.rennonix.ipsan.rpc.SaveConfigurationFilesRes;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.rpc.UploadPatchArgs;
import com.rennonix.ipsan.rpc.UploadPatchRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.rpc.RPCException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Implements IAction for one console frame. The constructor builds and installs the frame's menu
 * bar and toolbar, and every inner action class reaches this instance's m_frame, m_hasPopup,
 * m_taskInfoList and helper methods.
 */
public class ConsoleActions implements IAction
{
	/**
	 * Frame the menus and toolbar are installed on. Exit, online help, printing and the file
	 * choosers of the save, restore and patch actions use it as their owner.
	 */
	ConsoleFrame					m_frame				= null;
	
	// Only allow one popup dialog to be displayed at any time. 
	boolean							m_hasPopup			= false;
	
	/* task IDs */
	static final int RESTORE_CONF_TASK = 1;
	
	/**
	 * Created inside createActions, so it stays null until that call returns. The constructor then
	 * hands it to the Tools.LoadArchiveMenu action under the key "menu" and sets its visibility.
	 */
	JMenu							m_archiveMenu		= null;

	/**
	 * Holds a single TaskInfo with ID RESTORE_CONF_TASK (1). RestoreConfigurationProcessor writes
	 * its result to index ID - 1, which is 0, and RestoreAction reads index 0 after the dialog
	 * closes. The array lives as long as this object, so each restore overwrites the status left
	 * by the previous one.
	 */
	TaskInfo[] m_taskInfoList ={	new TaskInfo( RESTORE_CONF_TASK, null, ConsoleStr.ConsoleAction_RestoreConfigurationTaskInfo_text),
								};
	
	public ConsoleActions(ConsoleFrame frame)
	{
		// Must run before createActions: addAction fetches each action by key, and a key missing
		// from m_actions returns null, so the first putValue on it would throw.
		setActionTable();
		m_frame = frame;
		// These locals only carry the new bar and toolbar into createActions and then onto the
		// frame. The toolbar lays its buttons out left to right with 5 pixels between them and no
		// vertical gap, and it cannot be dragged out of the frame.
		JMenuBar m_menuBar = new JMenuBar();
		FSJToolBar m_toolbar = new FSJToolBar();
		m_toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		m_toolbar.setFloatable(false);
		
		// Fills both the bar and the toolbar. It also assigns m_archiveMenu, which the lines below
		// read.
		createActions(m_menuBar, m_toolbar);
		m_frame.setJMenuBar(m_menuBar);
		m_frame.setToolBar(m_toolbar);
		
		((FSAbstractAction)getAction("Tools.SetupCustomMenu")).setVisible(Global.hasCustomMenu);
		((FSAbstractAction)getAction("Tools.ViewXRayMenu")).setVisible(Global.XRayViewerEnabled);
		((FSAbstractAction)getAction("Tools.LoadArchiveMenu")).putValue("menu", m_archiveMenu);
		((FSAbstractAction)getAction("Tools.Accessibility")).setVisible(false);
		// The archive menu is shown only when Global.fsArchiveViewerEnabled is set. The lines
		// above show or hide the custom-menu and X-Ray viewer entries according to their own
		// Global flags, and hide the Accessibility entry in every case.
		m_archiveMenu.setVisible(Global.fsArchiveViewerEnabled);
	}

	/**
	 * Maps each "Menu.Name" key to its FSAbstractAction instance. getAction and setAction are the
	 * only code here that touches it.
	 */
	private Hashtable m_actions = new Hashtable();
	/**
	 * Creates exactly one instance of each listed action class. Only the keys registered here can
	 * later be placed on a menu or toolbar by addAction or fetched by getAction.
	 */
	private void setActionTable()
	{
		setAction("File.Exit", new ExitAction());
		setAction("File.Print", new PrintAction());
		setAction("File.DumpSANConfFileToLocalDisk", new DumpSANConfigAction());
		setAction("File.DumpNASConfFileToLocalDisk", new DumpNASConfigAction());
		setAction("File.ExportLog", new ExportLogAction());
		setAction("Connection.Login", new LoginAction());		
		setAction("Connection.Logout", new LogoutAction());		
		setAction("Edit.New", new NewAction());
		setAction("Edit.Add", new AddAction());
		setAction("Edit.Delete", new DeleteAction());
		setAction("Edit.Rename", new RenameAction());
		setAction("Edit.Find", new FindAction());
		setAction("Edit.Properties", new PropertiesAction());
		setAction("View.HideRootNode", new HideRootNodeAction());		
		setAction("View.Log", new LogAction());
		setAction("View.Report", new ReportAction());
		setAction("View.Filter", new FilterAction());
		setAction("View.HidePhyRes", new HidePhyisicalResourcesAction());
		setAction("View.UseIconView", new UseIconViewAction());
		setAction("View.DisplayInDecimal", new DisplayInDecimalAction());
		setAction("View.Refresh", new RefreshAction());
		setAction("Tools.CreateSANResourceWizard", new CreateSANResourceWizardAction());
		setAction("Tools.AssignSANResourceWizard", new AssignSANResourceWizardAction());
		setAction("Tools.AssignClientWizard", new AssignClientWizardAction());
		setAction("Tools.ExpandSANResourceWizard", new ExpandSANResourceWizardAction());
		setAction("Tools.CreateMirrorWizard", new CreateMirrorWizardAction());
		setAction("Tools.CreateSnapshotMirrorWizard", new CreateSnapshotMirrorWizardAction());
		setAction("Tools.CreateCacheMirrorWizard", new CreateCacheMirrorWizardAction());
		setAction("Tools.CreateHotZoneMirrorWizard", new CreateHotZoneMirrorWizardAction());
		setAction("Tools.CreateCacheWizard", new CreateCacheWizardAction());
		setAction("Tools.CreateHotZoneWizard", new CreateHotZoneWizardAction());
		setAction("Tools.CreateNASResourceWizard", new CreateNASResourceWizardAction());
		setAction("Tools.ExpandNASResourceWizard", new ExpandNASResourceWizardAction());
		setAction("Tools.ReplicationSetupWizard", new ReplicationSetupWizardAction());
		setAction("Tools.RelocateReplicaWizard", new RelocateReplicaWizardAction());
		setAction("Tools.SnapshotCopyWizard", new SnapshotCopyWizardAction());
		setAction("Tools.TapeCopyWizard", new TapeCopyWizardAction());
		setAction("Tools.TimeMarkCopyWizard", new TimeMarkCopyWizardAction());
		setAction("Tools.FailoverSetupWizard", new FailoverSetupWizardAction());
		setAction("Tools.SetupMutualFailoverWizard", new SetupMutualFailoverWizardAction());
		setAction("Tools.RemoveFailoverDialog", new RemoveFailoverAction());
		setAction("Tools.RepairFailoverDialog", new RepairFailoverAction());
		setAction("Tools.FailoverPropertiesDialog", new FailoverPropertiesAction());
		setAction("Tools.CreateSnapshotGroupWizard", new CreateSnapshotGroupWizardAction());
		setAction("Tools.DiskPreparationWizard", new DiskPreparationWizardAction());
		setAction("Tools.FCTargetPortBindingWizard", new FCTargetPortBindingWizardAction());
		setAction("Tools.NASSetupWizard", new NASSetupWizardAction());
		setAction("Tools.EnableTimeMarkWizard", new EnableTimeMarkWizardAction());
		setAction("Tools.DiscoverServers", new DiscoverServersAction());
		setAction("Tools.ServerOptions", new ServerOptionsAction());
		setAction("Tools.ConsoleOptions", new ConsoleOptionsAction());
		setAction("Tools.CreateReport", new CreateReportAction());
		setAction("Tools.SetupCustomMenu", new SetupCustomMenuAction());
		setAction("Tools.EnableIPTrunk", new EnableIPTrunkAction());
		setAction("Tools.DisableIPTrunk", new DisableIPTrunkAction());
		setAction("Tools.ViewXRayMenu", new ViewXRayMenuAction());
		setAction("Tools.LoadArchiveMenu", new LoadArchiveMenuAction());
		setAction("Tools.CreateLibraryResourceWizard", new CreateLibraryResourceWizardAction());
		setAction("Tools.CreateDriveResourceWizard", new CreateDriveResourceWizardAction());
		setAction("Tools.EnableTLEWizard", new EnableTLEWizardAction());
		setAction("Tools.CreateTapeWizard", new CreateTapeWizardAction());
		setAction("Tools.ExportTapeWizard", new ExportTapeWizardAction());
		setAction("Tools.ImportTapeWizard", new ImportTapeWizardAction());
		setAction("Tools.ReclaimTapeWizard", new ReclaimTapeWizardAction());
		setAction("Tools.AddClientWizard", new AddClientWizardAction());
		setAction("Tools.ACLManagement", new ACLManagementAction());
		setAction("Tools.CaptureXRay", new CaptureXRayAction());
		setAction("Tools.SetDebugLevel", new SetDebugLevelAction());
		setAction("Tools.AddPatch", new AddPatchAction());
		setAction("Tools.RollbackPatch", new RollbackPatchAction());
		setAction("Tools.SaveConfiguration", new SaveAction());
		setAction("Tools.RestoreConfiguration", new RestoreAction());
		setAction("Tools.Accessibility", new AccessibilityAction());
		setAction("Archive.NavigateFirst", new NavigateArchiveFirstAction());	
		setAction("Archive.NavigatePrev", new NavigateArchivePrevAction());	
		setAction("Archive.NavigateNext", new NavigateArchiveNextAction());	
		setAction("Archive.NavigateLast", new NavigateArchiveLastAction());	
		setAction("Archive.NavigateJump", new NavigateArchiveJumpAction());	
		setAction("Archive.NavigateStop", new NavigateArchiveStopAction());	
		setAction("Help.About", new AboutAction());
		setAction("Help.OnlineHelp", new OnlineHelpAction());		
		// Putting a key into the Hashtable a second time replaces the earlier value, so Help.About
		// maps to the AboutAction created on this line.
		setAction("Help.About", new AboutAction());
		setAction("Tools.MoveTapeInPLibWizard", new MoveTapeInPLibWizardAction());
		setAction("Tools.RoleReversalWizard", new RoleReversalWizardAction());
	}
	
	/**
	 * The key must match a setActionTable entry exactly. An unknown key returns null, and the
	 * constructor and addAction would then fail on their first call on that action.
	 */
	public AbstractAction getAction(String strAction)
	{
		return (AbstractAction)m_actions.get(strAction);
	}
	
	/**
	 * Adds an entry to the table or replaces an existing one. An entry only gets a menu item or
	 * button if it is in the table before createActions looks it up.
	 */
	public void setAction(String strAction, FSAbstractAction action)
	{
		m_actions.put(strAction, action);
	}
	
	/**
	 * Builds the menus in this order: File, Edit, View, Tools, the custom menu, Archive and Help.
	 * Only Print, Delete, Refresh and Online Help pass the toolbar to addAction, so the toolbar
	 * holds exactly those four buttons in that order. Every other entry exists only as a menu
	 * item.
	 */
	private void createActions(JMenuBar menubar, JToolBar toolBar)
	{
		JButton button = null;
		JMenuItem menuItem = null;
		JCheckBoxMenuItem cbmi = null;
		
		ConsoleFrame f = m_frame;

		//Build first menu in the menu bar.
		//File
		JMenu fileMenu = new JMenu(ConsoleStr.menuFileTitle);
		// Each mnemonic is the first character of a localized ConsoleStr string. That string must
		// not be empty, because charAt(0) throws on an empty string.
		fileMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_fileMenu.charAt(0));
		
		// The two dump entries exist only when Global.dumpConfFileToLocalDisk is set. Their labels
		// are fixed English text rather than ConsoleStr entries, and the blank mnemonic ' ' makes
		// addAction skip setMnemonic.
		if(Global.dumpConfFileToLocalDisk)
		{
			addAction(fileMenu, 
					null,
					"Dump SAN Config", 
					"tb_restore_san_config.gif",
					"tb_restore_san_config_g.gif",
					"tb_restore_san_config_o.gif",
					' ',
					null, 
					"File.DumpSANConfFileToLocalDisk");
			
			addAction(fileMenu, 
					null,
					"Dump NAS Config", 
					"tb_restore_san_config.gif",
					"tb_restore_san_config_g.gif",
					"tb_restore_san_config_o.gif",
					' ',
					null, 
					"File.DumpNASConfFileToLocalDisk");
		}
		
		// This separator is added whether or not the dump entries were added above, so without
		// them the File menu starts with a separator.
		fileMenu.addSeparator();
		// Print appears both as a File item and as a toolbar button. Both components are bound to
		// the same action, so enabling or disabling the action affects both.
		addAction(fileMenu, 
				toolBar,
				ConsoleStr.menuPrintTitle, 
				"tb_print.gif",
				"tb_print_g.gif",
				"tb_print_nt.gif",
				'P',
				KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK), 
				"File.Print");
		
		fileMenu.addSeparator();
		// Exit has a mnemonic but no accelerator, because null is passed for the keystroke.
		addAction(fileMenu, 
				null,
				ConsoleStr.menuExitTitle, 
				"tb_exit.gif",
				"tb_exit_g.gif",
				"tb_exit_o.gif",
				'x',
				null, 
				"File.Exit");
		menubar.add(fileMenu);

		//Edit
		JMenu editMenu = new JMenu(ConsoleStr.menuEditTitle);
		editMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_editMenu.charAt(0));
		
		addAction(editMenu, 
				null,
				ConsoleStr.menuNewTitle, 
				"tb_srwizard.gif",
				"tb_srwizard_g.gif",
				"tb_srwizard_nt.gif",
				'N',
				KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK), 
				"Edit.New");
		
		// The mnemonic 'A' and the Ctrl+E accelerator use different letters. addAction sets each
		// of them on its own.
		addAction(editMenu, 
				null,
				ConsoleStr.menuAddTitle, 
				"tb_add_san_client.gif",
				"tb_add_san_client_g.gif",
				"tb_add_san_client_nt.gif",
				'A',
				KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK), 
				"Edit.Add");
		
		addAction(editMenu, 
				toolBar,
				ConsoleStr.menuDeleteTitle, 
				"tb_delete.gif",
				"tb_delete_g.gif",
				"tb_delete_nt.gif",
				'D',
				KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK),
				"Edit.Delete");
		
		addAction(editMenu, 
				null,
				ConsoleStr.menuRenameTitle, 
				"tb_rename.gif",
				"tb_rename_g.gif",
				"tb_rename_o.gif",
				'm',
				KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK),
				"Edit.Rename");
		
		addAction(editMenu, 
				null,
				ConsoleStr.menuFindTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'f',
				KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK),
				"Edit.Find");
		
		addAction(editMenu, 
				null,
				ConsoleStr.menuPropertyTitle, 
				"tb_refresh.gif",
				"tb_refresh_g.gif",
				"tb_refresh_nt.gif",
				'i',
				KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK),
				"Edit.Properties");
		menubar.add(editMenu);

		//View
		JMenu viewMenu = new JMenu(ConsoleStr.menuViewTitle);
		viewMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_viewMenu.charAt(0));
		
		// The label is chosen from the current flag. With physical resources hidden, the item
		// offers to show them, and the reverse. HidePhyisicalResourcesAction flips the flag and
		// renames the action by the same rule, so the item always names the next effect.
		addAction(viewMenu, 
				null,
				Global.hidePhysicalResources ? ConsoleStr.menuShowPhysicalResources : ConsoleStr.menuHidePhysicalResources, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'H',
				KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK),
				"View.HidePhyRes");
		
		// Follows the same pattern as the item above: when Global.displayInDecimal is true, the
		// item offers binary display. DisplayInDecimalAction flips the flag and swaps the name.
		addAction(viewMenu, 
				null,
				Global.displayInDecimal ? ConsoleStr.menuDisplayInBinary : ConsoleStr.menuDisplayInDecimal, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'Z',
				KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK),
				"View.DisplayInDecimal");
		
		// Refresh is the third and last View entry and is also placed on the toolbar.
		addAction(viewMenu, 
				toolBar,
				ConsoleStr.menuRefreshTitle, 
				"tb_refresh.gif",
				"tb_refresh_g.gif",
				"tb_refresh_nt.gif",
				'R',
				KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK),
				"View.Refresh");
		
		cbmi = new JCheckBoxMenuItem(ConsoleStr.cbShowPhysicalDeviceUnderResource);
		cbmi.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_cbShowPhysicalDeviceUnderResource.charAt(0));
		cbmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		cbmi.setState(false);
		menubar.add(viewMenu);

		//Tools
		JMenu toolsMenu = new JMenu(ConsoleStr.menuToolsTitle);
		// Every method of ToolsMenuAdapter is empty, so opening, closing or cancelling the Tools
		// menu runs no extra code.
		toolsMenu.addMenuListener(new ToolsMenuAdapter());
		toolsMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_toolsMenu.charAt(0));
		
		//Options
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuConsoleOptionsTitle, 
				"tb_options.gif",
				"tb_options_g.gif",
				"tb_options_o.gif",
				'O',
				KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK),
				"Tools.ConsoleOptions");
		
		// Created in every case. The constructor later shows it only when Global.hasCustomMenu is
		// set.
		addAction(toolsMenu, 
				null,
				ConsoleStr.CustomMenuSetupLabel_text, 
				"tb_options.gif",
				"tb_options_g.gif",
				"tb_options_o.gif",
				'u',
				KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK),
				"Tools.SetupCustomMenu");
		
		// Also created in every case. The constructor shows it only when Global.XRayViewerEnabled
		// is set.
		addAction(toolsMenu, 
				null,
				ConsoleStr.ViewXRayLabel_text, 
				"tb_options.gif",
				"tb_options_g.gif",
				"tb_options_o.gif",
				'Z',
				KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK),
				"Tools.ViewXRayMenu");
		
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuCaptureXRayTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'G',
				KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK),
				"Tools.CaptureXRay");
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuSetDebugLevelTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'L',
				KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK),
				"Tools.SetDebugLevel");

		// Add Patch and Rollback Patch use Ctrl+Shift accelerators. Each is passed as a keystroke
		// built from the two masks combined with a bitwise OR.
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuAddPatchTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'A',
				KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK),
				"Tools.AddPatch");
		
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuRollbackPatchTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'R',
				KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK),
				"Tools.RollbackPatch");
		
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuSaveConfigurationTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'S',
				KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK),
				"Tools.SaveConfiguration");
		
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuRestoreConfigurationTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				't',
				KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK),
				"Tools.RestoreConfiguration");

		// Accessibility gets its own icon for all three states, but the constructor hides the
		// entry after the menus are built.
		addAction(toolsMenu, 
				null,
				ConsoleStr.menuToolsAccessibilityTitle, 
				"Accessibility.gif",
				"Accessibility.gif",
				"Accessibility.gif",
				'Y',
				KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK),
				"Tools.Accessibility");

		menubar.add(toolsMenu);
		
		// The custom menu is placed on the bar with no items added here.
		JMenu customsMenu = new JMenu(ConsoleStr.CustomMenuMenuLabel_text);
		customsMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_customsMenu.charAt(0));
		menubar.add(customsMenu);
		
		// Assigned to the field, not a local, because the constructor needs the menu after
		// createActions returns.
		m_archiveMenu = new JMenu(ConsoleStr.ArchiveMenuMenuLabel_text, true);
		m_archiveMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_archiveMenu.charAt(0));
		
		FSAbstractAction actionMenu = null;
		
		addAction(m_archiveMenu, 
				null,
				ConsoleStr.LoadArchiveLabel_text, 
				"tb_options.gif",
				"tb_options_g.gif",
				"tb_options_o.gif",
				'A',
				KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK),
				"Tools.LoadArchiveMenu");
		
		// The archive navigation entries pass null for their disabled and rollover icons. Each
		// starts disabled. Because addAction returns the action, disabling it here also disables
		// the menu item that addAction had just enabled.
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuFirst_text,
				"Rewind24.gif",
				null,
				null,
				'F',
				KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK),
				"Archive.NavigateFirst");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuPrevious_text,
				"StepBack24.gif",
				null,
				null,
				'P',
				KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK),
				"Archive.NavigatePrev");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuNext_text,
				"StepForward24.gif",
				null,
				null,
				'N',
				KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK),
				"Archive.NavigateNext");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuLast_text,
				"Play24.gif",
				null,
				null,
				'L',
				KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK),
				"Archive.NavigateLast");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuStop_text,
				"Stop24.gif",
				null,
				null,
				'S',
				KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK),
				"Archive.NavigateStop");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		
		// The Archive menu joins the bar before its Jump entry is added. The item still appears,
		// because the bar holds the same JMenu object, and it ends up last, after Stop.
		menubar.add(m_archiveMenu);
		
		actionMenu = addAction(m_archiveMenu, 
				null,
				ConsoleStr.ArchiveMenuJump_text,
				"Find24.gif",
				null,
				null,
				'J',
				KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK),
				"Archive.NavigateJump");
		if (null != actionMenu)
			actionMenu.setEnabled(false);
		
		//Help
		JMenu helpMenu = new JMenu(ConsoleStr.menuHelpTitle);
		helpMenu.setMnemonic(ConsoleStr.ConsoleActions_Mnemonic_helpMenu.charAt(0));
		
		// '#' is neither a letter nor a digit, so addAction sets no mnemonic here. F1 with no
		// modifier opens the help, and the entry also gets a toolbar button.
		addAction(helpMenu, 
				toolBar,
				ConsoleStr.menuOnlineHelp, 
				"tb_help.gif",
				"tb_help_g.gif",
				"tb_help_nt.gif",
				'#',
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
				"Help.OnlineHelp");
		
		// About sits in the Help menu only and is reached with Ctrl+B.
		addAction(helpMenu, 
				null,
				ConsoleStr.menuAboutTitle, 
				"blank24.gif",
				"blank24.gif",
				"blank24.gif",
				'b',
				KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK),
				"Help.About");

		menubar.add(helpMenu);
	}
	
	/**
	 * Does the same steps as the nine-argument overload below, but loads one more icon name
	 * through Gallery. It returns the same shared action object that setActionTable registered.
	 */
	protected FSAbstractAction addAction( JMenu menu, 
								JToolBar toolbar,
								String strName,
								String strIcon,
								String strIconDisabled,
								String strIconRollover,
								String strIconPressed,
								char mnemonic,
								KeyStroke keyStroke, 
								String actionString) 
	{
		// actionString must be a key registered in setActionTable. The cast assumes that every
		// registered value is an FSAbstractAction, which setAction's parameter type ensures.
		FSAbstractAction action = (FSAbstractAction)getAction(actionString);
						
		JButton button = null;
		JMenuItem menuItem = null;
		ImageIcon icon = null;
		ImageIcon iconDisabled = null;
		ImageIcon iconRollover = null;
		ImageIcon iconPressed = null;
		
		// Each icon is loaded only when its name is given. A null name leaves that icon null on
		// the components built below.
		if (strIcon != null)
			icon = Gallery.getImageIcon(strIcon);
		if (strIconDisabled != null)
			iconDisabled = Gallery.getImageIcon(strIconDisabled);
		if (strIconRollover != null)
			iconRollover = Gallery.getImageIcon(strIconRollover);
		if (strIconPressed != null)
			iconPressed = Gallery.getImageIcon(strIconPressed);
				
		// NAME and SMALL_ICON are stored on the action itself, so every component created from it
		// starts with this label and icon.
		action.putValue(Action.NAME, strName);
		action.putValue(Action.SMALL_ICON, icon);

		if (toolbar != null)
		{				
			// toolbar.add creates a JButton bound to the action. Clearing the text leaves an
			// icon-only 24x24 button whose tooltip carries the label. The action command is set to
			// the display label.
			button = toolbar.add(action);
			button.setText("");
			button.setFocusPainted(false);
			button.setIcon(icon);
			button.setDisabledIcon(iconDisabled);
			button.setRolloverIcon(iconRollover);
			button.setToolTipText(strName);
			button.setPreferredSize(new Dimension(24,24));
			button.setMaximumSize(new Dimension(24, 24));
			button.setActionCommand(strName);
			button.setBorderPainted(false);
				
			// The button is stored on the action, so code holding only the action can still reach
			// the button.
			action.m_button=button;
		}
		
		if (menu != null)
		{
			// menu.add creates a JMenuItem bound to the action. A mnemonic is set only for a
			// letter or digit, and an accelerator only when one is given. The item is enabled
			// here, and callers may disable it through the action afterwards.
			menuItem = menu.add(action);
			if (Character.isLetterOrDigit(mnemonic))
				menuItem.setMnemonic(mnemonic);
			if (keyStroke != null)
				menuItem.setAccelerator(keyStroke);
				
			menuItem.setIcon(icon);
			menuItem.setDisabledIcon(iconDisabled);
			menuItem.setRolloverIcon(iconRollover);
			menuItem.setEnabled(true);
			action.m_menuItem=menuItem;
		}		
		
		return action;
	}
	
	/**
	 * Every call in createActions uses this overload. It returns the action so callers, such as
	 * the archive entries, can adjust it after the components exist.
	 */
	protected FSAbstractAction addAction( JMenu menu, 
			JToolBar toolbar,
			String strName,
			String strIcon,
			String strIconDisabled,
			String strIconRollover,
			char mnemonic,
			KeyStroke keyStroke, 
			String actionString) 
	{
		// A key that is not registered gives null here, and the putValue call below then throws.
		FSAbstractAction action = (FSAbstractAction)getAction(actionString);
		
		JButton button = null;
		JMenuItem menuItem = null;
		ImageIcon icon = null;
		ImageIcon iconDisabled = null;
		ImageIcon iconRollover = null;
		
		if (strIcon != null)
			icon = Gallery.getImageIcon(strIcon);
		if (strIconDisabled != null)
			iconDisabled = Gallery.getImageIcon(strIconDisabled);
		if (strIconRollover != null)
			iconRollover = Gallery.getImageIcon(strIconRollover);
		
		// The steps below match the ten-argument overload line for line, apart from the pressed
		// icon.
		action.putValue(Action.NAME, strName);
		action.putValue(Action.SMALL_ICON, icon);

		if (toolbar != null)
		{				
			button = toolbar.add(action);
			button.setText("");
			button.setFocusPainted(false);
			button.setIcon(icon);
			button.setDisabledIcon(iconDisabled);
			button.setRolloverIcon(iconRollover);
			button.setToolTipText(strName);
			button.setPreferredSize(new Dimension(24,24));
			button.setMaximumSize(new Dimension(24, 24));
			button.setActionCommand(strName);
			button.setBorderPainted(false);
			
			action.m_button=button;
		}
		
		if (menu != null)
		{
			menuItem = menu.add(action);
			if (Character.isLetterOrDigit(mnemonic))
				menuItem.setMnemonic(mnemonic);
			if (keyStroke != null)
				menuItem.setAccelerator(keyStroke);
			
			menuItem.setIcon(icon);
			menuItem.setDisabledIcon(iconDisabled);
			menuItem.setRolloverIcon(iconRollover);
			menuItem.setEnabled(true);
			action.m_menuItem=menuItem;
		}		
		
		return action;
	}
	
	/**
	 * Leaves shutdown entirely to the frame's closeWindow.
	 */
	class ExitAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			m_frame.closeWindow();
		}
	}
	
	/**
	 * The selected node is cast to GuiNode without a check. Like the other wizard actions, this
	 * one only constructs the wizard and keeps no reference to it afterwards.
	 */
	class CreateSANResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			new CreateSANWizard(Global.frame, guiNode);
		}
	}
	
	/**
	 * GuiUtil.getGuiSANBridge walks to the server that owns the selected node, and the wizard
	 * receives that server's xsb. The selected node must therefore sit under a server.
	 */
	class ExportTapeWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			new ExportTapeWizard(Global.frame, guisb.xsb, guiNode);
		}
	}
	
	/**
	 * Opens the import wizard only when the server's tape library emulation exists and has virtual
	 * tapes. The vault GUI node is the user object of the XVirtualTapes node, and a null vault
	 * leaves the action doing nothing. A missing emulation is only logged at debug level 2.
	 */
	class ImportTapeWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			XTapeLibraryEmulation xtle = guisb.xsb.getLogicalResources().getTapeLibraryEmulation();
			if (null != xtle && xtle.getVirtualTapes() != null)
			{
				GuiVirtualVault guivts = (GuiVirtualVault)(xtle.getXVirtualTapes().getUserObject());
				if (null != guivts)
					new ImportTapeWizard(Global.frame, guivts, guiNode);
			}
			else
			{
				Debug.out(2L, "ConsoleActions::ImportTapeWizardAction()", "ERROR!!!!"+" VTL not configured.");
			}
		}
	}

	/**
	 * Resolves the owning server in the same way as the export action and passes its xsb along
	 * with the selected node.
	 */
	class ReclaimTapeWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			new ReclaimTapeWizard(Global.frame, guisb.xsb, guiNode);
		}
	}
	
	/**
	 * The selected node is cast straight to GuiVirtualTapeLibraries, so this action only works
	 * while such a node is selected. Any other selection throws ClassCastException.
	 */
	class CreateLibraryResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			new CreateLibraryResourceWizard(Global.frame, (GuiVirtualTapeLibraries)guiNode);
		}
	}
	
	/**
	 * Passes both the server's xsb and the selected node to the drive wizard.
	 */
	class CreateDriveResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			new CreateDriveResourceWizard(Global.frame, guisb.xsb, guiNode);
		}
	}
	
	class CreateNASResourceWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			new CreateNASWizard(Global.frame, guiNode);
		}
	}
	
	/**
	 * On a GuiReports node, the node is expanded in the tree before the wizard opens. The two
	 * report node types in the jfreereports package share a second branch. Any other selection
	 * does nothing.
	 */
	class CreateReportAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if(guiNode instanceof GuiReports)
			{
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
				GuiUtil.setExpandedState(((GuiReports)guiNode), true);
				new ReportsWizard(Global.frame, guisb.xsb, ((GuiReports)guiNode));
			}
			else if(guiNode instanceof GuiJFReports || guiNode instanceof GuiJFSchedReports)
			{
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
				// on the scheduled reports node the wizard creates a schedule
				new ReportsWizard(Global.frame, guisb.xsb, guiNode);
			}
			
		}
	}
	
	/**
	 * Only three node types are accepted, and any other is logged and ignored. Each type hands
	 * SANClientWizard its own XML object (xvd or xsg) together with the owning server's xsb.
	 */
	class AssignSANResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{			
			if (!(Global.currentTreeNode instanceof GuiVirtualDev) && !(Global.currentTreeNode instanceof GuiSnapshotGroup)
					&& !(Global.currentTreeNode instanceof GuiCopyManager))
			{
				Debug.out(2L, "ConsoleActions::AssignSANResourceWizardAction()", "ERROR!!!!");
				return;
			}
			if (Global.currentTreeNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)Global.currentTreeNode;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivd);
				new SANClientWizard(Global.frame, guivd.xvd, guisb.xsb);
			} 
			else if (Global.currentTreeNode instanceof GuiSnapshotGroup)
			{
				GuiSnapshotGroup guisg = (GuiSnapshotGroup)Global.currentTreeNode;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guisg);
				new SANClientWizard(Global.frame, guisg.xsg, guisb.xsb);
			}
			else
			{
				GuiCopyManager guicm = (GuiCopyManager)Global.currentTreeNode;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guicm);
				new SANClientWizard(Global.frame, guicm.xvd, guisb.xsb);
			}
		}
	}
	
	/**
	 * Does nothing while m_hasPopup is set or when the selection is not a GuiSANClient. Otherwise
	 * the client node's assign method does the work.
	 */
	class AssignClientWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			if (m_hasPopup) return;
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (!(guiNode instanceof GuiSANClient))
				return;
			GuiSANClient sanClient = (GuiSANClient)guiNode;
			sanClient.assign();
		}
	}
	
	/**
	 * Only a GuiVirtualDev can be expanded here. Any other selection is logged at debug level 2.
	 */
	class ExpandSANResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new ExpandResourceWizard(Global.frame, guivd.xvd);
			}
			else Debug.out(2L, "ConsoleActions::ExpandSANResourceWizardAction()", "ERROR!!!!");
		}
	}

	/**
	 * m_hasPopup and the busy state are set before the wizard is constructed and cleared after the
	 * constructor returns. While the flag is set, this action and AssignClientWizardAction do
	 * nothing. A QFS drive gets ExpandQFSWizard, and any other NAS device gets the generic
	 * ExpandResourceWizard.
	 */
	class ExpandNASResourceWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ((guiNode instanceof GuiNASDevice) && !m_hasPopup)
			{
				m_hasPopup = true;
				m_frame.setBusy(true);
				if ( ((GuiNASDevice)guiNode).xvd.isQFSDrive() )
					new ExpandQFSWizard(Global.frame, (GuiNASDevice)guiNode);
				else
					new ExpandResourceWizard(Global.frame, ((GuiNASDevice)guiNode).xvd);
				m_frame.setBusy(false);
				m_hasPopup = false;
			}
		}
	}
	
	/**
	 * Picks the wizard by node type, then by resource kind. A virtual device is tested as SAN,
	 * then tape, then TLE, and one that is none of these opens nothing and logs nothing. A replica
	 * disk gets the SAN replica wizard only when isSANReplica is true, and the NAS replica wizard
	 * otherwise.
	 */
	class CreateMirrorWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				if( guivd.xvd.isSAN() )
					new CreateSANMirrorWizard(Global.frame, guivd);
				else 
					if ( guivd.xvd.isTape() )
							new CreateTapeMirrorWizard(Global.frame, guivd);
					else
						if ( guivd.xvd.isTLE() )
							new CreateTLEMirrorWizard(Global.frame, guivd);
			} 
			else if (guiNode instanceof GuiReplicaDisk)
			{
				GuiReplicaDisk guird = (GuiReplicaDisk)guiNode;
				if( guird.xvd.isSANReplica() )
					new CreateSANReplicaMirrorWizard(Global.frame, guird);
				else new CreateNASReplicaMirrorWizard(Global.frame, guird);
			}
			else if(guiNode instanceof GuiNASDevice)
			{
				GuiNASDevice guind = (GuiNASDevice)guiNode;
				new CreateNASMirrorWizard(Global.frame, guind);
			}
			else
			{
				Debug.out(2L, "ConsoleActions::CreateMirrorWizardAction()", "ERROR!!!!");
			} 
		}
	}
	
	/**
	 * Accepts a virtual device, a NAS device or a replica disk and passes the node itself to the
	 * wizard. Any other selection is logged.
	 */
	class CreateSnapshotMirrorWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice) || guiNode instanceof GuiReplicaDisk) 
				new CreateSnapshotMirrorWizard(Global.frame, guiNode);
			else 
				Debug.out(2L, "ConsoleActions::CreateSnapshotMirrorWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Accepts a snapshot group as well as a virtual device or NAS device. Replica disks are not
	 * accepted here.
	 */
	class CreateCacheMirrorWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice) || (guiNode instanceof GuiSnapshotGroup) ) 
				new CreateCacheMirrorWizard(Global.frame, guiNode);
			else
				Debug.out(2L, "ConsoleActions::CreateCacheMirrorWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Accepts only virtual devices and NAS devices.
	 */
	class CreateHotZoneMirrorWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice)) 
				new CreateHotZoneMirrorWizard(Global.frame, guiNode);
			else
				Debug.out(2L, "ConsoleActions::CreateHotzoneMirrorWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Accepts the same three node types as the cache mirror action.
	 */
	class CreateCacheWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice) || guiNode instanceof GuiSnapshotGroup) 
				new CreateCacheWizard(Global.frame, guiNode);
			else
				Debug.out(2L, "ConsoleActions::CreateCacheWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Accepts the same two node types as the hot zone mirror action.
	 */
	class CreateHotZoneWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice)) 
				new CreateHotZoneWizard(Global.frame, guiNode);
			else 
				Debug.out(2L, "ConsoleActions::CreateHotzoneWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * ReplicationSetupWizard is given the GUI node itself rather than its xvd, through a
	 * constructor for each of the two node types.
	 */
	class ReplicationSetupWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new ReplicationSetupWizard(Global.frame, guivd);
			}
			else if (guiNode instanceof GuiNASDevice)
			{
				GuiNASDevice guind = (GuiNASDevice)guiNode;
				new ReplicationSetupWizard(Global.frame, guind);
			}
			else 
				Debug.out(2L, "ConsoleActions::ReplicationSetupWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Unlike replication setup, the relocate wizard receives the node's xvd, not the GUI node.
	 */
	class RelocateReplicaWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new RelocateReplicaWizard(Global.frame, guivd.xvd);
			}
			else if (guiNode instanceof GuiNASDevice)
			{
				GuiNASDevice guind = (GuiNASDevice)guiNode;
				new RelocateReplicaWizard(Global.frame, guind.xvd);
			}
			else 
				Debug.out(2L, "ConsoleActions::RelocateReplicaWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Both accepted node types are passed as GUI nodes to CreateCopyWizard.
	 */
	class SnapshotCopyWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new CreateCopyWizard(Global.frame, guivd);
			} 
			else if(guiNode instanceof GuiNASDevice)
			{
				GuiNASDevice guind = (GuiNASDevice)guiNode;
				new CreateCopyWizard(Global.frame, guind);
			}
			else Debug.out(2L, "ConsoleActions::SnapshotCopyWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Only virtual devices are accepted. The wizard receives the owning server's GUI node and the
	 * device's xvd.
	 */
	class TapeCopyWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new TapeCopyWizard(Global.frame, GuiUtil.getGuiSANBridge(guivd), guivd.xvd);
			} 
			else 
				Debug.out(2L, "ConsoleActions::SnapshotCopyWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Accepts the same three node types as CreateSnapshotMirrorWizardAction.
	 */
	class TimeMarkCopyWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( (guiNode instanceof GuiVirtualDev) || (guiNode instanceof GuiNASDevice) || guiNode instanceof GuiReplicaDisk) 
				new CreateTMCopyWizard(Global.frame, guiNode);
			else 
				Debug.out(2L, "ConsoleActions::TimeMarkCopyWizardAction()", "ERROR!!!!");
		}
	}

	/**
	 * This action and the four failover actions after it work only when a server node itself is
	 * selected. A child node of a server is rejected and logged.
	 */
	class FailoverSetupWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				new SANFailOverWizard(Global.frame, guisb.xsb);
			}
			else 
				Debug.out(2L, "ConsoleActions::FailoverSetupWizardAction()", "ERROR!!!!");
		}
	}

	class SetupMutualFailoverWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				new SetupMutualFailOverWizard(Global.frame, guisb.xsb);
			}
			else 
				Debug.out(2L, "ConsoleActions::SetupMutualFailoverWizardAction()", "ERROR!!!!");
		}
	}

	class RemoveFailoverAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				// The third argument is true when the server reports a failover primary, meaning
				// getFailoverPrimary is not null.
				RemoveFailOverDialog dlg = new RemoveFailOverDialog(Global.frame, guisb.xsb, guisb.xsb.getFailoverPrimary()!=null);
				dlg.show();
			}
			else 
				Debug.out(2L, "ConsoleActions::RemoveFailoverAction()", "ERROR!!!!");
		}
	}

	class FailoverPropertiesAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				FailOverPropertiesDialog dlg = new FailOverPropertiesDialog(Global.frame, guisb.xsb);
				dlg.show();
			}
			else 
				Debug.out(2L, "ConsoleActions::FailoverPropertiesAction()", "ERROR!!!!");
		}
	}
	
	class RepairFailoverAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				// RepairFailOverSetup does nothing when constructed. The repair starts only when
				// Repair is called.
				RepairFailOverSetup repairFO = new RepairFailOverSetup(Global.frame, guisb.xsb);
				repairFO.Repair();
			}
			else 
				Debug.out(2L, "ConsoleActions::RepairFailoverAction()", "ERROR!!!!");
		}
	}

	/**
	 * Accepts the SAN or NAS resource folder and passes that folder node to the wizard. The bridge
	 * lookup result on the line above is not used by either branch.
	 */
	class CreateSnapshotGroupWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiUtil.getGuiSANBridge(guiNode);
			if (guiNode instanceof GuiSANResources)
			{
				GuiSANResources guisr = (GuiSANResources)guiNode;
				new CreateSnapshotGroupWizard(Global.frame, guisr);
			}
			else if (guiNode instanceof GuiNASResources)
			{
				GuiNASResources guinr = (GuiNASResources)guiNode;
				new CreateSnapshotGroupWizard(Global.frame, guinr);
			}
			else 
				Debug.out(2L, "ConsoleActions::CreateSnapshotGroupWizardAction()", "ERROR!!!!");
		}
	}

	/**
	 * Climbs the tree from the selection to the GuiPhysicalResources node: one level up from a
	 * device list, two from a category, three from a serial node. A category selection passes the
	 * category with a null serial, and a serial selection passes the serial with a null category.
	 * The casts assume that exact tree shape.
	 */
	class DiskPreparationWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiPhysicalResources)
			{
				GuiPhysicalResources guipr = (GuiPhysicalResources)guiNode;
				new DiskPreparationWizard(Global.frame, guipr.xpr);
			} 
			else if (guiNode instanceof GuiPhysicalDevs)
			{
				GuiPhysicalDevs guipds = (GuiPhysicalDevs)guiNode;
				GuiPhysicalResources guipr = (GuiPhysicalResources)guipds.getParent();
				new DiskPreparationWizard(Global.frame, guipr.xpr);
			} 
			else if (guiNode instanceof GuiPhysicalDevCategory)
			{
				GuiPhysicalDevCategory guipdc = (GuiPhysicalDevCategory)guiNode;
				GuiPhysicalResources guipr = (GuiPhysicalResources)guipdc.getParent().getParent();
				new DiskPreparationWizard(Global.frame, guipr.xpr, guipdc.getCategory(), null);
			}
			else if (guiNode instanceof GuiPhysicalDevSerial)
			{
				GuiPhysicalDevSerial guipds = (GuiPhysicalDevSerial)guiNode;
				GuiPhysicalResources guipr = (GuiPhysicalResources)guipds.getParent().getParent().getParent();
				new DiskPreparationWizard(Global.frame, guipr.xpr, null, guipds.getSerial());
			}
			else 
				Debug.out(2L, "ConsoleActions::DiskPreparationWizardAction()", "ERROR!!!!");
		}
	}

	/**
	 * Three entry points give three wizard variants: physical resources opens it for the server,
	 * an adapter passes its adapter number, and a server node passes true. An adapter whose xpa is
	 * null returns silently.
	 */
	class FCTargetPortBindingWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiPhysicalResources)
			{
				GuiPhysicalResources guipr = (GuiPhysicalResources)guiNode;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guipr);
				new FCTargetPortBindingWizard(Global.frame, guisb);
			}
			else if (guiNode instanceof GuiPhysicalAdapter)
			{
				GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)guiNode;
				if (guipa == null || guipa.xpa == null)
					return;
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guipa);
				new FCTargetPortBindingWizard(Global.frame, guisb, guipa.xpa.getNumber());
			}
			else if( guiNode instanceof GuiSANBridge )
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				new FCTargetPortBindingWizard(Global.frame, guisb, true);
			}
			else Debug.out(2L, "ConsoleActions::FCTargetPortBindingWizardAction()", "ERROR!!!!");
		}
	}

	/**
	 * The NAS wizard receives the server's NNASConfig together with its xsb.
	 */
	class NASSetupWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				new NASInitialWizard(Global.frame, guisb.getNNASConfig(), guisb.xsb);
			}
			else 
				Debug.out(2L, "ConsoleActions::NASSetupWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * Each of the four accepted node types supplies its XVirtualDev: through the xvd field for
	 * three of them, and through getXVirtualDev for a snapshot group member.
	 */
	class EnableTimeMarkWizardAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				new EnableTimemarkWizard(Global.frame, guivd.xvd);
			} 
			else if (guiNode instanceof GuiNASDevice)
			{
				GuiNASDevice guind = (GuiNASDevice)guiNode;
				new EnableTimemarkWizard(Global.frame, guind.xvd);
			}
			else if( guiNode instanceof GuiReplicaDisk )
			{
				GuiReplicaDisk guird = (GuiReplicaDisk)guiNode;
				new EnableTimemarkWizard(Global.frame, guird.xvd);
			}
			else if( guiNode instanceof GuiSnapshotGroupMember )
			{
				GuiSnapshotGroupMember guisgm = (GuiSnapshotGroupMember)guiNode;
				new EnableTimemarkWizard(Global.frame, guisgm.getXVirtualDev());
			}
			else Debug.out(2L, "ConsoleActions::EnableTimeMarkWizardAction()", "ERROR!!!!");
		}
	}
	
	/**
	 * These five small classes only forward to the node's own method when the selected node has
	 * the matching type. Any other selection does nothing and logs nothing.
	 */
	class RemoveMirrorAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
					((GuiVirtualDev)guiNode).removeMirror();
		}
	}
	
	class SynchronizeMirrorAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
				((GuiVirtualDev)guiNode).syncMirror();
		}
	}
	
	class SwapMirrorAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDev)
				((GuiVirtualDev)guiNode).swapMirror();
		}
	}
	
	class AddNewClientAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANClientList)
				((GuiSANClientList)guiNode).addNewClient();
		}
	}
	
	class ChangeSCSIAddressAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiVirtualDevConnection)
				((GuiVirtualDevConnection)guiNode).changeSCSIAddress();
		}
	}

	/**
	 * Reuses the selected server node when it is a server that is not yet logged in. Otherwise it
	 * logs in through a new GuiSANBridge wrapping a new SANHost. The frame is marked busy around
	 * the login, and every exception is swallowed, so setBusy(false) still runs.
	 */
	class LoginAction extends FSAbstractAction
    {
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
            GuiSANBridge guisb = null;
			if (guiNode instanceof GuiSANBridge && !((GuiSANBridge)guiNode).getHost().isLoggedIn())
			{
				guisb = (GuiSANBridge)guiNode;
			}
			else
			{
				SANHost host = new SANHost();
	           
                guisb = new GuiSANBridge(host);
			}
			((IConsoleFrame)Global.frame).setBusy(true);			
			try{
				int rc = ((IConsoleFrame)Global.frame).loginToBridge(guisb);
				((IConsoleFrame)Global.frame).loginPopupMessageIfAny(rc);
				// The view panel is refreshed only if the selection is still this exact server
				// node after the login returns.
				if (Global.currentTreeNode == guisb) guisb.refreshViewPanel();
			} catch(Exception ex){}
			((IConsoleFrame)Global.frame).setBusy(false);
		}
	}
	
	class LogoutAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
			{
				((GuiSANBridge)guiNode).logout();
			}
		}
	}
	
	class RescanAdapterAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiPhysicalAdapter)
			{
				// Passes false as the second argument of GuiUtil.rescanAdapters.
				GuiUtil.rescanAdapters(guiNode, false);
			}
		}
	}
	
	class FilterAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			// Filtering, exporting and printing the log are all handled by the GuiEventLog node
			// itself. Any other selection does nothing.
			if (guiNode instanceof GuiEventLog)
				((GuiEventLog)guiNode).filter();
		}
	}
	
	class ExportLogAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiEventLog)
				((GuiEventLog)guiNode).export();
		}
	}
	
	class DisplayInDecimalAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Flips the global flag first and then renames the action by the same rule used when
			// the menu was built. Of the current views, only the four physical-resource node types
			// are redrawn at once.
			Global.displayInDecimal = !Global.displayInDecimal;
			FSAbstractAction action = (FSAbstractAction)getAction("View.DisplayInDecimal");
			String strName = Global.displayInDecimal ? ConsoleStr.menuDisplayInBinary : ConsoleStr.menuDisplayInDecimal; 
			action.putValue(Action.NAME, strName);
			if (Global.currentTreeNode instanceof GuiPhysicalResources ||
				Global.currentTreeNode instanceof GuiPhysicalAdapter ||
				Global.currentTreeNode instanceof GuiPhysicalDevs ||
				Global.currentTreeNode instanceof GuiPhysicalDevCategory)
				((GuiNode)Global.currentTreeNode).refreshViewPanel();
		}
	}

	class UseIconViewAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Toggles between icon and table view. The menu label is set to name the other view,
			// and only an XMLLessNode selection is redrawn at once.
			Global.useIconView = !Global.useIconView;
			FSAbstractAction action = (FSAbstractAction)getAction("View.UseIconView");
			String strName = Global.useIconView ? ConsoleStr.menuUseTableView : ConsoleStr.menuUseIconView; 
			action.putValue(Action.NAME, strName);
			if (Global.currentTreeNode instanceof XMLLessNode)
				((GuiNode)Global.currentTreeNode).refreshViewPanel();
		}
	}
	
	class HidePhyisicalResourcesAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The flag and the menu label change before the tree is walked, so they are already
			// flipped even if the tree check below returns early.
			Global.hidePhysicalResources = ! Global.hidePhysicalResources;
			FSAbstractAction action = (FSAbstractAction)getAction("View.HidePhyRes");
			String strName = Global.hidePhysicalResources ? ConsoleStr.menuShowPhysicalResources : ConsoleStr.menuHidePhysicalResources;
			action.putValue(Action.NAME, strName);

			Object obj, gobj;
			int cc, gcc;
			if (Global.treeModel == null
					|| Global.treeModel.getRoot() == null) {
				System.err.println("global tree model or root is null");
				return;
			}
			// Walks only two levels. Servers directly under the root are visited, and so are
			// servers inside a GuiGroup that is a direct child of the root. A group nested inside
			// another group is not searched.
			cc = Global.treeModel.getChildCount(Global.treeModel.getRoot());
			for (int i = 0; i < cc; i++)
			{
				obj = Global.treeModel.getChild(Global.treeModel.getRoot(),
						i);
				if (obj instanceof GuiGroup) {
					gcc = Global.treeModel.getChildCount(obj);
					for (int j = 0; j < gcc; j++) {
						gobj = Global.treeModel.getChild(obj, j);
						if (gobj instanceof GuiSANBridge) {
							hideOrShow4GuiSB((GuiSANBridge) gobj);
						}
					}
				} else if (obj instanceof GuiSANBridge) {
					hideOrShow4GuiSB((GuiSANBridge) obj);

				}
			}
 
			return;
		}

		/**
		 * Reads the flag after it has been toggled, so a true value means this click is hiding the
		 * resources.
		 */
		private void hideOrShow4GuiSB(GuiSANBridge guisb) {
			if (Global.hidePhysicalResources) {
				hide4GuiSB(guisb);
			} else { // show
				show4GuiSB(guisb);
			}
		}

		/*
		 * Remove the guipr node from the given guisb node.
		 * 
		 * @param guisb
		 * The given guisb node.
		 */
		private void hide4GuiSB(GuiSANBridge guisb) {
			// Removes every GuiPhysicalResources child of the server through
			// GuiUtil.removeNodeFromTree. show4GuiSB later puts back the node held in guisb.guipr.
			Object obj;
			GuiPhysicalResources guipr;
			Vector removable = new Vector();

			int cc = Global.treeModel.getChildCount(guisb);
			for (int i = 0; i < cc; i++) {
				obj = Global.treeModel.getChild(guisb, i);
				if (obj instanceof GuiPhysicalResources) {
					// Collect first; removing while iterating would shift the child indices.
					removable.add(obj);
				}
			}
			// Remove the node here.
			for (int i = 0; i < removable.size(); i++) {
				guipr = (GuiPhysicalResources) removable.get(i);
				GuiUtil.removeNodeFromTree(guipr);
			}
		}

		/*
		 * Add back the guipr node from the given guisb node.
		 * 
		 * @param guisb
		 * The given guisb node.
		 */
		private void show4GuiSB(GuiSANBridge guisb) {
			// Returns as soon as a physical-resources child is found, so repeated show calls never
			// add a second copy. If none is found and guisb.guipr is not null, that node is added
			// back under the server.
			Object obj;

			int cc = Global.treeModel.getChildCount(guisb);
			for (int i = 0; i < cc; i++) {// Check if guipr is shown already.
				obj = Global.treeModel.getChild(guisb, i);
				if (obj instanceof GuiPhysicalResources) {
					return;
				}
			}

			// If not, add the node.
			if (guisb != null && guisb.guipr != null) {
				GuiUtil.addChildNodeToTree(guisb.guipr, guisb);
			}
		}
	}
	
	class RefreshAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The GuiEventLog test stands apart from the else-if chain below. Among the rest, the
			// first matching type wins: a NAS account resyncs its Windows accounts, the two report
			// node types reload their reports, and any other type is left untouched.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiEventLog)
				((GuiEventLog)guiNode).refresh();

			if (guiNode instanceof GuiSANBridge)
			{
				((GuiSANBridge)guiNode).refresh();
			}
			else if (guiNode instanceof GuiVirtualDev)
			{
				((GuiVirtualDev)guiNode).refresh();
			}
			else if (guiNode instanceof GuiSANClient)
			{
				((GuiSANClient)guiNode).refresh();
			}
			else if( guiNode instanceof GuiNASFolderUnit )
			{
				((GuiNASFolderUnit)guiNode).refresh();
			}
			else if (guiNode instanceof GuiCopyManager)
			{
				((GuiCopyManager)guiNode).refresh();
			}
			else if (guiNode instanceof GuiNASDevice)
			{
				((GuiNASDevice)guiNode).refresh();
			}
			else if( guiNode instanceof GuiNASAccount )
			{
				((GuiNASAccount)guiNode).resyncWindowsAccounts();
			}
			else if(guiNode instanceof GuiReports)
			{
				((GuiReports)guiNode).refreshReports();
			}
			else if(guiNode instanceof GuiJFReports)
			{
				((GuiJFReports)guiNode).refreshReports();
			}
		}
	}
	
	class LogAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Log and Report only show the shared "feature not implemented" message.
			FeatureNotImplemented();
		}
	}
	
	class ReportAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			FeatureNotImplemented();		
		}
	}

	
	class DiscoverServersAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The tree root is cast to GuiSANBridgeList, so discovery assumes the server list is
			// the root.
			GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.treeModel.getRoot();
			guisbl.discoverServers();
		}
	}
	
	
	class ServerOptionsAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Uses the selected server if one is selected. Otherwise it takes the server that owns
			// the node's XNode, via the XSANBridge user object. It returns when neither a server
			// nor its XNode is found.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = null;
					 
			if( guiNode instanceof GuiSANBridge)
				guisb = (GuiSANBridge)guiNode;	  
			else
			{
				XNode xnode = guiNode.getXNode();
				if(xnode !=null)
				{
					XSANBridge xsb = xnode.getSANBridge(); 	  
					guisb = (GuiSANBridge) xsb.getUserObject();
				}
			}
			if(guisb == null || guisb.getXNode() == null) return;
			
			// Because && binds tighter than ||, this reads (logged in AND has write access) OR not
			// remote XML. When Global.isRemoteXML is false, the dialog opens whatever the login
			// state.
			if( (guisb.getHost().isLoggedIn())&&
					(guisb.getHost().hasWriteAccess())||
					(!Global.isRemoteXML) )
			{
				ServerOptionsDialog dlg = new ServerOptionsDialog(Global.frame, guisb);
				dlg.show();
			}
		}
	}
	
	class ConsoleOptionsAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			ConsoleOptionsDialog dlg = new ConsoleOptionsDialog(Global.frame);
			dlg.show();
		}
	}
	
	class AboutAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			FSAboutDialog aboutDlg = new FSAboutDialog(Global.frame);
			aboutDlg.show();
		}
	}
	
	class OnlineHelpAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The page name comes from ConsoleStr, and m_frame.displayUrl does the display.
			m_frame.displayUrl(ConsoleStr.ConsoleActions_UserGuide_HTMLName);	
		}
	}
	
	class HideRootNodeAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The event source must be a JCheckBoxMenuItem, and a checked box means the root is
			// hidden. On an empty tree the root's visibility is set and row 0 is selected without
			// any row arithmetic.
			XMLTree tree = (XMLTree) Global.tree;
			JCheckBoxMenuItem cbmi = (JCheckBoxMenuItem) e.getSource();
			if (tree.getRowCount() == 0) {
				tree.setRootVisible(!cbmi.getState());
				tree.setSelectionRow(0); // always set selected row to first row
                                         // because it is 0 initially
				return;
			}
			// With no selection only the root visibility changes. Hiding the root moves every row up one and
			// showing it moves them down one, so with the root visible, row 3 becomes row 2.
			// Math.max keeps row 0 from going to -1.
			int[] selRows = tree.getSelectionRows();
			if (selRows == null || selRows.length == 0) {
				tree.setRootVisible(!cbmi.getState());
				return;
			}
			int row = selRows[0];
			int newRow = Math.max(row + (cbmi.getState() ? -1 : 1), 0);
			tree.setRootVisible(!cbmi.getState());
			tree.setSelectionRow(-1);
			tree.setSelectionRow(newRow);
		}
	}
	
	class NewAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Dispatches on the selected node to its own "new" operation. The first matching type
			// wins, and a node of any other type does nothing.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANResources)
				((GuiSANResources)guiNode).sanResourceConfigurationWizard();
			else if (guiNode instanceof GuiNASResources)
				((GuiNASResources)guiNode).sanResourceConfigurationWizard();
			else if(guiNode instanceof GuiReports)
				((GuiReports)guiNode).createReport();	
			else if(guiNode instanceof GuiJFReports)
				((GuiJFReports)guiNode).createReport();
			else if(guiNode instanceof GuiJFSchedReports)
				((GuiJFSchedReports)guiNode).createSchedule();
			else if (guiNode instanceof GuiSnapshotGroupList)
				((GuiSnapshotGroupList)guiNode).addNewGroup();
			else if (guiNode instanceof GuiVirtualTapeLibraries)
				((GuiVirtualTapeLibraries)guiNode).libraryResourceWizard();
			else if (guiNode instanceof GuiVirtualTapeDrives)
				((GuiVirtualTapeDrives)guiNode).driveResourceWizard();
			else if (guiNode instanceof GuiVirtualTapes)
				((GuiVirtualTapes)guiNode).createVirtualTape();
			else if( guiNode instanceof GuiVirtualDrivesInLibrary )
				((GuiVirtualDrivesInLibrary)guiNode).createVirtualDrives();
		}
	}
	
	class AddAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			// With the server list selected, Add logs in to a new server through a fresh
			// GuiSANBridge, as LoginAction does. Exceptions are swallowed so the busy state is
			// always cleared.
			if (guiNode instanceof GuiSANBridgeList)
            {
                GuiSANBridge guisb = null;
                SANHost host = new SANHost();

                guisb = new GuiSANBridge(host);
	            ((IConsoleFrame)Global.frame).setBusy(true);
	            try{
	            	((IConsoleFrame)Global.frame).loginToBridge(guisb);
	            } catch(Exception ex){}
	            ((IConsoleFrame)Global.frame).setBusy(false);
            }
			else if (guiNode instanceof GuiCopyManagerResources)
				((GuiCopyManagerResources)guiNode).addCopyManagerDialog();
			else if (guiNode instanceof GuiSANClientList)
				((GuiSANClientList)guiNode).addNewClient();
			else if (guiNode instanceof GuiNASNFSHost)
				((GuiNASNFSHost)guiNode).addNFSHost();
		}
	}
	
	class DeleteAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// The checks run in order, and the first matching type gets the delete. So a node that
			// is both a GuiVirtualTapeDrive and an XMLLessNode would be handled as a drive. An
			// XMLLessNode deletes its selected tapes rather than itself.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( guiNode instanceof GuiVirtualTapeDrive )
				((GuiVirtualTapeDrive)guiNode).deleteVirtualDrive();
			else if(guiNode instanceof XMLLessNode)
				((XMLLessNode)guiNode).deleteSelectedTapes();
			else if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).delete();
			else if (guiNode instanceof GuiSANBridgeList)
				((GuiSANBridgeList)guiNode).deleteServers();
			else if (guiNode instanceof GuiSANResources)
				((GuiSANResources)guiNode).deleteSANRes();
			else if (guiNode instanceof GuiPhysicalAdapter)
				((GuiPhysicalAdapter)guiNode).deleteAdapter();
			else if (guiNode instanceof GuiNASResources)
				((GuiNASResources)guiNode).deleteNASResWizard();
			else if (guiNode instanceof GuiPhysicalDev)
				((GuiPhysicalDev)guiNode).delete();
			else if (guiNode instanceof GuiVirtualDev)
				((GuiVirtualDev)guiNode).delete();
			else if (guiNode instanceof GuiSANClient)
				((GuiSANClient)guiNode).delete();
			else if (guiNode instanceof GuiVirtualDevConnection)
				((GuiVirtualDevConnection)guiNode).delete();
			else if(guiNode instanceof GuiReportPage)
				((GuiReportPage)guiNode).delete();
			else if (guiNode instanceof GuiNASDevice)
				((GuiNASDevice)guiNode).delete();
			else if( guiNode instanceof GuiNASFolderUnit )
				((GuiNASFolderUnit)guiNode).delete();
			else if( guiNode instanceof GuiNASShareOfAccount )
				((GuiNASShareOfAccount)guiNode).delete();
			else if( guiNode instanceof GuiNASNFSHostUnit )
				((GuiNASNFSHostUnit)guiNode).delete();
			else if( guiNode instanceof GuiReplicaDisk )
				((GuiReplicaDisk)guiNode).delete();
			else if( guiNode instanceof GuiSnapshotGroup )
				((GuiSnapshotGroup)guiNode).delete();
			else if ( guiNode instanceof GuiVirtualTapeDrives )
				((GuiVirtualTapeDrives)guiNode).deleteMultipleDrives();
			else if( guiNode instanceof GuiVirtualTapeLibrary )
				((GuiVirtualTapeLibrary)guiNode).deleteVirtualLibrary();
			else if( guiNode instanceof GuiReports )
				((GuiReports)guiNode).deleteReports();
			else if( guiNode instanceof GuiVirtualDrivesInLibrary )
				((GuiVirtualDrivesInLibrary)guiNode).deleteVirtualDrives();
			else if( guiNode instanceof GuiGroup )
				((GuiGroup)guiNode).deleteGroup();
		}
	}
	
	class RenameAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			
			// A tape node renames itself through its own dialog. Any other node starts in-place
			// editing on the tree's lead selection path.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if( guiNode instanceof GuiBVTape )
				((GuiBVTape)guiNode).renameTape();
			else Global.tree.startEditingAtPath(Global.tree.getLeadSelectionPath());			
		}
	}
	
	class FindAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Find needs a node inside a server. With nothing selected it returns silently. With
			// the server list or a group selected it shows an error, and it also shows one when
			// the owning server is not logged in.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if (guiNode == null)
				return;
			
			if (guiNode instanceof GuiSANBridgeList || guiNode instanceof GuiGroup)
			{
				JOptionPane.showMessageDialog(Global.frame,
						ConsoleStr.FindGuiNode_SelectServer_Error_text, ConsoleStr.FindGuiNode_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			GuiSANBridge m_guisb = GuiUtil.getGuiSANBridge(guiNode);
			
			if (!m_guisb.isLoggedIn())
			{
				JOptionPane.showMessageDialog(Global.frame,
						ConsoleStr.FindGuiNode_ServerNotLoggedIn_Error_text, ConsoleStr.FindGuiNode_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			new FindGuiNode(Global.frame);
		}
	}
	
	class PropertiesAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Dispatches Properties to each node type's own settings method. For a device
			// connection, Properties means changing its SCSI address. A node of any other type
			// does nothing.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).serverOptions();
			else if (guiNode instanceof GuiNASAccount)
				((GuiNASAccount)guiNode).propertySetting();
			else if (guiNode instanceof GuiNASNFSHostUnit)
				((GuiNASNFSHostUnit)guiNode).setProperty();
			else if (guiNode instanceof GuiVirtualDevConnection)
				((GuiVirtualDevConnection)guiNode).changeSCSIAddress();
			else if (guiNode instanceof GuiFibreChannelDevice)
				((GuiFibreChannelDevice)guiNode).changeProperty();
			else if (guiNode instanceof GuiSANClient)
				((GuiSANClient)guiNode).fcOptions();
			else if (guiNode instanceof GuiPhysicalDev)
				((GuiPhysicalDev)guiNode).properties();
			else if (guiNode instanceof GuiNASNFSHost)
				((GuiNASNFSHost)guiNode).setProperty();
			else if(guiNode instanceof GuiTapeLibraryEmulation)
				((GuiTapeLibraryEmulation)guiNode).changeProperties();
			else if(guiNode instanceof GuiVirtualTapeLibrary)
				((GuiVirtualTapeLibrary)guiNode).changeLibProperties();
		}
	}
	
	class UserManagerAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// This and the failover classes below forward to a GuiSANBridge method when a server
			// node is selected, and do nothing for any other selection.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).userManagement();
		}
	}
	
	class ChangePasswordAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).changeLoginUserPassword();
		}
	}
	
	class FailoverSetupAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).setupFailoverServer();
		}
	}
	
	class FailoverRemoveAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).removeFailoverServer();
		}
	}
	
	class FailoverSetupMutualAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).setupMutualFailover();
		}
	}
	
	class FailoverStartTakeOverAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).startTakeover();
		}
	}
	
	class FailoverStopTakeOverWithRecoveringPrimaryAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			// Differs from the next class only in the value passed to stopTakeover: 3 here and 2
			// there.
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).stopTakeover(3);
		}
	}
	
	class FailoverStopTakeOverWithoutRecoveringPrimaryAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).stopTakeover(2);
		}
	}
	
	class FailoverSuspendFailoverAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).suspendFailover();
		}
	}
	
	class FailoverResumeFailoverAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).resumeFailover();
		}
	}
	
	class FailoverOptionsAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).updateFailoverOptions();
		}
	}

	class FailoverRepairAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiSANBridge)
				((GuiSANBridge)guiNode).repairFailoverSetup();
		}
	}
	
	class PrintAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Only event logs and report pages can print. Each node does its own printing.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if (guiNode instanceof GuiEventLog)
				((GuiEventLog)guiNode).print();
			else if( guiNode instanceof GuiReportPage)
				((GuiReportPage )guiNode).print();
		}
	}
	
	class SaveAction extends FSAbstractAction 
	{
		 public void actionPerformed(ActionEvent ae)
		 {
			 // Save works on the server that owns the selected node. With the server list itself
			 // selected it returns at once.
			 GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			 
			 if(guiNode instanceof GuiSANBridgeList)
				 return;
			 
			 if ( !(guiNode instanceof GuiSANBridge) )
			 {
				 guiNode = GuiUtil.getGuiSANBridge(guiNode);
			 }
			 
			 // The cast relies on GuiUtil.getGuiSANBridge having found the owning server node.
			 final GuiSANBridge guisb = (GuiSANBridge)guiNode;
			 
			 final SANHost m_host = guisb.getHost();
			 
			 File file;
			 
			 JFileChooser fc = new JFileChooser();
			 int nRet = 0;
			 
			 int replay;
			 
			 // Ask again for a file until one is accepted or the chooser is cancelled.
			 while (true)
			 {
				 nRet = fc.showSaveDialog(m_frame);
				 if (nRet != JFileChooser.APPROVE_OPTION)
				 {
					 return;
				 }
				 file = fc.getSelectedFile();
				 // A file that does not exist yet is accepted straight away. For an existing file
				 // the user confirms the overwrite, and answering No shows the chooser again.
				 if ( !file.exists() )
					 break;
				 
				 replay = JOptionPane.showConfirmDialog(Global.frame, ConsoleStr.ConsoleActions_FileExistOverwrite_Confirmation_text,
						 ConsoleStr.ConsoleActions_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				 
				 if ( replay == JOptionPane.YES_OPTION )
					 break;
			 }
			 
			 TaskProcessDialog taskProcessDlg = null;
			 
			 // Uses a local list with task ID 0. SaveConfigurationProcessor ignores the ID and
			 // writes its status into the TaskInfo it is given, which is read back from element 0
			 // below.
			 TaskInfo[] taskInfoList = { new TaskInfo( 0, null, ConsoleStr.ConsoleAction_SaveConfigurationTaskInfo_text) };
			 
			 {
				 taskProcessDlg = new TaskProcessDialog(Global.frame, ConsoleStr.ConsoleActions_title, new SaveConfigurationProcessor(m_host, file), taskInfoList, 2000);
				 taskProcessDlg.show();
			 }
			 
 			{
				// The status is read once show returns. A nonzero value is an error code from
				// saveConfig2. Zero sets Global.lastOperation to OP_SUCCEEDED before the success
				// message.
				if (taskInfoList[0].m_nStatus != 0)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							ConsoleStr.ConsoleAction_SaveConfigurationTaskFail_text, ConsoleStr.ConsoleActions_title,
							JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					Global.lastOperation = Global.OP_SUCCEEDED;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							ConsoleStr.ConsoleAction_SaveConfigurationTaskSuccess_text, ConsoleStr.ConsoleActions_title,
							JOptionPane.INFORMATION_MESSAGE);
				}
 			}
		 }
	}
	
	class RestoreAction extends FSAbstractAction 
	{
		 public void actionPerformed(ActionEvent e) 
		 {
			 // Like SaveAction, this works on the server that owns the selection and does nothing
			 // for the server list itself.
			 GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			 
			 if(guiNode instanceof GuiSANBridgeList)
				 return;
			 
			 if ( !(guiNode instanceof GuiSANBridge) )
			 {
				 guiNode = GuiUtil.getGuiSANBridge(guiNode);
			 }
			 
			 final GuiSANBridge guisb = (GuiSANBridge)guiNode;
			 
			 Object[] options = {"OK","CANCEL"};
			 
			 // With DEFAULT_OPTION and a custom options array, the dialog returns the index of the
			 // chosen button. OK is index 0, which equals YES_OPTION, so only OK goes on. CANCEL
			 // (1) or closing the dialog (-1) returns.
			 int reply = JOptionPane.showOptionDialog(Global.frame, 
				 	ConsoleStr.ConsoleActions_RestoreConfigurationWarning_text, ConsoleStr.ConsoleActions_title, 
				 	JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			 
			 if (reply != JOptionPane.YES_OPTION)
			 {
				 return;
			 }
			 
			 JFileChooser fc = new JFileChooser();
			 int nRet = 0;
			 
			 while (true)
			 {
				 // Cancelling the chooser ends the action. A file that does not exist gets an
				 // error, and the loop shows the chooser again, because that branch neither breaks
				 // nor returns.
				 nRet = fc.showOpenDialog(m_frame);
				 if (nRet == JFileChooser.APPROVE_OPTION)
				 {
					 File file = fc.getSelectedFile();
					 
					 if ( !file.exists() )
					 {
						 JOptionPane.showMessageDialog(Global.frame,
								 ConsoleStr.ConsoleActions_File_text + " " + file + " " + ConsoleStr.ConsoleActions_DoesNotExist_text, ConsoleStr.ConsoleActions_title,
								 JOptionPane.ERROR_MESSAGE);
					 }
					 else
					 {
						 /* check configuration file */
						 String hostname1 = null, hostname2 = null;
						 // Stays null if the archive cannot be listed. The catch below then
						 // reports the file as invalid.
						 String[] fileNames = null;
					 	 try 
					 	 {
					 		 FSTarUtil tarUtil = new FSTarUtil(file);
					 		 fileNames = tarUtil.getAllFileNamesWithTskDlg();
					 		// Collects up to two server names from archive entries of the form
					 		// etc/<name>/ipstor.conf. The length must exceed 16, the 4 characters
					 		// of "etc/" plus the 12 of "/ipstor.conf", so the name has at least
					 		// one character. For example, "etc/srv1/ipstor.conf" has length 20 and
					 		// substring(4, 8) gives "srv1". The loop stops after the second match.
					 		for ( int i = 0; i < fileNames.length; i++ )
					 		{
					 			if ( fileNames[i].length() > 16 && fileNames[i].endsWith( "/ipstor.conf" ) && fileNames[i].startsWith("etc/"))
					 			{
					 				if ( hostname1 != null && hostname2 != null )
					 					break;
					 				else if ( hostname1 != null )
					 				{
					 					hostname2 = fileNames[i].substring(4, fileNames[i].length()-12);
					 					break;
					 				}
					 				else hostname1 = fileNames[i].substring(4, fileNames[i].length()-12);
					 			}
					 		}
					 	 } 
					 	 catch (Exception ex)
					 	 {
					 		 JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_InvalidConfigurationFile_text,
					 				 ConsoleStr.ConsoleActions_title, JOptionPane.ERROR_MESSAGE);
					 		 return;
					 	 }
					 	 // Reject configuration files from older versions
					 	if(!isValidConfigVersion(fileNames))
					 	{
					 		// isValidConfigVersion has already shown its own error dialog, so the
					 		// action ends here without another message.
					 		return;
					 	}					 	
					 	 
					 	 // An archive with no ipstor.conf entries under etc/ can still be
					 	 // restored, but only after the user explicitly agrees.
					 	 if ( hostname1 == null && hostname2 == null )
						 {
							 reply = JOptionPane.showConfirmDialog(Global.frame, ConsoleStr.ConsoleActions_NoServerNameInConfigurationFile_text,
									 ConsoleStr.ConsoleActions_title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
							 if (reply != JOptionPane.YES_OPTION)
							 {
								 return;
							 }
						 }
						 else if ((hostname1 != null && (hostname1 == null || hostname1.equalsIgnoreCase(guisb.xsb.getName())))
								 || (hostname2 != null && (hostname2 == null || hostname2.equalsIgnoreCase(guisb.xsb.getName()))))
						 {
							 // Reached when either extracted name equals this server's name,
							 // ignoring case. With two names in the archive, the user must confirm
							 // after seeing both names and the target. A single matching name
							 // proceeds without asking.
							 if ( hostname1 != null && hostname2 != null )
							 {
								 reply = JOptionPane.showConfirmDialog(Global.frame, Util.formatMessage(ConsoleStr.ConsoleActions_TwoServerNamesInConfigurationFile_text, 
										 hostname1 + "\t" + hostname2 + "\t" + guisb.xsb.getName(), "\t"), 
										 ConsoleStr.ConsoleActions_title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
								 
								 if (reply != JOptionPane.YES_OPTION)
								 {
									 return;
								 }
							 }
						 }
						 else
						 {
							 // Reached when no extracted name matches the server. The message
							 // lists both names when two were found and only hostname1 otherwise,
							 // passed to Util.formatMessage as one tab-separated string with "\t"
							 // as the separator.
							 reply = JOptionPane.showConfirmDialog(Global.frame, 
									 hostname1 != null && hostname2 != null? Util.formatMessage(ConsoleStr.ConsoleActions_WrongServerNamesInConfigurationFile_text,
											 hostname1 + "\t" + hostname2 + "\t" + guisb.xsb.getName(), "\t"):
									 Util.formatMessage(ConsoleStr.ConsoleActions_WrongServerNameInConfigurationFile_text,
											 hostname1 + "\t" + guisb.xsb.getName(), "\t"), ConsoleStr.ConsoleActions_title, 
											 JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);							 
							 if (reply != JOptionPane.YES_OPTION)
							 {
								 return;
							 }
						 }
						 
						 try
						 {
							{
								TaskProcessDialog taskProcessDlg = null;
								 
								// Runs the upload through RestoreConfigurationProcessor, using the
								// shared m_taskInfoList that the processor writes its status into.
								taskProcessDlg = new TaskProcessDialog(Global.frame, ConsoleStr.ConsoleActions_title, new RestoreConfigurationProcessor(guisb, file), m_taskInfoList, 2500);
								taskProcessDlg.show();
								// Success sets OP_SUCCEEDED, shows the message, and then starts
								// logoutForce on the server. Failure sets OP_FAILED.
								if (m_taskInfoList[0].m_nStatus != 0)
								{
									JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											ConsoleStr.ConsoleAction_RestoreConfigurationTaskFail_text, ConsoleStr.ConsoleActions_title,
											JOptionPane.ERROR_MESSAGE);
									Global.lastOperation = Global.OP_FAILED;
								}
								else
								{
									Global.lastOperation = Global.OP_SUCCEEDED;
									JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											ConsoleStr.ConsoleAction_RestoreConfigurationTaskSuccess_text, ConsoleStr.ConsoleActions_title,
											JOptionPane.INFORMATION_MESSAGE);
									logoutForce(guisb);
								}
							}
						 }
						 catch ( Exception ioe )
						 {
							 // An exception while running the dialog shows its message and returns
							 // to the chooser. A finished task of either outcome reaches the break
							 // below.
							 JOptionPane.showMessageDialog(Global.frame, ioe.getMessage(), ConsoleStr.ConsoleActions_title, JOptionPane.ERROR_MESSAGE);
							 continue;
						 }
						 
						 break;
					 }
				 }
				 else 
				 {
					 return;
				 }
			 }			 
		 }
		/**
		 * Reads a build number from the first archive entry that starts with "etc/" and contains
		 * "/IS". It takes the text after the last '-' and keeps its leading digits. For example,
		 * "etc/ISabc-1075x" gives "1075x", the digits "1075", and so 1075. A null list returns
		 * false with no dialog.
		 */
		boolean isValidConfigVersion(String[] fileNames) {
			if(fileNames == null)
				return false;

			byte[] buildBytes = null;
			for (int i = 0; i < fileNames.length; i++) {
				if (fileNames[i].startsWith("etc/")
						&& fileNames[i].indexOf("/IS") != -1) {
					String[] strs = fileNames[i].split("-");
					if (strs.length >= 1) {
						buildBytes = strs[strs.length - 1].getBytes();
					}
					break;
				}
			}
			
			int buildNumInConfig = 0;
			int alphaIndex = 0;
			if(buildBytes != null){
				alphaIndex = buildBytes.length;
				for(int l = 0; l < buildBytes.length; l++){
					if(buildBytes[l] < '0' || buildBytes[l] > '9'){
						alphaIndex = l;
						break;
					}
				}
				if(alphaIndex > 0)
					buildNumInConfig = Integer.parseInt(new String(buildBytes, 0, alphaIndex));
			}
			
			// This check fails when no entry matched, when the last piece starts with a non-digit
			// (alphaIndex 0), or when the number is below 1071. The error dialog is shown here, so
			// callers only need to stop.
			if(buildBytes == null || alphaIndex == 0 || buildNumInConfig < 1071){
				JOptionPane.showMessageDialog(Global.frame, 
						ConsoleStr.ConsoleActions_lowerVersionOfConfigFile_text, 
						ConsoleStr.ConsoleActions_title, 
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			return true;
		}			 
	}
	
	/**
	 * Task processor for RestoreAction. The file constructor supplies the m_file that processTask
	 * uploads.
	 */
	public class RestoreConfigurationProcessor implements ITaskProcessor
	{
		GuiSANBridge m_guisb = null;
		byte[] m_byteArrayConfiguration = null;
		File m_file = null;
		
		public RestoreConfigurationProcessor(GuiSANBridge guisb, byte[] configuration)
		{
			m_guisb = guisb;
			m_byteArrayConfiguration = configuration;
		}
		
		public RestoreConfigurationProcessor(GuiSANBridge guisb, File a_file)
		{
			m_guisb = guisb;
			m_file = a_file;
		}
		
		/**
		 * Only RESTORE_CONF_TASK does any work. Its status goes to the outer m_taskInfoList at
		 * index ID - 1 and is also returned. Any other task ID returns 0.
		 */
		public int processTask( TaskInfo currentTaskInfo )
		{
			switch (currentTaskInfo.m_nTaskID)
			{
				case RESTORE_CONF_TASK:
				{
					// The host timeout is raised to 600 for the upload and restored afterwards
					// with resetTimeout.
					m_guisb.getHost().setTimeout(600);
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = restoreConfiguration2(m_guisb, m_file);
					m_guisb.getHost().resetTimeout();
					return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
				}			
				default:
					break;
			}
			return 0;
		}
		
		/**
		 * Returns an empty string for every error code.
		 */
		public String getErrorMessage(int errorCode) 
		{
			return "";
		}
		
		// Uploads the configuration archive in chunks of at most 16 MB.
		protected int restoreConfiguration2(GuiSANBridge guisb, File file)
		{
			// Returns -1 if the transaction cannot begin or a read fails, -2 on an RPC exception,
			// -3 on an I/O exception, a negative RPC result as it is, and 0 otherwise.
			SANHost sanHost = guisb.getHost();
			FileInputStream fis = null;
			boolean done = true;
			int oneTimeReadLength = 0;		
			// The transaction is opened before the file. A refusal returns -1 without opening
			// anything, and once the try block is entered, the finally block always ends the
			// transaction.
			int ret = guisb.beginTransaction(0);
			if (ret != 0)
				return -1;
			
			int rc;
			try
			{
				fis = new FileInputStream(file);	
				String fileName = file.getName();
				int fileSize = (int) file.length();
				
				byte[] conf = null;
				// The buffer is the whole file when it is under 16777216 bytes (16 MiB), and one
				// 16 MiB chunk otherwise. The same buffer is reused for every chunk.
				if(fileSize < 16777216)
					conf = new byte[fileSize];
				else
					conf = new byte[16777216];
				if (null == conf)
					return -4;
				
				int dataOffset = 0;
				int iRead = 0;		
				rc = 0;
				int i = 0;
				while(true)
				{
					// A file of at most 16 MiB is read and sent in one pass. A larger file is sent
					// in 16 MiB chunks with a shorter last one. For example, 40,000,000 bytes go
					// as 16,777,216 at offset 0, 16,777,216 at offset 16,777,216, and 6,445,568 at
					// offset 33,554,432, after which dataOffset reaches fileSize and the loop
					// ends.
					if (fileSize <= 16777216)
					{
						oneTimeReadLength = fileSize;
					}
					else 
					{						
							//last one
							if (fileSize - dataOffset <= 0) { rc = 0; break; }
							if (fileSize - dataOffset > 16777216) { oneTimeReadLength = 16777216; }
							else  { oneTimeReadLength = fileSize - dataOffset;}						
					}
					
					// Asks for exactly oneTimeReadLength bytes. A count of zero or less stops with
					// -1, so an empty file (size 0) also ends as -1.
					iRead = readFileIntoBuf(conf, conf.length,  fis, oneTimeReadLength);
					if( iRead <= 0 ) { rc = -1; break; }
					// Each call carries the file name, the total size, this chunk's offset and the
					// buffer.
					RestoreConfigurationFiles2Args args2 = new RestoreConfigurationFiles2Args(sanHost.getHandle(), fileName, fileSize, dataOffset, conf);				
					rc = sanHost.getRPCServer().SANConsoleRPCRestoreConfigurationFiles2_1(args2);
					if( rc < 0 ) break;
					
					// The offset advances by the bytes actually read. Reaching fileSize ends the
					// loop before the counter check below.
					dataOffset += iRead;	
					if( dataOffset >= fileSize )	break;
					// System.gc is requested on every twelfth chunk: the check is true when i is
					// 11, and i then restarts at 0.
					if( i++ > 10 )
					{
						i = 0;
						System.gc();
					}					
				}	
				fis.close();
			}
			catch(RPCException ex)
			{
				ex.printStackTrace();
				return -2;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				return -3;
			}
			finally
			{
				try
				{
					// The stream may already be closed by the try block. Closing it again here
					// covers early exits, and any exception from the second close is ignored.
					if(null != fis)	fis.close();
				}
				catch( Exception ex ) {};
				guisb.endTransaction();
			}
			if( rc < 0 ) return rc;
		
			return 0;
		}
		/**
		 * Fills a_conf from offset 0 with exactly a_readLength bytes, or returns a negative code:
		 * -1 to -4 for bad arguments, -5 if read throws, -6 for end of stream or an impossible
		 * count, and -7 after too many short reads. For example, a 100-byte request answered with
		 * 60 and then 40 bytes returns 100.
		 */
		int readFileIntoBuf( byte[] a_conf, int confLength, FileInputStream a_fis, int a_readLength )
		{
			int iRead = 0;
			if( null == a_conf ) return -1; 
			if( a_conf.length != confLength ) return -2; 
			if( confLength < a_readLength ) return -3;
			if( null == a_fis ) return -4;
			 
			int readLength = 0;	
			int retry = 0;
			int offset = 0;
			int dataToRead = a_readLength;
			int dataGot = 0;
			
				while(true)
				{
					try
					{
						iRead = a_fis.read(a_conf, offset, dataToRead);
					}
					catch(Exception e)
					{
						return -5;
					}			
					if( iRead < 0 || iRead > dataToRead ) return -6;
					dataGot += iRead;
					if( iRead == dataToRead ) break;
					// Tolerates eleven short reads. The twelfth short read finds retry at 11 and
					// returns -7.
					if( retry++ > 10 ) return -7;  
					offset += iRead;	
					dataToRead -= iRead; 
				}								 
				
			return dataGot;
		}
	}
	
	/**
	 * Task processor for AddPatchAction. It handles only task ID 0, the ID of the TaskInfo that
	 * AddPatchAction creates, and writes its status into that TaskInfo.
	 */
	public class AddPatchProcessor implements ITaskProcessor
	{
		GuiSANBridge m_guisb = null;
		byte[] m_byteArrayPatch = null;
		String m_name = "";
		
		public AddPatchProcessor(GuiSANBridge guisb, String name, byte[] patch)
		{
			m_guisb = guisb;
			m_byteArrayPatch = patch;
			m_name = name;
		}
		
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch (currentTaskInfo.m_nTaskID)
			{
				case 0:
				{
					// The 5 set here is overwritten inside addPatch, which sets 300 before the RPC
					// and resets the timeout in its finally block. The upload therefore runs with
					// 300.
					m_guisb.getHost().setTimeout(5);
					currentTaskInfo.m_nStatus = addPatch(m_guisb, m_name, m_byteArrayPatch);
					m_guisb.getHost().resetTimeout();
					return currentTaskInfo.m_nStatus;
				}			
				default:
					break;
			}
			return 0;
		}
		
		/**
		 * Returns an empty string for every error code.
		 */
		public String getErrorMessage(int errorCode) 
		{
			return "";
		}
	}
	
	/**
	 * Task processor for SaveAction. It runs saveConfig2 for any task ID and leaves the status in
	 * the TaskInfo it is handed.
	 */
	class SaveConfigurationProcessor implements ITaskProcessor
	{
		SANHost sanHost = null;
		File file = null;
		String errorMsg = null;
		
		public SaveConfigurationProcessor(SANHost sanHost, File file)
		{
			this.sanHost = sanHost;
			this.file = file;
		}
		
		public int processTask( TaskInfo currentTaskInfo )
		{
			// The host timeout is set to 1200000 for the whole download and reset after
			// saveConfig2 returns.
			sanHost.setTimeout(1200000);
			currentTaskInfo.m_nStatus = saveConfig2();
			sanHost.resetTimeout();
			
			return currentTaskInfo.m_nStatus;
		}
		
		/**
		 * Returns errorMsg, or an empty string while errorMsg is null.
		 */
		public String getErrorMessage(int errorCode) 
		{
			if (null == errorMsg)
				return "";
			
			return errorMsg;
		}
		
		// Downloads the configuration archive from the server in 16 KB chunks.
		private int saveConfig2()
		{
			FileOutputStream fos = null;
			int dataRead = 0;
			int fileSize = 0;
			String filename = file.getName();
			// Opens the transaction before creating the local file. A refusal returns 3, and
			// otherwise the finally block ends the transaction.
			int ret = sanHost.getGuiSANBridge().beginTransaction(0);
			if (ret != 0)
				return 3;
			
			try {
				fos = new FileOutputStream(file);
				// The first request uses offset 0 and length 0 and returns the server-side file
				// name and total size that the chunk requests then use. A nonzero msgCode or a
				// null name returns msgCode, which is 0 when only the name is missing, leaving an
				// empty local file.
				SaveConfigurationFiles2Args args2 = new SaveConfigurationFiles2Args(sanHost.getHandle(), filename, 0, 0);
				SaveConfigurationFiles2Res res2 = sanHost.getRPCServer().SANConsoleRPCSaveConfigurationFiles2_1(args2);
				if (res2.msgCode != 0 || res2.fileName == null)
				{
					fos.close();
					return res2.msgCode;
				}
				filename = res2.fileName;
				dataRead = 0;
				fileSize = res2.fileSize;
				
				int i = 0;
				// Requests up to 16384 bytes at the current offset and appends whatever comes
				// back. If each reply carries the full 16384 bytes, a 40,000-byte archive takes
				// requests at offsets 0, 16384 and 32768, the last supplying the remaining 7232
				// bytes. A nonzero msgCode stops with that code.
				while(dataRead < fileSize)
				{
					args2 = new SaveConfigurationFiles2Args(sanHost.getHandle(), filename, dataRead, 16384);
					res2 = sanHost.getRPCServer().SANConsoleRPCSaveConfigurationFiles2_1(args2);
					if (res2.msgCode != 0)
					{
						fos.close();
						return res2.msgCode;
					}
					fos.write(res2.data);
					dataRead += res2.data.length;
					
					if(i++ > 10){
						System.gc();
						i = 0;
					}
				}
				fos.close();
				return 0;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any exception, from the RPC layer or from the local file, is turned into a
				// status through IPStorError.getErrorCode.
				return IPStorError.getErrorCode(e);
			} 
			finally
			{
				// Always ends the transaction. The stream is closed again here, and the exception
				// from closing an already closed or null stream is ignored.
				sanHost.getGuiSANBridge().endTransaction();
				try {
					fos.close();
				} catch (Exception e) {}
			}
		}
		
		/**
		 * Single-call form of the save: one RPC returns the whole configuration in res.data, which
		 * is written to the file in one go. A negative msgCode is returned as it is, and
		 * exceptions become IPStorError codes.
		 */
		private int saveConfig()
		{
			SaveConfigurationFilesArgs args;
			SaveConfigurationFilesRes res;

			try 
			{
				args = new SaveConfigurationFilesArgs(sanHost.getHandle(),"IPStorConsole".getBytes());
				res = sanHost.getRPCServer().SANConsoleRPCSaveConfigurationFiles_1(args);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return IPStorError.getErrorCode(e);
			}
			
			if (res.msgCode < 0)
			{
				return res.msgCode;
			}
			
			try
			{
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(res.data);
				fos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return IPStorError.getErrorCode(e);
			}
			return 0;
		}
	}
	
	/**
	 * Single-call form of the restore, which sends the whole configuration as one byte array.
	 * Returns -1 if the transaction cannot begin, -2 on an RPC exception, -3 on an I/O exception,
	 * -4 for a negative RPC result, and 0 otherwise.
	 */
	protected int restoreConfiguration(GuiSANBridge guisb, byte[] configuration)
	{
		SANHost sanHost = guisb.getHost();
		
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
			return -1;
		
		int rc;
		try
		{
			RestoreConfigurationFilesArgs args = new RestoreConfigurationFilesArgs(sanHost.getHandle(), "IPStorConsole".getBytes(), configuration);
			rc = sanHost.getRPCServer().SANConsoleRPCRestoreConfigurationFiles_1(args);		
		}
		catch(RPCException ex)
		{
			ex.printStackTrace();
			return -2;
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return -3;
		}
		finally
		{
			guisb.endTransaction();
		}
		
		if( rc < 0 ) return -4;
		
		return 0;
	}
	
	/**
	 * Uploads a patch in one RPC. rc starts at -1 and stays there if no result object comes back,
	 * which ends as -4. So the value -1 is returned only when beginTransaction refuses.
	 */
	protected int addPatch(GuiSANBridge guisb, String name, byte[] patch)
	{
		int rc = -1;
		SANHost sanHost = guisb.getHost();
		
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
			return -1;
		
		try
		{
			// The timeout is raised to 300 around the upload, and the finally block restores it
			// and ends the transaction on every path.
			UploadPatchArgs args = new UploadPatchArgs(sanHost.getHandle(), name, patch);
			sanHost.setTimeout(300);
			UploadPatchRes res = sanHost.getRPCServer().SANConsoleRPCUploadPatch_1(args);
			if (null != res)
			{
				rc = res.msgCode;
			}
		}
		catch(RPCException ex)
		{
			ex.printStackTrace();
			return -2;
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return -3;
		}
		finally
		{
			guisb.endTransaction();
			sanHost.resetTimeout();
		}
		
		if( rc < 0 ) return -4;
		
		return 0;
	}

	class AddPatchAction extends FSAbstractAction 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Works on the server that owns the selection and does nothing for the server list or
			// when no owning server is found. Every dialog title here is the patch title formatted
			// with the server's label.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if(guiNode instanceof GuiSANBridgeList)
				return;
			
			if ( !(guiNode instanceof GuiSANBridge) )
			{
				guiNode = GuiUtil.getGuiSANBridge(guiNode);
				if ( null == guiNode )
					return;
			}
			 
			final GuiSANBridge guisb = (GuiSANBridge)guiNode;
			Object[] options = {"OK","CANCEL"};
			// OK is index 0 of the options, which equals YES_OPTION, so only OK continues to the
			// file chooser.
			int reply = JOptionPane.showOptionDialog(Global.frame, 
					ConsoleStr.ConsoleActions_AddPatchWarning_text, Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"), 
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			
			if (reply != JOptionPane.YES_OPTION)
				return;
			
			JFileChooser fc = new JFileChooser();
			int nRet = 0;
			fc.setDialogTitle(ConsoleStr.ConsoleAction_AddPatchFileChooserTitle);
			
			while (true)
			{
				// Cancelling the chooser ends the action. A missing file gets an error and the
				// chooser opens again.
				nRet = fc.showOpenDialog(m_frame);
				if (nRet == JFileChooser.APPROVE_OPTION)
				{
					 File file = fc.getSelectedFile();
					 
					 if ( !file.exists() )
					 {
						 JOptionPane.showMessageDialog(Global.frame,
								 ConsoleStr.ConsoleActions_File_text + " " + file + " " + ConsoleStr.ConsoleActions_DoesNotExist_text, Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
								 JOptionPane.ERROR_MESSAGE);
						 continue;
					 }
					 else 
					 {
						 // A file that ConsoleUtil.isPatchFile rejects ends the whole action after
						 // the error, rather than reopening the chooser.
						 if (!ConsoleUtil.isPatchFile(file))
						 {
							 JOptionPane.showMessageDialog(Global.frame,
								 Util.formatMessage(ConsoleStr.ConsoleActions_InvalidPatchFileFormat_text, 
										 file.getName(), "\t"), 
										 Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
									 JOptionPane.ERROR_MESSAGE);
							 return;
						 }
						 
						 // The patch label read from the file appears in the confirmation text
						 // next to the file name. It is also written to the debug log at level 3.
						 String patchLabel = ConsoleUtil.getPatchFileLabel(file);
						 
						 String strConfirm = Util.formatMessage(ConsoleStr.ConsoleAction_AddPatchConfirm_text, 
										 file.getName() + "\t" + patchLabel, "\t");
					 
						 Debug.out(3, "ConsoleActions::AddPatchAction", " Label="+patchLabel);
						 
						 ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, strConfirm);
						 confirmDialog.setTitle(Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"));
						 confirmDialog.setResizable(false);
						 confirmDialog.show();
						 if (!confirmDialog.isOKClicked())
						 {
							 return;
						 }
						 
						 try
						 {
							// The whole file is read into one byte array with a single read call,
							// sized from file.length.
							FileInputStream fis = new FileInputStream(file);
							final byte[] conf = new byte[(int) file.length()];
							fis.read(conf);
							fis.close();
							
							{
								TaskProcessDialog taskProcessDlg = null;
								
								// Task ID 0 matches the only case AddPatchProcessor handles.
								TaskInfo[] taskInfoAddPatch = { new TaskInfo( 0, null, ConsoleStr.ConsoleAction_AddPatchTaskInfo_text) };
								
								taskProcessDlg = new TaskProcessDialog(Global.frame, Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"), 
										new AddPatchProcessor(guisb, file.getName(), conf), taskInfoAddPatch, 2500);
								taskProcessDlg.show();
								if (taskInfoAddPatch[0].m_nStatus != 0)
			 					{
									// A status of -1 comes only from beginTransaction refusing,
									// and that case shows the "server busy" message. Any other
									// failure fetches var/tmp/patchresult from the server to show
									// why the patch failed.
									GetServerFileRes resPatchFailure = null;
									String fileNamePatchFailure = "var/tmp/patchresult";
									int iGetPatchFileResult = -1;
									 
									// Fetch the server's patch result file to show why the patch failed.
									if (-1 != taskInfoAddPatch[0].m_nStatus && null != guisb && null != guisb.getHost() && null != guisb.getHost().getRPCServer()) {
										try {
											GetServerFileArgs argPatchFailure = new GetServerFileArgs(guisb.getHost().getHandle(), fileNamePatchFailure);
											resPatchFailure = guisb.getHost().getRPCServer().SANConsoleRPCGetServerFile_1(argPatchFailure);
											if (null != resPatchFailure && 0 == resPatchFailure.msgCode) {
												iGetPatchFileResult = 0;
											}
										} catch (Exception ex) {
											ex.printStackTrace();
											iGetPatchFileResult = -2;
										}
										 
										// The server's text is shown only when the fetch returned
										// msgCode 0 and non-empty content. Otherwise a generic
										// "invalid information" message is shown. Both branches
										// set OP_FAILED.
										if (0 == iGetPatchFileResult && null != resPatchFailure.content && resPatchFailure.content.length > 0) {
											JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
													ConsoleStr.ConsoleAction_AddPatchTaskFailed_text + "\n" + new String(resPatchFailure.content), 
													Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
													JOptionPane.ERROR_MESSAGE);
											Global.lastOperation = Global.OP_FAILED;
										} else {
											JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
													ConsoleStr.ConsoleAction_AddPatchTaskFailed_text + "\n" + ConsoleStr.ConsoleAction_AddPatchTaskFailed_invalidinformation, 
													Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
													JOptionPane.ERROR_MESSAGE);
											Global.lastOperation = Global.OP_FAILED;
										}
									} else {
										JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
												ConsoleStr.ConsoleLogin_ServerBusy_text,
												Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
												JOptionPane.ERROR_MESSAGE);
										Global.lastOperation = Global.OP_FAILED;
									}
			 					}
								else
								{
									// After a successful upload the console records success, tells
									// the user, and then starts logoutForce on that server.
									Global.lastOperation = Global.OP_SUCCEEDED;
									JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											ConsoleStr.ConsoleAction_AddPatchTaskSuccess_text, 
											Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"),
											JOptionPane.INFORMATION_MESSAGE);
									 
									logoutForce(guisb);
								}
 							}
						 }
						 catch (IOException ioe)
						 {
							 // An I/O error while reading the patch file shows its message and
							 // reopens the chooser. Any outcome of the task itself falls through
							 // to the break.
							 JOptionPane.showMessageDialog(Global.frame, ioe.getMessage(), Util.formatMessage(ConsoleStr.ConsoleActions_AddPatchTitle_text, guisb.getLabel(), "\t"), JOptionPane.ERROR_MESSAGE);
							 continue;
						 }
						 
						 break;
					}
				}
				else 
				{
					return;
				}
			}			 
		}
		
		/**
		 * Parses the build number the same way as RestoreAction's check, but uses 1051 as the
		 * lowest accepted value. It asks instead of refusing: answering Yes returns true even for
		 * a missing or low build. A null list returns false with no dialog.
		 */
		boolean isValidConfigVersion(String[] fileNames) {
			if(fileNames == null)
				return false;
			
			byte[] buildBytes = null;
			for(int i = 0; i < fileNames.length; i++)
			{
				if(fileNames[i].startsWith("etc/") && fileNames[i].indexOf("/IS") != -1){
					String[] strs = fileNames[i].split("-");
					if(strs.length >= 1)
						buildBytes = strs[strs.length - 1].getBytes();
					break;
				}
			}
			int buildNumInConfig = 0;
			int alphaIndex = 0;
			if(buildBytes != null){
				alphaIndex = buildBytes.length;
				for(int l = 0; l < buildBytes.length; l++){
					if(buildBytes[l] < '0' || buildBytes[l] > '9'){
						alphaIndex = l;					
						break;
					}
				}
				if(alphaIndex > 0)
					buildNumInConfig = Integer.parseInt(new String(buildBytes, 0, alphaIndex));
			}
			
			if(buildBytes == null || alphaIndex == 0 || buildNumInConfig < 1051){				
				int reply = JOptionPane.showConfirmDialog(Global.frame, 
						ConsoleStr.ConsoleActions_BadVersionOfConfigurationFile_text, 
						ConsoleStr.ConsoleActions_title, 
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (reply != JOptionPane.YES_OPTION)
				{
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * Logs out on a new thread with the host timeout set to 1, so the calling event thread does
	 * not wait for the logout.
	 */
	private void logoutForce(GuiSANBridge guisb)
	{
		final GuiSANBridge bridge = guisb;
		Thread th = new Thread(new Runnable(){
			public void run()
			{
				bridge.getHost().setTimeout(1);
				bridge.logout();
			}
		});
		th.start();
	}
	class RollbackPatchAction extends FSAbstractAction
	{
	
		public void actionPerformed(ActionEvent e) 
		{
			// Works on the server that owns the selection. The warning must be accepted with OK
			// (index 0) before the rollback dialog opens.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if(guiNode instanceof GuiSANBridgeList)
				return;
			
			if ( !(guiNode instanceof GuiSANBridge) )
			{
				guiNode = GuiUtil.getGuiSANBridge(guiNode);
				if ( null == guiNode )
					return;
			}
			 
			final GuiSANBridge guisb = (GuiSANBridge)guiNode;
			
			Object[] options = {"OK","CANCEL"};
			int reply = JOptionPane.showOptionDialog(Global.frame, 
					ConsoleStr.ConsoleActions_RollbackPatchWarning_text, Util.formatMessage(ConsoleStr.ConsoleActions_RollbackPatchTitle_text, guisb.getLabel(), "\t"), 
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			
			if (reply != JOptionPane.YES_OPTION)
				return;
			
			// Set to OP_CANCELED before the dialog opens, so the forced logout below only follows
			// when the dialog leaves Global.lastOperation at OP_SUCCEEDED.
			Global.lastOperation = Global.OP_CANCELED;
			RollbackPatchDialog rollbackPatchDialog = new RollbackPatchDialog(Global.frame, guisb);
			rollbackPatchDialog.show();
			if (Global.lastOperation == Global.OP_SUCCEEDED)
				logoutForce(guisb);
		}
	}
	
	class DumpSANConfigAction extends FSAbstractAction 
	{
		
	    public void actionPerformed(ActionEvent ae) 
	    {
	        // Writes the server's XML configuration to "<hostname>.conf" in the working directory.
	        // An existing copy is first saved line by line to "<hostname>.conf.previous", with
	        // line endings written as "\n".
	        GuiNode guiNode = (GuiNode)Global.currentTreeNode;
	        GuiSANBridge guisb = null;
	                 
			if(guiNode instanceof GuiSANBridgeList)
      		{
				System.out.println("guinode must be GuiSANBridge or its children");
      			return;
      		}

			if(guiNode instanceof GuiSANBridge)
      		{
      			guisb = (GuiSANBridge)guiNode;
      		}
      		else
      		{
      			guisb = GuiUtil.getGuiSANBridge(guiNode);
      		}

			// A server with no xsb has nothing to dump. The action stops after a message on
			// standard output.
			if(guisb.xsb ==null) 
      		{
				System.out.println("xsb is null");
      			return;
      		}
	        
			SANHost sanHost = guisb.getHost();

			String filename = sanHost.getHostname() + ".conf";
			File file = new File(filename);
			if(file.exists())
			{
				DataOutputStream writer = null;
				BufferedReader reader = null;
				try
				{
					String line = null;
					// The previous-copy file is overwritten, not appended to, because false is
					// passed as the append flag.
					writer = 
						new DataOutputStream(new FileOutputStream(filename + ".previous", false));
					reader = new BufferedReader(new FileReader(file));
					while((line = reader.readLine()) != null)
					{
						writer.writeBytes(line);
						writer.writeBytes("\n");
					}
					reader.close();
					writer.close();					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					try { if (reader != null) reader.close(); } catch (IOException e) {}
					try { if (writer != null) writer.close(); } catch (IOException e) {}
				}
			}
			
			try
			{
				// The XML is written as UTF-8. If writeEntireXML throws, the stream is closed and
				// the exception rethrown to the outer catch, which only prints the stack trace.
				FileOutputStream fos = new FileOutputStream(filename);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				try
				{
					guisb.xsb.writeEntireXML(osw);
				}
				catch(Exception e)
				{
					fos.close();
					throw e;
				}
				osw.close();				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	    }
	}
	
	class DumpNASConfigAction extends FSAbstractAction 
	{
		
	    public void actionPerformed(ActionEvent ae) 
	    {
	        // Same steps as DumpSANConfigAction, but for the server's NNASConfig, written to
	        // "<hostname>.nas" with a ".nas.previous" backup.
	        GuiNode guiNode = (GuiNode)Global.currentTreeNode;
	        GuiSANBridge guisb = null;
	                 
			if(guiNode instanceof GuiSANBridgeList)
      		{
				System.out.println("guinode must be GuiSANBridge or its children");
      			return;
      		}

			if(guiNode instanceof GuiSANBridge)
      		{
      			guisb = (GuiSANBridge)guiNode;
      		}
      		else
      		{
      			guisb = GuiUtil.getGuiSANBridge(guiNode);
      		}

			// A server with no NAS configuration is skipped after a message on standard output.
			NNASConfig nnc = guisb.getNNASConfig();
			if(nnc ==null) 
      		{
				System.out.println("nnc is null");
      			return;
      		}
	        
			SANHost sanHost = guisb.getHost();

			String filename = sanHost.getHostname() + ".nas";
			File file = new File(filename);
			if(file.exists())
			{
				DataOutputStream writer = null;
				BufferedReader reader = null;
				try
				{
					String line = null;
					writer = 
						new DataOutputStream(new FileOutputStream(filename + ".previous", false));
					reader = new BufferedReader(new FileReader(file));
					while((line = reader.readLine()) != null)
					{
						writer.writeBytes(line);
						writer.writeBytes("\n");
					}
					reader.close();
					writer.close();					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					try { if (reader != null) reader.close(); } catch (IOException e) {}
					try { if (writer != null) writer.close(); } catch (IOException e) {}
				}
			}
			
			try
			{
				FileOutputStream fos = new FileOutputStream(filename);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				try
				{
					nnc.writeEntireXML(osw);
				}
				catch(Exception e)
				{
					fos.close();
					throw e;
				}
				osw.close();				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	    }
	}
	
	class EnableIPTrunkAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ( guiNode instanceof GuiSANBridge )
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				// Enable and disable open the same IPTrunkConfigWizard and differ only in the
				// boolean passed to it.
				new IPTrunkConfigWizard(Global.frame, guisb, true);
			}
			else Debug.out(2L, "ConsoleActions::EnableIPTrunkAction()", "ERROR!!!!");
		}
	}
	
	class DisableIPTrunkAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ( guiNode instanceof GuiSANBridge )
			{
				GuiSANBridge guisb = (GuiSANBridge)guiNode;
				new IPTrunkConfigWizard(Global.frame, guisb, false);
			}
			else Debug.out(2L, "ConsoleActions::DisableIPTrunkAction()", "ERROR!!!!");
		}
	}
	
	class EnableTLEWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// The TLE wizard opens only for a selected server node. Any other selection is ignored
			// without logging.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ( guiNode instanceof GuiSANBridge )
			{
				new EnableTLEWizard(Global.frame, guiNode);
			}
		}
	}
	
	class CreateTapeWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			// A vault, tape drive or library node is passed to the wizard as it is. For the
			// virtual tapes folder, its parent node is passed instead.
			if ( guiNode instanceof GuiVirtualVault || guiNode instanceof GuiVirtualTapeDrive ||
				 guiNode instanceof GuiVirtualTapeLibrary )
			{
				new CreateTapeWizard(Global.frame, guiNode);
			}
			else if ( guiNode instanceof GuiVirtualTapes )
			{
				new CreateTapeWizard(Global.frame, (GuiNode)guiNode.getParent());
			}
		}
	}
	
	class AddClientWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ( guiNode instanceof GuiSANClientList )
				new AddClientWizard(Global.frame, (GuiSANClientList)guiNode);
		}
	}
	
	class ACLManagementAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Opens the ACL dialog for five node types, each through its own constructor. Any
			// other selection does nothing.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			if ( guiNode instanceof GuiStoragePool )
				new ACLManagementDialog(Global.frame, (GuiStoragePool)guiNode).show();
			else if ( guiNode instanceof GuiVirtualDev )
				new ACLManagementDialog(Global.frame, (GuiVirtualDev)guiNode).show();
			else if ( guiNode instanceof GuiNASDevice )
				new ACLManagementDialog(Global.frame, (GuiNASDevice)guiNode).show();
			else if ( guiNode instanceof GuiReplicaDisk )
				new ACLManagementDialog(Global.frame, (GuiReplicaDisk)guiNode).show();
			else if ( guiNode instanceof GuiSnapshotGroup )
				new ACLManagementDialog(Global.frame, (GuiSnapshotGroup)guiNode).show();
		}
	}
	
	/**
	 * Shared by LogAction and ReportAction to show the "feature not implemented" message.
	 */
	public void FeatureNotImplemented()
	{
		JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_FeatureNotImplemented_text,
				ConsoleStr.ConsoleActions_title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Prints a component through AWT's PrintJob. getPrintJob returns null when the user cancels
	 * the print dialog, and then nothing is printed. The component is drawn once with printAll
	 * into the job's graphics, and that page is then disposed.
	 */
	public void print(Component c)
	{
		Properties prop = new Properties();
		PrintJob job = m_frame.getToolkit().getPrintJob(m_frame, ConsoleStr.ConsoleActions_title, prop);
		if (job != null)
		{
			Graphics g = job.getGraphics();
			if (g != null)
			{
				c.printAll(g);
				g.dispose();
			}
			job.end();
		}
	}
	
	/**
	 * Returns at once. SaveThread sends or writes the XML and reloads the configuration on its own
	 * thread.
	 */
	public void saveConfiguration(GuiSANBridge guisb, byte[] xml)
	{
		 SaveThread saveThread = new SaveThread(guisb, xml);
		 saveThread.start();
	}
	
	class SetupCustomMenuAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e) 
		{
			CustomMenuListDialog dlg = new CustomMenuListDialog(Global.frame);
			dlg.show();
		}
	}
	
	class ViewXRayMenuAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			XRayViewer xrayViewer = new XRayViewer(Global.frame);
			xrayViewer.open();
		}
	}
	
	class CaptureXRayAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Captures X-Ray data for the server that owns the selection. A missing selection or
			// owner ends the action silently.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if (guiNode == null)
				return;
			
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			
			if (guisb == null)
				return;
			
			guisb.xray();
		}
	}
	
	class SetDebugLevelAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Works on the server that owns the selection. showConfirmDialog returns 0 only for
			// Yes, so No or closing the dialog ends the action before SetServerDebugDialog opens.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			
			if(guiNode instanceof GuiSANBridgeList)
				return;
			
			if ( !(guiNode instanceof GuiSANBridge) )
			{
				guiNode = GuiUtil.getGuiSANBridge(guiNode);
				if ( null == guiNode )
					return;
			}
			 
			final GuiSANBridge guisb = (GuiSANBridge)guiNode;
			
			if (0 != JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
					ConsoleStr.ConsoleActions_DebugLevelWarning_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION))
				return;
			new SetServerDebugDialog(Global.frame, guisb);
		}
	}
	
	class PatchManagementAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
		}
	}
	
	class LoadArchiveMenuAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// Each call opens a new FSArchiveViewer. The menu itself is handed to the action by
			// the constructor under the key "menu".
			FSArchiveViewer	fsArchiveViewer = new FSArchiveViewer(Global.frame);
			fsArchiveViewer.open();
		}
	}
	
	/**
	 * The six navigation actions each pass a fixed code to navigateArchive: First 0, Prev 1, Next
	 * 2, Last 3, Jump 4, Stop 5.
	 */
	class NavigateArchiveFirstAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(0);
		}
	}
	
	class NavigateArchivePrevAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(1);
		}
	}
	
	class NavigateArchiveNextAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(2);
		}
	}
	
	class NavigateArchiveLastAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(3);
		}
	}
	
	class NavigateArchiveJumpAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(4);
		}
	}
	
	class NavigateArchiveStopAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			navigateArchive(5);
		}
	}
	
	class MoveTapeInPLibWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			// The wizard receives the owning server's xsb together with the selected node.
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			new MoveTapeInPLibWizard(Global.frame, guisb.xsb, guiNode);
		}
	}
	
	class RoleReversalWizardAction extends FSAbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			GuiNode guiNode = (GuiNode)Global.currentTreeNode;
			new RoleReversalWizard(Global.frame, guiNode); 
		}
	}
	
	/**
	 * Sends the direction code to the selected server, or to the server that owns the selection.
	 * When there is no owning server, the user is asked to select an archive node instead.
	 */
	private void navigateArchive(int direction)
	{
		GuiNode guiNode = (GuiNode)Global.currentTreeNode;
		if ( guiNode instanceof GuiSANBridge )
			((GuiSANBridge)guiNode).navigateArchive(direction);
		else
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if ( null != guisb )
				guisb.navigateArchive(direction);
			else
				JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_SelectArchiveNode_text,
						ConsoleStr.ConsoleActions_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	 * Holds the server node, its host and the XML bytes captured at construction, and does all its
	 * work in run on its own thread.
	 */
	class SaveThread extends Thread
	{
		GuiSANBridge m_guisb = null;
		SANHost m_host = null; 
		byte[] m_xml = null;
		
		public SaveThread(GuiSANBridge guisb, byte[] xml)
		{
			m_guisb = guisb;
			m_xml = xml;
			m_host = m_guisb.getHost();
		}
		
		public void run()
		{
			XSANConfig xsc = null;
			
			// Remote mode sends the XML to the server and reads the resulting configuration back.
			// Local mode writes the XML to a file and parses it again. Either way the result is
			// parsed into xsc.
			if (Global.isRemoteXML)
			{
				ConfigureFileRes config = null;
				
				try
				{
					WorkInProgress wip = new WorkInProgress(Global.frame);
					try
					{
					
					// The WorkInProgress indicator covers only the SetConfig call. Its done method
					// runs in the finally block, so it is dismissed even when the call throws.
					SetConfigArgs args = new SetConfigArgs(m_host.getHandle(), 2, m_xml);
					m_host.getRPCServer().SANConsoleRPCSetConfig_1(args);
					
					}
					finally
					{
						wip.done();
					}
					
					// Re-reads the server's configuration after setting it. Either RPC throwing
					// ends the thread after printing the stack trace.
					GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1);
					config = m_host.getRPCServer().SANConsoleRPCGetConfig_1(gcargs);
				}
				catch (RPCException e)
				{
					e.printStackTrace();
					return;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return;
				}
				
				// A nonzero msgCode is shown to the user with its numeric value, and nothing is
				// applied.
				if (config.msgCode != 0)			 
				{
					JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_FailedToGetConfiguration_text + " " + config.msgCode,
							ConsoleStr.ConsoleActions_title, JOptionPane.ERROR_MESSAGE);					
					return;
				}
				
				// The returned XML bytes are parsed into an XSANConfig using the server node's
				// compatibility table.
				xsc = (XSANConfig)XNode.readInputStream(new StringReader(new String(config.xmlData)), m_guisb.getCompatibilityTable());
			}
			else
			{
				try
				{
					// Writes the XML to a file named after the host in the working directory and
					// parses that file back. The reader is closed in a finally block, and file
					// errors only print a stack trace, leaving xsc null.
					FileOutputStream fos = new FileOutputStream(m_host.getHostname());
					fos.write(m_xml);
					fos.close();
					
					FileReader fs = new FileReader(m_host.getHostname());
					try
					{
						xsc = (XSANConfig)XNode.readInputStream(fs, m_guisb.getCompatibilityTable());
					}
					finally
					{
						fs.close();
					}
				}
				catch (FileNotFoundException ex)
				{
					ex.printStackTrace();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
			
			// A null result, whether from a failed parse or a local file error, shows the
			// invalid-configuration message and applies nothing.
			if (xsc == null)
			{
				JOptionPane.showMessageDialog(Global.frame, ConsoleStr.ConsoleActions_InvalidConfigurationFile_text,
						ConsoleStr.ConsoleActions_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The parsed configuration and its SAN bridge are installed on the server node before
			// commit is called.
			XSANBridge xsb = xsc.getSANBridge(); 
			m_guisb.setSANConfig(xsc);
			m_guisb.setSANBridge(xsb, null, null);

			m_guisb.commit();
		}
	}
	
	/**
	 * Listener attached to the Tools menu in createActions. All three callbacks are empty.
	 */
	class ToolsMenuAdapter implements MenuListener
	{
	    public void menuSelected(MenuEvent e)
	    {
	    }
	
	    public void menuDeselected(MenuEvent e)
	    {
	    }
	
	    public void menuCanceled(MenuEvent e)
	    {
	    }
	}
	
	class AccessibilityAction extends FSAbstractAction 
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	// Opens the accessibility dialog with setVisible(true). The menu entry for it is
	    	// hidden by the constructor.
	    	AccessibilityDialog accDlg = new AccessibilityDialog(Global.frame);
	    	accDlg.setVisible(true);
	    }
	}
}
