/*
 * Describes one disk selection rule as an int code, an optional parameter and a required flag,
 * with the code checked against a fixed set before it is stored. Most codes carry one category
 * bit, preferred 0x1000, filter 0x2000 or required 0x4000, which isPreferredRule, isFilterRule and
 * isRequiredRule read back, while the required flag is separate and set by the caller.
 */
package com.rennonix.ipsan.console.wizard.common;

public class DiskSelectionRule 
{
	public static final int PREFERRED_RULE   = 0x1000;
	public static final int FILTER_RULE      = 0x2000;
	public static final int REQUIRED_RULE    = 0x4000;


	/**
	 * 0x1 carries no category bit, so all three category tests return false for this rule.
	 */
	public static final int SMALLER_AVAIL_SPACE = 0x1;
	public static final int ALREADY_ALLOCATED   = FILTER_RULE + 0x2; // only use allocated direct disk in the same vl
	public static final int APPLY_MIN_THRESHOLD = FILTER_RULE + 0x4; // apply minimum threshold 
	public static final int NOT_ALLOCATED       = FILTER_RULE + 0x8; // only use unallocated disk
	public static final int SINGLE_DISK_ONLY    = REQUIRED_RULE + 0x8; // only use one disk
	/**
	 * The values are 0x1011, 0x1012 and 0x1014; OR-ing them keeps the preferred bit and merges the
	 * low bits, e.g. SEPARATE_ADAPTER|SEPARATE_CHANNEL is 0x1013.
	 */
	public static final int SEPARATE_ADAPTER    = PREFERRED_RULE + 0x11; // separate adapter
	public static final int SEPARATE_CHANNEL    = PREFERRED_RULE + 0x12; // separate channel
	public static final int SEPARATE_SCSIID     = PREFERRED_RULE + 0x14; // separate scsiid
	
	
	// list of all the supported single rules
	static int m_rules[] =
	{
		APPLY_MIN_THRESHOLD,
		ALREADY_ALLOCATED,
		NOT_ALLOCATED,
		SMALLER_AVAIL_SPACE,
		SINGLE_DISK_ONLY,
		SEPARATE_ADAPTER,
		SEPARATE_CHANNEL,
		SEPARATE_SCSIID
	};


	/**
	 * Stays 0 if the constructor is given an invalid code, in which case every category test
	 * returns false.
	 */
	int     m_rule = 0;
	Object  m_param= null; // possible param(s) for certain rules
	boolean m_required = false; // true if the disk selection rule is required while rule policies are checked by policy checker
	//----------------------------------------------------------------------------------
	public DiskSelectionRule(int rule, Object param, boolean required)	
	{
		setRule(rule, param, required);
	}
	//----------------------------------------------------------------------------------
	public boolean isPreferredRule()
	{
		if((m_rule & PREFERRED_RULE) != 0) return true;
		return false;
	}
	//----------------------------------------------------------------------------------
	public boolean isRequiredRule()
	{
		// This tests the REQUIRED_RULE bit of the code, which is independent of the m_required
		// flag returned by isRequired.
		if((m_rule & REQUIRED_RULE) != 0) return true;
		return false;
	}
	//----------------------------------------------------------------------------------
	public boolean isFilterRule()
	{
		if((m_rule & FILTER_RULE) != 0) return true;
		return false;
	}
	//----------------------------------------------------------------------------------
	public static boolean isValidRule(int rule)
	{
		for(int i=0;i<m_rules.length;i++)
		{
			if(m_rules[i] == rule) return true;
		}
		// combinations of rules that are also accepted
		if((rule&PREFERRED_RULE)>0)
		{
			// Only these preferred combinations pass, from 0x1013 up to all three at 0x1017; a
			// code mixing categories, such as SINGLE_DISK_ONLY with a filter, matches none of the
			// checks and is rejected.
			if(rule==(SEPARATE_ADAPTER|SEPARATE_CHANNEL) ||
			   rule==(SEPARATE_ADAPTER|SEPARATE_SCSIID) ||
			   rule==(SEPARATE_CHANNEL|SEPARATE_SCSIID) ||
			   rule==(SEPARATE_ADAPTER|SEPARATE_CHANNEL|SEPARATE_SCSIID)) return true;
		}
		if((rule&FILTER_RULE)>0)
		{
			// ALREADY_ALLOCATED|APPLY_MIN_THRESHOLD is 0x2006 and
			// APPLY_MIN_THRESHOLD|NOT_ALLOCATED is 0x200C; ALREADY_ALLOCATED|NOT_ALLOCATED,
			// 0x200A, is not accepted.
			if(rule==(ALREADY_ALLOCATED|APPLY_MIN_THRESHOLD) || rule==(APPLY_MIN_THRESHOLD|NOT_ALLOCATED)) return true;
		}
		return false;		
	}
	//----------------------------------------------------------------------------------
	public int  getRule()
	{
		return m_rule;
	}
	//----------------------------------------------------------------------------------
	public Object getParam()
	{
		return m_param;
	}
	//----------------------------------------------------------------------------------
	public void setRule(int rule, Object param, boolean required)
	{
		// An invalid code is ignored silently: rule, parameter and required flag all keep their
		// previous values, and the caller gets no signal.
		if(isValidRule(rule)) 
		{
			m_rule = rule;
			m_param= param;
			m_required = required;
		}
	}
	//----------------------------------------------------------------------------------
	public void setParam(Object param)
	{
		// Unlike setRule, setParam and setRequired apply no validation.
		m_param= param;
	}
	//----------------------------------------------------------------------------------
	public void setRequired(boolean required)
	{
		m_required= required;
	}
	//----------------------------------------------------------------------------------
	public boolean isRequired()
	{
		return m_required;
	}
	//----------------------------------------------------------------------------------
}
