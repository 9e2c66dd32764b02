/*
 * A JTextField that holds only decimal digits, with an optional length limit, optional minimum and
 * maximum, and optional zero padding up to the limit. Text set in code goes through setText, which
 * silently drops anything that breaks these rules, while typed keys are filtered in
 * processComponentKeyEvent, where isInputKey also turns edge arrow presses and registered
 * keystrokes into traversal events for TraverseListeners. Typed digits are not range-checked; the
 * focus handler enforces that when focus leaves, either by deferring to an IValidation or by
 * clamping, and it selects all text when focus arrives.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class NumericTextField extends JTextField
{
        
    /**
     * 0 means no length limit; the limit also sets the right-arrow traversal position and the
     * padding width.
     */
    int    m_nMaxLen          = 0;
    /**
     * A null bound is not checked; bounds are stored as Long so comparisons with parsed text use
     * long arithmetic.
     */
    Long   m_nMinValue        = null;
    Long   m_nMaxValue        = null;
    boolean m_bZeroPrefix     = false;
    Vector m_listeners        = new Vector();
    Vector m_keyStrokesToNext = null;
    Vector m_keyStrokesToPrev = null;

    IValidation m_validation  = null;
    int         m_validationID = 0;
    /**
     * Text put back when the field is left empty and no IValidation is set.
     */
    String m_defaultText      = "0";

    public NumericTextField()
    {
        this(0, 0);
    }

    public NumericTextField(int num, int alignment)
    {
        setDefaults(alignment);
        // With no limit or bounds set yet, any non-negative int passes; a negative one is ignored
        // because '-' is not a digit, leaving the field empty.
        setText( "" + num);
    }

    public NumericTextField(int nMaxLen, String strText, boolean bZeroPrefix)
    {
        setDefaults();

        m_nMaxLen     = nMaxLen;
        m_bZeroPrefix = bZeroPrefix;
        setText(strText);
    }

    public void setValidation(IValidation validation, int nID)
    {
        m_validation = validation;
        m_validationID = nID;
    }

    /**
     * Rejected text leaves the current text unchanged without any error. The empty string passes
     * every check, since isNumeric accepts it and the bound checks need a non-empty value. Example
     * with limit 3, bounds 0 to 255 and zero padding: "7" becomes "007", while "256" and "1234"
     * are dropped.
     */
    public void setText(String t)
    {
        if(m_nMaxLen > 0)
        {
           if(t.length() > m_nMaxLen) return;
        }

        if(!isNumeric(t))
            return;

        if(t.length() > 0 && m_nMinValue != null && Long.parseLong(t) < m_nMinValue.longValue()) return;
        if(t.length() > 0 && m_nMaxValue != null && Long.parseLong(t) > m_nMaxValue.longValue()) return;

        if(m_bZeroPrefix)
        {
            super.setText(fillZeroPrefix(t, m_nMaxLen));
        }
        else
        {
            super.setText(t);
        }
    }

    public final int getNumber() throws NumberFormatException
    {
        // Empty text makes this throw NumberFormatException.
        return Integer.parseInt( getText() );
    }

    public void setMaxLen(int nMaxLen)
    {
        m_nMaxLen = nMaxLen;
    }

    public int getMaxLen()
    {
        return m_nMaxLen;
    }

    public void setMinValue(Integer nMinValue)
    {
        m_nMinValue = new Long(nMinValue.intValue());
    }

    public Integer getMinValue()
    {
        // Requires setMinValue to have been called; the stored Long is narrowed back to int.
        return new Integer((int) m_nMinValue.longValue());
    }

    public void setMaxValue(Integer nMaxValue)
    {
        m_nMaxValue = new Long(nMaxValue.intValue());
    }

    public Integer getMaxValue()
    {
        return new Integer((int) m_nMaxValue.longValue());
    }

    public void addKeyStrokeToNextComponent(KeyStroke k)
    {
        if(m_keyStrokesToNext == null)
        {
            m_keyStrokesToNext = new Vector();
        }
        m_keyStrokesToNext.add(k);
    }

    public void removeKeyStrokeToNextComponent(KeyStroke k)
    {
        if(m_keyStrokesToNext == null)
        {
            return;
        }
        int index = m_keyStrokesToNext.indexOf(k);
        if( index >= 0)
        {
            m_keyStrokesToNext.removeElementAt(index);
        }
    }

    public void addKeyStrokeToPrevComponent(KeyStroke k)
    {
        if(m_keyStrokesToPrev == null)
        {
            m_keyStrokesToPrev = new Vector();
        }
        m_keyStrokesToPrev.add(k);
    }

    public void removeKeyStrokeToPrevComponent(KeyStroke k)
    {
        if(m_keyStrokesToPrev == null)
        {
            return;
        }
        int index = m_keyStrokesToPrev.indexOf(k);
        if( index >= 0)
        {
            m_keyStrokesToPrev.removeElementAt(index);
        }
    }

    /**
     * Control characters such as backspace return without being consumed, so normal editing still
     * works; other non-digits are consumed and never inserted. Example with limit 3: a fourth
     * digit typed into "255" is consumed unless some text is selected, in which case it replaces
     * the selection.
     */
    protected void processComponentKeyEvent(KeyEvent e)
    {
        if( isInputKey(e) )
        {
            char currChar = e.getKeyChar();

            if( Character.isISOControl(currChar) )
            {
                return;
            }
            else if ( !Character.isDigit(currChar) )
            {
                e.consume();
                return;
            }
            else if( m_nMaxLen > 0 )
            {
                // if no selection filled the entire field
                if((getText().length() + 1 > m_nMaxLen) &&
                   (getSelectionEnd() - getSelectionStart() == 0) )
                {
                    e.consume();
                    return;
                }
            }
        }
        super.processComponentKeyEvent(e);
    }

    private boolean isNumeric(String str)
    {
        char ch;

        for(int i=0; i<str.length(); i++)
        {
            ch = str.charAt(i);
            if(!Character.isDigit(ch))
                return false;
        }
        return true;
    }

    // Traverse action 1 moves to the previous component, action 2 to the next one
    private boolean isInputKey(KeyEvent e)
    {
        // Right only traverses when the caret sits at a non-zero limit, e.g. caret 3 in "192" with
        // limit 3; a shorter entry keeps Right for caret movement.
        if( e.getKeyCode() == KeyEvent.VK_LEFT &&
        	e.getID() == KeyEvent.KEY_PRESSED &&
        	getCaretPosition() == 0)
        {
        	fireTraverseEvent(1);
        }
        else if( e.getKeyCode() == KeyEvent.VK_RIGHT &&
        	     e.getID() == KeyEvent.KEY_PRESSED &&
        	     getCaretPosition() == m_nMaxLen && m_nMaxLen != 0)
        {
        	fireTraverseEvent(2);
        }
        else if( e.getID() == KeyEvent.KEY_PRESSED )
        {
            // Each list stops at its first matching keystroke, so a key fires at most one event
            // per list, but a keystroke registered in both lists fires both.
            if( m_keyStrokesToNext != null && m_keyStrokesToNext.size() > 0)
            {
        	    KeyStroke k;
        	    for(int i=0; i<m_keyStrokesToNext.size(); i++)
        	    {
        		    k = (KeyStroke) m_keyStrokesToNext.elementAt(i);
        		    if(isSameKeyStroke(e, k))
            		{
        		        fireTraverseEvent(2);
            		    break;
            		}
        	    }
            }
            if( m_keyStrokesToPrev != null && m_keyStrokesToPrev.size() > 0)
            {
        	    KeyStroke k;
        	    for(int i=0; i<m_keyStrokesToPrev.size(); i++)
        	    {
        		    k = (KeyStroke) m_keyStrokesToPrev.elementAt(i);
        		    if(isSameKeyStroke(e, k))
            		{
        		        fireTraverseEvent(1);
            		    break;
            		}
        	    }
            }
        }
        // Action keys and Alt, Ctrl or AltGr combinations are not treated as character input, so
        // they skip the digit filter, even after firing a traversal event above.
        if(e.isActionKey() || e.isAltDown() ||
           e.isControlDown() || e.isAltGraphDown() )
        {
            return false;
        }
        String paramStr = e.paramString();
        int    nIndex   = paramStr.toLowerCase().indexOf("keychar");
        if(nIndex < 0) return false;

        return true;
    }

    private void setDefaults(int alignment)
    {
        setHorizontalAlignment(alignment);

        FocusHandler lfocusHandler = new FocusHandler();
        addFocusListener(lfocusHandler);
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(this);
    }

    private void setDefaults()
    {
        setDefaults(JTextField.CENTER);
    }

    class FocusHandler extends FocusAdapter
    {
        public void focusGained(FocusEvent e)
        {
            super.focusGained(e);
            selectAll();
        }

        /**
         * Only events whose source is this field are handled.
         */
        public void focusLost(FocusEvent e)
        {
            super.focusLost(e);

            Object object = e.getSource();
            if(object == NumericTextField.this)
            {
                String strText = getText();
                if(m_validation != null)
                {
                    // When an IValidation is set it alone decides; no clamping or padding happens
                    // in this branch.
                    int ret = m_validation.validateData(strText, m_validationID);
                    // bit 4 asks to keep the focus on this field
                    if((ret&4) == 4)
                    {
                        ((JTextField)object).requestFocus();
                    }
                }
                else
                {
                		// An empty field is refilled with m_defaultText, but parsing goes on with
                		// "0", so the bound checks below use 0 whatever the default is.
                		if(strText.length()==0) {
                			strText = "0";
                            NumericTextField.this.setText(m_defaultText);	
                		}
                	Long v = null;
                	try {
                		v = new Long(strText);
                	} catch(NumberFormatException e2) {
                		NumericTextField.this.setText("0");
                		return;
                	}	
                    // Example with bounds 0 to 255: a typed "300" is replaced by "255"; a value
                    // within bounds is only re-padded by updateText.
                    if(m_nMinValue != null && v < m_nMinValue)
                    {
                        NumericTextField.this.setText(m_nMinValue.toString());
                    }
                    else if(m_nMaxValue != null && v > m_nMaxValue)
                    {
                        NumericTextField.this.setText(m_nMaxValue.toString());
                    }
                    else
                    {
                        updateText();
                    }
                }
            }
        }
    }


    /**
     * Left-pads with zeros up to nMax, e.g. "5" becomes "005" for nMax 3; text already at or past
     * nMax, or no limit set, is returned unchanged.
     */
    private String fillZeroPrefix(String strText, int nMax)
    {
        if(m_nMaxLen > 0)
        {
            if(strText.length() < nMax)
            {
                StringBuffer strbuf = new StringBuffer();
                for(int i=0; i<nMax - strText.length(); i++)
                {
                    strbuf.append("0");
                }
                strbuf.append(strText);
                return strbuf.toString();
            }
        }
        return strText;
    }

    private void updateText()
    {
        String t = getText();
        // Calls super.setText directly, skipping this class's checks, because the current text is
        // only being re-padded.
        if(m_bZeroPrefix)
        {
            super.setText(fillZeroPrefix(t, m_nMaxLen));
        }
        else
        {
            super.setText(t);
        }
    }

    public void addTraverseListener(TraverseListener l)
    {
        m_listeners.add(l);
    }

    public void removeTraverseListener(TraverseListener l)
    {
        m_listeners.removeElement(l);
    }

    /**
     * Each listener gets its own TraverseEvent with this field as source, in registration order.
     */
    protected void fireTraverseEvent(int action)
    {
         TraverseListener l;
         for(int i=0; i<m_listeners.size(); i++)
         {
             l = (TraverseListener) m_listeners.elementAt(i);
             l.focusLost( new TraverseEvent(this, action) );
         }
    }

    /**
     * Keys match on equal key code, or on equal key char when the stroke defines one, and the
     * modifiers must also be equal. A stroke made from a character, such as '.' in
     * NetmaskTextField, has an undefined key code, so its press matches through the key char with
     * no modifiers.
     */
    private boolean isSameKeyStroke(KeyEvent e, KeyStroke k2)
    {
        if( (e.getKeyCode() == k2.getKeyCode() ||
             (e.getKeyChar() == k2.getKeyChar() && k2.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) &&
        	(e.getModifiers() == k2.getModifiers()) )
        {
            return true;
        }
        return false;
    }

    public void setDefaultText(String text)
    {
        m_defaultText = text;
    }
}
