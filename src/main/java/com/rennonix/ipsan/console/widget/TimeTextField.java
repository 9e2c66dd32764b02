/*
 * Builds a time-entry panel from two-digit hour, minute and optional seconds fields plus an
 * optional AM/PM toggle, all in one GridBag row chosen by one of four accepted patterns. The time
 * is held twice: as text in the fields the user edits, and as m_nHH, m_nMM, m_nSS and m_nAmPm.
 * updateValue copies field text into those numbers before a getter reads them, and refreshValue
 * writes them back after a setter. The pattern must be set before initialize runs, because
 * initialize builds the layout once from it. Arrow keys spin a field within its bounds, and
 * focusLost moves focus between fields.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * TimeTextField Widget GUI Component: a panel made of an hour field, a minute
 * field and, depending on the format, a seconds field and an AM/PM field.
 * The up and down arrow keys increment and decrement the field where the
 * caret is. Supported formats are:
 * "HH:mm:ss" (example 13:40:01, the default)
 * "HH:mm" (example 13:40)
 * "KK:mm:ss a" (example 01:40:01 PM)
 * "KK:mm a" (example 01:40 PM)
 */
public class TimeTextField extends JPanel implements TraverseListener
{
    final static char chTimeSeparator = ':';
    final static int DEFAULT_WIDTH = 40;
    final static int DEFAULT_HEIGHT = 10;
    /**
     * AM and PM are the values kept in m_nAmPm and nCurrentField, and they index AmPmStrings.
     */
    final static int AM = 0;
    final static int PM = 1;

    /**
     * This initializer runs before any constructor body. Global.frame must already hold a
     * ConsoleFrame, or construction fails with a cast or null-pointer exception.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    /**
     * These defaults are applied to the panel and, through the overridden setters, to every child
     * field during initialize.
     */
    Color m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
    Color m_defaultForeground = ConsoleFontTable.getFontColor();
    Font m_defaultFont = ConsoleFontTable.Dialog_Plain_12;

    NumericTextField m_Hour = new NumericTextFieldEx(2, "00", true);
    JLabel m_separator1 = new JLabel(new Character(chTimeSeparator).toString());
    NumericTextField m_Minute = new NumericTextFieldEx(2, "00", true);
    JLabel m_separator2 = new JLabel(new Character(chTimeSeparator).toString());
    /**
     * The seconds field is created for every pattern, but initialize lays it out, bounds it and
     * wires traversal only when includeSeconds is true.
     */
    NumericTextField m_Second = new NumericTextFieldEx(2, "00", true);
    /**
     * The AM/PM field also always exists, but it is added to the layout only when m_displayAmPm is
     * set.
     */
    AmPmField m_AmPm = new AmPmField();
    FSSpinButton m_spinButton = null;
    /**
     * These hold the stored time; m_nAmPm is meaningful only when m_displayAmPm is true.
     */
    int m_nHH = 0;
    int m_nMM = 0;
    int m_nSS = 0;
    int m_nAmPm = 0;
    String m_strFormat = "HH:mm:ss";
    DateTimeUtil m_dateTimeUtil = new DateTimeUtil();
    boolean m_useMilitaryTime = true;
    boolean m_displayAmPm = false;
    DateFormatSymbols m_dateFormatSymbols = new DateFormatSymbols();
    /**
     * These bounds are used by every hour setter and by the hour field's spin. initialize lowers
     * m_maxHour to 11 for the K patterns, so an hour of 13 is rejected there.
     */
    int m_minHour = 0;
    int m_maxHour = 23;


    /**
     * This comes from the default locale's date symbols: index 0 is the AM text and index 1 the PM
     * text, used both for display and for detecting AM in setTime(String).
     */
    String[] AmPmStrings = m_dateFormatSymbols.getAmPmStrings();
    /**
     * isValidFormat accepts only exact matches with these entries, so any other spelling falls
     * back to the initial "HH:mm:ss".
     */
    String[] timeFormats = {"HH:mm:ss", "HH:mm", "KK:mm:ss a", "KK:mm a"};



    //***************************************************************************
	/**
	 * Create a default TimeTextField widget
	 *
	 * @param a_accLabelDesc Accessible label description for this
	 * 						 TimeTextField instance
	 */
	//***************************************************************************
	public TimeTextField(String a_accLabelDesc)
	{
		super();

		initialize(a_accLabelDesc);
	}


