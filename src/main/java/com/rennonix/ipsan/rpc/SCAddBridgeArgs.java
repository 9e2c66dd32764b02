/*
 * Carries the arguments for adding a bridge: the scHandle followed by a SANBR, whose own codec
 * methods supply the rest of the wire data.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddBridgeArgs implements XDRType, Serializable {
	public int scHandle;
	public SANBR bridge = new SANBR();

	public SCAddBridgeArgs() {
	}

	public SCAddBridgeArgs(int scHandle_value,
	                       SANBR bridge_value) {
		scHandle = scHandle_value;
		bridge = bridge_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		bridge.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		// Replacing the object before decoding leaves any previously shared SANBR untouched.
		bridge = new SANBR();
		bridge.xdr_decode(xdrs);
	}
}
