package com.rennonix.ipsan.console.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

/**
 * A 3D bar drawn as a body rectangle, a slanted top face above it and a side face to its right.
 * m_rectWidth spans the body plus its depth, m_width is the body alone, m_rectHeight is the top
 * face depth and m_height is the body height.
 */
public class Bar3D {
  double m_rectWidth = 1;
  double m_rectHeight = 1;
  double m_width = 1;
  double m_height = 1;
  Color m_topOutlineColor = Color.black;
  Color m_topFillColor = null;
  Color m_bodyOutlineColor = Color.black;
  Color m_bodyFillColor = null;
  Color m_sideOutlineColor = Color.black;
  Color m_sideFillColor = null;
  Color m_backgroundColor = Color.white;
  float m_fStroke = 2.0f;
  
  /**
   * Create a blank 3D bar form
   * @param widthAll   The width of the bar form
   * @param heightAll  The height of the bar body
   * @param outlineColor The border line color of the form
   * @param fillColor    The background color of the form
   */
  public Bar3D(double widthAll, double heightAll, Color backgroundColor, Color outlineColor, Color fillColor) {
   m_rectWidth = widthAll;
   // The body takes three quarters of the total width, and the top face depth is two thirds of the
   // remainder, both truncated. For example, widthAll 40 gives width 30 and rectHeight 6.
   m_width = (int) (m_rectWidth / 4.0 * 3.0);
   m_rectHeight = (int) ((m_rectWidth - m_width) * 2.0 / 3.0);
   
   // heightAll is kept as given and is not truncated.
   m_height = heightAll;
   
   // Small widths truncate to zero (widthAll 4 gives rectHeight 0). In that case the whole form is
   // zeroed, so every draw call does nothing and create returns null.
   if (m_rectWidth <= 0 ||
   	   m_width <= 0 ||
   	   m_rectHeight <= 0 ||
   	   m_height <= 0) {
	  m_rectWidth = 0;
	  m_rectHeight = 0;
	  m_width = 0;
	  m_height = 0;	   	   
   }
   
   if (backgroundColor != null) m_backgroundColor = backgroundColor;   
   
   if (outlineColor != null) {
     m_topOutlineColor = outlineColor;
     m_bodyOutlineColor = outlineColor;
     m_sideOutlineColor = outlineColor;     
   }
   // The top face is brighter and the side face darker than the body fill. With a null fill, all
   // three faces stay unfilled and only outlines are drawn.
   if (fillColor != null) {
     m_bodyFillColor = fillColor;
     m_topFillColor = fillColor.brighter();
     m_sideFillColor = fillColor.darker();
   }
  }
  
  /**
   * Create a 3D bar form
   * @param rectWidth    The width of the cubic rectangle
   * @param rectHeight   The height of the cubic rectangle
   * @param width        The width of the bar
   * @param height       The height of the bar
   * @param outlineColor The line color of the form
   * @param fillColor    The background color of the form
   */
  public Bar3D(double rectWidth, 
               double rectHeight, 
               double width, 
               double height, 
               Color backgroundColor,
               Color outlineColor, 
               Color fillColor) {
    // Non-positive sizes keep the default of 1, so this constructor never produces a zeroed form.
    if (rectWidth > 0) m_rectWidth = rectWidth;       
    if (rectHeight > 0) m_rectHeight = rectHeight;
    if (width > 0) m_width = width;
    if (height > 0) m_height = height;
    
    if (backgroundColor != null) m_backgroundColor = backgroundColor;
    
    if (outlineColor != null) {
      m_topOutlineColor = outlineColor;
      m_bodyOutlineColor = outlineColor;
      m_sideOutlineColor = outlineColor;     
    }
    if (fillColor != null) {
      m_bodyFillColor = fillColor;
      m_topFillColor = fillColor.brighter();
      m_sideFillColor = fillColor.darker();
    }
  }

