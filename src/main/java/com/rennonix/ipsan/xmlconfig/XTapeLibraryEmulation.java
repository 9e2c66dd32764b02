/*
 * Models the tape library emulation section of the configuration: an optional virtual device
 * returned by getTLE and enumRepository, containers for virtual tape libraries, drives and tapes,
 * and a reclamation disk percentage. It is built from a DOM Node or from an RPC XMLNode, whose
 * subnodes carry add, update or delete commands aimed at one child each, and it is written back
 * with write and writeChildren. Query methods combine its own children with physical tape devices
 * found by scanning the SAN bridge's SAN resources. The child setters reattach each child's parent
 * to this object.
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

public class XTapeLibraryEmulation extends XNode {

    /**
     * Range and default for reclamationDiskPercentage; the setter itself stores any value it is
     * given without checking these bounds.
     */
    public static final int DISKPERCENTAGE_MIN = 50;
    public static final int DISKPERCENTAGE_MAX = 99;
    public static final int DISKPERCENTAGE_DEF = 90;

    protected XVirtualDev xvd;
    protected XVirtualTapeLibraries xvtl; // provide VTLs to expose
    protected XVirtualTapeDrives xvtd;    // provide VTDs to expose
    protected XVirtualTapes xvt;          // provide VTs to expose
    protected int reclamationDiskPercentage;

    public XTapeLibraryEmulation() {
        super();
    }

    protected XTapeLibraryEmulation(Node node, XNode xn) {
        super(node, xn);
    }

    protected XTapeLibraryEmulation(XMLNode node, XNode xn) {
        super(node, xn);
    }

	/**
	 * Empty containers are created up front, each with its parent set, so the delegating getters
	 * and enum methods work before any children are parsed. xvd stays null until a VirtualDev is
	 * supplied.
	 */
	protected void setDefaults() {
		xvd = null;
        xvtl = new XVirtualTapeLibraries();
        xvtl.parent = this;
        xvtd = new XVirtualTapeDrives();
        xvtd.parent = this;
        xvt = new XVirtualTapes();
        xvt.parent = this;
        reclamationDiskPercentage = DISKPERCENTAGE_DEF;
	}

	protected void populateAttributes(XMLNode xmlnode) {
        for (int i = 0; i < xmlnode.attr.length; i++) {
            String attr = new String(xmlnode.attr[i].name);
            byte[] ov = xmlnode.attr[i].value;
            if (attr.equalsIgnoreCase("reclamationDiskPercentage")) {
                setReclamationDiskPercentage(getAttributeInt(ov));
            }
		}
	}

    /**
     * For each subnode, objType selects the child field and cmd selects the action. Add replaces
     * the field with a newly parsed child, update merges into the existing child (so that child
     * must already be non-null), and delete sets the field to null. Unknown object types or
     * commands are skipped.
     */
    protected void traverseChildren(XMLNode node) {

		for (int i = 0; i < node.subNode.length; i++) {
            XMLNode xnSub = node.subNode[i];
            String objType = new String(xnSub.objType);

            if (objType.equals("VirtualDev")) {
                if (xnSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Add VirtualDev");
                    xvd = new XVirtualDev(xnSub, this);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Update VirtualDev");
                    xvd.updateXNode(xnSub);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Delete VirtualDev");
                    xvd = null;
                }
            } else if (objType.equals("VirtualTapeLibraries")) {
                if (xnSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Add VirtualTapeLibraries");
                    xvtl = new XVirtualTapeLibraries(xnSub, this);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Update VirtualTapeLibraries");
                    xvtl.updateXNode(xnSub);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Delete VirtualTapeLibraries");
                    xvtl = null;
                }
            } else if (objType.equals("VirtualTapeDrives")) {
                if (xnSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Add VirtualTapeDrives");
                    xvtd = new XVirtualTapeDrives(xnSub, this);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Update VirtualTapeDrives");
                    xvtd.updateXNode(xnSub);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Delete VirtualTapeDrives");
                    xvtd = null;
                }
            } else if (objType.equals("VirtualTapes")) {
                if (xnSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Add VirtualTapes");
                    xvt = new XVirtualTapes(xnSub, this);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Update VirtualTapes");
                    xvt.updateXNode(xnSub);
                } else if (xnSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "XTapeLibraryEmulation", " Delete VirtualTapes");
                    xvt = null;
                }
            }
        }
	}

	protected void populateAttributes(Node node) {
        // DISKPERCENTAGE_DEF (90) is passed as the fallback for a missing attribute.
        setReclamationDiskPercentage(getNamedAttributeInt(node, "reclamationDiskPercentage", DISKPERCENTAGE_DEF));
	}

	/**
	 * The DOM path only creates children. Element names are matched case-sensitively, text and
	 * other nodes are skipped, and a repeated element replaces the earlier child of the same kind.
	 */
	protected void traverseChildren(Node node) {
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node subNode = nl.item(i);
			String nodeName = subNode.getNodeName();
            if (nodeName.equals("VirtualDev")) {
                xvd = new XVirtualDev(subNode, this);
            } else if (nodeName.equals("VirtualTapeLibraries")) {
                xvtl = new XVirtualTapeLibraries(subNode, this);
            } else if (nodeName.equals("VirtualTapeDrives")) {
                xvtd = new XVirtualTapeDrives(subNode, this);
            } else if (nodeName.equals("VirtualTapes")) {
                xvt = new XVirtualTapes(subNode, this);
            }
		}
	}

	/**
	 * The percentage is emitted only when the SAN bridge supports tape caching. Children are
	 * indented one level deeper than the enclosing tags, and any IOException is rethrown
	 * unchecked.
	 */
	public void write(Writer out, int il) {
		try {
			XSANBridge sb = getSANBridge();
			writeIndent(out, il);
			out.write("<TapeLibraryEmulation>\n");
            if (sb != null && sb.supportTapeCaching()) {
                writeAttribute(out, "reclamationDiskPercentage", reclamationDiskPercentage, DISKPERCENTAGE_DEF);
            }
            writeChildren(out, il + 1);
			writeIndent(out, il);
			out.write("</TapeLibraryEmulation>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
    }

    /**
     * Children are written in a fixed order (virtual device, libraries, drives, tapes), and null
     * children are left out.
     */
    protected void writeChildren(Writer out, int il) {
        if (xvd != null) {
            xvd.write(out, il);
        }
        if (xvtl != null) {
            xvtl.write(out, il);
        }
        if (xvtd != null) {
            xvtd.write(out, il);
        }
        if (xvt != null) {
            xvt.write(out, il);
    }
	}

	/**
	 * A device whose ID is still -1 is ignored entirely, with the field untouched, when no SAN
	 * bridge is reachable, because an ID can only be issued by the bridge's logical resources. A
	 * null argument clears the device and calls enableTLE(false).
	 */
	public void setTLE(XVirtualDev xvd) {
		if (xvd != null && xvd.getID() == -1 && getSANBridge() == null) {
				return;
		}
		this.xvd = xvd;
		if (xvd == null) {
			enableTLE(false);
			return;
		}
		xvd.parent = this;
		// The next VDev ID is read before increaseVDevID is called, so this device takes the
		// current value and the counter moves on for the next device. Geometry and the inquiry
		// string are regenerated every time, including for devices that already had an ID.
		if (xvd.getID() == -1) {
			XLogicalResources xlr = getSANBridge().getLogicalResources();
			xvd.setID(xlr.getNextVDevID());
			xlr.increaseVDevID();
		}
		xvd.generateGeometry();
		xvd.generateInquiryString(getSANBridge());
		enableTLE(true);
	}

	public XVirtualDev getTLE() {
		return xvd;
	}

    /**
     * A null container is stored as-is; a non-null one is re-parented to this emulation node
     * through setParent.
     */
    public void setXVirtualTapeLibraries(XVirtualTapeLibraries xvtl) {
        this.xvtl = xvtl;
        if (this.xvtl != null) {
            this.xvtl.setParent(this);
        }
    }

    public XVirtualTapeLibraries getXVirtualTapeLibraries() {
        return xvtl;
    }

    public void setXVirtualTapes(XVirtualTapes xvt) {
        this.xvt = xvt;
        if (this.xvt != null) {
            this.xvt.setParent(this);
        }
    }

    public XVirtualTapes getXVirtualTapes() {
        return xvt;
    }

    public void setXVirtualTapeDrives(XVirtualTapeDrives xvtd) {
        this.xvtd = xvtd;
        if (this.xvtd != null) {
            this.xvtd.setParent(this);
        }
    }

    public XVirtualTapeDrives getXVirtualTapeDrives() {
        return xvtd;
    }

    /**
     * These three delegate without null checks, so the matching container must be non-null; the
     * has* methods below guard against null instead.
     */
    public final Vector getVirtualTapeLibraries() {
        return xvtl.getVirtualTapeLibraries();
    }

    public final Vector getVirtualTapeDrives() {
        return xvtd.getVirtualTapeDrives();
    }

    public final Vector getVirtualTapes() {
        return xvt.getVirtualTapes();
    }

	private void enableTLE(boolean enable) {
	}

    /**
     * Builds a fresh list in this order: the virtual device (if any), each library immediately
     * followed by its own tape drives, then the standalone drives, then the tapes. Null containers
     * contribute nothing.
     */
    public Enumeration enumVirtualDevs() {
        Vector vdList = new Vector();
        if (xvd != null) {
            vdList.add(xvd);
        }
        if (xvtl != null) {
            Enumeration enumVTL = xvtl.enumVirtualTapeLibraries();
            while (enumVTL.hasMoreElements()) {
                XVirtualDev xvdl = (XVirtualDev) enumVTL.nextElement();
                vdList.add(xvdl);
                Enumeration enumTD = xvdl.enumVirtualTapeDrives();
                while (enumTD.hasMoreElements()) {
                    vdList.add((XVirtualDev) enumTD.nextElement());
                }
            }
        }
        if (xvtd != null) {
            Enumeration enumVTD = xvtd.enumVirtualTapeDrives();
            while (enumVTD.hasMoreElements()) {
                vdList.add((XVirtualDev) enumVTD.nextElement());
            }
        }
        if (xvt != null) {
            Enumeration enumVD = xvt.enumVirtualTapes();
            while (enumVD.hasMoreElements()) {
                vdList.add((XVirtualDev) enumVD.nextElement());
            }
        }
        return vdList.elements();
	}

    public final Enumeration enumTLEVirtualTapeLibraries() {
        return xvtl.enumVirtualTapeLibraries();
    }

    /**
     * With incTD false, this returns the container's own enumeration unchanged. With true, it
     * returns a flattened list in which each library is followed by its drives.
     */
    public final Enumeration enumTLEVirtualTapeLibraries(boolean incTD) {
        Enumeration enumVTL = xvtl.enumVirtualTapeLibraries();
        if (!incTD) {
            return enumVTL;
        }
        Vector vdList = new Vector();
        while (enumVTL.hasMoreElements()) {
            XVirtualDev xvdl = (XVirtualDev) enumVTL.nextElement();
            vdList.add(xvdl);
            Enumeration enumTD = xvdl.enumVirtualTapeDrives();
            while (enumTD.hasMoreElements()) {
                vdList.add((XVirtualDev) enumTD.nextElement());
            }
        }
        return vdList.elements();
	}

    /**
     * Scans every virtual device in the SAN bridge's SAN resources and keeps those reporting
     * isPhysicalTapeLibrary; a SAN bridge must be reachable. The count and has* methods below
     * rebuild this list on each call.
     */
    public final Vector getTLEPhysicalTapeLibraries() {
		Vector libs = new Vector();
        XSANBridge sb = getSANBridge();
        Enumeration enumIS = sb.getLogicalResources().getSANResources().enumVirtualDevs();
        while (enumIS.hasMoreElements()) {
            XVirtualDev dev = (XVirtualDev) enumIS.nextElement();
            if (dev.isPhysicalTapeLibrary()) {
                libs.addElement(dev);
            }
        }
        return libs;
    }

	public final Enumeration enumTLEPhysicalTapeLibraries() {
        return getTLEPhysicalTapeLibraries().elements();
    }

    /**
     * A null library yields null rather than an empty list. Drives are matched by parentVID equal
     * to the library's id, searched in the list built with incOfl true.
     */
    public final Vector getTLEPhysicalTapeDrives(XVirtualDev xvdl) {
        if (xvdl == null) {
            return null;
        }

        Vector vctTDs = new Vector();
        Enumeration enumTDs = enumTLEPhysicalTapeDrives(true);
        while (enumTDs.hasMoreElements()) {
            XVirtualDev xvdd = (XVirtualDev) enumTDs.nextElement();
            if (xvdd.parentVID == xvdl.id) {
                vctTDs.add(xvdd);
    }
        }
        return vctTDs;
    }

	public final int getTLEPhysicalTapeLibraryCount() {
		return getTLEPhysicalTapeLibraries().size();
	}

	public final boolean hasTLEPhysicalTapeLibraries() {
		return getTLEPhysicalTapeLibraryCount()>0;
	}

    public final Enumeration enumTLEPhysicalTapeDrives() {
        return enumTLEPhysicalTapeDrives(false);
    }

    public final Enumeration enumTLEPhysicalTapeDrives(boolean incOfl) {
        return getTLEPhysicalTapeDrives(incOfl).elements();
    }

    /**
     * incOfl chooses isTLEPhysicalTapeDrive over isPhysicalTapeDrive as the filter; the
     * no-argument overloads pass false.
     */
    public final Vector getTLEPhysicalTapeDrives(boolean incOfl) {
        Vector drives = new Vector();
        XSANBridge sb = getSANBridge();
        Enumeration enumIS = sb.getLogicalResources().getSANResources().enumVirtualDevs();
        while (enumIS.hasMoreElements()) {
            XVirtualDev dev = (XVirtualDev) enumIS.nextElement();
            boolean isTape = incOfl ? dev.isTLEPhysicalTapeDrive() : dev.isPhysicalTapeDrive();
            if (isTape) {
                drives.addElement(dev);
            }
        }
        return drives;
    }

    public final int getTLEPhysicalTapeDriveCount(boolean incOfl) {
        return getTLEPhysicalTapeDrives(incOfl).size();
	}

    public final int getTLEPhysicalTapeDriveCount() {
        return getTLEPhysicalTapeDriveCount(false);
	}

	public final boolean hasTLEPhysicalTapeDrives() {
		return getTLEPhysicalTapeDriveCount()>0;
	}

    public final boolean hasVirtualTapeLibraries() {
        return xvtl == null ? false
                : xvtl.getVirtualTapeLibrariesCount() > 0;
	}

    public final boolean hasVirtualTapeDrives() {
        return xvtd == null ? false : xvtd.getVirtualTapeDrivesCount() > 0;
    }

    public final boolean hasVirtualTapes() {
        return xvt == null ? false : xvt.getVirtualTapesCount() > 0;
    }

    /**
     * Returns 0 whenever the library container is null, even if drives or tapes exist. Otherwise
     * it adds 1 to the sum of libraries, standalone drives and tapes: for example, 2 libraries, 3
     * drives and 5 tapes give 2+3+5+1 = 11.
     */
    public final int getVirtualDevCount() {
        if (xvtl == null) {
            return 0;
    }

        return (xvtl == null ? 0 : xvtl
                .getVirtualTapeLibrariesCount())
                + (xvtd == null ? 0 : xvtd
                        .getVirtualTapeDrivesCount())
                + (xvt == null ? 0 : xvt.getVirtualTapesCount())
                + 1;
	}

    /**
     * Tapes are excluded here, but drives inside libraries are included. For example, 2 libraries
     * holding 4 drives each plus 3 standalone drives give 2+3+8+1 = 14.
     */
    public final int getVTLVDevCountExcludeVTapes() {
        return (xvtl == null ? 0 : xvtl
                .getVirtualTapeLibrariesCount())
                + (xvtd == null ? 0 : xvtd
                        .getVirtualTapeDrivesCount())
                + getVirtualTapeDrivesInLibCount() + 1;
    }

    /**
     * Sums getVirtualTapeDriveCount over every library returned by getVirtualTapeLibraries; no
     * libraries gives 0.
     */
    public final int getVirtualTapeDrivesInLibCount() {
        int drivesCount = 0;

        if (xvtl == null) {
            return 0;
    }

        // get vtl drives from vtl dev
        Vector vLibList = getVirtualTapeLibraries();
        if (vLibList == null || vLibList.size() < 1) {
            return 0;
        }
        XVirtualDev vdev = null;
        for (int i = 0; i < vLibList.size(); i++) {
            vdev = (XVirtualDev) vLibList.elementAt(i);
            drivesCount += vdev.getVirtualTapeDriveCount();
        }

        return drivesCount;
	}

    public final void addVirtualTape(XVirtualDev vdev) {
        xvt.addVirtualTape(vdev);
    }

    public final Enumeration enumVirtualTapeLibraries() {
        return xvtl.enumVirtualTapeLibraries();
    }

    public final Enumeration enumVirtualTapeDrives() {
        return xvtd.enumVirtualTapeDrives();
    }

    public final Enumeration enumVirtualTapes() {
        return xvt.enumVirtualTapes();
	}

	/**
	 * Always yields exactly one element, the current virtual device, which may be null.
	 */
	public final Enumeration enumRepository() {
		Vector vec = new Vector();
		vec.addElement(xvd);
		return vec.elements();
	}

    /**
     * Returns true at the first SAN resource device whose isPLib3494 holds, or false after
     * scanning them all; a SAN bridge must be reachable.
     */
    public final boolean isEnableIBM3494() {
        XSANBridge sb = getSANBridge();
        Enumeration enumIS = sb.getLogicalResources().getSANResources()
                .enumVirtualDevs();
        while (enumIS.hasMoreElements()) {
            XVirtualDev dev = (XVirtualDev) enumIS.nextElement();
            if (dev.isPLib3494()) {
                return true;
            }
        }
        return false;
	}

    /**
     * Same scan as above, but testing isPLibACSLS.
     */
    public final boolean isEnableACSLS() {
        XSANBridge sb = getSANBridge();
        Enumeration enumIS = sb.getLogicalResources().getSANResources()
                .enumVirtualDevs();
        while (enumIS.hasMoreElements()) {
            XVirtualDev dev = (XVirtualDev) enumIS.nextElement();
            if (dev.isPLibACSLS()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inside the loops, the locals xvtl and xvtd hide the fields of the same name. Each reserved
     * library is listed before that library's reserved drives, then the reserved standalone drives
     * follow. Tapes are not considered, and both containers must be non-null.
     */
    public final Enumeration enumDevicesReserveForLocalUse() {
        Vector vctrDevs = new Vector();
        for (Enumeration enumVTLs = xvtl.enumVirtualTapeLibraries(); enumVTLs
                .hasMoreElements();) {
            XVirtualDev xvtl = (XVirtualDev) enumVTLs.nextElement();
            if (xvtl.isReserveForLocalUse()) {
                vctrDevs.add(xvtl);
            }
            for (Enumeration enumDrives = xvtl.enumDrivesReserveForLocalUse(); enumDrives
                    .hasMoreElements();) {
                vctrDevs.add(enumDrives.nextElement());
            }
        }
        for (Enumeration enumVTDs = xvtd.enumVirtualTapeDrives(); enumVTDs
                .hasMoreElements();) {
            XVirtualDev xvtd = (XVirtualDev) enumVTDs.nextElement();
            if (xvtd.isReserveForLocalUse()) {
                vctrDevs.add(xvtd);
            }
        }
        return vctrDevs.elements();
    }

    public final int getReclamationDiskPercentage() {
        return reclamationDiskPercentage;
    }

    public final void setReclamationDiskPercentage(int v) {
        reclamationDiskPercentage = v;
    }

    /**
     * The name comparison ignores case and stops at the first child or container that reports a
     * match; null children are skipped.
     */
    public boolean doesVirtualDevNameExist(String vdevname) {

        return    (xvd != null  && xvd.getName().equalsIgnoreCase(vdevname))
                || (xvtl != null && xvtl.doesVirtualDevNameExist(vdevname))
                || (xvtd != null && xvtd.doesVirtualDevNameExist(vdevname))
                || (xvt != null  && xvt.doesVirtualDevNameExist(vdevname));
    }
}
