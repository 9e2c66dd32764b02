package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.rpc.BatchTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetBatchTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetBatchTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.ResumeReplicationArgs;
import com.rennonix.ipsan.rpc.StartReplicationArgs;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.rpc.SuspendReplicationArgs;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * GUI helper methods, among them retrieving time mark information and the RPC calls
 * and helpers that start, stop, suspend, resume and schedule replication for virtual
 * devices and snapshot groups.
 */
public class GuiUtil {
	
	
	/**
	 * Get a list of time mark information from a given vid.
	 * 
	 * @param guisb
	 *            The SAN bridge to work with
	 * @param vid
	 *            The id of the virtual device or snapshot drive that need to find time index
	 * @return a list of local time mark information, or null on failure.
	 */
	public static Object[] getTimeMarkInfo(GuiSANBridge guisb, int vid) {
		// A null result means either a nonzero msgCode or an exception, and the exception is only
		// printed.
		TimeMarkInfo tmiList[] = null;
		SANHost sanHost = guisb.getHost();
		GetTimeMarkInfoArgs gtmarg = new GetTimeMarkInfoArgs(sanHost.getHandle(), vid);
		try {
			GetTimeMarkInfoRes res = sanHost.getRPCServer().SANConsoleRPCGetTimeMarkInfo_1(gtmarg);
			if (res.msgCode == 0) {
				tmiList = res.tmInfo;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tmiList;
	}

	/**
	 * Fetches time marks for several devices with one RPC and stores each result on its local
	 * XVirtualDev. An empty vids array returns true without calling the server. A nonzero msgCode
	 * or any exception returns false and leaves every device unchanged.
	 */
	public static boolean getBatchTimeMarkInfoRes(GuiSANBridge guisb, int vids[]) {
		if (vids.length == 0) {
			return true;
		}
		SANHost sanHost = guisb.getHost();
		GetBatchTimeMarkInfoRes res = null;
		GetBatchTimeMarkInfoArgs args = new GetBatchTimeMarkInfoArgs(sanHost.getHandle(), vids);
		try {
			res = sanHost.getRPCServer().SANConsoleRPCGetBatchTimeMarkInfo_1(args);
			if (res.msgCode != 0) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		Debug.out(2L, "GuiUtl", "*********************");
		int timemarks = 0;
		for (int i = 0; i < res.tmRes.length; i++) {
			BatchTimeMarkInfoRes btmir = res.tmRes[i];
			XVirtualDev xvd = guisb.xsb.getVirtualDev(btmir.vid);
			// The server may return ids that are not in the local configuration. Those entries are
			// logged and skipped, and they do not make the call fail.
			if (xvd == null) {
				Debug.out(1L, "GuiUtl", "Did not find id = " + btmir.vid);
				continue;
			}
			// Each batch entry is wrapped as a GetTimeMarkInfoRes with msgCode 0, so devices hold
			// the same form that a single-device fetch returns.
			GetTimeMarkInfoRes gtmi = new GetTimeMarkInfoRes();
			gtmi.msgCode = 0;
			gtmi.usedBlocks = btmir.usedBlocks;
			gtmi.tmInfo = btmir.tmInfo;
			// This is a running total for the debug line only. For example, devices with 2, 0 and
			// 5 time marks give 7.
			timemarks += gtmi.tmInfo.length;
			xvd.setTimeMarkInfoRes(gtmi);
			Debug.out(2L, "GuiUtl", "Set the TimeMark for id = " + btmir.vid);
			// Storing the current change count as the previous one marks this device's time mark
			// data as up to date with its configuration.
			xvd.setPrevChangeCount(xvd.getChangeCount());
		}
		Debug.out(2L, "GuiUtl", "Got total " + timemarks + " timemarks");
		return true;

	}
	
	
	
	/**
	 * Without remote XML, no RPC is sent. The configuration is saved locally, any nonzero save
	 * result becomes -1, and commit or abort is not called. With remote XML, a timeout, another
	 * RPC failure and any other exception each map to their own fixed code.
	 */
	public static int startReplicationRPC(GuiSANBridge guisb, int isGroupID, int id, String targetServerAlias) {
		int ret;
		if (Global.isRemoteXML == false) {
			ret = guisb.saveConfiguration(0);
			if (ret != 0)
				return -1;
			return 0;
		}
		SANHost sanHost = guisb.getHost();
		StartReplicationArgs args = new StartReplicationArgs(sanHost.getHandle(), id);
		try {
			ret = sanHost.getRPCServer().SANConsoleRPCStartReplication_1(args);
		} catch (RPCTimeoutException ex) {
			ret = 150994945;
		} catch (RPCException ex) {
			ret = 150994946;
		} catch (Exception ex) {
			ret = 150994947;
		}
		// Commit on success and abort otherwise, so the pending change is closed either way. The
		// caller still has to end the transaction.
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}
	
    /** Start replication on the virtual devie
     * 
     * @param xvd The virtual device
     * @param requestTransaction true if need to open transaction, and false otherwise
     * @param strTitle The title string of current operation
     * @return 0 on successful, 1 if there is no replication, 2 if the transaction could not be opened, or the RPC error code
     */
    public static int startReplication(XVirtualDev xvd, boolean requestTransaction, String strTitle)
    {
        int ret = 0;
        // Set to canceled first, so every early return leaves the outcome marked as canceled and
        // not failed.
        Global.lastOperation = Global.OP_CANCELED;
        GuiNode guiNode = (GuiNode)xvd.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(guiNode);
        guisb.getHost();
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if(xrds == null)
        {
            return 1;
        }

        XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
        if(requestTransaction)
        {
            ret = 0;
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
	        if(ret != 0)
                return  2;
        }

        // When the device has a private group, the group id is sent. Otherwise the device's own id
        // is sent.
        ret = startReplicationRPC(guisb, (xsgPrivate == null) ? 0 : 1, (xsgPrivate == null) ? xvd.getID() : xsgPrivate.getID(), xrds.getServerAlias());
        
        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        if(requestTransaction)
        {
            guisb.endTransaction();
        }
        return ret;
    }

    /** Start replication on the snapshot group
     * 
     * @param xsg The snapshot group
     * @param requestTransaction true if need to open transaction, and false otherwise
     * @param strTitle The title string of current operation, or null if no need to show summary dialog
     * @return 0 on successful, 1 if there is no replication, 2 if the group has no members, 3 if the transaction could not be opened, or the RPC error code
     */
    public static int startReplication(XSnapshotGroup xsg, boolean requestTransaction, String strTitle)
    {
        int ret = 0;
        Global.lastOperation = Global.OP_CANCELED;
        GuiSnapshotGroup gsg = (GuiSnapshotGroup)xsg.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(gsg);
        guisb.getHost();
        if(xsg.getRemoteServerAlias() == null)
        {
            return 1;
        }
        if(xsg.getSnapshotGroupMemberCount() == 0)
        {
            if(strTitle != null)
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoGroupMembersForOperation_text, strTitle, JOptionPane.ERROR_MESSAGE);
            }
            return 2;
        }

        // The summary only lists members that have a remote data set. It is shown before the
        // transaction opens, so it appears even if opening then fails.
        if(strTitle != null)
        {
            String msg = "";
            XVirtualDev xvdMember = null;
            Enumeration enumGM = xsg.enumSnapshotGroupMembers();
            while(enumGM.hasMoreElements())
            {
                XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
                if(xsgm != null)
                {
                    xvdMember = guisb.xsb.getVirtualDev(xsgm.getID());
                    if(xvdMember != null && xvdMember.getRemoteDataSet() != null)
                    {
                        msg += "    " + xvdMember.getName() + "\n";
                    }
                }
            }
            SummaryDialog dlg = new SummaryDialog(Global.frame, strTitle, Util.formatMessage(XmlNodeStr.StartReplicationInGroup_title, xsg.getName(), "\t"), Util.formatMessage(XmlNodeStr.StartReplicationInGroup_text, XmlUtil.getResourceTypeStr(xvdMember.getType())+"\t"+xsg.getName(), "\t"), msg);
            dlg.show();
        }
        // When requestTransaction is false, the caller must already hold an open transaction,
        // because the RPC helpers commit or abort it.
        if(requestTransaction)
        {
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
            if(ret != 0)
		        return  3;
        }

        ret = startReplicationRPC(guisb, 1, xsg.getID(), xsg.getRemoteServerAlias());
        
        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        if(requestTransaction)
        {
            guisb.endTransaction();
        }
        return ret;
    }
    public static int setReplicationScheduleRPC(GuiSANBridge guisb, int isGroupID, int id) {
    	int ret;
    	ret = UpdateReplicationPolicyRPC(guisb, isGroupID, id);
    	return ret;
    }
    
	/**
	 * Without remote XML, the server configuration is saved, and unlike the start and stop
	 * helpers, commit or abort still follows on this path. With remote XML, only the id is sent
	 * with a null policy. Exceptions are converted by IPStorError.getErrorCode.
	 */
	public static int UpdateReplicationPolicyRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret;
		if (Global.isRemoteXML == false) {
			ret = saveServerConfiguration(guisb);
		} else {
			SANHost sanHost = guisb.getHost();
			UpdateReplicationPolicyArgs args = new UpdateReplicationPolicyArgs(sanHost.getHandle(), id, null);
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCUpdateReplicationPolicy_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		}

		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();

		return ret;
	}
    
