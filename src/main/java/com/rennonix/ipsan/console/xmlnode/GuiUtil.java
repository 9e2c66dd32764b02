package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.XMLTreeModel;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.util.Debug;
import java.util.Enumeration;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.NASKillArgs;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.RangeList;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.rpc.XDRStream;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeModel;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.rpc.BatchTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetBatchTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetBatchTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.ResumeReplicationArgs;
import com.rennonix.ipsan.rpc.StartReplicationArgs;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.rpc.SuspendReplicationArgs;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDisableTimeMarkArgs;
import com.rennonix.ipsan.rpc.CopyTimeMarkArgs;
import com.rennonix.ipsan.rpc.DisableGroupBackupArgs;
import com.rennonix.ipsan.rpc.DisableGroupTimeMarkArgs;
import com.rennonix.ipsan.rpc.DisableTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableGroupBackupArgs;
import com.rennonix.ipsan.rpc.EnableGroupReplicationArgs;
import com.rennonix.ipsan.rpc.EnableGroupTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.UpdateBackupPolicyArgs;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DemoteVirtualDevExArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.ScanSCSIBusArgs;
import com.rennonix.ipsan.rpc.SetWriteCacheArgs;
import com.rennonix.ipsan.rpc.SnapshotCopyArgs;
import com.rennonix.ipsan.rpc.StopBackupSessionArgs;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import java.awt.Frame;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.DisableCacheArgs;
import com.rennonix.ipsan.rpc.EnableCacheArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Args;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Res;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamRes;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.GetHotZoneStatusArgs;
import com.rennonix.ipsan.rpc.GetHotZoneStatusRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.GetXMLArgs;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import java.io.IOException;
import com.rennonix.ipsan.rpc.AddVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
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
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XUserACL;
import com.rennonix.ipsan.console.wizard.ExportTapeWizard;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.GetCacheParameters2Args;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.rpc.GetCacheParametersArgs;
import com.rennonix.ipsan.rpc.GetCacheParametersRes;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.GetVirtualDevConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevConnectionInfoRes;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.rpc.SetCacheParameters2Args;
import com.rennonix.ipsan.rpc.SetCacheParametersArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.UpdateHotZonePolicyArgs;
import com.rennonix.ipsan.rpc.UpdateTimeMarkPolicyArgs;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.rpc.BKSCAddStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateBlockDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateRAMDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCDestroyDiskArgs;
import com.rennonix.ipsan.rpc.BKSCRemoveStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCStripeSet;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.GetSNSInfo2Args;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetSNSInfoArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.rpc.ISCSIAssignDeviceToTargetArgs;
import com.rennonix.ipsan.rpc.ISCSISetClientPropertiesArgs;
import com.rennonix.ipsan.rpc.ISCSISetTargetArgs;
import com.rennonix.ipsan.rpc.ReinitializeSnapshotArgs;
import com.rennonix.ipsan.rpc.SCSIAddress;
import com.rennonix.ipsan.rpc.SetSCSIAliasArgs;
import com.rennonix.ipsan.rpc.SetSnapshotGroupPropertiesArgs;
import com.rennonix.ipsan.rpc.SetStoragePoolPropertiesArgs;
import com.rennonix.ipsan.rpc.SetVirtualDevPropertiesArgs;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import java.awt.Dialog;
import java.lang.reflect.Method;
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
import java.awt.Color;
import java.util.Collections;
import java.util.Hashtable;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import com.rennonix.ipsan.console.XMLTree;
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
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.rpc.Barcode;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.FCAdapterStatus;
import com.rennonix.ipsan.rpc.GetFCAdapterStatusArgs;
import com.rennonix.ipsan.rpc.GetFCAdapterStatusRes;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusArgs;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import java.awt.Window;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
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
import java.util.concurrent.Callable;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.RRemoteDataSet;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.rpc.CreateVirtualDiskArgs;
import com.rennonix.ipsan.rpc.CreateVirtualDiskRes;
import com.rennonix.ipsan.rpc.LineString;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.RunCLIArgs;
import com.rennonix.ipsan.rpc.SetPassword2Args;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import javax.swing.ImageIcon;

public class GuiUtil {
    public static final int MAX_TIME_OUT = 86400;
    public static final int FLUSH_CACHE = 1;
    public static final int FLUSH_HOTZONE = 1;
    static final int RESCAN_ADAPTER = 0;

    public static GuiSANBridge getGuiSANBridge(DefaultMutableTreeNode treeNode) {
        return getGuiSANBridge((GuiNode) treeNode);
    }

    /**
     * Returns a GuiSANBridge object given the corresponding GuiNode object.
     */
    public static GuiSANBridge getGuiSANBridge(GuiNode guiNode) {
        // The bridge list sits above the bridges, so walking up from it could never reach one.
        if (guiNode instanceof GuiSANBridgeList)
            return null;
        else if (guiNode instanceof GuiBVTape) {
            // A tape is resolved through its folder rather than its tree parent.
            return getGuiSANBridge(((GuiBVTape) guiNode).getFolder());
        } else if (null == guiNode)
            return null;

        // Walks up the parents until a bridge is found; a node with no bridge above it yields
        // null.
        while (!(guiNode instanceof GuiSANBridge)) {
            if (guiNode == null) {
                return null;
            }
            guiNode = (GuiNode) guiNode.getParent();
        }

        return (GuiSANBridge) guiNode;
    }

    /**
     * Returns a GuiPhysicalResources object given the corresponding GuiNode
     * object.
     */
    public static GuiPhysicalResources getGuiPhysicalResources(GuiNode guiNode) {
        if (guiNode instanceof GuiSANBridgeList)
            return null;
        while (!(guiNode instanceof GuiPhysicalResources)) {
            if (guiNode == null)
                return null;

            guiNode = (GuiNode) guiNode.getParent();
            // Reaching a bridge before a physical-resources node means the start was outside that
            // subtree, so the bridge's own physical-resources node is returned instead.
            if (guiNode instanceof GuiSANBridge) {
                return ((GuiSANBridge) guiNode).getGuiPhysicalResources();
            }
        }
        return (GuiPhysicalResources) guiNode;
    }

    /**
     * Remove all children from a node.
     */
    public static void removeChildrenNodes(GuiNode treeNode) {
        GuiNode childNode = null;
        DefaultTreeModel model = (DefaultTreeModel) Global.tree.getModel();
        // Removes from the last child to the first, so removing one does not shift the indexes
        // still to be visited.
        for (int i = treeNode.getChildCount() - 1; i >= 0; i--) {
            childNode = (GuiNode) treeNode.getChildAt(i);

            removeNodeFromTree(childNode);
        }
    }

    /**
     * Selects the given node in the tree.
     */
    public static void setSelectionPath(DefaultMutableTreeNode node) {
        Global.tree.setSelectionPath(getTreePath(node));
    }

    /**
     * Scroll the tree to make the given node visible.
     */
    public static void scrollPathToVisible(DefaultMutableTreeNode node) {
        Global.tree.scrollPathToVisible(getTreePath(node));
    }

    /**
     * Builds the path from the root to the given node.
     */
    public static synchronized TreePath getTreePath(DefaultMutableTreeNode node) {
        return new TreePath(node.getPath());
    }

    public static TreePath getParentPathByNode(DefaultMutableTreeNode node) {
        TreePath path = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) Global.tree.getModel().getRoot();

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

        DefaultMutableTreeNode nodeScan = null;

        // Only visible rows are scanned, so a parent hidden under a collapsed ancestor, or the
        // parent of the root, gives null.
        for (int i = 0; i < Global.tree.getRowCount(); i++) {
            path = Global.tree.getPathForRow(i);

            nodeScan = (DefaultMutableTreeNode) path.getLastPathComponent();

            if (nodeScan.equals(parent)) {
                return path;
            }
        }

