/*
 * Represents one scheduled report page in the console tree and loads its content asynchronously
 * through a PageLoader. On its first call, getReport registers this node as a listener, marks it
 * loading and asks the loader to open the page. scheduleOpenReady later caches the result and
 * refreshes the view if this node is selected. delete checks write access or ownership, asks for
 * confirmation, and requests deletion. scheduleDeleteCompleted then removes the node from the tree
 * and unregisters it. m_nStatus gates both getReport and the popup menu.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoadEvent;
import com.rennonix.ipsan.console.xmlnode.reports.PageLoader;
import com.rennonix.ipsan.console.xmlnode.reports.ScheduleLoadEventListener;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSchedReportPage extends GuiNode implements ScheduleLoadEventListener
{
	String m_strPageName = "";
	int m_nStatus = 0;

	/**
	 * Schedule lines from the open event. The line at GUITOKEN_LINE holds comma-separated fields
	 * indexed by the ELEMENT_ constants.
	 */
	String [] m_schedStrs = null;
	PageLoader m_pageLoader = null;
	PageInfoList m_pageInfoList = null;
	
	public static int	GUITOKEN_LINE = 3;
	public static int	TOTAL_GUITOKEN_ELEMENTS = 3;
	public static int	ELEMENT_END_DATETIME = 0;
	public static int	ELEMENT_MISC_INFO = 1;
	public static int	ELEMENT_SANBRIDGE_NAME = 2;
	
	public GuiSchedReportPage(String strPageName, int nStatus, PageLoader pageLoader)
	{
		m_strPageName = strPageName;
		m_nStatus = nStatus;
		m_pageLoader = pageLoader;
	}	
	public XNode getXNode()
	{
		return null;
	}
	
	public String getLabel()
	{
		return m_strPageName;
	}
	
	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.ReportSchedulePanel";
	}
	
	public String getIconName()
	{
		return "tree_report.gif";
	}
	
	/**
	 * Acts only on events naming this page. A null info list marks the page not ready, so the next
	 * getReport call opens it again.
	 */
	public void scheduleOpenReady(PageLoadEvent e)
	{
		if(e.getPageName().equals(m_strPageName))
		{
			m_pageInfoList = e.getPageInfoList();
			m_schedStrs = e.getSchedStrs();
			
			if(m_pageInfoList != null)
			{
				// page opened
				m_nStatus = PageLoader.PAGE_STATUS_READY;
	    		// Refreshes the view only when this node is the one currently selected.
	    		if (Global.tree.getSelectionPath() != null && Global.tree.getSelectionPath().getLastPathComponent() == this)
	    		{
	    			refreshViewPanel();
	    		}
			}		
			else
			{
				m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
			}
		}
	}
	
	public void scheduleRequestReady(PageLoadEvent e){};
	public void scheduleListReady(PageLoadEvent e) {}
	/**
	 * The parent row is looked up and selected before the node leaves the tree. The listener is
	 * removed last, so no further events reach the detached node.
	 */
	public void scheduleDeleteCompleted(PageLoadEvent e)
	{
		
		if (e.getPageName().equals(m_strPageName))
		{
			int row = GuiUtil.getParentRowByNode(this);
	
				
			updateMenuState(false);
	
			Global.tree.setSelectionRow(row);
	
			GuiUtil.removeNodeFromTree(this);
			
			m_pageLoader.removeScheduleLoadListener(this);
		}
	}

	public void scheduleListDeleteCompleted(PageLoadEvent e) {}
	
	public boolean verifyPageName(String strPageName)
	{
		if(m_strPageName.equals(strPageName))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the cached info when present. Otherwise it returns null and, unless a load is
	 * already running, starts an open whose result arrives through scheduleOpenReady.
	 */
	public PageInfoList getReport(Component parentComponent)
	{
		if (m_pageInfoList != null)
		{
			return m_pageInfoList;
		}
		
		// page is still being opened
		if (getPageStatus() == PageLoader.PAGE_STATUS_LOADING)
			return null;
		
		if(m_pageLoader != null)
		{	
			m_pageLoader.addScheduleLoadListener(this);
			m_nStatus = PageLoader.PAGE_STATUS_LOADING;
			// A nonzero return is treated as failure. The status reverts so a later call can try
			// again, but the listener stays registered.
			if(m_pageLoader.openSchedPage(parentComponent, m_strPageName) != 0)
			{
				m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
			}	
		}
		return null;
	}
	
	private int getPageStatus()
	{
		return m_nStatus;
	}
	
	final public void unload()
	{		
	}
	
	public void updateMenuState(boolean b)
	{
		deleteAction.setEnabled(b);

		super.updateMenuState(b);
	}
	
	static JMenuItem	deleteMI = new PopupMenuItem(XmlNodeStr.GuiSchedReportPage_MenuItem_Delete, "tb_delete_o.gif");
	static JMenuItem	pauseMI = new PopupMenuItem(XmlNodeStr.GuiSchedReportPage_MenuItem_Pause);
	static JMenuItem	resumeMI = new PopupMenuItem(XmlNodeStr.GuiSchedReportPage_MenuItem_Resume);

	/**
	 * These items are static and shared by every instance, so their enabled state reflects
	 * whichever node built the menu last.
	 */
	static JMenuItem[] item =
	{
		pauseMI,
		resumeMI,
		deleteMI
	};

	/**
	 * Shows no menu while loading. Pause and resume are hidden, so only delete shows. Delete is
	 * enabled only when logged in and the bridge reports it is not taken over.
	 */
	public Object[] getPopupMenuItemList()
	{
		if (getPageStatus() == PageLoader.PAGE_STATUS_LOADING)
			return null;
		
		pauseMI.setEnabled(true);
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean isEnabled = (guisb != null && guisb.getHost() != null && guisb.getHost().isLoggedIn() && guisb.xsb != null && guisb.xsb.isNotTakenover());
	    
		resumeMI.setEnabled(isEnabled);
		deleteMI.setEnabled(isEnabled);
		
		resumeMI.setVisible(false);
		pauseMI.setVisible(false);
		
		return item;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem) e.getSource();

		if (mi == deleteMI)
		{
			delete();
		}
		else if (mi == pauseMI)
		{
			((IConsoleFrame) Global.frame).setBusy(true);
			pause();
			((IConsoleFrame) Global.frame).setBusy(false);
		}
		else if (mi == resumeMI)
		{
			resume();
		}
	}

	public final void delete()
	{
		GuiSANBridge guisb =GuiUtil.getGuiSANBridge(this);
		String strLoginName = null;
		boolean hasWriteAccess = false;
		if (null != guisb && guisb.isLoggedIn())
		{
			strLoginName = guisb.getHost().getUsername();
			hasWriteAccess = guisb.hasWriteAccess();
		}
		
		String strReportOwnerName = null;
		if(null != m_schedStrs  && m_schedStrs.length >= 4)
		{
			String[] strGUIToken = Util.getTokens(
					m_schedStrs[GuiSchedReportPage.GUITOKEN_LINE], ",");
			
			if(null != strGUIToken && strGUIToken.length >= 3)
			{
				String strTemp = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				
				strReportOwnerName = getOwnerFromString(strTemp);
			}
		}
		
		if(!hasWriteAccess &&
			(null == strReportOwnerName || (null != strReportOwnerName && !strReportOwnerName.equals(strLoginName))))
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				"ReadOnly user can only delete the reports created by themself.", 
				XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);

			return;
		}
		
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiReportPage_DeletePage_Confirmation_text, 
				XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION)
			return;
		m_pageLoader.deleteSchedPage(m_strPageName);
	}

	private void pause() 
	{
	}
	
	private void resume() 
	{
	}	
	
	public String getOwnerFromString(String strAgs)
	{
		if(null == strAgs || strAgs.trim().length() <= 0)
		{
			return null;
		}
		
		int index = strAgs.indexOf("@");
		if(index <= 0)
		{
			return null;
		}
		
		return strAgs.substring(0, index);
	}
	
	/**
	 * Returns the whole string when it has no "@". Otherwise it returns the text after the first
	 * "@", so "admin@host1" gives "host1".
	 */
	public String getServerFromString(String strAgs)
	{
		if(null == strAgs || strAgs.trim().length() <= 0)
		{
			return null;
		}
		
		int index = strAgs.indexOf("@");
		if(index < 0)
		{
			return strAgs;
		}
		
		return strAgs.substring(index+1);
	}
	
	/**
	 * Clears the cache so the next getReport call reopens the page.
	 */
	public void resetPage()
	{
		m_pageInfoList = null;
		m_nStatus = PageLoader.PAGE_STATUS_NOT_READY;
	}
}