    //***************************************************************************
	/**
	 * Construct a TimeTextField
	 *
	 * @param strFormat String representing the format to use for
	 * 					the widget. The format consists of:
	 * 					"HH:mm:ss" for the normal format
	 * 					"HH:mm" for the no seconds format
	 * 					"KK:mm:ss a" for the am/pm format
	 * 					"KK:mm a" for the am/pm without seconds format
	 * 					"HH:MM" is accepted as "HH:mm". Any other format
	 * 					leaves the default "HH:mm:ss".
	 * @param a_accLabelDesc Accessible label description for this
	 * 						 TimeTextField instance
	 */
    //***************************************************************************
    public TimeTextField(String strFormat, String a_accLabelDesc)
    {
        super();

        // equals is called on strFormat, so this constructor needs a non-null format. "HH:MM" is
        // not in timeFormats and would otherwise be rejected, so it is mapped to "HH:mm" here.
        if (strFormat.equals("HH:MM"))
        	strFormat = "HH:mm";

        if (isValidFormat(strFormat) == true)
            m_strFormat = strFormat;

        // initialize must come after the format is chosen, since it reads m_strFormat to set the
        // hour range, seconds and AM/PM flags.
        initialize(a_accLabelDesc);
    }


    //***************************************************************************
	/**
	 * Construct a TimeTextField
	 *
	 * @param strFormat Optional string representing the format to use for
	 * 					the widget. The format consists of:
	 * 					"HH:mm:ss" for the normal format
	 * 					"HH:mm" for the no seconds format
	 * 					"KK:mm:ss a" for the am/pm format
	 * 					"KK:mm a" for the am/pm without seconds format
	 * 					A null or unsupported format leaves the default
	 * 					"HH:mm:ss".
	 * @param strTimeString A string representing the initial time to use in the
	 * 			current SimpleDateFormat, see DateTimeUtil. May be set to null.
	 * @param a_accLabelDesc Accessible label description for this
	 * 						 TimeTextField instance
	 */
	//***************************************************************************
	public TimeTextField(String strFormat, String strTimeString, String a_accLabelDesc)
    {
        super();

        if (strFormat != null)
        {
            if (isValidFormat(strFormat) == true)
                m_strFormat = strFormat;
        }

        initialize(a_accLabelDesc);

        // The initial time is applied only after initialize, because validation and parsing depend
        // on the default time format that initialize gives to m_dateTimeUtil, and the hour check
        // depends on m_maxHour.
        if (strTimeString != null)
            setTime(strTimeString);
    }

    //---------------------------------------------------------------------------
    public void setTime(String strTime)
    {
        // An invalid string is ignored and the current time is kept.
        if (isValidTimeString(strTime) == true)
        {
            // Parses the string against today's date to get a timestamp, then pulls the hour,
            // minute and second back out of it.
            long theTime = m_dateTimeUtil.getTime(
						m_dateTimeUtil.getTodayString(), strTime);
            int nAmPm = 0;

            if( m_displayAmPm )
            {
                // AM is chosen only when the AM text appears anywhere in the string; otherwise PM.
                // For example, "01:40:01 PM" with English symbols has no "AM", so nAmPm becomes
                // PM.
                nAmPm = (strTime.indexOf(AmPmStrings[0]) >= 0) ? AM : PM;
            }

            setTime(  m_dateTimeUtil.getHour(theTime),
                      m_dateTimeUtil.getMinute(theTime),
                      m_dateTimeUtil.getSecond(theTime),
                      nAmPm );
        }
    }

    //---------------------------------------------------------------------------
    public void setTime(int nHH, int nMM, int nSS)
    {
        // Passes AM, which is stored only when the AM/PM field is displayed.
        setTime(nHH, nMM, nSS, AM);
    }

    //---------------------------------------------------------------------------
    public void setTime(int nHH, int nMM, int nSS, int nAmPm)
    {

        // All parts are validated together; if any part is out of range, such as an hour of 12
        // under a K pattern, nothing is changed.
        if (nHH >= m_minHour && nHH <= m_maxHour && nMM >= 0 && nMM <= 59 && nSS >= 0 && nSS <= 59) {
            m_nHH = nHH;
            m_nMM = nMM;
            m_nSS = nSS;

            if( m_displayAmPm )
                m_nAmPm = nAmPm;

            // refreshValue rewrites every field from the stored numbers, so text typed since the
            // last getter call is replaced.
            refreshValue();
        }
    }

