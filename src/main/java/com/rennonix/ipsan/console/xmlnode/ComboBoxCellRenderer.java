/*
 * Draws a table cell with one shared combo box set to the item whose text equals the cell value.
 * If the combo box or the value is null, it falls back to the default label rendering.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ComboBoxCellRenderer extends DefaultTableCellRenderer {
 JComboBox m_cbo = null;

 public ComboBoxCellRenderer(JComboBox cbo) {
  super();
  m_cbo = cbo;
 }

 public Component getTableCellRendererComponent(
  JTable table, Object value, boolean isSelected,
  boolean hasFocus, int row, int column) {

  if (m_cbo != null && value != null) {

   String strValue = (String) value;

   // A linear search by string equality; with no match, the combo keeps the selection the previous
   // cell left. A non-String cell value throws ClassCastException.
   for (int i = 0; i < m_cbo.getItemCount(); i++) {
		String s = (String)m_cbo.getItemAt(i);
		if (strValue.equals(s)) {
			m_cbo.setSelectedIndex(i);
			break;
		}
   }
   m_cbo.setFont(table.getFont());
   return m_cbo;
  }

  return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
 }
}