        return null;

    }

    public static int getParentRowByNode(DefaultMutableTreeNode node) {
        TreePath path = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) Global.tree.getModel().getRoot();

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

        DefaultMutableTreeNode nodeScan = null;

        // Only visible rows are scanned; a hidden parent, or the parent of the root, gives -1.
        for (int i = 0; i < Global.tree.getRowCount(); i++) {
            path = Global.tree.getPathForRow(i);

            nodeScan = (DefaultMutableTreeNode) path.getLastPathComponent();

            if (nodeScan.equals(parent)) {
                return i;
            }
        }

        return -1;
    }

    public static void expandRows() {

    }

    /**
     * Returns the index just after the first child of the given parent that
     * matches the named type, or 0 if there is none.
     */
    public static int getIndexOfType(GuiNode parent, String cls) {
        GuiNode child;
        if (parent == null)
            return 0;

        Enumeration enumGN = parent.children();

        while (enumGN.hasMoreElements()) {
            child = (GuiNode) enumGN.nextElement();

            // Only these three type names are recognised; any other name returns 0. A null name
            // throws once the parent has a child.
            if (cls.equals("GuiSANResources") && child instanceof GuiSANResources || cls.equals("GuiSnapshotGroupList") && child instanceof GuiSnapshotGroupList || cls.equals("GuiSANClientList") && child instanceof GuiSANClientList) {
                DefaultTreeModel treeModel = (DefaultTreeModel) Global.tree.getModel();
                // Adding one gives the slot just after the match, e.g. a match at index 2 returns
                // 3.
                return treeModel.getIndexOfChild(parent, child) + 1;
            }
        }

        return 0;
    }

    /**
     * Remove single node from tree. Automatically updates the model
     * 
     * @param guiNode
     *            The node object to remove.
     */
    public static void removeNodeFromTree(GuiNode guiNode) {

        try {
            final GuiNode fguiNode = guiNode;
            // The parent is read before removal because removeNodeFromParent detaches the node,
            // after which getParent no longer returns it.
            final GuiNode fguiParent = (GuiNode) guiNode.getParent();

            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                Global.treeModel.removeNodeFromParent(fguiNode);

                // A tape drive or tape list left with no children is marked as not allowing
                // children.
                if ((fguiParent != null) && (fguiParent instanceof GuiVirtualTapeDrive || fguiParent instanceof GuiVirtualTapes) && (fguiParent.getChildCount() == 0)) {
                    fguiParent.setAllowsChildren(false);
                }
            } else {
                // Off the event thread the caller blocks until the removal is done, so the node is
                // gone from the model when this method returns.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {

                        Debug.out(2L, "GuiUtl", "(IW) Removed " + printNodeName(fguiNode));

                        getGuiSANBridge(fguiNode);

                        Global.treeModel.removeNodeFromParent(fguiNode);

                        if ((fguiParent != null) && (fguiParent instanceof GuiVirtualTapeDrive || fguiParent instanceof GuiVirtualTapes) && (fguiParent.getChildCount() == 0)) {
                            fguiParent.setAllowsChildren(false);
                        }

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String printNodeName(GuiNode guiNode) {
        if (guiNode == null) {
            return "GuiNode is null";
        }

        String label = guiNode.getLabel();
        String className = guiNode.getClass().toString();

        // Class.toString gives "class " plus the full name; the prefix "class
        // com.rennonix.ipsan.console.xmlnode." is exactly 43 characters, so classes in this
        // package print by simple name, e.g. "GuiSANBridge:label".
        if (className.length() > 43) {
            return className.substring(43) + ":" + guiNode.getLabel();
        } else {
            return className + ":" + guiNode.getLabel();
        }

    }

    /**
     * Adds specified node to the tree. Automatically updates the model.
     * 
     * @param guisb
     *            The GuiSANBridge object to add.
     */
    public static synchronized void addBridgeTreeNode(GuiSANBridge guisb) {

        final GuiSANBridge fguisb = guisb;
        final GuiNode guisbl = (GuiNode) Global.treeModel.getRoot();

        try {
            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                // On the event thread the add is queued rather than run, so this method returns
                // before the bridge is in the tree.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        Debug.out(2L, "GuiUtl", "(IL) Added "  + printNodeName(fguisb));
                        // Bridges always go under the model root, sorted, collapsed, with
                        // duplicates rejected.
                        addChildNodeToTreeInternal(fguisb, guisbl, true, false, false);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Debug.out(2L, "GuiUtl", "(IW) Added "  + printNodeName(fguisb));
                        addChildNodeToTreeInternal(fguisb, guisbl, true, false, false);
                    }
                });
            }
        } catch (Exception ie) {
        } // Silent
    }

    /**
     * Inserts the child node under the parent at the given index.
     */
    public static void addChildNodeToTreeAtIndex(GuiNode child, GuiNode parent, int index) {
        final GuiNode fchild = child;
        final GuiNode fparent = parent;
        final int findex = index;

        try {

            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(fchild, fparent, findex);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(fchild, fparent, findex);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void addChildNodesToTree(final GuiNode children[], final GuiNode parent) {
        addChildNodesToTreeAtIndex(children, parent, 0);
    }

    public static void addChildNodesToTreeAtIndex(final GuiNode children[], final GuiNode parent, final int index) {

        // Each child takes its bridge from the parent before insertion, on the caller's thread.
        for (GuiNode child : children)
            child.setGuiSANBridge(getGuiSANBridge(parent));
        final GuiNode[] fchildren = children;
        final GuiNode fparent = parent;
        final int findex = index;

        try {

            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                // On the event thread the insertion is queued and happens after this method
                // returns; elsewhere the caller waits for it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).insertNodesInto(fchildren, fparent, findex);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).insertNodesInto(fchildren, fparent, findex);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Each child is inserted at the index in the matching position of the index array, so both
     * arrays must line up.
     */
    public static void addNodesToTreeAtCorrespondingIndexes(final GuiNode children[], final GuiNode parent, final int index[]) {

        for (GuiNode child : children)
            child.setGuiSANBridge(getGuiSANBridge(parent));

        final GuiNode[] fchildren = children;
        final GuiNode fparent = parent;
        final int[] findex = index;

        try {

            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).insertNodesInto(fchildren, fparent, findex);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).insertNodesInto(fchildren, fparent, findex);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void removeNodesFromTree(final GuiNode children[], final GuiNode parent) {

        final GuiNode[] fchildren = children;
        final GuiNode fparent = parent;

        try {

            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                // On the event thread the removal is queued and happens after this method returns.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).removeNodesFrom(fchildren, fparent);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ((XMLTreeModel) Global.tree.getModel()).removeNodesFrom(fchildren, fparent);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds specified node to the tree. Automatically updates the model.
     * 
     * @param child
     *            The GuiNode object to add.
     */
    public static void addChildNodeToTree(GuiNode child, GuiNode parent) {
        // Defaults to unsorted, expanded, duplicates allowed.
        addChildNodeToTree(child, parent, false, true);
    }

    /**
     * Adds specified node to the tree. Automatically updates the model.
     * 
     * @param child
     *            The GuiNode object to add.
     */
    public static void addChildNodeToTree(GuiNode child, GuiNode parent, boolean sorted) {
        // Defaults to not expanded, duplicates allowed.
        addChildNodeToTree(child, parent, sorted, false);
    }

    /**
     * Adds specified node to the tree. Automatically updates the model.
     * 
     * @param child
     *            The GuiNode object to add.
     */
    public static void addChildNodeToTree(GuiNode child, GuiNode parent, boolean sorted, boolean isExpanded) {
        // Defaults to allowing duplicates.
        addChildNodeToTree(child, parent, sorted, isExpanded, true);
    }

    /**
     * Adds specified node to the tree. Automatically updates the model.
     * 
     * @param child
     *            The GuiNode object to add.
     */
    public static void addChildNodeToTree(GuiNode child, GuiNode parent, boolean sorted, boolean isExpanded, boolean isAllowDuplicate) {
        final GuiNode fchild = child;
        final GuiNode fparent = parent;
        final boolean fsorted = sorted;
        final boolean fisExpanded = isExpanded;
        final boolean fisAllowDuplicate = isAllowDuplicate;

        try {
            // Check if we're already in the event thread.
            if (Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                // On the event thread the add is queued, so the child is not yet in the tree when
                // this returns.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        Debug.out(2L, "GuiUtl", "(IL) Added "  + printNodeName(fchild));
                        addChildNodeToTreeInternal(fchild, fparent, fsorted, fisExpanded, fisAllowDuplicate);
                    }
                });
            } else {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Debug.out(2L, "GuiUtl", "(IW) Added "  + printNodeName(fchild));
                        addChildNodeToTreeInternal(fchild, fparent, fsorted, fisExpanded, fisAllowDuplicate);
                    }
                });
            }
        } catch (Exception ie) {
        } // Silent
    }

    /**
     * Runs on the caller's thread with no dispatch, so it must be called from the event thread.
     */
    public static void addChildNodeToTreeNow(GuiNode child, GuiNode parent, boolean sorted, boolean isExpanded, boolean isAllowDuplicate) {
        Debug.out(2L, "GuiUtl", "Add Now" + printNodeName(child));
        addChildNodeToTreeInternal(child, parent, sorted, isExpanded, isAllowDuplicate);
    }

	/**
	 * A GuiPhysicalDevSerial sorts before any GuiPhysicalDev. Serial nodes compare by label,
	 * case-sensitively. Any other pairing returns 0, which never triggers an insert.
	 */
	private static int compareGuiPhysicalDevs(GuiNode guinode1, GuiNode guinode2)
	{
		if (guinode1 instanceof GuiPhysicalDev)
		{
			if (guinode2 instanceof GuiPhysicalDev)
				return ((GuiPhysicalDev) guinode1).xpd
						.compareTo(((GuiPhysicalDev) guinode2).xpd);
			else if (guinode2 instanceof GuiPhysicalDevSerial)
				return 1;
		}
		else if (guinode1 instanceof GuiPhysicalDevSerial)
		{
			if (guinode2 instanceof GuiPhysicalDev)
				return -1;
			else if (guinode2 instanceof GuiPhysicalDevSerial)
				return guinode1.getLabel().compareTo(guinode2.getLabel());
		}
		return 0;
	}

	/**
	 * With sorted set, the loop scans the existing children and inserts the child at i, before the
	 * first sibling it must precede, then returns. If no branch returns, the code after the loop
	 * appends or places the child by type. On an empty parent the loop never runs, so every child
	 * takes that path.
	 */
	private static void addChildNodeToTreeInternal(GuiNode child, GuiNode parent, boolean sorted, boolean isExpanded, boolean isAllowDuplicate)
	{
		if (child instanceof GuiSnapshotGroup)
		{
			XSnapshotGroup xsg = (XSnapshotGroup)((GuiSnapshotGroup)child).getXNode();
			if (xsg.isPrivateGroup())
			{
				// Private snapshot groups get a parent link but never enter the tree model. The
				// method returns before the bridge is set.
				child.setParent(parent);	// don't need to insert this kind of node into tree
				return;
			}
		}

		if (parent instanceof GuiVirtualTapeDrive || parent instanceof GuiVirtualTapes)
		{
			// Tape drive and tapes nodes may not allow children, so this is enabled before
			// anything is inserted under them.
			parent.setAllowsChildren(true);
		}

		if (sorted)
		{
			Enumeration enumNode = parent.children();
			GuiNode guiNode = null;
			int i=0;
			String haPair = null;
			int foundHAPos = -1;
			while (enumNode.hasMoreElements())
			{		
				guiNode = (GuiNode)enumNode.nextElement();
				if (parent instanceof GuiSANBridge)
				{
					// Children of a SAN bridge are ordered by sequence number. The child goes
					// before the first sibling with a strictly higher number, so children with
					// equal numbers keep their arrival order.
					int seq1 = GuiUtil.getGuiSANBridgeChildSequence(guiNode);
					int seq2 = GuiUtil.getGuiSANBridgeChildSequence(child);
					if (seq1 > seq2)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalAdapter)
				{
					// Every sibling is cast to GuiPhysicalAdapter, so adapters must be the only
					// children of this parent. They are ordered by adapter number.
					if (((GuiPhysicalAdapter)child).getAdapterNumber() < ((GuiPhysicalAdapter)guiNode).getAdapterNumber())
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalDev)
				{
					// Under storage pools a physical device always goes to index 0. This happens
					// only when the parent already has children; otherwise it is appended.
					if (parent instanceof GuiStoragePools)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}					
					else if (GuiUtil.compareGuiPhysicalDevs(child, guiNode) < 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalDevSerial)
				{
					if (GuiUtil.compareGuiPhysicalDevs(child, guiNode) < 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiStoragePool)
				{
					// A storage pool goes before a later-sorting pool, or before the first
					// physical device whose parent is a GuiPhysicalDevs. This keeps pools above
					// such devices.
					if ((guiNode instanceof GuiStoragePool && ((GuiStoragePool)child).compareTo((GuiStoragePool)guiNode)<0) || 
							(guiNode instanceof GuiPhysicalDev && guiNode.getParent() instanceof GuiPhysicalDevs))
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiResourcePolicies)
				{
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else if (child instanceof GuiSnapshotGroup)
				{
					// Snapshot groups are placed above every virtual, NAS and replica device, and
					// sorted by label among themselves.
					if ((guiNode instanceof GuiSnapshotGroup	&& child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
							|| guiNode instanceof GuiVirtualDev
							|| guiNode instanceof GuiNASDevice
							|| guiNode instanceof GuiReplicaDisk)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiVirtualDev)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiVirtualDev)
					{
						boolean foundPos = false;
						// Tapes and vault entries sort by barcode. If either barcode is missing,
						// no position is taken here and the scan continues.
						if (parent instanceof GuiVirtualTapes || parent instanceof GuiVirtualVault)
						{
							XVirtualDev xtp1 = (XVirtualDev) ((GuiVirtualDev)child).getXNode();
							XVirtualDev xtp2 = (XVirtualDev) ((GuiVirtualDev)guiNode).getXNode();
							if (xtp1 != null && xtp1.getTapeBarcode() != null &&
								xtp2 != null && xtp2.getTapeBarcode() != null)
							{
								foundPos = (xtp1.getTapeBarcode().compareToIgnoreCase(xtp2.getTapeBarcode()) < 0);
							}
						}
						else
						{
							foundPos = child.getLabel().compareToIgnoreCase(guiNode.getLabel()) < 0;
						}
						if (foundPos)
						{
							// A position was found, but the child is inserted only under these
							// parents. Under any other parent the method returns without inserting
							// the child and without setting its bridge.
							if ((parent instanceof GuiSANResources && guiNode.getParent() instanceof GuiSANResources) ||
									(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) ||
									parent instanceof GuiVirtualTapeLibrary ||
									parent instanceof GuiVirtualVault ||
									parent instanceof GuiVirtualTapeDrive ||
									parent instanceof GuiVirtualDev ||
									parent instanceof GuiPhysicalTapeLibraries ||
									parent instanceof GuiPhysicalTapeDrives ||
									parent instanceof GuiVirtualTapes)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
							}
							return;
						}
					}
				}
				else if (child instanceof GuiNASDrive)
				{
					if (guiNode instanceof GuiNASDrive)
					{
						// Meta drives come before data drives: a meta child goes in front of the
						// first data drive, and a data child passes over meta drives. Within one
						// kind, labels are sorted ignoring case. An equal label with
						// isAllowDuplicate false drops the child.
						if ((((GuiNASDrive)child).isDataDrive() && ((GuiNASDrive)guiNode).isDataDrive()) || (((GuiNASDrive)child).isMetaDrive() && ((GuiNASDrive)guiNode).isMetaDrive()))
						{
							int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
							if (comp<0)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
								return;
							}
							else if (comp==0 && !isAllowDuplicate)
							{
								return;
							}
						}
						else if (((GuiNASDrive)child).isDataDrive() && ((GuiNASDrive)guiNode).isMetaDrive())
						{
							;
						}
						else if (((GuiNASDrive)child).isMetaDrive() && ((GuiNASDrive)guiNode).isDataDrive())
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							return;
						}
					}
					else if (guiNode instanceof GuiNASFolderUnit)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiNASDevice)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiNASDevice && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						if ( (parent instanceof GuiNASResources && guiNode.getParent() instanceof GuiNASResources) || 
							(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) )
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
						}
						return;
					}
				}
				else if (child instanceof GuiReplicaDrive)
				{
					if (guiNode instanceof GuiReplicaDrive)
					{
						if ((((GuiReplicaDrive)child).isDataDrive() && ((GuiReplicaDrive)guiNode).isDataDrive()) || (((GuiReplicaDrive)child).isMetaDrive() && ((GuiReplicaDrive)guiNode).isMetaDrive()))
						{
							int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
							if (comp<0)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
								return;
							}
							else if (comp==0 && !isAllowDuplicate)
							{
								return;
							}
						}
						else if (((GuiReplicaDrive)child).isDataDrive() && ((GuiReplicaDrive)guiNode).isMetaDrive())
						{
							;
						}
						else if (((GuiReplicaDrive)child).isMetaDrive() && ((GuiReplicaDrive)guiNode).isDataDrive())
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							return;
						}
					}
				}
				else if (child instanceof GuiReplicaDisk)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiReplicaDisk && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						if ( (parent instanceof GuiReplicaResources && guiNode.getParent() instanceof GuiReplicaResources) || 
							(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) )
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
						}
						return;
					}
				}
				else if (child instanceof GuiNASResources)
				{
					// This ignores the scanned sibling and puts NAS resources directly before
					// GuiSANResources, or at the end if there is none.
					int index = GuiUtil.getIndexOfType(parent, "GuiSANResources");
					if (index >= 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
					}
					else
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
					}
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else if (child instanceof GuiVirtualTapeDrive && (parent instanceof GuiVirtualTapeLibrary || parent instanceof GuiVirtualDrivesInLibrary))
				{
					// Inserting at getChildCount()-1 assumes the GuiVirtualTapes node is the last
					// child. For example, with three children the drive goes to index 2, just
					// ahead of it.
					if (guiNode instanceof GuiVirtualTapes)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
					else if (child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiVirtualDrivesInLibrary && parent instanceof GuiVirtualTapeLibrary)
				{
					if (guiNode instanceof GuiVirtualTapes)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiSANClient && parent instanceof GuiSANClientList)
				{
					// Hosted backup clients stay at the top of the client list: a SAN client is
					// never inserted before one.
					if (!(guiNode instanceof GuiHostedBackupClient) && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiHostedBackupClient && parent instanceof GuiSANClientList)
				{
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else
				{
					boolean needCompare = true;
					// HA pairs are kept next to each other. A sibling bridge with a non-empty HA
					// partner records its position; if the very next sibling is that partner, it
					// is skipped for comparison, so a new bridge is never inserted between the
					// two. getHaPair() must not return null here.
					if ( (parent instanceof GuiSANBridgeList || parent instanceof GuiGroup)
							&& guiNode instanceof GuiSANBridge
							&& ((GuiSANBridge)guiNode).supportLogicViewForHA())
					{
						String partnerName = ((GuiSANBridge)guiNode).getHaPair();
						if (partnerName.length() > 0)
						{
							if (child instanceof GuiSANBridge)
							{
								String foName = ((GuiSANBridge)child).getHaPair();
								// The child and this sibling name each other as partners. The
								// child goes directly before the sibling if its label sorts lower,
								// otherwise directly after it.
								if (foName.length() > 0 && child.getLabel().equals(partnerName) && guiNode.getLabel().equals(foName))
								{
									int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
									((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, comp<0 ? i : i+1);
									child.setGuiSANBridge(getGuiSANBridge(parent));
									return;
								}
							}
							if (foundHAPos>=0 && (foundHAPos+1)==i && haPair!=null && guiNode.getLabel().equals(haPair))
							{
								foundHAPos = -1;
								haPair = null;
								needCompare = false;
							}
							else
							{
								haPair  = partnerName;
								foundHAPos = i;
							}
						}
					}
					if (needCompare)
					{
						int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
						if (comp<0)
						{
							Global.treeModel.insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							// After a bridge with an HA partner is inserted, the partner is looked
							// up by name in the root list and moved to i+1, right behind it. This
							// needs the model root to be a GuiSANBridgeList.
							if (child instanceof GuiSANBridge && ((GuiSANBridge)child).supportLogicViewForHA())
							{
								String foName = ((GuiSANBridge)child).getHaPair();
								if (foName.length() > 0)
								{
									GuiSANBridgeList sanlist = (GuiSANBridgeList)Global.treeModel.getRoot();
									GuiSANBridge guiFOPartner = sanlist.getGuiSANBridge(foName);
									if (guiFOPartner != null)
									{
										Global.treeModel.removeNodeFromParent(guiFOPartner);
										Global.treeModel.insertNodeInto(guiFOPartner, parent, i+1);
									}
								}
							}
							return;
						}
						else if (comp==0 && !isAllowDuplicate)
						{
							return;
						}
					}
				}
				i++;
			}
		}

		if (child instanceof GuiNASResources)
		{
			int index = getIndexOfType(parent, "GuiSANResources");
			if (index >= 0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiNASManagement && ! ((GuiSANBridge)parent).isAnexTEK()
				&& !((GuiSANBridge)parent).isNASOnly() )
		{
			int index = getIndexOfType(parent, "GuiSANClientList");
			((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
		}
		else if (child instanceof GuiVirtualTapeDrive && parent instanceof GuiVirtualTapeLibrary)
		{
			if (getIndexOfType(parent, "GuiVirtualTapes")>=0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiVirtualDrivesInLibrary && parent instanceof GuiVirtualTapeLibrary)
		{
			if (getIndexOfType(parent, "GuiVirtualTapes")>=0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiHostedBackupClient && parent instanceof GuiSANClientList)
		{
			((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
			child.setGuiSANBridge(getGuiSANBridge(parent));
			return;
		}
		else
		{
			// Any exception from the insert is discarded. The bridge is still set afterwards even
			// if the node did not enter the tree.
			try
			{
				if (child!=null && parent!=null)
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
			}
			catch(Exception e)
			{
			}
		}
		child.setGuiSANBridge(getGuiSANBridge(parent));
	}
	/**
	 * The fixed order is tape library emulation, client list, reports, physical resources. Every
	 * other type gets 9 and sorts after these four.
	 */
	private static int getGuiSANBridgeChildSequence(GuiNode child)
	{
		if (child instanceof GuiTapeLibraryEmulation)
			return 0;
		else if (child instanceof GuiSANClientList)
			return 1;
		else if (child instanceof GuiReports)
			return 2;
		else if (child instanceof GuiPhysicalResources)
			return 3;
		return 9;
	}

	/**
	 * This only assigns the parent's bridge to each child; it does not touch the tree model.
	 */
	public static void appendContentToFolder(GuiNode[] children, GuiNode parent)
	{
		for (int i=0; i<children.length; i++)
			children[i].setGuiSANBridge(getGuiSANBridge(parent));
	}

	public static void appendChildrenNodeToTree(GuiNode[] children, GuiNode parent)
	{
		for (int i=0; i<children.length; i++)
			children[i].setGuiSANBridge(getGuiSANBridge(parent));
		// Children are enabled only when there is something to append.
		if (children.length>0 && (parent instanceof GuiVirtualTapeDrive || parent instanceof GuiVirtualTapes))
		{
			parent.setAllowsChildren(true);
		}
		((XMLTreeModel)Global.tree.getModel()).appendNodesTo(children, parent);
	}

	public static void uncheckAllPhysicalDevices(GuiSANBridge guisb)
	{
		if (guisb == null)
			return;

		GuiPhysicalDev guipd = null;
		XSANBridge xsb = guisb.xsb;
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;

		Enumeration enumPD = xsb.enumPhysicalDevs();
		while (enumPD.hasMoreElements())
		{
			xpds = null;
			xpd = null;
			// The inner loop drains the enumeration, so the outer loop body runs at most once.
			// Devices with no user object are skipped.
			while (enumPD.hasMoreElements())
			{
				xpd = (XPhysicalDev) enumPD.nextElement();
				guipd = (GuiPhysicalDev) xpd.getUserObject();
				if (guipd != null && guipd.isChecked())
				{
					guipd.setChecked(false);
					// nodeChanged makes the tree repaint the cleared checkbox.
					Global.treeModel.nodeChanged(guipd);
				}
			}
		}
	}

	public static GuiPhysicalDev getGuiPhysicalDev(XPhysicalDev xpd, GuiNode guiNode)
	{
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		if (guisb == null)
			return null;

		GuiNode guiNode2 = null;
		GuiPhysicalDev guipd = null;
		// Only the subtree of the bridge that contains guiNode is searched. Matching uses
		// reference identity, and the first hit in depth-first order is returned.
		Enumeration enumIS = guisb.depthFirstEnumeration();
		while (enumIS.hasMoreElements())
		{
			guiNode2 = (GuiNode) enumIS.nextElement();
			if (guiNode2 instanceof GuiPhysicalDev)
			{
				guipd = (GuiPhysicalDev) guiNode2;
				if (guipd.xpd == xpd)
					return guipd;
			}
		}
		return null;
	}

	/**
	 * Only virtual devices, NAS devices and replica disks are handled; other nodes are ignored.
	 * The same flag is also applied to the device's snapshot, cache and hot-zone resources when
	 * they exist.
	 */
	public static void setChecked(GuiNode guiNode, boolean isChecked)
	{
		XVirtualDev xvd = null;
		if (guiNode instanceof GuiVirtualDev)
			xvd = ((GuiVirtualDev) guiNode).xvd;
		else if (guiNode instanceof GuiNASDevice)
			xvd = ((GuiNASDevice) guiNode).xvd;
		else if (guiNode instanceof GuiReplicaDisk)
			xvd = ((GuiReplicaDisk) guiNode).xvd;
		else
			return;
		setCheckedForPhysicalDev(xvd, isChecked);

		XVirtualDev snapshotXVD = xvd.getSnapshotResource();
		if (snapshotXVD != null)
			setCheckedForPhysicalDev(snapshotXVD, isChecked);
		XVirtualDev cacheXVD = xvd.getCacheResource();
		if (cacheXVD != null)
			setCheckedForPhysicalDev(cacheXVD, isChecked);
		XVirtualDev hotzoneXVD = xvd.getHotZoneResource();
		if (hotzoneXVD != null)
			setCheckedForPhysicalDev(hotzoneXVD, isChecked);
	}
	/**
	 * This marks only the given device, not its snapshot, cache or hot-zone resources.
	 */
	public static void setChecked(XVirtualDev xvd, boolean isChecked)
	{
		setCheckedForPhysicalDev(xvd, isChecked);
	}


	// Marks the physical devices backing the given virtual device as checked
	// or unchecked in the tree.
	private static final void setCheckedForPhysicalDev(XVirtualDev xvd,
			boolean isChecked) {
		// Stops at the first local data set without a umap segment, and at the first physical
		// device without a tree node. Devices after that point keep their previous checked state.
		if (xvd == null)
			return;
		GuiNode guiNode = (GuiNode) xvd.getSANBridge().getUserObject();
		if (guiNode == null)
			return;
		Enumeration enumLDS = xvd.enumDataSets();
		XPhysicalDev xpd = null;
		while (enumLDS.hasMoreElements()) {
			XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
			// For a virtual device, the device behind the umap segment is marked as well as the
			// devices in each section.
			if (xvd.isVirtualDevice()) {
				XUmapSegment xus = xlds.getUmapSegment();
				if (xus == null)
					return;
				xpd = xvd.getSANBridge().getPhysicalDevByGuid(xus.getGuid());
				if (xpd != null) {
					GuiPhysicalDev guipd = getGuiPhysicalDev(xpd, guiNode);
					if (guipd != null) {
						guipd.setChecked(isChecked);
						Global.treeModel.nodeChanged(guipd);
					}
				}
			}
			Enumeration enumPDS = xlds.enumPDevSections();
			XPDevSection xpds = null;
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xpds.getPhysicalDev();
				if (xpd == null)
					continue;
				GuiPhysicalDev guipd = getGuiPhysicalDev(xpd, guiNode);
				if (guipd == null)
					return;
				guipd.setChecked(isChecked);
				Global.treeModel.nodeChanged(guipd);
			}
		}
	}

	/**
	 * Codes 1 to 6 map to state labels; any other value gives an empty string.
	 */
	public static String getConfigStateString1(int configState) {
		if (configState == 1) {
			return XmlNodeStr.GuiUtil_ConfigState_New;
		} else if (configState == 2) {
			return XmlNodeStr.GuiUtil_ConfigState_Online;
		} else if (configState == 3) {
			return XmlNodeStr.GuiUtil_ConfigState_Disable;
		} else if (configState == 4) {
			return XmlNodeStr.GuiUtil_ConfigState_Offline;
		} else if (configState == 5) {
			return XmlNodeStr.GuiUtil_ConfigState_System;
		} else if (configState == 6) {
			return XmlNodeStr.GuiUtil_ConfigState_Reserved;
		} else {
			return "";
		}
	}

	public static void setExpandedState(DefaultMutableTreeNode treeNode,
			boolean expanded) {
		((IExportedTree) Global.tree).setExpandedState(getTreePath(treeNode),
				expanded);
	}


	public static boolean saveConfiguration(GuiNode guiNode) {
		return GuiUtil.saveServerConfiguration(guiNode) == 0;
	}

	public static int saveServerConfiguration(GuiNode guiNode) {
		return GuiUtil.saveServerConfiguration(guiNode, false, false, null,
				null);
	}

	/**
	 * Returns 1 when the node has no bridge, the beginTransaction code when it fails, 0 on
	 * success, or an error code from the save. The bridge is committed only on 0 and aborted
	 * otherwise, so a failed save drops the pending edits.
	 */
	public static int saveServerConfiguration(GuiNode guiNode,
			boolean requestTransaction, boolean bShowMessage,
			Component parentComponent, String strTitle) {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb == null) {
			return 1;
		}

		// A transaction is opened only on request, and is closed below before the commit or abort.
		// A caller that already holds one passes false so it is not ended here.
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, bShowMessage, parentComponent,
					strTitle);
			if (ret != 0)
				return ret;
		}

		SANHost sanHost = guisb.getHost();
		// In remote mode the XML goes to the server over RPC. Otherwise it is written to a local
		// file named after the host name.
		if (Global.isRemoteXML) {
			((IConsoleFrame) Global.frame).setBusy(true);
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				// A null XML is routed through the catch so that the busy cursor is still cleared
				// and an error code is returned.
				if (xml == null)
					throw new Exception();
				SetConfigArgs args = new SetConfigArgs(sanHost.getHandle(),
						0, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCSetConfig_1(args);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
			((IConsoleFrame) Global.frame).setBusy(false);
		} else {
			try {
				FileOutputStream fos = new FileOutputStream(sanHost
						.getHostname());
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				guisb.xsc.writeEntireXML(osw);
				osw.close();
				ret = 0;
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		}

		if (requestTransaction) {
			guisb.endTransaction();
		}

		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}

		return ret;
	}

	/**
	 * Used only for local files. Remote mode returns -1, and a missing bridge or NAS config
	 * returns 1. The file name is the host name plus ".nas".
	 */
	public static int saveLocalNASConfiguration(GuiNode guiNode) {
		if (Global.isRemoteXML) {
			return -1;
		}
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb == null || guisb.getNASConfig() == null) {
			return 1;
		}

		SANHost sanHost = guisb.getHost();
		try {
			FileOutputStream fos = new FileOutputStream(sanHost.getHostname()
					+ ".nas");
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			guisb.getNASConfig().writeEntireXML(osw);
			osw.close();
			ret = 0;
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName) {
		return GuiUtil.findLoggedOnBridge(bridgeName, true);
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName,
			boolean checkWriteAccess) {
		return GuiUtil.findLoggedOnBridge(bridgeName, checkWriteAccess, false);
	}

	private static boolean isSameName(GuiSANBridge guisb, String serverName, boolean bCheckAllNames) {
		// The bridge name is always compared. Host name, alias, IP and the aliased IP addresses
		// count only when bCheckAllNames is set.
		if (guisb.xsb != null && guisb.xsb.getName().equals(serverName)) {
			return true;
		}
		if (!bCheckAllNames)
			return false;
		if (guisb.getHostname() != null && guisb.getHostname().equals(serverName)) {
			return true;
		}
		if (guisb.getHostAlias() != null && guisb.getHostAlias().equals(serverName)) {
			return true;
		}
		if (guisb.getHostIP() != null && guisb.getHostIP().equals(serverName)) {
			return true;
		}
		// The IP-aliasing lookup runs only for strings that parse as an IP address.
		if (!IPTextField.isValidIP(serverName)) {
			return false;
		}
		if (guisb.xsb == null) {
			return false;
		}
		XProperties props = guisb.xsb.getProperties();
		if (props != null) {
			XIPAliasing xipa = props.getIPAliasing();
			if (xipa != null && xipa.findIPAddress(serverName) != null) {
				return true;
			}
		}
		return false;
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName,
			boolean checkWriteAccess, boolean bCheckAllNames) {
		if (bridgeName == null || bridgeName.length() == 0)
			return null;
		GuiNode rootNode = (GuiNode) Global.treeModel.getRoot();
		XSANBridge ret = findLoggedOnBridgeByNode(rootNode, bridgeName,
				checkWriteAccess, bCheckAllNames);
		return ret;
	}

	/**
	 * Depth-first over the tree, descending into groups, and the first match in child order wins.
	 * The bridge is bound to its tree node before the login checks, even if it is then skipped.
	 */
	private static XSANBridge findLoggedOnBridgeByNode(GuiNode thisNode,
			String bridgeName, boolean checkWriteAccess, boolean bCheckAllNames) {
		GuiNode guiNode;
		GuiSANBridge guisb;
		for (Enumeration enumChildren = thisNode.children(); enumChildren
				.hasMoreElements();) {
			guiNode = (GuiNode) enumChildren.nextElement();
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb == null) {
					continue;
				}
				if (!isSameName(guisb, bridgeName, bCheckAllNames)) {
					continue;
				}
				guisb.xsb.setUserObject(guisb);
				// In remote mode a match counts only if its host is logged in, and also has write
				// access when checkWriteAccess is set. Otherwise the first matching bridge is
				// returned.
				if (Global.isRemoteXML) {
					if (!guisb.getHost().isLoggedIn()) {
						continue;
					}
					if (checkWriteAccess) {
						if (!guisb.getHost().getHasWriteAccess()) {
							continue;
						}
						return guisb.xsb;
					} else {
						return guisb.xsb;
					}
				} else {
					if (guisb.xsb != null) {
						return guisb.xsb;
					} else {
						continue;
					}
				}
			} else if (guiNode instanceof GuiGroup) {
				XSANBridge xsb = findLoggedOnBridgeByNode(guiNode, bridgeName,
						checkWriteAccess, bCheckAllNames);
				if (xsb != null) {
					return xsb;
				}
			}
		}
		return null;
	}

	public static Vector getLoggedOnBridgeList() {
		return getLoggedOnBridgeList(false);
	}

	/**
	 * Only direct children of the root are scanned, so bridges inside groups are never listed.
	 * With bCheckFreeSpace set, a bridge is listed only if its free physical-device list is
	 * non-empty.
	 */
	public static Vector getLoggedOnBridgeList(boolean bCheckFreeSpace) {
		Vector bridgeList = new Vector();

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		RangeList pdList;
		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb != null) {
					guisb.xsb.setUserObject(guisb);
				}
				if (Global.isRemoteXML) {
					if (guisb.getHost().isLoggedIn()
							&& guisb.getHost().hasWriteAccess()) {
						if (bCheckFreeSpace) {
							if (guisb.xsb != null) {
								pdList = guisb.xsb.getPhysicalDevFreeList();
								if (pdList != null && pdList.size() > 0) {
									bridgeList.addElement(guisb.xsb);
								}
							}
						} else {
							bridgeList.addElement(guisb.xsb);
						}
					}
				} else {
					if (guisb.xsb != null) {
						if (bCheckFreeSpace) {
							pdList = guisb.xsb.getPhysicalDevFreeList();
							if (pdList != null && pdList.size() > 0) {
								bridgeList.addElement(guisb.xsb);
							}
						} else {
							bridgeList.addElement(guisb.xsb);
						}
					}
				}
			}
		}

		return bridgeList;

	}

	/**
	 * Leaves out the primary server itself and any bridge that is already a failover primary or
	 * secondary.
	 */
	public static Vector getLoggedOnBridgeListForFailover(String primaryServer) {
		Vector bridgeList = new Vector();

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb != null) {
					guisb.xsb.setUserObject(guisb);
				}
				if (Global.isRemoteXML) {
					if (guisb.getHost().isLoggedIn()
							&& guisb.getHost().hasWriteAccess()) {
						if (guisb.xsb.getName().equals(primaryServer))
							continue;
						if (guisb.xsb.getFailoverPrimary() != null
								|| guisb.xsb.getFailoverSecondary() != null) {
							continue;
						}
						bridgeList.addElement(guisb.xsb);
					}
				} else {
					if (guisb.xsb != null
							&& !guisb.xsb.getName().equals(primaryServer)
							&& guisb.xsb.getFailoverPrimary() == null
							&& guisb.xsb.getFailoverSecondary() == null) {
						bridgeList.addElement(guisb.xsb);
					}
				}
			}
		}

		return bridgeList;

	}
	
	/**
	 * Matches by object identity, not by name, and only among direct children of the root.
	 */
	public static SANHost getSANHost(XSANBridge sanBridge) {
		if (sanBridge == null)
			return null;
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.getSANBridge() != null
						&& guisb.getSANBridge() == sanBridge) {
					return guisb.getHost();
				}
			}
		}

		return null;
	}

	public static boolean checkSANHostStatus(XSANBridge sanBridge,
			Component parentComponent, String strTitle) {
		SANHost sanHost = getSANHost(sanBridge);
		if (sanHost == null) {
			if (parentComponent != null) {
				JOptionPane.showMessageDialog(parentComponent,
						CommonStr.IPStorServer_not_connected_text, strTitle,
						JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		// The host must be both up and writable. An error dialog is shown only when a parent
		// component is given.
		if (sanHost.isServerUp() && sanHost.hasWriteAccess())
			return true;
		if (parentComponent != null) {
			JOptionPane.showMessageDialog(parentComponent, sanHost
					.getStatusString(), strTitle, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public static void setChecked(GuiNASDevice guind, boolean isChecked) {
		// Mark the underlying physical devices as checked or unchecked.
		XVirtualDev xvd = guind.xvd;
		Enumeration enumLDS = xvd.enumDataSets();
		XLocalDataSet xlds = null;
		Enumeration enumPDS;
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;

		GuiPhysicalDev guipd = null;

		while (enumLDS.hasMoreElements()) {
			xlds = (XLocalDataSet) enumLDS.nextElement();

			enumPDS = xlds.enumPDevSections();
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xpds.getPhysicalDev();

				// The first physical device without a tree node ends the whole walk, not just the
				// current data set.
				guipd = getGuiPhysicalDev(xpd, guind);
				if (guipd == null)
					return;
				guipd.setChecked(isChecked);

				GuiUtil.getTreePath(guipd);
				Global.treeModel.nodeChanged(guipd);
			}
		}
	}

	/**
	 * Each element must be a Vector holding a String at index 1. The elements are sorted
	 * case-insensitively and the same Vector is refilled in place and returned. Arrays.sort on
	 * objects is stable, so names that compare equal keep their order. Null or single-element
	 * input comes back unchanged.
	 */
	public static Vector sortVectorByBarcode(Vector vector) {
		if (vector == null || vector.size() < 2)
			return vector;

		int i = 0;
		Object arrayContent[] = vector.toArray();
		if (arrayContent == null)
			return vector;

		Arrays.sort(arrayContent, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Vector detail1 = (Vector) obj1;
				Vector detail2 = (Vector) obj2;

				String name1 = (String) detail1.elementAt(1);
				String name2 = (String) detail2.elementAt(1);

				return name1.compareToIgnoreCase(name2);
			}
		});

		vector.clear();
		for (i = 0; i < arrayContent.length; i++) {
			vector.add(arrayContent[i]);
		}
		return vector;
	}

	/**
	 * Encodes the difference between the bridge and its cloned copy as one XDR record. Any
	 * exception, or a stream of at most four bytes, falls back to the full XML text.
	 */
	public static String _getXMLDiff(GuiSANBridge guisb) {
		XSANBridge xsbCloned = guisb.xsb.getClonedSANBridge();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			XMLNode xmlDiff = XDiff.newXMLNodeArray();
			XDiff.xdDiffXSANBridge(guisb.xsb, xsbCloned, xmlDiff);

			Vector vec = new Vector();
			FSArchiveUtil.getDiffInfo(xmlDiff, vec);
            for (int i = 0; i < vec.size(); i++) {
                Debug.out(3L, "GuiUtl", (String) vec.elementAt(i));
            }
			
			// One leading byte of value 2 is written before the XDR record.
			baos.write(2);
			XDRStream xdrs = new XDRStream(null, baos, 32000);
			xmlDiff.subNode[0].xdr_encode(xdrs);
			xdrs.xdrrec_endofrecord(true);
		} catch (Exception e) {
	        Debug.out(2L, "GuiUtl", "getDiffXML exception ");
			e.printStackTrace();
			return _getEntireXML(guisb);
		}

		if (baos.size() <= 4)
			return _getEntireXML(guisb);

		return baos.toString();
	}

    /**
     * Get XML's string of the SANBridge
     * 
     * @param guisb
     * @return the string of the XML
     */
	public static String getEntireXML(GuiSANBridge guisb) {
		return getEntireXML(guisb, true);
	}

    /**
     * Get XML's string of the SANBridge with 'increment instance number'
     * option
     * 
     * @param guisb GuiSANBridge
     * @param isChanged Is instance number increased
     * @return the XML's string
     */
	public static String getEntireXML(GuiSANBridge guisb, boolean isChanged){
        Debug.out(2L, "GuiUtl", "getEntireXML(enter)", -77);
    	
		// The instance number is raised before serializing, so the text carries the new number.
		// Pass false to resend without bumping it.
		if (isChanged) {
			((XSANBridge) guisb.getXNode()).incrementInstance();
		}
		
		String s = null;
		if (Global.sendXMLDiff)
			s = _getXMLDiff(guisb);
		else 
			s = _getEntireXML(guisb);

		// A null result is only logged with a stack trace and is still returned. Callers must
		// check for null.
		if (s == null) {
            Debug.out(0L, "GuiUtl", "Failed in retrieving XML file.");
			try {
				throw new Exception();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        Debug.out(2L, "GuiUtl", "getEntireXML(leave)", 77);
		return s;
	}

	private static String _getEntireXML(GuiSANBridge guisb) {
		StringWriter sw = new StringWriter();
		try {
			guisb.xsb.writeEntireXML(sw);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sw.toString();
	}

	public static byte[] getEntireNASXML(GuiSANBridge guisb) {
		return getEntireNASXML(guisb, true);
	}

	/**
	 * Get entire NAS XML bytes from GUI SAN bridge.
	 * 
	 * @param guisb
	 * @param incrementInstCount
	 * @return the NAS XML bytes
	 */
	public static byte[] getEntireNASXML(GuiSANBridge guisb,
			boolean incrementInstCount) {
		StringWriter sw = new StringWriter();
		NNASConfig nnc = guisb.getNASConfig();
		// The instance count is raised before writing, so the output carries the new count.
		if (incrementInstCount) {
			nnc.incrementInstance();
		}
		nnc.writeEntireXML(sw);

		String nasxml = sw.toString();

		byte result[] = null;
		// UTF-8 is used only with i18n support. If encoding is off or yields null, the platform
		// default charset is used.
		if (Global.i18nSupported) {
			result = Util.UTF8Encoding(nasxml);
		}
		if (result == null)
			return nasxml.getBytes();
		return result;
	}

	/**
	 * Returns -1 when the node or its bridge is missing. Otherwise it returns the bridge's code,
	 * and shows a dialog on failure only when asked to.
	 */
	public static int beginTransaction(GuiNode guiNode, int timeout,
			boolean showMessage, String strTitle) {
		if (guiNode != null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null) {
				int ret = guisb.beginTransaction(timeout);
				if (ret != 0 && showMessage) {
					JOptionPane.showMessageDialog(Global
							.findTopMostActiveWindow(),
							CommonStr.BeginTransactionFailed_text, strTitle,
							JOptionPane.ERROR_MESSAGE);
				}
				return ret;
			}
		}
		return -1;
	}

	public static int endTransaction(GuiNode guiNode) {
		if (guiNode != null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null) {
				return guisb.endTransaction();
			}
		}
		return -1;
	}

	/**
	 * An empty or null pid list returns 0 without calling the server.
	 */
	public static int killNASConnection(GuiNode guiNode, int[] pid) {
		if (pid == null || pid.length == 0)
			return 0;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		// A transaction is opened only if none is active, and the finally block closes only the
		// one opened here. A failed begin returns -1.
		boolean requestTransaction = (guisb.isInTransaction() == false);
		int ret = 0;
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, true, Global
					.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return -1;
		}
		SANHost sanHost = (SANHost) guisb.getSANHost();

		NASKillArgs killArgs = new NASKillArgs(sanHost.getHandle(), pid);
		int nRet = 0;
		try {
			nRet = sanHost.getRPCServer().NASConsoleRPCKill_1(killArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (requestTransaction) {
				guisb.endTransaction();
			}
		}
		return nRet;
	}

	/**
	 * Returns null outside remote mode, when the server reports a non-zero msgCode, or when the
	 * call throws.
	 */
	public static GetTimeMarkInfoRes getTimeMarkInfoResByVid(GuiSANBridge guisb,
			int vid) {
		if (!Global.isRemoteXML) {
			return null;
		}

		int ret = -1;
		SANHost sanHost = guisb.getHost();
		GetTimeMarkInfoRes gtmi = null;
		GetTimeMarkInfoArgs gtmarg = new GetTimeMarkInfoArgs(sanHost.getHandle(),
				vid);
		try {
			gtmi = sanHost.getRPCServer().SANConsoleRPCGetTimeMarkInfo_1(gtmarg);
			if (gtmi.msgCode != 0) {
				gtmi = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return gtmi;
	}

	
	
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
	 * helpers, commit or abort still follows on this path. With remote XML, the id is sent with
	 * the group's or device's replication data set. Exceptions are converted by IPStorError.getErrorCode.
	 */
	public static int UpdateReplicationPolicyRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret;
		if (Global.isRemoteXML == false) {
			ret = saveServerConfiguration(guisb);
		} else {
			SANHost sanHost = guisb.getHost();
			UpdateReplicationPolicyArgs args = new UpdateReplicationPolicyArgs(sanHost.getHandle(), id, getRRemoteDataSet(guisb, isGroupID == 1, id));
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
    
	/** The replication data set of the group (by its id) or of the device, as an UpdateReplicationPolicy call carries it. */
	public static RRemoteDataSet getRRemoteDataSet(GuiSANBridge guisb, boolean isGroupID, int id) {
		if (isGroupID) {
			XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupByID(id);
			return getRRemoteDataSet(0, 1, xsg.getRemoteServerName(), xsg.getRemoteServerAlias(), xsg.getReplicationPolicy());
		}
		XRemoteDataSet xrds = guisb.xsb.getVirtualDev(id).getRemoteDataSet();
		return getRRemoteDataSet(xrds.getVirtualDeviceID(), xrds.getType(), xrds.getServerName(), xrds.getServerAlias(), xrds.getReplicationPolicy());
	}

	/** The replication data set an UpdateReplicationPolicy call carries: the replica's device and server, and the policy. */
	public static RRemoteDataSet getRRemoteDataSet(int vid, int type, String serverName, String serverAlias, XReplicationPolicy xrp) {
		return new RRemoteDataSet(vid, type, serverName, serverAlias, xrp.getCompression() ? 1 : 0, xrp.getEncryption() ? 1 : 0,
				xrp.getSuspended() ? 1 : 0, xrp.getWatermark(), xrp.getWatermarkRetry(), xrp.getInterval(), xrp.getUnit(),
				xrp.getTimeout(), xrp.getRetryInterval(), xrp.getRetryCount(), xrp.getTimeOfDay());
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


	/**
	 * In remote XML mode the whole configuration XML goes with the RPC. Otherwise the
	 * configuration is saved instead. Exceptions become error codes, so the bridge always ends
	 * either committed or aborted.
	 */
	public static final int BatchDisableTimeMarkRPC(GuiSANBridge guisb, int[] vids) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			BatchDisableTimeMarkArgs args = new BatchDisableTimeMarkArgs(
					guisb.getHandle(), vids, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCBatchDisableTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Uses the host's handle and RPC server rather than the bridge's. It follows the same
	 * commit-on-0, abort-otherwise rule.
	 */
	public static int DisableTimeMarkRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret = -1;
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			DisableTimeMarkArgs dtArgs = new DisableTimeMarkArgs(sanHost.getHandle(), isGroupID, id,
					guisb.getEntireXML().getBytes());

			try {
				ret = sanHost.getRPCServer().SANConsoleRPCDisableTimeMark_1(dtArgs);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int UpdateBackupPolicyRPC(GuiSANBridge guisb, int isGroupID, int id) {
		int ret = 0;
		if (Global.isRemoteXML) {
			UpdateBackupPolicyArgs args = new UpdateBackupPolicyArgs(guisb.getHandle(), isGroupID, id,
					guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCUpdateBackupPolicy_1(args);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		// Unlike the other helpers, this also records the outcome in Global.lastOperation.
		if (ret != 0) {
			guisb.abort();
			Global.lastOperation = Global.OP_FAILED;
		} else {
			guisb.commit();
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}

	public static final int DisableGroupBackupRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			DisableGroupBackupArgs args = new DisableGroupBackupArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDisableGroupBackup_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static final int DisableGroupTimeMarkRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			DisableGroupTimeMarkArgs args = new DisableGroupTimeMarkArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, getEntireXML(guisb).getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDisableGroupTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupReplicationRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			EnableGroupReplicationArgs args = new EnableGroupReplicationArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer())
						.SANConsoleRPCEnableGroupReplication_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}

		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupBackupRPC(GuiSANBridge guisb, int gid, boolean forceStop) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			EnableGroupBackupArgs args = new EnableGroupBackupArgs(guisb.getHandle(), gid,
					forceStop ? 1 : 0, guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCEnableGroupBackup_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	public static int EnableGroupTimeMarkRPC(GuiSANBridge guisb, int gid) {
		int ret = 150994947;
		if (Global.isRemoteXML) {
			// The third argument is always 0 here.
			EnableGroupTimeMarkArgs args = new EnableGroupTimeMarkArgs(guisb.getHandle(), gid, 0,
					guisb.getEntireXML().getBytes());
			try {
				ret = ((SANConsoleRPC) guisb.getRPCServer())
						.SANConsoleRPCEnableGroupTimeMark_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = saveServerConfiguration(guisb);
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Returns -1 without committing or aborting when the device has no snapshot resource.
	 */
	public static int enableTimeMark(XVirtualDev xvd) {
		int ret = -1;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
		if (xvd.getSnapshotResource() == null) // No repo.
		{
			return -1;
		}

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				EnableTimeMarkArgs args = new EnableTimeMarkArgs(sanHost.getHandle(), xvd.getID(),
						xvd.getSnapshotPolicy().getVid(), guisb.getEntireXML().getBytes());
				// If this throws, ret stays at -1 and the bridge is aborted.
				ret = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);
			} catch (Exception ex) {
			}
		} else {
			// In local mode the save result is not checked, and 0 is always reported.
			GuiUtil.saveConfiguration((GuiNode) xvd.getUserObject());
			ret = 0;
		}

		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}
		return ret;
	}

	public static boolean disableTimeMarkOption(XVirtualDev xvd, String strTitle) {
		// Every early return below leaves the result as canceled, and only the RPC outcome sets
		// failed or succeeded.
		Global.lastOperation = Global.OP_CANCELED;

		if (!xvd.getTimemarkEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimemarkNotEnabled_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
		XSANBridge xsb = (XSANBridge) guisb.getXNode();
		// Disabling is refused while TimeViews of this device exist. Their names are listed one
		// per line in the error.
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		if (tvList.size() > 0) {
			String strTVList = "";
			for (int i = 0; i < tvList.size(); i++) {
				XVirtualDev xvdTV = (XVirtualDev) tvList.elementAt(i);
				strTVList = strTVList + "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + strTVList, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A member of a snapshot group that has timemark enabled cannot be disabled on its own.
		if ((xvd.getGroupSnapshotID()) > 0) {
			XSnapshotGroup xsg = xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if ((xsg != null) && (xsg.isTimemarkEnabled())) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.VirtualDevInSnapshotGroup_text, strTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		String message = XmlNodeStr.DisableTimemark_Confirmation_text;
		if (xvd.isNASReplica() || xvd.isSANReplica()) {
			message = XmlNodeStr.DisableReplicaTimemark_Confirmation_text;
		}

		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setResizable(false);
		confirmDialog.show();

		if (!confirmDialog.isOKClicked()) {
			return false;
		}

		int ret = -1;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
		if (ret != 0) {
			return false;
		}

		// With a private group, every member is reset and all their IDs go in one batch call.
		// Otherwise only this device is reset.
		XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
		if (xsgPrivate != null) {
			Vector vdList = xsgPrivate.getGroupMemberDevices();
			xsgPrivate.setTimemarkEnabled(false);
			int[] vids = new int[vdList.size()];
			for (int i = 0; i < vdList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev) vdList.elementAt(i);
				xvdDrive.setTimemarkEnabled(false);
				xvdDrive.setPrevChangeCount(-1);
				xvdDrive.setChangeCount(0);
				vids[i] = xvdDrive.getID();
			}
			ret = BatchDisableTimeMarkRPC(guisb, vids);
		} else {
			xvd.setTimemarkEnabled(false);
			xvd.setPrevChangeCount(-1);
			xvd.setChangeCount(0);
			ret = DisableTimeMarkRPC(guisb, 0, xvd.getID());
		}
		// The transaction ends before the result dialog, so the dialog does not hold it open.
		guisb.endTransaction();

		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), strTitle, ret);
			Global.lastOperation = Global.OP_FAILED;
			return false;
		} else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.DisableTimemark_Successful_text, strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			Global.lastOperation = Global.OP_SUCCEEDED;
			return true;
		}
	}

	/**
	 * Always requests its own transaction and reports success only when the int overload returns
	 * 0; every other code counts as failure.
	 */
	public static boolean setupTimemarkcopy(GuiNode guiNode, String title, int timemarkstamp,
			XVirtualDev targetVdev, int newDevice /* 0 or 1 */) {
		int ret = setupTimemarkcopy(guiNode, title, timemarkstamp, targetVdev, newDevice,
				true/*
					 * request
					 * transaction
					 */);
		return ret == 0;
	}

	/**
	 * Returns 1 after aborting on a null target or a negative timestamp, and otherwise returns the
	 * beginTransaction code or the copy RPC result. Outside remote XML mode no RPC is sent, so the
	 * result is 0 only when a transaction was begun here.
	 */
	public static int setupTimemarkcopy(GuiNode guiNode, String title, int timemarkstamp,
			XVirtualDev targetVdev, int newDevice, // 0 or 1
			boolean requestTransaction) {
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		XSANBridge m_SANBridge = (XSANBridge) guisb.getXNode();
		XVirtualDev xvd = (XVirtualDev) guiNode.getXNode();

		if ((targetVdev == null) || (timemarkstamp < 0)) {
			guisb.abort();
			return 1;
		}

		// A NAS source's file system is cloned onto the target with a mount path for the target,
		// so the XML sent below already carries it.
		if (xvd.isNAS() || xvd.isNASReplica()) {
			XFileSystem xfs = xvd.cloneFileSystem();
			xfs.setMountPoint(NasGuiUtil.getMountPath(guiNode, targetVdev));
			targetVdev.setFileSystem(xfs);
		}

		try {
			guisb.syncDXML();
		} catch (Exception ex) {
		}

		SANHost sanHost = guisb.getHost();
		int ret = -1;
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), title);
			if (ret != 0) {
				guisb.abort();
				return ret;
			}
		}
		if (Global.isRemoteXML) {
			// The target is flagged as started before the RPC, so it stays flagged even if the
			// copy fails.
			targetVdev.setSnapStarted(true);
			try {
				// The XML is passed as changed when the copy creates a new device or the source is
				// NAS or a NAS TimeView.
				boolean isXMLChanged = ((newDevice == 1) || (xvd.isNAS()) || (xvd.isNASTimeView()));
				CopyTimeMarkArgs args = new CopyTimeMarkArgs(sanHost.getHandle(), xvd.getID(),
						timemarkstamp, targetVdev.getID(), newDevice, getEntireXML(guisb,
								isXMLChanged).getBytes());

				ret = sanHost.getRPCServer().SANConsoleRPCCopyTimeMark_1(args);
				if (ret == 0) {
					// On success a new target is added to the NAS or SAN resources tree. An
					// existing NAS target instead loses its shares.
					if (newDevice == 1) {
						if (targetVdev.isNAS()) {
							XNASResources nasResources = m_SANBridge.getNASResources();
							GuiNASResources guinr = (GuiNASResources) nasResources.getUserObject();
							guinr.addVirtualDev_gui(targetVdev);
						} else if (targetVdev.isSAN()) {
							XSANResources sanResources = m_SANBridge
									.getSANResources();
							GuiSANResources guisr = (GuiSANResources) sanResources.getUserObject();
							guisr.addVirtualDev_gui(targetVdev);
						}
					} else {
						if (targetVdev.isNAS()) {
							GuiNASDevice targetND = (GuiNASDevice) targetVdev
									.getUserObject();
							if (targetND != null) {
								targetND.removeSharesOfTheDevice(false);
							}
						}
					}
				}
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
		}
		// The transaction is ended only if it was begun here, and this happens before the bridge
		// is committed or aborted.
		if (requestTransaction) {
			guisb.endTransaction();
		}
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}

		return ret;
	}

	/**
	 * Unlike the overloads above, this neither opens a transaction nor commits or aborts the
	 * bridge. It edits the XML model before the copy RPC and adds the tree nodes only after it
	 * succeeds.
	 */
	public static int setupTimeMarkCopy(GuiSANBridge guisb, XVirtualDev xvdSource,
			int timemarkTimestamp, XVirtualDev xvdTarget, boolean isTargetNew) {
		SANHost sanHost = guisb.getHost();
		int ret = -1;

		if (xvdTarget == null) {
			return -1;
		}

		if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
			XFileSystem xfs = xvdSource.cloneFileSystem();
			xfs.setMountPoint(NasGuiUtil.getMountPath((GuiNode) xvdSource.getUserObject(),
					xvdTarget));
			xvdTarget.setFileSystem(xfs);
		}

		XSANResources xsr = guisb.xsb.getSANResources();
		XNASResources xnr = guisb.xsb.getNASResources();

		if (isTargetNew) {
			xvdTarget.generateInquiryString();
			xvdTarget.updateTimestamp();
			// A new NAS target also needs a connection to the local client. If that cannot be
			// made, -1 is returned and no RPC is sent.
			if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
				xnr.addVirtualDev(xvdTarget);

				XSANClient xclient = guisb.xsb.getLocalClient();
				GuiSANClient guiscLocalClient = (GuiSANClient) xclient.getUserObject();
				XVirtualDevConnection xvdc = guiscLocalClient.addVirtualDevConnection_xml(
						xvdTarget, 2);
				if (xvdc == null) {
					return -1;
				}
			} else if (xvdSource.isSAN() || xvdSource.isSANReplica()) {
				xsr.addVirtualDev(xvdTarget);
			} else {
				return -1;
			}
		} else {
			if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
				GuiNASDevice targetND = (GuiNASDevice) xvdTarget.getUserObject();
				if (targetND != null) {
					targetND.removeSharesOfTheDevice(false);
				}
			}
		}

		// The target is marked as started only once the copy RPC has returned 0.
		xvdTarget.setTimeMarkStarted(false);
		ret = copyTimeMarkRPC(guisb, xvdSource, timemarkTimestamp, xvdTarget, isTargetNew);
		if (ret == 0) {
			if (isTargetNew) {
				if (xvdSource.isNAS() || xvdSource.isNASReplica()) {
					GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();
					// QFS drives go in through addNASDrive, and other NAS targets get their own
					// tree node.
					if (xvdTarget.isQFSDrive()) {
						guinr.addNASDrive(xvdTarget);
					} else {
						GuiNASDevice guind = new GuiNASDevice(xvdTarget);
						GuiUtil.addChildNodeToTree(guind, guinr, true);
					}
				} else if (xvdSource.isSAN() || xvdSource.isSANReplica()) {
					GuiSANResources guisr = (GuiSANResources) xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev(xvdTarget);
					GuiUtil.addChildNodeToTree(guivd, guisr, true);
				}
			} else {
				// An existing QFS target is taken out of the tree and added back as a NAS drive.
				if (xvdSource.isNAS() && xvdSource.isQFSDrive()) {
					GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();
					GuiUtil.removeNodeFromTree((GuiNode) xvdTarget.getUserObject());
					guinr.addNASDrive(xvdTarget);
				}
			}
			xvdTarget.setTimeMarkStarted(true);
			guisb.syncDXML();
		}

		return ret;
	}


    /**
     * Shared by every rescan. RescanAdapterProcessor writes the status of entry 0 here and reports
     * into rescanTaskProcessDlg, so both must be set before a rescan task runs, and only one
     * rescan can use them at a time.
     */
    static TaskInfo m_rescanTaskInfoList[] = null;
	static TaskProcessDialog rescanTaskProcessDlg = null;

	/**
	 * Returns silently if there is no bridge, the host handle is not positive, there are no
	 * physical resources, the dialog is canceled, or the transaction cannot begin.
	 */
	public static void rescanAdapters(GuiNode guiNode, boolean bScanAll) {
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		if (guisb == null) {
			return;
		}

		SANHost m_host = guisb.getHost();
		if (m_host.getHandle() <= 0) {
			return;
		}

		GuiPhysicalResources guipr = GuiUtil.getGuiPhysicalResources(guiNode);
		if (guipr == null) {
			Debug.out(0L, "GuiUtl", "Failed to get GuiPhyscaiResources");
			return;
		}

		GetSCSIAndLunDialog dialog;

		if (bScanAll) {
			// For a full scan the dialog is given the highest adapter number found, and null
			// entries are skipped.
			int maxAdapter = 0;
			Enumeration enumPA = guipr.xpr.enumPhysicalAdapters();
			while (enumPA.hasMoreElements()) {
				XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
				if ((xpa != null) && (xpa.getNumber() > maxAdapter)) {
					maxAdapter = xpa.getNumber();
				}
			}

			dialog = new GetSCSIAndLunDialog(Global.frame, !guisb.isSolaris(), maxAdapter);
		} else {
			dialog = new GetSCSIAndLunDialog(Global.frame);
		}

		if (!dialog.isOKClicked()) {
			return;
		}

		int ret = guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}

		m_rescanTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
				XmlNodeStr.GuiSANBridge_RescanDevices_Progress_text) };

		int fromAdapter;
		int toAdapter;
		// A single-adapter rescan from an adapter node is pinned to that adapter, whatever range
		// the dialog returned.
		if (!bScanAll && guiNode instanceof GuiPhysicalAdapter) {
			fromAdapter = toAdapter = ((GuiPhysicalAdapter) guiNode).xpa.getNumber();
		} else {
			fromAdapter = dialog.getAdapterFrom();
			toAdapter = dialog.getAdapterTo();
		}

		// On Solaris the rescan covers all adapters
		rescanTaskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiSANBridge_title,
				guisb.isSolaris()
				? new RescanAdapterProcessor(guisb,
						-1, 0, dialog.getSCSIIDFrom(), dialog.getSCSIIDTo(), dialog.getLunFrom(),
						dialog.getLunTo(),
						dialog.discoverNewDevices(), dialog.isSequential(), dialog.isUseReportLunSelected())

						: new RescanAdapterProcessor(guisb, fromAdapter, toAdapter, dialog
								.getSCSIIDFrom(), dialog.getSCSIIDTo(), dialog.getLunFrom(),
								dialog.getLunTo(), dialog.discoverNewDevices(), dialog
										.isSequential(), dialog.isUseReportLunSelected()),

				m_rescanTaskInfoList

		);

		rescanTaskProcessDlg.show();

		// The transaction ends only after the progress dialog's show() returns.
		guisb.endTransaction();
	}

    /**
     * Runs a SCSI bus rescan over the given adapter, ID and LUN ranges as task 0 of a
     * TaskProcessDialog.
     */
    static class RescanAdapterProcessor implements ITaskProcessor {
        GuiSANBridge guisb = null;
        int adapterFrom;
        int adapterTo;
        int idFrom;
        int idTo;
        int lunFrom;
        int lunTo;
        boolean discoverNewDevices;
        int isSequential;
        boolean isUseReportLUNs;

        public RescanAdapterProcessor( GuiSANBridge guisb, 
                                       int adapterFrom, int adapterTo, 
                                       int idFrom, int idTo, 
                                       int lunFrom, int lunTo, 
                                       boolean discoverNewDevices, 
                                       int isSequential, boolean isUseReportLUNs ) {
            this.guisb = guisb;
            this.adapterFrom = adapterFrom;
            this.adapterTo = adapterTo;
            this.idFrom = idFrom;
            this.idTo = idTo;
            this.lunFrom = lunFrom;
            this.lunTo = lunTo;
            this.discoverNewDevices = discoverNewDevices;
            this.isSequential = isSequential;
            this.isUseReportLUNs = isUseReportLUNs;
        }

        /**
         * Only task ID 0 does any work; any other ID returns 0 and leaves the list alone. Task 0
         * always reports status 0, even when the rescan failed, because failures reach the user
         * only through the dialog text.
         */
        public int processTask( TaskInfo currentTaskInfo ) {
            int result = 0;
            switch (currentTaskInfo.m_nTaskID) {
                case 0:
                    rescanAdapter();
                    m_rescanTaskInfoList[0].m_nStatus = 0;
                    result = m_rescanTaskInfoList[0].m_nStatus;
                    break;
                default:
                    break;
            }
            return result;
        }

        /**
         * Always empty, since processTask never returns a nonzero code.
         */
        public String getErrorMessage( int errorCode ) {
            return "";
        }

        private void rescanAdapter() {
            SANHost host = guisb.getHost();
            SANConsoleRPC client = host.getRPCServer();
            ScanSCSIBusArgs scanSCSIBusargs = null;
            int ret;
            try {
                // Boolean options go to the RPC as 1 or 0.
                scanSCSIBusargs = new ScanSCSIBusArgs( host.getHandle(), 
                                                       discoverNewDevices ? 1
                                                                         : 0,
                                                       adapterFrom,
                                                       adapterTo, -1,
                                                       idFrom, idTo,
                                                       lunFrom, lunTo,
                                                       isSequential,
                                                       isUseReportLUNs ? 1
                                                                       : 0 );
                // A rescan can run long, so the timeout is raised to 300 when the default is
                // lower. The finally block resets it on every path, including exceptions.
                if (host.getDefaultTimeout() < 300)
                    host.setTimeout( 300 );
                ret = client.SANConsoleRPCScanSCSIBus_1( scanSCSIBusargs );
                // The local XML is resynced only when the RPC returns 0, but the success text is
                // shown for any return value that did not throw.
                if (ret == 0) {
                    guisb.syncXML();
                }
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RescanSuccessful_text );
            } catch (RPCTimeoutException e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RescanTimeOut_text );
            } catch (RPCException e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RPCConnection_Error_text );
            } catch (Exception e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RPCConnection_Error_text );
            } finally {
                host.resetTimeout();
            }
        }
    }

    /**
     * Returns 1 without an RPC, after aborting the pending change, when the target is missing or
     * the timestamp is negative. Outside remote-XML mode no RPC is made, ret stays -1 and the
     * change is aborted.
     */
    public static int copyTimeMarkRPC( GuiSANBridge guisb, 
                                       XVirtualDev xvdSource, 
                                       int timemarkTimestamp, 
                                       XVirtualDev xvdTarget, 
                                       boolean isNewTarget ) {
        int ret = -1;
        if ((xvdTarget == null) || (timemarkTimestamp < 0)) {
            guisb.abort();
            return 1;
        }
        // A new target, or a NAS or NAS-replica source, changes the configuration, so the
        // partition data is refreshed and getEntireXML is told the XML changed.
        boolean isXMLChanged = isNewTarget || xvdSource.isNAS()
                               || xvdSource.isNASReplica();
        if (isXMLChanged)
            XmlUtil.updateIPStorPartition( guisb.xsb );
        SANHost sanHost = guisb.getHost();

        if (Global.isRemoteXML) {
            try {
                CopyTimeMarkArgs args = new CopyTimeMarkArgs( sanHost.getHandle(), 
                                                              xvdSource.getID(), 
                                                              timemarkTimestamp, 
                                                              xvdTarget.getID(), 
                                                              isNewTarget ? 1
                                                                         : 0, 
                                                              getEntireXML( guisb,
                                                                            isXMLChanged ).getBytes() );
                ret = sanHost.getRPCServer().SANConsoleRPCCopyTimeMark_1( args );
            } catch (Exception e) {
                ret = IPStorError.getErrorCode( e );
            }
        }

        // Every path that gets here ends in exactly one commit or abort of the pending change.
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    /**
     * Returns 1 when backup is off or has no policy, 2 when a requested transaction cannot begin,
     * and otherwise the result of stopBackupSessionRPC. The transaction is ended only when this
     * method began it.
     */
    public static int stopBackupSession( XVirtualDev xvd, 
                                         boolean requestTransaction, 
                                         String strTitle ) {
        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( (GuiNode) xvd.getUserObject() );
        guisb.getHost();
        int id = xvd.getID();
        if (!xvd.getBackupEnabled() || (xvd.getBackupPolicy() == null))
            return 1;

        if (requestTransaction) {
            strTitle = (strTitle != null) ? strTitle
                                         : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction( 0, true, 
                                          Global.findTopMostActiveWindow(), 
                                          strTitle );
            if (ret != 0)
                return 2;
        }
        ret = stopBackupSessionRPC( guisb, 0, id );

        if (requestTransaction) {
            guisb.endTransaction();
        }
        return ret;
    }

    /**
     * Returns 1 when backup is off or has no policy, 2 for a group with no members (shown to the
     * user only when a title is given), 3 when a requested transaction cannot begin, and otherwise
     * the RPC result.
     */
    public static int stopBackupSession( XSnapshotGroup xsg, 
                                         boolean requestTransaction, 
                                         String strTitle ) {
        int ret = 0;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( (GuiSnapshotGroup) xsg.getUserObject() );
        guisb.getHost();
        int id = xsg.getID();
        if (!xsg.isBackupEnabled() || (xsg.getBackupPolicy() == null))
            return 1;

        if (xsg.getSnapshotGroupMemberCount() == 0) {
            if (strTitle != null)
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
                                               XmlNodeStr.NoGroupMembersForOperation_text, 
                                               strTitle, 
                                               JOptionPane.ERROR_MESSAGE );
            return 2;
        }

        // With a title, the user first sees a summary that lists each member with a backup policy
        // on its own line, indented two spaces, e.g. "  vol1\n  vol2\n". The resource type in the
        // text comes from the last member looked up.
        if (strTitle != null) {
            String msg = null;
            XVirtualDev xvdMember = null;
            for (Enumeration enumGM = xsg.enumSnapshotGroupMembers(); 
                    enumGM.hasMoreElements();) {
                XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumGM.nextElement();
                if (xsgm != null) {
                    xvdMember = guisb.xsb.getVirtualDev( xsgm.getID() );
                    if ((xvdMember != null)
                            && (xvdMember.getBackupPolicy() != null))
                        msg = ((msg == null) ? "" : msg) + "  " + xvdMember.getName() + "\n";
                }
            }
            SummaryDialog dlg = new SummaryDialog( Global.frame, 
                                                   strTitle, 
                                                   Util.formatMessage( XmlNodeStr.StopBackupInGroup_title, 
                                                                       xsg.getName(), 
                                                                       "\t" ), 
                                                   Util.formatMessage( XmlNodeStr.StopBackupInGroup_text, 
                                                                       XmlUtil.getResourceTypeStr( xvdMember.getType() )
                                                                                 + "\t"
                                                                                 + xsg.getName(), 
                                                                       "\t" ), 
                                                   msg );
            dlg.show();
        }

        if (requestTransaction) {
            strTitle = (strTitle != null) ? strTitle
                                         : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction( 0, true, 
                                          Global.findTopMostActiveWindow(), 
                                          strTitle );
            if (ret != 0)
                return 3;
        }
        // isGroupID 1 marks id as a snapshot group ID rather than a device ID.
        ret = stopBackupSessionRPC( guisb, 1, id );

        if (requestTransaction) {
            guisb.endTransaction();
        }
        return ret;
    }

    /**
     * Outside remote-XML mode no RPC is made. The configuration is saved and the result reduced to
     * 0 or -1, with no commit or abort. In remote mode a timeout, any other RPC failure and any
     * other exception each map to their own fixed code, and the change is committed only on 0.
     */
    public static int stopBackupSessionRPC( GuiSANBridge guisb, 
                                            int isGroupID, int id ) {
        int ret = 150994947;
        if (!Global.isRemoteXML) {
            if (guisb.saveConfiguration( 0 ) != 0)
                return -1;
            else
                return 0;
        }
        SANHost sanHost = guisb.getHost();
        StopBackupSessionArgs args = new StopBackupSessionArgs( sanHost.getHandle(), 
                                                                isGroupID, id, 
                                                                0 );
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCStopBackupSession_1( args );
        } catch (RPCTimeoutException ex1) {
            ret = 150994945;
        } catch (RPCException ex2) {
            ret = 150994946;
        } catch (Exception ex3) {
            ret = 150994947;
        }
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    public static int enableWriteCache( GuiSANBridge guisb, int vid ) {
        return setWriteCache( guisb, vid, 1 );
    }

    public static int disableWriteCache( GuiSANBridge guisb, int vid ) {
        return setWriteCache( guisb, vid, 0 );
    }

    /**
     * Sends a one-element device list. Exceptions map to the same three fixed codes as
     * stopBackupSessionRPC. Nothing is committed or aborted here.
     */
    public static int setWriteCache( GuiSANBridge guisb, int vid, int enabled ) {
        SANHost m_host = guisb.getHost();
        int ret = 0;
        int[] vidList = new int[1];
        vidList[0] = vid;

        try {
            SetWriteCacheArgs args = new SetWriteCacheArgs( m_host.getHandle(), 
                                                            enabled, vidList );
            ret = m_host.getRPCServer().SANConsoleRPCSetWriteCache_1( args );
            return ret;
        } catch (RPCTimeoutException e) {
            return 150994945;
        } catch (RPCException e) {
            return 150994946;
        } catch (Exception e) {
            return 150994947;
        }
    }

    /**
     * The timestamp, geometry and partition data are refreshed before the XML is serialized, so
     * the server receives the updated snapshot definition. In local mode the configuration is
     * saved with no commit or abort.
     */
    public static int expandSnapshotResource( GuiSANBridge guisb, 
                                              XVirtualDev xvdSnapshot ) {
        int ret = -1;
        xvdSnapshot.updateTimestamp();
        xvdSnapshot.generateGeometry();
        XmlUtil.updateIPStorPartition( xvdSnapshot.getSANBridge() );
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            ModVirtualDevArgs args = new ModVirtualDevArgs( sanHost.getHandle(), 
                                                            xvdSnapshot.getID(), 
                                                            getEntireXML( guisb ).getBytes() );
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1( args );
            } catch (RPCTimeoutException ex1) {
                ret = 150994945;
            } catch (RPCException ex2) {
                ret = 150994946;
            } catch (Exception ex3) {
                ret = 150994947;
            }
            if (ret == 0)
                guisb.commit();
            else
                guisb.abort();
        } else {
            ret = guisb.saveConfiguration( 0 );
        }
        return ret;
    }

    /**
     * In local mode only a new target needs saving. An existing target returns 0 with no commit or
     * abort.
     */
    public static int SnapshotCopyRPC( GuiSANBridge guisb, 
                                       XVirtualDev sourceVdev, 
                                       XVirtualDev targetVdev, 
                                       boolean isTargetNew ) {
        int ret = -1;
        if (!Global.isRemoteXML) {
            ret = 0;
            if (isTargetNew) {
                if (saveConfiguration( guisb ))
                    guisb.commit();
                else {
                    guisb.abort();
                    ret = -1;
                }
            }
            return ret;
        }
        try {
            SANHost sanHost = guisb.getHost();
            // Here a NAS TimeView source counts as a changing source, where copyTimeMarkRPC checks
            // for a NAS replica instead.
            boolean isXMLChanged = isTargetNew || sourceVdev.isNAS()
                                   || sourceVdev.isNASTimeView();
            SnapshotCopyArgs args = new SnapshotCopyArgs( sanHost.getHandle(), 
                                                          sourceVdev.getID(), 
                                                          targetVdev.getID(), 
                                                          isTargetNew ? 1
                                                                     : 0, 
                                                          getEntireXML( guisb,
                                                                        isXMLChanged ).getBytes() );
            ret = sanHost.getRPCServer().SANConsoleRPCSnapshotCopy_1( args );
        } catch (Exception e) {
            ret = IPStorError.getErrorCode( e );
        }
        if (ret == 0) {
            guisb.commit();
        } else {
            guisb.abort();
        }
        return ret;
    }

    /**
     * Any non-negative result is committed, so unlike the other helpers here, a positive code
     * counts as success.
     */
    public final static int convertToReplicaRPC( GuiSANBridge guisb, 
                                                 int isGroupID, int id, 
                                                 boolean isRoleReversal ) {
        int nRet = -1;
        SANHost sanHost = guisb.getHost();
        DemoteVirtualDevExArgs args = new DemoteVirtualDevExArgs( sanHost.getHandle(), 
                                                                  id, 0 );
        if (Global.isRemoteXML) {
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCDemoteVirtualDevEx_1( args );
            } catch (Exception ex) {
                nRet = IPStorError.getErrorCode( ex );
            }
        } else {
            nRet = GuiUtil.saveServerConfiguration( guisb );
        }
        if (nRet < 0) {
            guisb.abort();
        } else {
            guisb.commit();
        }
        return nRet;
    }

    /**
     * The cast selects the ICacheSource overload.
     */
    public static int createCacheResource( GuiSANBridge guisb, XVirtualDev xvd, 
                                           XVirtualDev xvdCache ) {
        return createCacheResource( guisb, (ICacheSource) xvd, xvdCache );
    }

    /**
     * The cast selects the ICacheSource overload.
     */
    public static int createCacheResource( GuiSANBridge guisb, 
                                           XSnapshotGroup xsg, 
                                           XVirtualDev xvdCache ) {
        return createCacheResource( guisb, (ICacheSource) xsg, xvdCache );
    }

    /**
     * Returns -1 and changes nothing when there is no cache-resources node. The cache device is
     * added to the XML and its ID is stored on the source before AddVirtualDevRPC sends the XML,
     * so both reach the server in one update. A nonzero result is also shown in an error dialog.
     */
    public static int createCacheResource( GuiSANBridge guisb, 
                                           ICacheSource xSource, 
                                           XVirtualDev xvdCache ) {
        int ret = -1;
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
        if (xcr == null)
            return ret;
        xcr.addVirtualDev( xvdCache, xSource );
        xSource.getCacheProperty().setVid( xvdCache.getID() );
        XmlUtil.updateIPStorPartition( guisb.xsb );

        ret = AddVirtualDevRPC( guisb, xvdCache.getID(), true );

        if (ret != 0) {
            new ErrorMessageDialog( Global.frame, 
                                    XmlNodeStr.GuiSANResources_title, ret );
        }

        return ret;
    }

    /**
     * Commits on 0 and aborts on anything else, in both remote and local mode.
     */
    public static int AddVirtualDevRPC( GuiSANBridge guisb, int vid, 
                                        boolean overwritePartition ) {
        int ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddVirtualDevArgs args = new AddVirtualDevArgs( sanHost.getHandle(), 
                                                            vid, 
                                                            getEntireXML( guisb ).getBytes(), 
                                                            overwritePartition ? 1
                                                                              : 0 );
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1( args );
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode( ex );
            }
        } else {
            ret = saveServerConfiguration( guisb );
        }
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    /**
     * Runs the flush as a single task in a modal TaskProcessDialog. Returns -1 if the user stopped
     * it, otherwise the status the task left in entry 0.
     */
    public static int flushCache( Frame parentFrame, String strTitle, 
                                  GuiSANBridge guisb, ICacheSource xSource, 
                                  int vid ) {
        TaskProcessDialog taskProcessDlg = null;
        FlushCacheTask flushCacheTaskProcessor = null;
        TaskInfo taskInfoList[] = null;
        String msg;

        taskInfoList = new TaskInfo[1];
        msg = "";
        if (xSource instanceof XVirtualDev) {
            XVirtualDev xvd = (XVirtualDev) xSource;
            // The tab is the separator that formatMessage splits into its arguments.
            msg = Util.formatMessage( XmlNodeStr.FlushCacheProcessing_text, 
                                      XmlUtil.getResourceTypeDisplayString( xvd.getType() )
                                                + "\t" + xvd.getName(), "\t" );
        } else if (xSource instanceof XSnapshotGroup) {
            XSnapshotGroup xsg = (XSnapshotGroup) xSource;
            msg = Util.formatMessage( XmlNodeStr.FlushCacheProcessingForGroup_text, 
                                      xsg.getType() + "\t" + xsg.getName(), 
                                      "\t" );
        }
        // The last argument is 60 * 60 * 24 = 86400.
        taskInfoList[0] = new TaskInfo( 1, null, msg, 60 * 60 * 24 );
        flushCacheTaskProcessor = new FlushCacheTask( guisb, xSource, vid, 
                                                      taskInfoList );
        taskProcessDlg = new TaskProcessDialog( parentFrame, 
                                                strTitle, 
                                                flushCacheTaskProcessor, 
                                                taskInfoList, 0L, true );
        flushCacheTaskProcessor.setTaskProcessDialog( taskProcessDlg );
        taskProcessDlg.setSize( 340, 180 );
        taskProcessDlg.show();
        if (taskProcessDlg.wasStopped()) {
            taskInfoList[0].m_nStatus = -1;
        }
        return taskInfoList[0].m_nStatus;
    }

    /**
     * Each overload casts to ICacheSource and ends in the three-argument form with true.
     */
    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   XVirtualDev xvd ) {
        disableCacheResourceOption( guisb, (ICacheSource) xvd );
    }

    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   XSnapshotGroup xsg ) {
        disableCacheResourceOption( guisb, (ICacheSource) xsg );
    }

    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   ICacheSource xSource ) {
        disableCacheResourceOption( guisb, xSource, true );
    }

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

    //
    // FlushCacheTask - task processor to flush a virtual device.
    //
    public static class FlushCacheTask implements ITaskProcessor {
        int           m_csVid               = 0;
        XVirtualDev   m_sourceVdev          = null;
        XSnapshotGroup m_sourceGroup        = null;
        GuiSANBridge  m_guisb               = null;
        TaskInfo[]    m_taskInfoList        = null;
        TaskProcessDialog m_taskDlg         = null;
        int           m_errorCode           = -1;
        XVirtualDev   m_xvdCS               = null;

        //
        public FlushCacheTask(GuiSANBridge guisb, ICacheSource xSource,
                              int vid, TaskInfo[] tList) {
            m_csVid = vid;
            if ( xSource instanceof XVirtualDev )
               m_sourceVdev = (XVirtualDev)xSource;
            else if ( xSource instanceof XSnapshotGroup )
               m_sourceGroup = (XSnapshotGroup)xSource;
            // The cache status is polled on the device looked up by vid, not on the source itself.
            m_xvdCS  = guisb.xsb.getVirtualDev(vid);
            m_guisb   = guisb;
            m_taskInfoList = tList;
        }

        public void setTaskProcessDialog(TaskProcessDialog taskDlg) {
            m_taskDlg = taskDlg;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            // A source that is neither an XVirtualDev nor an XSnapshotGroup leaves both fields
            // null, so the task stops at once without saving any status.
            if ( m_sourceVdev == null && m_sourceGroup == null ) {
                return -1;
            }
            // Only task ID 1 does work. Its status goes to slot m_nTaskID-1, so the list passed in
            // must hold that entry. Any other ID just continues.
            switch (currentTaskInfo.m_nTaskID) {
                case 1:
                    // Wait for device to finish sync on scsi disconnect...
                    // This waitng thread can be stopped by cancel button.
                    GetCacheStatusRes res = GuiUtil.getCacheStatus(m_guisb, m_xvdCS);
                    int nRet = -1;
                    if ( res != null && res.msgCode == 0 ) {
                        // Polling stops when every block is free: -1 ends the loop and error code
                        // 0 marks success, while 0 asks for another pass.
                        if ( res.totalBlocks == res.freeBlocks ) {
                            nRet = -1;
                            m_errorCode = 0;
                        }
                        else {
                            // Another pass is requested until pass 86399, one under the 86400
                            // given to TaskInfo in flushHotZone, after which the task stops on its
                            // own.
                            nRet = 0;
                            if ( m_sourceVdev != null ) {
                                // m_taskDlg must be set through setTaskProcessDialog before this
                                // branch runs. The remaining time is timeEstimate minus
                                // timeSinceDisabled, e.g. 600 and 150 show 450.
                                m_taskDlg.setDialogText(
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheProcessing_text,
                                XmlUtil.getResourceTypeDisplayString(m_sourceVdev.getType())+"\t"+m_sourceVdev.getName(),"\t")+
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheInfo_text,
                                ""+Util.int2long(res.totalBlocks)+"\t"+
                                   Util.int2long(res.freeBlocks)+"\t"+
                                   (res.timeEstimate-res.timeSinceDisabled),"\t"),
                                1000L);
                            }
                            else {
                                m_taskDlg.setDialogText(Util.formatMessage(
                                XmlNodeStr.FlushCacheProcessingForGroup_text,
                                m_sourceGroup.getType()+"\t"+m_sourceGroup.getName(),"\t")+
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheInfo_text,
                                ""+Util.int2long(res.totalBlocks)+"\t"+
                                   Util.int2long(res.freeBlocks)+"\t"+
                                   (res.timeEstimate-res.timeSinceDisabled),"\t"),
                                1000L);
                            }
                            // If user did not hit cancel within 24 hours, give up!
                            if (currentTaskInfo.m_currentIteration >= 86399)
                                nRet = -1; // cancel
                        }
                    }
                    else if ( res != null ) {
                        // error encountered - abort flushing!
                        nRet = res.msgCode;
                        // A non-zero server code is both returned and kept as the error code. A
                        // null result falls through with nRet -1 and m_errorCode unchanged, which
                        // is -1 unless an earlier pass set it.
                        m_errorCode = res.msgCode;
                    }
                    // Save status
                    m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus
                        = m_errorCode;
                    return nRet;
            }
            return 0; // continue
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

        public int getErrorCode() {
            return m_errorCode;
        }
    }

    //
    // checkCacheForTimeMarkRollback - check if the time mark can write to
    // cache for rollback.
    //
    static public boolean checkCacheForTimeMarkRollback(XVirtualDev xvd) {
        return true;
    }

    //
    // createHotZoneResource - add hot zone to an existing virtual disk
    //
    static public int createHotZoneResource(GuiSANBridge guisb, XVirtualDev xvd,
    XVirtualDev xvdHotZone) {
        int nRet = -1;

        XSANBridge xsb = (XSANBridge) guisb.getXNode();

        // get HotZone Resources and add hot zone to list under host
        XHotZoneResources xhzr =
            xsb.getLogicalResources().getHotZoneResources();
        // Returns -1 before touching the model when there is no hot zone list.
        if (xhzr == null)
            return nRet;
        // The local model is changed first and the whole updated XML is then sent to the server.
        // Every failure path below calls abort(), and commit() runs only after the server accepts
        // the change.
        xhzr.addVirtualDev(xvdHotZone, xvd);

        xvd.getHotZonePolicy().setVid(xvdHotZone.getID());

        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (Global.isRemoteXML) {

            SANHost sanHost = guisb.getHost();
            // The last argument is 1 only for a device that is both a hard disk and a virtual
            // device.
            AddVirtualDevArgs args =
                new AddVirtualDevArgs(
                    sanHost.getHandle(),
                    xvdHotZone.getID(),
                    getEntireXML(guisb).getBytes(),
                    xvd.isHarddisk() && xvd.isVirtualDevice() ? 1 : 0);
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
                // A negative server result is passed back. Exceptions return the initial -1 after
                // showing the error.
                if (nRet < 0) {
                    guisb.abort();
                    return nRet;
                }
            } catch (RPCTimeoutException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (RPCException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (Exception ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            }

            // A positive server result is still reported as 0.
            guisb.commit();
            setChecked(xvdHotZone, true);
        } else { // for stand alone
            // In stand-alone mode the result of the save is not checked, and the method returns 0.
            saveConfiguration(guisb);
        }

        return 0;
    }

    //
    // getHotZoneStatus - get status of hot zone
    //
    static public GetHotZoneStatusRes getHotZoneStatus(GuiSANBridge guisb, XVirtualDev xvdSource) {
        int ret = -1;
        // null means no status: missing arguments, no hot zone device, no policy, not in remote
        // mode, or any exception from the call.
        if ( guisb == null || xvdSource == null )
            return null;

        XVirtualDev vdhz = xvdSource.getHotZoneResource();
        if ( vdhz == null )
            return null;

        XHotZonePolicy xhzp = xvdSource.getHotZonePolicy();

        if ( xhzp == null)
            return null;

        GetHotZoneStatusRes res = null;

        if ( Global.isRemoteXML ) {
            SANHost sanHost = guisb.getHost();
            // The server is asked by the policy's vid. The hot zone device is only checked for
            // presence.
            GetHotZoneStatusArgs args =
                new GetHotZoneStatusArgs( sanHost.getHandle(),
                                               xhzp.getVid() );
            try {
                res = sanHost.getRPCServer().
                          SANConsoleRPCGetHotZoneStatus_1(args);
            } catch ( Exception e ) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    //
    // isHotZoneDirty - check if hot zone has dirty zones
    //
    static public boolean isHotZoneDirty(GuiSANBridge guisb,
    XVirtualDev xvdSource) {
        GetHotZoneStatusRes res = getHotZoneStatus(guisb, xvdSource);
        // No status at all counts as clean, while a non-zero server code counts as dirty.
        if ( res == null )
            return false;
        if ( res.msgCode == 0 )
            return res.dirtyZones != 0;
        // If error, just return true.
        return true;
    }

    //
    // FlushHotZoneTask - task processor to flush a hot zone.
    //
    public static class FlushHotZoneTask implements ITaskProcessor {
        int           m_hzVid               = 0;
        XVirtualDev   m_sourceVdev          = null;
        GuiSANBridge  m_guisb               = null;
        TaskInfo[]    m_taskInfoList        = null;
        TaskProcessDialog m_taskDlg         = null;
        int           m_errorCode           = -1;

        public FlushHotZoneTask(GuiSANBridge guisb, XVirtualDev vd, int vid,
        TaskInfo[] tList) {
            m_hzVid  = vid;
            m_sourceVdev   = vd;
            m_guisb          = guisb;
            m_taskInfoList = tList;
        }

        public void setTaskProcessDialog(TaskProcessDialog taskDlg) {
            m_taskDlg = taskDlg;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            switch (currentTaskInfo.m_nTaskID) {
                case 1:
                    // Wait for device to finish sync on scsi disconnect...
                    // This waitng thread can be stopped by cancel button.
                    int nRet = -1;
                    GetHotZoneStatusRes res = GuiUtil.getHotZoneStatus(m_guisb, m_sourceVdev);
                    if ( res != null && res.msgCode == 0 ) {
                        // Polling stops when no zone is dirty, with error code 0. The pass limit
                        // and error handling follow the same rules as FlushCacheTask.
                        if ( res.dirtyZones == 0 ) {
                            nRet = -1;
                            m_errorCode = 0;
                        }
                        else {
                            nRet = 0;
                            // The remaining time is projectedTotalTime minus timeFromDisabling,
                            // e.g. 900 and 300 show 600.
                            m_taskDlg.setDialogText(Util.formatMessage(
                            XmlNodeStr.FlushHotZoneProcessing_text,
                            XmlUtil.getResourceTypeDisplayString(m_sourceVdev.
                            getType())+"\t"+m_sourceVdev.getName(),"\t")+
                            Util.formatMessage(
                            XmlNodeStr.FlushHotZoneInfo_text,
                            ""+Util.int2long(res.zones)+"\t"+
                               Util.int2long(res.dirtyZones)+"\t"+
                               (res.projectedTotalTime-res.timeFromDisabling),"\t"),
                               1000L);
                            // If user did not hit cancel within 24 hours, give up!
                            if (currentTaskInfo.m_currentIteration >= 86399)
                                nRet = -1; // cancel
                        }
                    }
                    else if ( res != null ) {
                        // error encountered - abort flushing!
                        nRet = res.msgCode;
                        m_errorCode = res.msgCode;
                    }
                    // Save status
                    m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus
                        = m_errorCode;
                    return nRet;
            }
            return 0; // continue
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

        public int getErrorCode() {
            return m_errorCode;
        }
    }

    //
    // flushHotZone - flush a hot zone.
    //
    static public int flushHotZone(Frame parentFrame, String strTitle,
    GuiSANBridge guisb, XVirtualDev xvd, int vid) {
        TaskProcessDialog taskProcessDlg = null;
        TaskInfo[] taskInfoList = null;
        taskInfoList = new TaskInfo[1];
        taskInfoList[0] = new TaskInfo(1,
        null,Util.formatMessage(
        XmlNodeStr.FlushHotZoneProcessing_text,
        XmlUtil.getResourceTypeDisplayString(xvd.getType())+"\t"+
        xvd.getName(),"\t"),86400);
        FlushHotZoneTask flushHotZoneTaskProcessor =
        new FlushHotZoneTask(guisb, xvd, vid, taskInfoList);

        taskProcessDlg = new TaskProcessDialog(parentFrame,strTitle,
        flushHotZoneTaskProcessor, taskInfoList, 0L, true);
        // The processor needs the dialog before polling starts, because every busy pass writes the
        // dialog text.
        flushHotZoneTaskProcessor.setTaskProcessDialog(taskProcessDlg);
        // To reduce the size of this task process dialog, set it here.
        taskProcessDlg.setSize(340,180);
        taskProcessDlg.show();
        // A stop overrides whatever the task stored, so the caller sees -1. A finished flush
        // returns 0, and a server error returns its code.
        if ( taskProcessDlg.wasStopped() ) {
            taskInfoList[0].m_nStatus = -1;
        }
        return taskInfoList[0].m_nStatus;
    }

    //
    // addMirrorDataSet - add a mirror to an existing virtual disk
    //
    static public int addMirrorDataSet(GuiSANBridge guisb, XVirtualDev xvd,
    XLocalDataSet xlds) {

        int ret = -1;
        xvd.addLocalDataSet(xlds);
        xvd.updateTimestamp();
        XmlUtil.updateIPStorPartition(guisb.xsb);

        // The device is marked unchecked while the change is pending. It is marked checked again
        // afterwards whether or not the change succeeded.
        setChecked(xvd, false);
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(),
                                  xvd.getID(), null);
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(
                      amarg);
            } catch ( Exception ex ) {
                // Exceptions are turned into an error code, so the failure path below treats them
                // like a server error.
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }

        // Any non-zero result aborts and shows the error. Only 0 commits.
        if ( ret != 0 ) {
            guisb.abort();
            new ErrorMessageDialog(Global.frame,
            XmlNodeStr.GuiVirtualDev_title,
            ret);
        }
        else
            guisb.commit();
        setChecked(xvd, true);
        return ret;
    }


    //
    // getXMLDifference
    //
    static public GetXMLRes getXMLDifference(GuiSANBridge guisb, int sanXML,
    int nasXML, int dynXML, int nasuserXML)
    throws RPCException, IOException {
        if ( guisb == null)
           return null;
        GetXMLRes res = null;
        Debug.out(2L, "GuiUtl", "getXMLDifference(enter)", 76);
        // For each selector, -1 and 0 are passed on unchanged. Any other value sends the instance
        // the console holds, e.g. sanXML 1 with a current instance of 42 sends 42. The SAN and
        // dynamic selectors fall back to 0 when xsb is null.
        int sanInstance = 0;
        if (sanXML == -1)
            sanInstance = -1;
        else if (sanXML == 0)
            sanInstance = 0;
        else
            sanInstance = guisb.xsb == null ? 0 : guisb.xsb.getInstance();

        int dxmlInstance = 0;
        if (dynXML == -1)
            dxmlInstance = -1;
        else if (dynXML == 0)
            dxmlInstance = 0;
        else
            dxmlInstance =
                guisb.xsb == null ? 0 : guisb.xsb.getDXMLInstance();

        int nasInstance = 0;
        // For NAS, -1 is sent when NAS is disabled.
        if (nasXML == 0)
            nasInstance = 0;
        else if (nasXML == -1)
            nasInstance = -1;
        else
            nasInstance =
                (guisb.xsb.isNASEnabled()) ?
                    guisb.getNASInstance() : -1;

        int nasuserInstance = 0;
        if (nasuserXML == 0)
            nasuserInstance = 0;
        else if (nasuserXML == -1)
            nasuserInstance = -1;
        else
            nasuserInstance = guisb.getNASUserInstance();

        SANHost sanHost = guisb.getHost();

        SANConsoleRPC client = sanHost.getRPCServer();
        GetXMLArgs args =
            new GetXMLArgs(
                sanHost.getHandle(), sanInstance, nasInstance, dxmlInstance, nasuserInstance);
        // RPC and I/O exceptions propagate. A negative msgCode is only logged, so callers must
        // check it.
        res = client.SANConsoleRPCGetXML_1(args);
        if (res.msgCode < 0)
            Debug.out(2L, "GuiUtl", "GetXML: failed");

        Debug.out(2L, "GuiUtl", "getXMLDifference(leave)", 76);
        return res;
    }


    //
    // getXML2Difference
    //
    static public GetXML2Res getXML2Difference(GuiSANBridge guisb,
    int sanXML, int nasXML, int dynXML, int nasuserXML)
    throws RPCException, IOException {
        if ( guisb == null)
            return null;
        GetXML2Res res = null;
        Debug.out(2L, "GuiUtl", "getXML2Difference(enter)", 76);
        int sanInstance = 0;
        if (sanXML == -1)
            sanInstance = -1;
        else if (sanXML == 0)
            sanInstance = 0;
        else
            sanInstance = guisb.xsb == null ? 0 : guisb.xsb.getInstance();

        int dxmlInstance = 0;
        if (dynXML == -1)
            dxmlInstance = -1;
        else if (dynXML == 0)
            dxmlInstance = 0;
        else
            dxmlInstance =
                guisb.xsb == null ? 0 : guisb.xsb.getDXMLInstance();

        int nasInstance = 0;
        // With a null xsb the NAS instance is still requested instead of -1.
        if (nasXML == 0)
            nasInstance = 0;
        else if (nasXML == -1)
            nasInstance = -1;
        else
            nasInstance =
                (guisb.xsb == null || guisb.xsb.isNASEnabled()) ? guisb.getNASInstance()
                                                 : -1;
        int nasuserInstance = 0;
        if (nasuserXML == 0)
            nasuserInstance = 0;
        else if (nasuserXML == -1)
            nasuserInstance = -1;
        else
            nasuserInstance = guisb.getNASUserInstance();

        SANHost sanHost = guisb.getHost();

        SANConsoleRPC client = sanHost.getRPCServer();
        GetXML2Args args =
            new GetXML2Args(
                sanHost.getHandle(), sanInstance, nasInstance, dxmlInstance, nasuserInstance);
        // The timeout is raised for this call only. The finally block restores it even when the
        // call throws, so later calls are not affected.
        sanHost.setTimeout(20);
        try {
            res = client.SANConsoleRPCGetXML2_1(args);
        } finally {
            sanHost.resetTimeout();
        }
        if (res.msgCode < 0)
            Debug.out(2L, "GuiUtl", "GetXML2: failed");

        Debug.out(2L, "GuiUtl", "getXML2Difference(leave)", 76);
        return res;
    }

    //
    // Create the TLE client on demand.
    //
    private static final XSANClient _createTLEClient(XSANBridge xsb) {
        // Returns null only when there is no client list. An existing client with the TLE name is
        // reused, so repeated calls add no duplicate.
        XSANClientList xsclist = xsb.getSANClientList();
        if ( xsclist == null ) {
            return null;
        }

        XSANClient xsc = null;

        xsc = xsclist.getClient(XmlUtil.getTLEClientName(xsb));
        if ( xsc != null ) {
            return xsc;
        }
        // Create the TLE client
        xsc = new XSANClient();
        xsc.setName(XmlUtil.getTLEClientName(xsb));
        xsc.enableSANIPProtocol();

        xsclist.addClient(xsc);

        return xsc;
    }

    //
    // assignToTLEClient()
    //
    public static final int assignToTLEClient(XSANBridge xsb, XVirtualDev xvd) {
        //
        // Tapes need no assignment unless the server asks for it;
        // non-tape devices are always assigned.
        //
        if ( xsb.needToAssignTapeToTLEClient() == false &&
             ( xvd.isTape() ||
               xvd.isDirectAccessTape() ) )
            return 0;

        //
        // create the client if not already there.
        //
        XSANClient xsc = _createTLEClient(xsb);
        // 1084 means no client could be found or created, and 1085 means the connection could not
        // be made. 0 covers both an assigned device and a skipped tape.
        if ( xsc == null ) {
            return 1084;
        }

        XVirtualDevConnection xvdc =
            xsc.createVirtualDevConnection(xvd,2);

        if ( xvdc == null ) {
            return 1085;
        }

        return 0;
    }

    //
    // assignAllVirtualTapesToTLEClient()
    //
    private static final int assignAllVirtualTapesToTLEClient(XSANBridge xsb,
    XTapeLibraryEmulation xtle) {
        int ret = 0;
        //
        // Assign all virtual tapes to the TLE client.
        //
        Vector vtList = xsb.getVirtualTapes();
        // The loop stops at the first failure and returns its code, and tapes assigned before it
        // stay assigned. Null entries are skipped, and an empty list gives 0.
        for ( int i = 0; i < vtList.size(); i++ ) {
            XVirtualDev xvt = (XVirtualDev)vtList.elementAt(i);
            if ( xvt != null ) {
                ret = assignToTLEClient(xsb, xvt);
                if ( ret != 0 ) {
                    return ret;
                }
            }
        }

        return ret;
    }

    //
    // enableTLEOption() - currently it does not destroy the TLE.
    //
    public static final int enableTLEOption(GuiSANBridge guisb,
    XVirtualDev xvd) {
        int ret = -1;

        XTapeLibraryEmulation xtle =
            guisb.xsb.getLogicalResources().getTapeLibraryEmulation();
        // The emulation object is created when absent and linked to its parent before use.
        if ( xtle == null ) {
            guisb.xsb.getLogicalResources().
                setTapeLibraryEmulation(new XTapeLibraryEmulation());
            xtle = guisb.xsb.getLogicalResources().getTapeLibraryEmulation();
            xtle.setParent(guisb.xsb.getLogicalResources());
        }
        //
        // Reset the reclamation threshold to the default value
        // when re-enabling TLE.
        //
        if ( xtle != null ) {
            xtle.setReclamationDiskPercentage(TapeCachingData.DISKTHRESHOLD_DEF);

            xtle.setTLE(xvd);

            //
            // create SAN client for TLE if not created.
            //
            ret = assignToTLEClient(guisb.xsb, xvd);
            // The TLE device is assigned before the tapes. An early return keeps the model changes
            // made so far, but never sets the enabled flag or calls the server.
            if ( ret != 0 ) {
               return ret;
            }
            //
            // Assign all virtual tapes to the TLE client.
            //
            ret = assignAllVirtualTapesToTLEClient(guisb.xsb,xtle);
            if ( ret != 0 ) {
                return ret;
            }
            // The server is told only after every assignment succeeded.
            guisb.xsb.setTLEEnabled(true);
            //
            // Now, save the change to server.
            //
            ret = GuiUtil.enableTLERPC(
                       guisb, xvd.getID(),true,xvd.getTLECompression());
        }
        return ret;
    }

    //
    // disableTLEOption() - destroy the TLE.
    //
    public static final int disableTLEOption(GuiSANBridge guisb) {
        // Returns -1 without calling the server when no emulation object exists.
        int ret = -1;

        XTapeLibraryEmulation xtle =
            guisb.xsb.getLogicalResources().getTapeLibraryEmulation();

        if ( xtle != null ) {
            XVirtualDev xvd = xtle.getTLE();
            //
            // Destroy TLE SAN client after the TLE
            //
            XSANClient xsc = guisb.xsb.getTLEClient();
            if ( xsc != null ) {
                // The connection is removed from its adapter before the client is removed from the
                // list.
                XVirtualDevConnection xvdc = (xvd != null) ?
                   xsc.getVirtualDevConnection(xsc.getID(),xvd.getID()) : null;
                if ( xvdc != null ) {
                    XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
                    if (xva != null) {
                        xva.removeVirtualDevConnection(xvdc);
                    }
                }
                XSANClientList xscl = guisb.xsb.getSANClientList();
                xscl.removeClient(xsc);
            }
            // The ID and compression flag are read before setTLE(null) clears the device. With no
            // device, 0 and false are sent.
            int vid = (xvd != null)?xvd.getID():0;
            boolean comp = (xvd != null) && xvd.getTLECompression(); // Save compression
            xtle.setTLE(null);
            guisb.xsb.setTLEEnabled(false);
            // Reset the special "auto tape steps" information item to 0
            GuiUtil.resetVTLAutoStepsInfoItem(guisb.xsb);

            //
            // Now, save the change to server.
            //
            ret = GuiUtil.enableTLERPC(
                        guisb, vid, false, comp);
        }
        return ret;
    }

    private static void resetVTLAutoStepsInfoItem (XSANBridge xsb) {
            XInfoItem stepInfo = null;
            String    name=null;
            //Look up the stored value for "VTL Auto Steps" and reset it to 0
            for (Enumeration enumIS = xsb.enumInfoItem();
                  enumIS != null; ) {
                 if (enumIS.hasMoreElements()) {
                     XInfoItem info = (XInfoItem) enumIS.nextElement();
                     name = info.getName();
                     if ( name.equals("VTL Auto Steps")) {
                        stepInfo = info;
                        break;
                     }
                 }
                 else
                     break;
            }
            if ( stepInfo != null ) {
                stepInfo.setValue("000000000000000000");
            }
     }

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
            osw = new OutputStreamWriter(fos, "UTF-8");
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

	public static void reinitSnapshotResourceOption(XVirtualDev xvd){
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		
		// Set to canceled first so that declining the dialog leaves the operation marked canceled;
		// every path past the dialog overwrites it with failed or succeeded.
		Global.lastOperation = Global.OP_CANCELED;
		Object[] options = {XmlNodeStr.ConfirmDialog_btnOK,XmlNodeStr.ConfirmDialog_btnCancel};
		int selOption = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ReinitSnapshotResourceWarning_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		// Only the first option, OK, goes on. Cancel returns 1 and closing the dialog returns -1,
		// and both leave everything unchanged.
		if(selOption != 0)
			return;
		
		if(Global.isRemoteXML){
			try{
				// A nonzero result means no transaction was opened, so the change is aborted and
				// endTransaction is not called.
				int nRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				if(nRet!=0){
					guisb.abort();
					return;
				}
			    SANHost sanHost = guisb.getHost();
			    int handle = sanHost.getHandle();
			    ReinitializeSnapshotArgs args = new ReinitializeSnapshotArgs(handle, xvd.getID());
			    nRet = sanHost.getRPCServer().SANConsoleRPCReinitializeSnapshot_1(args);
		        // Only negative results count as errors here; the dialog turns the code into a
		        // message. Zero and positive values fall through to commit.
		        if( nRet < 0 )
		        {
	            	Global.lastOperation = Global.OP_FAILED;
	            	new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, nRet);
	                guisb.abort();
	                guisb.endTransaction();
	                return;
	            }
			}
			catch(Exception ex){
            	// Any exception from the transaction or the RPC shows one generic error text
            	// instead of a coded message, then aborts and ends the transaction.
            	Global.lastOperation = Global.OP_FAILED;
	            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.ReinitSnapshotResourceError_text,XmlNodeStr.GuiVirtualDev_title,JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				guisb.endTransaction();
		        return;
	        }
			// Commit comes before endTransaction, matching the abort-then-end order of the failure
			// paths.
			guisb.commit();
			guisb.endTransaction();
		}
		else{
	        saveConfiguration(guisb);
		}				
    	Global.lastOperation = Global.OP_SUCCEEDED;
		((GuiNode)xvd.getUserObject()).refreshViewPanel();
		// Name and ID are joined with a tab, the same separator passed as the last argument. Both
		// the success text and the failure text are handed over.
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_ReinitSnapshotResourceSuccess_text, xvd.getName()+"\t"+xvd.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToReinitSnapshotResource_text, xvd.getName()+"\t"+xvd.getID(), "\t"));		
	}
	
	/**
	 * Sends the write-cache flag as 1 or 0 along with the whole configuration XML. Without remote
	 * XML it saves locally instead. Zero commits the pending change and nonzero aborts it, and
	 * Global.lastOperation is set to match. The method returns 0 or the error code.
	 */
	public static int SetVirtualDevProperties(GuiSANBridge guisb, int vid, boolean enableWirteCache)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetVirtualDevPropertiesArgs args = new SetVirtualDevPropertiesArgs(handle, vid, enableWirteCache?1:0, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetVirtualDevProperties_1(args);
	    }
	    catch (Exception ex){
	        // An RPC exception becomes an error code, so callers always get an int. Building the
	        // arguments, which includes getEntireXML, happens outside the try.
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * Same send-or-save, then commit-or-abort pattern, for the storage pool with the given ID.
	 */
	public static int SetStoragePoolProperties(GuiSANBridge guisb, int id)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetStoragePoolPropertiesArgs args = new SetStoragePoolPropertiesArgs(handle, id, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetStoragePoolProperties_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}	
	
	/**
	 * Same pattern for the snapshot group with the given ID.
	 */
	public static int SetSnapshotGroupProperties(GuiSANBridge guisb, int id)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetSnapshotGroupPropertiesArgs args = new SetSnapshotGroupPropertiesArgs(handle, id, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetSnapshotGroupProperties_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * Same pattern. The size, SCSI address, LUN and rescan values go to the server unchanged.
	 */
	public static int CreateRamDiskRPC(GuiSANBridge guisb, int sizeMB, int scsi, int lun, int rescan)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCCreateRAMDiskArgs args = new BKSCCreateRAMDiskArgs(handle, sizeMB,scsi, lun, rescan, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateRAMDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * The GUID is sent as bytes in the platform default charset, and the stripe set's second field
	 * is left null. Otherwise this follows the same commit-or-abort pattern.
	 */
	public static int BKSCCreateStripeDiskRPC(GuiSANBridge guisb, String guid, int chunkSize,int scsi,int lun,int sectors,int rescan, SCSIAddress[] scsiList)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCStripeSet set = new BKSCStripeSet(guid.getBytes(), null, chunkSize, sectors, scsiList);
	    BKSCCreateStripeDiskArgs args = new BKSCCreateStripeDiskArgs(handle, set, scsi, lun, rescan, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateStripeDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
		
	/**
	 * Builds the stripe set exactly as the create call does, but sends it as an add.
	 */
	public static int BKSCAddStripeDiskRPC(GuiSANBridge guisb, String guid, int chunkSize,int scsi,int lun,int sectors,int rescan, SCSIAddress[] scsiList)
	{
	    int ret = 0;
		if(Global.isRemoteXML)
		{
		    SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();
			BKSCStripeSet set = new BKSCStripeSet(guid.getBytes(), null, chunkSize, sectors, scsiList);
		    BKSCAddStripeDiskArgs args = new BKSCAddStripeDiskArgs(handle, set, scsi, lun, rescan, getEntireXML(guisb).getBytes());
		    try{
		        ret = sanHost.getRPCServer().SANConsoleRPCBKSCAddStripeDisk_1(args);
		    }
		    catch (Exception ex){
		        ret = IPStorError.getErrorCode(ex);
		    }
	    }
		else{
			ret = saveServerConfiguration(guisb);
		}
		
		if(ret != 0)
		{
		    guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
		}
		else
		{
		    guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}
	
	/**
	 * A null XML is turned into an exception so that it takes the error-code path. Unlike its
	 * neighbours, this method does not set Global.lastOperation.
	 */
	public static int SetSCSIAliasRPC(GuiSANBridge guisb, String pdGuid)
	{
        SANHost sanHost = guisb.getHost();
        int ret = 0;
        if(Global.isRemoteXML)
        {
            try{
                String xml = getEntireXML(guisb);
                if(xml == null)
                    throw new Exception();
                SetSCSIAliasArgs args = new SetSCSIAliasArgs(sanHost.getHandle(), pdGuid.getBytes(), xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCSetSCSIAlias_1(args);
            }
            catch(Exception ex){
                ret = IPStorError.getErrorCode(ex);
            }
        }
        else{
            ret = saveServerConfiguration(guisb);
        }

        if(ret == 0){
        	guisb.commit();
        }
        else{
        	guisb.abort();
        }
        return ret;
	}

	public static int BKSCCreateBlockDiskRPC(GuiSANBridge guisb, int major, int minor, int flag, int scsi,int lun,int rescan)
	{
	    int ret = 0;
		if(Global.isRemoteXML)
		{
		    SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();
	        XmlUtil.generateGuid();
		    BKSCCreateBlockDiskArgs args = new BKSCCreateBlockDiskArgs(handle, major, minor, flag, scsi, lun, rescan, getEntireXML(guisb).getBytes());
		    try{
		        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateBlockDisk_1(args);
		    }
		    catch (Exception ex){
		        ret = IPStorError.getErrorCode(ex);
		    }
	    }
		else{
			ret = saveServerConfiguration(guisb);
		}
		
		if(ret != 0)
		{
		    guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
		}
		else
		{
		    guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}

	/**
	 * Same pattern, with the disk identified only by SCSI address and LUN.
	 */
	public static int BKSCDestroyDiskRPC(GuiSANBridge guisb, int scsi,int lun)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCDestroyDiskArgs args = new BKSCDestroyDiskArgs(handle, scsi, lun, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCDestroyDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	    ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
		
	/**
	 * The caller supplies the stripe set already built.
	 */
	public static int BKSCRemoveStripeDiskRPC(GuiSANBridge guisb, BKSCStripeSet set)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCRemoveStripeDiskArgs args = new BKSCRemoveStripeDiskArgs(handle, set, getEntireXML(guisb).getBytes());
	    try{
            ret = sanHost.getRPCServer().SANConsoleRPCBKSCRemoveStripeDisk_1(args);
        }
        catch (Exception ex){
		    ret = IPStorError.getErrorCode(ex);
        }
	  }
	  else{
		  ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
    /**
     * Checks run in order: empty, longer than 64, then characters not allowed in an XML name. Each
     * failure shows its own dialog. An unchanged name returns false with no dialog, so false does
     * not always mean an error.
     */
    public static boolean changePhysicalDevName(GuiPhysicalDev guipd, String name){
    	//Check the new name
		if(name.length()==0){
			JOptionPane.showMessageDialog(Global.frame,
			     ConsoleStr.XMLTree_PhysicalDeviceNameCannotBeEmpty,
			     ConsoleStr.XMLTree_IPStorConsole_title,
			     JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
	    // The limit counts Java chars (UTF-16 units), not bytes.
	    if(name.length() > 64){
	    	JOptionPane.showMessageDialog(Global.frame,
	    		 ConsoleStr.XMLTree_PhysicalDeviceNameExceedMaximumLength_text,
	    		 ConsoleStr.XMLTree_IPStorConsole_title,
	    		 JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
	    if(!XmlUtil.isValidXMLName(name)){
	    	JOptionPane.showMessageDialog(Global.frame,
	    		 ConsoleStr.XMLTree_CannotContainInvalidCharacters_text,
	    		 ConsoleStr.XMLTree_IPStorConsole_title,
	    		 JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
		if(name.equals(guipd.xpd.getName()))
			return false;
		
		String guid = guipd.xpd.getGuid();
		
		//Change the name on this server
		XSANBridge xsb = guipd.xpd.getSANBridge();
        XPhysicalResources xpr = xsb.getPhysicalResources();
        XPhysicalDev xpd = null;
        // Every physical device with a matching GUID is renamed, not just the first one, because
        // the loop never breaks.
        for(Enumeration enumPD = xpr.enumPhysicalDevs(); enumPD.hasMoreElements(); ){
        	xpd = (XPhysicalDev)enumPD.nextElement();
        	if(guid.equals(xpd.getGuid()))
        		xpd.setName(name);
        }   
        // A nonzero result means no transaction was opened, so endTransaction is skipped.
        if(beginTransaction(guipd, 0, true, ConsoleStr.XMLTree_IPStorConsole_title)!=0)
			return false;
        if(!saveConfiguration(guipd)){
        	endTransaction(guipd);
        	return false;
        }
        endTransaction(guipd);
     	
        //Change name on the failover partner
        XSANBridge xsbfo = xsb.getFailoverPartner();
        // The failover partner holds its own copy of the device, matched by the same GUID, and is
        // saved in a separate transaction. A failure here returns false after this server's save
        // has already finished.
        if(xsbfo != null){
            XPhysicalResources xprfo = xsbfo.getPhysicalResources();
            XPhysicalDev xpdfo = null;
            for(Enumeration enumPDFO = xprfo.enumPhysicalDevs(); enumPDFO.hasMoreElements(); ){
            	xpdfo = (XPhysicalDev)enumPDFO.nextElement();
            	if(guid.equals(xpdfo.getGuid()))
            		xpdfo.setName(name);
            }
	        GuiSANBridge guisbfo = (GuiSANBridge)xsbfo.getUserObject();
	        if(beginTransaction(guisbfo, 0, true, ConsoleStr.XMLTree_IPStorConsole_title)!=0)
				return false;
	        if(!saveConfiguration(guisbfo)){
	        	endTransaction(guisbfo);
	        	return false;
	        }
	        endTransaction(guisbfo);
        }
	    
		return true;
    }
    
    /**
     * In local mode the configuration is saved and the result returned without calling commit or
     * abort.
     */
    public static int updateClientISCSIPropertiesRPC(GuiSANClient guisc){
    	if(!Global.isRemoteXML)
    		return saveServerConfiguration(guisc);
    	
    	GuiSANBridge guisb = getGuiSANBridge(guisc);
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();    
		// Every remote path overwrites this value, either with the RPC result or with an error
		// code.
		int ret = -1;
	
		guisc.xsc.getISCSIProperties();
	    ISCSISetClientPropertiesArgs args = new ISCSISetClientPropertiesArgs(handle, guisc.xsc.getID(), guisb.getEntireXML().getBytes());
	    try{
		    ret = sanHost.getRPCServer().SANConsoleRPCISCSISetClientProperties_1(args);
	    }
	    catch(Exception ex){
            ret = IPStorError.getErrorCode(ex);
	    }

	    if(ret == 0){
	    	guisb.commit();
	    }
	    else{
	    	guisb.abort();
	    }
	    return ret;
    }
    
    /**
     * Zero commits and anything else aborts. Global.lastOperation is not changed here.
     */
    public static int AssignISCSIVirtualDeviceRPC(GuiSANBridge guisb, int targetID, int vid){
    	// Every path overwrites the starting value of 1.
    	int ret = 1;
    	if(Global.isRemoteXML)
    	{
	        SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();    
	        ISCSIAssignDeviceToTargetArgs args = new ISCSIAssignDeviceToTargetArgs(handle, targetID, vid, getEntireXML(guisb).getBytes());
	    	try{
	            ret = sanHost.getRPCServer().SANConsoleRPCISCSIAssignDeviceToTarget_1(args);
	        }
	    	catch (Exception ex){
	            ret = IPStorError.getErrorCode(ex);
	    	}
        }
    	else{
                ret = saveServerConfiguration(guisb);
    	}
           
        if(ret == 0){
            guisb.commit();
        }
        else{
            guisb.abort();
        }
        return ret;
    } 
    
    /**
     * Same commit-or-abort handling as the device assignment above.
     */
    public static int SetISCSITargetRPC(GuiSANBridge guisb, int targetID){
    	int ret = 1;
    	if(Global.isRemoteXML){
	        SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();    
	        ISCSISetTargetArgs args = new ISCSISetTargetArgs(handle, targetID, getEntireXML(guisb).getBytes());
	    	try{
	            ret = sanHost.getRPCServer().SANConsoleRPCISCSISetTarget_1(args);
	        }
	    	catch (Exception ex){
	            ret = IPStorError.getErrorCode(ex);
	    	}
        }
    	else{
                ret = saveServerConfiguration(guisb);
    	}
           
        if(ret == 0){
            guisb.commit();
        }
        else{
            guisb.abort();
        }
        return ret;
    }
    
    /**
     * Returns null when the node has no bridge or when the RPC throws. The exception is only
     * printed.
     */
    public static GetAllPortMappingsRes getFCAllPortMappingRPC(GuiNode guinode){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;
        
        SANHost sanHost = guisb.getHost();
        GetAllPortMappingsRes mapRes = null;
        try{
            mapRes = sanHost.getRPCServer().SANConsoleRPCGetAllPortMappings_1(sanHost.getHandle());
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return mapRes;
    }
    
    public static GetSNSInfoRes getSNSInfoRPC(GuiNode guinode, String wwpn){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;

        SANHost sanHost = guisb.getHost();
        GetSNSInfoRes snsRes = null;
        try{
            // The WWPN arrives as a hex string. Converting it inside the try means a bad string
            // gives a null result rather than a thrown exception.
            GetSNSInfoArgs snsArgs = new GetSNSInfoArgs(sanHost.getHandle(), Util.HexStrToBytes(wwpn));
            snsRes = sanHost.getRPCServer().SANConsoleRPCGetSNSInfo_1(snsArgs);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return snsRes;
    }
    
    /**
     * Same as getSNSInfoRPC but uses the second variant of the call and its result type.
     */
    public static GetSNSInfo2Res getSNSInfo2RPC(GuiNode guinode, String wwpn){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;

        SANHost sanHost = guisb.getHost();
        GetSNSInfo2Res snsRes = null;
        try{
            GetSNSInfo2Args snsArgs = new GetSNSInfo2Args(sanHost.getHandle(), Util.HexStrToBytes(wwpn));
            snsRes = sanHost.getRPCServer().SANConsoleRPCGetSNSInfo2_1(snsArgs);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return snsRes;
    }


    // -------------------------------------------------------------------------------------------
    public static class DefaultTaskProcessor  implements ITaskProcessor {


        Object  userObject  = null;
        String  userMethod  = null;
        Object  userParams[] = null;

        public DefaultTaskProcessor( Object myObject, String myMethod,  Object[] args ) {
            super();

            userObject  = myObject;
            userMethod  = myMethod;

            userParams = args;
        }

        public int processTask(TaskInfo currentTaskInfo) {

            Integer nStatus = null;

            if ( (userObject!=null) && (userMethod!=null) ) {

                 Class userClass = userObject.getClass();
                 Class paramTypes[] = null;
                 if ( userParams!=null ) {
                    paramTypes = new Class[userParams.length];
                    for (int i=0; i<userParams.length; i++ ) {
                        if ( userParams[i]!=null )
                            paramTypes[i] = userParams[i].getClass();
                    }
                }
                try {

                    // Only a public method whose declared parameter types equal the arguments'
                    // runtime classes is found. A parameter declared as a supertype or as a
                    // primitive does not match. A null argument leaves its type slot null.
                    Method getUserMethod = userClass.getMethod(userMethod, paramTypes );

                     // The method must return Integer or int, which invoke boxes. A void method
                     // yields null, and a failed lookup, call or cast is logged and also leaves
                     // null.
                     nStatus = (Integer) getUserMethod.invoke(userObject, userParams);
                } catch ( Exception ex ) {
                     ex.printStackTrace();
                     Debug.out(0L, "DefaultTaskProcessor",  "ex=" + ex.toString() );
                }
                // A null result is reported as status 0, so failures and a real 0 look the same to
                // the caller.
                currentTaskInfo.m_nStatus = nStatus==null? 0:nStatus.intValue();
                return currentTaskInfo.m_nStatus;
            }
            // Without an object or method name nothing is called, and the status is 0.
            currentTaskInfo.m_nStatus = 0;
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            // Every error code yields an empty message.
            return "";
        }

    };
    // -------------------------------------------------------------------------------------------
    public static int invokeDefaultTaskProcessor( Object myObject, String myMethod, Object[] params,
                                                  String strTitle, String strMsg ) {
        return invokeDefaultTaskProcessor(  myObject, myMethod, params,
                                            strTitle, strMsg, null  );
    }
    public static int invokeDefaultTaskProcessor( Object myObject, String myMethod, Object[] params,
                                                  String strTitle, String strMsg,
                                                  TaskProcessDialog[] taskProcessDialogHolder ) {

        TaskInfo[] taskInfoList = new TaskInfo[1];
        // A single task with id 1 carries the message shown in the dialog.
        taskInfoList[0] = new TaskInfo(1, null, strMsg );
        TaskProcessDialog taskProcessDlg = null;
        // If the top-most window is neither a Frame nor a Dialog, no dialog is shown, the task
        // never runs, and 0 is returned.
        if ( Global.findTopMostActiveWindow() instanceof Frame ) {
            taskProcessDlg = new TaskProcessDialog( (Frame)Global.findTopMostActiveWindow(),
                                                strTitle,
                                                new DefaultTaskProcessor(myObject, myMethod, params),
                                                taskInfoList    );
        } else if ( Global.findTopMostActiveWindow() instanceof Dialog ) {
             taskProcessDlg = new TaskProcessDialog( (Dialog)Global.findTopMostActiveWindow(),
                                                strTitle,
                                                new DefaultTaskProcessor(myObject, myMethod, params),
                                                taskInfoList    );
        }else return 0;
        
		// The dialog is handed to the caller before show(), and only when the holder has at least
		// one slot.
		if ( taskProcessDialogHolder!=null && taskProcessDialogHolder.length>0 )
			taskProcessDialogHolder[0] = taskProcessDlg;
			
        taskProcessDlg.show();

        // The result is the status the processor wrote into the single task info.
        return taskInfoList[0].m_nStatus;
    }
    // -------------------------------------------------------------------------------------------
    public static XSANBridge getLoggedInServer( XSANBridge bridge, String serverName, String serverAlias ) {
    	// Both autoLogin and showEnableVTLProcedure default to true.
    	return getLoggedInServer( bridge, serverName, serverAlias, true, true );
    }
    public static XSANBridge getLoggedInServer( XSANBridge bridge, String serverName, String serverAlias, 
    											boolean autoLogin, boolean showEnableVTLProcedure ) {

        if ( (bridge==null)||(serverName==null) )
            return null;
            
        // The bridge's user object must be a GuiSANBridge, or the cast throws.
        GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
        if ( guisb==null )
            return null;

        XSANBridge targetServer = guisb.findLoggedOnBridge( serverName, false, true );

        // Without autoLogin the lookup result is returned as is, which may be null.
        if ( !autoLogin )
        	return targetServer;
        	
        if ( targetServer!=null )
            return targetServer;

        // The bridge's stored credentials are reused. The second lookup still returns null if the
        // login did not succeed.
        loginToServer( serverName, serverAlias, guisb.getUsername(), guisb.getPassword(), showEnableVTLProcedure );
        return guisb.findLoggedOnBridge( serverName, false, true );
    }
    // -------------------------------------------------------------------------------------------
    public static void loginToServer( String serverName, String serverAlias, String userName, String password ) {
    	loginToServer( serverName, serverAlias, userName, password, true );
    }
    public static void loginToServer( String serverName, String serverAlias, String userName, String password,
    								  boolean showEnableVTLProcedure ) {
        ((IConsoleFrame)Global.frame).setBusy( true );
        // Any Exception from the login is swallowed, so the busy flag is still cleared below.
        try {
            ((IConsoleFrame)Global.frame).loginToBridge( serverName, serverAlias, userName, password,
                                                         false, true, showEnableVTLProcedure );
        } catch ( Exception ex ) {
        }
       ((IConsoleFrame)Global.frame).setBusy( false );
    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfoRes GetSNSInfoRPC( GuiSANBridge guisb, String wwpnStr ) {

        if ( (guisb==null)||(wwpnStr==null) )
            return null;

        GetSNSInfoRes res = null;
        // The WWPN arrives as a hex string and is sent as its bytes.
        byte[] wwpnBytes = Util.HexStrToBytes( wwpnStr );
        Debug.out( 2L, "GuiPA ",
                   "len="+wwpnBytes.length+" "+wwpnBytes.toString()+" hexsr="+Util.toHexString(wwpnBytes) );

        GetSNSInfoArgs args = new GetSNSInfoArgs( guisb.getHandle(), wwpnBytes );
        // If the call throws before res is assigned, null is returned. A reply with msgCode 0 but
        // null snsInfo is still returned, since the logging failure is caught after the
        // assignment.
        try {
            res = guisb.getHost().getRPCServer().SANConsoleRPCGetSNSInfo_1( args );
            if ( res==null)
                return res;

            Debug.out( 2L, "GuiPA ",
                    "msgCode="+res.msgCode );
            // A non-zero msgCode is only logged. The reply is returned, and the caller must check
            // it.
            if( res.msgCode==0 ) {
                Debug.out( 2L, "GuiPA ", "len="+res.snsInfo.length );
            }
        } catch ( Exception ex ) {
            Debug.out( 2L, "GuiPA ", "get sns exception: "+ex.toString() );
        }
        return res;


    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfo2Res GetSNSInfo2RPC( GuiSANBridge guisb, String wwpnStr ) {

        if ( (guisb==null)||(wwpnStr==null) )
            return null;

        GetSNSInfo2Res res = null;
        byte[] wwpnBytes = Util.HexStrToBytes( wwpnStr );
        Debug.out( 2L, "GuiPA ",
                   "len="+wwpnBytes.length+" "+wwpnBytes.toString()+" hexsr="+Util.toHexString(wwpnBytes) );

        GetSNSInfo2Args args = new GetSNSInfo2Args( guisb.getHandle(), wwpnBytes );
        // Same rules as GetSNSInfoRPC. A null reply, or a throw before assignment, gives null.
        try {
            res = guisb.getHost().getRPCServer().SANConsoleRPCGetSNSInfo2_1( args );
            if ( res==null)
                return res;

            Debug.out( 2L, "GuiPA ",
                    "msgCode="+res.msgCode );
            if( res.msgCode==0 ) {
                Debug.out( 2L, "GuiPA ", "len="+res.snsInfo.length );
            }
        } catch ( Exception ex ) {
            Debug.out( 2L, "GuiPA ", "get sns exception: "+ex.toString() );
        }
        return res;

    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfo2Res getCompatibleSNSInfo( GuiSANBridge guisb, String wwpnStr ) {

    	if(guisb == null)
    	 return null;
        // server support GetSNS2
        if( guisb.xsb.hasSwitchTypeInSNSInfo() ) {
        	return GuiUtil.GetSNSInfo2RPC(guisb, wwpnStr);
        }
        // old server, use old API(GetSNS)
        else{
        	GetSNSInfoRes res = GuiUtil.GetSNSInfoRPC(guisb, wwpnStr);
            if(res != null) {

                // The older reply has no value for the second field of the newer result, so 0 is
                // filled in.
                GetSNSInfo2Res res2 = new GetSNSInfo2Res( res.msgCode, 0, res.snsInfo );
                res = null;
                return res2;
            }
                return null;
        }
    }
    
    // -------------------------------------------------------------------------------------------
    // Scenario: Add a VDisk to a iSCSI target which is connected to a client
    //           Create a GuiISCSIVirtualDevice to represent the VDisk and insert it to the tree of iSCSI target.
    //           If this VDisk is a tape library, tape drives already under the target that belong to it
    //           are moved to the GuiISCSIVirtualDevice as its children
    // Pre-condition: iSCSI target is created and connected to a client.
    private static GuiNode insertGuiISCSIVirtualDev( GuiISCSITarget guiit, XISCSIVirtualDevice xivd ) {

        // find if there already a corresponding GuiISCSIVirtualDevice on the tree of iSCSI target
        GuiNode guinode = getGuiISCSIVirtualDevOnTree( guiit, xivd.getID() );
        // Calling this twice for the same device adds nothing. The existing node is returned
        // instead.
        if ( guinode!=null )
            return guinode;

        GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

        XVirtualDev xvd = xivd.getVirtualDev();

        Vector vctDrive = new Vector();
        // Drives are gathered first and moved afterwards so the target's children are not changed
        // while being enumerated.
        if ( xvd.isVirtualTapeLibrary() ) {
            Enumeration enumISCSIVirtualDevs = guiit.children();
            while ( enumISCSIVirtualDevs.hasMoreElements() ) {
                GuiISCSIVirtualDevice guiivd2 = (GuiISCSIVirtualDevice) enumISCSIVirtualDevs.nextElement();
                if ( xvd.getVirtualTapeDrive( guiivd2.xisvd.getID() )!=null )
                    vctDrive.add( guiivd2 );
            }
            for ( int i=0; i<vctDrive.size(); i++ ) {
                GuiNode guiDrive = (GuiNode) vctDrive.get(i);
                removeNodeFromTree( guiDrive );
                addChildNodeToTree( guiDrive, guiivd, true, false );
            }
            addChildNodeToTree( guiivd, guiit, true, false );

        } else if ( xvd.isStandaloneVirtualTapeDrive() ) {
            addChildNodeToTree( guiivd, guiit, true, false );

        } else if ( xvd.isVirtualTapeDrive() ) {
            // Virtual Tape Drive is a part of Virtual Tape Library
            XNode xnode = xvd.getParent();
            // A drive whose parent is not an XVirtualDev is not added, and null is returned.
            if ( !(xnode instanceof XVirtualDev) )
                return null;

            XVirtualDev xpvd = (XVirtualDev) xnode;

            XISCSIVirtualDevice xipvd = guiit.xist.getVirtualDeviceByID( xpvd.getID() );
            if ( xipvd!=null ) {
                // The library is inserted or found first, so the drive can be placed under it. If
                // the library is already on the tree, the recursive call returns that node.
                GuiNode guipnode = insertGuiISCSIVirtualDev( guiit, xipvd );
                addChildNodeToTree( guiivd, guipnode, true, false );
            }
            else // not found parent node (tape library) on tree
                addChildNodeToTree( guiivd, guiit, true, false );


        } else if ( xvd.isSAN() ) {
            if ( xvd.isTapeLibrary() ) {

                Enumeration enumISCSIVirtualDevs = guiit.children();
                while ( enumISCSIVirtualDevs.hasMoreElements() ) {
                    GuiISCSIVirtualDevice guiivd2 = (GuiISCSIVirtualDevice) enumISCSIVirtualDevs.nextElement();
                    XVirtualDev xvd2 = guiivd2.xisvd.getVirtualDev();
                    // A drive belongs to this library when its getParentVID equals the library's
                    // ID.
                    if ( (xvd2!=null)&&(xvd2.getParentVID()==xvd.getID()) )
                        vctDrive.add( guiivd2 );
                }
                for ( int i=0; i<vctDrive.size(); i++ ) {
                    GuiNode guiDrive = (GuiNode) vctDrive.get(i);
                    removeNodeFromTree( guiDrive );
                    addChildNodeToTree( guiDrive, guiivd, true, false );
                }
                addChildNodeToTree( guiivd, guiit, true, false );

            }
            else if ( xvd.isTapeDevice() ) {

                XISCSIVirtualDevice xipvd = guiit.xist.getVirtualDeviceByID( xvd.getParentVID() );
                if ( xipvd!=null ) {
                    GuiNode guipnode = insertGuiISCSIVirtualDev( guiit, xipvd );
                    addChildNodeToTree( guiivd, guipnode, true, false );

                } else  // not found parent node (tape library) on tree
                    addChildNodeToTree( guiivd, guiit, true, false );
            }
            else {
                addChildNodeToTree( guiivd, guiit, true, false );
            }

        }


        // If no branch matched, the returned node is not attached to the tree.
        return guiivd;
    }
    // -------------------------------------------------------------------------------------------
    private static GuiNode getGuiISCSIVirtualDevOnTree( GuiNode guinode, int ivid ) {

        // This is a depth-first search that returns the first match. Every child at every level
        // must be a GuiISCSIVirtualDevice, or the cast fails.
        Enumeration enumChildren = guinode.children();
        while ( enumChildren.hasMoreElements() ) {
            GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) enumChildren.nextElement();
            if( guiivd.xisvd.getID()==ivid )
                return guiivd;

            GuiNode guiivd2 = getGuiISCSIVirtualDevOnTree( guiivd, ivid );
            if( guiivd2!=null )
                return guiivd2;
        }
        return null;
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevToTarget( GuiNode guinode, int targetID, int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        XVirtualDev xvd = xivd.getVirtualDev();
        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );
        GuiISCSITarget guiit = null;
        GuiNode guiParent = null;
        // Every matching target node on the tree gets the device.
        while ( enumTGT.hasMoreElements() ) {
            guiit = (GuiISCSITarget) enumTGT.nextElement();
            if ( xvd!=null ) {
                guiParent = (GuiNode) guiit.getParent();
                // A connection is recorded only when the target node hangs under a client.
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                // add ISCSIVirtualDeviceConnection to XVirtualDev
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            insertGuiISCSIVirtualDev( guiit, xivd );
        } // while
    }
    // -------------------------------------------------------------------------------------------
    public static void deleteGuiISCSIVirtualDevFromTarget( GuiNode guinode, int targetID, int ivdID ) {
    	deleteGuiISCSIVirtualDevFromTarget( guinode, targetID, ivdID, true );
    }
    public static void deleteGuiISCSIVirtualDevFromTarget( GuiNode guinode, int targetID, int ivdID,
    														boolean includeChildren ) {
    								
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.deleteGuiISCSIVirtualDevFromTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.deleteGuiISCSIVirtualDevFromTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        // The connection is dropped from the model even when no tree node for the device is found
        // below.
        XVirtualDev xvd = guisb.xsb.getVirtualDev( ivdID );
        if( xvd!=null )
            xvd.removeISCSIVirtualDeviceConnectionFromList( targetID );


        boolean bRemoveChildOfTarget = false; // whether remove the child node of guiit
        boolean bRemovedChildOfChildofTarget = false; // whether remove the child node of child node of guiit

        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );

        while ( enumTGT.hasMoreElements() ) {
            GuiISCSITarget guiit = (GuiISCSITarget) enumTGT.nextElement();
            Enumeration enumChild = guiit.children();

            bRemoveChildOfTarget = false;

            // Only top-level devices and their direct children are checked. A match deeper down is
            // left on the tree.
            while ( enumChild.hasMoreElements() ) {

                GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) enumChild.nextElement();
                bRemoveChildOfTarget = (guiivd.xisvd.getID()==ivdID);

                Enumeration enumChildVD = guiivd.children();

                bRemovedChildOfChildofTarget = false;

                // have to use a Vector for safe remove
                Vector childList = new Vector();
                while ( enumChildVD.hasMoreElements() ) {
                    GuiNode guiNode_child = (GuiNode) enumChildVD.nextElement();
                    childList.add( guiNode_child );
                }

                for ( int i=0; i<childList.size(); i++ ) {
                    GuiNode guiNode_child = (GuiNode) childList.elementAt( i );

                    if ( bRemoveChildOfTarget ) {

                        if ( (guiNode_child instanceof GuiISCSIVirtualDevice)&&
                        	 ( includeChildren ) ) {
                            XVirtualDev xvdChild = ((GuiISCSIVirtualDevice)guiNode_child).xisvd.getVirtualDev();

                            if ( xvdChild!=null )
                                xvdChild.removeISCSIVirtualDeviceConnectionFromList( targetID );
                        }
                        removeNodeFromTree( guiNode_child );
                        bRemovedChildOfChildofTarget = true;
                        // guiivd is still attached at this point, because it is removed only after
                        // the loop. Its parent is therefore the target, and children kept without
                        // includeChildren move up one level with their connections intact.
                        if ( !includeChildren )
                       		addChildNodeToTree( guiNode_child, (GuiNode) guiivd.getParent(), true, false );
                    }
                    else {
                        if ( (guiNode_child instanceof GuiISCSIVirtualDevice)&&
                             (((GuiISCSIVirtualDevice)guiNode_child).xisvd.getID()==ivdID) ) {
                            removeNodeFromTree( guiNode_child );
                            bRemovedChildOfChildofTarget = true;
                            break;
                        }
                    }
                } // for

                if ( bRemoveChildOfTarget ) {
                    removeNodeFromTree( guiivd );
                    // The scan stops after guiivd is removed, since enumChild came from the
                    // target's children before the removal.
                    break;
                }
                else if ( bRemovedChildOfChildofTarget )
                    break;

            }

        } // while ( enumTGT.hasMoreElements() )
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevTapeLibToTarget( GuiNode guinode, int targetID, int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        XVirtualDev xvd = xivd.getVirtualDev();
        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );
        GuiISCSITarget guiit = null;
        GuiNode guiParent = null;
        while ( enumTGT.hasMoreElements() ) {

            guiit = (GuiISCSITarget) enumTGT.nextElement();

            // A new node is made on every call, with no check for one already on the tree.
            GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

            // add ISCSIVirtualDeviceConnection to XVirtualDev
            if ( xvd!=null ) {
                guiParent = (GuiNode) guiit.getParent();
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            // The library is added before the loop below, so its drives can be moved under it.
            addChildNodeToTreeNow( guiivd, guiit, true, false, true );

            // ------------------------------------------------------------
            if( (xvd!=null)&&(xvd.isVirtualTapeLibrary()) ) {
                Vector moveList = new Vector();
                Enumeration enumC = guiit.children();
                while ( enumC.hasMoreElements() ) {
                	GuiISCSIVirtualDevice guivdc1 = (GuiISCSIVirtualDevice) enumC.nextElement();
                	// Null children are skipped.
                	if ( guivdc1==null )
                        continue;

                    // find out the Virtual Tape Drive that has hidden linking
                    // to this Virtual Tape Library
                    XVirtualDev xvd1 = ((XISCSIVirtualDevice) guivdc1.getXNode()).getVirtualDev();
                    if ( xvd1!=null ) {
                        // A drive belongs here when its parent library has this library's ID.
                        XVirtualDev xvtl = xvd1.getParentVLib();
                        if ( (xvtl!=null)&&(xvtl.getID()==xvd.getID()) )
                            moveList.add( guivdc1 );
                    }
                }
                for ( int i=0; i<moveList.size(); i++ ) {
                    GuiISCSIVirtualDevice guivdc1 = (GuiISCSIVirtualDevice) moveList.elementAt(i);
                    removeNodeFromTree( guivdc1 );
                    addChildNodeToTree( guivdc1, guiivd, true );
                }
            }
            // ------------------------------------------------------------

        } // while ( enumTGT.hasMoreElements() )
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevToTargetTapeLib( GuiNode guinode, int targetID, int tapeLibID,
                                                             int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        // get XVirtualDev
        XVirtualDev xvd = xivd.getVirtualDev();


        Enumeration enumTGTTL = GuiUtil.enumGuiISCSITargetTapeLib( guinode, targetID, tapeLibID );
        GuiISCSIVirtualDevice guiivdTL = null;
        GuiNode guiParent = null;
        while ( enumTGTTL.hasMoreElements() ) {
            guiivdTL = (GuiISCSIVirtualDevice) enumTGTTL.nextElement();

            GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

            // add ISCSIVirtualDeviceConnection to XVirtualDev
            if ( xvd!=null ) {
                // The grandparent is read because the library node sits under a target, and that
                // target sits under a client. The library node must be attached to a target, or
                // the chained getParent() throws.
                guiParent = (GuiNode) guiivdTL.getParent().getParent();
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            // The device is added under each matching tape library node, not directly under the
            // target.
            addChildNodeToTree( guiivd, guiivdTL, true, false );

        } // while
    }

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


	public static void saveConsoleOptions()
	{
		Global.props.setProperty("Console.Options.ServerTimeout", ""+Global.timeoutInterval);
		Global.props.setProperty("Console.Options.UpdateFrequency", ""+Global.updateFrequency);
		Global.props.setProperty("Console.Options.RememberPassword", ""+Global.rememberPassword);
		Global.props.setProperty("Console.LogFileOption", ""+Global.newConsoleLogFileOption);
		Global.props.setProperty("Console.Options.AutoRefreshIPTrunkInfo", ""+Global.autoRefreshIPTrunkInfo);		
		Global.props.setProperty("Console.Options.IPTrunkInfoRefreshInterval", ""+Global.IPTrunkInfoRefreshInterval);		
		Global.props.setProperty("Console.Options.DisableWelcomeScreen", ""+Global.DisableWelcomeScreen);
		Global.props.setProperty("Console.Options.isAdvancedMode", ""+Global.isAdvancedMode);
		Global.props.setProperty("Console.Accessibility.EnableScan", ""+AccessibilityPackage.isEnableScan());
		
        writeToCustomFile();
	}
	
	public static void writeToCustomFile() {
		try {
		    FileOutputStream out = new FileOutputStream("IPStorConsole.custom");
		    String pair, key;
			// Writes every property held in Global.props, not only the options set above.
			SortedSet sortedProperties = new TreeSet(Global.props.keySet());
			for(Iterator keys = sortedProperties.iterator(); keys.hasNext();) {
				key = (String) keys.next();
		    	pair = key + "=" + Global.props.get(key) + "\n";
		    	char[] chars = pair.toCharArray();
					for (int i = 0; i < chars.length; i++) {
					// Backslashes are doubled so that reading the file back as properties, where a
					// backslash starts an escape, gives the stored value unchanged. Keys are
					// sorted to keep the file order stable.
					if(chars[i] == '\\')
						out.write('\\');
					// A char above 0xff is written as a backslash-u escape, which the properties
					// reader turns back into that char; any other char becomes one byte.
					if (chars[i] > 0xff)
						out.write(String.format("\\u%04x", (int)chars[i]).getBytes());
					else
						out.write(chars[i]);
				}
			}
		    out.close();
		} catch (Exception e) {
		}

	}	
	
	public static int createShareSecretRPC(GuiSANBridge guisbPrimary, GuiSANBridge guisbTarget,
										   String targetServerIP, boolean requestTransaction, 
										   java.awt.Dialog parentDialog)
	{
		// Returns 1, not an RPC error code, for missing arguments.
		if (guisbPrimary == null || guisbTarget == null || targetServerIP == null)
			return 1;
		
		int ret = 0;
		boolean isLocalServer = guisbPrimary.xsb.getName().equals(guisbTarget.xsb.getName());

		// For a local XML session, or when primary and target are the same server, no RPC is made
		// and 0 is returned.
		if (Global.isRemoteXML && !isLocalServer)
		{
			if (requestTransaction)
			{
				TransactionProcessor tp = new TransactionProcessor();
				ret = tp.beginTransaction(guisbPrimary, parentDialog, true, null, 0);
				if (ret != 0)
					return ret;
			}

			try {
				CreateFailoverShareSecretArgs createSSArgs = 
				    new CreateFailoverShareSecretArgs(guisbPrimary.getHandle(),		// handle
													  guisbTarget.xsb.getName().getBytes(), 			// remServerName
													  targetServerIP.getBytes(), 					// remServerIP
													  guisbTarget.getUsername().getBytes(), 		// remServerUid
													  guisbTarget.getPassword().getBytes() 			// remServerPwd
													  );
				ret = ((SANConsoleRPC)guisbPrimary.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}

			// Ends the transaction even when the RPC failed, because the exception was already
			// turned into ret.
			if (requestTransaction)
				guisbPrimary.endTransaction();
		}
		
		return ret;
	}

	public static String getVTapeDriveStatus(int status) 
	{
		// Codes 1 to 5 are known; anything else shows as not available.
		switch(status){
		case 1: return XmlNodeStr.VirtualTapeDriveStatus_Empty;
		case 2: return XmlNodeStr.VirtualTapeDriveStatus_Loaded;
		case 3: return XmlNodeStr.VirtualTapeDriveStatus_Ejected;
		case 4: return XmlNodeStr.VirtualTapeDriveStatus_Offline;
		case 5: return XmlNodeStr.VirtualTapeDriveStatus_PassThrough;
		}
		return XmlNodeStr.Value_NA;
	}
	
	public static boolean isTapeScheduledForDeletion(XVirtualDev xvdev)
	{
		if (!xvdev.isTape())
			return false;
		int ret = getVTapeInfo(xvdev);
		// The deletion time is used only when getVTapeInfo returned 0.
		if (ret == 0 && xvdev.getTapeTime2Del() != 0)
			return true;
		
		return false;
	}
	
	public static boolean checkTapeDeletionSchedule(GuiSANBridge guisb, XVirtualDev xvdev, String strOperation)
	{
		// True means the caller may go on; false only when the user declined.
		if (!isTapeScheduledForDeletion(xvdev))
			return true;
		
		String message = Util.formatMessage
						(XmlNodeStr.RemoveAutoReplTapeScheduledToBeDeleted_Confirmation, 
						 (strOperation==null||strOperation.length()<=0)?XmlNodeStr.operation_text:strOperation, "\t");
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if (!confirmDialog.isOKClicked())
			return false;
		
		return true;
	}
	
	public static boolean isTapeInExportJobQueue(XVirtualDev xvdev)
	{
		if (!xvdev.isTape())
			return false;
		
		TLEJobInfo jobInfo = checkInJobQueue(xvdev);
		if (jobInfo != null && isTLEExportJob(jobInfo.jobType))
			return true;
		
		return false;
	}
	
	public static boolean checkExportJob(Window parentWindow, String strTitle, XVirtualDev xvdev, String strOperation)
	{
		if (isTapeInExportJobQueue(xvdev))
		{
			JOptionPane.showMessageDialog(parentWindow, 
									      Util.formatMessage
									      (XmlNodeStr.OperationNotAllowed_IsInJobQueue_text, 
									       (strOperation==null||strOperation.length()<=0)?XmlNodeStr.operation_text:strOperation, "\t"),
									      strTitle, 
									      JOptionPane.ERROR_MESSAGE);
						 
			return false;
		}

		return true;
	}
	
	//checks the status of several barcodes in one call
	public final static TLECheckBarcodeStatusRes getTapeBarcodeStatus(GuiSANBridge guisb, String[] barcodes)
	{
		// Null means no result: empty input, a server without barcode checking, or a failed RPC.
		// Callers must handle it.
		if (guisb == null || barcodes == null || barcodes.length == 0)
			return null;
		
		if (!guisb.xsb.supportTapeBarcodeChecking())
			return null;
		
		TLECheckBarcodeStatusRes res = null;
		Barcode[] barcodeList = new Barcode[barcodes.length];
		for (int i = 0; i < barcodeList.length; i++)
			barcodeList[i] = new Barcode(barcodes[i]);
		
		SANHost sanHost = guisb.getHost();
		TLECheckBarcodeStatusArgs args = new TLECheckBarcodeStatusArgs(
									     sanHost.getHandle(),
									     barcodeList
									    );
		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLECheckBarcodeStatus_1(args);
		} catch(Exception ex) {
			Debug.out(0L, "getTapeBarcodeStatus()", "error, "+ex.toString());
		}

		return res;
	}
	
	public final static TLECheckBarcodeStatusRes getTapeBarcodeStatus(GuiSANBridge guisb, String barcode)
	{
		if (guisb == null || barcode == null)
			return null;
		
		if (!guisb.xsb.supportTapeBarcodeChecking())
			return null;
		
		String[] barcodes = new String[1];
		barcodes[0] = barcode;
		return getTapeBarcodeStatus(guisb, barcodes);
	}
	
	public static int getFCAdapterStatus(GuiSANBridge guisb, XPhysicalAdapter adapter)
	{
		Vector adapterList = new Vector();
		adapterList.addElement(adapter);
		return getFCAdapterStatus(guisb, adapterList);
	}
	
	public static int getAllFCAdaptersStatus(GuiSANBridge guisb)
	{
		if (guisb == null || guisb.xsb == null)
			return -1;

		Enumeration enumPA = guisb.xsb.enumPhysicalAdapters();
		Vector adapterList = new Vector();		
		while (enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			if (xpa.isFibreChannelAdapter())
				adapterList.add(xpa);
		}
		
		// With no Fibre Channel adapters this returns 0, avoiding the -1 that getFCAdapterStatus
		// gives for an empty list.
		if (adapterList.size() > 0)
			return getFCAdapterStatus(guisb, adapterList);
		
		return 0;
	}

	public static int getFCAdapterStatus(GuiSANBridge guisb, Vector adapterList)
	{
		if (guisb == null || adapterList == null || adapterList.size() < 1)
			return -1;

		SANHost sanHost = guisb.getHost();
		
		if (sanHost == null)
			return -1;

		// Without remote XML there is nothing to query, so 0 means success with no statuses set.
		if (!Global.isRemoteXML)
			return 0;			
		
		int ret = -1;
		
		int[] idList = new int[adapterList.size()];
		XPhysicalAdapter xpa = null;
		for (int i = 0; i < adapterList.size(); i++)
		{
			xpa = (XPhysicalAdapter)adapterList.elementAt(i);
			idList[i] = xpa.getNumber();
		}
		
		try {
			GetFCAdapterStatusRes res = null;
			GetFCAdapterStatusArgs args = new GetFCAdapterStatusArgs(sanHost.getHandle(), idList);
			if (sanHost.getRPCServer() != null)
				res = sanHost.getRPCServer().SANConsoleRPCGetFCAdapterStatus_1(args);
			
			if (res != null && res.msgCode==0 && res.adapter != null && res.adapter.length > 0)
			{
				ret = 0;
	
				FCAdapterStatus adapterStatus = null;
				// Results are matched forward from offset, so this relies on the server answering
				// in request order; an entry whose number matches only an adapter before offset is
				// skipped. With a match, ret is 0 even if some adapters got no status.
				int offset = 0;
				for (int i = 0; i < res.adapter.length; i++)
				{
					adapterStatus = res.adapter[i];
					for (int j = offset; j < adapterList.size(); j++)
					{
						xpa = (XPhysicalAdapter)adapterList.elementAt(j);
						if (xpa.getNumber() == adapterStatus.number)
						{
							xpa.setFCAdapterStatus(adapterStatus.linkUp);
							offset = j+1;
							break;
						}
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}	
	
	public static boolean isReplVisibleByLicense(GuiSANBridge guisb)
	{
		// Without a bridge, or for a non-EMC server, replication is always visible.
		if (guisb == null || !isEMC(guisb))
			return true;
		
		boolean isReplVisible = guisb.checkLicense(2, false, null, null);
		Debug.out(3L, "GuiUtil", "isReplVisibleByLicense="+isReplVisible);
		return isReplVisible;
	}
	
	public static GuiGroup getGuiGroupByName(String name)
	{
		// Only direct children of the root are searched, and the first label match wins.
		GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
		Enumeration children = guisbl.children();
		while (children.hasMoreElements())
		{
			GuiNode guinode = (GuiNode)children.nextElement(); 
			if (guinode instanceof GuiGroup)
			{
				if (name.equals(guinode.getLabel()))
				{
					return (GuiGroup)guinode;				
				}
			}
		}
		
		return null;		
	}
	
	public static void removeGuiSANBridgeFromGroup(GuiSANBridge guisb)
	{
		if (guisb == null) return;		
		
		if (!(guisb.getParent() instanceof GuiGroup))
			return;
		
		// The parent is taken before removal, since afterwards the node no longer has it.
		GuiGroup guig = (GuiGroup)guisb.getParent();
		
		removeNodeFromTree(guisb);
		
		//delete the group node as well if it has no more children
		if (guig.getChildCount() == 0)
			removeNodeFromTree(guig);
	}
	
	public static void addGuiSANBridgeToGroup(GuiSANBridge guisb)
	{
		String group = guisb.xsb.getGroup();
		if (group == null || group.length() == 0)
			return; //has no group
		
		//add to the tree
		GuiGroup guig = getGuiGroupByName(group);
		if (guig == null)
		{
			GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
			guig = new GuiGroup(group);
			addChildNodeToTreeInternal(guig, guisbl, true, false, false);
			
			//by default, the new group node is expanded
			setExpandedState(guig, true);	
		}
		
		// Detaches the node first so it sits under only one parent.
		if (guisb.getParent() != null)
			removeNodeFromTree(guisb);
		
		addChildNodeToTreeInternal(guisb, guig, true, false, false);	
	}

	public static int changeGroupName(GuiSANBridge guisb, String group)
	{
		if (group.equals(guisb.xsb.getGroup()))
			return 0;
		 
		// The group is changed in memory before saving. On a failed save the error is shown, but
		// the tree is still rearranged and ret is returned.
		guisb.xsb.setGroup(group);
		
		int ret = saveServerConfiguration(guisb, true, false, null, null);
		if (ret != 0)
		{
			new ErrorMessageDialog(
											Global.findTopMostActiveWindow(), 
											XmlNodeStr.GuiSANBridge_title, 
											ret);
		}
		
		// A server leaves its group node and goes back under the group only while it still has a
		// group and failover set up; otherwise it goes under the root.
		if (guisb.getParent() instanceof GuiGroup)
		{
			removeGuiSANBridgeFromGroup(guisb);
			if (isInFailoverGroup(guisb))
				addGuiSANBridgeToGroup(guisb);
			else
			{
				GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
				addChildNodeToTree(guisb, guisbl, true, false, false);
			}
		}
		else
		{
			if (isInFailoverGroup(guisb))
			{
				removeNodeFromTree(guisb);
				addGuiSANBridgeToGroup(guisb);
			}
		}
		
		return ret;
	}	
	
	public static boolean isInFailoverGroup(GuiSANBridge guisb)
	{
		if (guisb.xsb == null)
			return false;
		
		return (guisb.xsb.getGroup().length() > 0 && guisb.xsb.hasFailoverSetup());
	}
	
	public static int rescanExistingDevices(GuiSANBridge guisb)
	{
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
			return ret;
		
		SANHost host = guisb.getHost();
		try {
			ScanSCSIBusArgs scanSCSIBusargs = new ScanSCSIBusArgs(
													host.getHandle(),
													0,
													0, 
													0, 
													0,
													0,
													0,
													0,	
													0,
													0,				
													0						
												);
			//increase timeout to 5 mins			
			if (host.getDefaultTimeout() < 300)
				host.setTimeout(300);
			ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(scanSCSIBusargs);

			// The local XML is resynced only after a successful scan.
			if (ret == 0)
				guisb.syncXML();
		} catch (Exception e) {
			ret = IPStorError.getErrorCode(e);
			e.printStackTrace();
		}		
		
		// Runs after both success and an RPC exception, so the timeout and transaction are always
		// restored once beginTransaction has succeeded.
		host.resetTimeout();
		guisb.endTransaction();
		
		return ret;
	}
	
	public static boolean isEMCPowerManagerIP(GuiSANBridge guisb, String ip)
	{
		return ((guisb.xsb.isEMC2x2() || guisb.xsb.isEMC2x1())
				&& ip.startsWith("172.27.141"));
	}
	


	public static int cleanUpUnusedDirectTapeSANResource(GuiSANBridge guisb)
	{
		int ret = 0;
		if (guisb == null)
			return -1;

		XSANBridge xsb = guisb.getSANBridge();
		if (xsb == null)
			return -1;

		XSANResources xsr = xsb.getSANResources();
		if (xsr == null)
			return -1;

		Enumeration enumVdev = xsr.enumVirtualDevs();
		XVirtualDev xvd = null;
		Vector unused = new Vector();
		while (enumVdev.hasMoreElements())
		{
			// Null entries are skipped. Direct SAN tape devices or libraries with no assigned
			// clients are collected.
			if ((xvd = (XVirtualDev)enumVdev.nextElement()) == null)
				continue;
			if (xvd.isDirectDevice() && xvd.isSAN() && (xvd.isTapeDevice() || xvd.isTapeLibrary())
					&& xvd.getAssignedClientCount() <= 0)
				unused.add(xvd);
		}

		if (unused.size() > 0)
		{
			GuiVirtualDev guivd = null;
			int i = 0;
			ret = guisb.beginTransaction(0);
			if (ret != 0)
				return ret;
			
			// Removal runs over the collected list rather than the live enumeration. ret keeps
			// only the last removal's result, and with nothing unused 0 is returned and no
			// transaction is opened.
			for (i = 0; i < unused.size(); i++)
			{
				if ((xvd = (XVirtualDev)unused.elementAt(i)) == null)
					continue;

				guivd = (GuiVirtualDev)xvd.getUserObject();
				ret = guivd.removeMyself();
			}

			guisb.endTransaction();
		}

		return ret;
	}
	
	public static boolean isVersionMatch(GuiSANBridge guisbPrimary, GuiSANBridge guisbTarget)
	{
		String primaryVersion = getEMCServerVersion(guisbPrimary);
		String targetVersion = getEMCServerVersion(guisbTarget);

		// A mismatch is refused only when the primary is "2.0". Any other pair passes, including
		// "" on both sides.
		if (primaryVersion.equals("2.0") && !primaryVersion.equals(targetVersion))
			return false;

		return true;
	}
	
	// "9.10 EFI Build044" - return 44
	private static int parseEMCBuildNo(String vstr)
	{
		if (vstr == null || vstr.length() == 0)
			return 0;
		
		// For "9.10 EFI Build044" the last token is "Build044", the digits "044" run to its end,
		// and the result is 44. A token with no digits parses whole, fails and gives 0; "12ab"
		// gives 12.
		String[] strs = vstr.split(" ");
		if (strs == null || strs.length < 1)
			return 0;
		
		String lastStr = strs[strs.length-1];
		boolean seenNum = false;
		int numStart = 0;
		int numStop = lastStr.length();
		for (int i = 0; i < lastStr.length(); i++)
		{
			char ch = lastStr.charAt(i);
			if (!seenNum && Character.isDigit(ch))
			{
				seenNum = true;
				numStart = i;
			}
			
			if (seenNum && !Character.isDigit(ch))
			{
				numStop = i;
				break;
			}
		}
		
		String digitStr = lastStr.substring(numStart, numStop);
		try {
			return Integer.parseInt(digitStr);
		} catch(Exception ex) {
			return 0;
		}
	}
	
	public static String getEMCServerVersion(GuiSANBridge guisb)
	{
		if (guisb == null || guisb.xsb == null)
			return "";

		Enumeration enumII = guisb.xsb.enumInfoItem();
		if (enumII == null)
			return "";
		
		XInfoItem info = null;
		while (enumII.hasMoreElements())
		{
			info = (XInfoItem)enumII.nextElement();
			if (info.getName().equalsIgnoreCase("Server Version"))
			{
				String vstr = info.getValue();
				if (vstr != null && isEMC(guisb))
				{
					String strVersion = "";
								
					// Build 44 maps to "1.0", 1000 to "1.1", 1099 to "1.2", and 1100 or more to
					// "2.0". A value with no readable build number gives 0 and so "1.0".
					int buildNo = parseEMCBuildNo(vstr);
					if (buildNo <= 996)
						strVersion = "1.0";
					else if (buildNo <= 1050)
						strVersion = "1.1";
					else if (buildNo < 1100)
						strVersion = "1.2";
					else
						strVersion = "2.0";					
						
					return strVersion;
				}
				
				// A non-EMC server, or a missing value, gives "" even when the item exists.
				return "";
			}
		}
		
		return "";
	}
	
	public static boolean isTapeEncryptionVisible(GuiSANBridge guisb)
	{
		// Non-EMC servers need only encryption support; EMC servers also need the license check.
		return (guisb.xsb != null && guisb.xsb.supportTapeEncryption() && 
				(!isEMC(guisb) || guisb.checkLicense3(52, false, null, null, false)));
	}

	public static boolean isTapeCachingVisibleByLicense(GuiSANBridge guisb)
	{
		if (guisb == null)
			return true;
		
		boolean isTapeCachingVisible = guisb.checkLicense(25165824, false, 
							Global.frame, 
							XmlNodeStr.GuiVirtualDev_title);
		Debug.out(3L, "GuiUtil", "isTapeCachingVisibleByLicense="+isTapeCachingVisible);
		return isTapeCachingVisible;		
	}	
	
	public static int getBVTapesInfo(GuiSANBridge guisb,
			   							 Vector tapeList)
	{
		if (guisb == null || tapeList == null || tapeList.size() < 1)
			return -1;

		SANHost sanHost = guisb.getHost();
		
		if (sanHost == null)
			return -1;
			
		if (!Global.isRemoteXML)
			return 0;	
						
		int ret = -1;
		
		int[] tapeIDList = new int[tapeList.size()];
		BVirtualTape bvt = null;
		for (int i = 0; i < tapeList.size(); i++)
		{
			bvt = (BVirtualTape)tapeList.elementAt(i);
			tapeIDList[i] = bvt.getVID();
		}
		
		try {
			TLEGetVTapesInfo5Res vtapesres = null;
			TLEGetVTapesInfo5Args vtapesargs = new TLEGetVTapesInfo5Args(sanHost.getHandle(), tapeIDList);
			if (sanHost.getRPCServer() != null)
				vtapesres = sanHost.getRPCServer().
										SANConsoleRPCTLEGetVTapesInfo5_1(vtapesargs);

			if (vtapesres != null && vtapesres.msgCode==0 && vtapesres.tape != null 
					&& vtapesres.tape.length > 0)
			{
				ret = 0;
	
				TLEVTapeInfo5 tapeInfo = null;
				// Same forward merge as in getFCAdapterStatus: replies are expected in request
				// order, and a tape whose VID lies before offset is not updated.
				int offset = 0;
				for (int i = 0; i < vtapesres.tape.length; i++)
				{
					tapeInfo = vtapesres.tape[i];
					for (int j = offset; j < tapeList.size(); j++)
					{
						bvt = (BVirtualTape)tapeList.elementAt(j);
						if (bvt.getVID() == tapeInfo.vid)
						{
							bvt.setVTapeInfo(tapeInfo);
							offset = j+1;
							break;
						}
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}	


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
            return sanHost.getRPCServer().SANConsoleRPCTLEGetVLibInfo_1(args);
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
        return dlg.getResult();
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


	/**
	 * Finds the tree node of a server by its name (server name, host name, alias or IP address),
	 * whether or not it is logged in. Groups are searched too.
	 */
	public static GuiSANBridge findGuiSANBridge(String serverName)
	{
		if (serverName == null || serverName.length() == 0)
			return null;
		return findGuiSANBridgeByNode((GuiNode) Global.treeModel.getRoot(), serverName);
	}

	private static GuiSANBridge findGuiSANBridgeByNode(GuiNode thisNode, String serverName)
	{
		for (Enumeration enumChildren = thisNode.children(); enumChildren.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode) enumChildren.nextElement();
			if (guiNode instanceof GuiSANBridge)
			{
				if (isSameName((GuiSANBridge) guiNode, serverName, true))
					return (GuiSANBridge) guiNode;
			}
			else if (guiNode instanceof GuiGroup || guiNode instanceof GuiSIRGroup)
			{
				GuiSANBridge guisb = findGuiSANBridgeByNode(guiNode, serverName);
				if (guisb != null)
					return guisb;
			}
		}
		return null;
	}

	/**
	 * The server's icon as the tree draws it: its node icon with the corner status masks on it.
	 */
	public static ImageIcon getStatusIcon(GuiSANBridge guisb)
	{
		ImageIcon icon = Util.mergeImages(Gallery.getImageIcon(guisb.getIconName()), Gallery.getImageIcon(guisb.getTRMaskIconName()), 1);
		icon = Util.mergeImages(icon, Gallery.getImageIcon(guisb.getBRMaskIconName()), 3);
		icon = Util.mergeImages(icon, Gallery.getImageIcon(guisb.getTLMaskIconName()), 2);
		icon = Util.mergeImages(icon, Gallery.getImageIcon(guisb.getBLMaskIconName()), 4);
		return icon;
	}

	/**
	 * True when the server's storage is a COPAN array: one of its physical devices reports the
	 * COPANSYS vendor ID.
	 */
	public static boolean isCOPAN(GuiSANBridge guisb)
	{
		if (guisb == null || guisb.xsb == null)
			return false;
		for (Enumeration enumPDs = guisb.xsb.enumPhysicalDevs(); enumPDs.hasMoreElements();)
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
			XInquiryString xinq = xpd.getInquiryString();
			if (xinq != null && xinq.getVendorID() != null && xinq.getVendorID().indexOf("COPANSYS") >= 0)
				return true;
		}
		return false;
	}

	/**
	 * A SIR server that belongs to a SIR cluster; the cluster name is kept on its host.
	 */
	public static boolean isInSIRGroup(GuiSANBridge guisb)
	{
		if (guisb.xsb == null)
			return false;
		return guisb.isSIRServer() && guisb.getSIRGroup().length() > 0;
	}

	public static GuiSIRGroup getGuiSIRGroupByName(String name)
	{
		// Only direct children of the root are searched, and the first label match wins.
		GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
		Enumeration children = guisbl.children();
		while (children.hasMoreElements())
		{
			GuiNode guinode = (GuiNode)children.nextElement();
			if (guinode instanceof GuiSIRGroup && guinode.getLabel().equals(name))
				return (GuiSIRGroup)guinode;
		}
		return null;
	}

	/**
	 * Moves the server under the node of its SIR cluster, creating that node under the root the
	 * first time a member of the cluster is added.
	 */
	public static void addGuiSANBridgeToSIRGroup(GuiSANBridge guisb)
	{
		String group = guisb.getSIRGroup();
		if (group == null || group.length() == 0)
			return;

		GuiSIRGroup guig = getGuiSIRGroupByName(group);
		if (guig == null)
		{
			GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
			guig = new GuiSIRGroup(group);
			addChildNodeToTreeInternal(guig, guisbl, true, false, false);
			setExpandedState(guig, true);
		}

		if (guisb.getParent() != null)
			removeNodeFromTree(guisb);

		addChildNodeToTreeInternal(guisb, guig, true, false, false);
	}

	/**
	 * Takes the server out of its SIR cluster node, and the cluster node off the tree once it is
	 * empty. The caller puts the server back where it belongs.
	 */
	public static void removeGuiSANBridgeFromSIRGroup(GuiSANBridge guisb)
	{
		if (guisb == null || !(guisb.getParent() instanceof GuiSIRGroup))
			return;

		GuiSIRGroup guig = (GuiSIRGroup)guisb.getParent();
		removeNodeFromTree(guisb);
		if (guig.getChildCount() == 0)
			removeNodeFromTree(guig);
	}

	/**
	 * Puts a failover pair's group node under the multi-node group of that name, creating the
	 * multi-node group under the root when it is not there yet.
	 */
	public static void MNaddPairGroupToGroup(GuiGroup pairGroup, String group)
	{
		if (group == null || group.length() == 0)
			return;
		GuiGroup guig = GuiUtil.getGuiGroupByName(group);
		if (guig == null)
		{
			GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();
			guig = new GuiGroup(group);
			GuiUtil.addChildNodeToTreeInternal(guig, guisbl, true, false, false);
			GuiUtil.setExpandedState(guig, true);
		}
		MNaddPairGroupToGroup(pairGroup, guig);
	}

	public static void MNaddPairGroupToGroup(GuiGroup pairGroup, GuiGroup mnGroup)
	{
		if (pairGroup.getParent() != null)
			GuiUtil.removeNodeFromTree(pairGroup);
		GuiUtil.addChildNodeToTreeInternal(pairGroup, mnGroup, true, false, false);
	}

	/**
	 * Records the multi-node group of the given servers on their hosts (and their HA pair name,
	 * when haPair is not null) and writes the console's configuration file, which keeps each
	 * server's group for the next start.
	 */
	public static void saveGroupInfoToLocalConf(Vector<GuiSANBridge> servers, String group, String haPair)
	{
		for (int i = 0; i < servers.size(); i++)
		{
			SANHost host = servers.elementAt(i).getHost();
			host.setMNGroup(group);
			if (haPair != null)
				host.setHaPair(haPair);
		}
		((ConsoleFrame) Global.frame).saveConsoleConfigurationFile();
	}

	/**
	 * Creates a virtual disk of sizeMB on the free space of one physical device, of the given
	 * category, and returns it once the server's configuration is read back; null on failure.
	 */
	public static XVirtualDev createVDiskByPhysicalDev(GuiSANBridge guisb, XPhysicalDev xpd, String name,
			int category, long sizeMB)
	{
		if (xpd == null)
			return null;
		SANHost host = guisb.getHost();
		PhysicalDevice pd = PhysicalDeviceList.mapXToPD(xpd);
		PhysicalDevRec[] pdrec = new PhysicalDevRec[] {
			new PhysicalDevRec(xpd.getGuid(), pd.getFirstSector().intValue(), pd.getLastSector().intValue()) };
		CreateVirtualDiskArgs args = new CreateVirtualDiskArgs(host.getHandle(), (int) sizeMB, name, category, pdrec);
		CreateVirtualDiskRes res = null;
		try
		{
			res = host.getRPCServer().RPCCreateVirtualDisk_1(args);
			if (res == null || res.rc != 0)
				return null;
			guisb.syncXML();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return guisb.xsb.getVirtualDev(res.vdisk.vid);
	}

	/**
	 * No virtual device of the server has this name (compared case-insensitively).
	 */
	public static boolean isUniqueVirtualDiskName(GuiSANBridge guisb, String name)
	{
		for (Enumeration enumVDs = guisb.xsb.enumVirtualDevs(); enumVDs.hasMoreElements();)
		{
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			if (name.equalsIgnoreCase(xvd.getName()))
				return false;
		}
		return true;
	}

	public static GuiVirtualTapeLibrary getGuiVirtualTapeLibraryByName(GuiSANBridge guisb, String name)
	{
		Vector<XVirtualDev> xvtls = guisb.xsb.getVirtualTapeLibraries();
		for (int i = 0; i < xvtls.size(); i++)
		{
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) xvtls.elementAt(i).getUserObject();
			if (guivtl != null && guivtl.getLabel().equals(name))
				return guivtl;
		}
		return null;
	}

	/**
	 * Runs the command lines on the server, in order, in one call; returns the server's status,
	 * shown in an error dialog when dispErr is set and it is not 0.
	 */
	public static int runCLICommand(GuiSANBridge guisb, String[] commands, boolean dispErr)
	{
		SANHost host = guisb.getHost();
		LineString[] lines = new LineString[commands.length];
		for (int i = 0; i < commands.length; i++)
			lines[i] = new LineString(commands[i]);
		int ret;
		try
		{
			ret = host.getRPCServer().RPCRunCLI_1(new RunCLIArgs(host.getHandle(), lines));
		}
		catch (Exception e)
		{
			ret = IPStorError.getErrorCode(e);
		}
		if (dispErr && ret != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		return ret;
	}

	/**
	 * Sets the server's root password; the console keeps the new one when it is logged in as
	 * root.
	 */
	public static int changeRootPasswordRPC(GuiSANBridge guisb, String newPassword, String oldPassword)
	{
		SANHost sanHost = guisb.getHost();
		int ret;
		try
		{
			SetPassword2Args args = new SetPassword2Args(sanHost.getHandle(), "root".getBytes(),
					newPassword.getBytes(), oldPassword.getBytes(), 1);
			ret = sanHost.getRPCServer().SANConsoleRPCSetPassword2_1(args);
			if (ret == 0 && "root".equals(guisb.getUsername()))
				sanHost.setPassword(newPassword);
		}
		catch (Exception e)
		{
			ret = IPStorError.getErrorCode(e);
		}
		return ret;
	}

	/**
	 * Deletes the server's SIR virtual tape drives.
	 */
	public static void deleteSIRTapeDrives(GuiSANBridge guisb)
	{
		Vector<Integer> driveIDs = new Vector<Integer>();
		for (Enumeration enumVDs = guisb.xsb.enumVirtualDevs(); enumVDs.hasMoreElements();)
		{
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			if (xvd.isSIRVirtualTapeDrive())
				driveIDs.add(xvd.getID());
		}
		// Collected first, since each delete reads the server's configuration back.
		for (int i = 0; i < driveIDs.size(); i++)
			guisb.deleteDrive(driveIDs.elementAt(i));
	}
}
// End class GuiUtil
