/*
 * Console scroll bar that installs FSScrollBarUI whenever the accessibility theme is off, and
 * keeps the default look and feel when it is on. It also sets fixed scroll steps, zero insets and
 * transparency.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;

import java.awt.Insets;

import javax.swing.JScrollBar;

public class FSJScrollBar  extends JScrollBar
{
	public FSJScrollBar(int orientation, int value, int extent, int min, int max) 
	{
	    super(orientation, value, extent, min, max); 
	    if (!((ConsoleFrame)Global.frame).getAccessibilityPackage().isThemeOn()) {
	    	setUI(FSScrollBarUI.createUI(this));
	    }
	    // A wheel or arrow step moves 20 units and a track click moves 600.
	    setUnitIncrement(20);
	    setBlockIncrement(600);
		setOpaque(false);
	}
	
	public FSJScrollBar(int orientation)
	{
		this(orientation, 0, 10, 0, 100);
	}
	
	public FSJScrollBar()
	{
		this(JScrollBar.VERTICAL);
	}
	
	public Insets getInsets()
	{
		return new Insets(0, 0, 0, 0);
	}
	
	/**
	 * Checks the theme each time the look and feel is refreshed, so the installed UI follows theme
	 * changes.
	 */
	public void updateUI()
	{
		if (!((ConsoleFrame)Global.frame).getAccessibilityPackage().isThemeOn()) {
			setUI(FSScrollBarUI.createUI(this));
		} else {
			super.updateUI();
		}
	}
}
