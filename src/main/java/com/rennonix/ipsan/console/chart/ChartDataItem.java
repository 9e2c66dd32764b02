/*
 * Holds one boxed Long value, which may be null and can be replaced later.
 */
package com.rennonix.ipsan.console.chart;

public class ChartDataItem {
  Long m_nValue;

  public ChartDataItem(Long nValue) {
    super();
    m_nValue = nValue;
  }

  public Long getValue() {
    return m_nValue;
  }
  
  public void setValue(Long nValue) {
    m_nValue = nValue;
  }
}
