/*
 * Request payload of two ints, a handle and fromUid, written to and read from an XDR stream in
 * that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetNextAvailableUidArgs implements XDRType, java.io.Serializable {

	public int handle;

	public int fromUid;

	public NASGetNextAvailableUidArgs() {
	}

	public NASGetNextAvailableUidArgs(int handle, int fromUid) {
		this.handle = handle;
		this.fromUid = fromUid;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(fromUid);
	}

	/**
	 * Decodes in the same order that xdr_encode writes.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		fromUid = stream.xdr_decode_int();
	}

}
