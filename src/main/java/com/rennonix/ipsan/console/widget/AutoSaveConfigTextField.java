/*
 * A Swing text field that consumes typed backslashes before they reach the default handler, and
 * skips its own key processing for control characters.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class AutoSaveConfigTextField extends JTextField
{
	public AutoSaveConfigTextField()
    {
    	super();
    }

    
    public AutoSaveConfigTextField(int length)
    {
    	super(length);
    }
    
    
	// Rejects backslashes typed into the field
	protected void processComponentKeyEvent(KeyEvent e)
	{
		char currChar = e.getKeyChar();
		// Control characters return without being consumed, so they skip this field's key
		// processing but can still reach later handling.
		if (Character.isISOControl(currChar))
			return;
		
		if (currChar == '\\' )
		{
			e.consume();
			return;
		}
		
		super.processComponentKeyEvent(e);
	}
}
