/*
 * Shows a month-view calendar panel with absolute positioning. It has a strip with left and right
 * arrow buttons and a month-year heading, a row of weekday labels, a grid of 42 toggle buttons and
 * a time zone caption. The constructor sizes and builds every component, then calls updateCalendar
 * to fill the grid for the initial date's month. Arrow clicks, arrow keys, the month combo and the
 * year spinner all go through updateCalendar. updateCalendar rewrites the shared month, year and
 * spill-over fields, which btnDates_actionPerformed later reads to turn a clicked cell back into a
 * date that it sends to registered CalendarActionListeners.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;

/**
 * Implements FSDirectionKeyEventListener so that both arrow buttons report their key presses back
 * to this panel.
 */
public class FSCalendar extends JPanel implements FSDirectionKeyEventListener {
	public FSCalendar() {
		// Uses the current time in the default zone; a null Graphics2D keeps the fixed default
		// sizes.
		this(TimeZone.getDefault(), System.currentTimeMillis(), null);
	}
	
	public FSCalendar(TimeZone timeZone, long initDate) {
		this(timeZone, initDate, null);
	}
	
	/**
	 * A null zone or a non-positive initDate leaves the field defaults (default zone, construction
	 * time) in place; field initializers have already built the colors, fonts and components when
	 * this body runs.
	 */
	public FSCalendar(TimeZone timeZone, long initDate, Graphics2D g2) {
		super();
		if (timeZone != null)
			m_timeZone = timeZone;
		if (initDate > 0)
			m_initDate = initDate;
		// Built after the zone is settled, because calculateSizes and every month or weekday
		// string below go through it.
		m_dateTimeUtil = new DateTimeUtil(m_timeZone);
		// Must run before any setBounds, since all later geometry reads the size fields; with
		// defaults the panel is 200+20 by 164+20 = 220x184.
		if (g2 != null)
			calculateSizes(g2);
		setLayout(null);
		setSize(m_panelWidth+m_margin*2, m_panelHeight+m_margin*2);
		setBackground(m_background);
		setBorder(new LineBorder(m_lineColor, 1));
		
		// 1. Draw the action panel first
		m_panelActions.setLayout(null);
		m_panelActions.setBackground(m_actionPanelBackground);
		m_panelActions.add(m_btnLeft);
		// Centers the left arrow vertically in the strip, shifted down by one margin.
		m_btnLeft.setBounds(m_margin*2, (m_panelActionsHeight-m_btnLeft.getHeight())/2 + m_margin, m_btnLeft.getWidth(), m_btnLeft.getHeight());
		m_panelActions.setBounds(1, 1, m_panelActionsWidth+m_margin, m_panelActionsHeight+m_margin);
		
		// The heading spans the gap between the arrows: strip width minus two button widths minus
		// two margins.
		m_lblMonth.setBounds(m_btnLeft.getWidth() + m_margin, 0, m_panelActions.getWidth()- m_btnRight.getWidth()*2- m_margin*2, m_panelActions.getHeight());
		m_lblMonth.setHorizontalAlignment(JLabel.CENTER);
		m_lblMonth.setVerticalAlignment(JLabel.CENTER);
		m_lblMonth.setFont(m_fontHeading);
		m_lblMonth.setForeground(m_monthColor);
		m_panelActions.add(m_lblMonth);
		
		m_btnRight.setBounds(m_panelWidth- m_btnRight.getWidth(), (m_panelActionsHeight-m_btnRight.getHeight())/2 + m_margin, 
				m_btnRight.getWidth(), m_btnRight.getHeight());
		m_panelActions.add(m_btnRight);
		
		add(m_panelActions);
		
		for(int i=0; i<12; i++) {
			String strMonth= m_dateTimeUtil.getMonthString(i+1);
			m_comboMonths.addItem(strMonth);
		}
		// Index 11 is the twelfth month; the combo is resynced to the current month each time it
		// is shown.
		m_comboMonths.setSelectedIndex(11);
		m_panelActions.add(m_comboMonths);
		// Only a placeholder size; setBounds in the mouse handler replaces it when the combo
		// opens.
		m_comboMonths.setSize(40, 20);
		
		m_panelActions.add(m_txtFieldYear);
		m_txtFieldYear.setOpaque(true);
		
		m_panelActions.add(m_lblTmp);
		m_lblTmp.setOpaque(false);
		m_lblTmp.setFont(m_fontHeading);
		m_lblTmp.setForeground(m_monthColor);
		
		// 2. Draw the calendar panel
		m_panelCalendar.setLayout(null);
		m_panelCalendar.setBackground(m_background);
		
		m_panelDayOfWeek.setLayout(null);
		m_panelDayOfWeek.setBackground(m_background);
		m_panelDayOfWeek.setBounds(0, 0, m_panelDayOfWeekWidth, m_panelDayOfWeekHeight);
		// Column width shared with the date grid; with defaults (200-30)/7 = 24.
		int strW= (m_panelWidth-3*m_margin)/7;
		for(int i=0; i<7; i++) {
			// Weekday index runs 1 to 7; a null name leaves that column without a label.
			String dowStr= m_dateTimeUtil.getShortDayOfWeekString(i+1);
			if (dowStr != null) {
				JLabel lbl= new JLabel(dowStr);
				// Right-aligned so each weekday name sits over the right-aligned day numbers below
				// it.
				lbl.setBounds(i*strW+m_margin, m_margin*2, strW, m_panelDayOfWeek.getHeight()); 
				lbl.setHorizontalAlignment(JLabel.RIGHT);
				lbl.setFont(m_fontBold);
				lbl.setForeground(m_dayOfWeekColor);
				m_panelDayOfWeek.add(lbl);
			}
		}
		
		m_panelCalendar.add(m_panelDayOfWeek);
		m_currentMonth= m_dateTimeUtil.getMonth(m_initDate);
		m_currentYear= m_dateTimeUtil.getYear(m_initDate);
		m_currentDate= m_dateTimeUtil.getDate(m_initDate);
		int w= (m_panelWidth-3*m_margin)/7;
		// Row height for six rows; with defaults (164-22-20-24-20-20)/6 = 58/6 = 9.
		int h= (m_panelHeight - m_panelActionsHeight - m_labelHeight - m_panelDayOfWeekHeight - 2*m_margin - 2*m_margin)/6;
		for(int i= 0; i<NUM_DATES; i++) {
			JToggleButton btnDate= new JToggleButton();
			// Cell i goes to column i%7 and row i/7, e.g. i=9 lands in column 2 of row 1.
			btnDate.setBounds((i%7)*w+m_margin, (i/7)*h+m_panelDayOfWeekHeight+2*m_margin, w, h);
			btnDate.setBorder(null);
			btnDate.setBackground(m_btnBackground);
			btnDate.setForeground(m_btnTextColor);
			btnDate.setFont(m_fontText);
			btnDate.setHorizontalAlignment(JToggleButton.RIGHT);
			btnDate.setFocusPainted(false);
			m_panelCalendar.add(btnDate);
			m_btnDates[i]= btnDate;
		}
		
		// Places the caption at the bottom of the calendar panel, below the grid.
		m_lblTimeZone.setBounds(0, m_panelHeight - m_panelActionsHeight + 2*m_margin - m_labelHeight, m_panelWidth+2*m_margin, m_labelHeight);
		m_lblTimeZone.setBackground(m_background);
		m_lblTimeZone.setFont(m_fontBold);
		m_lblTimeZone.setHorizontalAlignment(JLabel.CENTER);
		m_lblTimeZone.setText(Resource.getString("timezone_text")+" - "+m_timeZone.getID());
		m_panelCalendar.add(m_lblTimeZone);
		
		m_panelCalendar.setBounds(1, m_panelActionsHeight, m_panelWidth+m_margin, m_panelHeight-m_panelActionsHeight+m_margin);
		add(m_panelCalendar);
		// Passing m_currentDate as the day marks the initial date's cell as selected.
		updateCalendar(m_currentMonth, m_currentYear, m_currentDate);

		// One CalAction serves every button and the combo, and dispatches on the event source.
		CalAction lCalAction= new CalAction();
		MonthMouseListener mouseListener= new MonthMouseListener();
		
		m_btnLeft.addActionListener(lCalAction);
		m_btnRight.addActionListener(lCalAction);
		m_btnLeft.addFSDirectionKeyEventListener(this);
		m_btnRight.addFSDirectionKeyEventListener(this);
		m_comboMonths.addActionListener(lCalAction);
		for(int i=0; i<NUM_DATES; i++) {
			m_btnDates[i].addActionListener(lCalAction);
		}
		// Attaches only to direct children present now, so every date button, the heading, combo
		// and spinner get it; a click on any of them lets the listener close an open editor.
		addMouseListenerToChildren(this,mouseListener);
		addMouseListenerToChildren(m_panelActions, mouseListener);
		addMouseListenerToChildren(m_panelCalendar, mouseListener);
		addMouseListenerToChildren(m_panelDayOfWeek, mouseListener);
		setVisible(true);
	}

