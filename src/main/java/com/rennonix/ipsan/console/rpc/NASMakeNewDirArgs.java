/*
 * Carries a handle and a share path as opaque bytes, written and read in that order over an XDR
 * stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASMakeNewDirArgs implements XDRType, java.io.Serializable {
	public int handle;
	public byte sharePath[];

	public NASMakeNewDirArgs() {
	}

	public NASMakeNewDirArgs(int handle, byte sharePath[]) {
		this.handle = handle;
		this.sharePath = sharePath;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_opaque(this.sharePath);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		// The path is kept as raw bytes, and no character set is applied when decoding.
		this.sharePath = s.xdr_decode_opaque();
	}
}
