/*
 * Models an IPStor partition as a checksum, a list of dynamic disk segments kept sorted by first
 * sector, and at most one stripe set. It can be filled from a DOM element or from an XMLNode. The
 * XMLNode path applies add, update and delete commands to the current state. The DOM path rebuilds
 * the segment list from scratch. write emits the element with its checksum and base attributes,
 * then nests the segments followed by the stripe set. The checksum is kept as text and can also be
 * set from 16 raw bytes, which are turned into 32 hex digits.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XIPStorPartition extends XNode {

	protected String checksum;

	/**
	 * Holds XDynamicDiskSegment objects ordered by ascending first sector, as kept by
	 * addDynamicDiskSegment.
	 */
	protected Vector xddsList;

	/**
	 * The single stripe set of this partition, or null when there is none.
	 */
	protected XStripeSet xss;

	public XIPStorPartition() {
	}

	protected XIPStorPartition(Node node, XNode parent) {
		super(node, parent);
	}

	protected XIPStorPartition(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		// The base defaults are applied first, then this partition starts with an empty checksum,
		// no segments and no stripe set.
		super.setDefaults();
		checksum = "";
		xddsList = new Vector();
		xss = null;
	}

	protected void populateAttributes(XMLNode node) {
		// Only a checksum attribute is read, and its name is matched in any case; every other
		// attribute is ignored here.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("checksum")) {
				setCheckSum(getAttributeString(attrValue));
			}
		}
	}

	/**
	 * Each XMLNode child carries a command that is applied to the current state rather than
	 * rebuilding it, so the order of children matters.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode n = node.subNode[i];
			String type = new String(n.objType);

			if (type.equals("DynamicDiskSegment")) {
				// The segment is built from the node even for update and delete, where it only
				// supplies the guid and sector bounds used as the lookup key.
				XDynamicDiskSegment newDDS = new XDynamicDiskSegment(n, this);
				if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XIPPar", " Add DynamicDiskSegment");
					addDynamicDiskSegment(newDDS);
				} else {
					XDynamicDiskSegment oldDDS = getDynamicDiskSegment(
							newDDS.getGuid(), newDDS.getFirstSector(), newDDS
									.getLastSector());
					// An update or delete whose guid and sector range match no current segment is
					// silently ignored.
					if (oldDDS != null) {
						if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							Debug.out(5, "XIPPar", " Update DynamicDiskSegment");
							oldDDS.updateXNode(n);
						} else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							Debug.out(5, "XIPPar", " Delete DynamicDiskSegment");
							// This removes the exact instance found by the lookup, rather than
							// every segment that isEqualTo matches.
							xddsList.removeElement(oldDDS);
						}
					}
				}
			} else if (type.equals("StripeSet")) {
				// An add replaces any existing stripe set outright. An update applies to the
				// current one, so a stripe set must already exist.
				if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XIPPar", " Add StripeSet");
					xss = new XStripeSet(n, this);
				} else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XIPPar", " Update StripeSet");
					xss.updateXNode(n);
				} else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XIPPar", " Delete StripeSet");
					xss = null;
				}
			}
		}
	}

	protected void populateAttributes(Node node) {
		setCheckSum(getNamedAttributeString(node, "checksum"));
	}

	protected void traverseChildren(Node node) {
		// Starting from a new vector means a reparse does not keep old segments. The stripe set is
		// only replaced when a StripeSet child appears, and if there are several, the last one
		// wins.
		xddsList = new Vector();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("DynamicDiskSegment")) {
				// Going through addDynamicDiskSegment sorts segments by first sector whatever
				// their order in the document.
				addDynamicDiskSegment(new XDynamicDiskSegment(subNode, this));
			} else if (nodeName.equals("StripeSet")) {
				xss = new XStripeSet(subNode, this);
			}
		}
	}

	/**
	 * Children are written one level deeper than this element. An IOException is rethrown
	 * unchecked.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<IPStorPartition");
			writeAttribute(w, "checksum", checksum);
			writeBaseAttributes(w);
			w.write(">\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</IPStorPartition>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		// Segments are written in list order, which is ascending first sector, and the stripe set
		// comes after all of them.
		for (int i = 0; i < xddsList.size(); i++) {
			XDynamicDiskSegment xdds = (XDynamicDiskSegment) xddsList
					.elementAt(i);
			xdds.write(w, indent);
		}

		if (xss != null)
			xss.write(w, indent);
	}

	public final Enumeration enumDynamicDiskSegments() {
		// The enumeration reads the live vector, so adding or removing segments while it is in use
		// changes what it yields.
		return xddsList.elements();
	}

	// Keeps the segment list ordered by first sector
	public final void addDynamicDiskSegment(XDynamicDiskSegment xdds) {
		// Claiming the segment as a child of this partition happens before the insert, so the
		// parent is set on both the insert and the append path.
		xdds.parent = this;
		for (int i = 0; i < xddsList.size(); i++) {
			XDynamicDiskSegment dds = (XDynamicDiskSegment) xddsList
					.elementAt(i);
			// A strict greater-than places a new segment after existing ones with the same first
			// sector; with first sectors 0, 100, 300, adding 100 stops at i=2 and lands between
			// the existing 100 and 300.
			if (dds.getFirstSector() > xdds.getFirstSector()) {
				xddsList.insertElementAt(xdds, i);
				return;
			}
		}
		xddsList.addElement(xdds);
	}

	public final void removeDynamicDiskSegment(XDynamicDiskSegment xdds) {
		// Walking backwards lets removeElementAt shift later elements without skipping any, so
		// every segment that isEqualTo matches is removed.
		for (int i = xddsList.size() - 1; i >= 0; i--) {
			XDynamicDiskSegment dds = (XDynamicDiskSegment) xddsList
					.elementAt(i);
			if (dds.isEqualTo(xdds))
				xddsList.removeElementAt(i);
		}
	}

	public final boolean hasDynamicDiskSegment(XDynamicDiskSegment xdds) {
		// Matching uses isEqualTo, not object identity, so an equivalent copy is found too.
		for (Enumeration enumDDS = enumDynamicDiskSegments(); enumDDS
				.hasMoreElements();) {
			XDynamicDiskSegment dds = (XDynamicDiskSegment) enumDDS
					.nextElement();
			if (dds.isEqualTo(xdds))
				return true;
		}
		return false;
	}

	public final XDynamicDiskSegment getDynamicDiskSegment(
			XDynamicDiskSegment xdds) {
		for (Enumeration enumDDS = enumDynamicDiskSegments(); enumDDS
				.hasMoreElements();) {
			XDynamicDiskSegment dds = (XDynamicDiskSegment) enumDDS
					.nextElement();
			if (dds.isEqualTo(xdds))
				return dds;
		}
		return null;
	}

	public final XDynamicDiskSegment getDynamicDiskSegment(String guid,
			long firstSector, long lastSector) {
		for (Enumeration enumDDS = enumDynamicDiskSegments(); enumDDS
				.hasMoreElements();) {
			XDynamicDiskSegment dds = (XDynamicDiskSegment) enumDDS
					.nextElement();
			// The guid argument must be non-null because equals is called on it; all three fields
			// must match exactly.
			if (guid.equals(dds.getGuid()) && firstSector == dds.getFirstSector()
					&& lastSector == dds.getLastSector())
				return dds;
		}
		return null;
	}

	public final void updateDynamicDiskSegment(XDynamicDiskSegment xdds) {
		XDynamicDiskSegment dds = null;
		for (int i = 0; i < xddsList.size(); i++) {
			dds = (XDynamicDiskSegment) xddsList.elementAt(i);
			// A matching segment is replaced in the same slot, so the list is not re-sorted here.
			// When nothing matches, the segment is added in sorted position instead.
			if (dds.isEqualTo(xdds)) {
				xddsList.set(i, xdds);
				xdds.parent = this;
				return;
			}
		}
		addDynamicDiskSegment(xdds);
	}

	public final void removeAllDynamicDiskSegments() {
		// Assigning a new vector leaves any enumeration handed out earlier reading the old,
		// unchanged contents.
		xddsList = new Vector();
	}

	public final XDynamicDiskSegment findDynamicDiskSegment(String guid,
			long firstSector, long lastSector) {

		XDynamicDiskSegment dds = null;
		for (int i = 0; i < xddsList.size(); i++) {
			dds = (XDynamicDiskSegment) xddsList.elementAt(i);
			// Unlike getDynamicDiskSegment, equals is called on each stored guid, so the argument
			// may be null but stored guids may not.
			if ((dds.getGuid()).equals(guid)
					&& dds.getFirstSector() == firstSector
					&& dds.getLastSector() == lastSector) {
				return dds;
			}
		}
		return null;
	}

	public final boolean isOverlappedSegment(XDynamicDiskSegment xdds) {

		XDynamicDiskSegment dds = null;
		for (int i = 0; i < xddsList.size(); i++) {
			dds = (XDynamicDiskSegment) xddsList.elementAt(i);
			// Only full containment counts, with inclusive bounds: against an existing 100–199, a
			// candidate of 150–180 returns true, while 150–250 returns false.
			if ((xdds.getLastSector() <= dds.getLastSector())
					&& (xdds.getFirstSector() >= dds.getFirstSector())) {
				return true;
			}
		}

		return false;
	}

	public final void setCheckSum(String checksum) {
		this.checksum = checksum;
	}

	public final void setCheckSum(byte cksum[]) {
		// A null array throws here. Any length other than 16 prints a message and stores a fixed
		// 32-character constant instead of failing.
		if (cksum.length != 16) {
			System.out
					.println("Invalid checksum length, it should be 16 bytes, but it has "
							+ cksum.length);
			this.checksum = "0123456789abcdeffedcba9876543210";
		} else {
			StringBuffer sum = new StringBuffer(32);

			for (int i = 0; i < 16; i++) {
				// The sign extension from the int cast is removed by the 0xf mask, so a negative
				// byte still yields two correct digits: byte 0xA5 (-91) gives -6 & 0xf = 10 → 'a',
				// then -91 & 0xf = 5 → '5', so "a5".
				sum.append(Character.forDigit(((int) cksum[i] >> 4) & 0xf, 16));
				sum.append(Character.forDigit((int) cksum[i] & 0xf, 16));
			}

			this.checksum = sum.toString();
		}
	}

	public final String getCheckSum() {
		return this.checksum;
	}

	public final String toChecksumString() {

		StringBuffer sb = new StringBuffer();

		sb.setLength(0);
		sb.append("|");
		XDynamicDiskSegment xdds = null;
		for (int i = 0; i < xddsList.size(); i++) {
			xdds = (XDynamicDiskSegment) xddsList.elementAt(i);
			sb.append(xdds.toChecksumString());
			sb.append("|");
		}

		return sb.toString();
	}

	public final void setStripeSet(XStripeSet xss) {
		// A null argument simply clears the stripe set, and a non-null one is made a child of this
		// partition.
		if (xss != null)
			xss.parent = this;
		this.xss = xss;
	}

	public final XStripeSet getStripeSet() {
		return xss;
	}
}
