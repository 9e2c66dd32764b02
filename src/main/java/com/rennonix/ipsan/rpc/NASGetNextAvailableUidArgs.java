/*
 * Request arguments of two ints, handle and fromUid, sent over XDR. Both methods process handle
 * before fromUid, and that order has to match what the peer expects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetNextAvailableUidArgs implements XDRType, Serializable {

	public int handle;
	public int fromUid;

	public NASGetNextAvailableUidArgs() {
	}

	public NASGetNextAvailableUidArgs(int handle, int fromUid) {
		this.handle = handle;
		this.fromUid = fromUid;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(fromUid);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		fromUid = x.xdr_decode_int();
	}
}
