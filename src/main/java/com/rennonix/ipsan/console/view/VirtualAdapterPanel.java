/*
 * Data view panel that supplies no background icon.
 */
package com.rennonix.ipsan.console.view;

public class VirtualAdapterPanel extends DataViewPanel {

	public String getBackgroundIconName() {
		return null;
	}

}
