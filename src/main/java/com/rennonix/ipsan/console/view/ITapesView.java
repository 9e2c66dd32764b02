/*
 * Declares the selection queries a tapes view must answer, on top of the console data view
 * contract.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.iface.IConsoleDataView;

public interface ITapesView
    extends IConsoleDataView
{

	public Object[] getSelectedValues();
	public Object getSelectedValue();
	public int[] getSelectedVids();
	public int[] getSelectedIndices();
}
