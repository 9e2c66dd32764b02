/*
 * Serializes a two-int request, handle then force, in the same layout as NASGetUserArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetXMLUserArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int force;

	public NASGetXMLUserArgs() {
	}

	public NASGetXMLUserArgs(int handle, int force) {
		this.handle = handle;
		this.force = force;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.force);
	}

	/**
	 * Decoding mirrors xdr_encode field for field, so any new field must be added to both at the
	 * same place.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.force = s.xdr_decode_int();
	}
}
