/*
 * Serializes a handle followed by two opaque byte fields, share name then share path, in that
 * fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASMakeNewShareArgs implements XDRType, java.io.Serializable {
	public int handle;
	public byte shareName[];
	public byte sharePath[];

	public NASMakeNewShareArgs() {
	}

	public NASMakeNewShareArgs(int handle, byte shareName[], byte sharePath[]) {
		this.handle = handle;
		this.shareName = shareName;
		this.sharePath = sharePath;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_opaque(this.shareName);
		// Name precedes path on the wire, and because both are opaque bytes, swapping the order
		// here or in xdr_decode would exchange them with no error.
		s.xdr_encode_opaque(this.sharePath);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.shareName = s.xdr_decode_opaque();
		this.sharePath = s.xdr_decode_opaque();
	}
}
