/*
 * Serializes a request of two ints, handle then force, to and from an XDR stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUserArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int force;

	public NASGetUserArgs() {
	}

	public NASGetUserArgs(int handle, int force) {
		this.handle = handle;
		this.force = force;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.force);
	}

	/**
	 * Must read in the same order xdr_encode writes, or handle and force would swap without any
	 * error.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.force = s.xdr_decode_int();
	}
}
