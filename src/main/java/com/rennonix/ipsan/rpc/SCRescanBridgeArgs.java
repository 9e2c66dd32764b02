/*
 * A request of scHandle and mode, followed by a 128-char bridgeName; unlike the volume and device
 * requests, the name comes after the ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCRescanBridgeArgs implements XDRType, Serializable {
	public int scHandle;
	public int mode;
	public char[] bridgeName = new char[128];

	public SCRescanBridgeArgs() {
	}

	public SCRescanBridgeArgs(int scHandle, int mode, char[] bridgeName) {
		this.scHandle = scHandle;
		this.mode = mode;
		this.bridgeName = bridgeName;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		xdrs.xdr_encode_int(this.scHandle);
		xdrs.xdr_encode_int(this.mode);
		// Exactly 128 chars go out, so bridgeName needs at least 128 entries.
		for (i = 0; i < 128; i++)
			xdrs.xdr_encode_char(this.bridgeName[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		this.scHandle = xdrs.xdr_decode_int();
		this.mode = xdrs.xdr_decode_int();
		// The new array is sized to the 128 chars that encode writes.
		this.bridgeName = new char[128];
		for (i = 0; i < 128; i++)
			this.bridgeName[i] = xdrs.xdr_decode_char();
	}

}
