/*
 * Arguments that pick a bridge by index under a handle. Only two ints, with no bridge name, are
 * written and read, in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeInfoArgs implements XDRType, Serializable {
	public int scHandle;
	public int index;

	public SCGetBridgeInfoArgs() {
	}

	public SCGetBridgeInfoArgs(int scHandle, int index) {
		super();
		this.scHandle = scHandle;
		this.index = index;
	}

	/**
	 * Nothing follows the index, so the whole message is exactly these two ints.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		index = stream.xdr_decode_int();
	}
}
