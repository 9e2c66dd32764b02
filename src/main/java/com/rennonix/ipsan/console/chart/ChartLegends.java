/*
 * Keeps an ordered list of ChartLegend entries together with the layout settings for a legend
 * block, and measures how wide and tall that block must be for a given chart width. getWidth and
 * getHeight both turn m_nDisplayEntries into an entries-per-line count, using getBestFit when it
 * is negative. getHeight stacks the title and the rows, and getWidth sums the string widths on
 * each line. setAlignment, setDisplayEntries and setMultipleColumns all write m_nDisplayEntries,
 * m_nAlignment and m_nColumns, so the order in which they run after legends are added decides the
 * final layout.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class ChartLegends
{
	/**
	 * FIRST_LEGEND_TYPE and LAST_LEGEND_TYPE bound the range that setLegendType accepts.
	 */
	public static final int FIRST_LEGEND_TYPE	= 1;
	public static final int LEGEND_TYPE_SQUARE	= 1;
	public static final int LEGEND_TYPE_CIRCLE	= 2;
	public static final int LAST_LEGEND_TYPE	= 2;
	
	public static final int BORDER_TYPE_NONE	= 0;
	public static final int BORDER_TYPE_3D		= 1;
	public static final int BORDER_TYPE_LINE	= 2;

	private static final int DEFAULT_LEGEND_TYPE = LEGEND_TYPE_CIRCLE;
	private static final int DEFAULT_LEGEND_SPACE = 4;
	private static final int DEFAULT_ALIGNMENT = 1;
	private static final int DEFAULT_MARGIN = 10;
	private static final int DEFAULT_LEGEND_SYMBOL_SIZE = 10;

	int m_borderType = BORDER_TYPE_NONE;
    Color m_borderLineColor = Color.black;
    Color m_background = null;
    Color m_foreground = Color.black;
    
    int m_nLegendSpacing = DEFAULT_LEGEND_SPACE;
    int m_nTopMargin = DEFAULT_MARGIN;
    int m_nBottomMargin = DEFAULT_MARGIN;
    int m_nLeftMargin = DEFAULT_MARGIN;
    int m_nRightMargin = DEFAULT_MARGIN;
    int m_nAlignment = DEFAULT_ALIGNMENT;
    int m_nLegendSymbolSize = DEFAULT_LEGEND_SYMBOL_SIZE;
    
    /**
     * Entries per line: a negative value asks getBestFit, 0 puts every entry on one line, and a
     * positive value is used as given (getWidth clamps it to the count).
     */
    int m_nDisplayEntries = 1;
    boolean m_bMultiColumns = false;
    /**
     * Largest column count among the legends as found by setMultipleColumns; a value above 1
     * switches on multi-column mode.
     */
    int m_nColumns = 1;

    String m_strLegendTitle = null;
    Font m_fontLegendTitle = new Font("Dialog", Font.PLAIN, 12);
    Color m_colorLegendTitle = Color.black;
    /**
     * Extra lines of title-font height that getHeight adds under the title's own line.
     */
    int m_nLegendTitlePadingLines = 0;

    int m_nLegendType = DEFAULT_LEGEND_TYPE;
    Font m_fontLegend = new Font("Dialog", Font.PLAIN, 11);
	Vector m_chartLegends = new Vector();

	//===============================================================
	// Legend Array manipulation methods
	//===============================================================
	public void add(ChartLegend cl)
	{
		m_chartLegends.add(cl);
	}

	public int getCount()
	{
		return m_chartLegends.size();
	}

	public void removeAt(int index)
	{
		// An out-of-range index is ignored silently; getAt returns null for the same case.
		if( index < 0 || index >= getCount() )
			return;
		m_chartLegends.remove(index);
	}

	public void remove(ChartLegend cl)
	{
		m_chartLegends.remove(cl);
	}

	public ChartLegend getAt(int index)
	{
		if( index < 0 || index >= getCount() )
			return null;
		return (ChartLegend) m_chartLegends.elementAt(index);
	}

	public ChartLegend get(String strLegend)
	{
		ChartLegend cl = null;
		// Linear scan; the first legend whose text equals strLegend wins, and null comes back when
		// none does.
		for(int i=0; i<getCount(); i++)
		{
			ChartLegend currCl = (ChartLegend) m_chartLegends.elementAt(i);
			if( currCl.getLegend().equals(strLegend) )
			{
				cl = currCl;
				break;
			}
		}
		return cl;
	}

	public String getLegendAt(int index)
	{
		ChartLegend cl = getAt(index);
		if( cl != null )
			return cl.getLegend();
		return "";
	}

	public Color getLegendColorAt(int index)
	{
		ChartLegend cl = getAt(index);
		if( cl != null )
			return cl.getLegendColor();
		return Color.white;
	}

	public String getLegendAt(int index, int nCol)
	{
		// Column text is only served in multi-column mode; otherwise, and for a bad index, an
		// empty string is returned.
		if( !isMultiColumns() )
			return "";

		ChartLegend cl = getAt(index);
		if( cl != null )
			return cl.getLegendAt(nCol);
		return "";
	}

	public void setLegendTitle(String strTitle)
	{
		m_strLegendTitle = strTitle;
	}

	public String getLegendTitle()
	{
		return m_strLegendTitle;
	}

	public void setLegendTitleFont(Font font)
	{
		m_fontLegendTitle = font;
	}

	public Font getLegendTitleFont()
	{
		return m_fontLegendTitle;
	}

	public void setLegendTitleColor(Color color)
	{
		m_colorLegendTitle = color;
	}

	public Color getLegendTitleColor()
	{
		return m_colorLegendTitle;
	}

	public void setLegendTitlePadingLines(int nLines)
	{
		m_nLegendTitlePadingLines = nLines;
	}

	public int getLegendTitlePadingLines()
	{
		return m_nLegendTitlePadingLines;
	}
	
	//===============================================================
	// Public methods
	//===============================================================
	public int getBestFit(Graphics2D g2, int nChartWidth)
	{
		// get the string lengths for legends
		g2.setFont(m_fontLegend);
		// Widest legend text in pixels, measured with the legend font set just above.
		int nMax = 0;
		for(int i=0; i<getCount(); i++)
		{
			ChartLegend cl = getAt(i);
			if( cl != null )
			{
				String strLegend = cl.getLegend();
				int w = GraphicsUtil.getStringWidth(g2, strLegend);
				if( nMax < w )
					nMax = w;
			}
		}
		
		// max column
		int nCols = (nChartWidth - getRightMargin() - getLeftMargin()) /
					(nMax+getLegendSymbolSize()+getLegendSpacing()*2);
		
		// possible
		if( nCols > getCount() )
			nCols = getCount();

		// at least one column
		if( nCols < 1 )
			nCols = 1;

		// shall keep same columns for each row
		int nRemainder = getCount() % nCols;
		// nRows is the ceiling of count / nCols.
		int nRows = getCount() / nCols + (nRemainder > 0 ? 1 : 0);
		
		// With width 500, margins 10 and 10, widest text 80, symbol 10 and spacing 4, the first
		// guess is 480 / 98 = 4 columns. For 5 legends that leaves remainder 1 and 2 rows, and
		// 1+2-1 = 2 <= 3, so one column is dropped and the layout becomes 3 + 2 instead of 4 + 1.
		// At most one column is dropped, and because remainder > 0 needs at least 2 columns, the
		// result stays at least 1.
		if( nRemainder > 0
			&& nRemainder+nRows-1 <= nCols-1 )
		{
			nCols--;
		}
		
		return nCols;
	}
	
	public int getWidth(Graphics2D g2, int nChartWidth)
	{
		// Multi-column legends report no width here.
		if( isMultiColumns() )
			return 0;

		if( getCount() == 0 )
			return 0;

		int nMaxWidth = 0, nCols = 0;
		// The same entries-per-line choice as in getHeight.
		if( m_nDisplayEntries < 0 )
		{
			nCols = getBestFit(g2, nChartWidth);
		}
		else
		{
			nCols = (m_nDisplayEntries == 0
						? getCount() : m_nDisplayEntries);
		}
		
		if( nCols > getCount() )
			nCols = getCount();
		
		// alignment 0 with multiple lines spans the full width
		if( getAlignment() == 0
			&& nCols != getCount() )
		{
			return nChartWidth - getRightMargin() - getLeftMargin();
		}

		for(int i=0; i<getCount(); i+=nCols)
		{
			int nLineWidth = 0;
			for(int j=0; j<nCols; j++)
			{
				ChartLegend cl = getAt(i+j);
				if( cl != null )
				{
					String strLegend = cl.getLegend();
					// Measured with whatever font g2 currently has; getBestFit leaves the legend
					// font set when it runs above.
					Dimension dmStr = GraphicsUtil.getStringDimension(strLegend, g2);
					nLineWidth += dmStr.width;
				}
			}

			// sum up spaces
			nLineWidth += (nCols==1 ? 0 : (nCols-1)*(getLegendSymbolSize()+getLegendSpacing()*3));
			// A line's width is its text widths plus symbol + 3*spacing for each gap between
			// entries; texts 40, 50 and 30 with symbol 10 and spacing 4 give 120 + 2*22 = 164.
			if( nLineWidth > nMaxWidth )
				nMaxWidth = nLineWidth;
		}
		
		if( m_strLegendTitle != null )
		{
			int wt = GraphicsUtil.getStringWidth(g2, m_strLegendTitle);
			if( wt > nMaxWidth )
				nMaxWidth = wt;
		}
		
		// Both margins and the first entry's symbol and spacing are added last, so the example
		// line becomes 164 + 10 + 10 + 10 + 4 = 198.
		return nMaxWidth + getRightMargin()
				+ getLeftMargin() + getLegendSymbolSize() + getLegendSpacing();
	}

	public int getHeight(Graphics2D g2, int nChartWidth)
	{
		if( getCount() == 0 )
			return 0;

		int nCols = 0;
		// In multi-column mode m_nDisplayEntries is 1, so each legend gets its own row.
		if( m_nDisplayEntries < 0 )
		{
			nCols = getBestFit(g2, nChartWidth);
		}
		else
		{
			nCols = (m_nDisplayEntries == 0
						? getCount() : m_nDisplayEntries);
		}
		
		int nRows = (getCount() / nCols)
					+ ( getCount() % nCols > 0 ? 1 : 0 );
		
		int nht = 0;
		if( m_strLegendTitle != null )
		{
			g2.setFont(getLegendTitleFont());
			// The title takes one line plus m_nLegendTitlePadingLines more, each as tall as the
			// title font.
			nht = GraphicsUtil.getFontHeight(g2)
				* (1+m_nLegendTitlePadingLines);
		}

		g2.setFont(getLegendFont());
		// Rows are separated by the spacing. Five entries at 3 per line give 2 rows, so with font
		// height 14, spacing 4 and margins of 10 the result is 28 + 4 + 20 = 52, plus any title
		// height.
		return nht + nRows * GraphicsUtil.getFontHeight(g2) 
					+ (nRows - 1) * getLegendSpacing()
                    + getTopMargin() + getBottomMargin();
	}
	
	//===============================================================
	// Property set/get methods
	//===============================================================
    //---------------------------------
    public void setBackground(Color background)
    {
		m_background = background;
    }
	
	public Color getBackground()
	{
		return m_background;
	}

	//---------------------------------
	public void setForeground(Color newColor)
	{
		m_foreground = newColor;
	}

	public Color getForeground()
	{
		return m_foreground;
	}

	//---------------------------------
	public void setBorderType(int newBorderType)
	{
		m_borderType = newBorderType;
	}

	public int getBorderType()
	{
		return m_borderType;
	}
	
	//---------------------------------
	public void setBorderLineColor(Color newColor)
	{
		m_borderLineColor = newColor;
	}

	public Color getBorderLineColor()
	{
		return m_borderLineColor;
	}

	//---------------------------------
	public void setLegendSymbolSize(int nSize)
	{
		// Sizes outside 2..10 are ignored and the previous size stays.
		if( nSize < 2 || nSize > 10 )
			return;
		m_nLegendSymbolSize = nSize;
	}

	public int getLegendSymbolSize()
	{
		return m_nLegendSymbolSize;
	}
	
	//---------------------------------
	public void setLegendType(int nLegendType)
	{
		// Only LEGEND_TYPE_SQUARE or LEGEND_TYPE_CIRCLE are stored; other values are dropped.
		if( nLegendType < FIRST_LEGEND_TYPE || nLegendType > LAST_LEGEND_TYPE )
			return;
		m_nLegendType = nLegendType;
	}

	public int getLegendType()
	{
		return m_nLegendType;
	}
	
	//---------------------------------
	public void setLegendFont(Font fontLegend)
	{
		m_fontLegend = fontLegend;
	}

	public Font getLegendFont()
	{
		return m_fontLegend;
	}

	//---------------------------------
	public void setLegendSpacing(int nSpace)
	{
		m_nLegendSpacing = nSpace;
	}

	public int getLegendSpacing()
	{
		return m_nLegendSpacing;
	}
		
	//---------------------------------
	public void setTopMargin(int nSpace)
	{
		m_nTopMargin = nSpace;
	}

	public int getTopMargin()
	{
		return m_nTopMargin;
	}

	//---------------------------------
	public void setBottomMargin(int nSpace)
	{
		m_nBottomMargin = nSpace;
	}

	public int getBottomMargin()
	{
		return m_nBottomMargin;
	}

	//---------------------------------
	public void setLeftMargin(int nSpace)
	{
		m_nLeftMargin = nSpace;
	}

	public int getLeftMargin()
	{
		return m_nLeftMargin;
	}

	//---------------------------------
	public void setRightMargin(int nSpace)
	{
		m_nRightMargin = nSpace;
	}

	public int getRightMargin()
	{
		return m_nRightMargin;
	}

	//---------------------------------
	public void setAlignment(int nAlignment)
	{
		// only 0 or 1 accepted
		if( nAlignment == 0
			|| nAlignment == 1 )
		{
			m_nAlignment = nAlignment;
			// Alignment 0 asks for all entries on one line and 1 for one entry per line. The
			// setDisplayEntries call is ignored in multi-column mode, and setting 1 on an empty
			// list is rejected because 1 exceeds the count of 0, so legends should be added first.
			if( m_nAlignment == 0 )
				setDisplayEntries(0);
			else
				setDisplayEntries(1);
		}
	}

	public int getAlignment()
	{
		return m_nAlignment;
	}

	/**
	 * Sets the number of entries to display in each line.
	 * Ignored for multiple columns.
	 * 
	 *  nNewEntries should be less than or equal to current number of entries.
	 */
	public void setDisplayEntries(int nNewEntries)
	{
		// multiple column
		if( isMultiColumns() )
			return;
		
		// validate
		if( nNewEntries > getCount() )
			return;
			
		// Values above the current count are dropped, but negative values pass and select best
		// fit.
		m_nDisplayEntries = nNewEntries;
	}

	public int getDisplayEntries()
	{
		return m_nDisplayEntries;
	}
	
	/** Set multiple columns presentation from the legends' column counts.
	 *  Display entries is set to 1 and alignment to 0 when there is
	 *  more than one column.
	 */
	public void setMultipleColumns()
	{
		// Reset to 0 so that an empty list gives 0 columns and single-column mode.
		m_nColumns = 0;
		for(int i=0; i<getCount(); i++)
		{
			ChartLegend cl = (ChartLegend) m_chartLegends.elementAt(i);
			int nCount = cl.getColumnCount();
			
			if( nCount > m_nColumns )
				m_nColumns = nCount;
		}
		
		if( m_nColumns > 1 )
		{
			// Set directly because isMultiColumns is now true, so setDisplayEntries would ignore
			// the change. setAlignment(0) then stores alignment 0, and its own
			// setDisplayEntries(0) is likewise ignored, which leaves one legend per row.
			m_nDisplayEntries = 1;
			setAlignment(0);
		}
	}
	
	public boolean isMultiColumns()
	{
		return m_nColumns > 1;
	}

	public int getColumnCount()
	{
		return m_nColumns;
	}

	public int getMaxStringWidth(Graphics2D g2, int nCol)
	{
		if( !isMultiColumns() )
			return 0;
		
		int nMax = 0;
		for(int i=0; i<getCount(); i++)
		{
			ChartLegend cl = getAt(i);
			// Text widths use whatever font g2 currently has.
			String strLegend = cl.getLegendAt(nCol);

			Dimension dmStr = GraphicsUtil.getStringDimension(strLegend, g2);
			if( dmStr.width > nMax )
				nMax = dmStr.width;
		}
		return nMax;
	}

	/** get the maximum string width for each column
	 */
	public int[] getMaxColumnWidths(Graphics2D g2)
	{
		if( !isMultiColumns() )
			return null;

		// One slot per column, with index i holding the widest text found in that column across
		// all legends.
		int[] nWidths = new int[getColumnCount()];
		for(int i=0; i<getColumnCount(); i++)
		{
			nWidths[i] = getMaxStringWidth(g2, i);
		}
		return nWidths;
	}
	
	public void debug()
	{
		for(int i=0; i<getCount(); i++)
			System.out.println("Legend " + i + ": " + getLegendAt(i));
	}
}
