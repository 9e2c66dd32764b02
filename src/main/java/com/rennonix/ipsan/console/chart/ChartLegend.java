/*
 * Holds legend labels, either one string or one per column, plus a shared legend color. getLegend
 * and setLegend work on the first array entry, the same slot that index 0 of the indexed accessors
 * uses.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.Color;

public class ChartLegend { 
  Color  m_colorLengendForeground = Color.black;
  Color  m_colorLegend = null;
  String[] m_strLegends = null;

  public ChartLegend(String strLegend, Color colorLegend) {
    m_strLegends = new String[1];
    m_strLegends[0] = strLegend;
    m_colorLegend = colorLegend;
  }

  /**
   * 
   * @param strLegends  The array of Strings that need to apply to series data
   * @param colorLegend
   */  
  public ChartLegend(String[] strLegends, Color colorLegend) {
    // Copies the labels into a new array, so later changes to the caller's array don't show here;
    // a null array throws.
    m_strLegends = new String[strLegends.length];
    for(int i = 0; i < strLegends.length; i++)
      m_strLegends[i] = strLegends[i];

    m_colorLegend = colorLegend;
  }

  public void setLegend(String strLegend) {
    if (strLegend != null) m_strLegends[0] = strLegend;
  }

  public String getLegend() {
    return m_strLegends[0];
  }

  public void setLegendColor(Color colorLegend) {
    m_colorLegend = colorLegend;
  }

  public Color getLegendColor() {
    return m_colorLegend;
  }

  public int getColumnCount() {
    return m_strLegends.length;
  }
  
  public void setLegendAt(int index, String str) {
    if (str == null) return;
    
    if (index >= 0 && index < getColumnCount())
      m_strLegends[index] = str;
  }
  
  public String getLegendAt(int index) {
    if (index >= 0 && index < getColumnCount()) return m_strLegends[index];
    // An out-of-range index yields an empty string rather than null.
    return "";
  }
  

}
