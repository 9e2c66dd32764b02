package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEMediaTypeMap;
import com.rennonix.ipsan.rpc.TLEMediaTypeMapRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Static helpers for the console tree nodes: iSCSI target lookup, tape library RPC queries, device
 * rename and reserving or releasing virtual tape libraries for local use.
 */
public class GuiUtil {
	/**
	 * Returns an enumeration of matching targets, at most one per iSCSI-enabled client, and empty
	 * when none match. Children of the client list that are not GuiSANClient are skipped, but
	 * every child of a client is cast to GuiISCSITarget.
	 */
	private static Enumeration enumGuiISCSITarget(GuiNode guinode,
			                                      int targetID) {
		Vector targetList = new Vector();
		GuiSANClientList guiscl = getGuiSANBridge(guinode).guiscl;
		Enumeration enumClients = guiscl.children();
		Object obj;
		while (enumClients.hasMoreElements()) {
			obj = enumClients.nextElement();
			if (!(obj instanceof GuiSANClient)) {
				continue;
			}
			GuiSANClient guisc = (GuiSANClient)obj;
			if (!guisc.xsc.isiSCSIEnabled()) {
				continue;
			}
			Enumeration enumTargets = guisc.children();
			GuiISCSITarget guiit;
			while (enumTargets.hasMoreElements()) {
				guiit = (GuiISCSITarget)enumTargets.nextElement();
				if (guiit.xist.getID() == targetID) {
					targetList.add(guiit);
					break;
				}
			}
		}
		return targetList.elements();
	}

	/**
	 * Unlike enumGuiISCSITarget, this scans every target under a client whose ID matches, not just
	 * the first. From each of them it keeps the first virtual device whose ID equals tapeLibID.
	 */
	private static Enumeration enumGuiISCSITargetTapeLib(GuiNode guinode,
                                                         int targetID,
                                                         int tapeLibID) {
		Vector targetTapeLibList = new Vector();
		GuiSANClientList guiscl = getGuiSANBridge(guinode).guiscl;
		Enumeration enumClients = guiscl.children();
		Object obj;
		while (enumClients.hasMoreElements()) {
			obj = enumClients.nextElement();
			if (!(obj instanceof GuiSANClient)) {
				continue;
			}
			GuiSANClient guisc = (GuiSANClient)obj;
			if (!guisc.xsc.isiSCSIEnabled()) {
				continue;
			}
			Enumeration enumTargets = guisc.children();
			GuiISCSITarget guiit;
			while (enumTargets.hasMoreElements()) {
				guiit = (GuiISCSITarget)enumTargets.nextElement();
				if (guiit.xist.getID() != targetID) {
					continue;
				}
				Enumeration enumVDev = guiit.children();
				GuiISCSIVirtualDevice guivd;
				while (enumVDev.hasMoreElements()) {
					guivd = (GuiISCSIVirtualDevice)enumVDev.nextElement();
					if (guivd.xisvd.getID() == tapeLibID) {
						targetTapeLibList.add(guivd);
						break;
					}
				}
			}
		}
		return targetTapeLibList.elements();
	}

