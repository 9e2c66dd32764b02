/*
 * Swing list model over a Vector of IP entries. The add, delete and refresh methods only fire list
 * events and never change the Vector, so the caller must update the Vector to match before calling
 * them.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.Vector;

import javax.swing.AbstractListModel;

class IPListModel extends AbstractListModel {
	Vector myIPs = null;

	public IPListModel(Vector ips) {
		myIPs = ips;
	}

	/**
	 * An out-of-range index returns an empty string instead of throwing.
	 */
	public Object getElementAt(int index) {
		if (isValidIndex(index))
			return myIPs.elementAt(index);
		else
			return "";
	}

	public int getSize() {
		return myIPs.size();
	}

	public void refreshData(Vector newIPs) {
		myIPs = newIPs;
		fireContentsChanged(this, 0, myIPs.size() - 1);
	}

	public void deleteEntry(int index) {
		fireIntervalRemoved(this, index, index);
	}

	public void deleteAllEntries() {
		if (myIPs.size() > 0)
			fireIntervalRemoved(this, 0, myIPs.size() - 1);
	}

	public void addEntry(int index) {
		fireIntervalAdded(this, index, index);
	}

	public void refreshEntries() {
		if (myIPs.size() > 0) {
			fireIntervalAdded(this, 0, myIPs.size() - 1);
		}
	}

	boolean isValidIndex(int index) {
		if (index < 0 || index >= myIPs.size())
			return false;
		else
			return true;
	}
}
