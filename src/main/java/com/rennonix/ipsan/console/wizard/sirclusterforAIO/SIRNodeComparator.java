/*
 * Orders per-server virtual device groups ascending by start hash ID, so the range checks can walk
 * them in order.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import java.util.Comparator;

class SIRNodeComparator implements Comparator<SIRNodeVirtualDevs> {
    public int compare(SIRNodeVirtualDevs n1, SIRNodeVirtualDevs n2) {
        return n1.startHashID()-n2.startHashID();
    }
    public boolean equals(Object obj) {
        return this == obj;
    }
}
