/*
 * Holds one tape drive's type, local-reservation flag, SCSI ID and LUN. It is filled either from
 * an RPC XMLNode's raw attributes or from a DOM Node, and both paths go through the public
 * setters. It is written back as one self-closing TapeDriveProperties element whose optional
 * attributes depend on the owning SAN bridge's capabilities.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XTapeDriveProperties extends XNode {

	protected int type;
    protected boolean reserveForLocalUse;
    protected int scsiID;
	protected int lun;

    public XTapeDriveProperties() {
        super();
    }

    protected XTapeDriveProperties(Node node, XNode xn) {
        super(node, xn);
    }

    protected XTapeDriveProperties(XMLNode node, XNode xn) {
        super(node, xn);
    }

    public XTapeDriveProperties(XMLNode node, XNode parent, boolean parseChildren) {
        super(node, parent, parseChildren);
    }

	/**
	 * The -1 defaults match the default value that write passes to writeAttribute for type, scsiID
	 * and lun.
	 */
	protected void setDefaults() {
		type = -1;
        reserveForLocalUse = false;
		scsiID = -1;
		lun = -1;
	}

	protected void populateAttributes(XMLNode xmlnode) {
        for (int i = 0; i < xmlnode.attr.length; i++) {
			// Names are compared case-insensitively and unknown names are ignored; if a name
			// repeats, the later value wins because each match simply overwrites the field.
			String attr = new String(xmlnode.attr[i].name);
			byte[] ov = xmlnode.attr[i].value;
			if (attr.equalsIgnoreCase("type")) {
				setType(getAttributeInt(ov));
            } else if (attr.equalsIgnoreCase("reserveForLocalUse")) {
                // Going through the setter means a false value here also clears the user object.
                setReserveForLocalUse(getAttributeBoolean(ov));
            } else if (attr.equalsIgnoreCase("scsiID")) {
                setSCSIID(getAttributeInt(ov));
			} else if (attr.equalsIgnoreCase("lun")) {
				setLUN(getAttributeInt(ov));
			}
		}
	}

	protected void traverseChildren(XMLNode xmlnode) {
	}

	/**
	 * Unlike the XMLNode path, all four setters run whether or not the attribute is present, so
	 * each missing attribute takes whatever getNamedAttributeInt or getNamedAttributeBoolean
	 * returns for it.
	 */
	protected void populateAttributes(Node node) {
        setType(getNamedAttributeInt(node, "type"));
        setReserveForLocalUse(getNamedAttributeBoolean(node, "reserveForLocalUse"));
        setSCSIID(getNamedAttributeInt(node, "scsiID"));
        setLUN(getNamedAttributeInt(node, "lun"));
	}

	protected void traverseChildren(Node node) {
	}

	protected void write(Writer out, int il) {
		try {
			writeIndent(out, il);
			out.write("<TapeDriveProperties");
			writeAttribute(out, "type", type, -1);
            XSANBridge sb = getSANBridge();
            // With no SAN bridge, or one without VTL local-system support, only type is written.
            // scsiID and lun are written only for a drive reserved for local use.
            if (sb != null && sb.supportVTLLocalSystem()) {
                writeAttribute(out, "reserveForLocalUse",
                        reserveForLocalUse);
                if (reserveForLocalUse) {
                    writeAttribute(out, "scsiID", scsiID, -1);
                    writeAttribute(out, "lun", lun, -1);
                }
            }
			out.write("/>\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer out, int il) {
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setSCSIID(int scsiID) {
		this.scsiID = scsiID;
	}

	public final int getSCSIID() {
		return scsiID;
	}

	public final void setLUN(int lun) {
		this.lun = lun;
	}

	public final int getLUN() {
		return lun;
	}

    /**
     * Turning the reservation off also drops the user object via setUserObject(null); turning it
     * on leaves the user object as it was.
     */
    public final void setReserveForLocalUse(boolean reserveForLocalUse) {
        this.reserveForLocalUse = reserveForLocalUse;
        if (!reserveForLocalUse) {
            setUserObject(null);
        }
    }

    public final boolean getReserveForLocalUse() {
        return reserveForLocalUse;
    }
}
