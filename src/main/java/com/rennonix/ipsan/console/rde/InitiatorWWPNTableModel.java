package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import javax.swing.table.DefaultTableModel;

/**
 * One read-only column holding the fibre channel initiator WWPNs (Strings) an RDE server offers;
 * RDEPolicyEditor stores the selected row's WWPN on the server.
 */
public class InitiatorWWPNTableModel extends DefaultTableModel {

	public InitiatorWWPNTableModel() {
		addColumn(ResourceRetriever.getString("rde", "initiatorWWPN"));
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
