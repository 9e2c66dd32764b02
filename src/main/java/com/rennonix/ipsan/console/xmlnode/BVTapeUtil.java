/*
 * Fetches virtual tape data from a SAN host over RPC, converts tapes between their BVirtualTape
 * and XVirtualDev forms, and runs two user workflows: changing a tape's properties and moving
 * tapes to the vault. Most fetch helpers follow one pattern: resolve the GuiSANBridge and its
 * SANHost, build an args object from the host handle, call the RPC server, and turn a failure into
 * an empty or null result after printing the stack trace. The move-to-vault workflow shares state
 * through instance fields. moveTapeToVault loads tapes into m_tapesForVaultMove and filters them
 * into tapesVector. The selection dialog then fills result, and MultiDeleteTaskProcessor calls
 * moveTapeToVaultRPC once per selected tape, reading result and tapesVector by index.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.LoadVTapesTaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BarcodeList;
import com.rennonix.ipsan.rpc.GetFreeSlotsArgs;
import com.rennonix.ipsan.rpc.GetFreeSlotsRes;
import com.rennonix.ipsan.rpc.GetUsedDiskSpaceArgs;
import com.rennonix.ipsan.rpc.GetUsedDiskSpaceRes;
import com.rennonix.ipsan.rpc.RRemoteDataSet;
import com.rennonix.ipsan.rpc.RTapeProperties;
import com.rennonix.ipsan.rpc.TLEAssignVTapeArgs;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPhysicalLayoutArgs;
import com.rennonix.ipsan.rpc.TLEGetPhysicalLayoutRes;
import com.rennonix.ipsan.rpc.TLEGetTapesUnderLUNArgs;
import com.rennonix.ipsan.rpc.TLEGetTapesUnderLUNRes;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfo5Res;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesByBarcodeArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesByBarcodeRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;
import com.rennonix.ipsan.rpc.TLEGetVirtualTapeLayoutArgs;
import com.rennonix.ipsan.rpc.TLEGetVirtualTapeLayoutRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLESetRTapePropertiesArgs;
import com.rennonix.ipsan.rpc.TLESetRTapePropertiesRes;
import com.rennonix.ipsan.rpc.TLEVDriveInfo;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BTLEStatus;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.DTLEStatus;
import com.rennonix.ipsan.xmlconfig.DVirtualDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Static methods keep no state of their own; the instance methods share the fields declared
 * further down, which moveTapeToVault fills before its task processor and the RPC helper read
 * them.
 */
public class BVTapeUtil {
	public static String getMediaTypeString(int a_mediaType) {
		return Util.convertMediaTypeToString(a_mediaType);
	}

	public static int getMediaTypeInt(String a_mediaType) {
		return Util.convertMediaTypeToInt(a_mediaType);
	}

	/**
	 * Maps the numeric auto-archive mode to its name: for example, 3 gives "remotecopy". Any value
	 * outside 1–5 gives "unknown".
	 */
	public static String getAutoArchiveModeString(int a_autoArchiveMode) {
		switch (a_autoArchiveMode) {
		case 1:
			return "copy";
		case 2:
			return "move";
		case 3:
			return "remotecopy";
		case 4:
			return "remotemove";
		case 5:
			return "inherited";
		}

		return "unknown";
	}

	/**
	 * Inverse of getAutoArchiveModeString: for example, "remotemove" gives 4. Any other string,
	 * including "unknown", gives -1. A null argument throws NullPointerException, because equals
	 * is called on it.
	 */
	public static int getAutoArchiveModeInt(String a_autoArchiveMode) {
		if (a_autoArchiveMode.equals("move"))
			return 2;
		else if (a_autoArchiveMode.equals("copy"))
			return 1;
		else if (a_autoArchiveMode.equals("remotecopy"))
			return 3;
		else if (a_autoArchiveMode.equals("remotemove"))
			return 4;
		else if (a_autoArchiveMode.equals("inherited"))
			return 5;
		else
			return -1;
	}

	/**
	 * Only type codes 16, 17 and 25 have display text; every other type yields an empty string.
	 */
	public static String getVirtualTapeTypeString(BVirtualTape a_bvt) {
		switch (a_bvt.getTapeProperties().getType()) {
		case 16:
			return XmlConfigStr.XmlUtil_TapeResource_text;
		case 17:
			return XmlConfigStr.XmlUtil_DATapeResource_text;
		case 25:
			return XmlConfigStr.XmlUtil_TAPEReplica_text;
		}

		return "";
	}

	/**
	 * Fetches the whole job queue of the tape's SAN bridge and returns the first job whose tapeID
	 * equals the tape's VID. It returns null on a null response, a nonzero msgCode, an empty
	 * queue, or when no job matches.
	 */
	public static TLEJobInfo checkInJobQueue(BVirtualTape a_bvt) {
		GuiSANBridge guisb = (GuiSANBridge) a_bvt.getSANBridge()
				.getUserObject();
		TLEGetJobInfoRes res = GuiUtil.getTLEJobInfoRPC(guisb);
		if (res == null || res.msgCode != 0 || res.job == null
				|| res.job.length == 0)
			return null;
		else {
			for (int i = 0; i < res.job.length; i++) {
				if (a_bvt.getVID() == res.job[i].tapeID)
					return res.job[i];
			}

			return null;
		}
	}