	/**
	 * Returns -1 when any argument is null, before any RPC and without touching the busy state.
	 * Otherwise it returns 0 on success or the RPC error code.
	 */
	public static int renameDevice(GuiSANBridge guisb,
			                       XVirtualDev xvd,
			                       String newName) {
		if (guisb == null || xvd == null || newName == null) {
			return -1;
		}
		SANHost sanHost = guisb.getHost();
		int rnRtn = 0;
		// Servers that support renaming take a single logical-resource RPC. Otherwise the whole
		// XML config carrying the new name is sent, and the local bridge changes are committed or
		// aborted to match.
		if (guisb.xsb.supportRename()) {
			RenameLogicalResourceArgs renameArgs =
				new RenameLogicalResourceArgs(sanHost.getHandle(),
						                      xvd.getID(), xvd.getType(),
						                      newName);
			try {
				rnRtn = sanHost.
					getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
			} catch (Exception rpcex) {
				rnRtn = IPStorError.getErrorCode(rpcex);
			}
			((IConsoleFrame)Global.frame).setBusy(false);

			if (rnRtn != 0) {
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title,
						               rnRtn);
			} else {
				guisb.refreshIPStorServer();
			}
		} else {
			try {
				String xml = getEntireXML(guisb);
				// Throwing here sends a missing XML config through the same error-code path as a
				// failed RPC, so the bridge is aborted.
				if (xml == null) {
					throw (new Exception());
				}
				RenameVirtualDevArgs renameVdevArgs =
					new RenameVirtualDevArgs(sanHost.getHandle(),
							                 xvd.getID(), xml.getBytes(),
							                 "".getBytes());
				rnRtn = sanHost.
					getRPCServer().SANConsoleRPCRenameVirtualDev_1(renameVdevArgs);
			} catch (Exception rpcex) {
				rnRtn = IPStorError.getErrorCode(rpcex);
			}
			((IConsoleFrame)Global.frame).setBusy(false);
			if (rnRtn != 0) {
				guisb.abort();
			} else {
				guisb.commit();
			}
		}
		return rnRtn;
	}

	/**
	 * Returns null both when the bridge has no host and when the RPC throws, so callers cannot
	 * tell the two apart. xvd and its SAN bridge must be non-null.
	 */
	public static TLEGetPLibInfoRes getPLibInfoRPC(XVirtualDev xvd) {
		int vid = xvd.getID();
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		SANHost sanHost = (guisb != null) ? guisb.getHost() : null;
		if (sanHost == null) {
			return null;
		}

		TLEGetPLibInfoRes res = null;
		try {
			TLEGetPLibInfoArgs args = new TLEGetPLibInfoArgs(sanHost.getHandle(), vid);
			res =
					sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args);
		} catch (Exception ex) {
			res = null;
		}

		return res;
	}

	public static TLEGetPDriveInfoRes getPDriveInfoRPC(XVirtualDev xvd) {
		int vid = xvd.getID();
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		SANHost sanHost = (guisb != null) ? guisb.getHost() : null;
		if (sanHost == null) {
			return null;
		}

		TLEGetPDriveInfoRes res = null;
		try {
			TLEGetPDriveInfoArgs args = new TLEGetPDriveInfoArgs(sanHost.getHandle(), vid);
			res =
					sanHost.getRPCServer().SANConsoleRPCTLEGetPDriveInfo_1(args);
		} catch (Exception ex) {
			res = null;
		}

		return res;
	}

	/**
	 * guisb must be non-null because it is dereferenced at once. Null means no host or a failed
	 * RPC.
	 */
	public static TLEGetJobInfoRes getTLEJobInfoRPC(GuiSANBridge guisb) {
		TLEGetJobInfoRes res = null;
		SANHost sanHost = guisb.getHost();
		if (sanHost == null) {
			return null;
		}

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEGetJobInfo_1(sanHost.getHandle());
		} catch (Exception ex) {
			res = null;
		}
		return res;
	}

	/**
	 * A failed query, a non-zero msgCode or an empty job list all count as "not queued". A match
	 * is on the job's tapeID.
	 */
	public static boolean isInJobQueue(XVirtualDev xvd) {
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		TLEGetJobInfoRes res = getTLEJobInfoRPC(guisb);
		if (res == null || res.msgCode != 0 || res.job == null || res.job.length == 0) {
			return false;
		}

		for (int i = 0; i < res.job.length; i++) {
			if (xvd.getID() == res.job[i].tapeID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same rules as isInJobQueue, but it returns the first matching job instead of a flag.
	 */
	public static TLEJobInfo checkInJobQueue(XVirtualDev xvd) {
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		TLEGetJobInfoRes res = getTLEJobInfoRPC(guisb);
		if (res == null || res.msgCode != 0 || res.job == null || res.job.length == 0) {
			return null;
		}

		for (int i = 0; i < res.job.length; i++) {
			if (xvd.getID() == res.job[i].tapeID) {
				return res.job[i];
			}
		}
		return null;
	}

	public static boolean isCurGuisbEMC() {
		// The instanceof test is already false for null. The explicit null check is kept for
		// clarity only.
		if (Global.currentGuiSANBridge != null &&
		    Global.currentGuiSANBridge instanceof GuiSANBridge) {
			return isEMC((GuiSANBridge)Global.currentGuiSANBridge);
		}
		return false;
	}

	public static boolean isEMC(GuiSANBridge guisb) {
		if (guisb == null || guisb.getHost() == null) {
			return false;
		}
		String companyName = guisb.getHost().getCompanyName();
		return (companyName != null && companyName.startsWith("EMC"));
	}

	public static boolean isUpgradedLunConfig(GuiSANBridge guisb) {
		if (guisb == null || guisb.xsb == null) {
			return false;
		}
		XTapeLibraryEmulation xtle = guisb.xsb.getTapeLibraryEmulation();
		if (xtle == null) {
			return false;
		}
		XVirtualDev xvd = xtle.getTLE();
		if (xvd == null) {
			return false;
		}
		int lun = xvd.getFirstAllocatedLun();
		/*
		 * 200, 201, 202 and 203 are previous non-upgraded LUNs.
		 */
		if (lun != 200 && lun != 201 && lun != 202 && lun != 203) {
			return true;
		}
		return false;
	}

	public static boolean isOspreySpecialLUN(XPhysicalDev xpd) {
		// In tech support mode no LUN is treated as special, so everything is shown.
		if (Global.techSupportModeOn) {
			return false;
		}
		return XmlUtil.isOspreySpecialLUN(xpd);
	}

	public static boolean isOspreySpecialLUN(int lun) {
		if (Global.techSupportModeOn) {
			return false;
		}
		return XmlUtil.isOspreySpecialLUN(lun);
	}

	public static boolean isOspreyRepositoryLUN(int lun) {
		// The inverse rule applies here: in tech support mode every LUN counts as a repository
		// LUN. Otherwise only LUNs 1 and 2 do, compared as boxed Integers.
		if (Global.techSupportModeOn) {
			return true;
		}
		return Arrays.asList(1, 2).contains(lun);
	}

	/**
	 * Maps the Integer media type code to its display name for the current bridge. Returns null
	 * when there is no host or the query fails.
	 */
	public static final Hashtable loadMediaTypeMap() {
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		if (guisb == null || guisb.getHost() == null) {
			return null;
		}

		TLEMediaTypeMapRes res = null;
		SANHost sanHost = guisb.getHost();

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEMediaTypeMap_1(sanHost.getHandle());
		} catch (Exception ex) {
			res = null;
		}

		if (res == null || res.msgCode != 0) {
			return null;
		}

		Hashtable mediaTypeMap = new Hashtable();

		// With a duplicate code, the later entry wins. Hashtable rejects a null name by throwing
		// NullPointerException.
		for (int i = 0 ; i < res.map.length ; i++) {
			TLEMediaTypeMap item = res.map[i];
			mediaTypeMap.put(new Integer(item.iMediaType), item.sMediaType);
		}

		return mediaTypeMap;
	}

	/**
	 * Reports whether any caller on the current stack is a view panel class. The throw and catch
	 * is only a way to capture the stack trace.
	 */
	public static final boolean fromViewPanel() {
		boolean found = true;
		try {
			throw new Exception("Trace View Panel");
		} catch (Exception ex) {
			StackTraceElement[] ste = ex.getStackTrace();
			for (int i = 0; i < ste.length; i++) {
				String strFileName = ste[i].getFileName();
				// The file name is null for frames without source info. A name such as
				// "FooPanel.java" becomes "FooPanel" under the view package.
				if (strFileName != null && strFileName.indexOf("Panel") >= 0) {
					int index = strFileName.indexOf(".java");
					// index > 0 requires a non-empty name before ".java". A panel outside the view
					// package fails to load and is skipped.
					if (index > 0) {
						String strClassName = "com.rennonix.ipsan.console.view." + strFileName.substring(0, index);
						found = true;
						try {
							// Class.forName also initialises the class if it was not yet loaded.
							Class clazz = Class.forName(strClassName);
							clazz = null;
						} catch (Exception e) {
							found = false;
						}
						if (found) {
							return true;
						}
					}
				}
			}

			return false;
		}
	}

	/**
	 * Adds virtual tapes located under guiNode as child nodes in barcode order.
	 */
	public static void addGuiVirtualTapesInBatch(XSANBridge xsb, GuiNode guiNode) {
		Vector vctTapes = new Vector();
		for (Enumeration enumTapes = xsb.getLogicalResources().getTapeLibraryEmulation().enumVirtualTapes();
				enumTapes.hasMoreElements();) {
			XVirtualDev xvd = (XVirtualDev) enumTapes.nextElement();
			if (isChildNode(xvd.getLocationVID(), guiNode)) {
				vctTapes.add(xvd);
			}
		}

		// String order is case-sensitive and lexicographic, so "A10" sorts before "A2". A null
		// barcode throws.
		Collections.sort(vctTapes, new Comparator() {
			public int compare(Object o1, Object o2) {
				XVirtualDev xvd1 = (XVirtualDev) o1;
				XVirtualDev xvd2 = (XVirtualDev) o2;
				return xvd1.getTapeBarcode().compareTo(xvd2.getTapeBarcode());
			}
		});

		GuiNode[] guiVTs = new GuiNode[vctTapes.size()];
		for (int i = 0; i < vctTapes.size(); i++) {
			guiVTs[i] = new GuiVirtualDev((XVirtualDev) vctTapes.get(i));
		}

		GuiSANBridge gsb = (GuiSANBridge) xsb.getUserObject();
		// Bridges with 64K tape support get the tapes as folder content instead of as tree
		// children.
		boolean is64 = gsb != null && gsb.is64KTapeSupport();
		if (is64) {
			appendContentToFolder(guiVTs, guiNode);
		} else {
			appendChildrenNodeToTree(guiVTs, guiNode);
		}
	}

	private static boolean isChildNode(int locationID, GuiNode guinode) {
		if (guinode instanceof GuiVirtualTapes) {
			return ((GuiVirtualTapes) guinode).getVirtualTapeLibrary().getID() == locationID;
		}
		else if (guinode instanceof GuiVirtualTapeDrive) {
			return ((GuiVirtualTapeDrive) guinode).xvtd.getID() == locationID;
		}
		else if (guinode instanceof GuiVirtualVault) {
			// The vault also takes tapes with no location (ID <= 0) besides those located in the
			// emulation device itself.
			return locationID <= 0 || getGuiSANBridge(guinode).guilr.guitle.guivd.xvd.getID() == locationID;
		}

		return false;
	}

	/**
	 * Builds the text listing a library and, if asked, its drives for the reserve/release dialogs.
	 * Only drives whose reserve flag equals includeReserved are listed. For a drive,
	 * includeReserved and the drive list are ignored.
	 */
	static String getInfoForReserveRelease(XVirtualDev xvd,
			                               boolean includeSCSIInfo, boolean includeDrives,
			                               Vector driveList, boolean includeReserved) {
		String scsiInfo = "";
		int startIndex = 0;

		if (xvd.isVirtualTapeLibrary()) {
			if (includeSCSIInfo) {
				scsiInfo += Util.formatMessage(XmlNodeStr.VLibInfoWithSCSI_text,
						                       xvd.getName() + "\t" +
						                       xvd.getID() + "\t" +
						                       xvd.getTapeLibraryProperties().getSCSIID() + "\t" +
						                       xvd.getTapeLibraryProperties().getLUN(), "\t");
			} else {
				scsiInfo += Util.formatMessage(XmlNodeStr.VLibInfo_text,
						                       xvd.getName() + "\t" + xvd.getID(), "\t");
			}
			if (includeDrives) {
				Vector drives = null;
				// A supplied list holds the library at index 0, as releaseVLibFromLocalSystem
				// builds it, so drives start at index 1.
				if (driveList != null) {
					drives = driveList;
					startIndex = 1;
				} else {
					drives = xvd.getVirtualTapeDrives();
				}
				if (drives != null) {
					for (int i = startIndex; i < drives.size(); i++) {
						XVirtualDev drive = (XVirtualDev)drives.elementAt(i);
						if (drive.getTapeDriveProperties().getReserveForLocalUse() == includeReserved) {
							if (includeSCSIInfo) {
								scsiInfo += Util.formatMessage(XmlNodeStr.VDriveInfoWithSCSI_text,
										                       drive.getName() + "\t" +
										                       drive.getID() + "\t" +
										                       drive.getTapeDriveProperties().getSCSIID() + "\t" +
						                       			       drive.getTapeDriveProperties().getLUN(), "\t");
							} else {
								scsiInfo += Util.formatMessage(XmlNodeStr.VDriveInfo_text,
										                       drive.getName() + "\t" +
										                       drive.getID(), "\t");
							}
						}
					}
				}
			}
		} else {
			if (includeSCSIInfo) {
				scsiInfo += Util.formatMessage(XmlNodeStr.VDriveInfoWithSCSI_text,
						                       xvd.getName() + "\t" +
						                       xvd.getID() + "\t" +
		                       			   xvd.getTapeDriveProperties().getSCSIID() + "\t" +
		                       			   xvd.getTapeDriveProperties().getLUN(), "\t");
			} else {
				scsiInfo += Util.formatMessage(XmlNodeStr.VDriveInfo_text,
						                       xvd.getName() + "\t" + xvd.getID(), "\t");
			}
		}

		return scsiInfo;
	}

	static void showReserveReleaseResults(String strTitle, String strSubTitle, String strInfo) {
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(strSubTitle, null, ConsoleFontTable.Dialog_Plain_11,
                         ConsoleFontTable.getFontColor(), 2);
		infoList.addInfo(strInfo, null, ConsoleFontTable.Dialog_Plain_11,
                         ConsoleFontTable.getFontColor(), 1);
		InfoDialog dlg = new InfoDialog(Global.frame, strTitle, infoList, InfoDialog.OK_OPTION, 3);
		// Limits the dialog height to 400 and keeps its width.
		if (dlg.getHeight() > 400) {
			dlg.setSize(dlg.getWidth(), 400);
		}
		dlg.show();
	}

	static boolean confirmForReserveRelease(GuiSANBridge guisb, String strTitle, String message, String strInfo) {
		JTextArea txtArea = new JTextArea();
		JScrollPane spane = new JScrollPane(txtArea);
		Util.setTextAreaProperties(txtArea, strInfo + "\n",
                ConsoleFontTable.Dialog_Plain_11, Color.black);
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb,
				                                        message, spane);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		// Closing the dialog any way other than OK counts as a decline.
		if (!confirmDialog.isOKClicked()) {
			return false;
		}
		return true;
	}

	public static String getReserveForLocalSystemErrorMsg(int ret) {
		if (ret == 1102) {
			return XmlNodeStr.VTLLocalSystemAdapterNotAvail_text;
		} else if (ret == 1103) {
			return XmlNodeStr.SCSIAndLunNotAvailInVTLLocalSystem_text;
		} else if (ret == 1100) {
			return XmlNodeStr.FailToConnectToFOPartnerForReserve_text;
		} else if (ret == 1101) {
			return XmlNodeStr.FOVTLLocalSystemAdapterNotAvail_text;
		} else {
			// An empty string means the code has no dedicated message.
			return "";
		}
	}

	public static void showReserveForLocalSystemError(Component parentComp, String strTitle, int ret) {
		String errMsg = getReserveForLocalSystemErrorMsg(ret);
		if (errMsg.length() > 0) {
			new ErrorMessageDialog(parentComp, strTitle,errMsg);
		} else {
			// Unmapped codes fall back to the generic dialog keyed by the code.
			new ErrorMessageDialog(parentComp, strTitle, ret);
		}
	}

	/**
	 * Returns 0 both on success and when the user cancels the confirmation. The confirmation lists
	 * the drives not yet reserved, because those are the ones that will be.
	 */
	public static int reserveVLibForLocalSystem(GuiSANBridge guisb, XVirtualDev xvd,
			                                    boolean showConfirmation, boolean dispMsg, String strTitle,
			                                    boolean requestTransaction, boolean includeDrives,
			                                    Vector resultList) {
		int count = 0;
		int ret = 0;
		String scsiInfo = "";
		Vector drives = null;

		if (showConfirmation) {
			if (!confirmForReserveRelease(guisb, strTitle,
					                      Util.formatMessage(XmlNodeStr.ReserveForLocalUse_Confirmation_text,
                                                             XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"),
                                          getInfoForReserveRelease(xvd, false, includeDrives, null, false))) {
				return 0;
			}
		}

		// The local config check runs first. When it fails, its code is returned and no RPC is
		// made.
		if ((ret = guisb.xsb.reserveForVTLLocalSystem(xvd, includeDrives, resultList)) != 0) {
			if (dispMsg) {
				showReserveForLocalSystemError(Global.findTopMostActiveWindow(), strTitle, ret);
			}
			return ret;
		}
		ret = RPC.call.ReserverVLibForLocalUseOption(guisb, xvd, resultList, strTitle, requestTransaction, dispMsg);
		if (ret == 0) {
			try {
				// Sync errors are ignored because the reservation has already succeeded on the
				// server.
				guisb.syncXML(false, 1, 1, 1, 1);
			} catch (Exception e) {}

			if (dispMsg) {
				Vector vdList = new Vector();
				// Each entry of resultList is a Vector whose element 0 is the device. resultList
				// must be non-null here.
				for (int i = 0; i < resultList.size(); i++) {
					vdList.add(((Vector)resultList.elementAt(i)).elementAt(0));
				}
				showReserveReleaseResults(strTitle,
						Util.formatMessage(XmlNodeStr.ReserveForLocalSystemInfo_text,
                        XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"),
                        getInfoForReserveRelease(xvd, true, includeDrives, vdList, true));
			}
		} else if (dispMsg) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), strTitle, ret);
		}
		return ret;
	}

	/**
	 * Returns 0 both on success and on a declined confirmation. resultList, when given, gets the
	 * library first and then its reserved drives, and this list is what the RPC receives.
	 */
	public static int releaseVLibFromLocalSystem(GuiSANBridge guisb, XVirtualDev xvd, boolean showConfirmation,
			                                     boolean dispMsg, String strTitle,
			                                     boolean requestTransaction, boolean includeDrives,
			                                     Vector resultList) {
		int ret = 0;
		String scsiInfo = "";
		Vector drives = null;
		if (showConfirmation) {
			if (!confirmForReserveRelease(guisb, strTitle,
                                          Util.formatMessage(XmlNodeStr.ReleaseFromLocalUse_Confirmation_text,
                                    		                 XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"),
                                          getInfoForReserveRelease(xvd, true, includeDrives, null, true))) {
				return 0;
			}
		}
		if (resultList != null) {
			resultList.add(xvd);
		}
		if (xvd.isVirtualTapeLibrary() && includeDrives) {
			drives = xvd.getVirtualTapeDrives();
			if (drives != null) {
				for (int i = 0; i < drives.size(); i++) {
					XVirtualDev drive = (XVirtualDev)drives.elementAt(i);
					if (drive.getTapeDriveProperties().getReserveForLocalUse()) {
						if (resultList != null) {
							resultList.add(drive);
						}
					}
				}
			}
		}
		ret = RPC.call.ReleaseVLibFromLocalUseOption(guisb, xvd, resultList, strTitle, requestTransaction, dispMsg);
		if (ret == 0) {
			try {
				guisb.syncXML(false, 1, 1, 1, 1);
			} catch (Exception e) {}
			if (dispMsg) {
				showReserveReleaseResults(strTitle,
						               Util.formatMessage(XmlNodeStr.ReleaseFromLocalSystemInfo_text,
                                                          XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"),
                                       getInfoForReserveRelease(xvd, false, includeDrives, resultList, false));
			}
		} else if (dispMsg) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), strTitle, ret);
		}
		return ret;
	}
}
