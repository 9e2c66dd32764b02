/*
 * Pairs a policy name, read from the "policyName" XML attribute, with a list of PolicyStat entries
 * appended one at a time or set as a whole list.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.ArrayList;
import java.util.List;

public class ScannerHistoryForPolicy extends SimpleElement {
	private final static String PolicyNameAttribute = "policyName";
	private String policyName = "";
	List<PolicyStat> policyStatList = new ArrayList<PolicyStat>();

	public void addPolicyStat(PolicyStat policyStat) {
		policyStatList.add(policyStat);
	}

	/**
	 * Returns the live list as a raw List, so callers can change this object's contents through
	 * it.
	 */
	public List getPolicyStatList() {
		return this.policyStatList;
	}

	/**
	 * Only "policyName" is recognized; any other attribute name is ignored without error.
	 */
	public void setAttributeValue(String name, String value) {
		if (name.equals(PolicyNameAttribute))
			setPolicyName(value);
	}

	public void setPolicyStatList(List<PolicyStat> policyStatList) {
		this.policyStatList = policyStatList;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
