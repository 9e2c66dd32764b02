/*
 * Accepts hexadecimal input with an optional length limit and optional zero padding up to that
 * limit. processComponentKeyEvent filters keystrokes, and its helper isInputKey also fires
 * traverse events to registered TraverseListener objects. It fires them when the caret sits at
 * either end or a configured keystroke is pressed, and a typed character near the limit fires one
 * too. On focus loss the text goes to an IValidation callback, which can pull focus back; with no
 * callback, valid hex text is padded. Focus gain selects all text.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class HexTextField extends JTextField {
    /**
     * Zero or less disables the length checks and the padding.
     */
    int m_nMaxLen = 0;
    Vector m_listeners = new Vector();
    boolean m_bZeroPrefix = false;
    /**
     * Created on first add; null means no custom keystrokes.
     */
    Vector m_keyStrokesToNext = null;
    Vector m_keyStrokesToPrev = null;
    IValidation m_validation = null;
    /**
     * Passed unchanged to validateData together with the text.
     */
    int m_validationID = 0;

    public HexTextField() {
        this(0, JTextField.LEFT);
    }

    public HexTextField(int num, int alignment) {
        super();
        setDefaults(alignment);
        // No limit is set at this point, so the decimal string of num skips the length check and
        // only has to pass Util.isHexString.
        setText(num + "");
    }

    public HexTextField(int nMaxLen, String strText, boolean bZeroPrefix) {
        super();
        setDefaults();
        m_nMaxLen = nMaxLen;
        m_bZeroPrefix = bZeroPrefix;
        setText(strText);
    }

    public void setValidation(IValidation validation, int nID) {
        m_validation = validation;
        m_validationID = nID;
    }

    public void setText(String t) {
        // Text that is too long or not hex is ignored, and the current text stays. Accepted text
        // is padded when zero prefixing is on.
        if (m_nMaxLen > 0 && t.length() > m_nMaxLen)
            return;
        if (!Util.isHexString(t)) {
            return;
        }

        if (m_bZeroPrefix) {
            super.setText(fillZeroPrefix(t, m_nMaxLen));
        } else {
            super.setText(t);
        }
    }

    public void setMaxLen(int nMaxLen) {
        m_nMaxLen = nMaxLen;
    }

    public int getMaxLen() {
        return m_nMaxLen;
    }

    public void addKeyStrokeToNextComponent(KeyStroke k) {
        if (m_keyStrokesToNext == null) {
            m_keyStrokesToNext = new Vector();
        }
        m_keyStrokesToNext.add(k);
    }

    public void removeKeyStrokeToNextComponent(KeyStroke k) {
        if (m_keyStrokesToNext == null)
            return;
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
        if (m_keyStrokesToPrev == null)
            return;
        int index = m_keyStrokesToPrev.indexOf(k);
        if (index >= 0) {
            m_keyStrokesToPrev.removeElementAt(index);
        }
    }

    protected void processComponentKeyEvent(KeyEvent e) {
        boolean isInputKey = false;

        if (isInputKey(e)) {
            isInputKey = true;
            char currChar = e.getKeyChar();
            if (Character.isISOControl(currChar)) {
                return;
            }
            if ((!Character.isDigit(currChar) && !Util.isHexChar(currChar))) {
                e.consume();
                return;
            }
            // With no selection, a limit of 4 and 4 characters gives 5 > 4, so the key is
            // consumed. A selection is replaced by the typed character, so the key is allowed.
            if (m_nMaxLen > 0 && getText().length() + 1 > m_nMaxLen && (getSelectionEnd() - getSelectionStart() == 0)) {
                e.consume();
                return;
            }
        }

        super.processComponentKeyEvent(e);

        if (isInputKey) {
            // Action 3 fires after the superclass handler, only for KEY_TYPED with a nonzero
            // limit, when the caret is at the limit minus one; with a limit of 4 that is caret
            // position 3.
            if ((e.getID() == KeyEvent.KEY_TYPED) && (m_nMaxLen != 0) && (getCaretPosition() == m_nMaxLen - 1)) {
                fireTraverseEvent(3);
            }
        }
    }

    private boolean isInputKey(KeyEvent e) {
        // Besides classifying the event, this fires traverse events on KEY_PRESSED: action 1 for
        // Left with the caret at 0, and action 2 for Right with the caret at position m_nMaxLen.
        if ((e.getKeyCode() == KeyEvent.VK_LEFT) && (e.getID() == KeyEvent.KEY_PRESSED)
                && (this.getCaretPosition() == 0)) {
            fireTraverseEvent(1);
        } else if ((e.getKeyCode() == KeyEvent.VK_RIGHT) &&
                (e.getID() == KeyEvent.KEY_PRESSED) &&
                (this.getCaretPosition() == m_nMaxLen) &&
                (m_nMaxLen != 0)) {
            fireTraverseEvent(2);
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (m_keyStrokesToNext != null && m_keyStrokesToNext.size() > 0) {
                for (int i = 0; i < m_keyStrokesToNext.size(); i++) {
                    KeyStroke k = (KeyStroke) m_keyStrokesToNext.elementAt(i);
                    if (isSameKeyStroke(e, k)) {
                        fireTraverseEvent(2);
                        break;
                    }
                }
            }
            if (m_keyStrokesToPrev != null && m_keyStrokesToPrev.size() > 0) {
                for (int i = 0; i < m_keyStrokesToPrev.size(); i++) {
                    KeyStroke k = (KeyStroke) m_keyStrokesToPrev.elementAt(i);
                    if (isSameKeyStroke(e, k)) {
                        fireTraverseEvent(1);
                        break;
                    }
                }
            }
        }

        // Left and Right are action keys, so they return false here even after firing a traverse
        // event.
        if (e.isActionKey() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
            return false;
        String paramStr = e.paramString();
        int nIndex = paramStr.toLowerCase().indexOf("keychar");
        if (nIndex < 0)
            return false;
        return true;
    }

    private void setDefaults(int alignment) {
        setHorizontalAlignment(alignment);
        FocusHandler lfocusHandler = new FocusHandler();
        addFocusListener(lfocusHandler);
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
    }

    private void setDefaults() {
        // The three-argument constructor gets this centered default, while the no-argument
        // constructor reaches setDefaults(int) with LEFT.
        setDefaults(JTextField.CENTER);
    }

    class FocusHandler extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
            HexTextField.this.selectAll();
        }

        public void focusLost(FocusEvent e) {
            super.focusLost(e);
            Object object = e.getSource();
            if (object == HexTextField.this) {
                String strText = HexTextField.this.getText();
                if (m_validation != null) {
                    int ret = m_validation.validateData(strText, m_validationID);
                    // Bit 4 in the validator's result sends focus back to this field; without it,
                    // focus stays where it went.
                    if ((ret & 4) == 4) {
                        ((JTextField) object).requestFocus();
                    }
                } else {
                    // Without a validator, text that is not hex is left as typed, and hex text is
                    // padded by updateText.
                    if (!Util.isHexString(strText)) {
                        return;
                    }
                    updateText();
                }
            }
        }
    }

    /**
     * Unlike setText, this skips the length and hex checks; the caller tests hex itself.
     */
    private void updateText() {
        String t = getText();
        if (m_bZeroPrefix) {
            super.setText(fillZeroPrefix(t, m_nMaxLen));
        } else {
            super.setText(t);
        }
    }

    public void addTraverseListener(TraverseListener l) {
        m_listeners.add(l);
    }

    public void removeTraverseListener(TraverseListener l) {
        m_listeners.removeElement(l);
    }

    protected void fireTraverseEvent(int action) {
        // Each listener gets its own new TraverseEvent carrying this field and the action code.
        for (int i = 0; i < m_listeners.size(); i++) {
            TraverseListener l = (TraverseListener) m_listeners.elementAt(i);
            l.focusLost(new TraverseEvent(this, action));
        }
    }

    private boolean isSameKeyStroke(KeyEvent e, KeyStroke k2) {
        // Keystrokes match when the modifiers are equal and either the key code or a defined key
        // char is equal.
        if ((e.getKeyCode() != k2.getKeyCode() &&
                (k2.getKeyChar() == KeyEvent.CHAR_UNDEFINED || e.getKeyChar() != k2.getKeyChar())) ||
                KeyStroke.getKeyStrokeForEvent(e).getModifiers() != k2.getModifiers())
            return false;
        return true;
    }

    private String fillZeroPrefix(String strText, int nMax) {
        // Padding needs a positive limit, and both callers pass m_nMaxLen as nMax. So "1F" with a
        // limit of 4 becomes "001F", and text at or over the limit comes back unchanged.
        if (m_nMaxLen > 0 && strText.length() < nMax) {
            StringBuffer strbuf = new StringBuffer();
            for (int i = 0; i < nMax - strText.length(); i++) {
                strbuf.append("0");
            }
            strbuf.append(strText);
            return strbuf.toString();
        }
        return strText;
    }
}
