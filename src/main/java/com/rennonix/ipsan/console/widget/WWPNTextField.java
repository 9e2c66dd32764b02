package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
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

/**
 * Special textfield class for entering wwpn
 * 
 *
 */
public class WWPNTextField extends JPanel implements TraverseListener
{
	// special constants
	static final int FIELD_WIDTH = 24;

	static final int FIELD_HEIGHT = 10;
	
	// global
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	// color constants, to be customized
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	/**
	 * This relies on m_accPkg above, which casts Global.frame to ConsoleFrame, so the widget can
	 * only be built once that frame exists.
	 */
	Color m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
	
	Color m_defaultForeground = ConsoleFontTable.getFontColor();

	Font m_defaultFont = ConsoleFontTable.Dialog_Plain_12;	
	
	// structural constants
	static final int WWPN_LEN = 8;

	// local variables
	HexTextField m_wwpnFields[] = new HexTextField[WWPN_LEN];

	JLabel m_separators[] = new JLabel[WWPN_LEN - 1];

	Vector m_listeners = new Vector();

	Vector m_keyStrokesToNext = null; // always null meaning not used
	
	Vector m_keyStrokesToPrev = null; // always null meaning not used
	
	IValidation m_validation = null;
	
	int m_validationID = 0;
	
	char m_separator = '-';

	String m_hexStr = "";
	
	/**
	 * Constructor 1, showing blank fields
	 */
	public WWPNTextField(String a_accLabelDesc)
	{
		initialize(a_accLabelDesc);
	}
	
	/**
	 * Constructor 2, showing eight fields with getting value from a byte array
	 */
	public WWPNTextField(byte[] wwpnBytes, String a_accLabelDesc)
	{
		// The fields must exist before a value is pushed into them, so initialize runs first.
		this(a_accLabelDesc);
		setWWPNBytes(wwpnBytes);
	}

	/**
	 * Constructor 3, showing eight fields with getting value from a WWPN string without any separator
	 */
	public WWPNTextField(String wwpnHexStr, String a_accLabelDesc)
	{
		this(a_accLabelDesc);
		setWWPN(wwpnHexStr);
	}

	/**
	 * Constructor 4, showing eight fields with getting value from a WWPN display string
	 */
	public WWPNTextField(String wwpnStr, char separator, String a_accLabelDesc)
	{
		// This is set before initialize because initialize copies it into the separator labels.
		m_separator = separator;
		initialize(a_accLabelDesc);
		setWWPNDisplayString(wwpnStr);
	}
	
	/**
	 * Set the separator character
	 */
	public void setSeparator(char sep)
	{
		// This affects only how setWWPNDisplayString parses input; labels already built keep their
		// old character.
		m_separator = sep;
	}
	
	/**
	 * Get the separator character
	 */
	public char getSeparator()
	{
		return m_separator; 
	}

	/**
	 * Set the validation object
	 */
	public void setValidation(IValidation validation, int nID)
	{
		m_validation = validation;
	}

	/**
	 * Set display text to the WWPNTextField.
	 * @param text the WWPN string without separator characters 
	 */
	public void setText(String text)
	{
		setWWPN(text);
	}

	/**
	 * Get display text of the WWPNTextField.
	 * @return the WWPN string without separator characters 
	 */
	public String getText()
	{
		return getWWPN();
	}
	
	/**
	 * Set WWPN to the WWPNTextField.
	 * @param wwpn the WWPN string without separator characters 
	 */
	public void setWWPN(String wwpn)
	{
		// The value must be exactly 16 hex digits, two per field for 8 fields, e.g.
		// "0011223344556677". Any other input is silently ignored and the fields keep their
		// previous value.
		if (wwpn.length() != (WWPN_LEN * 2))
			return;

		if (!Util.isHexString(wwpn))
			return;
		
		m_hexStr = wwpn;
		
		refreshValue();
	}

	/**
	 * Get WWPN of the WWPNTextField.
	 * @return the WWPN string without separator characters 
	 */
	public String getWWPN()
	{
		// The fields are re-read first, so the result is what the user typed, not the last value
		// set.
		updateValues();

		return m_hexStr;
	}
	
	/**
	 * Set WWPN to the WWPNTextField.
	 * @param wwpnBytes byte array
	 */
	public void setWWPNBytes(byte[] wwpnBytes)
	{
		// There is no length check here; refreshValue reads 16 characters, so the hex string must
		// be at least that long.
		m_hexStr = Util.toHexString(wwpnBytes);
		
		refreshValue();
	}

	/**
	 * Get WWPN of the WWPNTextField.
	 * @return WWPN byte array 
	 */
	public byte[] getWWPNBytes()
	{
		updateValues();

		return Util.HexStrToBytes(m_hexStr);
	}
	
	/**
	 * Set WWPN  to the WWPNTextField.
	 * @param hexDisplayStr texts separated by separators
	 */
	public void setWWPNDisplayString(String hexDisplayStr)
	{
		String hexStr = Util.toHexString(hexDisplayStr, m_separator);
		// refreshValue needs at least 16 hex characters, so shorter input is ignored.
		if (Util.isHexString(hexStr) && hexStr.length() >= (WWPN_LEN * 2))
		{
			m_hexStr = hexStr;
			refreshValue();
		}
	}

