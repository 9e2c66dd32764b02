/*
 * Carries the arguments for a call about one adapter: the scHandle, a 128-char bridge name and the
 * adapter number, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAdapArgs implements XDRType, Serializable {
	public int scHandle;
	public char bridgeName[] = new char[128];
	public int adapterNumber;

	public SCAdapArgs() {
	}

	public SCAdapArgs(int scHandle_value,
	                  char[] bridgeName_value,
	                  int adapterNumber_value) {
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		adapterNumber = adapterNumber_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		// Exactly 128 chars go out whatever the array's length; a shorter array throws
		// ArrayIndexOutOfBoundsException here, after scHandle is already written.
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(adapterNumber);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		adapterNumber = xdrs.xdr_decode_int();
	}
}
