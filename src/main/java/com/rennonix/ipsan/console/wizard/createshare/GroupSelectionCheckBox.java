/*
 * Puts a multi-selection checkbox on one column of a table, with every row selectable.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;

import javax.swing.JTable;

class GroupSelectionCheckBox extends MultiSelectionCheckBox
{
	private final AssignWindowsClientPanel panel;

	GroupSelectionCheckBox(AssignWindowsClientPanel p, JTable t, int col)
	{
		super(t, col);
		panel = p;
	}

	/**
	 * No row is ever excluded.
	 */
	public boolean isSelectable(int row)
	{
		return true;
	}
}
