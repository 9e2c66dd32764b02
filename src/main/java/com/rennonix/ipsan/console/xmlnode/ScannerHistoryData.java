/*
 * Holds a list of ScannerHistory records that other code adds to one at a time or replaces as a
 * whole.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.ArrayList;
import java.util.List;

public class ScannerHistoryData extends SimpleElement {
	List<ScannerHistory> scannerProcesses = new ArrayList<ScannerHistory>();

	public void addScannerHistory(ScannerHistory scannerHistory) {
		scannerProcesses.add(scannerHistory);
	}

	/**
	 * Returns the stored list itself as a raw List, so changes made through it show up in this
	 * object.
	 */
	public List getScannerHistory() {
		return this.scannerProcesses;
	}

	/**
	 * Stores the caller's list by reference in place of the current one.
	 */
	public void setScannerHisory(List<ScannerHistory> scannerProcesses) {
		this.scannerProcesses = scannerProcesses;
	}

}
