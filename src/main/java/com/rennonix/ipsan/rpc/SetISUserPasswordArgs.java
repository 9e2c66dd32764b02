/*
 * Packs a handle, an id, a username, and a new and an old password into one XDR argument record.
 * xdr_encode writes two ints and then three strings, and xdr_decode reads them back in the same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetISUserPasswordArgs implements XDRType, Serializable {
	public int handle;
	public int id;
	public String username;
	public String password;
	public String oldPassword;

	public SetISUserPasswordArgs() {
	}

	public SetISUserPasswordArgs(int handle, int id, String username, String password, String oldPassword) {
		this.handle = handle;
		this.id = id;
		this.username = username;
		this.password = password;
		this.oldPassword = oldPassword;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_string(username);
		// password goes before oldPassword; swapping these writes would quietly exchange the two
		// values on the decoding side.
		xdrs.xdr_encode_string(password);
		xdrs.xdr_encode_string(oldPassword);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		oldPassword = xdrs.xdr_decode_string();
	}
}
