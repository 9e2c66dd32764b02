/*
 * Modal dialog that hosts an FSCalendar and closes once a date is picked or the window is closed.
 * The constructor places the calendar at a fixed offset with no layout manager and sizes the
 * dialog around it; addNotify later grows the dialog by its frame insets. DateSelected stores the
 * chosen time and ends the dialog, so after a blocking setVisible(true) the caller reads
 * getSelectedDateTime, which stays 0 if the user closed the window instead.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TimeZone;

import javax.swing.JDialog;

public class FSCalendarDialog extends FSJDialog
		implements CalendarActionListener {
	Dialog m_parentDlg = null;
	FSCalendar m_fsCalendar = null;
	long m_selectedDateTime = 0;
	
	public FSCalendarDialog(Dialog parentDlg, String strTitle, Point ptLocation, TimeZone timeZone, long initDate) {
		super(parentDlg);

		m_parentDlg = parentDlg;
		
		setModal(true);
		setResizable(false);
		setTitle(strTitle);
		// Closing goes through DlgWindow instead, which hides and disposes without touching
		// m_selectedDateTime.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.getContentPane().setLayout(null);
		
		Graphics2D g2 = null;
		if (m_parentDlg != null) {
			g2 = (Graphics2D)m_parentDlg.getGraphics();
		}
		
		m_fsCalendar = new FSCalendar(timeZone, initDate, g2);

		this.getContentPane().add(m_fsCalendar);
		m_fsCalendar.setLocation(1,1);
		this.setSize (m_fsCalendar.getWidth()+2, m_fsCalendar.getHeight()+2);
		m_fsCalendar.addCalendarActionListener(this);
		
		setVisible(false);
		setResizable(true);
		setLocation(ptLocation);
		
		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener( aDlgWindow );
	}

	public void DateSelected(CalendarActionEvent e) {
		m_selectedDateTime = e.getSelectedDate();
		endDialog();
	}
	
	public long getSelectedDateTime() {
		return m_selectedDateTime;
	}

	public void setActionPanelColors(Color bkColor, Color fgColor) {
		m_fsCalendar.setActionPanelColors(bkColor, fgColor);
	}
	
	class DlgWindow extends WindowAdapter
	{
		public void windowClosing( WindowEvent event )
		{
			Object object = event.getSource();
			if ( object == FSCalendarDialog.this ) {
				endDialog();
			}
		}
	}
	
	private void endDialog() {
		setVisible( false );
		dispose();
	}
	
	// Once, grow the dialog by its insets and place the calendar at zero offsets.
	public void addNotify() {
		// The size is read before super.addNotify because the insets are only known once the peer
		// exists; e.g. 200x150 with insets of 30 at the top and 4 elsewhere becomes 208x184.
		Dimension d = getSize();
		super.addNotify(); 
		if (fComponentsAdjusted)
			return;
		Insets insets = getInsets(); 
		setSize(insets.left + insets.right + d.width, insets.top+insets.bottom + d.height);
		m_fsCalendar.setLocation(0,0);
		fComponentsAdjusted = true;
	}
	boolean fComponentsAdjusted = false;
}
