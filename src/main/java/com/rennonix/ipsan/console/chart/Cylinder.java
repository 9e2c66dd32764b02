package com.rennonix.ipsan.console.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Draws a 3D cylinder: an elliptical top of m_rectWidth by m_rectHeight over a body m_height tall.
 * Each canvas is (rectWidth + 2*stroke) by (rectHeight + height + 2*stroke), with every term
 * truncated to int. For example, a 100x20 top, height 50 and stroke 2 give 104x74.
 */
public class Cylinder {
	/**
	 * Sizes start at 1, and only positive values replace them, so they stay above 0.
	 */
	double 		m_rectWidth = 1; 
	double 		m_rectHeight = 1;
	double 		m_height = 1;
	Color		m_topOutlineColor = Color.black;
	Color		m_topFillColor = null;
	Color		m_bodyOutlineColor = Color.black;
	Color		m_bodyFillColor = null;					// if null, the background color is used by draw/create
	Color		m_backgroundColor = Color.white;
	/**
	 * Truncated to int for pixel offsets and canvas padding, but passed whole to createArc.
	 */
	float 		m_fStroke = 2;

	/**
	 * Non-positive arguments are ignored and the default of 1 is kept.
	 */
	public Cylinder(double rectWidth, double rectHeight, double height) {
		if (rectWidth > 0)
			m_rectWidth = rectWidth;
		if (rectHeight > 0)
			m_rectHeight = rectHeight;
		if (height > 0)
			m_height = height;
	}

	/**
	 * One outline color serves both top and body, and the top fill is a brighter shade of
	 * fillColor. Null arguments keep the defaults, which leaves the fills null.
	 */
	public Cylinder(double rectWidth, double rectHeight, double height, Color backgroundColor, Color outlineColor, Color fillColor) {
		this(rectWidth,rectHeight,height);

		
		if (backgroundColor != null)
			m_backgroundColor = backgroundColor;

		if (outlineColor != null) {
			m_bodyOutlineColor = outlineColor;
			m_topOutlineColor = outlineColor;
		}
		if (fillColor != null) {
			m_bodyFillColor = fillColor;
			m_topFillColor = fillColor.brighter();
		}
	}

	
	/**
	 * Fill colors are taken as given, including null. Null outlines keep a default instead: the
	 * body outline falls back to the top outline, which may itself be the default black.
	 */
	public Cylinder(double rectWidth, double rectHeight, double height, Color backgroundColor, Color topOutlineColor, Color topFillColor, Color bodyOutlineColor, Color bodyFillColor) {
		this(rectWidth,rectHeight,height);

		if (backgroundColor != null)
			m_backgroundColor = backgroundColor;

		m_topFillColor  = topFillColor;
		
		if (topOutlineColor != null) {
			m_topOutlineColor = topOutlineColor;
		}
		
		m_bodyFillColor  = bodyFillColor;
		
		if (bodyOutlineColor == null) {
			m_bodyOutlineColor = m_topOutlineColor;		
		}
		else
			m_bodyOutlineColor = bodyOutlineColor;

	}
	
	public double getRectWidth() {
		return m_rectWidth;
	}
	public void setRectWidth(double newWidth) {
		if (newWidth > 0)
			m_rectWidth = newWidth;
	}

	public double getRectHeight() {
		return m_rectHeight;
	}
	public void setRectHeight(double newHeight) {
		if (newHeight > 0)
			m_rectHeight = newHeight;
	}
	
	public double getHeight() {
		return m_height;
	}
	public void setHeight(double newHeight) {
		if (newHeight > 0)
			m_height = newHeight;
	}
	
	public Color getTopOutlineColor() {
		return m_topOutlineColor;
	}
	public void setTopOutlineColor(Color newColor) {
		if (newColor != null)
			m_topOutlineColor = newColor;
	}

	public Color getTopFillColor() {
		return m_topFillColor;
	}
	/**
	 * Accepts null, unlike the outline and background setters, which ignore it.
	 */
	public void setTopFillColor(Color newColor) {
		m_topFillColor = newColor;
	}

