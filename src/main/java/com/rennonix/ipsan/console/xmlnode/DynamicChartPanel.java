/*
 * Draws a live monitoring chart: a bevelled, titled panel whose inner Graph paints a line plot of
 * each DynamicDataModel's point history over a grid, with a legend, an optional clock and, in
 * block mode, a vertical bar per model showing used against free capacity. All drawing happens in
 * Graph.paint into an offscreen BufferedImage sized by resizeScreenImage, which is then copied to
 * the screen. setDataModels must run before the color accessors or painting, since it sizes the
 * color arrays and sets modelNum. paintGraph marks the next repaint as data-driven so paint
 * scrolls the vertical gridlines with new points. getMaxValue keeps a running maximum in
 * m_maxValue across calls, so callers walk model indexes upward from 0.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DynamicChartPanel extends JPanel
{
	public static final int DEBUG_LEVEL  = 10;
	
	static final int				DEFAULT_WIDTH		= 135;
	static final int				DEFAULT_HEIGHT		= 180;
	
	static final int				DEFAULT_POINT_GAP		= 2;
		
	public static final int		FIRST_GRIDTYPE		= 1;
	public static final int		GRIDTYPE_RESIZE_BOTH		= 1;
	public static final int		GRIDTYPE_RESIZE_NONE		= 2;
	public static final int		GRIDTYPE_RESIZE_VERTICAL		= 3;
	public static final int		LAST_GRIDTYPE	= 3;

	public static final int FIRST_DATA_TYPE				= 0;
	public static final int DATA_TYPE_NONE				= 0;
	public static final int DATA_TYPE_BLOCK				= 1;
	public static final int LAST_DATA_TYPE				= 1;

	public static final int	DATA_BLOCK_LOCATION_LEFT	= 0;
	public static final int	DATA_BLOCK_LOCATION_BOTTOM	= 1;
	public static final int	DATA_BLOCK_LOCATION_RIGHT	= 2;
	public static final int	DATA_BLOCK_LOCATION_TOP		= 3;

	// set when the repaint was requested through paintGraph()
    public boolean m_paintByCall = false;

	/**
	 * Palette used by the first setDataModels call; its ten entries limit how many models that
	 * call can color.
	 */
	public static final Color[] DefaultDataColor = {ColorTable.getColor("yellow"), Color.green,
													ColorTable.getColor("blue"), ColorTable.getColor("orange"),
													ColorTable.getColor("navy"), ColorTable.getColor("red"),
													ColorTable.getColor("pink"), ColorTable.getColor("yellowgreen"),
													ColorTable.getColor("skyblue"), ColorTable.getColor("limegreen")};

	Graph graph;

	/**
	 * Set from model.length by setDataModels; every paint loop uses it as the model count.
	 */
	public int modelNum;
	DynamicDataModel[]	m_model = null;
	
	String							m_strTitle							= "";
	
	int								m_nWidth  							= DEFAULT_WIDTH;
	int								m_nHeight 							= DEFAULT_HEIGHT;				
	
	boolean							m_isTimestampDisplayed				= false;
	Color							m_colorTimeStamp					= Color.green;
	boolean							m_isBlockMaxValueDisplayed			= true;

	int								m_nDataDisplayType					= DATA_TYPE_BLOCK;
	int								m_nDataBlockLocation				= DATA_BLOCK_LOCATION_LEFT;
	int								m_nDataBlockGap						= 15;
	int								m_nDataBlockWidth					= 20;
	int								m_nGridType							= GRIDTYPE_RESIZE_BOTH;
	int								m_nPointGap							= DEFAULT_POINT_GAP;
		
	Color							m_backgroundGraph					= Color.black;
	Color							m_colorGraphGrid					= new Color(46,139,87);
	Color[]							m_dataColor							= null;
	Color[]							m_dataColorFreeBlock				= null;

	Font							m_fontUnitName						= ConsoleFontTable.Dialog_Plain_10;
	
	/**
	 * Running maximum shared by getMaxValue calls; it is reset only when index 0 is requested.
	 */
	long							m_maxValue							= 0;
	
	public DynamicChartPanel()
	{
		this("");
	}

	/**
	 * The border title is fixed here; setTitle only changes m_strTitle.
	 */
	public DynamicChartPanel(String title)
	{
		setOpaque(false);
						   
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound1;
		compound1 = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);

		Border compound2;
		compound2 = BorderFactory.createTitledBorder( compound1, 
													  title,							  
													  TitledBorder.LEFT,
													  TitledBorder.TOP );
		setBorder(compound2);

		setLayout(new BorderLayout());
		// The Graph's field initializers read the gap, width and grid type now, so they keep the
		// values set at this point.
		graph = new Graph();
		add(graph);			
	}
	
	public Dimension getPreferredSize() 
	{		
		return new Dimension( m_nWidth, m_nHeight );
	}

	/**
	 * Only getPreferredSize reads m_nHeight.
	 */
	public void setHeight( int h )
	{
		m_nHeight = h;
	}

	/**
	 * Requires a non-null array. The color arrays are built only on the first call, from
	 * DefaultDataColor in order, each free-block color being a darker shade of its data color;
	 * later calls keep those arrays and their length.
	 */
	public void setDataModels( DynamicDataModel[] model )
	{
		m_model = model;
		modelNum = model.length;
		if (m_dataColor == null)
        {
            m_dataColor = new Color[modelNum];
            m_dataColorFreeBlock = new Color[modelNum];
            for (int i = 0; i < modelNum; i++)
            {
                m_dataColor[i] = DefaultDataColor[i];
                m_dataColorFreeBlock[i] = m_dataColor[i].darker();
            }
        }
	}
	
	public int getDataModelNum()
	{
		return modelNum;
	}
	
	/**
	 * The flag is set before repaint so the next Graph.paint shifts the vertical gridlines; other
	 * repaints, such as after a resize, leave them in place.
	 */
	public void paintGraph()
	{
        m_paintByCall = true;
		graph.repaint();
	}

	/**
	 * The index must be below the length of the arrays built by the first setDataModels call;
	 * before that call the array is null.
	 */
	public void setDataColor( int index, Color color )
	{
		m_dataColor[index] = color;
	}
	
	public Color getDataColor( int index )
	{
		return m_dataColor[index];
	}
	
	public void setDataColorFreeBlock( int index, Color color )
	{
		m_dataColorFreeBlock[index] = color;
	}

	public Color getDataColorFreeBlock( int index )
	{
		return m_dataColorFreeBlock[index];
	}

	/**
	 * Formats the running maximum with the default locale's number format and appends the unit
	 * name, e.g. 12345 with unit KB gives "12,345KB" under US grouping.
	 */
	public String getDataHeading(int index)
	{
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		return df.format(getMaxValue(index)) + m_model[index].getUnitName();
	
	}

	public String getLegend(int index)
	{
		return m_model[index].getDataHeading();
	}
	
	/**
	 * Gives the largest model maximum among indexes 0..index only when called for each index in
	 * rising order from 0: index 0 resets m_maxValue and later indexes only raise it. With model
	 * maxima 100, 250 and 80, calls for 0, 1, 2 return 100, 250, 250, so later models share a
	 * scale at least as large as earlier ones.
	 */
	public long getMaxValue(int index)
	{
		if (index == 0) m_maxValue = 0;
		if ( m_maxValue < m_model[index].getMaxValue() )
		{
			m_maxValue = m_model[index].getMaxValue();
		}
		return m_maxValue ;
	}

	public void setTimestampDisplayed(boolean bDisp)
	{
		m_isTimestampDisplayed = bDisp;		
	}

	public boolean isTimestampDisplayed()
	{
		return m_isTimestampDisplayed;
	}

	public void setTimeStampColor(Color newColor)
	{
		m_colorTimeStamp = newColor;
	}

	public Color getTimeStampColor()
	{
		return m_colorTimeStamp;
	}

	public void setTitle(String strTitle )
	{
		m_strTitle = strTitle;
	}

	public String getTitle()
	{
		return m_strTitle;
	}

	public void setUnitNameFont(Font font)
	{
		m_fontUnitName = font;
	}

	public Font getUnitNameFont()
	{
		return m_fontUnitName;
	}
	
	public void setBackgroundGraph(Color newColor)
	{
		m_backgroundGraph = newColor;
	}

	public Color getBackgroundGraph()
	{
		return m_backgroundGraph;
	}

	public void setColorGraphGrid(Color newColor)
	{
		m_colorGraphGrid = newColor;
	}

	public Color getColorGraphGrid()
	{
		return m_colorGraphGrid;
	}
			
	/**
	 * Values outside FIRST_DATA_TYPE..LAST_DATA_TYPE are ignored and the previous type is kept.
	 */
	public void setDataDisplayType(int nDispType)
	{
		if ( (nDispType >= FIRST_DATA_TYPE) && (nDispType <= LAST_DATA_TYPE) )
		{
			m_nDataDisplayType = nDispType;
		}
	}

	public int getDataDisplayType()
	{
		return m_nDataDisplayType;
	}

	/**
	 * Out-of-range locations are ignored.
	 */
	public void setDataBlockLocation( int nLocation )
	{
		if ( (nLocation >= DATA_BLOCK_LOCATION_LEFT) &&			 
			 (nLocation <= DATA_BLOCK_LOCATION_TOP) )
		{
			m_nDataBlockLocation = nLocation;
		}		
	}

	public void setDataBlockGap(int nGap)
	{
		m_nDataBlockGap = nGap;
	}

	public int getDataBlockGap()
	{
		return m_nDataBlockGap;
	}

	public void setPointGap(int nGap)
	{
		m_nPointGap = nGap;
	}

	public int getPointGap()
	{
		return m_nPointGap;
	}

	public void setDataBlockWidth(int nWidth)
	{
		m_nDataBlockWidth = nWidth;
	}

	public int getDataBlockWidth()
	{
		return m_nDataBlockWidth;
	}
	
	/**
	 * Out-of-range grid types are ignored.
	 */
	public void setGridType( int newGridType )
	{
		if ( (newGridType >= FIRST_GRIDTYPE) &&
			 (newGridType <= LAST_GRIDTYPE) )
		{
			m_nGridType = newGridType;
		}
	}

	public int getGridType()
	{
		return m_nGridType;
	}

	public void setBlockMaxValueDisplayed(boolean bDisp)
	{
		m_isBlockMaxValueDisplayed = bDisp;
	}

	public boolean isBlockMaxValueDisplayed()
	{
		return m_isBlockMaxValueDisplayed;
	}
			
	/**
	 * Draws everything into bimg and copies it to the screen; w and h are the buffer size, which
	 * is raised to the minimums when the component is smaller.
	 */
	class Graph extends JPanel
	{
		static final int NUM_BLOCKS			= 10;
		
		/**
		 * Vertical pitch of a capacity block: 2 filled pixels plus a 1-pixel gap.
		 */
		static final int DATA_BLOCK_SIZE	= 3;
		static final int GRID_SIZE			= 10;
		
		/**
		 * Points per grid column for GRIDTYPE_RESIZE_BOTH, and the modulus of the gridline scroll
		 * step.
		 */
		static final int POINTS_IN_COLUMN	= 5;
		
		/**
		 * Number of horizontal grid rows; the chart height is rounded down to a multiple of it.
		 */
		static final int ROW_NUM			= 10;
		
		private int w;
		private int h;
		
		private BufferedImage bimg;
		private Graphics2D g2bimg;

		/**
		 * Offset of the first vertical gridline from graphX; only paints that follow paintGraph
		 * change it, which makes the grid move left with the data.
		 */
		private int columnInc;
		
		private Rectangle graphOutlineRect = new Rectangle();
		private Rectangle2D mfRect = new Rectangle2D.Float();
		private Rectangle2D muRect = new Rectangle2D.Float();
		private Line2D graphLine = new Line2D.Float();
		private int ascent;
		private int descent;
		private String unitStr;
		
		/**
		 * Copied once at construction; later setDataBlockGap or setDataBlockWidth calls on the
		 * panel do not reach these copies.
		 */
		int blockGap = getDataBlockGap();
		int blockWidth = getDataBlockWidth();
		
		int m_nMinWidth = 10 //Graph frame
				+ (blockGap + blockWidth) * modelNum //Data block display
				+ 15; //Buffer
		int m_nMinHeight = 60;
		
		int graphX = 0, graphY = 0;

		/**
		 * Also read once; later setGridType calls do not change it.
		 */
		int gridType = getGridType();
		
		/**
		 * Computes the minimum buffer size from the display type and font metrics at construction;
		 * resizeScreenImage never builds a buffer smaller than this.
		 */
		public Graph() 
		{
			// paint clears with this component's own background, so the graph color is taken once
			// here and later setBackgroundGraph calls do not show.
			setBackground( getBackgroundGraph() );
			w = getWidth();
			h = getHeight();

			setFont( getUnitNameFont() );
			FontMetrics fm = getFontMetrics( getUnitNameFont() );
			ascent = fm.getAscent();
			descent = fm.getDescent();
									
			if (getDataDisplayType() == DATA_TYPE_NONE)
			{
				m_nMinWidth = 25; //adjusted for graph larger than the grid. 
	            m_nMinHeight = 10 //Graph frame
	            			+ (isTimestampDisplayed()? (ascent+descent) + 2 : 2) //Timestamp (if displayed) + buffer
	            			+ 2; //Buffer
			}
	        else if (getDataDisplayType() == DATA_TYPE_BLOCK)
	        {
				m_nMinWidth = 10 //Graph frame
							+ (blockGap + blockWidth) * modelNum //Data block display
							+ 15; //Buffer

				// Block mode reserves a top and a bottom text row; with ascent+descent 15 the
				// minimum height is 42, leaving 12 pixels that paint rounds down to one 10-pixel
				// chart.
				m_nMinHeight = 10 //Graph frame
						     + (ascent+descent) * 2 //Timestamp and Usage (always displayed) + buffer
						     + 2; //Buffer
	        }
     	}
		
		/**
		 * Redraws the whole chart into bimg in order: text rows, height layout, capacity bars,
		 * outline, legend, gridlines and lines, then copies bimg to g.
		 */
		public void paint(Graphics g)
		{
			super.paint(g);
			// Until the component has a positive size g2bimg stays null, so the method only clears
			// and returns.
			resizeScreenImage();
			if ( g2bimg == null )
			{
				if ( ( w > 0 ) && ( h > 0 ) )
				{
					g.clearRect( 0, 0, w, h ) ;
				}
				return ;
			}
			
			Debug.out(DEBUG_LEVEL, "DynamicChartPanel", "w = " + w + ", h = " + h);

			g2bimg.setBackground( getBackground() );
			g2bimg.clearRect( 0, 0, w, h );

			// Number of text rows reserved: 2 in block mode, 1 for a clock alone, 0 otherwise; a
			// clock in block mode shares the top row.
			int nAdjustment = 0;
						
			if (getDataDisplayType() == DATA_TYPE_BLOCK)
			{
				nAdjustment = 2;
				//2-1. Draw heading and current value
				for( int i=0 ; i<modelNum ; i++ )
				{
					//2-1-1. Data block heading
					g2bimg.setColor( getDataColor( i ) );					
					if (isBlockMaxValueDisplayed())
					{
						g2bimg.drawString( getDataHeading(i), 3 + i*(blockWidth+blockGap), ascent + 0.5f);
					}
					DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
					// The current value and unit sit under each bar, with the baseline at h -
					// descent so descenders stay inside the buffer.
					unitStr = df.format(m_model[i].getCurrDataValue()) + m_model[i].getUnitName();
					g2bimg.drawString(unitStr, 3 + i*(blockWidth+blockGap), h - descent);					
				}
			}

			//1. Timestamp
			if ( isTimestampDisplayed() )
			{
				if (nAdjustment == 0) nAdjustment = 1;

				g2bimg.setColor( getTimeStampColor() );
				String systemTimeString = getSystemTimeString();
				// The width is measured with the screen Graphics' font and the clock is
				// right-aligned at the buffer's right edge.
				int strWidth = getStringWidth((Graphics2D)g, systemTimeString);
				g2bimg.drawString( systemTimeString,  w - strWidth, ascent + 0.5f );
			}

			int ssH = ascent + descent;
            // Height left after the text rows and a padding of 4, 2 or 0 pixels; e.g. block mode,
            // h 175, ascent+descent 15 gives 175 - 30 - 0 = 145.
            int remainingHeight = h - ssH*nAdjustment - (4-nAdjustment*2); //nAdjustment = 2 when block data is shown, 1 when only the timestamp is shown

            //Adjust height to be multiple of 'ROW_NUM'
            if ((gridType == GRIDTYPE_RESIZE_BOTH) || (gridType == GRIDTYPE_RESIZE_VERTICAL))
            {
                // Both branches round the chart height down to a multiple of ROW_NUM and add the
                // remainder, less the same padding, to ssH, which becomes the chart's top y.
                // Continuing the example, 145 gives rows of 14 with remainder 5, so ssH is 20 and
                // the chart is 140 tall.
                int blockHeight = remainingHeight / ROW_NUM;
                ssH = ssH + (remainingHeight - blockHeight * ROW_NUM) - (4-nAdjustment*2);			            
                remainingHeight = blockHeight * ROW_NUM;  
            }
            else
            {
    			int nBlocks = remainingHeight / ROW_NUM;
                
                //Add the remaining height to the top of the chart area so it will be balanced with the legends
    			ssH = ssH + (remainingHeight - ROW_NUM*nBlocks) - (4-nAdjustment*2);
                
                remainingHeight = ROW_NUM*nBlocks;
            }

			if (getDataDisplayType() == DATA_TYPE_BLOCK)
			{		
	            // Each bar has one block per DATA_BLOCK_SIZE pixels, filled from the top: free
	            // blocks first in the darker color, then used ones.
	            int totalDataBlocks = remainingHeight/DATA_BLOCK_SIZE;
				for( int i=0 ; i<modelNum ; i++ )
				{
					int perc;
                    int i1 = 0;

					//Draw free data blocks
					g2bimg.setColor( getDataColorFreeBlock( i ) );
					// perc is the free share in truncated percent. Example: 140/3 gives 46 blocks;
					// max 200 and current 50 give perc 75 and 46*75/100 = 34 free blocks, leaving
					// 12 used. The maximum must be nonzero, as this is long division.
					perc = (int)((getMaxValue(i) - m_model[i].getCurrDataValue()) * 100 / getMaxValue(i));
					int Usage = totalDataBlocks * perc / 100;
					for (i1 = 0; i1 < Usage; i1++)
					{
						mfRect.setRect(5 + i*(blockWidth+blockGap), ssH + 1 + i1 * DATA_BLOCK_SIZE, 
								blockWidth, DATA_BLOCK_SIZE-1);
						g2bimg.fill(mfRect);
					}

					//Draw used data blocks
					g2bimg.setColor(getDataColor(i));
					// i1 continues from the free count so used blocks fill the rest of the bar.
					for (; i1 < totalDataBlocks; i1++)
					{
						muRect.setRect(5 + i*(blockWidth+blockGap), ssH + 1 + i1 * DATA_BLOCK_SIZE, 
								blockWidth, DATA_BLOCK_SIZE-1);
						g2bimg.fill(muRect);
					}
			
				}
			}
			
			g2bimg.setColor( getColorGraphGrid() );

			//2. Graph
		    if (getDataDisplayType() == DATA_TYPE_BLOCK)
		    {
				// The chart starts right of the last bar; bars start at x 5 with a stride of
				// blockWidth+blockGap.
				graphX = 5 + (blockWidth+blockGap) * modelNum;
                graphY = ssH;
		    }
		    else if (getDataDisplayType() == DATA_TYPE_NONE)
		    {
				graphX = 5;
			    graphY = isTimestampDisplayed()? ssH : 2;
		    }
			int pointGap = getPointGap();			
			// Width left after graphX and a 5-pixel right margin, rounded down to a multiple of
			// pointGap, which must be positive as it is a divisor, and capped at 300 points.
			// Example: w 201, graphX 75, pointGap 2 gives 121, rounded to 120, or 60 points.
			int graphW = w - graphX - 5;
			graphW = graphW % pointGap == 0 ? graphW : graphW - graphW % pointGap;
			int graphH = remainingHeight;
			
			int maxGraphW = pointGap*300;
			if ( graphW > maxGraphW )
			{
				graphW = maxGraphW;
			}
			// The outline starts one pixel left of graphX so the left border sits outside the
			// plotted area.
			graphOutlineRect.setRect(graphX-1, graphY, graphW+1, graphH);			

			g2bimg.draw(graphOutlineRect);

			//3. Legend
			int legendX = graphX + graphW/4;
			// The legend row sits one text row below the chart, starting a quarter of the way
			// across; each entry is a 2-pixel swatch of blockWidth followed by its text, and
			// strLen shifts later entries right by the text widths drawn so far.
			int legendY = graphY + graphH + ascent;
			int strLen = 0;
			for (int i = 0; i < modelNum; i++)
			{
				g2bimg.setColor(getDataColor(i));
				mfRect.setRect(legendX + i*(blockWidth+blockGap) + strLen, legendY - ascent/2, 
								blockWidth, 2);
				g2bimg.fill(mfRect);
				
				String str = getLegend(i);
				
                 g2bimg.drawString(str, legendX + (i+1)*blockWidth + i*blockGap + strLen, legendY);
				   strLen += getStringWidth( (Graphics2D)g, str );
			}

			g2bimg.setColor( getColorGraphGrid() );	
			
			//4. Horizontal gridlines
			int graphRow = graphH/ROW_NUM;
			
			// RESIZE_NONE uses fixed 10-pixel rows; the other types use ROW_NUM equal rows, giving
			// ROW_NUM+1 lines since graphH is a multiple of ROW_NUM.
			if (gridType == GRIDTYPE_RESIZE_NONE) graphRow = ROW_NUM;
			
			for( int row=graphY ; row<=graphH+graphY ; row+=graphRow )
			{
				graphLine.setLine( graphX, row, graphX + graphW, row);
				g2bimg.draw(graphLine);
			}
			

			//5. Vertical gridlines
			int graphColumn = pointGap * POINTS_IN_COLUMN;
			// Column spacing is pointGap*5 for RESIZE_BOTH and pointGap*10 for the other two
			// types.
			if ((gridType == GRIDTYPE_RESIZE_NONE) || (gridType == GRIDTYPE_RESIZE_VERTICAL)) 
			{
				graphColumn = pointGap * GRID_SIZE; 
			}
			
			// The first paintGraph paint sets the offset to a full column; later ones shift it
			// left by pointGap per new point of model 0, counted modulo POINTS_IN_COLUMN, and wrap
			// by a column at zero or below. Example: column 10, pointGap 2: 10, then 3 new points
			// give 4, then 3 more give -2, wrapped to 8. At least one model must be set.
			if ( m_paintByCall )
            {
                m_paintByCall = false;
                if ( columnInc == 0 )
                {
                    columnInc = graphColumn;
                }
                else
                {
                    columnInc -= pointGap * ( m_model[0].getNewPointsNum() % POINTS_IN_COLUMN );
                    if ( columnInc <= 0 )
                    {
                        columnInc = graphColumn + columnInc;
                    }
                }
            }
			
			for( int column=graphX + columnInc ; column<graphW+graphX ; column+=graphColumn )
			{
				graphLine.setLine( column, graphY, column, graphY + graphH);
				g2bimg.draw(graphLine);
			}
							
			for( int i=0 ; i<modelNum ; i++ )
			{
				g2bimg.setColor( getDataColor( i ) );

				int pointNum = m_model[i].getPointNum();
				
				// At most graphW/pointGap segments are drawn. Example: 100 points and 60 slots
				// start at point 39; x1 starts at graphX, the first pass only advances it, and
				// points 39..99 give 60 segments ending at graphX+graphW. With 10 points the line
				// starts 20 pixels from the right edge and ends pointGap short of it.
				int maxPoints = graphW / pointGap;
				int nVisiblePoints = (pointNum >= maxPoints)? maxPoints : pointNum;
				
				int nStartingPoint = (pointNum >= maxPoints + 1)? (pointNum - maxPoints - 1) : 0;
				
	            int x1 = graphX + graphW - nVisiblePoints*pointGap;
				for( int j=nStartingPoint ; j<pointNum ; j++ )
				{
					if(j != nStartingPoint) {
						int x2 = x1 - pointGap;
						// Value 0 maps to the bottom edge and the maximum to graphY; the scale is
						// the running maximum, requested with rising i in this loop.
						int y1 = (int)(graphY + graphH  * (1 - 1.0f * m_model[i].getPointValueAt(j-1) / getMaxValue(i)));
	
						int x3 = x1;
						int y2 = (int)(graphY + graphH  * (1 - 1.0f * m_model[i].getPointValueAt(j) / getMaxValue(i)));
	
						g2bimg.drawLine(x2, y1, x3, y2);					
					}
	                x1 += pointGap;
				}				
			}

			g.drawImage( bimg, 0, 0, this );	
		}
		
		/**
		 * Returns false and keeps the buffer when the size is not positive or equals w by h.
		 * Otherwise w and h become the component size raised to the minimums, a new image and
		 * Graphics2D replace the old ones, and ascent and descent are re-read from the buffer's
		 * font so text layout matches it.
		 */
		private boolean resizeScreenImage() 
		{
			Dimension d = getSize();

			if (((d.width <= 0) || (d.height <= 0)) ||
					((d.width == w) && (d.height == h)) )
			{				
				return false;
			}

			if ( (d.width > 0) && (d.height > 0) )
			{			
				if (d.width < m_nMinWidth)
				{
					w = m_nMinWidth;
				}
				else
				{
					w = d.width;
				}

				if (d.height < m_nMinHeight)
				{
					h = m_nMinHeight;
				}
				else
				{
					h = d.height;
				}

				bimg = ( BufferedImage ) createImage( w, h );
				g2bimg = bimg.createGraphics();

				g2bimg.setFont( getUnitNameFont() );
				FontMetrics fm = g2bimg.getFontMetrics( getUnitNameFont() );
				ascent = fm.getAscent();
				descent = fm.getDescent();				
			}
			else
			{
				w = d.width;
				h = d.height;
				bimg = null;
				g2bimg = null;						
			}

			return true;
		}

		/**
		 * Width of the bounds of str in g2's current font, truncated to whole pixels; 0 for null
		 * or empty.
		 */
		public int getStringWidth( Graphics2D g2, String str )
		{
			if ( (str == null) || (str.length() == 0) )
			{
				return 0;
			}
			FontRenderContext frc = g2.getFontRenderContext();
			Font f = g2.getFont();
			Rectangle2D r2D = f.getStringBounds( str, frc );
			return (int) r2D.getWidth();
		}

		/**
		 * Formats a millisecond time as zero-padded hours, minutes and seconds in the default time
		 * zone, e.g. 9:05:07 gives "09:05:07".
		 */
		public String getTimeString( long time_t )
		{
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date(time_t));
			int HH = cal.get( Calendar.HOUR_OF_DAY );
			int MINUTE = cal.get( Calendar.MINUTE );
			int SS = cal.get( Calendar.SECOND );

			return (HH < 10? "0" : "") + HH + ":" + (MINUTE < 10? "0" : "") + MINUTE + ":" + (SS < 10 ? "0" : "") + SS;
		}


		/**
		 * Model 0's latest timestamp is multiplied by 1000, so it is read as seconds; with no
		 * models or a timestamp of zero or less, the current clock is shown instead.
		 */
		public String getSystemTimeString() 
		{
			if( m_model != null )
			{
				long t = 1000L*m_model[0].getLatestTimestamp();
				if ( t > 0 )
				{
					return getTimeString( t );
				}
			}
			return getTimeString(System.currentTimeMillis());
		}
	
	}	
  			

}
