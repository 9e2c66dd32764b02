/*
 * Borderless popup window that hosts an FSCalendar at a fixed offset with no layout manager. A
 * picked date hides the window and is kept for getSelectedDateTime, which is reset to 0 each time
 * the window is shown. Outside code can subscribe to the calendar's date events through
 * addCalendarActionListener, and to loss of focus through CalendarWindowListener, which
 * FocusHandler triggers.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.EventObject;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JWindow;

public class FSCalendarWindow extends JWindow
		implements CalendarActionListener {
	Window m_owner = null;
	FSCalendar m_fsCalendar = null;
	long m_selectedDateTime = 0;
	Vector m_listeners = new Vector();
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	public FSCalendarWindow(Window owner, Point ptLocation) {
		this(owner, ptLocation, null, 0);
	}
	
	public FSCalendarWindow(Window owner, Point ptLocation, TimeZone timeZone, long initDate) {
		super();
		
		this.getContentPane().setLayout(null);
		setVisible(false);
		
		m_owner = owner;
		
		Graphics2D g2 = null;
		if (m_owner != null) {
			// The owner's graphics are handed to FSCalendar, or null when there is no owner.
			g2 = (Graphics2D)m_owner.getGraphics();
		}
		
		m_fsCalendar = new FSCalendar(timeZone, initDate, g2);
		this.getContentPane().add(m_fsCalendar);
		m_fsCalendar.setLocation(1,1);
		this.setSize (m_fsCalendar.getWidth()+2, m_fsCalendar.getHeight()+2);
		this.getContentPane().setBackground(m_accPkg.getDialogBackgroundColor());
		setBackground(m_accPkg.getDialogBackgroundColor());
		
		m_fsCalendar.addCalendarActionListener(this);
		
		FocusHandler lfocusHandler = new FocusHandler();
		addFocusListener(lfocusHandler);
		
		m_fsCalendar.setParent(this);
	}
	
	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);
		if (bVisible) {
			// Clearing on show means a date from an earlier popup is not reported for this one;
			// hiding leaves the value in place.
			m_selectedDateTime = 0;
		}
	}
	
	public void DateSelected(CalendarActionEvent e) {
		setVisible(false);
		m_selectedDateTime = e.getSelectedDate();
	}
	
	public void addCalendarActionListener(CalendarActionListener l) {
		if (m_fsCalendar != null) {
			// Listeners are added to the calendar itself, so they receive its events directly
			// rather than through this window.
			m_fsCalendar.addCalendarActionListener(l);
		}
	}
	
	public long getSelectedDateTime() {
		return m_selectedDateTime;
	}
	
	class FocusHandler extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		public void focusLost(FocusEvent e) {
		  super.focusLost(e);
		  
		  // Fire the event
		  fireFocusLostEvent();
		}
	}
	
	public void addCalendarWindowListener(CalendarWindowListener l) {
		m_listeners.add(l);
	}
	
	public void removeCalendarWindowListener(CalendarWindowListener l) {
		m_listeners.removeElement(l);
	}
	
	protected void fireFocusLostEvent() {
		for (int i=0; i<m_listeners.size(); i++) {
			CalendarWindowListener l = (CalendarWindowListener)m_listeners.elementAt(i);
			// Each listener gets its own EventObject whose source is this window.
			l.CalendarWindowFocusLost(new EventObject(this));
		}
	}
}
