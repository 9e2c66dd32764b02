/*
 * Draws a configurable chart onto a Graphics2D, either into a new image obtained from the parent
 * component or directly at an offset. Both entry points lead into create_, which lays the chart
 * out from the top down: titles, legends, the X scale title, then the chart body, shrinking the
 * remaining width and height after each part. Bar and line bodies first call createScales_. That
 * method draws the axes and returns the plot rectangle plus per-tick pixel offsets, which the bar
 * and line routines use to map values to heights. Nearly all behaviour comes from fields set
 * through the setters before drawing, and no chart content is drawn unless both chart data and
 * legends are set.
 */
package com.rennonix.ipsan.console.chart;

import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This class is to create a BufferedImage of the Chart.
 * The chart will be displayed like the following - 
 * 
 *                 Chart Title        ChartLegends Titles     ChartLegend1
 *                 Chart Subtitle1    ChartLegend1 symbol     ChartLegend1 text
 *                 ...                ...                     ChartLegend2
 *                 Chart Subtitle5    ChartLegend5 symbol     ChartLegend2 text
 *                                    ChartLegend5 text 
 *  ChartYScales ChartXScales 
 *               ChartDisplay
 * 
 * @see java.awt.image.BufferedImage
 */
public class Chart {
	
	// Constants - Chart data display type
	public static final int
    	FIRST_CHART_DATA_DISP_TYPE          = 1,
    	CHART_DATA_DISP_TYPE_ABSOLUE_VALUE  = 1,
    	CHART_DATA_DISP_TYPE_LOG_VALUE      = 2,
    	LAST_CHART_DATA_DISP_TYPE           = 2;   

    // Constants - Chart types
	public static final int 
		FIRST_CHART_TYPE = 1,
		CHART_TYPE_PIE 	 = 1,
		CHART_TYPE_BAR 	 = 2,
		CHART_TYPE_LINE	 = 3,
		CHART_TYPE_PIE_3D = 4,
		CHART_TYPE_BAR_3D = 5,
	    LAST_CHART_TYPE = 5;   
	
	// Constants - Scale types
	public static final int    
    	FIRST_SCALE_TYPE = 1,
    	SCALE_TYPE_LINE  = 1,
    	SCALE_TYPE_BOX   = 2,   
    	LAST_SCALE_TYPE  = 2;   
    
	// Default constants
	static final int 
	DEFAULT_SCALE_TYPE				= SCALE_TYPE_LINE,
	DEFAULT_CHART_TYPE				= CHART_TYPE_PIE_3D,
	DEFAULT_WIDTH 					= 500,
	DEFAULT_HEIGHT 					= 400,
	DEFAULT_CHART_TITLE_SPACE		= 6,
	DEFAULT_CHART_TEXT_SPACE		= 2,
	DEFAULT_LEFT_LINE_MARGIN		= 6,
	DEFAULT_BOTTOM_LINE_MARGIN		= 6,
	DEFAULT_PADLING_LINES			= 2,
	TOP_CHART_MARGIN				= 20,
	LEFT_CHART_MARGIN				= 20,
	RIGHT_CHART_MARGIN				= 20,
	BOTTOM_CHART_MARGIN				= 0,
	DEFAULT_SCALE_SHADOW_WIDTH		= 6,
	DEFAULT_SCALE_SHADOW_HEIGHT		= 6,
	DEFAULT_UNIT_LINESIZE			= 6,
	DEFAULT_CHART_ITEM_SPACE		= 10,
	DEFAULT_DOT_SIZE				= 4,
	DEFAULT_RATIO					= 60,
	DEFAULT_SHADOW_SIZE				= 6;
	
	/**
	 * Used only by create(), which asks it for the off-screen image, so create() needs a non-null
	 * component; draw() never touches it.
	 */
	Component		m_parentComponent = null;
	/**
	 * m_nChartType2 stays 0 for a single chart; a non-zero value turns on the right-hand axis line
	 * and ticks in createScales_ and, for BAR with LINE or LINE with BAR, the dual-scale drawing
	 * path. The two display-level fields control which X ticks get labels and highlights.
	 */
	int				m_nChartType = DEFAULT_CHART_TYPE, 
					m_nChartType2 = 0,
					m_nWidth = DEFAULT_WIDTH, 
					m_nHeight = DEFAULT_HEIGHT,
					m_nScaleType = DEFAULT_SCALE_TYPE,
					m_nScaleShadowWidth = DEFAULT_SCALE_SHADOW_WIDTH,
					m_nScaleShadowHeight = DEFAULT_SCALE_SHADOW_HEIGHT,
					m_nDisplayXScaleValueLevel = 0,
					m_nDisplayXScaleStartIndex = 0;
	/**
	 * Scale bounds and steps in data units. The X tick count is derived as (max-min)/unit+1, so
	 * the defaults 0..10 step 1 give 11 ticks. m_nMaxY and m_nMinY are overwritten by setYScales,
	 * and m_nMaxY2 and m_nMinY2 by setYScales2.
	 */
	long			m_nMaxX = 10,
					m_nMinX = 0,
					m_nUnitX = 1,
					m_nMaxY = 10,
					m_nMinY = 0,
					m_nUnitY = 1,
					m_nMaxY2 = 10,
					m_nMinY2 = 0,
					m_nUnitY2 = 1;
	/**
	 * m_bDisplayY2ScaleValue starts true, so createScales_ computes right-scale offsets and
	 * reserves right tick length even when no second chart type is set.
	 */
	boolean			m_bDisplayXScaleValue = false,
					m_bDisplayYScaleValue = true,
					m_bDisplayY2ScaleValue = true,
					m_bDisplayLegends = true,
					m_bListData = false;
					
	/**
	 * The constructor points all three at one shared Font object, so a font given for one scale
	 * does not change the others only after its own setter is called.
	 */
	Font			m_fontXScaleTitle,
					m_fontYScaleTitle,
					m_fontY2ScaleTitle;
	/**
	 * Holds the title strings, fonts, colours, padding lines and title spacing. Every title setter
	 * and getter delegates here, so passing a different ChartTitle to the four-argument
	 * constructor replaces all of them at once.
	 */
	ChartTitle		m_chartTitles = null;
	/**
	 * A null m_colorScaleBackground skips the box fill, a null m_colorGraphOutline skips the outer
	 * rectangle, and a null m_chartLineColor makes 2D bars fill-only with no outline.
	 */
	Color			m_chartBaseColor = null,	// for Pie charts
					m_chartLineColor = null,	// for Pie charts
					m_background = null,
					m_colorXScaleTitleForeground = Color.black,
					m_colorYScaleTitleForeground = Color.black,
					m_colorY2ScaleTitleForeground = Color.black,
					m_colorScale = Color.black,
					m_colorScaleBackground = null,
					m_colorGrid = null,
					m_colorGraphBackground = null,
					m_colorGraphOutline = null,
					m_colorShadowLeft = ColorTable.getColor("darkgray"),
					m_colorShadowBottom = ColorTable.getColor("gainsboro"),
					m_colorXScaleDisplayValueLevel = null;
	/**
	 * When m_strXScaleLegends is set, its strings replace the numeric X tick labels and enable the
	 * start index and level-colour highlighting.
	 */
	String			m_strXScaleTitle = null, 
					m_strYScaleTitle = null, 
					m_strY2ScaleTitle = null, 
					m_strXScaleUnit = null, 
					m_strYScaleUnit = null,		
					m_strY2ScaleUnit = null,
					m_strXScaleLegends[] = null;
	/**
	 * Explicit Y tick values. When set, the tick count equals the array length, ticks are placed
	 * in proportion to their values, and min and max come from the first and last entries, so the
	 * entries are expected to ascend.
	 */
	long   m_YScales[] = null,
					m_YScales2[] = null;
	ChartLegends	m_chartLegends = null;
	ChartData		m_chartData = null;
	BufferedImage	m_bufferedImage = null;
    /**
     * Both are percentages. The gap ratio is the share of each X unit left empty around a bar
     * group; the space ratio is the share trimmed from each bar's own width. With a 50 px unit,
     * 10% gap and 2 columns, nGap is 5 and each bar slot is (50-5)/2 = 22 px.
     */
    int             m_nBarGapRatio = 10, m_nBarSpaceRatio = 0;
	/**
	 * m_nChartLegendSpace is the pixel gap kept between the legend block and the chart body,
	 * subtracted together with the legend size in create_.
	 */
	int 			m_nChartLegendSpace = DEFAULT_CHART_ITEM_SPACE,
					m_chartDataDispType = CHART_DATA_DISP_TYPE_ABSOLUE_VALUE,
					m_chartDataDispType2 = CHART_DATA_DISP_TYPE_ABSOLUE_VALUE;
	
	/**
	 * Sets up a default title holder with a bold 14-point serif font in black, plus one plain
	 * 12-point font shared by the X, Y and Y2 scale text. Data and legends stay null until they
	 * are set, so nothing is drawn before then.
	 */
	public Chart(Component parentComponent) {
		super();
		this.m_parentComponent = parentComponent;
		m_chartTitles = new ChartTitle(new Font("serif", Font.BOLD, 14), Color.black, 2, DEFAULT_CHART_TITLE_SPACE);
        m_fontXScaleTitle = new Font("Sanserif", Font.PLAIN, 12);
        m_fontYScaleTitle = m_fontXScaleTitle;
        m_fontY2ScaleTitle = m_fontXScaleTitle;
	}

	/**
	 * Runs the one-argument constructor first, then replaces its default title holder with the one
	 * given, discarding the default fonts and colours.
	 */
	public Chart(Component parentComponent, ChartData chartData, ChartLegends chartLegends, ChartTitle chartTitle) {
		this(parentComponent);
		this.setChartData(chartData);
		this.setChartLegends(chartLegends);
		m_chartTitles = chartTitle;
	}
	
