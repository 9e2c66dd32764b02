package com.rennonix.ipsan.console.chart;

import java.util.Vector;

/**
 * All data stored here
 */
public class ChartData {
  /**
   * Rows of ChartDataItems; rows may differ in length.
   */
  Vector m_chartData   = new Vector();

  /**
   * Null rows are dropped here, though set can still store one.
   */
  public void add(ChartDataItems chartDataItems) {
    if (chartDataItems != null) m_chartData.add(chartDataItems);
  }

  public ChartDataItems getAt(int index) {
    if (index >= 0 && index < m_chartData.size()) return (ChartDataItems) m_chartData.elementAt(index);
    return null;
  }

  public void removeAt(int index) {
    if (index >= 0 && index < m_chartData.size()) m_chartData.remove(index);
  }
  
  public int getCount() {
    return m_chartData.size();
  }
  
  public void removeAll() {
    m_chartData.removeAllElements();
  }

  /**
   * Change the items at the specific index
   * @param index
   * @param chartDataItems
   */
  public ChartDataItems set(int index, ChartDataItems chartDataItems) {
    // Replaces only an existing row and returns the previous one. Out-of-range indexes return null
    // without growing the list.
    if (index >= 0 && index < m_chartData.size())
      return (ChartDataItems) m_chartData.set(index, chartDataItems);
    else
      return null;
  }

  /**
   * Summarize number values of each column
   * @return  The array of summarized values
   */
  public long[] getSubTotals() {
    // Returns null when there are no rows or every row is empty; otherwise returns one total per
    // column.
    if (getCount() == 0) return null;
    
    int nColumns = getColumnCount();
    if (nColumns == 0) return null;
    
    long[] nValues = new long[nColumns];
    for(int i = 0; i < nColumns; i++) {
      nValues[i] = getValueAtColumns(i);
    }
    return nValues;
  }
  
  /**
   * Whole percentages of the total, forced to sum to 100 by shifting the rounding difference onto
   * the first entries one point each, skipping entries that would drop below 0. For example,
   * 1, 1, 1 round to 33 each and sum to 99, so the
   * result is 34, 33, 33. Returns null when the total is 0.
   */
  public static int[] getPercentage(long[] nSubTotals) {
    long nTotal = 0;
    for(int i = 0; i < nSubTotals.length; i++) {
      nTotal += nSubTotals[i];
    }
    if (nTotal == 0) return null;

    int nPercs[] = new int[nSubTotals.length];
    int nTotalPerc = 0;
    for(int i = 0; i < nSubTotals.length; i++) {
      nPercs[i] = (int) Math.round((float) nSubTotals[i] * 100.0 / (float) nTotal);
      nTotalPerc += nPercs[i];
    }
    if (nTotalPerc != 100) {
      int nDiff = 100 - nTotalPerc;
      int nStep = nDiff/Math.abs(nDiff);
      for(int i = 0, nLeft = Math.abs(nDiff); nLeft > 0 && i < nPercs.length; i++) {
        if (nPercs[i] + nStep < 0) continue;
        nPercs[i] += nStep;
        nLeft--;
      }
    }
    return nPercs;
  }
  
  /**
   * Get number of columns of the data
   */
  public int getColumnCount() {
    // The column count is the length of the longest row, and each call rescans every row.
    if (getCount() <= 0) return 0;

    int nColumns = 0;
    for (int i = 0; i < getCount(); i++) {
      ChartDataItems currDataRow = getAt(i);
      if (currDataRow != null)
        nColumns = (currDataRow.getCount() > nColumns)?currDataRow.getCount():nColumns;
    }
    return nColumns;
  }

  /**
   * Return the value of the specific column
   * @param nColumn
   * @return The summarized values of the column
   */
  public long getValueAtColumns(int nColumn) {
    if (getCount() == 0 ||
        nColumn < 0 ||
        nColumn >= getColumnCount()) return 0;
    
    long nValue = 0;
    for (int i = 0; i < getCount(); i++)
      nValue += getValueAt(i, nColumn);
    return nValue;
  }
  
  public long[] getValueListAtColumn(int nColumn) {
    if (getCount() == 0 ||
        nColumn < 0 ||
        nColumn >= getColumnCount()) return null;
    
    long[] nValue = new long[getCount()];
    for (int i = 0; i < getCount(); i++)
      nValue[i] = getValueAt(i, nColumn);
    return nValue;
  }

  public long[] getValueListAtRow(int nRow) {
    if (getCount() == 0 ||
        nRow < 0 ||
        nRow >= getCount()) return null;
    
    // The result is as wide as the longest row, with short rows padded with 0.
    long[] nValue = new long[getColumnCount()];
    ChartDataItems currDataRow = getAt(nRow);
    for (int i = 0; i < getColumnCount(); i++)
      nValue[i] = (currDataRow != null) ? currDataRow.getValueAt(i) : 0;
    return nValue;
  }
  
  /**
   * Out-of-range cells, cells past a short row's end, and null rows read as 0.
   */
  public long getValueAt(int nRow, int nColumn) {
    int nRows = getCount();
    int nColumns = getColumnCount();
    if (nRow < 0 ||
        nRow >= nRows ||
        nColumn < 0 ||
        nColumn >= nColumns) return 0;
    
    ChartDataItems currDataRow = getAt(nRow);
    if (currDataRow != null)
      return currDataRow.getValueAt(nColumn);
    return 0;
  }
  
  public void debug() {
    for (int i = 0; i < getCount(); i++) { 
        for (int j = 0; j < getColumnCount(); j++) {
          System.out.println("value(" + i + ", " + j + ")=" + getValueAt(i, j));
        }
    }
  }

}
