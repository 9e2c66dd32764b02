/*
 * Carries a handle, three opaque byte fields for user name, password and old password, and an
 * access int, and converts them to and from XDR in that order. It has the same leading layout as
 * SetPasswordArgs, with one extra int at the end.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetPassword2Args
 *   struct SetPassword2Args {
 *      int Handle;
 *      opaque UserName<>;
 *      opaque Password<>;
 *      opaque OldPassword<>;
 *      int accessGroup;
 *   };
 *
 */
public class SetPassword2Args implements XDRType, Serializable {

	public int handle;
	public byte username[];
	public byte password[];
	public byte oldPassword[];
	public int access;

	public SetPassword2Args() {
		super();
	}

	public SetPassword2Args(int handle, byte[] username, byte[] password, byte[] oldPassword, int access) {
		this.handle = handle;
		this.username = username;
		this.password = password;
		this.oldPassword = oldPassword;
		this.access = access;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(username);
		xs.xdr_encode_opaque(password);
		xs.xdr_encode_opaque(oldPassword);
		// access comes after the three opaque fields, so the decoder can only reach it after
		// reading all three variable-length blocks.
		xs.xdr_encode_int(access);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		username = xs.xdr_decode_opaque();
		password = xs.xdr_decode_opaque();
		oldPassword = xs.xdr_decode_opaque();
		access = xs.xdr_decode_int();
	}

}
