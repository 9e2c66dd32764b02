package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEvent;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoader;
import com.rennonix.ipsan.console.xmlnode.reports.ScheduleLoadEventListener;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree node whose children are GuiSchedReportPage nodes, one per scheduled report page; m_pages
 * keeps the same page names for getPageList, updated from the page loader's events.
 */
public class GuiSchedReports extends GuiNode
								implements ScheduleLoadEventListener {

	GuiReports m_guiReports;
	public GuiSANBridge guisb = null;
	PageLoader m_pageLoader = null;
	boolean		m_isListLoaded = false;
	List<String> m_pages = new ArrayList<String>();

	/**
	 * Constructor
	 */
	public GuiSchedReports(GuiReports gr)
	{
		super();
		m_guiReports  = gr;
		m_pageLoader = m_guiReports.m_pageLoader;
		guisb = m_guiReports.guisb;
		// The page loader is shared with the parent GuiReports, so this node hears about schedule
		// changes made from anywhere in the console.
		m_pageLoader.addScheduleLoadListener(this);
	}

	/*
	 * Get/Set Xml Node
	 */
	public XNode getXNode()
	{
		return null;
	}

	/**
	 * Get node name
	 */
	public String getLabel()
	{
		return XmlNodeStr.GuiSchedReports_Label;
	}

	/**
	 * Get icon name
	 */
	public String getIconName()
	{
		return "tree_reports.gif";
	}

	/**
	 * Node class name
	 */
	public String getClassName()
	{
	    return "com.rennonix.ipsan.console.view.SANInfoPanel";
	}

	/*
	 * Update Menu State
	 */
	public void updateMenuState(boolean isRootSelected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// Create, delete and refresh are enabled only for a selected root with a logged-in host
		// that has write access.
		boolean bEnabled = guisb != null &&
                        isRootSelected &&
                        guisb.getHost().isLoggedIn() &&
                        guisb.getHost().hasWriteAccess();
		newAction.setEnabled(bEnabled);
		deleteAction.setEnabled(bEnabled);
		refreshAction.setEnabled(bEnabled);
	}
	
	/**
	 *  Menu Item
	 */
	static JMenuItem createMI = new PopupMenuItem
	(XmlNodeStr.GuiReports_MenuItem_CreateReport, "tb_srwizard.gif");

	static JMenuItem deleteMI = new PopupMenuItem
	(XmlNodeStr.GuiReports_MenuItem_DeleteReports, "tb_delete_san_resource.gif");

	static JMenuItem refreshMI = new PopupMenuItem
	(XmlNodeStr.GuiReports_MenuItem_RefreshReports, "tb_refresh.gif");

	static JMenuItem item[] = { createMI, deleteMI, refreshMI };

	/**
	 * Get popup menu items
	 * @return list of menu items
	 */
	public Object[] getPopupMenuItemList() {
		// The menu items are static and shared by every instance, so their enabled state is set
		// again each time the menu is requested.
		createMI.setEnabled(guisb.getHost().isLoggedIn() && guisb.xsb != null &&
			guisb.xsb.isNotTakenover());

		deleteMI.setEnabled(guisb.getHost().isLoggedIn() && guisb.xsb != null &&
			guisb.xsb.isNotTakenover());

		refreshMI.setEnabled(guisb.getHost().isLoggedIn() && guisb.xsb != null &&
			guisb.xsb.isNotTakenover());

		return item;
	}
	
    /**
     * Invoked when an item has been selected.
     */
    public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem)e.getSource();
		if ( mi == createMI ) {
			createSchedule();
		} else if ( mi == deleteMI ) {
			deleteSchedules();
		} else if ( mi == refreshMI ) {
			refreshSchedules();
		}
    }
    
	/*
	 * Schedule Load Listener implementation
	 */
	public void scheduleRequestReady(PageLoadEvent event)
	{
		// Passing true also selects the new page in the tree.
		addSchedulePageNode(event.getPageName(), true);
		m_pages.add(event.getPageName());
	}

	public void scheduleOpenReady(PageLoadEvent event)
	{
	}

	public void scheduleDeleteCompleted(PageLoadEvent event)
	{
		removePageName(event.getPageName());
	}

	public void scheduleListDeleteCompleted(PageLoadEvent event)
	{
		m_pages.clear();
		removeAllSchedulePageNodes(event.getPageList());
	}

	public void scheduleListReady(PageLoadEvent event)
	{
		String[] pageList = event.getPageList();
		// A null list is ignored, leaving both the nodes and m_pages unchanged.
		if (pageList != null) {
			m_pages.clear();
			for(int i=0; i<pageList.length; i++) {
				m_pages.add(pageList[i]);
			}
			
			// Additions are worked out against the current children before anything is removed;
			// getNewSchedReports sorts pageList in place, which addAllSchedulePageNodes needs for
			// its index offsets.
			addAllSchedulePageNodes(getNewSchedReports(pageList));
			removeAllSchedulePageNodes(getRemovedSchedReports(pageList));
		}
	}

	/**
	 * Compare list of new pages with existing pages. If a page does not exist among the
	 * existing pages, add it to the new page list
	 */
	public String[] getNewSchedReports(String[] oldPageList) {
		// Get copy of new list.
		Vector<String> pageList = new Vector<String>();
		// Returns, in ascending order, the names that match no existing page label; duplicate
		// names not yet present are returned twice, and an empty input gives an empty array.
		String[] newPageList = null;

		// Sort the list of new pages.
		Arrays.sort(oldPageList, new Comparator<String> () {
			public int compare(String o1, String o2) {
				String name1 = o1;
				String name2 = o2;
				return name1.compareTo(name2);
			}
		});

		// Cycle through the list of new pages.
		for ( String name : oldPageList ) {		
			// Cycle through the current nodes and compare pages. If page name matches, break out of this loop.
			Enumeration enumPages = this.children();
			boolean exists = false;
			while (enumPages.hasMoreElements()) {
				GuiNode guiNode = (GuiNode)enumPages.nextElement();

				// Are we looking for schedule report page, if not, do nothing.
				if (!(guiNode instanceof GuiSchedReportPage)) {
					continue;
				}
				String pageName = ((GuiSchedReportPage)guiNode).getLabel();
				if (name.equals(pageName)) {
					exists = true;
					break;
				}
		   }
			// After comparing a new report against the existing list, if report is new, add it to the new page list.
			if (!exists) {
				pageList.addElement(name);
			}
		}
		// Get the new list. Store it in a string array that will be returned.
		newPageList = new String[pageList.size()];
		for (int i=0; i<pageList.size(); i++)
			newPageList[i] = pageList.elementAt(i);

		return newPageList;
	}

	/**
	 * Compare existing pages with list of new pages. If a page does not exist in list, add
	 * it to the Removed page lists
	 */
	public String[] getRemovedSchedReports(String[] oldPageList) {
		// Get copy of new list.
		Vector<String> pageList = new Vector<String>();
		// Returns the labels of existing page children that are absent from the list; sorting the
		// argument does not change which labels are returned.
		String[] newPageList = null;

		// Sort the list of new pages.
		Arrays.sort(oldPageList, new Comparator<String> () {
			public int compare(String o1, String o2) {
				String name1 = o1;
				String name2 = o2;
				return name1.compareTo(name2);
			}
		});

		// Cycle through the current nodes and compare pages. If page name matches, break out of this loop.
		Enumeration enumPages = this.children();
		while (enumPages.hasMoreElements()) {
			GuiNode guiNode = (GuiNode)enumPages.nextElement();

			// Are we looking for schedule report page, if not, do nothing.
			if (!(guiNode instanceof GuiSchedReportPage)) {
				continue;
			}

			GuiSchedReportPage page = (GuiSchedReportPage) guiNode;
			boolean exists = false;
			// Cycle through the list of new pages.
			for ( String name : oldPageList ) {		
				if (!name.equals(page.getLabel()) ) {
					continue;
				}
				exists = true;
				break;
			}
			// If the existing report is not in the new list, add it to the removed page list.
			if (!exists) {
				pageList.addElement(page.getLabel());
			}
		}
		// Get the new list. Store it in a string array that will be returned.
		newPageList = new String[pageList.size()];
		for (int i=0; i<pageList.size(); i++)
			newPageList[i] = pageList.elementAt(i);

		return newPageList;
	}

	public boolean verifyPageName(String strPageName)
	{
		if (strPageName.equals(XmlNodeStr.GuiSchedReports_Label)) 
			return true;
  		
		return false;
	}
	
	/**
	 * Only the first matching entry is removed.
	 */
	public void removePageName(String strPageName)
	{
		for(int i=0; i<m_pages.size(); i++) {
			String p = m_pages.get(i);
			if (p.equals(strPageName)) {
				m_pages.remove(i);
				break;
			}
		}
	}

	private void addSchedulePageNode(String strPageName, boolean bNewNode)
	{
		int index;
		GuiSchedReportPage guiNode = null;
		guiNode = new GuiSchedReportPage(strPageName, 0, m_pageLoader);
		// The index is the node's sorted position among the current children.
		index = getIndexToInsertAt(guiNode);
		GuiUtil.addChildNodeToTreeAtIndex(guiNode, this, index);
		((IExportedTree)Global.tree).setExpandedState(GuiUtil.getTreePath(guiNode), true);
		m_pageLoader.addScheduleLoadListener(guiNode);
		if ( bNewNode )
			Global.tree.setSelectionPath(GuiUtil.getTreePath(guiNode));
	}

	private void addAllSchedulePageNodes(String[] strPageName)
	{
		int i;
		int[] index;
		GuiSchedReportPage[] guiNodes;

		guiNodes = new GuiSchedReportPage[strPageName.length];
		index = new int[strPageName.length];
		for(i=0; i<strPageName.length; i++) {
			guiNodes[i] = new GuiSchedReportPage(strPageName[i], 0, m_pageLoader);
			// Each earlier node in this batch shifts later positions by one, so this relies on
			// ascending input. Example: children [b, d] and new [a, c] give a→0+0=0 and c→1+1=2,
			// producing [a, b, c, d].
			index[i] = getIndexToInsertAt(guiNodes[i]) + i;
		}

		GuiUtil.addNodesToTreeAtCorrespondingIndexes(guiNodes, this, index);
		for(GuiSchedReportPage treeNode : guiNodes) {
			((IExportedTree)Global.tree).setExpandedState(GuiUtil.getTreePath(treeNode), true);
			m_pageLoader.addScheduleLoadListener(treeNode);
		}
	}

	private void removeAllSchedulePageNodes(String[] strPageName)
	{
		int i = 0;
		GuiNode[] children;

		// Sized for every name, so names with no matching child leave null slots at the end of the
		// array.
		children = new GuiNode[strPageName.length];
		Enumeration enumPages = this.children();
		while (enumPages.hasMoreElements()) {
			GuiNode guiNode = (GuiNode)enumPages.nextElement();

			// Pages under schedule reports node
			if (!(guiNode instanceof GuiSchedReportPage))
				continue;

			GuiSchedReportPage page = (GuiSchedReportPage)guiNode;
			for (String pageName : strPageName ) {		
				if (pageName.equals(page.getLabel())) {
					children[i++] = page;
					// Removed pages stop receiving loader events.
					m_pageLoader.removeScheduleLoadListener(page);
					break;
				}
			}
		}

		GuiUtil.removeNodesFromTree(children, this);
	}

	/**
	 * Counts the children whose label sorts before this one: "c" among [a, b, d] gives 2. An equal
	 * label is not counted, so a duplicate goes before its match. Every child is cast to
	 * GuiSchedReportPage.
	 */
	private int getIndexToInsertAt(GuiNode guiNode) {
		int index = 0;
		String name = ((GuiSchedReportPage) guiNode).getLabel();

		Enumeration enumPages = this.children();
		while (enumPages.hasMoreElements()) {
			GuiSchedReportPage page = (GuiSchedReportPage) enumPages.nextElement();
			String pageName = page.getLabel();
			if (name.compareTo(pageName) > 0) {
				index++;
			}
		}
		return index;
	}

	public final void createSchedule() {
		createReportAction.actionPerformed(null);
	}

	public final void deleteSchedules() {
		new DeleteSchedReportsDialog(Global.frame, guisb, this);
	}

	public final void refreshSchedules() {
		if (m_pageLoader != null)
			m_pageLoader.loadSchedPageList();
	}

	/**
	 *  Load Nodes for selected Schedule Reports
	 */
	public void loadSchedNodes()
	{
		// Only the first call clears the children and requests the list; later reloads go through
		// refreshSchedules. The flag is set even when there is no loader.
		if (!m_isListLoaded) {
			removeChildrenSchedules(this);
			if (m_pageLoader != null)
				m_pageLoader.loadSchedPageList();
			m_isListLoaded = true;
		}
	}

	/**
	 *  Remove children nodes for Scheduled Reports
 	 */
	private void removeChildrenSchedules(GuiNode treeNode)
	{
		GuiNode childNode = null;
		DefaultTreeModel model = (DefaultTreeModel)Global.tree.getModel();

		// Remove all child nodes
		for (int i = treeNode.getChildCount() - 1; i >= 0;  i--) {
			childNode = (GuiNode)treeNode.getChildAt(i);
			GuiSchedReportPage page = (GuiSchedReportPage)childNode;
			m_pageLoader.removeScheduleLoadListener(page);
			page.cleanup(); // Release resources.
			GuiUtil.removeNodeFromTree(childNode);
		}
	}

	/**
	 * Returns the live list, not a copy; it is null after cleanup.
	 */
	public List getPageList() {
		return m_pages;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennonix.ipsan.console.xmlnode.GuiNode#cleanup()
	 * Release any allocated resources.
	 */
    final public void cleanup() {
    	if (m_pageLoader != null)
    		m_pageLoader.removeScheduleLoadListener(this);
    	m_pageLoader = null;
    	m_pages = null;
    	guisb = null;
    	super.cleanup();
    }

}
