/*
 * Encodes handle, id and inTestMode as three consecutive ints and decodes them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PromoteReplicaArgs implements XDRType, Serializable {
	public int handle;
	public int id;
	/**
	 * Sent as an int rather than a boolean, so whatever integer the caller sets travels unchanged;
	 * this class does not restrict it to 0 or 1.
	 */
	public int inTestMode;
	
	public PromoteReplicaArgs() {
		super();
	}

	public PromoteReplicaArgs(int handle, int id, int inTestMode) {
		super();
		this.handle = handle;
		this.id = id;
		this.inTestMode = inTestMode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_int(inTestMode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		inTestMode = xdrs.xdr_decode_int();
	}
}
