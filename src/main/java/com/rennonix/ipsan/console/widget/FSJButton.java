/*
 * A JButton set up as non-opaque, with rollover and focus painting on; getInsets returns the
 * static 5,10,5,10 Insets object instead of the border's, so changing that object's fields re-pads
 * every instance.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

public class FSJButton extends JButton
{

	public FSJButton()
	{
		this(null, null);
	}

	public FSJButton(Icon icon)
	{
		this(null, icon);
	}

	public FSJButton(String text)
	{
		this(text, null);
	}

	public FSJButton(String text, Icon icon)
	{
		super(text, icon);
		setOpaque(false);
		setRolloverEnabled(true);
		setFocusPainted(true);
	}
	public static Insets insets = new Insets(5,10,5,10);
	 // Shared by every FSJButton
	public Insets getInsets()
	{
		return insets;  
	}
}
