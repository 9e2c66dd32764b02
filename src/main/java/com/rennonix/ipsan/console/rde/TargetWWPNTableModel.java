package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import javax.swing.table.DefaultTableModel;

/**
 * One read-only column holding the fibre channel target WWPNs (Strings) of the tape library's
 * server; RDEPolicyEditor stores the selected row's WWPN on the RDE server.
 */
public class TargetWWPNTableModel extends DefaultTableModel {

	public TargetWWPNTableModel() {
		addColumn(ResourceRetriever.getString("rde", "targetWWPN"));
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
