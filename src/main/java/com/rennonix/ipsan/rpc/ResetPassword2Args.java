/*
 * Packs a handle, username, password and access value into one XDR argument. xdr_encode writes
 * them in declaration order and xdr_decode reads them back in that same order, so the two methods
 * must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResetPassword2Args implements XDRType, Serializable {
	public int handle;
	public byte[] username;
	public byte[] password;
	public int access;

	public ResetPassword2Args() {
	}

	public ResetPassword2Args(int handle, byte[] username, byte[] password,
			int access) {
		this.handle = handle;
		this.username = username;
		this.password = password;
		this.access = access;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// Username and password go out as raw opaque bytes, so any character encoding is up to the
		// caller.
		xdrs.xdr_encode_opaque(this.username);
		xdrs.xdr_encode_opaque(this.password);
		xdrs.xdr_encode_int(this.access);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.username = xdrs.xdr_decode_opaque();
		this.password = xdrs.xdr_decode_opaque();
		this.access = xdrs.xdr_decode_int();
	}
}
