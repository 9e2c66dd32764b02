/*
 * A five-segment key-code entry widget: five MyTextField boxes, each capped at 5 characters,
 * separated by "-" labels in one GridBagLayout row, so fields sit in even columns and separators
 * in odd ones. Typing a full segment, pressing "-" or space, or arrowing past a field's edge makes
 * the field fire a TraverseEvent to this panel, whose focusLost moves focus to the neighbouring
 * field, wrapping at both ends. setKeyCode spreads a dash-separated string over the fields, and
 * getKeyCode joins the field texts back without separators. Pasting an over-long text into the
 * first field redistributes it across all five.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class LicenseTextField
	extends JPanel
	implements TraverseListener
{
	/**
	 * Only VALIDATION_RULE_NONE exists, and it is the initial value of m_validateRule.
	 */
	public static final int VALIDATION_RULE_NONE = 0;
	
    public static final int ACTION_TYPE_UNSPECIFIED = 0;
    /**
     * With this action type, fireActionPerformed sends "valid" or "invalid" as the command,
     * according to bCurrentValidity.
     */
    public static final int ACTION_TYPE_VALIDITY_CHANGED = 1;
    public static final int FIELDS_COUNT = 5;

    static final char chDateSeparator = '-';
    
    static final int DEFAULT_WIDTH = 40;
    static final int DEFAULT_HEIGHT = 10;
    
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    Color m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
    Color m_defaultForeground = ConsoleFontTable.getFontColor();
    Font m_defaultFont = ConsoleFontTable.Dialog_Plain_12;

    JPanel         m_panel = new JPanel();
    MyTextField[] fields = new MyTextField[FIELDS_COUNT];
    JLabel[] separators = new JLabel[FIELDS_COUNT - 1];
    
    /**
     * Initial text handed to setKeyCode by the constructor.
     */
    String m_strKeyCode = "-----";
    /**
     * Cache of the joined field texts, rebuilt by updateValue on every getKeyCode call.
     */
    String m_keycode = "";
    
    /**
     * ActionListeners of the panel, kept apart from each MyTextField's own TraverseListener list.
     */
    Vector m_listeners = new Vector();
    
    FocusAdapter m_lfocusHandler = null;

    int m_validateRule = VALIDATION_RULE_NONE;
    boolean bCurrentValidity = true;

	/**
	 * Fields must exist before setKeyCode runs, so initialize comes first.
	 */
	public LicenseTextField(String a_accLabelDesc) {
        // UI
        initialize(a_accLabelDesc);
        setKeyCode(m_strKeyCode);
	}
	
	public void setText(String ipStr) {
		setKeyCode(ipStr);
	}
	
	/**
	 * Only the first five tokens are used. Fields with no matching token keep their old text, so a
	 * short string does not clear later fields. A token longer than 5 characters is silently
	 * dropped by MyTextField.setText.
	 */
	public void setKeyCode(String ipStr) {
		String[] fieldsStr = Util.getTokens(ipStr, new Character('-').toString());
		int len = (fieldsStr.length > FIELDS_COUNT) ? FIELDS_COUNT : fieldsStr.length;
		for ( int i = 0; i < len ; i++ ) {
			fields[ i ].setText( fieldsStr[ i ] );
		}
	}
	
	/**
	 * Returns the five field texts concatenated with no "-" between them, for example "ABCDE",
	 * "FGHIJ", "KLMNO", " ", " " gives "ABCDEFGHIJKLMNO  ".
	 */
	public String getKeyCode() {
		updateValue();
		return m_keycode;
	}
	
	/**
	 * trim removes only leading and trailing blanks, such as the " " default left in empty
	 * trailing fields. Blanks between segments stay.
	 */
	public String getText() {
		return getKeyCode().trim();
	}

	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);
	}

	public void setEnabled(boolean bEnable) {
		super.setEnabled(bEnable);
	}

	/**
	 *@param position 0 to 4, total 5 text fields
	 */
	final public void setEditable(int position, boolean b) {
		// Positions outside 0..4 are ignored instead of throwing.
		if (position < 0 || position > FIELDS_COUNT-1) {
			return;
		}

		MyTextField oneField = fields[position];
		oneField.setEditable(b);
		// A field made read-only is also disabled, which keeps requestFocus from picking it.
		oneField.setEnabled(b);
	}

    public void setFont(Font font) {
        super.setFont(font);
        
        // JPanel's constructor can call this override before the fields array is assigned, so a
        // null array means initialization is still under way.
        if (fields == null) {
            return;
        }

        for (int i = 0; i < FIELDS_COUNT; i++) {
            if (fields[i] != null) {
                fields[i].setFont(font);
                // There are only four separators, so the fifth field has no separator to update.
                if ( i < FIELDS_COUNT - 1 ){
                	separators[i].setFont(font);
                }
            }
        }
    }
    
    public void setForeground(Color fg) {
        super.setForeground(fg);
        
        if (fields == null) {
            return;
        }
        
        for (int i = 0; i < FIELDS_COUNT; i++) {
            if (fields[i] != null) {
                fields[i].setForeground(fg);
                if ( i < FIELDS_COUNT - 1 ) {
                	separators[i].setForeground(fg);
                }
            }
        }
    }

    public void setBackground(Color fg) {
        super.setBackground(fg);
        
        if (fields == null) {
            return;
        }

        for (int i = 0; i < FIELDS_COUNT; i++) {
            if (fields[i] != null) {
                fields[i].setBackground(fg);
                if ( i < FIELDS_COUNT - 1 ){
                	separators[i].setBackground(fg);
                }
            }
        }
    }

    private void initialize(String a_accLabelDesc)
    {
        // The accessible name and description are both the widget label followed by the caller's
        // description.
        String desc = AccessibilityStr.Widget_AccessibleContext_LicenseTextField + " " +
                      a_accLabelDesc;
        this.getAccessibleContext().setAccessibleName(desc);
        this.getAccessibleContext().setAccessibleDescription(desc);

        setLayout(new GridBagLayout());
        setBorder(bevelBorderLowered);
        
        for ( int i = 0; i < FIELDS_COUNT; i++ ) {
	        MyTextField m_field = new MyTextField( 5 );
	        m_field.setHorizontalAlignment( SwingConstants.LEFT );
	        // An emptied field is refilled with this single blank when it loses focus.
	        m_field.setDefaultText( " " );
	        m_field.setBorder( null );
	        // Pressing "-" or space in a field jumps to the next field instead of being treated as
	        // a separator typed by the user.
	        m_field.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke( chDateSeparator ) );
	        m_field.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke( ' ' ) );
	        m_field.addTraverseListener( this );
	        fields[ i ] = m_field;
	        
	        // add field
	        add( m_field,
	                new GridBagConstraints( 2*i, 0,
	                1, 1,
	                1.0, 0.0,
	                GridBagConstraints.WEST,
	                GridBagConstraints.HORIZONTAL,
	                new Insets( 0, 0, 0, 0 ),
	                FIELDS_COUNT*4, 0 ) );
	        
	        // A separator follows every field except the last.
	        if ( i < FIELDS_COUNT -1 ) {
	        	JLabel m_separator = new JLabel( new Character( chDateSeparator ).toString() );
		        m_separator.setOpaque(true);
		        m_separator.setBorder( null );
	        	separators[ i ] = m_separator;
	        	// add separator
	        	add( m_separator,
	                    new GridBagConstraints( 2*i+1, 0,
	                    1, 1,
	                    0.0, 0.0,
	                    GridBagConstraints.WEST,
	                    GridBagConstraints.BOTH,
	                    new Insets( 0, 0, 0, 0 ),
	                    0, 0 ) );
	        }
        }

        // These calls go through the overrides above, so the colours and font reach every field
        // and separator, not only the panel.
        setBackground(m_defaultBackground);
        setForeground(m_defaultForeground);
        setFont(m_defaultFont);
        
        // Only the first field spreads an over-long paste across all five fields.
        fields[ 0 ].setOverridePaste( true );
    }
    
    /* ---- Event Handling ---- */   
    public void addActionListener(ActionListener l) {
        m_listeners.add(l);
    }
    
    public void removeActionListener(ActionListener l) {
        m_listeners.removeElement(l);
    }
    
    protected void fireActionPerformed() {
        fireActionPerformed(ACTION_TYPE_UNSPECIFIED);
    }

    /**
     * Builds a new ActionEvent for each listener, with the action type as the event id. The
     * command is empty unless the type is ACTION_TYPE_VALIDITY_CHANGED.
     */
    protected void fireActionPerformed(int actionType) {
        String command = "";
        
        if (actionType == ACTION_TYPE_VALIDITY_CHANGED) {
            command = bCurrentValidity ? "valid" : "invalid";
        }
        
        for (int i = 0; i < m_listeners.size(); i++) {
            ActionListener l = (ActionListener)m_listeners.elementAt(i);
            l.actionPerformed(new ActionEvent(this, actionType, command));
        }
    }
    
    private void updateValue() {
        m_keycode = "";

        for ( int i = 0; i < FIELDS_COUNT; i++ ) {
        	m_keycode += fields[ i ].getText();
        }
    }
    
    /**
     * Gives focus to the first field that is both enabled and editable. If none qualifies, focus
     * stays on the panel.
     */
    public void requestFocus() {
        super.requestFocus();
        for ( int i = 0; i < FIELDS_COUNT; i++ ) {
	        if (fields[ i ].isEnabled() && fields[ i ].isEditable()) {
	            fields[ i ].requestFocus();
	            return;
	        }
        }
    }
    
	// traverse action 2 moves forwards, 1 moves backwards
	public void focusLost(TraverseEvent e) {
		for ( int i = 0; i < FIELDS_COUNT; i++ ) {
			if ( e.getSource() == fields[ i ] ) {
				if ( e.getAction() == 2 ) {
					int j = (i+1)%FIELDS_COUNT;
					fields[ j ].requestFocus();
				}
				if ( e.getAction() == 1 ) {
					int j = (i>0 ? i-1: FIELDS_COUNT-1);
					fields[ j ].requestFocus();
				}
				break;
			}
		}
	}
   
    /*
     * Inner class
     */
    class MyTextField extends JTextField {
        /**
         * A value of 0 disables both the length check and the auto-advance.
         */
        int m_nMaxLen = 0; // no limit
        /**
         * TraverseListeners of this field. It hides the outer class's ActionListener vector of the
         * same name.
         */
        Vector m_listeners  = new Vector();
        Vector m_keyStrokesToNext = null; 
        Vector m_keyStrokesToPrev = null; 
        IValidation m_validation = null;
        int m_validationID = 0;
        String m_defaultText = " ";
        private boolean overridePaste = false;

        /**
         * setDefaults runs before m_nMaxLen is set and centres the text. initialize later switches
         * alignment to LEFT.
         */
        public MyTextField(int nMaxLen) {
            setDefaults();
            m_nMaxLen = nMaxLen;
        }

        private void setDefaults(int alignment) {
            setHorizontalAlignment(alignment);

            FocusHandler lfocusHandler = new FocusHandler();
            this.addFocusListener(lfocusHandler);
            
            // Tab and Shift+Tab move between components as usual, independent of the in-widget
            // traversal keys.
            FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
        }
        
        private void setDefaults() {
            setDefaults(JTextField.CENTER);
        }
        
        public void setOverridePaste( boolean override ) {
        	overridePaste = override ;
        }
        
        public void setMaxLen(int nMaxLen) {
            m_nMaxLen = nMaxLen;
        }
        
        public int getMaxLen() {
            return m_nMaxLen;
        }
        
        /**
         * A string longer than the limit is ignored and the field keeps its old text. Null is not
         * guarded, so t.length() would throw.
         */
        public void setText(String t) {
            if (m_nMaxLen > 0 && t.length() > m_nMaxLen) {
                return;
            }

            super.setText(t);
        }
        
        public void addKeyStrokeToNextComponent(KeyStroke k) {
            if (m_keyStrokesToNext == null) {
                m_keyStrokesToNext = new Vector();
            }

            m_keyStrokesToNext.add(k);
        }

        /**
         * Removes only the first equal keystroke.
         */
        public void removeKeyStrokeToNextComponent(KeyStroke k) {
            if (m_keyStrokesToNext == null) {
                return;
            }
            
            int index = m_keyStrokesToNext.indexOf(k);
            if (index >= 0) {
                m_keyStrokesToNext.removeElementAt(index);
            }
        }
        
        public void addKeyStrokeToPrevComponent(KeyStroke k) {
            if (m_keyStrokesToPrev == null) {
                m_keyStrokesToPrev = new Vector();
            }

            m_keyStrokesToPrev.add(k);
        }

        public void removeKeyStrokeToPrevComponent(KeyStroke k) {
            if (m_keyStrokesToPrev == null) {
                return;
            }
            
            int index = m_keyStrokesToPrev.indexOf(k);
            if (index >= 0) {
                m_keyStrokesToPrev.removeElementAt(index);
            }
        }
        
        /**
         * The document insert done by super.paste bypasses setText's length check. The field can
         * then hold more than 5 characters, which triggers the redistribution. For example,
         * pasting "ABCDEFGHIJ" into an empty first field gives "ABCDE-FGHIJ-", which the outer
         * setText splits into the first two fields.
         */
        public void paste() {
            super.paste();
            String text = getText();
            String newStr = "";
            if (overridePaste && text.length() > m_nMaxLen) {
                if ((newStr = isValidStr(text)) != null) {
                    LicenseTextField.this.setText(newStr);
                }
            }
        }
        
        /**
         * This runs before the key binding inserts the character, so a field already holding 5
         * characters blocks a further printable key unless a selection will be replaced. Control
         * characters skip the check.
         */
        protected void processComponentKeyEvent(KeyEvent e) {
            if (isInputKey(e)) {
                // check for max length only for displayable chars
                char currChar = e.getKeyChar();
                if (Character.isISOControl(currChar)) {
                    return;
                }

                if ( m_nMaxLen > 0 && 
                     getText().length() + 1 > m_nMaxLen &&
                     getSelectionEnd()-getSelectionStart() == 0 )
                {
                    e.consume();
                    return;
                }
            }

            super.processComponentKeyEvent(e);
            
            // After a typed key, a caret at m_nMaxLen-1 (4 here) fires a forward traversal, so
            // focus heads to the next field as the segment fills.
            if ( e.getID() == KeyEvent.KEY_TYPED && getCaretPosition() == m_nMaxLen -1 ) {
            	fireTraverseEvent( 2 );
            }
        }

        /**
         * Despite its name, this method also fires traversal events as a side effect: Left at
         * caret 0 goes back, Right at the end of a full field goes forward, and a matching pressed
         * keystroke goes forward or back.
         */
        private boolean isInputKey(KeyEvent e) {
        	if ( e.getKeyCode() == KeyEvent.VK_LEFT && 
        			e.getID() == KeyEvent.KEY_PRESSED && getCaretPosition() == 0 ) { 
        		fireTraverseEvent( 1 );
        	}
        	else if ( e.getKeyCode() == KeyEvent.VK_RIGHT && 
        			e.getID() == KeyEvent.KEY_PRESSED && getCaretPosition() == m_nMaxLen && m_nMaxLen != 0 ) {
        		fireTraverseEvent( 2 );
        	}
        	else if ( e.getID() == KeyEvent.KEY_PRESSED ) {
        		if ( m_keyStrokesToNext != null && 
        			   m_keyStrokesToNext.size() > 0 ) {
	                for ( int i = 0; i < m_keyStrokesToNext.size(); i++ ) {
		                KeyStroke k = (KeyStroke)m_keyStrokesToNext.elementAt(i);
		                if (isSameKeyStroke(e, k)) {
		                    fireTraverseEvent( 2 );
		                    break;
		                }
	                }
                }
        		else if ( m_keyStrokesToPrev != null && 
        				m_keyStrokesToPrev.size() > 0 ) {
	                for ( int i = 0; i < m_keyStrokesToPrev.size(); i++ ) {
		                KeyStroke k = (KeyStroke)m_keyStrokesToPrev.elementAt(i);
		                if (isSameKeyStroke(e, k)) {
		                    fireTraverseEvent( 1 );
		                    break;
		                }
	                }
        		}
            }
            
            // Keys with Alt, Ctrl or AltGr held, and action keys such as arrows, are not counted
            // as input, so they skip the length check.
            if (e.isActionKey() 
            	|| e.isAltDown() 
                || e.isControlDown()
                || e.isAltGraphDown()) 
            {
                return false;
            }
            
            String paramStr = e.paramString();
            int nIndex = paramStr.toLowerCase().indexOf("keychar");
            if (nIndex < 0) {
                return false;
            }

            return true;
        }

        private boolean isValidText(String strText) {
        	return ( isValidStr(strText) != null );
        }
        
        private boolean isValidAlpha(char ch) {
             return true;
        }
        /**
         * Removes every "-" and inserts one after each group of m_nMaxLen kept characters, so
         * "AB-CDEFG-HIJ" becomes "ABCDE-FGHIJ-". Because isValidAlpha accepts any character, the
         * null return is not reached.
         */
        private String isValidStr(String str) {
        	String newStr = "";
        	int j = 0;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (!Character.isDigit(ch) && ch != '-' && !isValidAlpha(ch)) {
                    return null;
                }
                
                if ( ch != '-' ) {
	                newStr += ch;
	                j++;
	                if ( j % m_nMaxLen == 0 ){
	                	newStr += '-';
	                }
                }
            }

            return newStr;
        }
        
        public void addTraverseListener(TraverseListener l) {
        	m_listeners.add(l);
        }
        
        public void removeTraverseListener(TraverseListener l) {
        	m_listeners.removeElement(l);
        }

        /**
         * Each listener receives its own TraverseEvent. Action 2 means forward and 1 means
         * backward.
         */
        protected void fireTraverseEvent(int action) {
            for (int i = 0; i < m_listeners.size(); i++) {
            	TraverseListener l = (TraverseListener)m_listeners.elementAt(i);
                l.focusLost(new TraverseEvent(this, action));
            }
        }
        
        private boolean isSameKeyStroke(KeyEvent e, KeyStroke k2) {
            // A keystroke matches if either its key code or its key char equals the event's, and
            // the modifiers are equal too. A KeyStroke built from a char therefore matches by
            // character, with no modifier held.
            if ((e.getKeyCode() != k2.getKeyCode() && e.getKeyChar() != k2.getKeyChar()) ||
                 e.getModifiers() != k2.getModifiers()) 
            {
                return false;
            }
            else {
                return true;
            }
        }
        
        public void setDefaultText(String text) {
        	m_defaultText = text;
        }
        
        /*
         * Inner class
         */
        class FocusHandler extends FocusAdapter {
            
            public void focusGained(FocusEvent e) {
                super.focusGained(e);
                // Selecting everything on entry lets the next typed text replace the segment
                // rather than being blocked by the length limit.
                MyTextField.this.selectAll();
            }
                
            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                Object object = e.getSource();
                
                if (object == MyTextField.this) {
                    String strText = MyTextField.this.getText();
                    // A field left empty gets m_defaultText, so getKeyCode keeps a placeholder for
                    // that segment.
                    if (strText.length() == 0) {
                        MyTextField.this.setText(m_defaultText);
                    }
                }             
            }
        }
    }
}
