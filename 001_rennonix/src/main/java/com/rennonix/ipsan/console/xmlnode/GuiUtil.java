package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.XMLTreeModel;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.util.Debug;
import java.util.Enumeration;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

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

}
// End class GuiUtil
