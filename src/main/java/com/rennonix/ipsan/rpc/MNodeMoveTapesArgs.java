/*
 * Request to move a set of tapes: a handle, a counted list of int tape ids, ip and owner strings,
 * and an int vlibID. The tape list sits in the middle of the layout, so its count must match the
 * ints that follow or every later field is read from the wrong place.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class MNodeMoveTapesArgs implements XDRType, Serializable {
	public int handle;
	public int[] tapeID;
	public String ip;
	public String owner;
	public int vlibID;

	public MNodeMoveTapesArgs() {
	}

	public MNodeMoveTapesArgs(int handle, int[] tapeID, String ip,
			String owner, int vlibID) {
		this.handle = handle;
		this.tapeID = tapeID;
		this.ip = ip;
		this.owner = owner;
		this.vlibID = vlibID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.tapeID.length);
		for (int i = 0; i < this.tapeID.length; i++) {
			xdrs.xdr_encode_int(this.tapeID[i]);
		}
		xdrs.xdr_encode_string(this.ip);
		xdrs.xdr_encode_string(this.owner);
		xdrs.xdr_encode_int(this.vlibID);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.tapeID = decodeIntArray(xdrs);
		this.ip = xdrs.xdr_decode_string();
		this.owner = xdrs.xdr_decode_string();
		this.vlibID = xdrs.xdr_decode_int();
	}

	/**
	 * Allocates min(count, 1024) slots and doubles, capped at the count, as more ids arrive; 2100
	 * ids grow through 1024, 2048, then 2100 slots.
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
