/*
 * Orders per-server virtual device sets by their starting hash ID, lowest first.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import java.util.Comparator;

class SIRNodeComparator implements Comparator<SIRNodeVirtualDevs> {
	public int compare(SIRNodeVirtualDevs n1, SIRNodeVirtualDevs n2){
		return n1.startHashID() - n2.startHashID();
	}
	public boolean equals(Object obj){
		return this == obj;
	}
}
