/*
 * Describes one contiguous, inclusive sector range on a physical device identified by GUID, as
 * used for a segment of a virtual device's extent. It is built from a device range, from a whole
 * physical device, from a DOM element, or from an XMLNode whose key entries carry the range and
 * whose attribute entries carry sequence, timestamp and last-segment flag. The range is written
 * back as a self-closing PDevSection element, compared and overlap-tested against other sections,
 * and resolved to its physical device through the SAN bridge by GUID.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

//_____________________________________________________________
//
// A section of a physical device which is a segment of an extent of a virtual device
//_____________________________________________________________

public class XPDevSection extends XNode {
	/**
	 * Sentinel for an unassigned sequence number; setDefaults starts seq here and write passes it
	 * to writeAttribute as the default for seq.
	 */
	public static final int			NO_SEQUENCE_NO = -1;
	protected String				guid;
	protected long					firstSector;
	protected long					lastSector;
	protected int					seq;
	protected boolean				isLastSegment;
	protected long					timestamp;
	protected int					sectorSize;

	protected XPDevSection() {
		super();
	}

	protected XPDevSection(Node subNode, XNode parNode) {
		super(subNode, parNode);
	}

	protected XPDevSection(XMLNode subNode, XNode parNode) {
		super(subNode, parNode);
	}

	/**
	 * Takes GUID and sector size from the range's physical device and the inclusive bounds from
	 * the range; seq, timestamp and the last-segment flag keep their defaults.
	 */
	public XPDevSection(DevRange theDR) {
		super();
		setDefaults();
		guid		= theDR.xpd.getGuid();
		firstSector	= theDR.first;
		lastSector	= theDR.last;
		sectorSize	= theDR.xpd.getSectorSize();
	}

	/**
	 * Spans the whole device, so 2048 sectors give 0..2047; a null device leaves the defaults, an
	 * empty GUID and the single sector 0..0.
	 */
	public XPDevSection(XPhysicalDev xpd) {
		super();
		setDefaults();
		if (xpd != null) {
			guid			= xpd.guid;
			firstSector		= 0L;
			lastSector		= xpd.getSectors() - 1L;
			sectorSize		= xpd.getSectorSize();
		}
	}

	/**
	 * Both bounds at 0 still describe one sector, so getSectors returns 1 for a default section.
	 */
	protected void setDefaults() {
		guid				= "";
		seq					= XPDevSection.NO_SEQUENCE_NO;
		firstSector			= 0L;
		lastSector			= 0L;
		sectorSize			= 512;
		isLastSegment		= true;
		timestamp			= 0L;
	}

	public void populateAttributes(XMLNode subNode) {
		// Range fields come only from key entries and the rest only from attribute entries; names
		// match case-insensitively, unknown names are skipped and fields not named keep their
		// values.
		for (int i = 0; i < subNode.key.length; i++) {
			String	keyName		= new String(subNode.key[i].name);
			byte[]	keyValue	= subNode.key[i].value;
			if (keyName.equalsIgnoreCase("guid"))
				setGuid(getAttributeString(keyValue));
			else if (keyName.equalsIgnoreCase("firstSector"))
				setFirstSector(getAttributeLong(keyValue));
			else if (keyName.equalsIgnoreCase("lastSector"))
				setLastSector(getAttributeLong(keyValue));
		}
		
		for (int i = 0; i < subNode.attr.length; i++) {
			String	attrName	= new String(subNode.attr[i].name);
			byte[]	attrValue	= subNode.attr[i].value;
			if (attrName.equalsIgnoreCase("seq"))
				setSeqNo(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("timestamp"))
				setTimestamp(getAttributeLong(attrValue));
			else if (attrName.equalsIgnoreCase("isLastSegment"))
				setIsLastSegment(getAttributeBoolean(attrValue));
		}
	}

	protected void traverseChildren(XMLNode subNode) {}

	public void populateAttributes(Node subNode) {
		// Unlike the XMLNode path, every setter is called here with whatever the getters return,
		// whether or not the attribute is present; neither path reads sectorSize.
		setGuid				(getNamedAttributeString(subNode, "guid"));
		setSeqNo			(getNamedAttributeInt(subNode, "seq"));
		setFirstSector		(getNamedAttributeLong(subNode, "firstSector"));
		setLastSector		(getNamedAttributeLong(subNode, "lastSector"));
		setIsLastSegment	(getNamedAttributeBoolean(subNode, "isLastSegment"));
		setTimestamp		(getNamedAttributeLong(subNode, "timestamp"));
	}

	protected void traverseChildren(Node subNode) {}

	/**
	 * sectorSize is not written out, and an IOException is rethrown unchecked.
	 */
	protected void write(Writer w, int tabLevel) {
		try {
			writeIndent					(w, tabLevel);
			w.write("<PDevSection");
			writeAttribute				(w, "guid", guid);
			writeAttribute				(w, "seq", seq, NO_SEQUENCE_NO);
			writeAttribute				(w, "firstSector", firstSector);
			writeAttribute				(w, "lastSector", lastSector);
			writeAttribute				(w, "isLastSegment", isLastSegment, true);
			writeAttribute				(w, "timestamp", timestamp);
			writeBaseAttributes			(w);
			w.write("/>\n");
		} catch (IOException e) {throw new RuntimeException(e);}
	}

	protected void writeChildren(Writer w, int tabLevel) {}


	public final int getSeqNo() {
		return seq;
	}

	public final void setSeqNo(int seq) {
		this.seq = seq;
	}

	public final void setGuid(String s) {
		guid = s;
	}
	
	public final String getGuid() {
		return guid;
	}
	
	public final long getFirstSector() {
		return firstSector;
	}
	
	public final long getLastSector() {
		return lastSector;
	}
	
	public final void setFirstSector(long bi) {
		firstSector = bi;
	}
	
	public final void setLastSector(long bi) {
		lastSector = bi;
	}
	
	public final void setIsLastSegment(boolean isLast) {
		isLastSegment = isLast;
	}
	
	public final long getSectors() {
		// Bounds are inclusive: sectors 100 through 199 give 100.
		return lastSector - firstSector + 1;
	}

	public final long getSize() {
		// Uses the grandparent virtual device's sector size rather than this section's own field,
		// so the section must sit two levels below an XVirtualDev or the cast fails; 100 sectors
		// at 512 bytes give 51200.
		int sectorSize = ((XVirtualDev) getParent().getParent()).getSectorSize();

		return getSectors() * sectorSize;
	}
	
	public final boolean isLastSegment() {
		return isLastSegment;
	}
	
	public final boolean getIsLastSegment() {
		return isLastSegment;
	}
	
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final long getTimestamp() {
		return timestamp;
	}

	public final XPhysicalDev getPhysicalDev() {
		return getPhysicalDev(getSANBridge());
	}

	//=================================================================
	//		Find a physical dev having this device segment.  Note that
	//		this physical devive could be anywhere in the SAN.
	//=================================================================
	public final XPhysicalDev getPhysicalDev(XSANBridge xsb) {
		if (xsb == null)
			return null;
		return xsb.getPhysicalDevByGuid(guid);
	}

	public final boolean isSEDSegment() {
		// A section whose device can't be found is treated as not service-enabled.
		XPhysicalDev xpd = getPhysicalDev();
		if (xpd == null)
			return false;
		return xpd.isServiceEnabledDevice();
	}

	//=================================================================
	//		Checks if this dev section overlaps another dev section on
	//		the same physical device.  allocType is not used.
	//=================================================================
	public final boolean overlaps(XPDevSection xpds, int allocType) {
		if (xpds == null)
			return false;

		// Sections on different devices never overlap, whatever their sectors.
		if (guid.equals(xpds.guid) == false)
			return false;

		// Closed-interval test: 0..99 and 99..200 overlap on sector 99, while 0..99 and 100..200
		// do not.
		return xpds.firstSector <= lastSector && firstSector <= xpds.lastSector;
	}

	public final int compareTo(XPDevSection xpds) {
		if (xpds == null)
			return 1;
		// Orders by GUID, then first sector, then last sector; the GUID step returns
		// String.compareTo's value as is, so only its sign matters, while the sector steps return
		// -1, 0 or 1. A null argument ranks below this section.
		long ret = guid.compareTo(xpds.getGuid());
		if (ret != 0L)
			return (int) ret;
		ret = firstSector - xpds.firstSector;
		if (ret != 0L)
			return Long.signum(ret);
		ret = lastSector - xpds.lastSector;
		return Long.signum(ret);
	}


	
}
