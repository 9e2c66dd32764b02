/*
 * Holds a time-mark schedule and its optional AutoMountTimeView child, mapped to and from a
 * TimeMarkPolicy XML element. The XMLNode path applies only the attributes present and handles
 * add, update or delete commands for the child. The DOM path reads all seven attributes and takes
 * the child from the node's children. The unit is kept as an int code (0 minutes, 1 hours, 2 days)
 * and translated by setUnit and getUnitStr. write emits the attributes, then the child inside the
 * element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XTimeMarkPolicy extends XNode {

	/**
	 * The upper bound applied by setMaxTimeMarkCount. DEFAULT_TIMEMARKCOUNT is the value
	 * setDefaults assigns and the one write passes with maxTimeMarkCount.
	 */
	private static final int MAXTIMEMARKCOUNT = 256;
	private static final int DEFAULT_TIMEMARKCOUNT = 65;

	protected int maxTimeMarkCount;
	protected boolean automatic;
	protected int interval;
	protected int unit;
	protected int startingTime;
	protected String timeOfDay;
	protected int watermark;
	private XAutoMountTimeView xamtv = null;

	public XTimeMarkPolicy() 
	{

	}

	protected XTimeMarkPolicy(Node node, XNode parent) 
	{
		super(node, parent);
	}

	protected XTimeMarkPolicy(XMLNode node, XNode parent) 
	{
		super(node, parent);
	}

	/**
	 * Runs the superclass defaults before setting this class's fields. unit starts at 1, which
	 * getUnitStr maps to "hours", the same text write passes alongside the unit attribute.
	 */
	protected void setDefaults() 
	{
		super.setDefaults();
		maxTimeMarkCount = DEFAULT_TIMEMARKCOUNT;
		interval = 0;
		unit = 1;
		startingTime = 0;
		automatic = false;
		watermark = 0;
		xamtv = null;
		timeOfDay = "";
	}

	protected void populateAttributes(XMLNode node) 
	{
		for (int i = 0; i < node.attr.length; i++) 
		{
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("maxTimeMarkCount")) 
			{
				setMaxTimeMarkCount(getAttributeInt(attrValue));
			} 
			else if (attrName.equalsIgnoreCase("interval")) 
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
			else if (attrName.equalsIgnoreCase("watermark")) 
			{
				setWatermark(getAttributeInt(attrValue));
			}
		}
	}


	/**
	 * ADD replaces any existing view and DELETE clears it. UPDATE changes the current view, and is
	 * ignored when no view is held.
	 */
	protected void traverseChildren(XMLNode node) 
	{
		for (int i = 0; i < node.subNode.length; i++) 
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("AutoMountTimeView")) 
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) 
				{
					xamtv = new XAutoMountTimeView(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) 
				{
					if (xamtv != null)
						xamtv.updateXNode(subNode);
				} 
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) 
				{
					xamtv=null;
				}
			}
		}
	}

	protected void populateAttributes(Node node) 
	{
		setMaxTimeMarkCount(getNamedAttributeInt(node, "maxTimeMarkCount"));
		setInterval(getNamedAttributeInt(node, "interval"));
		setUnit(getNamedAttributeString(node, "unit"));
		setStartingTime(getNamedAttributeInt(node, "startingTime"));
		setTimeOfDay(getNamedAttributeString(node, "timeOfDay"));
		setAutomatic(getNamedAttributeBoolean(node, "automatic"));
		setWatermark(getNamedAttributeInt(node, "watermark"));
	}

	/**
	 * Each AutoMountTimeView child replaces the one before it, so with several children the last
	 * wins. With none, xamtv keeps its current value.
	 */
	protected void traverseChildren(Node node) 
	{
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("AutoMountTimeView")) 
			{
				xamtv = new XAutoMountTimeView(subNode, this);
			}
		}
	}

	protected void write(Writer w, int indent) 
	{
		try 
		{
			writeIndent(w, indent);
			w.write("<TimeMarkPolicy");
			writeAttribute(w, "maxTimeMarkCount", maxTimeMarkCount,
					DEFAULT_TIMEMARKCOUNT);
			writeAttribute(w, "automatic", automatic);
			writeAttribute(w, "interval", interval);
			writeAttribute(w, "unit", getUnitStr(), getUnitStr(1));
			writeAttribute(w, "startingTime", startingTime);
			writeAttribute(w, "timeOfDay", timeOfDay);
			writeAttribute(w, "watermark", watermark);

			writeBaseAttributes(w);

			w.write(">\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</TimeMarkPolicy>\n");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) 
	{
		if (xamtv != null) 
		{
			xamtv.write(w, indent);
		}
	}

	/**
	 * Caps values above 256 at 256 but keeps smaller ones unchanged, negatives included: 300
	 * becomes 256, while 65 stays 65.
	 */
	public final void setMaxTimeMarkCount(int maxTmCount) 
	{
		if (maxTmCount > MAXTIMEMARKCOUNT) 
		{
			maxTimeMarkCount = MAXTIMEMARKCOUNT;
		} else 
		{
			maxTimeMarkCount = maxTmCount;
		}
	}

	public final int getMaxTimeMarkCount() 
	{
		return maxTimeMarkCount;
	}

	public final void setInterval(int interval) 
	{
		this.interval = interval;
	}

	public final int getInterval() 
	{
		return interval;
	}

	/**
	 * Only "days" and "hours" are recognised, case-insensitively. Any other text, "minutes" or a
	 * misspelling alike, becomes 0. Reading back through getUnitStr, "HOURS" becomes "hours" and
	 * "weeks" becomes "minutes".
	 */
	public final void setUnit(String unit) 
	{
		if (unit.equalsIgnoreCase("days"))
			this.unit = 2;
		else if (unit.equalsIgnoreCase("hours"))
			this.unit = 1;
		else
			this.unit = 0;
	}

	public final String getUnitStr() 
	{
		return getUnitStr(unit);
	}

	/**
	 * Any code other than 1 or 2, negative or out of range, reads as "minutes".
	 */
	public final static String getUnitStr(int unit) 
	{
		if (unit == 2)
			return "days";
		else if (unit == 1)
			return "hours";
		else 
			return "minutes";
	}
	
	/**
	 * Picks the singular constant only when interval is exactly 1; intervals of 0, 2 or below zero
	 * get the plural. For example, unit 2 with interval 1 gives Value_day, and with interval 3
	 * gives Value_days.
	 */
	public final String getExternalUnitStr() 
	{
		if (unit == 2) 
			return interval == 1? XmlConfigStr.Value_day: XmlConfigStr.Value_days;
		if (unit == 1)
			return interval == 1? XmlConfigStr.Value_hour: XmlConfigStr.Value_hours;
		return interval == 1? XmlConfigStr.Value_minute: XmlConfigStr.Value_minutes;
	}

	/**
	 * Stores the code as given, with no range check; getUnitStr treats an unknown code as minutes.
	 */
	public final void setUnit(int unit) 
	{
		this.unit = unit;
	}

	public final int getUnit() 
	{
		return unit;
	}

	public final void setStartingTime(int startTm) 
	{
		startingTime = startTm;
	}

	public final int getStartingTime() 
	{
		return startingTime;
	}

	public final void setTimeOfDay(String timeOfDay) 
	{
		this.timeOfDay = timeOfDay;
	}
	
	public final String getTimeOfDay() 
	{
		return timeOfDay;
	}

	public final void setAutomatic(boolean automatic) 
	{
		this.automatic = automatic;
	}
	
	public final boolean getAutomatic() 
	{
		return automatic;
	}

	public final void setWatermark(int watermark) 
	{
		this.watermark = watermark;
	}

	public final int getWatermark() 
	{
		return watermark;
	}

	public final XAutoMountTimeView getAutoMountTimeView() 
	{
		return xamtv;
	}

	/**
	 * Replaces the child that writeChildren emits; null leaves the element with no child.
	 */
	public final void setAutoMountTimeView(XAutoMountTimeView xamtv) 
	{
		this.xamtv = xamtv;
	}

}
