/*
 * JLabel that is transparent and uses the shared class-level 16-point plain Dialog font. All
 * constructors funnel into the three-argument one, which applies both settings.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class FSJNameLabelEx  extends JLabel 
{
	/**
	 * Public and mutable: reassigning it affects only labels created afterwards.
	 */
	public static Font m_font = new Font("Dialog", Font.PLAIN, 16);
	
	public FSJNameLabelEx() {
		this("");
	}

	public FSJNameLabelEx(String text) {
		this(text, null, LEADING);
	}
	
	public FSJNameLabelEx(Icon icon, int horizontalAlignment) {
		this(null, icon, horizontalAlignment);
	}

	public FSJNameLabelEx(Icon icon) {
		this(null, icon, CENTER);
	}

	public FSJNameLabelEx(String text, int horizontalAlignment) {
		this(text, null, horizontalAlignment);
	}

	public FSJNameLabelEx(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		
		setOpaque(false);
		setFont(m_font);
	}
}
