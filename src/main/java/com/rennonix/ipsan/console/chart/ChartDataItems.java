/*
 * Keeps ChartDataItem entries in order in a Vector, with index-checked access and removal;
 * getValueAt turns one entry into a primitive long.
 */
package com.rennonix.ipsan.console.chart;

import java.util.Vector;

/**
 * For container of bar chart datas
 *
 */
public class ChartDataItems {
  Vector m_chartDataItems = new Vector();

  public void add(ChartDataItem chartDataItem) {
    m_chartDataItems.add(chartDataItem);
  }

  public int getCount() {
    return m_chartDataItems.size();
  }
  
  public ChartDataItem getAt(int index) {
    if (index >= 0 && index < getCount())
      return (ChartDataItem) m_chartDataItems.elementAt(index);
    return null;
  }
  
  public void remove(int index) {
    if (index >= 0 && index < getCount())
      m_chartDataItems.remove(index);
  }
  
  public void removeAll() {
    m_chartDataItems.removeAllElements();
  }
  /**
   * Get a value from the series of the data
   * @param index
   * @return
   */
  public long getValueAt(int index) {
    // An out-of-range index, or a null entry added through add, gives null here and so reads as 0.
    ChartDataItem cdi = getAt(index);
    if (cdi != null) {
      // A stored item whose value is null throws NullPointerException when unboxed.
      long nValue = cdi.getValue().longValue();
      return nValue;
    }
    return 0;
  }
}
