package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.DemoteVirtualDevExArgs;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.RRemoteDataSet;
import com.rennonix.ipsan.rpc.ResumeReplicationArgs;
import com.rennonix.ipsan.rpc.StartReplicationArgs;
import com.rennonix.ipsan.rpc.SuspendReplicationArgs;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class GuiUtil
{
	public static int FOR64KREPLICATION_startReplicationRPC(GuiSANBridge guisb,int id)
	{
		// RPC error codes: 150994945 timeout, 150994946 RPC exception, 150994947 other
		int ret = 150994947;

		SANHost sanHost = guisb.getHost();
			
		StartReplicationArgs args = new StartReplicationArgs(sanHost.getHandle(),id);

		try
		{
			ret = sanHost.getRPCServer().SANConsoleRPCStartReplication_1(args);
		}
		catch (RPCTimeoutException ex)
		{
			ret = 150994945;
		}
		catch (RPCException ex)
		{
			ret = 150994946;
		}
		catch (Exception ex)
		{
			ret = 150994947;
		}
		
		return ret;
	}
	
	public static int FOR64KREPLICATION_startReplication(BVirtualTape bvt,boolean requestTransaction, String strTitle)
	{
		int ret = 0;
		Global.lastOperation = Global.OP_CANCELED;

		XSANBridge xsb 			= bvt.getSANBridge();
		// Codes: 1 for a missing bridge or remote data set, or the beginTransaction code when it
		// refuses. lastOperation stays canceled on every early return.
		if(xsb==null)					return 1;
		GuiSANBridge guisb		= (GuiSANBridge)bvt.getSANBridge().getUserObject();
		BRemoteDataSet xrds		= bvt.getRemoteDataSet();
		if(xrds==null||guisb==null)		return 1;

		if(requestTransaction) {
			ret = 0;
			strTitle = (null!=strTitle) ?strTitle:XmlNodeStr.GuiVirtualDev_title;
			ret = guisb.beginTransaction(0,false,Global.findTopMostActiveWindow(),strTitle,true);
			if(ret!=0) return ret;
		}
		
		// On success or failure the transaction is ended after lastOperation is set.
		ret = FOR64KREPLICATION_startReplicationRPC(guisb, bvt.getVID());
		
		Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED:Global.OP_FAILED;
		if(requestTransaction) guisb.endTransaction();
		
		return ret;
	}
	
	public static int FOR64KREPLICATION_setReplicationSchedule(BVirtualTape bvt, boolean suspended,boolean requestTransaction, String strTitle)
	{
		// Codes: -1 for a null tape, -2 for a missing bridge or remote data set, 2 if the
		// transaction is refused, otherwise the server result.
		if(bvt==null) return -1;
		int ret = 0;
		GuiSANBridge guisb = bvt.getGuiSANBridge();
		if(guisb==null || bvt.getRemoteDataSet()==null)	return -2;
		
		Global.lastOperation = Global.OP_CANCELED;
		Debug.out(3L,"GuiUtil.FOR64KREPLICATION_setReplicationSchedule","supportServerSideReplSchedule()="+guisb.xsb.supportServerSideReplSchedule());
		
		if(requestTransaction) {
			strTitle = (null!=strTitle) ?strTitle:XmlNodeStr.GuiVirtualDev_title;
			ret = guisb.beginTransaction(0,false,Global.findTopMostActiveWindow(),strTitle,true);
			if(ret!=0) return 2;
		}
		
		Vector<BVirtualTape> drives = new Vector<BVirtualTape>();
		drives.add(bvt);
		ret = FOR64KREPLICATION_setReplicationScheduleOnServer(guisb,drives,suspended);
		
		if(requestTransaction) guisb.endTransaction();
		Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED:Global.OP_FAILED;
		return ret;
	}
	
	/**
	 * Same as FOR64KREPLICATION_setReplicationSchedule, except that the caller supplies the bridge
	 * and beginTransaction takes four arguments.
	 */
	public static int FOR64KREPLICATION_setReplicationScheduleWithbge(BVirtualTape bvt, boolean suspended,boolean requestTransaction, String strTitle,GuiSANBridge guisb)
	{
		if(bvt==null) return -1;
		int ret = 0;
		if(guisb==null || bvt.getRemoteDataSet()==null)	return -2;
		
		Global.lastOperation = Global.OP_CANCELED;
		Debug.out(3L,"GuiUtil.FOR64KREPLICATION_setReplicationSchedule","supportServerSideReplSchedule()="+guisb.xsb.supportServerSideReplSchedule());
		
		if(requestTransaction) {
			strTitle = (null!=strTitle) ?strTitle:XmlNodeStr.GuiVirtualDev_title;
			ret = guisb.beginTransaction(0,false,Global.findTopMostActiveWindow(),strTitle);
			if(ret!=0) return 2;
		}
		
		Vector<BVirtualTape> drives = new Vector<BVirtualTape>();
		drives.add(bvt);
		ret = FOR64KREPLICATION_setReplicationScheduleOnServer(guisb,drives,suspended);
		
		if(requestTransaction) guisb.endTransaction();
		Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED:Global.OP_FAILED;
		return ret;
	}
	
	public static int FOR64KREPLICATION_setReplicationScheduleOnServer(GuiSANBridge guisb,Vector vdevList,boolean suspended)
	{
		// The caller must already hold the transaction, because the RPCs below do not open one.
		if(suspended)
		{
			// 0: not in test mode
			return FOR64KREPLICATION_suspendReplicationRPC(guisb, vdevList,0);
		}
		else
		{
			return FOR64KREPLICATION_resumeReplicationRPC(guisb, vdevList);
		}
	}
	
	public static int FOR64KREPLICATION_suspendReplicationForTestMode(BVirtualTape bvt,boolean requestTransaction,String strTitle,GuiSANBridge guisb)
	{
		if(bvt==null) return -1;
		int ret = 0;
		if(guisb==null || bvt.getRemoteDataSet()==null)	return -2;
		
		Global.lastOperation = Global.OP_CANCELED;
		Debug.out(3L,"GuiUtil.FOR64KREPLICATION_setReplicationSchedule","supportServerSideReplSchedule()="+guisb.xsb.supportServerSideReplSchedule());
		
		if(requestTransaction) {
			strTitle = (null!=strTitle) ?strTitle:XmlNodeStr.GuiVirtualDev_title;
			ret = guisb.beginTransaction(0,true,Global.findTopMostActiveWindow(),strTitle);
			if(ret!=0) return 2;
		}
		
		Vector<BVirtualTape> drives = new Vector<BVirtualTape>();
		drives.add(bvt);
		// 1: in test mode
		ret = FOR64KREPLICATION_suspendReplicationRPC(guisb, drives,1);
		
		if(requestTransaction) guisb.endTransaction();
		Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED:Global.OP_FAILED;
		return ret;
	}
	
	//you have to call beginTransaction before invoking this method
	public static int FOR64KREPLICATION_suspendReplicationRPC(GuiSANBridge guisb,Vector vdevList,int i_testmode)
	{
		int ret = 150994947;
		// An empty list or a null bridge returns the "other" error code without contacting the
		// server.
		if(vdevList==null || vdevList.size()==0 ||guisb==null) return ret;
			
		Debug.out(3L,"FOR64KREPLICATION_suspendReplicationRPC","updateOnServer=true");
		int[] vids = new int[vdevList.size()];
		BVirtualTape xvd = null;
		for(int i = 0;i<vdevList.size();i++){
			xvd= (BVirtualTape)vdevList.elementAt(i);
			vids[i] = xvd.getVID();
			Debug.out(3L,"FOR64KREPLICATION_suspendReplicationRPC","xvd="+xvd.getVID());
		}
		// This array is parallel to vids, and every drive gets the same test-mode flag.
		int[] inTestModes = new int[vdevList.size()];
		for(int i=0;i<vdevList.size();i++){
			inTestModes[i] = i_testmode;
		}
		
		SANHost sanHost = guisb.getHost();
		
		SuspendReplicationArgs args = new SuspendReplicationArgs(sanHost.getHandle(),vids, inTestModes);
		
		try
		{
			ret = sanHost.getRPCServer().SANConsoleRPCSuspendReplication_1(args);
		}
		catch (Exception ex)
		{
			ret =  IPStorError.getErrorCode(ex);
		}
		
		return ret;
	}
	//you have to call beginTransaction before invoking this method
	public static int FOR64KREPLICATION_resumeReplicationRPC(GuiSANBridge guisb,Vector vdevList)
	{
		int ret = 150994947;
		// An empty list or a null bridge returns the "other" error code without contacting the
		// server.
		if(vdevList==null || vdevList.size()==0||guisb==null) return ret;
		Debug.out(3L,"FOR64KREPLICATION_resumeReplicationRPC","updateOnServer=true");
		int[] vids = new int[vdevList.size()];
		BVirtualTape xvd = null;
		for(int i = 0;i<vdevList.size();i++){
			xvd= (BVirtualTape)vdevList.elementAt(i);
			vids[i] = xvd.getVID();
			Debug.out(3L,"FOR64KREPLICATION_resumeReplicationRPC","xvd="+xvd.getVID());
		}
		
		SANHost sanHost = guisb.getHost();		
		ResumeReplicationArgs args = new ResumeReplicationArgs(sanHost.getHandle(),vids);
		try
		{
			ret = sanHost.getRPCServer().SANConsoleRPCResumeReplication_1(args);
		}
		catch (Exception ex)
		{
			ret =  IPStorError.getErrorCode(ex);
		}
		
		return ret;
	}
	
	public static void FOR64KREPLICATION_convertBRemoteDatasetToRRemoteDataSet(BRemoteDataSet brds, RRemoteDataSet rrds)
	{
		// If either object or the policy is null, rrds is left untouched.
		if(null==brds || null==rrds || brds.getReplicationPolicy()==null)	return;
		
		BReplicationPolicy brp = brds.getReplicationPolicy();
		rrds.vid   = brds.getVirtualDeviceID();
		rrds.type  = brds.getType();
		rrds.serverName = brds.getServerName();
		rrds.serverAlias = brds.getServerAlias();
		
		// Boolean policy flags become 1 or 0 in the RPC structure.
		rrds.compression = (brp.getCompression())?1:0;
		rrds.encryption  = (brp.getEncryption())?1:0;
		rrds.suspended = (brp.getSuspended())?1:0;
		rrds.watermark = brp.getWatermark();
		rrds.watermarkRetry = brp.getWatermarkRetry();
		rrds.interval = brp.getInterval();
		rrds.unit = brp.getUnit();
		rrds.timeout = brp.getTimeout();
		rrds.retryInterval = brp.getRetryInterval();
		rrds.retryCount = brp.getRetryCount();
		rrds.timeOfDay = brp.getTimeOfDay();		
	}
	
	public static int FOR64KREPLICATION_UpdateReplicationPolicyRPC(GuiSANBridge guisb, RRemoteDataSet rrds,int id)
	{
		int ret = 150994947;
		// This method opens its own transaction with no parent window and an empty title, and
		// returns -2 if it is refused.
		ret = guisb.beginTransaction(0, false, null,"",true);
		if (ret != 0) return -2;
		SANHost sanHost = guisb.getHost();
		
		UpdateReplicationPolicyArgs args = new UpdateReplicationPolicyArgs(sanHost.getHandle(),id,rrds);

		try
		{
			ret = sanHost.getRPCServer().SANConsoleRPCUpdateReplicationPolicy_1(args);
		}
		catch (Exception ex)
		{
			ret =  IPStorError.getErrorCode(ex);
		}
		// Reached even when the RPC throws, because the exception is turned into an error code.
		guisb.endTransaction();
		
		return ret;
	}

	public static final int FOR64KREPLICATION_convertToReplicaRPC(GuiSANBridge guisb,int isGroupID, int id, boolean isRoleReversal)
	{
		int nRet= -1;
		SANHost sanHost = guisb.getHost();
		
		// Role reversal is sent as 1 or 0.
		DemoteVirtualDevExArgs args = new DemoteVirtualDevExArgs(sanHost.getHandle(),id, (isRoleReversal)?1:0);

		try
		{
			nRet = sanHost.getRPCServer().SANConsoleRPCDemoteVirtualDevEx_1(args);		
		}
		catch (Exception ex)
		{
			nRet =  IPStorError.getErrorCode(ex);			
		}
		
		return (nRet);
	}
	
	public static int FOR64KREPLICATION_convertToReplica(BVirtualTape bvt, boolean requestTransaction, String strTitle)
	{
		int ret = 0;
		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = bvt.getGuiSANBridge();		
		BRemoteAccessedDisk brad= bvt.getRemoteAccessedDisk();
		// Codes: 1 when the tape has no remote-accessed disk or bridge, 2 if the transaction is
		// refused.
		if(brad==null||guisb==null)		return 1;

		if(requestTransaction) {
			ret = 0;
			strTitle = (null!=strTitle) ?strTitle:XmlNodeStr.GuiVirtualDev_title;
			ret = guisb.beginTransaction(0,false,Global.findTopMostActiveWindow(),strTitle);
			if(ret!=0) return 2;
		}
		
		// Role reversal is always requested here.
		ret = FOR64KREPLICATION_convertToReplicaRPC(guisb, 0, bvt.getVID(), true);
		
		Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED:Global.OP_FAILED;
		if(requestTransaction) guisb.endTransaction();
		
		return ret;
	}
	
	/*
	 * Return Value
	 * 		true : mirror status is changed
	 * 		false : mirror status is NOT changed
	 */
	public static boolean refreshVDevFromRPC(GuiSANBridge guisb, XVirtualDev xvd)
	{
		try
		{
			int oldMirrorState = xvd.getMirrorSyncStatus();
			SANHost sanHost = guisb.getHost();
			
			GetVDevInfoArgs args = new GetVDevInfoArgs(sanHost.getHandle(), new int[]{xvd.getID()});
			GetVDevInfoRes vdevInfores = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);

			if(vdevInfores == null || vdevInfores.msgCode != 0) return false;

			if(vdevInfores.vdev == null || vdevInfores.vdev.length < 1) return false;

			GetVDevInfo vdevInfo = vdevInfores.vdev[0];
			
			int recentThroughput = vdevInfo.mirror_recent_throughput;
			int totalThroughput = vdevInfo.mirror_total_throughput;
			// Any failure, including a failed RPC or a zero sector count, ends in the catch and
			// returns false. Percentage example: 500 of 2000 sectors resynced gives 100*500/2000 =
			// 25.
			long percentage = 100L * vdevInfo.resync_sector / xvd.getSectors();
			// The recent rate is preferred, and the total rate is used only when the recent rate
			// is not positive.
			int throughput = (recentThroughput > 0) ? recentThroughput : totalThroughput;

			xvd.setMirrorSyncStatus(vdevInfo.mirrorState);
			xvd.setMirrorSyncThroughput(totalThroughput);
			xvd.setMirrorSyncPercentage(percentage);
			
			if(throughput > 0)
			{
				// Remaining sectors are halved, then divided by throughput. Example: 2000 sectors,
				// 500 resynced, throughput 250 gives 1500/2/250 = 3. With no throughput the
				// previous estimate is kept.
				long seconds = (xvd.getSectors() - vdevInfo.resync_sector) / 2L / throughput;
				xvd.setMirrorSyncEstimatedTime(seconds);
			}

			// The new status is stored before this compare, so true means the server reported a
			// different mirror state.
			return (oldMirrorState != xvd.getMirrorSyncStatus());
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public static boolean isTapeBarcodeWithSuffix(XVirtualDev xvtl)
	{
		// Returns true for every input.
		return true;
	}
	
	public static void setDrivesInLibLogicalNum(GuiVirtualTapeLibrary guivtl)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivtl);
		if(guivtl==null||guisb==null) return;
		
		Vector<XVirtualDev> xvtds = guivtl.xvtl.getVirtualTapeDrives();
		
		/*Query the element number of each virtual tape drive and sort the drives by it*/
		GuiUtil.getVDrivesInfo(xvtds, guisb);
		
		// Sorting needs the element numbers that getVDrivesInfo just queried. Logical numbers are
		// then assigned from 0 in element-number order.
		Collections.sort(xvtds,new Comparator<XVirtualDev>(){
			public int compare(XVirtualDev xvd1, XVirtualDev xvd2)
			{
				Integer e1 = xvd1.getTapeDriveElementNo();
				Integer e2 = xvd2.getTapeDriveElementNo();
				return e1.compareTo(e2);					
			}
			
		});
		
		XVirtualDev xvd = null;
		for(int i=0;i<xvtds.size();i++){
			xvd = xvtds.elementAt(i);
			xvd.setTapeDriveLogicalNo(i);
		}
	}
	
	public static void setAllDrivesLogicalNum(GuiSANBridge guisb)
	{
		if(guisb==null) return;
		
		Vector<XVirtualDev> xvtls = guisb.xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		for(int i=0;i<xvtls.size();i++){
			xvtl = xvtls.elementAt(i);
			// Each library's user object must be a GuiVirtualTapeLibrary.
			GuiUtil.setDrivesInLibLogicalNum((GuiVirtualTapeLibrary)xvtl.getUserObject());
		}
	}

	public static boolean isUniqueLibraryName(GuiNode guivtl,String name)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivtl);
		Vector<XVirtualDev> xvtls = guisb.xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		for(int i=0;i<xvtls.size();i++){
			xvtl = xvtls.elementAt(i);
			// The library being edited is skipped, so keeping its own name still counts as unique.
			// Names compare case-insensitively.
			if(((GuiVirtualTapeLibrary)guivtl).xvtl.getID() == xvtl.getID()) continue;
			if(name.equalsIgnoreCase(xvtl.getName())){
				return false;
			}
		}
		
		return true;
	}
	
	public static Vector<String> getAllPhysicalTapes(GuiSANBridge guisb)
	{
		if(null==guisb || null==guisb.xsb || null==guisb.xsb.getTapeLibraryEmulation()) return null;
		
		XTapeLibraryEmulation xtle = guisb.xsb.getTapeLibraryEmulation();
		Vector<XVirtualDev> enumPD = xtle.getTLEPhysicalTapeLibraries();
		
		Vector<TLEPTape> ptapeList = new Vector<TLEPTape>();
		// The task processor gets the library list at index 0 and fills the tape list at index 1.
		Object[] object = new Object[2];
		object[0] = enumPD;
		object[1] = ptapeList;
		
		int ret = invokeDefaultTaskProcessor(guisb,"getAllPTapesRPC",object,XmlNodeStr.GuiVirtualDev_title,XmlNodeStr.getAllPTapes_process);
		// Null means either no emulation config or a failed task. An empty vector means no
		// physical tapes.
		if(ret != 0) return null;
		
		TLEPTape ptape = null;
		Vector<String> barcodeList = new Vector<String>();
		for(int i=0;i<ptapeList.size();i++){
			ptape = ptapeList.elementAt(i);
			barcodeList.add(new String(ptape.barCode));
		}
		
		return barcodeList;
	}
	
	public static boolean matchedPTapeBarcode(GuiSANBridge guisb,String barcode)
	{
		Vector<String> ptapes = GuiUtil.getAllPhysicalTapes(guisb);
		if(ptapes==null) return false;
		
		boolean matched = false;
		String pbarcode = null;
		
		for(int i=0;i<ptapes.size();i++){
			pbarcode = ptapes.elementAt(i);
			// A null barcode never matches, and an unavailable tape list also gives false.
			if(barcode!=null && pbarcode!=null && barcode.equals(pbarcode))
			{
				matched = true;
				break;
			}
		}
		return matched;
	}
	
	public static boolean matchedPTapeBarcodes(GuiSANBridge guisb,BVirtualTapes bvtapes,Vector<String> misMatchedList,boolean onlyChkAutoArchive)
	{
		if(misMatchedList==null) misMatchedList=new Vector<String>();
		
		Vector<String> ptapes = GuiUtil.getAllPhysicalTapes(guisb);
		if(ptapes==null) return false;
		
		boolean matchedAll = true;
		Vector<BVirtualTape> tapeList = bvtapes.getVirtualTapes();
		
		String vbarcode= null;
		boolean matched = false;
		BVirtualTape bvtape = null;
		String pbarcode = null;
		
		
		for(int i=0;i<tapeList.size();i++){
			bvtape =tapeList.elementAt(i);
			// With onlyChkAutoArchive, only tapes that have auto-archive enabled and no remote
			// auto-archive option are checked.
			if(onlyChkAutoArchive && !(bvtape.getTapeProperties().getAutoArchiveEnabled()&&!bvtape.getTapeProperties().hasRemoteAutoArchiveOption())) continue;
			
			vbarcode = bvtape.getBarcode();
			pbarcode = null;
			matched = false;
			for(int j=0;j<ptapes.size();j++){
				pbarcode = ptapes.elementAt(j);
				if(vbarcode!=null && pbarcode!=null && vbarcode.equals(pbarcode))
				{
					matched = true;
					break;
				}
			}
			
			if(!matched)
			{	
				matchedAll = false;
				// Entries read like "Tape1 (ABC123)". A null misMatchedList is replaced locally,
				// so the caller does not see these entries.
				misMatchedList.add(bvtape.getName()+" ("+vbarcode+")");
			}
		}
		
		// Also true when no tape was checked.
		return matchedAll;
	}
	
	public static boolean isDiskSharedForMNGroup(GuiSANBridge guisb,Vector<GuiSANBridge> guisbList)
	{
		if(guisb==null || !guisb.isLoggedIn())		return false;
		
		boolean matched = true;
		if(guisbList==null || guisbList.size()<1)	return matched;
		
		GuiSANBridge tmpGuisb = null;
		for(int i=0;i<guisbList.size();i++){
			tmpGuisb = guisbList.elementAt(i);
			if(tmpGuisb!=null && !tmpGuisb.isLoggedIn()) continue;
			
		}
		
		// Only the last list entry is compared, whether it is logged in or not.
		if(tmpGuisb==null || tmpGuisb.xsb.getPhysicalResources()==null)	return false;
		
		XPhysicalDevs xpdevs = tmpGuisb.xsb.getPhysicalResources().getPhysicalDevs();
		
		Enumeration enumPDev = guisb.xsb.enumPhysicalDevs();
		XPhysicalDev xpd = null;
		XPhysicalDev tmp_xpd = null;
		boolean hasDisk = false;
		
		while (enumPDev.hasMoreElements())
		{
			xpd= (XPhysicalDev)enumPDev.nextElement();
			if (!xpd.isDisk()) continue;
			hasDisk = true;
			tmp_xpd = xpdevs.getPhysicalDevByFsid(xpd.getFsid());
			if(tmp_xpd==null) {
				matched = false;
				break;
			}
		}
		
		// True only if this server has at least one disk and every disk's fsid is also found on
		// the other server. An empty list returns true earlier.
		return (hasDisk)?matched:false;
	}

	public static String convertVLibProductIDDislayStr(String orgStr)
	{
		// "3576" is tested first. Example: "03584L22" becomes "TS3500 (03584L22)". A null argument
		// throws.
		if(orgStr.contains("3576")){
			return "TS3310 ("+orgStr+")";
		}
		else if(orgStr.contains("3584")){
			return "TS3500 ("+orgStr+")";
		}
		
		return orgStr;
	}
}