    //---------------------------------------------------------------------------
    public String getTimeString()
    {
        // Pulls any typed text into the stored numbers first, so the string reflects what is on
        // screen.
        updateValue();

        // Each part is zero-padded by hand, so hour 9 and minute 5 become "09:05".
        String str = ( (m_nHH < 10) ? "0" : "") + m_nHH + chTimeSeparator +
                       ( (m_nMM < 10) ? "0" : "") + m_nMM;

        // add seconds if we are in the format
        str += (includeSeconds()) ? chTimeSeparator + ( (m_nSS < 10) ? "0" : "") + m_nSS : "";

        // Appends a space and the half-of-day text, so 9:05:07 PM gives "09:05:07 PM" with English
        // symbols.
        if( m_displayAmPm )
            str += " " + AmPmStrings[m_nAmPm];

        return str;
    }

    //---------------------------------------------------------------------------
    public String getTimeString(String strFormat)
    {
        // Round-trips through DateTimeUtil: the widget's own string is parsed against today's
        // date, then reformatted with the caller's pattern.
        long theTime = m_dateTimeUtil.getTime(m_dateTimeUtil.getTodayString(), getTimeString());

        return m_dateTimeUtil.getTimeString(theTime, strFormat);
    }

    //---------------------------------------------------------------------------
    public void setHH(int nHH)
    {
        // Only the hour is validated, but refreshValue still rewrites all fields from the stored
        // values.
        if (nHH >= m_minHour && nHH <= m_maxHour ) {
            m_nHH = nHH;
            refreshValue();
        }
    }

    //---------------------------------------------------------------------------
    public int getHH()
    {
        updateValue();
        return m_nHH;
    }

    //---------------------------------------------------------------------------
    public void setMM(int nMM)
    {
        if (nMM >= 0 && nMM <= 59 )
        {
            m_nMM = nMM;
            refreshValue();
        }
    }

    //---------------------------------------------------------------------------
    public int getMM()
    {
        updateValue();
        return m_nMM;
    }

    //---------------------------------------------------------------------------
    public void setSS(int nSS)
    {
        // Without seconds in the pattern, the call is ignored, so seconds stay out of the stored
        // time.
        if( !includeSeconds() )
            return;

        if (nSS >= 0 && nSS <= 59 )
        {
            m_nSS = nSS;
            refreshValue();
        }
    }

    //---------------------------------------------------------------------------
    public int getSS()
    {
        // Returns 0 without reading the fields when the pattern has no seconds.
        if( !includeSeconds() )
            return 0;

        updateValue();
        return m_nSS;
    }

    //---------------------------------------------------------------------------
    public void setAMPM(int nAmPm)
    {
        // Accepts only 0 or 1, and only when the AM/PM field is displayed.
        if (nAmPm >= 0 && nAmPm <= 1 && m_displayAmPm)
        {
            m_nAmPm = nAmPm;
            refreshValue();
        }
    }

    //---------------------------------------------------------------------------
    public int getAMPM()
    {
        // This reads the stored value without calling updateValue. A toggle made in the AM/PM
        // field reaches m_nAmPm only after updateValue runs in getTimeString, getHH, getMM or
        // getSS.
        if (m_displayAmPm == false)
            return AM;

        return m_nAmPm;
    }

    //---------------------------------------------------------------------------
    /**
     * Shows or hides the AM/PM field, for callers that choose the half of day elsewhere.
     */
    public void setAMPMVisible(boolean bVisible)
    {
        // Only visibility changes; m_displayAmPm, which decides whether the half of day is stored
        // and appended to getTimeString, stays as initialize set it.
        m_AmPm.setVisible(bVisible);
    }

    //---------------------------------------------------------------------------
    @Override
	public void setEnabled(boolean bEnable)
    {
        super.setEnabled(bEnable);

        m_Hour.setEnabled(bEnable);
        m_separator1.setEnabled(bEnable);
        m_Minute.setEnabled(bEnable);

        // The seconds parts are left alone when they are not in the layout.
        if( includeSeconds() )
        {
            m_separator2.setEnabled(bEnable);
            m_Second.setEnabled(bEnable);
        }
        m_AmPm.setEnabled(bEnable);
	}

