package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.DisableCacheArgs;
import com.rennonix.ipsan.rpc.EnableCacheArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Args;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Res;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamRes;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import javax.swing.JOptionPane;

/**
 * Static helpers that suspend, resume, disable and query the cache resource of a virtual device or
 * snapshot group. The operations record their outcome in Global.lastOperation.
 */
public class GuiUtil
{
	/**
	 * Shared simulated countdown used only when Global.isRemoteXML is false. getCacheStatus
	 * reports 10 down to 0, then resets it to 10 on the next call.
	 */
	static int timeLeft = 10;
	
	/**
	 * Shared simulated free-block counter used only when Global.isRemoteXML is false. Against 110
	 * total blocks, getCacheStatus reports 100 up to 110 and then starts again at 100.
	 */
	static int freeBlocks = 100;
	
	public static final int GET_XML_NONE = -1;
	
	public static final int GET_XML_ALL = 0;
	
	public static final int GET_XML_DIFF = 1;
	
	public static final int JT_EXPORT_COPY_DRV = 1;
	
	public static final int JT_EXPORT_MOVE_DRV = 2;
	
	public static final int JT_EXPORT_COPY_LIB = 3;
	
	public static final int JT_EXPORT_MOVE_LIB = 4;
	
	public static final int JT_IMPORT_COPY_DRV = 5;
	
	public static final int JT_IMPORT_RECYCLE_DRV = 6;
	
	public static final int JT_IMPORT_COPY_LIB = 7;
	
	public static final int JT_IMPORT_RECYCLE_LIB = 8;

	public static final int JT_IMPORT_SYNC_SCRATCH_WITH_COPY = 9;

	public static final int JT_MOVE_TAPE_IESLOT = 10;

	/**
	 * Disables the cache: optionally confirms, suspends and flushes if needed, then removes the
	 * cache resource from the model. Remotely it tells the server; locally it saves the
	 * configuration.
	 */
	public static void disableCacheResourceOption (GuiSANBridge guisb, ICacheSource xSource, boolean needConfirm) {		
		String cmsg;
		int nRet;
		boolean bCacheResInIOCore = false;
		// Set first so that every early return (no cache resource, dialog declined) leaves the
		// operation marked as canceled.
		Global.lastOperation = Global.OP_CANCELED;
		
		XVirtualDev xvdcr = xSource.getCacheResource();
		
		if(xvdcr == null) {
			return;
		}
		
		if(needConfirm){							
			if(xSource instanceof XSnapshotGroup) {
				cmsg = XmlNodeStr.DisableCacheResourceForGroupConfirmation_text;
			}
			else {
				XVirtualDev xvd = (XVirtualDev) xSource;				
				cmsg = xvd.hasMirror() ? XmlNodeStr.DisableCacheResWithMirrorConfirmation_text : XmlNodeStr.DisableCacheResourceConfirmation_text;	
			}		
			
			ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, cmsg);
			confirmDialog.setResizable(false);
			confirmDialog.show();
			if(! confirmDialog.isOKClicked()) {
				return;
			}
		}
		nRet = -1;
		// A flush is attempted only when the cache resource and its source agree on GUID.
		bCacheResInIOCore = XmlUtil.doesCacheAndSourceGuidAgree(guisb.getSANBridge(), xvdcr, xSource);
		if(xSource instanceof XSnapshotGroup && ((XSnapshotGroup) xSource).hasMembers() == false){
			// don't have to flush cache if the snapshot group is empty.
			bCacheResInIOCore = false;
		}
		

