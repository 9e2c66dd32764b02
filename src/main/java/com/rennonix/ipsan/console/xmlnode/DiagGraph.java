/*
 * Draws a horizontal diagnostic diagram of four image blocks, with name labels under the first and
 * last blocks and an optional red cross over one block. getDiagGraphDimension loads the images on
 * first use, measures the labels, and caches the overall size along with the connection block's
 * offset and width. drawDiagGraph, createDiagGraph and drawMovingConnection all depend on that
 * cache. drawDiagGraph paints onto a caller's Graphics2D, and createDiagGraph renders the same
 * picture into a new image. drawMovingConnection repaints only the connection block's area, as a
 * progress bar with an arrow head.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.util.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

//class DiagGraph
public class DiagGraph
{
	// constants
	static public final int NUM_GRAPHS = 4;
	/**
	 * Indexes into m_strImageFiles and m_graphImages, which also fix the left-to-right drawing
	 * order; sizing and drawing give indexes 0, 2 and 3 special handling.
	 */
	static public final int INX_GRAPH_SANCLIENT = 0;
	static public final int INX_GRAPH_ADAPTER = 1;
	static public final int INX_GRAPH_CONNECTION = 2;
	static public final int INX_GRAPH_SANRESOURCES = 3;

   /**
    * Direction codes for drawMovingConnection: MOVING_RIGHT and MOVING_LEFT draw a bar and arrow
    * head, and any other value redraws the plain connection image.
    */
   static final int MOVING_NOWHERE = 0;
   static final int MOVING_LEFT = 1;
   static final int MOVING_RIGHT = 2;

	/**
	 * Added after every block's width, including the last, in both sizing and drawing, so the two
	 * layouts stay aligned.
	 */
	static final int GRAPH_GAP = 4; // graph separation

	// members
	int m_markWidth = 28;
	/**
	 * Size of the red cross in pixels; drawDiagGraph centres a box of this size over the marked
	 * block.
	 */
	int m_markHeight = 28;

	// images
	String[] m_strImageFiles =	{ "SANDiagClient.gif", 
									"SANDiagAdapter.gif",
									"SANDiagConnection.gif",
									"SANDiagResources.gif" };
	/**
	 * Filled lazily by loadGraphImages from the file names at the same indexes; entries stay null
	 * until a load succeeds.
	 */
	Image[] m_graphImages = new Image[NUM_GRAPHS];

	// client name, server name and san device
	String m_strClientName = "";
	/**
	 * An empty string means no label: length checks in sizing and drawing then skip both the text
	 * and its reserved height. The constructor and setters ignore null, so these never become
	 * null.
	 */
	String m_strServerName = "";
	String m_strSANDevice = "";

	// graph dimension
	Dimension m_dimGraph = null;
	// location of connection graph
	int m_nConnectionX = -1;
	/**
	 * Both stay -1 until getDiagGraphDimension runs; afterwards m_nConnectionX is the connection
	 * block's left edge, measured from the diagram's left edge with no margin.
	 */
	int m_nConnectionWidth = -1;

	/**
	 * Sizing and drawing both set this font before measuring text, so measured widths and drawn
	 * widths agree.
	 */
	Font m_fontName = new Font( XmlNodeStr.DiagGraph_Dialog_text, Font.PLAIN, 10 );
	Color m_colorName = Color.black;
	Color m_colorMark = Color.red;


	// constructor
	public DiagGraph( String strClientName, String strServerName, String strSANDevice )
	{
		// set client, server and san device name
		if ( strClientName != null ) m_strClientName = strClientName;
		if ( strServerName != null ) m_strServerName = strServerName;
		if ( strSANDevice != null ) m_strSANDevice = strSANDevice;
	}


	// set client name
	public void setClientName( String strClientName )
	{
		// Null keeps the current value. A change made after the size is cached does not resize the
		// diagram, since m_dimGraph is never cleared.
		if ( strClientName != null	) 
			m_strClientName = strClientName;
	}


	// set server name
	public void setServerName( String strServerName )
	{
		if ( strServerName != null	) 
			m_strServerName = strServerName;
	}


	// set san device
	public void setSANDevice( String strSANDevice )
	{
		if ( strSANDevice != null	)
			m_strSANDevice = strSANDevice;
	}


	// draw diag graph on graphics
	public int drawDiagGraph( Graphics2D g2, boolean bDrawConnection, int markPosition, int marginX, int marginY )
	{
		// The size comes from the cache, or is null if an image failed to load; in that case
		// nothing is drawn and 0 is returned.
		Dimension dimGraph = getDiagGraphDimension( g2 );

		if ( dimGraph == null ) return 0;

		g2.setFont( m_fontName );
		g2.setColor( m_colorName );
		int nFontHeight = GraphicsUtil.getFontHeight( g2 );

		// Negative margins are clamped to zero, so blocks never start left of or above the
		// graphics origin.
		marginX = marginX < 0 ? 0 : marginX;
		marginY = marginY < 0 ? 0 : marginY;

		// draw graphs
		int x, y;
		x = marginX;
		y = 0;

		// x advances past every block, including a skipped connection block, so block positions do
		// not depend on bDrawConnection.
		for ( int i = 0; i < m_graphImages.length ; ++i )
		{
			// don't draw connection icon unless necessary
			if ( i != INX_GRAPH_CONNECTION || bDrawConnection )
			{
				int nAdjustH = 0;
				int ww = 0;
				int nAlignment = 0;

				if ( i == INX_GRAPH_SANCLIENT ) // client graph
				{
					if ( m_strClientName.length() > 0 )
					{
						int strW = GraphicsUtil.getStringWidth( g2, m_strClientName );

						// A label wider than its image gets the whole diagram width as its text
						// box, with alignment 2; otherwise it gets the image width, with alignment
						// 0.
						ww = (strW > m_graphImages[i].getWidth(null)) ? 
						      dimGraph.width : m_graphImages[i].getWidth(null);
						nAlignment = (strW > m_graphImages[i].getWidth(null)) ? 
						              2 : 0;

						nAdjustH = nFontHeight + 4;
					}

					// Centres the image in the height left after reserving two text lines. For
					// example, height 80, image 40 and font height 12 give y = (80 - 40 - 24) / 2
					// = 8, plus marginY.
					y = ( dimGraph.height
							   - m_graphImages[i].getHeight( null )
							   - nFontHeight * 2 )
							   / 2
							   + marginY;
							   // top and bottom reserve one-line

					g2.drawImage( m_graphImages[i],
								  x, y,
							      m_graphImages[i].getWidth( null ),
							      m_graphImages[i].getHeight( null ),
							      null );

					if ( nAdjustH > 0 )
					{
						GraphicsUtil.drawString( g2,
												 m_strClientName,
												 x,
												 y + m_graphImages[i].getHeight( null )
												   + 4 + nFontHeight * 2/3,
												 ww,
												 nAlignment );
					}

				}
				else if ( i == INX_GRAPH_SANRESOURCES ) // resources graph
				{
					int hh = 0; // offset

					int strW = GraphicsUtil.getStringWidth( g2, m_strServerName );
					int strW2 = GraphicsUtil.getStringWidth( g2, m_strSANDevice );
					strW = (strW > strW2) ? strW : strW2;

					ww = (strW > m_graphImages[i].getWidth(null)) ? 
						  strW : m_graphImages[i].getWidth(null);
					// Shifts the text column so it shares the image's centre. With a 40-pixel
					// image and 60-pixel text, ww is 60 and xx = x - 10.
					int xx = (ww == strW) ? 
							  x - (strW - m_graphImages[i].getWidth(null))/2 :
							  x + (m_graphImages[i].getWidth(null) - strW)/2;

					// Two label lines are reserved whenever a server name exists, even if the
					// device name is empty.
					if ( m_strServerName.length() > 0 )
						nAdjustH = (nFontHeight + 4) * 2;

					y = ( dimGraph.height
							   - m_graphImages[i].getHeight( null )
							   - nAdjustH )
							   / 2
							   + marginY;

					g2.drawImage( m_graphImages[i],
								  x, y,
							      m_graphImages[i].getWidth( null ),
							      m_graphImages[i].getHeight( null ),
							      null );
					if ( m_strServerName.length() > 0 )
					{
						GraphicsUtil.drawString( g2,
												 m_strServerName,
												 xx,
												 y + m_graphImages[i].getHeight( null )
												   + 4 + nFontHeight * 2/3,
												 ww,
												 2 );
						hh = nFontHeight +4;
					}

					if ( m_strSANDevice.length() > 0 )
					{
						// The device line goes one line below the server line, or 4 pixels under
						// the image when there is no server name.
						hh = ( hh > 0 ) ? hh : 4;
						GraphicsUtil.drawString( g2,
												 m_strSANDevice,
												 xx,
												 y + m_graphImages[i].getHeight( null )
												   + hh + nFontHeight * 2/3,											 ww,
												 2 );
					}

				}
				else
				{
					// other graphs
					y = ( dimGraph.height - m_graphImages[i].getHeight( null ) ) / 2
						 + marginY;
					g2.drawImage( m_graphImages[i],
								  x, y,
							      m_graphImages[i].getWidth( null ),
							      m_graphImages[i].getHeight( null ),
							      null );
				}
			}

			x += m_graphImages[i].getWidth( null ) + GRAPH_GAP;
		}


		// draw red mark if necessary
		if ( markPosition >= 0 )
		{
			x = marginX;

			// Re-walks the block widths to find the marked block's left edge, so markPosition must
			// be a valid index into m_graphImages.
			for ( int i = 0; i < markPosition; ++i )
				x += m_graphImages[i].getWidth( null ) + GRAPH_GAP;

			x += ( m_graphImages[markPosition].getWidth( null )
					- m_markWidth ) / 2;

			y = ( dimGraph.height - m_markHeight ) / 2 + marginY;

			drawMark( g2, x, y );
		}

		// The returned height includes the margin at both top and bottom.
		return dimGraph.height + marginY * 2;
	}


	// create image of diag graph
	public BufferedImage createDiagGraph( Graphics g, 
										  Component c,
										  boolean bDrawConnection, 
										  int markPosition )
	{
		// Drawing uses zero margins so the picture fits an image of exactly the cached size. Null
		// is returned when sizing, image creation or graphics creation fails.
		Dimension dimGraph = getDiagGraphDimension( (Graphics2D)g );

		if ( dimGraph == null ) return null;

		// create image according to graph width
		BufferedImage bi = (BufferedImage)c.createImage( dimGraph.width,
	 													 dimGraph.height );

		if ( bi == null ) return null;

		// create graphics
		Graphics2D g2 = GraphicsUtil.createGraphics2D( dimGraph.width + 10,
												dimGraph.height + 10,
												bi, g,
											 	true, Color.white );																		

		if ( g2 == null ) return null;

		// draw diag graph
		drawDiagGraph( g2, bDrawConnection, markPosition, 0, 0 );

		// important, release g2
		g2.dispose();

		return bi; // return diagram
	}


	// draw moving connection
    public void drawMovingConnection( Graphics2D g2, 
    								  int graphX, int graphY, 
    								  int direction,
    								  int percent,
    								  int dotWidth, int dotHeight,
    								  Color baseColor, 
    								  Color movingHeadColor, 
    								  int gap )
    {
		// The connection offset is relative to the diagram, so the caller's graphX origin is
		// added. getConnectionX computes the cache if needed, which also sets the m_dimGraph read
		// two lines below.
		int x = getConnectionX( g2 ) + graphX;
		int w = getConnectionWidth( g2 );
		int y = graphY + ( m_dimGraph.height - dotHeight ) / 2;

		if ( direction == MOVING_RIGHT )
		{
			// The white rectangle extends 3 pixels above and below the bar and erases the previous
			// frame before repainting.
			g2.setColor( Color.white );
			g2.fillRect( x, y - 3, w, dotHeight + 6 );

			g2.setColor( baseColor );
			// Bar length is the percent share of the connection width: width 40 at 25 percent
			// gives ww = 10. The head box, dotWidth + 8 wide, is placed so its right edge meets
			// the bar's leading end.
			int ww = (w * percent / 100);
			if ( percent > 0 ) g2.fillRect( x, y, ww, dotHeight );

			g2.setColor( movingHeadColor );
			
			drawMovingHead( g2,
							x + ww - dotWidth -8, y - 3, dotWidth + 8, dotHeight + 6, direction );
		}
		else if ( direction == MOVING_LEFT )
		{
			g2.setColor( Color.white );
			g2.fillRect( x, y - 3, w, dotHeight + 6 );

			g2.setColor( baseColor );
			// Leftward progress grows from the right edge; the head box starts at the bar's left
			// end and points left.
			int ww = (w * percent / 100);
			g2.fillRect( x + w - ww, y, ww, dotHeight );
	
			g2.setColor( movingHeadColor );
			
			drawMovingHead( g2, 
							x + w - ww, y - 3, dotWidth + 8, dotHeight + 6, direction );
		}
		else
		{
			// just draw the connection icon
			y = graphY
				 + ( m_dimGraph.height - m_graphImages[INX_GRAPH_CONNECTION].getHeight(null) )
				 / 2;

			g2.drawImage( m_graphImages[INX_GRAPH_CONNECTION],
						   x, y, 
						   m_graphImages[INX_GRAPH_CONNECTION].getWidth(null),
						   m_graphImages[INX_GRAPH_CONNECTION].getHeight(null),
						   null );

		}
	}


