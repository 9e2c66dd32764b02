/*
 * Collects a server address and login in a modal dialog, then adds that server to the current SAN
 * bridge as a SIR cluster and sets up its tape drives and data storage. The OK button calls
 * process, which queues three tasks named by method: validateServerRPC finds the server name,
 * addServerRPC logs in and registers the server, and setupConnection prepares drives, writes them
 * into the cluster info, assigns storage and runs drive discovery. The tasks pass state through
 * fields: m_serverName from the first, clusterName from the second, and m_lstNodeName, which is
 * filled during discovery and read by the OK handler. Integer status codes come back through the
 * processor, and each known code selects an error message.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rdeforAIO.SIRUtil;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.widget.EventLogger;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SIRClusterAssociationDialog;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetSirClusterPhysicalDevicesArgs;
import com.rennonix.ipsan.rpc.GetSirClusterPhysicalDevicesRes;
import com.rennonix.ipsan.rpc.LineString;
import com.rennonix.ipsan.rpc.PhysicalDeviceIdentifier;
import com.rennonix.ipsan.rpc.RDEAddRDEServerArgs;
import com.rennonix.ipsan.rpc.RDEAddRDEServerRes;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDESetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDESetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDESirDrive;
import com.rennonix.ipsan.rpc.RDESirHashSlice;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RDESirNodeFC;
import com.rennonix.ipsan.rpc.RDESirServerInfo;
import com.rennonix.ipsan.rpc.RDESirServerInfoVersion1;
import com.rennonix.ipsan.rpc.RDESirStorage;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SIRAssignMeSirStorageArgs;
import com.rennonix.ipsan.rpc.SIRAssignMeSirStorageRes;
import com.rennonix.ipsan.rpc.SirNodePhysicalDevices;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ServerAdditionDialog extends JDialog{
	private String m_errMsg = null;
	/**
	 * Parent editor. Duplicate checks, cluster registration and cleanup after a failure go through
	 * it only when it is a SIRClusterAssociationDialog; otherwise addServerRPC returns -1.
	 */
	private JDialog policyEditor;
	/**
	 * Name prefix passed to SIRUtil.createPolicyDrives for drives created when the cluster has
	 * none assigned.
	 */
	private static String SIRDRIVE_PREFIX = "SIR-TapeDrive-";
	

	/**
	 * Builds a GridBagLayout form with a description label spanning both columns, then label and
	 * field pairs for server, user name and password, then a centred panel holding OK and Cancel.
	 * The dialog is modal over Global.frame, so showing it blocks the caller until it is disposed.
	 */
	public ServerAdditionDialog(JDialog policyEditor){
		super(Global.frame, ResourceRetriever.getString("rde", "addRDEServer"), true);
		setResizable(false);
		// Closing the window from its frame takes the same path as the Cancel button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		this.policyEditor = policyEditor;
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(5, 10, 5, 10);

	    // The path is absolute, so the class used here only supplies the class loader for the
	    // lookup.
	    URL imgURL = RDEServerTableModel.class.getResource( "/com/rennonix/ipsan/console/images/tree_server_logged_out.gif" );
		Icon ico = new ImageIcon(imgURL);
	    getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "ServerAdditionDialogDescription"), ico, SwingConstants.LEFT), c);

		c.gridx = 0;
		c.gridy = 1;
	    c.gridwidth = 1;
	    c.insets = new Insets(5, 10, 5, 10);
	    c.anchor = GridBagConstraints.LINE_START;
		getContentPane().add(new JLabel(
			ResourceRetriever.getString("rde", "rdeServer")), c);
		
		c.gridx = 1;
		c.gridy = 1;
		final JTextField 	serverIPField = new JTextField(15);
		getContentPane().add(serverIPField, c);
		
		c.gridx = 0;
		c.gridy = 2;
		getContentPane().add(
				new JLabel(ResourceRetriever.getString("rde", "username")), c);

		c.gridx = 1;
		c.gridy = 2;
		final JTextField usernameField = new JTextField(15);
		getContentPane().add(usernameField, c);

		c.gridx = 0;
		c.gridy = 3;
		getContentPane().add(
				new JLabel(ResourceRetriever.getString("rde", "password")), c);

		c.gridx = 1;
		c.gridy = 3;
		final JPasswordField passwordField = new JPasswordField(15);
		getContentPane().add(passwordField, c);

		// The buttons sit in their own panel so that both share one centred cell spanning the two
		// columns.
		Container container = new JPanel();

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.CENTER;
		
		getContentPane().add(container, c);

		final JButton okButton = new JButton(ResourceRetriever.getString("rde",
				"ok"));
		final JButton cancelButton = new JButton(ResourceRetriever.getString(
				"rde", "cancel"));

		container.add(okButton, c);
		container.add(cancelButton, c);

		// Pressing Enter in any field triggers OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		
		// Runs the whole add sequence synchronously through process and maps the status to a
		// message. Every error branch returns without disposing, so the user can correct the input
		// and press OK again.
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				// The password is not trimmed, so leading and trailing spaces are sent as typed.
				String serverIP = serverIPField.getText().trim();
				String username = usernameField.getText().trim();
				String password = passwordField.getText();
				
				// Code 1 matches validateServerRPC's return, 2 matches addServerRPC's, and 100 to
				// 103 match setupConnection's. Any other nonzero value, such as -1 to -3, gets the
				// generic failure text.
				int ret = process(serverIP, username, password);
				if(ret == 1){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
								ResourceRetriever.getString("rde", "noSuchRDEServer"), 
								ResourceRetriever.getString("rde", "error"), 
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(ret == 2){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
								ResourceRetriever.getString("rde", "serverAlreadyExists"), 
								ResourceRetriever.getString("rde", "error"), 
								JOptionPane.ERROR_MESSAGE);
					return;
				
				}
				else if(ret == 100){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
								ResourceRetriever.getString("rde", "CannotScanDataStorage"), 
								ResourceRetriever.getString("rde", "error"), 
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(ret == 101){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
								ResourceRetriever.getString("rde", "FailedToOfferPolicyDrives"), 
								ResourceRetriever.getString("rde", "error"), 
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(ret == 102){
					// Only setupConnection returns 102, and only after discoverPolicyDrives has
					// filled m_lstNodeName with at least one node, so the list is set here.
					String msg = ResourceRetriever.getString("rde", "CannotGetAllPolicyDrives") + "\n";
					for(String node : m_lstNodeName){
						msg += "  - " + node + "\n";
					}
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
							msg, 
							ResourceRetriever.getString("rde", "error"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(ret == 103){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
							ResourceRetriever.getString("rde", "FailedToCreateAssignDriveToSIR"), 
							ResourceRetriever.getString("rde", "error"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(ret != 0){
					JOptionPane.showMessageDialog(ServerAdditionDialog.this, 
								ResourceRetriever.getString("rde", "addingRDEServerFailed"), 
								ResourceRetriever.getString("rde", "error"), 
								JOptionPane.ERROR_MESSAGE);
					return;
				}

				// clusterName was set by addRDEServerToIMA during the second task.
				GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
				EventLogger.log(guisb, 50207, clusterName);
				dispose();
				
			}
		});
		
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
			
		});
	}
	
	/**
	 * Server name found by validateServerRPC. addServerRPC uses it as the SANHost name, so
	 * validation must run first.
	 */
	private String m_serverName = null;
	/**
	 * Session handle from the latest login; logout sends it back.
	 */
	int handle;
	
	/**
	 * Uses the topmost active window as the owner of the progress processor, casting it to Frame
	 * when it is not a Dialog. The tasks are given as method-name strings, so renaming any of the
	 * three methods must also be done here. Their order matters because each later task reads a
	 * field that an earlier one sets.
	 */
	private int process(String serverIP, String username, String password) {
		Window wnd = Global.findTopMostActiveWindow();

		FSTaskProcessorEx processor = null;
		if (wnd instanceof Dialog) {
			processor = new FSTaskProcessorEx((Dialog)wnd,	ResourceRetriever.getString("rde", "addRDEServer"));
		}else{
			processor = new FSTaskProcessorEx((Frame)wnd,	ResourceRetriever.getString("rde", "addRDEServer"));
		}

		Object[] args = new Object[]{ serverIP, username, password};
		processor.addTask(
			ResourceRetriever.getString("rde", "ValidateServer"),
			new OneTask(this, "validateServerRPC", args)
		);
		
		processor.addTask(
			ResourceRetriever.getString("rde", "AddServer"),
			new OneTask(this, "addServerRPC", args)
		);
	
		processor.addTask(
			ResourceRetriever.getString("rde", "SetupConnections"),
			new OneTask(this, "setupConnection", new Object[]{})
		);
		
		processor.start();
		
		// The status is read right after start, and this value is what the OK handler decodes.
		return processor.getStatus();
	}
	
	
	/**
	 * Resolves the typed address to a numeric IP, logs into that server directly to check the
	 * credentials, then registers it with the bridge and with the parent editor. A login failure
	 * gives -1. A nonzero code from addRDEServerToIMA becomes 2 only for the already-exists
	 * sentinel and -2 otherwise, so its 1 for a failed transaction also shows as -2. Any
	 * exception, including an unresolvable host, gives -3.
	 */
	public int addServerRPC(String serverIP, String username, String password){
		
		try{
			// A host name is replaced by its dotted address, which is then used for both login and
			// registration.
			InetAddress inetaddr = InetAddress.getByName(serverIP);
			serverIP = inetaddr.getHostAddress();
			
			SANHost host = new SANHost(m_serverName, serverIP, serverIP, "");
			if(! login(host, username, password))
				return -1;
			
			int ret = addRDEServerToIMA(serverIP, username, password);
			if(ret == -2130706377)
				return 2; // Server already exists error
			else if(ret !=0) {
				return -2; // Connect to Server Error
			}
			
			// The duplicate check uses the cluster name returned by the bridge, not the typed
			// address.
			if(policyEditor instanceof SIRClusterAssociationDialog){
				if(((SIRClusterAssociationDialog)policyEditor).containsServer(clusterName)){
					return 2; // Server already exists error 
				}
			}
			GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			EventLogger.log(guisb, 50201, clusterName);
			if(policyEditor instanceof SIRClusterAssociationDialog){
				// The editor's result becomes this task's return value.
				return ((SIRClusterAssociationDialog)policyEditor).addRDEServer(clusterName, serverIP);
			}else{
				return -1;
			}

		} catch(Exception ex){
			ex.printStackTrace();
			return -3; // Unknown Error
		}
		
		// -1: Invalid Login Credential
		// -2: Connect To Server Error
		// -3: Unknown Error
		// 1: Server Not Available Err
		// 2: Server already exists error
	}
	
	/**
	 * Asks ServerFinder for the name of the server at the address, passing 5 as its second
	 * argument. A null or blank name gives 1, which the OK handler shows as noSuchRDEServer.
	 */
	public int validateServerRPC(String serverIP, String username, String password){	
		m_serverName = ServerFinder.getServerName(serverIP, 5);
		
		if(m_serverName == null || m_serverName.trim().length() ==0) {
			return 1; // Server not available error
		}
		
		return 0;
	}

	/**
	 * Sends the credentials through secure_password, then logs in with the console version packed
	 * into one int: major in the top byte, minor in the next byte, build in the low 16 bits. For
	 * example, 9.2 build 300 packs to 150994944 | 131072 | 300 = 151126316. A build above 65535 or
	 * a minor above 255 would spill into the next field. The handle comes from msgCode in the
	 * reply.
	 */
	public void login(SANConsoleRPC sanconsolerpc, String u, String p)
			throws RPCException, IOException {
		sanconsolerpc.secure_password(u, p);
        int major = ConsoleFrame.getConsoleMajorNumber();
        int minor = ConsoleFrame.getConsoleMinorNumber(); 
        int build = ConsoleFrame.getConsoleBuildNumber(); 
        int version = major << 24 | minor << 16 | build;
		// getBytes uses the platform default charset, so non-ASCII credentials depend on the local
		// encoding.
		ConsoleLoginArgs loginArg = new ConsoleLoginArgs(u.getBytes(), p.getBytes(), version, 100);
		ConsoleLoginRes loginRes = sanconsolerpc.SANConsoleRPCLogin_1(loginArg);
		this.handle = loginRes.msgCode;
		ClassHierarchyLoggerFactory.getLogger().info("login handle=" + this.handle);
	}
	
	/**
	 * Ends the session by calling RPC procedure 101 with the stored handle. It only logs the
	 * returned status and does not check it.
	 */
	public void logout(SANConsoleRPC sanconsolerpc)
			throws RPCException, IOException {
		XDRint h = new XDRint();
		h.value = this.handle;
		XDRint res2 = new XDRint();
		sanconsolerpc.call(101, h, res2);
		ClassHierarchyLoggerFactory.getLogger().info("logout status=" + res2.value);
	}
	

	/**
	 * Opens a console RPC connection to port 11576 on the host's IP and logs in. On success the
	 * host object takes the connection, handle and credentials. RPC and I/O errors are logged and
	 * give false; other runtime exceptions reach the caller.
	 */
	private boolean login(SANHost host, String username, String password) {
		SANConsoleRPC sanconsolerpc;
		try{
			sanconsolerpc = new SANConsoleRPC(InetAddress.getByName(host.getHostIP()), 11576, true);
			login(sanconsolerpc, username, password);

			// handle was just set by the inner login call, so these steps must stay in this order.
			host.setHandle(handle);
			host.setRPCServer(sanconsolerpc);
			host.setUsername(username);
			host.setPassword(password);
			
			return true;
			
		} catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		}

		return false;
	}

	private void cancel(){
		dispose();
	}

	/**
	 * Cluster name returned by the bridge when the server was added. Every later step and event
	 * log reads it.
	 */
	String clusterName = null;
	/**
	 * Registers the server with the bridge inside a transaction, using RPC procedure 1214. A
	 * failed beginTransaction gives 1, and a nonzero reply code is passed through. An empty
	 * cluster name in an otherwise good reply becomes the sentinel -2130706377, which addServerRPC
	 * reads as already exists. endTransaction is in the finally block, so it runs on every path,
	 * including a failed begin.
	 */
	private int addRDEServerToIMA(String serverIP, String username, String password) {
		
		int ret = 0;
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		try {
			if(guisb.beginTransaction(0) != 0){
				return 1; // Server not available error
			}
			
			SANConsoleRPC rpc = (SANConsoleRPC)guisb.getRPCServer();
			
	        RDEAddRDEServerArgs args = new RDEAddRDEServerArgs(guisb.getHandle(), serverIP, username, password);
	        RDEAddRDEServerRes res = new RDEAddRDEServerRes();
	        rpc.call(1214, args, res);
			ret = res.msgCode;
			if(ret !=0)
			   return ret;
			
			// A null cluster name would throw here, and the catch would turn it into an error
			// code.
			if(res.clusterName.trim().length() !=0)
				clusterName = res.clusterName;
			else // Server already exists Error
				ret = -2130706377;
			
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		} finally{
			guisb.endTransaction();
		}
		
		return ret;
	}
	
	
	/**
	 * Fetches the cluster's SIR server info, requesting version 1. Any exception is printed and
	 * gives null, which each caller treats as a failure.
	 */
	private RDEGetSirServerInfoRes getSIRServerInfo(String clusterName){
		RDEGetSirServerInfoRes res = null;
		try{
			GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC)guisb.getRPCServer();
			
			RDEGetSirServerInfoArgs args = new RDEGetSirServerInfoArgs(guisb.getHandle(), 1, clusterName);
			res = rpc.RDEGetSirServerInfo_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
		
		}
		
		return res;
	}
	
	
	/**
	 * Looks up the SAN client with the given name and keeps those of its FC devices that map to
	 * standalone virtual tape drives. A missing client gives an empty list, not null.
	 */
	private List<XVirtualDev> getAssignedDrives(String clientName){
		List<XVirtualDev> list = new Vector<XVirtualDev>();
		
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		XSANClient xsc = guisb.xsb.getClient(clientName);
		if(xsc == null) return list;
		
		Enumeration enumDrives = xsc.enumFCDevices();
		while(enumDrives.hasMoreElements()){
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumDrives.nextElement();
			XVirtualDev vdrive = guisb.xsb.getVirtualDev(xfcd.getID());
			if(vdrive != null && vdrive.isStandaloneVirtualTapeDrive())
				list.add(vdrive);
		}
		
		return list;
	}
	
	
	/**
	 * Sums twice each node's power factor. For example, nodes with factors 3 and 5 give 16, and no
	 * nodes give 0.
	 */
	private int getPowerFactor(RDESirServerInfoVersion1 info){
		int power = 0;
		for(RDESirNode node : info.node){
			power += 2*node.powerFactor;
		}
		
		return power;
	}
	
	/**
	 * Gathers every initiator WWPN of every node into one client named after the cluster, then
	 * asks SIRUtil to create drives for it, sized by getPowerFactor. Any exception is printed and
	 * gives an empty list, which setupConnection turns into 103.
	 */
	public List<XVirtualDev> createPolicyDrives(RDESirServerInfoVersion1 info) {
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;

		List<XVirtualDev> list = new Vector<XVirtualDev> ();
		List<String> init = new Vector<String>();
		for(RDESirNode node : info.node){
			for(RDESirNodeFC initiator : node.initiator){
				init.add(initiator.wwpn);
			}
		}
		
		List<SIRUtil.FibreChannelClient> clients = new Vector<SIRUtil.FibreChannelClient>();
		clients.add( new SIRUtil.FibreChannelClient(info.clusterName, init));
		
		try {
			list = SIRUtil.createPolicyDrives(guisb, this, null, SIRDRIVE_PREFIX, getPowerFactor(info), clients);
		} catch (Exception ex) {
			ex.printStackTrace();
			list = new Vector<XVirtualDev>();
		}
		
		return list;
	}
	
	/**
	 * Builds a new array holding the existing drives followed by one entry per given drive, stores
	 * it back into info, then sends the whole info to the bridge. For example, 2 existing and 3
	 * new drives give an array of 5, with slots 2 to 4 filled from sirDrives 0 to 2. The caller's
	 * info keeps the change even if the RPC fails.
	 */
	public int setSIRServerInfo(RDESirServerInfo info, List<XVirtualDev> sirDrives) {
		
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		int ret = 0;
		RDESirDrive[] drives = new RDESirDrive[info.version1.drive.length + sirDrives.size()];
		int i = 0;
		for(i = 0; i < info.version1.drive.length; i++) {
			drives[i] = info.version1.drive[i];
		}
		
		int j = 0;
		while(i < drives.length){
			XVirtualDev xvd = sirDrives.get(j);
			XTapeProperties xtp = xvd.getTapeProperties();
			// Each entry takes the drive ID and serial number from the drive, and the type and
			// media type from its tape properties.
			drives[i] = new RDESirDrive(xvd.getID(), xtp.getType(), xtp.getMediaType(), xvd.getTapeDriveSerialNo()); 
		
			i++;
			j++;
		}
		
		info.version1.drive = drives;
		
		try {
			SANConsoleRPC rpc = (SANConsoleRPC)guisb.getRPCServer();
			RDESetSirServerInfoArgs args = new RDESetSirServerInfoArgs(guisb.getHandle(), clusterName, info);
			RDESetSirServerInfoRes res = rpc.RDESetSirServerInfo_1(args);
			ret = res.retCode;
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		
		return ret;
	}

	/**
	 * Asks the bridge host to assign the cluster's storage to this server, identified by its name
	 * and its initiator-mode WWPNs. The RPC timeout is raised to 180 seconds, and the finally
	 * block restores it. A nonzero reply or an exception returns at once. On success, every
	 * storage in every hash slice of every node is rescanned, and renaming happens only when the
	 * rescan succeeds.
	 */
	public int assignMeSIRStorages(RDESirServerInfoVersion1 info) {

		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		SIRAssignMeSirStorageArgs args = new SIRAssignMeSirStorageArgs();
		args.handle = guisb.getHandle();
		args.clusterName = info.clusterName;
		args.param.paramVersion.value = 1;
		args.param.version1.name = guisb.xsb.getName(); 
		args.param.version1.initiator_wwpn = getInitiatorWWPNs();

		try {
			guisb.getHost().setTimeout(180); //3 minutes
			SIRAssignMeSirStorageRes res = guisb.getHost().getRPCServer().ConsoleRPCSirAssignMeSirStorage_1(args);
			if(res.retCode != 0) {
				System.out.println("Call rpc ConsoleRPCSirAssignMeSirStorage failed. ret=" + res.retCode);
				return res.retCode;
			}
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}  finally{
			guisb.getHost().resetTimeout();
		}
		

		// A storage that appears in more than one slice is added once for each listing.
		Vector<RDESirStorage> container = new Vector<RDESirStorage>();
		for(RDESirNode node : info.node) {
			for(RDESirHashSlice slice : node.hashAssignment.hashSlice) {
				for(RDESirStorage storage : slice.dataStorageList.storage) {
					container.add(storage);
				}
			}
		}
		
		int ret = SIRUtil.rescanSIRDataStorages(guisb, container);
		if(ret == 0) {
			renameDataStorages(guisb, container);
		}

		return ret;
	}

	
	/**
	 * Matches each storage to a physical device by GUID and skips any that are not found. Each
	 * match is prepared as a direct device and given the storage's name. The configuration is
	 * saved once per matched storage, inside the loop.
	 */
	private void renameDataStorages(GuiSANBridge guisb, List<RDESirStorage> storages) {
		
		for(RDESirStorage storage : storages){
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(storage.guid);
			if(xpd == null) continue;
			
			GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
			guipd.prepareDisk(XmlConfigStr.DIRECT_DEVICE, true, false, true);
			xpd.setName(storage.name);
			
			GuiUtil.saveServerConfiguration(guisb, true, false, null, null);
		}
	}
	
	/**
	 * Collects the WWPN of each physical adapter in initiator mode, in the bridge's enumeration
	 * order. If there is no such adapter, the array is empty.
	 */
	private LineString[] getInitiatorWWPNs(){
		
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		
		Vector<LineString> container = new Vector<LineString>();		
		Enumeration adapters = guisb.xsb.enumPhysicalAdapters();
		while ( adapters.hasMoreElements() ) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) adapters.nextElement();
			if(xpa.isInitiatorModeImage())
				container.add( new LineString(xpa.getWWPN()));
		}
		
		LineString[] initiators = new LineString[container.size()];
		for(int i = 0; i < container.size(); i++)
			initiators[i] = container.get(i);
		
		return initiators;
	}
	
	
	/**
	 * Names of nodes whose device list lacks a drive. discoverPolicyDrives fills it, and it is
	 * read for code 102; it is null until discovery runs.
	 */
	List<String> m_lstNodeName = null;
	/**
	 * Third task. Reuses drives already assigned to the cluster's client or creates new ones,
	 * appends them to the cluster info, assigns storage and runs discovery, logging an event after
	 * each stage. It returns -1 when the info cannot be read or written, 103 with no drives, 100
	 * when storage assignment fails, 101 when discovery fails, 102 when some nodes lack drives,
	 * and 0 otherwise. Only the read failure and the no-drive case ask the editor to delete the
	 * selected cluster.
	 */
	public int setupConnection(){
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		RDEGetSirServerInfoRes res = getSIRServerInfo(clusterName);
		if(res == null || res.retCode != 0){
			System.out.println("failed to get SIR info: " + clusterName);
			if(policyEditor instanceof SIRClusterAssociationDialog){
				((SIRClusterAssociationDialog)policyEditor).deleteSelectedCluster(false);
			}
			return -1;
		}
		
		// The client is looked up by clusterName, so drives from an earlier run are reused instead
		// of being created again.
		List<XVirtualDev> sirDrives = getAssignedDrives(clusterName);
		if(sirDrives == null || sirDrives.size() == 0){
			EventLogger.log(guisb, 50202, clusterName);
		
			sirDrives = createPolicyDrives(res.info.version1);
		}
		
		if(sirDrives == null || sirDrives.size() ==0){
			if(policyEditor instanceof SIRClusterAssociationDialog){
				((SIRClusterAssociationDialog)policyEditor).deleteSelectedCluster(false);
			}
			return 103;
		}
		
		if(setSIRServerInfo(res.info, sirDrives) != 0){
			System.out.println("Failed to set SIR info: " + clusterName);
			return -1;
		}
		EventLogger.log(guisb, 50205, clusterName);
		// res.info.version1 is the same object that setSIRServerInfo just changed, so this node
		// list is the one that was sent.
		if(assignMeSIRStorages(res.info.version1) != 0){
			System.out.println("Failed to scan SIR storages");
			return 100;
		}
		EventLogger.log(guisb, 50203, clusterName);
		int ret = discoverPolicyDrives((GuiSANBridge)Global.currentGuiSANBridge, sirDrives);  
		if(ret != 0){
			return 101;
		}
		
		// A nonempty list means discovery succeeded but some nodes lack at least one drive.
		if(m_lstNodeName.size()>0){
			String nodes = "";
			for(String node : m_lstNodeName){
				if(nodes.length() >0){
					nodes += ", ";
				}
				nodes += node;
			}
			
			return 102;
		}
		
		return 0;
	}

	/**
	 * Resets the node list and reads the node count to size a timeout. Then it runs the discovery
	 * script on the bridge with the cluster name and compares each node's physical devices with
	 * the drives by serial number.
	 */
	private int discoverPolicyDrives(GuiSANBridge guisb, List<XVirtualDev> lstDrives)  {

		m_lstNodeName = new Vector<String> ();
		RDEGetSirServerInfoRes serverInfo = getSIRServerInfo(clusterName);
		if(serverInfo == null || serverInfo.retCode != 0)
			return -1;
		// The timeout is 600 seconds per node, counting at least one node, so 3 nodes give 1800
		// seconds.
		int count = serverInfo.info.version1.node.length;
		if ( count <= 0 )
			count = 1;

		guisb.getHost().setTimeout(count * 600); // 10 minutes per node

		String[] arg = new String[] { clusterName };
		guisb.executeCommand(guisb.getISHOME() + "/bin/discoversirdrive.sh", arg, true, true);

		guisb.getHost().resetTimeout();
		GetSirClusterPhysicalDevicesArgs args = new GetSirClusterPhysicalDevicesArgs(guisb.getHandle(), clusterName);
		GetSirClusterPhysicalDevicesRes res = null;
		try {
			res = guisb.getHost().getRPCServer().RPCGetSirClusterPhysicalDevices_1(args);
			if(res.retCode != 0)
				return res.retCode;
		}catch(Exception ex) {
			ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}

		// For each node, only the first drive missing from its devices is logged before the loop
		// breaks. Each node is therefore added at most once, and nodes with every drive present
		// are not added.
		for(SirNodePhysicalDevices node : res.clusterDevices.version1.nodeDevices) {
			boolean flag = false;
			for(XVirtualDev drive : lstDrives){
				if(isInList(drive, node.physicalDevice))
					continue;
				
				if(!flag){
					m_lstNodeName.add(node.nodeName);
					flag = true;
				}
				
				EventLogger.log(guisb, 50204, drive.getTapeDriveSerialNo(), node.nodeName);
				break;
			}
		}

		return 0;
	}

	/**
	 * Fills in the element number, serial number, compression flag (1 means enabled) and status
	 * from the bridge. A nonzero reply leaves the drive unchanged, and exceptions are only
	 * printed.
	 */
	private void getDriveInfoRPC(XVirtualDev xvd) {
		try {
			GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			TLEGetVDriveInfo2Args args = new TLEGetVDriveInfo2Args(guisb.getHandle(), xvd.getID());
			TLEGetVDriveInfo2Res res = guisb.getHost().getRPCServer().SANConsoleRPCTLEGetVDriveInfo2_1(args);
			if(res != null && res.msgCode == 0) {
				xvd.setTapeDriveElementNo(res.elementNo);
				xvd.setTapeDriveSerialNo(new String(res.serialNo));
				boolean isCompressed = (res.isCompressionEnabled == 1);
				xvd.setCompressionEnabled(isCompressed);
				xvd.setTapeDriveStatus(res.status);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Fetches the serial number first if the drive lacks one, then checks it for an exact match
	 * against each device's serial. An empty device array gives false.
	 */
	private boolean isInList(XVirtualDev drive, PhysicalDeviceIdentifier[] physicalDevs){
		if(!drive.hasTapeDriveSerialNo())
			getDriveInfoRPC(drive);
		
		for(PhysicalDeviceIdentifier pdi : physicalDevs){
			if(drive.getTapeDriveSerialNo().equals(pdi.serialNumber))
				return true;
		}
		
		return false;
	}
	
}
