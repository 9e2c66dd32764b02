/*
 * A console tree node for one SIR policy: it keeps the policy's display fields, builds its popup
 * menu from the current status code, and turns menu choices into RPC calls. Run, stop, suspend and
 * resume go through TaskCall into callPolicyRPC, which sends one command string and refreshes the
 * parent list on success. Delete asks for confirmation, then doDeletePolicy reads the policy for
 * replication data, deletes it, unassigns and deletes its virtual drive, and removes this node
 * from the tree inside a bridge transaction. The event log loader is created on the first
 * getSEventLog call and is shared by the refresh and reset calls.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.console.log.singlelog.SEventLogLoader;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.SearchSplitViewPanel;
import com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.SIRPolicyWizard;
import com.rennonix.ipsan.rpc.RDEDeletePolicyArgs;
import com.rennonix.ipsan.rpc.RDEDeletePolicyRes;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.RDERunPolicyArgs;
import com.rennonix.ipsan.rpc.RdeRemoveDriveArgs;
import com.rennonix.ipsan.rpc.RdeRemoveDriveRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.rpc.VTSGetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSGetPolicyListRes;
import com.rennonix.ipsan.rpc.VTSGetPolicyParam;
import com.rennonix.ipsan.rpc.VTSGetPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.XDRint;

import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The status field holds one of the string codes NOT_IN_IMA through QUEUED declared below, and
 * both the icon and the menu logic branch on it.
 */
public class GuiSIRPolicy extends GuiNode implements ISearchNode{
	public XSANBridge xsb = null;
	private String name;
	/**
	 * Must not be null when the menu or icon is built, because getBRMaskIconName and
	 * getPopupMenuItemList call equals on it; the one-argument constructor passes "".
	 */
	private String status;
	private String nextRun;
	private String description;
	private String lastRun;
	private int tapeCount;
	private String sirCluster;
	/**
	 * The full constructor also copies this id into the TapeSearchCriteria; setId later changes
	 * only this field, not the search criteria.
	 */
	private int id;
	private String trigger;
	/**
	 * Null when the node is built through the one-argument constructor.
	 */
	private VTSPolicy vtsPolicy = null;
	//EventLog
	private SEventLogLoader sEventLogLoader;

	/**
	 * Starts as a TapeSearchCriteria, which the full constructor depends on when it casts it.
	 */
	private SearchCriteria m_searchCriteria = null;
	private int m_searchItemCount = 0;

	/**
	 * Leaves m_guisb, xsb and status null, so those must be set before the node is shown or its
	 * menu is opened.
	 */
	public GuiSIRPolicy() {
		m_searchCriteria = new TapeSearchCriteria();
	}

	/**
	 * With status "" the menu falls to its last branch, so only edit and delete are visible for
	 * such a node.
	 */
	public GuiSIRPolicy(GuiSIRPolicies guisp){
		this(guisp, "", "", "", "", "", 0, "",0,"",null);
	}

	public GuiSIRPolicy(GuiSIRPolicies guisp, String name, String status, String nextRun, String description, String lastRun, int tapeCount, String sirCluster,int id, String trigger, VTSPolicy vtsPolicy) {
		// this() has to run first so that the cast to TapeSearchCriteria at the end of this
		// constructor finds the object it creates.
		this();
		m_guisb = guisp.m_guisb;
		// When the parent has no bridge, xsb stays null and getXNode returns null.
		if( m_guisb != null )
			xsb = m_guisb.getSANBridge();
		m_parent = guisp;
		this.name = name;
		this.status = status;
		this.nextRun = nextRun;
		this.description = description;
		this.lastRun = lastRun;
		this.tapeCount = tapeCount;
		this.sirCluster = sirCluster;
		this.id = id;
		this.trigger = trigger;
		this.vtsPolicy = vtsPolicy;
		((TapeSearchCriteria)m_searchCriteria).setSIRPolicy(id);
	}

	@Override
	public XNode getXNode() {
		return xsb;
	}