    //---------------------------------------------------------------------------
    @Override
	public void setFont(Font font)
    {
        super.setFont(font);

        // The child fields can still be null here: JPanel's constructor may call this override
        // while installing look-and-feel defaults, before the subclass field initializers have
        // run.
        if (m_Hour != null)
            m_Hour.setFont(font);

        if (m_Minute != null)
            m_Minute.setFont(font);

        if (m_Second != null)
            m_Second.setFont(font);

        if (m_separator1 != null)
            m_separator1.setFont(font);

        if (m_separator2 != null)
            m_separator2.setFont(font);

        if( m_AmPm != null )
            m_AmPm.setFont(font);
    }

    //---------------------------------------------------------------------------
    @Override
	public void setForeground(Color fg)
    {
        super.setForeground(fg);

        // The same null checks apply as in setFont, since construction can reach this override
        // before the children exist.
        if (m_Hour != null)
            m_Hour.setForeground(fg);

        if (m_Minute != null)
            m_Minute.setForeground(fg);

        if (m_Second != null)
            m_Second.setForeground(fg);

        if (m_separator1 != null)
            m_separator1.setForeground(fg);

        if (m_separator2 != null)
            m_separator2.setForeground(fg);

        if( m_AmPm != null )
            m_AmPm.setForeground(fg);
    }

    //---------------------------------------------------------------------------
    @Override
	public void setBackground(Color bg)
    {
        super.setBackground(bg);

        // The same null checks apply as in setFont, since construction can reach this override
        // before the children exist.
        if (m_Hour != null)
            m_Hour.setBackground(bg);

        if (m_Minute != null)
            m_Minute.setBackground(bg);

        if (m_Second != null)
            m_Second.setBackground(bg);

        if (m_separator1 != null)
            m_separator1.setBackground(bg);

        if (m_separator2 != null)
            m_separator2.setBackground(bg);

        if( m_AmPm != null )
            m_AmPm.setBackground(bg);

    }

