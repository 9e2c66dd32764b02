/*
 * Paints a raised bevel around a component, with white top and left edges and a mid-gray inner
 * line and a dark-gray outer line along the bottom and right, and reserves 4 pixels on every side.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class FSHeaderCellBorder extends AbstractBorder
{

    private Color color1 = Color.white;
    private Color color2 = new Color(128,128,128);
    private Color color3 = new Color(64,64,64);

    public FSHeaderCellBorder()
    {
    }

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        // Drawing uses coordinates relative to the border's origin, and the matching translate at
        // the end restores the shared Graphics for later painting.
        g.translate(x, y);
        g.setColor(color1);
	g.drawLine(0,0,width - 1,0);
	g.drawLine(0,1,0,height - 1);
    	g.setColor(color2);
	// The gray shadow sits one pixel inside the dark one, so for width 20 it takes column 18 and
	// the dark line takes column 19.
	g.drawLine(2,height - 2,width - 2,height - 2);
	g.drawLine(width - 2,2,width - 2,height - 2);
	g.setColor(color3);
	g.drawLine(1,height - 1,width - 1,height - 1);
	g.drawLine(width - 1,1,width - 1,height - 2);
        g.translate(-x, -y);
    }

    public Insets getBorderInsets(Component component)
    {
        return new Insets(4,4,4,4);
    }

    public Insets getBorderInsets(Component component, Insets insets)
    {
        insets.bottom = 4;
        insets.right = 4;
        insets.top = 4;
        insets.left = 4;
        return insets;
    }

    public boolean isBorderOpaque()
    {
        return true;
    }
}
