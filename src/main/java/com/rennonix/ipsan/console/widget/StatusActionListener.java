package com.rennonix.ipsan.console.widget;

import java.awt.Dialog;

/**
 * Base class with no-op hooks; subclasses override only the callbacks they need.
 */
public class StatusActionListener {

	public StatusActionListener() {
	}
	
	public void showStatusDetail(Dialog statusDlg, StatusInfo statusInfo, int selectedRow) {
		// need implement in subclass
	}
	
	public void filterChanged(Dialog statusDlg, DataTable statusTable, StatusInfo statusInfo, Boolean[]  filters) {
		// need implement in subclass
	}	

}
