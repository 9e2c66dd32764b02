package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Spinner that can restrict typed input to digits and checks the range when focus is lost.
 */
public class FSJSpinner extends JSpinner 
{
    static final int DEFAULT_WIDTH = 50;
    static final int DEFAULT_HEIGHT = 22;
    
    JTextField editorTextField = null;
    
    /**
     * Constructor for FSJSpinner.
     */
    public FSJSpinner() 
    {
        // The no-argument spinner turns on digit-only typing and the range check on focus loss.
        this(true);
    }
    
    /**
     * Constructor for FSJSpinner.
     * @param model SpinnerModel
     */
    public FSJSpinner(SpinnerModel model) 
    {
        this(model, true);
    }
    
    /**
     * Constructor for FSJSpinner.
     * @param nMaxLen int
     * @param sText String
     * @param bNumericOnly boolean
     */
    public FSJSpinner(int nMaxLen, String sText, boolean bNumericOnly) 
    {
        // Digit filtering is always on here, because the delegate takes its fourth argument as the
        // filter switch.
        this(nMaxLen, sText, bNumericOnly, true);
    }
    
    /**
     * A numeric-only spinner over the integers min..max (step 1), starting at value.
     */
    public static FSJSpinner createFSJSpinner(int value, int min, int max)
    {
        return new FSJSpinner(new SpinnerNumberModel(value, min, max, 1));
    }
    
    /**
     * Constructor for FSJSpinner.
     * @param bNumericOnly boolean
     */
    public FSJSpinner(boolean bNumericOnly) 
    {
        super();
        
        init();
        
        initNumericOnly(bNumericOnly);
    }
    
    /**
     * Constructor for FSJSpinner.
     * @param model SpinnerModel
     * @param bNumericOnly boolean
     */
    public FSJSpinner(SpinnerModel model, boolean bNumericOnly)
    {
        super(model);
        
        init();
        
        initNumericOnly(bNumericOnly);
    }
    
