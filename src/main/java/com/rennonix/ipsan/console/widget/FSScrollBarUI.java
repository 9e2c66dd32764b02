/*
 * A scroll bar look that paints the track and thumb from GIF tiles and uses FSScrollBarButton for
 * the arrows. The images are loaded and measured once in a static block shared by every instance.
 * paintTrack repeats one tile along the track, and paintThumb draws two end caps with a repeated
 * middle tile between them. Each createUI call returns a new instance.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class FSScrollBarUI extends BasicScrollBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new FSScrollBarUI();
	}

	public FSScrollBarUI()
	{
	}

	static Icon horzHandleLeft   = null;
	static Icon horzHandleTile   = null;
	static Icon horzHandleRight  = null;
	static Icon horzTrackTile    = null;
	static Icon vertHandleTop    = null;
	static Icon vertHandleTile   = null;
	static Icon vertHandleBottom = null;
	static Icon vertTrackTile    = null;

	static int horzTrackTileWidth    = 0;
	static int horzTrackTileHeight   = 0;
	static int horzHandleWidth       = 0;
	static int horzHandleLeftWidth   = 0;
	static int horzHandleLeftHeight   = 0;
	static int horzHandleTileWidth   = 0;
	static int horzHandleRightWidth  = 0;
	
	static int vertTrackTileWidth    = 0;
	static int vertTrackTileHeight   = 0;
	static int vertHandleHeight      = 0;
	static int vertHandleTopWidth    = 0;
	static int vertHandleTopHeight   = 0;
	static int vertHandleTileHeight  = 0;
	static int vertHandleBottomHeight= 0;

	/**
	 * Loads eight icons and caches their sizes. horzHandleWidth and vertHandleHeight are the
	 * summed sizes of the two end caps, which paintThumb subtracts before tiling the middle.
	 */
	static
	{
		horzHandleLeft   = Gallery.getImageIcon("horz_handle_left.gif");
		horzHandleTile   = Gallery.getImageIcon("horz_handle_tile.gif");
		horzHandleRight  = Gallery.getImageIcon("horz_handle_right.gif");
		horzTrackTile    = Gallery.getImageIcon("horz_bkgd_tile.gif");
		vertHandleTop    = Gallery.getImageIcon("vert_handle_top.gif");
		vertHandleTile   = Gallery.getImageIcon("vert_handle_tile.gif");
		vertHandleBottom = Gallery.getImageIcon("vert_handle_bottom.gif");
		vertTrackTile    = Gallery.getImageIcon("vert_bkgd_tile.gif");

		horzTrackTileWidth = horzTrackTile.getIconWidth();
		horzTrackTileHeight= horzTrackTile.getIconHeight();

		horzHandleLeftWidth = horzHandleLeft.getIconWidth();
		horzHandleLeftHeight = horzHandleLeft.getIconHeight();
		horzHandleRightWidth = horzHandleRight.getIconWidth();
		horzHandleWidth = horzHandleLeftWidth + horzHandleRightWidth;
		horzHandleTileWidth = horzHandleTile.getIconWidth();

		vertTrackTileWidth = vertTrackTile.getIconWidth();
		vertTrackTileHeight= vertTrackTile.getIconHeight();

		vertHandleTopWidth = vertHandleTop.getIconWidth();
		vertHandleTopHeight= vertHandleTop.getIconHeight();
		vertHandleBottomHeight= vertHandleBottom.getIconHeight();
		vertHandleHeight = vertHandleTopHeight + vertHandleBottomHeight;
		vertHandleTileHeight= vertHandleTile.getIconHeight();
	}

	/**
	 * Opacity is set before super.installDefaults because Swing's installProperty does not replace
	 * a value the component set itself, so the bar stays transparent.
	 */
	protected void installDefaults()
	{
		scrollbar.setOpaque(false);
		super.installDefaults();
	}

	/**
	 * The cross-axis size is the handle cap icon plus insets; along the scroll axis the bar asks
	 * for a fixed 33 pixels.
	 */
	public Dimension getPreferredSize(JComponent c)
	{
		Insets insets = c.getInsets();
		int dx = insets.left + insets.right;
		int dy = insets.top + insets.bottom;

		return (scrollbar.getOrientation() == JScrollBar.VERTICAL)
				  ? new Dimension(dx+vertHandleTopWidth,     dy+3*11)
				  : new Dimension(dx+3*11,                   dy+horzHandleLeftHeight);
	}

	protected JButton createDecreaseButton(int orientation)
	{
		return new FSScrollBarButton(orientation);
	}

	protected JButton createIncreaseButton(int orientation)
	{
		return new FSScrollBarButton(orientation);
	}

	Color track1 = new Color(128,128,128);
	Color track2 = new Color(192,192,192);
	Color track3 = new Color(224,224,224);

	public void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
	{
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL)
		{
			// The loop count is a ceiling division, so a partial tile still covers the end: a 100
			// pixel track with 16 pixel tiles draws (100+15)/16 = 7 tiles.
			for(int i = 0; i < (trackBounds.height+vertTrackTileHeight-1)/vertTrackTileHeight; i++)
				vertTrackTile.paintIcon(scrollbar, g, 1, trackBounds.y + vertTrackTileHeight*i);
		}
		else
		{
			for(int i = 0; i < (trackBounds.width+horzTrackTileWidth-1)/horzTrackTileWidth; i++)
				horzTrackTile.paintIcon(scrollbar, g, trackBounds.x + horzTrackTileWidth*i, 1);
		}
	}

	/**
	 * Nothing is drawn for an empty thumb or a disabled bar.
	 */
	public void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
	{
		if (thumbBounds.isEmpty() || !scrollbar.isEnabled())
		{
			return;
		}

		int w = thumbBounds.width;
		int h = thumbBounds.height;

		// Translating lets the icons use thumb-relative coordinates; the translate back at the end
		// restores the shared Graphics for later painting.
		g.translate(thumbBounds.x, thumbBounds.y);

		if (scrollbar.getOrientation() == JScrollBar.VERTICAL)
		{
			vertHandleTop.paintIcon(scrollbar, g, 0, 0);
			
			// Middle tiles are placed every two pixels: a 40 pixel thumb with caps totalling 10
			// draws (40-10+1)/2 = 15 tiles after the top cap. A thumb shorter than both caps gives
			// a count of zero or less, so only the caps are drawn, and the bottom cap is painted
			// last over any tile overrun.
			for(int i = 0; i < (h-vertHandleHeight+1)/2; i++)
				vertHandleTile.paintIcon(scrollbar, g, 0, vertHandleTopHeight+2*i);

			vertHandleBottom.paintIcon(scrollbar, g, 0, h-vertHandleBottomHeight);
		}
		else
		{
			horzHandleLeft.paintIcon(scrollbar, g, 0, 0);
			
			for(int i = 0; i < (w-horzHandleWidth+1)/2; i++)
				horzHandleTile.paintIcon(scrollbar, g, horzHandleLeftWidth+2*i, 0);

			horzHandleRight.paintIcon(scrollbar, g, w-horzHandleRightWidth, 0);		
		}

		g.translate(-thumbBounds.x, -thumbBounds.y);
	}

}
