/*
 * Renders a Boolean table cell as a checkbox by reusing one supplied checkbox, setting its tick
 * and background from the cell on each call. Selected rows can take one of two backgrounds, chosen
 * by whether the cell has focus. A null checkbox or null value falls back to default label
 * rendering.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>Title: DeletionReportSelectionCellRender</p>
 * A cell render for deletion report display.
 * This cell render is a table cell render for displaying a selected/unselected value in a table cell.
 */
public class DeletionReportSelectionCellRender extends DefaultTableCellRenderer {

  /**
   * The same instance is returned for every cell, so each call must reset its state.
   */
  JCheckBox m_chkboxSelectionValue = null;

  Color m_selectionBk_hasFocus = null;
  Color m_selectionBk_hasNoFocus = null;

  public DeletionReportSelectionCellRender(JCheckBox chkbox) {
    m_chkboxSelectionValue = chkbox;

    m_selectionBk_hasFocus = null;
    m_selectionBk_hasNoFocus = null;
  }

  public void setSelectionBackgrounds(Color bkHasFocus, Color bkHasNoFocus) {
    m_selectionBk_hasFocus = bkHasFocus;
    m_selectionBk_hasNoFocus = bkHasNoFocus;
  }

  public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    if ( m_chkboxSelectionValue == null || value == null ) {
      return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    }

    // A non-null value that is not a Boolean throws ClassCastException here.
    Boolean bValue = (Boolean)value;
    m_chkboxSelectionValue.setSelected(bValue.booleanValue());

    // Both colours must be set; if either is null, selected rows are painted white too.
    if (isSelected && m_selectionBk_hasFocus != null && m_selectionBk_hasNoFocus != null) {
      m_chkboxSelectionValue.setBackground(hasFocus?m_selectionBk_hasFocus:m_selectionBk_hasNoFocus);
    } else {
      m_chkboxSelectionValue.setBackground(Color.white);
    }

    return m_chkboxSelectionValue;
  }

}
