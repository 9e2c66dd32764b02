/*
 * Holds a time-mark schedule, made of an interval, a unit, a starting time, a time of day and an
 * automatic flag. It is read from either a DOM element or an rpc XMLNode and written back as a
 * self-closing TimeMarkSchedule element. Both parse paths go through the same setters, so the
 * mapping from unit name to unit code lives only in setUnit(String). The element has no children,
 * so both traverseChildren overloads and writeChildren do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XTimeMarkSchedule extends XNode
{
	protected int interval;
	protected int unit;
	protected int startingTime;
	protected String timeOfDay;
	protected boolean automatic;

	public XTimeMarkSchedule()
	{
	}

	protected XTimeMarkSchedule(
			org.w3c.dom.Node node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected XTimeMarkSchedule(
			com.rennonix.ipsan.rpc.XMLNode node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected void setDefaults()
	{
		super.setDefaults();
		interval = 0;
		// Unit 1 is the hours code, the same code whose name write passes as its extra argument
		// through getUnitStr(1).
		unit = 1;
		startingTime = 0;
		automatic = false;
		timeOfDay = "";
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		// Only attributes present on the node are applied, with names matched case-insensitively;
		// fields not listed keep their current values and unknown names are skipped.
		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("interval"))
			{
				setInterval(getAttributeInt(attrValue));
			}
			else if (attrName.equalsIgnoreCase("unit"))
			{
				setUnit(getAttributeString(attrValue));
			}
			else if (attrName.equalsIgnoreCase("startingTime"))
			{
				setStartingTime(getAttributeInt(attrValue));
			}
			else if (attrName.equalsIgnoreCase("timeOfDay"))
			{
				setTimeOfDay(getAttributeString(attrValue));
			}
			else if (attrName.equalsIgnoreCase("automatic"))
			{
				setAutomatic(getAttributeBoolean(attrValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node){}

	protected void populateAttributes(org.w3c.dom.Node node)
	{
		setInterval(getNamedAttributeInt(node, "interval"));
		setUnit(getNamedAttributeString(node, "unit"));
		setStartingTime(getNamedAttributeInt(node, "startingTime"));
		setTimeOfDay(getNamedAttributeString(node, "timeOfDay"));
		setAutomatic(getNamedAttributeBoolean(node, "automatic"));
	}

	protected void traverseChildren(org.w3c.dom.Node node){}

	protected void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<TimeMarkSchedule");
			writeAttribute(w, "automatic", automatic);
			writeAttribute(w, "interval", interval);
			// The unit is written as its name, not its code, with "hours", the name for code 1, as
			// the extra argument.
			writeAttribute(w, "unit", getUnitStr(), getUnitStr(1));
			writeAttribute(w, "startingTime", startingTime);
			writeAttribute(w, "timeOfDay", timeOfDay);
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			// Write errors are printed and rethrown unchecked, so the caller can tell that the
			// element may be only partly written.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int ix)
	{
	}

	//---- Get/Set methods for TimeMarkSchedule -----

	public final void setInterval(int interval)
	{
		this.interval = interval;
	}

	public final int getInterval()
	{
		return this.interval;
	}

	// Unit values: 2 = days, 1 = hours, 0 = minutes
	public final void setUnit(String strUnit)
	{
		// Matching ignores case, so "Days" gives 2; any other text, including "minutes" or a
		// misspelling, falls through to 0.
		if (strUnit.equalsIgnoreCase("days"))
		{
			this.unit = 2;
		}
		else if (strUnit.equalsIgnoreCase("hours"))
		{
			this.unit = 1;
		}
		else
		{
			this.unit = 0;
		}
	}

	public final String getUnitStr()
	{
		return getUnitStr(this.unit);
	}

	/**
	 * Inverse of setUnit(String) for codes 0, 1 and 2; any other code, such as 5 stored through
	 * setUnit(int), reads back as "minutes".
	 */
	public final String getUnitStr(int unit)
	{
		if (unit == 2)
		{
			return "days";
		}
		else if (unit == 1)
		{
			return "hours";
		}
		else
		{
			return "minutes";
		}
	}

	/**
	 * Stores the code as given, with no mapping of unknown values to 0.
	 */
	public final void setUnit(int unit)
	{
		this.unit = unit;
	}

	public final int getUnit()
	{
		return this.unit;
	}

	public final void setStartingTime(int startingTime)
	{
		this.startingTime = startingTime;
	}

	public final int getStartingTime()
	{
		return this.startingTime;
	}

	public final void setTimeOfDay(String timeOfDay)
	{
		this.timeOfDay = timeOfDay;
	}

	public final String getTimeOfDay()
	{
		return this.timeOfDay;
	}

	public final void setAutomatic(boolean automatic)
	{
		this.automatic = automatic;
	}

	public final boolean getAutomatic()
	{
		return this.automatic;
	}

}
