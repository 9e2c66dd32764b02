/*
 * Orders hash slices ascending by the first hash ID of their range, comparing by subtracting the
 * begin values.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.rpc.SirHashSlice;

import java.util.Comparator;

class HashComparator implements Comparator<SirHashSlice> {
	public int compare(SirHashSlice s1, SirHashSlice s2) {
		return s1.hashRange.hashID_begin - s2.hashRange.hashID_begin;
	}

	public boolean equals(Object obj) {
		return this == obj;
	}
}
