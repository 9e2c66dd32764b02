/*
 * Builds the SMB, network and NAS-config views and actions for a storage server in the console.
 * getActiveShares asks the server for its NAS status over RPC and turns the "[Active Shares]"
 * section into ActiveSmbShare records. The getSmb* methods each call it again and filter that
 * fresh list by share name, client name, group or share list, returning an Object array. The NIC
 * helpers fetch network cards over RPC and format their IPs. saveNASConfig pushes the whole NAS
 * XML to the server inside a bridge transaction, then commits or aborts the pending changes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.GetNetCardInfoArgs;
import com.rennonix.ipsan.rpc.GetNetCardInfoRes;
import com.rennonix.ipsan.rpc.NASGetStatusRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.NetCardInfo;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class NasGuiUtil {
	//This function will select SMB share users by given share(s)
	//bGetChild=true means Get active SMB shares of all shares on the given path
	//bGetChild=false means Get one active Samba share
	public static Object[] getSmbShareConnection(final GuiNode node, final String shareName, String sharePath, final NNASConfig nnc, final boolean bGetChild) {

		// Every call refetches the active list over RPC, so results reflect the server at call
		// time. Entries that fail the filter are removed through the iterator, so the returned
		// array is that same list trimmed.
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		Iterator activeIterator = activeList.iterator();
		if (bGetChild) {
			LinkedList list = new LinkedList();

			// Child mode ignores shareName and collects the Windows share names of every share on
			// sharePath. Shares with a null or empty name are skipped, so they can never match an
			// active entry.
			LinkedList sharesList = nnc.getSharesOfPath(sharePath);
			NNASShare nns = null;
			for (int i = 0; i < sharesList.size(); i++) {
				nns = (NNASShare) sharesList.get(i);
				String sname = nns.getWindowsShareName();
				if (sname != null && sname.length() != 0)
					list.add(sname);
			}
			// An active entry is kept if its share name equals any collected name, ignoring case.
			// With no shares on the path, every entry is removed and an empty array is returned.
			while (activeIterator.hasNext()) {
				boolean bExist = false;
				final ActiveSmbShare activeShare = (ActiveSmbShare) activeIterator.next();
				for (int i = 0; i < list.size(); i++) {
					String sname = (String) list.get(i);
					if (sname.compareToIgnoreCase(activeShare.getShareName()) == 0) {
						bExist = true;
						break;
					}
				}
				if (!bExist)
					activeIterator.remove();
			}
			return activeList.toArray();
		} else {
			// Single-share mode ignores sharePath and nnc. shareName must be non-null, since
			// compareToIgnoreCase is called on it.
			while (activeIterator.hasNext()) {
				ActiveSmbShare activeShare = (ActiveSmbShare) activeIterator.next();
				if (shareName.compareToIgnoreCase(activeShare.getShareName()) != 0)
					activeIterator.remove();
			}
			return activeList.toArray();
		}
	}	
	
	//This function will select SMB share users by given share and user linux name
	public static Object[] getSmbConnectionByClient(final GuiNode node, String shareName, String clientLinuxName){
		
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		LinkedList returnList = new LinkedList();
		String share, linuxName;
		ActiveSmbShare active;
		for(int i=0;i<activeList.size();i++){
			active = (ActiveSmbShare)activeList.get(i);
			share = active.getShareName();
			linuxName = active.getClientName();
			// Both the share and the client's Linux name must match, ignoring case. The result is
			// a new list, so activeList is left untouched.
			if(shareName.compareToIgnoreCase(share) == 0 && clientLinuxName.compareToIgnoreCase(linuxName) == 0)
				returnList.add(active);
		}
		return returnList.toArray();
	}
	//This function will select SMB share users by given share and windows user group
	//teamID is XmlID of the group
	public static Object[] getSmbConnectionByGroup(final GuiNode node, final NWindowsClientList nwcl, String shareName, int teamID) {

		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		LinkedList usersList = nwcl.getWindowsUserOfGroup(teamID);
		final LinkedList returnList = new LinkedList();
		String share, linuxName;
		ActiveSmbShare active;
		String[] usersName = new String[usersList.size()];
		for(int j=0;j<usersList.size();j++)
			usersName[j] = ((NWindowsUser)usersList.get(j)).getWindowsName();
		// Sorting is required for the binarySearch below. That search is case-sensitive, unlike
		// the share-name test, so "Bob" in the group does not match a client whose Windows name is
		// "bob".
		Arrays.sort(usersName);
		for (int i = 0; i < activeList.size(); i++) {
			active = (ActiveSmbShare) activeList.get(i);
			share = active.getShareName();
			if (shareName.compareToIgnoreCase(share) == 0) {
				linuxName = active.getClientName();
				// The active entry carries only the system (Linux) name, so it is mapped back to
				// its Windows user to compare against the group's Windows names.
				final NWindowsUser nwu =  nwcl.getWindowsUserBySystemName(linuxName);
				String winName = nwu.getWindowsName();
				if(winName != null) {
					int index = Arrays.binarySearch(usersName,winName);
					if(index >= 0)
						returnList.add(active);
				}
			}
		}
		usersName = null;
		usersList = null;
		return returnList.toArray();
	}

	//This function will select SMB share users by given share linux name(clilinuxName) and windows user, in share mode only
	public static Object[] getSmbConnectionInShareMode(final GuiNode node, String shareName, String user1, String user2){
		
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		final LinkedList returnList = new LinkedList();
		String share, linuxName;
		ActiveSmbShare active;
		for(int i=0;i<activeList.size();i++){
			active = (ActiveSmbShare)activeList.get(i);
			share = active.getShareName();
			if(shareName.compareToIgnoreCase(share) == 0){
				linuxName = active.getClientName();
				// user1 is required. user2 is optional: when it is null, only user1 can match.
				if(linuxName.compareToIgnoreCase(user1) == 0)
					returnList.add(active);
				else if(user2!=null && linuxName.compareToIgnoreCase(user2) == 0)
					returnList.add(active);
			}
		}
		return returnList.toArray();
	}

	//This function will select SMB share users by given shares list and user linux name
	public static Object[] getSmbConnectionByShares(final GuiNode node, String clientLinuxName, String[] shares){
		
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		LinkedList returnList = new LinkedList();
		String share, linuxName;
		ActiveSmbShare active;

		for(int i=0;i<activeList.size();i++){
			active = (ActiveSmbShare)activeList.get(i);
			linuxName = active.getClientName();
			if(linuxName.compareToIgnoreCase(clientLinuxName) == 0){
				share = active.getShareName();
				for(int j=0;j<shares.length;j++){
					if(share.compareToIgnoreCase(shares[j]) == 0){
						returnList.add(active);
						// The break adds each active entry at most once, even if the shares array
						// lists the same name twice.
						break;
					}
				}
			}
		}
		return returnList.toArray();
	}
	
	//This function will select SMB share users by given shares name list
	public static Object[] getSmbConnectionBySharesName(final GuiNode node, final LinkedList sharesNameList){
		
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		final LinkedList returnList = new LinkedList();
		String share;
		ActiveSmbShare active;

		for(int i=0;i<activeList.size();i++){
			active = (ActiveSmbShare)activeList.get(i);
			share = active.getShareName();
			for(int j=0;j<sharesNameList.size();j++){
				String shareName = (String)sharesNameList.get(j);
				if(share.compareToIgnoreCase(shareName) == 0){
					returnList.add(active);
					// The break stops duplicate names in sharesNameList from adding the same entry
					// twice.
					break;
				}
			}
		}
		return returnList.toArray();
	}

	//Parses the NAS status text to return active shares of a server
	public static LinkedList getActiveShares(final GuiNode node){

		// An empty list is returned when the RPC throws, when msgCode is nonzero, or when there is
		// no data, so callers see "no connections" in every failure case.
		final LinkedList list = new LinkedList();

		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(node);
		final SANHost sanHost = guisb.getHost();
		NASGetStatusRes getStatusRes = null;
		try {
			getStatusRes = sanHost.getRPCServer().NASConsoleRPCGetStatus_1(sanHost.getHandle());
		} catch (Exception ex) {
			ex.printStackTrace();
			return list;
		}
		if (getStatusRes.msgCode != 0)
			return list;
		if (getStatusRes.data == null)
			return list;

		String olStatus = null;
		// The status is decoded as UTF-8 when i18n is on. If that is off or yields null, the
		// platform default charset is used.
		if (Global.i18nSupported) {
			olStatus = Util.UTF8toString(getStatusRes.data);
			if (olStatus != null)
				olStatus = olStatus.trim();
		}
		if (olStatus == null) {
			olStatus = new String(getStatusRes.data);
			olStatus = olStatus.trim();
		}
		
		BufferedReader fin = new BufferedReader(new StringReader(olStatus));
		String tmpstr;
		StringTokenizer stk;
		ActiveSmbShare active;
		try {
			while ((tmpstr = fin.readLine()) != null) {
				tmpstr = tmpstr.trim();
				// Only lines after an "[Active Shares]" header are parsed. The section ends at the
				// end of input, a blank line, or a line starting with '[' or '.'.
				if (tmpstr.compareToIgnoreCase("[Active Shares]") == 0) {
					tmpstr = fin.readLine();
					while (tmpstr != null && tmpstr.length() != 0 && tmpstr.charAt(0) != '[' && tmpstr.charAt(0) != '.') {
						// Each row needs six comma-separated fields: share, client, group, PID,
						// host and data. StringTokenizer skips empty fields, so "s,,g" gives only
						// two tokens. Rows with fewer than six tokens throw NoSuchElementException
						// and are dropped silently. Extra tokens are ignored.
						stk = new StringTokenizer(tmpstr, ",");
						active = new ActiveSmbShare();
						try {
							active.setShareName(stk.nextToken());
							active.setClientName(stk.nextToken());
							active.setClientGroup(stk.nextToken());
							active.setProcessID(stk.nextToken());
							active.setClientHost(stk.nextToken());
							active.setData(stk.nextToken());
							list.add(active);
						} 
						catch (NoSuchElementException nse) {
						}
						tmpstr = fin.readLine();
					}
				}
			}
			fin.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

		return list;
	}
	
	public static String getNICIPStringList(final SANHost sanHost, final XSANBridge xsb){

		// A failed NIC fetch returns null, which the overload below turns into "".
		return NasGuiUtil.getNICIPStringList(NasGuiUtil.getNetCardInfoList(sanHost), xsb);
		
	}//end of getNICIPStringList()

	public static String getNICIPStringList(final XNICInfoList xNicList, final XSANBridge xsb){

		// The null check comes before the failover check, so a failed fetch yields "" even when a
		// failover primary has its own NIC list.
		if(xNicList == null) return "";

		final StringBuffer strbfr = new StringBuffer("");
		XFailoverPrimary xfp = xsb.getFailoverPrimary();
		XNICInfo xnicinfo = null;
		
		// Without a primary failover role, the given host NIC list is used. Otherwise the
		// primary's own NIC list is used and xNicList is ignored.
		if (xfp == null){

			for(Enumeration enumeration = xNicList.enumNICInfos(); enumeration.hasMoreElements();){
				xnicinfo = (XNICInfo)enumeration.nextElement();
				strbfr.append(xnicinfo.getClientConnectionIP());
				strbfr.append(' ');
			}
			
			return strbfr.toString();

		}
	
		final XNICInfoList xNicInfoList = xfp.getNICInfoList(); 
		for(Enumeration enu = xNicInfoList.enumNICInfos(); enu.hasMoreElements();){
			xnicinfo = (XNICInfo)enu.nextElement();
			strbfr.append(xnicinfo.getClientConnectionIP());
			strbfr.append(' ');
		}		
		
		return strbfr.toString();
		
	}//end of getNICIPStringList()
	
	public static XNICInfoList getNetCardInfoList(final SANHost sanHost){
		return NasGuiUtil.getNetCardInfoList(sanHost.getRPCServer(), sanHost.getHandle());
	}

	public static XNICInfoList getNetCardInfoList(final SANConsoleRPC consoleRPC, final int handle){
		
		// A msgCode of 0 is the only response accepted as success.
		final int type = 0;
		GetNetCardInfoRes res = null;
		GetNetCardInfoArgs args = new GetNetCardInfoArgs(handle);

		try {
			res = consoleRPC.SANConsoleRPCGetNetCardInfo_1(args);
		}
		catch (Exception e){
			// Any RPC exception, a nonzero msgCode, a null response or a null NIC array all yield
			// null. Callers cannot tell these cases apart.
			return null;
		}
		
		if ( res != null && res.msgCode == type) {
			if ( res.nic == null)
				return null;
			final XNICInfoList nicInfoList = convertNICList(res.nic);
			if ( nicInfoList == null)
				return null;
 			
			return nicInfoList;
		}

		return null;

	}

	private static XNICInfoList convertNICList(final NetCardInfo[] nic) {
		
		XNICInfoList nicList = new XNICInfoList();
		
		// nic is non-null here because the caller checks it. The result keeps the RPC array's
		// order.
		for ( int i = 0; i < nic.length; i++ ) {
			XNICInfo nicInfo = convertNIC(nic[i]);
			nicList.add(nicInfo);
		}
		
		return nicList;
	}

	private static XNICInfo convertNIC( final NetCardInfo nicInfo) {

		XNICInfo nic = new XNICInfo();
		nic.setClientConnectionIP(toIPStr(nicInfo.ipAddr));
		nic.setSubnet(toIPStr(nicInfo.netmask));
	
		return nic;
	}

	private static String toIPStr(int ipaddr) {
		long ln = ipaddr & 0xFFFFFFFFL;
		long ip1 = ln >> 24;
		long ip2 = (ln & 0xFF0000) >> 16;
		long ip3 = (ln & 0xFF00) >> 8;
		long ip4 = ln & 0xFF;
		
		return String.valueOf(ip4) + "." + String.valueOf(ip3) + "." + 
			String.valueOf(ip2) + "." + String.valueOf(ip1);
	}

	public static boolean isReservedShareName(String shareName) {
		for (int i = 0; i < NASData.RESERVED_SHARE_NAME.length; i++)
			if (shareName.equalsIgnoreCase(NASData.RESERVED_SHARE_NAME[i]))
				return true;
		return false;
	}

	public static String getMountPath(final GuiNode guinode, final XVirtualDev xvd) {
		XVirtualDev parent = null;
		// Only time-view devices look up a parent, through the source vid of their data set.
		if (xvd.isTimeViewDevice()) {
			final int sourceID = xvd.getTimeViewDataSet().getVid();
			final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinode);
			parent = guisb.xsb.getVirtualDev(sourceID);
		}
		// For a time view named "~vol1" whose source is "vol1", the path is "/~nas" plus the slash
		// text plus "vol1". Any other device mounts under "/nas" by its own name.
		if (parent != null && xvd.getName().equals("~" + parent.getName())) //Do mount the parent name instead
			return "/~nas" + XmlNodeStr.GuiNASDevice_Slash_text + parent.getName();
		else
			return "/nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();
	}

	public static int saveNASConfig(final GuiNode guinode) {
		
		// The default save sets the SMB flag to 1 and the NFS and quota flags to 0.
		return NasGuiUtil.saveNASConfig(guinode, 1, 0, 0);
	}

	public static int saveNASConfig(final GuiNode guinode, final int flagSMB, final int flagNFS, final int flagQuota) {
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinode);
		// Returns 3 without sending anything if the transaction cannot be opened; the pending
		// changes are then aborted as on any failure.
		if (guisb.beginTransaction(0) != 0) {
			guisb.abortNASConfig(true);
			return 3;
		}
		
		final SANConsoleRPC scrpc = (SANConsoleRPC) guisb.getRPCServer();
		// The entire NAS XML is sent, not just the changed parts.
		NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(guisb.getHandle(), GuiUtil.getEntireNASXML(guisb), flagSMB, flagNFS, flagQuota);
		int rtn = 0;
		try {
			rtn = scrpc.NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		} catch (Exception rpcex) {
			// An exception is mapped to a fixed nonzero code so that the abort path below runs.
			rtn = 150994946;
		} finally {
			// The transaction is always closed once it has begun, whether the RPC returns or
			// throws.
			guisb.endTransaction();
		}
		// The pending NAS changes are committed only on a zero result. Otherwise they are aborted
		// and the server's code is returned unchanged.
		if (rtn != 0) {
			guisb.abortNASConfig(true);
			return rtn;
		} else {
			guisb.commitNASConfig();
			return 0;
		}
	}
	
}