	/**
	 * Returns null when no data is set. Otherwise it asks the parent component for an image of the
	 * configured width and height and gets a Graphics2D for it from GraphicsUtil, passing bClear
	 * and the background. It then draws the chart at the origin and disposes the graphics before
	 * returning the image.
	 */
	public BufferedImage create(Graphics g, boolean bClear) {
        if (m_chartData == null)
            return null;
        
        BufferedImage bi = null;
        bi = (BufferedImage)m_parentComponent.createImage(m_nWidth, m_nHeight);  
        Graphics2D g2 = GraphicsUtil.createGraphics2D(m_nWidth, m_nHeight, bi, g, bClear, m_background);
        create_(g2, 0, 0);
        g2.dispose();
	    return bi;
	}

	/**
	 * Draws at offset (x, y) on the caller's graphics. For a Graphics2D a copy is made with
	 * create(), so the colours and fonts set while drawing do not leak back, and disposing the
	 * copy leaves the caller's context intact. Any other Graphics goes through GraphicsUtil, sized
	 * to include the offset.
	 */
	public void draw(Graphics g, int x, int y) {
        if (m_chartData == null)
            return;

        Graphics2D g2 = null;
        if (g instanceof Graphics2D)
        	g2 = (Graphics2D)g.create();
        else {
	        g2 = GraphicsUtil.createGraphics2D(m_nWidth+x, m_nHeight+y, null, g, false, m_background);
        }
        create_(g2, x, y);
        g2.dispose();
	}

	/**
	 * Performs the whole layout. ox and oy keep the original origin for the final outline. x, y,
	 * newWidth and newHeight then track the space still free as each part consumes it. With the
	 * default 500x400 size, the margins leave a 460x380 area starting at (x+20, y+20).
	 */
	private void create_(Graphics2D g2, int x, int y) {
		int ox=x, oy=y,
			newWidth=m_nWidth-LEFT_CHART_MARGIN-RIGHT_CHART_MARGIN,
			newHeight=m_nHeight-TOP_CHART_MARGIN-BOTTOM_CHART_MARGIN;
		x+=LEFT_CHART_MARGIN;
		y+=TOP_CHART_MARGIN;
		
		// Chart data and chart legends are necessary.
		if (m_chartData==null || m_chartLegends==null)
			return;
		// Legend size is measured before the titles so that titles can be kept out of the legend
		// column when legends are aligned on the right (alignment 1).
		int nwidthLegends = isLegendsDisplayed()?m_chartLegends.getWidth(g2, newWidth):0,
		    nheightLegends = isLegendsDisplayed()?m_chartLegends.getHeight(g2, newWidth):0;
		
		// create the Chart titles
		String[] strChartTitles = getChartTitles();
		if (strChartTitles != null && strChartTitles.length > 0) {
			int nOffsetW=0;
			// legends aligned on the right
			if (m_chartLegends.getAlignment() == 1)
				nOffsetW = nwidthLegends;
			
			// Each title line uses its own colour and font. Both y and the remaining height move
			// by the rendered height plus the title spacing, so the next line starts below it.
			for (int i=0;i<strChartTitles.length;i++) {
				g2.setColor(m_chartTitles.getColorAt(i));
				g2.setFont(m_chartTitles.getFontAt(i));
			    // The drawing y is set two thirds of the current font height below the running top
			    // edge, and the available width excludes the right-hand legend column.
			    Dimension dmStr = GraphicsUtil.drawString(g2, strChartTitles[i], x, (y + GraphicsUtil.getFontHeight(g2)*2/3), newWidth-nOffsetW, 0);
				y += dmStr.height+getChartTitleSpace();
				newHeight -= dmStr.height+getChartTitleSpace();
			}				
		}
		// Padding below the titles is a number of lines measured in whatever font g2 holds now,
		// which is the last title's font when titles exist. For example, a 16 px font with 2
		// padding lines takes 32 px.
		y += GraphicsUtil.getFontHeight(g2)*getTitlePadingLines();
		newHeight -= GraphicsUtil.getFontHeight(g2)*getTitlePadingLines();

		// create the Chart Legends
		if (isLegendsDisplayed()) {
			// Legends are placed within the whole remaining area. After that, only bottom
			// alignment (0) takes height and only right alignment (1) takes width, each by the
			// legend size plus the legend space; any other alignment leaves the area unchanged.
			createLegends_(g2, x, y, newWidth, newHeight, nwidthLegends, nheightLegends);
			if (nheightLegends != 0) {
				switch (m_chartLegends.getAlignment()) {
				case 0: // bottom
					newHeight -= nheightLegends+getChartLegendSpace();
					break;
				case 1: // right
					newWidth -= nwidthLegends+getChartLegendSpace();
					break;
				}
			}
		}
				
		//draw the XScaleTitle
		if (m_strXScaleTitle != null) {
			int nOffsetW=0;

			if (m_chartLegends.getAlignment() == 1)
				nOffsetW = nwidthLegends;

			g2.setColor(m_colorXScaleTitleForeground);
			g2.setFont(m_fontXScaleTitle);
			int nStrH = GraphicsUtil.getFontHeight(g2);
			// Centres the X scale title on the last font-height row of the area. With newHeight
			// 300 and a 14 px font, cy is y+293. Two font heights are then removed from the
			// bottom, which keeps the axis labels clear of the title.
			int cy=(y+newHeight-nStrH)+nStrH/2;
			GraphicsUtil.drawString(g2, m_strXScaleTitle, x, cy, newWidth, 0);						
			newHeight -= nStrH*2;
		}
		
		// draw the Chart display
		int nwidthChart=newWidth, nheightChart=newHeight;
		// BAR and LINE draw scaled charts, BAR_3D a 3D bar chart, and the default branch handles
		// PIE, PIE_3D and any other type value as a cylinder with sliced top.
		switch (m_nChartType) {
			case CHART_TYPE_BAR:
				createBarChart_(g2, x, y, nwidthChart, nheightChart);
				break;
			case CHART_TYPE_LINE:
				createLineChart_(g2, x, y, nwidthChart, nheightChart);
				break;
			default: {
				// The body is fitted to a fixed width-to-height proportion given by DEFAULT_RATIO
				// against 100. Whichever side would overflow that proportion is shrunk, so the
				// cylinder keeps its shape inside any area.
				if (GraphicsUtil.calSizeByRatio(nwidthChart, DEFAULT_RATIO, 100) > nheightChart)
					nwidthChart=GraphicsUtil.calSizeByRatio(nheightChart, 100, DEFAULT_RATIO);
				else
					nheightChart=GraphicsUtil.calSizeByRatio(nwidthChart, DEFAULT_RATIO, 100);

				int nrectWidth=nwidthChart;
				// Four fifths of the fitted height go to the cylinder's side and one fifth to its
				// elliptical base; a 200 px height gives 160 and 40.
				int nrectHeight=(int)(nheightChart/5.0*4.0),
					nbaseHeight=(int)(nheightChart/5.0);
				Cylinder cylinder = new Cylinder(nrectWidth, nrectHeight, nbaseHeight, getBackground(), getChartLineColor(), getChartBaseColor());
				cylinder.setTopFillColor(Color.white);
					
				// With subtotals, each column's share becomes a slice coloured with the legend
				// colour at the same index. Without subtotals, a plain cylinder with a white top
				// is drawn. Either way the cylinder is centred in newWidth by newHeight, not in
				// the fitted size.
				long[] nSubTotals = m_chartData.getSubTotals();
				if (nSubTotals != null) {
					Slices slices = new Slices();
					int nPercs[] = ChartData.getPercentage(nSubTotals);
					if (nPercs != null) {
						for (int i=0;i<nPercs.length;i++)
							slices.add(new Slice(nPercs[i], m_chartLegends.getLegendColorAt(i), m_chartLegends.getLegendColorAt(i), null, null));
					}
					cylinder.drawTopSlices(g2, true, slices, x+(newWidth-nrectWidth)/2, y+(newHeight-nrectHeight-nbaseHeight)/2);
				}
				else {
					cylinder.setTopFillColor(Color.white);
					cylinder.draw(g2, x+(newWidth-nrectWidth)/2, y+(newHeight-nrectHeight-nbaseHeight)/2);
				}
				} break;
			// The 3D bar path reserves its own shadow space inside nwidthChart and nheightChart.
			case CHART_TYPE_BAR_3D:
				CreateBarChart3D_(g2, x, y, nwidthChart, nheightChart);
				break;
		}
		
		if (m_bListData) {
		}

		// draw outline of the chart
		if (m_colorGraphOutline != null) {
			g2.setColor(m_colorGraphOutline);
			// The outline spans the full configured size from the original origin; the -1 keeps
			// the right and bottom edges inside width x height.
			g2.drawRect(ox, oy, getWidth()-1, getHeight()-1);
		}
	}