	/**
	 * 
	 * @param a_bvt
	 *            a BVirtualTape.
	 * @return the converted XVirtualDev.
	 */
	public static XVirtualDev convertBVTtoXVD(BVirtualTape a_bvt,
			GuiNode a_parentNode) {
		// Builds a fresh XVirtualDev field by field from the BVirtualTape, together with its
		// XTapeProperties, DTLEStatus/DVirtualDev and optional remote structures. Nothing is
		// shared with the source object except the values copied.
		XVirtualDev xvd = new XVirtualDev();
		xvd.setIsStub(a_bvt.isStubTape());
		xvd.setReplicationEnabled(a_bvt.isReplicationEnabled());
		xvd.setID(a_bvt.getVID());
		xvd.setTapeTime2Del(a_bvt.getTimeToDelete());
		xvd.setTapeCreateTime(a_bvt.getCreateTime());
		xvd.setIsShredding(a_bvt.isShredding() ? 1 : 0);
		xvd.setShreddingStatus(a_bvt.getShreddingStatus());
		xvd.setDeleteAfterShred(a_bvt.getDeleteAfterShred());
		xvd.setPercentageShredded(a_bvt.getPercentageShredded());
		xvd.setTapeUsedSize(a_bvt.getTapeUsedSize());
		xvd.setActualDataOnTape(a_bvt.getActualDataOnTape());
		xvd.setName(a_bvt.getName());
		xvd.setIsOffline64K(a_bvt.isOffline());
		xvd.setIsIncomplete64K(a_bvt.isIncomplete());
		BTapeProperties btp = a_bvt.getTapeProperties();
		XTapeProperties xtp = new XTapeProperties();
		// The allocation size is stored on the device itself rather than on its tape properties.
		xvd.setAllocationSizeMB64K(btp.getAllocationSizeMB());
		xtp.setBarcode(a_bvt.getBarcode());
		xtp.setCapacityOnDemand(btp.getCapacityOnDemand());
		xtp.setWriteProtected(btp.getWriteProtected());
		xtp.setCompressionEnabled(btp.isCompressionEnabled());
		xtp.setAutoArchiveEnabled(btp.isAutoArchiveEnabled());
		xtp.setAutoArchiveEjectToIESlot(btp.getAutoArchiveEjectToIESlot());
		xtp.setTapeCachingEnabled(btp.isTapeCachingEnabled());
		xtp.setType(btp.getType());
		xtp.setIncrementMB(btp.getIncrementMB());
		xtp.setDelayDeleteInMinutes(btp.getDelayDeleteInMinutes());
		// These long-to-int casts wrap for values above Integer.MAX_VALUE megabytes.
		xtp.setMaxTapeCapacityMB((int) btp.getMaxTapeCapacityMB());
		xtp.setInitialAllocationSizeMB((int) btp.getInitialAllocationSizeMB());
		xtp.setMediaType(btp.getMediaType());
		xtp.setAutoArchiveMode(btp.getAutoArchiveMode());
		xtp.setExportKeyName(btp.getExportKeyName());

		// Properties and device are linked in both directions, so code walking from the properties
		// back to their parent finds this device.
		xtp.setParent(xvd);
		xvd.setTapeProperties(xtp);
		DTLEStatus dtles = new DTLEStatus();
		BTLEStatus btles = a_bvt.getTLEStatus();
		// Barcode, location VID and slot come from the tape itself; the remaining status fields
		// come from its BTLEStatus.
		dtles.setBarcode(a_bvt.getBarcode());
		dtles.setLocationVID(a_bvt.getLocationVID());
		dtles.setMigratedTime(btles.getMigratedTime());
		dtles.setModifiedTime(btles.getModifiedTime());
		dtles.setParentLibVID(btles.getParentLibVID());
		dtles.setSlot(a_bvt.getSlot());
		dtles.setStatus(btles.getStatus());
		DVirtualDev dvd = new DVirtualDev();
		dvd.setTLEStatus(dtles);
		xvd.setDVirtualDev(dvd);
		BRemoteDataSet brds = a_bvt.getRemoteDataSet();
		// The remote data set, and its replication policy, are copied only when present; when they
		// are absent, the XVirtualDev keeps whatever default its constructor leaves.
		if (brds != null) {
			XRemoteDataSet xrds = new XRemoteDataSet();
			xrds.setType(brds.getType());
			xrds.setID(brds.getVirtualDeviceID());
			xrds.setServerName(brds.getServerName());
			xrds.setServerAlias(brds.getServerAlias());

			BReplicationPolicy brp = brds.getReplicationPolicy();
			if (brp != null) {
				XReplicationPolicy xrp = new XReplicationPolicy();
				xrp.setCompression(brp.getCompression());
				xrp.setEncryption(brp.getEncryption());
				xrp.setSuspended(brp.getSuspended());
				xrp.setWatermark(brp.getWatermark());
				xrp.setWatermarkRetry(brp.getWatermarkRetry());
				xrp.setInterval(brp.getInterval());
				xrp.setUnit(brp.getUnit());
				xrp.setTimeout(brp.getTimeout());
				xrp.setRetryInterval(brp.getRetryInterval());
				xrp.setRetryCount(brp.getRetryCount());
				xrp.setTimeOfDay(brp.getTimeOfDay());

				xrds.setReplicationPolicy(xrp);
			}
			xvd.setRemoteDataSet(xrds);
		}
		BRemoteAccessedDisk brad = a_bvt.getRemoteAccessedDisk();
		if (brad != null) {
			XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
			xrad.setVirtualDeviceID(brad.getVirtualDeviceID());
			xrad.setServerAlias(brad.getServerAlias());
			xrad.setServerName(brad.getServerName());
			xvd.setRemoteAccessedDisk(xrad);
		}

		// The parent is the folder of the tape's own GUI node when it has one. a_parentNode is
		// used only for tapes without a user object.
		GuiBVTape guibvt = (GuiBVTape) a_bvt.getUserObject();
		if (guibvt != null) {
			GuiNode folder = guibvt.getFolder();
			xvd.setParent(folder.getXNode());
		} else {
			xvd.setParent(a_parentNode.getXNode());
		}

		return xvd;
	}

	public static Vector convertMultiBVTtoXVD(BVirtualTapes a_bvtapes,
			GuiNode a_parentNode) {
		// A null collection returns null rather than an empty Vector. Otherwise the output keeps
		// the input order, one XVirtualDev per tape.
		if (a_bvtapes == null)
			return null;

		Vector<BVirtualTape> btapes = a_bvtapes.getVirtualTapes();
		Vector<XVirtualDev> xtapes = new Vector<XVirtualDev>();
		for (int i = 0; i < btapes.size(); i++) {
			BVirtualTape bvt = btapes.elementAt(i);
			XVirtualDev xvd = convertBVTtoXVD(bvt, a_parentNode);
			xtapes.addElement(xvd);
		}

		return xtapes;
	}

	/**
	 * 
	 * @param a_xvd
	 *            an XVirtualDev.
	 * @return the converted BVirtualTape.
	 */
	public static BVirtualTape convertXVDtoBVT(XVirtualDev a_xvd) {
		return new BVirtualTape(a_xvd);
	}

	/**
	 * 
	 * @param a_guinode
	 *            the node whose SAN bridge is queried.
	 * @param vidsWrap
	 *            the tape IDs to load, or null to load all tapes under the node.
	 * @return the loaded virtual tapes.
	 */
	public static BVirtualTapes getBVTapesUnderNode(GuiNode a_guinode, FSVidsWrap vidsWrap) {
		// A null wrap falls back to the location-based overload. Otherwise exactly the listed VIDs
		// are fetched in one RPC.
		if (vidsWrap == null)
			return getBVTapesUnderNode(a_guinode);
		BVirtualTapes btapes = new BVirtualTapes();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(a_guinode);
		SANHost sanHost = guisb.getHost();
		TLEGetVTapesArgs hwArgs = new TLEGetVTapesArgs(sanHost
				.getHandle(), vidsWrap.vids());
		TLEGetVTapesRes hwRes = null;
		try {
			// The timeout is raised to 600 for this call and reset on both the success and the
			// exception path, so later calls on the same host go back to the normal timeout.
			sanHost.setTimeout(600);
			hwRes = sanHost.getRPCServer().RPCTLEGetVTapes_1(hwArgs);
			sanHost.resetTimeout();
		} catch (Exception e) {
			sanHost.resetTimeout();
			e.printStackTrace();
			// Failure returns an empty collection, so callers cannot tell an RPC error from a
			// library with no tapes.
			return btapes;
		}

		if (hwRes != null) {
			// Tapes are added only when rc is 0; a nonzero rc also yields an empty collection.
			if (hwRes.tape != null && hwRes.rc == 0) {
				for (int i = 0; i < hwRes.tape.length; i++) {
					BVirtualTape tape = new BVirtualTape(hwRes.tape[i]);
					btapes.addVirtualTape(tape);
				}
			}
		}
		return btapes;
	}

