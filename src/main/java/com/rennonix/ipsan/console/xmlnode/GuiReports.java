/*
 * Acts as the Reports folder node and keeps its children in step with the list of report pages on
 * the bridge. It owns one PageLoader, built from the bridge node, and shares it with every child
 * page node. The folder and each child register as listeners on it. loadReportNodes clears the
 * children and requests the page list once, until resetReportsLoaded clears the flag.
 * PageListReady then refills the name list and adds or removes child nodes so the tree matches the
 * list. New pages arrive through PageRequestReady, and deletions arrive through the delete events.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEvent;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEventListener;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoader;
import com.rennonix.ipsan.console.xmlnode.reports.PageRequest;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IReports;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultTreeModel;

public class GuiReports extends GuiNode implements IReports, PageLoadEventListener
{
    /**
     * This one loader is handed to every child page node.
     */
    PageLoader             		m_pageLoader                  = null;
	String	               		m_strReportPath				  = null;
    /**
     * Names of the pages as last reported, kept in the order the loader sent them; getPageList
     * returns this same Vector.
     */
    Vector                 		m_pages                       = new Vector();
    /**
     * Set by loadReportNodes and cleared by resetReportsLoaded, so the child list is rebuilt only
     * once per reset.
     */
    boolean						m_isListLoaded				  = false;

    /** sanbridge settings nodes */
    public XSANBridge          xsb                         = null;
    public GuiSANBridge        guisb                       = null;

    /** constructor */
    public GuiReports() { }
    
    /**
     * With a null bridge node, xsb stays null, but a loader is still built and this folder
     * registers on it.
     */
    public GuiReports(GuiSANBridge guinode)
    {
        guisb = guinode;
        if (guisb != null) xsb = guisb.getSANBridge();
        m_pageLoader = new PageLoader(guisb);
        m_pageLoader.addPageLoadListener( this );
    }

    public XNode getXNode() {
        return xsb;
    }
    
    public String getLabel() {
        return XmlNodeStr.GuiReports_Label;
    }
    
    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SANInfoPanel";
    }

    public String getIconName() {
        return "tree_reports.gif";
    } 
    
    public final String contextHelpURL() {
        return "Reports.html"; //$NON-NLS-1$
    }

    /**
     * All three actions share one flag: the node is selected and the host is logged in with write
     * access.
     */
    public void updateMenuState(boolean selected)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb==null) return;
        
        boolean enable = (selected && guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess());

        newAction.setEnabled(enable); 
        deleteAction.setEnabled(enable);
        refreshAction.setEnabled(enable);
    }

    static JMenuItem createMI  = new PopupMenuItem( XmlNodeStr.GuiReports_MenuItem_CreateReport, "tb_srwizard.gif" );
    static JMenuItem deleteMI  = new PopupMenuItem( XmlNodeStr.GuiReports_MenuItem_DeleteReports, "tb_delete_san_resource.gif" );
    static JMenuItem refreshMI = new PopupMenuItem( XmlNodeStr.GuiReports_MenuItem_RefreshReports, "tb_refresh.gif" );
    static JMenuItem[] item = { createMI, deleteMI, refreshMI };
    
    /**
     * Uses the stored bridge node rather than looking it up. Refresh, unlike create and delete,
     * does not need write access.
     */
    public Object[] getPopupMenuItemList()
    {
        createMI.setEnabled( guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess() && 
        		guisb.xsb != null && guisb.xsb.isNotTakenover());
        deleteMI.setEnabled( guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess() &&
                guisb.xsb != null && guisb.xsb.isNotTakenover());
        refreshMI.setEnabled( guisb.getHost().isLoggedIn() && guisb.xsb != null && guisb.xsb.isNotTakenover() );
        return item;
    }

    public void actionPerformed( ActionEvent e )
    {
        JMenuItem mi = ( JMenuItem ) e.getSource();
        if ( mi == createMI )
        {
			createReport();
        }
        else if ( mi == deleteMI )
        {
			deleteReports();
        }
        else if ( mi == refreshMI )
        {
			refreshReports();
        }
    }

    /**
     * On the first call each existing child is unregistered, cleaned up and removed before the
     * list is requested. The reply comes back through PageListReady. The flag is set even when
     * there is no loader.
     */
    public void loadReportNodes()
    {
        if(!m_isListLoaded)
        {
	    	Enumeration enumReports = children();
	        while( enumReports.hasMoreElements() )
	        {
	            GuiReportPage page = (GuiReportPage) enumReports.nextElement();
	            m_pageLoader.removePageLoadListener( page );
	            page.cleanup();
	        }
	        
	        GuiUtil.removeChildrenNodes( this );
	        
	        if (m_pageLoader != null)
	        {
	        	m_pageLoader.loadPageList();
	        }
	        
	    	m_isListLoaded = true;
        }
    }
    
    /**
     * The node is inserted at its sorted position, expanded and registered. Only a page that was
     * just created gets selected.
     */
    private void addReportPageNode(String strPageName, boolean bNewNode)
    {
        DefaultTreeModel model = (DefaultTreeModel) Global.tree.getModel();

        GuiReportPage guiNode = new GuiReportPage( strPageName, 0, m_pageLoader );

        GuiUtil.addChildNodeToTreeAtIndex( guiNode, this, getIndexToInsertAt(guiNode) );
        ((IExportedTree)Global.tree).setExpandedState( GuiUtil.getTreePath( guiNode ), true );
        m_pageLoader.addPageLoadListener( guiNode );
        if(bNewNode)
        {
	        Global.tree.setSelectionPath( GuiUtil.getTreePath( guiNode ) );
        }
    }
    
    /**
     * Each index is the sorted position among the existing children plus i. For example, with
     * children b and d and new names a and c, a gets 0+0=0 and c gets 1+1=2, which gives a, b, c,
     * d. This only works when the names are in sorted order, as getNewReports returns them.
     */
    private void addAllReportPageNodes(String[] strPageName)
    {
    	GuiReportPage[] guiNodes = new GuiReportPage[strPageName.length];
    	int[] index = new int[strPageName.length];
    	
    	for(int i=0; i<strPageName.length; i++)
    	{
  
            guiNodes[i] = new GuiReportPage(strPageName[i], 0, m_pageLoader );
            index[i] = getIndexToInsertAt(guiNodes[i]) + i;
    	}

    	GuiUtil.addNodesToTreeAtCorrespondingIndexes( guiNodes, this, index );
    	for(GuiReportPage treeNode : guiNodes)
        {
            ((IExportedTree)Global.tree).setExpandedState( GuiUtil.getTreePath( treeNode ), true );
            m_pageLoader.addPageLoadListener( treeNode );
        }
    }
    
    /**
     * Children whose label matches a name are collected, unregistered, and removed in one call.
     * The array is sized by the name count, so any slots that are not filled stay null.
     */
    private void removeAllReportPageNodes(String[] strPageName)
    {
        int i=0;
        GuiNode[] children = new GuiNode[strPageName.length];
    	Enumeration enumPages = children();
        while ( enumPages.hasMoreElements() )
        {
        	GuiNode guiNode = (GuiNode ) enumPages.nextElement();
        	
        	if(guiNode instanceof GuiReportPage)
        	{
        		GuiReportPage page = (GuiReportPage )guiNode;
        		
		    	for(String pageName : strPageName)
		        {
		    		if(pageName.equals(page.getLabel()))
		    		{
			            children[i++] = page;	    		
		                m_pageLoader.removePageLoadListener( page );
		                break;
		    		}
		        }
        	}
        }
        GuiUtil.removeNodesFromTree( children, this );
    }
    
    /**
     * Counts the children whose label sorts before this one by String.compareTo. For example, "b"
     * among "a" and "c" gives 1. Every child is cast to GuiReportPage.
     */
    private int getIndexToInsertAt(GuiNode guiNode)
    {
    	String name = ((GuiReportPage) guiNode).getLabel();
        	
        int index = 0;

        Enumeration enumPages = children();
        while ( enumPages.hasMoreElements() )
        {
        	GuiReportPage page = (GuiReportPage ) enumPages.nextElement();
        	String pageName = page.getLabel();
        	if(name.compareTo(pageName) > 0)
        	{
                index++;
        	}
        }
        return index;
    }
    
    /**
     * Removes only the first entry that matches.
     */
    public void removePageName(String strPageName)
    {
    	for( int i=0;i<m_pages.size(); i++)
    	{
    		String p = ( String ) m_pages.elementAt( i );
    		if( p.equals( strPageName ) )
    		{
    			m_pages.remove( i );
    			return;
    		}
    	}
    }

    public void PageListReady( PageLoadEvent e )
    {
    	String[] pageList = e.getPageList();
        // A null list leaves both the names and the tree as they were. Missing nodes are added
        // before stale ones are removed.
        if ( pageList != null )
        {
        	//Clear the list
        	m_pages.clear();
            
            for ( int i=0; i<pageList.length; i++ )
            {
                m_pages.add(pageList[i]);
            }

            // Add any report page nodes that are missing
    		addAllReportPageNodes(getNewReports(pageList));
            
    		// Remove any nodes that are listed but no longer should be
			removeAllReportPageNodes(getRemovedReports(pageList));
        }
    }
    
    /**
     * Sorts the given array in place, so new names come out in ascending order, which the index
     * arithmetic in addAllReportPageNodes depends on. Each name is checked against every child.
     */
    private String[] getNewReports(String[] oldPageList)
    {
    	Vector<String> pageList = new Vector<String>();
    	String[] newPageList = null;
    	    	
    	Arrays.sort(oldPageList, new Comparator<String>() {
    		public int compare(String name1, String name2) {
    			return name1.compareTo(name2);
    		}
    	});
	    
	    for(String name : oldPageList)
	    {
	    	Enumeration enumPages = children();
	    	boolean exists = false;
	        while ( enumPages.hasMoreElements() )
	        {
	        	GuiNode guiNode = (GuiNode ) enumPages.nextElement();
        	
	        	if(guiNode instanceof GuiReportPage)
	        	{
		    		String pageName = ((GuiReportPage) guiNode).getLabel();
		            
		    		if(name.equals(pageName)) 		{
	    				exists = true;
		    			break;
		    		}
	        	}	    		    		
	        }
	        if(!exists)
	        	pageList.addElement(name);
	    }
		newPageList = new String[pageList.size()];
	    for(int i=0; i<pageList.size(); i++)
	    {
	    	newPageList[i] = pageList.elementAt(i);
	    }
	    return newPageList;
    }
    
    /**
     * Returns the labels of child page nodes that are absent from the list, in child order. The
     * given array is also sorted in place.
     */
    public String[] getRemovedReports(String[] oldPageList)
    {
    	Vector<String> pageList = new Vector<String>();
    	String[] newPageList = null;

    	Arrays.sort(oldPageList, new Comparator<String>() {
    		public int compare(String name1, String name2) {
    			return name1.compareTo(name2);
    		}
    	});
    	
    	Enumeration enumPages = children();
        while ( enumPages.hasMoreElements() )
        {
        	GuiNode guiNode = (GuiNode ) enumPages.nextElement();
    	
        	if(guiNode instanceof GuiReportPage)
        	{
                GuiReportPage page = (GuiReportPage )guiNode;

                boolean exists = false;
                for(String name : oldPageList)
  	    		{
            		if(name.equals(page.getLabel()))
		    		{
                		exists = true;
            			break;
		    		}
  	    		}
                if(!exists)
                	pageList.addElement(page.getLabel());
        	}	    		    		
        }
    	
		newPageList = new String[pageList.size()];
	    for(int i=0; i<pageList.size(); i++)
	    {
	    	newPageList[i] = pageList.elementAt(i);
	    }
	    return newPageList;
    }
    
    /**
     * Both the name list and the matching child nodes are updated from the event's page list.
     */
    public void PageListDeleteCompleted( PageLoadEvent e )
    {
    	for(String pageName : e.getPageList())
    		removePageName(pageName);
        removeAllReportPageNodes(e.getPageList());
    }
    /**
     * A newly created page is added to the tree, selected, and appended to the name list.
     */
    public void PageRequestReady( PageLoadEvent e )
    {
        addReportPageNode( e.getPageName(), true  );
        m_pages.add( e.getPageName() );
    }
    public void PageRequestProgress( PageLoadEvent e ) {}
    public void PageOpenReady( PageLoadEvent e ) {}
    /**
     * Only the name list changes here; the page node removes itself in its own
     * PageDeleteCompleted.
     */
    public void PageDeleteCompleted( PageLoadEvent e )
    {
    	removePageName(e.getPageName());
    }
    
	public boolean verifyPageName(String strPageName)
	{
		// The folder accepts only the literal name "Reports".
		if(strPageName.equals("Reports"))
			return true;
		return false;
	}
    
	public final void createReport()
	{
        Debug.out(2L, "GuiReports", "befire action");
		// The shared create action is run with a null event.
		createReportAction.actionPerformed(null);
	}
	
	public final void deleteReports()
  	{
  		new DeleteReportsDialog(Global.frame, guisb, this);
  	}

	/**
	 * Asks for the list again without clearing the children; PageListReady adds and removes nodes
	 * as needed.
	 */
	public final void refreshReports()
	{
		if (m_pageLoader != null)
        {
        	m_pageLoader.loadPageList();
        }
	}
    
	public void requestPage( PageRequest pageRequest )
	{
    	m_pageLoader.requestPage( pageRequest );
	}
	
	public Vector getPageList()
	{
		return m_pages;
	}

    
    public final void cleanup()
    {
        m_pageLoader = null;
    	m_strReportPath   = null;
        m_pages        = null;
        
        /** sanbridge settings nodes */
        xsb = null;
        guisb = null;
        super.cleanup();
    }

	/**
	 * Makes the next loadReportNodes clear the children and request the list again.
	 */
	public void resetReportsLoaded() 
    {
		m_isListLoaded = false;
    }
}
