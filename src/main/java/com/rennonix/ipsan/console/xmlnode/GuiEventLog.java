/*
 * Presents a SAN bridge's event log as a console tree node and routes its popup menu commands
 * (filter, refresh, export, print) to an EventLogLoader built from the owning bridge node. The
 * loader caches the log, so getEventLog either returns it at once or registers a listener and
 * starts a load. The menu items are static and shared by every instance, so actionPerformed
 * matches the event source by identity. Filter, export, print and getEventLog dereference the
 * loader, so they must run before cleanup clears it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.log.EventLog;
import com.rennonix.ipsan.console.log.EventLogExporter;
import com.rennonix.ipsan.console.log.EventLogListener;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.log.EventLogOptionsDialog;
import com.rennonix.ipsan.console.log.EventLogPrinter;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Defines UI representation of the event log node of a SAN Bridge
 */
public class GuiEventLog extends GuiNode
{

	/**
	 * Only the bridge constructor creates the loader; the no-argument constructor leaves it null.
	 */
	EventLogLoader m_eventLogLoader = null;

	public GuiSANBridge guisb = null;
	/**
	 * Taken from the bridge node and returned as this node's XNode; its name titles printed pages.
	 */
	public XSANBridge xsb = null;

	public GuiEventLog() {
		super();
	}

	public GuiEventLog(GuiSANBridge guinode) {
		super();

		this.guisb = guinode;
		if(this.guisb != null) {
			this.xsb = guisb.getSANBridge();
		}
		
		m_eventLogLoader = new EventLogLoader(guisb);
	}

	public XNode getXNode() {
		return (XNode) xsb;
	}

	public String getLabel() {
		return XmlNodeStr.GuiEventLog_Label;
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.SANEventLogPanel";
	}

	public String getIconName() {
		return "tree_eventlog.gif";
	}

	public final String contextHelpURL() {
		return "GuiEventLog.html";
	}

	public GuiSANBridge getGuiSANBridge() {
		return this.guisb;
	}

	public void updateMenuState(boolean enable) {
	    printAction.setEnabled(enable);
	    filterAction.setEnabled(enable);
	    refreshAction.setEnabled(enable);
	    exportLogAction.setEnabled(enable);
		super.updateMenuState(enable);
	}

	static JMenuItem filterMI = new PopupMenuItem
		(XmlNodeStr.GuiEventLog_MenuItem_Filter, "tb_filter_o.gif");
	static JMenuItem refreshMI = new PopupMenuItem
		(XmlNodeStr.GuiEventLog_MenuItem_Refresh, "tb_refresh_o.gif");
	static JMenuItem exportMI = new PopupMenuItem
		(XmlNodeStr.GuiEventLog_MenuItem_Export, "tb_export_log_o.gif");
	static JMenuItem printMI = new PopupMenuItem
		(XmlNodeStr.GuiEventLog_MenuItem_Print, "tb_print_o.gif");

	/**
	 * One array shared by all instances; getPopupMenuItemList returns this same array.
	 */
	static JMenuItem[] item = {
		filterMI,
		refreshMI,
		exportMI,
		printMI
	};

	/**
	 * Re-enables all four shared items before returning them, so the popup shows them enabled
	 * whatever state updateMenuState left.
	 */
	public Object[] getPopupMenuItemList() {
		filterMI.setEnabled(true);
		refreshMI.setEnabled(true);
		exportMI.setEnabled(true);
		printMI.setEnabled(true);
		return item;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if(mi == filterMI) {
			filter();
		}
		else if(mi == refreshMI) {
			refresh();
		}
		else if(mi == exportMI) {
			export();
		}
		else if(mi == printMI) {
			((IConsoleFrame) Global.frame).setBusy(true);
			// The frame is marked busy only around printing, which runs printPages directly inside
			// the event handler.
			print();
			((IConsoleFrame) Global.frame).setBusy(false);
		}
    }


	/**
	 * 
	 * @param listener notified once the log has been loaded
	 * @return returns null if log hasn't been received yet
	 */
	public EventLog getEventLog(EventLogListener listener) {
		EventLog el = m_eventLogLoader.getEventLog();
		if(el != null)
		{
			return el;
		}
        
		// The listener is added only when no log is cached yet; the caller gets null now and must
		// wait for the listener's notification.
		m_eventLogLoader.addEventLogListener(listener);
		m_eventLogLoader.loadLog();
		
		return null;
	}


	public String getProgressString() {
		return m_eventLogLoader.getProgressString();
	}
	
	public final void filter() {
		// Without a loaded log the dialog is not opened and the call does nothing.
		if(m_eventLogLoader.getEventLog() != null) {
			EventLogOptionsDialog dlg =
				new EventLogOptionsDialog(
						Global.frame, 
						true, 
						new Point(0, 0), 
						this.m_eventLogLoader);
			dlg.show();
		}
	}
	
	public final void refresh() {
		if(m_eventLogLoader != null) {
			m_eventLogLoader.refreshLog();
		}
	}

	public final void export()	{
		EventLog eventLog = m_eventLogLoader.getEventLog();
		if(eventLog != null) {
			new EventLogExporter(Global.frame, eventLog);
		}
	}

	public final void print() {
		EventLog eventLog = m_eventLogLoader.getEventLog();
		if(eventLog != null)
		{
			// The bridge name is passed to the printer with the cached log.
			EventLogPrinter elprt = new EventLogPrinter(xsb.getName(),
					eventLog);
			elprt.printPages();
		}
	}
	
	public final void cleanup() {
		// Drops the loader and bridge references before the superclass cleanup runs.
		m_eventLogLoader = null;
		guisb = null;
		xsb = null;
		super.cleanup();
	}


}
