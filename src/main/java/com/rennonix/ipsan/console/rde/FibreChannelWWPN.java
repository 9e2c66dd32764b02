/*
 * Holds a port name string with a selection flag that can be changed. Equality and hash code
 * depend only on the name, so two instances that differ only in the flag count as equal in sets
 * and maps.
 */
package com.rennonix.ipsan.console.rde;

public class FibreChannelWWPN {

	private final String wwpn;
	private boolean selected;
	
	public FibreChannelWWPN(String wwpn, boolean selected) {
		this.wwpn = wwpn;
		this.selected = selected;
	}
	
	public void setSelected(boolean selected) {
		
		this.selected = selected;
	}
	
	public String getWWPN() {
		return wwpn;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof FibreChannelWWPN)) {
			return false;
		}
		FibreChannelWWPN other = (FibreChannelWWPN)o;
		if (other.getWWPN().equals(this.getWWPN())) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return wwpn == null ? 0 : wwpn.hashCode();
	}
}
