package com.rennonix.ipsan.console.xmlnode;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-policy tape history: a policy name plus the TapeStat entries added while parsing.
 */
public class PolicyTapeHistory extends SimpleElement
{
	private String policyName = "";
	private static final String PolicyNameAttribute ="policyName";
	List<TapeStat> tapeStatList = new ArrayList<TapeStat>();

	public void addTapeStat(TapeStat tapeStat)
	{
		tapeStatList.add(tapeStat);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TapeStat> getTapeStatList()
	{
		return tapeStatList;
	}

	/**
	 * This method is employed by the SAX parser; it uses it to set attribute values that it has discovered
	 * @param name The name of the XML attribute
	 * @param value The value of the XML attribute expressed as a string; the method should convert this as needed
	 */
	public void setAttributeValue(String name,String value)
	{
		if (name.equals(PolicyTapeHistory.PolicyNameAttribute)) setPolicyName(value);
	}


	public void setTapeStatList(List<TapeStat> tapeStatList)
	{
		this.tapeStatList = tapeStatList;
	}

	public String getPolicyName()
	{
		return policyName;
	}

	public void setPolicyName(String policyName)
	{
		this.policyName = policyName;
	}
}
