/*
 * Holds virtual devices in a raw Vector alongside an ID counter and shared bridge and resource
 * references; the copy constructor carries these over into a new list.
 */
package com.rennonix.ipsan.xmlconfig;

import java.util.Enumeration;
import java.util.Vector;

public class VirtualDevList extends Vector {

    int nextID;
    XSANBridge bridge;
    XSANResources sanResources;

    public void addVdev(XVirtualDev vDev) {
        this.addElement(vDev);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public VirtualDevList(VirtualDevList src) {
        super();
        nextID = src.nextID;
        bridge = src.bridge;
        sanResources = src.sanResources;
        // Only references are added, so both lists hold the same device objects.
        for (Enumeration e = src.elements(); e.hasMoreElements();) this.add(e.nextElement());
    }

}
