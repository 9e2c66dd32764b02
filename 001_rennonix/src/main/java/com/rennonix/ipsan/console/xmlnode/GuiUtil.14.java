package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.TLEGetAllVTapeInfo4Res;
import com.rennonix.ipsan.rpc.TLEGetAllVTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo2Res;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo3Args;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo3Res;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo4Args;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo4Res;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo5Res;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo3Args;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo3Res;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Res;
import com.rennonix.ipsan.rpc.TLEVTapeInfo;
import com.rennonix.ipsan.rpc.TLEVTapeInfo3;
import com.rennonix.ipsan.rpc.TLEVTapeInfo4;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

public class GuiUtil {
	/**
	 * Returns how many users a virtual tape library or drive has, for any other device type just
	 * its assigned client count.
	 */
	public static int getAssignedClientCountForVLibAndVDrive(GuiSANBridge guisb, XVirtualDev xvd)
	{
		int xvdcCount = xvd.getAssignedClientCount();
		if (xvd.isVirtualTapeDrive() || xvd.isVirtualTapeLibrary()){
			if (xvdcCount >0){
				// Check if there is a XVirtualDevConnection associate with this library.				
				XSANClient tleClient = guisb.xsb.getTLEClient();
				// The TLE client's own connection to this device is removed from its adapter and
				// the count is taken again, so only other clients are counted. This changes the
				// configuration model, not just the returned number.
				if (tleClient !=null){
					XVirtualDevConnection xvdc = tleClient.getVirtualDevConnection(tleClient.getID(), xvd.getID());
					if (xvdc !=null){
						XVirtualAdapter xva = (XVirtualAdapter)xvdc.getParent();
						if (xva !=null)
							xva.removeVirtualDevConnection(xvdc);
					}
					xvdcCount = xvd.getAssignedClientCount();
				}
			}												
		}			
		// A device reserved for local use counts as one more user even when no client is assigned.
		if (xvd.isVirtualTapeLibrary()){
			// Reserve for local use.
			if (xvd.getTapeLibraryProperties().getReserveForLocalUse())
				xvdcCount++;
		}
		else if (xvd.isVirtualTapeDrive()){
			// Reserve for local use.
			if (xvd.getTapeDriveProperties().getReserveForLocalUse())
				xvdcCount++;
		}
			
	    // Check virtual library
		if (xvd.isVirtualTapeLibrary()){
			// A library with no users of its own counts as used when any of its drives is. The
			// first drive with a positive count supplies the result; drive counts are not summed.
			if (xvdcCount == 0){
				Vector drives;
				drives = xvd.getVirtualTapeDrives();
				for (int i =0; i<drives.size(); i++)
				{
					XVirtualDev drive = (XVirtualDev)drives.elementAt(i);
					int xvdcCount2 = getAssignedClientCountForVLibAndVDrive(guisb, drive);
					if (xvdcCount2 >0)
					{
						xvdcCount = xvdcCount2;
						return xvdcCount;
					}
				}
			}
		}
		return xvdcCount;
	}

