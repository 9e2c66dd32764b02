/*
 * Holds the settings of a tape library element, loaded either from a DOM node or from an XMLNode
 * command tree, and written back out as a TapeLibraryProperties XML element. setDefaults supplies
 * starting values, populateAttributes fills the fields from the source, and traverseChildren
 * handles the nested TapeCachingPolicies child. The child is only parsed when the SAN bridge
 * returned by getSANBridge supports tape caching. write emits a fixed set of attributes, then
 * those allowed by the bridge's capability checks, and then the policies child through
 * writeChildren.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;

public class XTapeLibraryProperties extends XNode
{
	/**
	 * Nested policies object. It stays null unless the bridge supported tape caching when defaults
	 * were set or a child was parsed; a delete command or setTapeCachingPolicies(null) clears it
	 * again.
	 */
	protected XTapeCachingPolicies xtp;

	/**
	 * Starts at -1 in setDefaults, and write passes -1 as the comparison value for this attribute.
	 */
	protected int type;
	protected boolean exportTapeRequired;
	protected int slots;
	protected int ieSlots;
	protected String barcodeBegin;
	protected String barcodeEnd;
	protected boolean replicationEnabled;
	protected boolean autoArchiveEnabled;
	protected String autoArchiveMode;
	protected String remoteServerName;
	protected int delayDeleteInMinutes;
	protected boolean reserveForLocalUse;
	protected boolean autoArchiveEjectToIESlot;
	protected boolean tapeCachingEnabled;
	/**
	 * scsiID and lun both start at -1 and are only written while reserveForLocalUse is true and
	 * the bridge supports the VTL local system.
	 */
	protected int scsiID;
	protected int lun;
	protected String exportKeyName;

	public XTapeLibraryProperties()
	{
		// default constructor
	}

	protected XTapeLibraryProperties(XMLNode n, XNode x)
	{
		super(n, x);
	}
	
	protected XTapeLibraryProperties(org.w3c.dom.Node n, XNode x)
	{
		super(n, x);
	}

	public XTapeLibraryProperties(XMLNode n, XNode x, boolean isChild)
	{
		super(n, x, isChild);
	}	

	protected void setDefaults()
	{
		// The policies object is created only when the bridge supports caching. Its parent field
		// is set directly so the child can reach this owner. Without that support xtp is left as
		// it was, and tapeCachingEnabled keeps its current value.
		if (supportTapeCaching())
		{
			xtp = new XTapeCachingPolicies();
			xtp.parent = this;
			tapeCachingEnabled = false;
		}
		type = -1;
		exportTapeRequired = false;
		slots = 0;
		ieSlots = 0;
		barcodeBegin = "";
		barcodeEnd = "";
		replicationEnabled = false;
		autoArchiveEnabled = false;
		autoArchiveMode = "";
		remoteServerName = "";
		delayDeleteInMinutes = 0;
		reserveForLocalUse = false;
		autoArchiveEjectToIESlot = false;
	
		scsiID = -1;
		lun = -1;
		
		exportKeyName = "";
	}

	protected void populateAttributes(org.w3c.dom.Node m)
	{
		// Every attribute is read unconditionally except tapeCachingEnabled, which is read only
		// when the bridge supports caching. The XMLNode overload applies that attribute regardless
		// of bridge support.
		setType(getNamedAttributeInt(m, "type"));
		setExportTapeRequired(getNamedAttributeBoolean(m, "exportTapeRequired"));
		setSlots(getNamedAttributeInt(m, "slots"));
		setIeSlots(getNamedAttributeInt(m, "ieSlots"));
		setBarcodeBegin(getNamedAttributeString(m, "barcodeBegin"));
		setBarcodeEnd(getNamedAttributeString(m, "barcodeEnd"));
		setReplicationEnabled(getNamedAttributeBoolean(m, "replicationEnabled"));
		setAutoArchiveEnabled(getNamedAttributeBoolean(m, "autoArchiveEnabled"));
		setAutoArchiveMode(getNamedAttributeString(m, "autoArchiveMode"));
		setRemoteServerName(getNamedAttributeString(m, "remoteServerName"));
		setDelayDeleteInMinutes(getNamedAttributeInt(m, "delayDeleteInMinutes"));
		setReserveForLocalUse(getNamedAttributeBoolean(m, "reserveForLocalUse"));
		if (supportTapeCaching())
			setTapeCachingEnabled(getNamedAttributeBoolean(m, "tapeCachingEnabled"));
		setAutoArchiveEjectToIESlot(getNamedAttributeBoolean(m, "autoArchiveEjectToIESlot"));
		setSCSIID(getNamedAttributeInt(m, "scsiID"));
		setLUN(getNamedAttributeInt(m, "lun"));
		
		setExportKeyName(getNamedAttributeString(m, "exportKeyName"));
	}

	protected void populateAttributes(XMLNode cmdNode)
	{
		// Only attributes present in the command are applied, matched case-insensitively, and
		// unknown names are ignored. A command carrying just "slots" therefore changes slots and
		// leaves every other field as it was.
		for(int i=0; i<cmdNode.attr.length; i++)
		{
			// The name bytes are decoded with the platform default charset.
			String attrName = new String(cmdNode.attr[i].name);
			byte[] valueArray = cmdNode.attr[i].value;

			if (attrName.equalsIgnoreCase("type")) {
				setType(getAttributeInt(valueArray));
			} else if (attrName.equalsIgnoreCase("slots")) {
				setSlots(getAttributeInt(valueArray));				
			} else if (attrName.equalsIgnoreCase("ieSlots")) {
				setIeSlots(getAttributeInt(valueArray));				
			} else if (attrName.equalsIgnoreCase("barcodeBegin")) {
				setBarcodeBegin(getAttributeString(valueArray));				
			} else if (attrName.equalsIgnoreCase("barcodeEnd")) {
				setBarcodeEnd(getAttributeString(valueArray));				
			} else if (attrName.equalsIgnoreCase("remoteServerName")) {
				setRemoteServerName(getAttributeString(valueArray));				
			}	else if (attrName.equalsIgnoreCase("autoArchiveEnabled")) {
				setAutoArchiveEnabled(getAttributeBoolean(valueArray));				
			} else if (attrName.equalsIgnoreCase("autoArchiveMode")) {
				setAutoArchiveMode(getAttributeString(valueArray));				
			} else if (attrName.equalsIgnoreCase("replicationEnabled")) {
				setReplicationEnabled(getAttributeBoolean(valueArray));		
			} else if (attrName.equalsIgnoreCase("exportTapeRequired")) {
				setExportTapeRequired(getAttributeBoolean(valueArray));
			} else if (attrName.equalsIgnoreCase("delayDeleteInMinutes")) {
				setDelayDeleteInMinutes(getAttributeInt(valueArray));
			} else if (attrName.equalsIgnoreCase("reserveForLocalUse")) {
				setReserveForLocalUse(getAttributeBoolean(valueArray));
			} else if (attrName.equalsIgnoreCase("tapeCachingEnabled")) {
				setTapeCachingEnabled(getAttributeBoolean(valueArray));
			} else if (attrName.equalsIgnoreCase("autoArchiveEjectToIESlot")) {
				setAutoArchiveEjectToIESlot(getAttributeBoolean(valueArray));
			}	else if (attrName.equalsIgnoreCase("scsiID")) {
				setSCSIID(getAttributeInt(valueArray));
			} else if (attrName.equalsIgnoreCase("lun")) {
				setLUN(getAttributeInt(valueArray));				
			} else if (attrName.equalsIgnoreCase("exportKeyName")) {
				setExportKeyName(getAttributeString(valueArray));
			}
		}
	}

	protected void traverseChildren(org.w3c.dom.Node pNode)
	{
		// Every matching child is parsed in order, so if several TapeCachingPolicies elements
		// appear, the last one becomes xtp.
		if (supportTapeCaching())
		{
			org.w3c.dom.NodeList nl = pNode.getChildNodes();
			for(int i=0; i<nl.getLength(); i++)
			{
				org.w3c.dom.Node n = nl.item(i);
				String nodeName = n.getNodeName();
				if (nodeName.equals("TapeCachingPolicies"))
					xtp = new XTapeCachingPolicies(n, this);
			}
		}
	}

	protected void traverseChildren(XMLNode pNode)
	{
		if (supportTapeCaching())
		{
			// Each sub-node carries its own cmd, so one command tree can add, update or delete the
			// policies. Sub-nodes with other object types are skipped.
			for (int i = 0; i < pNode.subNode.length; i++)
			{
				XMLNode n = pNode.subNode[i];
				String nodeName = new String(n.objType);
				if (nodeName.equals("TapeCachingPolicies"))
				{
					// Adding replaces any existing policies, deleting drops them, and updating
					// changes the policies object present (from setDefaults or an earlier add) and
					// is ignored when there is none.
					if (n.cmd == XMLNodeParser.CMD_TYPE_ADD)
					{
						Debug.out(5L, "XTapeLibraryProperties", " Add TapeCachingPolicies");
						xtp = new XTapeCachingPolicies(n, this);
					}
					else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
					{
						Debug.out(5L, "XTapeLibraryProperties", " Update TapeCachingPolicies");
						if (xtp != null)
							xtp.updateXNode(n);
					}
					else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					{
						Debug.out(5L, "XTapeLibraryProperties", " Delete TapeCachingPolicies");
						xtp = null;
					}
				}
			}
		}
	}

	/**
	 * An IOException from the writer is printed and rethrown as a RuntimeException, so callers
	 * need no checked-exception handling but still see the failure.
	 */
	public void write(Writer wr, int indent)
	{
		try
		{
			writeIndent(wr, indent);
			wr.write("<TapeLibraryProperties");

			writeAttribute(wr, "type", type, -1);
			writeAttribute(wr, "exportTapeRequired", exportTapeRequired);
			writeAttribute(wr, "slots", slots);
			writeAttribute(wr, "ieSlots", ieSlots);
			writeAttribute(wr, "barcodeBegin", barcodeBegin);
			writeAttribute(wr, "barcodeEnd", barcodeEnd);
			writeAttribute(wr, "replicationEnabled", replicationEnabled);
			writeAttribute(wr, "autoArchiveEnabled", autoArchiveEnabled);
			writeAttribute(wr, "autoArchiveMode", autoArchiveMode, "copy");
			// With no bridge, only the nine attributes above are written; every capability-gated
			// attribute below is left out.
			XSANBridge xsb = getSANBridge();
			if (xsb != null)
			{
				if (xsb.supportRemoteServerName())
					writeAttribute(wr, "remoteServerName", remoteServerName, "");
				if (xsb.supportDelayDeleteInMinutes())
					writeAttribute(wr, "delayDeleteInMinutes", delayDeleteInMinutes, 0);
				if (xsb.supportAutoArchiveEject())
					writeAttribute(wr, "autoArchiveEjectToIESlot", autoArchiveEjectToIESlot);
				if (xsb.supportVTLLocalSystem())
				{
					writeAttribute(wr, "reserveForLocalUse", reserveForLocalUse);
					// Both the SCSI ID and the LUN depend on the local reservation. When
					// reserveForLocalUse is false, only the flag itself is written.
					if (reserveForLocalUse)
					{
						writeAttribute(wr, "scsiID", scsiID, -1);
						writeAttribute(wr, "lun", lun, -1);
					}
				}
				if (xsb.supportTapeCaching())
					writeAttribute(wr, "tapeCachingEnabled", tapeCachingEnabled);
				if (xsb.supportTapeEncryption())
					writeAttribute(wr, "exportKeyName", exportKeyName, "");
			}
			wr.write(">\n");
			// Children are indented one level deeper than this element's opening and closing tags.
			writeChildren(wr, indent + 1);
			writeIndent(wr, indent);
			wr.write("</TapeLibraryProperties>\n");
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
			throw new RuntimeException(ie);
		}
	}

	/**
	 * Writes nothing when there are no policies, so the element then has an empty body between its
	 * tags.
	 */
	protected void writeChildren(Writer wr, int indent)
	{
		if (xtp != null)
			xtp.write(wr, indent);
	}

	public final void setBarcodeBegin(String barcodeBegin)
	{
		this.barcodeBegin = barcodeBegin;
	}

	public final String getBarcodeBegin()
	{
		return barcodeBegin;
	}

	public final void setBarcodeEnd(String barcodeEnd)
	{
		this.barcodeEnd = barcodeEnd;
	}

	public final String getBarcodeEnd()
	{
		return barcodeEnd;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final int getType()
	{
		return type;
	}

	public final void setExportTapeRequired(boolean exportTapeRequired)
	{
		this.exportTapeRequired = exportTapeRequired;
	}

	public final boolean getExportTapeRequired()
	{
		return exportTapeRequired;
	}

	public final void setSlots(int slots)
	{
		this.slots = slots;
	}

	public final int getSlots()
	{
		return slots;
	}

	public final void setIeSlots(int ieSlots)
	{
		this.ieSlots = ieSlots;
	}

	public final int getIeSlots()
	{
		return ieSlots;
	}

	public final void setReplicationEnabled(boolean replicationEnabled)
	{
		this.replicationEnabled = replicationEnabled;
	}

	public final boolean getReplicationEnabled()
	{
		return replicationEnabled; 
	}

	public final void setAutoArchiveEnabled(boolean autoArchiveEnabled)
	{
		this.autoArchiveEnabled = autoArchiveEnabled;
	}

	public final boolean getAutoArchiveEnabled()
	{
		return autoArchiveEnabled;
	}

	public final void setAutoArchiveMode(String autoArchiveMode)
	{
		this.autoArchiveMode = autoArchiveMode;
	}

	public final String getAutoArchiveMode()
	{
		return autoArchiveMode;
	}
	
	/**
	 * Archiving must be enabled and the mode must exactly match one of the two remote values; the
	 * comparison is case-sensitive. For example, enabled with mode "copy" gives false here but
	 * true in hasLocalAutoArchiveOption. When archiving is disabled, the check stops before the
	 * mode is read.
	 */
	public final boolean hasRemoteAutoArchiveOption()
	{
		return (getAutoArchiveEnabled() && (autoArchiveMode.equals("remotemove") || autoArchiveMode.equals("remotecopy")));
	}

	/**
	 * Uses the same test as hasRemoteAutoArchiveOption, so the two always agree.
	 */
	public final boolean hasAutoReplicationOption()
	{
		return hasRemoteAutoArchiveOption();
	}
	
	/**
	 * True only for mode "move" or "copy" with archiving enabled. Any other mode, including the
	 * empty default, gives false here and in the remote check.
	 */
	public final boolean hasLocalAutoArchiveOption()
	{
		return (getAutoArchiveEnabled() && (autoArchiveMode.equals("move") || autoArchiveMode.equals("copy")));
	}

	public final void setRemoteServerName(String remoteServerName)
	{
		this.remoteServerName = remoteServerName;
	}

	public final String getRemoteServerName()
	{
		return remoteServerName;
	}

	public final void setDelayDeleteInMinutes(int delayDeleteInMinutes)
	{
		this.delayDeleteInMinutes = delayDeleteInMinutes;
	}

	public final int getDelayDeleteInMinutes()
	{
		return delayDeleteInMinutes;
	}

	public final void setReserveForLocalUse(boolean reserveForLocalUse)
	{
		this.reserveForLocalUse = reserveForLocalUse;
		// Turning the reservation off also clears the node's user object. Turning it on leaves the
		// user object unchanged.
		if (!reserveForLocalUse)
			setUserObject(null);
	}

	public final boolean getReserveForLocalUse()
	{
		return reserveForLocalUse;
	}

	public final boolean getTapeCachingEnabled()
	{
		return (tapeCachingEnabled);
	}

	/**
	 * Alias of getTapeCachingEnabled.
	 */
	public final boolean isTapeCachingEnabled()
	{
		return (getTapeCachingEnabled());
	}

	public final void setTapeCachingEnabled(boolean b)
	{
		tapeCachingEnabled = b;
	}

	public final void setAutoArchiveEjectToIESlot(boolean autoArchiveEjectToIESlot)
	{
		this.autoArchiveEjectToIESlot = autoArchiveEjectToIESlot;
	}

	public final boolean getAutoArchiveEjectToIESlot()
	{
		return autoArchiveEjectToIESlot;
	}

	public final void setSCSIID(int scsiID)
	{
		this.scsiID = scsiID;
	}

	public final int getSCSIID()
	{
		return scsiID;
	}

	public final void setLUN(int lun)
	{
		this.lun = lun;
	}

	public final int getLUN()
	{
		return lun;
	}

	/**
	 * Looks up the bridge on every call, so the answer follows whatever bridge getSANBridge
	 * returns at that moment. When there is no bridge it returns false.
	 */
	private boolean supportTapeCaching()
	{
		XSANBridge xsb = getSANBridge();
		if (xsb != null && xsb.supportTapeCaching())
			return true;
		return false;
	}

	/**
	 * Unlike setDefaults, which assigns the parent field directly, this goes through setParent.
	 * Passing null removes the policies, so write then emits no child element.
	 */
	public void setTapeCachingPolicies(XTapeCachingPolicies tp)
	{
		xtp = tp;
		if (xtp != null)
			xtp.setParent(this);
	}

	public XTapeCachingPolicies getTapeCachingPolicies()
	{
		return xtp;
	}
	
	/**
	 * Null is normalised to an empty string, so after this setter getExportKeyName returns ""
	 * rather than null. The other string setters store null as given.
	 */
	public final void setExportKeyName(String keyName)
	{
		if(keyName == null)
			keyName = "";
		
		this.exportKeyName = keyName;
	}

	public final String getExportKeyName()
	{
		return this.exportKeyName;
	}
}
