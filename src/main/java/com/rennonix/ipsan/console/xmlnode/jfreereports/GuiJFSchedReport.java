package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Represents a scheduled report node.
 */
public class GuiJFSchedReport extends GuiNode implements JFScheduleEventListener
{
	
	/**
	 * Line of the schedule data that holds the GUI token string.
	 */
	public static int GUITOKEN_LINE = 3;
	
	/**
	 * Total number of elements for GUIToken that represents different part of the Token String
	 */
	public static int TOTAL_GUITOKEN_ELEMENTS = 3;
	
	/**
	 * Element position for GUIToken
	 */
	public static int ELEMENT_END_DATETIME = 0;
	
	/**
	 * Element position for GUIToken 
	 */
	public static int ELEMENT_MISC_INFO = 1;
	
	/**
	 * Element position for GUIToken
	 */
	public static int ELEMENT_SANBRIDGE_NAME = 2;
	
	/**
	 * Holds the loader for loading the schedules.
	 */
	private JFScheduleLoader loader = null;
	
	/**
	 * The Schedule name.
	 */
	private String name = "";
	
	/**
	 * The Schedule status (0 = not opened, 1 = loading, 2 = opened).
	 */
	private int status = 0;
	
	/**
	 * The reference to the JFReportRequest for this report.
	 */
	private JFReportRequest reportRequest;
		
	/**
	 * The page info list.
	 */
	private PageInfoList pageInfoList = null;
	
	/**
	 * Holds a string for the schedule data
	 */
	private String[] strSchedules = null;
	
	
//--------------------------------------------------------------------------
// => Constructor
//--------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public GuiJFSchedReport( String name, int status, JFScheduleLoader loader)
	{
		this.name = name;
		this.status = status;
		// status starts as given; 1 (loading) blocks the popup menu and repeat open requests.
		this.loader = loader;
	}

//--------------------------------------------------------------------------
// => Abstract Methods from GuiType
//--------------------------------------------------------------------------

	/**
	 * Returns the associated XCommon.
	 */
	public XNode getXNode() { return null; }

	/**
	 * Returns the label that represents this node.
	 */
	public String getLabel() { return name; }

	/**
	 * Returns the class name of the associated view panel.
	 */
	public String getClassName() { return "com.rennonix.ipsan.console.view.ReportSchedulePanel"; }

	/**
	 * Returns the name of the icon file for this node.
	 */
	public String getIconName() { return "tree_report.gif"; }

	/**
	 * Overrides GuiNode.
	 */
	public void updateMenuState(boolean selected) {
		// Delete follows selection alone here; login and takeover are checked when the popup is
		// built.
		deleteAction.setEnabled(selected);
		super.updateMenuState(selected);
	}
	
	//---------------------------------------------------------------------------------
	// => Context Menu Items
	//---------------------------------------------------------------------------------

	/**
	 * The popup menu item for Delete.
	 */
	private static JMenuItem deleteMI  = new PopupMenuItem(XmlNodeStr.GuiSchedReportPage_MenuItem_Delete, "tb_delete_o.gif");
	
	/**
	 * The menu item list.
	 */
	private static JMenuItem item[] = {deleteMI };
	
	/**
	 * Overrides GuiNode.
	 */
	public Object[] getPopupMenuItemList()
	{
		// While the schedule is loading (status 1), no popup menu is shown.
		if (status == JFScheduleLoader.SCHEDULE_STATUS_LOADING)
			return null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean isEnabled = (guisb != null) && (guisb.getHost() != null) 
			&& (guisb.getHost().isLoggedIn())
			&& (guisb.xsb != null && guisb.xsb.isNotTakenover());
		deleteMI.setEnabled(isEnabled);
		return item;
	}
	
	/**
	 * Overrides GuiNode.
	 */
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem)e.getSource();
		if ( mi == deleteMI )
			deleteSchedule();

	}

	//---------------------------------------------------------------------------------
	// => Schedule Request/Retrieval Methods
	//---------------------------------------------------------------------------------

	/**
	 * Callback after the schedule list is loaded.
	 */
	public void scheduleListReady(JFScheduleEvent e) { }
	
	/**
	 * Callback after a schedule request is loaded.
	 */
	public void scheduleRequestReady(JFScheduleEvent e) { }
		
	/**
	 * Callback after the pageinfolist and the schedule data are loaded for a schedule.
	 * @param e
	 */
	public void scheduleOpened(JFScheduleEvent e) {
		pageInfoList = e.getPageInfoList();
		strSchedules = e.getStrSchedules();
		// A null page list resets status to 0, so the next getReport call requests the schedule
		// again.
		if (pageInfoList != null ) {
			status = JFScheduleLoader.SCHEDULE_STATUS_READY;
			// The view is refreshed only when this node is the selected one.
			if (Global.tree.getSelectionPath() != null
					&& Global.tree.getSelectionPath().getLastPathComponent() == this ) {
				refreshViewPanel();
			}
		}
		else{
			status = JFScheduleLoader.SCHEDULE_STATUS_NOT_READY;
		}
	}
	
	/**
	 * Callback after a schedule is deleted.
	 * @param e
	 */
	public void scheduleDeleted(JFScheduleEvent e) {
		// Deletion events for other schedules are ignored.
		if (!name.equals(e.getScheduleName())) {
			return;
		}
		// The parent's row is taken while this node is still in the tree; afterwards it has no
		// row.
		int row = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);
		Global.tree.setSelectionRow(row);
		GuiUtil.removeNodeFromTree(this);
		// The listener is dropped last, so this node gets no more loader events.
		loader.removeScheduleListener(this);
	}
	
	/**
	 * Callback after delete all scheduled reports is executed.
	 * @param e
	 */
	public void scheduleListDeleted(JFScheduleEvent e) {
		// empty implementation
	}
		
	/**
	 * Verifies that the given name is the name of this schedule.
	 * @param name The schedule name.
	 */
	public boolean verifyScheduleName( String name ) {
	  	return this.name.equals( name );
	}
	
	