//---------------------------------

	// get max string width
	public static int getMaxStringWidth(	Graphics2D g2,
										String[] strTagList, int startW,
										String strBundleClass )
	{
		// Looks up each tag's text in the named resource bundle and returns the widest measured
		// width, never less than startW. An empty tag list returns startW.
		int w = 0;
		int maxW = startW;

		for ( int i = 0; i < strTagList.length; ++i )
		{
			String strValue = Resource.getString( strBundleClass, strTagList[i] );

			w = GraphicsUtil.getStringWidth( g2, strValue );
			if ( w > maxW )
				maxW = w;
		}

		return maxW;
	}


	// return diagram dimension
	public Dimension getDiagGraphDimension( Graphics2D g2 )
	{
		// return existing dimension
		if ( m_dimGraph != null ) 
		{
			// Size and connection fields are computed only once; later name changes or a different
			// Graphics2D do not alter them.
			return m_dimGraph;
		}
		
		// Returning null on a missing image leaves m_dimGraph null, so the next call retries
		// loading.
		if ( !loadGraphImages() ) return null;

		// get string dimension information
		g2.setFont( m_fontName );
		g2.setColor( m_colorName );
		int nFontHeight = GraphicsUtil.getFontHeight( g2 );

		// calculate width and height
		int maxH = 0;
		int totalW = 0;

		for ( int i = 0; i < m_graphImages.length; ++i )
		{
			int h = m_graphImages[i].getHeight( null );

			if ( i == INX_GRAPH_SANCLIENT &&
				 m_strClientName.length() > 0 )
			{
				// The first block reserves two font-height lines whenever a client name exists,
				// matching drawDiagGraph's layout.
				h += nFontHeight * 2; // leave two-line spaces
			}	
			else if ( i == INX_GRAPH_SANRESOURCES )
			{
				int strW = 0;
				int strW2 = 0;

				// server and san device name lines
				if ( m_strServerName.length() > 0 )
				{
					h += nFontHeight + 4;
					strW = GraphicsUtil.getStringWidth( g2, m_strServerName );
				}

				if ( m_strSANDevice.length() > 0 )
				{
					strW2 = GraphicsUtil.getStringWidth( g2, m_strSANDevice );
					h += nFontHeight + 4;
				}

				// get max 
				strW = (strW > strW2) ? strW : strW2;

				// greater than graph's width, advance totalW
				if ( strW > m_graphImages[i].getWidth( null ) )
					totalW += strW - m_graphImages[i].getWidth( null );
			}
			else if ( i == INX_GRAPH_CONNECTION )
			{
				// Recorded before this block's own width is added, so the value is the sum of the
				// earlier blocks' widths and gaps.
				m_nConnectionX = totalW;
				m_nConnectionWidth = m_graphImages[i].getWidth( null );
			}

			// max height of images
			if ( maxH < h ) maxH = h;

			totalW += m_graphImages[i].getWidth( null ) + GRAPH_GAP;
		}

		// The extra 10 pixels pad the right edge. For example, four 40-pixel images and a 60-pixel
		// device name give totalW = 4 × 44 + 20 = 196, so the width is 206.
		m_dimGraph = new Dimension( totalW + 10, maxH );

		return m_dimGraph;
	}

