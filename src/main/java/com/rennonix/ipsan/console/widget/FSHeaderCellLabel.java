/*
 * Builds a transparent JLabel for table header cells, with the FSHeaderCellBorder and
 * ConsoleFontTable's Dialog_Plain_12 font, where every constructor leads into the three-argument
 * one.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class FSHeaderCellLabel extends JLabel
{
	/**
	 * Set once when the class loads, from console properties with fallbacks of Dialog, size 12 and
	 * the style string BOLD, which Util.getFontStyle turns into a Font style.
	 */
	public static Font m_font = null;
	static {
		
		String fontName  = ConsoleProperty.getParameter("Console.Table.Header.Font.Name", "Dialog");
		int    fontSize  = ConsoleProperty.getParameterInt("Console.Table.Header.Font.Size", 12);
		String fontStyle = ConsoleProperty.getParameter("Console.Table.Header.Font.Style", "BOLD");
		m_font = new Font(fontName, Util.getFontStyle(fontStyle), fontSize);
	}

	public FSHeaderCellLabel()
	{
		this("");
	}

	public FSHeaderCellLabel(String text)
	{
		this(text, null, JLabel.LEADING);
	}

	public FSHeaderCellLabel(Icon image, int horizontalAlignment)
	{
		this(null, image, horizontalAlignment);
	}

	public FSHeaderCellLabel(Icon image)
	{
		this(null, image, JLabel.CENTER);
	}

	public FSHeaderCellLabel(String text, int horizontalAlignment)
	{
		this(text, null, horizontalAlignment);
	}

	/**
	 * Text and icon may be null, and the icon-only forms default to centred alignment.
	 */
	public FSHeaderCellLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
		
		setOpaque(false); // Make transparent
		setFont(ConsoleFontTable.Dialog_Plain_12); // Set the default font
		setBorder(new FSHeaderCellBorder()); // Set The Default Border
	}
}