	/**
	 * Places the legend block, fills its background, draws its border and title, then lays out the
	 * entries in rows of nCols. It reads only the legend settings and the area it is given, and it
	 * leaves the area's shrinking to create_.
	 */
	private void createLegends_(Graphics2D g2, int offsetX, int offsetY, int nWidth, int nHeight, int nwidthLegends, int nheightLegends) {
		int x=offsetX, y=offsetY;
		int[] xPos = null, 
		      widths = null; 
		int   nGap=0, nColWidth=0;
        
		switch (m_chartLegends.getAlignment()) {
			case 0: // bottom
				// In multi-column mode each legend has several text fields. getMaxColumnWidths
				// gives the widest of each field, and the slack is split into widths.length+1
				// equal gaps. Width 400 with widths {100,60,40} gives gaps of 50. The block starts
				// at the left edge and sits on the bottom of the area.
				if (m_chartLegends.isMultiColumns()) {
					widths = m_chartLegends.getMaxColumnWidths(g2);
					if (widths != null) {
						int nTotal=0;
						for (int i=0;i<widths.length;i++)
							nTotal += widths[i];
						nGap = (nWidth-nTotal)/(widths.length+1);
						x = offsetX;
						y = offsetY+(nHeight-nheightLegends);
					}
				}
				else {
					// A single-column bottom block is centred horizontally and placed flush with
					// the bottom of the area.
					y = offsetY+(nHeight-nheightLegends);
					x = offsetX+(nWidth-nwidthLegends)/2;
				}
				break;
			case 1: // right
				// A right-aligned block is centred vertically and flush with the right edge of the
				// area.
				y = offsetY+(nHeight-nheightLegends)/2;
				x = offsetX+(nWidth-nwidthLegends);
				break;
		}
		
		// draw the Background
		if (m_chartLegends.getBackground() != null) {
			g2.setColor(m_chartLegends.getBackground());
			g2.fillRect(x, y, nwidthLegends, nheightLegends);
		}
		
		// draw the Border
		switch (m_chartLegends.getBorderType()) {
			case 1: // 3D border
				g2.draw3DRect(x, y, nwidthLegends, nheightLegends, false);
				break;
			case 2: // box border
				g2.setColor(m_chartLegends.getBorderLineColor());
				g2.drawRect(x, y, nwidthLegends, nheightLegends);
				break;
		}

		int cx = x + m_chartLegends.getLeftMargin();
		int cy = y + m_chartLegends.getTopMargin();
		
		// draw the Title
		String strTitle = m_chartLegends.getLegendTitle();
		if (strTitle != null) {
			g2.setColor(m_chartLegends.getLegendTitleColor());
			g2.setFont(m_chartLegends.getLegendTitleFont());
			
			// After the title, cy moves down by its rendered height times one plus the title
			// padding lines, so 1 padding line leaves a blank line below it.
			Dimension dmStr = GraphicsUtil.drawString(g2, strTitle, cx, cy, nwidthLegends, 2);
			cy += dmStr.height*(1+m_chartLegends.getLegendTitlePadingLines());
		}
		
		// draw each item
		int nCols = 0;
		// A negative display-entries count asks getBestFit how many entries fit the width; if
		// fewer than all fit, each column gets an equal share of the legend width. A count of 0
		// puts every entry on one row, and a positive count is the number of entries per row.
		if (m_chartLegends.getDisplayEntries() < 0) {
			nCols = m_chartLegends.getBestFit(g2, nWidth);
			if (nCols < m_chartLegends.getCount())
				nColWidth = nwidthLegends/nCols;
		}
		else
			nCols = (m_chartLegends.getDisplayEntries()==0?m_chartLegends.getCount():m_chartLegends.getDisplayEntries());

		// Capping nCols at the entry count keeps a large requested count from asking for more
		// entries than exist. For example, 7 entries at 3 per row give rows of 3, 3 and 1.
		if (nCols > m_chartLegends.getCount())
			nCols = m_chartLegends.getCount();
		
		// The inner loop can run past the last entry on the final row; a null from getAt skips
		// that slot.
		for (int i=0;i<m_chartLegends.getCount();i+=nCols) {
			for (int j=0;j<nCols;j++) {
				ChartLegend cl = m_chartLegends.getAt(i+j);
				if (cl != null) {
					g2.setColor(cl.getLegendColor());
					g2.fillRect(cx+nGap, cy, m_chartLegends.getLegendSymbolSize(), m_chartLegends.getLegendSymbolSize());
					
					g2.setColor(m_chartLegends.getForeground());
					g2.setFont(m_chartLegends.getLegendFont());
					
					// Each field m starts after the symbol, the spacing, m extra gaps and the
					// widths of the earlier fields. The first field uses alignment code 2 and the
					// rest code 4.
					if (widths != null) {
						int nPrevWidth = 0;
						for (int m=0;m<widths.length;m++) {
							GraphicsUtil.drawString(g2, cl.getLegendAt(m), cx+nGap+m_chartLegends.getLegendSymbolSize()+m_chartLegends.getLegendSpacing()+m*nGap+nPrevWidth, 
										   cy+GraphicsUtil.getFontHeight(g2)/2, widths[m], (m==0?2:4));
							nPrevWidth += widths[m];
						}
					}
					else {
						// Without a fixed column width, cx moves by the measured text width plus
						// the symbol size and three spacings, so entries pack tightly; with one,
						// it moves by exactly nColWidth.
						if (nColWidth == 0) {
							Dimension dmStr = GraphicsUtil.drawString(g2, cl.getLegend(), 
									   cx+m_chartLegends.getLegendSymbolSize()+m_chartLegends.getLegendSpacing(), 
									   cy+GraphicsUtil.getFontHeight(g2)/2, nwidthLegends, 2);
							cx += dmStr.width+m_chartLegends.getLegendSpacing()*2+m_chartLegends.getLegendSymbolSize()+m_chartLegends.getLegendSpacing();
						}
						else {
							GraphicsUtil.drawString(g2, cl.getLegend(), 
									   cx+m_chartLegends.getLegendSymbolSize()+m_chartLegends.getLegendSpacing(), 
									   cy+GraphicsUtil.getFontHeight(g2)/2, nColWidth, 2);
							cx += nColWidth;
						}
					}
				}
			}
			// Each new row returns to the left margin and moves down by the current font height
			// plus the legend spacing.
			cx = x+m_chartLegends.getLeftMargin();
			cy += GraphicsUtil.getFontHeight(g2)+m_chartLegends.getLegendSpacing();
		}
	}

	// Create Bar Chart - 3D
	private	void CreateBarChart3D_(Graphics2D g2, int x, int y, int nwidthChart, int nheightChart) {
		// Space for the depth shadow is taken off the width and height, and y moves down by the
		// shadow height so the back box, drawn above and right of the axes, stays inside the area.
		// createScales_ is called with b3D true so it does not draw its own box.
		nwidthChart -= m_nScaleShadowWidth;
		nheightChart -= m_nScaleShadowHeight;
		y += m_nScaleShadowHeight;

		ChartScales chartScales = createScales_(g2, x, y, nwidthChart, nheightChart, false, true);

		int 	cx = (int)chartScales.m_rect.getX()+1,
				cy = (int)chartScales.m_rect.getY(),
				w = (int)chartScales.m_rect.getWidth()-1,
				h = (int)chartScales.m_rect.getHeight();
		
		// The left wall runs from the axis up and right by the shadow offsets, and the floor runs
		// along the bottom axis. With cx=100, cy=50, h=200 and a 6 px shadow, the wall corners are
		// (100,50), (100,250), (106,244) and (106,44).
		int 	leftShadowX[] = {cx, cx, cx+m_nScaleShadowWidth, cx+m_nScaleShadowWidth},
			leftShadowY[] = {cy, cy+h, cy+h-m_nScaleShadowHeight, cy-m_nScaleShadowHeight},
			bottomShadowX[] = {cx+m_nScaleShadowWidth, cx, cx+w, cx+w+m_nScaleShadowWidth},
			bottomShadowY[] = {cy+h-m_nScaleShadowHeight, cy+h, cy+h, cy+h-m_nScaleShadowHeight};

		// draw the shadow background
		Polygon polyLeft = new Polygon(leftShadowX, leftShadowY, 4);
		g2.setColor(getLeftShadowColor());
		g2.fillPolygon(polyLeft);
		g2.setColor(getScaleColor());
		g2.drawPolygon(polyLeft);
		
		Polygon polyBottom = new Polygon(bottomShadowX, bottomShadowY, 4);
		g2.setColor(getBottomShadowColor());
		g2.fillPolygon(polyBottom);
		g2.setColor(getScaleColor());
		g2.drawPolygon(polyBottom);
		
		// draw the scale background and outlines
		if (getScaleType() == SCALE_TYPE_BOX) {
			Color bk = getScaleBackground();
			if (bk != null) {
				g2.setColor(bk);
				g2.fillRect(cx+m_nScaleShadowWidth, cy-m_nScaleShadowHeight, w, h);
			}
			g2.setColor(getScaleColor());
			g2.drawRect(cx+m_nScaleShadowWidth, cy-m_nScaleShadowHeight, w, h);
		}

		// Bars are drawn at half the shadow offset so they sit midway in the depth. In 3D mode
		// drawDataBars gets no tick offsets, so heights are always linear, even in log display
		// mode.
		cx += m_nScaleShadowWidth/2;
		cy -= m_nScaleShadowHeight/2;
		
		// Now draw rectangles -
		drawDataBars(g2, cx, cy, w, h, m_chartData, m_chartLegends, chartScales.m_nUnitSizeX, 
					 getMaxYScale(), getMinYScale(), true, null, null);
    }

	// Create Bar Chart
	private	void createBarChart_(Graphics2D g2, int x, int y, int nwidthChart, int nheightChart) {
		// In dual mode column 0 becomes bars on the left scale, drawn as a single column per unit
		// (column 0 of 1), and column 1 becomes a line on the right scale with its own range and
		// offsets. BAR paired with BAR is accepted by setChartType2 but takes the plain-bars
		// branch here.
		ChartScales chartScales = createScales_(g2, x, y, nwidthChart, nheightChart, false, false);

		// Draw bars and lines as dual scale mode
		if (m_nChartType2>0 && m_nChartType2 == CHART_TYPE_LINE) {
			long nValues[] = m_chartData.getValueListAtColumn(0);
			if (nValues != null) {
				Color lineColor = m_chartLegends.getLegendColorAt(0);
				drawDataBar(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						   (int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), nValues, chartScales.m_nUnitSizeX, 
						   getMaxYScale(), getMinYScale(), getChartLineColor(), lineColor, 0, 1, chartScales.m_unitSizeY, m_YScales);
			}
			long nValues2[] = m_chartData.getValueListAtColumn(1);
			if (nValues2 != null) {
				Color lineColor = m_chartLegends.getLegendColorAt(1);
				drawDataLine(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						   (int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), nValues2, chartScales.m_nUnitSizeX, 
						   getMaxY2Scale(), getMinY2Scale(), lineColor, chartScales.m_unitSizeY2, m_YScales2);
			}
		}
		else { // Draw bars
			drawDataBars(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						(int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), m_chartData,
						m_chartLegends, chartScales.m_nUnitSizeX, 
						getMaxYScale(), getMinYScale(), false, chartScales.m_unitSizeY, m_YScales);
		}
	}

