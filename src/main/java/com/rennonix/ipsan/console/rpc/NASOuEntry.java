/*
 * Wraps a single opaque byte name, so an encoded entry is exactly one opaque field with no header
 * or count of its own.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASOuEntry implements XDRType, java.io.Serializable {
	public byte name[];

	public NASOuEntry() {
	}

	public NASOuEntry(byte name[]) {
		this.name = name;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_opaque(this.name);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.name = s.xdr_decode_opaque();
	}
}
