/*
 * Holds an int handle and a username byte array for an RPC request. They are encoded as an XDR int
 * followed by an opaque value and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteLocalUserArgs implements XDRType, Serializable{

	public int handle;
	public byte[] username;

	public NASDeleteLocalUserArgs() {
		
	}
	
	public NASDeleteLocalUserArgs(int handle, byte[] username) {
		this.handle = handle;
		this.username = username;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(username);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_opaque();
	}

}