	/**
	 * Returns 0 on success, or when the console XML is not remote, in which case no call is made.
	 * Returns -1 when the bridge is null or lacks the get-all call, the host is null, or the call
	 * fails or returns no tapes.
	 */
	public static int getAllVTapesInfo(XSANBridge xsb) {
		GuiSANBridge guisb = null;
		if (xsb != null && xsb.supportGetAllVTapeInfo()) {
			guisb = (GuiSANBridge) xsb.getUserObject();
			SANHost sanHost = guisb.getHost();
			if (sanHost == null)
				return -1;
			if (Global.isRemoteXML) {
				// Generation 4 uses the version 4 reply with its extra fields. Every other
				// generation uses the older call, whose reply sets only the used size.
				if (xsb.getVTapeInfoGeneration() == 4) {
					TLEGetAllVTapeInfo4Res allVTapeRes = null;
					try {
						if (sanHost.getRPCServer() != null) {
							allVTapeRes = sanHost.getRPCServer()
									.SANConsoleRPCTLEGetAllVTapeInfo4_1(
											sanHost.getHandle());
						}
					} catch (Exception ex) {
						// An RPC exception is printed and treated as no reply, so the method
						// returns -1.
						ex.printStackTrace();
					}

					if (allVTapeRes != null
							&& allVTapeRes.msgCode == 0
							&& allVTapeRes.tape != null
							&& allVTapeRes.tape.length > 0) {
						XVirtualDev xvt = null;
						TLEVTapeInfo4 tape = null;
						XTapeProperties xtp = null;
						long usedSize = 0;
						for (int i = 0; i < allVTapeRes.tape.length; i++) {
							tape = allVTapeRes.tape[i];
							xvt = xsb.getVirtualDev(tape.vid);
							usedSize = Util.Int64toLong(tape.endOfData);
							xvt.setTapeUsedSize(usedSize);
							xvt.setTapeTime2Del(tape.time2Del);
							xvt.setTapeCreateTime(tape.createTime);
							xvt.setTapeParentLibVID(tape.parentLibVID);
							xvt.setActualDataOnTape(Util
									.Int64toLong(tape.actualDataOnTapeB));
							xtp = xvt.getTapeProperties();
							if (xtp != null) {
								// The RPC flags are ints, and only 1 means true.
								boolean isTapeOnDemand = (tape.isTapeOnDemand == 1);
								xtp.setCapacityOnDemand(isTapeOnDemand);
								boolean writeProtected = (tape.writeProtected == 1);
								xtp.setWriteProtected(writeProtected);
							}
						}
					} else
						return -1;
				} else {
					TLEGetAllVTapeInfoRes allVTapeRes = null;
					try {
						if (sanHost.getRPCServer() != null) {
							allVTapeRes = sanHost.getRPCServer()
									.SANConsoleRPCTLEGetAllVTapeInfo_1(
											sanHost.getHandle());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (allVTapeRes != null
							&& allVTapeRes.msgCode == 0
							&& allVTapeRes.tape != null
							&& allVTapeRes.tape.length > 0) {
						XVirtualDev xvt = null;
						TLEVTapeInfo tape = null;
						long usedSize = 0;
						for (int i = 0; i < allVTapeRes.tape.length; i++) {
							tape = allVTapeRes.tape[i];
							xvt = xsb.getVirtualDev(tape.vid);
							usedSize = Util.Int64toLong(tape.endOfData);
							xvt.setTapeUsedSize(usedSize);
						}
					} else
						return -1;
				}
			}
		} else
			return -1;
		return 0;
	}

	/**
	 * Refreshes one tape from the server. Returns 0 only when a reply arrives with msgCode 0 and
	 * tape data. A generation outside 1 to 5 makes no call and returns -1, and a console without
	 * remote XML returns 0 without a call.
	 */
	public static int getVTapeInfo(XVirtualDev xvd) {
		GuiSANBridge guisb = null;
		XSANBridge xsb = xvd.getSANBridge();
		if (xsb == null)
			return -1;
		guisb = (GuiSANBridge) xsb.getUserObject();
		SANHost sanHost = guisb.getHost();
		if (sanHost == null)
			return -1;
		if (!Global.isRemoteXML) {
			return 0;
		}
		int ret = -1;
		int vid = xvd.getID();
		XTapeProperties xtp = xvd.getTapeProperties();
		try {
			// Each newer generation adds fields: 2 the delete time, 3 the creation time and parent
			// library, 4 the actual data on tape, and 5 the shredding state.
			if (xsb.getVTapeInfoGeneration() == 1) {
				TLEGetVTapeInfoRes vtaperes = null;
				TLEGetVTapeInfoArgs vtapeargs = new TLEGetVTapeInfoArgs(
						sanHost.getHandle(), vid);
				if (sanHost.getRPCServer() != null)
					vtaperes = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapeInfo_1(vtapeargs);
				if (vtaperes != null && vtaperes.msgCode == 0
						&& vtaperes.tape != null) {
					ret = 0;
					long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
					xvd.setTapeUsedSize(usedSize);
					if (xtp != null) {
						// Capacity on demand is applied only when the bridge supports it in
						// generations 1 to 4; generation 5 always sets it.
						if (xsb.supportTapeCapacityOnDemand()) {
							boolean isTapeOnDemand = (vtaperes.tape.isTapeOnDemand == 1);
							xtp.setCapacityOnDemand(isTapeOnDemand);
						}
						boolean writeProtected = (vtaperes.tape.writeProtected == 1);
						xtp.setWriteProtected(writeProtected);
					}
				}
			} else if (xsb.getVTapeInfoGeneration() == 2) {
				TLEGetVTapeInfo2Res vtaperes = null;
				TLEGetVTapeInfo2Args vtapeargs = new TLEGetVTapeInfo2Args(
						sanHost.getHandle(), vid);
				if (sanHost.getRPCServer() != null)
					vtaperes = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapeInfo2_1(vtapeargs);
				if (vtaperes != null && vtaperes.msgCode == 0
						&& vtaperes.tape != null) {
					ret = 0;
					long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
					xvd.setTapeUsedSize(usedSize);
					xvd.setTapeTime2Del(vtaperes.tape.time2Del);
					if (xtp != null) {
						if (xsb.supportTapeCapacityOnDemand()) {
							boolean isTapeOnDemand = (vtaperes.tape.isTapeOnDemand == 1);
							xtp.setCapacityOnDemand(isTapeOnDemand);
						}
						boolean writeProtected = (vtaperes.tape.writeProtected == 1);
						xtp.setWriteProtected(writeProtected);
					}
				}
			} else if (xsb.getVTapeInfoGeneration() == 3) {
				TLEGetVTapeInfo3Res vtaperes = null;
				TLEGetVTapeInfo3Args vtapeargs = new TLEGetVTapeInfo3Args(
						sanHost.getHandle(), vid);
				if (sanHost.getRPCServer() != null)
					vtaperes = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapeInfo3_1(vtapeargs);
				if (vtaperes != null && vtaperes.msgCode == 0
						&& vtaperes.tape != null) {
					ret = 0;
					long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
					xvd.setTapeUsedSize(usedSize);
					xvd.setTapeTime2Del(vtaperes.tape.time2Del);
					xvd.setTapeCreateTime(vtaperes.tape.createTime);
					xvd.setTapeParentLibVID(vtaperes.tape.parentLibVID);
					if (xtp != null) {
						if (xsb.supportTapeCapacityOnDemand()) {
							boolean isTapeOnDemand = (vtaperes.tape.isTapeOnDemand == 1);
							xtp.setCapacityOnDemand(isTapeOnDemand);
						}
						boolean writeProtected = (vtaperes.tape.writeProtected == 1);
						xtp.setWriteProtected(writeProtected);
					}
				}
			} else if (xsb.getVTapeInfoGeneration() == 4) {
				TLEGetVTapeInfo4Res vtaperes = null;
				TLEGetVTapeInfo4Args vtapeargs = new TLEGetVTapeInfo4Args(
						sanHost.getHandle(), vid);
				if (sanHost.getRPCServer() != null)
					vtaperes = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapeInfo4_1(vtapeargs);
				if (vtaperes != null && vtaperes.msgCode == 0
						&& vtaperes.tape != null) {
					ret = 0;
					long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
					xvd.setTapeUsedSize(usedSize);
					xvd.setTapeTime2Del(vtaperes.tape.time2Del);
					xvd.setTapeCreateTime(vtaperes.tape.createTime);
					xvd.setTapeParentLibVID(vtaperes.tape.parentLibVID);
					xvd.setActualDataOnTape(Util
							.Int64toLong(vtaperes.tape.actualDataOnTapeB));
					if (xtp != null) {
						if (xsb.supportTapeCapacityOnDemand()) {
							boolean isTapeOnDemand = (vtaperes.tape.isTapeOnDemand == 1);
							xtp.setCapacityOnDemand(isTapeOnDemand);
						}
						boolean writeProtected = (vtaperes.tape.writeProtected == 1);
						xtp.setWriteProtected(writeProtected);
					}
				}
			} else if (xsb.getVTapeInfoGeneration() == 5) {
				TLEGetVTapeInfo5Res vtaperes = null;
				TLEGetVTapeInfo5Args vtapeargs = new TLEGetVTapeInfo5Args(
						sanHost.getHandle(), vid);
				if (sanHost.getRPCServer() != null)
					vtaperes = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapeInfo5_1(vtapeargs);
				if (vtaperes != null && vtaperes.msgCode == 0
						&& vtaperes.tape != null) {
					ret = 0;
					long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
					xvd.setTapeUsedSize(usedSize);
					xvd.setTapeTime2Del(vtaperes.tape.time2Del);
					xvd.setTapeCreateTime(vtaperes.tape.createTime);
					xvd.setTapeParentLibVID(vtaperes.tape.parentLibVID);
					xvd.setActualDataOnTape(Util
							.Int64toLong(vtaperes.tape.actualDataOnTapeB));
					if (xtp != null) {
						boolean isTapeOnDemand = (vtaperes.tape.isTapeOnDemand == 1);
						xtp.setCapacityOnDemand(isTapeOnDemand);
						boolean writeProtected = (vtaperes.tape.writeProtected == 1);
						xtp.setWriteProtected(writeProtected);
					}
					// Shredding state is recorded only for tapes in a virtual vault.
					if (xvd.isInVirtualVault()) {
						xvd.setIsShredding(vtaperes.tape.isShredding);
						xvd.setShreddingStatus(vtaperes.tape.shreddingSTatus);
						xvd.setPercentageShredded(vtaperes.tape.percentageShredded);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Performs a batch get of vtape Info
	 * 
	 * @param guisb
	 * @param tapeList
	 *            Vector of XVirtualDev
	 * @return 0 = success, -1 = fail
	 */
	public static int getVTapesInfo(GuiSANBridge guisb, Vector tapeList) {
		// A null or empty list fails before any RPC is made.
		if (guisb == null || tapeList == null || tapeList.size() < 1)
			return -1;

		SANHost sanHost = guisb.getHost();
		if (sanHost == null)
			return -1;
		// Without remote XML there is nothing to fetch, and this is reported as success.
		if (!Global.isRemoteXML) {
			return 0;
		}
		int ret = -1;
		int tapeIDList[] = new int[tapeList.size()];

		// Construct the batch argument array of tape Ids
		XVirtualDev xvt = null;
		for (int i = 0; i < tapeList.size(); i++) {
			xvt = (XVirtualDev) tapeList.elementAt(i);
			tapeIDList[i] = xvt.getID();
		}

		try {
			// Generations 3 and 4 share the version 3 batch call. Generations below 3 make no call
			// and return -1.
			if (guisb.xsb.getVTapeInfoGeneration() >= 3
					&& guisb.xsb.getVTapeInfoGeneration() < 5) {
				TLEGetVTapesInfo3Res vtapesres = null;
				TLEGetVTapesInfo3Args vtapesargs = new TLEGetVTapesInfo3Args(
						sanHost.getHandle(), tapeIDList);

				// Perform the batch get
				if (sanHost.getRPCServer() != null) {
					vtapesres = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapesInfo3_1(vtapesargs);
				}

				if (vtapesres != null && vtapesres.msgCode == 0
						&& vtapesres.tape != null && vtapesres.tape.length > 0) {
					ret = 0;
					TLEVTapeInfo3 tapeInfo = null;
					int offset = 0;
					for (int i = 0; i < vtapesres.tape.length; i++) {
						tapeInfo = vtapesres.tape[i];
						// Reply entries are matched to the request list in order, and each search
						// resumes just past the previous match. For example, with requested ids 7,
						// 9, 12 and a reply of 7, 12, tape 7 is found at index 0. The search for
						// 12 then starts at index 1 and finds it at index 2, so tape 9 keeps its
						// old values.
						for (int j = offset; j < tapeList.size(); j++) {
							xvt = (XVirtualDev) tapeList.elementAt(j);
							if (xvt.getID() == tapeInfo.vid) {
								offset = j + 1; // next search start offset
								break;
							}
						}
						xvt.setTapeUsedSize(Util
								.Int64toLong(tapeInfo.endOfData));
						xvt.setTapeTime2Del(tapeInfo.time2Del);
						xvt.setTapeCreateTime(tapeInfo.createTime);
						xvt.setTapeParentLibVID(tapeInfo.parentLibVID);
					}
				}
			} else if (guisb.xsb.getVTapeInfoGeneration() == 5) {
				TLEGetVTapesInfo5Res vtapesres = null;
				TLEGetVTapesInfo5Args vtapesargs = new TLEGetVTapesInfo5Args(
						sanHost.getHandle(), tapeIDList);

				// Perform the batch get
				if (sanHost.getRPCServer() != null) {
					vtapesres = sanHost.getRPCServer()
							.SANConsoleRPCTLEGetVTapesInfo5_1(vtapesargs);
				}

				if (vtapesres != null && vtapesres.msgCode == 0
						&& vtapesres.tape != null && vtapesres.tape.length > 0) {
					ret = 0;
					TLEVTapeInfo5 tapeInfo = null;
					int offset = 0;
					for (int i = 0; i < vtapesres.tape.length; i++) {
						tapeInfo = vtapesres.tape[i];
						// Same in-order matching as the generation 3 and 4 batch above.
						for (int j = offset; j < tapeList.size(); j++) {
							xvt = (XVirtualDev) tapeList.elementAt(j);
							if (xvt.getID() == tapeInfo.vid) {
								offset = j + 1; // next search start offset
								break;
							}
						}
						xvt.setTapeUsedSize(Util
								.Int64toLong(tapeInfo.endOfData));
						xvt.setTapeTime2Del(tapeInfo.time2Del);
						xvt.setTapeCreateTime(tapeInfo.createTime);
						xvt.setTapeParentLibVID(tapeInfo.parentLibVID);
						xvt.setIsShredding(tapeInfo.isShredding);
						xvt.setPercentageShredded(tapeInfo.percentageShredded);
						xvt.setShreddingStatus(tapeInfo.shreddingSTatus);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Class helper that is used for processing transactions with
	 * various options. 
	 */
	public static class TransactionProcessor
	{
		static final int MAX_TRANSACTION_RETRIES = 5;
		int m_maxRetries            =  MAX_TRANSACTION_RETRIES;
		
		/**
		 * The retry count comes from Global.maxBatchTransactionRetries, clamped to 1 through 100.
		 */
		public TransactionProcessor()
		{
			m_maxRetries = validateParamRange(Global.maxBatchTransactionRetries, 1, 100);
		}

		public TransactionProcessor(int maxRetries)
		{
			m_maxRetries = validateParamRange(maxRetries, 1, 100);
		}
				
		/** 
		 * Session only. Process event after xml sync. Default processing 
		 * only logs the processing. Allows the owners to process the event. 
		 * 
		 */		
		public  int postXMLResync( GuiSANBridge guisb,
				                   Dialog    parentDialog,
				                   boolean   bInit,
				                   Object    userParams)
		{
			// Process messages..
			Debug.out(5L, "postXMLResync", "default processing");
			return 0;
		}
	    				
		/** 
		 * Session only. Process event after begin transaction. This is allowed for
		 * derived classes to do any processing of custom data. Default processing is 
		 * to return 0. 
		 * 
		 * Note: If the method returns anything other than 0, then void the 
		 *       existing transaction and retry the transaction.
		 */		
		public  int postTransactionRetry( GuiSANBridge guisb,
                                          Dialog    parentDialog,
                                          boolean   bInit,
                                          Object    userParams)
		{
			// Process messages..
			Debug.out(5L, "postTransactionRetry", "default processing");
			return 0;
		}
				
		
		/** 
		 * Starts a session. Derived classes should override
		 * postXMLResync() or postTransactionRetry()
		 * 
		 * @param bInit             true = Session only, false = Process Batch transactions
		 * 
		 * @return 0 for success else return the console error code
		 */		
		public  int beginTransaction(GuiSANBridge guisb,
				                     Dialog    parentDialog,
				                     boolean   bInit,
				                     Object    userParams,
				                     int       transTimeout)              // endTransaction(commit) timeout
		{
			int     retries = 0;  		
			int     nRet;
			boolean hasTransaction = false;
			
			if (guisb == null)
			{
				Debug.out(0L, "beginTransaction", "invalid guisb");
				return -1;
			}
			
			retries = m_maxRetries;  // set by constructor
			Debug.out(2L, "beginTransaction", "Max Retries=" + retries);
			// Each pass of the loop below is one attempt. With m_maxRetries at 5, bInit false
			// allows five attempts and bInit true allows four.
			retries -= (bInit) ? 1 : 0;  // one retry less when bInit is set
							
			// When bInit is false, nRet starts at the code the loop tests for below, so the first
			// pass resyncs the console XML before beginning. With bInit true, the first pass goes
			// straight to beginning the transaction. After a failed attempt, another resync
			// happens only if guisb.beginTransaction returned that same code.
			nRet = (bInit) ? 0 : -2144796160;

			while (retries > 0) 
			{
				// re-sync console if xml is invalid
				if (nRet == -2144796160) {
					try {
						guisb.syncXML(false, 1, 1, 1, 1);
					} catch (Exception ioex) {
					}
					nRet = postXMLResync(guisb, parentDialog, bInit, userParams);
				}
		        
				// Start tranaction
				nRet = guisb.beginTransaction(transTimeout, false, parentDialog, null, true);
				if (nRet == 0)
				{
					nRet = postTransactionRetry(guisb, parentDialog, bInit, userParams);
					// A nonzero result from the hook ends the open transaction before looping, so
					// the next attempt begins a fresh one rather than nesting inside it.
					if (nRet != 0)
					{
						/* discard the xmlconfig transaction */
						guisb.endTransaction();
					}
					else {
						hasTransaction = true;
						break;
					}
				}
				
				// Log the event
				Debug.out(5L, "beginTransaction", "begin transaction failed, retries=" + (m_maxRetries-retries));

				// The one-second wait is taken only when another attempt follows, so five attempts
				// sleep at most four seconds in all.
				if (--retries > 0) {
					/* retry after a second */
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
					}
				}
			}
			// On failure the caller gets the last code seen, from either guisb.beginTransaction or
			// postTransactionRetry.
			return (hasTransaction) ? 0 : nRet; 
		}
		
		private int validateParamRange(int value, int minValue, int maxValue)
		{
			// For example, 0 gives 1, 250 gives 100, and 7 stays 7.
			value = (value < minValue) ? minValue : (value > maxValue) ? maxValue : value;
			return value;
		}		
	}
	
	/**
	 * Saves the connected SAN server list to the properties
	 */
	public static void saveServerInfo() {
		int i;

		// remove old SANServer properties
		Enumeration names = Global.props.propertyNames();
		String name;
		// Every key starting with SANServer is dropped first, so servers no longer in the tree do
		// not stay behind in the saved properties.
		while (names.hasMoreElements()) {
			name = (String) names.nextElement();
			if (name.startsWith("SANServer")) {
				Global.props.remove(name);
			}
		}

		XMLTree tree = (XMLTree) Global.tree;

		i = 1;
		Enumeration enumIS = tree.getHostnameList();
		while (enumIS.hasMoreElements()) {
			GuiSANBridge bridge = (GuiSANBridge) enumIS.nextElement();

			// skip xray and archive systems
			if (bridge.m_bFromXray || bridge.m_bFromArchive) {
				// Undoes the increment below, so a skipped bridge takes no index and the saved
				// keys stay SANServer1, SANServer2 and so on with no gaps.
				i--; /* rollback */
			} else {
				Global.props.setProperty("SANServer" + i
						+ ".Hostname", bridge.getHostname());
				Global.props.setProperty("SANServer" + i
						+ ".HostAlias", bridge.getHostAlias());
				// Hostname and alias are always written; IP address and username only when the
				// bridge has them.
				if (bridge.getHostIP() != null)
					Global.props.setProperty("SANServer" + i
							+ ".IPAddress", bridge.getHostIP());
				if (bridge.getUsername() != null)
					Global.props.setProperty("SANServer" + i
							+ ".Username", bridge.getUsername());
			}
			i++;
		}

		// write back to custom constant file
		GuiUtil.writeToCustomFile();
	}
	  
}
