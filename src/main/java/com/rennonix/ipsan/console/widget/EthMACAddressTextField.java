/*
 * Shows an Ethernet MAC address as six two-character CapHexTextField octet boxes separated by
 * labels in one bevelled panel. The address is kept in m_hexStr as a 17-character string. setMAC
 * and setMACDisplayString write it, and refreshValue copies fixed slices of it into the boxes;
 * getMAC rebuilds it from the boxes through updateValues. The panel registers itself as
 * TraverseListener on each box, so focusLost moves focus to the neighbouring box. Font, colour and
 * enable calls on the panel are forwarded to the boxes.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class EthMACAddressTextField extends JPanel
		implements TraverseListener {
	final static int FIELD_WIDTH = 24;  // For each octet field
	final static int FIELD_HEIGHT = 10;
	
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	Color m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
	Color m_defaultForeground = ConsoleFontTable.getFontColor();
	Font m_defaultFont = ConsoleFontTable.Dialog_Plain_12;
	
	final static int MAC_LEN = 6;  // 6 Octets
	
	/**
	 * One box per octet, built in initialize; the array index is the octet position from left to
	 * right and sits in grid column i*2.
	 */
	CapHexTextField m_macFields[] = new CapHexTextField[MAC_LEN];
	/**
	 * One label fewer than boxes, placed in the odd grid columns; each label's text is m_separator
	 * as it was when initialize ran.
	 */
	JLabel m_separators[] = new JLabel[MAC_LEN-1];
	
	Vector m_listeners = new Vector();
	Vector m_keyStrokesToNext = null;
	Vector m_keyStrokesToPrev = null;
	
	IValidation m_validation = null;
	int m_validationID = 0;
	/**
	 * Set it through the three-argument constructor if the labels must show it, because
	 * setSeparator afterwards changes only what setMACDisplayString passes to Util.toHexString.
	 */
	char m_separator = ':';
	
	// MAC address displayed in hex string format.
	// e.g. "12:34:56:78:9a:BC"
	//      "01:23:45:67:89:ab"
	String m_hexStr = "";

	public EthMACAddressTextField() {
		this("");
	}
	
	public EthMACAddressTextField(String a_accLabelDesc) {
		super();
		initialize(a_accLabelDesc);
	}
	
	public EthMACAddressTextField(String macHexStr, String a_accLabelDesc) {
		this(a_accLabelDesc);
		setMAC(macHexStr);
	}
	
	public EthMACAddressTextField(String macStr, char separator, String a_accLabelDesc) {
		super();
		// Assigned before initialize because initialize copies m_separator into the label text.
		m_separator = separator;
		this.initialize(a_accLabelDesc);
		this.setMACDisplayString(macStr);
	}
	
	public void setSeparator(char sep) {
		m_separator = sep;
	}
	
	public char getSeparator() {
		return m_separator;
	}

	public void setValidation(IValidation validation, int nID) {
		m_validation = validation;
	}
	
	public void setText(String t) {
		setMAC(t);
	}
	
	public String getText() {
		return getMAC();
	}
	
	// Set MAC in hex string format, e.g. "12:34:56:78:9a:BC".
	// The value is ignored unless it is MAC_LEN*3-1 characters long.
	public void setMAC(String t) {
		// 17 = 6 octets * 2 hex digits + 5 separators; refreshValue reads characters at fixed
		// offsets, so a shorter string would make substring throw. The characters themselves are
		// not checked here.
		if (t.length() != MAC_LEN*3-1) {
			return;
		}

		m_hexStr = t;
		this.refreshValue();
	}
	
	public String getMAC() {
		// Rebuilds m_hexStr from the boxes first, so the result reflects what the user typed
		// rather than the last value set.
		updateValues();
		return m_hexStr;
	}
	
	public void setMACDisplayString(String hexDisplayStr) {
		// The display text and m_separator go to Util.toHexString, and the result is kept only
		// when Util.isHexString accepts it; otherwise the boxes keep their current text.
		String hexStr = Util.toHexString(hexDisplayStr, m_separator);
		if (Util.isHexString(hexStr)) {
			m_hexStr = hexStr;
			this.refreshValue();
		}
	}
	
	public void setEnabled(boolean bEnable) {
		super.setEnabled(bEnable);
		// JPanel's constructor applies look-and-feel font and colours before this class's field
		// initializers run, so these overrides can be reached while m_macFields is still null or
		// its boxes are not yet built; the null checks cover both cases.
		if (m_macFields != null) {
			for (int i=0; i<m_macFields.length; i++) {
				if (m_macFields[i] != null) {
					m_macFields[i].setEnabled(bEnable);
				}
			}
		}
	}
	
	public void setFont(Font font) {
		super.setFont(font);
		if (m_macFields != null) {
			for (int i=0; i<m_macFields.length; i++) {
				if (m_macFields[i] != null) {
					m_macFields[i].setFont(font);
				}
			}
		}
	}
		
	public void setForeground(Color fg) {
		super.setForeground(fg);
		if (m_macFields != null) {
			for (int i=0; i<m_macFields.length; i++) {
				if (m_macFields[i] != null) {
					m_macFields[i].setForeground(fg);
				}
			}
		}
	}

	public void setBackground(Color bg) {
	      super.setBackground(bg);
	      if (m_macFields != null) {
	    	  for (int i=0; i<m_macFields.length; i++) {
	    		  if (m_macFields[i] != null) {
	    			  m_macFields[i].setBackground(bg);
	    		  }

	    		  // There are only MAC_LEN-1 labels, so the last pass has no label to colour.
	    		  if (i < MAC_LEN-1) {
	    			  if (m_separators[i] != null) {
	    				  m_separators[i].setBackground(bg);
	    			  }
	    		  }
	    	  }
	      }
	}
	 
	public void requestFocus() {
		super.requestFocus();

		if (m_macFields != null && m_macFields[0] != null &&
	        m_macFields[0] != null){
			m_macFields[0].requestFocus();
		}
	}
	
	private void initialize(String a_accLabelDesc) {
		// for accessibility
		String desc = 
				AccessibilityStr.Widget_AccessibleContext_EthMACAddressTextField + 
				" " +
				a_accLabelDesc;
		getAccessibleContext().setAccessibleName(desc);
		getAccessibleContext().setAccessibleDescription(desc);
		
		for (int i=0; i<MAC_LEN-1; i++) {
			m_separators[i] = new JLabel();
			m_separators[i].setText(String.valueOf(m_separator));
			m_separators[i].setOpaque(true);
			m_separators[i].setBorder(null);
		}
		
		this.setLayout(new GridBagLayout());
	    this.setBorder(bevelBorderLowered);
		
		for (int i=0; i<MAC_LEN; i++) {
			// Boxes get weight 1.0 and labels weight 0.0 in the grid, so any extra width goes to
			// the boxes only.
			m_macFields[i] = new CapHexTextField(2, "");
			
			m_macFields[i].setBorder(null);
			m_macFields[i].addTraverseListener(this);
			m_macFields[i].setMinimumSize(
					new Dimension(FIELD_WIDTH, FIELD_HEIGHT));
			
			// add m_macFields[i] into this panel (for one octet)
			this.add(m_macFields[i],
					 new GridBagConstraints(i*2, 0,
	                            1, 1,
	                            1.0, 1.0,
	                            GridBagConstraints.CENTER,
	                            GridBagConstraints.BOTH,
	                            new Insets(0, 0, 0, 0), 0, 0));
			
			// add separator label into this panel
			// (only for the first MAC_LEN-1 octets)
			if (i < MAC_LEN-1) {
				this.add(m_separators[i],
						new GridBagConstraints(i*2 + 1, 0,
						                        1, 1,
						                        0.0, 1.0,
						                        GridBagConstraints.CENTER,
						                        GridBagConstraints.VERTICAL,
						                        new Insets(0, 0, 0, 0), 0, 0));
			}
		}
		
		// Runs after every box and label exists, so the overridden setters reach each of them.
		this.setFont(m_defaultFont);
	    this.setBackground(m_defaultBackground);
	    this.setForeground(m_defaultForeground);
	}
	
	// set m_hexStr based on the value in each text field
	private void updateValues() {
		m_hexStr = "";
		
		for (int i=0; i<MAC_LEN; i++) {
			String str = m_macFields[i].getText();
			
			// A one-digit box is padded, e.g. "a" becomes "0a"; an empty box adds nothing, so the
			// result can be shorter than 17 characters.
			if (str.length() == 1) {
				m_hexStr += "0";
			}
			
			m_hexStr += str;
			
			// Octets are joined with ':' whatever m_separator holds.
			if (i != MAC_LEN-1) {
				m_hexStr += ":";
			}
		}
	}
	
	private void refreshValue() {
		for (int i=0; i<MAC_LEN; i++) {
			// Octet i starts at offset i*3; for "12:34:56:78:9a:BC" and i = 2 this reads
			// substring(6, 8), which is "56".
			m_macFields[i].setText(m_hexStr.substring(i*2+i, (i+1)*2+i));
		}
	}
	
	public void focusLost(TraverseEvent e) {
		int index = -1;
		
		for (int i=0; i<MAC_LEN; i++) {
			if (e.getSource() == m_macFields[i]) {
				index = i;
				break;
			}
		}
		
		if (index >= 0) {
			// actions 2 and 3 move to the next octet, action 1 to the previous one
			if ((e.getAction() == 2) ||
			    (e.getAction() == 3)) {
				if (index == MAC_LEN-1) {
						// Moving forward from the last box, or back from the first, sets index to
						// -1, so no box is focused and focus does not wrap around.
						index = -1;
				} else {
				    	index++;
				}
			} else if (e.getAction() == 1) {
			     		if (index == 0) {
			         				index = -1;
			     		} else {
			     				index--;
			     		}	
			}
			
			if (index >= 0) {
				m_macFields[index].requestFocus();
			}
		}
	}
}