	/**
	 * To set enable state
	 * @param bEnable
	 * 			true = enabled, false = disabled
	 */
	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		// Swing's JPanel constructor can call these overridden setters before the field
		// initializers have run, when the array is still null.
		if (m_wwpnFields != null)
		{
			for (int i = 0; i < m_wwpnFields.length; i++)
			{
				if (m_wwpnFields[i] != null)
					m_wwpnFields[i].setEnabled(bEnable);
			}
		}
	}
	
	/**
	 * To set font
	 * @param font
	 */
	public void setFont(Font font)
	{
		super.setFont(font);

		if (m_wwpnFields != null)
		{
			for (int i = 0; i < m_wwpnFields.length; i++)
			{
				if (m_wwpnFields[i] != null)
					m_wwpnFields[i].setFont(font);
			}
		}
	}

	/**
	 * To set foreground
	 * @param fg
	 */
	public void setForeground(Color fg)
	{
		super.setForeground(fg);

		if (m_wwpnFields != null)
		{
			for (int i = 0; i < m_wwpnFields.length; i++)
			{
				if (m_wwpnFields[i] != null)
					m_wwpnFields[i].setForeground(fg);
			}
		}
	}

	/**
	 * To set background
	 * @param bg
	 */
	public void setBackground(Color bg)
	{
		super.setBackground(bg);

		if (m_wwpnFields != null)
		{
			for (int i = 0; i < m_wwpnFields.length; i++)
			{
				if (m_wwpnFields[i] != null)
					m_wwpnFields[i].setBackground(bg);
				// There are only 7 separators for 8 fields, so the last field has none.
				if (i < (m_wwpnFields.length - 1))
				{
					if (m_separators[i] != null)
						m_separators[i].setBackground(bg);
				}
			}
		}
	}
	
	public void requestFocus()
	{
		super.requestFocus();
		if (m_wwpnFields != null && 
				m_wwpnFields[0] != null && 
				(m_wwpnFields[0] != null))
		{
			m_wwpnFields[0].requestFocus();
		}
	}
	
	/**
	 * Initialize the WWPNTextField
	 */
	private void initialize(String a_accLabelDesc)
	{
        String desc = AccessibilityStr.Widget_AccessibleContext_WWPNTextField + " " + a_accLabelDesc;
        getAccessibleContext().setAccessibleName(desc);
        getAccessibleContext().setAccessibleDescription(desc);
        
		// prepare for separator fields
		for (int i = 0; i < (m_wwpnFields.length - 1); i++)
		{
			m_separators[i] = new JLabel();
			m_separators[i].setText(String.valueOf(m_separator));
			m_separators[i].setOpaque(true);
			m_separators[i].setBorder(null);
		}

		// prepare for wwpn fields
		setLayout(new GridBagLayout());
		setBorder(bevelBorderLowered);

		// prepare for wwpn fields, each followed by a separator except the last
		for (int i = 0; i < (m_wwpnFields.length); i++)
		{
			// Each field holds two hex digits, which is one byte.
			m_wwpnFields[i] = new HexTextField(2, "", false);
			m_wwpnFields[i].setBorder(null);
			m_wwpnFields[i].addTraverseListener(this);
			m_wwpnFields[i].setMinimumSize(new Dimension(FIELD_WIDTH, FIELD_HEIGHT));
			// Fields take even columns 0, 2 … 14 and separators take the odd columns 1 … 13. A
			// weightx of 1.0 gives extra width to the fields, while separators at 0.0 keep their
			// size.
			this.add(m_wwpnFields[i], new GridBagConstraints(i * 2, 0, 1, 1, 1.0, 1.0, 	
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			// add the separator after the field
			if (i < (m_wwpnFields.length - 1))
			{
				this.add(m_separators[i], new GridBagConstraints(i * 2 + 1, 0, 1, 1, 0.0, 1.0, 	
						GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			}
		}

		// These run after the components exist, so the overridden setters push the defaults into
		// every field and separator.
		setFont(m_defaultFont);
		setBackground(m_defaultBackground);
		setForeground(m_defaultForeground);

		// prepare for tab/shift-tab traversal key strokes
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
	}

	/**
	 * To update field values from values in the widget
	 */
	private void updateValues()
	{
		// The value is rebuilt from scratch, so the field contents replace whatever was set
		// earlier.
		m_hexStr = "";
		for (int i = 0; i < WWPN_LEN; i++)
		{
			String fieldText = m_wwpnFields[i].getText();
			// Each field is brought to width 2, which keeps byte boundaries at even offsets for
			// refreshValue and HexStrToBytes.
			m_hexStr += Util.trimOrPad(fieldText, 2);
        }
	}

	/**
	 * To refresh widget values from field values
	 */
	private void refreshValue()
	{
		for (int i = 0; i < WWPN_LEN; i++)
		{
			// Field i gets characters 2i to 2i+1, e.g. field 3 gets substring(6, 8).
			m_wwpnFields[i].setText(m_hexStr.substring(i * 2, (i + 1) * 2));
	    }
	}

	/**
	 * Handle focus movement for TraverseListener
	 */
	public void focusLost(TraverseEvent e)
	{
		// The index stays -1 when the source is not one of the fields, and then focus is not
		// moved.
		int index = -1;
		
		// find the field that lost focus
		for (int i = 0; i < m_wwpnFields.length; i++)
		{
			if (e.getSource() == m_wwpnFields[i])
			{
				index = i;
				break;
			}
		}

		// set focal component
		if (index >= 0)
		{
			// actions 2 and 3 move forward, action 1 moves backward
			if ((e.getAction() == 2) ||
					(e.getAction() == 3))
			{
				// Moving forward from the last field requests no focus, so it does not wrap to the
				// first field.
				if (index == (m_wwpnFields.length - 1))
					index = -1;
				else
					index++;
			}
			else if (e.getAction() == 1)
			{
				// Moving backward from the first field likewise requests nothing.
				if (index == 0)
					index = -1;
				else
					index--;
			}
			
			if (index >= 0)
				m_wwpnFields[index].requestFocus();
		}
	}
}