	public Color getBodyOutlineColor() {
		return m_bodyOutlineColor;
	}
	public void setBodyOutlineColor(Color newColor) {
		if (newColor != null)
			m_bodyOutlineColor = newColor;
	}
	public Color getBodyFillColor() {
		return m_bodyFillColor;
	}
	public void setBodyFillColor(Color newColor) {
		m_bodyFillColor = newColor;
	}
	
	public Color getBackgroundColor() {
		return m_backgroundColor;
	}
	public void setBackgroundColor(Color newColor) {
		if (newColor != null)
			m_backgroundColor = newColor;
	}
	
	public float getStroke() {
		return m_fStroke;
	}
	/**
	 * No range check. The value also sets the canvas padding.
	 */
	public void setStroke(float s) {
		m_fStroke = s;
	}
	
	public void draw(Graphics g, int x, int y) {
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)m_height+(int)m_fStroke*2, null, g.create(), false, m_backgroundColor);
		create_(g2, x, y);
		g2.dispose();
	}

	public BufferedImage create(Graphics g, Component component, boolean bClear) {
		// Component.createImage returns null when the component is not displayable, so the
		// component must be displayable before this is called.
		BufferedImage bi = (BufferedImage)component.createImage((int)m_rectWidth+(int)m_fStroke*2,(int)(m_rectHeight+m_height+(int)m_fStroke*2));
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)m_height+(int)m_fStroke*2, bi, g, bClear, m_backgroundColor);
		create_(g2, 0, 0);
		g2.dispose();
		return bi;
	}

	
	public void drawTopSlices(Graphics g, boolean bOutline, Slices slices, int x, int y) {
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)m_height+(int)m_fStroke*2, null, g, false, m_backgroundColor);
		createTopSlices_(g2, bOutline, slices, x, y);
		g2.dispose();
	}
	
	/*
	 	Draws the top slices along with body and bottom arc section
	 */
	public void drawTopSlices(Graphics2D g2, boolean bOutline, Slices slices, int x, int y) {
		createTopSlices_(g2, bOutline, slices, x, y);
	}

	
	public BufferedImage createTopSlices(Graphics g, Component component, boolean bOutline, Slices slices, boolean bClear) {
		BufferedImage bi = (BufferedImage)component.createImage((int)m_rectWidth+(int)m_fStroke*2,(int)(m_rectHeight+m_height+(int)m_fStroke*2));
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)m_height+(int)m_fStroke*2, bi, g, bClear, m_backgroundColor);
		createTopSlices_(g2, bOutline, slices, 0, 0);
		g2.dispose();
		return bi;
	}

	public void drawBodySlices(Graphics g, boolean bOutline, Slices slices, int nSliceGap, int x, int y) {
		int nSlices = slices.size();
		// Each gap between adjacent slices adds to the canvas height. For example, 3 slices with
		// gap 5 add 10 pixels.
		double height = m_height + (nSliceGap * (nSlices-1));
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)height+(int)m_fStroke*2, null, g, false, m_backgroundColor);
		createBodySlices_(g2, bOutline, slices, nSliceGap, x, y);
		g2.dispose();
	}


	public BufferedImage createBodySlices(Graphics g, Component component, boolean bOutline, Slices slices, boolean bClear, int nSliceGap) {
		int nSlices = slices.size();
		double height = m_height + (nSliceGap * (nSlices-1));
		BufferedImage bi = (BufferedImage)component.createImage((int)m_rectWidth+(int)m_fStroke*2,(int)m_rectHeight+(int)height+(int)m_fStroke*2);
		Graphics2D g2 = GraphicsUtil.createGraphics2D((int)m_rectWidth+(int)m_fStroke*2, (int)m_rectHeight+(int)height+(int)m_fStroke*2, bi, g, bClear, m_backgroundColor);
		createBodySlices_(g2, bOutline, slices, nSliceGap, 0, 0);
		g2.dispose();
		return bi;
	}

	
	private void create_(Graphics2D g2, int x, int y) {
		// A null body fill falls back to the background color only in this method.
		Color fillColor = (m_bodyFillColor != null) ? m_bodyFillColor : m_backgroundColor;

			// The body is filled first so the outlines and arcs after it paint over the fill.
			fillCylinderBody(g2, new Rectangle(x+(int)m_fStroke,y+(int)m_fStroke,(int)m_rectWidth,(int)m_rectHeight), m_height, fillColor);

			// Drawing the outermost left and right body outline of the cylinder
			g2.setColor(m_bodyOutlineColor);
			// Side lines start at the vertical middle of the top ellipse and run m_height down.
			g2.drawLine(x+(int)m_fStroke, y+(int)m_fStroke+(int)m_rectHeight/2, x+(int)m_fStroke, (y+(int)m_fStroke+(int)m_rectHeight/2)+ (int)m_height);
			g2.drawLine((x+(int)m_fStroke)+(int)m_rectWidth, y+(int)m_fStroke+(int)m_rectHeight/2, (x+(int)m_fStroke)+ (int)m_rectWidth, (y+(int)m_fStroke+(int)m_rectHeight/2)+ (int)m_height);

			GraphicsUtil.createArc(0, g2, (double)x+m_fStroke, (double)y+m_fStroke + m_height, m_rectWidth , m_rectHeight, 0, -180, m_bodyOutlineColor, null, m_fStroke);	// Arc at bottom which closes the cylinder circles
			// Drawn last so the full top ellipse covers the upper edge of the body fill.
			GraphicsUtil.createArc(2, g2, (double)x+m_fStroke, (double)y+m_fStroke, m_rectWidth , m_rectHeight, 180, 360, m_topOutlineColor, m_topFillColor, m_fStroke);	// entire top section drawn as a big pie arc
	}

	private void createTopSlices_(Graphics2D g2, boolean bOutline, Slices slices, int x, int y) {

			// Uses m_bodyFillColor as it is, with no fallback to the background color as in
			// create_.
			fillCylinderBody(g2, new Rectangle(x+(int)m_fStroke,y+(int)m_fStroke,(int)m_rectWidth,(int)m_rectHeight), m_height, m_bodyFillColor);		// Fill entire cylinder body
			if (m_height >= 1) {		// skip the left and right body outline when the body is less than a pixel high
				// Drawing the outermost left and right outline of the cylinder body first
				g2.setColor(m_bodyOutlineColor);
				g2.drawLine(x+(int)m_fStroke, (y+(int)m_fStroke)+(int)m_rectHeight/2, x+(int)m_fStroke, (y+(int)m_fStroke+(int)m_rectHeight/2)+ (int)m_height);
				g2.drawLine((x+(int)m_fStroke)+(int)m_rectWidth, y+(int)m_fStroke+(int)m_rectHeight/2, (x+(int)m_fStroke)+ (int)m_rectWidth, (y+(int)m_fStroke+(int)m_rectHeight/2)+(int)m_height);
			}

			GraphicsUtil.createArc(0, g2, (double)x+m_fStroke, (double)y+m_fStroke + m_height, m_rectWidth , m_rectHeight, 0, -180, m_bodyOutlineColor, null, m_fStroke);	// Arc at bottom which closes the cylinder circles
			GraphicsUtil.createArc(2, g2, (double)x+m_fStroke, (double)y+m_fStroke, m_rectWidth , m_rectHeight, 180, 360, m_topOutlineColor, m_topFillColor, m_fStroke);	// entire top section drawn as a big pie arc

			// startAngle accumulates the spans drawn so far. endAngle holds one slice's span, not
			// an end position.
			int startAngle = 0;
			int endAngle = 0;
			
			for (int i=0;i<slices.size();i++) {
				Slice slice = slices.get(i);
				double perc = slice.getPercentage();
				// Zero-percent slices draw nothing and do not advance startAngle.
				if (perc==0)
					continue;
				// Each span is rounded on its own, so the spans may not total 360. For example,
				// 33.5, 33.5 and 33 give 121, 121 and 119, which is 361. Any wedge left uncovered
				// shows the full top pie drawn above.
				endAngle = (int)Math.round(360*perc/100.0);			// Rounded to whole degrees
				GraphicsUtil.createArc(2, g2, (double)x+m_fStroke, (double)y+m_fStroke , m_rectWidth , m_rectHeight, startAngle, endAngle,  slice.getTopOutlineColor(), slice.getTopFillColor(), m_fStroke);
				startAngle = startAngle + endAngle;
			}
	}
	
	/**
	 * Stacks the slices vertically, with slice 0 on top and each later slice below the previous
	 * one plus nSliceGap. Heights are shares of m_height. For example, height 100, slices of 20%
	 * and 80% and gap 4 give Hs of 20 and 80 and Ys of 0 and 24.
	 */
	private void createBodySlices_(Graphics2D g2, boolean bOutline, Slices slices, int nSliceGap, int cx, int cy) {
		int nSlices = slices.size();
		double Ys[] = new double[nSlices];
		double Hs[] = new double[nSlices];
		// Requires at least one slice, because an empty list makes this index throw
		// ArrayIndexOutOfBoundsException.
		Ys[0] = 0;								// starting Y location is always 0
		
		for (int i=0;i<nSlices;i++) {
			if (i>0)
				Ys[i] = Ys[i-1]+Hs[i-1]+nSliceGap;			// Assign each distinct slice Y value to draw. Relative to the original pie height
			Slice slice = slices.get(i);
			Hs[i] = m_height * slice.getPercentage() / 100.0;
		}
		// Drawing for each slice, from bottom to top
		for (int i=nSlices-1;i>=0;i--) {
			Slice slice = slices.get(i);
			double h = Hs[i];								// Get the slice height already calculated
			double y = Ys[i];

			if (slice.getBodyFillColor() != null) {			// If null, the slice body is left unfilled
				Rectangle rectTop = new Rectangle();
				rectTop.setRect((double)cx+m_fStroke, (double)cy+m_fStroke+y, m_rectWidth, m_rectHeight);
				fillCylinderBody(g2, rectTop, h, slice.getBodyFillColor());				// Fill the slice body with same slice fill color
			}

			// Drawing the exposed left/right outermost body outline portion of the entire cylinder. Use the current slice color
			//
			if (h >= 1) {																		// if slice height is very small (less than a pixel), no need to create this extra left-right outline
				g2.setColor(slice.getBodyOutlineColor());
				g2.drawLine(cx+(int)m_fStroke, (cy+(int)m_fStroke)+(int)y+(int)m_rectHeight/2, cx+(int)m_fStroke, (cy+(int)m_fStroke)+(int)y+(int)m_rectHeight/2+(int)h);
				g2.drawLine((cx+(int)m_fStroke)+(int)m_rectWidth, (cy+(int)m_fStroke)+(int)y+(int)m_rectHeight/2, (cx+(int)m_fStroke)+(int)m_rectWidth, (cy+(int)m_fStroke)+(int)y+(int)m_rectHeight/2+ (int)h);
			}

			GraphicsUtil.createArc(0, g2, (double)cx+m_fStroke, (double)cy+m_fStroke + y + h, m_rectWidth , m_rectHeight, 0, -180, slice.getBodyOutlineColor(), null, m_fStroke);	// Arc at bottom which closes the cylinder circles
			// With no gap, slices get no top ellipse of their own, and adjacent slices are
			// separated only by the bottom arc of the slice above.
			if (nSliceGap>0) {
				GraphicsUtil.createArc(2, g2, (double)cx+m_fStroke, (double)cy+m_fStroke + y, m_rectWidth , m_rectHeight, 0, 360, slice.getTopOutlineColor(), slice.getTopFillColor(), m_fStroke);	// complete full pie arc, for drawing separation slice only
			}

		}
		
	}

	/**
	 * Fractional height is dropped, so 2.7 draws arcs at offsets 0 and 1, and a height under 1
	 * fills nothing.
	 */
	private void fillCylinderBody(Graphics2D g2, Rectangle rectTop, double height, Color bodyFillColor) {
		g2.setColor(bodyFillColor);
		for (int i=0;i<(int)height;i++)			// one bottom arc per whole pixel of height
			GraphicsUtil.createArc(0, g2, rectTop.getX(), rectTop.getY() + i, rectTop.getWidth(), rectTop.getHeight(), 0, -180, null, bodyFillColor, m_fStroke);
	}
}