    /**
     * This method initializes numericOnly
     */
    private void initNumericOnly(boolean bNumericOnly) 
    {
        // Filtering needs a JSpinner.DefaultEditor. With any other editor this returns and leaves
        // editorTextField as it was, which stays null if no earlier call set it.
        if(bNumericOnly == true)
        {
            JComponent comp = this.getEditor();
            if(!(comp instanceof JSpinner.DefaultEditor)) 
                return;
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)comp;
            this.editorTextField = editor.getTextField();
            // The same filter runs for both pressed and typed events. In keyTyped the key code is
            // undefined, so only the character test in processKeyStroke applies.
            this.editorTextField.addKeyListener(new KeyListener() 
            {
                public void keyTyped(KeyEvent e) 
                {
                    processKeyStroke(e);
                }
                public void keyPressed(KeyEvent e) 
                {
                    processKeyStroke(e);
                }
                public void keyReleased(KeyEvent e) 
                {
                }
            });

            SpinnerModel model = this.getModel();
            // The focus-loss range check is attached only for number models, since getMinValue and
            // getMaxValue return null for other models.
            if(model instanceof SpinnerNumberModel)
            {
                this.editorTextField.addFocusListener(new FocusListener() 
                {
                    public void focusGained(FocusEvent e) 
                    {
                    }
                    public void focusLost(FocusEvent e) 
                    {
                        // A null opposite component means focus left for another window or for no
                        // component. The check is skipped so no dialog appears then.
                        if(e.getOppositeComponent() == null)
                            return;
                        
                        Integer valueObject = null;
                        try
                        {
                            // An empty field is reported, and focus is requested back so the user
                            // must enter a value.
                            if(editorTextField.getText().length() == 0)
                            {            
                                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), WidgetStr.FSJSpinnerBlankEntry_text, WidgetStr.FSJSpinnerValidationTitle_text, JOptionPane.ERROR_MESSAGE);
                                editorTextField.requestFocus();            
                                return;                
                            }
                            // Text that Integer cannot parse, such as "1,000" with a grouping
                            // separator, goes to the catch below and falls back to the spinner's
                            // current value.
                            valueObject = new Integer(editorTextField.getText());
                        }
                        catch(NumberFormatException ex)
                        {
                            // Fall back to the current value if it is an Integer,
                            // otherwise report the bad number format.
                            if(getValue() instanceof Integer)
                                valueObject = (Integer)getValue();
                            else
                            {
                                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), WidgetStr.FSJSpinnerBadNumberFormat_text, WidgetStr.FSJSpinnerValidationTitle_text, JOptionPane.ERROR_MESSAGE);
                                editorTextField.requestFocus();
                                return;
                            }
                        }
                        catch(Exception ex)
                        {
                            return;
                        }
                        
                        if(valueObject == null)
                            return;
                                            
                        // Bounds that are not Integer, or missing bounds, come back as null, and
                        // that side is not checked.
                        Integer maxI = getMaxValue();
                        Integer minI = getMinValue();
                        if(maxI != null && valueObject.intValue() > maxI.intValue())
                        {
                            // The typed text and the limit go to Util.formatMessage as one
                            // tab-separated string, with "\t" as the separator.
                            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(WidgetStr.FSJSpinnerOverMaximum_text, editorTextField.getText() + "\t" + maxI.toString(), "\t"), WidgetStr.FSJSpinnerValidationTitle_text, JOptionPane.ERROR_MESSAGE);
                            editorTextField.requestFocus();
                            return;
                        }
                        if(minI != null && valueObject.intValue() < minI.intValue())
                        {
                            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(WidgetStr.FSJSpinnerUnderMinimum_text, editorTextField.getText() + "\t" + minI.toString(), "\t"), WidgetStr.FSJSpinnerValidationTitle_text, JOptionPane.ERROR_MESSAGE);
                            editorTextField.requestFocus();
                            return;
                        }
                    }
                });
            }                
        }
    }
    
    /**
     * Process jdk key stroke events.
     * @param e KeyEvent
     */
    protected void processKeyStroke(KeyEvent e) 
    {    
        // Navigation and editing keys always pass through unfiltered.
        switch (e.getKeyCode()) 
        {
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:     
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DELETE:
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:    
        case KeyEvent.VK_CLEAR:
        case KeyEvent.VK_ENTER:
            return;
        }
        
        // Any defined non-digit character is consumed. Backspace is tested by character because in
        // keyTyped its key code is undefined, so the switch above misses it. Undefined characters,
        // such as those of modifier key presses, pass through.
        char keyChar = e.getKeyChar();
        if (Character.isDefined(keyChar) && !Character.isDigit(keyChar) && keyChar != KeyEvent.VK_BACK_SPACE) 
            e.consume();
    }
    
    /**
     * Sets the default preferred size.
     */
    public void init() 
    {
        setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
    }
    
    /**
     * Get current minimum value.
     * @return Integer
     */
    public Integer getMinValue() 
    {
        Integer returnVal = null;
        SpinnerModel model = this.getModel();
        
        if(model instanceof SpinnerNumberModel)
        {
            // This returns null when the model is not a SpinnerNumberModel or the minimum is not
            // an Integer, for example when it is unset or a Double.
            Comparable compValue = ((SpinnerNumberModel)model).getMinimum();
            if(compValue instanceof Integer)
                returnVal = (Integer)compValue;
        }
        return returnVal;            
    }
    
    /**
     * Get current maximum value.
     * @return Integer
     */
    public Integer getMaxValue() 
    {
        Integer returnVal = null;
        SpinnerModel model = this.getModel();
        
        if(model instanceof SpinnerNumberModel)
        {
            Comparable compValue = ((SpinnerNumberModel)model).getMaximum();
            if(compValue instanceof Integer)
                returnVal = (Integer)compValue;
        }
        return returnVal;            
    }

    /**
     * Set new minimum value on a number model.
     * @param compValue Comparable
     */
    public void setMinValue(Comparable compValue) 
    {
        SpinnerModel model = this.getModel();
        // On a model other than SpinnerNumberModel this does nothing.
        if(model instanceof SpinnerNumberModel)
            ((SpinnerNumberModel)model).setMinimum(compValue);
    }

    /**
     * Set new maximum value on a number model.
     * @param compValue Comparable
     */
    public void setMaxValue(Comparable compValue) 
    {
        SpinnerModel model = this.getModel();
        if(model instanceof SpinnerNumberModel)
            ((SpinnerNumberModel)model).setMaximum(compValue);
    }
    
    /**
     * Sets the horizontal alignment of the textfield component contained in this spinner.
     */
    public void setHorizontalAlignment(int alignment)
    {
        // The editor must be a JSpinner.DefaultEditor, or this cast throws ClassCastException.
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)this.getEditor();        
        editor.getTextField().setHorizontalAlignment(alignment);
    }
    
    /**
     * This method attaches an input verifier to the textfield portion of the spinner. 
     * If a null input verifier is passed in, then a default input verifier will be used.
     */
    public void setVerifierForTextField(InputVerifier verifier)
    {
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)this.getEditor();        
        JFormattedTextField textComp = editor.getTextField();
        if(verifier == null)
            textComp.setInputVerifier(new FormattedTextFieldVerifier(this));
        else
            textComp.setInputVerifier(verifier);
    }
    
    /**
     * Default verifier used by setVerifierForTextField.
     */
    static class FormattedTextFieldVerifier extends InputVerifier 
    {
        private final FSJSpinner spinner;

        FormattedTextFieldVerifier(FSJSpinner spinner) 
        {
            this.spinner = spinner;
        }

        /**
         * Only a formatter that rejects the text makes this return false. A field with no
         * formatter always verifies.
         */
        public boolean verify(JComponent component) 
        {
            boolean retval = true;
            JFormattedTextField ftf = (JFormattedTextField)component;
            javax.swing.JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
            if (formatter != null) 
            {
                String text = ftf.getText();
                try 
                {
                    formatter.stringToValue(text);
                } 
                catch (ParseException pe) 
                {
                    retval = false;
                }
            }
            return retval;
        }
    }
    
    /**
     * Set the step size of a number model.
     * @param stepSize int
     */
    public void setStepSize(int stepSize)
    {
        // On a model other than SpinnerNumberModel the step size is left unchanged.
        if(this.getModel() instanceof SpinnerNumberModel)
        {
            ((SpinnerNumberModel)this.getModel()).setStepSize(new Integer(stepSize));
        }
    }
    
    /**
     * Constructor for FSJSpinner.
     * @param nMaxLen int
     * @param sText String
     * @param bNumericOnly boolean
     * @param bNumericOnlySpinner boolean
     */
    public FSJSpinner(int nMaxLen, String sText, boolean bNumericOnly, boolean bNumericOnlySpinner) 
    {
        // The default model has no bounds, so setMaxLen can set the maximum, and then the minimum
        // becomes 0. sText must be an integer string, or setText throws.
        super();
        
        setMaxLen(nMaxLen);
        
        // Alway set 0 to be min
        setMinValue(new Integer(0));
        setText(sText);
        
        initNumericOnly(bNumericOnlySpinner);
    }
    
    /**
     * Set the forced maximum that this spinner is allowed: the largest
     * base 10 number with nMaxLen digits, if no maximum is set yet.
     */
    public void setMaxLen(int nMaxLen)
    {
        // Example: nMaxLen 3 gives 999, and nMaxLen 1 or less gives 9. nMaxLen 9 gives 999999999,
        // the largest all-nines int; 10 or more wraps around int. An existing maximum is never
        // replaced.
        SpinnerModel model = this.getModel();
        if(getMaxValue() == null && model instanceof SpinnerNumberModel)
        {
            int maxLen = 9;
            for(int i=0; i < nMaxLen - 1; i++)
            {
                maxLen = (maxLen * 10) + 9;
            }
            setMaxValue(new Integer(maxLen));
        }
    }
    
    /**
     * Emulating JTextField method in order to reduce code changes.
     * @return String
     */
    public String getText()
    {
        // This returns the value's string form, not the raw editor text.
        return this.getValue().toString();
    }
    
    /**
     * Emulating JTextField method; sets the value of a number model.
     * @param text String
     */
    public void setText(String text)
    {
        // The text must parse as an integer after trimming. On models other than
        // SpinnerNumberModel the call is ignored.
        if(this.getModel() instanceof SpinnerNumberModel)
        {
            // Take out any silly blanks from the field.
            setValue(Integer.valueOf(text.trim()));
        }
    }
    
    /**
     * Returns true if the component is this spinner or one of its direct children.
     * @return boolean
     * @param comp Component
     */
    public boolean containsComponent(Component comp)
    {
        // Only direct children match. The editor's text field is a child of the editor, not of the
        // spinner, so it does not match.
        if(comp == this)
            return true;
        
        int component_count = this.getComponentCount();
        for(int i=0; i < component_count; i++)
        {
            if(this.getComponent(i) == comp)
                return true;
        }
        return false;
    }
    
    /**
     * Set a new model.
     * @param model SpinnerModel
     */
    public void setModel(SpinnerModel model)
    {
        setModel(model, true);
    }
    
    /**
     * Set a new model and reinitialize the default settings.
     * @param model SpinnerModel
     */
    public void setModel(SpinnerModel model, boolean bNumericOnly)
    {
        // Replacing the model can install a new editor, so the filter and range check are attached
        // again to the editor now in place.
        super.setModel(model);
        initNumericOnly(bNumericOnly);
    }
    
    /**
     * Returns the editor's textfield component.
     * @return JTextField
     */
    public JTextField getTextFieldComponent()
    {
        // This is null unless initNumericOnly ran with filtering on and a DefaultEditor present.
        return editorTextField;
    }
}