	/**
	 * Width is 2 px plus the wider of the maximum Y label and the unit text, since labels are
	 * sized against the maximum value only.
	 */
	private int getLeftScaleTextWidth(Graphics2D g2) {
		if (isYScaleValueDisplayed()) {
			g2.setFont(getYScaleTitleFont());
			return 2+Math.max(GraphicsUtil.getStringWidth(g2, new Long(getMaxYScale()).toString()),
							 GraphicsUtil.getStringWidth(g2, getYScaleUnitText()));
		}
		return 0;
	}
	
	/**
	 * The right margin must hold the Y2 unit text and the widest Y2 label in dual mode, and also
	 * the X unit text, which createScales_ draws at the right end of the bottom axis.
	 */
	private int getRightScaleTextWidth(Graphics2D g2) {
		int nxwidth = 0;
		if (m_nChartType2 > 0 && isY2ScaleValueDisplayed()) {
			g2.setFont(getY2ScaleTitleFont());
			nxwidth = GraphicsUtil.getStringWidth(g2, getY2ScaleUnitText());
			Long l = new Long(getMaxY2Scale());
			int nxwidth2 = GraphicsUtil.getStringWidth(g2, l.toString());
			if (nxwidth2 > nxwidth)
				nxwidth = nxwidth2;
		}
		
		if (isXScaleValueDisplayed()) {
			g2.setFont(getXScaleTitleFont());
			int n = GraphicsUtil.getStringWidth(g2, getXScaleUnitText());
			if (n > nxwidth)
				nxwidth = n;
		}
		return nxwidth;
	}

	/**
	 * A top band of one font height is reserved only when Y values are shown and unit text exists,
	 * because that text is drawn above the Y axis.
	 */
	private int getTopScaleTextHeight(Graphics2D g2) {
		if (isYScaleValueDisplayed() && getYScaleUnitText() != null) {
			g2.setFont(getYScaleTitleFont());
			return GraphicsUtil.getFontHeight(g2);
		}
		return 0;
	}
	
	/**
	 * The bottom band holds the X tick labels and has the height of the X scale font.
	 */
	private int getBottomScaleTextHeight(Graphics2D g2) {
		if (isXScaleValueDisplayed()) {
			g2.setFont(getXScaleTitleFont());
			return GraphicsUtil.getFontHeight(g2);
		}
		return 0;
	}
	
