package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.DeleteReportsDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * Represents the Reports node.
 */
public class GuiJFReports extends GuiNode implements JFReportEventListener
{

	/**
	 * Holds the loader for loading the report pages.
	 */
	private JFReportLoader loader = null;

	/**
	 * Holds the scheduled reports node.
	 */
	private GuiJFSchedReports guijfsr = null;
	
	/**
	 * Holds the report page categories.
	 */
	private Vector<GuiJFReportCategory> categories = null;
	
	/**
	 * Holds the Sanbridge GUI node reference.
	 */
	private GuiSANBridge guisb = null;

	
//--------------------------------------------------------------------------
// => Constructor
//--------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public GuiJFReports(GuiSANBridge guisb)
	{
		this.guisb = guisb;

		loader = new JFReportLoader(guisb);
		loader.addReportListener(this);
		
		// Created before any category, so the scheduled reports node always sits at child index 0;
		// getIndexToInsertAt relies on that.
		guijfsr = new GuiJFSchedReports(guisb);
		
		// The scheduled reports node is added to the tree right away,
		// without waiting for a report list event from the loader.
		GuiUtil.addChildNodeToTree(guijfsr, this, false);
	
		categories = new Vector<GuiJFReportCategory>();
	}
	
//--------------------------------------------------------------------------
// => Abstract Methods from GuiType
//--------------------------------------------------------------------------
	
	/**
	 * Returns the associated XCommon.
	 */
	public XNode getXNode()					{ return null; }
	
	/**
	 * Returns the label that represents this node.
	 */
	public String getLabel()					{ return XmlNodeStr.GuiReports_Label; }
	
	/**
	 * Returns the class name of the associated view panel.
	 */
	public String getClassName()				{ return "com.rennonix.ipsan.console.view.SANInfoPanel"; }
	
	/**
	 * Returns the name of the icon file for this node.
	 */
	public String getIconName()				{ return "tree_reports.gif"; }
	
	/**
	 * Returns the path of the contextual help html file for this type.
	 */
	public String contextHelpURL()			{ return "Reports.html"; }
	
//--------------------------------------------------------------------------
// => Report Request/Retrieval Methods
//--------------------------------------------------------------------------
	
	public JFReportLoader getLoader() { return loader; }
	
	public GuiJFSchedReports getGuiJFSchedReports() { return guijfsr; }
	
//--------------------------------------------------------------------------
// => Implementations for GuiNode
//--------------------------------------------------------------------------
	
	/**
	 * Overrides GuiNode.
	 */
	public void updateMenuState(boolean selected){
		// Actions stay disabled while the host is logged out, even if the node is selected.
		boolean enable = selected && guisb.getHost().isLoggedIn();
		newAction.setEnabled(enable);
		deleteAction.setEnabled(enable);
		refreshAction.setEnabled(enable);
	}

	//---------------------------------------------------------------------------------
	// => Context Menu Items
	//---------------------------------------------------------------------------------

	/**
	 * The popup menu item for Create.
	 */
	private static JMenuItem createMI  = new PopupMenuItem(JFReportStr.MenuItem_Create_text, "tb_srwizard.gif");
	
	/**
	 * The popup menu item for Delete.
	 */
	private static JMenuItem deleteMI  = new PopupMenuItem(JFReportStr.MenuItem_Delete_text, "tb_delete_san_resource.gif");
	
	/**
	 * The popup menu item for Refresh.
	 */
	private static JMenuItem refreshMI  = new PopupMenuItem(JFReportStr.MenuItem_Refresh_text, "tb_refresh_o.gif");
	
	/**
	 * The popup menu separator.
	 */
	private static PopupMenuItem seperatorMI  = new PopupMenuItem();
	
	/**
	 * The popup menu item for Properties.
	 */
	private static JMenuItem propertiesMI  = new PopupMenuItem(JFReportStr.MenuItem_Properties_text, "tb_refresh_o.gif");
	