	/**
	 * Two-step fetch: a lightweight call lists the VIDs for a location and library, then a second
	 * call loads the full records for exactly those VIDs.
	 */
	public static BVirtualTapes getBVTapesUnderNode(GuiNode a_guinode) {
		BVirtualTapes btapes = new BVirtualTapes();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(a_guinode);
		SANHost sanHost = guisb.getHost();

		// Node types not matched below keep location 2 with library ID 0.
		int location = 2;
		int vLibID = 0;
		int searchMask = 4;

		// For example, a GuiVirtualVault node queries location 1 with library 0, and a library
		// node queries location 2 with its own ID. A GuiVirtualTapes node takes the ID of its
		// parent, which must be a GuiVirtualTapeLibrary or the cast throws.
		if (a_guinode instanceof GuiVirtualTapeLibrary) {
			location = 2;
			vLibID = ((GuiVirtualTapeLibrary) a_guinode).xvtl.getID();
		} else if (a_guinode instanceof GuiVirtualTapes) {
			location = 2;
			vLibID = ((GuiVirtualTapeLibrary) a_guinode.getParent()).xvtl
					.getID();
		} else if (a_guinode instanceof GuiVirtualVault) {
			location = 1;
			vLibID = 0;
		} else if (a_guinode instanceof GuiReplicaResources) {
			location = 3;
			vLibID = 0;
		} else if (a_guinode instanceof GuiTapeLibraryEmulation) {
			location = 4;
			vLibID = 0;
		}

		TLEGetVTapesLWArgs lwArgs = new TLEGetVTapesLWArgs(sanHost
				.getHandle(), location, vLibID);
		TLEGetVTapesLWRes lwRes = null;
		TLEGetVTapesArgs hwArgs = null;
		TLEGetVTapesRes hwRes = null;
		try {
			sanHost.setTimeout(600);
			lwRes = sanHost.getRPCServer().RPCTLEGetVTapesLW_1(lwArgs);
			// The full fetch runs only when the lightweight call returned a VID array; otherwise
			// hwRes stays null and an empty collection is returned.
			if (lwRes != null && lwRes.vid != null) {
				hwArgs = new TLEGetVTapesArgs(sanHost
						.getHandle(), lwRes.vid);
				hwRes = sanHost.getRPCServer().RPCTLEGetVTapes_1(hwArgs);
			}
			sanHost.resetTimeout();
		} catch (Exception e) {
			sanHost.resetTimeout();
			e.printStackTrace();
			return btapes;
		}

		if (hwRes != null) {
			if (hwRes.tape != null && hwRes.rc == 0) {
				for (int i = 0; i < hwRes.tape.length; i++) {
					BVirtualTape tape = new BVirtualTape(hwRes.tape[i]);
					btapes.addVirtualTape(tape);
				}
			}
		}
		return btapes;
	}
	
