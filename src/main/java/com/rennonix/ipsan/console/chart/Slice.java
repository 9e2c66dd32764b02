/*
 * Holds one chart slice: a percentage plus outline and fill colors for its top, body and side
 * surfaces. The constructors chain down to the seven-color one, which reuses the single-argument
 * one for the percentage check. Outline colors default to black and their setters ignore null,
 * while fill colors accept null.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.Color;

public class Slice {
  public static final double MIN = 0d;
  public static final double MAX = 100d;
  /**
   * Stays 0 unless a value in (0, 100] is given; out-of-range values passed to the constructor or
   * to setPercentage are ignored, so 150 keeps the previous value.
   */
  private double m_dPercentage = 0d;
  private Color m_topOutlineColor = Color.black;
  private Color m_topFillColor = null;
  private Color m_bodyOutlineColor = Color.black;
  private Color m_bodyFillColor = null;
  private Color m_sideOutlineColor = Color.black;
  private Color m_sideFillColor = null;

  public Slice(double dPercentage) {
    if(dPercentage > 0 && dPercentage <= 100) {
      m_dPercentage = dPercentage;
    }
  }

  /**
   * Uses one outline and one fill color for all three surfaces.
   */
  public Slice(double dPercentage, Color outlineColor, Color fillColor) {
    this(dPercentage, outlineColor, fillColor,
         outlineColor, fillColor,
         outlineColor, fillColor);
  }

  /**
   * The side surface reuses the body colors.
   */
  public Slice(double dPercentage, Color topOutlineColor, Color topFillColor,
    Color bodyOutlineColor, Color bodyFillColor)
  {
    this(dPercentage, topOutlineColor, topFillColor, bodyOutlineColor, bodyFillColor, bodyOutlineColor, bodyFillColor);
  }

  public Slice(double dPercentage, Color topOutlineColor, Color topFillColor,
               Color bodyOutlineColor, Color bodyFillColor,
               Color sideOutlineColor, Color sideFillColor) {
    this(dPercentage);
    if(topOutlineColor != null) {
      m_topOutlineColor = topOutlineColor;
    }
    m_topFillColor = topFillColor;

    // A null body or side outline falls back to the topOutlineColor argument as passed, not to the
    // black default.
    if(bodyOutlineColor != null) {
      m_bodyOutlineColor = bodyOutlineColor;
    } else {
      m_bodyOutlineColor = topOutlineColor;
    }
    m_bodyFillColor = bodyFillColor;

    if(sideOutlineColor != null) {
      m_sideOutlineColor = sideOutlineColor;
    } else {
      m_sideOutlineColor = topOutlineColor;
    }
    m_sideFillColor = sideFillColor;
  }

  public Color getTopOutlineColor() {
    return m_topOutlineColor;
  }

  public void setTopOutlineColor(Color newColor) {
    if(newColor != null) {
      m_topOutlineColor = newColor;
    }
  }

  public Color getTopFillColor() {
    return m_topFillColor;
  }

  public void setTopFillColor(Color newColor) {
    m_topFillColor = newColor;
  }

  public Color getBodyOutlineColor() {
    return m_bodyOutlineColor;
  }

  public void setBodyOutlineColor(Color newColor) {
    if(newColor != null) {
      m_bodyOutlineColor = newColor;
    }
  }

  public Color getBodyFillColor() {
    return m_bodyFillColor;
  }

  public void setBodyFillColor(Color newColor) {
    m_bodyFillColor = newColor;
  }

  public Color getSideOutlineColor() {
    return m_sideOutlineColor;
  }

  public void setSideOutlineColor(Color newColor) {
    if(newColor != null) {
      m_sideOutlineColor = newColor;
    }
  }

  public Color getSideFillColor() {
    return m_sideFillColor;
  }

  public void setSideFillColor(Color newColor) {
    m_sideFillColor = newColor;
  }
  
  public double getPercentage() {
    return m_dPercentage;
  }

  public void setPercentage(double newPercentage) {
    if(newPercentage > 0 && newPercentage <= 100) {
      m_dPercentage = newPercentage;
    }
  }
}
