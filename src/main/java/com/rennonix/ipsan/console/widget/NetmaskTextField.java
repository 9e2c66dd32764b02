/*
 * Presents a dotted four-part netmask as one panel holding four digit-only fields, each limited to
 * 0 to 255, joined by '.' labels. Text enters through setNetmask, which can first check the whole
 * mask with isValidNetmask before splitting it across the four fields, and getNetmask rebuilds the
 * dotted string from the fields on every call. The panel registers itself as traversal listener on
 * each field, so typing '.', pressing Right at the end of a full field or Left at the start of one
 * moves focus to the neighbouring field. Font, colours and enabled state set on the panel are
 * pushed down to the fields and separators.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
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
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

public class NetmaskTextField extends JPanel
                              implements TraverseListener
{
    static final char chDateSeparator  = '.';
    static final int DEFAULT_WIDTH  = 40;
    static final int DEFAULT_HEIGHT = 10;

    static final int ID_NETMASK1 = 1;
    static final int ID_NETMASK2 = 2;
    static final int ID_NETMASK3 = 3;
    static final int ID_NETMASK4 = 4;

    /**
     * Field initialization casts Global.frame to ConsoleFrame, so a ConsoleFrame must already be
     * installed in Global before any instance is created, or construction fails.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
        
    //Default Attributes
    Color  m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
    Color  m_defaultForeground = ConsoleFontTable.getFontColor();
    Font   m_defaultFont       = ConsoleFontTable.Dialog_Plain_12;
    
    JPanel           m_panel               = new JPanel();
    NumericTextField m_netmask1             = new NumericTextField(3, "", false);
    JLabel           m_separator1           = new JLabel( new Character(chDateSeparator).toString() );
    NumericTextField m_netmask2             = new NumericTextField(3, "", false);
    JLabel           m_separator2           = new JLabel( new Character(chDateSeparator).toString() );
    NumericTextField m_netmask3             = new NumericTextField(3, "", false);
    JLabel           m_separator3           = new JLabel( new Character(chDateSeparator).toString() );
    NumericTextField m_netmask4             = new NumericTextField(3, "", false);
    /**
     * Holds the dotted string last built by updateValue; it is only current right after
     * getNetmask, and its initial value seeds the one-argument constructor.
     */
    String           m_strNetmask           = "....";
    /**
     * ActionListeners notified by fireActionPerformed, in registration order.
     */
    Vector           m_listeners            = new Vector();
    FocusHandler     m_lfocusHandler        = null;

    public NetmaskTextField(String a_accLabelDesc)
    {
        initialize(a_accLabelDesc);
        setNetmask(m_strNetmask);
    }

    public NetmaskTextField(String strNetmask, String a_accLabelDesc)
    {
        initialize(a_accLabelDesc);
        // A mask rejected by isValidNetmask leaves the four fields with the empty text
        // NumericTextField starts them with.
        setNetmask(strNetmask);
    }

    public void setText(String strNetmask)
    {
        setNetmask(strNetmask);
    }

    public void setNetmask(String strNetmask)
    {
        setNetmask(strNetmask, true);
    }

    /**
     * When verify is false the caller must supply at least four '.'-separated tokens, because
     * indices 0 to 3 are read without a length check. Each part still goes through
     * NumericTextField.setText, which silently keeps a field's old text for a part that is longer
     * than three characters, non-numeric or outside 0 to 255.
     */
    public void setNetmask(String strNetmask, boolean verify) {
        if(verify&&!isValidNetmask(strNetmask)) {
            return;
        }
        String[] ips = Util.getTokens(strNetmask, new Character(chDateSeparator).toString());
        m_netmask1.setText(ips[0]);
        m_netmask2.setText(ips[1]);
        m_netmask3.setText(ips[2]);
        m_netmask4.setText(ips[3]);
    }

    public String getNetmask()
    {
        // Rebuilds the cached string from the live field text first, so digits typed since the
        // last call are included; the result is not validated.
        updateValue();
        return m_strNetmask;
    }

    public String getText()
    {
        return getNetmask();
    }

    public void setVisible(boolean bVisible)
    {
        super.setVisible(bVisible);
    }

    /**
     * Swing does not pass enabled state on to children, so each field and separator is switched
     * explicitly.
     */
    public void setEnabled(boolean bEnable)
    {
        super.setEnabled(bEnable);
        m_netmask1.setEnabled(bEnable);
        m_netmask2.setEnabled(bEnable);
        m_netmask3.setEnabled(bEnable);
        m_netmask4.setEnabled(bEnable);
        m_separator1.setEnabled(bEnable);
        m_separator2.setEnabled(bEnable);
        m_separator3.setEnabled(bEnable);
    }

    /**
     * Positions 0 to 3 select the first to fourth field and any other value does nothing. Editable
     * and enabled are switched together, which also makes requestFocus skip a locked field.
     */
    public final void setEditable(int position, boolean b)
    {
        if(position == 0)
        {
            m_netmask1.setEditable(b);
            m_netmask1.setEnabled(b);
        }
        else if(position == 1)
        {
            m_netmask2.setEditable(b);
            m_netmask2.setEnabled(b);
        }
        else if(position == 2)
        {
            m_netmask3.setEditable(b);
            m_netmask3.setEnabled(b);
        }
        else if(position == 3)
        {
            m_netmask4.setEditable(b);
            m_netmask4.setEnabled(b);
        }
    }

    /**
     * The JPanel constructor can call setFont, setForeground and setBackground while installing
     * look-and-feel defaults, before this subclass's fields are assigned, so each child is
     * null-checked; the two colour setters below rely on the same checks.
     */
    public void setFont(Font font)
    {
        super.setFont(font);
        if(m_netmask1 != null)
        {
            m_netmask1.setFont(font);
        }
        if(m_netmask2 != null)
        {
            m_netmask2.setFont(font);
        }
        if(m_netmask3 != null)
        {
            m_netmask3.setFont(font);
        }
        if(m_netmask4 != null)
        {
            m_netmask4.setFont(font);
        }
        if(m_separator1 != null)
        {
            m_separator1.setFont(font);
        }
        if(m_separator2 != null)
        {
            m_separator2.setFont(font);
        }
        if(m_separator3 != null)
        {
            m_separator3.setFont(font);
        }
    }

    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        if(m_netmask1 != null)
        {
            m_netmask1.setForeground(fg);
        }
        if(m_netmask2 != null)
        {
            m_netmask2.setForeground(fg);
        }
        if(m_netmask3 != null)
        {
            m_netmask3.setForeground(fg);
        }
        if(m_netmask4 != null)
        {
            m_netmask4.setForeground(fg);
        }
        if(m_separator1 != null)
        {
            m_separator1.setForeground(fg);
        }
        if(m_separator2 != null)
        {
            m_separator2.setForeground(fg);
        }
        if(m_separator3 != null)
        {
            m_separator3.setForeground(fg);
        }
    }

    public void setBackground(Color fg)
    {
        super.setBackground(fg);
        if(m_netmask1 != null)
        {
            m_netmask1.setBackground(fg);
        }
        if(m_netmask2 != null)
        {
            m_netmask2.setBackground(fg);
        }
        if(m_netmask3 != null)
        {
            m_netmask3.setBackground(fg);
        }
        if(m_netmask4 != null)
        {
            m_netmask4.setBackground(fg);
        }
        if(m_separator1 != null)
        {
            m_separator1.setBackground(fg);
        }
        if(m_separator2 != null)
        {
            m_separator2.setBackground(fg);
        }
        if(m_separator3 != null)
        {
            m_separator3.setBackground(fg);
        }
    }

    private void initialize(String a_accLabelDesc)
    {
        //Accessibility
        String strDesc = AccessibilityStr.Widget_AccessibleContext_NetMasktextField + " " + a_accLabelDesc;
        // Name and description are both the fixed widget prefix followed by the caller's label.
        this.getAccessibleContext().setAccessibleName(strDesc);
        this.getAccessibleContext().setAccessibleDescription(strDesc);

        //Initialize labels
        m_separator1.setOpaque(true);
        m_separator2.setOpaque(true);
        m_separator3.setOpaque(true);
        m_separator1.setBorder(null);
        m_separator2.setBorder(null);
        m_separator3.setBorder(null);

        // Initialize this NetmaskTextField
        GridBagLayout grid = new GridBagLayout();
        setLayout(grid);

        // set default attriutes
        this.setBorder(bevelBorderLowered);
        // These run after the fields exist, so the overridden setters push the defaults down to
        // all seven children.
        this.setBackground(m_defaultBackground);
        this.setForeground(m_defaultForeground);
        this.setFont(m_defaultFont);

        // Initialize m_netmask1
        m_netmask1.setBorder(null);
        // The bounds make setText reject any part outside 0 to 255; digits typed by the user are
        // only clamped when the field loses focus.
        m_netmask1.setMinValue(new Integer(0));
        m_netmask1.setMaxValue(new Integer(255));
        // A '.' press fires a next-field traversal event, and this panel, as listener, moves focus
        // in focusLost(TraverseEvent); the typed '.' itself is dropped as a non-digit.
        m_netmask1.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke(chDateSeparator) );
        m_netmask1.addTraverseListener(this);

        // Initialize m_netmask2
        m_netmask2.setBorder(null);
        m_netmask2.setMinValue(new Integer(0));
        m_netmask2.setMaxValue(new Integer(255));
        m_netmask2.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke(chDateSeparator) );
        m_netmask2.addTraverseListener(this);

        // Initialize m_netmask3
        m_netmask3.setBorder(null);
        m_netmask3.setMinValue(new Integer(0));
        m_netmask3.setMaxValue(new Integer(255));
        m_netmask3.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke(chDateSeparator) );
        m_netmask3.addTraverseListener(this);

        // Initialize m_netmask4
        m_netmask4.setBorder(null);
        m_netmask4.setMinValue(new Integer(0));
        m_netmask4.setMaxValue(new Integer(255));
        m_netmask4.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke(chDateSeparator) );
        m_netmask4.addTraverseListener(this);

        // Add the netmask fields and separators to this NetmaskTextField
        this.add(m_netmask1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 20, 0));
        // Children sit in one row at grid columns 0 to 6; separators get weight 0, so only the
        // four fields, each with weight 1.0 and 20 pixels of extra width, share any spare space.
        this.add(m_separator1,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(m_netmask2,
            new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 20, 0));
        this.add(m_separator2,
            new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(m_netmask3,
            new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 20, 0));
        this.add(m_separator3,
            new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // Grid width 0 is GridBagConstraints.REMAINDER, so the last field ends the row.
        this.add(m_netmask4,
            new GridBagConstraints(6, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 20, 0));

        // Set up and attach the focus listener.
        FocusHandler lfocusHandler = new FocusHandler();
        // Only the first field gets this panel-level focus handler.
        m_netmask1.addFocusListener(lfocusHandler);
    }

    public void addActionListener(ActionListener l)
    {
        m_listeners.add(l);
    }

    public void removeActionListener(ActionListener l)
    {
        m_listeners.removeElement(l);
    }

    /**
     * Each listener receives a fresh ActionEvent with this panel as source, id 0 and an empty
     * command string.
     */
    protected void fireActionPerformed()
    {
         ActionListener l;
         for(int i=0; i<m_listeners.size(); i++)
         {
             l = (ActionListener) m_listeners.elementAt(i);
             l.actionPerformed( new ActionEvent(this, 0, "") );
         }
    }

    class FocusHandler extends FocusAdapter
    {
        public void focusGained(FocusEvent e)
        {
            super.focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
            super.focusLost(e);

            Object object = e.getSource();
            if(object instanceof NumericTextField)
            {
                NumericTextField tf = (NumericTextField) object;
            }
        }
    }

    /**
     * No padding or checks are applied: fields 255, 255, 255 and an empty fourth give
     * "255.255.255.".
     */
    private void updateValue()
    {
        m_strNetmask = m_netmask1.getText() + chDateSeparator
                        + m_netmask2.getText() + chDateSeparator
                        + m_netmask3.getText() + chDateSeparator
                        + m_netmask4.getText();
    }

    /**
     * After the panel's own request, focus goes to the first field, scanning left to right, that
     * is both enabled and editable; if none qualifies only the panel's request stands.
     */
    public void requestFocus()
    {
        super.requestFocus();
        if(m_netmask1.isEnabled() && m_netmask1.isEditable())
        {
            m_netmask1.requestFocus();
        }
        else if(m_netmask2.isEnabled() && m_netmask2.isEditable())
        {
            m_netmask2.requestFocus();
        }
        else if(m_netmask3.isEnabled() && m_netmask3.isEditable())
        {
            m_netmask3.requestFocus();
        }
        else if(m_netmask4.isEnabled() && m_netmask4.isEditable())
        {
            m_netmask4.requestFocus();
        }
    }

    //*************************************
    //  TraverseListener
    //*************************************
    // Action 2 moves to the next field, action 1 to the previous one
    public void focusLost(TraverseEvent e)
    {
        // The first field only moves forward and the last only back; for the middle two, any
        // action other than 2 is treated as a move back.
        if(e.getSource() == m_netmask1)
        {
            if( e.getAction() == 2)
            {
                m_netmask2.requestFocus();
            }
        }
        else if(e.getSource() == m_netmask2)
        {
            if( e.getAction() == 2)
            {
                m_netmask3.requestFocus();
            }
            else
            {
                m_netmask1.requestFocus();
            }
        }
        else if(e.getSource() == m_netmask3)
        {
            if( e.getAction() == 2)
            {
                m_netmask4.requestFocus();
            }
            else
            {
                m_netmask2.requestFocus();
            }
        }
        else if(e.getSource() == m_netmask4)
        {
            if( e.getAction() == 1)
            {
                m_netmask3.requestFocus();
            }
        }
    }

    /**
     * Accepts a mask whose 32 bits are a run of ones followed only by zeros, with at least two
     * leading ones. Only the first four tokens are examined; fewer than four return false, and a
     * token that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean isValidNetmask(String strNetmask) {	
    	String[] ips = Util.getTokens(strNetmask, ".");
    	if (ips.length < 4) return false;
    	for (int k = 0; k < 4; k++) {
    		int octet = Integer.parseInt(ips[k], 10);
    		if (octet < 0 || octet > 255) return false;
    	}
    	int num = 0;
    	// Octets are packed big-endian into one int; a first octet of 128 or more sets the sign
    	// bit, which the bit tests below treat like any other bit.
    	num |= (Integer.parseInt(ips[0], 10) << 24);
    	num |= (Integer.parseInt(ips[1], 10) << 16);
    	num |= (Integer.parseInt(ips[2], 10) << 8);
    	num |= (Integer.parseInt(ips[3], 10));
    	int i = 31;
    	for (; i >= 0; i--) {
    		if ((num & (1 << i)) == 0)
    			break;
    	}
    	if ((i == 31) || (i == 30))
    		return false;
    	for (; i >= 0; i--) {
    		if ((num & (1 << i)) != 0)
    			return false;
    	}
    	return true;
    }
}
