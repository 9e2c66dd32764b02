/*
 * Carries a handle and an opaque byte block over an XDR stream, handle first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetExportsArgs implements XDRType, java.io.Serializable {
	public int handle;
	/**
	 * Raw bytes sent as variable-length opaque data, and nothing here inspects or converts their
	 * content.
	 */
	public byte data[];

	public NASSetExportsArgs() {
	}

	public NASSetExportsArgs(int handle, byte data[]) {
		this.handle = handle;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.data = s.xdr_decode_opaque();
	}
}
