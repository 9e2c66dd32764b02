/*
 * Static Java2D helpers for the chart package. createGraphics2D prepares a Graphics2D by applying
 * every hint in a shared static table, and the set, get and remove methods edit that table, so a
 * change affects every later call in the process. The other methods draw arcs, measure or draw
 * text, and scale sizes by a ratio. The text methods measure with the font and render context of
 * the Graphics2D passed in, so sizes match what that same object draws.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingConstants;

public class GraphicsUtil {
  /**
   * Starts with antialiasing on and quality rendering; Hashtable rejects null keys and values, so
   * setRenderingInfo with a null argument throws NullPointerException.
   */
  static Hashtable m_renderingInfo = new Hashtable();

  static {
    m_renderingInfo.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    m_renderingInfo.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
  }

  /**
   * Draws into bi when it is non-null, otherwise casts g, so one of them must be given and g must
   * be a Graphics2D. The background is set before clearing so that clearRect fills the
   * width-by-height area from the origin with backgroundColor.
   */
  public static Graphics2D createGraphics2D(int width, int height, BufferedImage bi, Graphics g, boolean bClear,
    Color backgroundColor)
  {
    Graphics2D g2 = null;

    if(bi != null) {
      g2 = bi.createGraphics();
    } else {
      g2 = (Graphics2D)g;
    }
    g2.setBackground(backgroundColor);

    if(m_renderingInfo.size() > 0) {
      Enumeration enumIS = m_renderingInfo.keys();
      while(enumIS.hasMoreElements()) {
        RenderingHints.Key renderingKey = (RenderingHints.Key)enumIS.nextElement();
        Object renderingValue = m_renderingInfo.get(renderingKey);
        g2.setRenderingHint(renderingKey, renderingValue);
      }
    }

    if(bClear) {
      g2.clearRect(0,0,width,height);
    }

    return g2;
  }

  /**
   * nType is an Arc2D closure type, and endAngle is passed as the angular extent in degrees rather
   * than an end angle, so start 90 with endAngle 45 spans 90 to 135. The outline is drawn first,
   * and when fillColor is non-null the same shape is filled over it.
   */
  public static void createArc(int nType, Graphics2D g2, double x, double y, double w, double h, int startAngle,
    int endAngle, Color lineColor, Color fillColor, float fStroke)
  {
    g2.setStroke(new BasicStroke(fStroke));

    Arc2D arc = new Arc2D.Float(nType);
    arc.setFrame(x, y, w, h);
    arc.setAngleStart(startAngle);
    arc.setAngleExtent(endAngle);

    Color theColor = (lineColor==null?fillColor:lineColor);
    g2.setColor(theColor);
    g2.setColor(lineColor);
    g2.draw(arc);
    if(fillColor != null) {
      g2.setColor(fillColor);
      g2.fill(arc);
    }
  }

  public static void setRenderingInfo(RenderingHints.Key renderingKey, Object renderingValue) {
    m_renderingInfo.put(renderingKey, renderingValue);
  }
  
  public static Object getRenderingInfo(RenderingHints.Key renderingKey) {
    return m_renderingInfo.get(renderingKey);
  }

  public static Object removeRenderingInfo(RenderingHints.Key renderingKey) {
    return m_renderingInfo.remove(renderingKey);
  }

  /**
   * Width and height are truncated to int; null or empty text yields 0 by 0 without using g2.
   */
  public static Dimension getStringDimension(String str, Graphics2D g2) {
    if(str==null || str.length()==0) {
      return new Dimension(0,0);
    }

    FontRenderContext frc = g2.getFontRenderContext();
    Font font = g2.getFont();
    Rectangle2D r2D = font.getStringBounds(str, frc);

    return new Dimension((int)r2D.getWidth(), (int)r2D.getHeight());
  }

  public static Dimension drawString(Graphics2D g2, String str, int x, int y, int width, int alignment)
  {
    return drawString(g2, str, x, y, width, alignment, false);
  }

  /**
   * Returns the size of the full, unwrapped text even when the drawn text is cut short.
   */
  public static Dimension drawString(Graphics2D g2, String str, int x, int y, int width, int alignment,
    boolean needWrapping)
  {
    if(str==null || str.length()==0) {
      return new Dimension(0,0);
    }

    FontRenderContext frc = g2.getFontRenderContext();
    Font font = g2.getFont();
    TextLayout layout = new TextLayout(str, font, frc);
    Rectangle2D r2D = layout.getBounds();

    // When wrapping is asked for and the text is wider than width, it draws as much as fits in
    // width minus the width of "....", puts "..." right after it, and ignores alignment.
    if(needWrapping && r2D.getWidth()>width) {
      AttributedString styledStr = new AttributedString(str, font.getAttributes());
      LineBreakMeasurer measurer = new LineBreakMeasurer(styledStr.getIterator(), BreakIterator.getCharacterInstance(),frc);
      // The measurer starts at index 0 and str is non-empty here, so this test holds on each
      // wrapped call.
      if(measurer.getPosition()<str.length()) {
        TextLayout dotLayout = new TextLayout("....", font, frc);
        layout = measurer.nextLayout(width - dotLayout.getBounds().getBounds().width);
        layout.draw(g2, x, y);

        String appending = "...";
        g2.drawString(appending, ((float)x) + ((float)layout.getBounds().getWidth()), y);
        return new Dimension((int)r2D.getWidth(), (int)r2D.getHeight());
      }
    }

    float fx = x;
    float fy = y;
    // For width 100 and text 60 wide, CENTER draws at x+20 and RIGHT at x+40; any other alignment
    // draws at x.
    switch(alignment) {
      case SwingConstants.CENTER:
        fx += (((float)width - (float)r2D.getWidth())/2.0f);
        break;
      case SwingConstants.RIGHT:
        // RIGHT falls through to the default break, which only ends the switch.
        fx += ((float)width - (float)r2D.getWidth());
      default:
        break;
    }

    g2.drawString(str, fx, fy);

    return new Dimension((int)r2D.getWidth(), (int)r2D.getHeight());
  }

  /**
   * Uses the font's largest glyph bounds, so the result does not depend on any particular text.
   */
  public static int getFontHeight(Graphics2D g2) {
    FontRenderContext frc = g2.getFontRenderContext();
    Font font = g2.getFont();
    Rectangle2D r2D = font.getMaxCharBounds(frc);

    return (int)r2D.getHeight();
  }

  public static int getStringWidth(Graphics2D g2, String str) {
    if(str==null || str.length()==0) return 0;
    FontRenderContext frc = g2.getFontRenderContext();
    Font font = g2.getFont();
    Rectangle2D r2D = font.getStringBounds(str, frc);

    return (int)r2D.getWidth();
  }

  /**
   * Multiplies before dividing, in float, so small ratios are not lost to integer division: 200 *
   * 3 / 4 gives 150, and 5 * 1 / 3 gives 1.666, truncated to 1. A zero denominator gives float
   * infinity or NaN instead of an exception.
   */
  public static int calSizeByRatio(int nSize, int nNominator, int nDenominator) {
    return (int)(((float)nSize)*nNominator/nDenominator);
  }

  /**
   * Rotates g by minus 90 degrees, so text runs bottom to top from the current origin, and the
   * rotation stays on g after return. Text is drawn at 0,0 in rotated space, so any placement has
   * to come from translating g before the call.
   */
  public static void drawAttributedText(Graphics g, String str, Font theFont) {
    Graphics2D g2d = (Graphics2D)g;

    AffineTransform at = new AffineTransform();
    at.setToRotation(-Math.PI / 2);

    g2d.transform(at);

    new TextLayout(str, theFont, g2d.getFontRenderContext()).draw(g2d, 0.0f, 0.0f);
  }

}
