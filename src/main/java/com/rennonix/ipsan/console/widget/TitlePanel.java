/*
 * Paints a one-line title in a gradient, with an optional icon on its left. The text is drawn
 * twice: once in a shadow gradient, then again in a foreground gradient shifted up and right by
 * about a twentieth of the point size. The font, both colors and both gradients are static, so a
 * constructor call or any setter that changes them affects every TitlePanel. The preferred size is
 * measured from the text's layout bounds when a Graphics is available, with a fixed fallback
 * otherwise.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TitlePanel extends JPanel {
    String text;
    ImageIcon icon;
    Rectangle rbounds = null;
    int pointsize = 24;
    /**
     * This caches the font descent used to place the baseline; UNDEF means it must be measured
     * again at the next paint.
     */
    int iDescent = UNDEF;
    protected static final int UNDEF = -9999;

    static Color forecolor;
    static Color shadowcolor;
    static Font font;
    static GradientPaint foregrad;
    static GradientPaint shadowgrad;


    public TitlePanel()
    {
        super();
        // setText normalises null or empty text to a single space, because TextLayout, used in
        // getMinDimension, rejects an empty string.
        setText(null);
        icon = null;
        iDescent = UNDEF;
        // These assignments reset the shared static colors, so building a new panel overrides
        // colors set earlier on any other panel.
        TitlePanel.forecolor = new Color(92, 92, 92);
        TitlePanel.shadowcolor = Color.blue;
        setFont();
        setGrad();
        setSize(20,40);
    }

    public TitlePanel(String s)
    {
        this();
        setText(s);
    }

    public void setText(String s)
    {
        text = s;
        if (text == null)
            text = new String(" ");
        if (text.length() < 1)
            text = new String(" ");
        iDescent = UNDEF;
        repaint();
     }

    public void setForeColor(Color c)
    {
        forecolor = c;
        setGrad();
        repaint();
    }

    public void setShadowColor(Color c)
    {
        shadowcolor = c;
        setGrad();
        repaint();
    }

    public void setPointSize(int i)
    {
        if(i > 0)
        {
            pointsize = i;
            setFont();
            // A new size changes the descent, so the cached value is cleared.
            iDescent = UNDEF;
        }
        repaint();
    }

    public void setIcon(ImageIcon newicon)
    {
        icon = newicon;
        repaint();
    }

    protected void setFont()
    {
        font = new Font("SansSerif", Font.PLAIN, pointsize);
    }

    protected void setGrad()
    {
        // Both gradients run horizontally over the first 300 pixels and keep the end color beyond
        // that.
        foregrad = new GradientPaint(0,0,forecolor,300,0,new Color(128, 128, 255));
        shadowgrad = new GradientPaint(0,0,Color.darkGray,300,0,shadowcolor);
    }

    public Dimension getMinDimension(Dimension dim) {
        return getMinDimension(dim, this);
    }

    @Override
	public  Dimension getPreferredSize() {
        Dimension dim = getMinDimension(null);
        if (dim != null)
            return dim;
        // When no Graphics is available yet, for example before the panel is displayable, the size
        // falls back to 400 by 32.
        dim = new Dimension(400, 32);
        return dim;
    }

    @Override
	public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public  Dimension getMinDimension(Dimension dim, Container c) {
        Graphics2D g2;
        if (c != null)
            g2 = (Graphics2D) c.getGraphics();
        else
             g2 = (Graphics2D) getGraphics();
        // A null Graphics makes the measurement impossible, so callers get null and must handle
        // it.
        if (g2 == null)
            return null;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setFont(font);
        FontRenderContext frc = g2.getFontRenderContext();
        TextLayout tl = new TextLayout(text, font, frc);
        Rectangle2D r = tl.getBounds();
        g2.dispose();
        if (dim == null)
            dim = new Dimension();
        dim.width = r.getBounds().width;
        dim.height = r.getBounds().height;
        // Ten pixels are added to the text height. The icon's size plus 2 is then added to both
        // width and height.
        dim.height += 10;
        if (icon != null) {
            dim.width += icon.getIconWidth() + 2;
            dim.height += icon.getIconHeight() + 2;
        }
        return dim;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setFont(font);
        rbounds = getBounds(rbounds);
        // The location is reset to 0,0 so the bounds describe the panel in its own coordinates.
        rbounds.setLocation(0, 0);
        int x = rbounds.x + 1;
        int y = rbounds.y + rbounds.height;
        // The descent is cached until setText() or setPointSize() resets it.
        if (iDescent == UNDEF) {  // once only
            FontRenderContext frc = g2.getFontRenderContext();
            LineMetrics lm = font.getLineMetrics(text, frc);
            iDescent = (int) lm.getDescent();
        }
        // The baseline sits one descent above the bottom, so descenders stay inside the panel.
        y -= iDescent;
        g2.clearRect(rbounds.x, rbounds.y, rbounds.width, rbounds.height);

        if (icon != null) {
            // The icon's bottom edge is aligned with the text baseline, and the text starts one
            // pixel to its right.
            icon.paintIcon(this, g2, x, y - icon.getIconHeight());
            x += icon.getIconWidth() + 1;
        }

        // shadow text first, then the foreground text slightly offset
        g2.setPaint(shadowgrad);
        g2.drawString(text, x, y);
        // The offset scales with size but is at least one pixel: 24 points gives 1 and 60 points
        // gives 3.
        int offset = pointsize/20;
        if (offset < 1)
            offset = 1;
        x += offset;
        y -= offset;
        g2.setPaint(foregrad);
        g2.drawString(text, x, y);
    }
}
