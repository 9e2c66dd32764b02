/*
 * Holds a handle and a hostname kept as raw bytes, sent over XDR as an int then an opaque field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetHostnameArgs implements XDRType, Serializable {
	public int handle;
	public byte[] hostname;

	public SetHostnameArgs() {
	}

	public SetHostnameArgs(int handle, byte[] hostname) {
		this.handle = handle;
		this.hostname = hostname;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// Opaque encoding passes the bytes as given, with no character set conversion in this
		// class.
		xdrs.xdr_encode_opaque(this.hostname);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.hostname = xdrs.xdr_decode_opaque();
	}
}
