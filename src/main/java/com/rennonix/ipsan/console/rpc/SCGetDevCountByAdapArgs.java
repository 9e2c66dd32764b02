/*
 * Arguments for counting devices on one adapter of a named bridge: a handle, a 128-char name and
 * an adapter number. Both directions use that wire order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountByAdapArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int adapterNumber;

	public SCGetDevCountByAdapArgs() {
	}

	/**
	 * The array is kept by reference and must hold 128 or more chars, since xdr_encode always
	 * writes indexes 0 through 127.
	 */
	public SCGetDevCountByAdapArgs(int scHandle, char[] bridgeName, int adapterNumber) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		stream.xdr_encode_int(adapterNumber);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		// Decoding allocates its own 128-char array, so the result never aliases a caller's array.
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		adapterNumber = stream.xdr_decode_int();
	}
}
