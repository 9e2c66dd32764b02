/*
 * Lists the virtual devices used as caches, read as VirtualDev children from a DOM Node, or from
 * an RPC XMLNode whose sub-nodes add, update or delete them by ID. The device list xvdList and the
 * single-argument addVirtualDev come from XDeviceResources. The addVirtualDev overloads that take
 * a source give the cache device an ID derived from the source's ID before adding it. write emits
 * each device, in list order, inside a CacheResources element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XCacheResources
 * 
 * 
 */
public class XCacheResources extends XDeviceResources {

    /** constructor */
    protected XCacheResources() {
        super();
    }

    protected XCacheResources(Node xmln, XNode p) {
        super(xmln, p);
    }

    protected XCacheResources(XMLNode xmln, XNode p) {
        super(xmln, p);
    }

    /** set default values */
    public void setDefault() {
        // no default values needed
    }

    public void populateAttributes(XMLNode xmln) {
        // no support for attribute values
    }

    protected void traverseChildren(XMLNode xmln) {
        XVirtualDev oldVD, newVD;

        for (int i = 0; i < xmln.subNode.length; i++) {
            XMLNode subNode = xmln.subNode[i];
            String type = new String(subNode.objType);

            // Sub-nodes of other types are skipped, as are commands other than add, update and
            // delete.
            if (type.equals("VirtualDev")) {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XCaRes", " Add XVirtualDev");
                    addVirtualDev(new XVirtualDev(subNode, this));
                } else {
                    // The sub-node is parsed with added=false only to read its ID; an update or
                    // delete that names an ID with no existing device is ignored.
                    newVD = new XVirtualDev(subNode, this, false);
                    oldVD = getVirtualDev(newVD.getID());

                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        if (oldVD != null) {
                            Debug.out(5L, "XCaRes", " Update XVirtualDev");
                            oldVD.updateXNode(subNode);
                        }
                    } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        if (oldVD != null) {
                            Debug.out(5L, "XCaRes", " Delete XVirtualDev");
                            removeVirtualDev(oldVD);
                        }
                    }
                }
            }
        }
    }

    public void populateAttributes(Node xmln) {
        // no support for attribute values
    }

    protected void traverseChildren(Node xmln) {
        NodeList nodes = xmln.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            String nodename = item.getNodeName();
            // Only VirtualDev children are read; other nodes, including text nodes, are skipped.
            if (nodename.equals("VirtualDev"))
                addVirtualDev(new XVirtualDev(item, this));
        }
    }

    protected void write(Writer w, int level) {
        try {
            writeIndent(w, level);
            w.write("<CacheResources>\n");
            writeChildren(w, level + 1);
            writeIndent(w, level);
            w.write("</CacheResources>\n");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int level) {
        for (int i = 0; i < xvdList.size(); i++)
            (((XVirtualDev) xvdList.elementAt(i))).write(w, level);
    }

    // public getters & setters

    public final void addVirtualDev(XVirtualDev xvd, XVirtualDev xvdSource) {
        // cache device IDs are derived from the source device ID
        xvd
                .setID(xvdSource.getID() + 2000001 - 1);

        // The ID is already set when the device is added: the source ID plus 2000000, so source
        // device 7 gives cache ID 2000007.
        addVirtualDev(xvd);
    }

    public final void addVirtualDev(XVirtualDev xvd, XSnapshotGroup xsgSource) {
        // cache device IDs are derived from the source snapshot group ID
        xvd
                .setID(xsgSource.getID() + 5000001 - 1);

        // Here the ID is the group ID plus 5000000, so group 3 gives 5000003, and it is set before
        // the add.
        addVirtualDev(xvd);
    }

    public final void addVirtualDev(XVirtualDev xvd, ICacheSource xSource) {
        // Dispatches on the source's runtime type; a source that is neither a virtual device nor a
        // snapshot group adds nothing and raises no error.
        if (xSource instanceof XVirtualDev)
            addVirtualDev(xvd, (XVirtualDev) xSource);
        else if (xSource instanceof XSnapshotGroup)
            addVirtualDev(xvd, (XSnapshotGroup) xSource);
    }
}
