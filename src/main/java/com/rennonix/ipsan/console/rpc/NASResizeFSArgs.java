/*
 * Carries two ints, handle then vid, written to and read from an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASResizeFSArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;

	public NASResizeFSArgs() {
	}

	public NASResizeFSArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.vid);
	}

	/**
	 * Mirrors xdr_encode, and because both fields share one type, an order mismatch would go
	 * unnoticed.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.vid = s.xdr_decode_int();
	}
}
