package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.rpc.AddVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetClientFCAuthModeArgs;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.rpc.TLEAssignACSLSPDriveArgs;
import com.rennonix.ipsan.rpc.TLEAssignPDriveArgs;
import com.rennonix.ipsan.rpc.TLEAssignPLibArgs;
import com.rennonix.ipsan.rpc.TLECreateVTapeArgs;
import com.rennonix.ipsan.rpc.TLEPLibInventoryArgs;
import com.rennonix.ipsan.rpc.TLESetCompressionArgs;
import com.rennonix.ipsan.rpc.TLESetDiskCapacityThresholdArgs;
import com.rennonix.ipsan.rpc.TLESetOptionArgs;
import com.rennonix.ipsan.rpc.TLEUnassignPDriveArgs;
import com.rennonix.ipsan.rpc.TLEUnassignPLibArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUserACL;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import java.io.IOException;
import java.util.Vector;

/**
 * Helpers that send TLE (tape library emulation) and client-related requests
 * to the server, plus job status/type lookups and user/ACL copying utilities.
 */
public class GuiUtil {
	public static final int unassignFromTLEClient(GuiSANBridge guisb,
			XVirtualDev xvt) {
		// Returns -1 for null arguments or a non-tape device. It also returns -1 when there is no
		// TLE client or no matching connection.
		if (guisb == null || xvt == null || !xvt.isTape())
			return -1;

		// get the TLE client from the SAN Bridge
		int ret = -1;
		XSANClient xsc = guisb.xsb.getTLEClient();
		if (xsc != null) {
			// The connection is removed from its adapter before the server call. The RPC result
			// then decides whether the bridge commits or aborts.
			XVirtualDevConnection xvdc = xsc.getVirtualDevConnection(xsc
					.getID(), xvt.getID());
			if (xvdc != null) {
				XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
				if (xva != null)
					xva.removeVirtualDevConnection(xvdc);
				ret = DelVirtualDevFromClientRPC(guisb, xsc.getID(), xvt.getID());
			}
		}
		return ret;
	}
	public static boolean isTLEJobStatusReady(int jobStatus) {
		return jobStatus == 1;
	}
	public static String getTLEJobStatus(int jobStatus) {
		switch (jobStatus) {
		case 2:
			return XmlNodeStr.TLEJobStatus_Running;
		case 3:
			return XmlNodeStr.TLEJobStatus_Completed;
		case 4:
			return XmlNodeStr.TLEJobStatus_Cancelled;
		case 5:
			return XmlNodeStr.TLEJobStatus_Failed;
		case 6:
			return XmlNodeStr.TLEJobStatus_Canceling;
		case 7:
			return XmlNodeStr.TLEJobStatus_WaitingForIESlot;
		case 8:
			return XmlNodeStr.TLEJobStatus_WaitingToBeDeleted;
		case 9:
			return XmlNodeStr.TLEJobStatus_Hold;
		case 10:
			return XmlNodeStr.TLEJobStatus_Resume;
		// Status 1 and any unrecognised value both display as Ready, but isTLEJobStatusReady
		// treats only 1 as ready.
		case 1:
		default:
			return XmlNodeStr.TLEJobStatus_Ready;
		}
	}
	public static String getTLEJobType(int type) {
		switch (type) {
		case 1:
		case 2:
			return XmlNodeStr.TLEJobType_ExportToStandalonePhysicalTapeDrive;
		case 3:
		case 4:
			return XmlNodeStr.TLEJobType_ExportToPhysicalTapeLibrary;
		case 5:
		case 6:
			return XmlNodeStr.TLEJobType_ImportFromStandalonePhysicalTapeDrive;
		case 7:
		case 8:
			return XmlNodeStr.TLEJobType_ImportFromPhysicalTapeLibrary;
		case 9:
			return XmlNodeStr.TLEJobType_SyncTapeWithCopy;
		case 10:
			return XmlNodeStr.MoveToIESlot_text;
		default:
			return XmlNodeStr.TLEJobType_Unknown;
		}
	}
	/**
	 * Odd types 1, 3, 5, 7 and 9 copy. Types 2, 4 and 10 move, and 6 and 8 recycle.
	 */
	public static String getTLEJobMode(int type) {
		// if copy, return XmlNodeStr.TLEJobMode_Copy,
		// if move, return XmlNodeStr.TLEJobMode_Move,
		// if recycle, return XmlNodeStr.TLEJobMode_Recycle
		switch (type) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 9:
			return XmlNodeStr.TLEJobMode_Copy;

		case 2:
		case 4:
		case 10:
			return XmlNodeStr.TLEJobMode_Move;

		case 6:
		case 8:
			return XmlNodeStr.TLEJobMode_Recycle;

		default:
			return XmlNodeStr.TLEJobMode_Unknown;
		}
	}
	/**
	 * Types 3, 4 and 7 to 10 are library jobs, while 1, 2, 5 and 6 are drive jobs. The two sets
	 * never overlap.
	 */
	public static final boolean isTLELibraryJob(int jobType) {
		switch (jobType) {
		case 3:
		case 4:
		case 7:
		case 8:
		case 9:
		case 10:
			return true;
		default:
			return false;
		}
	}
	public static final boolean isTLEDriveJob(int jobType) {
		switch (jobType) {
		case 1:
		case 2:
		case 5:
		case 6:
			return true;
		default:
			return false;
		}
	}
	/**
	 * Types 9 and 10 count as import jobs, although getTLEJobType names them as sync and
	 * move-to-IE-slot.
	 */
	public static final boolean isTLEImportJob(int jobType) {
		switch (jobType) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			return true;
		default:
			return false;
		}
	}
	public static final boolean isTLEExportJob(int jobType) {
		switch (jobType) {
		case 1:
		case 2:
		case 3:
		case 4:
			return true;
		default:
			return false;
		}
	}
	public static final int enableTLERPC(GuiSANBridge guisb, int vid,
			boolean enable, boolean compression) {
		int ret = 0;
		// This runs in both remote and local modes, before the XML is fetched or the configuration
		// is saved.
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = getEntireXML(guisb);
				// A null XML is turned into an exception so it follows the same error-code and
				// abort path as a failed RPC.
				if (xml == null)
					throw new Exception();
				TLESetOptionArgs args = new TLESetOptionArgs(
						sanHost.getHandle(), vid, enable ? 1 : 0, xml
								.getBytes());
				// Enabling can take long on the server, so the option call gets a 3600-second
				// timeout.
				sanHost.setTimeout(3600);
				ret = sanHost.getRPCServer().SANConsoleRPCTLESetOption_1(args);
				// Compression is sent only when enabling and only if the option call succeeded, so
				// a failed enable never changes compression.
				if (ret == 0 && enable) {
					int comp = 0;
					if (compression)
						comp = 1;
					else
						comp = 0;
					TLESetCompressionArgs tle_args = new TLESetCompressionArgs(
							sanHost.getHandle(), vid, comp);
					// The one-hour timeout was only for the option call. The compression call runs
					// with the normal timeout.
					sanHost.resetTimeout();
					ret = sanHost.getRPCServer()
							.SANConsoleRPCTLESetCompression_1(tle_args);
				}
				if (sanHost.isTapeCachingEnabled()) {
					int diskCapcacityThreshold = TapeCachingData
							.getReclamationDiskPercentage(guisb);
					// The threshold is sent only when tape caching is on, the percentage is
					// positive, and every earlier call succeeded. The instance counter moves only
					// after the server accepts it.
					if (diskCapcacityThreshold > 0 && enable && ret == 0) {
						TLESetDiskCapacityThresholdArgs disk_args = new TLESetDiskCapacityThresholdArgs(
								sanHost.getHandle(), diskCapcacityThreshold);
						ret = sanHost.getRPCServer()
								.SANConsoleRPCTLESetDiskCapacityThreshold_1(
										disk_args);
						if (ret == 0)
							guisb.xsb.incrementInstance();
					}
				}
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
			// This is outside the try, so the timeout is restored after both a successful call and
			// a caught exception.
			sanHost.resetTimeout();
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();
		return ret;
	}
	static final int createVirtualTapeRPC(GuiSANBridge guisb, int vid,
			int parentVID) {
		int ret = -1;
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLECreateVTapeArgs args = new TLECreateVTapeArgs(sanHost
						.getHandle(), vid, parentVID, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCTLECreateVTape_1(
						args);
			} catch (Exception ex) {
				return IPStorError.getErrorCode(ex);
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
	public static final void addLoginUserToACL(XSANBridge xsb,
			XVirtualDev xvd) {
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb == null)
			return;
		// The login user is added to the ACL only for login group 4. A bridge with no GUI object
		// is skipped.
		if (guisb.getHost().getLoginUserGroup() == 4)
			xvd.addUser(guisb.getHost().getUsername());
	}
	public static final void addLoginUserToACL(XSANBridge xsb,
			XSnapshotGroup xsg) {
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb == null)
			return;
		if (guisb.getHost().getLoginUserGroup() == 4)
			xsg.addUser(guisb.getHost().getUsername());
	}
	public static final void copyUserACL(XSANBridge xsb, XVirtualDev xvdSrc,
			XVirtualDev xvdDest) {
		// A null source ACL leaves the destination as it is. Otherwise the destination gets an
		// empty ACL first so the copy has a target.
		if (xvdSrc.getUserACL() == null)
			return;
		if (xvdDest.getUserACL() == null)
			xvdDest.setUserACL(new XUserACL());

		XmlUtil.CopyUserACL(xvdSrc.getUserACL(), xvdDest.getUserACL());
	}
	public static final void copyUserACL(XSANBridge xsb,
			XSnapshotGroup xsg, XVirtualDev xvd) {
		if (xsg.getUserACL() == null)
			return;
		if (xvd.getUserACL() == null)
			xvd.setUserACL(new XUserACL());

		// The destination ACL is overwritten only when it differs from the group's ACL. A null
		// source leaves the destination untouched.
		if (!XmlUtil.isSameUserACL(xsg.getUserACL(), xvd.getUserACL()))
			XmlUtil.CopyUserACL(xsg.getUserACL(), xvd.getUserACL());
	}
	private static boolean isGroupIncluded(int group, int[] groups) {
		// A null group list matches nothing, so no users are added.
		if (groups == null)
			return false;
		for (int i = 0; i < groups.length; i++) {
			if (groups[i] == group)
				return true;
		}
		return false;
	}
	public static int loadIPStorUsers(GuiSANBridge guisb, Vector users,
			int[] groups) {
		// Returns 1 both when there is no usable session handle and when the list loads. Other
		// values are server or exception error codes.
		if (guisb == null || guisb.getHost().getHandle() <= 0)
			return 1;
		try {
			GetUserListRes userListRes = ((SANConsoleRPC) guisb.getRPCServer())
					.SANConsoleRPCGetUserList_1(guisb.getHost().getHandle());
			if (userListRes != null && userListRes.msgCode == 0) {
				// Root is added first, with access 1, whenever group 1 is among the requested
				// groups.
				if (isGroupIncluded(1, groups)) {
					Vector rootUser = new Vector();
					rootUser.add("root");
					rootUser.add(new Integer(1));
					users.add(rootUser);
				}
				for (int i = 0; i < userListRes.user.length; i++) {
					IPStorUser u = userListRes.user[i];
					if (isGroupIncluded(u.access, groups)) {
						// Each entry is a two-element Vector holding the name and then the access
						// level as an Integer.
						Vector theUser = new Vector();
						theUser.add(new String(u.name));
						theUser.add(new Integer(u.access));
						users.add(theUser);
					}
				}
				return 1;
			} else {
				return userListRes.msgCode;
			}
		} catch (Exception e) {
			return IPStorError.getErrorCode(e);
		}
	}
	public static GetClientWWPNsRes GetClientWWPNsRPC(GuiSANBridge guisb) {
		SANHost sanHost = guisb.getHost();
		GetClientWWPNsRes res = null;
		try {
			res = sanHost.getRPCServer().SANConsoleRPCGetClientWWPNs_1(
					sanHost.getHandle());
			// Exceptions are swallowed, so this returns null on failure. Callers must check for
			// null and for msgCode.
			if (res != null && res.msgCode == 0)
				Debug.out(5L, "Client WWPNs", "ret=" + res.msgCode);
		} catch (Exception ex) {
		}
		return res;
	}
	public static int updateClientWWPNsRPC(GuiSANClient guisc) {
		// In local mode the whole configuration is saved instead of sending this RPC.
		if (!Global.isRemoteXML)
			return saveServerConfiguration(guisc);
		GuiSANBridge guisb = getGuiSANBridge(guisc);
		SANHost sanHost = guisb.getHost();
		int ret = -1;
		XFibreChannelProperties xfcp = guisc.xsc.getFibreChannelProperties();
		try {
			String xml = guisb.getEntireXML();
			if (xml == null)
				throw new Exception();
			SetClientWWPNsArgs args = new SetClientWWPNsArgs(
					sanHost.getHandle(), guisc.xsc.getID(), xfcp
							.getHeartbeatInterval(), xfcp
							.getHeartbeatTimeout(), xfcp.getHandshakeTimeout(),
					xfcp.getScsiTimeout(), xfcp.getAuthenticationGracePeriod(),
					xml.getBytes());
			ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0)
			guisb.commit();
		else
			guisb.abort();
		return ret;
	}
	public static int updateAuthModeRPC(GuiSANClient guisc, boolean authMode) {
		if (!Global.isRemoteXML)
			return saveServerConfiguration(guisc);
		GuiSANBridge guisb = getGuiSANBridge(guisc);
		SANHost sanHost = guisb.getHost();
		int ret = -1;
		try {
			String xml = guisb.getEntireXML();
			if (xml == null)
				throw new Exception();
			SetClientFCAuthModeArgs args = new SetClientFCAuthModeArgs(sanHost
					.getHandle(), guisc.xsc.getID(), authMode ? 1 : 2, xml
					.getBytes());
			ret = sanHost.getRPCServer()
					.SANConsoleRPCSetClientFCAuthMode_1(args);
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
	 * Add a virtual device to a client.
	 * 
	 * @param guisb , SAN bridge of the session host
	 * @param cid , client id
	 * @param vid , virtual device id
	 * @return error code
	 */
	public static int addVirtualDevToClientRPC(GuiSANBridge guisb, int cid,
			int vid) {
		int ret = 1;

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				AddVirtualDevToClientArgs args = new AddVirtualDevToClientArgs(
						sanHost.getHandle(), cid, vid, xml.getBytes());
				ret = sanHost.getRPCServer()
						.SANConsoleRPCAddVirtualDevToClient_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0) {
			Debug.out(0L, "AddVirtualDevToClientRPC", "error="
					+ ret);
			guisb.abort();
		} else {
			guisb.commit();
		}
		return ret;
	}
	public static int DelVirtualDevFromClientRPC(GuiSANBridge guisb,
			int cid, int vid) {
		int ret = 1;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				DelVirtualDevToClientArgs args = new DelVirtualDevToClientArgs(
						sanHost.getHandle(), cid, vid, xml.getBytes());
				ret = sanHost.getRPCServer()
						.SANConsoleRPCDelVirtualDevToClient_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();
		return ret;
	}
	public static int TLEAssignPLibRPC(GuiSANBridge guisb, int vid) {
		int ret = 0;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLEAssignPLibArgs args = new TLEAssignPLibArgs(sanHost
						.getHandle(), vid, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCTLEAssignPLib_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0) {
			guisb.abort();
		} else
			guisb.commit();
		return ret;
	}
	public static int TLEUnassignPLibRPC(GuiSANBridge guisb, XVirtualDev xvd) {
		int ret = 1;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLEUnassignPLibArgs args = new TLEUnassignPLibArgs(sanHost
						.getHandle(), xvd.getID(), xml.getBytes());
				// The string matches the instance method unassignPLibRPC below, and the array
				// holds its parameters in order. Renaming either one means changing the other.
				Object[] object = { args, sanHost };
				ret = invokeDefaultTaskProcessor(
						guisb,
						"unassignPLibRPC",
						object,
						XmlNodeStr.unassign_text,
						XmlNodeStr.GuiVirtualDev_UnassignPhysicalLibrary);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		// Success here also covers code 171 when the device is a 3494 physical library; the bridge
		// is committed in that case, and any other nonzero code aborts.
		if (ret == 0 || (xvd.isPLib3494() && ret == 171))
			guisb.commit();
		else
			guisb.abort();
		return ret;
	}

	public Integer unassignPLibRPC(TLEUnassignPLibArgs args, SANHost sanHost)
			throws RPCException, IOException {
		int ret = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPLib_1(args);
		return new Integer(ret);
	}
	public static int TLEAssignACSLSPDriveRPC(GuiSANBridge guisb, int driveVid,
			int pLibVid, int acsID, int lsmID, int panelID, int deviceID) {
		int ret = 1;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLEAssignACSLSPDriveArgs args = new TLEAssignACSLSPDriveArgs(
						sanHost.getHandle(), pLibVid, driveVid, acsID, lsmID,
						panelID, deviceID, xml.getBytes());
				ret = sanHost.getRPCServer()
						.SANConsoleRPCTLEAssignACSLSPDrive_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();
		return ret;
	}
	public static int TLEAssignPDriveRPC(GuiSANBridge guisb, int vid,
			int pvid) {
		int ret = 1;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLEAssignPDriveArgs args = new TLEAssignPDriveArgs(sanHost
						.getHandle(), vid, pvid, xml.getBytes());
				ret = sanHost.getRPCServer()
						.SANConsoleRPCTLEAssignPDrive_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();
		return ret;
	}
	public static int TLEUnassignPDriveRPC(GuiSANBridge guisb, int vid,
			int pvid) {
		int ret = 1;
		SANHost sanHost = guisb.getHost();

		if (Global.isRemoteXML) {
			try {
				String xml = getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				TLEUnassignPDriveArgs args = new TLEUnassignPDriveArgs(sanHost
						.getHandle(), vid, pvid, xml.getBytes());
				Object[] object = { args, sanHost };
				// The string matches unassignPDriveRPC below, and the array order matches its
				// parameters. Keep the two in step.
				ret = invokeDefaultTaskProcessor(guisb, "unassignPDriveRPC",
						object, XmlNodeStr.unassign_text,
						XmlNodeStr.GuiVirtualDev_UnassignPhysicalDrive);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();
		return ret;
	}

	public Integer unassignPDriveRPC(TLEUnassignPDriveArgs args,
			SANHost sanHost) throws RPCException, IOException {
		int ret = 0;
		try {
			ret = sanHost.getRPCServer()
					.SANConsoleRPCTLEUnassignPDrive_1(args);
		} catch (RPCException e) {
			// An RPC failure comes back as an error code here. unassignPLibRPC lets the exception
			// propagate instead.
			return IPStorError.getErrorCode(e);
		}
		return new Integer(ret);
	}
	public static final int TLEPLibInventoryRPC(GuiSANBridge guisb, int pLibVID) {
		int ret = 0;
		SANHost sanHost = guisb.getHost();
		if (Global.isRemoteXML) {
			TLEPLibInventoryArgs args = new TLEPLibInventoryArgs(sanHost
					.getHandle(), pLibVID);
			try {
				// The inventory call gets a 300-second timeout, which is reset afterwards on every
				// path. In local mode nothing is sent and 0 is returned.
				sanHost.setTimeout(300);
				ret = sanHost.getRPCServer().SANConsoleRPCTLEPLibInventory_1(
						args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
			sanHost.resetTimeout();
		}
		return ret;
	}
}
