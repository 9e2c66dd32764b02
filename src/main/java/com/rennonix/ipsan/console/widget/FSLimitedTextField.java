/*
 * A text field that caps its length at m_nMaxLen characters for typed keys, pasting and setText,
 * and selects all its text whenever it gains focus; a limit of 0 or less turns the cap off.
 * Changing the limit with setMaxLen affects only later input, not text already present.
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

/**
 * Text field that limits user input to a maximum number of characters.
 * A maximum of 0 or less means no limit.
 */
public class FSLimitedTextField extends JTextField {
    int m_nMaxLen = 0;
    
    public FSLimitedTextField(int nMaxLen) {
        m_nMaxLen = nMaxLen;
        setDefaults();
    }

    public void setText(String text) {
        // Text over the limit is not cut down; the field is cleared instead, e.g. limit 5 and
        // "abcdef" leave an empty field.
        if(m_nMaxLen > 0 && text.length() > m_nMaxLen) {
            setText("");
        } else {
            super.setText(text);
        }
    }

    public void setMaxLen(int nMaxLen) {
        this.m_nMaxLen = nMaxLen;
    }
    
    public int getMaxLen() {
        return this.m_nMaxLen;
    }
    
    public void paste() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        Transferable clipboardContents = clipboard.getContents(null);
        String pasteStr = "";
        try {
            // If the clipboard holds no string, pasteStr stays empty, so the length check below
            // passes and super.paste decides what gets inserted.
            pasteStr = (String)clipboardContents.getTransferData(DataFlavor.stringFlavor);
        } catch(Exception e) {
            pasteStr = "";
        }
        // A paste that would overflow is refused outright rather than trimmed, and selected text
        // it would replace is not subtracted: limit 10, 8 characters present and 3 pasted is
        // refused even with all 8 selected.
        if(m_nMaxLen > 0 && (pasteStr.length() + this.getText().length()) > m_nMaxLen) {
            return;
        }            
        super.paste();
    }

    protected void processComponentKeyEvent(KeyEvent evt) {
        char keyInput = evt.getKeyChar();
        if((Character.isLetterOrDigit(keyInput) ||
            Character.isWhitespace(keyInput) ||
            isAsciiLetter(keyInput)) && m_nMaxLen > 0 &&
            // Block input at the length limit, unless some text is selected and would be replaced...
            (this.getText().length() + 1) > m_nMaxLen && 
            this.getSelectionEnd() - this.getSelectionStart() == 0) {
            // Do nothing, ignore the key event and consume...
            evt.consume();
        } else {
            super.processComponentKeyEvent(evt);
        }
    }
    
    /**
     * Covers every printable ASCII character from space to tilde, so punctuation such as '-' or
     * '.' is also blocked once the limit is reached.
     */
    private boolean isAsciiLetter(char aChar) {
        return (aChar >= 0x20) && (aChar <= 0x7e);        
    }

    private void setDefaults(int hAlignType) {
        setHorizontalAlignment(hAlignType);
        addFocusListener(new FocusHandler(this));
    }
    
    private void setDefaults() {
        setDefaults(LEFT); 
    }
    
    static class FocusHandler extends FocusAdapter {
        private final FSLimitedTextField comp;
        FocusHandler(FSLimitedTextField component) {
            comp = component;
        }
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
            comp.selectAll();
        }
        
        public void focusLost(FocusEvent e) {
            super.focusLost(e);        
            if (e.getSource() == comp) {
            }
        }
    }

}
