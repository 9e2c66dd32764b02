/*
 * Sends a handle followed by name as a variable-length opaque byte block, not the fixed char
 * arrays that other requests here use.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCProxyConnectArgs implements XDRType, Serializable {
	public int scHandle;
	public byte[] name;

	public SCProxyConnectArgs() {
	}

	public SCProxyConnectArgs(int scHandle, byte[] name) {
		this.scHandle = scHandle;
		this.name = name;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		// name is raw bytes, so any text encoding is up to the caller.
		xdrs.xdr_encode_opaque(this.name);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		this.name = xdrs.xdr_decode_opaque();
	}

}