	/**
	 * Computes the plot box, draws the axes, ticks and labels, and returns a ChartScales with the
	 * box, the pixel width of one X unit, and per-tick Y offsets measured upward from the box
	 * bottom. bZeroBased drops the extra X tick and the half-unit shift. b3D suppresses the box
	 * drawing.
	 */
	private ChartScales createScales_(Graphics2D g2, int x, int y, int nwidthChart, int nheightChart, boolean bZeroBased, boolean b3D) {
		// Worked example: h=300 with 14 px top and bottom bands gives totalY = 300-14-14-3 = 269.
		// The default Y range 0..10 step 1 has 11 ticks, so nUnitSizeY = 269/10 = 26. nUnitsX
		// counts 11 ticks when not zero-based, and the X unit width divides the width left after
		// both text margins and half tick lengths by 10.
		int 	cx = x, cy = y, w =nwidthChart, h =nheightChart,
				nwLeft = getLeftScaleTextWidth(g2), nwRight = getRightScaleTextWidth(g2),
				nhTop = getTopScaleTextHeight(g2), nhBottom = getBottomScaleTextHeight(g2),
				nLineSizeL=DEFAULT_LEFT_LINE_MARGIN, nLineSizeR=(isY2ScaleValueDisplayed()?DEFAULT_UNIT_LINESIZE:0), nLineSizeB=DEFAULT_BOTTOM_LINE_MARGIN,
				totalY = h-nhTop-nhBottom-nLineSizeB/2,
				nUnitsY = (m_YScales==null? (int)((getMaxYScale()-getMinYScale())/getYScaleUnit())+1: m_YScales.length),
				nUnitSizeY = totalY/(nUnitsY>1?nUnitsY-1:nUnitsY),
				unitSizeY[],
				nUnitsY2 = 0,
				unitSizeY2[] = null,
				nUnitSizeY2 = 0,
				nUnitsX = (int)((getMaxXScale()-getMinXScale())/getXScaleUnit())+(bZeroBased?0:1),
				nUnitSizeX = (w-nwLeft-nLineSizeL/2-nwRight-nLineSizeR/2)/(nUnitsX>1?nUnitsX-1:nUnitsX),
				boxW, boxH, boxX, boxY;
		boolean bDispBox;
		
		// Without explicit scales, totalY is rounded down to a whole number of Y units (26*10 =
		// 260 in the example), so the top tick lands exactly on the box's top edge and boxH
		// matches.
		if (m_YScales == null)
			totalY = nUnitSizeY*(nUnitsY-1);
			
		// Calulate the Y units for the left scale first
		unitSizeY = new int[nUnitsY];
		// Log mode pins the first tick to 0 and the last to totalY, then places each inner tick by
		// its share of the log range, truncated to a whole percent. For {1,10,100,1000} the tick
		// 10 is at 33% of totalY. A minimum of 0 or less is treated as a log of 0.
		if (getChartDataDisplayType() == CHART_DATA_DISP_TYPE_LOG_VALUE) {
			double dMin = getMinYScale()>0?Math.log(getMinYScale()):0,
				  dMax = Math.log(getMaxYScale());
			dMin*=100;
			dMax*=100;
			double dRange = dMax-dMin;
			unitSizeY[0] = 0;
			unitSizeY[nUnitsY-1] = totalY;
			
			for (int count=1;count<nUnitsY-1;count++) {
				long l = (m_YScales==null?getYScaleUnit()*count+getMinYScale():m_YScales[count]);
			    double lv = Math.log(l)*100-dMin,
			    	   dPerc = lv*100/dRange;
			    int nSize = totalY*(int)dPerc/100;
			    unitSizeY[count] = nSize;
			}
		}
		else {
		    // Linear mode spaces generated ticks evenly, and it places explicit ticks by value.
		    // For {0,50,100,200} with totalY 200 the percentages 0, 25, 50 and 100 give offsets 0,
		    // 50, 100 and 200.
		    if (m_YScales == null) {
		        for (int i=0;i<nUnitsY;i++)
		            unitSizeY[i] = i*nUnitSizeY;
		    }
		    else {
		        for (int i=0;i<nUnitsY;i++) {
		            int perc = (int)((m_YScales[i]-m_YScales[0])*100/(m_YScales[m_YScales.length-1]-m_YScales[0])) ;
		            int nSize = totalY*perc/100;		            
		            unitSizeY[i] = nSize;
		        }
		    }
		}
		
		// Calulate the Y units of the right scale if needed
		if (isY2ScaleValueDisplayed()) { 
		    nUnitsY2 = (m_YScales2==null?(int)((getMaxY2Scale()-getMinY2Scale())/getY2ScaleUnit())+1:m_YScales2.length);
			nUnitSizeY2 = totalY/(nUnitsY2>1?nUnitsY2-1:nUnitsY2);
			unitSizeY2 = new int[nUnitsY2];
			if (getChartDataDisplayType2() == CHART_DATA_DISP_TYPE_LOG_VALUE) {
				double dMin = getMinY2Scale()>0?Math.log(getMinY2Scale()):0,
					  dMax = Math.log(getMaxY2Scale());
				dMin*=100;
				dMax*=100;
				double dRange = dMax-dMin;
				unitSizeY2[0] = 0;
				unitSizeY2[nUnitsY2-1] = totalY;

				for (int count=1;count<nUnitsY2-1;count++) {
					long l = (m_YScales2==null?getY2ScaleUnit()*count+getMinY2Scale():m_YScales2[count]);
				    double lv = Math.log(l)*100-dMin,
				    	   dPerc = lv*100/dRange;
				    int nSize = totalY*(int)dPerc/100;		            
				    unitSizeY2[count] = nSize;
				}
			}
			else {
			    if (m_YScales2 == null) {
			        for (int i=0;i<nUnitsY2;i++)
			            unitSizeY2[i] = i*nUnitSizeY2;
			    }
			    else {
			        for (int i=0;i<nUnitsY2;i++) {
			            int perc = (int)((m_YScales2[i]-m_YScales2[0])*100/(m_YScales2[m_YScales2.length-1]-m_YScales2[0])) ;
			            int nSize = totalY*perc/100;		            
			            unitSizeY2[i] = nSize;
			        }
			    }
			}
		}
		
		
		// Calculate the size for the box used to display the data
		bDispBox = getScaleType() == SCALE_TYPE_BOX && !b3D;
		
		// The box spans nUnitsX-1 units, so 11 ticks give a box 10 units wide. boxX also skips the
		// full left tick length, and boxY skips the top text band.
		boxW = (nUnitsX-1)*nUnitSizeX;
		boxH = totalY;
		boxX = cx + nwLeft + nLineSizeL;
		boxY = cy + nhTop;

		// Draw the background of the scale
		if (bDispBox) {
			g2.setColor(getScaleColor());
			Color bk = getScaleBackground();
			if (bk != null) {
				g2.setColor(bk);	
				g2.fillRect(boxX, boxY, boxW, boxH);
				g2.setColor(getScaleColor());
			}
			g2.drawRect(boxX, boxY, boxW, boxH);
		}
		else { // draw the scale lines
			g2.setColor(getScaleColor());
			g2.drawLine(boxX, boxY, boxX, boxY+boxH);
			g2.drawLine(boxX, boxY+boxH, boxX+boxW, boxY+boxH);
			// The right axis line appears only when a second chart type is set, matching the right
			// ticks drawn further down.
			if (m_nChartType2 != 0) 
				g2.drawLine(boxX+boxW, boxY, boxX+boxW, boxY+boxH);
		}

		// Left vertical divider units
		for (int i=0;i<nUnitsY;i++) {
			// Ticks are centred on the axis and drawn at boxY+totalY minus each offset, because
			// offsets count upward from the bottom.
			g2.drawLine(boxX-nLineSizeL/2, boxY+totalY-unitSizeY[i], boxX-nLineSizeL/2+nLineSizeL, boxY+totalY-unitSizeY[i]);
		}
		
		// Draw text for the left vertical divider units (integer)
		if (isYScaleValueDisplayed()) {
			String str = getYScaleUnitText();
			if (str!=null && str.length()>0) {
				g2.setFont(getYScaleTitleFont());
				g2.setColor(getYScaleTitleForeground());
				// The Y unit text goes in the top-left corner, within the left text width, using
				// alignment code 4.
				GraphicsUtil.drawString(g2, getYScaleUnitText(), cx, cy, nwLeft, 4);
			}
			g2.setFont(getYScaleTitleFont());
			g2.setColor(getYScaleTitleForeground());
			for (int i=0;i<nUnitsY;i++) {
			    // Labels are the generated values min+i*unit or the explicit values. Each is moved
			    // down by a third of the font height to sit roughly centred on its tick.
			    Long nx = (m_YScales==null?new Long(getMinYScale()+i*getYScaleUnit()):new Long(m_YScales[i]));
				GraphicsUtil.drawString(g2, nx.toString(), cx,
							   boxY+totalY-unitSizeY[i]+GraphicsUtil.getFontHeight(g2)/3, nwLeft, 4);
			}				
		}

		// Bottom horizontal divider units
		int nAdjustment = (bZeroBased? 0:nUnitSizeX/2);
		// When not zero-based, the tick count drops by one and every tick moves right by half a
		// unit, so the 11 computed ticks become 10 marks in the middle of each interval. These
		// match where drawDataLine places its points and where bar groups sit.
		nUnitsX -= (bZeroBased? 0:1);
		
		if (nUnitsX > 0) {
			for (int i=0;i<nUnitsX;i++) {
				int l=0;
				g2.setColor(getScaleColor());
	
				// Every m_nDisplayXScaleValueLevel-th tick, counted from the start index, is drawn
				// longer by half a margin in the level colour. This applies only when legends and
				// that colour are both set. A level of 0 counts as 1.
				if (isXScaleValueDisplayed() &&
					m_strXScaleLegends != null &&
					m_colorXScaleDisplayValueLevel != null &&
				    (i-m_nDisplayXScaleStartIndex)%(m_nDisplayXScaleValueLevel==0?1:m_nDisplayXScaleValueLevel) == 0) {
					g2.setColor(m_colorXScaleDisplayValueLevel);
					l=nLineSizeB/2;
				}
				// Each tick starts half a margin above the bottom axis and runs one margin long,
				// plus the extra length for highlighted ticks.
				g2.drawLine(boxX + i*nUnitSizeX+nAdjustment, boxY+boxH-nLineSizeB/2, 
									boxX + i*nUnitSizeX+nAdjustment, boxY+boxH-nLineSizeB/2+nLineSizeB+l);
			}
		}
		
		// Draw text for the Bottom horizontal divider units (integer) if needed
		// bottom text
		if (isXScaleValueDisplayed()) {
			g2.setFont(getXScaleTitleFont());
			g2.setColor(getXScaleTitleForeground());
			
			if (nUnitsX > 0) {
				// Labels go every nInc ticks (a level of 0 counts as 1), capped at the tick count.
				// With legends they start at the start index and j counts labels, so with level 5
				// and start 2 the ticks 2 and 7 show legends 0 and 1. Numeric labels always start
				// at tick 0.
				int nInc = (m_nDisplayXScaleValueLevel==0?1:m_nDisplayXScaleValueLevel);
				nInc=(nInc>nUnitsX?nUnitsX:nInc);
				int nStart=(m_strXScaleLegends!=null?m_nDisplayXScaleStartIndex:0);
				for (int i=nStart, j=0;i<nUnitsX;i+=nInc,j++) {
					String strXScale = "";
					// Legend text is centred on its tick using its measured width. Numeric labels
					// use the unit width instead, so they start half a unit left of the tick.
					int strW=nUnitSizeX;
					
					if (m_strXScaleLegends!=null) {
						// Once the legends run out, the label stays empty and the length check
						// below skips drawing it.
						if (j<m_strXScaleLegends.length) { // avoid index out of range
							strXScale = m_strXScaleLegends[j];
							strW = GraphicsUtil.getStringWidth(g2, strXScale); 
						}
					}
					else {
						Long nx = new Long(getMinXScale() + i*getXScaleUnit());
						strXScale = nx.toString();
					}
					if (strXScale.length()>0) {
						GraphicsUtil.drawString(g2, strXScale, 
												boxX + i*nUnitSizeX+nAdjustment-strW/2, 
												boxY+boxH+nLineSizeB*2+nLineSizeB/2, strW, 0);
					}
				}
			}
			String str = getXScaleUnitText();
			if (str!=null && str.length()>0) {
				g2.setFont(getXScaleTitleFont());
				g2.setColor(getXScaleTitleForeground());	
				// The X unit text is drawn past the right end of the box, in the right text
				// margin, about a third of the way down the bottom band.
				GraphicsUtil.drawString(g2, getXScaleUnitText(), boxX+boxW, cy+h-nhBottom*2/3, nwRight, 4);
			}
		}
		
		// Right vertical divider units and their text if needed
		if (m_nChartType2 != 0) {
			// The loop is safe when Y2 values are hidden, since nUnitsY2 is then 0 and the null
			// offset array is never read.
			for (int i=0;i<nUnitsY2;i++)
				g2.drawLine(boxX+boxW-nLineSizeR/2, boxY+totalY-unitSizeY2[i], boxX+boxW-nLineSizeR/2+nLineSizeR, boxY+totalY-unitSizeY2[i]);

			if (isY2ScaleValueDisplayed()) {
				String str = getY2ScaleUnitText();
				if (str!=null && str.length()>0) {
					g2.setFont(getY2ScaleTitleFont());
					g2.setColor(getY2ScaleTitleForeground());
					// The Y2 unit text goes at the top, just right of the right ticks, using
					// alignment code 2.
					GraphicsUtil.drawString(g2, getY2ScaleUnitText(), boxX+boxW+nLineSizeR, cy, nwRight, 2);
				}
				
				if (isY2ScaleValueDisplayed()) {
					g2.setFont(getY2ScaleTitleFont());
					g2.setColor(getY2ScaleTitleForeground());
					// All Y2 labels get the width of the maximum label, so they share one column.
					int strW = GraphicsUtil.getStringWidth(g2, new Long(getMaxY2Scale()).toString());
					for (int i=0;i<nUnitsY2;i++) {
					    Long nx = (m_YScales2==null?new Long(getMinY2Scale()+i*getY2ScaleUnit()):new Long(m_YScales2[i]));
						GraphicsUtil.drawString(g2, nx.toString(), boxX+boxW+nLineSizeR,
									   boxY+totalY-unitSizeY2[i]+GraphicsUtil.getFontHeight(g2)/3, strW, 4);
					}				
				}
			}
		}
		// The returned rectangle is the plot box before any 3D shift, and the arrays are the same
		// ones the drawing code later reads.
		return new ChartScales(new Rectangle(boxX, boxY, boxW, boxH), nUnitSizeX, unitSizeY, unitSizeY2);
	}
	
	/**
	 * Draws one bar per value for every data column, coloured by the legend colour at the column
	 * index. The full column count is passed so the columns share each X unit side by side.
	 * Columns whose value list is null are skipped, but they keep their slot.
	 */
	private void drawDataBars(Graphics2D g2, int x, int y, int w, int h, ChartData chartData, ChartLegends chartLegends, int nUnitSizeX, long nMaxValue, long nMinValue, boolean b3D, int unitSizeY[], long YScales[]) {
		for (int i=0;i<chartData.getColumnCount();i++) {
			long nValues[] = chartData.getValueListAtColumn(i);
			if (nValues != null) {
				Color fillColor = chartLegends.getLegendColorAt(i);
				if (b3D)
					draw3DDataBar(g2, x, y, w, h, nValues, nUnitSizeX, nMaxValue, nMinValue, getChartLineColor(), fillColor, i, m_chartData.getColumnCount());
				else
					drawDataBar(g2, x, y, w, h, nValues, nUnitSizeX, nMaxValue, nMinValue, getChartLineColor(), fillColor, i, m_chartData.getColumnCount(), unitSizeY, YScales);
			}
		}
	}

