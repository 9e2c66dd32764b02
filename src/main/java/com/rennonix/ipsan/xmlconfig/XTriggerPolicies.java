/*
 * Holds the trigger conditions for a policy: how they combine, end-of-backup and tape-full flags,
 * an age in days, a start time, a day of the week and a disk-capacity flag. Values come from
 * either a DOM element or an rpc XMLNode and pass through the public setters. write emits them as
 * one self-closing TriggerPolicies element with no children. Whether withTapeFull is written
 * depends on the SAN bridge lookup at write time.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XTriggerPolicies extends XNode
{
	protected String combination;
	protected boolean endOfBackup;
	protected boolean withTapeFull;
	protected int daysOld;
	protected int startTime;
	protected String dayOfTheWeek;
	protected boolean diskCapacity;


	public XTriggerPolicies()
	{
	}

	protected XTriggerPolicies(
			org.w3c.dom.Node node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected XTriggerPolicies(
			com.rennonix.ipsan.rpc.XMLNode node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected void setDefaults()
	{
		// Defaults are "and" for the combination and "none" for the day of the week; all three
		// flags start false and both numbers start at 0.
		this.combination = "and";
		this.endOfBackup = false;
		this.withTapeFull = false;
		this.daysOld = 0;
		this.startTime = 0;
		this.dayOfTheWeek = "none" ;
		this.diskCapacity = false;
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		// Only attributes present are applied, with names matched case-insensitively; missing ones
		// keep their defaults and unknown names are ignored.
		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("combination"))
			{
				setCombination(getAttributeString(attrValue));
			}
			else if (attrName.equalsIgnoreCase("endOfBackup"))
			{
				setEndOfBackup(getAttributeBoolean(attrValue));
			}
			else if (attrName.equalsIgnoreCase("withTapeFull"))
			{
				setWithTapeFull(getAttributeBoolean(attrValue));
			}
			else if (attrName.equalsIgnoreCase("daysOld"))
			{
				setDaysOld(getAttributeInt(attrValue));
			}
			else if (attrName.equalsIgnoreCase("startTime"))
			{
				setStartTime(getAttributeInt(attrValue));
			}
			else if (attrName.equalsIgnoreCase("dayOfTheWeek"))
			{
				setDayOfTheWeek(getAttributeString(attrValue));
			}
			else if (attrName.equalsIgnoreCase("diskCapacity"))
			{
				setDiskCapacity(getAttributeBoolean(attrValue));
			}
		}
	}
	/*
	*  Populate TriggerPolicies attributes
	*/
	protected void populateAttributes(org.w3c.dom.Node node)
	{
		// All seven attributes are looked up and set in turn, whether or not the element carries
		// them.
		setCombination(getNamedAttributeString(node, "combination"));
		setEndOfBackup(getNamedAttributeBoolean(node, "endOfBackup"));
		setWithTapeFull(getNamedAttributeBoolean(node, "withTapeFull"));
		setDaysOld(getNamedAttributeInt(node, "daysOld"));
		setStartTime(getNamedAttributeInt(node, "startTime"));
		setDayOfTheWeek(getNamedAttributeString(node, "dayOfTheWeek"));
		setDiskCapacity(getNamedAttributeBoolean(node, "diskCapacity"));
	}

	/**
	 * TriggerPolicies has no child elements, so neither traverse overload reads anything.
	 */
	protected void traverseChildren(org.w3c.dom.Node node){}

	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node){}

	public void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<TriggerPolicies");
			writeAttribute(w, "combination", this.combination);
			writeAttribute(w, "endOfBackup", this.endOfBackup);
			// withTapeFull is emitted only when getSANBridge() returns a bridge; with no bridge
			// the attribute is left out, so even a true flag is not written.
			XSANBridge xsb = getSANBridge();
	    	if (xsb != null){
	    		writeAttribute(w, "withTapeFull", this.withTapeFull);
	    	}
			writeAttribute(w, "daysOld", this.daysOld);
			writeAttribute(w, "startTime", this.startTime);
			writeAttribute(w, "dayOfTheWeek", this.dayOfTheWeek);
			writeAttribute(w, "diskCapacity", this.diskCapacity);
			// No base attributes are written before the element is closed.
			w.write("/>\n");
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int ix)
	{
	}

	/**
	 *	Gets combination
	 */
	public final String getCombination()
	{
		return this.combination;
	}

	/**
	 *	Sets combination
	 */
	public final void setCombination(String combination)
	{
		this.combination = combination;
	}

	/**
	 *	Gets endOfBackup
	 *  [default false]
	 */
	public final boolean getEndOfBackup()
	{
		return this.endOfBackup;
	}

	/**
	 *	Gets withTapeFull
	 */
	public final boolean getWithTapeFull()
	{
		return this.withTapeFull;
	}

	/**
	 *	Sets withTapeFull
	 */
	public final void setWithTapeFull(boolean flag)
	{
		this.withTapeFull = flag;
	}

	/**
	 *	Sets endOfBackup
	 */
	public final void setEndOfBackup(boolean flag)
	{
		this.endOfBackup = flag;
	}

	/**
	 *	Gets daysOld
	 */
	public final int getDaysOld()
	{
		return this.daysOld;
	}

	/**
	 *	Sets daysOld
	 */
	public final void setDaysOld(int daysOld)
	{
		this.daysOld = daysOld;
	}

	/**
	 *	Gets startTime; the argument is ignored
	 */
	public final int getStartTime(int indexes)
	{
		return this.startTime;
	}

	/**
	 *	Gets startTime
	 */
	public final int getStartTime()
	{
		return this.startTime;
	}

	/**
	 *	Sets startTime
	 */
	public final void setStartTime(int startTime)
	{
		this.startTime = startTime;
	}

	/**
	 *	Gets day of the week
	 */
	public final String getDayOfTheWeek()
	{
		return this.dayOfTheWeek;
	}

	/**
	 *	Sets day of the week
	 */
	public final void setDayOfTheWeek(String dayOfTheWeek)
	{
		// Stored as given, with no check against day names; write emits whatever string is held.
		this.dayOfTheWeek = dayOfTheWeek;
	}

	/**
	 *	Gets disk capacity
	 *  [Default false]
	 *
	 */
	public final boolean getDiskCapacity()
	{
		return this.diskCapacity;
	}
	/**
	 *	Sets disk capacity
	 *
	 */
	public final void setDiskCapacity(boolean flag)
	{
		this.diskCapacity = flag;
	}
}
