package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNGuiGroupServerUser;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.MNodeGetAffiliateTapesArgs;
import com.rennonix.ipsan.rpc.MNodeGetAffiliateTapesRes;
import com.rennonix.ipsan.rpc.MNodeSetGroupMembershipArgs;
import com.rennonix.ipsan.rpc.MNodeSetGroupMembershipRes;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWRes;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWRes;
import com.rennonix.ipsan.rpc.TLEVDriveInfo;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.tree.DefaultMutableTreeNode;

public class GuiUtil {

    public static int[] getVirtualTapeVidsRPC(DefaultMutableTreeNode m_guinode, TLEGetFilteredVTapesLWArgs searchRpcArg) {
        GuiSANBridge m_guisb = GuiUtil.getGuiSANBridge(m_guinode);
        SANHost sanHost = m_guisb.getHost();
        TLEGetFilteredVTapesLWRes res = null;
        try {
            res = sanHost.getRPCServer().RPCTLEGetFilteredVTapesLW_1(searchRpcArg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Returns null on an RPC exception, a nonzero rc or a missing vid array, so callers cannot
        // tell these cases apart.
        if (res != null && res.rc == 0) {
            if (res.vid != null)
                return res.vid;
        }
        return null;
    }

    public static int[] getVirtualTapeVidsRPC(DefaultMutableTreeNode m_guinode) {
        int[] ret = null;
        GuiSANBridge m_guisb = GuiUtil.getGuiSANBridge(m_guinode);
        SANHost sanHost = m_guisb.getHost();
        int location = 2;
        int vLibID = 0;
        // from GuiVirtualTapes parent is guiVTL
        if (m_guinode instanceof GuiVirtualTapeLibrary) {
            location = 2;
            vLibID = ((GuiVirtualTapeLibrary) m_guinode).xvtl.getID();
        } else if (m_guinode instanceof GuiVirtualTapes) {
            location = 2;
            // A GuiVirtualTapes node is expected to sit directly under its GuiVirtualTapeLibrary;
            // the cast depends on that.
            vLibID = ((GuiVirtualTapeLibrary) m_guinode.getParent()).xvtl.getID();
        } else if (m_guinode instanceof GuiVirtualVault) {
            location = 1;
            vLibID = 0;
        } else if (m_guinode instanceof GuiReplicaResources) {
            location = 3;
            vLibID = 0;
        } else if (m_guinode instanceof GuiTapeLibraryEmulation) {
            location = 4;
            vLibID = 0;
        }
        TLEGetVTapesLWArgs lwArgs = new TLEGetVTapesLWArgs(sanHost.getHandle(), location, vLibID);
        TLEGetVTapesLWRes lwRes = null;
        try {
            lwRes = sanHost.getRPCServer().RPCTLEGetVTapesLW_1(lwArgs);
            // The vid array is returned without checking an rc, unlike the filtered overload. Only
            // an exception yields null here.
            ret = lwRes.vid;
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TLEGetVLibInfoRes getVLibInfoRes(GuiSANBridge guisb, int vid) {

        SANHost sanHost = guisb.getHost();

        // Non-positive IDs return null without any RPC. The debug message below is logged only
        // after an RPC exception.
        if (vid <= 0)
            return null;
        TLEGetVLibInfoArgs args = new TLEGetVLibInfoArgs(sanHost.getHandle(), vid);
        try {
            TLEGetVLibInfoRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetVLibInfo_1(args);
            return res;
        } catch (Exception e) {
        }
        Debug.out(0L, "GuiUtil::getLibTapeCountFromServer",
                "Exception happened during rpc call SANConsoleRPCTLEGetVLibInfo_1");
        return null;
    }

    public static int getVLibTapeCountFromServer(GuiSANBridge guisb, int vid) {

        TLEGetVLibInfoRes res = getVLibInfoRes(guisb, vid);
        // -1 means the lookup failed or the server returned a nonzero msgCode, so it stays
        // distinct from a library holding 0 tapes.
        if (res != null && res.msgCode == 0) {
            return res.tapes;
        }
        return -1;
    }

    public static XVirtualDev getLastDriveInVLib(XVirtualDev xlib) {

        Vector driveList = xlib.getVirtualTapeDrives();
        XVirtualDev xdrive = null;
        // A library with no drives gives null, and a single drive is returned without asking the
        // server for element numbers.
        if (driveList == null || driveList.size() == 0) {
            return null;
        } else if (driveList.size() == 1) {
            xdrive = (XVirtualDev) driveList.elementAt(0);
            return xdrive;
        }

        GuiSANBridge guisb = (GuiSANBridge) xlib.getSANBridge().getUserObject();
        // Element numbers are refreshed from the server before comparing, because the loop below
        // depends on them.
        getVDrivesInfo(driveList, guisb);

        // the last drive is the one with the highest element number
        int maxElementNo = 0;
        int pos = 0;
        for (int i = 0; i < driveList.size(); i++) {
            xdrive = (XVirtualDev) driveList.elementAt(i);
            int elementNo = xdrive.getTapeDriveElementNo();
            // The strict comparison keeps the first drive among equal maxima. If no element number
            // is above 0, pos stays 0 and the first drive is returned.
            if (elementNo > maxElementNo) {
                maxElementNo = elementNo;
                pos = i;
            }
        }
        return (XVirtualDev) driveList.elementAt(pos);
    }

    public static int getVDrivesInfo(Vector driveList, GuiSANBridge guisb) {

        int ret = -1;
        SANHost host = guisb.getHost();

        XVirtualDev xdrive = null;
        // vidList keeps the order of driveList. Replies are matched back by vid, not by position.
        int[] vidList = new int[driveList.size()];
        for (int i = 0; i < driveList.size(); i++) {
            xdrive = (XVirtualDev) driveList.elementAt(i);
            vidList[i] = xdrive.getID();
        }
        try {
            TLEGetVDrivesInfoArgs args = new TLEGetVDrivesInfoArgs(host.getHandle(), vidList);

            TLEGetVDrivesInfoRes res = host.getRPCServer().SANConsoleRPCTLEGetVDrivesInfo_1(args);
            if (res != null && res.msgCode == 0 && res.drive != null && res.drive.length > 0) {
                TLEVDriveInfo info = null;

                for (int i = 0; i < res.drive.length; i++) {
                    info = res.drive[i];
                    int j = 0;
                    for (j = 0; j < driveList.size(); j++) {
                        xdrive = (XVirtualDev) driveList.elementAt(j);
                        if (xdrive.getID() == info.vid) {
                            break;
                        }
                    }
                    xdrive.setTapeDriveElementNo(info.elementNo);
                    xdrive.setTapeDriveSerialNo(new String(info.serialNo));
                    xdrive.setTapeDriveStatus(info.status);
                }
            }
            // Returns the server's msgCode, or -1 if the call threw.
            ret = res.msgCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public static boolean isLastDriveInVLib(XVirtualDev xdrive) {

        // A standalone drive has no parent library, so it is never the last drive of one.
        if (xdrive.isStandaloneVirtualTapeDrive())
            return false;
        XVirtualDev xvlib = xdrive.getParentVLib();
        XVirtualDev lastDrive = getLastDriveInVLib(xvlib);
        if (lastDrive == null)
            return false;
        // Drives are compared by ID, not by object identity.
        return lastDrive.getID() == xdrive.getID();
    }

    /*
     * For resume on error, we need to go back to the last failed step and retry the step.
     */
    public static int getNextStepNum(int steps[], boolean includeLastFailedStep) {
        if (null == steps || steps.length <= 0)
            return -1;
        for (int i = 0; i < steps.length; i++) {
            if (0 == steps[i]) {
                if (i >= 1) {
                    if (includeLastFailedStep == true) {
                        if (steps[i - 1] == 3) {
                            return i - 1;
                        }
                    }
                }
                return i;
            }
        }
        return -1;
    }

    public static int FOR64KMULTINODE_setupGroupMemberShip(MNtapemoveWrappedElement guisbWrapper) {
        // A missing wrapper or bridge returns 1, which is nonzero and is therefore not treated as
        // success.
        if (null == guisbWrapper || null == guisbWrapper.getGuiSanbridge())
            return 1;
        GuiSANBridge guisb = guisbWrapper.getGuiSanbridge();

        String groupName = new String(guisbWrapper.getGroupName().trim());
        String groupMember = new String(guisbWrapper.getGroupMember().trim());

        int ret = -1;
        SANHost sanHost = guisb.getHost();

        ((IConsoleFrame) Global.frame).setBusy(true);
        String a_groupName = groupName == null ? "" : groupName;
        String a_groupMember = groupMember == null ? "" : groupMember;
        String strGroupName = new String(a_groupName);
        String strGroupMember = new String(a_groupMember);

        MNodeSetGroupMembershipArgs args = new MNodeSetGroupMembershipArgs(sanHost.getHandle(), a_groupName,
                a_groupMember, 0);

        MNodeSetGroupMembershipRes res = null;
        try {
            res = sanHost.getRPCServer().RPCTLEMNodeSetGroupMembership_1(args);
            if (null != res)
                ret = res.rc;
            else
                ret = -1;
        } catch (Exception e) {
            // An exception becomes an IPStor error code, so callers only ever see an int.
            ret = IPStorError.getErrorCode(e);
        }
        ((IConsoleFrame) Global.frame).setBusy(false);

        if (ret == 0) {
            try {
                // The group name is read from xsb after syncXML, so the host receives the group as
                // refreshed from the server.
                guisb.syncXML();
                guisb.getHost().setMNGroup(guisb.xsb.getGroupName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    public static void MNgroupAction(int[] steps, Vector<MNtapemoveWrappedElement> guiVectorInGroup) {
        if (null == guiVectorInGroup || guiVectorInGroup.size() <= 0 || null == steps)
            return;
        // If the transaction cannot begin, steps is left as it was. steps must be at least as long
        // as guiVectorInGroup.
        int retCode = RPC.call.MNBeginTransaction(guiVectorInGroup);
        if (0 != retCode) {
            return;
        }
        int ret = 0;
        for (int i = 0; i < guiVectorInGroup.size(); i++) {
            // Each entry is marked 0 (not run) before its call and set to 1 or 3 afterwards. This
            // gives getNextStepNum a resume point.
            steps[i] = 0;
            ret = RPC.call.MN_FOR64KMULTINODE_setupGroupMemberShip(guiVectorInGroup.elementAt(i));
            if (ret == 0)
                ret = 1;
            else
                ret = 3;
            steps[i] = ret;
        }
        // The transaction is ended even when some members failed.
        RPC.call.MNEndTransaction(guiVectorInGroup);

    }

    public static int MNfindtapemoveWrappedElementByIP(Vector<MNtapemoveWrappedElement> a_vector, String a_ip) {
        if (null == a_vector || null == a_ip || a_vector.size() <= 0 || a_ip.trim().length() <= 0)
            return -1;
        for (int i = 0; i < a_vector.size(); i++) {
            // IPs are compared trimmed and case-insensitively. The first match wins.
            if (a_vector.elementAt(i).getGuiSanbridge().getHostIP().trim().equalsIgnoreCase(a_ip.trim())) {
                return i;
            }
        }
        return -1;
    }

    public static int MNfindtapemoveWrappedElementBySanbridge(Vector<MNtapemoveWrappedElement> a_vector,
            GuiSANBridge a_guisb) {
        if (null == a_vector || null == a_guisb || a_vector.size() <= 0)
            return -1;
        for (int i = 0; i < a_vector.size(); i++) {
            if (a_vector.elementAt(i).getGuiSanbridge().getHostIP().trim()
                    .equalsIgnoreCase(a_guisb.getHostIP().trim())) {
                return i;
            }
        }
        return -1;
    }

    public static MNtapemoveWrappedElement MNfindtapemoveWrappedElementByIP_2(
            Vector<MNtapemoveWrappedElement> a_vector, String a_ip) {
        if (null == a_vector || null == a_ip || a_vector.size() <= 0 || a_ip.trim().length() <= 0)
            return null;
        int iFlag = -1;
        // Unlike MNfindtapemoveWrappedElementByIP, the loop keeps going, so the last matching
        // element is returned.
        for (int i = 0; i < a_vector.size(); i++) {
            if (a_vector.elementAt(i).getGuiSanbridge().getHostIP().trim().equalsIgnoreCase(a_ip.trim())) {
                iFlag = i;
            }
        }
        if (-1 != iFlag)
            return a_vector.elementAt(iFlag);
        else
            return null;
    }

    public static MNtapemoveWrappedElement MNfindtapemoveWrappedElementBySanbridge_2(
            Vector<MNtapemoveWrappedElement> a_vector, GuiSANBridge a_guisb) {
        if (null == a_vector || null == a_guisb || a_vector.size() <= 0)
            return null;
        int iFlag = -1;
        // The loop keeps going, so the last element whose IP matches is returned.
        for (int i = 0; i < a_vector.size(); i++) {
            if (a_vector.elementAt(i).getGuiSanbridge().getHostIP().trim()
                    .equalsIgnoreCase(a_guisb.getHostIP().trim())) {
                iFlag = i;
            }
        }
        if (-1 != iFlag)
            return a_vector.elementAt(iFlag);
        else
            return null;
    }

    public static String MNeliminatePrimaryMember(String a_groupMember, String a_ip, String a_failoverIP,
            boolean bIncludeFailover) {
        if (null == a_groupMember)
            return "";
        String strGroupMember = a_groupMember.trim();
        // Members are space-separated "hostname ip" pairs. A trailing unpaired token is dropped.
        String[] strArray = strGroupMember.split(" +");
        String strResult = "";
        // members come as "hostname ip" pairs
        for (int i = 0; i + 1 < strArray.length; i += 2) {
            if (a_ip != null && a_ip.trim().equalsIgnoreCase(strArray[i + 1].trim())) {
                continue;
            }
            // The failover IP is removed only when bIncludeFailover is set.
            if (bIncludeFailover && null != a_failoverIP && a_failoverIP.trim().equalsIgnoreCase(strArray[i + 1].trim())) {
                continue;
            }
            strResult = strResult + " " + (strArray[i].trim() + " " + strArray[i + 1].trim());
        }
        return strResult;
    }

    public static String MNcomposeGroupStringFromVectorOfGuiSanBridge(Vector<GuiSANBridge> v_guisbSelected) {
        if (null == v_guisbSelected || v_guisbSelected.size() <= 0)
            return "";
        String strResult = "";
        for (int i = 0; i < v_guisbSelected.size(); i++) {
            String strIP = v_guisbSelected.elementAt(i).getHostIP();
            // Falls back to the host alias when the IP is blank. Bridges with neither are skipped.
            if (null == strIP || strIP.trim().length() <= 0)
                strIP = v_guisbSelected.elementAt(i).getHostAlias();
            if (null != strIP && strIP.trim().length() > 0) {
                strResult = strResult + " " + (v_guisbSelected.elementAt(i).getHostname() + " " + strIP.trim());
            }
        }
        return strResult;
    }

    public static MNGuiGroupServerUser MNUserGetServerUser(Vector<MNGuiGroupServerUser> a_vector, GuiSANBridge guisb) {
        // Both the given bridge and the matched entry must be logged in, and matching is by
        // trimmed, case-insensitive host IP.
        if (null == a_vector || null == guisb || !guisb.isLoggedIn() || a_vector.size() <= 0)
            return null;

        for (int i = 0; i < a_vector.size(); i++) {
            GuiSANBridge guisb_temp = a_vector.elementAt(i).getGuiSanbridge();
            if (guisb_temp != null && guisb_temp.isLoggedIn()
                    && guisb_temp.getHostIP().trim().equalsIgnoreCase(guisb.getHostIP().trim())) {
                return a_vector.elementAt(i);
            }
        }
        return null;
    }

    public static int MNUserGetServerUserPosition(Vector<MNGuiGroupServerUser> a_vector, GuiSANBridge guisb) {
        if (null == a_vector || null == guisb || !guisb.isLoggedIn() || a_vector.size() <= 0)
            return -1;

        for (int i = 0; i < a_vector.size(); i++) {
            GuiSANBridge guisb_temp = a_vector.elementAt(i).getGuiSanbridge();
            if (guisb_temp != null && guisb_temp.isLoggedIn()
                    && guisb_temp.getHostIP().trim().equalsIgnoreCase(guisb.getHostIP().trim())) {
                return i;
            }
        }
        return -1;
    }

    public static void MNaddGuiSANBridgeToGroup(GuiSANBridge guisb) {
        String group = guisb.xsb.getGroupName();
        // A bridge with no group name is left where it is.
        if (group == null || group.length() == 0) {
            return;
        }
        GuiGroup guig = GuiUtil.getGuiGroupByName(group);
        // The group node is created under the tree root, and expanded, the first time a member of
        // that group is added.
        if (guig == null) {
            GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();
            guig = new GuiGroup(group);
            GuiUtil.addChildNodeToTreeInternal(guig, guisbl, true, false, false);
            GuiUtil.setExpandedState(guig, true);
        }
        // The bridge is detached from its current parent first, so that it appears only under the
        // group.
        if (guisb.getParent() != null) {
            GuiUtil.removeNodeFromTree(guisb);
        }
        GuiUtil.addChildNodeToTreeInternal(guisb, guig, true, false, false);
    }

    public static int MNgetAllAvailableCandidateServerNumbers(GuiSANBridge guiPrimary) {
        if (null == guiPrimary)
            return 0;
        GuiNode guig = (GuiNode) guiPrimary.getParent();
        // Returns 0 when the primary is not directly under a GuiGroup.
        if (null == guig || !(guig instanceof GuiGroup))
            return 0;

        int num = 0;
        for (Enumeration enumChild = guig.children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            // Counts group children that are logged in, have write access and have TLE enabled,
            // and whose host IP equals the primary's.
            if (child instanceof GuiSANBridge && ((GuiSANBridge) child).getHost().isLoggedIn()
                    && ((GuiSANBridge) child).getHost().hasWriteAccess() && ((GuiSANBridge) child).xsb != null
                    && ((GuiSANBridge) child).xsb.isTLEEnabled()
                    && ((GuiSANBridge) child).getHostIP().trim().equalsIgnoreCase(guiPrimary.getHostIP().trim()))
                num++;
        }
        return num;
    }

    public static Vector<GuiSANBridge> MNgetAllAvailableCandidateServers(GuiSANBridge guiPrimary) {
        if (null == guiPrimary)
            return null;
        GuiNode guig = (GuiNode) guiPrimary.getParent();
        if (null == guig || !(guig instanceof GuiGroup))
            return null;

        Vector<GuiSANBridge> candidateServers = new Vector<GuiSANBridge>();

        int num = 0;
        for (Enumeration enumChild = guig.children(); enumChild.hasMoreElements();) {
            GuiNode child = (GuiNode) enumChild.nextElement();
            if (child instanceof GuiSANBridge && ((GuiSANBridge) child).getHost().isLoggedIn()
                    && ((GuiSANBridge) child).getHost().hasWriteAccess() && ((GuiSANBridge) child).xsb != null
                    && ((GuiSANBridge) child).xsb.isTLEEnabled()
                    && ((GuiSANBridge) child).getHostIP().trim().equalsIgnoreCase(guiPrimary.getHostIP().trim())) {
                num++;
                candidateServers.add(((GuiSANBridge) child));
            }
        }
        // Returns null rather than an empty vector when nothing qualifies.
        if (null != candidateServers && candidateServers.size() > 0)
            return candidateServers;
        else
            return null;
    }

    public static GuiSANBridge MNgetGuisbByIP(String a_strIP) {
        if (a_strIP == null || a_strIP.trim().length() <= 0)
            return null;
        GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();
        GuiNode guinode = null;
        // Searches the root's direct bridges and the bridges one level inside each group. The
        // first IP match wins.
        for (Enumeration children = guisbl.children(); children.hasMoreElements();) {
            guinode = (GuiNode) children.nextElement();
            if (guinode instanceof GuiSANBridge) {
                String strIP = ((GuiSANBridge) guinode).getHostIP().trim();
                if (strIP.trim().equalsIgnoreCase(a_strIP.trim()))
                    return ((GuiSANBridge) guinode);
            } else if (guinode instanceof GuiGroup) {
                Enumeration enumChildofGuiGroup = null;
                GuiNode child;
                for (enumChildofGuiGroup = ((GuiGroup) guinode).children(); enumChildofGuiGroup.hasMoreElements();) {
                    child = (GuiNode) enumChildofGuiGroup.nextElement();
                    if (child instanceof GuiSANBridge) {
                        String strIP = ((GuiSANBridge) child).getHostIP().trim();
                        if (strIP.trim().equalsIgnoreCase(a_strIP.trim()))
                            return ((GuiSANBridge) child);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the affiliation tapes relationship
     */
    public static MNodeGetAffiliateTapesRes MNGetAffiliateTapesRPC(final GuiSANBridge guisb) {
        final SANHost host = guisb.getHost();
        if (host == null)
            return null;
        // The RPC runs as the dialog's task. A null host, or an exception inside the task, yields
        // null.
        SimpleTaskProcessDialog<MNodeGetAffiliateTapesRes> dlg = new SimpleTaskProcessDialog<MNodeGetAffiliateTapesRes>(
                Global.frame, XmlNodeStr.IPStorConsole_title, XmlNodeStr.getAffiliateTapes_process_text,
                new Callable<MNodeGetAffiliateTapesRes>() {
                    public MNodeGetAffiliateTapesRes call() {
                        MNodeGetAffiliateTapesArgs args = new MNodeGetAffiliateTapesArgs(host.getHandle());
                        MNodeGetAffiliateTapesRes ret = null;
                        try {
                            ret = host.getRPCServer().RPCTLEMNodeGetAffiliateTapes_1(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ret = null;
                        }
                        return ret;
                    }
                });
        MNodeGetAffiliateTapesRes res = dlg.getResult();
        return res;
    }

    public static boolean MNhasAffiliateTapes(GuiSANBridge guisb, boolean displayInfo) {
        boolean ret = false;
        MNodeGetAffiliateTapesRes res = MNGetAffiliateTapesRPC(guisb);
        if (res != null && res.rc == 0) {
            // True when the server reports any borrowed or lent tape. A failed call or a nonzero
            // rc gives false.
            if (res.borrowed.length > 0 || res.lended.length > 0) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean MNhasTapesBorrowedIn(GuiSANBridge guisb, boolean displayInfo) {
        boolean ret = false;
        MNodeGetAffiliateTapesRes res = MNGetAffiliateTapesRPC(guisb);
        if (res != null && res.rc == 0) {
            if (res.borrowed.length > 0) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean MNhasTapesLentOut(GuiSANBridge guisb, boolean displayInfo) {
        boolean ret = false;
        MNodeGetAffiliateTapesRes res = MNGetAffiliateTapesRPC(guisb);
        if (res != null && res.rc == 0) {
            if (res.lended.length > 0) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isTapeOwner(BVirtualTape bvt) {
        return bvt.isTapeOwner();
    }

}
