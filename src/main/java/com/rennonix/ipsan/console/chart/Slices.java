/*
 * Ordered list of Slice objects backed by a Vector, with index-checked access.
 */
package com.rennonix.ipsan.console.chart;

import java.util.Vector;

public class Slices {
  private Vector m_slices = new Vector();

  public Slices() {
  }

  public void add(Slice slice) {
    m_slices.add(slice);
  }

  /**
   * Returns null for an out-of-range index instead of throwing.
   */
  public Slice get(int index) {
    if(index>=0 && index < m_slices.size()) {
      return (Slice)m_slices.elementAt(index);
    } else {
      return null;
    }
  }

  public int size() {
    return m_slices.size();
  }
  
  /**
   * Accepts only an index below size, so insertAt cannot append at the end or into an empty list;
   * add is the only way to append. Out-of-range calls to insertAt, setAt and removeAt are silently
   * ignored.
   */
  public void insertAt(Slice slice, int index) {
    if(index>=0 && index<size()) {
      m_slices.insertElementAt(slice, index);
    }
  }

  public void setAt(Slice slice, int index) {
    if(index>=0 && index<size()) {
      m_slices.setElementAt(slice, index);
    }
  }
  
  public void removeAt(int index) {
    if(index>=0 && index<size()) {
      m_slices.removeElementAt(index);
    }
  }

  public void removeAll() {
    m_slices.removeAllElements();
  }
}
