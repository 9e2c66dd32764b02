/*
 * Holds a message code and a counted array of per-item result codes for a reply. It encodes the
 * array length ahead of the values and decodes by that length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECancelShredVTapesRes implements XDRType, java.io.Serializable {

	public int msgCode;
	public int[] rc;

	public TLECancelShredVTapesRes() {
	}

	public TLECancelShredVTapesRes(int msgCode, int[] rc) {
		this.msgCode = msgCode;
		this.rc = rc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// rc must not be null. An empty array encodes as msgCode followed by 0, which decodes back
		// to an empty array.
		xdrs.xdr_encode_int(rc.length);
		for (int i = 0; i < rc.length; ++i) {
			xdrs.xdr_encode_int(rc[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		rc = decodeIntArray(xdrs);
	}

	/**
	 * Reads the count, then exactly that many ints, in stream order. Input 3, 0, 0, 1 yields {0,
	 * 0, 1}.
	 */
	private static int[] decodeIntArray(XDRStream xdrs) throws RPCException {
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<Integer> values = new java.util.ArrayList<Integer>();
		for (int i = 0; i < count; ++i) {
			values.add(Integer.valueOf(xdrs.xdr_decode_int()));
		}
		int[] result = new int[values.size()];
		for (int i = 0; i < result.length; ++i) {
			result[i] = values.get(i).intValue();
		}
		return result;
	}
}
