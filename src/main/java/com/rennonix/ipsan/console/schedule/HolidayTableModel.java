/*
 * A table model with two localized columns, name and date, whose cells are all read-only.
 */
package com.rennonix.ipsan.console.schedule;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import javax.swing.table.DefaultTableModel;

class HolidayTableModel extends DefaultTableModel {
        
        public HolidayTableModel() {
                addColumn(ResourceRetriever.getString("schedule", "name"));
                addColumn(ResourceRetriever.getString("schedule", "date"));
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
        }
}
