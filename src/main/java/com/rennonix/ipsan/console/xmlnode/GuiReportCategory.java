/*
 * Represents one report category as a node in the console tree, whose children are report page
 * nodes kept in ascending label order. Page nodes are added one at a time or in batches, and each
 * is registered as a listener on the given PageLoader. Removal unregisters each node from the
 * loader before taking it out of the tree. A delete menu item shared by every category node is
 * enabled on each popup request and opens a dialog to delete reports.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoader;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiReportCategory extends GuiNode {

    private String m_categoryName = "";
    private int m_catReportType;
    private GuiSANBridge m_guisb = null;

    public GuiReportCategory(int catReportType, GuiSANBridge guisb) {
        super();
        m_catReportType = catReportType;
        // The label comes from the category type at construction and does not change afterwards.
        m_categoryName = ReportType.getReportCategoryName(catReportType);
        m_guisb = guisb;
    }

    /**
     * This item is static, so all category nodes share it, and each popup request overwrites its
     * enabled state.
     */
    static private JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiReports_MenuItem_DeleteReports, "tb_delete_san_resource.gif");

    private static JMenuItem[] item = { deleteMI };

    public Object[] getPopupMenuItemList() {
        boolean enabled = m_guisb.getHost().isLoggedIn() && m_guisb.getHost().hasWriteAccess() && m_guisb.xsb != null && m_guisb.xsb.isNotTakenover();
        deleteMI.setEnabled(enabled && getChildCount() > 0);
        return item;
    }

    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();

        // Identity comparison works because the popup always hands out the same shared item.
        if (mi == deleteMI) {
            deleteReports();
        }
    }

    public void updateMenuState(boolean selected) {
        // Unlike the popup check, this ignores the bridge node and the child count.
        boolean enable = selected && m_guisb.getHost().isLoggedIn() && m_guisb.getHost().hasWriteAccess();
        deleteAction.setEnabled(enable);
    }

    public XNode getXNode() {
        return m_guisb.xsb;
    }

    public String getLabel() {
        return m_categoryName;
    }

    public String getClassName() {
        return "com.rennonix.ipsan.console.view.ReportsPanel";
    }

    public String getIconName() {
        return "tree_reports.gif";
    }

    public int getCategoryType() {
        return m_catReportType;
    }

    public boolean containsReport(String pageName) {
        // Every child is assumed to be a GuiReportPage, so any other child type fails at the cast.
        Enumeration children = children();
        while (children.hasMoreElements()) {
            GuiReportPage page = (GuiReportPage) children.nextElement();
            if (page.getLabel().equals(pageName))
                return true;
        }
        return false;
    }

    public void addReportPageNode(String pageName, PageLoader pageLoader) { // add a report page node to this category node and select it
        setAllowsChildren(true);
        GuiReportPage guinode = new GuiReportPage(pageName, 0, pageLoader);
        guinode.setAllowsChildren(false);
        // Inserting at this index keeps the children in sorted order, so the new node is then
        // expanded, selected and registered.
        int index = getIndexToInsertAt(guinode);
        GuiUtil.addChildNodeToTreeAtIndex(guinode, this, index);
        ((IExportedTree) Global.tree).setExpandedState(GuiUtil.getTreePath(guinode), true);
        Global.tree.setSelectionPath(GuiUtil.getTreePath(guinode));
        pageLoader.addPageLoadListener(guinode);
    }

    public void addAllReportPageNodes(Vector<String> pageNames, PageLoader pageLoader) { // add nodes for the reports not yet in this category
        pageNames = getNewReports(pageNames);

        if (pageNames.size() <= 0)
            return;

        setAllowsChildren(true);
        GuiReportPage[] guinodes = new GuiReportPage[pageNames.size()];
        int[] index = new int[pageNames.size()];
        for (int i = 0; i < pageNames.size(); i++) {
            guinodes[i] = new GuiReportPage(pageNames.elementAt(i), 0, pageLoader);
            guinodes[i].setAllowsChildren(false);
            // Each index counts existing children below the name, plus i for earlier new names
            // that sort lower. For example, with children b and d and new names a and c, a gets
            // 0+0=0 and c gets 1+1=2, which gives a, b, c, d.
            index[i] = getIndexToInsertAt(guinodes[i]) + i;
        }
        GuiUtil.addNodesToTreeAtCorrespondingIndexes(guinodes, this, index);
        for (GuiReportPage treeNode : guinodes)
            pageLoader.addPageLoadListener(treeNode);
    }

    public void removeReportPageNodes(Vector<GuiReportPage> pageNames, PageLoader pageLoader) { // remove the given report page nodes
        GuiReportPage[] nodes = new GuiReportPage[pageNames.size()];
        for (int i = 0; i < pageNames.size(); i++) {
            nodes[i] = pageNames.elementAt(i);
            pageLoader.removePageLoadListener(nodes[i]);
        }
        GuiUtil.removeNodesFromTree(nodes, this);
    }

    public void removeAllReportPageNodes(PageLoader pageLoader) { // remove every report page node of this category
        Vector<GuiReportPage> pages = new Vector<GuiReportPage>();

        // Pages are gathered first and removed only after the enumeration ends, so the children
        // are not changed while they are being iterated. Each page is unregistered and cleaned up
        // as it is gathered.
        Enumeration children = children();
        while (children.hasMoreElements()) {
            GuiReportPage page = (GuiReportPage) children.nextElement();
            pages.add(page);
            pageLoader.removePageLoadListener(page);
            page.cleanup();
        }
        GuiReportPage[] nodes = new GuiReportPage[pages.size()];
        for (int i = 0; i < pages.size(); i++)
            nodes[i] = pages.elementAt(i);

        GuiUtil.removeNodesFromTree(nodes, this);
    }

    private int getIndexToInsertAt(GuiNode guiNode) {
        int index = 0;
        String name = ((GuiReportPage) guiNode).getLabel();
        Enumeration enumPages = children();
        while (enumPages.hasMoreElements()) {
            GuiReportPage guiReportPage = (GuiReportPage) enumPages.nextElement();
            // Only strictly lower labels are counted, so a new node goes in front of any child
            // with an equal label.
            if (name.compareTo(guiReportPage.getLabel()) > 0) {
                index++;
            }
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    public Vector<String> getNewReports(Vector<String> oldPageList) {
        Vector<String> newPageList = new Vector<String>();
        // The sort works on the argument itself, so the caller sees its vector reordered.
        Collections.sort(oldPageList, new Comparator<String>() {
            public int compare(String name1, String name2) {
                return name1.compareTo(name2);
            }
        });
        // Each name is checked against every child. A name that appears twice in the input and in
        // no child is returned twice.
        for (String name : oldPageList) {
            Enumeration enumPages = children();
            boolean exists = false;
            while (enumPages.hasMoreElements()) {
                GuiReportPage guiReportPage = (GuiReportPage) enumPages.nextElement();
                String pageName = guiReportPage.getLabel();
                if (name.equals(pageName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists)
                newPageList.add(name);
        }
        return newPageList;
    }

    public void deleteReports() {
        // The dialog receives this category node so it can act on its pages.
        new DeleteReportsDialog(Global.frame, m_guisb, this);
    }
}
