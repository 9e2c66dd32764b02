/*
 * Encodes handle, type and value as three ints in that order, and xdr_decode reads the same three
 * ints back into the same fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PurgeLogArgs implements XDRType, Serializable {
	public int handle;
	public int type;
	public int value;
	
	public PurgeLogArgs() {
		super();
	}
	
	public PurgeLogArgs(int handle, int type, int value) {
		super();
		this.handle = handle;
		this.type = type;
		this.value = value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_int(value);

	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		type = xdrs.xdr_decode_int();
		value = xdrs.xdr_decode_int();		
	}
}
