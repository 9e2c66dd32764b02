/*
 * Arguments for an IP lookup on a named bridge: a handle, a fixed 128-char bridge name, then type
 * and index ints. Both directions keep this order on the wire.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeIPArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int type;
	public int index;

	public SCGetBridgeIPArgs() {
	}

	/**
	 * Keeps the caller's array, not a copy. It must have at least 128 elements before xdr_encode
	 * runs.
	 */
	public SCGetBridgeIPArgs(int scHandle, char[] bridgeName, int type, int index) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.type = type;
		this.index = index;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		// type and index come after the name block, so where they land depends on all 128 chars
		// being written first.
		stream.xdr_encode_int(type);
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		type = stream.xdr_decode_int();
		index = stream.xdr_decode_int();
	}
}
