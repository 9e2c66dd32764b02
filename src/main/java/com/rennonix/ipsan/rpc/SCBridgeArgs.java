/*
 * Carries the arguments for a call about a single bridge: the scHandle and a fixed 128-char bridge
 * name.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCBridgeArgs implements XDRType, Serializable {
	public int scHandle;
	public char bridgeName[] = new char[128];

	public SCBridgeArgs() {
	}

	public SCBridgeArgs(int new_scHandle,
	                    char[] new_bridgeName) {
		scHandle = new_scHandle;
		bridgeName = new_bridgeName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		// A new array is allocated, so the decoded name never shares an array passed to the
		// constructor.
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
	}
}
