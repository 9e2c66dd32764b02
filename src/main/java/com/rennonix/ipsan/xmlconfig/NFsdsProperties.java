package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML Configuration Data
 * <FsdsProperties fsdsType="ActiveDirectory" fsdsSite="..." fsdsBindPoint="..." fsdsCookie="...">
 * <FsdsFilterList >
 * </FsdsProperties>
 */

public class NFsdsProperties extends NNode {

	public static final String FSDS_TYPE_NONE = "None";
	public static final String FSDS_TYPE_AD = "ActiveDirectory"; //// Active Directory
	public static final String FSDS_TYPE_PDC = "PDC"; //// PDC (Primary/Backup Domain Controller)

	protected String fsdsType; //// Enum (NONE, PDC, AD) - type of authentication server to use
	protected String fsdsSite; //// AD site name
	protected String fsdsBindPoint; //// bind point of DC
	protected String fsdsCookie; //// FSDS cookie

	protected NFsdsFilterList nfilt;

	/**
	 * Starts from the defaults: type None, no site, bind point or cookie, and an empty filter
	 * list.
	 */
	protected NFsdsProperties() {
		setDefaults();
	}

	protected NFsdsProperties(Node node, NNode parent) {
		super(node, parent);
	}

	protected NFsdsProperties(XMLNode node, NNode parent) {
		super(node, parent);
	}

	/**
	 * Site, bind point and cookie start as null so that write leaves those attributes out until a
	 * value is set.
	 */
	@Override
	public void setDefaults() {
		fsdsType = FSDS_TYPE_NONE;
		fsdsSite = null;
		fsdsBindPoint = null;
		fsdsCookie = null;
		nfilt = new NFsdsFilterList();
	}

	@Override
	protected void populateAttributes(XMLNode node) {
		// Attribute names match in any case and unknown names are ignored. The setters skip null
		// values, so an attribute that yields null keeps the current value.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("fsdsType")) {
				setType(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("fsdsSite")) {
				setSiteName(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("fsdsBindPoint")) {
				setBindPoint(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("fsdsCookie")) {
				setCookie(getAttributeString (attrValue));
			}
		}
	}

	@Override
	protected void populateAttributes(Node node) {
		// Each attribute goes through its setter, so a null site, bind point or cookie leaves the
		// previous value in place.
		setType(getNamedAttributeString(node, "fsdsType"));
		setSiteName(getNamedAttributeString(node, "fsdsSite"));
		setBindPoint(getNamedAttributeString(node, "fsdsBindPoint"));
		setCookie(getNamedAttributeString (node, "fsdsCookie"));
	}

	/**
	 * A null argument is ignored, so this setter cannot clear the site back to null.
	 */
	public void setSiteName(String newName) {
		if (newName != null) {
			fsdsSite = newName;
		}
	}

	public void setBindPoint(String newBindPoint) {
		if (newBindPoint != null) {
			fsdsBindPoint = newBindPoint;
		}
	}

	public void setCookie(String newCookie) {
		if (newCookie != null) {
			fsdsCookie = newCookie;
		}
	}

	@Override
	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String (subNode.objType);

			// Add replaces the filter list, Update merges into the existing one (skipped when a
			// Delete left none), and Delete leaves getFsdsFilterList returning null.
			if (type.equals("FsdsFilterList")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					/*
					 * ADD ("Add")
					 * Add FSDS filter list for configuration
					 */
					nfilt = new NFsdsFilterList(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					/*
					 * UPDATE ("Update")
					 * Update FSDS filter list for configuration
					 */
					if (nfilt != null) {
						nfilt.updateNNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					/*
					 * DELETE ("Delete")
					 * Delete FSDS filter list for configuration
					 */
					nfilt = null;
				}
			}
		}
	}

	@Override
	protected void traverseChildren(Node node) {
		String nodeName = null;
		Node subNode = null;
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();

			// Each FsdsFilterList child replaces the previous one, so when there are several the
			// last one wins.
			if (nodeName.equals("FsdsFilterList")) {
				nfilt = new NFsdsFilterList(subNode, this);
			}
		}
	}

	@Override
	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			// fsdsType is always written, while the other attributes are left out when null. Site,
			// bind point and cookie pass through eliminateStrSingleQuote.
			w.write("<FsdsProperties");
			w.write(" fsdsType=\"" + fsdsType + "\"");

			if (fsdsSite != null) {
				w.write(" fsdsSite=\"" + XmlUtil.eliminateStrSingleQuote(fsdsSite) + "\"");
			}

			if (fsdsBindPoint != null) {
				w.write(" fsdsBindPoint=\"" + XmlUtil.eliminateStrSingleQuote(fsdsBindPoint) + "\"");
			}

			if (fsdsCookie != null) {
				w.write(" fsdsCookie=\"" + XmlUtil.eliminateStrSingleQuote (fsdsCookie) + "\"");
			}

			w.write(">\n");
			writeChildren(w, (indent+1));
			writeIndent(w, indent);
			w.write("</FsdsProperties>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(Writer w, int indent) {
		// The filter list is written one level deeper, between the opening and closing
		// FsdsProperties tags.
		if (nfilt != null) {
			nfilt.write(w, indent);
		}
	}

	/*
	 * FSDS Filter List
	 */
	public final NFsdsFilterList getFsdsFilterList() {
		return nfilt;
	}

	/**
	 * No check is made here, so null is accepted.
	 */
	public final void setFsdsFilterList(NFsdsFilterList filtNew) {
		nfilt = filtNew;
	}

	/**
	 * Matches in any case and stores the shared constant itself, with any other value becoming
	 * None. The == tests in isTypeActiveDirectory and isTypePDC depend on this. A null argument
	 * is ignored and keeps the current type.
	 */
	public final void setType(String newType) {
		if (newType == null) {
			return;
		}
		if (newType.equalsIgnoreCase(FSDS_TYPE_PDC)) {
			fsdsType = FSDS_TYPE_PDC;
		} else if (newType.equalsIgnoreCase(FSDS_TYPE_AD)) {
			fsdsType = FSDS_TYPE_AD;
		} else {
			fsdsType = FSDS_TYPE_NONE;
		}
	}

	public final String getSiteName() {
		return fsdsSite;
	}

	public final String getBindPoint() {
		return fsdsBindPoint;
	}

	public final String getType() {
		return fsdsType;
	}

	public final String getCookie() {
		return fsdsCookie;
	}

	/**
	 * An identity compare is enough because fsdsType is only ever assigned one of the three
	 * constants.
	 */
	public final boolean isTypeActiveDirectory() {
		return (fsdsType == FSDS_TYPE_AD);
	}

	public final boolean isTypePDC() {
		return (fsdsType == FSDS_TYPE_PDC);
	}

}
