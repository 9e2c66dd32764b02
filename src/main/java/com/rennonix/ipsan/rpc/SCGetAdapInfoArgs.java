/*
 * Carries the arguments for looking up an adapter: the scHandle, a 128-char bridge name and an
 * index, sent and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetAdapInfoArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int index;

	public SCGetAdapInfoArgs() {
	}

	public SCGetAdapInfoArgs(int scHandle_value,
	                         char[] bridgeName_value,
	                         int index_value) {
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		index = index_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		// The index is read last, after all 128 name chars, matching where xdr_encode wrote it.
		index = xdrs.xdr_decode_int();
	}
}
