/*
 * Keeps an ordered, de-duplicated set of DiskSelectionRule objects and builds the default sets for
 * virtual, direct, tape and secondary disk selection. Every rule enters through add. add drops
 * invalid or already covered values, and it folds a rule carrying bit 0x1000 or 0x2000 into the
 * held rule with the same bit by OR-ing their values. The static factories feed the constant
 * arrays below through add, so their results hold fewer, merged rules. The static filters build
 * new sets the same way from each rule's own preferred, filter or required test.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Vector;

public class DiskSelectionRules
{
	/**
	 * Threshold used by the no-argument defaultVirtualDeviceRules; being 0, it gives a Long 0
	 * parameter there.
	 */
	static long DEFAULT_THRESHOLD = 0;
	
	/**
	 * Passed through add, 8194 and 8196 share bit 0x2000 and merge into one rule of 8198 that
	 * keeps the 8196 entry's threshold parameter, while 1 has no type bit and stays separate,
	 * giving two rules.
	 */
	static int[] m_defaultVirtualRules = {8194,
										  8196,
											1};

	static int[] m_defaultDirectRules = {1};

	/**
	 * All three values carry bit 0x1000, so add merges them step by step: 4113 | 4114 = 4115, then
	 * 4115 | 4116 = 4119, leaving one rule whose parameter is the last one given.
	 */
	static int[] m_defaultSendardyDiskRules = {4113,
											 4114,
											 4116};

	/**
	 * Returned as is by getFilterRules(); no factory here reads it.
	 */
	static int[] m_filterRules = {8194,
			 8196,
			 8200};
	
	static int[] m_defaultVirtualTapeRules = {8200};

	/**
	 * Holds DiskSelectionRule objects in insertion order; a merged rule replaces the earlier rule
	 * at its index.
	 */
	Vector m_rules = null;
	
	public DiskSelectionRules()
	{
		m_rules = new Vector();
	}

	/**
	 * Copies by re-adding each held rule, so the copy refers to the same rule objects rather than
	 * duplicates of them.
	 */
	public DiskSelectionRules cloneRules()
	{
		DiskSelectionRules cpRules = new DiskSelectionRules();

		for(int i = 0; i < getCount(); i++){
			cpRules.add(getAt(i));
		}
		
		return cpRules;
	}
	
	public void add(DiskSelectionRule rule)
	{
		// Values refused by DiskSelectionRule.isValidRule are dropped without error.
		if(!DiskSelectionRule.isValidRule(rule.getRule())){
			return;
		}
		
		// An exact value match counts as a duplicate and is ignored, even if its parameter or
		// required flag differ.
		if(findRule(rule.getRule()) != null){
			return;
		}
		
		int type = 0;
		
		// Bit 0x1000 is checked first, so a value with both type bits is grouped under 0x1000.
		if((rule.getRule()&0x1000) == 0x1000){
			type = 0x1000;
		}else if((rule.getRule()&0x2000) == 0x2000){
			type = 0x2000;
		}
		
		// A typed rule is ignored when some held rule already contains all of its bits; for
		// example 4114 is skipped once 4119 is held, since 4119 & 4114 == 4114.
		if(type != 0 && findSubRule(rule.getRule()) != null){
			return;
		}
		
		// a typed rule is merged into the existing rule of the same type
		if(type != 0){
			DiskSelectionRule r = findRuleByType(type);
			
			if(r != null){
				DiskSelectionRule newRule;
				
				// The merged rule takes the incoming rule's parameter and required flag; the held
				// rule's parameter is lost.
				newRule = new DiskSelectionRule(r.getRule() | rule.getRule(), rule.getParam(), rule.isRequired());

				// Under 0x2000, a merge that would hold both 0x2002 and 0x2008 is refused and the
				// incoming rule is dropped: with 8198 held, adding 8200 gives 0x200E and returns
				// without change.
				if(type == 0x2000){
					if((newRule.getRule()&0x2002) == 0x2002 &&
							(newRule.getRule()&0x2008) == 0x2008){
						return;
					}
				}
				
				setAt(newRule, findIndex(r));
				
				return;
			}
		}
		
		// Untyped rules, and typed rules with no held rule of their type, are appended.
		m_rules.add(rule);
	}

	/**
	 * Returns null for an index outside 0..getCount()-1.
	 */
	public DiskSelectionRule getAt(int index)
	{
		if(isValidIndex(index)){
			return (DiskSelectionRule)m_rules.elementAt(index);
		}
		
		return null;
	}
	
	public void setAt(DiskSelectionRule rule, int index)
	{
		if(isValidIndex(index)){
			m_rules.setElementAt(rule, index);
		}
	}
	
	/**
	 * Matches only the exact value, not a merged rule containing it; findSubRule covers that case.
	 */
	public DiskSelectionRule findRule(int rule)
	{
		for(int i = 0; i < getCount(); i++){
			DiskSelectionRule r = getAt(i);
			
			if(r.getRule() == rule){
				return r;
			}
		}
		
		return null;
	}

	/**
	 * Returns the first held rule whose value has every bit of rule set.
	 */
	public DiskSelectionRule findSubRule(int rule)
	{
		for(int i = 0; i < getCount(); i++){
			DiskSelectionRule r = getAt(i);
			
			if((r.getRule() & rule) == rule){
				return r;
			}
		}
		
		return null;
	}

	
	public void removeAt(int index)
	{
		if(isValidIndex(index)){
			m_rules.removeElementAt(index);
		}
	}

	/**
	 * Acts only when a rule with the same value is held; Vector.remove then matches by equals.
	 */
	public void remove(DiskSelectionRule rule)
	{
		if(findRule(rule.getRule()) != null){
			m_rules.remove(rule);
		}
	}
	
	public void removeAll()
	{
		m_rules.removeAllElements();
	}
	
	public boolean isValidIndex(int index)
	{
		if(index>=0&&index<m_rules.size()){
			return true;
		}
		return false;
	}
	
	public int getCount()
	{
		return m_rules.size();
	}
	
	/**
	 * Returns the first rule carrying the type bit, whatever its other bits.
	 */
	private DiskSelectionRule findRuleByType(int type)
	{
		for(int i = 0; i < getCount(); i++){
			DiskSelectionRule r = getAt(i);
			
			if((r.getRule() & type) == type){
				return r;
			}
		}
		
		return null;
	}

	/**
	 * Compares by reference, not value; returns -1 when the object is not held.
	 */
	private int findIndex(DiskSelectionRule rule)
	{
		for(int i = 0; i < getCount(); i++){
			DiskSelectionRule rl = getAt(i);
			
			if(rule == rl){
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Results go through add again, so kept rules may merge or be dropped as in any other add.
	 */
	public static DiskSelectionRules getPreferredRules(DiskSelectionRules rules)
	{
		DiskSelectionRules rulesRes = new DiskSelectionRules();
		
		for(int i = 0; i < rules.getCount(); i++){
			DiskSelectionRule rule = rules.getAt(i);
			
			if(rule.isPreferredRule()){
				rulesRes.add(rule);
			}
		}
		
		return rulesRes;
	}

	public static DiskSelectionRules getFilterRules(DiskSelectionRules rules)
	{
		DiskSelectionRules rulesRes = new DiskSelectionRules();
		
		for(int i = 0; i < rules.getCount(); i++){
			DiskSelectionRule rule = rules.getAt(i);
			
			if(rule.isFilterRule()){
				rulesRes.add(rule);
			}
		}
		
		return rulesRes;
	}

	public static DiskSelectionRules getRequiredRules(DiskSelectionRules rules)
	{
		DiskSelectionRules rulesRes = new DiskSelectionRules();
		
		for(int i = 0; i < rules.getCount(); i++){
			DiskSelectionRule rule = rules.getAt(i);
			
			if(rule.isRequiredRule()){
				rulesRes.add(rule);
			}
		}
		
		return rulesRes;
	}

	/**
	 * Yields two rules: rule 1 with a null parameter, and 4119 merged from the secondary array
	 * with vdev as its parameter.
	 */
	public static DiskSelectionRules defaultDirectDiskRulesForSecondary(XVirtualDev vdev)
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultDirectRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultDirectRules[i], 
									  		  		  null, false));
		}

		for(int i = 0; i < m_defaultSendardyDiskRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultSendardyDiskRules[i], 
			  		  						  vdev, false));
		}

		return ddRules;
	}
	
	public static DiskSelectionRules defaultVirtualDeviceRules()
	{
		return defaultVirtualDeviceRules(DEFAULT_THRESHOLD);
	}

	/**
	 * m_defaultVirtualTapeRules holds only 8200, which never equals 8196, so the rule gets Long 0
	 * as its parameter.
	 */
	public static DiskSelectionRules defaultVirtualTapeRules()
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultVirtualTapeRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultVirtualTapeRules[i], 
			  											new Long(m_defaultVirtualTapeRules[i] == 8196?
			  																	DEFAULT_THRESHOLD:
			  								  											0), false));
		}

		return ddRules;
	}
	
	public static DiskSelectionRules defaultVirtualDeviceRules(long threshold)
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultVirtualRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultVirtualRules[i], 
			  											new Long(m_defaultVirtualRules[i] == 8196?
			  																	threshold:
			  								  											0), false));
		}

		return ddRules;
	}

	/**
	 * Secondary rules are added first, so the result is 4119 with vdev, then 8198 with the
	 * threshold, then 1.
	 */
	public static DiskSelectionRules defaultVirtualDeviceRulesForSecondary(XVirtualDev vdev, long threshold)
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultSendardyDiskRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultSendardyDiskRules[i], 
											  vdev, false));
		}

		for(int i = 0; i < m_defaultVirtualRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultVirtualRules[i], 
															new Long(m_defaultVirtualRules[i] == 8196?
																					threshold:
								  											0), false));
		}

		return ddRules;
	}

	public static DiskSelectionRules defaultRulesForSecondary(XVirtualDev vdev)
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultSendardyDiskRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultSendardyDiskRules[i], 
											  vdev, false));
		}

		return ddRules;
	}
	
	public static DiskSelectionRules defaultRulesForSecondary(PhysicalDevices pdList)
	{
		DiskSelectionRules ddRules = new DiskSelectionRules();
		
		for(int i = 0; i < m_defaultSendardyDiskRules.length; i++){
			ddRules.add(new DiskSelectionRule(m_defaultSendardyDiskRules[i], 
											  pdList, false));
		}

		return ddRules;
	}
	
	/**
	 * Returns the same array object the secondary factories read, not a copy.
	 */
	public static int[] getPreferredRules()
	{
		return m_defaultSendardyDiskRules;
	}
	
	public static int[] getFilterRules()
	{
		return m_filterRules;
	}
}