		// The cache is suspended before flushing only while it is active and accessible. If
		// suspending fails, the user chooses whether to keep going.
		if( bCacheResInIOCore && 
			xSource.getCacheProperty().getSuspended() == false && 
			xSource.isCacheAccessible()) {
			if(suspendCacheResourceOption(guisb, xSource) != 0) {
				if (JOptionPane.showConfirmDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtual_SuspendCacheError_Disable_Confirmation_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE
                ) != 0) {
					return;
				}
			}
		}

		if(Global.isRemoteXML) {
			try {
				if(bCacheResInIOCore) {
					nRet = flushCache(Global.frame, XmlNodeStr.GuiVirtualDev_title, guisb, xSource, xvdcr.getID());
					if(nRet != 0) {
						String msg = XmlNodeStr.GuiVirtual_FlushCacheError_Disable_Confirmation_text;
						// cache I/O error reported by the server
						if (nRet == -2144272106) {
							msg =  XmlNodeStr.GuiVirtual_CacheIOError_Disable_Confirmation_text;
						}
						int reply = 
								JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
									msg,
									XmlNodeStr.GuiVirtualDev_title,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
						if(reply != JOptionPane.YES_OPTION) {
							return;
						}
						else {
							// The user chose to disable despite the flush failure, so the error is
							// cleared and the removal goes ahead.
							nRet = 0;
						}
					}
					
					if(nRet != 0) {
						guisb.abort();
						Global.lastOperation = Global.OP_FAILED;	   				    
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),		    			   								
								XmlNodeStr.FlushCacheResource_Error_text + (nRet == -1 ? "" : "\n" + IPStorError.getRPCError(nRet)), 
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

				// The transaction starts only after the flush, so the model edits below fall
				// between beginTransaction and endTransaction.
				nRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				if(nRet != 0) {
					guisb.abort();
					Global.lastOperation = Global.OP_FAILED;				    
					return;
				}
				
				setChecked (xvdcr, false);
				// The cache resource's parent must be an XCacheResources, or this cast throws and
				// the catch below reports the error.
				XCacheResources xcr = (XCacheResources) xvdcr.getParent();
				xcr.removeVirtualDev(xvdcr);
				xSource.setCacheProperty(null);
				xSource.setCacheEnabled(false);

				// The partition data is refreshed before getEntireXML, so the XML sent to the
				// server already lacks the removed cache resource.
				XmlUtil.updateIPStorPartition(guisb.xsb);
				SANHost sanHost = guisb.getHost();
			    DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvdcr.getID(), getEntireXML(guisb).getBytes());
			    nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
					
				guisb.endTransaction();
				// Only a negative RPC result counts as failure; zero and positive values fall
				// through to commit.
				if( nRet < 0 ) {	
					guisb.abort();
					Global.lastOperation = Global.OP_FAILED;	   				    
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),			    			   								
							XmlNodeStr.DisableCacheResourceError_text + "\n" + IPStorError.getRPCError(nRet), 
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			catch(Exception ex){
			    guisb.abort();
				Global.lastOperation = Global.OP_FAILED;	   				    
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),			    			   								
						XmlNodeStr.DisableCacheResourceError_text, 
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			 }			 
			 // Reached only when the try block did not return; every failure path aborts instead.
			 guisb.commit();
		}
		else {
			// Without a remote server, a failed flush always aborts; there is no option to
			// continue.
			nRet = flushCache(Global.frame, XmlNodeStr.GuiVirtualDev_title, guisb, xSource, xvdcr.getID());
			if(nRet != 0) {
				guisb.abort();
				Global.lastOperation = Global.OP_FAILED;	   				    
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),		    			   								
						XmlNodeStr.FlushCacheResource_Error_text + (nRet == -1 ? "" : "\n" + IPStorError.getRPCError(nRet)), 
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			setChecked (xvdcr, false);
			XCacheResources xcr = (XCacheResources) xvdcr.getParent();
			xcr.removeVirtualDev(xvdcr);
			xSource.setCacheProperty(null);
			xSource.setCacheEnabled(false);

			XmlUtil.updateIPStorPartition(guisb.xsb);
			saveConfiguration(guisb);
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
	}

	public static int suspendCacheResourceOption (GuiSANBridge guisb, XVirtualDev xvdSource) {
		return suspendCacheResourceOption(guisb, xvdSource, true);		
	}	

	public static int suspendCacheResourceOption (GuiSANBridge guisb, XVirtualDev xvdSource, boolean requestTransaction) {
		return suspendCacheResourceOption(guisb, (ICacheSource) xvdSource, requestTransaction);
	}

	public static int suspendCacheResourceOption (GuiSANBridge guisb, ICacheSource xSource) {
		return suspendCacheResourceOption(guisb, xSource, true);		
	}	

	/**
	 * Returns -1 if there is no cache resource or property, and 0 without any work if it is
	 * already suspended. In those cases lastOperation stays OP_CANCELED.
	 */
	public static int suspendCacheResourceOption (GuiSANBridge guisb, ICacheSource xSource, boolean requestTransaction) {		
		int ret = -1;
		Global.lastOperation = Global.OP_CANCELED;

		XVirtualDev vdcr = xSource.getCacheResource();
		if (vdcr == null) {
			return -1;
		}		
		XCacheProperty xcrp = xSource.getCacheProperty();
		if (xcrp == null) {
			return -1;
		}
		if (xcrp.getSuspended()) {
			return 0;
		}
		
		// The flag is set before the RPC, so the XML that suspendCacheResourceRPC sends already
		// marks the cache as suspended.
		xcrp.setSuspended(true);
		if(Global.isRemoteXML) {
			try	{
				if (requestTransaction) {
					ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				}
				else {
					// With requestTransaction false, the caller must already hold a transaction.
					ret = 0;
				}
						
				if(ret != 0) {			
					guisb.abort();
				}
				else {
					// suspendCacheResourceRPC commits on 0 and aborts otherwise, so only
					// endTransaction is left here.
					ret = suspendCacheResourceRPC(guisb, xcrp.getVid());
					if (requestTransaction) {
						guisb.endTransaction();				
					}
				}
			}
			catch(Exception ex) {				    	    						
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),			    			   								
						XmlNodeStr.SuspendCacheResourceError_text, 
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);		   
			}
		}
		else {		
			// In local mode the result of saving the server configuration is the operation result.
			ret = saveServerConfiguration(guisb);
		}

		Global.lastOperation = ret != 0 ? Global.OP_FAILED : Global.OP_SUCCEEDED;	
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuspendCacheResourceSuccess_text, vdcr.getName() + "\t" + vdcr.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendCacheResource_text, vdcr.getName() + "\t" + vdcr.getID(), "\t"));

		if(ret != 0) {			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),			    			   								
					XmlNodeStr.SuspendCacheResourceError_text + (ret == -1 ? "" : "\n" + IPStorError.getRPCError(ret)),	
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);		   	
		}
		
		return ret;
	}	

	/**
	 * Sends the whole XML configuration with the disable request. It commits on 0 and aborts
	 * otherwise, so callers must not commit or abort again. An exception leaves the result at -1.
	 */
	public static int suspendCacheResourceRPC(GuiSANBridge guisb, int crVid) {		
		int ret = -1;
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();							
			DisableCacheArgs args = new DisableCacheArgs(sanHost.getHandle(), crVid, getEntireXML(guisb).getBytes());
			try{
				ret = sanHost.getRPCServer().SANConsoleRPCDisableCache_1(args);						
			} catch(Exception e){
				e.printStackTrace();				
			}								
		}
		else {
			ret = 0;
		}		
		if(ret == 0) {			
			guisb.commit();
		}		
		else {				
			guisb.abort();
		}
		
		return ret;
	}	
	
	
	public static int resumeCacheResourceOption (GuiSANBridge guisb, XVirtualDev xvdSource) {
		return resumeCacheResourceOption(guisb, xvdSource, true);	
		
	}
	
	public static int resumeCacheResourceOption (GuiSANBridge guisb, XVirtualDev xvdSource, boolean requestTransaction) {
		return resumeCacheResourceOption(guisb, (ICacheSource) xvdSource, requestTransaction);		
	}
	
	/**
	 * Unlike suspend, there is no early return when the cache is already resumed. A failed
	 * beginTransaction returns its code with lastOperation still OP_CANCELED.
	 */
	public static int resumeCacheResourceOption (GuiSANBridge guisb, ICacheSource xSource, boolean requestTransaction) {		
		int ret = -1;
		Global.lastOperation = Global.OP_CANCELED;

		XVirtualDev vdcr = xSource.getCacheResource();
		if (vdcr == null) {
			return -1;
		}		
		XCacheProperty xcrp = xSource.getCacheProperty();
		if (xcrp == null) {
			return -1;
		}
		
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0) {			
				return ret;
			}
		}
		
		xcrp.setSuspended(false);
		if(Global.isRemoteXML) {
			try	{					
				ret = resumeCacheResourceRPC(guisb, xcrp.getVid());						
			}
			catch(Exception ex) {				    	    						
				// Exceptions become an error code, so the failure is reported below like an RPC
				// error.
				ret = IPStorError.getErrorCode(ex);
			}
		}
		else {		
			ret = saveServerConfiguration(guisb);
		}
		
		if (requestTransaction) {
			guisb.endTransaction();				
		}
		
		Global.lastOperation = ret != 0 ? Global.OP_FAILED : Global.OP_SUCCEEDED;	
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_ResumeCacheResourceSuccess_text, vdcr.getName() + "\t" + vdcr.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeCacheResource_text, vdcr.getName() + "\t" + vdcr.getID(), "\t"));

		if(ret != 0) {			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),			    			   								
					XmlNodeStr.ResumeCacheResourceError_text + (ret == -1 ? "" : "\n" + IPStorError.getRPCError(ret)),	
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);		   	
		}
		
		return ret;
	}

	public static int suspendCacheResourceOption (GuiSANBridge guisb, XSnapshotGroup xsgSource) {
		return suspendCacheResourceOption(guisb, xsgSource, true);
	}	
	
	public static int suspendCacheResourceOption (GuiSANBridge guisb, XSnapshotGroup xsgSource, boolean requestTransaction) {
		return suspendCacheResourceOption(guisb, (ICacheSource) xsgSource, requestTransaction);
	}	
	
	public static int resumeCacheResourceOption (GuiSANBridge guisb, XSnapshotGroup xsgSource) {
		return resumeCacheResourceOption(guisb, xsgSource, true);	
	}	
		
	public static int resumeCacheResourceOption (GuiSANBridge guisb, XSnapshotGroup xsgSource, boolean requestTransaction) {
		return resumeCacheResourceOption(guisb, (ICacheSource) xsgSource, requestTransaction);
	}	
		
	/**
	 * Same commit-or-abort rule as suspendCacheResourceRPC, but an exception is turned into an
	 * error code instead of staying -1.
	 */
	public static int resumeCacheResourceRPC(GuiSANBridge guisb, int crVid) {		
		int ret = -1;
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();							
			EnableCacheArgs args = new EnableCacheArgs(sanHost.getHandle(), crVid, getEntireXML(guisb).getBytes());
			try{
				ret = sanHost.getRPCServer().SANConsoleRPCEnableCache_1(args);						
			} catch(Exception e){
				e.printStackTrace();
				ret = IPStorError.getErrorCode(e);
			}								
		}
		else {
			ret = 0;
		}		
		if(ret == 0) {			
			guisb.commit();
		}		
		else {				
			guisb.abort();
		}
		
		return ret;
	}	

	
	/**
	 * Accepts either a cache resource or its source device. Returns null for null input, a missing
	 * cache resource, or a failed RPC.
	 */
	public static GetCacheStatusRes getCacheStatus (GuiSANBridge guisb, XVirtualDev xvdSource) {	
		int ret = -1;
		if (guisb == null || xvdSource == null) {
			return null;
		}
		
		XVirtualDev vdcr = null;
		if(xvdSource.isCacheResource()) {
			vdcr = xvdSource;
		}
		else {
			vdcr = xvdSource.getCacheResource();
		}
		if(vdcr == null) {
			return null;
		}
		
		GetCacheStatusRes res = null;
		if(Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();							
			GetCacheStatusArgs args = new GetCacheStatusArgs(sanHost.getHandle(), vdcr.getID());
			try	{
				res = sanHost.getRPCServer().SANConsoleRPCGetCacheStatus_1(args);						
			}
			catch(Exception e) {				    	    	
				e.printStackTrace();
				res = null;
			}
		}
		else {				
			// simulated status when working on a local configuration
		    freeBlocks = freeBlocks > 110 ? 100 : freeBlocks;
		    timeLeft = timeLeft < 0 ? 10 : timeLeft;
			res = new GetCacheStatusRes(0, 110, freeBlocks++, 0, timeLeft--, 0);
			
		}
		
		return res;
	}

	public static GetCacheStatusWithParamRes getCacheStatusWithParam (GuiSANBridge guisb, XVirtualDev xvdSource) {	
		int ret = -1;
		if (guisb == null || xvdSource == null) {
			return null;
		}
		
		XVirtualDev vdcr = null;
		if(xvdSource.isCacheResource()) {
			vdcr = xvdSource;
		}
		else {
			vdcr = xvdSource.getCacheResource();
		}
		if(vdcr == null) {
			return null;
		}
		
		GetCacheStatusWithParamRes res = null;
		if(Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();							
			GetCacheStatusWithParamArgs args = new GetCacheStatusWithParamArgs(sanHost.getHandle(), vdcr.getID());
			try	{
				res = sanHost.getRPCServer().SANConsoleRPCGetCacheStatusWithParam_1(args);						
			}
			catch(Exception e) {				    	    	
				res = null;
			}
			
			// fall back to the older status call
			if (res == null) {
				GetCacheStatusRes resOld = GuiUtil.getCacheStatus(guisb, xvdSource);
				// The fallback is used only when the older call succeeded. Fields the older result
				// lacks are set to -1.
				if (resOld != null && resOld.msgCode == 0) {
					res = new GetCacheStatusWithParamRes();
					res.msgCode = resOld.msgCode;
					res.totalBlocks = resOld.totalBlocks;
					res.freeBlocks = resOld.freeBlocks;
					res.timeSinceDisabled = resOld.timeSinceDisabled;
					res.timeEstimate = resOld.timeEstimate;
					res.state = resOld.state;				
					res.aggressivePercent = -1;
					res.inactivityBeforeFlush = -1;
					res.maxFlushCommands = -1;
				}
			}	
		}
		else {
			res = new GetCacheStatusWithParamRes(0, 110, freeBlocks++, 0, timeLeft--, 0, 0, 0, 1);
		}
		
		return res;
	}

	public static GetCacheStatusWithParam2Res getCacheStatusWithParam2 (GuiSANBridge guisb, XVirtualDev xvdSource) {
		int ret = -1;
		if (guisb == null || xvdSource == null) {
			return null;
		}
		
		XVirtualDev vdcr = null;
		if(xvdSource.isCacheResource()) {
			vdcr = xvdSource;
		}
		else {
			vdcr = xvdSource.getCacheResource();
		}
		if(vdcr == null) {
			return null;
		}
		
		GetCacheStatusWithParam2Res res = null;
		if(Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();							
			GetCacheStatusWithParam2Args args = new GetCacheStatusWithParam2Args(sanHost.getHandle(), vdcr.getID());
			try	{
				res = sanHost.getRPCServer().SANConsoleRPCGetCacheStatusWithParam2_1(args);						
			}
			catch(Exception e) {				    	    	
				res = null;
			}
			
			// fall back to the older status call
			if (res == null) {
				GetCacheStatusRes resOld = GuiUtil.getCacheStatus(guisb, xvdSource);
				if (resOld != null && resOld.msgCode == 0) {
					res = new GetCacheStatusWithParam2Res();
					res.msgCode = resOld.msgCode;
					res.totalBlocks = resOld.totalBlocks;
					res.freeBlocks = resOld.freeBlocks;
					res.timeSinceDisabled = resOld.timeSinceDisabled;
					res.timeEstimate = resOld.timeEstimate;
					res.state = resOld.state;				
					res.aggressivePercent = -1;
					res.inactivityBeforeFlush = -1;
					res.maxFlushCommands = -1;
					// Unlike the other missing fields, skipDups gets 0 rather than -1.
					res.skipDups = 0;
				}
			}	
		}
		else {
			res = new GetCacheStatusWithParam2Res(0, 110, freeBlocks++, 0, timeLeft--, 0, 0, 0, 1, 0, null);
		}
		
		return res;		
	}

	/**
	 * The server's cache-properties generation picks the RPC. A generation 1 result is widened,
	 * with skipDups 0 and a null last field. Any other generation yields null.
	 */
	public static GetCacheStatusWithParam2Res GetCompatibleCacheStatusWithParamRPC(GuiSANBridge guisb, XVirtualDev xvdSource) {
		if (guisb == null) {
			return null;
		}			
		if (guisb.xsb.getCachePropertiesGeneration() == 2) {
			return getCacheStatusWithParam2(guisb, xvdSource);
		}
		else if (guisb.xsb.getCachePropertiesGeneration() == 1) {
			GetCacheStatusWithParamRes res = GuiUtil.getCacheStatusWithParam(guisb, xvdSource);
			if (res != null) {
				GetCacheStatusWithParam2Res res2 = new GetCacheStatusWithParam2Res(res.msgCode, res.totalBlocks, res.freeBlocks,
								res.timeSinceDisabled, res.timeEstimate,res.state, res.aggressivePercent, 
								res.inactivityBeforeFlush, res.maxFlushCommands, 0, null);
				res = null;
				return res2;		
			}
		}
		return null;
	}
	
	/**
	 * Dirty means some blocks are in use (totalBlocks != freeBlocks). Local mode, a missing cache
	 * resource, or a null status all count as clean.
	 */
	public static boolean isCacheDirty(GuiSANBridge guisb, XVirtualDev xvdSource) {
		if (guisb == null || xvdSource == null) {
			return false;
		}
		
		XVirtualDev xvdcr = null;
		
		if(xvdSource.isCacheResource()) {
			xvdcr = xvdSource;
		}
		else {
			xvdcr = xvdSource.getCacheResource();
		}
		if(xvdcr == null) {
			return false;
		}
		if(!Global.isRemoteXML) {
			return false;
		}
		
		// xvdcr is the cache resource itself, which getCacheStatus accepts directly.
		GetCacheStatusRes res = getCacheStatus(guisb, xvdcr);
		if(res == null) {
			return false;
		}
		if( res != null && res.msgCode == 0) {
			return (res.totalBlocks != res.freeBlocks);
		}
		// a cache I/O error does not count as dirty
		return (  (res.msgCode == -2144272106 ) ? false : true);
	}

}