    //---------------------------------------------------------------------------
    private void initialize(String a_accLabelDesc)
    {
        // Set a11y strings
        String desc = AccessibilityStr.Widget_AccessibleContext_TimeTextField +
                " " + a_accLabelDesc;

        // The name and the description are both set to the shared prefix followed by the caller's
        // label.
        getAccessibleContext().setAccessibleName(desc);
        getAccessibleContext().setAccessibleDescription(desc);

        // Set the format
        m_dateTimeUtil.setDefaultTimeFormat(m_strFormat);
        // The first pattern letter decides the clock. For example, "KK:mm a" gives 12-hour mode,
        // max hour 11, and AM/PM display because it contains "a"; "HH:mm" gives 24-hour mode, max
        // hour 23, and no AM/PM.
        m_useMilitaryTime = (m_strFormat.charAt(0) == 'H');
        m_maxHour = (m_useMilitaryTime) ? 23 : 11;
        m_displayAmPm = (!m_useMilitaryTime && (m_strFormat.indexOf("a") >= 0));
        // The stored hour starts at the lowest allowed value, matching the "00" text set on the
        // hour field below.
        m_nHH = m_minHour;

        // fill in field specifics
        m_separator1.setOpaque(true);
        // The separators are opaque and borderless so the panel background fills behind the colon
        // and the fields look joined inside the single lowered bevel.
        m_separator1.setBorder(null);

        if( includeSeconds() )
        {
            m_separator2.setOpaque(true);
            m_separator2.setBorder(null);
        }

        // layout widget
        setLayout(new GridBagLayout());

        setBorder(bevelBorderLowered);
        // These calls go through the overridden setters, so the panel and all existing children
        // get the same background, text color and font.
        setBackground(m_defaultBackground);
        setForeground(m_defaultForeground);
        setFont(m_defaultFont);

        // fill in some defaults which can be overridden by format
        m_Hour.setBorder(null);
        m_Hour.setText("0" + String.valueOf(m_minHour));
        // These bounds limit the up and down arrow spin in NumericTextFieldEx; the hour maximum
        // follows m_maxHour.
        m_Hour.setMinValue(new Integer(m_minHour));
        m_Hour.setMaxValue(new Integer(m_maxHour));
        // Registering the panel as traverse listener lets focusLost move focus between sibling
        // fields.
        m_Hour.addTraverseListener(this);

        m_Minute.setBorder(null);
        m_Minute.setMinValue(new Integer(0));
        m_Minute.setMaxValue(new Integer(59));
        m_Minute.addTraverseListener(this);

        if( includeSeconds() )
        {
            m_Second.setBorder(null);
            m_Second.setMinValue(new Integer(0));
            m_Second.setMaxValue(new Integer(59));
            m_Second.addTraverseListener(this);
        }

        // Columns are assigned in order. "HH:mm:ss" puts hour, colon, minute, colon and second in
        // columns 0 to 4, while "KK:mm a" puts hour, colon and minute in columns 0 to 2 and AM/PM
        // in column 3.
        int nCol = 0;

        // Number fields take all spare width and height, with 2 pixels of extra internal width;
        // separators keep their natural size.
        add(m_Hour, new GridBagConstraints(nCol++, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 2, 0));

        add(m_separator1, new GridBagConstraints(nCol++, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        add(m_Minute, new GridBagConstraints(nCol++, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 2, 0));

        if( includeSeconds() )
        {
            add(m_separator2, new GridBagConstraints(nCol++, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

            add(m_Second, new GridBagConstraints(nCol++, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 2, 0));
        }

        if( m_displayAmPm )
        {
            m_AmPm.setBackground(m_defaultBackground);
            m_AmPm.setForeground(m_defaultForeground);
            m_AmPm.setOpaque(true);

            // The AM/PM label gets no spare width, stretches only vertically and is kept 4 pixels
            // from the preceding field.
            add( m_AmPm, new GridBagConstraints(nCol++, 0, 1, 1, 0.0, 1.0,
                    GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                    new Insets(0, 4, 0, 0), 0, 0));

        }

        setBackground(m_defaultBackground);
        setForeground(m_defaultForeground);
    }


    //---------------------------------------------------------------------------
    private void updateValue() {
        String strHH = m_Hour.getText();
        String strMM = m_Minute.getText();

        // Without seconds in the pattern, the seconds field is not read, so stored seconds become
        // 0.
        String strSS = (includeSeconds()) ? m_Second.getText() : "00";

        // If any field is empty, the method returns and every stored value keeps its previous
        // number.
        if( (strHH.length() == 0) || (strMM.length() == 0) ||
                (strSS.length() == 0) )
        {
            return;
        }

        m_nHH = Integer.parseInt(strHH);
        m_nMM = Integer.parseInt(strMM);
        m_nSS = Integer.parseInt(strSS);

        // The toggle state is copied even in 24-hour patterns, where the AM/PM field is not shown
        // and stays at AM unless setCurrentField is called.
        m_nAmPm = m_AmPm.getCurrentField(); //Even if m_useMilitaryTime flag is false.
    }

    //---------------------------------------------------------------------------
    private void refreshValue() {
        // Stored numbers are written as plain decimal text.
        m_Hour.setText(new Integer(m_nHH).toString());
        m_Minute.setText(new Integer(m_nMM).toString());

        if (includeSeconds()) {
            m_Second.setText(new Integer(m_nSS).toString());
        } else {
            // When seconds are not shown, the hidden field is reset to "00".
            m_Second.setText("00");
        }

        if( m_displayAmPm )
           m_AmPm.setCurrentField(m_nAmPm);
    }

    //---------------------------------------------------------------------------
    // Implements TraverseListener interface Listen to fields losing focus.
    // Action 2 moves to the next field, action 1 to the previous one.
    //---------------------------------------------------------------------------
    @Override
	public void focusLost(TraverseEvent e) {
        // Action 1 from the hour field has no branch, so backward traversal out of the first field
        // does nothing here.
        if (e.getSource() == m_Hour) {
            // tabbing from hour
            if (e.getAction() == 2) {
                m_Minute.requestFocus();
            }
        } else if (e.getSource() == m_Minute) {
            // tabbing from minute
            if (e.getAction() == 2) {
                // Forward traversal from minutes goes to seconds if shown, otherwise to AM/PM if
                // shown, otherwise nowhere.
                if (includeSeconds()) {
                    m_Second.requestFocus();
                } else if (m_displayAmPm) {
                    m_AmPm.requestFocus();
                }
            } else if (e.getAction() == 1) {
                m_Hour.requestFocus();
            }
        } else if (e.getSource() == m_Second) {
            // shift-tabbing from second
            if (e.getAction() == 1) {
                m_Minute.requestFocus();
                // tabbing from second to AmPm
            } else if (e.getAction() == 2) {
                if (m_displayAmPm)
                    m_AmPm.requestFocus();
            }
        } else if(e.getSource() == m_AmPm) {
            // shift-tabbing from AmPm
            if (e.getAction() == 1) {
                // Backward traversal from AM/PM goes to seconds when present, otherwise to
                // minutes.
                if (includeSeconds()) {
                    m_Second.requestFocus();
                } else {
                    m_Minute.requestFocus();
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    public boolean isValidTimeString(String str)
    {
        // Validity depends on the default time format that initialize gave to m_dateTimeUtil.
        return m_dateTimeUtil.isValidTimeString(str);
    }


    //***************************************************************************
	/**
	 * Simple helper function to determine if this object has
	 * the optional seconds format set.
	 *
	 * @return true if seconds have been configured
	 *		   false if seconds have not been set
	 */
    //***************************************************************************
    private boolean includeSeconds()
    {
        // Only lowercase "ss" occurs in the accepted patterns.
        if ((m_strFormat.indexOf("ss") >= 0) || (m_strFormat.indexOf("SS") >= 0))
            return true;
        else
           return false;
    }


    //***************************************************************************
	/**
	 * Simple helper function to check for valid formatted strings
	 *
	 * @param strFormat The format to test for validity
	 * @return true if the format is explicitely supported
	 * 		   false if the format is not valid
	 */
    //***************************************************************************
    private boolean isValidFormat(String strFormat)
    {
        // Check valid time formats
        int i = 0;

        // The comparison is exact and case-sensitive, so "hh:mm" or "HH:MM" do not match.
        for (i = 0; i < timeFormats.length; i++)
        {
            if (strFormat.equals(timeFormats[i]))
                return true;
        }

        return false;
    }


    //***************************************************************************
	/**
	 * Helper class to override a key listener on a NumericTextField
	 *
	 * This widget wraps the NumericTextField and helps us extend support
	 * for the spin function keys.
	 */
	//***************************************************************************
	class NumericTextFieldEx extends NumericTextField {


        /**
         * The arguments are passed through unchanged.
         */
        public NumericTextFieldEx(int nMaxLen, String strText,
                boolean bZeroPrefix){

            super(nMaxLen, strText, bZeroPrefix);

        }

        //-----------------------------------------------------------------------
        /**
         * Overrides NumericTextField component key listener
         *
         * Process events for this component
         *
         * @param e Event that is to be processed
         */
         @Override
        protected void processComponentKeyEvent(KeyEvent e) {

            if (e.getID() == KeyEvent.KEY_PRESSED) {
                if ( e.getKeyCode() == KeyEvent.VK_UP) {
                    // UP key to do the increments
                    int n = getNumber();
                    // Spinning stops at the field's bounds instead of wrapping, so 59 stays 59 on
                    // UP and 0 stays 0 on DOWN. Only the text changes; the stored number follows
                    // at the next updateValue.
                    if ( n < getMaxValue().intValue())
                        setText(String.valueOf(n+1));
                    // Arrow presses are consumed whether or not the value changed, before the
                    // event goes on to the superclass.
                    e.consume();
                } else if ( e.getKeyCode() == KeyEvent.VK_DOWN ) {
                    // DOWN key to do the decrements
                    int n = getNumber();
                    if ( n > getMinValue().intValue())
                        setText(String.valueOf(n-1));
                    e.consume();
                }

            }

            super.processComponentKeyEvent(e);

        }

    }

    //***************************************************************************
	/**
	 * Helper class to provide AM / PM support
	 *
	 * This widget displays the AM / PM field for our form.
	 */
	//***************************************************************************
	class AmPmField extends JLabel {
        /**
         * The value is AM or PM and indexes AmPmStrings when painting.
         */
        int nCurrentField = AM;

        //-----------------------------------------------------------------------
        public AmPmField()
        {
            FocusHandler lfocusHandler = new FocusHandler();
            addFocusListener(lfocusHandler);

            AmPmMouseListener mouseListener = new AmPmMouseListener();
            addMouseListener(mouseListener);
            // The blank text gives the label a preferred width; the visible AM/PM text is painted
            // over it in paint.
            setText("      ");
        }

        //-----------------------------------------------------------------------
        public void setCurrentField(int nField)
        {
            nCurrentField = nField;
            repaint();
        }

        //-----------------------------------------------------------------------
        public int getCurrentField()
        {
            return nCurrentField;
        }

        //-----------------------------------------------------------------------
        @Override
        public void paint(Graphics g)
        {
            super.paint(g);

            Graphics2D g2 = (Graphics2D)g;
            // The current half-of-day text is drawn at the left edge, with its baseline at four
            // fifths of the label height.
            g2.drawString(AmPmStrings[nCurrentField], 0, getHeight() * 4/5);
        }

        //-----------------------------------------------------------------------
        @Override
        public boolean isFocusable()
        {
            // A JLabel is not focusable by default; returning true lets the field take focus
            // through clicks and traversal.
            return true;
        }

        //-----------------------------------------------------------------------
        @Override
        protected void processComponentKeyEvent(KeyEvent e)
        {
            if( e.getID() == KeyEvent.KEY_PRESSED )
            {
                if((e.getKeyCode() == KeyEvent.VK_UP) ||
                        (e.getKeyCode() == KeyEvent.VK_DOWN) )
                {
                    // UP and DOWN both flip between AM and PM, since there are only two values.
                    nCurrentField = (nCurrentField == AM) ? PM : AM;
                    repaint();
                }
                else if( e.getKeyCode() == KeyEvent.VK_LEFT )
                {
                    // move back to the previous field
                    focusLost( new TraverseEvent(this, 1) );
                }

            }

            // Every key event reaching this field is consumed, including those it does not act on.
            e.consume();

        }

        //-----------------------------------------------------------------------
        @Override
        public void setEnabled(boolean bEnable)
        {
            super.setEnabled(bEnable);
            // Recomputes colors so the enabled or disabled look matches the current focus state.
            setColors( hasFocus(), bEnable );
        }

        //-----------------------------------------------------------------------
        // FocusHandler inner class
        //-----------------------------------------------------------------------
         class FocusHandler extends FocusAdapter {

            @Override
			public void focusGained(FocusEvent e) {
                super.focusGained(e);
                // The field copies the hour field's enabled state, which setEnabled on the outer
                // panel keeps in step with this field.
                setColors( true, m_Hour.isEnabled() );
            }

            @Override
			public void focusLost(FocusEvent e) {
                setColors( false, m_Hour.isEnabled() );
            }
        }

        //-----------------------------------------------------------------------
        // AmPmMouseListener inner class
        //-----------------------------------------------------------------------
         class AmPmMouseListener extends MouseAdapter
        {
            @Override
			public void mouseClicked(MouseEvent e)
            {
                super.mouseClicked(e);
                // Clicking gives the field focus, and the FocusHandler then applies the selected
                // colors.
                AmPmField.this.requestFocus();
            }

        }

        //-----------------------------------------------------------------------
        // private helper method to set focus colors passed event
        //-----------------------------------------------------------------------
        private void setColors(boolean hasFocus, boolean isEnabled)
        {
            // With focus and enabled, the field borrows the hour field's selection colors so it
            // looks like selected text; with focus and disabled, it shows disabled text on the
            // normal background.
            if( hasFocus )
            {
                if( isEnabled )
                {
                    setForeground( m_Hour.getSelectedTextColor() );
                    setBackground( m_Hour.getSelectionColor() );
                }
                else
                {
                    setForeground( m_Hour.getDisabledTextColor() );
                    setBackground( m_Hour.getBackground() );
                }
            }
            else
            {
                if( isEnabled )
                    setForeground( m_Hour.getForeground() );
                else
                    setForeground( m_Hour.getDisabledTextColor() );

                // Without focus, the background always matches the hour field; only the text color
                // depends on whether the field is enabled.
                setBackground( m_Hour.getBackground() );
            }
        }

	}

}