//--------------------------------------------------------------------------
// => Other Public Methods
//--------------------------------------------------------------------------
	
	/**
	 * Gets the report.
	 * @return The pageinfolist object.
	 */
	public PageInfoList getReport(Component parent)
	{
		// If the report is ready.
		boolean isReady = ( pageInfoList!=null );
		if( isReady )
		{
			return pageInfoList;
		}
		else if( status==JFScheduleLoader.SCHEDULE_STATUS_LOADING ){
			return null;
		}
		// If the report is not loaded, add the schedule listener and open it.
		if( loader != null )
		{
			// The listener is registered before opening, so the scheduleOpened callback reaches
			// this node.
			loader.addScheduleListener( this );
			status = JFScheduleLoader.SCHEDULE_STATUS_LOADING;
			loader.openSchedule(parent,  name );
		}
		// Null means the data is not ready yet. Callers get the page list after scheduleOpened has
		// stored it.
		return null;
	}
	
	/**
	 * Deletes a schedule.
	 */
    public void deleteSchedule(){
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
    	String strLoginName = null;
    	boolean hasWriteAccess = false;
    	// When not logged in, the login name stays null and there is no write access, so the owner
    	// check below refuses the delete.
    	if( guisb != null && guisb.isLoggedIn() ) {
    		strLoginName = guisb.getHost().getUsername();
    		hasWriteAccess = guisb.hasWriteAccess();
    	}

    	String strReportOwnerName = null;
    	if( strSchedules != null && strSchedules.length>=4 )
    	{
    		// Comma-split token line. For example "end,misc,admin@srv1" gives owner "admin" from
    		// element 2.
    		String[] strGUIToken = Util.getTokens( strSchedules[GUITOKEN_LINE], "," );
    		/*
    		 * The GUIToken is written in the following order:
		  	 *   End Date/Time, Misc Info, and Sanbridge name.
    		 */
    		if( strGUIToken==null || strGUIToken.length<3 )
    			;
    		else
    		{
    			String strTemp = strGUIToken[GuiJFSchedReport.ELEMENT_SANBRIDGE_NAME];
				strReportOwnerName = getOwnerFromString( strTemp );
				/*
				 * if the length of the server+owner section is >3, then ELEMENT_SANBRIDGE_NAME may be wrong. We can try
				 * the real sanbridge name
				 */
				if( strReportOwnerName==null && strGUIToken.length>=5 )
				{
					strTemp = strGUIToken[GuiJFSchedReport.ELEMENT_SANBRIDGE_NAME+2];
					strReportOwnerName = getOwnerFromString( strTemp );
				}		
    		}

    	}

		// Users with write access skip the owner check. Others may delete only when the owner
		// equals their login name exactly (case-sensitive).
		if( !hasWriteAccess ) {
			if( strReportOwnerName==null || !strReportOwnerName.equals( strLoginName) ) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiReportPage_DeleteNotOwner_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.ERROR_MESSAGE
				);
				return;
			}
		}
    	
		int reply = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiReportPage_DeletePage_Confirmation_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE
		);
		// Anything but Yes, including closing the dialog, cancels.
		if (reply != JOptionPane.YES_OPTION)
			return;
	
		// The node is removed from the tree only in scheduleDeleted, when the loader reports the
		// deletion.
		loader.deleteSchedule(name);
	}
	
	/**
	 * Gets the owner name from an owner@server string.
	 * @param strArgs The string which has server-owner name.
	 * @return The owner name, or null if there is none.
	 */
	public String getOwnerFromString( String strArgs )
	{
		// Null or blank input gives null. Non-blank input is used untrimmed.
		if( strArgs==null || strArgs.trim().length()<=0 )
			return null;		
		
		int index = strArgs.indexOf("@");
		// If the effective owner name is not there.
		if( index<=0 )
			return null;
		return strArgs.substring(0,index);
	}

	/**
	 * Gets the server display name.
	 * @param strArgs The string which has server-owner name.
	 * @return The server display name.
	 */
	public String getServerFromString( String strArgs )
	{
		if( strArgs==null || strArgs.trim().length()<=0 )
			return null;		

		int index = strArgs.indexOf("@");
		// If there is no owner part, the whole string is the server name.
		if( index<0 )
			return strArgs;
		return strArgs.substring(index+1);
	}

}
