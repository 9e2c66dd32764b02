/*
 * Arguments that select one device by position on an adapter of a named bridge: a handle, a
 * 128-char bridge name, an adapter number and an index. xdr_encode and xdr_decode keep this order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByAdapArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int adapterNumber;
	public int index;

	public SCGetDevInfoByAdapArgs() {
	}

	/**
	 * Stores the caller's array without copying. It must hold at least 128 chars for xdr_encode.
	 */
	public SCGetDevInfoByAdapArgs(int scHandle, char[] bridgeName, int adapterNumber, int index) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
		this.index = index;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		// For example, whatever the name, 128 char slots are written before these two ints, so
		// they always sit right after the name block.
		stream.xdr_encode_int(adapterNumber);
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		// A new array here keeps decoding from overwriting one the constructor took from a caller.
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		adapterNumber = stream.xdr_decode_int();
		index = stream.xdr_decode_int();
	}
}