	/**
	 * The menu item list.
	 */
	private static JMenuItem item[] = {createMI, deleteMI, refreshMI, seperatorMI, propertiesMI };
	
	/**
	 * Overrides GuiNode.
	 */
	public Object[] getPopupMenuItemList()
	{
		boolean isLoggedIn = guisb.getHost().isLoggedIn();
		// A null xsb counts as taken over, so Create, Delete and Refresh stay disabled.
		boolean isNotTakenover = guisb.xsb != null && guisb.xsb.isNotTakenover();
		guisb.MNisInGroup();
		boolean hasWriteAccess = guisb.hasWriteAccess();
		createMI.setEnabled(isLoggedIn && isNotTakenover);
		deleteMI.setEnabled(isLoggedIn && isNotTakenover);
		refreshMI.setEnabled(isLoggedIn && isNotTakenover);
		
		// The menu items are static and shared by every instance, so their state must be reset on
		// each call before the shared array is returned.
		seperatorMI.setVisible(true);
		propertiesMI.setVisible(true);
		propertiesMI.setEnabled(isLoggedIn && isNotTakenover && hasWriteAccess);
		
		return item;
	}
	
	/**
	 * Overrides GuiNode.
	 */
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem)e.getSource();
		if (mi == createMI){
			createReport();
		}
		else if (mi == deleteMI){
			deleteReports();
		}
		else if (mi == refreshMI){
			refreshReports();
		}
		else if (mi == propertiesMI){
			changeProperties();
		}
	}

//--------------------------------------------------------------------------
// => Other Public Methods
//--------------------------------------------------------------------------
	
	public void createReport() {
		createReportAction.actionPerformed(null);
	}
	
	public void deleteReports() {
		new DeleteReportsDialog(Global.frame, guisb, this);
	}

	public void refreshReports() {
		if (loader != null) {
			loader.loadReportList();
		}
	}
	
	public void changeProperties() {
		ReportPropertiesDialog dlg = new ReportPropertiesDialog(guisb);
		dlg.setVisible(true);
	}
	
	public void loadReportNodes() {
		if (loader != null) {
			loader.loadReportList();
		}		
	}
	
	public void requestReport(JFReportRequest rr) {
		if (loader != null) {
			loader.requestReport(rr);
		}
	}
	
	public void requestSchedule(JFReportRequest rr) {
		guijfsr.requestSchedule(rr);
	}
	
	/**
	 * Order matters: categories must exist before pages are sorted into them, and empty categories
	 * are dropped only after stale pages are removed.
	 */
	public void reportListReady(JFReportEvent e){
		String[] pageList = e.getStrReportList();
		int[] pageTypes = e.getReportTypeList();
		if( pageList==null )
			return;
		addNeededCategories(pageTypes);
		addAllReportPageNodes(pageList, pageTypes); //adds new objects or does nothing for redundant objects
								
		// getRemovedReports sorts pageList in place, so it must run after addAllReportPageNodes
		// has used the index pairing with pageTypes.
		removeAllReportPageNodes(getRemovedReports(pageList));
		
		removeUnUsedCategories();
	}
		
	public void reportRequestReady(JFReportEvent e) {
		addReportPageNode(e.getReportName(), e.getReportType());
	}
	
	public void reportOpened(JFReportEvent e){
		// do nothing here
	}
	
	public void reportDeleted(JFReportEvent e){
		// do nothing here
	}
	
	public void reportListDeleted(JFReportEvent e){
		// Categories left with no pages are removed too, so the tree shows no empty category.
		removeAllReportPageNodes(e.getStrReportList());
		removeUnUsedCategories();
	}
	
    public boolean verifyReportName(String name){
    	return name.equals(XmlNodeStr.GuiReports_Label);
    }
    
