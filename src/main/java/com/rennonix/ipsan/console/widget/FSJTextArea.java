package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;

/**
 * This component performs the same function as a JLabel
 * component, but allows for multiple line entries, which
 * cannot be done with JLabel.
 */
public class FSJTextArea extends JTextArea
{
    public FSJTextArea(String text)
    {
        super(text);       
        init();
    }
    
    public FSJTextArea()
    {
        init();
    }
    
    private void init()
    {
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setForeground(Color.black);
        // The area is read-only and non-opaque so it reads like a label.
        setEditable(false);
        setOpaque(false);
        setDisabledTextColor(Color.black);    
        // The selection color equals the background, so selected text shows no highlight.
        setSelectionColor(this.getBackground());    
        setSelectedTextColor(Color.black);        
        // Lines break only at newline characters.
        setLineWrap(false);
        setWrapStyleWord(false);            
    }
}
