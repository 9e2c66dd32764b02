/*
 * Keeps a text field's content within an optional length limit and free of a set of forbidden
 * characters. Typed keys are screened in processComponentKeyEvent, pasted text in paste and
 * assigned text in setText, all against the same two fields. The single-argument constructor also
 * left-aligns the field and selects all text whenever the field gains focus.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class FSTextField extends JTextField {
    /**
     * Zero or a negative value means no limit, since every check requires it to be above zero.
     */
    int m_nMaxLen = 0;
    /**
     * Characters that may not appear in the text; null or empty turns filtering off.
     */
    String m_strFilters = null;

    public FSTextField() {
    }

    public FSTextField(int nMaxLen) {
        super();
        m_nMaxLen = nMaxLen;
        setDefaults();
    }

    public FSTextField(int nMaxLen, String strFilters) {
        super();
        m_nMaxLen = nMaxLen;
        m_strFilters = strFilters;
    }

    public void setText(String t) {
        // Invalid text is replaced by the empty string, which always passes isValidText, so the
        // nested call ends in super.setText("").
        if (!isValidText(t)) {
            setText("");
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

    public void setFilters(String strFilters) {
        // Filters change only while the field is empty, so the current text cannot already hold a
        // newly forbidden character.
        if (getText().length() == 0) {
            m_strFilters = strFilters;
        }
    }

    public String getFilters() {
        return m_strFilters;
    }

    protected void processComponentKeyEvent(KeyEvent e) {
        if (isInputKey(e)) {
            char currChar = e.getKeyChar();
            // Control characters such as backspace return without being consumed and skip the
            // superclass handler.
            if (Character.isISOControl(currChar)) {
                return;
            }
            // With no selection a typed character adds one to the length: at a limit of 8 with 8
            // characters, 9 > 8, so the key is consumed. With a selection the character replaces
            // it and is allowed.
            if (m_nMaxLen > 0 && getText().length() + 1 > m_nMaxLen && (getSelectionEnd() - getSelectionStart() == 0)) {
                e.consume();
                return;
            }
            if (!isValidChar(currChar)) {
                e.consume();
                return;
            }
        }
        super.processComponentKeyEvent(e);
    }

    public void paste() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clip = toolkit.getSystemClipboard();
        Transferable transfer = clip.getContents(null);
        String str = "";

        try {
            // Any failure, such as clipboard contents without a string flavor, leaves str empty.
            str = (String) transfer.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            str = "";
        }
        // The current text with the selection replaced by the clipboard text is checked against the
        // limit and filters. If the clipboard holds no string, the empty string is used, so
        // only the current text outside the selection is checked.
        String curText = getText();
        if (!isValidText(curText.substring(0, getSelectionStart()) + str + curText.substring(getSelectionEnd())))
            return;
        super.paste();
    }

    private void setDefaults(int alignment) {
        setHorizontalAlignment(alignment);
        FocusHandler lfocusHandler = new FocusHandler();
        addFocusListener(lfocusHandler);
    }

    private void setDefaults() {
        setDefaults(JTextField.LEFT);
    }

    class FocusHandler extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
            FSTextField.this.selectAll();
        }

        public void focusLost(FocusEvent e) {
            super.focusLost(e);
            Object object = e.getSource();
            if (object == FSTextField.this) {

            }
        }
    }

    private boolean isValidText(String strText) {
        // Text fails when it is longer than the limit or contains any filter character; with
        // filters "ab", "cab" fails on 'a'.
        if (m_nMaxLen > 0 && strText.length() > m_nMaxLen)
            return false;
        if (m_strFilters != null && m_strFilters.length() > 0) {
            for (int i = 0; i < m_strFilters.length(); i++) {
                char ch = m_strFilters.charAt(i);
                if (strText.indexOf(ch) >= 0) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean isValidChar(char ch) {
        if (m_strFilters != null && m_strFilters.length() > 0) {
            return m_strFilters.indexOf(ch) < 0;
        }
        return true;
    }

    private boolean isInputKey(KeyEvent e) {
        // Action keys and keys pressed with Alt, Ctrl or AltGraph are not input, so shortcuts pass
        // unchecked. Otherwise the event counts only when its parameter string mentions a key
        // char.
        if (e.isActionKey() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
            return false;
        String paramStr = e.paramString();
        int nIndex = paramStr.toLowerCase().indexOf("keychar");
        if (nIndex < 0)
            return false;
        return true;
    }
}
