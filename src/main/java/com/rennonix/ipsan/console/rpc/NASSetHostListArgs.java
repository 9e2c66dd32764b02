/*
 * Moves a handle followed by an opaque byte block through an XDR stream, in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetHostListArgs implements XDRType, java.io.Serializable {
	public int handle;
	public byte data[];

	public NASSetHostListArgs() {
	}

	public NASSetHostListArgs(int handle, byte data[]) {
		this.handle = handle;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		// The bytes are kept undecoded, and whatever format they carry is not parsed here.
		this.data = s.xdr_decode_opaque();
	}
}