    /**
	 * @param updateOnServer
	 *            only written to the debug log
	 */
	public static int suspendReplicationRPC(GuiSANBridge guisb, Vector vdevList, boolean updateOnServer) {
		// A null or empty list, or a null bridge, returns this code without an RPC and without
		// commit or abort.
		int ret = 150994947;

		if (vdevList == null || vdevList.size() == 0 || guisb == null)
			return ret;
		// updateOnServer does not change what is sent.
		Debug.out(3L, "suspendReplicationRPC", "updateOnServer=" + updateOnServer);
		int[] vids = new int[vdevList.size()];
		for (int i = 0; i < vdevList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) vdevList.elementAt(i);
			vids[i] = xvd.getID();
			Debug.out(3L, "suspendReplicationRPC", "xvd=" + xvd.getID());
		}
		// No device is suspended in test mode
		int[] inTestModes = new int[vdevList.size()];
		for (int i = 0; i < vdevList.size(); i++)
			inTestModes[i] = 0;

		SANHost sanHost = guisb.getHost();
		SuspendReplicationArgs args = new SuspendReplicationArgs(sanHost.getHandle(), vids, inTestModes);
		try {
			ret = sanHost.getRPCServer().SANConsoleRPCSuspendReplication_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();

		return ret;
	}

	/**
	 * This mirrors suspendReplicationRPC but sends no test mode flags. The same default code
	 * applies to a null or empty list or a null bridge.
	 */
	public static int resumeReplicationRPC(GuiSANBridge guisb, Vector vdevList, boolean updateOnServer) {
		int ret = 150994947;

		if (vdevList == null || vdevList.size() == 0 || guisb == null)
			return ret;
		Debug.out(3L, "resumeReplicationRPC", "updateOnServer=" + updateOnServer);
		int[] vids = new int[vdevList.size()];
		for (int i = 0; i < vdevList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) vdevList.elementAt(i);
			vids[i] = xvd.getID();
			Debug.out(3L, "resumeReplicationRPC", "xvd=" + xvd.getID());
		}

