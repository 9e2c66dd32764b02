/*
 * Text field for barcodes that keeps its text upper case and accepts letters and digits up to a
 * maximum length, 12 by default; isValidLength also checks a minimum, 6 by default. Key events
 * have lower-case letters turned upper case before the superclass inserts them, and invalid keys
 * are consumed afterwards. setPreferredSize remembers the requested size and raises its height
 * when the large-font accessibility theme is on; updateUI reapplies the remembered size whenever
 * the look and feel changes.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class BarcodeTextField extends JTextField {

	public static final int MAX_BARCODE_LEN = 12;
	public static final int MIN_BARCODE_LEN = 6;
	public static final int DEFAULT_HEIGHT = 25;
	
    private BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

	private int m_maxBarcodeLen = MAX_BARCODE_LEN;
	private int m_minBarcodeLen = MIN_BARCODE_LEN;
	private Dimension m_basePrefSize;

	public BarcodeTextField() {
		this("");
	}

	public BarcodeTextField(String text) {

		setText(text);

		setForeground(ConsoleFontTable.getFontColor());
		setFont(ConsoleFontTable.Dialog_Plain_12);
		setBorder(bevelBorderLowered);
		setMaximumSize(new Dimension(100, DEFAULT_HEIGHT));
		setMinimumSize(new Dimension(80, DEFAULT_HEIGHT));
		setPreferredSize(new Dimension(120, DEFAULT_HEIGHT));

		FocusHandler lfocusHandler = new FocusHandler();
		addFocusListener(lfocusHandler);
		
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
	}
	
	public void setMaxBarcodeLen(int maxLen) {
		m_maxBarcodeLen = maxLen;
	}
	
	public int getMaxBarcodeLen() {
		return m_maxBarcodeLen;
	}
	
	public void setMinBarcodeLen(int minLen) {
		m_minBarcodeLen = minLen;
	}
	
	public int getMinBarcodeLen() {
		return m_minBarcodeLen;
	}
	
	/**
	 * checks that the text length lies between the min and max barcode length
	 */
	public boolean isValidLength() {
		// With the defaults, "AB123" (5 characters) fails and "AB1234" (6) passes.
		if (getText().length() > m_maxBarcodeLen || getText().length() < m_minBarcodeLen) {
			return false;
		}
		return true;
	}

	public int compareTo(BarcodeTextField barcode) {
		return getText().compareTo(barcode.getText());
	}

	public int getLength() {
		return getText().length();
	}

	/**
	 * Every reader of the text, including compareTo, getLength and isClnBarcode, sees the
	 * upper-case form.
	 */
	@Override
	public String getText() {
		return super.getText().toUpperCase();
	}

	@Override
    protected void processComponentKeyEvent(KeyEvent e) {
        char currChar = e.getKeyChar();
        if (Character.isISOControl(currChar)) {//enter key, backspace key....
            return;
        }
        // Lower-case letters are rewritten in the event itself, so the stored text is upper case
        // too.
        if(Character.isLetter(currChar)) {
        	if(!Character.isUpperCase(currChar))
        		e.setKeyChar(Character.toUpperCase(currChar));
        }

        super.processComponentKeyEvent(e);
        if(!isValidInputKey(e))
        	e.consume();
    }

	private boolean isValidInputKey(KeyEvent e) {
		char currChar = e.getKeyChar();
		// A letter or digit is accepted while the text is below the maximum or some text is
		// selected for replacement; with 12 characters and no selection, it is rejected.
		if ((Character.isDigit(currChar) || Character.isLetter(currChar))
				&& (getLength() < m_maxBarcodeLen || (getSelectionEnd() - getSelectionStart()) != 0))
			return true;

		else if (e.isActionKey() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown()
				|| currChar == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE)
			return true;

		return false;
	}

	@Override
    public void updateUI() {
        super.updateUI();
        // m_basePrefSize is null while the superclass constructor runs updateUI, so the current
        // preferred size is used then; afterwards a copy of the remembered base size is applied.
        setPreferredSize(m_basePrefSize != null ? new Dimension(m_basePrefSize) : getPreferredSize());        
    }
	
	class FocusHandler extends FocusAdapter {

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
		}
	}

	public boolean isClnBarcode() {
        return isClnBarcode(getText());	        
	}
	
	public static boolean isClnBarcode(String str) {
	    //Cleaning barcode starts with "CLN"
        return str != null && str.indexOf("CLN") == 0;
	}
	
	@Override
    public void setPreferredSize(Dimension a_size)
    {
        // The superclass constructor reaches here through updateUI before field initializers run,
        // while m_accPkg is still null; the size is then applied as given.
        if (m_accPkg == null) {
            super.setPreferredSize(a_size);
            return;
        }
        // The base is copied before a_size changes, so updateUI can reapply the unadjusted size.
        // a_size itself is modified, for example height 25 becomes 33 under the large-font theme.
        m_basePrefSize = new Dimension(a_size);
        if (m_accPkg.isLargeFontThemeOn())
            a_size.height += 8;

        // Leaving the large-font theme with no other theme on resets the height to DEFAULT_HEIGHT.
        if (m_accPkg.wasLastThemeLargeFont() && !m_accPkg.isLargeFontThemeOn()
                && !m_accPkg.isThemeOn()) {
            a_size.height = DEFAULT_HEIGHT;
        }
        super.setPreferredSize(a_size);
    }
}
