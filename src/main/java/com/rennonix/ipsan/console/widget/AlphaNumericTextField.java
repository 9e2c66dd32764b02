/*
 * Text field that accepts only letters and digits, with an optional maximum length, and tells
 * TraverseListener objects when focus should move to a neighbouring field.
 * processComponentKeyEvent passes each key to isInputKey, which also fires traverse events for
 * arrow keys at the field's edges and for registered keystrokes. Keys that are not letters or
 * digits, or that would overflow the maximum length, are consumed. setText drops any text longer
 * than the maximum; gaining focus selects all the text, and losing it reruns updateText.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class AlphaNumericTextField extends JTextField {

    /**
     * Maximum text length; 0 or less means no limit, both for typing and for setText.
     */
    int 	    m_nMaxLen   	= 0;
    Long        m_nMinValue     = null;
    Long        m_nMaxValue     = null;        
    boolean 	m_bZeroPrefix   = false;
    /**
     * TraverseListener objects notified by fireTraverseEvent.
     */
    Vector      m_listeners     = new Vector();
    Vector      m_keyStrokesToNext = null;  // the input keys which can send focus to the next component
    Vector      m_keyStrokesToPrev = null;  // the input keys which can send focus to the previous component
    IValidation m_validation     = null;
    int         m_validationID   = 0;
    String      m_defaultText    = "0";

    public AlphaNumericTextField() {
        // Delegates with number 0 and alignment 0, which is SwingConstants.CENTER, so the field
        // starts centred showing "0".
        this(0, 0);
    }
    
    public AlphaNumericTextField(int num, int alignment) {
        setDefaults(alignment);
        // The text is the decimal form of num; no maximum length is set here.
        setText(num + "");
    }

    public AlphaNumericTextField(int nMaxLen, String strText, boolean bZeroPrefix) {
		// The maximum is assigned before setText, so a strText longer than nMaxLen is dropped and
		// the field stays empty.
		setDefaults();

		m_nMaxLen 		= nMaxLen;
        m_bZeroPrefix 	= bZeroPrefix;

		setText(strText);
    }

    public void setValidation(IValidation validation, int nID) {
        m_validation = validation;
    }
    
	@Override
	public void setText(String t) {
		// Text longer than a positive maximum is ignored and the current text is kept; for
		// example, with a maximum of 4, setText("ABCDE") changes nothing.
		if (!(m_nMaxLen > 0 && t.length() > m_nMaxLen)) {
			super.setText(t);
		}
	}

    public final int getNumber() throws NumberFormatException {
        return (Integer.parseInt(getText()));
    }

    public void setMaxLen(int nMaxLen) {
        m_nMaxLen = nMaxLen;
    }

    public int getMaxLen() {
        return m_nMaxLen;
    }

    public void setMinValue(Integer nMinValue) {
        m_nMinValue = new Long(nMinValue.intValue());        
    }

    public Integer getMinValue() {
        // Requires setMinValue to have been called first; the field starts as null.
        return new Integer((int) m_nMinValue.longValue());
    }
    
    public void setMaxValue(Integer nMaxValue) {
        m_nMaxValue = new Long(nMaxValue.intValue());        
    }

    public Integer getMaxValue() {
        // Same rule as getMinValue: setMaxValue must be called first.
        return new Integer((int) m_nMaxValue.longValue());
    }
    
    public void addKeyStrokeToNextComponent(KeyStroke k) {
        if (m_keyStrokesToNext == null)
            m_keyStrokesToNext = new Vector();
        m_keyStrokesToNext.add(k);
    }
    
    public void removeKeyStrokeToNextComponent(KeyStroke k) {
        if (m_keyStrokesToNext == null)
            return;
        
        int index = m_keyStrokesToNext.indexOf(k);
        if (index >= 0)
            m_keyStrokesToNext.removeElementAt(index);        
    }
    
    public void addKeyStrokeToPrevComponent(KeyStroke k) {
        if (m_keyStrokesToPrev == null)
            m_keyStrokesToPrev = new Vector();
        m_keyStrokesToPrev.add(k);
    }
    
    public void removeKeyStrokeToPrevComponent(KeyStroke k) {
        if (m_keyStrokesToPrev == null)
            return;
        
        int index = m_keyStrokesToPrev.indexOf(k);
        if (index >= 0)
            m_keyStrokesToPrev.removeElementAt(index);        
    }
    
    @Override
    protected void processComponentKeyEvent(KeyEvent e) {
        // isInputKey runs for every event and may fire traverse events even when it returns false.
        if (isInputKey(e)) {
            char currChar = e.getKeyChar();
            // Control characters return early, so neither the filtering below nor the superclass
            // call handles them here.
            if (Character.isISOControl(currChar)) {//enter key, backspace key....
                return;
            }
            if (!Character.isDigit(currChar) && !Character.isLetter(currChar)) {
                e.consume();
                return;
            }
            
            // With no selection, a character that would make the text longer than the maximum is
            // consumed: with a maximum of 4 and text "AB12", 4 + 1 > 4. With a selection the key
            // passes, since the typed character replaces the selection.
            if (m_nMaxLen > 0 && getText().length() + 1 > m_nMaxLen && (getSelectionEnd() - getSelectionStart()) == 0) {
                e.consume();
                return;
            } else {
                updateText();
            }
        }
        super.processComponentKeyEvent(e);
    }

    // traverse action 1 moves focus to the previous component, 2 to the next one
    private boolean isInputKey(KeyEvent e) {
        // Left arrow at caret 0 fires a traverse to the previous field. Right arrow fires to the
        // next field only when the caret sits at position m_nMaxLen, the end of a full field, for
        // example caret 3 with a maximum of 3.
        if (e.getKeyCode() == KeyEvent.VK_LEFT && e.getID() == KeyEvent.KEY_PRESSED && getCaretPosition() == 0)
            fireTraverseEvent(1);
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT && e.getID() == KeyEvent.KEY_PRESSED && getCaretPosition() == m_nMaxLen && m_nMaxLen != 0)
            fireTraverseEvent(2);
        else if (e.getID() == KeyEvent.KEY_PRESSED) {
            // Registered keystrokes fire only on key press; the first match in a list fires once
            // and stops the loop.
            if (m_keyStrokesToNext != null && m_keyStrokesToNext.size() > 0) {
                for (int i = 0; i < m_keyStrokesToNext.size(); ++i) {
                    KeyStroke k = (KeyStroke) m_keyStrokesToNext.elementAt(i);
                    if (isSameKeyStroke(e, k)) {
                        fireTraverseEvent(2);
                        break;
                    }
                }
            } else if (m_keyStrokesToPrev != null && m_keyStrokesToPrev.size() > 0) {
                for (int i = 0; i < m_keyStrokesToPrev.size(); ++i) {
                    KeyStroke k = (KeyStroke) m_keyStrokesToPrev.elementAt(i);
                    if (isSameKeyStroke(e, k)) {
                        fireTraverseEvent(1);
                        break;
                    }
                }
            }
        }

        // Action keys and Alt, Ctrl or AltGr combinations are not treated as input and pass to the
        // superclass unfiltered.
        if (e.isActionKey() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
            return false;

        // The event counts as input only if its parameter string mentions a key char, compared
        // case-insensitively.
        String paramStr = e.paramString();
        int nIndex = paramStr.toLowerCase().indexOf("keychar");
        if (nIndex < 0)
            return false;

        return true;
    }

    private void setDefaults(int alignment) {
        FocusHandler lfocusHandler = new FocusHandler();
        setHorizontalAlignment(alignment);
        addFocusListener(lfocusHandler);
        
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
    }

    private void setDefaults() {
    	setDefaults(JTextField.CENTER);
    }

    class FocusHandler extends FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
            // Selecting all on focus gain means the next typed character replaces the whole text.
            selectAll();
        }

		@Override
		public void focusLost(FocusEvent e) {
            super.focusLost(e);

            Object object   = e.getSource();

            if (object == AlphaNumericTextField.this) {
                String strText  = getText();
				strText.toUpperCase();

				updateText();
            }
        }
    }

    private String fillZeroPrefix(String strText, int nMax) {
        return strText;
    }

    private void updateText() {

		// Mark and dot are saved so the selection, from mark to dot, can be restored after the
		// text is set.
		int mark = getCaret().getMark(), dot = getCaret().getDot();
		String t = getText();
		t.toUpperCase();
        // The overriding setText respects the maximum, but super.setText below then sets the same
        // text regardless.
        setText(t);
		super.setText(t);
		// setText moves the caret to the end; the typed character goes where the user put it.
		setCaretPosition(mark);
		moveCaretPosition(dot);
    }

    public void addTraverseListener(TraverseListener l) {
        m_listeners.add(l);        
    }
    
    public void removeTraverseListener(TraverseListener l) {
        m_listeners.removeElement(l);        
    }
    
    protected void fireTraverseEvent(int action) {
        // Each listener gets its own TraverseEvent carrying this field and the action, delivered
        // through focusLost.
        for (int i = 0; i < m_listeners.size(); ++i) {
            TraverseListener l = (TraverseListener) m_listeners.elementAt(i);
            l.focusLost(new TraverseEvent(this, action));
        }
    }
    
    private boolean isSameKeyStroke(KeyEvent e, KeyStroke k2) {
        // A keystroke matches when the key code or the key char is equal and the modifiers are
        // exactly equal.
        if ((e.getKeyCode() != k2.getKeyCode() && e.getKeyChar() != k2.getKeyChar()) || e.getModifiers() != k2.getModifiers()) {
            return false;
        }
        return true;
    }
    
    public void setDefaultText(String text) {
    	m_defaultText = text;
    }
}
