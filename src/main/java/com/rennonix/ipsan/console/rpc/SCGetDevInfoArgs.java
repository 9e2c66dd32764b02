/*
 * Arguments that select a device by index on a named bridge: a handle, a 128-char name and an
 * index, serialized in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int index;

	public SCGetDevInfoArgs() {
	}

	/**
	 * Keeps the array reference as passed. Encoding reads 128 chars from it, so it must be at
	 * least that long.
	 */
	public SCGetDevInfoArgs(int scHandle, char[] bridgeName, int index) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.index = index;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		// Allocates a fresh array so decoding never writes into one shared with a caller.
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		index = stream.xdr_decode_int();
	}
}
