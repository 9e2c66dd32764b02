package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import javax.swing.table.DefaultTableModel;

/**
 * Tapes a policy can take: column 0 the Boolean selection, then the tape name, its in-slot
 * number and its ID (all Strings, as RDEPolicyEditor.saveTapes reads them), and last the name of
 * the policy that already holds the tape ("" or null for none). A tape held by another policy
 * can't be ticked.
 */
public class TapeTableModel extends DefaultTableModel {

	public static final int SELECTION_COLUMN = 0;
	public static final int POLICY_COLUMN = 4;

	/**
	 * The policy being edited; a tape held by this policy counts as free.
	 */
	private String policyName;

	public TapeTableModel(String policyName) {
		this.policyName = policyName;
		addColumn("");
		addColumn(ResourceRetriever.getString("rde", "tapeName"));
		addColumn(ResourceRetriever.getString("rde", "inSlot"));
		addColumn(ResourceRetriever.getString("rde", "tapeID"));
		addColumn(ResourceRetriever.getString("rde", "policyName"));
	}

	public boolean isUsedByOtherPolicies(int row) {
		String owner = (String) getValueAt(row, POLICY_COLUMN);
		return owner != null && owner.length() > 0 && !owner.equals(policyName);
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnIndex == SELECTION_COLUMN ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == SELECTION_COLUMN && !isUsedByOtherPolicies(rowIndex);
	}
}
