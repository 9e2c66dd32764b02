package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.ServerDateTime;

import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>Title: DeletionReportDateCellRender</p>
 * A cell render for deletion report display.
 * This cell render is a table cell render for displaying a date in a table cell.
 */
public class DeletionReportDateCellRender extends DefaultTableCellRenderer {

  JLabel labelString = null;
  GuiSANBridge m_guisb = null;

  public DeletionReportDateCellRender(JLabel aLabel, GuiSANBridge a_guisb) {
    labelString = aLabel;
    m_guisb = a_guisb;
  }

  public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {

    // labelString is only checked for null. If it, the value or the bridge is null, the cell uses
    // default rendering.
    if ( labelString == null || value == null || m_guisb == null ) {
      return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    }

    Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    if (c instanceof JLabel) {
      // A non-null value must be a Date or this cast throws. The text comes from the bridge's
      // ServerDateTime instead of the default rendering.
      Date dt = (Date)value;
      JLabel l = (JLabel)c;
      l.setText(((ServerDateTime)m_guisb.getServerDateTime()).getDateString(dt.getTime()));
    }

    return c;

  }

}
