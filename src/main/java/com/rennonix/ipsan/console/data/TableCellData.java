/*
 * Value object for one table cell: a label, an optional icon name and a SwingConstants horizontal
 * alignment. Every constructor chains to the three-argument one, so an omitted icon name is null
 * and an omitted alignment is LEFT. The fields are public, so they can change after construction.
 */
package com.rennonix.ipsan.console.data;

import javax.swing.SwingConstants;

public class TableCellData {
  public String m_label = null;
  public String m_iconName = null;
  public int m_alignment = SwingConstants.LEFT;

  public TableCellData(String label, String iconName, int alignment) {
    m_label = label;
    m_iconName = iconName;
    m_alignment = alignment;
  }

  public TableCellData(String label, int alignment) {
    this(label, null, alignment);
  }

  public TableCellData(String label, String iconName) {
    this(label, iconName, SwingConstants.LEFT);
  }

  public TableCellData(String label) {
    this(label, null);
  }

  public String getLabel() {
    return m_label;
  }

  public String getIconName() {
    return m_iconName;
  }

  public int getAlignment() {
    return m_alignment;
  }
}
