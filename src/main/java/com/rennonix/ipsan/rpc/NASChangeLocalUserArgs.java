/*
 * Carries an int handle and a username and password as byte arrays, written to and read from an
 * XDRStream in the same fixed order. Decoding assigns every field, so one instance can be reused
 * for successive reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChangeLocalUserArgs implements XDRType, Serializable{

	public int handle;
	public byte[] username;
	public byte[] password;

	public NASChangeLocalUserArgs() {
		
	}
	
	public NASChangeLocalUserArgs(int handle, byte[] username,
								 byte[] password) {
		this.handle = handle;
		this.username = username;
		this.password = password;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(username);
		xdrs.xdr_encode_opaque(password);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_opaque();
		password = xdrs.xdr_decode_opaque();
	}

}
