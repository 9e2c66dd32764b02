package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * Identifies a device by its adapter:channel:id:lun address, together with a name, inquiry string
 * and guid.
 */
public class XDeviceAlias extends XNode
{

	protected int adapter;
	protected int channel;
	protected int id;
	protected int lun;

	protected String inquiry;
	protected String name;
	protected String guid;
	protected String wwid;
	protected int groupNo;
	protected int controllerNo;

	public XDeviceAlias()
	{
		;
	}

	protected XDeviceAlias(Node n, XNode p)
		// read DeviceAlias from an XML tree node
	{
		super(n, p);

	}

	protected XDeviceAlias(XMLNode n, XNode p)
	// read DeviceAlias from an XML Tree node
	{
		super(n, p);
	}

	/**
	 * The value -1 marks adapter, id, lun, groupNo and controllerNo as unset, while channel starts
	 * at 0.
	 */
	protected void setDefaults()
	{
		adapter = -1;
		channel = 0;
		id = -1;
		lun = -1;
		inquiry = "";
		name = "";
		guid = "";
		wwid = "";
		groupNo = -1;
		controllerNo = -1;
	}

	/**
	 * The address fields are read only from the key list and the descriptive fields only from the
	 * attribute list. A name given in the other list is ignored.
	 */
	protected void populateAttributes(XMLNode n) {
		//Key
		for (int j = 0; j < n.key.length; j++) {
			String name = new String(n.key[j].name);
			byte[] value = n.key[j].value;

			if (name.equalsIgnoreCase("adapter"))
				setAdapter(getAttributeInt(value));
			else if (name.equalsIgnoreCase("id"))
				setID(getAttributeInt(value));
			else if (name.equalsIgnoreCase("lun"))
				setLUN(getAttributeInt(value));
			else if (name.equalsIgnoreCase("channel"))
				setChannel(getAttributeInt(value));

		}

		//Attribute and value
		for (int j = 0; j < n.attr.length; j++) {
			String name = new String(n.attr[j].name);
			byte[] value = n.attr[j].value;

			if (name.equalsIgnoreCase("inquiry"))
				setInquiry(getAttributeString(value));
			else if (name.equalsIgnoreCase("name"))
				setName(getAttributeString(value));
			else if (name.equalsIgnoreCase("guid"))
				setGuid(getAttributeString(value));
			else if (name.equalsIgnoreCase("wwid"))
				setWwid(getAttributeString(value));
			else if (name.equalsIgnoreCase("groupNo"))
				setGroupNo(getAttributeInt(value));
			else if (name.equalsIgnoreCase("controllerNo"))
				setControllerNo(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode node)
	{
		// do nothing
	}

	/**
	 * The DOM path reads all ten values, address included, from the element's attributes.
	 */
	protected void populateAttributes(Node n)
	{
		setInquiry(getNamedAttributeString(n, "inquiry"));
		setName(getNamedAttributeString(n, "name"));
		setGuid(getNamedAttributeString(n, "guid"));
		setWwid(getNamedAttributeString(n, "wwid"));
		setAdapter(getNamedAttributeInt(n, "adapter"));
		setID(getNamedAttributeInt(n, "id"));
		setLUN(getNamedAttributeInt(n, "lun"));
		setChannel(getNamedAttributeInt(n, "channel"));
		setGroupNo(getNamedAttributeInt(n, "groupNo"));
		setControllerNo(getNamedAttributeInt(n, "controllerNo"));
	}

	protected void traverseChildren(Node n)
	{
		// This node contains no children.
	}

	public final void setWwid(String wwid)
	{
		this.wwid = wwid;
	}

	public final String getInquiry()
	{
		return inquiry;
	}

	public final void setInquiry(String inquiry)
	{
		this.inquiry = inquiry;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getGuid()
	{
		return guid;
	}

	public final void setGuid(String guid)
	{
		this.guid = guid;
	}

	public final int getAdapter()
	{
		return adapter;
	}

	public final int getChannel()
	{
		return channel;
	}

	public final int getID()
	{
		return id;
	}

	public final int getLUN()
	{
		return lun;
	}

	public final void setAdapter(int adapter)
	{
		this.adapter = adapter;
	}

	public final void setID(int scsi)
	{
		this.id = scsi;
	}

	public final void setLUN(int lun)
	{
		this.lun = lun;
	}

	public final void setChannel(int channel)
		// set the channel this device exists on; negative values are reported
	{
		this.channel = channel;

		if (this.channel < 0)
			System.out.println("Channel is out of range. channel = " + this.channel);
	}

	public final int getGroupNo()
		// return group number for system and multiple enclosure system
	{
		return groupNo;
	}

	public final void setGroupNo(int no)
		// set group number for system and multiple enclosure system
	{
		groupNo = no;
	}

	public final int getControllerNo()
		// return controller number or controller id for system and multiple enclosure system
	{
		return controllerNo;
	}

	public final void setControllerNo(int no)
		// set controller number or controller id for system and multiple enclosure system
	{
		controllerNo = no;
	}

	public void write(Writer w, int indentLevel) {
		try {
			writeIndent(w, indentLevel);
			w.write("<DeviceAlias");

			writeAttribute(w, "name", name);
			writeAttribute(w, "inquiry", inquiry);
			writeAttribute(w, "guid", guid);
			writeAttribute(w, "wwid", wwid);
			writeAttribute(w, "adapter", adapter, -1);
			writeAttribute(w, "channel", channel);
			writeAttribute(w, "id", id, -1);
			writeAttribute(w, "lun", lun, -1);
			writeAttribute(w, "groupNo", groupNo, -1);
			writeAttribute(w, "controllerNo", controllerNo, -1);
			writeBaseAttributes(w);

			w.write("/>\n");

		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compares field by field and stops at the first difference, so 0:0:1:0 against 0:0:0:5
	 * returns 1 without looking at lun. A null argument sorts before this alias.
	 */
	public int compareTo(XDeviceAlias xsa)
	// compare this alias to xsa. (sorting order = adapter, channel, id, lun)
	{
		if (xsa == null)
			return 1; // "this" is bigger

		if (adapter - xsa.adapter != 0)
			return (adapter - xsa.adapter);

		if (channel - xsa.channel != 0)
			return (channel - xsa.channel);

		if (id - xsa.id != 0)
			return (id - xsa.id);

		return (lun - xsa.lun);
	}

	/**
	 * Matches on the four address fields only; name, guid and inquiry are not compared. The xpd
	 * argument must not be null.
	 */
	public final boolean isSameDevice(XPhysicalDev xpd)
	// return true if this alias points to the passed in device
	{
		if ((xpd.getAdapter() == getAdapter()) &&
			(xpd.getChannel() == getChannel()) &&
			(xpd.getSCSI() == getID()) &&
			(xpd.getLUN() == getLUN()))
			return true;
		else
			return false;
	}

	/**
	 * Adapter 1, channel 0, id 3, lun 2 gives "1:0:3:2". Unset fields show as -1, for example
	 * "-1:0:-1:-1".
	 */
	public final String getAliasString()
	// default method for generating string for device address
	{
		return "" + adapter + ":" + channel + ":" + id + ":" + lun;
	}

}
