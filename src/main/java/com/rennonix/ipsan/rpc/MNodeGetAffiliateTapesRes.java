/*
 * Result holding a return code and two int lists, lended and borrowed. Each list goes on the wire
 * as its own count followed by its ints, and decode reads them back through decodeIntArray in the
 * same order, so the first count read belongs to lended.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class MNodeGetAffiliateTapesRes implements XDRType, Serializable {
	public int rc;
	public int[] lended;
	public int[] borrowed;

	public MNodeGetAffiliateTapesRes() {
	}

	public MNodeGetAffiliateTapesRes(int rc, int[] lended, int[] borrowed) {
		this.rc = rc;
		this.lended = lended;
		this.borrowed = borrowed;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.rc);
		xdrs.xdr_encode_int(this.lended.length);
		for (int i = 0; i < this.lended.length; i++) {
			xdrs.xdr_encode_int(this.lended[i]);
		}
		// Both arrays must be non-null because their lengths are read directly; an empty list
		// still writes a zero count.
		xdrs.xdr_encode_int(this.borrowed.length);
		for (int i = 0; i < this.borrowed.length; i++) {
			xdrs.xdr_encode_int(this.borrowed[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.rc = xdrs.xdr_decode_int();
		this.lended = decodeIntArray(xdrs);
		this.borrowed = decodeIntArray(xdrs);
	}

	/**
	 * Allocates min(count, 1024) slots and doubles, capped at the count, as more ints arrive.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException {
		int length = xdrs.xdr_decode_int();
		int[] values = new int[Math.min(length, 1024)];
		for (int i = 0; i < length; i++) {
			if (i == values.length) {
				values = Arrays.copyOf(values, (int) Math.min(length, 2L * values.length));
			}
			values[i] = xdrs.xdr_decode_int();
		}
		return values;
	}
}