//-------------- private --------------------

	// load diag graph blocks
	private boolean loadGraphImages()
	{
		// Only empty slots are loaded, so repeated calls reuse images. Loading stops at the first
		// icon that cannot be found and returns false, keeping the images already loaded.
		for ( int i = 0; i < m_graphImages.length; ++i )
		{
			if ( m_graphImages[i] == null )
			{
				ImageIcon icon = Gallery.getImageIcon( m_strImageFiles[i] );
			
				if ( icon == null ) return false;

				m_graphImages[i] = icon.getImage();
			}
		}
		return true;
	}



	// return connection location
	private int getConnectionX( Graphics2D g2 )
	{
		// Forces the lazy sizing; if that fails the field stays -1 and 0 is returned.
		if ( m_nConnectionX < 0 ) getDiagGraphDimension( g2 );

		return ( m_nConnectionX >= 0 ) ?
				 m_nConnectionX : 0;
	}

	// return connection width
	private int getConnectionWidth( Graphics2D g2 )
	{
		if ( m_nConnectionWidth < 0 ) getDiagGraphDimension( g2 );

		return ( m_nConnectionWidth >= 0 ) ?
				 m_nConnectionWidth : 0;
	}


	// draw the red cross mark
	private void drawMark( Graphics2D g2, int x, int y )
	{
		g2.setColor( m_colorMark );
		// Two filled parallelograms, each 4 pixels wide horizontally, run corner to corner: the
		// first from top right to bottom left, the second from top left to bottom right, forming
		// an X.
		int[] xPts = { x+m_markWidth-4, x+m_markWidth, x + 4, x };
		int[] yPts = { y, y, y+m_markHeight, y+m_markHeight };
		Polygon pg = new Polygon( xPts, yPts, 4 );
		g2.fillPolygon( pg );

		int[] xPts2 = { x, x+4, x+m_markWidth, x+m_markWidth-4 };
		pg = new Polygon( xPts2, yPts, 4 );
		g2.fillPolygon( pg );
	}


	// draw moving arrow head
	private void drawMovingHead( Graphics2D g2,
								 int x, int y, int w, int h, int direction )
	{
		if ( direction == MOVING_LEFT )
		{
			// A triangle with its tip at the box's left middle and its base on the box's right
			// edge.
			int[] xPts = { x, x+w-1, x+w-1 };
			int[] yPts = { y + h/2 - 1, y, y + h - 1 };
			Polygon pg = new Polygon( xPts, yPts, 3 );
			g2.fillPolygon( pg );
		}
		else
		{
			// Any direction other than left puts the tip at the right middle.
			int[] xPts = { x, x+w-1, x };
			int[] yPts = { y, y + h/2 - 1, y +h -1 };
			Polygon pg = new Polygon( xPts, yPts, 3 );
			g2.fillPolygon( pg );
		}
	}


	}	// end of class DiagGraph
