/*
 * Holds a title of several lines as parallel arrays of strings, fonts and colours. A default font
 * and colour answer whenever an array is absent or an index falls outside it. Two counts, the
 * title space and the padding lines, are stored alongside and are only read back through their
 * getters.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.Color;
import java.awt.Font;

/**
 * Chart title for multiple lines with its space.
 */
public class ChartTitle
{
	static final int DEFAULT_CHART_TITLE_SPACE = 6;
	static final int DEFAULT_PADING_LINES = 2;

	String[] 	m_strTitles = null;
	Font[] 		m_fonts = null;
	Color[] 	m_colors = null;

	int 		m_nTitleSpace = DEFAULT_CHART_TITLE_SPACE;
	int 		m_nPadingLines = DEFAULT_PADING_LINES;
	
	Font 		m_default_font = new Font("serif", Font.BOLD, 14);
	Color 		m_default_color = Color.black;

	public ChartTitle(Font defFont, Color defColor, int nPadingLines, int nTitleSpace)
	{
		m_default_font = defFont;
		m_default_color = defColor;
		m_nPadingLines = nPadingLines;
		m_nTitleSpace = nTitleSpace;
	}
	
	public ChartTitle(String[] strTitles, Font[] fonts, Color[] colors)
	{
		// A null strTitles leaves all three arrays null, so every font and colour lookup falls
		// back to the defaults.
		if( strTitles == null )
			return;

		setTitles(strTitles);
		setFonts(fonts);
		setColors(colors);
	}

	public void setTitles(String[] strTitles)
	{
		if( strTitles == null )
			return;

		// Copies element by element into a new array, so later changes to the caller's array do
		// not reach this one; the getters, however, return the stored array itself.
		m_strTitles = new String[strTitles.length];
		for(int i=0; i<strTitles.length; i++)
			m_strTitles[i] = strTitles[i];
	}
	
	public String[] getTitles()
	{
		return m_strTitles;
	}

	public void setFonts(Font[] fonts)
	{
		if( fonts == null )
			return;

		m_fonts = new Font[fonts.length];
		for(int i=0; i<fonts.length; i++)
			m_fonts[i] = fonts[i];
	}

	public Font[] getFonts()
	{
		return m_fonts;
	}

	public void setColors(Color[] colors)
	{
		if( colors == null )
			return;

		m_colors = new Color[colors.length];
		for(int i=0; i<colors.length; i++)
			m_colors[i] = colors[i];
	}

	public Color[] getColors()
	{
		return m_colors;
	}

	public void setFont(Font font)
	{
		// Updates both the first line's font and the default, so getFont and out-of-range
		// getFontAt lookups both return the new font afterwards.
		if( m_fonts != null )
			m_fonts[0] = font;
		m_default_font = font;
	}
	
	public Font getFont()
	{
		if( m_fonts != null )
			return m_fonts[0];
		return m_default_font;
	}
	
	public void setColor(Color color)
	{
		if( m_colors != null )
			m_colors[0] = color;
		m_default_color = color;
	}

	public Color getColor()
	{
		if( m_colors != null )
			return m_colors[0];
		return m_default_color;
	}

	public void setFontAt(int index, Font fontTitle)
	{
		if( m_fonts == null
			|| index < 0 || index >= m_fonts.length )
		{
			return;
		}
		m_fonts[index] = fontTitle;
	}
	
	public Font getFontAt(int index)
	{
		// A null array or an index outside it yields the default font.
		if( m_fonts == null )			return m_default_font;
		if(index < 0 || index >= m_fonts.length )
			return m_default_font;

		return m_fonts[index];
	}

	public void setColorAt(int index, Color foreground)
	{
		if( m_colors == null
			|| index < 0 || index >= m_colors.length )
		{
			return;
		}
		m_colors[index] = foreground;
	}

	public Color getColorAt(int index)
	{
		// A null array or an index outside it yields the default colour, just as getFontAt does
		// for fonts.
		if( m_colors == null )			return m_default_color;
		if( index < 0 || index >= m_colors.length )
			return m_default_color;

		return m_colors[index];
	}

	public void setTitleSpace(int nLines)
	{
		m_nTitleSpace = nLines;
	}

	public int getTitleSpace()
	{
		return m_nTitleSpace;
	}
	
	public void setPadingLines(int nLines)
	{
		m_nPadingLines = nLines;
	}

	public int getPadingLines()
	{
		return m_nPadingLines;
	}
	
	public void debug()
	{
		if( m_strTitles == null )
			return;

		for(int i=0; i<m_strTitles.length; i++)
			System.out.println("Title " + i + ": " + m_strTitles[i]);
	}
}
