/*
 * Request arguments that name a handle, a bridge by a fixed 128-char name, and a device ID. They
 * are written to and read from an XDR stream in that field order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCDevArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;

	public SCDevArgs() {
	}

	/**
	 * Stores the caller's array reference, not a copy, so later edits by the caller show here.
	 * xdr_encode needs it to hold at least 128 chars.
	 */
	public SCDevArgs(int scHandle, char[] bridgeName, int deviceID) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for(int i=0;i<128;i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		stream.xdr_encode_int(deviceID);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		// A fresh array on each decode keeps an array shared through the constructor from being
		// overwritten.
		bridgeName = new char[128];
		for(int i=0;i<128;i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		deviceID = stream.xdr_decode_int();
	}
}
