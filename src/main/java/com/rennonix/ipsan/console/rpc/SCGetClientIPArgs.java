/*
 * Arguments for a client IP lookup: three ints (handle, type, index), encoded and decoded in that
 * order, with no bridge name.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetClientIPArgs implements XDRType, Serializable {
	public int scHandle;
	public int type;
	public int index;

	public SCGetClientIPArgs() {
	}

	public SCGetClientIPArgs(int scHandle, int type, int index) {
		super();
		this.scHandle = scHandle;
		this.type = type;
		this.index = index;
	}

	/**
	 * Field order is the contract with the peer. A field added here must be added at the same
	 * point in xdr_decode.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		stream.xdr_encode_int(type);
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		type = stream.xdr_decode_int();
		index = stream.xdr_decode_int();
	}
}