	/**
	 * Values are clamped to the range and mapped linearly to a whole percent of h, so with range
	 * 0..10, value 3 and h 260 the bar is 30% = 78 px high. Bar i of column nCol starts at x +
	 * i*unit + nCol*barWidth + gap/2. The top is placed from the bottom by both heights Bar3D
	 * reports, plus 3 px.
	 */
	private void draw3DDataBar(Graphics2D g2, int x, int y, int w, int h,
							   long nValues[], int nUnitSizeX, long nMaxValue, long nMinValue, Color lineColor, Color fillColor, int nCol, int nColumns) {
		int		nCurrX = x, nCurrY = y, nCurrW;
		long		nCurrValue = 0;
		int           nGap = (int)((float)nUnitSizeX*getBarGapRatio()/100), nSpace;
		nCurrW=(nUnitSizeX-nGap)/nColumns;
		nSpace=(int)((float)nCurrW*getBarSpaceRatio()/100);

		for (int i=0;i<nValues.length;i++) {
			nCurrValue = nValues[i];
			
			if (nCurrValue > nMaxValue)
				nCurrValue = nMaxValue;
			
			if (nCurrValue < nMinValue)
				nCurrValue = nMinValue;

			int nPerc = (int)(((float)nCurrValue-nMinValue)*100/((float)nMaxValue-nMinValue));
			int nCurrH = h*nPerc/100;
			
			nCurrX = x+i*nUnitSizeX+nCol*nCurrW+nGap/2;
			
			Bar3D bar3D = new Bar3D((double)nCurrW-nSpace, nCurrH, g2.getBackground(), lineColor, fillColor);
			nCurrY = y+h-(int)bar3D.getHeight()-(int)bar3D.getRectHeight()+3;
			bar3D.draw(g2, nCurrX+nSpace/2, nCurrY);	
		}
	}

	/**
	 * Linear-only overload: passing null offsets makes the main version map heights by percentage
	 * of the range.
	 */
	private void drawDataBar(Graphics2D g2, int x, int y, int w, int h,
							   long nValues[], int nUnitSizeX, long nMaxValue, long nMinValue, Color lineColor, Color fillColor, int nCol, int nColumns) {
		drawDataBar(g2, x, y, w, h, nValues, nUnitSizeX, nMaxValue, nMinValue, lineColor, fillColor, nCol, nColumns, null, null);
	}

	/**
	 * Converts a value into a pixel offset above the box bottom. It finds the first tick whose
	 * value is at or above the value, returns that tick's offset on an exact match, and otherwise
	 * interpolates between the previous tick and this one. Ticks {0,50,100,200} at offsets
	 * {0,50,100,200} map 150 to 100+100*50/100 = 150.
	 */
	private int getUnitSizeYByValue(int unitSizeY[], long maxValue, long minValue, long value, long YScales[]) {
		// If no tick is at or above the value, the last tick is used.
		int index = unitSizeY.length-1;
		
		// Generated tick values use an integer step, so range 0..100 over 4 ticks gives a step of
		// 33 and tick values 0, 33, 66 and 99.
		long unitValue = (maxValue-minValue)/(unitSizeY.length-1);
		for (int i=0;i<unitSizeY.length;i++) {
		    if (YScales != null) {
		        if (value <= YScales[i]) {
		            index = i;
		            break;
		        }
		    }
		    else {
		        if (value <= i*unitValue+minValue) {
		            index = i;
		            break;
		        }
		    }
		}
		// Not between two values, simply need to return the size for the value.
		if ((YScales == null && value == index*unitValue+minValue) ||
		    (YScales != null && value == YScales[index]))  {
		    return unitSizeY[index];
		}
		
		// Need to calculate
		// Get the size for the previous value
		int prevSize = (index>0? unitSizeY[index-1]: 0);

		// Get two values stradle by the value first then 
		// get percentage.
		long topValue = (YScales == null? 
		                 unitValue*index+minValue:
		                 YScales[index]), 
		     bottomValue = (YScales == null? 
                     unitValue*(index>0?(index-1):0)+minValue:
                     (index>0? YScales[index-1]: minValue));
		// Interpolation uses a whole percent; 50 between 33 and 66 gives (17*100)/33 = 51%.
		int perc = (int)((value-bottomValue)*100/(topValue-bottomValue));
		
		return (prevSize+(unitSizeY[index]-prevSize)*perc/100);
	}
	
	/**
	 * Bars grow upward from the box bottom. With tick offsets, the height follows the tick
	 * placement, so log and explicit scales line up with the axis; without them, the height is a
	 * linear whole percent of h. The outline is drawn over the fill only when a line colour is
	 * given.
	 */
	private void drawDataBar(Graphics2D g2, int x, int y, int w, int h,
							   long nValues[], int nUnitSizeX, long nMaxValue, long nMinValue, Color lineColor, Color fillColor, int nCol, int nColumns,
                               int unitSizeY[], long YScales[]) {
		int		nCurrX = x, nCurrY = y, nCurrW;
		long		nCurrValue = 0;
		int           nGap = (int)((float)nUnitSizeX*getBarGapRatio()/100), nSpace;
		nCurrW=(nUnitSizeX-nGap)/nColumns;
		nSpace=(int)((float)nCurrW*getBarSpaceRatio()/100);
        
		// Trace output of the range and of each value's height and position, passed to Debug with
		// level 2 and the tag "Chart".
		Debug.out(2L, "drawDataBar, max=" + nMaxValue + " min=" + nMinValue, "Chart");

		for (int i=0;i<nValues.length;i++) {
			nCurrValue = nValues[i];
			
	        Debug.out(2L, "drawDataBar, currValue=" + nCurrValue, "Chart");
            
			if (nCurrValue > nMaxValue)
				nCurrValue = nMaxValue;
			
			if (nCurrValue < nMinValue)
				nCurrValue = nMinValue;
            
            int nCurrH;
		
		    if (unitSizeY != null) 
		        nCurrH = getUnitSizeYByValue(unitSizeY, nMaxValue, nMinValue, nCurrValue, YScales);
		    else {
	            int nPerc = (int)(((float)nCurrValue-nMinValue)*100/((float)nMaxValue-nMinValue));
	            nCurrH = h*nPerc/100;
		    }
			nCurrY = y+h-nCurrH;
			
	        Debug.out(2L, "drawDataBar, nCurrH=" + nCurrH + " nCurrY=" + nCurrY, "Chart");
            
			nCurrX = x+i*nUnitSizeX+nCol*nCurrW+nGap/2;
			g2.setColor(fillColor);
			g2.fillRect(nCurrX+nSpace/2, nCurrY, nCurrW-nSpace, nCurrH);
			if (lineColor != null) {
				g2.setColor(lineColor);
				g2.drawRect(nCurrX+nSpace/2, nCurrY, nCurrW-nSpace, nCurrH);
			}
		}
	}

	// Create Line Chart
	private	void createLineChart_(Graphics2D g2, int x, int y, int nwidthChart, int nheightChart) {
		// In dual mode column 0 becomes a line on the left scale and column 1 becomes bars on the
		// right scale, using the Y2 range and offsets, with one bar per unit. Otherwise every
		// column is drawn as a line on the left scale.
		ChartScales chartScales = createScales_(g2, x, y, nwidthChart, nheightChart, false, false);

		// Draw bars and lines as dual scale mode
		if (m_nChartType2>0 && m_nChartType2 == CHART_TYPE_BAR) {
			long nValues[] = m_chartData.getValueListAtColumn(0);
			if (nValues != null) {
				Color lineColor = m_chartLegends.getLegendColorAt(0);
				drawDataLine(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						   (int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), nValues, chartScales.m_nUnitSizeX, 
						   getMaxYScale(), getMinYScale(), lineColor, chartScales.m_unitSizeY, m_YScales);
			}
			long nValues2[] = m_chartData.getValueListAtColumn(1);
			if (nValues2 != null) {
				Color lineColor = m_chartLegends.getLegendColorAt(1);
				drawDataBar(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						   (int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), nValues2, chartScales.m_nUnitSizeX, 
						   getMaxY2Scale(), getMinY2Scale(), getChartLineColor(), lineColor, 0, 1, chartScales.m_unitSizeY2, m_YScales2);
			}
		}
		else { // Draw lines
			drawDataLines(g2, (int)chartScales.m_rect.getX(), (int)chartScales.m_rect.getY(),
						(int)chartScales.m_rect.getWidth(), (int)chartScales.m_rect.getHeight(), m_chartData,
						m_chartLegends, chartScales.m_nUnitSizeX, 
						getMaxYScale(), getMinYScale(), chartScales.m_unitSizeY, m_YScales);
		}
	}

	/**
	 * Draws one line per data column in its legend colour; columns whose value list is null are
	 * skipped.
	 */
	private void drawDataLines(Graphics2D g2, int x, int y, int w, int h, ChartData chartData, ChartLegends chartLegends, int nUnitSizeX, long nMaxValue, long nMinValue, int unitSizeY[], long YScales[]) {
		for (int i=0;i<chartData.getColumnCount();i++) {
			long nValues[] = chartData.getValueListAtColumn(i);
			if (nValues != null) {
				Color lineColor = chartLegends.getLegendColorAt(i);
				drawDataLine(g2, x, y, w, h, nValues, nUnitSizeX, nMaxValue, nMinValue, lineColor, unitSizeY, YScales);
			}
		}
	}

	/**
	 * Linear-only overload: null offsets make the main version map values by percentage of the
	 * range.
	 */
	private void drawDataLine(Graphics2D g2, int x, int y, int w, int h,
							   long nValues[], int nUnitSizeX, long nMaxValue, long nMinValue, Color lineColor) {
		drawDataLine(g2, x, y, w, h, nValues, nUnitSizeX, nMaxValue, nMinValue, lineColor, null, null);
	}
	
