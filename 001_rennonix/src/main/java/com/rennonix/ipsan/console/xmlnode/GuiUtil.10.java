package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.ExportTapeWizard;
import com.rennonix.ipsan.rpc.AddVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetCacheParameters2Args;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.rpc.GetCacheParametersArgs;
import com.rennonix.ipsan.rpc.GetCacheParametersRes;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.GetVirtualDevConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevConnectionInfoRes;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.rpc.SetCacheParameters2Args;
import com.rennonix.ipsan.rpc.SetCacheParametersArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.UpdateHotZonePolicyArgs;
import com.rennonix.ipsan.rpc.UpdateTimeMarkPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class GuiUtil {

    /**
     * Sends the bridge's entire configuration XML with the assignment in remote mode; in local
     * mode it only saves the configuration. The result then decides whether pending GUI changes
     * are committed or rolled back.
     */
    public static int AssignFCDeviceRPC(GuiSANBridge guisb, int cid, int vid) {
        int ret = 1;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                // A null XML is turned into an exception so that it takes the same error-code path
                // as an RPC failure and ends in abort().
                String xml = getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                // The argument order here is vid then cid, the reverse of
                // AddVirtualDevToClientArgs.
                AssignFCDeviceArgs args = new AssignFCDeviceArgs(sanHost.getHandle(), vid, cid, xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }
        // Any nonzero result rolls back the pending edits, so the GUI model keeps matching what
        // the server accepted.
        if (ret == 0) guisb.commit();
        else guisb.abort();
        
        return ret;
    }

    public static int AddVirtualDevToClientRPC(GuiSANBridge guisb, int cid, int vid) {
        int ret = -1;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                String xml = getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                // The argument order here is cid then vid, unlike AssignFCDeviceArgs.
                AddVirtualDevToClientArgs args = new AddVirtualDevToClientArgs(sanHost.getHandle(), cid, vid, xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCAddVirtualDevToClient_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }
        if (ret == 0) guisb.commit();
        else guisb.abort();

        return ret;
    }

    public static int AddFibreChannelDeviceRPC(GuiSANBridge guisb, int cid, int vid) {
        int ret = -1;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                String xml = getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                AssignFCDeviceArgs args = new AssignFCDeviceArgs(sanHost.getHandle(), vid, cid, xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }

        if (ret == 0) guisb.commit();
        else guisb.abort();

        return ret;
    }

    /**
     * Batch form: it fetches connection access for several devices in one RPC. Results are matched
     * back by device ID, not by position, so the reply order need not match xvds.
     */
    public static final boolean getClientConnectionInfo(GuiNode guiNode, XVirtualDev[] xvds) {
    	GuiSANBridge guisb = getGuiSANBridge(guiNode);
    	SANHost sanHost = guisb.getHost();
    	GetVirtualDevConnectionInfoRes res = null;
    	int[] vids = new int[xvds.length];
    	for (int i = 0; i < xvds.length; i++) {
    		vids[i] = xvds[i].getID();
    	}
    	try {
    		GetVirtualDevConnectionInfoArgs args = new GetVirtualDevConnectionInfoArgs(sanHost.getHandle(), vids);
    		// If the RPC throws, it returns false and no device is touched.
    		res = sanHost.getRPCServer().SANConsoleRPCGetVirtualDevConnectionInfo_1(args);
    	} catch (Exception e) {
    		return false;
    	}
    	// A negative msgCode means the server refused the request; devices keep their previous
    	// access values.
    	if (res.msgCode < 0) return false;
    	for (int i = 0; i < res.conn.length; i++) {
    		for (int j = 0; j < xvds.length; j++) {
    			// A reply entry with no matching device is ignored. A device with no reply entry
    			// is left unchanged and is not marked as having connection info.
    			if (res.conn[i].vid == xvds[j].getID()) {
    				setInfoToClientConnection(res.conn[i].info, xvds[j]);
    				break;
    			}
    		}
    	}
    	
    	return true;
    }
    
    
    /**
     * Single-device form. Tape devices return true at once and are never marked as having
     * connection info.
     */
    public static final boolean getClientConnectionInfo(GuiNode guiNode, XVirtualDev xvd) {
    	if (xvd.isTape()) return true;  // tape resources have no client connection info
    	GetClientConnectionInfoRes res = null;
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		SANHost  sanHost = guisb.getHost();

		try {
			GetClientConnectionInfoArgs gcidargs = new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());
			res = sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(gcidargs);
		} catch(Exception e) {
			return false;
		}
		if (res.msgCode < 0) return false;
		
		setInfoToClientConnection(res.info, xvd);
		
		return true;
    }
    
    /**
     * Copies access values onto all three connection kinds of the device, matching on client ID.
     * When several entries share an ID, the first one wins.
     */
    private static final void setInfoToClientConnection(ClientConnectionInfo[] cci, XVirtualDev xvd) {
    	Enumeration enumVDC = xvd.enumVirtualDevConnections();
    	XVirtualDevConnection xvdc = null;
		while( enumVDC.hasMoreElements() ){
			xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			for (int i = 0; i < cci.length; i++) {
				if (xvdc.getClientID() == cci[i].id) {
					xvdc.setConnAccess(cci[i].access);
					break;
				}
			}
		}
		Enumeration enumFCD = xvd.enumFibreChannelDevices();
		XFibreChannelDevice xfcd = null;
		while( enumFCD.hasMoreElements() ){
			xfcd = (XFibreChannelDevice)enumFCD.nextElement();
			for (int i = 0; i < cci.length; i++) {
				if (xfcd.getClientID() == cci[i].id) {
					xfcd.setConnAccess(cci[i].access);
					break;
				}
			}
		}
		
		Enumeration enumISVDC = xvd.enumISCSIVirtualDeviceConnections(true);
		ISCSIVirtualDeviceConnection isvdc = null;
		while( enumISVDC.hasMoreElements() ){
			isvdc = (ISCSIVirtualDeviceConnection)enumISVDC.nextElement();
			for (int i = 0; i < cci.length; i++) {
				if (isvdc.getClientID() == cci[i].id) {
					isvdc.setConnAccess(cci[i].access);
					break;
				}
			}
		}
    	// The device is marked even when no connection matched, or when cci is empty.
    	xvd.setHasClientConnectionInfo(true);
}
    
	public static int ModVirtualDevRPC(GuiSANBridge guisb,
			int vid) {
		int ret = 0;
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = getEntireXML(guisb);
				if (xml == null) {
					throw new Exception();
				}
				ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost
						.getHandle(), vid, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();

		return ret;
	}

	public static int DelVirtualDevRPC(GuiSANBridge guisb, int vid) {
		int ret = 0;

		// This runs in both remote and local mode, before the XML is built, so the XML or the
		// saved configuration carries the current partition data.
		XmlUtil.updateIPStorPartition(guisb.xsb); // refresh partition info before the configuration is sent

		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null) {
					throw new Exception();
				}
				SANHost sanHost = guisb.getHost();
				DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(),
						vid, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();

		return ret;
	}

	public static int PromoteMirrorRPC(GuiSANBridge guisb, int vid, int newvid) {
        int ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
			// Promotion is given 180 for this call only.
			sanHost.setTimeout(180);
			try {
				String xml = getEntireXML(guisb);
				if (xml == null) {
					throw new Exception();
				}
				PromoteMirrorArgs arg = new PromoteMirrorArgs(sanHost.getHandle(), vid, newvid,
						xml.getBytes());
				ret = sanHost.getRPCServer()
						.SANConsoleRPCPromoteMirror_1(arg);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
			// This runs after the catch, so the timeout is restored on success and on any caught
			// exception.
			sanHost.resetTimeout();
		} else {
            ret = saveServerConfiguration(guisb);
        }

        // Unlike the assign/add/modify calls, the mirror and policy calls also record the outcome
        // in Global.lastOperation.
        if (ret != 0) {
            guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
        } else {
            guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
        }

        return ret;
    }

    public static int SWapMirrorRPC(GuiSANBridge guisb, int vid) {
        int ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            StringWriter sw = new StringWriter();
            guisb.xsc.writeEntireXML(sw);
            SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), vid, sw.toString().getBytes());
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
		} else {
            ret = saveServerConfiguration(guisb);
        }

        if (ret != 0) {
            guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
        } else {
            guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
        }
        return ret;
    }

    public static int UpdateTimeMarkPolicyRPC(GuiSANBridge guisb, int isGroup, int id) {
        int ret = 0;
        
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            UpdateTimeMarkPolicyArgs args = new UpdateTimeMarkPolicyArgs(sanHost.getHandle(), isGroup, id, getEntireXML(guisb).getBytes());
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCUpdateTimeMarkPolicy_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }

        if (ret != 0) {
            guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
        } else {
            guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
        }
        return ret;
    }

    public static int UpdateHotZonePolicyRPC(GuiSANBridge guisb, int vid) {
        int ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            UpdateHotZonePolicyArgs args = new UpdateHotZonePolicyArgs(guisb.getHandle(), vid, guisb.getEntireXML().getBytes());
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCUpdateHotZonePolicy_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }

        if (ret != 0) {
            guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
        } else {
            guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
        }
        return ret;
    }
	
	// Returns true if the device may leave its snapshot group: the group cache is suspended and clean,
	// or the group does not use a cache. Otherwise shows an error and returns false.
	public static boolean canLeaveCacheGroup(GuiSANBridge guisb, XVirtualDev xvd) {
		// A null bridge or device is treated as having nothing to check, and the device may leave.
		if (guisb == null || xvd == null) {
			return true;
		}
		
		if (xvd.isInSnapshotGroup() == false) {
			return true;  // not a member of a snapshot group
		}
		
		XSnapshotGroup xsg = xvd.getSnapshotGroup();
		if (xsg != null && xsg.isCacheEnabled() && xsg.getCacheProperty() != null) {
			if (xsg.getCacheProperty().getSuspended() && !isCacheDirty(guisb, xsg.getCacheResource())) {

				return true; // OK - cache prepared
			} else {
				// The error is shown here, so callers only need to act on the false result.
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.cacheActive_LeaveGroup_Error_text,
								xvd.getName() + "\t" + xsg.getName(), "\t"),
								XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return false; 
			}
		} else {
			// was not cache enabled group, or no cache property
			return true;
		}
	}

	// Returns true if members may leave the group: the group cache is suspended and clean,
	// or the group does not use a cache. Otherwise shows an error and returns false.
	public static boolean canMemberLeaveCacheGroup(GuiSANBridge guisb, XSnapshotGroup xsg) {
		// A null bridge or group is treated as having nothing to check.
		if (guisb == null || xsg == null) {
			return true;
		}
		
		if (xsg != null && xsg.isCacheEnabled() && xsg.getCacheProperty() != null) {
			if (xsg.getCacheProperty().getSuspended() && !isCacheDirty(guisb, xsg.getCacheResource())) {

				return true; // OK - cache prepared
			} else {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									Util.formatMessage(XmlNodeStr.groupCacheActive_LeaveGroup_Error_text,
													xsg.getName(), "\t"),
									XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else {
			// was not cache enabled group, or no cache property
			return true;
		}
	}

	
	    /**
	     * Generation-1 cache parameter call. In local mode nothing is sent or stored, and 0 is
	     * returned.
	     */
	    public static int SetCacheParametersRPC(GuiSANBridge guisb, int cacheVid, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands) {
        int ret = -1;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            
            SetCacheParametersArgs args = new SetCacheParametersArgs(sanHost.getHandle(), cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands);
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCSetCacheParameters_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = 0;
        }
        return ret;
	    }
	    
	    /**
	     * Picks the RPC by the bridge's cache-properties generation: 2 passes skipDups, 1 drops
	     * it. Any other generation, or a null bridge, returns -1 without a call.
	     */
	    public static int SetCompatibleCacheParametersRPC(GuiSANBridge guisb, int cacheVid, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands, int skipDups) {
	        if(guisb == null) return -1;
	        if ( guisb.xsb.getCachePropertiesGeneration() == 2 ) {
	        	return SetCacheParameters2RPC(guisb, cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands, skipDups);
	        } else if ( guisb.xsb.getCachePropertiesGeneration() == 1 ) {
	        	return SetCacheParametersRPC(guisb, cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands);
	        } 
	        return -1;
	    }


    /**
     * Returns null when the RPC fails, so callers must check for it.
     */
    public static GetCacheParametersRes GetCacheParametersRPC(GuiSANBridge guisb, int cacheVid) {
        GetCacheParametersRes res = null;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            GetCacheParametersArgs args = new GetCacheParametersArgs(sanHost.getHandle(), cacheVid);
            try {
                res = sanHost.getRPCServer().SANConsoleRPCGetCacheParameters_1(args);
                // If res were null, this line throws, and the catch still yields a null result.
                Debug.out(3L, "GetCacheParametersRPC", "res.msgCode=" + res.msgCode + " perc=" + res.aggressivePercent + " inact=" + res.inactivityBeforeFlush + " cmdcount="+res.maxFlushCommands);
            } catch (Exception ex) {
                res = null;
            }
        } else {
            // Local mode returns msgCode 0, aggressivePercent 50, inactivityBeforeFlush 3000 and
            // maxFlushCommands 6, as named in the debug line above.
            res = new GetCacheParametersRes(0, 50, 3000, 6);// fixed default values
        }
        return res;
    }

    public static int SetCacheParameters2RPC(GuiSANBridge guisb, int cacheVid, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands, int skipDups) {
        int ret = -1;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();

            // A new int array is all zeros, so every reserved slot is sent as 0.
            int[] cacheOther = new int[10]; // reserved for additional parameters
            SetCacheParameters2Args args = new SetCacheParameters2Args(sanHost.getHandle(), cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands, skipDups, cacheOther);

            try {
                ret = sanHost.getRPCServer().SANConsoleRPCSetCacheParameters2_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = 0;
        }
        return ret;
    }

    public static GetCacheParameters2Res GetCacheParameters2RPC(GuiSANBridge guisb, int cacheVid) {
        GetCacheParameters2Res res = null;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            GetCacheParameters2Args args = new GetCacheParameters2Args(sanHost.getHandle(), cacheVid);
            try {
                res = sanHost.getRPCServer().SANConsoleRPCGetCacheParameters2_1(args);
                Debug.out(3L, "GetCacheParameters2RPC", "res.msgCode=" + res.msgCode + " perc=" + res.aggressivePercent + " inact=" + res.inactivityBeforeFlush + " cmdcount=" + res.maxFlushCommands);
		    } catch (Exception ex) {
                res = null;
            }
        } else {
            // The same defaults as the generation-1 call, with skipDups 0 and no extra values.
            res = new GetCacheParameters2Res(0, 50, 3000, 6, 0, null);// fixed default values
        }
        return res;
    }

    /**
     * Always hands back the generation-2 shape, whichever generation the server uses. A null
     * bridge, an unknown generation or a failed read all return null.
     */
    public static GetCacheParameters2Res GetCompatibleCacheParametersRPC(GuiSANBridge guisb, int cacheVid) {

        if (guisb == null) return null;
        if ( guisb.xsb.getCachePropertiesGeneration() == 2 ) {
           return GetCacheParameters2RPC(guisb, cacheVid);
        } else if ( guisb.xsb.getCachePropertiesGeneration() == 1 ) {
            // convert the older result to the newer format
            GetCacheParametersRes oldres = GetCacheParametersRPC(guisb, cacheVid);
            if (oldres != null) {
                // For example, old values (0, 50, 3000, 6) become (0, 50, 3000, 6, 0, null),
                // because generation 1 has no skipDups or extra values.
                GetCacheParameters2Res newres =
                        new GetCacheParameters2Res(oldres.msgCode,
                                oldres.aggressivePercent,
                                oldres.inactivityBeforeFlush,
                                oldres.maxFlushCommands, 0, null);
                oldres = null;
                return newres;
            }
        } 
        return null;
    }

    /**
     * Writes the bridge's entire XML to a local file. Failures are only printed and are not
     * reported to the caller.
     */
    public static void dumpSANBridgeToLocalDisk(GuiNode guiNode, String filename) {
        // A bridge list is rejected, because it is neither a bridge nor beneath one.
        if(guiNode instanceof GuiSANBridgeList) {
            System.out.println("guinode must be GuiSANBridge or its child");
            return;
        }
        // Any other node is resolved up to its owning bridge.
        GuiSANBridge guisb = ((guiNode instanceof GuiSANBridge) ? (GuiSANBridge)guiNode : getGuiSANBridge(guiNode));
        if(guisb.xsb == null) {
            System.out.println("xsb is null");
            return;
        }
        
        OutputStreamWriter osw;
        try {
            FileOutputStream fos = new FileOutputStream(filename);
            osw = new OutputStreamWriter(fos);
            guisb.xsb.writeEntireXML(osw);
            osw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Export needs at least one physical tape library or drive on the bridge; otherwise a warning
	 * is shown and nothing else happens.
	 */
	public static void exportTape(GuiNode guiNode){
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		if(guisb==null){
			Debug.out(2L, "GuiVD ", "guisb is null");
			return;
		}
		XSANBridge xsb = guisb.xsb;
		if(xsb == null) return;
		Enumeration enumTLEPhysicalTapeLibraries = xsb.enumTLEPhysicalTapeLibraries();
		// These vectors are only used to count the physical devices.
		Vector physicalLibsVec = new Vector();
		while(enumTLEPhysicalTapeLibraries.hasMoreElements()){
			physicalLibsVec.addElement((XVirtualDev)enumTLEPhysicalTapeLibraries.nextElement());
		}
		Enumeration enumTLEPhysicalTapeDrives = xsb.enumTLEPhysicalTapeDrives();
		Vector physicalDrivesVec = new Vector();
		while(enumTLEPhysicalTapeDrives.hasMoreElements()){
			physicalDrivesVec.addElement((XVirtualDev)enumTLEPhysicalTapeDrives.nextElement());
		}
		if(physicalLibsVec.size()<=0 && physicalDrivesVec.size()<=0){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.warningNoPhyLib,XmlNodeStr.warningNoPhyLibTitle,JOptionPane.OK_OPTION);
			return;
		}
		// A GuiBVTape opens the wizard directly for that tape node; any other node goes through
		// the shared export action.
		if(guiNode instanceof GuiBVTape){
			new ExportTapeWizard(Global.frame,getGuiSANBridge(guiNode).xsb,guiNode);
		}else{
			GuiNode.exportTapeWizardAction.actionPerformed(null);
		}
	}
}
