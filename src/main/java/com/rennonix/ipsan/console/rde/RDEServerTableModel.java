package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of the RDE server list: column 0 the Boolean selection tick, column 1 the server
 * (an RDEServer or GuiSANBridge, shown through RDEServerTableCellRenderer) and column 2 its IP
 * address. Only the tick can be edited.
 */
public class RDEServerTableModel extends DefaultTableModel {

	public RDEServerTableModel() {
		addColumn("");
		addColumn(ResourceRetriever.getString("rde", "rdeServer"));
		addColumn(ResourceRetriever.getString("rde", "ipAddress"));
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnIndex == 0 ? Boolean.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == 0;
	}
}
