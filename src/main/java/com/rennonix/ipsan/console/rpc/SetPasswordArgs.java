/*
 * Serializes a handle and the opaque username, password and oldPassword arrays for an RPC call,
 * and decodes them in the same order; unlike SetPassword2Args, it has no trailing access int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetPasswordArgs
 *   struct SetPasswordArgs {
 *      int Handle;
 *      opaque UserName<>;
 *      opaque Password<>;
 *      opaque OldPassword<>;
 *   };
 *
 */
public class SetPasswordArgs implements XDRType, Serializable {

	public int handle;
	public byte username[];
	public byte password[];
	public byte oldPassword[];

	public SetPasswordArgs() {
		super();
	}

	public SetPasswordArgs(int handle, byte[] username, byte[] password, byte[] oldPassword) {
		this.handle = handle;
		this.username = username;
		this.password = password;
		this.oldPassword = oldPassword;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(username);
		xs.xdr_encode_opaque(password);
		xs.xdr_encode_opaque(oldPassword);
	}

	/**
	 * Each variable-length opaque field carries its own length on the XDR wire, which is how the
	 * decoder finds where one array ends and the next begins.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		username = xs.xdr_decode_opaque();
		password = xs.xdr_decode_opaque();
		oldPassword = xs.xdr_decode_opaque();
	}

}
