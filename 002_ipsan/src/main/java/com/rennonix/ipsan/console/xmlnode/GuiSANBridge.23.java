package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.EventLogFilterDialog;
import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.console.log.singlelog.SEventLogLoader;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEMediaTypeMap;
import com.rennonix.ipsan.rpc.TLEMediaTypeMapRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Console tree node for one server. It holds the server's XSANBridge config (xsb) and its SANHost,
 * and caches the media type map, attention requests and single event log loader for that server.
 */
public class GuiSANBridge extends GuiNode
implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;	
	private SANHost m_host = null;
	private AttnReqPackage m_attnReqPkg = null;
	private Hashtable m_MediaTypeMap = null;
	private Vector<String[]> m_mediaTypeSP = null;
	private SEventLogLoader sEventLogLoader;
    
	/**
	 * Set from the group node's label each time MNleaveGroup runs, and used as the group name sent
	 * to the members that stay.
	 */
	String FOR64KMULTINODE_m_groupName = null;
	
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
		
		// A group node left with no children is taken off the tree.
		if(guig.MNtheNumberOftheGroupChildren() == 0){
			GuiUtil.removeNodeFromTree(guig);
		}
		
		//refresh group event log according to refreshed group
		guig.resetGEventLog();
		
		//save the changed servers' group info to the local configuration
		GuiUtil.saveGroupInfoToLocalConf(changedServers, "", null);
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
		// YES exports first and cancels the purge if the export fails. CANCEL aborts. Any other
		// answer purges without exporting.
		if (option == JOptionPane.YES_OPTION) {
			if(!exportSEventLog()) {
				return;
			}
		}
		else if (option == JOptionPane.CANCEL_OPTION) {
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
}
