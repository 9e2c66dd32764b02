/*
 * Holds one server's connection settings: a name, which alone decides equality and the string
 * form, an IP, and a protocol that picks which settings isValid checks. For Fibre Channel it keeps
 * candidate initiator and target WWPNs as FibreChannelWWPN entries, each with a selected flag. The
 * get...ForFC methods return the first selected entry and the set...ForFC(String) methods move the
 * selection. For iSCSI it keeps one initiator string and one target string.
 */
package com.rennonix.ipsan.console.rde;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RDEServer {

	private String name;
	private String ip;

	private boolean isBad = false;

	public static final int FIBRE_CHANNEL = 0;
	public static final int ISCSI = 1;

	/**
	 * Starts at 0, which is FIBRE_CHANNEL, so a new server is validated as Fibre Channel until
	 * setProtocol is called.
	 */
	private int protocol = 0;

	private Collection initiatorWWPNsForFC = new ArrayList();
	private Collection targetWWPNsForFC = new ArrayList();

	private String initiatorForISCSI;
	private String targetForISCSI;

	public RDEServer(String name) {
		this.name = name;
	}

	public RDEServer(String name, String policyName) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only names are compared; IP, protocol and WWPNs are ignored, so two entries with the same
	 * name count as one server in contains checks.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof RDEServer)) {
			return false;
		}
		RDEServer rs = (RDEServer) o;
		if (rs.getName().equals(this.getName())) {
			return true;
		}
		return false;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public boolean isFCProtocol() {
		return protocol == FIBRE_CHANNEL;
	}

	public boolean isISCSIProtocol() {
		return protocol == ISCSI;
	}

	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	/**
	 * Stores the caller's collection itself, so later add and select calls change it. Every
	 * element must be a FibreChannelWWPN or the casting methods fail.
	 */
	public void setInitiatorWWPNsForFC(Collection wwpns) {
		this.initiatorWWPNsForFC = wwpns;
	}

	public void addInitiatorWWPNForFC(FibreChannelWWPN wwpn) {
		initiatorWWPNsForFC.add(wwpn);
	}

	public void addInitiatorWWPNForFC(String wwpn, boolean selected) {
		initiatorWWPNsForFC.add(new FibreChannelWWPN(wwpn, selected));
	}

	/**
	 * Returns the first selected target WWPN in iteration order, or "" when none is selected or
	 * the list is empty.
	 */
	public String getTargetWWPNForFC() {
		Iterator iterator = targetWWPNsForFC.iterator();
		while (iterator.hasNext()) {
			FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
			if (fcWWPN.isSelected()) {
				return fcWWPN.getWWPN();
			}
		}
		return "";
	}

	public String getInitiatorWWPNForFC() {
		Iterator iterator = initiatorWWPNsForFC.iterator();
		while (iterator.hasNext()) {
			FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
			if (fcWWPN.isSelected()) {
				return fcWWPN.getWWPN();
			}
		}
		return "";
	}

	/**
	 * Selects every entry whose WWPN equals the argument and clears all others. With entries A
	 * (selected) and B, passing "B" leaves only B selected; an unknown value leaves none selected.
	 */
	public void setInitiatorWWPNForFC(String wwpn) {
		Iterator iterator = initiatorWWPNsForFC.iterator();
		while (iterator.hasNext()) {
			FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
			fcWWPN.setSelected(fcWWPN.getWWPN().equals(wwpn));
		}
	}

	public Collection getInitiatorWWPNsForFC() {
		return initiatorWWPNsForFC;
	}

	public void setTargetWWPNsForFC(Collection wwpns) {
		this.targetWWPNsForFC = wwpns;
	}

	public void setTargetWWPNForFC(String wwpn) {
		Iterator iterator = targetWWPNsForFC.iterator();
		while (iterator.hasNext()) {
			FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
			fcWWPN.setSelected(fcWWPN.getWWPN().equals(wwpn));
		}
	}

	public void addTargetWWPNForFC(FibreChannelWWPN wwpn) {
		targetWWPNsForFC.add(wwpn);
	}

	public void addTargetWWPNForFC(String wwpn, boolean selected) {
		targetWWPNsForFC.add(new FibreChannelWWPN(wwpn, selected));
	}

	public Collection getTargetWWPNsForFC() {
		return targetWWPNsForFC;
	}

	public void setInitiatorForISCSI(String initiator) {
		this.initiatorForISCSI = initiator;
	}

	public String getInitiatorForISCSI() {
		return initiatorForISCSI;
	}

	public void setTargetForISCSI(String target) {
		this.targetForISCSI = target;
	}

	public String getTargetForISCSI() {
		return targetForISCSI;
	}

	public String toString() {
		return name;
	}

	/**
	 * For Fibre Channel, at least one initiator entry and one target entry must be selected. For
	 * iSCSI, both strings must be non-null and not blank after trimming. Any other protocol value
	 * passes.
	 */
	public boolean isValid() {
		int protocol = getProtocol();
		switch (protocol) {
		case FIBRE_CHANNEL:
			boolean selected = false;
			Iterator initiatorIterator = initiatorWWPNsForFC.iterator();
			while (initiatorIterator.hasNext()) {
				FibreChannelWWPN fcWWPN = (FibreChannelWWPN) initiatorIterator.next();
				if (fcWWPN.isSelected()) {
					selected = true;
					break;
				}
			}
			if (!selected) {
				return false;
			}
			selected = false;
			Iterator targetIterator = targetWWPNsForFC.iterator();
			while (targetIterator.hasNext()) {
				FibreChannelWWPN fcWWPN = (FibreChannelWWPN) targetIterator.next();
				if (fcWWPN.isSelected()) {
					selected = true;
					break;
				}
			}
			if (!selected) {
				return false;
			}
			break;
		case ISCSI:
			if (initiatorForISCSI == null || initiatorForISCSI.trim().equals("")) {
				return false;
			}
			if (targetForISCSI == null || targetForISCSI.trim().equals("")) {
				return false;
			}
			break;
		}
		return true;
	}
	
	public boolean isAlive() {
		return !isBad;
	}

}
