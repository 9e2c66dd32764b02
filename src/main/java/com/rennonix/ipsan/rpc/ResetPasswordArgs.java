/*
 * Holds a handle followed by opaque username and password bytes, the same as ResetPassword2Args
 * without the trailing access value. The fields are encoded and decoded in matching order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResetPasswordArgs implements XDRType, Serializable {
	public int handle;
	public byte[] username;
	public byte[] password;

	public ResetPasswordArgs() {
	}

	public ResetPasswordArgs(int handle, byte[] username, byte[] password) {
		this.handle = handle;
		this.username = username;
		this.password = password;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// These are opaque bytes rather than strings, so the caller picks the character encoding
		// of username and password.
		xdrs.xdr_encode_opaque(this.username);
		xdrs.xdr_encode_opaque(this.password);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.username = xdrs.xdr_decode_opaque();
		this.password = xdrs.xdr_decode_opaque();
	}
}
