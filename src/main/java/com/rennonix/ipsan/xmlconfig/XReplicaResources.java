/*
 * Keeps the virtual devices under a ReplicaResources element and writes them back as XML. Devices
 * come either from a DOM element, where each VirtualDev child is added, or from an XMLNode tree
 * whose children carry add, update or delete commands. Both paths raise xlr's next virtual device
 * ID above every ID they add, so the next ID stays above every loaded one. Lookups walk
 * enumVirtualDevs and return the first match or null, and the counters tally devices by replica
 * kind.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XReplicaResources extends XDeviceResources {
    protected XReplicaResources() {
	super();
    }

    protected XReplicaResources(Node nd, XNode p) {
	super(nd, p);
    }

    protected XReplicaResources(final XMLNode ssNode, final XNode p) {
	super(ssNode, p);
    }

    public void setDefault() {

    }

    @Override
    public void populateAttributes(XMLNode ssNode) {
	// <ReplicaResources/>
    }

    // Traverses and creates children objects defined in the xml
    @Override
    protected void traverseChildren(final XMLNode elemNode) {
	// Only VirtualDev children are handled; other children, and commands other than add, update or
	// delete, are skipped. An update or delete whose ID has no existing device does nothing.
	for (int i = 0; i < elemNode.subNode.length; i++) {
	    final XMLNode elem = elemNode.subNode[i];
	    final String name = new String(elem.objType);
	    if (name.equals("VirtualDev")) {
		if (elem.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "XRepRs", " Add VirtualDev");
		    final XVirtualDev xvd = new XVirtualDev(elem, this);
		    // With a next ID of 5, adding id 7 moves it to 8, while id 3 leaves it at 5.
		    if (xvd.id >= xlr.getNextVDevID())
			xlr.setNextVDevID(xvd.id + 1);
		    addVirtualDev(xvd);
		} else {
		    // newVD is not passed to addVirtualDev here; it is built only to get the ID of the
		    // device to update or remove.
		    final XVirtualDev newVD = new XVirtualDev(elem, this, false);
		    final XVirtualDev oldVD = getVirtualDev(newVD.getID());

		    if (elem.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
			if (oldVD != null) {
			    Debug.out(5L, "XRepRs", " Update VirtualDev");
			    oldVD.updateXNode(elem);
			}
		    } else if (elem.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
			if (oldVD != null) {
			    Debug.out(5L, "XRepRs", " Delete VirtualDev");
			    removeVirtualDev(oldVD);
			}
		    }
		}
	    }
	}
    }

    @Override
    public void populateAttributes(Node element) {
	// <ReplicaResources/>
    }

    @Override
    protected void traverseChildren(final Node element) {
	// The DOM path has no commands: each VirtualDev child is added with the same next-ID bump, and
	// other nodes are ignored.
	final NodeList children = element.getChildNodes();
	for (int j = 0; j < children.getLength(); j++) {
	    final Node child = children.item(j);
	    final String childName = child.getNodeName();
	    if (childName.equals("VirtualDev")) {
		final XVirtualDev xvd = new XVirtualDev(child, this);
		if (xvd.id >= xlr.getNextVDevID())
		    xlr.setNextVDevID(xvd.id + 1);
		addVirtualDev(xvd);
	    }
	}
    }

    @Override
    protected void write(final Writer w, final int level) {
	try {
	    writeIndent(w, level);
	    w.write("<ReplicaResources>\n");
	    writeChildren(w, level + 1);
	    writeIndent(w, level);
	    w.write("</ReplicaResources>\n");
	} catch (final IOException e) {
	    // The IOException is printed, then rethrown unchecked, which stops the write.
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    @Override
    protected void writeChildren(final Writer w, final int level) {
	for (int i = 0; i < xvdList.size(); i++) {
	    final XVirtualDev xvd = (XVirtualDev) xvdList.elementAt(i);
	    xvd.write(w, level);
	}
    }

    public XVirtualDev getReplicaDiskByPrimaryServer(final String psName) {
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();
	    final XRemoteAccessedDisk rad = replicaVD.getRemoteAccessedDisk();
	    // Devices without a remote accessed disk are skipped; if several replicas share server
	    // psName, only the earliest in enumeration order is returned.
	    if (rad != null) {
		if (rad.getServerName().equals(psName)) {
		    return replicaVD;
		}
	    }
	}

	return null;
    }

    public XVirtualDev getReplicaDiskByPrimaryDisk(final String psName,
	    final int psVID) {
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();
	    final XRemoteAccessedDisk rad = replicaVD.getRemoteAccessedDisk();
	    if (rad != null) {
		// Both must match: psName "A" with psVID 4 skips a replica of device 3 on server "A".
		if (rad.getServerName().equals(psName)
			&& (rad.getVirtualDeviceID()) == psVID) {

		    return replicaVD;
		}
	    }
	}

	return null;
    }

    public XVirtualDev getReplicaDiskByName(final String replicaName) {
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();

	    // A null replicaName throws NullPointerException here rather than returning null.
	    if (replicaName.equals(replicaVD.getName())) {
		return replicaVD;
	    }

	}

	return null;
    }

    /**
     * Each of the three counters tests every device with one predicate and returns 0 for an empty
     * list.
     */
    public int getNASResourceCount() {
	int count = 0;
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();

	    if (replicaVD.isNASReplica()) {
		count++;
	    }
	}

	return count;
    }

    public int getSANResourceCount() {
	int count = 0;
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();

	    if (replicaVD.isSANReplica()) {
		count++;
	    }
	}

	return count;
    }

    public int getTAPEResourceCount() {
	int count = 0;
	XVirtualDev replicaVD;
	for (final Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements();) {
	    replicaVD = (XVirtualDev) enumVDs.nextElement();

	    if (replicaVD.isTAPEReplica()) {
		count++;
	    }
	}

	return count;
    }
}