		SANHost sanHost = guisb.getHost();
		ResumeReplicationArgs args = new ResumeReplicationArgs(sanHost.getHandle(), vids);
		try {
			ret = sanHost.getRPCServer().SANConsoleRPCResumeReplication_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();

		return ret;
	}

	/**
	 * Picks suspend or resume for every device in the list in a single RPC.
	 */
	public static int setReplicationScheduleOnServer(GuiSANBridge guisb, Vector vdevList, boolean suspended) {
		if (suspended == true)
			return suspendReplicationRPC(guisb, vdevList, true);
		else
			return resumeReplicationRPC(guisb, vdevList, true);
	}
	
	
    /**
     * Set replication resume/suspend policy for specified resourece
     * 
     * @param xvd         The device to set
     * @param suspended   true to suspend
     * @return 0 on successful, -1 if xvd is null, 2 if the transaction could not be opened, or the RPC error code
     */
    public static int setReplicationSchedule(XVirtualDev xvd, boolean suspended, boolean requestTransaction, String strTitle)
    {
    	if(xvd == null)return -1;
        int ret = 0;
        GuiNode guiNode = (GuiNode)xvd.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(guiNode);
        Global.lastOperation = Global.OP_CANCELED;
	    guisb.getHost();

        XSnapshotGroup xsgPrivate = null;
        //If the server supports it, the schedule is sent to the server for all members of the private group
        Debug.out(3L, "GuiUtil.setReplicationSchedule","supportServerSideReplSchedule()="+guisb.xsb.supportServerSideReplSchedule());
        xsgPrivate = xvd.getPrivateGroup();
        Vector drives = null;
        // The schedule applies to all members of the private group. A device without one is
        // handled on its own.
        if(xsgPrivate != null) {
        	drives = xsgPrivate.getGroupMemberDevices();
        }
        if(drives == null) {
        	drives = new Vector();
        	drives.add(xvd);
        }

        //If the server doesn't support a server side schedule, the schedule is set in the XML
        if(guisb.xsb.supportServerSideReplSchedule() == false) {
        	for(int i=0; i<drives.size(); i++) {
                XRemoteDataSet xrds = xvd.getRemoteDataSet();
                if(xrds != null) {
                	xrds.getReplicationPolicy().setSuspended(suspended);
                }	        		
	    	}
        }
        if(requestTransaction)
        {
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
            if(ret != 0)
		        return 2;
        }
        // With a server-side schedule, the XML is not used. The device list is sent directly to
        // the suspend or resume RPC.
        if(guisb.xsb.supportServerSideReplSchedule() == false) {
            ret = setReplicationScheduleRPC(guisb, (xsgPrivate==null)?0:1, (xsgPrivate==null)?xvd.getID():xsgPrivate.getID());
        }else {
        	ret = setReplicationScheduleOnServer(guisb,drives, suspended);
        }
	    if(requestTransaction)
	    {
	        guisb.endTransaction();
	    }
        // Unlike startReplication, the outcome is recorded after the transaction ends.
        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
	    return ret;
	}
    
    
    /**
     * Suspends or resumes replication for a whole group. It returns 1 if the group is not a
     * replication group, 3 if the transaction could not be opened, and otherwise the RPC result.
     */
    public static int setReplicationSchedule(XSnapshotGroup xsg, boolean suspended, boolean requestTransaction, String strTitle)
    {
        int ret = 0;
        Global.lastOperation = Global.OP_CANCELED;
        GuiSnapshotGroup gsg = (GuiSnapshotGroup)xsg.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(gsg);
        guisb.getHost();
        if(xsg.isReplicationGroup() == false)
        {
            return 1;
        }

        if(xsg.getSnapshotGroupMemberCount() > 0 )
        {
            String msgTitle = suspended ? XmlNodeStr.SuspendReplicationInGroup_title : XmlNodeStr.ResumeReplicationInGroup_title;
            String msgformat = suspended ? XmlNodeStr.SuspendReplicationInGroup_text : XmlNodeStr.ResumeReplicationInGroup_text;
            String msg = "";
            XVirtualDev xvdMember = null;
            Enumeration enumGM = xsg.enumSnapshotGroupMembers();
            while(enumGM.hasMoreElements())
            {
                XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
                if(xsgm != null)
                {
                    xvdMember = guisb.xsb.getVirtualDev(xsgm.getID());
                    if(xvdMember != null)
                    {
                    	// Member policies are updated whether or not a title is given. Only the
                    	// summary dialog depends on strTitle.
                    	if(xvdMember.getRemoteDataSet()!=null){
                    		xvdMember.getRemoteDataSet().getReplicationPolicy().setSuspended(suspended);
                    		msg += "  " + xvdMember.getName() + "\n";
                    	}
                    }
                }
            }
            if(strTitle != null)
            {
	            SummaryDialog dlg = new SummaryDialog(Global.frame, strTitle, Util.formatMessage(msgTitle, xsg.getName(), "\t"),
	                    Util.formatMessage(msgformat, XmlUtil.getResourceTypeStr(xvdMember.getType())+"\t"+xsg.getName(), "\t"), msg);
	            dlg.show();
            }
        }

        // The group's own policy is always updated, even when the group has no members.
        xsg.getReplicationPolicy().setSuspended(suspended);

        if(requestTransaction)
        {
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
            if(ret != 0)
		        return  3;
        }
        ret = setReplicationScheduleRPC(guisb, 1, xsg.getID());
        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;

        if(requestTransaction)
        {
            guisb.endTransaction();
        }
        return ret;
    }
    
    
    /** Stop replication on the virtual device
     * 
     * @param xvd The virtual device
     * @param requestTransaction true if need to open transaction, and false otherwise
     * @param strTitle The title string of current operation
     * @return 0 on successful, 1 if there is no replication, 2 if the transaction could not be opened, or the RPC error code
     */
    public static int stopReplication(XVirtualDev xvd, boolean requestTransaction, String strTitle)
    {
        // Unlike startReplication, neither stop method sets Global.lastOperation.
        int ret = -1;
        GuiNode guiNode = (GuiNode)xvd.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(guiNode);
        guisb.getHost();
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if(xrds == null)
        {
            return 1;
        }
        if(requestTransaction)
        {
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
            if(ret != 0)
		        return  2;
        }

        // The private group is looked up only after the transaction is open, and its id is sent in
        // place of the device id when present.
        XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
        ret = stopReplicationRPC(guisb, (xsgPrivate == null) ? 0 : 1, (xsgPrivate == null) ? xvd.getID() : xsgPrivate.getID());
	    if(requestTransaction)
	    {
	        guisb.endTransaction();
	    }
        return ret;
    }

