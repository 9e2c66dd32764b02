/*
 * Groups the report nodes of one report category under a single tree node and keeps the children
 * sorted by name. Reports are added one at a time, with the new node expanded and selected, or in
 * batches that skip names already present. Each added node is registered as a listener on the
 * given loader, and the removal methods unregister nodes before taking them off the tree. The
 * popup offers one delete item that opens DeleteReportsDialog for this category.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.xmlnode.DeleteReportsDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiJFReportCategory extends GuiNode {

	private int m_catReportType;
	private String m_categoryName = "";	
	private GuiSANBridge m_guisb = null;
	
	public GuiJFReportCategory(int catReportType, GuiSANBridge guisb) {
		m_catReportType = catReportType;
		m_categoryName = ReportType.getReportCategoryName(catReportType);
		m_guisb = guisb;
	}
	
	/**
	 * The delete item is static and shared by all category nodes; its enabled state is recomputed
	 * every time the popup is built.
	 */
	private static JMenuItem deleteMI = new PopupMenuItem( 
			XmlNodeStr.GuiReports_MenuItem_DeleteReports, 
			"tb_delete_san_resource.gif" );

	private static JMenuItem[] item = {
        deleteMI
	};
	
	public Object[] getPopupMenuItemList() {
		if( m_guisb!=null )			
		{
    		// With a server bridge, delete needs a logged-in host with write access on a server
    		// that is not taken over, plus at least one child; without a bridge, only the child
    		// count matters.
    		boolean enabled = m_guisb.getHost().isLoggedIn() && m_guisb.getHost().hasWriteAccess() && m_guisb.xsb!=null && m_guisb.xsb.isNotTakenover();
			deleteMI.setEnabled( enabled && this.getChildCount()>0 );
		}
		else
			deleteMI.setEnabled( this.getChildCount()>0 );
        return item;
	}
	
	public void actionPerformed( ActionEvent e )	{

		JMenuItem mi = (JMenuItem)e.getSource();
		if( mi==deleteMI )
		{
			deleteReports();
		}
	}

	public void updateMenuState(boolean selected)	{

        // Unlike the popup item, this action checks neither the child count nor the takeover
        // state.
        boolean enable = selected && (m_guisb==null || (m_guisb.getHost().isLoggedIn() && m_guisb.getHost().hasWriteAccess()));
        deleteAction.setEnabled(enable);
	}

	public XNode	getXNode()	{ return	null; }
	public String	getLabel()	{ return m_categoryName;	}
	public String   getClassName() { return "com.rennonix.ipsan.console.view.ReportsPanel"; }
	public String	getIconName()	{ return "tree_reports.gif"; }
	
	public int getCategoryType() {
		return this.m_catReportType;
	}
	
	/**
	 * Walks the children in a case-sensitive linear scan, treating each one as a GuiJFReport.
	 */
	public boolean containsReport(String pageName) {
		Enumeration children = children();
		while (children.hasMoreElements()) {
			GuiJFReport page = (GuiJFReport) children.nextElement();
			if (page.getLabel().equals(pageName))
				return true;
		}
		return false;		
	}	

	/**
	 * Adds one node at its sorted position, expands and selects it, and only then subscribes it to
	 * the loader.
	 */
	public void addReportPageNode(String pageName, GuiSANBridge guisb, JFReportLoader pageLoader) {
		setAllowsChildren(true);
		GuiJFReport guinode = new GuiJFReport(pageName, 0,pageLoader, guisb);
		guinode.setAllowsChildren(false);
		GuiUtil.addChildNodeToTreeAtIndex(guinode, this, getIndexToInsertAt(guinode));
		((IExportedTree)Global.tree).setExpandedState(GuiUtil.getTreePath(guinode), true);
		Global.tree.setSelectionPath(GuiUtil.getTreePath(guinode));
		pageLoader.addReportListener(guinode);
	}		
	
	public void addAllReportPageNodes( Vector<String> pageNames, GuiSANBridge guisb, JFReportLoader pageLoader ) {
		// Sorts and filters the names first, so only names not yet shown remain, in ascending
		// order.
		pageNames = getNewReports(pageNames);
		if( pageNames.size()<=0 )
			return;
		setAllowsChildren(true);
		GuiJFReport[] guinodes = new GuiJFReport[ pageNames.size() ];
		int[] index = new int[ pageNames.size() ];
		for( int i=0; i<pageNames.size(); i++ ) {
			guinodes[i] = new GuiJFReport( pageNames.elementAt( i ), 0, pageLoader, guisb );
			guinodes[i].setAllowsChildren( false );
			// Adding i accounts for the new nodes already placed before this one. For example,
			// with existing [B, D] and new [A, C], A gets 0+0=0 and C gets 1+1=2, giving [A, B, C,
			// D].
			index[i] = getIndexToInsertAt( guinodes[i] ) + i;
		}
		GuiUtil.addNodesToTreeAtCorrespondingIndexes(
				guinodes, this,	index );
		for (GuiJFReport treeNode : guinodes)
			pageLoader.addReportListener(treeNode);
	}
	
	/**
	 * Each node is unsubscribed from the loader, and then all are removed from the tree in one
	 * call.
	 */
	public void removeReportPageNodes( Vector<GuiJFReport> pageNames, JFReportLoader pageLoader ) {
		GuiJFReport[] nodes = new GuiJFReport[ pageNames.size() ];
		for( int i=0; i<pageNames.size(); i++ ) {
			nodes[i] = pageNames.elementAt( i );
			pageLoader.removeReportListener( nodes[i] );
		}
		GuiUtil.removeNodesFromTree( nodes, this );
	}
	
	public void removeAllReportPageNodes( JFReportLoader pageLoader ) {
		Vector<GuiJFReport> pages = new Vector<GuiJFReport>();
		Enumeration children = children();
		// Children are collected during the enumeration and removed from the tree only afterwards,
		// so the child list is not changed while it is being walked.
		while (children.hasMoreElements()) {
			GuiJFReport page = (GuiJFReport) children.nextElement();
			pages.add( page );
			pageLoader.removeReportListener( page );
			page.cleanup();
		}
		GuiJFReport[] nodes = new GuiJFReport[ pages.size() ];
		for( int i=0; i<pages.size(); i++ )
			nodes[i] = pages.elementAt( i );		
		GuiUtil.removeNodesFromTree( nodes, this );
	}
	
	/**
	 * Counts the existing children whose labels sort before the new label using case-sensitive
	 * String.compareTo. A new node with an equal label is placed before the matching child.
	 */
	private int getIndexToInsertAt(GuiNode guiNode) {
		int index = 0;
		String name = ((GuiJFReport)guiNode).getLabel();
		Enumeration enumPages = children();
		while (enumPages.hasMoreElements()) {
			GuiJFReport page = (GuiJFReport)enumPages.nextElement();
			if (name.compareTo(page.getLabel()) > 0)
				index++;
		}
		return index;
	}
	
	public Vector<String> getNewReports(Vector<String> oldPageList) {
		Vector<String> newPageList = new Vector<String>();
// Sorts the caller's vector in place into natural string order, which the batch index calculation
// in addAllReportPageNodes relies on.
Collections.sort(oldPageList, new Comparator<String>() {
			
            public int compare(String name1, String name2) {
                return name1.compareTo(name2);
            }
        });
		for (String name : oldPageList ) {
			Enumeration enumPages = children();
			boolean exists = false;
			while (enumPages.hasMoreElements()) {
				String pageName = ((GuiJFReport)enumPages.nextElement()).getLabel();
				if (name.equals(pageName)) {
					exists = true;
					break;
				}
			}
			// Only names with no child of the same label are returned; a name repeated in the
			// input appears once for each occurrence.
			if (exists == false)
				newPageList.add(name);
		}
		return newPageList;
	}
	
	public void deleteReports() {
		new DeleteReportsDialog(Global.frame, m_guisb, this);
	}
}
