/*
 * Moves an int handle plus a username and password, each a byte array, through an XDRStream; the
 * wire order is handle, username, password. The arrays are stored and sent as given, with no text
 * encoding applied here, so callers choose the character set.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCheckLocalUserArgs implements XDRType, Serializable{

	public int handle;
	public byte[] username;
	public byte[] password;

	public NASCheckLocalUserArgs() {
		
	}

	public NASCheckLocalUserArgs(int handle, byte[] username,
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