	@Override
	public void setVisible(boolean vis) {
		super.setVisible(vis);
		m_comboMonths.setVisible(false);
		m_txtFieldYear.setVisible(false);
		m_lblTmp.setVisible(false);
		m_lblMonth.setVisible(true);
	}

	public void setParent(Window parentWindow) {
		m_parentWindow = parentWindow;
	}

	/**
	 * Stores both colors and applies the background to the strip; the foreground goes on the strip
	 * panel itself.
	 */
	public void setActionPanelColors(Color bkColor, Color fgColor) {
		m_actionPanelBackground = bkColor;
		m_panelActions.setBackground(m_actionPanelBackground);
		m_monthColor = fgColor;
		m_panelActions.setForeground(m_monthColor);
	}

	@Override
	public void paint(Graphics g) {
		// Drawn after the children so it sits on top; with defaults y = 164-20+10 = 154, just
		// above the time zone caption.
		super.paint(g);
		g.setColor(m_timeZoneLineColor);
		g.drawLine(1, m_panelHeight-m_labelHeight+m_margin, m_panelWidth+2*m_margin-1, m_panelHeight-m_labelHeight+m_margin);
	}

	/**
	 * Any source other than the arrows or the combo is treated as a date button.
	 */
	class CalAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object= event.getSource();
			if (object == m_btnLeft) {
				btnLeft_actionPerformed(event);
			} else if (object == m_btnRight) {
				btnRight_actionPerformed(event);
			} else if (object == m_comboMonths) {
				m_comboMonths_actionPerformed(event);
			} else {
				btnDates_actionPerformed(event);
			}
		}
	}

	void m_comboMonths_actionPerformed(ActionEvent event) {
		// Combo index is 0-based and months are 1-based; index -1 (no selection) skips the update;
		// day 0 leaves no cell selected.
		int nMonth= m_comboMonths.getSelectedIndex();
		if (nMonth >=0)
			updateCalendar(nMonth+1, m_currentYear, 0);
		m_comboMonths.setVisible(false);
		m_lblTmp.setVisible(false);
		m_lblMonth.setVisible(true);
	}

	void btnLeft_actionPerformed(ActionEvent event) {
		// January wraps to month 12 of the previous year.
		int mm= (m_currentMonth > 1) ? m_currentMonth-1 : 12;
		int yyyy= (m_currentMonth > 1) ? m_currentYear : m_currentYear-1;
		updateCalendar(mm, yyyy, 0);
	}
	
	void btnRight_actionPerformed(ActionEvent event) {
		// Month 12 wraps to January of the next year.
		int mm= (m_currentMonth < 12) ? m_currentMonth+1 : 1;
		int yyyy= (m_currentMonth < 12) ? m_currentYear : m_currentYear+1;
		updateCalendar(mm, yyyy, 0);
	}
	
	void btnDates_actionPerformed(ActionEvent event) {
		int mm=0, yyyy=0, dd=0;
		Object object= event.getSource();
		for(int i=0; i<NUM_DATES; i++) {
			if (object == m_btnDates[i]) {
				// n counts the leading cells from the previous month; both spill-over fields are 0
				// when the month starts on Sunday. Example: a month starting on Wednesday after a
				// 30-day month gives first=28, n=3, so cell 1 is day 29 of the previous month.
				int n= (m_lastDayOfLastMonth == 0) ? 0 : m_lastDayOfLastMonth-m_firstDayOfLastMonth+1;
				if (i<n) {
					mm= (m_currentMonth > 1) ? m_currentMonth-1 : 12;
					yyyy= (m_currentMonth > 1) ? m_currentYear : m_currentYear-1;
					dd= i+m_firstDayOfLastMonth;
				} else if (i<n+m_lastDayInCalendar) {
					mm= m_currentMonth;
					yyyy= m_currentYear;
					dd= i+1-n;
				} else {
					mm= (m_currentMonth < 12) ? m_currentMonth+1 : 1;
					yyyy= (m_currentMonth < 12) ? m_currentYear : m_currentYear+1;
					dd= i-(n+m_lastDayInCalendar)+1;
				}
				// Builds the time in this calendar's zone and keeps it in m_selectedDateTime
				// before notifying listeners.
				m_selectedDateTime= m_dateTimeUtil.getTime(mm, dd, yyyy);
				
				fireDateSelectedEvent(m_selectedDateTime);
				// Clicking toggled the cell on; clearing it keeps date cells from staying pressed.
				m_btnDates[i].setSelected(false);
			}
		}
	}

	void txtFieldYear_actionPerformed(ActionEvent event) {
		// Applies the spinner text as the year, keeps the month and clears the selection, then
		// restores the heading.
		String strYear= m_txtFieldYear.getText();
		updateCalendar(m_currentMonth, Integer.parseInt(strYear), 0);
		m_txtFieldYear.setVisible(false);
		m_lblTmp.setVisible(false);
		m_lblMonth.setVisible(true);
	}

	/**
	 * Month is 1-based; day is the current-month day to show selected, and 0 selects none. Sets
	 * every spill-over field that btnDates_actionPerformed relies on.
	 */
	void updateCalendar(int Month, int Year, int day) {
		int lMonth=0, lYear=0;
		m_currentMonth= Month;
		m_currentYear= Year;
		m_firstDOWInCalendar= m_dateTimeUtil.getFirstDayOfWeek(Month, Year);
		m_lastDayInCalendar= m_dateTimeUtil.getLastDayOfMonth(Month, Year);
		// A Sunday start needs no leading cells; 0/0 is the sentinel tested at cell lookup and
		// when painting leading cells.
		if (m_firstDOWInCalendar==Calendar.SUNDAY) {
			m_firstDayOfLastMonth= 0;
			m_lastDayOfLastMonth= 0;
		} else {
			lMonth= (Month == 1) ? 12 : Month-1;
			// lMonth is smaller than Month except when January wraps to 12, and only then does the
			// year drop.
			lYear= (lMonth < Month) ? Year : Year-1;
			m_lastDayOfLastMonth= m_dateTimeUtil.getLastDayOfMonth(lMonth, lYear);
			// Example: Wednesday is 4 and the previous month has 30 days, so 30-(4-1)+1 = 28;
			// cells 0 to 2 show 28, 29 and 30.
			m_firstDayOfLastMonth= m_lastDayOfLastMonth - (m_firstDOWInCalendar-1)+1;
		}
		// Trailing cells are whatever remains of 42: in the example 42-31-3 = 8; with a Sunday
		// start and 31 days, 42-31-0 = 11.
		m_lastDayOfNextMonth= NUM_DATES-m_lastDayInCalendar-(m_lastDayOfLastMonth - m_firstDayOfLastMonth+((m_firstDayOfLastMonth==0) ? 0 : 1));
		m_lblMonth.setText(m_dateTimeUtil.getMonthString(Month)+", "+String.valueOf(Year));
		
		if (m_firstDayOfLastMonth > 0) {
			int nTotal= (m_lastDayOfLastMonth - m_firstDayOfLastMonth+1);
			for (int i=0; i<nTotal; i++) {
				JToggleButton btn= m_btnDates[i];
				btn.setForeground(getDateColor(lMonth, i+m_firstDayOfLastMonth, lYear));
				btn.setText(String.valueOf(i+m_firstDayOfLastMonth));
				btn.setSelected(false);
			}
		}
		for (int i=0; i<m_lastDayInCalendar; i++) {
			// Day i+1 goes to cell i+firstDOW-1, so with a Sunday start (1) day 1 is in cell 0.
			JToggleButton btn= m_btnDates[i+m_firstDOWInCalendar-1];
			btn.setForeground(getDateColor(Month,i+1, Year));
			btn.setText(String.valueOf(i+1));
			btn.setSelected(i+1 == day);
		}
		// m_currentMonth already equals Month here, so this is the month after the one shown.
		int nMonth= (m_currentMonth < 12) ? Month+1 : 1;
		int nYear= (m_currentMonth < 12) ? Year : Year+1;
		for (int i=0; i<m_lastDayOfNextMonth; i++) {
			// Trailing cells fill the last positions of the grid, counting up from day 1.
			JToggleButton btn= m_btnDates[NUM_DATES-m_lastDayOfNextMonth+i];
			btn.setForeground(getDateColor(nMonth, i+1, nYear));
			btn.setText(String.valueOf(i+1));
			btn.setSelected(false);
		}
	}
	
	/**
	 * When focus lands elsewhere, hides an open combo, or an open spinner unless the focused
	 * component is one the spinner reports as contained.
	 */
	class FocusHandler extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			Object object= e.getSource();
			if ((object != m_comboMonths) && m_comboMonths.isVisible()) {
				m_comboMonths.setVisible(false);
				m_lblTmp.setVisible(false);
			}
			if ((object instanceof Component) && 
					!m_txtFieldYear.containsComponent((Component)object) && m_txtFieldYear.isVisible()) {
				m_txtFieldYear.setVisible(false);
				m_lblTmp.setVisible(false);
			}
		}
		
		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
		}
	}
	
	/**
	 * Handles heading clicks that open an inline editor, and clicks elsewhere that close one.
	 */
	class MonthMouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			Object object= e.getSource();
			super.mouseClicked(e);
			if (object == m_lblMonth){
				// getGraphics can return null before the label is displayable; the handler then
				// does nothing, and the context is disposed at the end otherwise.
				Graphics2D g2= (Graphics2D)m_lblMonth.getGraphics();
				if (g2 == null)
					return;
				Point pt= e.getPoint();
				Rectangle bound= m_lblMonth.getBounds();
				String strMonthYear= m_lblMonth.getText();
				int widthMonthYear= GraphicsUtil.getStringWidth(g2, strMonthYear);
				// The centered text starts at x; e.g. a 150-wide label with 90-wide text gives
				// x=30, so only clicks from 30 to 119 open an editor.
				int x= (bound.width-widthMonthYear)/2;
				if ((pt.x >= x) && (pt.x < x+widthMonthYear)) {
					m_lblMonth.setVisible(false);
					int xx= x;
					String strMonth= m_dateTimeUtil.getMonthString(m_currentMonth);
					int widthMonth= GraphicsUtil.getStringWidth(g2, strMonth);
					// When the text does not begin with the month name, the month part is taken to
					// sit at the right end instead.
					if (!strMonthYear.startsWith(strMonth))
						xx= x+widthMonthYear-widthMonth+1;
					int nx;
					int h= GraphicsUtil.getFontHeight(g2);
					// A click over the month part opens the combo; any other point on the text
					// opens the year spinner.
					if ((pt.x >= xx) && (pt.x < xx+widthMonth)) {
						nx= (xx == x) ? bound.x+4 : xx + bound.x+4;
						m_comboMonths.setSelectedIndex(m_currentMonth-1);
						m_comboMonths.setBounds(nx, bound.y+(bound.height-h)/2-1, x+widthMonth-4, h+2);
						m_comboMonths.setEnabled(true);
						m_comboMonths.setVisible(true);
						m_comboMonths.requestFocus();
						
						xx= (xx == x) ? bound.x+2+x+widthMonth+1 : bound.x+x+1;
						// m_lblTmp shows the year beside the combo, so the heading appears
						// unchanged while the month is edited.
						m_lblTmp.setText(String.valueOf(m_currentYear));
						m_lblTmp.setBounds(xx, bound.y+(bound.height-h)/2-1, widthMonthYear-widthMonth+4, h+2);
						m_lblTmp.setVisible(true);
					} else {
						nx= (xx == x) ? bound.x+2+x+widthMonth+1 : bound.x+x+1;
						m_txtFieldYear.setText(String.valueOf(m_currentYear));
						m_txtFieldYear.setBounds(nx, bound.y+(bound.height-h)/2-1, widthMonthYear-widthMonth+2*h, h+5);
						m_txtFieldYear.setEnabled(true);
						m_txtFieldYear.setVisible(true);
						m_txtFieldYear.requestFocus();
						
						xx= (xx == x) ? nx-widthMonth : x+widthMonthYear-widthMonth;
						// m_lblTmp shows the month name beside the spinner while the year is
						// edited.
						m_lblTmp.setText(strMonth);
						m_lblTmp.setBounds(xx-4, bound.y+(bound.height-h)/2-1, widthMonth, h+2);
						m_lblTmp.setVisible(true);
					}
					m_lblMonth.setVisible(false);
				} else {
					if (m_comboMonths.isVisible())
						m_comboMonths.setVisible(false);
					if (m_txtFieldYear.isVisible())
						m_txtFieldYear.setVisible(false);
				}
				g2.dispose();
			} else if ((object != m_comboMonths) && !m_txtFieldYear.containsComponent((Component)object)) {
				if (m_comboMonths.isVisible()) {
					m_comboMonths.setVisible(false);
					m_lblTmp.setVisible(false);
					m_lblMonth.setVisible(true);
				}
				if (m_txtFieldYear.isVisible()) {
					updateCalendar(m_currentMonth, Integer.parseInt(m_txtFieldYear.getText()), 0);
					m_txtFieldYear.setVisible(false);
					m_lblTmp.setVisible(false);
					m_lblMonth.setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void addCalendarActionListener(CalendarActionListener l) {
		m_listeners.add(l);
	}

	public void removeCalendarActionListener(CalendarActionListener l) {
	    m_listeners.removeElement(l);
	}
	
	protected void fireDateSelectedEvent(long dateTime) {
		// Notifies in registration order, with a new event object for each listener.
		for(int i=0; i<m_listeners.size(); i++) {
			CalendarActionListener l= (CalendarActionListener)m_listeners.elementAt(i);
			l.DateSelected(new CalendarActionEvent(this, dateTime));
		}
	}
	
	/**
	 * Grows the layout to fit the measured fonts. Example: widest weekday name 15 gives
	 * (15+20)*7+40 = 285, but a 310-wide caption gives 330, which wins.
	 */
	private void calculateSizes(Graphics2D g2) {
		int absDW=0, wStr=0, maxW=0, dowH=0;
		String tzStr= Resource.getString("timezone_text")+" - "+m_timeZone.getID();
		g2.setFont(m_fontBold);
		absDW= GraphicsUtil.getStringWidth(g2, tzStr)+20;
		for(int i=0; i<7; i++) {
			String dowStr= m_dateTimeUtil.getShortDayOfWeekString(i+1);
			wStr= GraphicsUtil.getStringWidth(g2, dowStr);
			if (wStr > maxW)
				maxW= wStr;
		}
		m_panelWidth= (maxW+20)*7+40;
		if (absDW > m_panelWidth)
			m_panelWidth= absDW;
		m_panelDayOfWeekWidth= m_panelWidth;
		m_panelDayOfWeekHeight= GraphicsUtil.getFontHeight(g2)+40;
		// Grid height: six rows of bold-font height plus 40.
		dowH= GraphicsUtil.getFontHeight(g2)*(NUM_DATES/7)+40;
		// The strip and caption heights are measured with the heading font.
		g2.setFont(m_fontHeading);
		m_panelActionsWidth= m_panelWidth;
		m_panelActionsHeight= GraphicsUtil.getFontHeight(g2)+20;
		
		m_labelHeight= GraphicsUtil.getFontHeight(g2)+20;
		// The extra 2 allows for the 1-pixel border on each edge.
		m_panelHeight= m_panelActionsHeight+m_panelDayOfWeekHeight+dowH+m_labelHeight+2;
	}
	
	private Color getDateColor(int nMM, int nDD, int nYYYY) {
		// The initial date always gets the highlight color; other days of the shown month get the
		// normal color and spill-over days get gray.
		int mm= m_dateTimeUtil.getMonth(m_initDate);
		int dd= m_dateTimeUtil.getDate(m_initDate);
		int yyyy= m_dateTimeUtil.getYear(m_initDate);
		if (mm == nMM && dd == nDD && yyyy == nYYYY) {
			return m_selectedDateColor;
		} else {
			if (nMM == m_currentMonth)
				return m_btnTextColor;
		}
		return m_btnGrayTextColor;
	}
	
	private void addMouseListenerToChildren(JPanel parentPanel, MouseListener ml) {
		// Only direct children are visited; nested panels need their own call.
		int nCount= parentPanel.getComponentCount();
		for (int i=0; i<nCount; i++) {
			Component c= parentPanel.getComponent(i);
			if (c != null)
				c.addMouseListener(ml);
		}
	}

	private void addFocusListenerToChildren(JPanel parentPanel, FocusListener fl) {
		int nCount= parentPanel.getComponentCount();
		for (int i=0; i<nCount; i++) {
			Component c= parentPanel.getComponent(i);
			if (c != null)
				c.addFocusListener(fl);
		}
	}

	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener#DirectionKeyPressed(com.rennonix.ipsan.console.widget.DirectionKeyEvent)
	 */
	@Override
	public void DirectionKeyPressed(DirectionKeyEvent e) {
		// The default key acts like a click (the handlers ignore the null event); left and right
		// keys move focus between the two arrows.
		Object o = e.getSource();
		if (o == m_btnLeft) {
			if (e.isDefaultKey())
				btnLeft_actionPerformed(null);
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
				m_btnRight.requestFocus();
		} else if (o == m_btnRight) {
			if (e.isDefaultKey())
				btnRight_actionPerformed(null);
			else if (e.getKeyCode() == KeyEvent.VK_LEFT)
				m_btnLeft.requestFocus();
		}
	}
	
	static final int DEFAULT_WIDTH= 200;
	static final int DEFAULT_HEIGHT= 164;
	
	/**
	 * Six weeks of seven cells, enough for any month plus both spill-overs.
	 */
	static final int NUM_DATES= 42;
	
	/**
	 * Replaced by calculateSizes when the constructor gets a Graphics2D.
	 */
	int m_panelWidth= DEFAULT_WIDTH;
	int m_panelHeight= DEFAULT_HEIGHT;
	
	static final int PANEL_ACTIONS_WIDTH= DEFAULT_WIDTH;
	static final int PANEL_ACTIONS_HEIGHT= 22;

	static final int LABEL_HEIGHT= 20;

	static final int PANEL_DAY_OF_WEEK_WIDTH= DEFAULT_WIDTH;
	static final int PANEL_DAY_OF_WEEK_HEIGHT= 24;
	
	static final int MARGIN= 10;
	int m_panelActionsWidth= PANEL_ACTIONS_WIDTH;
	int m_panelActionsHeight= PANEL_ACTIONS_HEIGHT;
	int m_panelDayOfWeekWidth= PANEL_DAY_OF_WEEK_WIDTH;
	int m_panelDayOfWeekHeight= PANEL_DAY_OF_WEEK_HEIGHT;
	int m_labelHeight= LABEL_HEIGHT;
	int m_margin= MARGIN;
	
	// Initialize colors
	AccessibilityPackage m_accPkg= ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	/**
	 * Field initializers run in order, so m_accPkg is set first; creating any calendar needs
	 * Global.frame to be a ConsoleFrame.
	 */
	Color m_background= m_accPkg.getDialogTitleBackgroundColor();
	Color m_lineColor= ConsoleFontTable.getFontColor();
	Color m_btnBackground= m_accPkg.getDialogTitleBackgroundColor();
	Color m_btnTextColor= ConsoleFontTable.getFontColor();
	Color m_btnGrayTextColor= Color.gray;
	Color m_actionPanelBackground= new Color(40, 60, 135);
	Color m_monthColor= new Color(211, 215, 230);
	Color m_dayOfWeekColor= ColorTable.getColor("navy");
	Color m_timeZoneLineColor= ColorTable.getColor("darkred");
	Color m_selectedDateColor= ColorTable.getColor("red");

	// Initialize fonts
	Font m_fontText= ConsoleFontTable.Dialog_Plain_11;
	Font m_fontBold= ConsoleFontTable.Dialog_Bold_11;
	Font m_fontHeading= ConsoleFontTable.Dialog_Bold_12;
	
	// Create the main components
	JPanel m_panelActions= new JPanel();
	FSDirectionButton m_btnLeft= new FSDirectionButton(2);
	FSDirectionButton m_btnRight= new FSDirectionButton(3);
	JLabel m_lblMonth= new JLabel();
	JPanel m_panelCalendar= new JPanel();
	JPanel m_panelDayOfWeek= new JPanel();
	JToggleButton[] m_btnDates= new JToggleButton[NUM_DATES];

	JLabel m_lblTimeZone= new JLabel();
	JComboBox m_comboMonths= new JComboBox();
	/**
	 * Year editor that the heading click opens in place of the year text.
	 */
	FSJSpinner m_txtFieldYear= new FSJSpinner();
	JLabel m_lblTmp= new JLabel();
	
	// Variables definition
	TimeZone m_timeZone= TimeZone.getDefault();
	/**
	 * Replaced by the constructor arguments when they are valid.
	 */
	long m_initDate= System.currentTimeMillis();
	DateTimeUtil m_dateTimeUtil=null;
	
	/**
	 * 1-based month and full year of the month shown; updateCalendar keeps them current.
	 */
	int m_currentMonth= 0;
	int m_currentYear= 0;
	int m_currentDate= 0;
	int m_firstDOWInCalendar= 0;
	int m_lastDayInCalendar= 0;

	/**
	 * Leading cell range taken from the previous month; both 0 when there is none.
	 */
	int m_firstDayOfLastMonth= 0;
	int m_lastDayOfLastMonth= 0;
	int m_lastDayOfNextMonth= 0;
	/**
	 * Time of the last clicked date, 0 until a date is clicked.
	 */
	long m_selectedDateTime= 0;
	int m_selectedDateIndex= -1;
	Vector m_listeners= new Vector();
	Window m_parentWindow= null;
}