    /**
     * Each point sits in the middle of its X unit at x+i*unit+unit/2, which matches the shifted
     * ticks from createScales_. A 4 px marker is centred on it by the -2 offsets. The -1 starting
     * position means the first point draws no segment, and each later point joins the previous
     * one.
     */
    private void drawDataLine(Graphics2D g2, int x, int y, int w, int h,
	 						   long nValues[], int nUnitSizeX, long nMaxValue, long nMinValue, Color lineColor, 
							   int unitSizeY[], long YScales[]) {
		int		nCurrX = x, nCurrY = y, nPrevX = -1, nPrevY = -1;
		long		nCurrValue = 0;

		for (int i=0;i<nValues.length;i++) {
			nCurrValue = nValues[i];

			if (nCurrValue > nMaxValue)
				nCurrValue = nMaxValue;
			
			if (nCurrValue < nMinValue)
				nCurrValue = nMinValue;
							
            if (unitSizeY != null) 
                nCurrY = y+h-getUnitSizeYByValue(unitSizeY, nMaxValue, nMinValue, nCurrValue, YScales);
            else {
    	        int nPerc = (int)(((float)nCurrValue-nMinValue)*100/((float)nMaxValue-nMinValue));
                nCurrY = y+h-h*nPerc/100;
            }
			
			nCurrX = x+i*nUnitSizeX+nUnitSizeX/2;
			
			// draw arc
			GraphicsUtil.createArc(2, g2, nCurrX-2.0, nCurrY-2.0, 4, 4, 180, 360, lineColor, lineColor, (float)1.0);
			
			// Heights come from the same clamping and mapping as drawDataBar, so lines and bars on
			// one scale agree.
			if (nPrevX >= 0 && nPrevY >= 0) {		
				g2.drawLine(nPrevX, nPrevY, nCurrX, nCurrY);
			}
			nPrevX = nCurrX;
			nPrevY = nCurrY;
		}
	}
    
	/**
	 * Stores the type without checking it; unknown values fall into the cylinder branch of
	 * create_.
	 */
	public void setChartType(int nChartType) {
		m_nChartType = nChartType;
	}

	public int getChartType() {
		return m_nChartType;
	}

	/**
	 * The second type is accepted only when the primary type is BAR or LINE and the argument is
	 * BAR or LINE; otherwise the call is ignored and the old value stays. setChartType must
	 * therefore be called first.
	 */
	public void setChartType2(int nChartType) {
		if ((m_nChartType == CHART_TYPE_LINE || m_nChartType == CHART_TYPE_BAR) &&
			(nChartType == CHART_TYPE_BAR || nChartType == CHART_TYPE_LINE))
			m_nChartType2 = nChartType;
	}

	public int getChartType2() {
		return m_nChartType2;
	}

	public void setChartBaseColor(Color chartBaseColor) {
		this.m_chartBaseColor = chartBaseColor;
	}

	public Color getChartBaseColor() {
		return m_chartBaseColor;
	}

	public void setChartLineColor(Color chartLineColor) {
		this.m_chartLineColor = chartLineColor;
	}

	public Color getChartLineColor() {
		return m_chartLineColor;
	}

	public void setBackground(Color background) {
		this.m_background = background;
	}

	public Color getBackground() {
		return m_background;
	}

