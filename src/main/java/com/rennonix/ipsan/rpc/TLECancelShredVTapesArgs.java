/*
 * Writes a handle and a counted array of ids to an XDRStream, and reads them back in the same
 * layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECancelShredVTapesArgs implements XDRType, java.io.Serializable {

	public int handle;
	public int[] vid;

	public TLECancelShredVTapesArgs() {
	}

	public TLECancelShredVTapesArgs(int handle, int[] vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// vid must not be null, because its length is read here after the handle has already been
		// written. With {3, 8} the stream receives the handle, then 2, 3, 8.
		xdrs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; ++i) {
			xdrs.xdr_encode_int(vid[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = decodeIntArray(xdrs);
	}

	/**
	 * Turns a count and that many following ints into an int array. A count of zero or below
	 * returns an empty array without reading further.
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
