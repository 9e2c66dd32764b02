package com.rennonix.ipsan.console.widget;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Hex field whose document upper-cases every insert; the false flag is passed on to HexTextField.
 */
final class CapHexTextField extends HexTextField {
    public CapHexTextField(int len, String s) {
        super(len, s, false);
    }

    /*
     * Uses a document that converts inserted text to upper case.
     * 
     *         Returns: default root model for a text component.
     */
    protected Document createDefaultModel() {
        return new WholeCapDocument(this);
    }

    protected static class WholeCapDocument extends PlainDocument {
        private final CapHexTextField textField;
        
        protected WholeCapDocument(CapHexTextField textField) {
            this.textField = textField;
        }

        /**
         * Applies to typed and pasted text alike, since both arrive here.
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            char[] chars = str.toCharArray();
            char[] capChars = new char[chars.length];
            int idx = 0;

            for (int i = 0; i < capChars.length; i++) {
                // Keeps only indexes 0..m_nMaxLen of this insert, so at most m_nMaxLen + 1
                // characters. With m_nMaxLen 4, inserting "abcdef" stores "ABCDE". The limit
                // applies per insert, not to the total length.
                if (i <= (textField.m_nMaxLen)) {
                    if (Character.isUpperCase(chars[i])) {
                        capChars[idx++] = chars[i];
                    } else {
                        capChars[idx++] = Character.toUpperCase(chars[i]);
                    }
                }
            }
            super.insertString(offs, new String(capChars, 0, idx), a);
        }
    }
}