	/**
	 * The width sets both the image size in create() and the space left after the fixed side
	 * margins.
	 */
	public void setWidth(int newWidth) {
		m_nWidth = newWidth;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public void setHeight(int newHeight) {
		m_nHeight = newHeight;
	}

	public int getHeight() {
		return m_nHeight;
	}

	/**
	 * The title setters and getters below all delegate to the shared title holder.
	 */
	public void setChartTitles(String[] strChartTitles) {
		this.m_chartTitles.setTitles(strChartTitles);
	}

	public String[] getChartTitles() {
		return m_chartTitles.getTitles();
	}
	
	public void setTitleFont(Font fontTitle) {
		this.m_chartTitles.setFont(fontTitle);
	}

	public Font getTitleFont() {
		return m_chartTitles.getFont();
	}

	public void setTitleForeground(Color foreground) {
		this.m_chartTitles.setColor(foreground);
	}

	public Color getTitleForeground() {
		return m_chartTitles.getColor();
	}

	public void setTitleFonts(Font[] fonts) {
		this.m_chartTitles.setFonts(fonts);
	}

	public Font[] getTitleFonts() {
		return m_chartTitles.getFonts();
	}

	public void setTitleColors(Color[] colors) {
		this.m_chartTitles.setColors(colors);
	}

	public Color[] getTitleColors() {
		return m_chartTitles.getColors();
	}

	/**
	 * Padding is counted in lines of the current font height, not in pixels.
	 */
	public void setTitlePadingLines(int nLines) {
		this.m_chartTitles.setPadingLines(nLines);
	}

	public int getTitlePadingLines() {
		return m_chartTitles.getPadingLines();
	}

	/**
	 * The title space is the number of pixels added below each title line.
	 */
	public void setChartTitleSpace(int nSpace) {
		this.m_chartTitles.setTitleSpace(nSpace);
	}

	public int getChartTitleSpace() {
		return m_chartTitles.getTitleSpace();
	}

	public void setXScaleTitle(String strXScaleTitle) {
		this.m_strXScaleTitle = strXScaleTitle;
	}

	public String getXScaleTitle() {
		return m_strXScaleTitle;
	}

	/**
	 * The X bounds and step together fix the tick count, (max-min)/unit+1, which also sets the
	 * width of each X unit.
	 */
	public void setMaxXScale(long nMax) {
		m_nMaxX = nMax;
	}

	public long getMaxXScale() {
		return m_nMaxX;
	}

	public void setMinXScale(long nMin) {
		m_nMinX = nMin;
	}

	public long getMinXScale() {
		return m_nMinX;
	}

	public void setXScaleUnit(long nUnit) {
		m_nUnitX = nUnit;
	}

	public long getXScaleUnit() {
		return m_nUnitX;
	}

	/**
	 * The X unit text is drawn at the right end of the bottom axis and widens the right margin.
	 */
	public void setXScaleUnitText(String str) {
		m_strXScaleUnit = str;
	}

	public String getXScaleUnitText() {
		return m_strXScaleUnit;
	}

	public void setXScaleTitleFont(Font font) {
		m_fontXScaleTitle = font;
	}

	public Font getXScaleTitleFont() {
		return m_fontXScaleTitle;
	}

	public void setXScaleTitleForeground(Color foreground) {
		m_colorXScaleTitleForeground = foreground;
	}

	public Color getXScaleTitleForeground() {
		return m_colorXScaleTitleForeground;
	}

	public void setYScaleTitle(String strYScaleTitle) {
		this.m_strYScaleTitle = strYScaleTitle;
	}

	public String getYScaleTitle() {
		return m_strYScaleTitle;
	}

	/**
	 * While explicit Y scales are set, the range comes from them, so this setter and setMinYScale
	 * are ignored.
	 */
	public void setMaxYScale(long nMax) {
	    if (m_YScales == null)
	        m_nMaxY = nMax;
	}

	public long getMaxYScale() {
		return m_nMaxY;
	}

	public void setMinYScale(long nMin) {
	    if (m_YScales == null)
	        m_nMinY = nMin;
	}
	
	public long getMinYScale() {
		return m_nMinY;
	}
	
	/**
	 * The step is used only without explicit scales, for tick count, generated labels and log-mode
	 * inner ticks.
	 */
	public void setYScaleUnit(long nUnit) {
		m_nUnitY = nUnit;
	}

	public long getYScaleUnit() {
		return m_nUnitY;
	}
	
	public void setYScaleUnitText(String str) {
		this.m_strYScaleUnit = str;
	}

	public String getYScaleUnitText() {
		return m_strYScaleUnit;
	}
	
	/**
	 * A non-null array must have at least one entry; its first and last values become the Y range.
	 * Passing null resets the range to 0..10, not to any range set earlier.
	 */
	public void setYScales(long[] yScales) {
	    m_YScales = yScales;
	    if (m_YScales != null) {
	        m_nMaxY = m_YScales[m_YScales.length-1];
	        m_nMinY = m_YScales[0];
	    }
	    else {
	        m_nMaxY = 10;
	        m_nMinY = 0;
	    }
	}

	public long[] getYScales() {
	    return m_YScales;
	}
	    
	public void setYScaleTitleFont(Font font) {
		this.m_fontYScaleTitle = font;
	}

	public Font getYScaleTitleFont() {
		return m_fontYScaleTitle;
	}

	public void setYScaleTitleForeground(Color foreground) {
		this.m_colorYScaleTitleForeground = foreground;
	}

	public Color getYScaleTitleForeground() {
		return m_colorYScaleTitleForeground;
	}

	public void setY2ScaleTitle(String strYScaleTitle) {
		this.m_strY2ScaleTitle = strYScaleTitle;
	}

	public String getY2ScaleTitle() {
		return m_strY2ScaleTitle;
	}

	/**
	 * Unlike the Y bounds, the Y2 bounds are not guarded, so a later setter call overrides the
	 * range taken from explicit Y2 scales.
	 */
	public void setMaxY2Scale(long nMax) {
		m_nMaxY2 = nMax;
	}

	public long getMaxY2Scale() {
		return m_nMaxY2;
	}

	public void setMinY2Scale(long nMin) {
		m_nMinY2 = nMin;
	}

	public long getMinY2Scale() {
		return m_nMinY2;
	}

	public void setY2ScaleUnit(long nUnit) {
		m_nUnitY2 = nUnit;
	}

	public long getY2ScaleUnit() {
		return m_nUnitY2;
	}

	/**
	 * This follows the same rules as setYScales, but it drives the right-hand scale.
	 */
	public void setYScales2(long[] yScales) {
	    m_YScales2 = yScales;
	    if (m_YScales2 != null) {
	        m_nMaxY2 = m_YScales2[m_YScales2.length-1];
	        m_nMinY2 = m_YScales2[0];
	    }
	    else {
	        m_nMaxY2 = 10;
	        m_nMinY2 = 0;
	    }
	}

	public long[] getYScales2() {
	    return m_YScales2;
	}
	    
	public void setY2ScaleUnitText(String str) {
		this.m_strY2ScaleUnit = str;
	}

	public String getY2ScaleUnitText() {
		return m_strY2ScaleUnit;
	}
	
	public void setY2ScaleTitleFont(Font font) {
		this.m_fontY2ScaleTitle = font;
	}

	public Font getY2ScaleTitleFont() {
		return m_fontY2ScaleTitle;
	}

	public void setY2ScaleTitleForeground(Color foreground) {
		this.m_colorY2ScaleTitleForeground = foreground;
	}

	public Color getY2ScaleTitleForeground() {
		return m_colorY2ScaleTitleForeground;
	}

	public void setChartLegends(ChartLegends chartLegends) {
		this.m_chartLegends = chartLegends;
	}

	public ChartLegends getChartLegends() {
		return m_chartLegends;
	}
	
	public void setChartData(ChartData chartData) {
		this.m_chartData = chartData;
	}

	public ChartData getChartData() {
		return m_chartData;
	}

	public void setListData(boolean bListData) {
		this.m_bListData = bListData;
	}

	public boolean isListData() {
		return m_bListData;
	}
	
	/**
	 * The scale background is used only by the box scale type, in both the flat box and the
	 * shifted 3D back panel.
	 */
	public void setScaleBackground(Color newColor) {
		m_colorScaleBackground = newColor;
	}
	
	public Color getScaleBackground() {
		return m_colorScaleBackground;
	}
	
	public void setScaleColor(Color newColor) {
		m_colorScale = newColor;
	}
	
	public Color getScaleColor() {
		return m_colorScale;
	}
	
	public void setGridColor(Color newColor) {
		m_colorGrid = newColor;
	}
	
	public Color getGridColor() {
		return m_colorGrid;
	}

	public void setGraphBackground(Color newColor) {
		m_colorGraphBackground = newColor;
	}
	
	public Color getGraphBackground() {
		return m_colorGraphBackground;
	}
	
	/**
	 * A non-null colour draws a rectangle around the whole chart area after everything else.
	 */
	public void setGraphOutline(Color newColor) {
		m_colorGraphOutline = newColor;
	}
	
	public Color getGraphOutline() {
		return m_colorGraphOutline;
	}
    /**
     * This is the percentage of each X unit left empty around a bar group.
     */
    public int getBarGapRatio() {
    	return m_nBarGapRatio;
    }
    
    public void setBarGapRatio(int newRatio) {
    	m_nBarGapRatio = newRatio;	
    }
    
    public int getBarSpaceRatio() {
    	return m_nBarSpaceRatio;
    }
    
    public void setBarSpaceRatio(int newRatio) {
    	m_nBarSpaceRatio = newRatio;	
    }
    
	public int getScaleType() {
		return m_nScaleType;
	}
	
	/**
	 * Values outside the scale-type range are ignored.
	 */
	public void setScaleType(int nType) {
		if (nType >= FIRST_SCALE_TYPE && nType <= LAST_SCALE_TYPE)
			m_nScaleType = nType;
	}

	public boolean isXScaleValueDisplayed() {
		return m_bDisplayXScaleValue;
	}
    
	public void setXScaleValueDisplayed(boolean bDisp) {
		m_bDisplayXScaleValue = bDisp;
	}

	public int getXScaleDisplayValueLevel() {
		return m_nDisplayXScaleValueLevel;
	}

	/**
	 * Every nth X tick gets a label, and it gets highlighted when legends and a level colour are
	 * set; 0 behaves like 1.
	 */
	public void setXScaleDisplayValueLevel(int nLevel) {
		m_nDisplayXScaleValueLevel = nLevel;	
	}

	public void setXScaleDisplayValueLevelColor(Color newColor) {
		m_colorXScaleDisplayValueLevel = newColor;
	}
	
	public Color getXScaleDisplayValueLevelColor() {
		return m_colorXScaleDisplayValueLevel;
	}
	
	/**
	 * The start index shifts labels and highlights only when X scale legends are set; numeric
	 * labels always start at tick 0.
	 */
	public void setXScaleDisplayStartIndex(int nStart) {
		m_nDisplayXScaleStartIndex = nStart;	
	}

	public int getXScaleDisplayStartIndex() {
		return m_nDisplayXScaleStartIndex;
	}	

	/**
	 * The element references are copied into a new array, so later changes to the caller's array
	 * do not affect the chart. The argument must not be null.
	 */
	public void setXScaleLegends(String strXScaleLegends[]) {
		this.m_strXScaleLegends = new String[strXScaleLegends.length];
		for (int i=0;i<m_strXScaleLegends.length;i++) {
			m_strXScaleLegends[i] = strXScaleLegends[i];
		}
	}

	public String[] getXScaleLegends() {
		return m_strXScaleLegends;
	}	

	public boolean isYScaleValueDisplayed() {
		return m_bDisplayYScaleValue;
	}

	public void setYScaleValueDisplayed(boolean bDisp) {
		m_bDisplayYScaleValue = bDisp;
	}

	/**
	 * Besides right-hand labels, this flag sets the right tick length and whether Y2 offsets are
	 * computed at all.
	 */
	public boolean isY2ScaleValueDisplayed() {
		return m_bDisplayY2ScaleValue;
	}
	
	public void setY2ScaleValueDisplayed(boolean bDisp) {
		m_bDisplayY2ScaleValue = bDisp;
	}

	public void setLegendsDisplayed(boolean bDisp) {
		m_bDisplayLegends = bDisp;
	}
	
	public boolean isLegendsDisplayed() {
		return m_bDisplayLegends;
	}

	/**
	 * The shadow sizes are used only by the 3D bar chart, for the depth of its walls and panel.
	 */
	public void setScaleShadowWidth(int nWidth) {
		m_nScaleShadowWidth = nWidth;
	}
	
	public int getScaleShadowWidth() {
		return m_nScaleShadowWidth;
	}	
	
	public void setScaleShadowHeight(int nHeight) {
		m_nScaleShadowHeight = nHeight;
	}

	public int getScaleShadowHeight() {
		return m_nScaleShadowHeight;
	}	
		
	/**
	 * These colours fill the left wall and floor polygons of the 3D bar chart.
	 */
	public void setLeftShadowColor(Color newColor) {
		m_colorShadowLeft = newColor;
	}
	
	public Color getLeftShadowColor() {
		return m_colorShadowLeft;
	}
	
	public void setBottomShadowColor(Color newColor) {
		m_colorShadowBottom = newColor;	
	}

	public Color getBottomShadowColor() {
		return m_colorShadowBottom;
	}
    
	public void setChartLegendSpace(int nChartLegendSpace) {
	    m_nChartLegendSpace = nChartLegendSpace;
	}
	
	public int getChartLegendSpace() {
	    return m_nChartLegendSpace;
	}
	
	/**
	 * Only the absolute and log display types are accepted. Log mode changes tick placement in
	 * createScales_, and flat bars and lines follow it through the tick offsets.
	 */
	public void setChartDataDisplayType(int type) {
	    if (type>=FIRST_CHART_DATA_DISP_TYPE && type<=LAST_CHART_DATA_DISP_TYPE)
	        m_chartDataDispType = type;
	}
	
	public int getChartDataDisplayType() {
	    return m_chartDataDispType;
	}	
	
	public void setChartDataDisplayType2(int type) {
	    if (type>=FIRST_CHART_DATA_DISP_TYPE && type<=LAST_CHART_DATA_DISP_TYPE)
	        m_chartDataDispType2 = type;
	}
	
	public int getChartDataDisplayType2() {
	    return m_chartDataDispType2;
	}	
	
	/**
	 * Carries the layout from createScales_ to the drawing code: m_rect is the plot box,
	 * m_nUnitSizeX the pixels per X unit, and the arrays the per-tick offsets from the box bottom.
	 * m_unitSizeY2 is null when Y2 values are hidden.
	 */
	class ChartScales {
		public Rectangle m_rect = null;
		int m_nUnitSizeX = 0, m_unitSizeY[] = null, m_unitSizeY2[] = null;
		
		/**
		 * This constructor leaves both offset arrays null, which makes the drawing code fall back
		 * to linear heights.
		 */
		public ChartScales(Rectangle rect, int nUnitSizeX) {
			m_rect = rect;
			m_nUnitSizeX = nUnitSizeX;
		}
		public ChartScales(Rectangle rect, int nUnitSizeX, int unitSizeY[], int unitSizeY2[]) {
			m_rect = rect;
			m_nUnitSizeX = nUnitSizeX;
			m_unitSizeY = unitSizeY;
			m_unitSizeY2 = unitSizeY2;
	      }
     }
	
	/**
	 * Prints the titles, data and legends through their own debug methods, skipping any that are
	 * null, and then prints the left Y scale settings to standard output.
	 */
	private void debug() {
		System.out.println("Chart Titles - ");
		if (m_chartTitles != null)
			m_chartTitles.debug();
		
		System.out.println("Chart Data - ");
		if (m_chartData != null)
			m_chartData.debug();
		
		System.out.println("Chart Legends - ");
		if (m_chartLegends != null)
			m_chartLegends.debug();
		
		System.out.println("Chart Settings - ");
		System.out.println("YScale - Title: " + this.getYScaleTitle() + " Max: " + this.getMaxYScale() + " Min: " + this.getMinYScale() + "Unit:" + this.getYScaleUnit() + " Text: " + this.getYScaleUnitText());
	}
}