  /**
   * @return Returns the rectWidth.
   */
  public double getRectWidth() {
    return m_rectWidth;
  }
  /**
   * @param newWidth The cubic rect width to set.
   */
  public void setRectWidth(double newWidth) {
    // Non-positive values are ignored, so a zeroed form draws again only once every zeroed size
    // has been set.
    if (newWidth > 0) m_rectWidth = newWidth;
  }
  /**
   * @return Returns the rectHeight.
   */
  public double getRectHeight() {
    return m_rectHeight;
  }
  /**
   * @param newHeight The cubic rect height to set.
   */
  public void setRectHeight(double newHeight) {
    if (newHeight > 0) m_rectHeight = newHeight;
  }  
  /**
   * @return Returns the width.
   */
  public double getWidth() {
    return m_width;
  }
  /**
   * @param newWidth The width to set.
   */
  public void setWidth(double newWidth) {
    if (newWidth > 0) m_width = newWidth;
  }
  /**
   * @return Returns the height.
   */
  public double getHeight() {
    return m_height;
  }
  /**
   * @param newHeight The height to set.
   */
  public void setHeight(double newHeight) {
    if (newHeight > 0) m_height= newHeight;
  }
  /**
   * @return Returns the topOutlineColor.
   */
  public Color getTopOutlineColor() {
    return m_topOutlineColor;
  }
  /**
   * @param newColor The topOutlineColor to set.
   */
  public void setTopOutlineColor(Color newColor) {
    // Outline setters ignore null. The fill setters below accept null, which leaves that face
    // unfilled.
    if(newColor != null) m_topOutlineColor = newColor;
  }
  /**
   * @return Returns the topFillColor.
   */
  public Color getTopFillColor() {
    return m_topFillColor;
  }
  /**
   * @param newColor The topFillColor to set.
   */
  public void setTopFillColor(Color newColor) {
    // null turns off the top fill; create_ skips a null fill.
    m_topFillColor = newColor;
  }
  /**
   * @return Returns the bodyOutlineColor.
   */
  public Color getBodyOutlineColor() {
    return m_bodyOutlineColor;
  }
  /**
   * @param newColor The bodyOutlineColor to set.
   */
  public void setBodyOutlineColor(Color newColor) {
    if(newColor != null) m_bodyOutlineColor = newColor;
  }
  /**
   * @return Returns the bodyFillColor.
   */
  public Color getBodyFillColor() {
    return m_bodyFillColor;
  }
  /**
   * @param newColor The bodyFillColor to set.
   */
  public void setBodyFillColor(Color newColor) {
    m_bodyFillColor = newColor;
  }
  /**
   * @return Returns the sideOutlineColor.
   */
  public Color getSideOutlineColor() {
    return m_sideOutlineColor;
  }
  /**
   * @param newColor The sideOutlineColor to set.
   */
  public void setSideOutlineColor(Color newColor) {
    if(newColor != null) m_sideOutlineColor = newColor;
  }
  /**
   * @return Returns the sideFillColor.
   */
  public Color getSideFillColor() {
    return m_sideFillColor;
  }
  /**
   * @param newColor The sideFillColor to set.
   */
  public void setSideFillColor(Color newColor) {
    m_sideFillColor = newColor;
  }
  /**
   * @return Returns the backgroundColor.
   */
  public Color getBackgroundColor() {
    return m_backgroundColor;
  }
  /**
   * @param newColor The backgroundColor to set.
   */
  public void setBackgroundColor(Color newColor) {
    if(newColor != null) m_backgroundColor = newColor;
  }
  
  /**
   * 
   * @return Returns the stroke for the outline border
   */
  public float getStroke() {
    return m_fStroke;
  }
  
  /**
   * 
   * @param newStroke  The new stroke
   */
  public void setStroke(float newStroke)  {
    // There is no range check. In this class the value only sizes the drawing area in
    // draw(Graphics) and create, and it is truncated to int before doubling, so 2.5 adds 4 pixels.
    m_fStroke = newStroke;
  } 
  
  /**
   * Draws through a Graphics2D from GraphicsUtil, sized to the form plus a stroke margin on each
   * side, and disposes it afterwards.
   */
  public void draw(Graphics g, int x, int y) {
    if (m_rectWidth <= 0 ||
        m_width <= 0 ||
        m_rectHeight <= 0 ||
        m_height <= 0) {
      return;
    }
    
    // The size is rectWidth + 2 * stroke by rectHeight + height + 2 * stroke. For widthAll 40,
    // height 100 and stroke 2, that is 44 by 110.
    Graphics2D g2 = 
      GraphicsUtil.createGraphics2D(
      ((int) m_rectWidth + (int) m_fStroke*2),
      ((int) m_rectHeight + (int) m_height + (int) m_fStroke*2),
      null,
      g,
      false,
      m_backgroundColor);
    
    create_(g2, x, y);
    
    g2.dispose();
  }