	/**
	 * With the dialog, the load runs in GetBVTapeTaskProcessor under a TaskProcessDialog with a
	 * single task. The tapes are read from the processor after show() returns, so they are
	 * whatever processTask stored by then, or null if it never ran.
	 */
	public static BVirtualTapes getBVTapesUnderNode(GuiNode a_guiNode,boolean a_useTaskProcessDialog)
	{
		if(!a_useTaskProcessDialog)
		{
			return getBVTapesUnderNode(a_guiNode);
		}
		
		BVirtualTapes bvtapes = null;
		TaskInfo loadTaskInfo[] = new TaskInfo[1];
		loadTaskInfo[0] = new TaskInfo(0, null, "Loading virtual tape infomation...",  1);
		GetBVTapeTaskProcessor loadTaskProcessor = new GetBVTapeTaskProcessor(a_guiNode);
		TaskProcessDialog loadTapesTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,loadTaskProcessor,loadTaskInfo,1000L,false);
		loadTapesTaskProcessDlg.show();
		bvtapes = loadTaskProcessor.getBVTapes();
		return bvtapes;
	}
	/**
	 * Loads the virtual tapes under a node while a task process dialog is
	 * shown.
	 * */
	@Deprecated
	static public class GetBVTapeTaskProcessor implements ITaskProcessor {
		/**
		 * Stays null until processTask has run.
		 */
		BVirtualTapes m_loadedTapes = null;
		GuiNode m_guiNode = null;

		public GetBVTapeTaskProcessor(GuiNode a_guiNode) {
			m_guiNode = a_guiNode;
		}

		/**
		 * Returns 0 unconditionally, so the dialog reports success even when the load came back
		 * empty after an RPC failure.
		 */
		public int processTask(TaskInfo a_currentTaskInfo) {
			m_loadedTapes = getBVTapesUnderNode(m_guiNode);
			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		public BVirtualTapes getBVTapes() {
			return m_loadedTapes;
		}
	}

	/**
	 * Uses the same node-type-to-location mapping as getBVTapesUnderNode but makes only the
	 * lightweight call, without raising the timeout. An exception or a missing VID array gives an
	 * empty array, not null.
	 */
	public static int[] getBVTapeIDsUnderNode(GuiNode guinode) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinode);
		SANHost sanHost = guisb.getHost();

		int location = 2;
		int vLibID = 0;

		if (guinode instanceof GuiVirtualTapeLibrary) {
			location = 2;
			vLibID = ((GuiVirtualTapeLibrary) guinode).xvtl.getID();
		} else if (guinode instanceof GuiVirtualTapes) {
			location = 2;
			vLibID = ((GuiVirtualTapeLibrary) guinode.getParent()).xvtl.getID();
		} else if (guinode instanceof GuiVirtualVault) {
			location = 1;
			vLibID = 0;
		} else if (guinode instanceof GuiReplicaResources) {
			location = 3;
			vLibID = 0;
		} else if (guinode instanceof GuiTapeLibraryEmulation) {
			location = 4;
			vLibID = 0;
		}

		TLEGetVTapesLWArgs args = new TLEGetVTapesLWArgs(sanHost
				.getHandle(), location, vLibID);
		TLEGetVTapesLWRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapesLW_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return new int[0];
		}

		if (res != null) {
			if (res.vid != null)
				return res.vid;
			else
				return new int[0];
		} else
			return new int[0];
	}

	/**
	 * Costs one RPC per call, because the VID list is fetched again each time.
	 */
	public static int getBVTapeCountUnderNode(GuiNode guinode) {
		return getBVTapeIDsUnderNode(guinode).length;
	}

	/**
	 * Reloads the hardware info of the given tape from the server.
	 * 
	 * @param guiNode
	 * @param bvt
	 */
	public static void setBVTapeHWInfo(GuiNode guiNode, BVirtualTape bvt) {
		// Updates the given tape in place from a single-VID fetch. On an exception or an empty
		// response, the tape is left unchanged and nothing is reported.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		SANHost sanHost = guisb.getHost();
		BVirtualTape tape = new BVirtualTape();
		int vid[] = new int[1];
		vid[0] = bvt.getVID();
		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost
				.getHandle(), vid);
		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (res == null || res.tape == null || res.tape.length == 0)
			return;
		bvt.load(res.tape[0]);
		return;
	}

	/**
	 * 
	 * @param a_guinode
	 *            the node whose SAN bridge is queried.
	 * @param a_vid
	 *            virtual tape vid.
	 * @return BVirtualTape
	 */
	public static BVirtualTape getSingleBVirtualTapeByID(GuiNode a_guinode,
			int a_vid) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(a_guinode);
		SANHost sanHost = guisb.getHost();
		// Returns null when the bridge has no XSANBridge, no host, or is not logged in. An RPC
		// exception or an empty response instead returns a blank BVirtualTape, so callers must
		// handle both outcomes.
		if (guisb.xsb == null || sanHost == null || !guisb.isLoggedIn())
			return null;
		BVirtualTape tape = new BVirtualTape();
		int vid[] = new int[1];
		vid[0] = a_vid;
		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost
				.getHandle(), vid);
		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return tape;
		}

		if (res != null) {
			if (res.tape != null && res.tape.length > 0)
				tape = new BVirtualTape(res.tape[0]);
		}

		return tape;
	}

	public static BVirtualTapes getMultiBVTapesByID(GuiNode a_guinode,
			int a_vid[]) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(a_guinode);
		SANHost sanHost = guisb.getHost();
		BVirtualTapes tapes = new BVirtualTapes();
		// A null VID array returns an empty collection without any RPC. Unlike
		// getBVTapesUnderNode, the response's rc is not checked before the tapes are added.
		if (a_vid == null)
			return tapes;
		TLEGetVTapesArgs args = new TLEGetVTapesArgs(sanHost
				.getHandle(), a_vid);
		TLEGetVTapesRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapes_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return tapes;
		}

		if (res != null) {
			if (res.tape != null) {
				for (int i = 0; i < res.tape.length; i++)
					tapes.addVirtualTape(new BVirtualTape(res.tape[i]));
			}
		}

		return tapes;
	}

	/**
	 * Get the virtual tapes having the specific barcode.
	 */
	public static BVirtualTapes getBVTapesBySingleBarcode(GuiSANBridge a_guisb,
			String a_barcode) {
		// The single barcode is wrapped in a one-element list and sent through the same RPC as the
		// multi-barcode variant.
		SANHost sanHost = a_guisb.getHost();
		BVirtualTapes btapes = new BVirtualTapes();
		BarcodeList barcode[] = new BarcodeList[1];
		barcode[0] = new BarcodeList(a_barcode);
		TLEGetVTapesByBarcodeArgs args = new TLEGetVTapesByBarcodeArgs(
				sanHost.getHandle(), barcode);
		TLEGetVTapesByBarcodeRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapesByBarcode_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return btapes;
		}

		if (res != null) {
			if (res.tape != null) {
				for (int i = 0; i < res.tape.length; i++)
					btapes.addVirtualTape(new BVirtualTape(res.tape[i]));
			}
		}

		return btapes;
	}

	public static BVirtualTapes getBVTapesByMultiBarcode(
			GuiSANBridge a_guisb, String[] a_barcodes) {
		SANHost sanHost = a_guisb.getHost();
		BVirtualTapes btapes = new BVirtualTapes();
		// One BarcodeList is built per barcode, in order; a null array throws here.
		BarcodeList barcodes[] = new BarcodeList[a_barcodes.length];
		for (int i = 0; i < a_barcodes.length; i++)
			barcodes[i] = new BarcodeList(a_barcodes[i]);
		TLEGetVTapesByBarcodeArgs args = new TLEGetVTapesByBarcodeArgs(
				sanHost.getHandle(), barcodes);
		TLEGetVTapesByBarcodeRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVTapesByBarcode_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return btapes;
		}

		if (res != null) {
			if (res.tape != null) {
				for (int i = 0; i < res.tape.length; i++)
					btapes.addVirtualTape(new BVirtualTape(res.tape[i]));
			}
		}

		return btapes;
	}

	/**
	 * Return codes: -1 when the tape has no bridge or host, or when the RPC fails or is skipped.
	 * It returns 0 without any RPC when Global.isRemoteXML is false, and 0 after a call with
	 * msgCode 0, in which case the tape's info is replaced when the response carries a tape.
	 */
	public static int getBVTapeInfo(BVirtualTape a_tape) {
		int ret = -1;
		XSANBridge xsb = a_tape.getSANBridge();
		if (xsb == null)
			return -1;
		SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
		if (sanHost == null)
			return -1;

		if (!Global.isRemoteXML) {
			return 0;
		}

		int vid = a_tape.getVID();
		try {
			TLEGetVTapeInfo5Res vtaperes = null;
			TLEGetVTapeInfo5Args vtapeargs = new TLEGetVTapeInfo5Args(
					sanHost.getHandle(), vid);

			// With no RPC server the call is skipped and ret stays -1.
			if (sanHost.getRPCServer() != null)
				vtaperes = sanHost.getRPCServer()
						.SANConsoleRPCTLEGetVTapeInfo5_1(vtapeargs);

			if (vtaperes != null && vtaperes.msgCode == 0) {
				ret = 0;
				if (vtaperes.tape != null)
					a_tape.setVTapeInfo(vtaperes.tape);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	/**
	 * Flow: reject tapes without a barcode, show the properties dialog, apply the new values
	 * locally, and send them through the task processor. The old properties and remote data set
	 * are put back when the server call returns nonzero or throws.
	 */
	public void changeTapeProperties(GuiNode a_guinode) {
		BVirtualTape bvt = ((GuiBVTape) a_guinode).bvt();
		GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
		SANHost sanHost = guisb.getHost();
		int ret = 0;
		ErrorMessageDialog errorDialog = null;
		BTapeProperties btp = bvt.getTapeProperties();
		int vid = bvt.getVID();
		String name = bvt.getName();
		String barcode = null;
		barcode = bvt.getBarcode();
		if (barcode == null) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.NoTapeBarcodeErr,
					XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		ChangeBTapePropertiesDialog dialog = new ChangeBTapePropertiesDialog(
				Global.frame, sanHost, bvt, barcode);
		if (dialog.isOkClicked() && dialog.isChanged()) {
			BTapeProperties oldBtp = bvt.getTapeProperties();
			BRemoteDataSet oldBrds = bvt.getRemoteDataSet();
			btp = dialog.getTapeProperties();
			if (ret == 0) {
				// The new properties are set locally before the server call; oldBtp and oldBrds
				// are what the failure paths restore.
				bvt.setTapeProperties(btp);
				barcode = ((BVirtualTape) btp.getParent()).getBarcode();
				int delayDeletionInMinutes = btp.getDelayDeleteInMinutes();
				// For modes copy (1) and remotecopy (3), the delay is sent as 0. For example,
				// "copy" with 30 minutes sends 0 while the local properties keep 30.
				if (1 == getAutoArchiveModeInt(btp
						.getAutoArchiveMode())
						|| 3 == getAutoArchiveModeInt(btp
								.getAutoArchiveMode())) {
					delayDeletionInMinutes = 0;
				}
				RTapeProperties rTapeProp = new RTapeProperties(
						btp.isCompressionEnabled() == true ? 1 : 0, btp
								.isAutoArchiveEnabled() == true ? 1 : 0, btp
								.autoArchiveEjectToIESlot() == true ? 1 : 0,
						btp.isTapeCachingEnabled() == true ? 1 : 0, btp
								.isCapacityOnDemand() == true ? 1 : 0, btp
								.isWriteProtected() == true ? 1 : 0, btp
								.getType(), btp.getAllocationSizeMB(),
						(int) btp.getInitialAllocationSizeMB(), (int) btp
								.getMaxTapeCapacityMB(), btp.getIncrementMB(),
						delayDeletionInMinutes,
						getMediaTypeInt(btp.getMediaType()),
						getAutoArchiveModeInt(btp.getAutoArchiveMode()),
						btp.getExportKeyName(), null);
				BRemoteDataSet brds = dialog.getRemoteDataSet();
				// An all-zero remote data set is sent unless the dialog returned one with both a
				// server alias and a server name.
				RRemoteDataSet rrds = new RRemoteDataSet(0, 0, "", "", 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0, "");
				bvt.setRemoteDataSet(brds);
				if ((brds != null) && brds.getServerAlias() != null && brds.getServerName() != null) {
					rrds = new RRemoteDataSet(brds.getVirtualDeviceID(), brds
							.getType(), brds.getServerName(), brds
							.getServerAlias(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
				}
				try {
					TLESetRTapePropertiesArgs args1 = new TLESetRTapePropertiesArgs(
							sanHost.getHandle(), vid, barcode, rTapeProp,
							rrds, dialog.getResetExportKey() == true ? 1 : 0,
							dialog.getExportKey());
					UpdateReplicationPolicyArgs args2 = new UpdateReplicationPolicyArgs(
							sanHost.getHandle(), vid, rrds);
					// changeBTapePropertiesRPC is named by string, and this array supplies its
					// arguments in order (guisb, args1, args2). Renaming that method or changing
					// its parameters must be matched here.
					Object object[] = { guisb, args1, args2 };
					ret = GuiUtil.invokeDefaultTaskProcessor(this,
							"changeBTapePropertiesRPC", object,
							XmlNodeStr.ChangeTapePropertiesTitle, Util
									.formatMessage(
											XmlNodeStr.ChangeTapePropertiesProcess,
											bvt.getName(), "\t"));
					if (ret != 0) {
						bvt.setTapeProperties(oldBtp);
						bvt.setRemoteDataSet(oldBrds);
						errorDialog = new ErrorMessageDialog(
								XmlNodeStr.tapePropertyErrorTitle, ret);
					}
				} catch (Exception ex) {
					bvt.setTapeProperties(oldBtp);
					bvt.setRemoteDataSet(oldBrds);
					errorDialog = new ErrorMessageDialog(
							XmlNodeStr.tapePropertyErrorTitle, ex);
				}
			}
			return;
		}
	}

	/* Move Tape to Vault function */
	TaskProcessDialog m_multiDeleteTaskProcessDlg = null;
	/**
	 * Holds one entry whose m_nStatus MultiDeleteTaskProcessor overwrites on each iteration and
	 * moveTapeToVault checks after the dialog closes.
	 */
	TaskInfo m_multiDeleteTaskInfoList[] = null;
	/**
	 * Filled either by loadBVirtualTapesRPC or by LoadVTapesTaskProcessor, then filtered into
	 * tapesVector.
	 */
	BVirtualTapes m_tapesForVaultMove = null;
	/**
	 * The candidate tapes shown to the user; moveTapeToVaultRPC also looks up tape names here by
	 * VID. It is cleared at the end of each move path.
	 */
	Vector tapesVector = new Vector();
	/**
	 * The VIDs chosen in SelTapesToMoveDialog, read by iteration index as Integer values.
	 */
	Vector result = new Vector();
	GuiSANBridge m_guisb = null;

	/**
	 * Moves to the default destination 1 with no preselected VID list.
	 */
	public void moveTapeToVault(GuiNode a_guinode) {
		moveTapeToVault(a_guinode, 1);
	}

	public void moveMsTapeToVault(final GuiNode a_guinode, final FSVidsWrap vidsWrap) {
		moveTapeToVault(a_guinode, 1, vidsWrap);
	}

	public void moveTapeToVault(GuiNode a_guinode, int destination) {
		moveTapeToVault(a_guinode, destination, null);
	}

	/* Main function for Move Tape to Vault */
	public void moveTapeToVault(GuiNode a_guinode, int destination, FSVidsWrap vidsWrap) {
		// Only GuiBVTape and GuiVirtualTapes nodes set xvtl. For a tape sitting in a library
		// drive, the drive is replaced by its parent library, so the candidate list covers the
		// whole library.
		XVirtualDev xvtl = null;
		if (a_guinode instanceof GuiBVTape) {
			BVirtualTape bvt = ((GuiBVTape) a_guinode).bvt();
			m_guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
			xvtl = m_guisb.getSANBridge().getVirtualDev(
					bvt.getLocationVID());
			if (xvtl.isVirtualTapeDrive() && !xvtl.isStandaloneVirtualTapeDrive()) {
				int parentID = ((XVirtualDev) xvtl.getParent()).getID();
				xvtl = m_guisb.guilr.xlr
						.getVirtualDev(parentID);
			}
		} else if (a_guinode instanceof GuiVirtualTapes) {
			m_guisb = GuiUtil.getGuiSANBridge(a_guinode);
			xvtl = ((GuiVirtualTapes) a_guinode).getVirtualTapeLibrary();
		}
		int ret = 0;
		// A tape in a standalone drive is the only candidate; this branch casts a_guinode to
		// GuiBVTape.
		if (xvtl.isStandaloneVirtualTapeDrive()) {
			m_tapesForVaultMove = new BVirtualTapes();
			m_tapesForVaultMove.addVirtualTape(((GuiBVTape) a_guinode)
					.bvt());
		} else {
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) xvtl
					.getUserObject();

			// Without a VID list, every tape in the library is loaded through the string-named
			// loadBVirtualTapesRPC(GuiVirtualTapeLibrary); a nonzero result aborts the move.
			if (vidsWrap == null) {
				Object obj[] = { guivtl };

				ret = GuiUtil.invokeDefaultTaskProcessor(
						this, "loadBVirtualTapesRPC", obj,
						XmlNodeStr.IPStorConsole_title,
						"Loading virtual tape information...");
				if (ret != 0) {
					return;
				}
			} else {
				// With a VID list, loading is delegated to LoadVTapesTaskProcessor, and its result
				// replaces m_tapesForVaultMove.
				final LoadVTapesTaskProcessor loadProc = new LoadVTapesTaskProcessor(
						vidsWrap, guivtl);
				loadProc.start();
				m_tapesForVaultMove = loadProc.result();
			}
		}

		if (xvtl != null) {
			// Destination 2 offers only stub tapes. Every other destination offers all tapes
			// except DA and stub tapes.
			if (destination == 2)
				tapesVector = m_tapesForVaultMove.getStubTapes();
			else {
				tapesVector = m_tapesForVaultMove.getVirtualTapes();
				Vector<BVirtualTape> removeVec = new Vector<BVirtualTape>();
				for (int i = 0; i < tapesVector.size(); i++) {
					BVirtualTape bvt = (BVirtualTape) tapesVector.elementAt(i);
					if (bvt.isDATape() || bvt.isStubTape())
						// DA and stub tapes are not offered for the move.
						removeVec.add(bvt);
				}
				// Removals are collected during the loop and applied afterwards, so the
				// index-based loop does not skip elements as the vector shrinks.
				tapesVector.removeAll(removeVec);
			}
		}

		if (tapesVector.size() <= 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.noTapesCanBeMovedToVault_text,
					ConsoleStr.ConsoleActions_title,JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Builds the table rows from tapesVector; the dialog returns the chosen VIDs.
		Vector vector = gatherTableData(a_guinode, vidsWrap);

		SelTapesToMoveDialog tapeDialog = new SelTapesToMoveDialog(Global.frame,
				vector, 0, destination);

		// On OK, the transaction wraps the whole batch; if it cannot be opened, the move is
		// abandoned and the candidate list cleared.
		if (tapeDialog.m_ok) {
			result = tapeDialog.m_resultVector;
			ret = m_guisb.beginTransaction(
					0, true,
					tapeDialog, XmlNodeStr.GuiVirtualDev_title, true);
			if (ret != 0) {
				tapesVector.clear();
				return;
			}
			m_multiDeleteTaskInfoList = new TaskInfo[1];
			// The task count equals the number of selected tapes; each iteration's index selects
			// the VID from result.
			m_multiDeleteTaskInfoList[0] = new TaskInfo(
					0, null, " ", result.size());
			m_multiDeleteTaskProcessDlg = new TaskProcessDialog(
					Global.frame, XmlNodeStr.GuiSANBridge_title,
					new MultiDeleteTaskProcessor(destination, tapeDialog),
					m_multiDeleteTaskInfoList, 1, true);

			m_multiDeleteTaskProcessDlg.show();
			// The view is refreshed only when the final stored status is 0.
			if (m_multiDeleteTaskInfoList[0].m_nStatus == 0)
				a_guinode.refreshViewPanel();
			// The transaction is closed and both collections are emptied, so the next move on this
			// instance starts without leftover tapes.
			m_guisb.endTransaction();
			tapesVector.clear();
			m_tapesForVaultMove.clear();
		} else
			tapesVector.clear();
	}

	@SuppressWarnings("unchecked")
	private Vector gatherTableData(GuiNode a_guinode, FSVidsWrap vidsWrap) {
		Vector vector = new Vector();
		BVirtualTape bvt = null;
		for (int i = 0; i < tapesVector.size(); i++) {
			Vector<Object> row = new Vector<Object>();
			bvt = (BVirtualTape) tapesVector.elementAt(i);
			if (vidsWrap != null && vidsWrap.contains(bvt) || a_guinode instanceof GuiBVTape
					&& bvt.getVID() == ((GuiBVTape) a_guinode).bvt().getVID())
				row.add(new Boolean(true));
			else
				row.add(new Boolean(false));

			String barCode = bvt.getBarcode();
			// For example, barcode "A001" and name "T1" give "[A001] T1" when the bridge sorts by
			// barcode, and "T1 [A001]" otherwise. A null or empty barcode shows the name alone.
			if ((barCode != null) && (barCode.length() > 0)) {
				if ((m_guisb != null)
						&& m_guisb.xsb.supportSortTapeByBarcode())
					row.add("[" + barCode + "] " + bvt.getName());
				else
					row.add(bvt.getName() + " [" + barCode + "]");
			} else
				row.add(bvt.getName());

			// The third column is the slot number for tapes in a library, a drive label for tapes
			// in a drive, and empty otherwise.
			if (bvt.isInVirtualLibrary()) {
				row.add(Integer.toString(bvt.getSlot()));
			} else if (bvt.isInTapeDrive()) {
				row.add(XmlNodeStr.MoveToVaultTapeInDrive_text);
			} else
				row.add(new String(""));
			row.add(Integer.toString(bvt.getVID()));
			vector.add(row);
		}

		return vector;
	}

	/**
	 * An inner class, so it reads and writes the enclosing instance's fields. Statuses are stored
	 * at index m_nTaskID, so with the single-entry list that ID must be 0.
	 */
	public class MultiDeleteTaskProcessor implements ITaskProcessor {
		int m_destination = 0;
		FSJDialog m_dialog = null;

		public MultiDeleteTaskProcessor(int destination, FSJDialog dialog) {
			m_destination = destination;
			m_dialog = dialog;
		}

		/**
		 * The status of the latest tape overwrites the earlier one, and that value is returned to
		 * the dialog.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			m_multiDeleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = moveTapeToVaultRPC(
					currentTaskInfo.m_currentIteration, m_destination, m_dialog);

			return m_multiDeleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	/**
	 * Refreshes the drive statuses over RPC, then keeps drives whose status is neither 2 nor 5. An
	 * empty drive list or a failed refresh gives an empty Vector.
	 */
	public static Vector getFreeDrivesInVLib(XVirtualDev a_xvtl) {
		Vector freeDrives = new Vector();
		Vector drives = a_xvtl.getVirtualTapeDrives();
		if (drives == null || drives.size() == 0)
			return freeDrives;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) a_xvtl.getUserObject());
		int ret = getDrivesInfo(drives, guisb);
		if (ret != 0)
			return freeDrives;
		for (int i = 0; i < drives.size(); i++) {
			XVirtualDev drive = (XVirtualDev) drives.elementAt(i);
			if (drive.getTapeDriveStatus() != 2
					&& drive.getTapeDriveStatus() != 5)
				freeDrives.add(drive);
		}

		return freeDrives;
	}

	/**
	 * Unlike getFreeDrivesInVLib, only status 2 is excluded here. The refresh RPC runs before the
	 * size check, so an empty drive list still makes one call.
	 */
	public static Vector getFreeStandaloneDrives(XSANBridge a_xsb) {
		Vector freeDrives = new Vector();
		if (a_xsb == null)
			return freeDrives;

		Vector saDrives = a_xsb.getVirtualTapeDrives();
		int ret = getDrivesInfo(saDrives, (GuiSANBridge) a_xsb.getUserObject());
		if (ret != 0)
			return freeDrives;

		if (saDrives.size() == 0)
			return freeDrives;
		for (int i = 0; i < saDrives.size(); i++) {
			XVirtualDev drive = (XVirtualDev) saDrives.elementAt(i);
			if (drive.getTapeDriveStatus() != 2) {
				freeDrives.add(drive);
			}
		}

		return freeDrives;
	}

	/**
	 * Sends all drive IDs in one RPC, then matches each returned record to a drive by VID and
	 * stores its element number, serial number and status. Returns the response msgCode, or -1
	 * when the call throws; a null response also ends up at -1, because reading its msgCode
	 * throws.
	 */
	public static int getDrivesInfo(Vector a_drives, GuiSANBridge a_guisb) {
		int ret = -1;
		SANHost host = a_guisb.getHost();
		XVirtualDev xdrive = null;
		int[] vidList = new int[a_drives.size()];
		for (int i = 0; i < a_drives.size(); i++) {
			xdrive = (XVirtualDev) a_drives.elementAt(i);
			vidList[i] = xdrive.getID();
		}

		try {
			TLEGetVDrivesInfoArgs args = new TLEGetVDrivesInfoArgs(host
					.getHandle(), vidList);
			TLEGetVDrivesInfoRes res = host.getRPCServer()
					.SANConsoleRPCTLEGetVDrivesInfo_1(args);
			if (res != null && res.msgCode == 0) {
				if (res.drive != null && res.drive.length > 0) {
					TLEVDriveInfo info = null;
					for (int i = 0; i < res.drive.length; i++) {
						info = res.drive[i];
						for (int j = 0; j < a_drives.size(); j++) {
							xdrive = (XVirtualDev) a_drives.elementAt(j);
							if (xdrive.getID() == info.vid)
								break;
						}
						xdrive.setTapeDriveElementNo(info.elementNo);
						String str = new String(info.serialNo);
						xdrive.setTapeDriveSerialNo(str);
						xdrive.setTapeDriveStatus(info.status);
					}
				}
			}

			ret = res.msgCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			return ret;
		}

		return ret;
	}

	/**
	 * Target of the string-named call in moveTapeToVault. The result goes into
	 * m_tapesForVaultMove, and 0 is returned regardless of what the load found.
	 */
	public int loadBVirtualTapesRPC(GuiVirtualTapeLibrary a_guinode) {
		m_tapesForVaultMove = getBVTapesUnderNode(a_guinode);
		return 0;
	}

	public int loadBVirtualTapesRPC(GuiVirtualTapeLibrary a_guinode,
			FSVidsWrap vidsWrap) {
		m_tapesForVaultMove = getBVTapesUnderNode(a_guinode, vidsWrap);
		return 0;
	}

	/**
	 * Handles one selected tape. It takes the VID at the iteration index, finds the tape's name in
	 * tapesVector, updates the dialog text and assigns the tape to the bridge's repository ID. The
	 * RPC arguments do not depend on destination, which only picks the message texts. Exceptions
	 * become error codes through IPStorError.
	 */
	@SuppressWarnings("unchecked")
	private int moveTapeToVaultRPC(int currentIteration, int destination,
			FSJDialog dialog) {
		int ret = 0;
		String tapeName = null;
		int index = 0;
		int vid = 0;
		XSANBridge xsb = m_guisb.xsb;
		SANHost sanHost = m_guisb.getHost();
		try {
			vid = ((Integer) result.elementAt(currentIteration)).intValue();

			// get tape name from tapeName vector...
			for (int i = 0; i < tapesVector.size(); i++) {
				BVirtualTape bvt = (BVirtualTape) tapesVector.elementAt(i);
				if (bvt.getVID() == vid) {
					tapeName = bvt.getName();
					break;
				}
			}

			m_multiDeleteTaskProcessDlg.setDialogText(Util.formatMessage(
					(destination == 2) ? XmlNodeStr.MoveTapeToIESlotProcess_text
							: XmlNodeStr.MoveTapeToVaultProcess_text, tapeName
							+ "\t", "\t"));

			if (ret == 0) {
				TLEAssignVTapeArgs args = new TLEAssignVTapeArgs(sanHost
						.getHandle(), vid, xsb.getRepositoryID(), 0);
				ret = sanHost.getRPCServer().SANConsoleRPCTLEAssignVTape_1(
						args);
			}

		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}

		if (ret != 0) {
			String errMsg = null;
			if (destination == 2)
				errMsg = Util.formatMessage(
						XmlNodeStr.FailedMoveTapeToIESlot_text, tapeName
								+ "\t", "\t");
			else
				errMsg = Util.formatMessage(
						XmlNodeStr.FailedMoveTapeToVault_text, tapeName
								+ "\t", "\t");
			// The RPC error text is appended only for codes other than -1.
			if (ret != -1)
				errMsg += "\n" + IPStorError.getRPCError(ret);

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					errMsg, XmlNodeStr.SubMoveToVaultTitle, JOptionPane.ERROR_MESSAGE);
		}

		return ret;
	}

	/**
	 * Opens its own transaction and closes it in the finally block, even when the RPC throws. A
	 * failure to open the transaction is returned as-is, without any RPC.
	 */
	public Integer changeBTapePropertiesRPC(GuiSANBridge guisb,
			TLESetRTapePropertiesArgs args1, UpdateReplicationPolicyArgs args2)
			throws Exception {

		int ret = guisb.beginTransaction(0,
				true, null, XmlNodeStr.GuiVirtualDev_title, true);
		if (ret != 0)
			return ret;
		try {
			SANHost sanHost = guisb.getHost();
			TLESetRTapePropertiesRes res = sanHost.getRPCServer().RPCTLESetRTapeProperties_1(
					args1);
			ret = res.rc;
		} finally {
			guisb.endTransaction();
		}
		return ret;
	}

	/**
	 * Falls back to Global.currentGuiSANBridge when the tape's node yields no bridge. It returns
	 * null when there is no host or when the RPC throws.
	 */
	public static TLEGetVirtualTapeLayoutRes getVirtualTapeLayoutInfo(
			BVirtualTape a_bvt) {
		int ret = 0;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) a_bvt
				.getUserObject());
		if (guisb == null)
			guisb = (GuiSANBridge) Global.currentGuiSANBridge;
		SANHost sanHost = guisb.getHost();
		if (sanHost == null)
			return null;

		TLEGetVirtualTapeLayoutArgs args = new TLEGetVirtualTapeLayoutArgs(
				sanHost.getHandle(), a_bvt.getVID());
		TLEGetVirtualTapeLayoutRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetVirtualTapeLayout_1(args);

		} catch (Exception e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}

	/**
	 * Identifies the physical device by its SCSI adapter, channel, ID and LUN; returns null
	 * without a bridge or when the RPC throws.
	 */
	public static TLEGetPhysicalLayoutRes getPhysicalDeviceLayoutInfo(
			GuiPhysicalDev a_guipd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(a_guipd);
		if (guisb == null)
			return null;
		SANHost sanHost = guisb.getHost();
		XPhysicalDev xpd = a_guipd.xpd;
		XSCSIAddress addr = xpd.getSCSIAddress();
		TLEGetPhysicalLayoutRes res = null;

		TLEGetPhysicalLayoutArgs args = new TLEGetPhysicalLayoutArgs(sanHost
				.getHandle(), addr.getAdapter(), addr.getChannel(),
				addr.getID(), addr.getLUN());

		try {
			res = sanHost.getRPCServer().RPCTLEGetPhysicalLayout_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}

	/**
	 * Returns null for a null bridge and when the RPC throws.
	 */
	public static GetUsedDiskSpaceRes getUsedDiskSpace(GuiSANBridge guisb) {
		if (guisb == null)
			return null;
		SANHost host = guisb.getHost();
		GetUsedDiskSpaceArgs args = new GetUsedDiskSpaceArgs(host
				.getHandle());
		GetUsedDiskSpaceRes res = null;
		try {
			res = host.getRPCServer().RPCGetUsedDiskSpace_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return res;
	}

	/**
	 * Queries by the device GUID and copies the VIDs into a new array; every failure path gives an
	 * empty array.
	 */
	public static int[] getTapeIDsUnderLUN(XPhysicalDev a_xpd) {
		int vids[] = new int[0];
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) a_xpd.getUserObject());
		if (guisb == null)
			return vids;
		SANHost sanHost = guisb.getHost();

		String guid = a_xpd.getGuid();

		TLEGetTapesUnderLUNArgs args = new TLEGetTapesUnderLUNArgs(sanHost
				.getHandle(), guid);
		TLEGetTapesUnderLUNRes res = null;
		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEGetTapesUnderLUN_1(
					args);
		} catch (Exception e) {
			e.printStackTrace();
			return vids;
		}

		if (res != null && res.tapeVIDs != null) {
			vids = new int[res.tapeVIDs.length];
			for (int i = 0; i < res.tapeVIDs.length; i++)
				vids[i] = res.tapeVIDs[i];
		}

		return vids;
	}

	/**
	 * Two RPCs: one lists the VIDs stored under the LUN, the other loads those tapes.
	 */
	public static BVirtualTapes getTapesUnderLUN(XPhysicalDev xpd) {
		int[] vids = getTapeIDsUnderLUN(xpd);
		return getMultiBVTapesByID((GuiNode) xpd.getUserObject(), vids);
	}

	/**
	 * True when any entry reports exist == 1. The list is scanned when msgCode is 0, and also for
	 * a nonzero msgCode as long as the list is non-empty.
	 */
	public static boolean doesVTapeBarcodeExist(GuiSANBridge a_guisb,
			String a_barcode) {
		TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(
				a_guisb, a_barcode);
		if (res != null && res.list != null
				&& (res.msgCode == 0 || res.list.length > 0)) {
			for (int i = 0; i < res.list.length; i++) {
				if (res.list[i].exist == 1)
					return true;
			}

			return false;
		} else
			return false;
	}

	/**
	 * Resolves the node in this order: the TLE's own ID maps to the vault node, then a library ID
	 * maps to that library's tapes node. A drive ID maps to the drive's tape node, and any other
	 * matching device to the tapes node of its grandparent library. No match returns null.
	 */
	public static GuiNode getLocationNode(BVirtualTape bvt) {
		int did = bvt.getLocationVID();
		GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
		if (did == guisb.xsb.getTapeLibraryEmulation().getTLE().getID())
			return guisb.getGuiVirtualVault();
		Enumeration en = guisb.xsb.enumTLEVirtualTapeLibraries();
		while (en.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) en.nextElement();
			if (did == xvd.getID())
				return ((GuiVirtualTapeLibrary) xvd.getUserObject()).guivts;
		}

		en = guisb.xsb.enumVirtualDevs();
		while (en.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) en.nextElement();
			if (did == xvd.getID()) {
				if (xvd.getUserObject() instanceof GuiVirtualTapeDrive) {
					GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) xvd.getUserObject();
					return guivtd.getTapeInDrive();
				} else {
					return ((GuiVirtualTapeLibrary) ((GuiNode) xvd.getUserObject()).getParent().getParent()).guivts;
				}
			}
		}

		return null;
	}

	/**
	 * Checks locations in the same order as getLocationNode but returns text: for example, a tape
	 * in library "L1" gives "Lib: L1".
	 */
	public static String getLocationString(BVirtualTape bvt) {
		int did = bvt.getTapeDriveVID();
		did = bvt.getLocationVID();
		GuiSANBridge guisb = (GuiSANBridge) bvt.getSANBridge().getUserObject();
		if (did == guisb.xsb.getTapeLibraryEmulation().getTLE().getID())
			return "Vault";
		Enumeration en = guisb.xsb.enumTLEVirtualTapeLibraries();
		while (en.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) en.nextElement();
			if (did == xvd.getID())
				return "Lib: " + xvd.getName();
		}

		en = guisb.xsb.enumVirtualDevs();
		while (en.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) en.nextElement();
			if (did == xvd.getID())
				return "Drive: " + xvd.getName();
		}

		return "Location Unknown";
	}

	/**
	 * Copies the free slot numbers of the given library; an RPC exception or a missing slot array
	 * gives an empty array.
	 */
	public static int[] getFreeSlotsInLib(GuiSANBridge a_guisb, int a_vLibID) {
		int slots[] = new int[0];
		SANHost sanHost = a_guisb.getHost();
		GetFreeSlotsArgs args = new GetFreeSlotsArgs(sanHost.getHandle(),
				a_vLibID);
		GetFreeSlotsRes res = null;
		try {
			res = sanHost.getRPCServer().RPCTLEGetFreeSlots_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return slots;
		}

		if (res != null && res.slot != null) {
			slots = new int[res.slot.length];
			for (int i = 0; i < res.slot.length; i++)
				slots[i] = res.slot[i];
		}

		return slots;
	}
}