//--------------------------------------------------------------------------
// => Support Methods
//--------------------------------------------------------------------------

	/**
	 * Adds a report page node to the category of the given type,
	 * creating the category if needed.
	 * 
	 * @param strPageName
	 */
	private void addReportPageNode(String strPageName, int type){
		// The category is ensured first, so the loop below always finds a match for this type.
		addNeededCategory(type);
		Iterator<GuiJFReportCategory> it = categories.iterator();
		GuiJFReportCategory cat;
		while (it.hasNext()) {
			cat = it.next();
			if (cat.getCategoryType() == type) {
				cat.addReportPageNode(strPageName, guisb, loader);
				break; 
			}
		}		
	}
	
	/**
	 * Adds the report page nodes to their matching categories.
	 * 
	 * @param strPageName
	 */
	private void addAllReportPageNodes(String[] strPageName, int[] pageTypes) {
		// these two arrays must be of same length
		if (strPageName.length != pageTypes.length) {
			// Mismatched lengths add nothing, because names and types are paired by index.
			return;
		}
		
		Iterator<GuiJFReportCategory> it = categories.iterator();
		GuiJFReportCategory cat;
		Vector<String> matchReport;
		while (it.hasNext()) {
			cat = it.next();
			// Every category gets its own list, possibly empty. Pages whose type has no category
			// are not added here.
			matchReport = new Vector<String>();
			for (int i = 0; i < strPageName.length; i++){
				if (cat.getCategoryType() == pageTypes[i]) {
					matchReport.add(strPageName[i]);
				}
			}
			cat.addAllReportPageNodes(matchReport, guisb, loader);
		}		
	}
	
	private synchronized void removeAllReportPageNodes(String[] strPageName)
	{
		Iterator<GuiJFReportCategory> itCat = categories.iterator();
		GuiJFReportCategory cat;
		while (itCat.hasNext())
		{
			cat = itCat.next();
			// Matches are collected first and removed after the enumeration, so the children are
			// not changed while being enumerated.
			Vector<GuiJFReport> pages = new Vector<GuiJFReport>();
			Enumeration enumPages = cat.children();
			while(enumPages.hasMoreElements()) {
				GuiJFReport page = (GuiJFReport)enumPages.nextElement();
				for (String pageName : strPageName)
				{
					// Pages are matched by label, so two pages with the same label in one category
					// are both removed.
					if (pageName.equals(page.getLabel()))
					{
						pages.add(page);
						break;
					}
				}
			}
			cat.removeReportPageNodes(pages, loader);
		}
	}
	
	private void addNeededCategory(int pageType) {
		addNeededCategories(new int[]{pageType});		
	}
	
	private void addNeededCategories(int[] pageTypes)
	{
		boolean needCat = false;
		Vector<GuiJFReportCategory> addVec = new Vector<GuiJFReportCategory>();		
		// categories is updated inside the loop, so a type repeated in pageTypes yields only one
		// new category.
		for(int type : pageTypes) {
			if (needCategoryFor(type)) {
				GuiJFReportCategory guirc = new GuiJFReportCategory(type, guisb);
				addVec.add(guirc);
				categories.add(guirc);
				needCat = true;
			}
		}
		
		if (needCat) {
			GuiJFReportCategory[] addArr = new GuiJFReportCategory[addVec.size()];
			addArr = addVec.toArray(addArr);
			Collections.sort(categories, new Comparator<GuiJFReportCategory>(){
				public int compare(GuiJFReportCategory c1, GuiJFReportCategory c2) {
					return c1.getLabel().compareTo(c2.getLabel());			
				}
			});
			Arrays.sort(addArr, new Comparator<GuiJFReportCategory>(){
				public int compare(GuiJFReportCategory c1, GuiJFReportCategory c2){
					return c1.getLabel().compareTo(c2.getLabel());			
				}
			});			
			int[] index = new int[addArr.length];
			for (int i = 0; i < addArr.length; i++) {
				// The tree does not yet hold the new categories, so the i earlier ones are added
				// to the offset. With children [sched, B, D] and new A and C: A goes to 1+0+0 = 1
				// and C to 1+1+1 = 3, giving [sched, A, B, C, D].
				index[i] = getIndexToInsertAt(addArr[i]) + i;
			}
			GuiUtil.addNodesToTreeAtCorrespondingIndexes(addArr, GuiJFReports.this, index);			
		}		
	}
	
	private boolean needCategoryFor(int pageType) {
		Iterator<GuiJFReportCategory> it = categories.iterator();
		GuiJFReportCategory cat;
		while (it.hasNext()) {
			cat = it.next();
			if (cat.getCategoryType() == pageType) {
				return false;
			}
		}
		return true;
	}
	
	private int getIndexToInsertAt(GuiJFReportCategory guirc) {
		int index = 1; // index 0 holds the scheduled reports node
		Enumeration enumNodes = children();
		GuiNode node;
		while (enumNodes.hasMoreElements()){
			node = (GuiNode)enumNodes.nextElement();
			// Only categories are counted. The comparison is strict, so a new category goes before
			// an existing one with an equal label.
			if ((node instanceof GuiJFReportCategory) && (guirc.getLabel().compareTo(node.getLabel()) > 0)){
				index++;
			}
		}
		return index;
	}
	
	private void removeUnUsedCategories() {
		// try to remove empty categories
		Vector<GuiJFReportCategory> remVec = new Vector<GuiJFReportCategory>();
		Iterator<GuiJFReportCategory> it = categories.iterator();
		GuiJFReportCategory cat;
		while (it.hasNext()) {
			cat = it.next();
			Enumeration enumPages = cat.children();
			// A category with no children is considered unused.
			if (!enumPages.hasMoreElements()) {
				remVec.add(cat);
			}
		}
		if (remVec.size() == 0) {
			return;
		}
		categories.removeAll(remVec);
		
		// if a removed category is selected in the tree, select its parent instead
		it = remVec.iterator();
		while (it.hasNext()) {
			cat = it.next();
			// Selection moves to the parent before removal, so it is never left on a node that is
			// gone.
			if (Global.currentTreeNode == cat) {
				Global.tree.setSelectionRow( GuiUtil.getParentRowByNode( cat ) );
				break;
			}
		}
		GuiJFReportCategory[] cats = new GuiJFReportCategory[remVec.size()];
		cats = remVec.toArray(cats);
		GuiUtil.removeNodesFromTree(cats, this);
	}
	
	/**
	 * Returns the labels of pages in the tree that are missing from oldPageList, or an empty
	 * array. The array passed in is reordered by the sort.
	 */
	public String[] getRemovedReports(String[] oldPageList) {
		Vector<String> pageList = new Vector<String>();
		String[] newPageList = null;
		
		// sort the passed in page list to be able to search it
		Arrays.sort(oldPageList, new Comparator<String>(){
			public int compare(String name1, String name2) {
				return name1.compareTo(name2);
			}
		});
		
		// iterate and find the removed report names
		Iterator<GuiJFReportCategory> itr = categories.iterator();
		GuiJFReportCategory cat;
		while (itr.hasNext()) {
			cat = itr.next();
			Enumeration enumPages = cat.children();
			while(enumPages.hasMoreElements()) {
				boolean exists = false;
				GuiJFReport page = (GuiJFReport)enumPages.nextElement();
				for (String name : oldPageList){
					if (name.equals(page.getLabel())){
						exists = true;
						break;
					}
				}
				if (!exists) {
					pageList.addElement(page.getLabel());
				}
			}			
		}
		
		// convert to regular array
		newPageList = new String[pageList.size()];
		for(int i = 0; i < pageList.size(); i++) {
			newPageList[i] = pageList.elementAt(i);
		}
		
		return newPageList;
	}
	
	public boolean isEmailEnabled() {
		if (guisb.xsb == null){
			return false;
		}
		// Without xsb, email is reported as disabled.
		return guisb.xsb.getProperties().getReport().getEmailEnabled();
	}
	
}
