/*
 * Carries the arguments for a call about one device: the scHandle, a 128-char bridge name and a
 * deviceID, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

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

	public SCDevArgs(int scHandle_value,
	                 char[] bridgeName_value,
	                 int deviceID_value) {
		// The constructor stores the caller's array itself, and xdr_encode later reads its first
		// 128 entries, which must exist.
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		deviceID = deviceID_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(deviceID);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		deviceID = xdrs.xdr_decode_int();
	}
}
