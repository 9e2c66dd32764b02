/*
 * Paints a Swing bevel border whose depth is a pixel thickness instead of a fixed two-pixel bevel.
 * The stored thickness sets both the insets reported to layout and how many one-pixel rings are
 * drawn inside the outermost ring. Lowered and raised painting use the same ring geometry and
 * differ only in the colors on the top-left and bottom-right edges.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

public class FSBevelBorder extends BevelBorder {

	/**
	 * Matches the highest case in the paint switches.
	 */
	public static final int MAX_THICKNESS = 4;

	/**
	 * Capped only from above, so values below 2 are stored as given.
	 */
	private int thickness = 2;

	/** Constructor specifying thickness = 2. */
	public FSBevelBorder(int bevelType) {
		this(bevelType, 2);
	}

	/** Constructor specifying thickness. */
	public FSBevelBorder(int bevelType, int thickness) {
		super(bevelType);
		setBorderThickness(thickness);
	}

	/** Set border thickness. */
	public void setBorderThickness(int thickness) {
		// For example, 7 is stored as 4, while 1 or 0 are kept unchanged.
		if (thickness > MAX_THICKNESS)
			this.thickness = MAX_THICKNESS;
		else
			this.thickness = thickness;
	}

	/** Return border thickness. */
	public int getBorderThickness() {
		return thickness;
	}

	/** Return new insets matching this Border's thickness. */
	public Insets getBorderInsets(Component c) {
		return new Insets(thickness, thickness, thickness, thickness);
	}

	/** Reinitialize the insets parameter with this Border's current Insets. */
	public Insets getBorderInsets(Component c, Insets insets) {
		// Overwrites the caller's Insets in place instead of allocating a new one.
		insets.left = insets.top = insets.right = insets.bottom = thickness;
		return insets;
	}

	/** Paint this lowered bevel. */
	protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		int h = height;
		int w = width;

		// Moving the origin makes all coordinates below relative to the border's corner; it is
		// undone at the end.
		g.translate(x, y);

		// Cases fall through: 4 draws rings at offsets 3, 2 and 1, 3 draws 2 and 1, and any value
		// under 2 draws only the outer ring below.
		switch (thickness) {
		case 4:
			// Deeper rings get more darker() steps, so offset 3 gets two and offset 2 gets one.
			g.setColor(getShadowOuterColor(c).darker().darker());
			g.drawLine(3, 3, 3, h - 4);
			g.drawLine(4, 3, w - 4, 3);
			g.setColor(getHighlightInnerColor(c).darker().darker());
			g.drawLine(4, h - 4, w - 4, h - 4);
			g.drawLine(w - 4, 4, w - 4, h - 5);
		case 3:
			g.setColor(getShadowOuterColor(c).darker());
			g.drawLine(2, 2, 2, h - 3);
			g.drawLine(3, 2, w - 3, 2);
			g.setColor(getHighlightInnerColor(c).darker());
			g.drawLine(3, h - 3, w - 3, h - 3);
			g.drawLine(w - 3, 3, w - 3, h - 4);
		case 2:
			g.setColor(getShadowOuterColor(c));
			g.drawLine(1, 1, 1, h - 2);
			g.drawLine(2, 1, w - 2, 1);
			g.setColor(getHighlightInnerColor(c));
			g.drawLine(2, h - 2, w - 2, h - 2);
			g.drawLine(w - 2, 2, w - 2, h - 3);
			break;
		default:
			break;
		}

		// The outer ring at offset 0 is drawn for every thickness.
		g.setColor(getShadowInnerColor(c));
		g.drawLine(0, 0, 0, h - 1);
		g.drawLine(1, 0, w - 1, 0);

		g.setColor(getHighlightOuterColor(c));
		g.drawLine(1, h - 1, w - 1, h - 1);
		g.drawLine(w - 1, 1, w - 1, h - 2);

		g.translate(-x, -y);
		// Restoring the color and origin leaves the shared Graphics as the caller passed it.
		g.setColor(oldColor);
	}

	/** Paint this raised bevel. */
	protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		int h = height;
		int w = width;

		g.translate(x, y);

		// Uses the same fall-through as the lowered bevel, with the inner highlight on the
		// top-left and the inner shadow on the bottom-right.
		switch (thickness) {
		case 4:
			g.setColor(getHighlightInnerColor(c).darker());
			g.drawLine(3, 3, 3, h - 4);
			g.drawLine(4, 3, w - 4, 3);
			// Rings deeper than offset 1 brighten the inner shadow, the reverse of the lowered
			// bevel's darkening.
			g.setColor(getShadowInnerColor(c).brighter());
			g.drawLine(4, h - 4, w - 4, h - 4);
			g.drawLine(w - 4, 4, w - 4, h - 5);
		case 3:
			g.setColor(getHighlightInnerColor(c).darker());
			g.drawLine(2, 2, 2, h - 3);
			g.drawLine(3, 2, w - 3, 2);
			g.setColor(getShadowInnerColor(c).brighter());
			g.drawLine(3, h - 3, w - 3, h - 3);
			g.drawLine(w - 3, 3, w - 3, h - 4);
		case 2:
			g.setColor(getHighlightInnerColor(c));
			g.drawLine(1, 1, 1, h - 2);
			g.drawLine(2, 1, w - 2, 1);
			g.setColor(getShadowInnerColor(c));
			g.drawLine(2, h - 2, w - 2, h - 2);
			g.drawLine(w - 2, 2, w - 2, h - 3);
			break;
		default:
			break;
		}

		g.setColor(getHighlightOuterColor(c));
		g.drawLine(0, 0, 0, h - 1);
		g.drawLine(1, 0, w - 1, 0);

		g.setColor(getShadowOuterColor(c));
		g.drawLine(1, h - 1, w - 1, h - 1);
		g.drawLine(w - 1, 1, w - 1, h - 2);

		g.translate(-x, -y);
		g.setColor(oldColor);
	}
}
