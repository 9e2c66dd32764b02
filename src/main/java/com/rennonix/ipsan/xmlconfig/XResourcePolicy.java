/*
 * Holds one resource policy: a name, id, type, name prefix, five on/off flags, one object per
 * allocation kind, time-mark and backup policies, one file system, and a list of meta-drive
 * allocations. It can be filled from an XMLNode or from a DOM Node. In an XMLNode the key array
 * carries the id, the attr array carries the other attributes, and the sub-nodes carry add, update
 * or delete commands. DOM children are always built fresh. write and writeChildren emit the state
 * as a nested ResourcePolicy element, and the query methods pair each flag with its child object.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XResourcePolicy extends XNode {
	/**
	 * Read from the XMLNode key array rather than the attr array, so an XMLNode can only set it
	 * through its key.
	 */
	protected int id;
	protected String name;
	/**
	 * Numeric resource type, converted to and from text by XmlUtil; both setters store 21 in place
	 * of 3 or 4.
	 */
	protected int type;
	protected String resourceNamePrefix;

	// attributes
	protected boolean allocateSnapshot;
	/**
	 * These flags are independent of whether the matching child object exists; the one-argument
	 * is... queries check both.
	 */
	protected boolean allocateHotZone;
	protected boolean allocateCache;
	protected boolean enableTimeMark;
	protected boolean enableBackup;

	/**
	 * Each allocation slot holds at most one object, so a later add replaces the earlier one.
	 */
	protected XSourceAllocation xsa;
	protected XSnapshotAllocation xssa;
	protected XCacheAllocation xca;
	protected XHotZoneAllocation xhza;

	/**
	 * Time-mark and backup policies checked by isEnableTimeMark(true) and isEnableBackup(true).
	 */
	protected XTimeMarkPolicy xtp;
	protected XBackupPolicy xbp;
	/**
	 * One slot shared by every file-system subclass; adding any file-system kind replaces whatever
	 * kind was stored before.
	 */
	protected XFileSystem xfs;

	/**
	 * Raw Vector of XQFSMetaDriveAllocation, looked up by getNumber; unlike the single slots it
	 * can hold many entries.
	 */
	protected Vector xmdList;

	public XResourcePolicy() {
	}

	protected XResourcePolicy(Node node, XNode parent) {
		super(node, parent);
	}

	public XResourcePolicy(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public XResourcePolicy(XMLNode node, XNode parent, boolean parseChildren) {
		super(node, parent, parseChildren);
	}

	/**
	 * Starting state: empty strings, type 1 (also the default passed when writing the type
	 * attribute), all flags false, all children null and an empty meta-drive list.
	 */
	protected void setDefaults() {
		name = "";
		id = 0;
		type = 1;
		resourceNamePrefix = "";

		allocateSnapshot = false;
		allocateHotZone = false;
		allocateCache = false;
		enableTimeMark = false;
		enableBackup = false;

		xsa = null;
		xssa = null;
		xca = null;
		xhza = null;

		xtp = null;
		xbp = null;
		xfs = null;

		// A fresh Vector per call, so the list is never shared between policies.
		xmdList = new Vector();
	}

	/**
	 * Names are matched without regard to case and unknown names are ignored; any attribute that
	 * is absent leaves its field unchanged.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.key.length; i++) {
			String tok = new String(node.key[i].name);
			byte[] tokVal = node.key[i].value;
			// Only the id is taken from the key array; other key names are skipped.
			if (tok.equalsIgnoreCase("id")) {
				this.setID(getAttributeInt(tokVal));
			}
		}

		for (int i = 0; i < node.attr.length; i++) {
			String tok = new String(node.attr[i].name);
			byte[] tokVal = node.attr[i].value;
			if (tok.equalsIgnoreCase("name"))
				this.setName(getAttributeString(tokVal));
			else if (tok.equalsIgnoreCase("type"))
				this.setType(getAttributeString(tokVal));
			else if (tok.equalsIgnoreCase("resourceNamePrefix"))
				this.setResourceNamePrefix(getAttributeString(tokVal));
			else if (tok.equalsIgnoreCase("allocateSnapshot"))
				this.setAllocateSnapshot(getAttributeBoolean(tokVal));
			else if (tok.equalsIgnoreCase("allocateHotZone"))
				this.setAllocateHotZone(getAttributeBoolean(tokVal));
			else if (tok.equalsIgnoreCase("allocateCache"))
				this.setAllocateCache(getAttributeBoolean(tokVal));
			else if (tok.equalsIgnoreCase("enableTimeMark"))
				this.setEnableTimeMark(getAttributeBoolean(tokVal));
			else if (tok.equalsIgnoreCase("enableBackup"))
				this.setEnableBackup(getAttributeBoolean(tokVal));

		}
	}

	/**
	 * Applies each sub-node's command to the matching child. ADD builds a new child and replaces
	 * the old one, UPDATE changes the existing child only if there is one, and DELETE sets the
	 * slot to null. Sub-nodes with an unknown object type or any other command are skipped.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode xn = node.subNode[i];
			String objType = new String(xn.objType);

			// Object types are matched with equals, so case matters here, unlike the attribute
			// names above.
			if (objType.equals("SourceAllocation")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add SourceAllocation");
					xsa = new XSourceAllocation(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update SourceAllocation");
					// An update without an earlier add is dropped silently, apart from the ADD and
					// DELETE branches no object is created.
					if (xsa != null)
						xsa.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete SourceAllocation");
					xsa = null;
				}
			} else if (objType.equals("SnapshotAllocation")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add SnapshotAllocation");
					xssa = new XSnapshotAllocation(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update SnapshotAllocation");
					if (xssa != null)
						xssa.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete SnapshotAllocation");
					xssa = null;
				}
			} else if (objType.equals("CacheAllocation")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add CacheAllocation");
					xca = new XCacheAllocation(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update CacheAllocation");
					if (xca != null)
						xca.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete CacheAllocation");
					xca = null;
				}

			} else if (objType.equals("HotZoneAllocation")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add HotZoneAllocation");
					xhza = new XHotZoneAllocation(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update HotZoneAllocation");
					if (xhza != null)
						xhza.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete HotZoneAllocation");
					xhza = null;
				}
			} else if (objType.equals("QFSMetaDriveAllocation")) {
				// Meta-drive allocations go into the list, so each ADD appends, and two ADDs with
				// the same number give two entries.
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add QFSMetaDriveAllocation");
					addMetaDriveAllocation(new XQFSMetaDriveAllocation(xn, this));
				} else {
					// parse only the key to find the existing allocation by number
					XQFSMetaDriveAllocation qtmp = new XQFSMetaDriveAllocation(
							xn, null, false);
					XQFSMetaDriveAllocation qmda = getMetaDriveAllocation(qtmp
							.getNumber());
					// For UPDATE and DELETE the stored entry is the first one whose number
					// matches; if none matches, the command is only logged.
					if (qmda == null) {
						Debug.out(5, "XResPy", " QFSMetaDriveAllocation not found");
					} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						Debug.out(5, "XResPy", " Update QFSMetaDriveAllocation");
						qmda.updateXNode(xn);
					} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						Debug.out(5, "XResPy", " Delete QFSMetaDriveAllocation");
						removeMetaDriveAllocation(qmda);
					}
				}
			} else if (objType.equals("TimeMarkPolicy")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add TimeMarkPolicy");
					xtp = new XTimeMarkPolicy(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update TimeMarkPolicy");
					if (xtp != null)
						xtp.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete TimeMarkPolicy");
					xtp = null;
				}
			} else if (objType.equals("BackupPolicy")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add BackupPolicy");
					xbp = new XBackupPolicy(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update BackupPolicy");
					if (xbp != null)
						xbp.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete BackupPolicy");
					xbp = null;
				}
			} else if (objType.equals("JFSFileSystem")) {
				// For every file-system kind, UPDATE calls updateXNode on whatever object xfs
				// holds, without checking that its kind matches the sub-node's.
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add JFSFileSystem");
					xfs = new XJFSFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update JFSFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete JFSFileSystem");
					xfs = null;
				}

			} else if (objType.equals("EXT2FileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add EXT2FileSystem");
					xfs = new XEXT2FileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update EXT2FileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete EXT2FileSystem");
					xfs = null;
				}

			} else if (objType.equals("EXT3FileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add EXT3FileSystem");
					xfs = new XEXT3FileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update EXT3FileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete EXT3FileSystem");
					xfs = null;
				}
			} else if (objType.equals("XFSFileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add XFSFileSystem");
					xfs = new XXFSFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update XFSFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete XFSFileSystem");
					xfs = null;
				}

			} else if (objType.equals("QFSFileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add QFSFileSystem");
					xfs = new XQFSFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update QFSFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete QFSFileSystem");
					xfs = null;
				}
			} else if (objType.equals("ReiserFileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add ReiserFileSystem");
					xfs = new XReiserFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update ReiserFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete ReiserFileSystem");
					xfs = null;
				}

			} else if (objType.equals("UFSSUNFileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add UFSSUNFileSystem");
					xfs = new XUFSSUNFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update UFSSUNFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete UFSSUNFileSystem");
					xfs = null;
				}
			} else if (objType.equals("VXFSFileSystem")) {
				if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add VXFSFileSystem");
					xfs = new XVXFSFileSystem(xn, this);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XResPy", " Update VXFSFileSystem");
					if (xfs != null)
						xfs.updateXNode(xn);
				} else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XResPy", " Delete VXFSFileSystem");
					xfs = null;
				}
			}
		}
	}

	/**
	 * Calls every setter, whatever the node holds; the values used for a missing attribute come
	 * from the getNamedAttribute helpers.
	 */
	protected void populateAttributes(Node node) {
		this.setName(getNamedAttributeString(node, "name"));
		this.setID(getNamedAttributeInt(node, "id"));
		this.setType(getNamedAttributeString(node, "type"));
		this.setResourceNamePrefix(getNamedAttributeString(node,
				"resourceNamePrefix"));
		this.setAllocateSnapshot(getNamedAttributeBoolean(node,
				"allocateSnapshot"));
		this.setAllocateCache(getNamedAttributeBoolean(node, "allocateCache"));
		this.setAllocateHotZone(getNamedAttributeBoolean(node,
				"allocateHotZone"));
		this.setEnableTimeMark(getNamedAttributeBoolean(node, "enableTimeMark"));
		this.setEnableBackup(getNamedAttributeBoolean(node, "enableBackup"));
	}

	/**
	 * Each recognised child builds a new object that replaces the slot; unrecognised names,
	 * including text nodes, are skipped. Repeated file-system children leave only the last one in
	 * xfs.
	 */
	protected void traverseChildren(Node node) {
		NodeList nList = node.getChildNodes();

		for (int i = 0; i < nList.getLength(); i++) {
			Node childNode = nList.item(i);
			String nodeName = childNode.getNodeName();

			if (nodeName.equals("SourceAllocation"))
				xsa = new XSourceAllocation(childNode, this);
			else if (nodeName.equals("SnapshotAllocation"))
				xssa = new XSnapshotAllocation(childNode, this);
			else if (nodeName.equals("CacheAllocation"))
				xca = new XCacheAllocation(childNode, this);
			else if (nodeName.equals("HotZoneAllocation"))
				xhza = new XHotZoneAllocation(childNode, this);
			else if (nodeName.equals("TimeMarkPolicy"))
				xtp = new XTimeMarkPolicy(childNode, this);
			else if (nodeName.equals("BackupPolicy"))
				xbp = new XBackupPolicy(childNode, this);
			else if (nodeName.equals("JFSFileSystem"))
				xfs = new XJFSFileSystem(childNode, this);
			else if (nodeName.equals("EXT2FileSystem"))
				xfs = new XEXT2FileSystem(childNode, this);
			else if (nodeName.equals("EXT3FileSystem"))
				xfs = new XEXT3FileSystem(childNode, this);
			else if (nodeName.equals("XFSFileSystem"))
				xfs = new XXFSFileSystem(childNode, this);
			else if (nodeName.equals("ReiserFileSystem"))
				xfs = new XReiserFileSystem(childNode, this);
			else if (nodeName.equals("UFSSUNFileSystem"))
				xfs = new XUFSSUNFileSystem(childNode, this);
			else if (nodeName.equals("VXFSFileSystem"))
				xfs = new XVXFSFileSystem(childNode, this);
		}
	}

	/**
	 * Attributes are written before children, and children are written one indent deeper. An
	 * exception is printed and rethrown unchecked; it can leave a partly written element in w.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<ResourcePolicy");
			writeAttribute(w, "name", name);
			writeAttribute(w, "id", id);
			// The string for type 1 is passed as the extra argument; it matches the type that
			// setDefaults sets.
			writeAttribute(w, "type", XmlUtil.resourceTypeToString(type),
					XmlUtil.resourceTypeToString(1));
			writeAttribute(w, "resourceNamePrefix", resourceNamePrefix);
			writeAttribute(w, "allocateSnapshot", allocateSnapshot);
			writeAttribute(w, "allocateHotZone", allocateHotZone);
			writeAttribute(w, "allocateCache", allocateCache);
			writeAttribute(w, "enableTimeMark", enableTimeMark);
			writeAttribute(w, "enableBackup", enableBackup);
			// Written after this element's own attributes and before the closing angle bracket, so
			// it must stay inside the start tag.
			writeBaseAttributes(w);

			w.write(">\n");
			// Children go one level deeper than the element and end before the closing tag, which
			// is written at the original indent.
			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</ResourcePolicy>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes children in a fixed order: source, snapshot, cache, hot zone, time mark, backup, file
	 * system, then meta-drive allocations in list order. Null slots are skipped, so missing
	 * children leave no empty element.
	 */
	protected void writeChildren(Writer w, int indent) {
		if (xsa != null)
			xsa.write(w, indent);

		if (xssa != null)
			xssa.write(w, indent);

		if (xca != null)
			xca.write(w, indent);

		if (xhza != null)
			xhza.write(w, indent);

		if (xtp != null)
			xtp.write(w, indent);

		if (xbp != null)
			xbp.write(w, indent);

		if (xfs != null)
			xfs.write(w, indent);

		// For each list entry in turn, write is called after a cast, so every entry must be an
		// XQFSMetaDriveAllocation.
		if (xmdList != null) {
			for (int i = 0; i < xmdList.size(); i++) {
				((XQFSMetaDriveAllocation) xmdList.elementAt(i))
						.write(w, indent);
			}
		}
	}

	public final void setName(String inName) {
		this.name = inName;
	}

	public final String getName() {
		return name;
	}

	public final void setResourceNamePrefix(String inResourceNamePrefix) {
		this.resourceNamePrefix = inResourceNamePrefix;
	}

	public final String getResourceNamePrefix() {
		return resourceNamePrefix;
	}

	public final int getID() {
		return id;
	}

	public final void setID(int id) {
		this.id = id;
	}

	/**
	 * Orders policies by name without regard to case; a null argument counts as smaller, so this
	 * returns 1. this.name must not be null.
	 */
	public int compareTo(XResourcePolicy obj) {
		if (obj == null) {
			return 1;
		}

		return (this.name.compareToIgnoreCase(obj.getName()));
	}

	/**
	 * Example: setType(4) stores 21, while setType(5) stores 5 unchanged.
	 */
	public final void setType(int inType) {
		if (inType == 3 || inType == 4)
			inType = 21;
		type = inType;
	}

	/**
	 * The value is converted first and then folded, so text whose converted value is 3 or 4 is
	 * stored as 21.
	 */
	public final void setType(String inType) {
		type = XmlUtil.resourceTypeToInt(inType);
		if (type == 3 || type == 4)
			type = 21;
	}

	public final int getType() {
		return type;
	}

	public final String getTypeStr() {
		return XmlUtil.resourceTypeToString(type);
	}

	public final XSourceAllocation getSourceAllocation() {
		return xsa;
	}

	/**
	 * Each child setter makes this policy the child's parent before storing it; passing null only
	 * clears the slot.
	 */
	public final void setSourceAllocation(XSourceAllocation inXSA) {
		if (inXSA != null)
			inXSA.parent = this;
		xsa = inXSA;
	}

	public final XSnapshotAllocation getSnapshotAllocation() {
		return xssa;
	}

	public final void setSnapshotAllocation(XSnapshotAllocation inXssa) {
		if (inXssa != null)
			inXssa.parent = this;
		xssa = inXssa;
	}

	public final XCacheAllocation getCacheAllocation() {
		return xca;
	}

	public final void setCacheAllocation(XCacheAllocation inXca) {
		if (inXca != null)
			inXca.parent = this;
		xca = inXca;
	}

	public final XHotZoneAllocation getHotZoneAllocation() {
		return xhza;
	}

	public final void setEnableTimeMark(boolean tm) {
		enableTimeMark = tm;
	}

	public final boolean isEnableTimeMark() {
		return enableTimeMark;
	}

	/**
	 * With true, the flag counts only when a time-mark policy object is present; for example,
	 * enableTimeMark true with no policy yields false.
	 */
	public final boolean isEnableTimeMark(boolean checkTimeMarkPolicy) {
		if (checkTimeMarkPolicy && getTimeMarkPolicy() == null)
			return false;

		return enableTimeMark;
	}

	public final void setEnableBackup(boolean bk) {
		enableBackup = bk;
	}

	public final boolean isEnableBackup() {
		return enableBackup;
	}

	/**
	 * @param checkBackupPolicy
	 *            if true, the method will check if BackupPolicy object is
	 *            null and will return false if so.
	 * @return false if either enableBackup is false or the checkBackupPolicy is
	 *         true and the object is null. If returns true, we have enough
	 *         information that the backup is enabled.
	 */
	public final boolean isEnableBackup(boolean checkBackupPolicy) {
		if (checkBackupPolicy && getBackupPolicy() == null)
			return false;

		return enableBackup;
	}

	public final void setHotZoneAllocation(XHotZoneAllocation inXhza) {
		if (inXhza != null)
			inXhza.parent = this;
		xhza = inXhza;
	}

	public final XTimeMarkPolicy getTimeMarkPolicy() {
		return xtp;

	}

	public final void setTimeMarkPolicy(XTimeMarkPolicy inXtp) {
		if (inXtp != null)
			inXtp.parent = this;
		xtp = inXtp;
	}

	public final XBackupPolicy getBackupPolicy() {
		return xbp;
	}

	public final void setBackupPolicy(XBackupPolicy inXbp) {
		if (inXbp != null)
			inXbp.parent = this;
		xbp = inXbp;
	}

	public final XFileSystem getFileSystem() {
		return xfs;
	}

	public final void setFileSystem(XFileSystem inXfs) {
		if (inXfs != null)
			inXfs.parent = this;
		xfs = inXfs;
	}

	public final void setAllocateSnapshot(boolean b) {
		allocateSnapshot = b;
	}

	public final boolean isAllocateSnapshot() {
		return allocateSnapshot;
	}

	/**
	 * Same pattern as isEnableBackup(boolean): true only if the flag is set and, when asked, the
	 * allocation exists.
	 */
	public final boolean isAllocateSnapshot(boolean checkSSInfo) {
		if (checkSSInfo && getSnapshotAllocation() == null)
			return false;

		return allocateSnapshot;
	}

	public final void setAllocateCache(boolean b) {
		allocateCache = b;
	}

	public final boolean isAllocateCache() {
		return allocateCache;
	}

	public final boolean isAllocateCache(boolean checkCacheInfo) {
		if (checkCacheInfo && getCacheAllocation() == null)
			return false;

		return allocateCache;
	}

	public final void setAllocateHotZone(boolean b) {
		allocateHotZone = b;
	}

	public final boolean isAllocateHotZone() {
		return allocateHotZone;
	}

	public final boolean isAllocateHotZone(boolean checkHZInfo) {
		if (checkHZInfo && getHotZoneAllocation() == null)
			return false;

		return allocateHotZone;
	}

	/**
	 * Maps the file system's class to a short label. A null file system, and any subclass not
	 * listed here such as XQFSFileSystem, give the empty string.
	 */
	public final String getNASFileSystemTypeStr() {
		if (xfs == null)
			return "";
		if (xfs instanceof XEXT2FileSystem)
			return "EXT2";
		if (xfs instanceof XEXT3FileSystem)
			return "EXT3";
		if (xfs instanceof XReiserFileSystem)
			return "ReiserFS";
		if (xfs instanceof XJFSFileSystem)
			return "JFS";
		if (xfs instanceof XXFSFileSystem)
			return "XFS";
		if (xfs instanceof XUFSSUNFileSystem)
			return "UFS";
		if (xfs instanceof XVXFSFileSystem)
			return "VXFS";

		return "";
	}

	/**
	 * Returns true as soon as any allocation lists the pool. The source allocation is checked
	 * whenever it exists, but the other three are checked only when both their flag and their
	 * object are set. Within each allocation the primary policy is checked first, and the mirror
	 * policy only if getHasMirror is true. Example: a pool found only in a snapshot mirror is
	 * missed when allocateSnapshot is false.
	 */
	public final boolean isStoragePoolAssigned(int storagePoolID) {

		// source allocation
		if (xsa != null) {
			if (xsa.getPrimaryAllocationPolicy().getAllocationPoolByID(
					storagePoolID) != null) {
				return true;
			} else {
				if (xsa.getHasMirror()) {
					if (xsa.getMirrorAllocationPolicy().getAllocationPoolByID(
							storagePoolID) != null)
						return true;
				}
			}
		}

		// snapshot allocation
		if (isAllocateSnapshot(true)) {
			if (xssa.getPrimaryAllocationPolicy().getAllocationPoolByID(
					storagePoolID) != null) {
				return true;
			} else {
				if (xssa.getHasMirror()) {
					if (xssa.getMirrorAllocationPolicy()
							.getAllocationPoolByID(storagePoolID) != null)
						return true;
				}
			}
		}

		// cache allocation
		if (isAllocateCache(true)) {
			if (xca.getPrimaryAllocationPolicy().getAllocationPoolByID(
					storagePoolID) != null) {
				return true;
			} else {
				if (xca.getHasMirror()) {
					if (xca.getMirrorAllocationPolicy().getAllocationPoolByID(
							storagePoolID) != null)
						return true;
				}
			}
		}

		// hotzone allocation
		if (isAllocateHotZone(true)) {
			if (xhza.getPrimaryAllocationPolicy().getAllocationPoolByID(
					storagePoolID) != null) {
				return true;
			} else {
				if (xhza.getHasMirror()) {
					if (xhza.getMirrorAllocationPolicy()
							.getAllocationPoolByID(storagePoolID) != null)
						return true;
				}
			}

		}

		return false;
	}

	/**
	 * Appends without checking for an existing entry with the same number.
	 */
	public final void addMetaDriveAllocation(XQFSMetaDriveAllocation xmd) {
		if (xmd != null)
			xmd.parent = this;
		xmdList.add(xmd);
	}

	public final void removeMetaDriveAllocation(XQFSMetaDriveAllocation xmd) {
		// The cast selects Vector.remove(Object), so the entry is removed by equals and not by
		// index; only the first matching entry goes.
		xmdList.remove((Object) xmd);
	}

	public final int getMetaDriveAllocationCount() {
		return xmdList == null ? 0 : xmdList.size();
	}

	/**
	 * Linear scan that returns the first entry with the given number, or null if none has it.
	 */
	public final XQFSMetaDriveAllocation getMetaDriveAllocation(int mNumber) {
		XQFSMetaDriveAllocation xqmda;
		Enumeration eList = xmdList.elements();
		while (eList.hasMoreElements()) {
			xqmda = (XQFSMetaDriveAllocation) eList.nextElement();
			if (xqmda.getNumber() == mNumber) {
				return xqmda;
			}
		}
		return null;
	}

	/**
	 * Returns the live Vector itself, so a caller's changes alter this policy's list directly.
	 */
	public final Vector getMetaDriveAllocationList() {
		return xmdList;
	}

	public final Enumeration enumMetaDriveAllocation() {
		// Gives an empty enumeration when the list is null, so callers can iterate without a null
		// check.
		return xmdList == null ? new Vector().elements() : xmdList.elements();
	}

	/**
	 * Checks only the flag, so callers must make sure a snapshot allocation is set whenever
	 * allocateSnapshot is true.
	 */
	public final boolean hasSnapshotMirror() {
		if (!isAllocateSnapshot()) {
			return false;
		}
		return this.getSnapshotAllocation().getHasMirror();
	}

	/**
	 * Same precondition as hasSnapshotMirror, here for the cache allocation.
	 */
	public final boolean hasCacheMirror() {
		if (!isAllocateCache()) {
			return false;
		}
		return this.getCacheAllocation().getHasMirror();
	}

	/**
	 * Same precondition as hasSnapshotMirror, here for the hot-zone allocation.
	 */
	public final boolean hasHotZoneMirror() {
		if (!isAllocateHotZone()) {
			return false;
		}
		return this.getHotZoneAllocation().getHasMirror();

	}

	/**
	 * No flag guards the source allocation, so it must be set before this is called.
	 */
	public final boolean hasPrimaryMirror() {
		return this.getSourceAllocation().getHasMirror();
	}

	/**
	 * Returns null unless the cache flag is set and a cache allocation exists; the two getters
	 * below work the same way for snapshot and hot zone.
	 */
	public final XCacheProperty getCacheProperty() {
		if (isAllocateCache() && getCacheAllocation() != null)
			return getCacheAllocation().getCacheProperty();

		return null;
	}

	public final XSnapshotPolicy getSnapshotPolicy() {
		if (isAllocateSnapshot() && getSnapshotAllocation() != null)
			return getSnapshotAllocation().getSnapshotPolicy();

		return null;
	}

	public final XHotZonePolicy getHotZonePolicy() {
		if (isAllocateHotZone() && getHotZoneAllocation() != null)
			return getHotZoneAllocation().getHotZonePolicy();

		return null;
	}
}