	@Override
	public String getLabel(){
		return name;
	}

	@Override
	public String getClassName(){
		return "com.rennonix.ipsan.console.view.SIRPolicyPanel";
	}

	@Override
	public String getIconName(){
		return "tree_sirpolicy.gif";
	}

	@Override
	public String getBRMaskIconName(){
		// "-1" is the NOT_IN_IMA code; any other status, "" included, gets no sticker.
		if ( status.equals("-1") )//not in IMA
			return "sticker_offline.gif";
		return null;
	}
	@Override
	public final String contextHelpURL(){
		return "SIRPolicy.html";
	}

	@Override
	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )
			return;
		// Only the delete action is toggled here; it needs the node selected, a logged-in host and
		// write access.
		boolean enable = selected && guisb.getHost().isLoggedIn()
		&& guisb.getHost().hasWriteAccess();

		deleteAction.setEnabled( enable );
	}

	/**
	 * These items are static, so every policy node shares them; each call to getPopupMenuItemList
	 * resets their enabled and visible state for the node being shown, and actionPerformed matches
	 * them by identity.
	 */
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_DeletePolicy);
	static JMenuItem editMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_EditPolicy);
	static JMenuItem pauseMI =  new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_PausePolicy);
	static JMenuItem resumeMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_ResumePolicy);
	static JMenuItem stopMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_StopPolicy);
	static JMenuItem runMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_RunPolicy);
	/**
	 * The order of this array is the order in the popup: edit, run, stop, pause, resume, delete.
	 */
	static JMenuItem item[] = { editMI,runMI,stopMI, pauseMI, 
								resumeMI, deleteMI };

	/**
	 * Syncs the status of this policy with the current policy list.
	 */
	protected void updatePolicyStatus(){
		// Fetches the full policy list and copies the status of each entry whose name matches,
		// ignoring case; with no match the status is left unchanged, and with several matches the
		// last one wins.
		if (m_guisb.getHost().isLoggedIn()) {
			GuiSIRPolicy pl[] = GuiSIRPolicyUtil.getPolicyList(m_guisb,(GuiSIRPolicies) parent);
			for (int idx = 0; idx < pl.length; idx++) {
				final GuiSIRPolicy sp = pl[idx];
				if ( (this.name).equalsIgnoreCase(sp.name)) {
					this.status = sp.status;
				}
			}
		}
	}
	@Override
	public Object[] getPopupMenuItemList()
	{
		// All six items share one enable rule: logged in, bridge XNode present and not taken over.
		// The status only changes which items are visible.
		deleteMI.setEnabled( m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null && m_guisb.xsb.isNotTakenover());
		editMI.setEnabled( m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null &&  m_guisb.xsb.isNotTakenover());
		runMI.setEnabled(m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null &&  m_guisb.xsb.isNotTakenover()); 
		stopMI.setEnabled( m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null &&  m_guisb.xsb.isNotTakenover());
		pauseMI.setEnabled( m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null &&  m_guisb.xsb.isNotTakenover());
		resumeMI.setEnabled( m_guisb.getHost().isLoggedIn() &&  m_guisb.xsb != null &&  m_guisb.xsb.isNotTakenover());


		// Re-scan all policies to get the latest status
		updatePolicyStatus();

		// Visibility starts from this default and each branch below hides items for its status
		// code.
		deleteMI.setVisible(true);
		editMI.setVisible(true);
		runMI.setVisible(true);
		stopMI.setVisible(true);
		pauseMI.setVisible(false);
		resumeMI.setVisible(false);

		// Traced examples: "0" IDLE and "5" STOPPED show edit, run and delete; "1" RUNNING and "2"
		// SUSPENDED show edit, stop and delete; "4" PREPARING and "6" QUEUED show only edit and
		// stop; "3" STOPPING and any other code, "-1" included, show only edit and delete.
		if( status.equals( IDLE )) {
			stopMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}else if( status.equals( RUNNING )) {
			runMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}else if( status.equals( SUSPENDED )) {
			runMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}else if( status.equals( PREPARING )) {
			runMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
			deleteMI.setVisible(false);
		}else if( status.equals( STOPPING )) {
			runMI.setVisible(false);
			stopMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}else if( status.equals( STOPPED ) ){
			stopMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}else if( status.equals(QUEUED)){
			runMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
			deleteMI.setVisible(false);
		}else{
			runMI.setVisible(false);
			stopMI.setVisible(false);
			pauseMI.setVisible(false);
			resumeMI.setVisible(false);
		}

		return item;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is cast to JMenuItem, and a source that matches none of the shared items is
		// ignored.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI) {
			deletePolicy();
		} else if (mi == editMI) {
			editPolicy();
		} else if (mi == runMI) {
			runPolicy();
		} else if (mi == stopMI) {
			stopPolicy();
		} else if (mi == pauseMI) {
			pausePolicy();
		} else if (mi == resumeMI) {
			resumePolicy();
		} 
	}

	/**
	 * To remove the policy via RPC and remove it from the Tree
	 *
	 */
	public final void deletePolicy(){

		// Only an OK answer goes on; cancel or closing the dialog returns with nothing changed.
		int option = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				ResourceRetriever.getString("rde", "deletePolicyConfirm"),
				ResourceRetriever.getString("rde", "deletePolicy"),
				JOptionPane.OK_CANCEL_OPTION);

		//User cancelled or closed the dialog, do nothing and return
		if ( option != JOptionPane.OK_OPTION){
			return;
		}

		// TaskCall is given the method name as a string, so renaming doDeletePolicy means changing
		// this string too. Any nonzero result gets an error dialog.
		final int ret = TaskCall.call(this, "doDeletePolicy",
				XmlNodeStr.GuiSANBridge_title,
				ResourceRetriever.getString("rde", "DeletingPolicy"));
		if (ret != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);	
	}

	/**
	 * Delete the policy 
	 *
	 * @return the error code of the delete call, 0 on success
	 */
	public int doDeletePolicy(){
		//Remove drive from server
		VTSGetPolicyRes getres = null;
		// This result object is what the method reports, and later steps overwrite its msgCode
		// with drive or exception error codes.
		RDEDeletePolicyRes res = new RDEDeletePolicyRes();

		//For replication
		String targetIP = "";
		String targetName = "";
		// Stays empty when replication is off or the policy lookup returns a nonzero msgCode, so
		// the delete then sends no replica tapes.
		int[] tapeReplicasToRemove = new int[0];
		// First phase, a read only: an exception here returns its error code before any change and
		// before the transaction begins.
		try {


			GuiSANBridge guisb = (GuiSANBridge)  Global.currentGuiSANBridge;
			VTSGetPolicyArgs args = new VTSGetPolicyArgs();
			args.handle = guisb.getHandle();
			VTSGetPolicyParam param = new VTSGetPolicyParam();
			// Version 1 selects the version1 block of the parameter; the library name is left
			// empty.
			param.paramVersion.value = 1;
			param.version1.policyName = this.name;
			param.version1.libraryName = "";
			args.param = param;				

			getres = guisb.getHost().getRPCServer().SANConsoleRPCVTSGetPolicy_1(args);		

			//For replication
			if( getres.msgCode == 0 ){
				VTSPolicy policy  = getres.policy;						
				
				// Only a value of exactly 1 counts as enabled; the tape ids are copied in order,
				// so tapes with ids 7 and 9 give [7, 9].
				if ( policy.replicationEnabled == 1 ){ 
				   	/*for replication remove target */

					int len = policy.tapes.length;
					
					tapeReplicasToRemove = new int[len];					
					for (int i =0; i<len; i++)
					{							
						tapeReplicasToRemove[i] = policy.tapes[i].id;
					}
					targetName = policy.targetName;
					targetIP = policy.targetIP;
				}

			}
		}catch (Exception ex) {
			ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}

		// Second phase: every path from here reaches endTransaction, because exceptions are caught
		// and stored in res.msgCode.
		GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
		// Every return after this point goes through endTransaction.
		guisb.beginTransaction(0);
		try {
			//1. Get the drive ID for the policy
			
			String policyname = this.name;
			// getDriveID returns -1, -2 or -3 on failure and getRDEServerName returns null, and
			// either case skips the drive cleanup below.
			int driveID = getDriveID(policyname);
			String serverName = getRDEServerName(policyname);
			// Runs before the delete RPC and stores the LUN, serial number and WWPN in fields that
			// removeDriveOnSIR reads later.
			boolean bdrive = getDriveInfo(guisb,policyname,serverName,driveID);
			RDEDeletePolicyArgs args = new RDEDeletePolicyArgs(guisb.getHandle(),
					policyname,	tapeReplicasToRemove, targetIP,targetName);
			((SANConsoleRPC)guisb.getRPCServer()).call(
					1201, args, res);

			//2. delete the drive
			if (res.msgCode == 0 && driveID > 0 && serverName!=null) {

				//1. unassign drive
				int ret = unassignDrive(guisb,driveID,serverName);
				
				//2. delete drive
				if (ret == 0)
					ret = deleteDrive(guisb,driveID);
				
				// A nonzero drive result replaces msgCode so the caller shows it. The return value
				// of removeDriveOnSIR is not checked, and a false bdrive only prints a message.
				if (ret != 0) {
					res.msgCode = ret;
				} else if (bdrive){
				  removeDriveOnSIR(guisb,serverName);
				}else{
					System.out.println("failed to get drive information, did not remove drive");
				}

			}
		} catch (Exception e) {
			// An exception here sets the error code, but the node is still removed below.
			res.msgCode = IPStorError.getErrorCode(e);
		}

		// The parent row is read before the node is removed, so the selection moves to that row.
		// The node leaves the tree even when msgCode is nonzero.
		int row = GuiUtil.getParentRowByNode(this);

		GuiUtil.removeNodeFromTree(this);
		Global.tree.setSelectionRow(row);
		// Matches beginTransaction above; the msgCode is then returned to TaskCall.
		guisb.endTransaction();
		return res.msgCode;
	}

	/**
	 * Sends the LUN, WWPN and serial number that getDriveInfo stored in the m_ fields, with the
	 * fixed short 1 and an empty string argument; it returns the RPC's retCode, or the error code
	 * of an exception.
	 */
	private int removeDriveOnSIR(GuiSANBridge guisb,String serverName){

		RdeRemoveDriveRes res = null;
		SANHost sanHost = guisb.getHost();	
		try {			
			RdeRemoveDriveArgs args = new RdeRemoveDriveArgs(sanHost.getHandle(), (short) 1, m_lun, m_wwpn, "", m_serialNo, serverName);			
			res  = sanHost.getRPCServer().RPCRdeRemoveDrive_1(args);			
		}catch (Exception ex) {
			ex.printStackTrace();			
			return IPStorError.getErrorCode(ex);
		}		
		return res.retCode;
	}
	/**
	 * Local result codes: 1 no client by that name, 2 no fibre channel device for the drive, 3 no
	 * GUI node on the device, 4 the GUI delete returned false, 0 success. Nonzero codes end up in
	 * the policy delete's msgCode.
	 */
	private int unassignDrive(GuiSANBridge guisb, int driveID, String clientName) {
		XSANClient xsc = guisb.xsb.getClient(clientName);
		if (xsc == null) {
			System.out.println("cannot find client: " + clientName);
			return 1;
		}
		XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(xsc.getID(),
				driveID);
		if (xfcd == null) {
			System.out.println("cannot find fibre channel device: " + driveID);
			return 2;
		}

		GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();
		if (guifcd == null) {
			System.out.println("fibre channel device GUI node is null: " + driveID);
			return 3;
		}
		return guifcd.delete(guisb, false) ? 0 : 4;
	}

	/**
	 * Returns 1 when the virtual device is missing and 2 when it has no GUI node; otherwise it
	 * returns the result of deleteVDriveFromServer.
	 */
	private int deleteDrive(GuiSANBridge guisb, int driveID) {
		XVirtualDev xvd = guisb.xsb.getVirtualDev(driveID);
		if (xvd == null) {
			System.out.println("cannot find dirve: " + driveID);
			return 1;
		}
		GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) xvd.getUserObject();
		if (guivtd == null) {
			System.out.println("drive GUI node is null: " + driveID);
			return 2;
		}

		return RPC.call.deleteVDriveFromServer(guisb, guivtd, xvd,0,false);
	}
	
	

	/**
	 * Filled by getDriveInfo and read by removeDriveOnSIR, so their values come from the most
	 * recent getDriveInfo call on this node.
	 */
	private String m_wwpn = null;
	private String m_serialNo = null;
	private int m_lun = 0;
	private String m_ip = null;
    
	
	/**
	 * Returns true only when the client, its device for driveID, and a policy with this exact name
	 * and matching server name are all found. m_lun is set as soon as the device is found and
	 * m_serialNo on the name match, even if the result is false.
	 */
	private boolean getDriveInfo(GuiSANBridge guisb,String policyName, String serverName, int driveID){
		
		XSANClient xsc = guisb.xsb.getClient(serverName);
		
		if (xsc == null) {
			return false;
		}
		
		XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(xsc.getID(),
				driveID);
		if (xfcd == null) {
			return false;
		}
		
		m_lun = xfcd.getLun();
		VTSGetPolicyListRes res =  RPC.call.getVTSPolicyList(guisb);
		// A null list or a nonzero msgCode ends the lookup with false; the fields set so far keep
		// their new values.
		if (res == null || res.msgCode != 0){
			return false;
		}				
		VTSPolicy [] plist = res.policies;
		// The loop stops at the first policy with the same name; a server name mismatch breaks out
		// and returns false without looking further.
		for(VTSPolicy p : plist){	
			if (p.name.equals(policyName)){
				m_serialNo = p.driveSN;
				if (serverName.equals(p.server.name)){
					m_wwpn = Util.toHexString(p.server.protocol.fc.target);
					m_ip = p.server.ip;										
					return true;
				}
				break;
			}
		} 
		return false;
	}
	
	

	/**
	 * Procedure 1200 returns the policy list as XML, and the first policy element with this exact
	 * name gives the drive ID, so <policy name="p1" vvdriveid="12"/> yields 12. Codes: -1 nonzero
	 * msgCode, -2 attribute not an integer (including missing, since getAttribute then gives a
	 * value parseInt rejects), -3 no match or any exception.
	 */
	public int getDriveID(String policyName){

		try{
			GuiSANBridge guisb = (GuiSANBridge)  Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();				

			RDEGetPolicyListArgs args = new RDEGetPolicyListArgs(guisb.getHandle());
			RDEGetPolicyListRes res = new RDEGetPolicyListRes();

			rpc.call(1200, args, res);

			if (res.msgCode != 0) {
				return -1;
			}

			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			Element rootElement = doc.getDocumentElement();
			// Find the virtual drive ID of the policy
			NodeList policyElements = rootElement.getElementsByTagName("policy");				
			for( int i=0;i<policyElements.getLength();i++){
				Element policyElement = (Element) policyElements.item(i);
				String name = policyElement.getAttribute("name");
				if (name.equals(policyName)){
					String vvdriveid = policyElement.getAttribute("vvdriveid");
					try{
						return Integer.parseInt(vvdriveid);
					}catch(Exception e){
						return -2;
					}
				}
			} 	

		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -3;

	}

	//Get the name of the RDE server for the policy
	private String getRDEServerName(String policyName){


		GuiSANBridge guisb = (GuiSANBridge)  Global.currentGuiSANBridge;
		SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();				

		RDEGetServerNamesArgs args = new RDEGetServerNamesArgs(guisb.getHandle(), policyName);
		StringResponseWithErrCode res = new StringResponseWithErrCode();
		RDEServer server = null;
		String[] serverNames = null;
		try{
			rpc.call(1212, args, res);				

			if (res.errCode != 0){
				return null;
			}

			// use the first server name defined
			serverNames = res.response.split(",");			
			server = new RDEServer(serverNames[0], policyName);

		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}	
		return server.getName();
	}

	/**
	 * Call the VTS policy to modify the policy
	 */
	public final void editPolicy(){

		//Need to stop the policy if it is running
		if (status.equals("-1")){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					ResourceRetriever.getString("rde", "PolicyIsNotInIMA"),
					ResourceRetriever.getString("rde", "RDEPolicyListDialogTitle"),
					JOptionPane.INFORMATION_MESSAGE);

		}else if ( ! (status.equals("0") || status.equals("5"))){
			//Not in the idle state
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					ResourceRetriever.getString("rde", "CannotEdit_PolicyInRunningState"),
					ResourceRetriever.getString("rde", "RDEPolicyListDialogTitle"),
					JOptionPane.INFORMATION_MESSAGE);

			return;
		}
		GuiSANBridge guisb = (GuiSANBridge)  Global.currentGuiSANBridge;
		new SIRPolicyWizard(Global.frame, guisb,this.name,this);

		if ( status.equals("-1") ){
			updatePolicyStatus();
		}
	}


	/**
	 * TaskCall calls callPolicyRPC with the policy name, the command "run" and a status label as
	 * arguments.
	 */
	public final void runPolicy(){

		final String policyName = this.name;

		// The method is named by string, as in deletePolicy. As in deletePolicy, any nonzero
		// result shows the error dialog.
		final int ret = TaskCall.call(this, "callPolicyRPC",
				XmlNodeStr.GuiSANBridge_title,
				ResourceRetriever.getString("rde", "RunningPolicy"),policyName,"run",
				ResourceRetriever.getString("rde", "Running"));
		if ( ret != 0){
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);	
		}

	}

	public final void stopPolicy(){
		final String policyName = this.name;
		// Same path as runPolicy, with the command "stop".
		final int ret = TaskCall.call(this, "callPolicyRPC",
				XmlNodeStr.GuiSANBridge_title,
				ResourceRetriever.getString("rde", "StoppingPolicy"),policyName,"stop",
				ResourceRetriever.getString("rde", "Idle"));
		if ( ret != 0){
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);	
		}
	}
	public final void pausePolicy(){
		final String policyName = this.name;
		// Same path as runPolicy, with the command "suspend"; the menu item that triggers it is
		// pausePolicy's.
		final int ret = TaskCall.call(this, "callPolicyRPC", XmlNodeStr.GuiSANBridge_title,
				ResourceRetriever.getString("rde", "SuspendingPolicy"),policyName,"suspend",
				ResourceRetriever.getString("rde", "Suspended"));
		if ( ret != 0){
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);	
		}

	}
	public final void resumePolicy(){
		final String policyName = this.name;
		// Same path as runPolicy, with the command "resume".
		final int ret = TaskCall.call(this, "callPolicyRPC", XmlNodeStr.GuiSANBridge_title,
				ResourceRetriever.getString("rde", "ResumingPolicy"),policyName,"resume",
				ResourceRetriever.getString("rde", "Running"));
		if ( ret != 0){
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);		
		}

	}
	/**
	 * String status codes compared against the status field; the STATUS_ integers below use the
	 * same numbers from 0 to 6.
	 */
	public static final String NOT_IN_IMA = "-1";
	public static final String IDLE = "0";
	public static final String RUNNING = "1";
	public static final String SUSPENDED = "2";
	public static final String STOPPING = "3";
	public static final String PREPARING = "4";
	public static final String STOPPED = "5";
	public static final String QUEUED = "6";
	
	public static final int STATUS_DONE = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_STOPPING = 3;
	public static final int STATUS_PREPARING = 4;
	public static final int STATUS_STOPPED = 5;
	public static final int STATUS_QUEUED = 6;

	/**
	 * Each trigger mask is a distinct bit, so they can be combined with bitwise OR, for example 1
	 * | 2 = 3.
	 */
	public static final int MANUAL_MASK = 1;
	public static final int SCHEDULED_MASK = 2;
	public static final int ON_EJECT_MASK = 4;
	/**
	 * Sends a run, stop, suspend or resume command for the policy.
	 *
	 * @param policyName
	 * @param command
	 * @param expectedStatus
	 * @return the result code of the call, 0 on success
	 */
	public int callPolicyRPC(String policyName,String command, String expectedStatus){

		// Procedure 1211 takes one string of the form name,command, such as "p1,stop". An
		// exception returns its error code, and the parent list is refreshed only when the server
		// returns 0.
		XDRint res = new XDRint();
		try	{

			GuiSANBridge guisb = (GuiSANBridge)  Global.currentGuiSANBridge;			
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();												
			RDERunPolicyArgs args = new RDERunPolicyArgs(guisb.getHandle(), policyName+","+command);				
			rpc.call(1211, args, res);

		} catch ( Exception ex) {			
			return IPStorError.getErrorCode(ex);
		}

		//Update the view , with the latest policy list
		if(res.value== 0){
			((GuiSIRPolicies) this.getParent()).refreshNodes();
		}

		return res.value;

	}

	@Override
	public final void cleanup(){
		// Drops the bridge references before the base cleanup; after this, methods that
		// dereference m_guisb would fail.
		xsb = null;
		m_guisb = null;
		
		super.cleanup();
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLastRun() {
		return lastRun;
	}
	public void setLastRun(String lastRun) {
		this.lastRun = lastRun;
	}
	public String getNextRun() {
		return nextRun;
	}
	public void setNextRun(String nextRun) {
		this.nextRun = nextRun;
	}
	public String getSirCluster() {
		return sirCluster;
	}
	public void setSirCluster(String sirCluster) {
		this.sirCluster = sirCluster;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTapeCount(int tapeCount) {
		this.tapeCount = tapeCount;
	}

	public String getName() {
		return name;
	}
	public int getTapeCount() {
		return Integer.valueOf(this.tapeCount);
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTrigger() {
		return trigger;
	}
	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	public VTSPolicy getVTSPolicy() {
		return vtsPolicy;
	}

	@Override
	public SearchCriteria getSearchCriteria() {
		return m_searchCriteria;
	}

	@Override
	public int getSearchItemCount() {
		return m_searchItemCount;
	}

	@Override
	public void performFilterSearch(SearchSplitViewPanel ssvp) {
	}

	@Override
	public boolean setSearchCriteria(SearchCriteria sc) {
		// Accepts any SearchCriteria, so the TapeSearchCriteria cast in the constructor only holds
		// for the criteria set before this call.
		m_searchCriteria = sc;
		return true;
	}

	@Override
	public void setSearchItemCount(int count) {
		m_searchItemCount = count;
	}

	/**
	 * Creates the loader on the first call and registers the listener on every call with a
	 * non-null listener. It returns the log when the loader already has one; otherwise it starts
	 * loadSEventLog and returns null.
	 */
	public SEventLog getSEventLog( SEventLogListener l ){
		if( sEventLogLoader == null )
			sEventLogLoader = new SEventLogLoader( GuiUtil.getGuiSANBridge(this) );
		if( l != null )
			sEventLogLoader.addSEventLogListener(l);
		SEventLog el = sEventLogLoader.getSEventLog();
		if( el != null )
			return el;
		sEventLogLoader.loadSEventLog();
		return null;
	}
	
	/**
	 * Does nothing until getSEventLog has created a loader; exceptions are printed, not passed on.
	 */
	public void refreshSEventLog() {
		try{
			if (sEventLogLoader != null) {
				sEventLogLoader.refreshSEventLog();	
			}				
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    } 
	}
	
	public void resetSEventLog(){
		// Dropping the loader makes the next getSEventLog build a new one and load the log again.
		sEventLogLoader = null;
		refreshViewPanel();
	}
	
}
