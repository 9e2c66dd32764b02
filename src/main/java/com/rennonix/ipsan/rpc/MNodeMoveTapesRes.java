/*
 * Result with a return code and the list of tape ids that were moved, the list sent as a count
 * then that many ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class MNodeMoveTapesRes implements XDRType, Serializable {
	public int rc;
	public int[] movedTapeID;

	public MNodeMoveTapesRes() {
	}

	public MNodeMoveTapesRes(int rc, int[] movedTapeID) {
		this.rc = rc;
		this.movedTapeID = movedTapeID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.rc);
		// movedTapeID must be non-null; an empty array sends a zero count, and the decoder then
		// returns an empty array.
		xdrs.xdr_encode_int(this.movedTapeID.length);
		for (int i = 0; i < this.movedTapeID.length; i++) {
			xdrs.xdr_encode_int(this.movedTapeID[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.rc = xdrs.xdr_decode_int();
		this.movedTapeID = decodeIntArray(xdrs);
	}

	/**
	 * Grows from min(count, 1024) slots by doubling up to the count, so memory follows the ids
	 * actually read.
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
