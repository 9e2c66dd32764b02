/*
 * Represents one saved report as a tree node whose contents are fetched on demand through a
 * PageLoader shared with the other page nodes. getReport starts an asynchronous open and registers
 * the node as a listener. PageOpenReady later stores the contents, sets the status and refreshes
 * the view if this node is selected. The status moves between the loader's not-ready, loading and
 * ready values, and it controls both the popup menu and whether another open is tried. Delete goes
 * through the loader, and PageDeleteCompleted takes the node out of the tree once the loader
 * reports it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.DataExporter;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEvent;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEventListener;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoader;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class GuiReportPage extends GuiNode implements PageLoadEventListener, SupportContextHelp
{
    /**
     * Shown as the node label and matched against the page name of each loader event; cleanup sets
     * it to null.
     */
    String							 m_strPageName			 = "";
    /**
     * Holds one of the PageLoader status values; the folder node creates pages with 0.
     */
    int								 m_nStatus				 = 0;
    /**
     * Stays null until a successful open event arrives; resetPage clears it again.
     */
    PageInfoList 					 m_pageInfoList			 = null;
    PageLoader						 m_pageLoader			 = null;
    
    /** constructor */
    public GuiReportPage() { }
    
    public GuiReportPage( String strPageName, int nStatus, PageLoader pageLoader )
    {
    	m_strPageName = strPageName;
    	m_nStatus = nStatus;
    	m_pageLoader = pageLoader;
    }
    
    public XNode getXNode() {
        return null;
    }
    
    public String getLabel() {
        return m_strPageName;
    }
    
    public String getClassName() {
        return "com.rennonix.ipsan.console.view.SANReportsPanel";
    }

    public String getIconName() {
        return "tree_report.gif";
    } 
    
    /** the help page of the parent node is used */
    public final String contextHelpURL() {
        return ((GuiNode)getParent()).contextHelpURL();
    }

    /**
     * Print only needs the node to be selected. Delete also needs a logged-in host, a bridge that
     * is not taken over, and write access.
     */
    public void updateMenuState(boolean selected)
    {
        super.updateMenuState(selected);
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        
        boolean isEnabled = (guisb != null &&
                guisb.getHost() != null &&
                guisb.getHost().isLoggedIn() &&
                guisb.xsb != null && 
                guisb.xsb.isNotTakenover());

        boolean hasWriteAccess = (guisb != null && guisb.hasWriteAccess()) ;
        
        deleteAction.setEnabled(selected && isEnabled && hasWriteAccess);
        printAction.setEnabled(selected);
    }

    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiReportPage_MenuItem_Delete, "tb_delete_o.gif");
    static JMenuItem printMI  = new PopupMenuItem(XmlNodeStr.GuiReportPage_MenuItem_Print,  "tb_print_o.gif");
    static JMenuItem exportMI = new PopupMenuItem(XmlNodeStr.GuiReportPage_MenuItem_export, "tb_export_log_o.gif");
    static JMenuItem[] item = {printMI, exportMI, deleteMI};

    /**
     * Returns no menu while a load is in progress. Otherwise export and delete need a logged-in
     * host with write access on a bridge that is not taken over. Export is hidden unless the
     * contents are loaded and support export.
     */
    public Object[] getPopupMenuItemList()
    {
        if(getPageStatus() == PageLoader.PAGE_STATUS_LOADING)
        {
            return null;
        }
        else
        {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
            if(guisb == null || guisb.getHost() == null || !guisb.getHost().hasWriteAccess())
            	deleteMI.setEnabled(false);
            printMI.setEnabled(true);
            boolean isEnabled = (guisb != null &&
                    guisb.getHost() != null &&
                    guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess() &&
                    guisb.xsb != null && 
                    guisb.xsb.isNotTakenover());
            exportMI.setVisible(isDataExportSupported());
            exportMI.setEnabled(isEnabled);
            deleteMI.setEnabled(isEnabled);
            return item; 
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // The menu items are static and shared by every page node, so the source is matched by
        // identity.
        JMenuItem mi = (JMenuItem) e.getSource();
        if( mi == deleteMI )
        {
            delete();
        }
        else if( mi == printMI )
        {
            ((IConsoleFrame)Global.frame ).setBusy(true);
            print();
            ((IConsoleFrame)Global.frame ).setBusy(false);
        }
        else if( mi == exportMI )
        {
            export();
        }
    }

    /**
     * Returns the cached contents if they exist. Otherwise it starts an open and returns null, and
     * the data arrives later through PageOpenReady. While a load is pending, or when there is no
     * loader, the call does nothing more.
     */
    public PageInfoList getReport(Component parentComponent)
    {
    	if(m_pageInfoList != null)
    	{
			return m_pageInfoList;
    	}
    	else // need to open the page
        {
			if(getPageStatus() == PageLoader.PAGE_STATUS_LOADING)
				return null;
        	
        	if(m_pageLoader != null)
        	{
        		m_pageLoader.addPageLoadListener( this );
        		// The page is marked as opening before the request, whose answer may come first; any
        		// result other than 0 unmarks it, so a later call tries again.
        		m_nStatus = PageLoader.PAGE_STATUS_LOADING;
        		if (m_pageLoader.openPage( parentComponent, m_strPageName ) != 0)
        			m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
        	}
        }
    	return null;
    }

    public int getPageStatus()
    {
    	return m_nStatus;
    }
    
    public void PageOpenReady( PageLoadEvent e )
    {
    	// One loader serves the folder and every page node, so events for other page names are
    	// ignored.
    	if ( e.getPageName().equals( m_strPageName ) )
    	{
    		m_pageInfoList = e.getPageInfoList();
    		if ( m_pageInfoList != null )
    		{
    			m_nStatus = PageLoader.PAGE_STATUS_READY;
    			// The view is refreshed only when the selected tree node is this one, compared by
    			// hashCode.
    			TreePath selectionPath = Global.tree.getSelectionPath();
    			if ( selectionPath != null && selectionPath.getLastPathComponent().hashCode() == this.hashCode() )
    		    {
    		    	refreshViewPanel();
    		    }
    		}
    		else
    		{
    			// A null list means the open produced nothing, so the status drops back and the
    			// next getReport tries again.
    			m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
    		}
    	}
    }
    
    public void PageDeleteCompleted( PageLoadEvent e )
    {
    	if ( e.getPageName().equals( m_strPageName ) )
    	{
            // The parent row is read before the node is removed, so the selection moves up to the
            // parent. The listener is dropped after removal.
            int row = GuiUtil.getParentRowByNode(this);
            updateMenuState(false);
            Global.tree.setSelectionRow(row);
            GuiUtil.removeNodeFromTree( this );
            m_pageLoader.removePageLoadListener( this );
    	}
    }
    
    public void PageListReady( PageLoadEvent e ) { }
    public void PageListDeleteCompleted( PageLoadEvent e ) { }
    public void PageRequestReady( PageLoadEvent e ) { }
    
    public void PageRequestProgress( PageLoadEvent e )
    {
        e.getProgress();
    }
    
	public boolean verifyPageName(String strPageName)
	{
		// Returns false once cleanup has cleared the name.
		if(m_strPageName == null)
			return false;
		if(m_strPageName.equals(strPageName))
			return true;
		return false;
	}
	
    /**
     * Only the loader is asked to delete here; the node leaves the tree when PageDeleteCompleted
     * arrives.
     */
    public final void delete() {
        int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiReportPage_DeletePage_Confirmation_text, 
                XmlNodeStr.GuiSANBridge_title,
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE);
        
        if (reply != JOptionPane.YES_OPTION )
        {
            return;
        }
        m_pageLoader.deletePage( m_strPageName );
    }
    
    public final void print() {
    	if(m_pageInfoList != null)
    	{
    		m_pageInfoList.printPages();	
    	} 
    }
    
    public final void export()
    {
        // This check is true only when contents are loaded, so m_pageInfoList is not null below.
        if(isDataExportSupported())
        {
            new DataExporter(Global.frame, m_pageInfoList.getDataExport(),
                    XmlNodeStr.GuiReportPage_ReportExport_title,
                    m_strPageName);
        }
    }
    
    private boolean isDataExportSupported()
    {
        if(m_pageInfoList != null)
            return m_pageInfoList.isDataExportSupported();
        return false;
    }
    
    public final void unload()
    {
        if(m_pageInfoList != null) m_pageInfoList.unload();
    }

    public final void cleanup()
    {
        m_strPageName = null;
        m_pageInfoList = null;
        // The node stops listening before its loader reference is dropped.
        if (m_pageLoader != null)
            m_pageLoader.removePageLoadListener( this );
        m_pageLoader = null;
        super.cleanup();
    }

	/**
	 * Clears the cache and status so that the next getReport opens the page again.
	 */
	public void resetPage()
    {
		m_pageInfoList = null; 
        m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
    }
}