  /**
   * Draws directly on the caller's context; nothing is created or disposed here.
   */
  public void draw(Graphics2D g2, int x, int y) {
    if (m_rectWidth <= 0 ||
        m_width <= 0 ||
        m_rectHeight <= 0 ||
        m_height <= 0) {
      return;
    }
    
    create_(g2, x, y);
  }
  
  /**
   * Renders into a new image from component.createImage, drawn at the image origin, and returns
   * null for a zeroed form. The cast requires createImage to yield a BufferedImage.
   */
  public BufferedImage create(Graphics g, Component component, boolean bClear) {
	  if (m_rectWidth <= 0 ||
		  m_width <= 0 ||
		  m_rectHeight <= 0 ||
		  m_height <= 0) {
	    return null;
	  }
	  
	  // Here m_rectHeight + m_height is summed before truncation, unlike the height passed to
	  // createGraphics2D, so fractional sizes can differ by one pixel.
	  BufferedImage bi = (BufferedImage) component.createImage((int) m_rectWidth + (int) m_fStroke*2,
				                                               (int) (m_rectHeight + m_height + (int) m_fStroke*2));
	  Graphics2D g2 = 
		  GraphicsUtil.createGraphics2D(
		  ((int) m_rectWidth + (int) m_fStroke*2),
		  ((int) m_rectHeight + (int) m_height + (int) m_fStroke*2),
		  bi,
		  g,
		  bClear,
		  m_backgroundColor);
	  
	  create_(g2, 0, 0);
	  
	  g2.dispose();
	  
	  return bi;
  }
  
  /**
   * Paint order is top face, side face, then body, so the body outline is drawn last over the
   * shared edge at x + width. Every size is truncated to int.
   */
  private void create_(Graphics2D g2, int x, int y) {
    // The top face is a parallelogram. Its back edge runs from x + rectWidth - width to x +
    // rectWidth at y, and its front edge from x to x + width at y + rectHeight.
    int[] xTopPoints = {(x + (int) m_rectWidth - (int) m_width),  
                        x, 
                        (x + (int) m_width), 
                        (x + (int) m_rectWidth)};
    
    int[] yTopPoints = {y, 
                        y + (int) m_rectHeight, 
                        y + (int) m_rectHeight, 
                        y};
    
    Polygon topPolygon = new Polygon(xTopPoints, yTopPoints, 4);            
    if (m_topFillColor != null) {
      g2.setColor(m_topFillColor);
      g2.fillPolygon(topPolygon);
    }
    if (m_topOutlineColor != null) {
      g2.setColor(m_topOutlineColor);
      g2.drawPolygon(topPolygon);    
    }
    
    // The side face fills the strip between x + width and x + rectWidth. On the left it runs from
    // the top face's front corner down to the body bottom; on the right it runs from y to y +
    // height.
    int[] xSidePoints = {(x + (int) m_width), 
                         (x + (int) m_width), 
                         (x + (int) m_rectWidth), 
                         (x + (int) m_rectWidth) };
    
    int[] ySidePoints = {(y + (int) m_rectHeight), 
                         (y + (int) m_rectHeight + (int) m_height), 
                         (y + (int) m_height), 
                         y};
    
    Polygon sidePolygon = new Polygon(xSidePoints, ySidePoints, 4);
    if (m_sideFillColor != null) {
      g2.setColor(m_sideFillColor);
      g2.fillPolygon(sidePolygon);
    }
    if (m_sideOutlineColor != null) {
      g2.setColor(m_sideOutlineColor);
      g2.drawPolygon(sidePolygon);
    }

    // The body sits below the top face at y + rectHeight and measures width by height.
    if (m_bodyFillColor != null) {
      g2.setColor(m_bodyFillColor);
      g2.fillRect(x, (int) m_rectHeight + y, (int) m_width, (int) m_height);
    }
    
    if (m_bodyOutlineColor != null) {
      g2.setColor(m_bodyOutlineColor);
      g2.drawRect(x, y + (int) m_rectHeight, (int) m_width, (int) m_height);
    }
  }
}
