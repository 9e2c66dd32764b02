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
                // Keeps only as many characters of this insert as fit within m_nMaxLen.
                // With m_nMaxLen 4 and an empty field, inserting "abcdef" stores "ABCD". The
                // limit applies to the total length, counting text already present.
                if (i < (textField.m_nMaxLen - getLength())) {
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
