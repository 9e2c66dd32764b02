/*
 * Sends a handle, a username, a password and an access int over an XDR stream. The two byte arrays
 * sit between the two ints, and xdr_decode must read them in exactly that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddIPStorUserArgs implements XDRType, Serializable {
	public int handle;

	public byte[] username;

	public byte[] password;

	/**
	 * Written last on the wire, after both opaques.
	 */
	public int access;

	public AddIPStorUserArgs() {
	}

	public AddIPStorUserArgs(int handle, byte[] username, byte[] password,
			int access) {
		this.handle = handle;
		this.username = username;
		this.password = password;
		this.access = access;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(username);
		xs.xdr_encode_opaque(password);
		xs.xdr_encode_int(access);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.username = xs.xdr_decode_opaque();
		this.password = xs.xdr_decode_opaque();
		this.access = xs.xdr_decode_int();
	}

}