    /** Stop replication on the snapshot group
     * 
     * @param xsg The snapshot group drive
     * @param requestTransaction true if need to open transaction, and false otherwise
     * @param strTitle The title string of current operation, or null if no need to show summary dialog
     * @return 0 on successful, 1 if there is no replication, 2 if the group has no members, 3 if the transaction could not be opened, or the RPC error code
     */
    public static int stopReplication(XSnapshotGroup xsg, boolean requestTransaction, String strTitle)
    {
        int ret = 0;
        GuiSnapshotGroup gsg = (GuiSnapshotGroup)xsg.getUserObject();
        GuiSANBridge guisb = getGuiSANBridge(gsg);
        guisb.getHost();
        if(xsg.getRemoteServerAlias() == null)
        {
            return 1;
        }

        if(xsg.getSnapshotGroupMemberCount() == 0)
        {
            if(strTitle != null)
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoGroupMembersForOperation_text, strTitle, JOptionPane.ERROR_MESSAGE);
            }
            return 2;
        }

        if(strTitle != null)
        {
            String msg = "";
            XVirtualDev xvdMember = null;
            Enumeration enumGM = xsg.enumSnapshotGroupMembers();
            while(enumGM.hasMoreElements())
            {
                XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGM.nextElement();
                if(xsgm != null)
                {
                    xvdMember = guisb.xsb.getVirtualDev(xsgm.getID());
                    if(xvdMember != null && xvdMember.getRemoteDataSet() != null)
                    {
                        msg += "  " + xvdMember.getName() + "\n";
                    }
                }
            }
            SummaryDialog dlg = new SummaryDialog(Global.frame, strTitle, Util.formatMessage(XmlNodeStr.StopReplicationInGroup_title, xsg.getName(), "\t"), Util.formatMessage(XmlNodeStr.StopReplicationInGroup_text, XmlUtil.getResourceTypeStr(xvdMember.getType())+"\t"+xsg.getName(), "\t"), msg);
            dlg.show();
        }

        if(requestTransaction)
        {
            strTitle = (strTitle != null) ? strTitle : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
            if(ret != 0)
		        return  3;
        }

        ret = stopReplicationRPC(guisb, 1, xsg.getID());

        if(requestTransaction)
        {
            guisb.endTransaction();
        }
        return ret;
    }
    /**
     * This follows startReplicationRPC: a local save without remote XML, and the same fixed codes
     * for timeout, other RPC and other failures.
     */
    public static int stopReplicationRPC(GuiSANBridge guisb, int isGroupID, int id) {
	    
    	int ret;
        if(Global.isRemoteXML == false)
		{
            ret = guisb.saveConfiguration(0);
		    if(ret != 0)
			    return -1;
		    return 0;
        }
	    SANHost sanHost = guisb.getHost();
	    // The stop RPC takes a list of ids, so the single id is wrapped in an array of length one.
	    int[] idList = new int[1];
	    idList[0] = id;
	    StopReplicationArgs args = new StopReplicationArgs(sanHost.getHandle(), idList);
	    try {
		    ret = sanHost.getRPCServer().SANConsoleRPCStopReplication_1(args);
	    } catch (RPCTimeoutException ex) {
		    ret = 150994945;
	    } catch (RPCException ex) {
		    ret = 150994946;
	    } catch (Exception ex) {
		    ret = 150994947;
	    }
	    if(ret == 0)
	        guisb.commit();
	    else
	        guisb.abort();

	    return ret;
    }
    
    /** Stop and suspend the replication for the primary snapshot group
     * 
     * @param xsgPrimary The primary group to stop & suspend replication on
     * @return 0 on successful, other on failed
     */
    public static int stopAndSuspendReplication(XSnapshotGroup xsgPrimary)
    {
        // Stopping a group runs in two steps, suspend first and then stop, and both pass false for
        // requestTransaction, so the caller must already hold the transaction. Passing a null
        // title means no summary or error dialog is shown. A group that is not a replication
        // group, or whose policy is already suspended, returns 0 and nothing is done.
        if(xsgPrimary.isReplicationGroup() == false)
        {
            return 0;
        }
        if(xsgPrimary.getReplicationPolicy().getSuspended())
        {
            return 0;
        }

        int ret = 0;
        ret = setReplicationSchedule(xsgPrimary, true, false, null);
        if(ret != 0)
        {
            return ret;
        }
        // Stop is called only when the group has members, because stopReplication returns 2 for an
        // empty group. A suspended empty group therefore still returns 0.
        if(xsgPrimary.getSnapshotGroupMemberCount() > 0)
        {
            ret = stopReplication(xsgPrimary, false, null);
		}
        return ret;
    }

    /** Stop and suspend the replication for the virtual drive
     * 
     * @param xvd The virtual drive to stop & suspend replication on
     * @return 0 on successful, other on failed
     */
    public static int stopAndSuspendReplication(XVirtualDev xvd)
    {
        // A device without a remote data set or replication policy has nothing to stop and returns
        // 0.
        if(xvd.getRemoteDataSet() == null || xvd.getRemoteDataSet().getReplicationPolicy() == null)
        {
            return 0;
        }
        if(xvd.getRemoteDataSet().getReplicationPolicy().getSuspended())
        {
            return 0;
        }

        int ret = 0;
        // Suspend runs before stop, and stop is skipped if suspend fails. Both rely on a
        // transaction the caller already holds.
        ret = setReplicationSchedule(xvd, true, false, null);
        if(ret != 0)
        {
            return ret;
        }
        ret = stopReplication(xvd, false, null);
        return ret;
    }
}
