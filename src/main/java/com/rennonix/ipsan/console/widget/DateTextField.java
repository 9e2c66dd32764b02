/*
 * Compound date entry widget: three numeric fields for month, day and year separated by slash
 * labels inside a lowered bevel, plus an optional arrow button that opens a calendar dialog. The
 * date is held twice, as text in the fields and as the ints m_nMM, m_nDD and m_nYYYY. Setters
 * validate and write the ints to the text through refreshValue, while getters and edit handlers
 * read the text back through updateValue. An action from a field, focus leaving a field or a
 * calendar pick resyncs the ints and clamps the day to the month's length. Registered
 * ActionListeners are notified only when focus leaves the group of three fields.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class DateTextField extends JPanel implements TraverseListener
{
    /**
     * Read during construction from Global.frame, so that must already be a ConsoleFrame; it is
     * declared first because m_defaultBackground below depends on it.
     */
    AccessibilityPackage		m_accPkg				= (( ConsoleFrame ) Global.frame).getAccessibilityPackage();

    final static char			chDateSeparator      = '/';

    final static int			DEFAULT_WIDTH		= 40;
    final static int			DEFAULT_HEIGHT		= 10;

    BevelBorder					bevelBorderLowered	= new BevelBorder(BevelBorder.LOWERED);

    Color						m_defaultBackground	= m_accPkg.getTextFieldBackgroundColor();
    Color						m_defaultForeground	= ConsoleFontTable.getFontColor();
    Font						m_defaultFont			= ConsoleFontTable.Dialog_Plain_12;

    JPanel						m_panel				= new JPanel();

    /**
     * Month and day hold at most two digits, the year four; all start showing 01/01/2000 while the
     * ints below start at 0, so the getters, which reread the text, report 1, 1 and 2000 until a
     * setter runs.
     */
    NumericTextField			m_Month				= new NumericTextFieldEx( 2, "01", true );
    JLabel						m_separator1			= new JLabel(new Character(chDateSeparator).toString());
    NumericTextField			m_Day				= new NumericTextFieldEx( 2, "01", true );
    JLabel						m_separator2			= new JLabel(new Character(chDateSeparator).toString());
    NumericTextField			m_Year				= new NumericTextFieldEx( 4, "2000", true );
    /**
     * Created in initialize only when the calendar option is on, so it stays null otherwise and
     * its uses are guarded by m_bShowCalendar or a null check.
     */
    FSDirectionButton			m_btnCalendar		= null;
    JPanel						m_panelCalendar		= new JPanel();

    JDialog						m_calendarOwner		= null;

    boolean					m_stop				    = true;

    int						m_nMM				    = 0;
    int						m_nDD				    = 0;
    int						m_nYYYY				    = 0;
    /**
     * Year bounds, 1 to 9999 unless changed, applied both to the year field and to setYYYY and
     * setDate.
     */
    int						m_nMinYear			    = 1;
    int						m_nMaxYear			    = 9999;

    boolean					m_bShowCalendar		= false;

    String						m_strDateFormat		= "MM/dd/yyyy";

    TimeZone							m_timeZone			    = TimeZone.getDefault();

    DateTimeUtil					    m_dateTimeUtil		= null;

    Vector<ActionListener>			m_listeners			= new Vector<ActionListener>();

    FocusHandler						m_lfocusHandler	= null;

    /** create a date field for inputing date */
    public DateTextField(String a_accLabelDesc){
        initialize(a_accLabelDesc);
    }

    /** create a date field for inputing date */
    public DateTextField(int nMM, int nDD, int nYYYY, String a_accLabelDesc)
    {
        initialize(a_accLabelDesc);
        setDate(nMM, nDD, nYYYY);
    }

    /** create a date field to choose a date from a calendar dialog */
    public DateTextField(boolean bShowCalendar, TimeZone timeZone, JDialog calendarOwner, String a_accLabelDesc){
        // The zone must be set before initialize, which builds m_dateTimeUtil from it; a null zone
        // keeps the default.
        if (timeZone != null){ m_timeZone = timeZone; }

        m_bShowCalendar = bShowCalendar;
        m_calendarOwner = calendarOwner;
        initialize(a_accLabelDesc);
    }

    /** set time zone and the zone will be applied to calendar display */
    public void setTimeZone(TimeZone timeZone){
        if (timeZone != null){
            // A new DateTimeUtil is built because the old one was created with the previous zone;
            // the stored month, day and year are kept.
            m_timeZone     = timeZone;
            m_dateTimeUtil = new DateTimeUtil(m_timeZone);
        }
    }

    public TimeZone getTimeZone(){ return m_timeZone; }

    public JDialog getCalendarOwner(){ return m_calendarOwner; }

    public void setCalendarOwner(JDialog calendarOwner){
        // Ignored when the field was built without the calendar button.
        if (m_bShowCalendar){ m_calendarOwner = calendarOwner; }
    }

    /** set date from a date string */
    public void setDate(String strDate){
        // An unparseable string leaves the date unchanged with no error; a parsed one still goes
        // through the numeric checks below.
        if (m_dateTimeUtil.isValidDateString(strDate)){
            setDate(m_dateTimeUtil.getMonth(strDate),
                    m_dateTimeUtil.getDate(strDate),
                    m_dateTimeUtil.getYear(strDate));
        }
    }

    /** set date in numeric */
    public void setDate(int nMM, int nDD, int nYYYY){
        // Both checks must pass or nothing changes: with a minimum year of 2000, setDate(1, 15,
        // 1999) is ignored even if the date itself is valid.
        if (m_dateTimeUtil.isValidDate(nMM, nDD, nYYYY)){
            if (nYYYY >= m_nMinYear && nYYYY <= m_nMaxYear){
                m_nMM    = nMM;
                m_nDD    = nDD;
                m_nYYYY = nYYYY;
                refreshValue();
            }
        }
    }

    /** return the date as a string */
    public String getDateString()
    {
        // Uses the stored ints without rereading the fields, so text typed since the last action
        // or focus loss is not included, unlike getDate.
        long ltime = m_dateTimeUtil.getTime(m_nMM, m_nDD, m_nYYYY);
        return m_dateTimeUtil.getDateString(ltime);
    }

    /** return the date, at midnight in the field's time zone, with typed edits included */
    public Date getDate()
    {
        return new Date(m_dateTimeUtil.getTime(getMM(), getDD(), getYYYY()));
    }

    public void setMM(int nMM){
        // Only the 1 to 12 range is checked; the day is not clamped here, so setMM(2) with day 31
        // keeps 31 until an edit action or focus loss runs adjustDay.
        if (nMM >= 1 && nMM <= 12){
            m_nMM = nMM;
            refreshValue();
        }
    }
    public int getMM(){
        updateValue();
        return m_nMM;
    }

    public void setDD(int nDD){
        // Accepts up to 31 whatever the month; month length is enforced only by adjustDay.
        if (nDD >= 1 && nDD <=31){
            m_nDD = nDD;
            refreshValue();
        }
    }
    public int getDD(){
        updateValue();
        return m_nDD;
    }

    public void setYYYY(int nYYYY){
        if (nYYYY >= m_nMinYear && nYYYY <= m_nMaxYear){
            m_nYYYY = nYYYY;
            refreshValue();
        }
    }
    public int getYYYY(){
        updateValue();
        return m_nYYYY;
    }

    public void setMinYear(int nMinYear){
        // Only the bounds change; a stored year now outside them is kept.
        if (nMinYear >= 1){
            m_nMinYear = nMinYear;
            m_Year.setMinValue(new Integer(m_nMinYear));
        }
    }
    public int getMinYear(){ return m_nMinYear; }

    public void setMaxYear(int nMaxYear){
        if (nMaxYear >= 1){
            m_nMaxYear = nMaxYear;
            m_Year.setMaxValue(new Integer(m_nMaxYear));
        }
    }
    public int getMaxYear(){ return m_nMaxYear; }


    public void setVisible(boolean bVisible){
        super.setVisible (bVisible);
    }


    public void setEnabled(boolean bEnable){
        super.setEnabled (bEnable);
        m_Month.setEnabled(bEnable);
        m_Day.setEnabled(bEnable);
        m_Year.setEnabled(bEnable);
        m_separator1.setEnabled(bEnable);
        m_separator2.setEnabled(bEnable);

        // The button exists only when m_bShowCalendar is set.
        if (m_bShowCalendar){ m_btnCalendar.setEnabled(bEnable); }
    }

    public void setFont (Font font){
        super.setFont(font);
        // The null checks are needed because the JPanel constructor can apply look-and-feel colors
        // and font before this class's fields are initialized; the same holds for setForeground
        // and setBackground below.
        if (m_Month != null){ m_Month.setFont (font); }
        if (m_Day != null){ m_Day.setFont (font); }
        if (m_Year != null){ m_Year.setFont (font); }
        if (m_separator1 != null){ m_separator1.setFont (font); }
        if (m_separator2 != null){ m_separator2.setFont (font); }
    }

    public void setForeground (Color fg){
        super.setForeground(fg);
        if (m_Month != null){ m_Month.setForeground (fg); }
        if (m_Day != null){ m_Day.setForeground (fg); }
        if (m_Year != null){ m_Year.setForeground (fg); }
        if (m_separator1 != null){ m_separator1.setForeground (fg); }
        if (m_separator2 != null){ m_separator2.setForeground (fg); }
    }

    public void setBackground (Color fg){
        super.setBackground(fg);
        if (m_Month != null){ m_Month.setBackground (fg); }
        if (m_Day != null){ m_Day.setBackground (fg); }
        if (m_Year != null){ m_Year.setBackground (fg); }
        if (m_separator1 != null){ m_separator1.setBackground (fg); }
        if (m_separator2 != null){ m_separator2.setBackground (fg); }
    }

    /** set up the layout, listeners and accessibility of the field */
    private void initialize(String a_accLabelDesc){

        // The accessible name and description are the localized widget prefix, a space, and the
        // caller's label.
        String desc = AccessibilityStr.Widget_AccessibleContext_DateTextField;
        desc += " " + a_accLabelDesc;

        getAccessibleContext().setAccessibleName(desc);
        getAccessibleContext().setAccessibleDescription(desc);

        // Built before anything that reads or writes the date, since setDate, the getters and
        // adjustDay all depend on it.
        m_dateTimeUtil = new DateTimeUtil(m_timeZone);

        m_separator1.setOpaque(true);
        m_separator2.setOpaque(true);

        setLayout (new GridBagLayout ());

        setBorder (bevelBorderLowered);
        // These overrides push the default colors and font down to the three fields and both
        // separators.
        setBackground(m_defaultBackground);
        setForeground(m_defaultForeground);
        setFont(m_defaultFont);

        // Each field drops its own border so the group looks like one field inside the panel's
        // bevel; the min and max values also limit arrow-key stepping in NumericTextFieldEx.
        m_Month.setBorder(null);
        m_Month.setMinValue(new Integer(1));
        m_Month.setMaxValue(new Integer(12));
        m_Month.addTraverseListener(this);

        m_Day.setBorder(null);
        m_Day.setMinValue(new Integer(1));
        m_Day.setMaxValue(new Integer(31));
        m_Day.addTraverseListener(this);

        m_Year.setBorder(null);
        m_Year.setMinValue(new Integer(m_nMinYear));
        m_Year.setMaxValue(new Integer(m_nMaxYear));
        m_Year.addTraverseListener(this);

        m_separator1.setBorder(null);
        m_separator2.setBorder(null);

        // Columns 0 to 4 share the width equally and fill their cells: month, separator, day,
        // separator, year.
        add(m_Month, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(m_separator1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(m_Day, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(m_separator2, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(m_Year, new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        if (m_bShowCalendar){
            m_btnCalendar = new FSDirectionButton(SwingConstants.NORTH, 16, 16, 8, 4);
            m_btnCalendar.setFocusPainted(false);

            // No layout manager here: the button's bounds are set in paint.
            m_panelCalendar.setLayout(null);
            m_panelCalendar.setBorder(null);
            m_panelCalendar.setOpaque(false);
            m_panelCalendar.add(m_btnCalendar);
            // Column 5 takes no extra width; the internal padding adds 16 pixels each way to the
            // panel's minimum size.
            add(m_panelCalendar, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 16, 16));
        }

        // One EditAction serves all sources and dispatches by event source; one FocusHandler
        // likewise serves the three fields.
        EditAction leditAction = new EditAction();
        m_Month.addActionListener(leditAction);
        m_Day.addActionListener(leditAction);
        m_Year.addActionListener(leditAction);

        m_lfocusHandler = new FocusHandler();
        m_Month.addFocusListener(m_lfocusHandler);
        m_Day.addFocusListener(m_lfocusHandler);
        m_Year.addFocusListener(m_lfocusHandler);

        if (m_bShowCalendar){
            m_btnCalendar.addActionListener(leditAction);
        }
    }

    /**
     * Numeric field that also steps its value with the Up and Down arrow keys, staying within its
     * min and max values.
     */
    class NumericTextFieldEx extends NumericTextField{
        public NumericTextFieldEx( int nMaxLen, String strText, boolean bZeroPrefix ){
            super( nMaxLen, strText, bZeroPrefix );
        }

        protected void processComponentKeyEvent(KeyEvent e) {
            if (e.getID() == KeyEvent.KEY_PRESSED){
                if ( e.getKeyCode() == KeyEvent.VK_UP ){
                    int n = getNumber();
                    // Stepping stops at the bound: with the month at 12, Up leaves it at 12, and
                    // the key is consumed either way.
                    if ( n < getMaxValue().intValue() ){
                        setText( String.valueOf(n + 1) );
                    }
                    e.consume();
                }
                else if ( e.getKeyCode() == KeyEvent.VK_DOWN ){
                    int n = getNumber();
                    if ( n > getMinValue().intValue() ){
                        setText( String.valueOf(n - 1) );
                    }
                    e.consume();
                }
            }
            // Every event, consumed or not, is still passed to the parent's handler.
            super.processComponentKeyEvent(e);
        }
    }

    /** Action Listeners */

    public void addActionListener(ActionListener l){ m_listeners.add(l); }

    public void removeActionListener(ActionListener l) { m_listeners.removeElement(l); }

    protected void fireActionPerformed() {
        // Each listener gets its own ActionEvent with id 0 and an empty command, in the order the
        // listeners were added.
        for (int i = 0; i < m_listeners.size(); i++) {
            ActionListener l = m_listeners.elementAt(i);
            l.actionPerformed(new ActionEvent(this, 0, ""));
        }
    }

    class EditAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            // Events from any other source are ignored.
            if (object == m_Month){ m_Month_actionPerformed(event); }
            else if (object == m_Day){ m_Day_actionPerformed(event); }
            else if (object == m_Year){ m_Year_actionPerformed(event); }
            else if (object == m_btnCalendar){ m_btnCalendar_actionPerformed(event); }
        }
    }

    /** Action handlers */

    void m_Month_actionPerformed( ActionEvent event )
    {
        // updateValue() runs before adjustDay(), so the day is compared against the month and
        // year just re-read from the text.
        updateValue();
        adjustDay();
    }

    void m_Day_actionPerformed( ActionEvent event )
    {
        // No clamp here; adjustDay runs when focus leaves the field.
        updateValue();
    }

    void m_Year_actionPerformed( ActionEvent event )
    {
        // A year change can shorten February, so the day is clamped again.
        updateValue();
        adjustDay();
    }

    void m_btnCalendar_actionPerformed( ActionEvent event )
    {
        Point ptLocation = new Point(0, 0);
        // Text is reread first so the calendar opens on the date as typed.
        updateValue();

        long lDate = m_dateTimeUtil.getTime(m_nMM, m_nDD, m_nYYYY);

        // The dialog is placed at the field's lower left corner in screen coordinates, just below
        // the field; getLocationOnScreen needs the field to be showing on screen.
        Point pt = getLocationOnScreen();
        pt.y += getHeight();
        ptLocation.x += pt.x;
        ptLocation.y += pt.y;

        FSCalendarDialog calDlg = new FSCalendarDialog (m_calendarOwner, "Calendar", ptLocation, m_timeZone, lDate);
        calDlg.setActionPanelColors(ColorTable.getColor("darkgray"), ColorTable.getColor("white"));
        calDlg.show();

        // A value of 0 or less means no date was picked, and the current date is kept.
        long selectedDateTime = calDlg.getSelectedDateTime();

        if (selectedDateTime > 0){
            // Going through a date string reuses setDate(String), so the pick still passes the
            // validity and year-range checks.
            String strDate = m_dateTimeUtil.getDateString(selectedDateTime);
            setDate(strDate);
        }
    }

    /**
     * Only shortens the day: with 03/31/2021 and the month changed to 4, if getLastDayOfMonth
     * gives 30, the day becomes 30 in both the int and the field; month and year text are not
     * touched.
     */
    private void adjustDay(){
        int nLastDay = m_dateTimeUtil.getLastDayOfMonth (m_nMM, m_nYYYY);
        if (m_nDD > nLastDay){
            m_nDD = nLastDay;
            m_Day.setText(new Integer(nLastDay).toString());
        }
    }

    /** Class for generating events when losing focus */
    class FocusHandler extends FocusAdapter {

        public void focusGained(FocusEvent e) { super.focusGained(e); }

        public void focusLost(FocusEvent e) {
            super.focusLost(e);

            Object object = e.getSource();
            // Leaving any of the three fields resyncs the ints and clamps the day.
            if (object == m_Month || object == m_Year || object == m_Day){ 
                updateValue ();
                adjustDay ();
            }

            Object opposite = e.getOppositeComponent();
            // Listeners fire only when focus goes outside the three fields, which includes a null
            // opposite component; moving from month to day fires nothing.
            if (opposite != m_Month && opposite != m_Day && opposite != m_Year){ fireActionPerformed(); }
        }
    }

    private void updateValue (){
        String strMM = m_Month.getText();
        String strDD = m_Day.getText();
        String strYYYY = m_Year.getText();
        // If any field is empty, none of the three ints is updated, so a half-cleared date keeps
        // its last full value.
        if (strMM.length() == 0 || strDD.length() == 0 || strYYYY.length() == 0){ return; }

        // Parsing drops leading zeros: text 07 gives 7.
        m_nMM     = Integer.parseInt(strMM);
        m_nDD     = Integer.parseInt(strDD);
        m_nYYYY = Integer.parseInt(strYYYY);
    }

    private void refreshValue (){
        // Writes plain decimal text, so 7 is written as 7.
        m_Month.setText ((new Integer (m_nMM)).toString());
        m_Day.setText ((new Integer (m_nDD)).toString());
        m_Year.setText ((new Integer (m_nYYYY)).toString());
    }

    /** action 2 moves focus forward, action 1 moves it backward */
    public void focusLost( TraverseEvent e ){
        // Month has no backward target and year no forward one, so those requests are not handled
        // here; other action values are ignored too.
        if(e.getSource() == m_Month){
            if(e.getAction() == 2){ m_Day.requestFocus(); }
        }
        else if(e.getSource() == m_Day){
            if(e.getAction() == 2){ m_Year.requestFocus(); }
            else if(e.getAction() == 1){ m_Month.requestFocus(); }
        }
        else if(e.getSource() == m_Year){
            if(e.getAction() == 1){ m_Day.requestFocus(); }
        }
    }

    public void paint (Graphics g){
        if (m_btnCalendar != null){
            // Done before painting so the button always fills the calendar panel, which has no
            // layout manager to size it.
            m_btnCalendar.setBounds(0, 0, m_panelCalendar.getWidth (), m_panelCalendar.getHeight ());
        }
        super.paint (g);
    }
}
